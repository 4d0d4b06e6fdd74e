/*
 * Lays the grid out as a header, the top items, a second header, then the bottom items. View type
 * 0 is a header and type 1 an item. Position arithmetic against topItems.size() maps each item row
 * back to its list, and each item's string is passed to its holder's bind together with the
 * panel's click listener.
 */
package com.welnorex.gzny.views.dropdownmenu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class DoubleGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private View.OnClickListener itemClickListener;
    private List<String> topItems;
    private List<String> bottomItems;

    public DoubleGridAdapter(Context mContext, List<String> topItems, List<String> bottomItems, View.OnClickListener listenerInstance) {
        super();
        this.mContext = mContext;
        this.topItems = topItems;
        this.bottomItems = bottomItems;
        this.itemClickListener = listenerInstance;
    }

    @Override
    public int getItemViewType(int position) {
        // With three top items the headers sit at positions 0 and 4.
        if (position == 0 || position == topItems.size() + 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new GridHeaderHolder(mContext, parent);
                break;
            case 1:
                // Any view type other than 0 or 1 would leave the holder null.
                holder = new GridItemHolder(mContext, parent, itemClickListener);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                GridHeaderHolder headerHolder = (GridHeaderHolder) holder;

                if (position == 0) {
                    headerHolder.bind("Top");
                } else {
                    headerHolder.bind("Bottom");
                }
                break;
            case 1:
                GridItemHolder itemHolder = (GridItemHolder) holder;

                // Continuing the example: positions 1-3 read topItems 0-2, and position 5 reads
                // bottomItems at 5-3-2 = 0.
                if (position < topItems.size() + 1) {
                    itemHolder.bind(topItems.get(position - 1));
                } else {
                    itemHolder.bind(bottomItems.get(position-topItems.size()-2));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows hold the headers, so two empty lists still yield both headers.
        return topItems.size()+bottomItems.size()+2;
    }
}
