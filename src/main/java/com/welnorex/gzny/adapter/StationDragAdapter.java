/*
 * Binds one followed station row that can be dragged to reorder: its name and temperature range.
 * Taps on the delete button are passed to the host's child click listener.
 */
package com.welnorex.gzny.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.gzny.R;
import com.welnorex.gzny.model.AreaListModel;

import java.util.List;

/**
 * 已关注站点（可拖动排序）：站名、最低~最高气温，"删除"移到未关注列表（item_station）。
 */
public class StationDragAdapter extends BaseItemDraggableAdapter<AreaListModel.ParamBean, BaseViewHolder> {

    public StationDragAdapter(List<AreaListModel.ParamBean> data) {
        super(R.layout.item_station, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaListModel.ParamBean item) {
        // Unlike StationAdapter, the button keeps the layout's own label.
        helper.setText(R.id.tv_name, item.getNAME())
                .setText(R.id.tv_weather, item.getMINTEMP() + "~" + item.getMAXTEMP() + "℃")
                .addOnClickListener(R.id.delete);
    }
}
