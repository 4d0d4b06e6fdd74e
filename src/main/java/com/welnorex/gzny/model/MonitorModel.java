/*
 * Holds a status number, a message text and a List of ParamBean records, each a flat set of
 * forty-one Strings with a getter/setter pair per field and no computation. Each record carries an
 * ID, a STATION_ID, a date and a time, then values named for sunlight, rainfall, wind, temperature
 * and air humidity, and soil-humidity values as AVG, MAX and MIN, both unsuffixed and for eight
 * numeric suffixes from 10 to 100. Since values are text and nothing is derived, any averaging,
 * charting or unit handling happens in the code that reads these objects.
 */
package com.welnorex.gzny.model;

import java.util.List;

public class MonitorModel {

    /**
     * Set independently of status; the class does not require a message for any status value.
     */
    private String message;
    /**
     * Primitive int defaulting to 0, so an instance that was never filled reports status 0.
     */
    private int status;
    /**
     * Null until set; getParam returns this exact list, so sorting or filtering it in place
     * changes what every other holder of this model sees.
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

    /**
     * No null guard; callers iterating the result must check for null first.
     */
    public List<ParamBean> getParam() {
        return param;
    }

    public void setParam(List<ParamBean> param) {
        this.param = param;
    }

    /**
     * Static nested class, so records can be built standalone, filled field by field, and put into
     * a list passed to setParam.
     */
    public static class ParamBean {

        /**
         * ID and STATION_ID are separate Strings, and nothing here enforces that either is unique
         * within a list.
         */
        private String ID;
        private String STATION_ID;
        /**
         * Date and time come as two separate Strings with no parsing; combining them into one
         * timestamp is left to the reader, and either may be null on its own.
         */
        private String REC_DATE;
        private String REC_TIME;
        /**
         * Sunlight and rainfall are unparsed text, so "0", "" and null are three different values
         * for a caller that sums them.
         */
        private String SUNLIGHT;
        private String RAINFALL;
        /**
         * Wind has only average and maximum fields, while temperature and air humidity also have a
         * minimum.
         */
        private String AVG_WIND;
        private String MAX_WIND;
        /**
         * The names say average, maximum and minimum, but the values are stored exactly as set;
         * nothing checks that MIN_TEMP is at most AVG_TEMP or that AVG_TEMP is at most MAX_TEMP.
         */
        private String AVG_TEMP;
        private String MAX_TEMP;
        private String MIN_TEMP;
        private String AVG_AIR_HUMIDITY;
        private String MAX_AIR_HUMIDITY;
        private String MIN_AIR_HUMIDITY;
        /**
         * The three unsuffixed soil values stand apart from the suffixed ones below; none is
         * computed from the others, so an AVG_SOIL_HUMIDITY of "30" can sit beside suffixed
         * averages of "10" and "20".
         */
        private String AVG_SOIL_HUMIDITY;
        private String MAX_SOIL_HUMIDITY;
        private String MIN_SOIL_HUMIDITY;
        /**
         * The suffixes are 100, 80, 60, 50, 40, 30, 20 and 10, eight in all with no 70 or 90
         * field, and the same eight repeat in the MAX and MIN groups; code that loops over
         * suffixes must use this exact set.
         */
        private String AVG_SOIL_HUMIDITY_100;
        private String AVG_SOIL_HUMIDITY_80;
        private String AVG_SOIL_HUMIDITY_60;
        private String AVG_SOIL_HUMIDITY_50;
        private String AVG_SOIL_HUMIDITY_40;
        private String AVG_SOIL_HUMIDITY_30;
        private String AVG_SOIL_HUMIDITY_20;
        private String AVG_SOIL_HUMIDITY_10;
        /**
         * Same eight suffixes as the AVG group; a record may fill some suffixes and leave others
         * null.
         */
        private String MAX_SOIL_HUMIDITY_100;
        private String MAX_SOIL_HUMIDITY_80;
        private String MAX_SOIL_HUMIDITY_60;
        private String MAX_SOIL_HUMIDITY_50;
        private String MAX_SOIL_HUMIDITY_40;
        private String MAX_SOIL_HUMIDITY_30;
        private String MAX_SOIL_HUMIDITY_20;
        private String MAX_SOIL_HUMIDITY_10;
        /**
         * Third copy of the suffix set; with AVG and MAX this gives twenty-four suffixed soil
         * fields plus the three unsuffixed ones.
         */
        private String MIN_SOIL_HUMIDITY_100;
        private String MIN_SOIL_HUMIDITY_80;
        private String MIN_SOIL_HUMIDITY_60;
        private String MIN_SOIL_HUMIDITY_50;
        private String MIN_SOIL_HUMIDITY_40;
        private String MIN_SOIL_HUMIDITY_30;
        private String MIN_SOIL_HUMIDITY_20;
        private String MIN_SOIL_HUMIDITY_10;

