/*
 * Lists weather-info rows, each showing a title and a type-plus-time line, and opens WebActivity
 * for a row when it is tapped.
 */
package com.welnorex.gzny.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.gzny.R;
import com.welnorex.gzny.activity.WebActivity;
import com.welnorex.gzny.model.WeatherInfoModel;
import com.welnorex.gzny.tool.tools.LogUtils;

import java.util.List;

public class WeatherInfoAdapter extends BaseQuickAdapter<WeatherInfoModel.ParamBean.RowsBean, BaseViewHolder> {


    public WeatherInfoAdapter(List<WeatherInfoModel.ParamBean.RowsBean> data) {
        super(R.layout.item_weather_info, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WeatherInfoModel.ParamBean.RowsBean row) {
        helper.setText(R.id.title,row.getTITLE())
                .setText(R.id.time,row.getTYPES()+"  "+row.getADD_TIME());
        // Each bind sets a new listener on the whole item view, replacing the earlier one, so a
        // recycled view always opens the row it now shows. The call passes the title, the ID and
        // two empty strings.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() { //设置OnClick
            @Override
            public void onClick(View v) {
                WebActivity.open(mContext,row.getTITLE(),row.getID(),"","");
                LogUtils.e("WeatherInfoModel",row.getID());
            }
        });
    }


}
