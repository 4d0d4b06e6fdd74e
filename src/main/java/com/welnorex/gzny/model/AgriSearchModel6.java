/*
 * Holds a message, an int status and a list of ParamBean rows. Each row pairs a record date, rn,
 * crop name and crop period with a current and a His suitable value, all stored as strings. The
 * plain accessors neither check nor convert any value.
 */
package com.welnorex.gzny.model;

import java.util.List;

public class AgriSearchModel6 {


    private String message;
    /**
     * Reads 0 when never set.
     */
    private int status;
    /**
     * Null until setParam is called, and getParam returns the stored reference, not a copy.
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
     * Every field, recDate and suitableValue included, is a String, so any date parsing or numeric
     * comparison is left to the caller.
     */
    public static class ParamBean {

        private String recDate;
        private String rn;
        private String suitableValue;
        private String cropName;
        private String cropPeriod;
        private String suitableValueHis;

        public String getSuitableValueHis() {
            return suitableValueHis;
        }

        public void setSuitableValueHis(String suitableValueHis) {
            this.suitableValueHis = suitableValueHis;
        }

        public String getRecDate() {
            return recDate;
        }

        public void setRecDate(String recDate) {
            this.recDate = recDate;
        }

        public String getCropPeriod() {
            return cropPeriod;
        }

        public void setCropPeriod(String cropPeriod) {
            this.cropPeriod = cropPeriod;
        }

        public String getRn() {
            return rn;
        }

        public void setRn(String rn) {
            this.rn = rn;
        }

        public String getSuitableValue() {
            return suitableValue;
        }

        public void setSuitableValue(String suitableValue) {
            this.suitableValue = suitableValue;
        }

        public String getCropName() {
            return cropName;
        }

        public void setCropName(String cropName) {
            this.cropName = cropName;
        }
    }
}
