/*
 * Holds all of the app's reads and writes against its SQLite store of timers, categories,
 * settings, notification state, widget links and change history, plus a step-by-step schema
 * migration. Most public methods build a DataBaseHelper, open a writable database, do their work
 * inside a transaction and close the database in a finally block, so no connection is kept between
 * calls. VersionUpgrade raises a stored version number from 0 to 9, and the query methods rely on
 * the tables, columns and triggers that its later steps create. SortByQuery reads settings through
 * GetSettings to build the ORDER BY text that Get_All_Timers appends, and
 * GetNotificationInformation turns the stored notification code into text through
 * GetNotificationText.
 */
package com.tools.timesincefree.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.tools.timesincefree.DataBaseHelper;
import com.tools.timesincefree.R;
import com.tools.timesincefree.item.HistoryItems;
import com.tools.timesincefree.item.NotificationTextTime;

import java.util.ArrayList;
import java.util.UUID;

import org.joda.time.DateTime;

public class DatabaseUtils {
    /**
     * Log tag for the debug lines in the version 6 step, CheckCategoryExistence and
     * GetTimerHistory.
     */
    private static final String TAG = "DatabaseUtils";

    /**
     * Used to build every DataBaseHelper and to look up string resources;
     * GetNotificationInformation takes its own Context parameter, which hides this field for its
     * database work.
     */
    Context context;
    /**
     * Only VersionUpgrade uses this. When the version table is empty the method never assigns it,
     * so the migration then starts from this initial 0.
     */
    int databaseVersion = 0;

    /**
     * Only stores the context; no database work happens until a method is called.
     */
    public DatabaseUtils(Context ctx) {
        context = ctx;
    }

