/*
 * Holds a status and a list of daily forecast entries, each with a week, a date, minimum and
 * maximum temperatures and a weather code.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 七天预报
 */
public class SevenDaysModel {

    private int status;
    private List<ParamBean> param;

    public int getStatus() {
        return status;
    }

    public List<ParamBean> getParam() {
        return param;
    }

    public static class ParamBean {

        private String WEEK;
        private String DATETIME;
        /**
         * The temperatures and the weather code are Strings, so any numeric use needs parsing by
         * the caller, and null must be expected for an unset value.
         */
        private String MINTEMP;
        private String MAXTEMP;
        private String WEATHERCODE;

        public String getWEEK() {
            return WEEK;
        }

        public String getDATETIME() {
            return DATETIME;
        }

        public String getMINTEMP() {
            return MINTEMP;
        }

        public String getMAXTEMP() {
            return MAXTEMP;
        }

        public String getWEATHERCODE() {
            return WEATHERCODE;
        }
    }
}
