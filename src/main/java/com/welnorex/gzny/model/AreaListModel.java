/*
 * Holds a response with a message, an int status and a list of ParamBean rows, one row per entry
 * of the param array in the sample below. The outer object and each row are plain mutable holders:
 * every getter returns the stored field and every setter overwrites it, with no checks or
 * conversion, so what status and each row's values mean is settled by the code that fills and
 * reads them.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 关注天气地址列表
 */
public class AreaListModel {

    /**
     * message : message
     * status : 0
     * param : [{"PCD":"PCD","MAXTEMP":"MAXTEMP","MINTEMP":"MINTEMP","STATIONID":"STATIONID","NUM":0,"FOCUS":0,"WEATHERNUM":0}]
     */

    private String message;
    private int status;
    /**
     * The same list reference is stored and returned, not a copy. It stays null until setParam is
     * called, so readers must check it before iterating.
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
         * PCD : PCD
         * MAXTEMP : MAXTEMP
         * MINTEMP : MINTEMP
         * STATIONID : STATIONID
         * NUM : 0
         * FOCUS : 0
         * WEATHERNUM : 0
         */

        private String PCD;
        /**
         * The two temperature values are kept as strings exactly as given, so callers must parse
         * them and handle null or non-numeric text.
         */
        private String MAXTEMP;
        private String MINTEMP;
        private String STATIONID;
        /**
         * These three int fields read as 0 until set, so a 0 cannot be told apart from a value
         * that was never supplied.
         */
        private int NUM;
        private int FOCUS;
        private int WEATHERNUM;
        /**
         * NAME has no key in the sample above but is read and written in the same way as the other
         * fields.
         */
        private String NAME;

        public String getPCD() {
            return PCD;
        }

        public void setPCD(String PCD) {
            this.PCD = PCD;
        }

        public String getMAXTEMP() {
            return MAXTEMP;
        }

        public void setMAXTEMP(String MAXTEMP) {
            this.MAXTEMP = MAXTEMP;
        }

        public String getMINTEMP() {
            return MINTEMP;
        }

        public void setMINTEMP(String MINTEMP) {
            this.MINTEMP = MINTEMP;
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

        public int getWEATHERNUM() {
            return WEATHERNUM;
        }

        public void setWEATHERNUM(int WEATHERNUM) {
            this.WEATHERNUM = WEATHERNUM;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }
    }
}
