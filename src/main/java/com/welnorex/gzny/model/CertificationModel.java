/*
 * Holds one page of certification applications: param gives the total count and the rows of the
 * page, each row describing an application for a crop with its place, phone, status, time,
 * pictures and remark.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 认证申请列表（分页）
 */
public class CertificationModel {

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
         * total covers every application and rows only the fetched page, so rows.size() can be
         * smaller than total.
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
            private String cropId;
            private String cropName;
            private String obj;
            private String address;
            /**
             * Longitude and latitude are Strings here, unlike the double coordinates in the
             * distribution models, so a map caller has to parse them and handle an empty or null
             * value.
             */
            private String longitude;
            private String latitude;
            private String phone;
            /**
             * applyStatus and applyTime are raw Strings with no parsing here, so code that shows
             * them must convert them itself.
             */
            private String applyStatus;
            private String applyTime;
            private String pics;
            private String remark;

            public String getId() {
                return id;
            }

            public String getCropId() {
                return cropId;
            }

            public String getCropName() {
                return cropName;
            }

            public String getObj() {
                return obj;
            }

            public String getAddress() {
                return address;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getPhone() {
                return phone;
            }

            public String getApplyStatus() {
                return applyStatus;
            }

            public String getApplyTime() {
                return applyTime;
            }

            public String getPics() {
                return pics;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
