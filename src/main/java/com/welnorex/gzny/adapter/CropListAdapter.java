/*
 * Fills each grid cell with one crop's NAME from a single crop category, with no click handling of
 * its own.
 */
package com.welnorex.gzny.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.gzny.R;
import com.welnorex.gzny.model.AllCropsModel;

import java.util.List;

/**
 * 某一类作物的网格：每格一个作物名（item_grid_name）。
 */
public class CropListAdapter extends BaseQuickAdapter<AllCropsModel.ParamBean.ListCropBean, BaseViewHolder> {

    public CropListAdapter(List<AllCropsModel.ParamBean.ListCropBean> data) {
        super(R.layout.item_grid_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllCropsModel.ParamBean.ListCropBean item) {
        helper.setText(R.id.tv_name, item.getNAME());
    }
}
