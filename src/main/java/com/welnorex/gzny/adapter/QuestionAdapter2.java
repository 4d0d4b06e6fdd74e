/*
 * Binds each question row into a swipe_item_layout list item: text fields and their visibility, a
 * circular head image, and a nine-grid of attached pictures. The base adapter calls convert once
 * for each row it binds, and the showLabel flag set at construction applies to every row. Each
 * image path from the row is appended directly to AppConfig.serverHost before loading, with no
 * separator added.
 */
package com.welnorex.gzny.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.gzny.R;
import com.welnorex.gzny.model.QuestionModel;
import com.welnorex.gzny.tool.AppConfig;
import com.welnorex.gzny.tool.tools.ImageLoader;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuestionAdapter2 extends BaseQuickAdapter<QuestionModel.ParamBean.RowsBean, BaseViewHolder> {
    /**
     * Set by the constructors and read in convert; when false, the label view is hidden for every
     * row whatever its category text.
     */
    boolean showLabel;

    public QuestionAdapter2(List<QuestionModel.ParamBean.RowsBean> data) {
        // Defaults to showing the category label.
        this(data, true);
    }

    public QuestionAdapter2(List<QuestionModel.ParamBean.RowsBean> data,boolean showLabel) {
        super(R.layout.swipe_item_layout, data);
        this.showLabel=showLabel;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final QuestionModel.ParamBean.RowsBean meiRiyiwen) {
        // The name view gets two lines, the name and then the points; for example, name A with 20
        // points gives A, a line break, then 积分：20. Address and content hide when null or empty.
        // The rl_pinglun tap is registered as a child click, so a listener set on the adapter
        // handles it, not this method.
        helper.setText(R.id.name, meiRiyiwen.getNAME()+"\n积分："+meiRiyiwen.getINTEGRATE())
                .setText(R.id.content, meiRiyiwen.getCON())
                .setText(R.id.biaoqian, meiRiyiwen.getCROPTYPE())
                .setText(R.id.pinglun, meiRiyiwen.getNUM() + "")
                .setText(R.id.label, meiRiyiwen.getCATEGORY_NAME())
                .setText(R.id.address, meiRiyiwen.getADDRESS())
                .setVisible(R.id.address, !TextUtils.isEmpty(meiRiyiwen.getADDRESS()))
                .setVisible(R.id.label, showLabel)
                .setVisible(R.id.content, !TextUtils.isEmpty(meiRiyiwen.getCON()))
                .setText(R.id.time, meiRiyiwen.getOBSTIME())
                .addOnClickListener(R.id.rl_pinglun);

        //处理图片
        LogUtils.e("getPICS",meiRiyiwen.getPICS()+","+meiRiyiwen.getNAME());
        ImageLoader.displayCircle((ImageView) helper.getView(R.id.image_head), AppConfig.serverHost + meiRiyiwen.getPICS());

        NineGridView nineGrid =helper.getView(R.id.nineGrid);
        // 处理显示图片
        if (TextUtils.isEmpty(meiRiyiwen.getUrls())){
            // Rows with no URL string hide the grid, so a recycled view does not show the previous
            // row's pictures.
            nineGrid.setVisibility(View.GONE);
        }else {
            nineGrid.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> mImageInfo = new ArrayList<ImageInfo>();
            if (meiRiyiwen.getUrls() != null) {

                String listImg = meiRiyiwen.getUrls();
                Log.e("listImg", "convert: "+listImg);

                // Paths are comma-separated: "a.jpg,b.jpg" gives two entries. String.split drops
                // trailing empty pieces, so "a.jpg," gives one and takes the single-image branch.
                String[] imgs = listImg.split(",");
                if (listImg!=null) {
                    if (imgs.length == 1) {    //单张图设置
                        nineGrid.setSingleImageRatio(1);
                    }
                    for (int i = 0; i < imgs.length; i++) {
                        ImageInfo imageInfo = new ImageInfo();
                        // The same full URL goes to both setThumbnailUrl and setBigImageUrl.
                        imageInfo.setThumbnailUrl(AppConfig.serverHost + imgs[i]);
                        imageInfo.setBigImageUrl(AppConfig.serverHost + imgs[i]);
                        mImageInfo.add(imageInfo);
                    }

                    // A new click adapter is built on every bind from the list just filled, so the
                    // grid always matches the current row.
                    NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(mContext, mImageInfo);
                    nineGrid.setAdapter(adapter);

                }
            }
        }
    }

}
