/*
 * Binds one unfollowed station row: its name and temperature range. The shared button is
 * relabelled 添加, and its taps go to the host.
 */
package com.welnorex.gzny.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.gzny.R;
import com.welnorex.gzny.model.AreaListModel;

import java.util.List;

/**
 * 未关注站点：站名、最低~最高气温，"添加"移到已关注列表（item_station）。
 */
public class StationAdapter extends BaseQuickAdapter<AreaListModel.ParamBean, BaseViewHolder> {

    public StationAdapter(List<AreaListModel.ParamBean> data) {
        super(R.layout.item_station, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaListModel.ParamBean item) {
        // Example: min 3 and max 12 show "3~12℃"; the button label is overwritten because the
        // layout is shared with the followed list.
        helper.setText(R.id.tv_name, item.getNAME())
                .setText(R.id.tv_weather, item.getMINTEMP() + "~" + item.getMAXTEMP() + "℃")
                .setText(R.id.delete, "添加")
                .addOnClickListener(R.id.delete);
    }
}
