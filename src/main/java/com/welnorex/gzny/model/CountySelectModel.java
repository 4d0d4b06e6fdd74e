/*
 * Models an administrative-area response: a message, an int status and a list of ParamBean
 * entries. Each entry pairs one ListProvinceBean with a list of ListDistrictsBean entries, so a
 * reader iterates param, takes each province header and then walks its districts. Both nested
 * beans carry TYPE, PCD, PID and NAME as strings, and districts add STATION_ID and an int FOCUS.
 * Nothing is validated or converted.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 行政区域
 */
public class CountySelectModel {

    /**
     * message : message
     * status : 0
     * param : [{"ListProvince":{"TYPE":"TYPE","PCD":"PCD","PID":"PID","NAME":"NAME"},"listDistricts":[{"TYPE":"TYPE","PCD":"PCD","PID":"PID","STATION_ID":"STATION_ID","NAME":"NAME","FOCUS":0}]}]
     */

    private String message;
    private int status;
    /**
     * Null until set, and returned as the same list reference.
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
         * ListProvince : {"TYPE":"TYPE","PCD":"PCD","PID":"PID","NAME":"NAME"}
         * listDistricts : [{"TYPE":"TYPE","PCD":"PCD","PID":"PID","STATION_ID":"STATION_ID","NAME":"NAME","FOCUS":0}]
         */

        private ListProvinceBean ListProvince;
        /**
         * This list may be null or empty independently of ListProvince, so a province entry can
         * come with no districts to show.
         */
        private List<ListDistrictsBean> listDistricts;

        public ListProvinceBean getListProvince() {
            return ListProvince;
        }

        public void setListProvince(ListProvinceBean ListProvince) {
            this.ListProvince = ListProvince;
        }

        public List<ListDistrictsBean> getListDistricts() {
            return listDistricts;
        }

        public void setListDistricts(List<ListDistrictsBean> listDistricts) {
            this.listDistricts = listDistricts;
        }

        /**
         * Holds only the four shared string fields; unlike ListDistrictsBean, it has no STATION_ID
         * or FOCUS.
         */
        public static class ListProvinceBean {
            /**
             * TYPE : TYPE
             * PCD : PCD
             * PID : PID
             * NAME : NAME
             */

            private String TYPE;
            private String PCD;
            private String PID;
            private String NAME;

            public String getTYPE() {
                return TYPE;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }

            public String getPCD() {
                return PCD;
            }

            public void setPCD(String PCD) {
                this.PCD = PCD;
            }

            public String getPID() {
                return PID;
            }

            public void setPID(String PID) {
                this.PID = PID;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }
        }

        /**
         * District row with the same four strings as the province header plus STATION_ID and
         * FOCUS. Within this model, the only link from a district to its province is that both sit
         * in the same ParamBean.
         */
        public static class ListDistrictsBean {
            /**
             * TYPE : TYPE
             * PCD : PCD
             * PID : PID
             * STATION_ID : STATION_ID
             * NAME : NAME
             * FOCUS : 0
             */

            private String TYPE;
            private String PCD;
            private String PID;
            private String STATION_ID;
            private String NAME;
            /**
             * FOCUS is an int here and reads as 0 when never set.
             */
            private int FOCUS;

            public String getTYPE() {
                return TYPE;
            }

            public void setTYPE(String TYPE) {
                this.TYPE = TYPE;
            }

            public String getPCD() {
                return PCD;
            }

            public void setPCD(String PCD) {
                this.PCD = PCD;
            }

            public String getPID() {
                return PID;
            }

            public void setPID(String PID) {
                this.PID = PID;
            }

            public String getSTATION_ID() {
                return STATION_ID;
            }

            public void setSTATION_ID(String STATION_ID) {
                this.STATION_ID = STATION_ID;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }

            public int getFOCUS() {
                return FOCUS;
            }

            public void setFOCUS(int FOCUS) {
                this.FOCUS = FOCUS;
            }
        }
    }
}
