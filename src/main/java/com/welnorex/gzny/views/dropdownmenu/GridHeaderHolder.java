/*
 * Header row holder whose view is a TextView created in code; bind only replaces its text.
 */
package com.welnorex.gzny.views.dropdownmenu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * DoubleGridAdapter 的组标题行（占满一行）。
 */
public class GridHeaderHolder extends RecyclerView.ViewHolder {

    public GridHeaderHolder(Context context, ViewGroup parent) {
        super(new TextView(context));
        // These padding values are raw pixels, not dp, so they look smaller on denser screens.
        itemView.setPadding(24, 24, 24, 12);
    }

    public void bind(String title) {
        ((TextView) itemView).setText(title);
    }
}
