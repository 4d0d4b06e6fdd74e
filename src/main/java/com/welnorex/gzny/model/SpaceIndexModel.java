/*
 * Extends SpaceBaseModel with a public list of ParamBean records that each carry STATION_ID and
 * STATION_NAME. Status, message and isSuccess come from the base class.
 */
package com.welnorex.gzny.model;

import java.util.List;

public class SpaceIndexModel extends SpaceBaseModel {

    public List<ParamBean> param;

    public static class ParamBean {
        public String STATION_ID;
        public String STATION_NAME;
        /**
         * LATITUDE and LONGITUDE are doubles that default to 0.0. Every aggregate field below is
         * an unparsed String, with SUM, MAX, MIN and AVG variants for each suffix.
         */
        public double LATITUDE;
        public double LONGITUDE;
        public String SUM_V_AWD;
        public String MAX_V_AWD;
        public String MIN_V_AWD;
        public String AVG_V_AWD;
        public String SUM_V_ACRD;
        public String MAX_V_ACRD;
        public String MIN_V_ACRD;
        public String AVG_V_ACRD;
        public String SUM_V_RSD;
        public String MAX_V_RSD;
        public String MIN_V_RSD;
        public String AVG_V_RSD;
        public String SUM_V_FrostL;
        public String MAX_V_FrostL;
        public String MIN_V_FrostL;
        public String AVG_V_FrostL;
        public String SUM_V_LSCD;
        public String MAX_V_LSCD;
        public String MIN_V_LSCD;
        public String AVG_V_LSCD;
        public String SUM_V_FreezeD;
        public String MAX_V_FreezeD;
        public String MIN_V_FreezeD;
        public String AVG_V_FreezeD;
    }
}
