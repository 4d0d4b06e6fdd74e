/*
 * Horizontal scroll view that reports a three-state scroll status and forwards raw scroll offsets
 * to a listener. Moving a finger sets TOUCH_SCROLL. Lifting it posts a check that polls scrollX
 * every idleCheckDelay ms: it reports FLING while the offset still changes and IDLE once two polls
 * in a row see the same offset. The polling runs on the Handler passed to setHandler, which must
 * be set before touch events arrive while a state listener is registered.
 */
package com.welnorex.gzny.views;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ObservableHorizontalScrollView extends HorizontalScrollView {

    private Handler mHandler;
    /**
     * Sentinel far from any real offset, so the very first poll cannot match and reports FLING.
     */
    private int lastScrollX = -9999999;
    private ScrollState scrollState = ScrollState.IDLE;
    private int idleCheckDelay = 50;
    private OnScrollStateChangedListener scrollStateListener;
    private OnScrollChangedListener scrollChangedListener;

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP: {
                if (scrollStateListener != null) {
                    // Polling starts only when something listens for state changes.
                    mHandler.post(scrollCheckRunnable);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                scrollState = ScrollState.TOUCH_SCROLL;
                if (scrollStateListener != null) {
                    scrollStateListener.onScrollStateChanged(scrollState);
                    // Drops any poll still pending from an earlier lift, so a new drag is not
                    // reported as FLING or IDLE mid-touch.
                    mHandler.removeCallbacks(scrollCheckRunnable);
                }
                break;
            }
        }

        return super.onTouchEvent(ev);
    }

    private Runnable scrollCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Example: if scrollX read 300 on the last poll and still reads 300, scrolling has
            // stopped. If it now reads 340, the view is still flinging and the check reschedules
            // itself in 50 ms.
            if (getScrollX() == lastScrollX) {
                scrollState = ScrollState.IDLE;
                if (scrollStateListener != null) {
                    scrollStateListener.onScrollStateChanged(scrollState);
                }
                mHandler.removeCallbacks(this);
            } else {
                scrollState = ScrollState.FLING;
                if (scrollStateListener != null) {
                    scrollStateListener.onScrollStateChanged(scrollState);
                }

                lastScrollX = getScrollX();
                mHandler.postDelayed(this, idleCheckDelay);
            }
        }
    };

    @Override
    protected void onScrollChanged(int scrollX, int sctollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, sctollY, oldScrollX, oldScrollY);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(scrollX, sctollY, oldScrollX, oldScrollY);
        }
    }

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public interface OnScrollStateChangedListener {
        /**
         * 当滚动状态改变时回调此方法
         *
         * @param scrollState
         */
        public void onScrollStateChanged(ScrollState scrollState);
    }

    public interface OnScrollChangedListener {
        /**
         * 当滚动改变时回调此方法
         *
         * @param l    Current horizontal scroll origin.
         * @param t    Current vertical scroll origin.
         * @param oldl Previous horizontal scroll origin.
         * @param oldt Previous vertical scroll origin.
         */
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
        this.scrollStateListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    enum ScrollState {
        IDLE, TOUCH_SCROLL, FLING
    }
}
