/*
 * Walks the category editor through add, rename and delete, checking both the screen and the rows
 * behind it. Names are stored in lower case and shown capitalised. A name that differs from an
 * existing one only in case is refused with an error dialog while the editor stays open. Deleting
 * a category that holds a timer, with the dialog's checkbox ticked, is refused until another
 * category is picked; the timer then moves to that category.
 */
package com.tools.timesincefree;

import static com.tools.timesincefree.AddTimerTest.dialog;
import static com.tools.timesincefree.AddTimerTest.idle;
import static com.tools.timesincefree.AddTimerTest.timer;
import static com.tools.timesincefree.AddTimerTest.screen;
import static com.tools.timesincefree.AddTimerTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.tools.timesincefree.utils.CategoryListInfo;
import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @Test
    public void addRenameRefuseDuplicateAndDeleteMovingItsTimers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DatabaseUtils database = new DatabaseUtils(activity);
        GenericUtils.StartFragment(activity, 1);
        idle();

        add(activity, "Gym");
        // A saved name returns to the category list screen.
        assertTrue(screen(activity) instanceof ActivityEmptySelector);
        add(activity, "home");
        add(activity, "Joe's");
        add(activity, "joe's");
        assertTrue(screen(activity) instanceof ActivityAddCategory);
        assertTrue(shows(dialog(), activity.getString(R.string.error_category_exists)));
        ShadowDialog.getLatestDialog().dismiss();
        // A second tap is refused too: the quote is not doubled once more.
        activity.findViewById(R.id.category_button_save).performClick();
        idle();
        assertTrue(screen(activity) instanceof ActivityAddCategory);
        activity.findViewById(R.id.category_button_cancel).performClick();
        idle();
        List<CategoryListInfo> categories = database.Get_All_Categories();
        // Gym, home and Joe's; the case-only duplicate was never stored.
        assertEquals(3, categories.size());
        // Ids are assigned on insert, so they are found from names; this relies on gym and home
        // being the first two rows.
        int gym = categories.get(0).getCategory_name().equals("gym") ? categories.get(0).getCategory_id() : categories.get(1).getCategory_id();
        // Summing both ids and removing gym's leaves the other: ids 1 and 2 with gym 1 give 3 - 1
        // = 2.
        int home = categories.get(0).getCategory_id() + categories.get(1).getCategory_id() - gym;

        // Each row's view id is its category id, so the row is found directly.
        screen(activity).getView().findViewById(gym).performClick();
        idle();
        ((EditText) activity.findViewById(R.id.category_add_name)).setText("Sport");
        activity.findViewById(R.id.category_button_save).performClick();
        idle();
        assertTrue(shows(screen(activity).getView(), "Sport"));
        // Stored in lower case even though the screen shows Sport.
        assertEquals("sport", database.Get_Single_Category_Details(gym).getCategory_name());

        database.CreateOrUpdateTimer(timer("Run", 0, gym, "workout"));
        screen(activity).getView().findViewById(gym).performClick();
        idle();
        activity.findViewById(R.id.category_add_delete).performClick();
        idle();
        activity.findViewById(R.id.dialog_checkbox).performClick();
        activity.findViewById(R.id.dialog_confirm).performClick();
        idle();
        assertTrue(shows(dialog(), activity.getString(R.string.error_category_notselected)));
        ShadowDialog.getLatestDialog().dismiss();
        // Opens the target picker; the category being deleted is not among its entries.
        activity.findViewById(R.id.dialog_custom_button).performClick();
        idle();
        assertFalse(shows(screen(activity).getView(), "Sport"));
        screen(activity).getView().findViewById(home).performClick();
        idle();
        assertTrue(shows(screen(activity).getView(), "Home"));
        activity.findViewById(R.id.dialog_confirm).performClick();
        idle();

        assertTrue(screen(activity) instanceof ActivityEmptySelector);
        assertFalse(shows(screen(activity).getView(), "Sport"));
        assertEquals(2, database.Get_All_Categories().size());
        // The timer added to gym now belongs to home.
        assertEquals("Run", database.Get_All_Timers(home).get(0).getTimer_title());
    }

    private static void add(MainActivity activity, String name) {
        // The menu item opens the add-category editor.
        shadowOf(activity).clickMenuItem(R.id.menu_add_category);
        idle();
        ((EditText) activity.findViewById(R.id.category_add_name)).setText(name);
        activity.findViewById(R.id.category_button_save).performClick();
        idle();
    }
}
