/*
 * Follows one timer through the notification path. Leaving the app schedules a repeating alarm,
 * the alarm's intent starts TimeSinceService, and the service posts a notice for a countdown timer
 * whose time has passed. The notice's tap intent opens ActivityNotification, where picking a new
 * date and time updates the stored time and a confirmed delete removes the timer. The database is
 * read directly after each step, and the same fired intent is reused to rerun the service.
 */
package com.tools.timesincefree;

import static com.tools.timesincefree.AddTimerTest.dialog;
import static com.tools.timesincefree.AddTimerTest.idle;
import static com.tools.timesincefree.AddTimerTest.timer;
import static com.tools.timesincefree.AddTimerTest.saveWork;
import static com.tools.timesincefree.AddTimerTest.find;
import static com.tools.timesincefree.AddTimerTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.TimersListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void reachedTimerIsNotifiedAndItsScreenReschedulesOrDeletesIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DatabaseUtils database = new DatabaseUtils(activity);
        // An hour in the past with flag 1, the flag whose past times read Timer Reached, so the
        // service treats the timer as due.
        TimersListInfo timer = timer("Exam", (int) (System.currentTimeMillis() / 1000L) - 3600, saveWork(database), "airplane");
        timer.setTimer_flag(1);
        database.CreateOrUpdateTimer(timer);
        // Ids are assigned on insert, so the only timer in the new category is read back for its
        // id.
        int id = database.Get_All_Timers(timer.getTimer_category()).get(0).getTimer_id();

        // Leaving the app schedules the service every minute; the alarm's intent starts it.
        controller.pause().stop();
        ScheduledAlarm alarm = shadowOf(activity.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The interval is in milliseconds: 60000 is one minute.
        assertEquals(60000, alarm.getIntervalMs());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(TimeSinceService.class.getName(), fired.getComponent().getClassName());
        // Runs one pass of the service with the intent the alarm would deliver.
        Robolectric.buildService(TimeSinceService.class, fired).startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf(activity.getSystemService(NotificationManager.class));
        assertEquals(1, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.timer_reached), posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Exam", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Tapping it opens the notification screen for that timer; a past date is refused.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        ActivityNotification screen = Robolectric.buildActivity(ActivityNotification.class, tap).setup().get();
        Calendar day = Calendar.getInstance();
        // Yesterday, so the update is refused and the stored time must stay as saved.
        day.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(screen, day);
        screen.findViewById(R.id.notification_update).performClick();
        idle();
        assertTrue(shows(dialog(), screen.getString(R.string.error_timer_in_past)));
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals(timer.getTimer_time(), database.Get_Single_Timer_Details(id).getTimer_time());

        // Yesterday plus two days is tomorrow.
        day.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(screen, day);
        screen.findViewById(R.id.notification_time).performClick();
        idle();
        // The picker fragment's view holds the picker first and its confirm button second.
        ViewGroup time = (ViewGroup) screen.getSupportFragmentManager().findFragmentByTag("notification_timepicker").getView();
        ((TimePicker) time.getChildAt(0)).setHour(9);
        ((TimePicker) time.getChildAt(0)).setMinute(30);
        time.getChildAt(1).performClick();
        idle();
        // Shown on a 12-hour clock.
        assertEquals("9:30 AM", ((TextView) screen.findViewById(R.id.notification_time)).getText().toString());
        screen.findViewById(R.id.notification_update).performClick();
        idle();
        assertTrue(screen.isFinishing());
        Calendar stored = Calendar.getInstance();
        // Times are stored in seconds.
        stored.setTimeInMillis(database.Get_Single_Timer_Details(id).getTimer_time() * 1000L);
        // Day of year and 24-hour fields are joined into one string, so a mismatch shows both
        // values at once.
        assertEquals(day.get(Calendar.DAY_OF_YEAR) + " 9:30", stored.get(Calendar.DAY_OF_YEAR) + " "
                + stored.get(Calendar.HOUR_OF_DAY) + ":" + stored.get(Calendar.MINUTE));
        // Rescheduled into the future, the timer is no longer notified.
        activity.getSystemService(NotificationManager.class).cancelAll();
        Robolectric.buildService(TimeSinceService.class, fired).startCommand(0, 2);
        assertEquals(0, notifications.size());

        // Delete from the same screen, after confirming, removes the timer.
        screen = Robolectric.buildActivity(ActivityNotification.class, tap).setup().get();
        screen.findViewById(R.id.notification_delete).performClick();
        idle();
        // Declining closes the dialog and leaves the timer.
        find(dialog(), "No, cancel!").performClick();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Exam", database.Get_Single_Timer_Details(id).getTimer_title());
        screen.findViewById(R.id.notification_delete).performClick();
        idle();
        find(dialog(), "Yes, delete timer!").performClick();
        // No idle comes before this check: confirming finishes the screen straight away.
        assertTrue(screen.isFinishing());
        // A missing id gives an empty details object rather than null, so its title is what is
        // checked.
        assertNull(database.Get_Single_Timer_Details(id).getTimer_title());
        assertNull(database.GetTopNotificationTimer().getTimer_title());
    }

    private static void pickDate(ActivityNotification screen, Calendar day) {
        screen.findViewById(R.id.notification_date).performClick();
        idle();
        ViewGroup date = (ViewGroup) screen.getSupportFragmentManager().findFragmentByTag("notification_datepicker").getView();
        ((DatePicker) date.getChildAt(0)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        date.getChildAt(1).performClick();
        idle();
    }

}
