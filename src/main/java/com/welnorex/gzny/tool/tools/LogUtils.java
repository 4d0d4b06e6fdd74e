/*
 * Writes error-level log lines only while the public DEBUG switch is on; String.valueOf lets a
 * null message print as "null".
 */
package com.welnorex.gzny.tool.tools;

import android.util.Log;

/**
 * 日志工具：DEBUG 为 true 时输出（MyApplication 启动时打开）
 */
public class LogUtils {

    public static boolean DEBUG = false;

    public static void e(String tag, Object msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
