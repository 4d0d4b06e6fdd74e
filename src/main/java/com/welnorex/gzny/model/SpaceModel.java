/*
 * Adds to SpaceBaseModel a public list of ParamBean station records, each with double coordinates
 * and string statistics.
 */
package com.welnorex.gzny.model;

import java.util.List;

public class SpaceModel extends SpaceBaseModel{




    public List<ParamBean> param;

    public static class ParamBean {
        /**
         * LATITUDE and LONGITUDE are doubles and read 0.0 when never set, while the string fields
         * read null.
         */
        public double LATITUDE;
        public String STATION_ID;
        public String MIN_LEVELING;
        public String SUM;
        public String MAX_LEVELING;
        public String AVG_HIS;
        public double LONGITUDE;
        public String SUM_ALL;
        public String AVG_LEVELING;
        public String SUM_HIS;
        public String MAX_HIS;
        public String STATION_NAME;
        public String MIN_HIS;
        public String MAX;
        public String AVG;
        public String MIN;
        public String SUM_LEVELING;


    }
}
