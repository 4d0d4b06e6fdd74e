/*
 * Holds a message, an int status and a ParamBean made of an int total and a list of RowsBean
 * entries, each mostly strings plus an int NUM and a boolean goodStatus. All three levels
 * implement Serializable, so a whole instance, rows included, can go through Java serialization.
 * The accessors only store and return values.
 */
package com.welnorex.gzny.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping fields therefore makes older serialized copies unreadable.
 */
public class QuestionModel implements Serializable {



    private String message;
    private int status;
    private ParamBean param;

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

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    /**
     * Because the nested classes are static, a serialized ParamBean carries no hidden reference to
     * an enclosing QuestionModel.
     */
    public static class ParamBean implements Serializable {

        /**
         * Set on its own and never computed from rows, so it may differ from rows.size(). For
         * example, total 100 with rows holding 10 entries is a state these setters allow.
         */
        private int total;
        /**
         * Serialization writes the list object actually stored, so it must itself be serializable,
         * as ArrayList is. A non-serializable list makes writing fail with
         * NotSerializableException.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public static class RowsBean implements Serializable {

            private String ADDRESS;
            private String INTEGRATE;
            private String CATEGORY_NAME;
            private String CROPTYPE;
            private String urls;
            private String CON;
            private String ID;
            /**
             * Primitive, so it reads 0 rather than null when never set.
             */
            private int NUM;
            private String PICS;
            private String NAME;
            /**
             * Kept as a String, and nothing here links it to goodStatus or NUM.
             */
            private String goodNum;
            /**
             * Defaults to false, and its getter takes the JavaBeans boolean form isGoodStatus.
             */
            private boolean goodStatus;
            private String goodNameAll;
            private String OBSTIME;
            public String getOBSTIME() {
                return OBSTIME;
            }

            public void setOBSTIME(String OBSTIME) {
                this.OBSTIME = OBSTIME;
            }
            public String getGoodNameAll() {
                return goodNameAll;
            }

            public void setGoodNameAll(String goodNameAll) {
                this.goodNameAll = goodNameAll;
            }

            public boolean isGoodStatus() {
                return goodStatus;
            }

            public void setGoodStatus(boolean goodStatus) {
                this.goodStatus = goodStatus;
            }

            public String getGoodNum() {
                return goodNum;
            }

            public void setGoodNum(String goodNum) {
                this.goodNum = goodNum;
            }

            public String getADDRESS() {
                return ADDRESS;
            }

            public void setADDRESS(String ADDRESS) {
                this.ADDRESS = ADDRESS;
            }

            public String getINTEGRATE() {
                return INTEGRATE;
            }

            public void setINTEGRATE(String INTEGRATE) {
                this.INTEGRATE = INTEGRATE;
            }

            public String getCATEGORY_NAME() {
                return CATEGORY_NAME;
            }

            public void setCATEGORY_NAME(String CATEGORY_NAME) {
                this.CATEGORY_NAME = CATEGORY_NAME;
            }

            public String getCROPTYPE() {
                return CROPTYPE;
            }

            public void setCROPTYPE(String CROPTYPE) {
                this.CROPTYPE = CROPTYPE;
            }

            public String getUrls() {
                return urls;
            }

            public void setUrls(String urls) {
                this.urls = urls;
            }

            public String getCON() {
                return CON;
            }

            public void setCON(String CON) {
                this.CON = CON;
            }


            public int getNUM() {
                return NUM;
            }

            public void setNUM(int NUM) {
                this.NUM = NUM;
            }

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getPICS() {
                return PICS;
            }

            public void setPICS(String PICS) {
                this.PICS = PICS;
            }

            public String getNAME() {
                return NAME;
            }

            public void setNAME(String NAME) {
                this.NAME = NAME;
            }
        }
    }
}
