/*
 * Keeps one SQLite table of saved cities. One row is flagged as the located city (flag column
 * cityKeys[2] = 1), and a fixed default city is kept as an ordinary row (flag 0). The constructor
 * opens one writable handle that every method shares, so close() belongs after the last call.
 * saveCity first writes the located city through queryCities and either insertCity or an update,
 * then re-adds the default row when it is missing.
 */
package com.welnorex.gzny.tool.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.model.CityInfoModel;

import java.util.ArrayList;
import java.util.List;

import static com.welnorex.gzny.tool.AppConfig.cityKeys;

public class CityDao {

    private SQLiteDatabase database;
    private CitySaveHelper helper;

    public CityDao(Context context) {
        helper = new CitySaveHelper(context);
        database = helper.getWritableDatabase();
    }

    /**
     * Example on a fresh database, whose only row is the default city with flag 1. Saving city X
     * with flag 1 finds that row and overwrites it with X. It then finds no default row with flag
     * 0 and inserts one, unless MyApplication.isDefaultCityDeleted() returns true, leaving X (1)
     * and the default (0). If X is the default city itself, nothing is re-added.
     */
    public void saveCity(CityInfoModel cityInfoModel){
        List<CityInfoModel> cityInfoModelList;
        cityInfoModelList = queryCities(cityKeys[2] + "=?", new String[]{String.valueOf(1)});
        if (cityInfoModelList.size() == 0){//不存在定位城市
            insertCity(cityInfoModel);
        }else {//定位城市存在
            ContentValues values = new ContentValues();
            values.put(cityKeys[1], cityInfoModel.getTargetName());
            values.put(cityKeys[2], cityInfoModel.getIsLocCity());
            values.put(cityKeys[3], cityInfoModel.getProvinceName());
            // Updates every row whose flag is 1, so if several rows carry that flag they all take
            // the new values.
            database.update("mySaveCities", values, cityKeys[2]+"=?", new String[]{String.valueOf(1)});
        }

        // Runs after the write above, so a default city just stored as the located row (flag 1)
        // does not count as the flag-0 default here.
        cityInfoModelList = queryCities(cityKeys[1]+"=? and "+cityKeys[2]+"=? ", new String[]{"贵阳", String.valueOf(0)});
        if (TextUtils.equals(cityInfoModel.getTargetName(), "贵阳")){

        }else if (cityInfoModelList.size() == 0 && !MyApplication.isDefaultCityDeleted()){//初始默认保存数据
            String initData = "insert into mySaveCities" +
                    " (" +
                    cityKeys[1] + "," +
                    cityKeys[2] + "," +
                    cityKeys[3] +
                    ") values (\"贵阳\",0,\"山西\");";
            database.execSQL(initData);
        }
    }

    public void insertCity(CityInfoModel cityInfoModel){
        ContentValues values = new ContentValues();
        values.put(cityKeys[1], cityInfoModel.getTargetName());
        values.put(cityKeys[2], cityInfoModel.getIsLocCity());
        values.put(cityKeys[3], cityInfoModel.getProvinceName());
        database.insert("mySaveCities", null, values);
    }

    /**
     * Returns an empty list, never null, when no row matches; a null whereClause reads the whole
     * table. Columns are found by name from cityKeys[1] to cityKeys[3].
     */
    public List<CityInfoModel> queryCities(String whereClause, String[] whereArgs) {
        Cursor cursor = database.query("mySaveCities", null, whereClause, whereArgs, null, null, null);

        List<CityInfoModel> cityInfoModels = new ArrayList<>();
        if (cursor != null) {
            int nameIndex = cursor.getColumnIndex(cityKeys[1]);
            int isLocIndex = cursor.getColumnIndex(cityKeys[2]);
            int provinceIndex = cursor.getColumnIndex(cityKeys[3]);
            while (cursor.moveToNext()) {
                CityInfoModel cityInfoModel = new CityInfoModel();
                cityInfoModel.setTargetName(cursor.getString(nameIndex));
                cityInfoModel.setIsLocCity(cursor.getInt(isLocIndex));
                cityInfoModel.setProvinceName(cursor.getString(provinceIndex));
                cityInfoModels.add(cityInfoModel);
            }
        }
        // Releases the cursor once its rows have been read into the list, including when there
        // were none.
        if (cursor != null)
            cursor.close();
        return cityInfoModels;
    }

    public void close() {
        if (database != null && database.isOpen())
            database.close();
    }
}
