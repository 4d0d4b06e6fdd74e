/*
 * Fills each grid cell with one city's NAME, with no click handling of its own.
 */
package com.welnorex.gzny.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.gzny.R;
import com.welnorex.gzny.model.CitySelectModel;

import java.util.List;

/**
 * 城市网格：每格一个城市名（item_grid_name）。
 */
public class CityAdapter extends BaseQuickAdapter<CitySelectModel.ParamBean, BaseViewHolder> {

    public CityAdapter(List<CitySelectModel.ParamBean> data) {
        super(R.layout.item_grid_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CitySelectModel.ParamBean item) {
        // A null name leaves the cell blank.
        helper.setText(R.id.tv_name, item.getNAME());
    }
}
