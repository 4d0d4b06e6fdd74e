/*
 * Holds one page of expert answers: param pairs a total count with the rows of the current page,
 * and each row carries ID, QUESTION_ID, USER_ID, NAME, CON and further String values such as PICS,
 * INTEGRATE and USER_TYPE.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 专家回答列表（分页）
 */
public class AnswerListModel {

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
         * total counts all answers across pages while rows holds only the page fetched, so
         * comparing the rows loaded so far with total tells whether another page exists.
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
            private String QUESTION_ID;
            private String USER_ID;
            private String NAME;
            private String PICS;
            private String INTEGRATE;
            private String USER_TYPE;
            private String CON;
            /**
             * OBSTIME is a raw String with no parsing here, so any sorting or formatting needs a
             * parse first.
             */
            private String OBSTIME;
            /**
             * Both urls and URL exist; Java field names are case-sensitive, so they are two
             * separate values with their own getters, getUrls and getURL.
             */
            private String urls;
            private String URL;

            public String getID() {
                return ID;
            }

            public String getQUESTION_ID() {
                return QUESTION_ID;
            }

            public String getUSER_ID() {
                return USER_ID;
            }

            public String getNAME() {
                return NAME;
            }

            public String getPICS() {
                return PICS;
            }

            public String getINTEGRATE() {
                return INTEGRATE;
            }

            public String getUSER_TYPE() {
                return USER_TYPE;
            }

            public String getCON() {
                return CON;
            }

            public String getOBSTIME() {
                return OBSTIME;
            }

            public String getUrls() {
                return urls;
            }

            public String getURL() {
                return URL;
            }
        }
    }
}
