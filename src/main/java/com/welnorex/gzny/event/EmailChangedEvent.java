package com.welnorex.gzny.event;

/**
 * 邮箱绑定后，个人中心重新读取邮箱
 */
public class EmailChangedEvent {
}
