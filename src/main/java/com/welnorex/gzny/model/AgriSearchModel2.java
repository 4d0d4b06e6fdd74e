/*
 * Holds a precipitation query reply as a status, a message and a list of rows pairing a date with
 * a rainfall value.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 农业气象查询：降水
 */
public class AgriSearchModel2 {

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
         * Rainfall is a String and must be parsed before any arithmetic.
         */
        private String rainFall;

        public String getDate() {
            return date;
        }

        public String getRainFall() {
            return rainFall;
        }
    }
}
