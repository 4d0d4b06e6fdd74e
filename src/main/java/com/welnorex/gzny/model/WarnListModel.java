/*
 * Models a two-level grouping: the top-level param list holds ParamBeanX entries, and each entry
 * pairs a date string with its own list of ParamBean records. Message and status sit at the top,
 * with no success check like the one SpaceBaseModel offers. All access goes through getter and
 * setter pairs that store and return references unchanged, so no list is copied or checked for
 * null at either level.
 */
package com.welnorex.gzny.model;

import java.util.List;

public class WarnListModel {


    private String message;
    /**
     * As an int field this is 0 when never set.
     */
    private int status;
    /**
     * Null until setParam runs, and getParam returns this exact list.
     */
    private List<ParamBeanX> param;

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

    public List<ParamBeanX> getParam() {
        return param;
    }

    public void setParam(List<ParamBeanX> param) {
        this.param = param;
    }

    /**
     * Nests a date with its own param list. The name param is used at both levels, so getParam on
     * WarnListModel yields ParamBeanX items while getParam here yields ParamBean items.
     */
    public static class ParamBeanX {

        private String date;
        /**
         * Null until set, so an entry can hold a date with no records.
         */
        private List<ParamBean> param;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<ParamBean> getParam() {
            return param;
        }

        public void setParam(List<ParamBean> param) {
            this.param = param;
        }

        /**
         * Its full name is WarnListModel.ParamBeanX.ParamBean, a type distinct from the ParamBean
         * classes nested in the other models, so an import must name the intended one.
         */
        public static class ParamBean {

            private String PEROIDNAME;
            private String LEVELNAME;
            /**
             * COLORS and COLOR are separate fields with their own accessors, and setting one
             * leaves the other untouched.
             */
            private String COLORS;
            private String DISASTERNAME;
            private String STATIONID;
            /**
             * LONGITUDE and LATITUDE are doubles that default to 0.0 when never set, while the
             * other fields are Strings that stay null.
             */
            private double LONGITUDE;
            private String RECTIME;
            private String DISASTERINDEX;
            private String DISASTEREFFECT;
            private String CROPNAME;
            private String DISASTERTYPE;
            private String COLOR;
            private String STATIONNAME;
            private String ID;
            private double LATITUDE;

            public String getCOLORS() {
                return COLORS;
            }

            public void setCOLORS(String COLORS) {
                this.COLORS = COLORS;
            }

            public String getLEVELNAME() {
                return LEVELNAME;
            }

            public void setLEVELNAME(String LEVELNAME) {
                this.LEVELNAME = LEVELNAME;
            }

            public String getDISASTERNAME() {
                return DISASTERNAME;
            }

            public void setDISASTERNAME(String DISASTERNAME) {
                this.DISASTERNAME = DISASTERNAME;
            }

            public String getSTATIONID() {
                return STATIONID;
            }

            public void setSTATIONID(String STATIONID) {
                this.STATIONID = STATIONID;
            }

            public double getLONGITUDE() {
                return LONGITUDE;
            }

            public void setLONGITUDE(double LONGITUDE) {
                this.LONGITUDE = LONGITUDE;
            }

            public String getRECTIME() {
                return RECTIME;
            }

            public void setRECTIME(String RECTIME) {
                this.RECTIME = RECTIME;
            }

            public String getDISASTERINDEX() {
                return DISASTERINDEX;
            }

            public void setDISASTERINDEX(String DISASTERINDEX) {
                this.DISASTERINDEX = DISASTERINDEX;
            }

            public String getDISASTEREFFECT() {
                return DISASTEREFFECT;
            }

            public void setDISASTEREFFECT(String DISASTEREFFECT) {
                this.DISASTEREFFECT = DISASTEREFFECT;
            }

            public String getCROPNAME() {
                return CROPNAME;
            }

            public void setCROPNAME(String CROPNAME) {
                this.CROPNAME = CROPNAME;
            }

            public String getDISASTERTYPE() {
                return DISASTERTYPE;
            }

            public void setDISASTERTYPE(String DISASTERTYPE) {
                this.DISASTERTYPE = DISASTERTYPE;
            }

            public String getCOLOR() {
                return COLOR;
            }

            public void setCOLOR(String COLOR) {
                this.COLOR = COLOR;
            }

            public String getSTATIONNAME() {
                return STATIONNAME;
            }

            public void setSTATIONNAME(String STATIONNAME) {
                this.STATIONNAME = STATIONNAME;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public double getLATITUDE() {
                return LATITUDE;
            }

            public void setLATITUDE(double LATITUDE) {
                this.LATITUDE = LATITUDE;
            }

            public String getPEROIDNAME() {
                return PEROIDNAME;
            }

            public void setPEROIDNAME(String PEROIDNAME) {
                this.PEROIDNAME = PEROIDNAME;
            }
        }
    }
}
