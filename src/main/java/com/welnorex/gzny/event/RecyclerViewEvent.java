package com.welnorex.gzny.event;

/**
 * 所有问题列表按现有数据重绘
 */
public class RecyclerViewEvent {
}
