/*
 * Holds the weather-news carousel: each row gives a PIC_URL and the WEATHER_ID it belongs to, with
 * message and status beside the list.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 天气资讯轮播图
 */
public class BannerModel {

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

        private String PIC_URL;
        private String WEATHER_ID;

        public String getPIC_URL() {
            return PIC_URL;
        }

        public String getWEATHER_ID() {
            return WEATHER_ID;
        }
    }
}
