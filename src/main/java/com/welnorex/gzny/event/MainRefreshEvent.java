package com.welnorex.gzny.event;

/**
 * 关注站点保存后，首页重新加载区域列表并停留在当前页
 */
public class MainRefreshEvent {
}
