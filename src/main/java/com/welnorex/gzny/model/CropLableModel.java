/*
 * Holds the crops a user can follow, each row with an ID, a NAME and a SELECTED flag.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 关注作物（SELECTED 为 "true"/"false"）
 */
public class CropLableModel {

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
        /**
         * SELECTED is a String, so test it with "true".equals(...) rather than as a boolean; a
         * null value then counts as unselected.
         */
        private String SELECTED;

        public String getID() {
            return ID;
        }

        public String getNAME() {
            return NAME;
        }

        public String getSELECTED() {
            return SELECTED;
        }
    }
}
