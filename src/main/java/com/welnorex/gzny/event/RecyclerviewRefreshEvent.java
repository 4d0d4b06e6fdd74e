package com.welnorex.gzny.event;

/**
 * 我的问题列表按现有数据重绘
 */
public class RecyclerviewRefreshEvent {
}
