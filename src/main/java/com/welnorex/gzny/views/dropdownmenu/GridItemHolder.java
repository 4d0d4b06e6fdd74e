/*
 * Grid cell holder built from a centred TextView that forwards clicks to the given listener; bind
 * sets both the shown text and the view tag.
 */
package com.welnorex.gzny.views.dropdownmenu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * DoubleGridAdapter 的格子：TextView，tag 为该项文字，点击交给传入的监听（BetterDoubleGridView.onClick）。
 */
public class GridItemHolder extends RecyclerView.ViewHolder {

    public GridItemHolder(Context context, ViewGroup parent, View.OnClickListener listener) {
        super(new TextView(context));
        TextView textView = (TextView) itemView;
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(12, 24, 12, 24);
        textView.setOnClickListener(listener);
    }

    public void bind(String item) {
        ((TextView) itemView).setText(item);
        // The click listener gets only the view, so it reads the item's text from this tag rather
        // than from a position.
        itemView.setTag(item);
    }
}
