package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's OnItemDragListener (not served): told by a
 * BaseItemDraggableAdapter when a drag starts, at each move (after its list was reordered, with
 * the data positions moved from and to) and when the drag ends.
 */
public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
