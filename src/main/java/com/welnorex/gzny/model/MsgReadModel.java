/*
 * Holds an unread-message flag in param, with message and status.
 */
package com.welnorex.gzny.model;

/**
 * 未读消息
 */
public class MsgReadModel {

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
         * A primitive boolean, so an absent flag reads as false, meaning no unread messages.
         */
        private boolean unread;

        public boolean isUnread() {
            return unread;
        }
    }
}
