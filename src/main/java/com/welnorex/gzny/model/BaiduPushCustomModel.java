package com.welnorex.gzny.model;

/**
 * 推送通知的自定义内容；解析结果未被读取
 */
public class BaiduPushCustomModel {
}
