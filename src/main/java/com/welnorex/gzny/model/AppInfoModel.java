/*
 * Public fields only: a message, an int status and one ParamBean of time, id and url strings.
 */
package com.welnorex.gzny.model;

public class AppInfoModel {



    public String message;
    public int status;
    public ParamBean param;

    public static class ParamBean {

        public String time;
        public String id;
        public String url;
    }
}
