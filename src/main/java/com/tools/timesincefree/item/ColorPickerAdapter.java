/*
 * Adapter of ActivityColor's grid: one swatch per colour. Tapping a swatch stores it as the theme
 * colour and has the main screen take it.
 */
package com.tools.timesincefree.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tools.timesincefree.MainActivity;
import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;

public class ColorPickerAdapter extends BaseAdapter {

    private final Context context;
    private final int[] color;

    public ColorPickerAdapter(Context context, int[] color) {
        this.context = context;
        this.color = color;
    }

    @Override
    public int getCount() {
        return color.length;
    }

    @Override
    public Object getItem(int position) {
        return color[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast only works because every view this adapter returns is an ImageView.
        ImageView swatch = (ImageView) convertView;
        if (swatch == null) {
            swatch = new ImageView(context);
            // Each swatch is 64dp square, e.g. 128 px at density 2.
            int size = (int) (64 * context.getResources().getDisplayMetrics().density);
            swatch.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        // The drawable is set on every bind, because a reused swatch may still show another
        // position's colour.
        swatch.setImageDrawable(GenericUtils.GenerateDrawable(context, color[position]));
        // The listener is replaced on every bind, so the position it captures matches the row now
        // shown.
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the colour first and then reads the settings back, so MainActivity holds
                // the stored values before OnColorSet runs. The context must be MainActivity, or
                // the cast throws ClassCastException.
                DatabaseUtils tools = new DatabaseUtils(context);
                tools.UpdateColor(color[position]);
                ((MainActivity) context).settings = tools.GetSettings();
                ((MainActivity) context).OnColorSet();
            }
        });
        return swatch;
    }
}
