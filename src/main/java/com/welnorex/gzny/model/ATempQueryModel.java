/*
 * Carries an accumulated-temperature reply as a status code and one param object, with no setters,
 * so the values can only be read.
 */
package com.welnorex.gzny.model;

/**
 * 积温查询（querySum 读 tempSum，queryTime 读 time，time 为旬序号，0 表示未达到）
 */
public class ATempQueryModel {

    private int status;
    private ParamBean param;

    public int getStatus() {
        return status;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private String tempSum;
        /**
         * Being an int, a missing time also reads as 0.
         */
        private int time;

        public String getTempSum() {
            return tempSum;
        }

        public int getTime() {
            return time;
        }
    }
}
