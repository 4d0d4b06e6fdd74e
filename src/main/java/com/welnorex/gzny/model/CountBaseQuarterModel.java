/*
 * Holds a response with a message, an int status and a list of ParamBean rows, each holding six
 * int counters: ANSWER_Q1 to ANSWER_Q3 and QUESTION_Q1 to QUESTION_Q3. The values are stored and
 * returned unchanged, and the comment above gives no sample of the param array.
 */
package com.welnorex.gzny.model;

import java.util.List;

public class CountBaseQuarterModel {


    /**
     * message : message
     * status : 0
     */

    private String message;
    private int status;
    /**
     * Null until setParam is called; the stored list is handed out directly.
     */
    private List<ParamBean> param;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ParamBean> getParam() {
        return param;
    }

    public void setParam(List<ParamBean> param) {
        this.param = param;
    }

    public static class ParamBean {
        /**
         * All six counters are primitive ints, so a value that was never set reads as 0 rather
         * than null.
         */
        private int ANSWER_Q1;
        private int ANSWER_Q2;
        private int ANSWER_Q3;
        private int QUESTION_Q1;
        private int QUESTION_Q2;
        private int QUESTION_Q3;


        public int getANSWER_Q1() {
            return ANSWER_Q1;
        }

        public void setANSWER_Q1(int ANSWER_Q1) {
            this.ANSWER_Q1 = ANSWER_Q1;
        }

        /**
         * The accessors run Q1, Q3, Q2 in each group. The order has no effect, since each one
         * reads or writes only its own field.
         */
        public int getANSWER_Q3() {
            return ANSWER_Q3;
        }

        public void setANSWER_Q3(int ANSWER_Q3) {
            this.ANSWER_Q3 = ANSWER_Q3;
        }

        public int getANSWER_Q2() {
            return ANSWER_Q2;
        }

        public void setANSWER_Q2(int ANSWER_Q2) {
            this.ANSWER_Q2 = ANSWER_Q2;
        }

        public int getQUESTION_Q1() {
            return QUESTION_Q1;
        }

        public void setQUESTION_Q1(int QUESTION_Q1) {
            this.QUESTION_Q1 = QUESTION_Q1;
        }

        public int getQUESTION_Q3() {
            return QUESTION_Q3;
        }

        public void setQUESTION_Q3(int QUESTION_Q3) {
            this.QUESTION_Q3 = QUESTION_Q3;
        }

        public int getQUESTION_Q2() {
            return QUESTION_Q2;
        }

        public void setQUESTION_Q2(int QUESTION_Q2) {
            this.QUESTION_Q2 = QUESTION_Q2;
        }
    }
}
