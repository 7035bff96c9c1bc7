/*
 * Opens the app's database "timesincedb". A fresh install gets the version 0 schema (the old
 * tables that DatabaseUtils.VersionUpgrade reads and rewrites) with its settings and
 * notification rows; VersionUpgrade then brings it to the current version.
 */
package com.tools.timesincefree;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "timesincedb";

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    /** Creates the database on first start; an existing one is left as it is. */
    public void createDataBase() throws IOException {
        getWritableDatabase().close();
    }

    public void openDataBase() throws SQLException {
        getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tsinfo (view TEXT, title TEXT, time NUMERIC, date TEXT, countflag TEXT, category TEXT, recurrtime NUMERIC, icon TEXT);");
        db.execSQL("CREATE TABLE tscat (catname TEXT);");
        db.execSQL("CREATE TABLE settings (color INTEGER, sort TEXT);");
        db.execSQL("INSERT INTO settings (color, sort) VALUES (-6242314, '');");
        db.execSQL("CREATE TABLE notification (value TEXT);");
        db.execSQL("INSERT INTO notification (value) VALUES ('on');");
        db.execSQL("CREATE TABLE tswidget (id INTEGER, wid INTEGER);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
