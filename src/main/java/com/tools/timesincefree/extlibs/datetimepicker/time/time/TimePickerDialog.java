package com.tools.timesincefree.extlibs.datetimepicker.time.time;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Dialog with the platform time picker and an OK button that hands the picked hour (0-23) and
 * minute to the listener and closes.
 */
public class TimePickerDialog extends DialogFragment {

	public interface OnTimeSetListener {
		void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
	}

	private OnTimeSetListener listener;
	private int hour, minute, color;
	private boolean is24Hour;

	/** color tints the OK text; vibrate is taken for the callers' signature (both pass false). */
	public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode, boolean vibrate, int color) {
		TimePickerDialog d = new TimePickerDialog();
		d.listener = listener;
		d.hour = hourOfDay;
		d.minute = minute;
		d.is24Hour = is24HourMode;
		d.color = color;
		d.setStyle(STYLE_NO_TITLE, 0);
		return d;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		final RadialPickerLayout picker = new RadialPickerLayout(getActivity());
		picker.setIs24HourView(is24Hour);
		picker.setCurrentHour(hour);
		picker.setCurrentMinute(minute);
		layout.addView(picker);
		Button ok = new Button(getActivity());
		ok.setText(android.R.string.ok);
		ok.setTextColor(color);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onTimeSet(picker, picker.getCurrentHour(), picker.getCurrentMinute());
				dismiss();
			}
		});
		layout.addView(ok);
		return layout;
	}
}
