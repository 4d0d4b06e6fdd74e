/*
 * Holds crop suitability history as a list with one suitableValue per day; the rows carry no date,
 * so a day is known only by its position in the list.
 */
package com.welnorex.gzny.model;

import java.util.List;

/**
 * 作物适宜度历史，每天一条
 */
public class CropMonitorHistoryModel {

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

        private String suitableValue;

        public String getSuitableValue() {
            return suitableValue;
        }
    }
}
