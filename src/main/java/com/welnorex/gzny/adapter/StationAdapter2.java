/*
 * Feeds an indexed list that groups CityEntity items under index headers. Header rows use
 * item_grid_header and item rows use item_grid_name. Both are bound through one holder type, which
 * only sets the text of tv_name.
 */
package com.welnorex.gzny.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welnorex.gzny.R;
import com.welnorex.gzny.model.CityEntity;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 站点/作物索引列表：字母标题行（item_grid_header）和名称格子（item_grid_name）。
 */
public class StationAdapter2 extends IndexableAdapter<CityEntity> {

    /**
     * Built once from the constructor's context and reused for every row.
     */
    private final LayoutInflater mInflater;

    public StationAdapter2(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        // This cast to NameHolder works because the header layout also contains tv_name.
        return new NameHolder(mInflater.inflate(R.layout.item_grid_header, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // Both view types create the same NameHolder, and the bind methods below cast to it.
        return new NameHolder(mInflater.inflate(R.layout.item_grid_name, parent, false));
    }

    /**
     * The header text is the index label the list supplies for each group.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((NameHolder) holder).tvName.setText(indexTitle);
    }

    /**
     * Only the entity's name is shown; nothing else from it is bound.
     */
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
        ((NameHolder) holder).tvName.setText(entity.getName());
    }

    /**
     * Holds just the tv_name view shared by both layouts.
     */
    private static class NameHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        NameHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
