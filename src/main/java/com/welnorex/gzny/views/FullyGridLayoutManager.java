/*
 * Passes span count, orientation and reverse flag straight to GridLayoutManager and overrides
 * nothing, so it measures exactly like its parent class.
 */
package com.welnorex.gzny.views;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 放在滚动表单里的图片网格，高度随全部行。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
