/*
 * A DialogFragment that wraps the platform DatePicker and also acts as the DatePickerController.
 * newInstance keeps the listener, the start date and the options in fields. onCreateView builds
 * the picker from those fields, and the controller methods then read or move that picker. Each
 * date change in the picker may tick the vibrator and tells the one registered change listener. OK
 * passes the picker's current values to the set listener. The controller methods use picker, so
 * they work only after onCreateView has run.
 */
package com.tools.timesincefree.extlibs.datetimepicker.date.date;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Dialog with the platform date picker and an OK button that hands the picked date to the
 * listener and closes. Month is zero-based as in Calendar.
 */
public class DatePickerDialog extends DialogFragment implements DatePickerController {

	public interface OnDateSetListener {
		void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day);
	}

	public interface OnDateChangedListener {
		void onDateChanged();
	}

	/**
	 * OK calls this without a null check, so newInstance must be given a non-null listener.
	 */
	private OnDateSetListener listener;
	/**
	 * Only one change listener is kept. It stays null until registerOnDateChangedListener is
	 * called, and the date-change callback checks for that.
	 */
	private OnDateChangedListener changed;
	private int year, month, day, color;
	private boolean vibrate;
	private DatePicker picker;

	/** color tints the OK text; vibrate makes each change of date tick. */
	public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day, boolean vibrate, int color) {
		DatePickerDialog d = new DatePickerDialog();
		d.listener = listener;
		d.year = year;
		d.month = month;
		d.day = day;
		d.vibrate = vibrate;
		d.color = color;
		d.setStyle(STYLE_NO_TITLE, 0);
		return d;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		picker = new DatePicker(getActivity());
		// init sets the start date and hooks the change callback in one call. The month is
		// zero-based, so March is 2.
		picker.init(year, month, day, new DatePicker.OnDateChangedListener() {
			@Override
			public void onDateChanged(DatePicker view, int y, int m, int d) {
				tryVibrate();
				if (changed != null) changed.onDateChanged();
			}
		});
		layout.addView(picker);
		Button ok = new Button(getActivity());
		ok.setText(android.R.string.ok);
		ok.setTextColor(color);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onDateSet(DatePickerDialog.this, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
				dismiss();
			}
		});
		layout.addView(ok);
		return layout;
	}

	@Override
	public void onYearSelected(int year) {
		// Only the year changes; the month and day already shown in the picker are kept.
		picker.updateDate(year, picker.getMonth(), picker.getDayOfMonth());
	}

	@Override
	public void onDayOfMonthSelected(int year, int month, int day) {
		picker.updateDate(year, month, day);
	}

	@Override
	public void registerOnDateChangedListener(OnDateChangedListener listener) {
		// A second registration replaces the first rather than adding to it.
		changed = listener;
	}

	@Override
	public SimpleMonthAdapter.CalendarDay getSelectedDay() {
		return new SimpleMonthAdapter.CalendarDay(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
	}

	@Override
	public int getMinYear() {
		// The 1900–2100 range is only reported to callers; nothing here limits the picker itself
		// to it.
		return 1900;
	}

	@Override
	public int getMaxYear() {
		return 2100;
	}

	@Override
	public int getFirstDayOfWeek() {
		// This depends on the default locale, e.g. Calendar.SUNDAY in a US locale.
		return Calendar.getInstance().getFirstDayOfWeek();
	}

	@Override
	public void tryVibrate() {
		// The vibration lasts 5 ms. It needs an attached activity, because getActivity supplies
		// the system service.
		if (vibrate) ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(5);
	}
}
