/*
 * Parsing and formatting helpers that fall back to a caller's default instead of throwing, plus a
 * log passthrough under the tag MiscUtils.
 */
package com.welnorex.gzny.tool.tools;

import java.text.DecimalFormat;

/**
 * 图表用的小工具（dp 转 px 用 tool.AppUtils.dpToPx）
 */
public class MiscUtils {

    /** 空或不是数字时返回 defValue */
    public static float parseFloatOrDefault(String value, float defValue) {
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return defValue;
        }
    }

    /** 按小数解析再取整，"5.0" 得 5 */
    public static int getInt(String value, int defValue) {
        try {
            // The cast truncates toward zero: "5.9" gives 5 and "-5.9" gives -5.
            return (int) Double.parseDouble(value);
        } catch (Exception e) {
            return defValue;
        }
    }

    public static String formatDecimal(float value, String pattern) {
        // A new DecimalFormat is built on each call; for example 3.14159 with "0.00" gives "3.14".
        return new DecimalFormat(pattern).format(value);
    }

    public static void logObject(Object msg) {
        LogUtils.e("MiscUtils", msg);
    }
}
