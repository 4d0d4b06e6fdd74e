/*
 * Shows each low-temperature entry as a single text-and-value line in item_warm_list.
 */
package com.welnorex.gzny.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.gzny.R;
import com.welnorex.gzny.model.MainWeatherModel2;

import java.util.List;

public class WarmListAdapter extends BaseQuickAdapter<MainWeatherModel2.ParamBean.LowTempBean, BaseViewHolder> {

    public WarmListAdapter(List<MainWeatherModel2.ParamBean.LowTempBean> data) {
        super(R.layout.item_warm_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MainWeatherModel2.ParamBean.LowTempBean doc) {
        // Concatenating with "" turns the value into its string form first, so the blank case is
        // taken only when that form is empty. For example, text Min with value 5 shows "Min:5".
        helper.setText(R.id.tv_name, TextUtils.isEmpty(""+doc.getValue()) ?"":doc.getText()+":"+doc.getValue());
    }

}
