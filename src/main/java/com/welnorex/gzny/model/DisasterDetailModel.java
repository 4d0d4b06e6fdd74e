/*
 * Holds one disaster's detail: a disasterInfo String and a dayWeatherList grouping five parallel
 * lists of daily values for rainfall, sunlight, average temperature, maximum temperature and
 * nintemp.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 灾害详情：说明和逐日气象（五个列表等长）
 */
public class DisasterDetailModel {

    private int status;
    private ParamBean param;

    public int getStatus() {
        return status;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private String disasterInfo;
        /**
         * Callers reach the lists through getParam().getDayWeatherList(), which is null if the
         * reply left it out.
         */
        private DayWeatherListBean dayWeatherList;

        public String getDisasterInfo() {
            return disasterInfo;
        }

        public DayWeatherListBean getDayWeatherList() {
            return dayWeatherList;
        }

        public static class DayWeatherListBean {

            /**
             * Being parallel, element i of every list belongs to the same day, so a chart can loop
             * one index over all five; a shorter list would throw IndexOutOfBoundsException at
             * that index.
             */
            private List<RainfallListBean> rainfallList;
            private List<SunlightListBean> sunlightList;
            private List<AvgtempListBean> avgtempList;
            private List<MaxtempListBean> maxtempList;
            private List<NintempListBean> nintempList;

            public List<RainfallListBean> getRainfallList() {
                return rainfallList;
            }

            public List<SunlightListBean> getSunlightList() {
                return sunlightList;
            }

            public List<AvgtempListBean> getAvgtempList() {
                return avgtempList;
            }

            public List<MaxtempListBean> getMaxtempList() {
                return maxtempList;
            }

            public List<NintempListBean> getNintempList() {
                return nintempList;
            }

            /**
             * The five element classes have the same shape, a single String val, yet are distinct
             * types, so a list of one kind cannot be passed where another is expected.
             */
            public static class RainfallListBean {

                /**
                 * val is a String and must be parsed; a null or empty entry needs handling before
                 * plotting.
                 */
                private String val;

                public String getVal() {
                    return val;
                }
            }

            public static class SunlightListBean {

                private String val;

                public String getVal() {
                    return val;
                }
            }

            public static class AvgtempListBean {

                private String val;

                public String getVal() {
                    return val;
                }
            }

            public static class MaxtempListBean {

                private String val;

                public String getVal() {
                    return val;
                }
            }

            public static class NintempListBean {

                private String val;

                public String getVal() {
                    return val;
                }
            }
        }
    }
}
