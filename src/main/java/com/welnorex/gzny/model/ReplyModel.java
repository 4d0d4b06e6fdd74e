/*
 * Reads back a statistics reply whose param is a list of entries, each holding two int counts,
 * REPLY and NOREPLY. An unset count reads 0, so a missing count and a real zero look the same.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 问答统计：已回复和未回复数
 */
public class ReplyModel {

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

        private int REPLY;
        private int NOREPLY;

        public int getREPLY() {
            return REPLY;
        }

        public int getNOREPLY() {
            return NOREPLY;
        }
    }
}
