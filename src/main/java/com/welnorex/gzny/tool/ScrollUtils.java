/*
 * Scrolls a list or RecyclerView smoothly to its first item and calls an optional listener after a
 * fixed 300 ms delay. Nulls and other view types are ignored, and the listener then never fires.
 */
package com.welnorex.gzny.tool;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

public class ScrollUtils {

    public interface ScrollToTopListener {
        void onScrollToTop();
    }


    public static void scrollToTop(View v, final ScrollToTopListener listener) {
        if (v != null) {
            if (v instanceof AbsListView) {
                scrollToTop((AbsListView) v, listener);
            }else if(v instanceof RecyclerView){
                scrollToTop((RecyclerView)v,listener);
            }
        }
    }


    public static void scrollToTop(final AbsListView absListView,
                                    final ScrollToTopListener listener) {
        if (absListView != null) {
            absListView.smoothScrollToPositionFromTop(0, 0);
            // The listener runs after the delay, not when scrolling ends. setSelection(0) first
            // jumps to the top in case the smooth scroll is still moving.
            absListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    absListView.setSelection(0);
                    if (listener != null) {
                        listener.onScrollToTop();
                    }
                }
            }, 300);
        }
    }

    public static void scrollToTop(final RecyclerView v,final ScrollToTopListener listener){
        if(v!=null){
            v.smoothScrollToPosition(0);
            // Nothing snaps to position 0 here, so the listener may fire before the top is
            // reached.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(listener!=null){
                        listener.onScrollToTop();
                    }
                }
            },300);
        }
    }

}
