/*
 * Fills each grid cell with one common crop's NAME, with no click handling of its own.
 */
package com.welnorex.gzny.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.gzny.R;
import com.welnorex.gzny.model.NormalCropsModel;

import java.util.List;

/**
 * 常用作物网格：每格一个作物名（item_grid_name）。
 */
public class CropAdapter extends BaseQuickAdapter<NormalCropsModel.ParamBean, BaseViewHolder> {

    public CropAdapter(List<NormalCropsModel.ParamBean> data) {
        super(R.layout.item_grid_name, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NormalCropsModel.ParamBean item) {
        helper.setText(R.id.tv_name, item.getNAME());
    }
}
