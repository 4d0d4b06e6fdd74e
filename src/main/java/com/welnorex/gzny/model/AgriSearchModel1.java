/*
 * Holds a temperature query reply: message, status and a list of dated rows, each giving average,
 * maximum and minimum temperature.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 农业气象查询：温度
 */
public class AgriSearchModel1 {

    private String message;
    private int status;
    private List<ParamBean> param;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public List<ParamBean> getParam() {
        return param;
    }

    public static class ParamBean {

        private String date;
        /**
         * All three temperatures are Strings, so a caller that charts them must parse each value
         * and cope with a null or non-numeric one.
         */
        private String avgTemp;
        private String maxTemp;
        private String minTemp;

        public String getDate() {
            return date;
        }

        public String getAvgTemp() {
            return avgTemp;
        }

        public String getMaxTemp() {
            return maxTemp;
        }

        public String getMinTemp() {
            return minTemp;
        }
    }
}
