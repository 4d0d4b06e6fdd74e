/*
 * Lays out one view per adapter item in rows that wrap at the available width, and keeps a sorted
 * list of selected positions in step with each child's selected state. Setting an adapter, or any
 * change the adapter reports, rebuilds all children and drops the selection without a callback.
 * Taps go through onTagClick, which applies the single or multi rule and then reports a copy of
 * the selection, while selectTag and the other public setters change the selection silently.
 * onMeasure and onLayout use the same wrap rule, so the measured height matches where the children
 * are placed.
 */
package com.welnorex.gzny.views.flowtag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 流式标签：适配器的每一项是一个标签，从左到右排，排满一行换行。
 * 选择模式 1 单选、2 多选（其他值不可选）；用户点选后回调 OnTagSelectListener，代码里选中不回调。
 * 适配器数据变化时重建标签并清空选择。
 */
public class FlowTagLayout extends ViewGroup {

    private static final int FLOW_TAG_CHECKED_SINGLE = 1;
    private static final int FLOW_TAG_CHECKED_MULTI = 2;

    /**
     * The gap is 8dp both between tags and between rows; at density 2 this is 16px.
     */
    private final int spacing = (int) (8 * getResources().getDisplayMetrics().density);
    private int tagCheckMode;
    private ListAdapter adapter;
    private OnTagSelectListener onTagSelectListener;
    /**
     * Holds positions, not views; selectTag keeps it ascending, and it is reset whenever the tags
     * are rebuilt.
     */
    private final List<Integer> selected = new ArrayList<>();

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }

        @Override
        public void onInvalidated() {
            reloadTags();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagCheckMode) {
        this.tagCheckMode = tagCheckMode;
    }

    public void setOnTagSelectListener(OnTagSelectListener onTagSelectListener) {
        this.onTagSelectListener = onTagSelectListener;
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        reloadTags();
    }

    private void reloadTags() {
        // Each rebuild asks the adapter for new views with a null convertView, so none of the old
        // children are reused.
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so that each click listener reports its own index.
            final int position = i;
            View tag = adapter.getView(i, null, this);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick(position);
                }
            });
            addView(tag);
        }
    }

    private void onTagClick(int position) {
        if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // In single mode, tapping the selected tag clears it and leaves nothing selected;
            // tapping another tag moves the selection.
            boolean wasSelected = selected.contains(position);
            clearSelection();
            if (!wasSelected) {
                selectTag(position);
            }
        } else if (tagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            if (selected.contains(position)) {
                // Integer.valueOf makes this remove the value rather than the element at that
                // index.
                selected.remove(Integer.valueOf(position));
                getChildAt(position).setSelected(false);
            } else {
                selectTag(position);
            }
        } else {
            // Any mode other than 1 or 2 ignores taps and sends no callback.
            return;
        }
        if (onTagSelectListener != null) {
            onTagSelectListener.onTagSelect(this, new ArrayList<>(selected));
        }
    }

    /**
     * 选中一个标签（单选模式下先取消其他标签）。
     */
    public void selectTag(int position) {
        // Positions outside the current children are ignored without error.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            clearSelection();
        }
        if (!selected.contains(position)) {
            selected.add(position);
            Collections.sort(selected);
        }
        getChildAt(position).setSelected(true);
    }

    public void setSelectedPositions(List<Integer> positions) {
        // In single mode each call clears the previous selection, so only the last position stays
        // selected.
        for (int position : positions) {
            selectTag(position);
        }
    }

    public void clearSelection() {
        selected.clear();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // With no width limit, every tag stays on one line.
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test means a tag wider than the whole row never leaves an empty row before
            // it; it simply takes a row of its own.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                height += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // Example: with 300px available, 120px tags and 16px spacing, the first two tags end
            // at x 272 and the third would reach 392, so it wraps; the width is 256 over two rows.
            width = Math.max(width, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The same test as in onMeasure, with both sides shifted by the left padding, so rows
            // break at the same tags.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
