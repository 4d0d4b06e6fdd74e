/*
 * Opens the SQLite file clover.db at version 1 for TableQuery. Neither onCreate nor onUpgrade runs
 * any SQL, so opening it creates no tables, and any table read through TableQuery must already
 * exist in that file.
 */
package com.welnorex.gzny.tool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * @ Description 数据库辅助类
 */

public class CloverDbHelper extends SQLiteOpenHelper {

    private static int VERSION = 1;


    public CloverDbHelper(Context context) {
        this(context, "clover.db", null, VERSION);
    }

    public CloverDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
