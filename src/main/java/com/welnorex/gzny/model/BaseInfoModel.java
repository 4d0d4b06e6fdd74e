/*
 * Holds question-and-answer statistics as a list of rows, each with four integer counts for
 * questions and answers.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 问答统计：基本信息
 */
public class BaseInfoModel {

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
         * Counts are int, so a count missing from the reply reads as 0 and cannot be told apart
         * from a real zero.
         */
        private int TOQUESTIONNUM;
        private int TOANSWERNUM;
        private int QUESTIONNUM;
        private int ANSWERNUM;

        public int getTOQUESTIONNUM() {
            return TOQUESTIONNUM;
        }

        public int getTOANSWERNUM() {
            return TOANSWERNUM;
        }

        public int getQUESTIONNUM() {
            return QUESTIONNUM;
        }

        public int getANSWERNUM() {
            return ANSWERNUM;
        }
    }
}
