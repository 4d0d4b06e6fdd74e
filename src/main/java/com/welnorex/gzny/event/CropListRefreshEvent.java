package com.welnorex.gzny.event;

/**
 * 作物保存后，我的田地列表重新加载
 */
public class CropListRefreshEvent {
}
