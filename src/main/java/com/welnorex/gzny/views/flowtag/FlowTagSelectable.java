/*
 * Declares an isEven query per position; FlowTagLayout never calls it.
 */
package com.welnorex.gzny.views.flowtag;

/**
 * 标签适配器实现的接口（adapter/TagAdapter）。FlowTagLayout 不据此预选标签。
 */
public interface FlowTagSelectable {
    boolean isEven(int position);
}
