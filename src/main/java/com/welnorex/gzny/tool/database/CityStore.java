/*
 * Keeps the user's saved cities in the mySaveCities table, where column cityKeys[2] is 1 for the
 * located city and 0 for the others. saveCity updates or inserts the located row, then adds a
 * non-located 贵阳 row when the conditions allow it. The constructor opens a writable database that
 * stays open until close() is called.
 */
package com.welnorex.gzny.tool.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.model.CityInfoModel;
import com.welnorex.gzny.tool.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class CityStore {
    private SaveCityHelper helper;
    private SQLiteDatabase database;
    public CityStore(Context context){
        helper = new SaveCityHelper(context);
        database = helper.getWritableDatabase();
    }
    
    /**
     * 保存定位城市
     * @param info 定位城市信息
     */
    public void saveCity(CityInfoModel info){
        // Selects every row flagged 1; if there is none, the located city is inserted, and
        // otherwise those rows are overwritten.
        List<CityInfoModel> list=queryCities(AppConfig.cityKeys[2]+"=?", new String[]{String.valueOf(1)});
        //列出mySaveCities表中定位标记为1的记录（当前城市）
        if(list.size()==0){
            insertCity(info);
        }else{
            ContentValues values = new ContentValues();
            values.put(AppConfig.cityKeys[1],info.getTargetName());
            values.put(AppConfig.cityKeys[2], info.getIsLocCity());
            values.put(AppConfig.cityKeys[3], info.getProvinceName());
            // The update touches every row flagged 1, so several located rows would all take the
            // new values.
            database.update("mySaveCities", values, AppConfig.cityKeys[2]+"=?", new String[]{String.valueOf(1)});
            //更新该项记录  更新为info中的新项（也即 当前定位城市为info定位的新城市）
        }
        // Looks for a non-located 贵阳 row; one is added only when the located city is not 贵阳, no
        // such row exists yet, and MyApplication.isDefaultCityDeleted() returns false, so repeated
        // calls do not add duplicates.
        List<CityInfoModel> list1=queryCities(AppConfig.cityKeys[1]+"=? and "+AppConfig.cityKeys[2]+"=? ", new String[]{"贵阳",String.valueOf(0)});
        //列出mySaveCities表中 名称为“贵阳” 且定位标记为0 不是定位的城市 

        if(!TextUtils.equals(info.getTargetName(), "贵阳")&&list1.size()==0&&!MyApplication.isDefaultCityDeleted()){
            //若info city的targetName不为贵阳（定位城市不为贵阳） 且 没有非定位的贵阳记录
            //且 默认城市非删除
            //再添加一个贵阳的项
            database.execSQL("insert into mySaveCities ("
                    + AppConfig.cityKeys[1]+","
                    + AppConfig.cityKeys[2]+","
                    + AppConfig.cityKeys[3]+") values (\"贵阳\",0,\"山西\");");
        }
        
    }
    
    public void insertCity(CityInfoModel info){
        ContentValues values = new ContentValues();
        values.put(AppConfig.cityKeys[1],info.getTargetName());
        values.put(AppConfig.cityKeys[2], info.getIsLocCity());
        values.put(AppConfig.cityKeys[3], info.getProvinceName());
        database.insert("mySaveCities", null, values);
    }
    
    /**
     * A null selection returns all rows; the result is never null, and it is empty when nothing
     * matches or the cursor is null.
     */
    public List<CityInfoModel> queryCities(String selection, String[] selectionArgs){
        Cursor cursor=database.query("mySaveCities", null, selection, selectionArgs, null, null, null);
        List<CityInfoModel> list=new ArrayList<CityInfoModel>();

        if (cursor != null) {
            // create a entry for each row
            int targetNameColumnId=cursor.getColumnIndex(AppConfig.cityKeys[1]);
            int isLocCityColumnId=cursor.getColumnIndex(AppConfig.cityKeys[2]);
            int provinceNameColumnId=cursor.getColumnIndex(AppConfig.cityKeys[3]);
            while (cursor.moveToNext()) {
                CityInfoModel info=new CityInfoModel();
                info.setTargetName(cursor.getString(targetNameColumnId));
                info.setIsLocCity(cursor.getInt(isLocCityColumnId));
                info.setProvinceName(cursor.getString(provinceNameColumnId));
                list.add(info);
                
                
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        
        return list;
    }

    public void close(){
        // After this, calls on the store that use the database fail, so a new CityStore is needed.
        if(database!=null&&database.isOpen()){
            database.close();
        }
    }
}
