/*
 * Binds one personal message row: its title, content and time added.
 */
package com.welnorex.gzny.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.gzny.R;
import com.welnorex.gzny.model.PersonalMsgModel;

import java.util.List;

/**
 * 我的消息列表：标题、内容、时间（item_personal_msg）。
 */
public class PersonalMsgAdapter extends BaseQuickAdapter<PersonalMsgModel.ParamBean.RowsBean, BaseViewHolder> {

    public PersonalMsgAdapter(List<PersonalMsgModel.ParamBean.RowsBean> data) {
        super(R.layout.item_personal_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonalMsgModel.ParamBean.RowsBean item) {
        // Each field is shown as it is, with no formatting.
        helper.setText(R.id.title, item.getTITLE())
                .setText(R.id.content, item.getCONTENT())
                .setText(R.id.time, item.getADD_TIME());
    }
}
