/*
 * Holds a status number, a message text and one ParamBean carrying twenty String fields for a
 * single account, including a TOKEN value, all set and read through getter/setter pairs with no
 * checks or derived values. Param is a single object, not a list, so account data is reached as
 * getParam().getNAME() and the like once param is non-null.
 */
package com.welnorex.gzny.model;

public class LoginModel {

    private String message;
    /**
     * Null until setParam is called; a status or message can be present with no account data, so
     * check it before dereferencing.
     */
    private ParamBean param;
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
     * Static nested class, so it can be created and filled without a LoginModel, then attached
     * with setParam.
     */
    public static class ParamBean {

        private String INTEGRATE;
        private String LEVEL_PCD;
        private String EMAIL;
        /**
         * BIRTH_DAY is kept as unparsed text, so any age or date logic must parse it and handle
         * null or malformed values.
         */
        private String BIRTH_DAY;
        private String NAME;
        private String DISTRICT;
        private String CITY;
        private String USER_TYPE;
        private String ADDRESS;
        /**
         * USERNAME and NAME are two distinct fields; nothing copies one into the other.
         */
        private String USERNAME;
        /**
         * PROVINCE, CITY and DISTRICT are separate Strings with no check that they agree with each
         * other or with ADDRESS.
         */
        private String PROVINCE;
        private String ID;
        private String LABELS;
        /**
         * The token lives in a plain mutable field; it keeps its value until setTOKEN replaces it
         * or the object becomes unreachable, and nothing here clears it.
         */
        private String TOKEN;
        private String SEX;
        private String TELNUMBER;
        private String SPECIALITY;
        private String PICS;
        /**
         * USER_LEVEL and USER_LEVEL_NAME are set independently, so storing a new level value does
         * not update its name.
         */
        private String USER_LEVEL;
        private String USER_LEVEL_NAME;

        public String getINTEGRATE() {
            return INTEGRATE;
        }

        public void setINTEGRATE(String INTEGRATE) {
            this.INTEGRATE = INTEGRATE;
        }

        public String getLEVEL_PCD() {
            return LEVEL_PCD;
        }

        public void setLEVEL_PCD(String LEVEL_PCD) {
            this.LEVEL_PCD = LEVEL_PCD;
        }

        public String getUSER_LEVEL() {
            return USER_LEVEL;
        }

        public void setUSER_LEVEL(String USER_LEVEL) {
            this.USER_LEVEL = USER_LEVEL;
        }

        public String getUSER_LEVEL_NAME() {
            return USER_LEVEL_NAME;
        }

        public void setUSER_LEVEL_NAME(String USER_LEVEL_NAME) {
            this.USER_LEVEL_NAME = USER_LEVEL_NAME;
        }

        public String getTELNUMBER() {
            return TELNUMBER;
        }

        public void setTELNUMBER(String TELNUMBER) {
            this.TELNUMBER = TELNUMBER;
        }

        public String getSPECIALITY() {
            return SPECIALITY;
        }

        public void setSPECIALITY(String SPECIALITY) {
            this.SPECIALITY = SPECIALITY;
        }

        public String getSEX() {
            return SEX;
        }

        public void setSEX(String SEX) {
            this.SEX = SEX;
        }

        public String getPICS() {
            return PICS;
        }

        public void setPICS(String PICS) {
            this.PICS = PICS;
        }

        public String getEMAIL() {
            return EMAIL;
        }

        public void setEMAIL(String EMAIL) {
            this.EMAIL = EMAIL;
        }

        public String getBIRTH_DAY() {
            return BIRTH_DAY;
        }

        public void setBIRTH_DAY(String BIRTH_DAY) {
            this.BIRTH_DAY = BIRTH_DAY;
        }

        public String getNAME() {
            return NAME;
        }

        public void setNAME(String NAME) {
            this.NAME = NAME;
        }

        public String getDISTRICT() {
            return DISTRICT;
        }

        public void setDISTRICT(String DISTRICT) {
            this.DISTRICT = DISTRICT;
        }

        public String getCITY() {
            return CITY;
        }

        public void setCITY(String CITY) {
            this.CITY = CITY;
        }

        public String getUSER_TYPE() {
            return USER_TYPE;
        }

        public void setUSER_TYPE(String USER_TYPE) {
            this.USER_TYPE = USER_TYPE;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getPROVINCE() {
            return PROVINCE;
        }

        public void setPROVINCE(String PROVINCE) {
            this.PROVINCE = PROVINCE;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getLABELS() {
            return LABELS;
        }

        public void setLABELS(String LABELS) {
            this.LABELS = LABELS;
        }

        public String getTOKEN() {
            return TOKEN;
        }

        public void setTOKEN(String TOKEN) {
            this.TOKEN = TOKEN;
        }
    }
}
