/*
 * Models one climate response: a message, an int status and a single ParamBean (not a list)
 * holding a max and min temperature plus three per-station monthly tables for rain, sunshine and
 * temperature. ParamBean nests RainBean, SunBean and TempBean, which share a stationCode,
 * stationName and id header and then hold one String per month from January to December, followed
 * by summary fields. Nothing is computed here: every value, including the monthly figures, is
 * stored and returned as text exactly as set. Readers walk from param to rain, sun or temp and
 * then to the month getter they need, and any step in that chain can be null if that part was
 * never set.
 */
package com.welnorex.gzny.model;

/**
 * 温度
 */
public class ArgWeatherResModel {

    /**
     * message : message
     * param : {"maxTemp":"maxTemp","minTemp":"minTemp","rain":{"stationCode":"stationCode","stationName":"stationName","id":0,"janRain":"janRain","febRain":"febRain","marRain":"marRain","aprRain":"aprRain","mayRain":"mayRain","junRain":"junRain","julRain":"julRain","augRain":"augRain","sepRain":"sepRain","octRain":"octRain","novRain":"novRain","decRain":"decRain","allRain":"allRain","avgRain":"avgRain"},"sun":{"stationCode":"stationCode","stationName":"stationName","id":0,"janSun":"janSun","febSun":"febSun","marSun":"marSun","aprSun":"aprSun","maySun":"maySun","junSun":"junSun","julSun":"julSun","augSun":"augSun","sepSun":"sepSun","octSun":"octSun","novSun":"novSun","decSun":"decSun","allSun":"allSun","avgSun":"avgSun"},"temp":{"stationCode":"stationCode","stationName":"stationName","id":0,"janTemp":"janTemp","febTemp":"febTemp","marTemp":"marTemp","aprTemp":"aprTemp","mayTemp":"mayTemp","junTemp":"junTemp","julTemp":"julTemp","augTemp":"augTemp","sepTemp":"sepTemp","octTemp":"octTemp","novTemp":"novTemp","decTemp":"decTemp","avgTemp":"avgTemp"}}
     * status : 0
     */

    private String message;
    /**
     * This is a single object rather than a list, unlike the param field of the list responses. It
     * is null until setParam is called, so chains such as getParam().getRain() need a null check
     * first.
     */
    private ParamBean param;
    /**
     * An unset status reads as 0, the same value the sample above shows, so a 0 on its own does
     * not prove that a status was received.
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

    public static class ParamBean {
        /**
         * maxTemp : maxTemp
         * minTemp : minTemp
         * rain : {"stationCode":"stationCode","stationName":"stationName","id":0,"janRain":"janRain","febRain":"febRain","marRain":"marRain","aprRain":"aprRain","mayRain":"mayRain","junRain":"junRain","julRain":"julRain","augRain":"augRain","sepRain":"sepRain","octRain":"octRain","novRain":"novRain","decRain":"decRain","allRain":"allRain","avgRain":"avgRain"}
         * sun : {"stationCode":"stationCode","stationName":"stationName","id":0,"janSun":"janSun","febSun":"febSun","marSun":"marSun","aprSun":"aprSun","maySun":"maySun","junSun":"junSun","julSun":"julSun","augSun":"augSun","sepSun":"sepSun","octSun":"octSun","novSun":"novSun","decSun":"decSun","allSun":"allSun","avgSun":"avgSun"}
         * temp : {"stationCode":"stationCode","stationName":"stationName","id":0,"janTemp":"janTemp","febTemp":"febTemp","marTemp":"marTemp","aprTemp":"aprTemp","mayTemp":"mayTemp","junTemp":"junTemp","julTemp":"julTemp","augTemp":"augTemp","sepTemp":"sepTemp","octTemp":"octTemp","novTemp":"novTemp","decTemp":"decTemp","avgTemp":"avgTemp"}
         */

