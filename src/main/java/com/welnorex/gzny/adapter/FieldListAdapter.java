/*
 * Binds one field row that can be dragged to reorder: crop, suitability, area in mu and address.
 * Taps on the delete area are passed to the host's child click listener.
 */
package com.welnorex.gzny.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.gzny.R;
import com.welnorex.gzny.model.FieldListModel;

import java.util.List;

/**
 * 我的田地：作物、适宜度、面积、地址，右侧删除按钮（item_field_list，可拖动排序）。
 */
public class FieldListAdapter extends BaseItemDraggableAdapter<FieldListModel.ParamBean, BaseViewHolder> {

    public FieldListAdapter(List<FieldListModel.ParamBean> data) {
        super(R.layout.item_field_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FieldListModel.ParamBean item) {
        // Null suitability or area becomes "-", and the area always gets the 亩 suffix, so a null
        // area shows "-亩".
        helper.setText(R.id.tv_name, item.getCROPNAME())
                .setText(R.id.tv_suitable, "适宜度：" + (item.getSUITABLEVALUE() == null ? "-" : item.getSUITABLEVALUE()))
                .setText(R.id.tv_area, (item.getCROPAREA() == null ? "-" : item.getCROPAREA()) + "亩")
                .setText(R.id.address, item.getADDRESS())
                .addOnClickListener(R.id.rl_delete);
    }
}
