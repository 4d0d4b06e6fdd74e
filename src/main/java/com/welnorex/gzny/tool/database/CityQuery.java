package com.welnorex.gzny.tool.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Array;

/**
 * Runs queries against the city database and returns the matching rows
 * as arrays of strings, one entry per column of the given table.
 */

public class CityQuery {
    @SuppressWarnings("unused")
	private Context mContext;
    private SQLiteDatabase database;
    private CloverDbHelper dbHelper;

    public CityQuery(Context context){
        mContext = context;
        dbHelper = new CloverDbHelper(mContext);
        database = dbHelper.getReadableDatabase();
    }


    /**
     * Searches for rows whose column value starts with the given value.
     *
     * @param whichColumn column name
     */
    public String[][] queryLike(TableSpec tableSpec, String whichColumn, String value){
        // Only the value is bound. The table and column names are inserted as text, so they must
        // be valid identifiers.
        String sql = "SELECT * FROM " + tableSpec.getName() + " WHERE "
                + whichColumn + " LIKE ?";

        // This is a prefix match: "都匀" becomes "都匀%". Any % or _ inside value also acts as a
        // wildcard.
        return queryRows(tableSpec, sql, new String[]{value + "%"});
    }
    
    /**
     * 查询列值等于value的项
     *
     * @param whichColumn column name
     */
    public String[][] queryEquals(TableSpec tableSpec, String whichColumn, String value){
        String sql = "SELECT * FROM " + tableSpec.getName() + " WHERE "
                + whichColumn + " = ?";
       
        // A null value becomes the text "null".
        return queryRows(tableSpec, sql, new String[]{String.valueOf(value)});
    }
    
    public String[][] queryRows(TableSpec tableSpec, String sql){
        return queryRows(tableSpec, sql, null);
    }

    private String[][] queryRows(TableSpec tableSpec, String sql, String[] selectionArgs){
        // Locking on dbHelper serializes queries made through this instance.
        synchronized(dbHelper){
            if (tableSpec == null)
                return null;
            Cursor cursor = database.rawQuery(sql, selectionArgs);
            // No rows gives null, never an empty array, so callers must check for null.
            if (cursor.getCount() <= 0) {
                cursor.close();
                return null;
            }
            // create array for resulting rows given number of Columns
            int[] dimensions = {cursor.getCount(), tableSpec.getColumns().length};
            String[][] results = (String[][]) Array.newInstance(String.class, dimensions);
            int rowIndex = 0;
            while (cursor.moveToNext()) {
                // create entry for single row
                for (int colIndex = 0; colIndex < tableSpec.getColumns().length; colIndex++) {
                    int columnIndex = cursor.getColumnIndex(tableSpec.getColumns()[colIndex]);
                    results[rowIndex][colIndex] = cursor.getString(columnIndex);
                }
                rowIndex++;

            }
            cursor.close();
            return results;
        }
    }

}
