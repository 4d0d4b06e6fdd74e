/*
 * Holds a status and one param object; the four current readings are Strings, and lowTemp is a
 * list of text and value pairs.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 首页实况：气温、湿度、土壤湿度、干旱和低温指数
 */
public class MainWeatherModel2 {

    private int status;
    private ParamBean param;

    public int getStatus() {
        return status;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        /**
         * All four readings are Strings, so display code can show them directly but must parse
         * them for any comparison; a missing one is null.
         */
        private String temp;
        private String rh;
        private String soilRh;
        private String dry;
        private List<LowTempBean> lowTemp;

        public String getTemp() {
            return temp;
        }

        public String getRh() {
            return rh;
        }

        public String getSoilRh() {
            return soilRh;
        }

        public String getDry() {
            return dry;
        }

        public List<LowTempBean> getLowTemp() {
            return lowTemp;
        }

        /**
         * Unlike the rest of this reply, LowTempBean has setters, so code can build or change
         * entries after the reply is read.
         */
        public static class LowTempBean {

            private String text;
            private String value;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