        private String maxTemp;
        /**
         * maxTemp and minTemp sit directly on ParamBean as strings, separate from the monthly
         * temperatures in temp, and nothing here relates them or checks them against each other.
         */
        private String minTemp;
        /**
         * Each of the three nested tables is an independent object that may be null on its own;
         * having rain does not mean sun or temp is present.
         */
        private RainBean rain;
        private SunBean sun;
        private TempBean temp;

        public String getMaxTemp() {
            return maxTemp;
        }

        public void setMaxTemp(String maxTemp) {
            this.maxTemp = maxTemp;
        }

        public String getMinTemp() {
            return minTemp;
        }

        public void setMinTemp(String minTemp) {
            this.minTemp = minTemp;
        }

        /**
         * Returns the nested RainBean itself, so changes made through it are seen by every holder
         * of this ParamBean.
         */
        public RainBean getRain() {
            return rain;
        }

        public void setRain(RainBean rain) {
            this.rain = rain;
        }

        public SunBean getSun() {
            return sun;
        }

        public void setSun(SunBean sun) {
            this.sun = sun;
        }

        public TempBean getTemp() {
            return temp;
        }

        public void setTemp(TempBean temp) {
            this.temp = temp;
        }

        /**
         * One station's rainfall table: a station header, twelve monthly strings, then allRain and
         * avgRain. All values stay as text, so summing or comparing the months means parsing each
         * one, and the caller must handle a null or non-numeric month.
         */
        public static class RainBean {
            /**
             * stationCode : stationCode
             * stationName : stationName
             * id : 0
             * janRain : janRain
             * febRain : febRain
             * marRain : marRain
             * aprRain : aprRain
             * mayRain : mayRain
             * junRain : junRain
             * julRain : julRain
             * augRain : augRain
             * sepRain : sepRain
             * octRain : octRain
             * novRain : novRain
             * decRain : decRain
             * allRain : allRain
             * avgRain : avgRain
             */

            private String stationCode;
            /**
             * stationCode and stationName repeat in all three tables, and nothing here requires
             * the rain, sun and temp tables to name the same station.
             */
            private String stationName;
            /**
             * id is the only int in the table and reads as 0 when never set.
             */
            private int id;
            /**
             * The month fields run from jan to dec in calendar order. There is no indexed
             * accessor, so code that needs a month by number, say 3, has to map it to getMarRain
             * itself.
             */
            private String janRain;
            private String febRain;
            private String marRain;
            private String aprRain;
            private String mayRain;
            private String junRain;
            private String julRain;
            private String augRain;
            private String sepRain;
            private String octRain;
            private String novRain;
            private String decRain;
            /**
             * allRain and avgRain follow the months and are stored as given, not derived from
             * them.
             */
            private String allRain;
            private String avgRain;

            public String getStationCode() {
                return stationCode;
            }

            public void setStationCode(String stationCode) {
                this.stationCode = stationCode;
            }

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returns null, not an empty string, when the month was never set.
             */
            public String getJanRain() {
                return janRain;
            }

            public void setJanRain(String janRain) {
                this.janRain = janRain;
            }

            public String getFebRain() {
                return febRain;
            }

            public void setFebRain(String febRain) {
                this.febRain = febRain;
            }

            public String getMarRain() {
                return marRain;
            }

            public void setMarRain(String marRain) {
                this.marRain = marRain;
            }

            public String getAprRain() {
                return aprRain;
            }

            public void setAprRain(String aprRain) {
                this.aprRain = aprRain;
            }

            public String getMayRain() {
                return mayRain;
            }

            public void setMayRain(String mayRain) {
                this.mayRain = mayRain;
            }

            public String getJunRain() {
                return junRain;
            }

            public void setJunRain(String junRain) {
                this.junRain = junRain;
            }

            public String getJulRain() {
                return julRain;
            }

            public void setJulRain(String julRain) {
                this.julRain = julRain;
            }

            public String getAugRain() {
                return augRain;
            }

            public void setAugRain(String augRain) {
                this.augRain = augRain;
            }

            public String getSepRain() {
                return sepRain;
            }

