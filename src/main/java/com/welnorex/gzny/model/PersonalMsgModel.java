/*
 * Holds one page of personal messages as a read-only tree: a top-level message and status, then
 * param with a total and a list of rows, each row one message's strings. Nothing in these classes
 * sets a field, so any value never filled reads null, or 0 for the ints.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 个人消息列表（分页）
 */
public class PersonalMsgModel {

    private String message;
    private int status;
    private ParamBean param;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        /**
         * total is a separate count from rows, and nothing here checks that the two agree.
         */
        private int total;
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public static class RowsBean {

            private String ID;
            private String TITLE;
            private String CON;
            private String CONTENT;
            private String TYPE;
            private String QUESTION_ID;
            private String ADD_TIME;
            private String OBSTIME;
            /**
             * IS_READ is a String, not a boolean, so a caller must compare its text and allow for
             * null.
             */
            private String IS_READ;

            public String getID() {
                return ID;
            }

            public String getTITLE() {
                return TITLE;
            }

            public String getCON() {
                return CON;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public String getTYPE() {
                return TYPE;
            }

            public String getQUESTION_ID() {
                return QUESTION_ID;
            }

            public String getADD_TIME() {
                return ADD_TIME;
            }

            public String getOBSTIME() {
                return OBSTIME;
            }

            public String getIS_READ() {
                return IS_READ;
            }
        }
    }
}
