/*
 * Checks that the theme colour picker on the options screen sits behind the upgrade. Without a key
 * it opens the purchase screen; once the device account's key is saved it opens the swatch grid. A
 * tapped swatch is written to the settings row and applied at once to the toolbar and the status
 * bar.
 */
package com.tools.timesincefree;

import static com.tools.timesincefree.AddTimerTest.idle;
import static com.tools.timesincefree.AddTimerTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColourTest {

    @Test
    public void unpaidOpensPurchaseAndATappedSwatchBecomesTheThemeColour() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GenericUtils.StartFragment(activity, 3);
        idle();
        activity.findViewById(R.id.color_picker_layout).performClick();
        idle();
        assertTrue(screen(activity) instanceof ActivityPurchase);
        // Returns to the options screen at once so its picker can be tapped again.
        activity.getSupportFragmentManager().popBackStackImmediate();

        // Paid, as the purchase record would store it: the device account's key.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("me@example.com", "com.google"));
        GenericUtils.SaveUnlockKey(activity, GenericUtils.GetSingleAccount(activity));
        activity.findViewById(R.id.color_picker_layout).performClick();
        idle();
        assertTrue(screen(activity) instanceof ActivityColor);
        // The floating action button, a static field of MainActivity, is hidden while the grid is
        // open.
        assertEquals(View.GONE, MainActivity.fab.getVisibility());
        GridView grid = (GridView) activity.findViewById(R.id.color_picker_gridview);
        int[] colours = activity.getResources().getIntArray(R.array.colorpicker_array);
        assertEquals(colours.length, grid.getAdapter().getCount());
        // Item 3, the fourth swatch, takes its click on its own view, so the adapter's view can be
        // clicked directly.
        grid.getAdapter().getView(3, null, grid).performClick();

        assertEquals(colours[3], new DatabaseUtils(activity).GetSettings().getColor());
        assertEquals(colours[3], ((ColorDrawable) activity.findViewById(R.id.toolbar).getBackground()).getColor());
        assertEquals(colours[3], activity.getWindow().getStatusBarColor());
    }
}
