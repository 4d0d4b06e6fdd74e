/*
 * Opens the SQLite file "saveCity" at version 1 for CityDao. On first creation it builds the
 * mySaveCities table and seeds it with the default city as the located row (flag 1).
 */
package com.welnorex.gzny.tool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import static com.welnorex.gzny.tool.AppConfig.cityKeys;

public class CitySaveHelper extends SQLiteOpenHelper {

    private static int VERSION = 1;

    public CitySaveHelper(Context context) {
        this(context, "saveCity", null, VERSION);
    }

    public CitySaveHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order follows cityKeys: index 0 is declared without a type, 1 and 3 hold text,
        // and 2 holds the int flag that CityDao filters on.
        String tableCreateSQL = "create table mySaveCities (" + cityKeys[0] + " , " +
                cityKeys[1] + " text, " +
                cityKeys[2] + " int, " +
                cityKeys[3] + " text)";
        db.execSQL(tableCreateSQL);

        String initData = "insert into mySaveCities" +
                " (" +
                cityKeys[1] + "," +
                cityKeys[2] + "," +
                cityKeys[3] +
                ") values (\"贵阳\",1,\"山西\");";
        db.execSQL(initData);
    }

    /**
     * Runs only when a version higher than the stored one is passed in; with VERSION at 1,
     * existing files keep their table as created.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