        /**
         * Accessors are not in declaration order, so find a field's pair by name rather than by
         * position when adding or changing one.
         */
        public String getMIN_SOIL_HUMIDITY_50() {
            return MIN_SOIL_HUMIDITY_50;
        }

        public void setMIN_SOIL_HUMIDITY_50(String MIN_SOIL_HUMIDITY_50) {
            this.MIN_SOIL_HUMIDITY_50 = MIN_SOIL_HUMIDITY_50;
        }

        /**
         * Returns the date text as stored; an unset date reads as null, not an empty string.
         */
        public String getREC_DATE() {
            return REC_DATE;
        }

        public void setREC_DATE(String REC_DATE) {
            this.REC_DATE = REC_DATE;
        }

        public String getMIN_SOIL_HUMIDITY_30() {
            return MIN_SOIL_HUMIDITY_30;
        }

        public void setMIN_SOIL_HUMIDITY_30(String MIN_SOIL_HUMIDITY_30) {
            this.MIN_SOIL_HUMIDITY_30 = MIN_SOIL_HUMIDITY_30;
        }

        public String getMIN_SOIL_HUMIDITY_10() {
            return MIN_SOIL_HUMIDITY_10;
        }

        public void setMIN_SOIL_HUMIDITY_10(String MIN_SOIL_HUMIDITY_10) {
            this.MIN_SOIL_HUMIDITY_10 = MIN_SOIL_HUMIDITY_10;
        }

        /**
         * Temperature text is returned as is; a caller converting it with Double.parseDouble gets
         * a NumberFormatException on non-numeric text and a NullPointerException on null.
         */
        public String getAVG_TEMP() {
            return AVG_TEMP;
        }

        public void setAVG_TEMP(String AVG_TEMP) {
            this.AVG_TEMP = AVG_TEMP;
        }

        /**
         * Returns the value for suffix 100 only; no accessor takes a suffix as a parameter, so
         * picking a suffix at run time needs a switch or a map built by the caller.
         */
        public String getAVG_SOIL_HUMIDITY_100() {
            return AVG_SOIL_HUMIDITY_100;
        }

        public void setAVG_SOIL_HUMIDITY_100(String AVG_SOIL_HUMIDITY_100) {
            this.AVG_SOIL_HUMIDITY_100 = AVG_SOIL_HUMIDITY_100;
        }

        public String getAVG_SOIL_HUMIDITY_20() {
            return AVG_SOIL_HUMIDITY_20;
        }

        public void setAVG_SOIL_HUMIDITY_20(String AVG_SOIL_HUMIDITY_20) {
            this.AVG_SOIL_HUMIDITY_20 = AVG_SOIL_HUMIDITY_20;
        }

        public String getMAX_SOIL_HUMIDITY_20() {
            return MAX_SOIL_HUMIDITY_20;
        }

        public void setMAX_SOIL_HUMIDITY_20(String MAX_SOIL_HUMIDITY_20) {
            this.MAX_SOIL_HUMIDITY_20 = MAX_SOIL_HUMIDITY_20;
        }

        public String getAVG_SOIL_HUMIDITY_40() {
            return AVG_SOIL_HUMIDITY_40;
        }

        public void setAVG_SOIL_HUMIDITY_40(String AVG_SOIL_HUMIDITY_40) {
            this.AVG_SOIL_HUMIDITY_40 = AVG_SOIL_HUMIDITY_40;
        }

        public String getMAX_TEMP() {
            return MAX_TEMP;
        }

        public void setMAX_TEMP(String MAX_TEMP) {
            this.MAX_TEMP = MAX_TEMP;
        }

        /**
         * No unit is stored alongside any value, so any conversion must be agreed outside this
         * class.
         */
        public String getSUNLIGHT() {
            return SUNLIGHT;
        }

        public void setSUNLIGHT(String SUNLIGHT) {
            this.SUNLIGHT = SUNLIGHT;
        }

        public String getAVG_SOIL_HUMIDITY_60() {
            return AVG_SOIL_HUMIDITY_60;
        }

        public void setAVG_SOIL_HUMIDITY_60(String AVG_SOIL_HUMIDITY_60) {
            this.AVG_SOIL_HUMIDITY_60 = AVG_SOIL_HUMIDITY_60;
        }