    //region Version Upgrade
    public void VersionUpgrade() {
        // The whole migration runs in one transaction. Each if block checks the version left by
        // the block before it, so a database stored at version 3 runs steps 4 through 9 in order
        // within one call. If any statement throws, setTransactionSuccessful is skipped,
        // endTransaction rolls every step back, and the stored version stays at its old value.
        DataBaseHelper db_helper = new DataBaseHelper(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        try {
            db.beginTransaction();
            //Create table to check what current version of database is for version upgrades
            db.execSQL("CREATE TABLE IF NOT EXISTS database (version NUMERIC)");
            // The version table holds a single row, and only its first row is read.
            Cursor mCursor = db.rawQuery("SELECT version FROM database;", null);
            // An empty table means versions were never tracked. A row with 0 is inserted,
            // databaseVersion keeps its starting 0, and every step from version 1 runs.
            if (mCursor.getCount() == 0) {
                db.execSQL("INSERT INTO database (version) VALUES ('0');");
            } else {
                mCursor.moveToFirst();
                databaseVersion = mCursor.getInt(mCursor.getColumnIndex("version"));
            }
            mCursor.close();
            //Version 1
            if (databaseVersion == 0) {
                // Version 1 sets every timer's icon to 'clock', whatever its earlier value was.
                db.execSQL("UPDATE tsinfo SET icon = 'clock';");
                db.execSQL("UPDATE database SET version = 1;");
                databaseVersion = 1;
            }
            //Version 2
            if (databaseVersion == 1) {
                // Versions 2 and 3 only advance the stored number; they change no tables.
                db.execSQL("UPDATE database SET version = 2;");
                databaseVersion = 2;
            }
            //Version 3
            if (databaseVersion == 2) {
                db.execSQL("UPDATE database SET version = 3;");
                databaseVersion = 3;
            }
            //Version 4
            if (databaseVersion == 3) {
                //Update the tscat table to have an id
                db.execSQL("CREATE TABLE IF NOT EXISTS tmp_tscat (category_id integer PRIMARY KEY AUTOINCREMENT, category_name TEXT);");
                // The names are copied into a new table that gives each row an autoincrement
                // category_id, numbered in the order SQLite returns tscat rows. The old table is
                // then dropped and the copy renamed, so the table keeps its name.
                db.execSQL("INSERT INTO tmp_tscat (category_name) SELECT catname FROM tscat;");
                db.execSQL("DROP TABLE tscat;");
                // The rename has to come before the category remap that follows, because the
                // remap's subquery reads tscat.category_id and category_name. A timer whose
                // category text matches no name gets NULL, since the correlated subquery finds no
                // row. For example, if 'Work' was copied first and got id 1, every timer with
                // category 'Work' now holds 1.
                db.execSQL("ALTER TABLE tmp_tscat RENAME TO tscat;");
                //Point timers at the new category ids
                db.execSQL("UPDATE tsinfo SET category = (SELECT category_id FROM tscat WHERE tsinfo.category = tscat.category_name);");
                //Update count flag to be numerical
                db.execSQL("UPDATE tsinfo SET countflag = 0 WHERE countflag = 'up';");
                // The line before maps 'up' to 0 and this line maps 'down' to 1. The version 8
                // step and its triggers treat countflag 1 as a timer that counts down. Any other
                // value is left as it was.
                db.execSQL("UPDATE tsinfo SET countflag = 1 WHERE countflag = 'down';");
                //Update sorting to be numerical
                db.execSQL("UPDATE settings SET sort = 0 WHERE sort = '';");
                // These codes match the SortByQuery switch: '' becomes 0 (no order), 1 is time
                // descending, 2 is time ascending, 3 is title.
                db.execSQL("UPDATE settings SET sort = 1 WHERE sort = ', time desc';");
                db.execSQL("UPDATE settings SET sort = 2 WHERE sort = ', time asc';");
                db.execSQL("UPDATE settings SET sort = 3 WHERE sort = ', title asc';");
                //Update notification to be more readable
                db.execSQL("UPDATE notification SET value = 0 WHERE value = 'off';");
                // The line before maps 'off' to 0; 'on' becomes 1 and 'novibe' 2. These are the
                // same codes GetNotificationText maps to strings.
                db.execSQL("UPDATE notification SET value = 1 WHERE value = 'on';");
                db.execSQL("UPDATE notification SET value = 2 WHERE value = 'novibe';");
                //Update timer view to be more readable
                db.execSQL("UPDATE tsinfo SET view = 0 WHERE view = 'default';");
                // View names become the codes 0 to 9, from 'default' through 'monthday'. A value
                // not in this list keeps its old text.
                db.execSQL("UPDATE tsinfo SET view = 1 WHERE view = 'mins';");
                db.execSQL("UPDATE tsinfo SET view = 2 WHERE view = 'hrs';");
                db.execSQL("UPDATE tsinfo SET view = 3 WHERE view = 'days';");
                db.execSQL("UPDATE tsinfo SET view = 4 WHERE view = 'weeks';");
                db.execSQL("UPDATE tsinfo SET view = 5 WHERE view = 'months';");
                db.execSQL("UPDATE tsinfo SET view = 6 WHERE view = 'years';");
                db.execSQL("UPDATE tsinfo SET view = 7 WHERE view = 'yearmonth';");
                db.execSQL("UPDATE tsinfo SET view = 8 WHERE view = 'dayhrmin';");
                db.execSQL("UPDATE tsinfo SET view = 9 WHERE view = 'monthday';");
                //Add timer key column
                db.execSQL("ALTER TABLE tsinfo ADD COLUMN tKey TEXT;");
                //Update database version
                db.execSQL("UPDATE database SET version = 4;");
                // The new tKey column is NULL for every existing timer until the version 6 step
                // fills it.
                databaseVersion = 4;
            }
            //Version 5
            if (databaseVersion == 4) {
                //Update database version
                db.execSQL("UPDATE database SET version = 5;");
                // Version 5 only advances the stored number.
                databaseVersion = 5;
            }
            //Version 6
            if (databaseVersion == 5) {
                //Update the tsinfo table to have an id
                db.execSQL("CREATE TABLE `tmp_tsinfo` (`id` integer PRIMARY KEY AUTOINCREMENT, `view` TEXT, `title` TEXT, `time` NUMERIC, `date` TEXT, `countflag` TEXT, `category` TEXT, `recurrtime` NUMERIC, `icon` TEXT, `tKey` TEXT);");
                // tsinfo is rebuilt so that each timer gets an autoincrement integer id, which
                // later queries, triggers and the tsnotification and tshistory tables key on.
                // Every column except the new id is copied by name.
                db.execSQL("INSERT INTO tmp_tsinfo (view, title, time, date, countflag, category, recurrtime, icon, tKey) SELECT view, title, time, date, countflag, category, recurrtime, icon, tKey FROM tsinfo;");
                db.execSQL("DROP TABLE tsinfo;");
                // The old table is dropped only after the copy, so the rename leaves a single
                // tsinfo with ids numbered 1, 2, 3 in copy order.
                db.execSQL("ALTER TABLE tmp_tsinfo RENAME TO tsinfo;");
                //Now give every timer a new UUID key
                Cursor c = db.rawQuery("SELECT * FROM tsinfo;", null);
                // Every row, including one that already had a tKey, gets a fresh random UUID,
                // written by matching on the new id.
                if (c.getCount() != 0) {
                    while (c.moveToNext()) {
                        Log.d(TAG, "ID: " + c.getInt(c.getColumnIndex("id")));
                        String Unique_ID = UUID.randomUUID().toString();
                        db.execSQL("UPDATE tsinfo SET tKey = '" + Unique_ID + "' WHERE id = '" + c.getInt(c.getColumnIndex("id")) + "';");
                    }
                }
                // The cursor is closed before the version bump so no open cursor is left inside
                // the transaction.
                c.close();
                //Update database version
                db.execSQL("UPDATE database SET version = 6;");
                databaseVersion = 6;
            }
            //Version 7
            if (databaseVersion == 6) {
                //Now update the category name to be all lower case
                Cursor c = db.rawQuery("SELECT * FROM tscat;", null);
                // Each name is rewritten by matching on its old value. toLowerCase uses the
                // device's default locale, and two names that differ only in case end up equal. A
                // name that is already lower case is written back unchanged.
                if (c.getCount() != 0) {
                    while (c.moveToNext()) {
                        db.execSQL("UPDATE tscat SET category_name = ? WHERE category_name = ?;",
                                new Object[]{c.getString(c.getColumnIndex("category_name")).toLowerCase(), c.getString(c.getColumnIndex("category_name"))});
                    }
                }
                c.close();
                //Update database version
                db.execSQL("UPDATE database SET version = 7;");
                databaseVersion = 7;
            }
            //Version 8
            if (databaseVersion == 7) {
                // Runs first in the version 8 step, before any of the new tables are created.
                GenericUtils.MoveUpgradeKey();
                //Create table to store current notifications
                db.execSQL("CREATE TABLE tsnotification ('t_id' INTEGER UNIQUE, 'notification_datetime' INTEGER);");
                //Create table to store timer changes
                db.execSQL("CREATE TABLE 'tshistory' ('history_id' INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE, 't_id' INTEGER NOT NULL, 'history_text' TEXT, 'history_datetime' INTEGER DEFAULT 0);");
                //Create a temporary variable table for tracking history changes
                db.execSQL("CREATE TABLE Variables (Name Text Primary Key, ValuePair Text);");
                //Update notification table
                db.execSQL("CREATE TABLE tmp_notification ('notification_delay' INTEGER, 'notification_value' INTEGER);");
                // The rebuilt notification table keeps the old on/off value and sets
                // notification_delay to 15 for each existing row. GetTopNotificationTimer
                // multiplies the delay by 60 and compares it with epoch seconds, so the value is a
                // count of minutes.
                db.execSQL("INSERT INTO tmp_notification ('notification_delay', 'notification_value') SELECT 15, value FROM notification;");
                db.execSQL("DROP TABLE notification;");
                // The rename restores the name notification that the settings methods query. The
                // seed that follows gives each counting-down timer (countflag 1) a tsnotification
                // row with time 0, which is older than any delay window. The insert trigger then
                // adds a row for each new timer and deletes every row whose timer does not count
                // down, so only countflag 1 timers keep a row.
                db.execSQL("ALTER TABLE tmp_notification RENAME TO notification;");
                //Now insert all 'counting down' timers
                db.execSQL("INSERT INTO tsnotification ('t_id', 'notification_datetime') SELECT id, 0 FROM tsinfo WHERE countflag = 1;");
                //Now create history triggers
                db.execSQL("CREATE TRIGGER tsinfoinserted " +
                        "AFTER INSERT ON tsinfo " +
                        "FOR EACH ROW " +
                        "BEGIN " +
                        //Save to history
                        "INSERT INTO tshistory (t_id, history_text, history_datetime) VALUES (new.id, 'Timer Added', strftime('%s','now')); " +
                        //Control Notifications
                        "INSERT OR REPLACE INTO tsnotification ('t_id', 'notification_datetime') SELECT new.id, 0; " +
                        "DELETE FROM tsnotification WHERE t_id NOT IN (SELECT id FROM tsinfo WHERE countflag = 1); " +
                        "END;");
                // On every tsinfo update, the trigger resets the Variables row 'history_text' to
                // '' and lets each check append a sentence when a column changed. One tshistory
                // row, stamped with the current epoch seconds, is written only if the text is not
                // empty. For example, renaming "Run" to "Walk" records "Changed title from Run to
                // Walk. ". A NULL on either side makes != yield NULL, so no text is added for that
                // column. The trigger ends by resetting notification_datetime to 0, so an edited
                // timer becomes due again at once.
                db.execSQL("CREATE TRIGGER tsinfoupdated " +
                        "AFTER UPDATE ON tsinfo " +
                        "FOR EACH ROW " +
                        "BEGIN " +
                        //Initialize the variable table
                        "INSERT OR REPLACE INTO Variables (Name, ValuePair) VALUES ('history_text', ''); " +
                        //Now update variable table
                        //View Check
                        "UPDATE Variables " +
                        "SET ValuePair = " +
                        "CASE " +
                        "WHEN old.View != new.View THEN ValuePair || 'Changed display view. ' " +
                        "ELSE ValuePair " +
                        "END " +
                        "WHERE Name = 'history_text'; " +
                        //Title Check
                        "UPDATE Variables " +
                        "SET ValuePair = " +
                        "CASE " +
                        "WHEN old.Title != new.Title THEN ValuePair || 'Changed title from ' || old.Title || ' to ' || new.Title || '. ' " +
                        "ELSE ValuePair " +
                        "END " +
                        "WHERE Name = 'history_text'; " +
                        //DateTime Check
                        "UPDATE Variables " +
                        "SET ValuePair = " +
                        "CASE " +
                        "WHEN old.time != new.time THEN ValuePair || 'Changed time from ' || " +
                        "CASE " +
                        "WHEN CAST(strftime('%H', datetime( old.time, 'unixepoch', 'localtime')) AS INTEGER) = 12 THEN strftime('%Y-%m-%d %H:%M', datetime( old.time, 'unixepoch', 'localtime') ) || ' PM' " +
                        "WHEN CAST(strftime('%H', datetime( old.time, 'unixepoch', 'localtime') ) AS INTEGER) > 12 THEN strftime('%Y-%m-%d %H:%M', datetime( old.time, 'unixepoch', 'localtime') , '-12 Hours') || ' PM' " +
                        "ELSE strftime('%Y-%m-%d %H:%M', datetime( old.time, 'unixepoch', 'localtime')) || ' AM' " +
                        "END " +
                        "|| ' to ' || " +
                        "CASE " +
                        "WHEN CAST(strftime('%H', datetime( new.time, 'unixepoch', 'localtime')) AS INTEGER) = 12 THEN strftime('%Y-%m-%d %H:%M', datetime( new.time, 'unixepoch', 'localtime') ) || ' PM' " +
                        "WHEN CAST(strftime('%H', datetime( new.time, 'unixepoch', 'localtime') ) AS INTEGER) > 12 THEN strftime('%Y-%m-%d %H:%M', datetime( new.time, 'unixepoch', 'localtime') , '-12 Hours') || ' PM' " +
                        "ELSE strftime('%Y-%m-%d %H:%M', datetime( new.time, 'unixepoch', 'localtime')) || ' AM' " +
                        "END " +
                        "|| '. ' " +
                        "ELSE ValuePair " +
                        "END " +
                        "WHERE Name = 'history_text'; " +
                        //Category Check
                        "UPDATE Variables " +
                        "SET ValuePair = " +
                        "CASE " +
                        "WHEN  old.category != new.category THEN ValuePair || 'Changed category from ' || (SELECT category_name FROM tscat WHERE category_id = old.category) || ' to ' || (SELECT category_name FROM tscat WHERE category_id = new.category) || '. ' " +
                        "ELSE ValuePair " +
                        "END " +
                        "WHERE Name = 'history_text'; " +
                        //Icon Check
                        "UPDATE Variables " +
                        "SET ValuePair = " +
                        "CASE " +
                        "WHEN old.icon != new.icon THEN ValuePair || 'Changed timer icon.  ' " +
                        "ELSE ValuePair " +
                        "END " +
                        "WHERE Name = 'history_text'; " +
                        //Apply changes to history table
                        "INSERT INTO tshistory (t_id, history_text, history_datetime) " +
                        "SELECT new.id, " +
                        "ValuePair, " +
                        "strftime('%s','now') " +
                        "FROM Variables " +
                        "WHERE Name = 'history_text' " +
                        "AND ValuePair != ''; " +
                        //Control Notifications
                        "INSERT OR REPLACE INTO tsnotification ('t_id', 'notification_datetime') SELECT new.id, 0; " +
                        "DELETE FROM tsnotification WHERE t_id NOT IN (SELECT id FROM tsinfo WHERE countflag = 1); " +
                        "END;");
                // Deleting a timer removes its history and notification rows, so
                // Delete_Single_Timer, Delete_Timers_Categories and Delete_Single_Category leave
                // none of those rows behind for it.
                db.execSQL("CREATE TRIGGER tsinfodeleted " +
                        "AFTER DELETE ON tsinfo " +
                        "FOR EACH ROW " +
                        "BEGIN " +
                        "DELETE FROM tshistory WHERE t_id = old.id; " +
                        "DELETE FROM tsnotification WHERE t_id = old.id; " +
                        "END;");
                //Update database version
                db.execSQL("UPDATE database SET version = 8;");
                databaseVersion = 8;
            }
            //Version 9
            if (databaseVersion == 8) {
                //Create settings table
                db.execSQL("CREATE TABLE tssettings ('Settings_Key' TEXT, 'Settings_Value' TEXT);");
                //Add Key to tsSettings (previously from preferences)
                String enc_email = GenericUtils.GetPref(context);
                // The value returned by GetPref is bound as a parameter. tssettings declares no
                // key or unique column, so OR REPLACE finds no conflict and this always adds a
                // row.
                db.execSQL("INSERT OR REPLACE INTO tssettings (Settings_Key, Settings_Value) VALUES ('UNLOCK_KEY', ?);", new Object[]{enc_email});
                //Update database version
                db.execSQL("UPDATE database SET version = 9;");
                databaseVersion = 9;
            }
            // Reached only when every step above finished without throwing; without this call
            // endTransaction would roll the migration back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Closed after endTransaction so that the commit or rollback completes on an open
            // connection.
            db.close();
        }
    }
    //endregion

    //region Unlock Key
    public void SaveUnlockKey(String enc_email) {
        // Only changes an existing UNLOCK_KEY row. If none exists, because version 9 has not run,
        // nothing is stored and no error is raised.
        DataBaseHelper db_helper = new DataBaseHelper(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        try {
            db.beginTransaction();
            db.execSQL("UPDATE tssettings SET Settings_Value = ? WHERE Settings_Key = 'UNLOCK_KEY';", new Object[]{enc_email});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public String GetUnlockKey() {
        // Stays null when no UNLOCK_KEY row exists. If several rows exist, the first one the query
        // returns wins.
        String enc_email = null;
        DataBaseHelper db_helper = new DataBaseHelper(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor mCursor = db.rawQuery("SELECT Settings_Value FROM tssettings WHERE Settings_Key = 'UNLOCK_KEY';", null);
            if (mCursor.getCount() != 0) {
                mCursor.moveToFirst();
                enc_email = mCursor.getString(mCursor.getColumnIndex("Settings_Value"));
            }
            mCursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return enc_email;
    }
    //endregion

    //region GetSettings
    public SettingsListInfo GetSettings() {
        // Sort 0 and this fixed colour value are what the method returns when the settings table
        // has no rows.
        SettingsListInfo settings_list = new SettingsListInfo();
        settings_list.setSort(0);
        settings_list.setColor(-6242314);
        DataBaseHelper db_helper = new DataBaseHelper(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        try {
            db.beginTransaction();
            // Only the first row is read, so extra rows have no effect.
            Cursor mCursor = db.rawQuery("SELECT color, sort FROM settings;", null);
            if (mCursor.getCount() != 0) {
                mCursor.moveToFirst();
                settings_list.setColor(mCursor.getInt(mCursor.getColumnIndex("color")));
                settings_list.setSort(mCursor.getInt(mCursor.getColumnIndex("sort")));
            }
            mCursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return settings_list;
    }
    //endregion

    //region UpdateSort
    public boolean UpdateSort(int sort) {
        // The inner finally ends and closes the transaction before a thrown exception reaches the
        // outer catch, which turns it into false. An UPDATE that matches no rows, as with an empty
        // settings table, still returns true without storing anything.
        boolean b = false;
        try {
            DataBaseHelper db_helper = new DataBaseHelper(context);
            SQLiteDatabase db = db_helper.getWritableDatabase();
            try {
                db.beginTransaction();
                db.execSQL("UPDATE settings SET sort = '" + sort + "';");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
            b = true;
        } catch (Exception ex) {
            b = false;
        }
        return b;
    }
    //endregion

    //region UpdateColor
    public boolean UpdateColor(int color) {
        // Same flow as UpdateSort. It writes the colour to every row of settings and returns false
        // only when an exception is thrown.
        boolean b = false;
        try {
            DataBaseHelper db_helper = new DataBaseHelper(context);
            SQLiteDatabase db = db_helper.getWritableDatabase();
            try {
                db.beginTransaction();
                db.execSQL("UPDATE settings SET color = '" + color + "';");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
            b = true;
        } catch (Exception ex) {
            b = false;
        }
        return b;
    }
    //endregion

    //region UpdateNotification
    public boolean UpdateNotification(int notification) {
        // Sets the on/off/no-vibrate code (0, 1 or 2) on every notification row; the codes are the
        // ones GetNotificationText reads.
        boolean b = false;
        try {
            DataBaseHelper db_helper = new DataBaseHelper(context);
            SQLiteDatabase db = db_helper.getWritableDatabase();
            try {
                db.beginTransaction();
                db.execSQL("UPDATE notification SET notification_value = '" + notification + "';");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
            b = true;
        } catch (Exception ex) {
            b = false;
        }
        return b;
    }
    //endregion

    //region UpdateNotificationDelay
    public boolean UpdateNotificationDelay(int delay) {
        // The delay is stored in minutes and turned into seconds (times 60) by
        // GetTopNotificationTimer.
        boolean b = false;
        try {
            DataBaseHelper db_helper = new DataBaseHelper(context);
            SQLiteDatabase db = db_helper.getWritableDatabase();
            try {
                db.beginTransaction();
                db.execSQL("UPDATE notification SET notification_delay = '" + delay + "';");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
            b = true;
        } catch (Exception ex) {
            b = false;
        }
        return b;
    }
    //endregion

    //region SortByQuery
    public String SortByQuery() {
        // Code 0, or any code outside 0 to 3, gives a single space, so the appended query has no
        // ORDER BY. For example, code 2 returns "ORDER BY time asc".
        String sort_by = " ";
        //Get DataBase Query for sorting
        SettingsListInfo settings_list = GetSettings();
        switch (settings_list.getSort()) {
            case 0:
                sort_by = " ";
                break;
            case 1:
                sort_by = "ORDER BY time desc";
                break;
            case 2:
                sort_by = "ORDER BY time asc";
                break;
            case 3:
                sort_by = "ORDER BY title";
                break;
        }
        return sort_by;
    }
    //endregion

    //region Get_All_Categories
    public ArrayList<CategoryListInfo> Get_All_Categories() {
        // Returns an empty list, never null, when there are no categories; names come back sorted
        // with SQLite's default comparison, which is case-sensitive.
        ArrayList<CategoryListInfo> category_list = new ArrayList<>();
        DataBaseHelper db_helper = new DataBaseHelper(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor mCursor = db.rawQuery("SELECT * FROM tscat ORDER BY category_name;", null);
            if (mCursor.getCount() != 0) {
                while (mCursor.moveToNext()) {
                    CategoryListInfo category = new CategoryListInfo();
                    category.category_id = mCursor.getInt(mCursor.getColumnIndex("category_id"));
                    category.category_name = mCursor.getString(mCursor.getColumnIndex("category_name"));
                    category_list.add(category);
                }
            }
            mCursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return category_list;
    }
    //endregion

    //region Get_All_Categories_Excluding
    public ArrayList<CategoryListInfo> Get_All_Categories_Excluding_Selected(int category_id) {
        // Passing an id that matches no category, such as -1, returns every category.
        ArrayList<CategoryListInfo> category_list = new ArrayList<>();
        DataBaseHelper db_helper = new DataBaseHelper(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor mCursor = db.rawQuery("SELECT * FROM tscat WHERE category_id != '" + category_id + "' ORDER BY category_name;", null);
            if (mCursor.getCount() != 0) {
                while (mCursor.moveToNext()) {
                    CategoryListInfo category = new CategoryListInfo();
                    category.category_id = mCursor.getInt(mCursor.getColumnIndex("category_id"));
                    category.category_name = mCursor.getString(mCursor.getColumnIndex("category_name"));
                    category_list.add(category);
                }
            }
            mCursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return category_list;
    }
    //endregion

    //region Get_All_Timers
    public ArrayList<TimersListInfo> Get_All_Timers(int category_id) {
        ArrayList<TimersListInfo> timers_list = new ArrayList<>();
        // The sort clause is read before this method opens its own database, so the two
        // connections do not overlap.
        String sort_by = SortByQuery();
        DataBaseHelper db_helper = new DataBaseHelper(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        try {
            db.beginTransaction();
            // Only timers whose category equals the given id are returned. The category is left
            // unset on each item because this list comes from a single category.
            Cursor mCursor = db.rawQuery("SELECT * FROM tsinfo WHERE category = '" + category_id + "' " + sort_by + ";", null);
            if (mCursor.getCount() != 0) {
                while (mCursor.moveToNext()) {
                    TimersListInfo timer = new TimersListInfo();
                    timer.timer_id = mCursor.getInt(mCursor.getColumnIndex("id"));
                    timer.timer_title = mCursor.getString(mCursor.getColumnIndex("title"));
                    timer.timer_icon = mCursor.getString(mCursor.getColumnIndex("icon"));
                    timer.timer_time = mCursor.getInt(mCursor.getColumnIndex("time"));
                    timer.timer_flag = mCursor.getInt(mCursor.getColumnIndex("countflag"));
                    timer.timer_view = mCursor.getInt(mCursor.getColumnIndex("view"));
                    timer.timer_key = mCursor.getString(mCursor.getColumnIndex("tKey"));
                    timers_list.add(timer);
                }
            }
            mCursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return timers_list;
    }
    //endregion

    //region Get_Single_Timer_Details
    public TimersListInfo Get_Single_Timer_Details(int timer_id) {
        // If no timer has this id, the fresh TimersListInfo is returned with the defaults its
        // class sets. Unlike the list query, this one also fills timer_category.
        TimersListInfo timer = new TimersListInfo();
        DataBaseHelper db_helper = new DataBaseHelper(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor mCursor = db.rawQuery("SELECT * FROM tsinfo WHERE id = '" + timer_id + "';", null);
            if (mCursor.getCount() != 0) {
                mCursor.moveToFirst();
                timer.timer_id = mCursor.getInt(mCursor.getColumnIndex("id"));
                timer.timer_title = mCursor.getString(mCursor.getColumnIndex("title"));
                timer.timer_icon = mCursor.getString(mCursor.getColumnIndex("icon"));
                timer.timer_time = mCursor.getInt(mCursor.getColumnIndex("time"));
                timer.timer_flag = mCursor.getInt(mCursor.getColumnIndex("countflag"));
                timer.timer_view = mCursor.getInt(mCursor.getColumnIndex("view"));
                timer.timer_category = mCursor.getInt(mCursor.getColumnIndex("category"));
                timer.timer_key = mCursor.getString(mCursor.getColumnIndex("tKey"));
            }
            mCursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return timer;
    }
    //endregion

    //region Get_Single_Category_Details
    public CategoryListInfo Get_Single_Category_Details(int category_id) {
        CategoryListInfo category = new CategoryListInfo();
        DataBaseHelper db_helper = new DataBaseHelper(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        try {
            db.beginTransaction();
            String query;
            // -1 selects the first category in name order instead of one fixed id. If no row
            // matches, the fresh CategoryListInfo is returned unchanged.
            if (category_id != -1) {
                query = "SELECT * FROM tscat WHERE category_id = '" + category_id + "' ORDER BY category_name;";
            } else {
                query = "SELECT * FROM tscat ORDER BY category_name ;";
            }
            Cursor mCursor = db.rawQuery(query, null);
            if (mCursor.getCount() != 0) {
                mCursor.moveToFirst();
                category.category_id = mCursor.getInt(mCursor.getColumnIndex("category_id"));
                category.category_name = mCursor.getString(mCursor.getColumnIndex("category_name"));
            }
            mCursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return category;
    }
    //endregion

    //region SaveCategory
    public boolean SaveCategory(CategoryListInfo category) {
        // Names are stored exactly as given, with no lowercasing or duplicate check;
        // CheckCategoryExistence answers whether a name is already taken.
        boolean b = false;
        try {
            DataBaseHelper db_helper = new DataBaseHelper(context);
            SQLiteDatabase db = db_helper.getWritableDatabase();
            try {
                db.beginTransaction();
                String query;
                // An id of -1 inserts a new row with a fresh autoincrement id; any other id
                // renames that category. Renaming does not touch tsinfo, because timers refer to
                // categories by id.
                if (category.getCategory_id() == -1) {
                    query = "INSERT INTO tscat (category_name) VALUES (?);";
                } else {
                    query = "UPDATE tscat SET category_name = ? WHERE category_id = '" + category.getCategory_id() + "';";
                }
                db.execSQL(query, new Object[]{category.getCategory_name()});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
            b = true;
        } catch (Exception ex) {
            b = false;
        }
        return b;
    }
    //endregion

    //region CreateOrUpdateTimer
    public boolean CreateOrUpdateTimer(TimersListInfo timer_info) {
        boolean b = false;
        try {
            DataBaseHelper db_helper = new DataBaseHelper(context);
            SQLiteDatabase db = db_helper.getWritableDatabase();
            try {
                db.beginTransaction();
                String query;
                //Title and icon are bound as the two parameters, in that order
                if (timer_info.getTimer_id() == -1) {
                    // A new timer gets a random UUID key, and the insert trigger records "Timer
                    // Added" and adds a notification row only while countflag is 1. An update
                    // keeps the existing key and lets the update trigger log each field that
                    // changed.
                    query = "INSERT INTO tsinfo (view, title, time, countflag, category, icon, tKey) VALUES ('" + timer_info.timer_view + "', ?, '" + timer_info.timer_time + "', '" + timer_info.timer_flag + "', '" + timer_info.timer_category + "', ?, '" + UUID.randomUUID().toString() + "');";
                } else {
                    query = "UPDATE tsinfo SET view = '" + timer_info.timer_view + "', title = ?, time = '" + timer_info.timer_time + "', countflag = '" + timer_info.timer_flag + "', category = '" + timer_info.timer_category + "', icon = ? WHERE id = '" + timer_info.timer_id + "';";
                }
                db.execSQL(query, new Object[]{timer_info.timer_title, timer_info.timer_icon});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
            b = true;
        } catch (Exception ex) {
            b = false;
        }
        return b;
    }
    //endregion

    //region UpdateTimerView
    public void UpdateTimerView(int timer_id, int timer_view) {
        // No catch here, so a database exception reaches the caller. The update trigger records
        // "Changed display view." in history when the value differs.
        DataBaseHelper db_helper = new DataBaseHelper(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        try {
            db.beginTransaction();
            String query = "UPDATE tsinfo SET view = '" + timer_view + "' WHERE id = '" + timer_id + "';";
            db.execSQL(query);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }
    //endregion

    //region GetNotificationText
    public String GetNotificationText(int notification) {
        // Codes 0, 1 and 2 are the ones the version 4 migration assigned to off, on and
        // no-vibrate; any other code returns the error string.
        String notification_text = "";
        switch (notification) {
            case 0:
                notification_text = context.getString(R.string.notification_off);
                break;
            case 1:
                notification_text = context.getString(R.string.notification_on);
                break;
            case 2:
                notification_text = context.getString(R.string.notification_novibe);
                break;
            default:
                notification_text = context.getString(R.string.error_notification_check);
                break;
        }
        return notification_text;
    }
    //endregion

    //region GetNotificationInformation
    public NotificationTextTime GetNotificationInformation(Context context) throws Exception {
        // The database is opened through the context parameter, while GetNotificationText uses the
        // field context. When the notification table is empty, code 0 and a 15-minute delay are
        // returned. Database exceptions are not caught and propagate through the throws clause.
        NotificationTextTime notification_information = new NotificationTextTime();
        int notification_value = 0;
        int notification_delay = 15;
        DataBaseHelper db_helper = new DataBaseHelper(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor mCursor = db.rawQuery("SELECT * FROM notification;", null);
            if (mCursor.getCount() != 0) {
                mCursor.moveToFirst();
                notification_value = mCursor.getInt(mCursor.getColumnIndex("notification_value"));
                notification_delay = mCursor.getInt(mCursor.getColumnIndex("notification_delay"));
            }
            mCursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        notification_information.setNotification_id(notification_value);
        notification_information.setNotification_delay(notification_delay);
        notification_information.setNotification_text(GetNotificationText(notification_value));
        return notification_information;
    }
    //endregion

    //region Delete_Timers_Categories
    public boolean Delete_Timers_Categories() {
        // The delete trigger fires once per timer and clears its history and notification rows.
        // tswidget rows are not touched.
        boolean b = false;
        try {
            DataBaseHelper db_helper = new DataBaseHelper(context);
            SQLiteDatabase db = db_helper.getWritableDatabase();
            try {
                db.beginTransaction();
                db.execSQL("DELETE FROM tsinfo;");
                db.execSQL("DELETE FROM tscat;");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
            b = true;
        } catch (Exception ex) {
            b = false;
        }
        return b;
    }
    //endregion

    //region Delete_Single_Timer
    public boolean Delete_Single_Timer(int timer_id) {
        // Returns true even when no timer has this id, because deleting zero rows is not an error.
        boolean b = false;
        try {
            DataBaseHelper db_helper = new DataBaseHelper(context);
            SQLiteDatabase db = db_helper.getWritableDatabase();
            try {
                db.beginTransaction();
                db.execSQL("DELETE FROM tsinfo WHERE id = '" + timer_id + "';");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
            b = true;
        } catch (Exception ex) {
            b = false;
        }
        return b;
    }
    //endregion

    //region Delete_Single_Category
    public boolean Delete_Single_Category(int category_id, int category_move) {
        boolean b = false;
        try {
            DataBaseHelper db_helper = new DataBaseHelper(context);
            SQLiteDatabase db = db_helper.getWritableDatabase();
            try {
                db.beginTransaction();
                // -1 deletes the category's timers; any other value moves them to that category
                // id. The move runs before the tscat row is deleted, so the update trigger can
                // still look up the old name and log "Changed category from old to new".
                if (category_move == -1) {
                    //First delete all timers that has that category id
                    db.execSQL("DELETE FROM tsinfo WHERE category = '" + category_id + "';");
                } else {
                    //move them to new category id
                    db.execSQL("UPDATE tsinfo SET category = '" + category_move + "' WHERE category = '" + category_id + "';");
                }
                //Now delete the category id from the category table
                db.execSQL("DELETE FROM tscat WHERE category_id = '" + category_id + "';");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
            b = true;
        } catch (Exception ex) {
            b = false;
        }
        return b;
    }
    //endregion

    //region Reset_Timer
    public boolean Reset_Timer(int timer_id) {
        // Joda DateTime gives the current time in milliseconds and integer division gives whole
        // epoch seconds, the unit the triggers and notification queries use. For example,
        // 5,000,999 ms becomes 5,000 s. The update trigger then logs the time change and makes the
        // timer due for notification again.
        long tCurrent = new DateTime().getMillis() / 1000L;
        boolean b = false;
        try {
            DataBaseHelper db_helper = new DataBaseHelper(context);
            SQLiteDatabase db = db_helper.getWritableDatabase();
            try {
                db.beginTransaction();
                db.execSQL("UPDATE tsinfo SET time = '" + tCurrent + "' WHERE id = '" + timer_id + "';");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
            b = true;
        } catch (Exception ex) {
            b = false;
        }
        return b;
    }
    //endregion

    //region Insert_Widget
    public void Insert_Widget(int timer_id, int widget_id) {
        // Any exception is swallowed, so the caller cannot tell whether the link was stored.
        try {
            DataBaseHelper db_helper = new DataBaseHelper(context);
            SQLiteDatabase db = db_helper.getWritableDatabase();
            try {
                db.beginTransaction();
                db.execSQL("INSERT INTO tswidget (id, wid) VALUES ('" + timer_id + "','" + widget_id + "');");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (Exception ex) {
        }
    }
    //endregion

    //region Get_Widget_Timer
    public TimersListInfo Get_Widget_Timer(int widget_id) {
        TimersListInfo timer = new TimersListInfo();
        try {
            DataBaseHelper db_helper = new DataBaseHelper(context);
            SQLiteDatabase db = db_helper.getWritableDatabase();
            try {
                db.beginTransaction();
                // Finds the timer linked to this widget id; if several match, the first row is
                // used. Category and key are not filled, and on no match or on an error the
                // default object is returned.
                Cursor c = db.rawQuery("SELECT * FROM tsinfo WHERE id IN (SELECT id FROM tswidget WHERE wID = '" + widget_id + "');", null);
                if (c.getCount() != 0) {
                    c.moveToFirst();
                    timer.setTimer_id(c.getInt(c.getColumnIndex("id")));
                    timer.setTimer_title(c.getString(c.getColumnIndex("title")));
                    timer.setTimer_view(c.getInt(c.getColumnIndex("view")));
                    timer.setTimer_time(c.getInt(c.getColumnIndex("time")));
                    timer.setTimer_flag(c.getInt(c.getColumnIndex("countflag")));
                    timer.setTimer_icon(c.getString(c.getColumnIndex("icon")));
                }
                c.close();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (Exception ex) {
        }
        return timer;
    }
    //endregion

    //region GetTopNotificationTimer
    public TimersListInfo GetTopNotificationTimer() {
        TimersListInfo timer_info = new TimersListInfo();
        try {
            DataBaseHelper db_helper = new DataBaseHelper(context);
            SQLiteDatabase db = db_helper.getWritableDatabase();
            try {
                db.beginTransaction();
                // Picks one timer that is linked in tsnotification, so it counts down, whose time
                // has passed and whose last notice is older than the delay. The least recently
                // notified timer comes first. For example, with delay 15 and now at 10,000 s the
                // cutoff is 10,000 minus 900, which is 9,100. A row at 0 qualifies and one at
                // 9,500 does not.
                Cursor c = db.rawQuery("SELECT i.* " +
                        "FROM tsnotification n " +
                        "INNER JOIN tsinfo i ON i.id = n.t_id " +
                        "WHERE i.time < strftime('%s','now') " +
                        "AND notification_datetime < strftime('%s','now') - (SELECT (notification_delay) * 60 FROM Notification) " +
                        "ORDER BY notification_datetime LIMIT 1;", null);
                if (c.getCount() != 0) {
                    c.moveToFirst();
                    timer_info.setTimer_id(c.getInt(c.getColumnIndex("id")));
                    timer_info.setTimer_title(c.getString(c.getColumnIndex("title")));
                    timer_info.setTimer_view(c.getInt(c.getColumnIndex("view")));
                    timer_info.setTimer_time(c.getInt(c.getColumnIndex("time")));
                    timer_info.setTimer_flag(c.getInt(c.getColumnIndex("countflag")));
                    timer_info.setTimer_icon(c.getString(c.getColumnIndex("icon")));
                }
                c.close();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (Exception ex) {
        }
        // When no timer is due, or an error is swallowed, the caller gets the default
        // TimersListInfo, so it has to check the fields to tell that case apart.
        return timer_info;
    }
    //endregion

    //region UpdateLastNotifiedTime
    public void UpdateLastNotifiedTime(int timer_id) {
        // Stamping the current epoch seconds keeps this timer out of GetTopNotificationTimer for
        // the next delay minutes. Only tsnotification changes, so no tsinfo trigger fires.
        try {
            DataBaseHelper db_helper = new DataBaseHelper(context);
            SQLiteDatabase db = db_helper.getWritableDatabase();
            try {
                db.beginTransaction();
                db.execSQL("UPDATE tsnotification SET notification_datetime = strftime('%s','now') WHERE t_id = '" + timer_id + "';");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (Exception ex) {
        }
    }
    //endregion

    //region Update_Timer_Notification
    public void Update_Timer_Notification(int timer_id, long time) {
        // Writes the given epoch seconds as the timer's time. As with Reset_Timer, the update
        // trigger logs the change and resets notification_datetime to 0. Errors are only printed.
        try {
            DataBaseHelper db_helper = new DataBaseHelper(context);
            SQLiteDatabase db = db_helper.getWritableDatabase();
            try {
                db.beginTransaction();
                db.execSQL("UPDATE tsinfo SET time = '" + time + "' WHERE id = '" + timer_id + "';");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //endregion

    //region CheckNumberOfTimers
    public int CheckNumberOfTimers() {
        // COUNT(*) always returns exactly one row, so the branch below always runs, and an empty
        // table gives 0.
        int timer_count = 0;
        DataBaseHelper db_helper = new DataBaseHelper(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        try {
            db.beginTransaction();
            Cursor mCursor = db.rawQuery("SELECT COUNT(*) AS timer_count FROM tsinfo;", null);
            if (mCursor.getCount() != 0) {
                mCursor.moveToFirst();
                timer_count = mCursor.getInt(mCursor.getColumnIndex("timer_count"));
            }
            mCursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return timer_count;
    }
//endregion
    //region CheckCategoryExistence()

    public boolean CheckCategoryExistence(String category) {
        // The name is bound as a parameter and compared with SQLite's default case-sensitive
        // equality, so "work" does not match "Work". A null argument matches no rows, and the
        // method returns false.
        boolean result = false;
        DataBaseHelper db_helper = new DataBaseHelper(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        try {
            db.beginTransaction();
            String query = "SELECT * FROM tscat WHERE category_name = ?;";
            Log.d(TAG, query);
            Cursor mCursor = db.rawQuery(query, new String[]{category});
            if (mCursor.getCount() != 0) {
                result = true;
            }
            mCursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return result;
    }
    //endregion

    //region GetTimerHistory
    public ArrayList<HistoryItems> GetTimerHistory(int timer_id) {
        // Rows come back newest first. history_datetime holds the epoch seconds that the triggers
        // stored from strftime('%s','now'). An empty list, never null, is returned for a timer
        // with no history.
        ArrayList<HistoryItems> list = new ArrayList<>();
        DataBaseHelper db_helper = new DataBaseHelper(context);
        SQLiteDatabase db = db_helper.getWritableDatabase();
        try {
            db.beginTransaction();
            String query = "SELECT history_id, history_text, history_datetime " +
                    "FROM tshistory " +
                    "WHERE t_id = '" + timer_id + "' " +
                    "ORDER BY history_datetime DESC;";
            Log.d(TAG, query);
            Cursor mCursor = db.rawQuery(query, null);
            if (mCursor.getCount() != 0) {
                while (mCursor.moveToNext()) {
                    HistoryItems h = new HistoryItems();
                    h.setHistory_id(mCursor.getInt(mCursor.getColumnIndex("history_id")));
                    h.setHistory_datetime(mCursor.getInt(mCursor.getColumnIndex("history_datetime")));
                    h.setHistory_text(mCursor.getString(mCursor.getColumnIndex("history_text")));
                    list.add(h);
                }
            }
            mCursor.close();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return list;
    }
    //endregion
}
