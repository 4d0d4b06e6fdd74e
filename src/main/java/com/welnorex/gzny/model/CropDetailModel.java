/*
 * Holds a crop planting recommendation response: a message, an int status and a list of ParamBean
 * rows. Each row is a flat record of ten string fields covering the district, coordinates, area,
 * suitability, project, crop id and name, period and FOCUS. Values are kept exactly as given, and
 * nothing is parsed or checked.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 种植区域推荐详情
 */
public class CropDetailModel {

    /**
     * message : message
     * status : 0
     * param : [{"DISTRICTNAME":"DISTRICTNAME","LONGITUDE":"LONGITUDE","LATITUDE":"LATITUDE","AREA":"AREA","SUITABLE":"SUITABLE","PROJECTNAME":"PROJECTNAME","CROP_ID":"CROP_ID","CROP":"CROP","PERIOD":"PERIOD","FOCUS":"FOCUS"}]
     */

    private String message;
    private int status;
    /**
     * Null until set and handed out as the stored reference, so callers share one list.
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
         * DISTRICTNAME : DISTRICTNAME
         * LONGITUDE : LONGITUDE
         * LATITUDE : LATITUDE
         * AREA : AREA
         * SUITABLE : SUITABLE
         * PROJECTNAME : PROJECTNAME
         * CROP_ID : CROP_ID
         * CROP : CROP
         * PERIOD : PERIOD
         * FOCUS : FOCUS
         */

        private String DISTRICTNAME;
        /**
         * LONGITUDE and LATITUDE are strings, so map or distance code must parse them first and
         * handle null or malformed text itself.
         */
        private String LONGITUDE;
        private String LATITUDE;
        private String AREA;
        /**
         * AREA and SUITABLE are also text, so any numeric or ranking use needs parsing by the
         * caller.
         */
        private String SUITABLE;
        private String PROJECTNAME;
        private String CROP_ID;
        private String CROP;
        private String PERIOD;
        /**
         * FOCUS is a String in this model, whereas the FOCUS fields in the area and county models
         * are ints. A check here compares text, for example "1".equals(getFOCUS()) rather than ==
         * 1.
         */
        private String FOCUS;

        public String getDISTRICTNAME() {
            return DISTRICTNAME;
        }

        public void setDISTRICTNAME(String DISTRICTNAME) {
            this.DISTRICTNAME = DISTRICTNAME;
        }

        public String getLONGITUDE() {
            return LONGITUDE;
        }

        public void setLONGITUDE(String LONGITUDE) {
            this.LONGITUDE = LONGITUDE;
        }

        public String getLATITUDE() {
            return LATITUDE;
        }

        public void setLATITUDE(String LATITUDE) {
            this.LATITUDE = LATITUDE;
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

        public String getPROJECTNAME() {
            return PROJECTNAME;
        }

        public void setPROJECTNAME(String PROJECTNAME) {
            this.PROJECTNAME = PROJECTNAME;
        }

        public String getCROP_ID() {
            return CROP_ID;
        }

        public void setCROP_ID(String CROP_ID) {
            this.CROP_ID = CROP_ID;
        }

        public String getCROP() {
            return CROP;
        }

        public void setCROP(String CROP) {
            this.CROP = CROP;
        }

        public String getPERIOD() {
            return PERIOD;
        }

        public void setPERIOD(String PERIOD) {
            this.PERIOD = PERIOD;
        }

        /**
         * Returns null when FOCUS was never set, unlike the int FOCUS fields elsewhere, which
         * default to 0.
         */
        public String getFOCUS() {
            return FOCUS;
        }

        public void setFOCUS(String FOCUS) {
            this.FOCUS = FOCUS;
        }
    }
}
