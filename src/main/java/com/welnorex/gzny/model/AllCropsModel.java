/*
 * Holds every crop grouped by category: the param list has one entry per type, and each entry
 * nests its own list of crops with an ID and a NAME.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 全部作物，按类别分组
 */
public class AllCropsModel {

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

        private String type;
        /**
         * A caller showing all crops walks two levels, first the groups and then list_crop inside
         * each, and either list is null when not filled, so check before iterating.
         */
        private List<ListCropBean> list_crop;

        public String getType() {
            return type;
        }

        public List<ListCropBean> getList_crop() {
            return list_crop;
        }

        public static class ListCropBean {

            private String ID;
            private String NAME;

            public String getID() {
                return ID;
            }

            public String getNAME() {
                return NAME;
            }
        }
    }
}
