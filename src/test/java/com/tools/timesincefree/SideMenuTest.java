/*
 * Opens the main activity under Robolectric, taps the toolbar image to open the reside menu, then
 * gathers every ResideMenuItem in the menu's view tree and clicks each one in turn. After each
 * click it checks, by simple class name, which fragment now fills the content area.
 */
package com.tools.timesincefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tools.timesincefree.extlibs.residemenu.ResideMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    @Test
    public void eachMenuItemOpensItsScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.toolbar_image).performClick();
        assertTrue(activity.resideMenu.isOpened());
        List<ResideMenuItem> items = new ArrayList<>();
        collect(activity.resideMenu, items);
        String[] screens = {"MainOverview", "ActivityEmptySelector", "ActivityDatabaseTools", "ActivityOptions"};
        // The expected names are matched to the items by position, so the order here must follow
        // the order of the items in the view tree. An added or removed menu item fails this count
        // check.
        assertEquals(screens.length, items.size());
        for (int i = 0; i < items.size(); i++) {
            items.get(i).performClick();
            // The fragment change is posted to the main looper, so it runs only when the looper is
            // idled here, before the check below.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], activity.getSupportFragmentManager()
                    .findFragmentById(R.id.contentFragment).getClass().getSimpleName());
        }
    }

    /**
     * Walks the tree depth first and adds items in child order. It does not search inside a
     * ResideMenuItem, so views nested in an item are never collected.
     */
    private static void collect(View view, List<ResideMenuItem> items) {
        if (view instanceof ResideMenuItem) items.add((ResideMenuItem) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), items);
    }
}
