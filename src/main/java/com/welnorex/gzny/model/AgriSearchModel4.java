/*
 * Holds a drought-index query reply: status, message and dated rows that each carry a dryLevel
 * string and two further String values, vIdad and vIdadHis.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 农业气象查询：干旱指数
 */
public class AgriSearchModel4 {

    private String message;
    private int status;
    private List<ParamBean> param;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public List<ParamBean> getParam() {
        return param;
    }

    public static class ParamBean {

        private String date;
        private String dryLevel;
        private String vIdad;
        private String vIdadHis;

        public String getDate() {
            return date;
        }

        public String getDryLevel() {
            return dryLevel;
        }

        /**
         * The getter names keep the lower-case v of the fields, so callers must use getvIdad and
         * getvIdadHis.
         */
        public String getvIdad() {
            return vIdad;
        }

        public String getvIdadHis() {
            return vIdadHis;
        }
    }
}
