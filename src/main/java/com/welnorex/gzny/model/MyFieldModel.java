/*
 * Holds a message, an integer status and a list of ParamBean records, each a set of string
 * properties exposed through plain getter and setter pairs. Nothing here validates or converts
 * values: callers set fields and read them back unchanged.
 */
package com.welnorex.gzny.model;

import java.util.List;

public class MyFieldModel {


    private String message;
    /**
     * This is a primitive int, so an instance whose status is never set reports 0.
     */
    private int status;
    /**
     * Stays null until setParam is called, and getParam hands back this same list reference, so
     * changes made to the returned list change the model.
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

    /**
     * A static nested type, so records are created without a MyFieldModel instance. Every property
     * is a String with no parsing and no default beyond null.
     */
    public static class ParamBean {


        private String AREA;
        private String CROP;
        private String SUITABLE;
        private String NUM;
        private String PERIOD;
        private String FOCUS;
        private String ADDR;
        private String COM_CROP_ID;
        private String CROPID;
        private String PROJECTNAME;

        /**
         * The SUITABLEID accessors come before the field declaration, which Java permits because a
         * field's position in the class does not limit which methods may use it.
         */
        public String getSUITABLEID() {
            return SUITABLEID;
        }

        public void setSUITABLEID(String SUITABLEID) {
            this.SUITABLEID = SUITABLEID;
        }

        private String SUITABLEID;

        public String getCOM_CROP_ID() {
            return COM_CROP_ID;
        }

        public void setCOM_CROP_ID(String COM_CROP_ID) {
            this.COM_CROP_ID = COM_CROP_ID;
        }

        public String getCROPID() {
            return CROPID;
        }

        public void setCROPID(String CROPID) {
            this.CROPID = CROPID;
        }

        public String getAREA() {
            return AREA;
        }

        public void setAREA(String AREA) {
            this.AREA = AREA;
        }

        public String getSUITABLE() {
            return SUITABLE;
        }

        public void setSUITABLE(String SUITABLE) {
            this.SUITABLE = SUITABLE;
        }

        public String getNUM() {
            return NUM;
        }

        public void setNUM(String NUM) {
            this.NUM = NUM;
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

        public String getADDR() {
            return ADDR;
        }

        public void setADDR(String ADDR) {
            this.ADDR = ADDR;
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
