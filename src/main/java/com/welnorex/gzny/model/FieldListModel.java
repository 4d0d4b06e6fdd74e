/*
 * Holds a status number, a message text and a List of ParamBean entries, each made of nine plain
 * Strings with getter/setter pairs and no logic. The list is stored and returned by reference, so
 * whoever fills it shares it with every reader of this object.
 */
package com.welnorex.gzny.model;

import java.util.List;

public class FieldListModel {

    private String message;
    private int status;
    /**
     * Defaults to null, so a missing list and an empty list are different states that callers must
     * handle separately.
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
         * All nine values are Strings, including NUM and CROPAREA, so totals or area sums need
         * parsing by the caller, which must cope with null or non-numeric text.
         */
        private String SUITABLEID;
        /**
         * COM_CROP_ID and CROPID are independent fields; setting one leaves the other unchanged.
         */
        private String COM_CROP_ID;
        private String NUM;
        private String CROPPERIOD;
        private String CROPNAME;
        private String SUITABLEVALUE;
        private String CROPID;
        private String CROPAREA;
        private String ADDRESS;

        public String getSUITABLEID() {
            return SUITABLEID;
        }

        public void setSUITABLEID(String SUITABLEID) {
            this.SUITABLEID = SUITABLEID;
        }

        public String getCOM_CROP_ID() {
            return COM_CROP_ID;
        }

        public void setCOM_CROP_ID(String COM_CROP_ID) {
            this.COM_CROP_ID = COM_CROP_ID;
        }

        public String getNUM() {
            return NUM;
        }

        public void setNUM(String NUM) {
            this.NUM = NUM;
        }

        public String getCROPPERIOD() {
            return CROPPERIOD;
        }

        public void setCROPPERIOD(String CROPPERIOD) {
            this.CROPPERIOD = CROPPERIOD;
        }

        public String getCROPNAME() {
            return CROPNAME;
        }

        public void setCROPNAME(String CROPNAME) {
            this.CROPNAME = CROPNAME;
        }

        public String getSUITABLEVALUE() {
            return SUITABLEVALUE;
        }

        public void setSUITABLEVALUE(String SUITABLEVALUE) {
            this.SUITABLEVALUE = SUITABLEVALUE;
        }

        public String getCROPID() {
            return CROPID;
        }

        public void setCROPID(String CROPID) {
            this.CROPID = CROPID;
        }

        public String getCROPAREA() {
            return CROPAREA;
        }

        public void setCROPAREA(String CROPAREA) {
            this.CROPAREA = CROPAREA;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }
    }
}
