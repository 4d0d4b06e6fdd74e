package com.welnorex.gzny.event;

/**
 * 县区与作物选择完成后，关闭县区选择页
 */
public class FinishEvent {
}
