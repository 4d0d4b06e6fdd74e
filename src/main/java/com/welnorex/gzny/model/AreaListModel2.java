/*
 * Has the same message, status and param-list shape as AreaListModel, but each row carries crop
 * fields (CROP_ID, CROP_NAME) alongside PCD, NAME, STATIONID and the NUM and FOCUS ints, and has
 * no temperature or WEATHERNUM fields. Every member is a plain stored value with a getter and
 * setter and no validation.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 关注天气地址列表
 */
public class AreaListModel2 {

    private String message;
    private int status;
    /**
     * Null until set. The getter hands back the stored list itself, so changes made through it
     * affect this object.
     */
    private List<ParamBean> param;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ParamBean> getParam() {
        return param;
    }

    public void setParam(List<ParamBean> param) {
        this.param = param;
    }

    public static class ParamBean {
        /**
         * CROP_ID is a String, unlike the int NUM and FOCUS below, which read as 0 when never set.
         */
        private String CROP_ID;
        private String PCD;
        private String CROP_NAME;
        private String NAME;
        private String STATIONID;
        private int NUM;
        private int FOCUS;

        public String getCROP_ID() {
            return CROP_ID;
        }

        public void setCROP_ID(String CROP_ID) {
            this.CROP_ID = CROP_ID;
        }

        public String getPCD() {
            return PCD;
        }

        public void setPCD(String PCD) {
            this.PCD = PCD;
        }

        public String getCROP_NAME() {
            return CROP_NAME;
        }

        public void setCROP_NAME(String CROP_NAME) {
            this.CROP_NAME = CROP_NAME;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getSTATIONID() {
            return STATIONID;
        }

        public void setSTATIONID(String STATIONID) {
            this.STATIONID = STATIONID;
        }

        public int getNUM() {
            return NUM;
        }

        public void setNUM(int NUM) {
            this.NUM = NUM;
        }

        public int getFOCUS() {
            return FOCUS;
        }

        public void setFOCUS(int FOCUS) {
            this.FOCUS = FOCUS;
        }
    }
}
