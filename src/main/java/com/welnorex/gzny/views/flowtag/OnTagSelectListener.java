/*
 * Receives the layout and a fresh copy of its selection after a tap in single or multi mode.
 */
package com.welnorex.gzny.views.flowtag;

import java.util.List;

/**
 * 点选标签后回调，selectedList 为当前选中的位置（升序）。
 */
public interface OnTagSelectListener {
    void onTagSelect(FlowTagLayout parent, List<Integer> selectedList);
}
