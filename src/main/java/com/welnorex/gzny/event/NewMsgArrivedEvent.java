package com.welnorex.gzny.event;

/**
 * 收到推送通知后，个人中心显示未读标记
 */
public class NewMsgArrivedEvent {
}