            public void setSepRain(String sepRain) {
                this.sepRain = sepRain;
            }

            public String getOctRain() {
                return octRain;
            }

            public void setOctRain(String octRain) {
                this.octRain = octRain;
            }

            public String getNovRain() {
                return novRain;
            }

            public void setNovRain(String novRain) {
                this.novRain = novRain;
            }

            public String getDecRain() {
                return decRain;
            }

            public void setDecRain(String decRain) {
                this.decRain = decRain;
            }

            public String getAllRain() {
                return allRain;
            }

            public void setAllRain(String allRain) {
                this.allRain = allRain;
            }

            /**
             * avgRain is set independently, so nothing here keeps it consistent with the twelve
             * month values.
             */
            public String getAvgRain() {
                return avgRain;
            }

            public void setAvgRain(String avgRain) {
                this.avgRain = avgRain;
            }
        }

        /**
         * Sunshine table with the same layout as RainBean: the shared station header, twelve
         * monthly strings from janSun to decSun, then allSun and avgSun. It is a separate class
         * rather than a reuse of RainBean, so a helper written for one table has to be repeated or
         * adapted for the other.
         */
        public static class SunBean {
            /**
             * stationCode : stationCode
             * stationName : stationName
             * id : 0
             * janSun : janSun
             * febSun : febSun
             * marSun : marSun
             * aprSun : aprSun
             * maySun : maySun
             * junSun : junSun
             * julSun : julSun
             * augSun : augSun
             * sepSun : sepSun
             * octSun : octSun
             * novSun : novSun
             * decSun : decSun
             * allSun : allSun
             * avgSun : avgSun
             */

            private String stationCode;
            private String stationName;
            /**
             * Like RainBean.id, this is an int that reads as 0 until set.
             */
            private int id;
            private String janSun;
            private String febSun;
            private String marSun;
            private String aprSun;
            private String maySun;
            private String junSun;
            private String julSun;
            private String augSun;
            private String sepSun;
            private String octSun;
            private String novSun;
            private String decSun;
            /**
             * allSun and avgSun are plain stored text and are not computed from the month fields.
             */
            private String allSun;
            private String avgSun;

            public String getStationCode() {
                return stationCode;
            }

            public void setStationCode(String stationCode) {
                this.stationCode = stationCode;
            }

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Each month getter returns exactly what its setter last stored, or null if it was
             * never set.
             */
            public String getJanSun() {
                return janSun;
            }

            public void setJanSun(String janSun) {
                this.janSun = janSun;
            }

            public String getFebSun() {
                return febSun;
            }

            public void setFebSun(String febSun) {
                this.febSun = febSun;
            }

            public String getMarSun() {
                return marSun;
            }

            public void setMarSun(String marSun) {
                this.marSun = marSun;
            }

            public String getAprSun() {
                return aprSun;
            }

            public void setAprSun(String aprSun) {
                this.aprSun = aprSun;
            }

            public String getMaySun() {
                return maySun;
            }

            public void setMaySun(String maySun) {
                this.maySun = maySun;
            }

            public String getJunSun() {
                return junSun;
            }

            public void setJunSun(String junSun) {
                this.junSun = junSun;
            }

            public String getJulSun() {
                return julSun;
            }

            public void setJulSun(String julSun) {
                this.julSun = julSun;
            }

            public String getAugSun() {
                return augSun;
            }

            public void setAugSun(String augSun) {
                this.augSun = augSun;
            }

            public String getSepSun() {
                return sepSun;
            }

            public void setSepSun(String sepSun) {
                this.sepSun = sepSun;
            }

            public String getOctSun() {
                return octSun;
            }

            public void setOctSun(String octSun) {
                this.octSun = octSun;
            }

            public String getNovSun() {
                return novSun;
            }

            public void setNovSun(String novSun) {
                this.novSun = novSun;
            }

            public String getDecSun() {
                return decSun;
            }

            public void setDecSun(String decSun) {
                this.decSun = decSun;
            }

