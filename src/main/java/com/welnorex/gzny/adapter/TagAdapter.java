/*
 * Supplies tag views for a flow-tag layout from a list the adapter owns. Through FlowTagSelectable
 * it also tells that layout which positions are even. Callers fill the list with addItems or
 * replaceItems, and both end in notifyDataSetChanged so the layout redraws.
 */
package com.welnorex.gzny.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnorex.gzny.R;
import com.welnorex.gzny.views.flowtag.FlowTagSelectable;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter<T> extends BaseAdapter implements FlowTagSelectable {

    private final Context mContext;
    /**
     * Filled only by copying elements in, so later changes to a caller's list are not seen here.
     */
    private final List<T> items;

    public TagAdapter(Context context) {
        mContext = context;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused. Only String items
        // get text; any other type keeps the layout's default text.
        View v = LayoutInflater.from(mContext).inflate(R.layout.tag_item, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_tag);
        T item = items.get(position);
        if (item instanceof String)
            tv.setText((String) item);
        return v;
    }

    public void addItems(List<T> items) {
        // A null list throws NullPointerException from addAll before any notification.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> items) {
        this.items.clear();
        // Clearing does not notify, so only the single notifyDataSetChanged inside addItems fires.
        this.addItems(items);
    }

    @Override
    public boolean isEven(int position) {
        // Positions 0, 2 and 4 are even; for 3, 3 % 2 = 1, so it returns false.
        return position % 2 == 0;
    }
}
