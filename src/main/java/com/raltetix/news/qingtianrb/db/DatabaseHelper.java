/*
 * ORMLite open helper for the version-1 database file qingtianrb.db. Creation and upgrade do
 * nothing, so this class creates no tables. delTable empties every user table it finds but leaves
 * the tables themselves in place.
 */
package com.raltetix.news.qingtianrb.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

/** 应用的 ORMLite 数据库帮助类 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "qingtianrb.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /** 清空本库中的所有数据表（表名取自 sqlite_master） */
    public void delTable(SQLiteDatabase db, ConnectionSource connectionSource) {
        // The bound parameters exclude SQLite's own sqlite_ tables and Android's android_metadata
        // table.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name NOT LIKE ? AND name <> ?",
                new String[]{"table", "sqlite_%", "android_metadata"});
        try {
            while (c.moveToNext()) {
                // Each table name is wrapped in double quotes, with any quote inside it doubled;
                // for example, a"b becomes "a""b".
                db.execSQL("DELETE FROM \"" + c.getString(0).replace("\"", "\"\"") + "\"");
            }
        } finally {
            // The cursor is closed even if a DELETE throws.
            c.close();
        }
    }
}
