/*
 * Holds crop tags in the same shape as CropLableModel, but with lower-case id, name and selected
 * fields and getters.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 作物标签（selected 为 "true"/"false"）
 */
public class CropListModel2 {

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

        private String id;
        private String name;
        /**
         * A String flag; "true".equals(getSelected()) reads it and treats null as false.
         */
        private String selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSelected() {
            return selected;
        }
    }
}
