/*
 * Checks that starting the application under Robolectric sets HotelApp.instance to it and that
 * HotelApp.helper's database already holds the wla_config table.
 */
package com.zalbevo.timehotels;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void applicationOpensItsDatabase() {
        assertSame(RuntimeEnvironment.getApplication(), HotelApp.instance);
        SQLiteDatabase db = HotelApp.helper.getReadableDatabase();
        // sqlite_master lists the tables, so moveToFirst is true only when a table named
        // wla_config exists.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name='wla_config'", null)) {
            assertTrue(c.moveToFirst());
        }
    }
}
