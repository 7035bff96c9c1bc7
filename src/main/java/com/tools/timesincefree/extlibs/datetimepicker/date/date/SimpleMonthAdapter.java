package com.tools.timesincefree.extlibs.datetimepicker.date.date;

/** Holds only the day type that DatePickerController returns. */
public class SimpleMonthAdapter {

	/** A date; month is zero-based as in Calendar. */
	public static class CalendarDay {
		public final int year, month, day;

		public CalendarDay(int year, int month, int day) {
			this.year = year;
			this.month = month;
			this.day = day;
		}
	}
}
