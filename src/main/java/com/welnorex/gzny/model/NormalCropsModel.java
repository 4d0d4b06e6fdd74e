/*
 * Holds the frequently used crops as rows of ID and NAME, in the same shape as CropListModel, with
 * message and status.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 常用作物
 */
public class NormalCropsModel {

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

        private String ID;
        private String NAME;

        public String getID() {
            return ID;
        }

        public String getNAME() {
            return NAME;
        }
    }
}
