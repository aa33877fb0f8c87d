/*
 * Checks that delTable deletes every row from each table, including one whose name holds a space,
 * while leaving the tables in place.
 */
package com.raltetix.news.qingtianrb.db;

import static org.junit.Assert.assertEquals;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.raltetix.news.qingtianrb.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseHelperTest extends AppTest {
    @Test
    public void delTableEmptiesEveryTableAndKeepsThem() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE \"news top\" (id INTEGER)");
        db.execSQL("CREATE TABLE photo (id INTEGER)");
        db.execSQL("INSERT INTO \"news top\" VALUES (1), (2)");
        db.execSQL("INSERT INTO photo VALUES (3)");

        helper.delTable(helper.getReadableDatabase(), helper.getConnectionSource());
        // queryNumEntries fails on a missing table, so a count of 0 also shows that the table
        // still exists; the name is quoted because of its space.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "\"news top\""));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "photo"));
        helper.close();
    }
}
