/*
 * One Robolectric test of widget setup. It creates a widget through ShadowAppWidgetManager and
 * starts ActivityWidget with the configure intent for that widget id. Without a purchase the
 * activity shows the purchase error, lists no timer and pairs nothing. After an account is added
 * and its unlock key saved, a pause and resume rebuilds the list. Tapping Gym then stores the
 * pairing, returns RESULT_OK with the widget id and finishes the activity. The widget's view now
 * shows the timer's name and an image.
 */
package com.tools.timesincefree;

import static com.tools.timesincefree.AddTimerTest.idle;
import static com.tools.timesincefree.AddTimerTest.timer;
import static com.tools.timesincefree.AddTimerTest.saveWork;
import static com.tools.timesincefree.AddTimerTest.find;
import static com.tools.timesincefree.AddTimerTest.shows;
import static com.tools.timesincefree.AddTimerTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;
import com.tools.timesincefree.utils.TimersListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void configureRefusesUnpaidThenPairsTheTappedTimerAndUpdatesTheWidget() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DatabaseUtils database = new DatabaseUtils(main);
        TimersListInfo timer = timer("Gym", (int) (System.currentTimeMillis() / 1000L) - 86400, saveWork(database), "airplane");
        database.CreateOrUpdateTimer(timer);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(main));
        // The returned id is what the configure intent carries and what Get_Widget_Timer is looked
        // up by.
        int widget_id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget_id);
        ActivityController<ActivityWidget> controller = Robolectric.buildActivity(ActivityWidget.class, configure).setup();
        ActivityWidget activity = controller.get();
        assertTrue(shows(activity.main_layout_widget, activity.getString(R.string.error_purchase_full_version)));
        assertNull(find(activity.main_layout_widget, "Gym"));
        // Before any pairing, the widget's stored timer has no title.
        assertNull(database.Get_Widget_Timer(widget_id).getTimer_title());

        // Paid, as the purchase record would store it: the device account's key.
        shadowOf(AccountManager.get(main)).addAccount(new Account("me@example.com", "com.google"));
        // The key is saved for the account that GetSingleAccount finds, which is the one added
        // just above.
        GenericUtils.SaveUnlockKey(main, GenericUtils.GetSingleAccount(main));
        // Without this pause and resume the activity would keep its unpaid screen, and Gym would
        // not be there to tap.
        controller.pause().resume();
        tap(activity.main_layout_widget, "Gym");

        assertEquals("Gym", database.Get_Widget_Timer(widget_id).getTimer_title());
        // Android's widget configure contract expects RESULT_OK with EXTRA_APPWIDGET_ID in the
        // result. The 0 default makes a missing extra fail this check.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(widget_id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(activity.isFinishing());
        // getViewFor gives the view last applied to this widget, so these checks prove the
        // activity pushed an update and did more than save the pairing.
        assertEquals("Gym", ((TextView) widgets.getViewFor(widget_id).findViewById(R.id.widget_name)).getText().toString());
        assertNotNull(((ImageView) widgets.getViewFor(widget_id).findViewById(R.id.widget_image)).getDrawable());
    }

}
