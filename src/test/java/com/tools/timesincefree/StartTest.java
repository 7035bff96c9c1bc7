/*
 * Two Robolectric start-up tests, using the shared helpers of AddTimerTest. The first reopens the
 * database that a fresh activity setup created and checks its stored schema version, the default
 * settings colour and that no upgrade is reported. The second fills one category with 30 timers
 * and rebuilds the overview. It then checks the header text and font, and that the static floating
 * add button hides on a downward scroll and reappears on an upward one.
 */
package com.tools.timesincefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static com.tools.timesincefree.AddTimerTest.idle;
import static com.tools.timesincefree.AddTimerTest.timer;
import static com.tools.timesincefree.AddTimerTest.saveWork;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;
import com.tools.timesincefree.views.CustomScrollView;
import com.tools.timesincefree.views.TypeFaceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshStartCreatesAndUpgradesTheDatabase() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The helper is opened again only to read the version row that the activity's start-up
        // left behind.
        SQLiteDatabase db = new DataBaseHelper(activity).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT version FROM database", null);
        c.moveToFirst();
        // A fresh start must finish on version 9, so any new schema step has to raise this number.
        assertEquals(9, c.getInt(0));
        c.close();
        db.close();
        assertEquals(-6242314, new DatabaseUtils(activity).GetSettings().getColor());
        assertFalse(GenericUtils.CheckUpgrade(activity));
    }

    @Test
    public void overviewShowsTheFontAndTheAddButtonFollowsTheScrollDirection() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DatabaseUtils database = new DatabaseUtils(activity);
        int category_id = saveWork(database);
        // Timer i is i+1 hours old, so Timer 0 is 3600 s old and Timer 29 is 108000 s old. Thirty
        // rows make the list tall enough to scroll to 400.
        for (int i = 0; i < 30; i++)
            database.CreateOrUpdateTimer(timer("Timer " + i, (int) (System.currentTimeMillis() / 1000L) - 3600 * (i + 1), category_id, "clock"));
        // Moving to screen 1 and back to screen 0 rebuilds the overview, so it loads the timers
        // that were inserted after setup.
        GenericUtils.StartFragment(activity, 1);
        idle();
        GenericUtils.StartFragment(activity, 0);
        idle();
        CustomScrollView scroll = (CustomScrollView) activity.findViewById(R.id.main_overview_scrollview);
        TextView header = (TextView) scroll.findViewById(R.id.category_header);
        assertEquals("WORK", header.getText().toString());
        // assertSame needs the provider to hand back the same Typeface object for the same font
        // name, not an equal copy.
        assertSame(TypeFaceProvider.getTypeFace(activity, activity.getString(R.string.fontlightcondensed)), header.getTypeface());
        assertEquals(View.VISIBLE, MainActivity.fab.getVisibility());
        scroll.scrollTo(0, 400);
        assertEquals(View.GONE, MainActivity.fab.getVisibility());
        // At 100 the list is still below the top, so the button coming back shows that it follows
        // the scroll direction, not the scroll position.
        scroll.scrollTo(0, 100);
        assertEquals(View.VISIBLE, MainActivity.fab.getVisibility());
    }
}
