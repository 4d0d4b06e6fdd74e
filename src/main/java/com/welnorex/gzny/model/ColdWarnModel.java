/*
 * Holds cold-wave warnings as a status and a list of rows, each with only a CON String; there is
 * no message field.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 寒潮预警
 */
public class ColdWarnModel {

    private int status;
    private List<ParamBean> param;

    public int getStatus() {
        return status;
    }

    public List<ParamBean> getParam() {
        return param;
    }

    public static class ParamBean {

        private String CON;

        public String getCON() {
            return CON;
        }
    }
}
