/*
 * Runs SELECTs on clover.db through CloverDbHelper and returns rows as String arrays shaped by a
 * TableInfo. queryByPrefix and queryByValue build the SQL text and pass it to query, which reads
 * only the columns the TableInfo lists.
 */
package com.welnorex.gzny.tool.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Description:查询类
 *
 */

public class TableQuery {
    private CloverDbHelper dbHelper;
    private SQLiteDatabase database;
    private Context mContext;

    public TableQuery(Context context)
    {
        mContext = context;
        dbHelper = new CloverDbHelper(context);
        database = dbHelper.getReadableDatabase();
    }

    /**
     * Example: prefix O'Ne gives WHERE col LIKE 'O''Ne%'. A % or _ inside the prefix still acts as
     * a LIKE wildcard, and indexName goes into the text unchanged.
     */
    public String[][] queryByPrefix(TableInfo info, String indexName, String prefix)
    {
        String sql = "SELECT * FROM "
                + info.getName()
                + " WHERE "
                + indexName
                + " LIKE '"
                + escapeValue(prefix) + "%' ";
        return query(info, sql);
    }

    public String[][] queryByValue(TableInfo info, String indexName, String value)
    {
        String sql = "SELECT * FROM "
                + info.getName()
                + " WHERE "
                + indexName
                + " = '"
                + escapeValue(value) + "'";
        return query(info, sql);
    }

    // 转义单引号，避免拼接的值改变SQL语句
    private static String escapeValue(String value)
    {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns null, not an empty array, when info is null or no row matches. Otherwise it returns
     * rows by listed columns: 2 rows and 3 listed columns give String[2][3]. Locking on dbHelper
     * runs calls on this instance one at a time.
     */
    public String[][] query(TableInfo info, String sql)
    {
        String[][] arr = null;

        synchronized (dbHelper)
        {
            if (null == info)
            {
                return arr;
            }
            Cursor cursor = database.rawQuery(sql, null);
            int count = cursor.getCount();
            if (count <= 0)
            {
                cursor.close();
                return arr;
            }
            arr = new String[cursor.getCount()][info.getColumns().length];
            for (int index = 0; cursor.moveToNext(); index++)
            {
                for (int i = 0; i < info.getColumns().length; i++)
                {
                    arr[index][i] = cursor.getString(cursor.getColumnIndex(info.getColumns()[i]));
                }
            }
            cursor.close();
        }
        return arr;
    }
}
