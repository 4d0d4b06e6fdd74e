/*
 * enableAutoScrollBack finds the first RecyclerView beneath this layout with a depth-first search.
 * It adds an arrow ImageView in the bottom end corner, wires the arrow's click to
 * ScrollUtils.scrollToTop, and ties the arrow's visibility to the list's scroll events. It must be
 * called after the list is already a descendant, or nothing happens. Each call adds another arrow
 * and another scroll listener.
 */
package com.welnorex.gzny.tool;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 列表外层布局：列表滑离顶部后在右下角显示“回到顶部”按钮，点击后滚回顶部
 */
public class AutoScrollBackLayout extends FrameLayout {

    public AutoScrollBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 在布局里找到列表并挂上按钮；没有列表时什么也不做 */
    public void enableAutoScrollBack() {
        final RecyclerView list = findList(this);
        if (list == null) {
            return;
        }
        final ImageView backTop = new ImageView(getContext());
        backTop.setImageResource(android.R.drawable.arrow_up_float);
        // The arrow starts hidden and changes only when the list reports a scroll.
        backTop.setVisibility(GONE);
        int margin = AppUtils.dpToPx(getContext(), 16);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        params.setMargins(margin, margin, margin, margin);
        // The arrow is added after the existing children, so the FrameLayout draws it on top of
        // them.
        addView(backTop, params);
        backTop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ScrollUtils.scrollToTop(list, null);
            }
        });
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is true while there is content above. Any scroll away
                // from the top therefore shows the arrow, and reaching the top hides it again.
                backTop.setVisibility(recyclerView.canScrollVertically(-1) ? VISIBLE : GONE);
            }
        });
    }

    /**
     * The search is pre-order, so the first match wins. With nested lists, the outermost list, or
     * the one in the earliest child branch, is chosen.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
