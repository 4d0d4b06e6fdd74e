package com.welnorex.gzny.event;

/**
 * 广告页关闭后通知首页
 */
public class BannerRefreshEvent {
}
