package com.welnorex.gzny.event;

/**
 * 消息已读后，个人中心隐藏未读标记
 */
public class MsgRefreshedEvent {
}
