package com.welnorex.gzny.event;

/**
 * 提问或回复后，我的问题列表重新加载
 */
public class QuestionRefreshEvent {
}
