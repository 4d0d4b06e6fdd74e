/*
 * Holds a status number, a message text and a List of ParamBean entries, each a set of seven
 * Strings read and written through plain getter/setter pairs with no validation. Unlike the
 * disaster model, param here is the list itself, so entries are reached directly as
 * getParam().get(i).
 */
package com.welnorex.gzny.model;

import java.util.List;

public class CropsMonitorModel {

    private String message;
    private int status;
    /**
     * Null until setParam runs; the list reference passed in is kept as is, not copied.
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
         * CROP and CROPID, like SUITABLE and SUITABLEID, are separate Strings that nothing here
         * keeps consistent with each other; setting one leaves its partner unchanged.
         */
        private String CROP;
        private String CROPID;
        private String SUITABLE;
        private String PERIOD;
        private String FOCUS;
        private String PROJECTNAME;
        private String SUITABLEID;

        public String getSUITABLEID() {
            return SUITABLEID;
        }

        public void setSUITABLEID(String SUITABLEID) {
            this.SUITABLEID = SUITABLEID;
        }

        public String getCROPID() {
            return CROPID;
        }

        public void setCROPID(String CROPID) {
            this.CROPID = CROPID;
        }

        public String getSUITABLE() {
            return SUITABLE;
        }

        public void setSUITABLE(String SUITABLE) {
            this.SUITABLE = SUITABLE;
        }

        public String getPERIOD() {
            return PERIOD;
        }

        public void setPERIOD(String PERIOD) {
            this.PERIOD = PERIOD;
        }

        public String getFOCUS() {
            return FOCUS;
        }

        public void setFOCUS(String FOCUS) {
            this.FOCUS = FOCUS;
        }

        public String getPROJECTNAME() {
            return PROJECTNAME;
        }

        public void setPROJECTNAME(String PROJECTNAME) {
            this.PROJECTNAME = PROJECTNAME;
        }

        public String getCROP() {
            return CROP;
        }

        public void setCROP(String CROP) {
            this.CROP = CROP;
        }
    }
}
