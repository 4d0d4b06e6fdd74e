/*
 * Creates the saveCity database at version 1, with a mySaveCities table seeded with one 贵阳 row
 * flagged as the located city.
 */
package com.welnorex.gzny.tool.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welnorex.gzny.tool.AppConfig;

public class SaveCityHelper extends SQLiteOpenHelper {

   /**
    * onUpgrade is empty, so raising this value leaves existing tables and rows as they are.
    */
   private static int VERSION = 1;
    public SaveCityHelper(Context context) {
        this(context, "saveCity", null, VERSION);// 指定数据库名saveCity
    //   ，null是游标CursorFactory默认为null;数据库版本为VERSION
    }

    public SaveCityHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        
        // The first column has no declared type, which SQLite accepts.
        db.execSQL("create table mySaveCities ("//创建名为mySaveCities的table
                + AppConfig.cityKeys[0]+" , "
                + AppConfig.cityKeys[1]+ " text, "//第二个字段为text
                + AppConfig.cityKeys[2]+" int, "//第三个字段为int

                + AppConfig.cityKeys[3]+" text"+")");//第四个字段为text
        
        // Because of this seed row, the first CityStore.saveCity call finds a located row and
        // updates it rather than inserting one.
        db.execSQL("insert into mySaveCities ("
                + AppConfig.cityKeys[1]+","
                + AppConfig.cityKeys[2]+","
                + AppConfig.cityKeys[3]+") values (\"贵阳\",1,\"山西\");");//在mySaveCities表中添加名为贵阳、标记为定位城市、省份为山西的记录
        
        
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
    }

}