        public String getMAX_SOIL_HUMIDITY_60() {
            return MAX_SOIL_HUMIDITY_60;
        }

        public void setMAX_SOIL_HUMIDITY_60(String MAX_SOIL_HUMIDITY_60) {
            this.MAX_SOIL_HUMIDITY_60 = MAX_SOIL_HUMIDITY_60;
        }

        public String getMAX_SOIL_HUMIDITY_40() {
            return MAX_SOIL_HUMIDITY_40;
        }

        public void setMAX_SOIL_HUMIDITY_40(String MAX_SOIL_HUMIDITY_40) {
            this.MAX_SOIL_HUMIDITY_40 = MAX_SOIL_HUMIDITY_40;
        }

        public String getAVG_SOIL_HUMIDITY_80() {
            return AVG_SOIL_HUMIDITY_80;
        }

        public void setAVG_SOIL_HUMIDITY_80(String AVG_SOIL_HUMIDITY_80) {
            this.AVG_SOIL_HUMIDITY_80 = AVG_SOIL_HUMIDITY_80;
        }

        /**
         * REC_TIME is independent of REC_DATE; setting one never touches the other.
         */
        public String getREC_TIME() {
            return REC_TIME;
        }

        public void setREC_TIME(String REC_TIME) {
            this.REC_TIME = REC_TIME;
        }

        /**
         * Unsuffixed maximum, distinct from MAX_SOIL_HUMIDITY_10 through MAX_SOIL_HUMIDITY_100.
         */
        public String getMAX_SOIL_HUMIDITY() {
            return MAX_SOIL_HUMIDITY;
        }

