package com.welnorex.gzny.event;

/**
 * 作物标签变更或专家回复后，问题列表和回答列表重新加载
 */
public class CropChangeEvent {
}
