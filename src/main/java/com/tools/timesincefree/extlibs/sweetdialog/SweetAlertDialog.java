/*
 * Builds its whole view in code in the constructor: a vertical layout holding the title, the
 * content and a row of buttons. Both buttons share the single onClick, which picks the listener
 * that matches the clicked button. The setters only change these views or the listener fields, so
 * they can run before or after show.
 */
package com.tools.timesincefree.extlibs.sweetdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tools.timesincefree.views.CustomTextViewSweetDialog;

/**
 * Alert dialog with a title coloured by its type, a content text, a confirm button and an
 * optional cancel button. Without a listener, confirm dismisses and cancel cancels the dialog.
 * Setters return the dialog so calls chain.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

	/**
	 * The type constants index the title colour array, so valid alertType values are 0 to 3. Type
	 * 0 gives black text. Any other value throws ArrayIndexOutOfBoundsException in the
	 * constructor.
	 */
	public static final int ERROR_TYPE = 1;
	public static final int SUCCESS_TYPE = 2;
	public static final int WARNING_TYPE = 3;

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	private final CustomTextViewSweetDialog title, content;
	private final Button confirm, cancel;
	private OnSweetClickListener confirmListener, cancelListener;

	public SweetAlertDialog(Context context, int alertType) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This is 20dp in pixels, e.g. 40 px at density 2. The content gets half of it above and
		// all of it below.
		int p = (int) (20 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(p, p, p, p);
		title = new CustomTextViewSweetDialog(context);
		title.setTextSize(24);
		// Picks the colour by index, e.g. ERROR_TYPE 1 takes 0xFFD32F2F.
		title.setTextColor(new int[]{0xFF000000, 0xFFD32F2F, 0xFF388E3C, 0xFFF57C00}[alertType]);
		content = new CustomTextViewSweetDialog(context);
		content.setTextSize(16);
		content.setPadding(0, p / 2, 0, p);
		LinearLayout buttons = new LinearLayout(context);
		cancel = new Button(context);
		cancel.setText(android.R.string.cancel);
		// The cancel button stays hidden, taking no space, until showCancelButton(true) is called.
		cancel.setVisibility(View.GONE);
		cancel.setOnClickListener(this);
		confirm = new Button(context);
		confirm.setText(android.R.string.ok);
		confirm.setOnClickListener(this);
		// Cancel is added first, so it sits to the left of confirm.
		buttons.addView(cancel);
		buttons.addView(confirm);
		layout.addView(title);
		layout.addView(content);
		layout.addView(buttons);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		// Any view other than confirm is treated as the cancel button.
		OnSweetClickListener l = v == confirm ? confirmListener : cancelListener;
		// A listener replaces the default action, so it must close the dialog itself if the dialog
		// should go away.
		if (l != null) l.onClick(this);
		else if (v == confirm) dismiss();
		else cancel();
	}

	public SweetAlertDialog setTitleText(String text) {
		title.setText(text);
		return this;
	}

	public SweetAlertDialog setContentText(String text) {
		content.setText(text);
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		confirm.setText(text);
		return this;
	}

	public SweetAlertDialog setCancelText(String text) {
		cancel.setText(text);
		return this;
	}

	/**
	 * GONE, unlike INVISIBLE, frees the button's space in the row.
	 */
	public SweetAlertDialog showCancelButton(boolean show) {
		cancel.setVisibility(show ? View.VISIBLE : View.GONE);
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		confirmListener = listener;
		return this;
	}

	public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		cancelListener = listener;
		return this;
	}

	/** Closes the dialog; no animation is played. */
	public void dismissWithAnimation() {
		dismiss();
	}
}
