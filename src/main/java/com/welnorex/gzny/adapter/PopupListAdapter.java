/*
 * Shows a list of plain strings in a popup, one text per row. setData swaps in a new list and
 * refreshes the view.
 */
package com.welnorex.gzny.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnorex.gzny.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出列表：每行一个文字（item_popup_list）。
 */
public class PopupListAdapter extends BaseAdapter {

    private final Context mContext;
    private List<String> items = new ArrayList<>();

    public PopupListAdapter(Context context) {
        mContext = context;
    }

    /** 换成新的列表并刷新 */
    public void setData(List<String> items) {
        // Keeps the caller's list by reference rather than copying it.
        this.items = items;
        notifyDataSetChanged();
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
        // The row position doubles as the id, since strings carry none.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is only inflated when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_popup_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(items.get(position));
        return convertView;
    }
}
