/*
 * Passes orientation and reverse flag straight to LinearLayoutManager and overrides nothing, so it
 * measures exactly like its parent class.
 */
package com.welnorex.gzny.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 列表的 LinearLayoutManager，高度随内容。
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
