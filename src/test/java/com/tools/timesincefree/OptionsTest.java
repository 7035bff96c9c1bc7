/*
 * Exercises the options screen against a category of three timers made one, two and three hours
 * ago. Each choice opens a list screen whose rows use their position as view id. The chosen value
 * is then checked on the options screen, in the overview's order or in the stored notification
 * settings. It ends by deleting everything, opening About, and checking that the bug report hands
 * an email intent to a chooser.
 */
package com.tools.timesincefree;

import static com.tools.timesincefree.AddTimerTest.idle;
import static com.tools.timesincefree.AddTimerTest.timer;
import static com.tools.timesincefree.AddTimerTest.saveWork;
import static com.tools.timesincefree.AddTimerTest.screen;
import static com.tools.timesincefree.AddTimerTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tools.timesincefree.item.NotificationTextTime;
import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    @Test
    public void sortOrdersTheOverviewNotificationIsStoredDeleteAllEmptiesItAboutAndBugReportOpen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DatabaseUtils database = new DatabaseUtils(activity);
        int category_id = saveWork(database);
        String[] titles = {"Walk", "Bike", "Swim"};
        for (int i = 0; i < titles.length; i++) {
            // Walk is one hour old, Bike two and Swim three, so their stored times run Walk > Bike
            // > Swim.
            database.CreateOrUpdateTimer(timer(titles[i], (int) (System.currentTimeMillis() / 1000L) - 3600 * (i + 1), category_id, "clock"));
        }

        GenericUtils.StartFragment(activity, 3);
        idle();
        choose(activity, R.id.options_sort, 3);
        assertEquals(activity.getString(R.string.mf_sort_alphbetically), ((TextView) activity.findViewById(R.id.options_sort)).getText().toString());
        GenericUtils.StartFragment(activity, 0);
        idle();
        assertEquals("Bike Swim Walk", overviewTitles(activity));
        GenericUtils.StartFragment(activity, 3);
        idle();
        choose(activity, R.id.options_sort, 2);
        GenericUtils.StartFragment(activity, 0);
        idle();
        // Row 2 lists the oldest time first: Swim, three hours back, has the smallest time.
        assertEquals("Swim Bike Walk", overviewTitles(activity));

        GenericUtils.StartFragment(activity, 3);
        idle();
        choose(activity, R.id.options_notification, 2);
        choose(activity, R.id.options_notification_time_delay, 3);
        NotificationTextTime notification = database.GetNotificationInformation(activity);
        // Row 2 of the notification list is stored as id 2, and row 3 of the delay list as 30
        // minutes.
        assertEquals(2, notification.getNotification_id());
        assertEquals(30, notification.getNotification_delay());
        assertTrue(shows(screen(activity).getView(), activity.getString(R.string.notification_novibe)));
        assertTrue(shows(screen(activity).getView(), "30 minutes delay between each notification."));

        activity.findViewById(R.id.options_delete_all).performClick();
        idle();
        activity.findViewById(R.id.dialog_confirm).performClick();
        idle();
        // Confirming leaves the options screen open.
        assertTrue(screen(activity) instanceof ActivityOptions);
        assertEquals(0, database.Get_All_Categories().size());
        GenericUtils.StartFragment(activity, 0);
        idle();
        // With no categories left, the overview shows its empty-state text.
        assertTrue(shows(screen(activity).getView(), activity.getString(R.string.error_no_timers)));

        GenericUtils.StartFragment(activity, 3);
        idle();
        activity.findViewById(R.id.options_about).performClick();
        idle();
        assertTrue(screen(activity) instanceof ActivityAbout);
        assertTrue(((TextView) activity.findViewById(R.id.aboutdetails)).getText().toString().startsWith("Version: 1.0\n"));
        activity.getSupportFragmentManager().popBackStackImmediate();
        activity.findViewById(R.id.options_bugreport).performClick();
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // message/rfc822 is the MIME type of an email message.
        assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    /**
     * Opens an option's list and taps the row whose view id is the given number; picking it must
     * return to the options screen.
     */
    private static void choose(MainActivity activity, int option, int row) {
        activity.findViewById(option).performClick();
        idle();
        screen(activity).getView().findViewById(row).performClick();
        idle();
        assertTrue(screen(activity) instanceof ActivityOptions);
    }

    /**
     * Reads the overview rows top to bottom and joins their titles with single spaces.
     */
    private static String overviewTitles(MainActivity activity) {
        LinearLayout rows = (LinearLayout) screen(activity).getView().findViewById(R.id.category_layout);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            titles.append(i == 0 ? "" : " ").append(((TextView) row.findViewById(R.id.list_item_entry_title)).getText());
        }
        return titles.toString();
    }
}
