/*
 * Binds one answer row. The answerer's name and points share one text view, and the avatar is
 * shown as a circle. URLs in the comma-separated urls field become a grid of images that can be
 * tapped to preview them. Relative paths from the server are joined to AppConfig.serverHost before
 * loading.
 */
package com.welnorex.gzny.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.gzny.R;
import com.welnorex.gzny.model.AnswerListModel;
import com.welnorex.gzny.tool.AppConfig;
import com.welnorex.gzny.tool.tools.ImageLoader;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题详情里的回答：头像、回答人（积分）、内容、图片、时间，行为 item_answer。
 */
public class AnswerListAdapter extends BaseQuickAdapter<AnswerListModel.ParamBean.RowsBean, BaseViewHolder> {

    public AnswerListAdapter(List<AnswerListModel.ParamBean.RowsBean> data) {
        super(R.layout.item_answer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerListModel.ParamBean.RowsBean answer) {
        // The newline puts the points on a second line under the name.
        helper.setText(R.id.name, answer.getNAME() + "\n积分：" + answer.getINTEGRATE())
                .setText(R.id.content, answer.getCON())
                .setText(R.id.time, answer.getOBSTIME());
        ImageLoader.displayCircle((ImageView) helper.getView(R.id.image_head), AppConfig.serverHost + answer.getPICS());

        // urls 为逗号分隔的相对路径
        NineGridView nineGrid = helper.getView(R.id.nineGrid);
        // TextUtils.isEmpty also treats null as empty, so rows with no images hide the grid.
        // Visibility is set in both branches because rows are reused.
        if (TextUtils.isEmpty(answer.getUrls())) {
            nineGrid.setVisibility(View.GONE);
        } else {
            nineGrid.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            // Example: "a.jpg,b.jpg" gives two entries, each using the same full URL for the
            // thumbnail and the large image; split drops a trailing empty piece, so "a.jpg," gives
            // one.
            String[] imgs = answer.getUrls().split(",");
            for (String img : imgs) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(AppConfig.serverHost + img);
                info.setBigImageUrl(AppConfig.serverHost + img);
                imageInfo.add(info);
            }
            // Only a lone image gets ratio 1.
            if (imgs.length == 1) {
                nineGrid.setSingleImageRatio(1);
            }
            nineGrid.setAdapter(new NineGridViewClickAdapter(mContext, imageInfo));
        }
    }
}
