package com.tools.timesincefree.extlibs.datetimepicker.time.time;

import android.content.Context;
import android.widget.TimePicker;

/** The picker view of TimePickerDialog, passed to onTimeSet. */
public class RadialPickerLayout extends TimePicker {

	public RadialPickerLayout(Context context) {
		super(context);
	}
}
