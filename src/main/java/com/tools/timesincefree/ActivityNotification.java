/*
 * Lets the user pick a new date and time for one timer, chosen by the "timer_id" extra, and then
 * update or delete that timer in the database. onCreate loads the shared settings, binds the views
 * and seeds the chosen moment, held in time as milliseconds, from now or from saved state. The
 * date and time pickers write back into time through onDateSet and onTimeSet, and each callback
 * refreshes its own button label. UpdateTimer rejects a moment already past and otherwise stores
 * it in seconds, while DeleteTimer asks for confirmation first; both close the screen on success.
 */
package com.tools.timesincefree;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tools.timesincefree.extlibs.datetimepicker.date.date.DatePickerDialog;
import com.tools.timesincefree.extlibs.datetimepicker.time.time.RadialPickerLayout;
import com.tools.timesincefree.extlibs.datetimepicker.time.time.TimePickerDialog;
import com.tools.timesincefree.extlibs.sweetdialog.SweetAlertDialog;
import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.SettingsListInfo;
import com.tools.timesincefree.views.CustomButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressLint("SimpleDateFormat")
public class ActivityNotification extends AppCompatActivity implements
		DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
	/**
	 * Chosen moment in epoch milliseconds; each picker callback changes only its own calendar
	 * fields of it.
	 */
	private long time = 0;
	/**
	 * Static, so the last loaded settings are shared by every instance; the toolbar color and both
	 * picker colors read it.
	 */
	public static SettingsListInfo settings;
	@Bind(R.id.notification_delete)
	CustomButton notification_delete;
	@Bind(R.id.notification_update)
	CustomButton notification_update;
	@Bind(R.id.notification_date)
	CustomButton notification_date;
	@Bind(R.id.notification_time)
	CustomButton notification_time;
	@Bind(R.id.toolbar_notification)
	Toolbar toolbar_notification;
	@Bind(R.id.main_layout_notification)
	LinearLayout main_layout_notification;
	/**
	 * Stays 0 when the activity starts without extras, and Bundle.getInt also gives 0 when the key
	 * is missing.
	 */
	private int TIMER_ID;
	private final static String TAG = "ActivityNotification";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		settings = new DatabaseUtils(getApplicationContext()).GetSettings();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		ButterKnife.bind(this);

		setSupportActionBar(toolbar_notification);
		getSupportActionBar().setTitle("");
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		//For putting the color to the title bar of this activity
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(settings.getColor()));

		Bundle b = getIntent().getExtras();
		if (b != null) {
			TIMER_ID = b.getInt("timer_id");
		}

		Log.d(TAG, "timer-id: " + TIMER_ID);

		notification_delete.setText(getString(R.string.timer_delete));
		notification_update.setText(getString(R.string.timer_update));
		// The default moment is the current instant, seconds and milliseconds included.
		time = Calendar.getInstance().getTimeInMillis();
		// A screen recreated, as on rotation, keeps the moment picked before.
		if (savedInstanceState != null)
			time = savedInstanceState.getLong("time", time);

		// Both labels are drawn only after time is final, so a restored value shows at once.
		SetDate();
		SetTime();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("time", time);
	}

	@OnClick(R.id.notification_delete)
	void DeleteTimer() {

		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("Are you sure?")
				.setContentText(getString(R.string.timer_delete_text))
				.setConfirmText("Yes, delete timer!")
				.setCancelText("No, cancel!")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						// The row is deleted only on confirm; the cancel button just closes the
						// dialog and leaves this screen open.
						new DatabaseUtils(getApplicationContext()).Delete_Single_Timer(TIMER_ID);
						sDialog.dismissWithAnimation();
						finish();
					}
				})
				.showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.cancel();
					}
				})
				.show();

	}

	@OnClick(R.id.notification_update)
	void UpdateTimer() {
		// Timer cannot be in the past
		if (time < Calendar.getInstance().getTimeInMillis()) {
			new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
					.setTitleText("Oops...")
					.setContentText(getString(R.string.error_timer_in_past))
					.show();
		} else {
			// Stored in seconds, and integer division drops the milliseconds: 1700000000999 ms
			// becomes 1700000000.
			new DatabaseUtils(getApplicationContext()).Update_Timer_Notification(TIMER_ID, time / 1000);
			finish();
		}
	}

	@OnClick(R.id.notification_date)
	void DateSelect() {

		// The picker opens on today's date from a fresh Calendar, not on the date held in time.
		Calendar c = Calendar.getInstance();
		DatePickerDialog dt = DatePickerDialog.newInstance(this,
				c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH), false, settings.getColor());

		//Tell our DatePickerDialog to use the same color scheme that the app is using
		dt.show(getSupportFragmentManager(), "notification_datepicker");

	}

	@OnClick(R.id.notification_time)
	void TimeSelect() {

		Calendar c = Calendar.getInstance();
		// Seeds the clock with the hour and minute held in time, on the 24-hour HOUR_OF_DAY scale.
		c.setTimeInMillis(time);
		TimePickerDialog tp = TimePickerDialog.newInstance(this,
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false,
				false, settings.getColor());
		tp.show(getSupportFragmentManager(), "notification_timepicker");

	}

	public void SetDate() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// Short month name, two-digit day and four-digit year, formatted in the device's default
		// time zone and locale.
		SimpleDateFormat sdf = new SimpleDateFormat("MMM dd yyyy");
		notification_date.setText(sdf.format(c.getTime()));
	}

	public void SetTime() {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		// Twelve-hour clock with an AM/PM marker, so 14:05 reads 2:05 PM.
		SimpleDateFormat time_format = new SimpleDateFormat("h:mm aa");
		notification_time.setText(time_format.format(c.getTime()));
	}

	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year,
			int month, int day) {

		Calendar c = Calendar.getInstance();
		// keep the previously chosen time of day
		c.setTimeInMillis(time);
		c.set(Calendar.YEAR, year);
		// Calendar.MONTH counts January as 0, so the picker's month value goes in unchanged only
		// when it uses that same base.
		c.set(Calendar.MONTH, month);
		c.set(Calendar.DAY_OF_MONTH, day);

		time = c.getTimeInMillis();

		SetDate();

	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		Calendar c = Calendar.getInstance();
		// keep the previously chosen date
		c.setTimeInMillis(time);
		// Seconds and milliseconds are not reset, so picking 14:30 over a time of 09:12:47.500
		// yields 14:30:47.500.
		c.set(Calendar.HOUR_OF_DAY, hourOfDay);
		c.set(Calendar.MINUTE, minute);
		time = c.getTimeInMillis();
		SetTime();
	}

	//For Analytics
	@Override
	protected void onResume() {
		super.onResume();

		// Reports this screen to the app's analytics each time it comes to the front.
		MyApplication.getInstance().trackScreenView("ActivityNotification");
	}
}
