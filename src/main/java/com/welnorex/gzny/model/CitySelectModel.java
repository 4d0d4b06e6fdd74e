/*
 * Holds the list of cities and prefectures, each row giving a NAME and a PCD, beside the reply's
 * message and status.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 市州列表
 */
public class CitySelectModel {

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

        private String NAME;
        private String PCD;

        public String getNAME() {
            return NAME;
        }

        public String getPCD() {
            return PCD;
        }
    }
}
