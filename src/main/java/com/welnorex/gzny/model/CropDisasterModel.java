/*
 * Holds a status number, a message text and one payload object whose own list carries the records,
 * all as plain mutable fields set and read through getter/setter pairs with no checks. The payload
 * nests two levels: the outer class owns one ParamBean, which owns a year, a month and a List of
 * DatasBean rows. Reaching a row takes getParam().getDatas().get(i), and either link may be null
 * until it is set. Every record value is a String, so callers parse any numbers or dates
 * themselves.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * Nothing is computed here; an instance reflects exactly what was last passed to its setters, and
 * a fresh one has a null message and param and a status of 0.
 */
public class CropDisasterModel {

    private String message;
    private ParamBean param;
    /**
     * Primitive int, so an unset status reads as 0 rather than null; a caller cannot tell "never
     * set" from an explicit 0.
     */
    private int status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored reference itself, so changes made through it to month, year or datas show
     * up in this model too.
     */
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
     * Static nested class, so it can be built on its own with new CropDisasterModel.ParamBean()
     * and attached later through setParam.
     */
    public static class ParamBean {

        /**
         * Year and month are separate Strings with no format or range check, so a month of "13" or
         * an empty month is kept exactly as given.
         */
        private String month;
        private String year;
        private List<DatasBean> datas;

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        /**
         * Hands back the list that was passed to setDatas, not a copy; it is null until set, so
         * guard before iterating or calling size().
         */
        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * Stores the caller's list reference, so later adds or removes on that list change this
         * bean's rows as well.
         */
        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        /**
         * One row of the datas list; each field is an independent nullable String.
         */
        public static class DatasBean {

            /**
             * The dv fields are numbered 1 to 6, as are the dk fields, with one extra gv1 and gk1;
             * nothing here ties a dv field to the dk field with the same number, so keeping them
             * aligned is up to the code that fills them.
             */
            private String dv3;
            private String dv2;
            private String dv5;
            private String gv1;
            private String dv4;
            private String disasterBigType;
            private String dv6;
            /**
             * Latitude and longitude are text, so map or distance code must parse them and handle
             * null or non-numeric values itself.
             */
            private String latitude;
            /**
             * Kept as unparsed text, so comparing two values with String.compareTo orders them by
             * characters, which matches date order only if every value uses one fixed-width
             * format.
             */
            private String vdate;
            private String dk2;
            private String gk1;
            private String dk4;
            /**
             * The id is a String too, so comparing the ids of two rows needs equals(), not ==.
             */
            private String id;
            private String dk3;
            private String dk6;
            private String dk5;
            private String dv1;
            private String longitude;
            private String dk1;
            private String stationName;

            public String getDv3() {
                return dv3;
            }

            public void setDv3(String dv3) {
                this.dv3 = dv3;
            }

            public String getDv2() {
                return dv2;
            }

            public void setDv2(String dv2) {
                this.dv2 = dv2;
            }

            public String getDv5() {
                return dv5;
            }

            public void setDv5(String dv5) {
                this.dv5 = dv5;
            }

            public String getGv1() {
                return gv1;
            }

            public void setGv1(String gv1) {
                this.gv1 = gv1;
            }

            public String getDv4() {
                return dv4;
            }

            public void setDv4(String dv4) {
                this.dv4 = dv4;
            }

            public String getDisasterBigType() {
                return disasterBigType;
            }

            public void setDisasterBigType(String disasterBigType) {
                this.disasterBigType = disasterBigType;
            }

            public String getDv6() {
                return dv6;
            }

            public void setDv6(String dv6) {
                this.dv6 = dv6;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getVdate() {
                return vdate;
            }

            public void setVdate(String vdate) {
                this.vdate = vdate;
            }

            public String getDk2() {
                return dk2;
            }

            public void setDk2(String dk2) {
                this.dk2 = dk2;
            }

            public String getDk1() {
                return dk1;
            }

            public void setDk1(String dk1) {
                this.dk1 = dk1;
            }

            public String getGk1() {
                return gk1;
            }

            public void setGk1(String gk1) {
                this.gk1 = gk1;
            }

            public String getDk4() {
                return dk4;
            }

            public void setDk4(String dk4) {
                this.dk4 = dk4;
            }

            public String getDk3() {
                return dk3;
            }

            public void setDk3(String dk3) {
                this.dk3 = dk3;
            }

            public String getDk6() {
                return dk6;
            }

            public void setDk6(String dk6) {
                this.dk6 = dk6;
            }

            public String getDk5() {
                return dk5;
            }

            public void setDk5(String dk5) {
                this.dk5 = dk5;
            }

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDv1() {
                return dv1;
            }

            public void setDv1(String dv1) {
                this.dv1 = dv1;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }
        }
    }
}
