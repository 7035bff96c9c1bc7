/*
 * One Robolectric test takes a single timer through the details screen: editing its title,
 * changing its display view, resetting it and deleting it. After each step it checks the history
 * lines shown and what DatabaseUtils stores. The timer is written straight to the database, so the
 * activity is paused and resumed before the overview is used.
 */
package com.tools.timesincefree;

import static com.tools.timesincefree.AddTimerTest.idle;
import static com.tools.timesincefree.AddTimerTest.timer;
import static com.tools.timesincefree.AddTimerTest.saveWork;
import static com.tools.timesincefree.AddTimerTest.screen;
import static com.tools.timesincefree.AddTimerTest.shows;
import static com.tools.timesincefree.AddTimerTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.TimersListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TimerDetailsTest {

    @Test
    public void editViewAndResetGrowTheHistoryAndDeleteRemovesTheTimer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DatabaseUtils database = new DatabaseUtils(activity);
        // The start time is one day in the past, so the reset later gives a clearly different
        // time.
        TimersListInfo timer = timer("Gym", (int) (System.currentTimeMillis() / 1000L) - 86400, saveWork(database), "airplane");
        database.CreateOrUpdateTimer(timer);
        // The new id is read back as the first timer of the category, which holds only this one
        // timer.
        int id = database.Get_All_Timers(timer.getTimer_category()).get(0).getTimer_id();
        // Pausing and resuming makes the overview reload, so Gym is there to be tapped.
        controller.pause().resume();
        idle();

        openDetails(activity, "Gym");
        assertTrue(shows(screen(activity).getView(), "Timer Added"));
        activity.findViewById(R.id.timer_details_edit).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.timer_add_name)).setText("Run");
        // Submitting is a menu action, so it goes through the shadow's clickMenuItem, not a view
        // click. Afterwards the details screen must be showing again.
        shadowOf(activity).clickMenuItem(R.id.action_submit);
        idle();
        assertTrue(screen(activity) instanceof ActivityTimerDetails);
        assertTrue(shows(screen(activity).getView(), "Changed title from Gym to Run. "));

        activity.findViewById(R.id.timer_details_view).performClick();
        idle();
        // The view with id 1 on this screen is the one that the check below ties to display view
        // 1.
        screen(activity).getView().findViewById(1).performClick();
        idle();
        assertTrue(screen(activity) instanceof ActivityTimerDetails);
        assertEquals(1, database.Get_Single_Timer_Details(id).getTimer_view());
        assertTrue(shows(screen(activity).getView(), "Changed display view. "));

        activity.findViewById(R.id.timer_details_reset).performClick();
        idle();
        activity.findViewById(R.id.dialog_confirm).performClick();
        idle();
        assertTrue(screen(activity) instanceof ActivityTimerDetails);
        // Four entries: one for adding, one for the title change, one for the view change and one
        // for the reset.
        assertEquals(4, database.GetTimerHistory(id).size());
        // A reset moves the start time to now. Five seconds of slack cover the time the test
        // itself takes.
        assertTrue(database.Get_Single_Timer_Details(id).getTimer_time() >= System.currentTimeMillis() / 1000L - 5);

        activity.findViewById(R.id.timer_details_delete).performClick();
        idle();
        activity.findViewById(R.id.dialog_confirm).performClick();
        idle();
        assertTrue(screen(activity) instanceof MainOverview);
        assertTrue(shows(screen(activity).getView(), activity.getString(R.string.error_no_timers)));
        // Deleting the timer also clears its history, so the same id now gives no entries.
        assertEquals(0, database.GetTimerHistory(id).size());
    }

    /**
     * Taps the visible text of the title through AddTimerTest.tap and fails at once unless the
     * details screen opens.
     */
    private static void openDetails(MainActivity activity, String title) {
        tap(screen(activity).getView(), title);
        assertTrue(screen(activity) instanceof ActivityTimerDetails);
    }
}
