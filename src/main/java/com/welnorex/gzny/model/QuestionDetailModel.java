/*
 * Holds a message, an int status and one ParamBean of ten string fields, with a getter and setter
 * for each and no logic beyond storing values. Unlike the list-based models, param here is a
 * single object, and it stays null until setParam is called.
 */
package com.welnorex.gzny.model;

public class QuestionDetailModel {


    private String message;
    private ParamBean param;
    /**
     * Defaults to 0 if never assigned.
     */
    private int status;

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
     * The field names are in capitals and the accessors keep them, so getTITLE maps to the
     * JavaBeans property TITLE. goodNameAll is the one camel-case field.
     */
    public static class ParamBean {

        private String TITLE;
        private String ADDRESS;
        private String CATEGORY_NAME;
        private String OBSTIME;
        private String CROPTYPE;
        private String CON;
        /**
         * PICS and URL are single strings stored exactly as given, and nothing here splits them or
         * checks their format.
         */
        private String PICS;
        private String URL;
        private String NAME;
        private String goodNameAll;

        public String getGoodNameAll() {
            return goodNameAll;
        }

        public void setGoodNameAll(String goodNameAll) {
            this.goodNameAll = goodNameAll;
        }

        public String getTITLE() {
            return TITLE;
        }

        public void setTITLE(String TITLE) {
            this.TITLE = TITLE;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public String getCATEGORY_NAME() {
            return CATEGORY_NAME;
        }

        public void setCATEGORY_NAME(String CATEGORY_NAME) {
            this.CATEGORY_NAME = CATEGORY_NAME;
        }

        public String getOBSTIME() {
            return OBSTIME;
        }

        public void setOBSTIME(String OBSTIME) {
            this.OBSTIME = OBSTIME;
        }

        public String getCROPTYPE() {
            return CROPTYPE;
        }

        public void setCROPTYPE(String CROPTYPE) {
            this.CROPTYPE = CROPTYPE;
        }

        public String getCON() {
            return CON;
        }

        public void setCON(String CON) {
            this.CON = CON;
        }

        public String getPICS() {
            return PICS;
        }

        public void setPICS(String PICS) {
            this.PICS = PICS;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }
    }
}
