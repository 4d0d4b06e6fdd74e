/*
 * Holds a version-check reply: status and a param wrapping optional update info with a download
 * url and a remark.
 */
package com.welnorex.gzny.model;

/**
 * 版本检查，已是最新版本时 updInfo 为 null
 */
public class CheckUpdateModel {

    private int status;
    private ParamBean param;

    public int getStatus() {
        return status;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private UpdInfoBean updInfo;

        /**
         * Callers must null-check both getParam() and getUpdInfo() before reading url or remark.
         */
        public UpdInfoBean getUpdInfo() {
            return updInfo;
        }

        public static class UpdInfoBean {

            private String url;
            private String remark;

            public String getUrl() {
                return url;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
