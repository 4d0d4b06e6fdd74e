package com.welnorex.gzny.event;

/**
 * 田地、作物或标签变更后，首页刷新当前页
 */
public class FieldOrderEvent {
}
