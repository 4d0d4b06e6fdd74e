/*
 * Holds per-station five-day mean temperature for a map: each row gives a station name, the value
 * as a double and the station's coordinates.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 农情分布：近五天平均气温
 */
public class FiveDayAvgTempModel {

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

        private String stationName;
        /**
         * Already a double, so no parsing is needed, but a missing value reads as 0.0, which is
         * also a valid temperature.
         */
        private double dealAvgTem;
        private double latitude;
        private double longitude;

        public String getStationName() {
            return stationName;
        }

        public double getDealAvgTem() {
            return dealAvgTem;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }
}
