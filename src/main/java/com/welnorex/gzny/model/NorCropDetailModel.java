/*
 * Carries a message, an integer status and a single ParamBean of string properties rather than a
 * list of them. All access goes through getter and setter pairs that store and return values
 * unchanged.
 */
package com.welnorex.gzny.model;

public class NorCropDetailModel {



    private String message;
    /**
     * As an int field this defaults to 0 when never set.
     */
    private int status;
    /**
     * A single object rather than a list. It is null until setParam runs, and getParam returns
     * that same instance, so edits made through it change this model.
     */
    private ParamBean param;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A static nested class that can be created without an outer instance. Every field is a
     * String, including LONGITUDE and LATITUDE, so callers needing numbers must parse them.
     */
    public static class ParamBean {


        private String CON;
        private String EFFECT;
        private String LANDAREA;
        private String LONGITUDE;
        private String LATITUDE;
        private String CROPNAME;
        private String PERIODNAME;
        private String SUITNAME;

        public String getSUITNAME() {
            return SUITNAME;
        }

        public void setSUITNAME(String SUITNAME) {
            this.SUITNAME = SUITNAME;
        }

        public String getPERIODNAME() {
            return PERIODNAME;
        }

        public void setPERIODNAME(String PERIODNAME) {
            this.PERIODNAME = PERIODNAME;
        }

        public String getCROPNAME() {
            return CROPNAME;
        }

        public void setCROPNAME(String CROPNAME) {
            this.CROPNAME = CROPNAME;
        }

        public String getCON() {
            return CON;
        }

        public void setCON(String CON) {
            this.CON = CON;
        }

        public String getLONGITUDE() {
            return LONGITUDE;
        }

        public void setLONGITUDE(String LONGITUDE) {
            this.LONGITUDE = LONGITUDE;
        }

        public String getEFFECT() {
            return EFFECT;
        }

        public void setEFFECT(String EFFECT) {
            this.EFFECT = EFFECT;
        }

        public String getLATITUDE() {
            return LATITUDE;
        }

        public void setLATITUDE(String LATITUDE) {
            this.LATITUDE = LATITUDE;
        }

        public String getLANDAREA() {
            return LANDAREA;
        }

        public void setLANDAREA(String LANDAREA) {
            this.LANDAREA = LANDAREA;
        }
    }
}
