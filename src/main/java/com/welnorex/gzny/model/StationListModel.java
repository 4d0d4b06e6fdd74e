/*
 * Holds a status and a param object wrapping a list of entries that each carry one picture URL. A
 * URL is reached through getParam(), getList() and then getPicUrl(), and each level can be null if
 * unset.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 站点积温图
 */
public class StationListModel {

    private int status;
    private ParamBean param;

    public int getStatus() {
        return status;
    }

    public ParamBean getParam() {
        return param;
    }

    public static class ParamBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String picUrl;

            public String getPicUrl() {
                return picUrl;
            }
        }
    }
}
