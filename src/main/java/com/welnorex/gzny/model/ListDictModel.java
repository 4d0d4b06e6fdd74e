/*
 * Holds dictionary entries as id and name pairs with the reply's message and status.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 字典列表（037 信息类别）
 */
public class ListDictModel {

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

        /**
         * id is a String key; compare it with equals.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