            public String getAllSun() {
                return allSun;
            }

            public void setAllSun(String allSun) {
                this.allSun = allSun;
            }

            public String getAvgSun() {
                return avgSun;
            }

            public void setAvgSun(String avgSun) {
                this.avgSun = avgSun;
            }
        }

        /**
         * Monthly temperature table laid out like RainBean and SunBean, except that it ends with
         * avgTemp alone and has no all-style field. Code that loops over the three tables as if
         * they were alike must skip that summary for temp.
         */
        public static class TempBean {
            /**
             * stationCode : stationCode
             * stationName : stationName
             * id : 0
             * janTemp : janTemp
             * febTemp : febTemp
             * marTemp : marTemp
             * aprTemp : aprTemp
             * mayTemp : mayTemp
             * junTemp : junTemp
             * julTemp : julTemp
             * augTemp : augTemp
             * sepTemp : sepTemp
             * octTemp : octTemp
             * novTemp : novTemp
             * decTemp : decTemp
             * avgTemp : avgTemp
             */

            private String stationCode;
            private String stationName;
            /**
             * As in the other two tables, id is an int and reads as 0 when unset.
             */
            private int id;
            private String janTemp;
            private String febTemp;
            private String marTemp;
            private String aprTemp;
            private String mayTemp;
            private String junTemp;
            private String julTemp;
            private String augTemp;
            private String sepTemp;
            private String octTemp;
            private String novTemp;
            private String decTemp;
            /**
             * This is the only summary field in this table, and it is not computed from janTemp
             * through decTemp.
             */
            private String avgTemp;

            public String getStationCode() {
                return stationCode;
            }

            public void setStationCode(String stationCode) {
                this.stationCode = stationCode;
            }

            public String getStationName() {
                return stationName;
            }

            public void setStationName(String stationName) {
                this.stationName = stationName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * As in the rain and sun tables, the months are text and may be null, so parse them
             * with a fallback.
             */
            public String getJanTemp() {
                return janTemp;
            }

            public void setJanTemp(String janTemp) {
                this.janTemp = janTemp;
            }

            public String getFebTemp() {
                return febTemp;
            }

            public void setFebTemp(String febTemp) {
                this.febTemp = febTemp;
            }

            public String getMarTemp() {
                return marTemp;
            }

            public void setMarTemp(String marTemp) {
                this.marTemp = marTemp;
            }

            public String getAprTemp() {
                return aprTemp;
            }

            public void setAprTemp(String aprTemp) {
                this.aprTemp = aprTemp;
            }

            public String getMayTemp() {
                return mayTemp;
            }

            public void setMayTemp(String mayTemp) {
                this.mayTemp = mayTemp;
            }

            public String getJunTemp() {
                return junTemp;
            }

            public void setJunTemp(String junTemp) {
                this.junTemp = junTemp;
            }

            public String getJulTemp() {
                return julTemp;
            }

            public void setJulTemp(String julTemp) {
                this.julTemp = julTemp;
            }

            public String getAugTemp() {
                return augTemp;
            }

            public void setAugTemp(String augTemp) {
                this.augTemp = augTemp;
            }

            public String getSepTemp() {
                return sepTemp;
            }

            public void setSepTemp(String sepTemp) {
                this.sepTemp = sepTemp;
            }

            public String getOctTemp() {
                return octTemp;
            }

            public void setOctTemp(String octTemp) {
                this.octTemp = octTemp;
            }

            public String getNovTemp() {
                return novTemp;
            }

            public void setNovTemp(String novTemp) {
                this.novTemp = novTemp;
            }

            public String getDecTemp() {
                return decTemp;
            }

            public void setDecTemp(String decTemp) {
                this.decTemp = decTemp;
            }

            /**
             * Returns avgTemp as stored; no average is worked out from the months here.
             */
            public String getAvgTemp() {
                return avgTemp;
            }

            public void setAvgTemp(String avgTemp) {
                this.avgTemp = avgTemp;
            }
        }
    }
}