        public void setMAX_SOIL_HUMIDITY(String MAX_SOIL_HUMIDITY) {
            this.MAX_SOIL_HUMIDITY = MAX_SOIL_HUMIDITY;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMIN_TEMP() {
            return MIN_TEMP;
        }

        public void setMIN_TEMP(String MIN_TEMP) {
            this.MIN_TEMP = MIN_TEMP;
        }

        public String getRAINFALL() {
            return RAINFALL;
        }

        public void setRAINFALL(String RAINFALL) {
            this.RAINFALL = RAINFALL;
        }

        public String getMAX_WIND() {
            return MAX_WIND;
        }

        public void setMAX_WIND(String MAX_WIND) {
            this.MAX_WIND = MAX_WIND;
        }

        public String getMIN_SOIL_HUMIDITY_40() {
            return MIN_SOIL_HUMIDITY_40;
        }

        public void setMIN_SOIL_HUMIDITY_40(String MIN_SOIL_HUMIDITY_40) {
            this.MIN_SOIL_HUMIDITY_40 = MIN_SOIL_HUMIDITY_40;
        }

        public String getMIN_SOIL_HUMIDITY_20() {
            return MIN_SOIL_HUMIDITY_20;
        }

        public void setMIN_SOIL_HUMIDITY_20(String MIN_SOIL_HUMIDITY_20) {
            this.MIN_SOIL_HUMIDITY_20 = MIN_SOIL_HUMIDITY_20;
        }

        public String getMIN_AIR_HUMIDITY() {
            return MIN_AIR_HUMIDITY;
        }

        public void setMIN_AIR_HUMIDITY(String MIN_AIR_HUMIDITY) {
            this.MIN_AIR_HUMIDITY = MIN_AIR_HUMIDITY;
        }

        public String getMIN_SOIL_HUMIDITY_80() {
            return MIN_SOIL_HUMIDITY_80;
        }

        public void setMIN_SOIL_HUMIDITY_80(String MIN_SOIL_HUMIDITY_80) {
            this.MIN_SOIL_HUMIDITY_80 = MIN_SOIL_HUMIDITY_80;
        }

        public String getMIN_SOIL_HUMIDITY_60() {
            return MIN_SOIL_HUMIDITY_60;
        }

        public void setMIN_SOIL_HUMIDITY_60(String MIN_SOIL_HUMIDITY_60) {
            this.MIN_SOIL_HUMIDITY_60 = MIN_SOIL_HUMIDITY_60;
        }

        public String getMAX_SOIL_HUMIDITY_100() {
            return MAX_SOIL_HUMIDITY_100;
        }

        public void setMAX_SOIL_HUMIDITY_100(String MAX_SOIL_HUMIDITY_100) {
            this.MAX_SOIL_HUMIDITY_100 = MAX_SOIL_HUMIDITY_100;
        }

        public String getMAX_SOIL_HUMIDITY_80() {
            return MAX_SOIL_HUMIDITY_80;
        }

        public void setMAX_SOIL_HUMIDITY_80(String MAX_SOIL_HUMIDITY_80) {
            this.MAX_SOIL_HUMIDITY_80 = MAX_SOIL_HUMIDITY_80;
        }

        public String getMIN_SOIL_HUMIDITY_100() {
            return MIN_SOIL_HUMIDITY_100;
        }

        public void setMIN_SOIL_HUMIDITY_100(String MIN_SOIL_HUMIDITY_100) {
            this.MIN_SOIL_HUMIDITY_100 = MIN_SOIL_HUMIDITY_100;
        }

        /**
         * Records with different STATION_ID values can share one list, so grouping by station is
         * left to the caller.
         */
        public String getSTATION_ID() {
            return STATION_ID;
        }

        public void setSTATION_ID(String STATION_ID) {
            this.STATION_ID = STATION_ID;
        }

        public String getMAX_SOIL_HUMIDITY_30() {
            return MAX_SOIL_HUMIDITY_30;
        }

        public void setMAX_SOIL_HUMIDITY_30(String MAX_SOIL_HUMIDITY_30) {
            this.MAX_SOIL_HUMIDITY_30 = MAX_SOIL_HUMIDITY_30;
        }

        public String getAVG_SOIL_HUMIDITY_30() {
            return AVG_SOIL_HUMIDITY_30;
        }

        public void setAVG_SOIL_HUMIDITY_30(String AVG_SOIL_HUMIDITY_30) {
            this.AVG_SOIL_HUMIDITY_30 = AVG_SOIL_HUMIDITY_30;
        }

        public String getMAX_SOIL_HUMIDITY_10() {
            return MAX_SOIL_HUMIDITY_10;
        }

        public void setMAX_SOIL_HUMIDITY_10(String MAX_SOIL_HUMIDITY_10) {
            this.MAX_SOIL_HUMIDITY_10 = MAX_SOIL_HUMIDITY_10;
        }

        public String getAVG_SOIL_HUMIDITY_50() {
            return AVG_SOIL_HUMIDITY_50;
        }

        public void setAVG_SOIL_HUMIDITY_50(String AVG_SOIL_HUMIDITY_50) {
            this.AVG_SOIL_HUMIDITY_50 = AVG_SOIL_HUMIDITY_50;
        }

        public String getMAX_SOIL_HUMIDITY_50() {
            return MAX_SOIL_HUMIDITY_50;
        }

        public void setMAX_SOIL_HUMIDITY_50(String MAX_SOIL_HUMIDITY_50) {
            this.MAX_SOIL_HUMIDITY_50 = MAX_SOIL_HUMIDITY_50;
        }

        /**
         * Unsuffixed average; AVG_SOIL_HUMIDITY_10 and the other suffixed averages have their own
         * accessors.
         */
        public String getAVG_SOIL_HUMIDITY() {
            return AVG_SOIL_HUMIDITY;
        }

        public void setAVG_SOIL_HUMIDITY(String AVG_SOIL_HUMIDITY) {
            this.AVG_SOIL_HUMIDITY = AVG_SOIL_HUMIDITY;
        }

        public String getMIN_SOIL_HUMIDITY() {
            return MIN_SOIL_HUMIDITY;
        }

        public void setMIN_SOIL_HUMIDITY(String MIN_SOIL_HUMIDITY) {
            this.MIN_SOIL_HUMIDITY = MIN_SOIL_HUMIDITY;
        }

        public String getAVG_WIND() {
            return AVG_WIND;
        }

        public void setAVG_WIND(String AVG_WIND) {
            this.AVG_WIND = AVG_WIND;
        }

        public String getAVG_AIR_HUMIDITY() {
            return AVG_AIR_HUMIDITY;
        }

        public void setAVG_AIR_HUMIDITY(String AVG_AIR_HUMIDITY) {
            this.AVG_AIR_HUMIDITY = AVG_AIR_HUMIDITY;
        }

        public String getMAX_AIR_HUMIDITY() {
            return MAX_AIR_HUMIDITY;
        }

        public void setMAX_AIR_HUMIDITY(String MAX_AIR_HUMIDITY) {
            this.MAX_AIR_HUMIDITY = MAX_AIR_HUMIDITY;
        }

        public String getAVG_SOIL_HUMIDITY_10() {
            return AVG_SOIL_HUMIDITY_10;
        }

        /**
         * Last of the forty-one setters; like the rest it accepts null and any text.
         */
        public void setAVG_SOIL_HUMIDITY_10(String AVG_SOIL_HUMIDITY_10) {
            this.AVG_SOIL_HUMIDITY_10 = AVG_SOIL_HUMIDITY_10;
        }
    }
}
