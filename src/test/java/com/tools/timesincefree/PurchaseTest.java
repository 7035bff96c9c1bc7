/*
 * Checks that the purchase screen reached from the theme picker unlocks nothing by itself. After
 * the buy button is tapped the screen stays, no dialog appears, no unlock key is stored and the
 * upgrade check still fails.
 */
package com.tools.timesincefree;

import static com.tools.timesincefree.AddTimerTest.idle;
import static com.tools.timesincefree.AddTimerTest.screen;
import static com.tools.timesincefree.AddTimerTest.shows;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.tools.timesincefree.utils.GenericUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Test
    public void themeWithoutUpgradeOpensPurchaseAndBuyingEndsUnpaid() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A device account, so a key wrongly written by the purchase flow would pass the check.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("me@example.com", "com.google"));

        GenericUtils.StartFragment(activity, 3);
        idle();
        activity.findViewById(R.id.color_picker_layout).performClick();
        idle();
        assertTrue(screen(activity) instanceof ActivityPurchase);
        assertTrue(shows(screen(activity).getView(), activity.getString(R.string.purchase)));
        // Not upgraded yet, even with a device account present.
        assertFalse(GenericUtils.CheckUpgrade(activity));

        // Tapping buy is expected to change nothing.
        activity.findViewById(R.id.purchase_button).performClick();
        idle();
        assertTrue(screen(activity) instanceof ActivityPurchase);
        // getLatestDialog is null only if no dialog was shown in this test.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(GenericUtils.GetUnlockKey(activity));
        assertFalse(GenericUtils.CheckUpgrade(activity));
    }
}
