/*
 * Covers two rules that sit below the screens. The first writes rows in an older layout straight
 * through DataBaseHelper, closes it, and lets MainActivity's start rewrite them. Text view and
 * flag values become numbers, category names go lower case, an empty icon becomes clock and a
 * timer key is filled in. The second fixes Joda's clock and checks ReturnTime's wording for each
 * view code, for both a past time and a future one.
 */
package com.tools.timesincefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.sqlite.SQLiteDatabase;

import com.tools.timesincefree.item.NotificationTextTime;
import com.tools.timesincefree.utils.CategoryListInfo;
import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;
import com.tools.timesincefree.utils.TimersListInfo;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * A fixed moment, so every difference below has exact calendar parts.
     */
    private static final DateTime NOW = new DateTime(2024, 6, 15, 12, 0);

    @After
    public void realClock() {
        // Restores Joda's system clock so a fixed time does not leak into later tests.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void startUpgradesOldRowsToTheCurrentSchema() throws Exception {
        SQLiteDatabase old = new DataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Old rows refer to categories by name, so the timer's category is given as the text Work.
        old.execSQL("INSERT INTO tscat (catname) VALUES (?);", new Object[]{"Work"});
        old.execSQL("INSERT INTO tsinfo (view, title, time, date, countflag, category, recurrtime, icon) VALUES (?, ?, ?, ?, ?, ?, ?, ?);",
                new Object[]{"days", "Gym", 1583573400, "", "down", "Work", 0, ""});
        // The sort and notification settings are stored as text here; after the start they are
        // expected to read as sort 1 and notification id 2 with a 15-minute delay.
        old.execSQL("UPDATE settings SET sort = ?;", new Object[]{", time desc"});
        old.execSQL("UPDATE notification SET value = ?;", new Object[]{"novibe"});
        // Closed before the activity starts, which opens the database itself and upgrades it.
        old.close();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DatabaseUtils database = new DatabaseUtils(activity);
        List<CategoryListInfo> categories = database.Get_All_Categories();
        assertEquals(1, categories.size());
        assertEquals("work", categories.get(0).getCategory_name());
        List<TimersListInfo> timers = database.Get_All_Timers(categories.get(0).getCategory_id());
        assertEquals(1, timers.size());
        TimersListInfo timer = timers.get(0);
        assertEquals("Gym|3|1|1583573400|clock", timer.getTimer_title() + "|" + timer.getTimer_view() + "|"
                + timer.getTimer_flag() + "|" + timer.getTimer_time() + "|" + timer.getTimer_icon());
        assertNotNull(timer.getTimer_key());
        assertEquals(1, database.GetSettings().getSort());
        NotificationTextTime notification = database.GetNotificationInformation(activity);
        assertEquals("2|15", notification.getNotification_id() + "|" + notification.getNotification_delay());
        // Gym counts down to a time already past, so it is the timer picked for notices.
        assertEquals("Gym", database.GetTopNotificationTimer().getTimer_title());
    }

    @Test
    public void timeTextsFollowTheFlagAndEachView() {
        DateTimeUtils.setCurrentMillisFixed(NOW.getMillis());
        DateTime full = NOW.minusYears(1).minusMonths(2).minusDays(3).minusHours(4).minusMinutes(5);
        // View 0 lists each part from years to minutes and leaves out zero parts, as the next case
        // shows.
        assertEquals("1 Years 2 Months 3 Days 4 Hours 5 Minutes Since.", text(full, 0, 0));
        assertEquals("5 Minutes Since.", text(NOW.minusMinutes(5), 0, 0));
        assertEquals("125 Minutes Since.", text(NOW.minusMinutes(125), 0, 1));
        assertEquals("50 Hours Since.", text(NOW.minusHours(50), 0, 2));
        assertEquals("40 Days Since.", text(NOW.minusDays(40), 0, 3));
        // Single-unit views truncate: the two extra days are dropped here, as are the days and
        // months in the next two cases.
        assertEquals("3 Weeks Since.", text(NOW.minusWeeks(3).minusDays(2), 0, 4));
        assertEquals("14 Months Since.", text(NOW.minusMonths(14).minusDays(3), 0, 5));
        assertEquals("3 Years Since.", text(NOW.minusYears(3).minusMonths(5), 0, 6));
        assertEquals("2 Years 3 Months Since.", text(NOW.minusYears(2).minusMonths(3).minusDays(10), 0, 7));
        assertEquals("2 Days 3 Hours 4 Minutes Since.", text(NOW.minusDays(2).minusHours(3).minusMinutes(4), 0, 8));
        // View 9 folds years into months: one year and two months reads 14 Months.
        assertEquals("14 Months 5 Days Since.", text(NOW.minusYears(1).minusMonths(2).minusDays(5), 0, 9));
        assertEquals("14 Months 2 Weeks Since.", text(NOW.minusYears(1).minusMonths(2).minusDays(15), 0, 10));

        DateTime ahead = NOW.plusYears(1).plusMonths(2).plusDays(3).plusHours(4).plusMinutes(5);
        assertEquals("1 Years 2 Months 3 Days 4 Hours 5 Minutes Until.", text(ahead, 1, 0));
        assertEquals("14 Months 2 Weeks Until.", text(NOW.plusYears(1).plusMonths(2).plusDays(15), 1, 10));
        // Flag 1 with a past time reads Timer Reached instead of a count.
        assertEquals("Timer Reached", text(NOW.minusMinutes(1), 1, 0));
    }

    private static String text(DateTime time, int flag, int view) {
        // ReturnTime takes epoch seconds as an int, so the milliseconds are divided by 1000.
        return GenericUtils.ReturnTime((int) (time.getMillis() / 1000L), flag, view);
    }
}
