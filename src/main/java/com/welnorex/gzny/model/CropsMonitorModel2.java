/*
 * Holds crop-planting points for a distribution map: param wraps a dataList whose rows give a
 * station, a crop name, total land area, user count and coordinates.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 农情分布：作物种植
 */
public class CropsMonitorModel2 {

    private String message;
    private int status;
    private ParamBean param;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        /**
         * The rows sit one level below param, so callers read getParam().getDataList() and must
         * check both for null.
         */
        private List<DataListBean> dataList;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public static class DataListBean {

            private String stationName;
            private String name;
            /**
             * Area and user count are Strings to be parsed, while latitude and longitude are
             * doubles that read 0.0 when absent.
             */
            private String totalLandArea;
            private String countUser;
            private double latitude;
            private double longitude;

            public String getStationName() {
                return stationName;
            }

            public String getName() {
                return name;
            }

            public String getTotalLandArea() {
                return totalLandArea;
            }

            public String getCountUser() {
                return countUser;
            }

            public double getLatitude() {
                return latitude;
            }

            public double getLongitude() {
                return longitude;
            }
        }
    }
}
