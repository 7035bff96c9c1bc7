package com.tools.timesincefree.extlibs.residemenu;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tools.timesincefree.utils.GenericUtils;

/**
 * One menu entry showing an icon and a title. A tap opens the screen numbered index through
 * GenericUtils.StartFragment, which also closes the menu; context must be the AppCompatActivity.
 */
public class ResideMenuItem extends LinearLayout {

	public ResideMenuItem(final Context context, int icon, String title, final int index) {
		super(context);
		int p = (int) (12 * getResources().getDisplayMetrics().density);
		setGravity(Gravity.CENTER_VERTICAL);
		setPadding(0, p, p, p);
		ImageView image = new ImageView(context);
		image.setImageResource(icon);
		addView(image);
		TextView text = new TextView(context);
		text.setText(title);
		text.setTextColor(Color.WHITE);
		text.setTextSize(18);
		text.setPadding(p, 0, 0, 0);
		addView(text);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GenericUtils.StartFragment((AppCompatActivity) context, index);
			}
		});
	}
}
