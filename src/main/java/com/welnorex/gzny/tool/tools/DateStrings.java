/*
 * Builds a date string by handing the date arithmetic to AppUtils and formatting the result.
 */
package com.welnorex.gzny.tool.tools;

import com.welnorex.gzny.tool.AppUtils;

import java.text.SimpleDateFormat;

/**
 * 日期字符串
 */
public class DateStrings {

    /** 今天加 days 天，yyyy-MM-dd */
    public static String offsetDate(int days) {
        // A new SimpleDateFormat is made on each call, using the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(AppUtils.addDays(null, days));
    }
}
