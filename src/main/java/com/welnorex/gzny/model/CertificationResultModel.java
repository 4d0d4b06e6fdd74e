/*
 * Holds one page of certification results: a total plus rows giving the crop name, obj, approval
 * time and ctyApprovePath of each item.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 认证结果列表（分页）
 */
public class CertificationResultModel {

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
         * total is the full count and rows only the current page, so the loaded rows reaching
         * total marks the last page.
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

            private String id;
            private String cropName;
            private String obj;
            private String approveTime;
            /**
             * ctyApprovePath is a plain String that the class neither builds nor checks, so a
             * caller must handle null or empty.
             */
            private String ctyApprovePath;

            public String getId() {
                return id;
            }

            public String getCropName() {
                return cropName;
            }

            public String getObj() {
                return obj;
            }

            public String getApproveTime() {
                return approveTime;
            }

            public String getCtyApprovePath() {
                return ctyApprovePath;
            }
        }
    }
}
