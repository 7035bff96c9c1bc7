/*
 * A Robolectric test that drives the add-timer flow through MainActivity's real views and then
 * checks the stored timer through DatabaseUtils. After each tap, idle() runs the queued
 * main-looper work, so fragment changes and dialogs settle before the next lookup. Static helpers
 * find and tap views by text, check refusal dialogs and build categories and timers. saveWork must
 * run when the category table is empty, because it takes the first category's id.
 */
package com.tools.timesincefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.tools.timesincefree.utils.CategoryListInfo;
import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.IconValues;
import com.tools.timesincefree.utils.TimersListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddTimerTest {

    @Test
    public void addsTimerFromPickersAndSendsFifthAddToPurchase() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DatabaseUtils database = new DatabaseUtils(activity);
        // The category is saved before the form opens, so the category chooser can list it.
        int category_id = saveWork(database);

        MainActivity.fab.performClick();
        idle();
        assertTrue(screen(activity) instanceof ActivityAddTimers);
        // Submitting the empty form must show the empty-name error.
        refused(activity, R.string.error_name_empty);

        ((EditText) activity.findViewById(R.id.timer_add_name)).setText("Gym");
        activity.findViewById(R.id.timer_add_date).performClick();
        idle();
        // This view is the layout DatePickerDialog builds: child 0 is the picker and child 1 is
        // the OK button. Calendar.MARCH is 2, because months are zero-based.
        ViewGroup date = (ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("DATE_DIALOG").getView();
        ((DatePicker) date.getChildAt(0)).updateDate(2020, Calendar.MARCH, 7);
        date.getChildAt(1).performClick();
        activity.findViewById(R.id.timer_add_time).performClick();
        idle();
        // This is the same layout as the date dialog: the picker first, then OK.
        ViewGroup time = (ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("TIME_DIALOG").getView();
        ((TimePicker) time.getChildAt(0)).setHour(9);
        ((TimePicker) time.getChildAt(0)).setMinute(30);
        time.getChildAt(1).performClick();
        idle();
        // With a 2020 date, type choice 1 must be refused as lying in the past; choice 0 is then
        // put back so the form can pass.
        pick(activity, R.id.timer_add_type, 1);
        refused(activity, R.string.error_timer_in_past);
        pick(activity, R.id.timer_add_type, 0);
        // View choice 2 is checked later through getTimer_view.
        pick(activity, R.id.timer_add_view, 2);
        activity.findViewById(R.id.timer_add_icon).performClick();
        idle();
        View icons = screen(activity).getView();
        // The icon list must show these names, and each row, with ids from 0 up to the list size,
        // must carry a drawable.
        for (String name : new String[]{"Airplane", "Workout"}) assertTrue(shows(icons, name));
        for (int i = 0; i < new IconValues().getIconsList().size(); i++)
            assertNotNull(((ImageView) icons.findViewById(i).findViewById(R.id.single_list_icon)).getDrawable());
        // Row 0 is picked, and the stored icon "airplane" checked below follows from this choice.
        icons.findViewById(0).performClick();
        idle();
        assertNotNull(((ImageView) activity.findViewById(R.id.timer_add_icon)).getDrawable());
        activity.findViewById(R.id.timer_add_category).performClick();
        idle();
        // The chooser row's view id equals the category id.
        screen(activity).getView().findViewById(category_id).performClick();
        idle();
        shadowOf(activity).clickMenuItem(R.id.action_submit);
        idle();

        assertTrue(screen(activity) instanceof MainOverview);
        List<TimersListInfo> timers = database.Get_All_Timers(category_id);
        assertEquals(1, timers.size());
        assertEquals("Gym", timers.get(0).getTimer_title());
        assertEquals("airplane", timers.get(0).getTimer_icon());
        assertEquals(2, timers.get(0).getTimer_view());
        assertEquals(0, timers.get(0).getTimer_flag());
        Calendar picked = Calendar.getInstance();
        // The time is stored in seconds, so it is multiplied by 1000 to get milliseconds. The
        // 1000L keeps the product a long and stops it overflowing.
        picked.setTimeInMillis(timers.get(0).getTimer_time() * 1000L);
        // The month gets +1 for display and the minute has no padding, so the expected text reads
        // "2020-3-7 9:30".
        assertEquals("2020-3-7 9:30", picked.get(Calendar.YEAR) + "-" + (picked.get(Calendar.MONTH) + 1) + "-"
                + picked.get(Calendar.DAY_OF_MONTH) + " " + picked.get(Calendar.HOUR_OF_DAY) + ":" + picked.get(Calendar.MINUTE));

        TimersListInfo copy = timers.get(0);
        // Id -1 and the category let the loop save three more timers, four in all, so the next fab
        // tap is the fifth add and must open ActivityPurchase.
        copy.setTimer_id(-1);
        copy.setTimer_category(category_id);
        for (int i = 0; i < 3; i++) database.CreateOrUpdateTimer(copy);
        MainActivity.fab.performClick();
        idle();
        assertTrue(screen(activity) instanceof ActivityPurchase);
    }

    private static void pick(MainActivity activity, int row, int choice) {
        ((ViewGroup) activity.findViewById(row)).getChildAt(0).performClick();
        idle();
        screen(activity).getView().findViewById(choice).performClick();
        idle();
    }

    private static void refused(MainActivity activity, int error) {
        shadowOf(activity).clickMenuItem(R.id.action_submit);
        // The dialog shown last must contain the error text. It is then dismissed before the form
        // is used again.
        assertTrue(shows(dialog(), activity.getString(error)));
        ShadowDialog.getLatestDialog().dismiss();
    }

    static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment screen(MainActivity activity) {
        // Returns whatever fragment fills the content container, or null if there is none.
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFragment);
    }

    // The window of the dialog shown last.
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    static View find(View view, String text) {
        // The search is depth-first in child order and returns the first view whose whole text
        // matches exactly.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    // Taps the row that holds the text, as a finger on the text would.
    static void tap(View view, String text) {
        // If the text is not found, row is null and the loop throws a NullPointerException.
        View row = find(view, text);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        idle();
    }

    static int saveWork(DatabaseUtils database) {
        CategoryListInfo category = new CategoryListInfo();
        category.setCategory_id(-1);
        category.setCategory_name("work");
        database.SaveCategory(category);
        // get(0) returns the new category only if no other category was stored before.
        return database.Get_All_Categories().get(0).getCategory_id();
    }

    /**
     * Like saveWork, this uses id -1. The view, the flag and the other fields keep their defaults.
     */
    static TimersListInfo timer(String title, int time, int category_id, String icon) {
        TimersListInfo timer = new TimersListInfo();
        timer.setTimer_id(-1);
        timer.setTimer_title(title);
        timer.setTimer_time(time);
        timer.setTimer_category(category_id);
        timer.setTimer_icon(icon);
        return timer;
    }
}
