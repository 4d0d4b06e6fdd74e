/*
 * Holds one page of news rows: a message and status, then param with a total and rows of ID,
 * TITLE, TYPES and ADD_TIME strings. No field is set here, so unset values read null, or 0 for
 * ints.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 天气资讯列表（分页）
 */
public class WeatherInfoModel {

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
         * total is separate from rows, and nothing here checks that they agree.
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String ID;
            private String TITLE;
            private String TYPES;
            /**
             * ADD_TIME is kept as a String, so sorting or reformatting needs the caller to parse
             * it.
             */
            private String ADD_TIME;

            public String getID() {
                return ID;
            }

            public String getTITLE() {
                return TITLE;
            }

            public String getTYPES() {
                return TYPES;
            }

            public String getADD_TIME() {
                return ADD_TIME;
            }
        }
    }
}
