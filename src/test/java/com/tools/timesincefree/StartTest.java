package com.tools.timesincefree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tools.timesincefree.utils.DatabaseUtils;
import com.tools.timesincefree.utils.GenericUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshStartCreatesAndUpgradesTheDatabase() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SQLiteDatabase db = new DataBaseHelper(activity).getReadableDatabase();
        Cursor c = db.rawQuery("SELECT version FROM database", null);
        c.moveToFirst();
        assertEquals(9, c.getInt(0));
        c.close();
        db.close();
        assertEquals(-6242314, new DatabaseUtils(activity).GetSettings().getColor());
        assertFalse(GenericUtils.CheckUpgrade(activity));
    }
}
