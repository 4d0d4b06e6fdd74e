/*
 * Fills each grid cell with one district's NAME from the county selection data, with no click
 * handling of its own.
 */
package com.welnorex.gzny.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.gzny.R;
import com.welnorex.gzny.model.CountySelectModel;

import java.util.List;

/**
 * 区县网格：每格一个区县名（item_grid_name）。
 */
public class CountyAdapter extends BaseQuickAdapter<CountySelectModel.ParamBean.ListDistrictsBean, BaseViewHolder> {

    public CountyAdapter(List<CountySelectModel.ParamBean.ListDistrictsBean> data) {
        super(R.layout.item_grid_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountySelectModel.ParamBean.ListDistrictsBean item) {
        helper.setText(R.id.tv_name, item.getNAME());
    }
}
