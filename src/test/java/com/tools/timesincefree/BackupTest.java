/*
 * Drives the database tools screen end to end: first an SD card backup and restore, then the cloud
 * path. An unpaid user tapping the cloud backup is sent to the purchase screen, and the backup
 * goes ahead once an unlock key for the device account is saved. Each scenario seeds one category
 * with a timer named Gym, backs up, wipes timers and categories, restores, and looks the timer up
 * again by the same category id. The cloud side writes into a temporary folder named by a system
 * property, and the sign-in round trip is played by cycling the activity's lifecycle.
 */
package com.tools.timesincefree;

import static com.tools.timesincefree.AddTimerTest.dialog;
import static com.tools.timesincefree.AddTimerTest.idle;
import static com.tools.timesincefree.AddTimerTest.timer;
import static com.tools.timesincefree.AddTimerTest.saveWork;
import static com.tools.timesincefree.AddTimerTest.screen;
import static com.tools.timesincefree.AddTimerTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Environment;

import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    @Rule
    public TemporaryFolder cloud = new TemporaryFolder();

    @After
    public void leaveTheCloudFolder() {
        // The property is process-wide, so it is cleared after each test to keep later tests off
        // the temporary folder.
        System.clearProperty("dropbox.stub.dir");
    }

    @Test
    public void sdBackupRestoresTheDeletedTimer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DatabaseUtils database = new DatabaseUtils(activity);
        int category = saveTimer(database);
        GenericUtils.StartFragment(activity, 2);
        idle();

        activity.findViewById(R.id.dbtools_backup_to_sd).performClick();
        idle();
        activity.findViewById(R.id.dialog_confirm).performClick();
        idle();
        assertTrue(screen(activity) instanceof ActivityDatabaseTools);
        // Wipes the rows so the timer found afterwards can only have come back through the
        // restore.
        database.Delete_Timers_Categories();

        activity.findViewById(R.id.dbtools_restore_from_sd).performClick();
        idle();
        activity.findViewById(R.id.dialog_confirm).performClick();
        idle();
        assertTrue(screen(activity) instanceof ActivityDatabaseTools);
        assertEquals("Gym", database.Get_All_Timers(category).get(0).getTimer_title());
    }

    @Test
    public void dropboxNeedsTheUpgradeThenBacksUpAndRestoresTheTimer() throws Exception {
        System.setProperty("dropbox.stub.dir", cloud.getRoot().getPath());
        // AsyncTasks then run inline on the calling thread, so uploads and downloads have finished
        // by the time the checks run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DatabaseUtils database = new DatabaseUtils(activity);
        int category = saveTimer(database);
        GenericUtils.StartFragment(activity, 2);
        idle();
        activity.findViewById(R.id.dbtools_backup_to_dropbox).performClick();
        idle();
        assertTrue(screen(activity) instanceof ActivityPurchase);
        activity.getSupportFragmentManager().popBackStack();
        idle();

        // Paid as a purchase leaves it: the device account's key is stored.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("me@example.com", "com.google"));
        GenericUtils.SaveUnlockKey(activity, GenericUtils.GetSingleAccount(activity));
        activity.findViewById(R.id.dbtools_backup_to_dropbox).performClick();
        signIn(controller);
        assertTrue(new File(cloud.getRoot(), "timesincedb").length() > 0);
        assertTrue(shows(dialog(), "Success..."));
        database.Delete_Timers_Categories();
        // The restore below must take its copy from the cloud, so the card's backup file is
        // removed first. The successful restore puts one back, and the failing restore is later
        // checked not to touch it.
        File card = new File(Environment.getExternalStorageDirectory(), "TimeSinceBackup/timesincedb");
        card.delete();

        activity.findViewById(R.id.dbtools_restore_from_dropbox).performClick();
        signIn(controller);
        assertEquals("Gym", database.Get_All_Timers(category).get(0).getTimer_title());

        // With no copy left in the cloud, restoring fails and leaves the card's backup as it was.
        new File(cloud.getRoot(), "timesincedb").delete();
        // Opens the tools screen again before the next tap.
        GenericUtils.StartFragment(activity, 2);
        idle();
        activity.findViewById(R.id.dbtools_restore_from_dropbox).performClick();
        signIn(controller);
        assertTrue(shows(dialog(), activity.getString(R.string.error_dropbox_download)));
        assertTrue(card.length() > 0);
    }

    // The sign-in screen covers the app and returns to it.
    private static void signIn(ActivityController<MainActivity> controller) {
        // Idling first lets the click's posted work run before the activity leaves the foreground;
        // the second idle runs what resuming posts.
        idle();
        controller.pause().stop().restart().start().resume();
        idle();
    }

    /**
     * Adds a timer one day (86400 seconds) old to a fresh category from saveWork, and returns that
     * category's id for later lookups.
     */
    private static int saveTimer(DatabaseUtils database) {
        int category = saveWork(database);
        database.CreateOrUpdateTimer(timer("Gym", (int) (System.currentTimeMillis() / 1000L) - 86400, category, "airplane"));
        return category;
    }
}
