/*
 * Declares the calls that a date picker's views use to report a selection, read the selected day,
 * year range and week start, and ask for vibration.
 */
package com.tools.timesincefree.extlibs.datetimepicker.date.date;

/** The controller to the date picker. */
interface DatePickerController {

	public void onYearSelected(int year);

	public void onDayOfMonthSelected(int year, int month, int day);

	public void registerOnDateChangedListener(DatePickerDialog.OnDateChangedListener listener);

	public SimpleMonthAdapter.CalendarDay getSelectedDay();

	public int getMinYear();

	public int getMaxYear();

	public int getFirstDayOfWeek();

	public void tryVibrate();

}
