/*
 * Reads and writes strings, booleans and floats in a single private SharedPreferences file, with
 * each getter returning a fixed default when the key is absent.
 */
package com.welnorex.gzny.tool.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取（账号信息、登录状态等），所有键在同一个文件里
 */
public class SpUtils {

    private static final String FILE_NAME = "gzny_data";

    private static SharedPreferences prefs(Context context) {
        // Every call fetches the same file by name, so a value written through one Context of the
        // app is read back through any other.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following get already sees the value.
        prefs(context).edit().putString(key, value).apply();
    }

    /** 没有时返回 "" */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static float getFloat2(Context context, String key) {
        // The default is 0f; a key stored under another type makes getFloat throw
        // ClassCastException.
        return prefs(context).getFloat(key, 0f);
    }
}
