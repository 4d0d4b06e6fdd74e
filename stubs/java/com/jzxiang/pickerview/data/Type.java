package com.jzxiang.pickerview.data;

/**
 * Stand-in for TimePickerDialog's Type (not served): which wheels the dialog shows. ALL: year,
 * month, day, hour and minute; YEAR_MONTH: year and month.
 */
public enum Type {
    ALL, YEAR_MONTH
}
