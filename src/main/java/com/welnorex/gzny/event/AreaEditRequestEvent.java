package com.welnorex.gzny.event;

/**
 * 请求打开关注区域抽屉并刷新列表
 */
public class AreaEditRequestEvent {
}
