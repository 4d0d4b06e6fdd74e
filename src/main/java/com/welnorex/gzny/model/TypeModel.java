/*
 * Holds a status, a message and a list of per-category entries, each with a NAME string and two
 * int counts.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 问答统计：各类别问题数
 */
public class TypeModel {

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

        private String NAME;
        private int NUM;
        /**
         * TOTLE is kept apart from NUM, and nothing here relates the two. Unset counts read 0.
         */
        private int TOTLE;

        public String getNAME() {
            return NAME;
        }

        public int getNUM() {
            return NUM;
        }

        public int getTOTLE() {
            return TOTLE;
        }
    }
}
