/*
 * Binds one approved product row: a certificate image, the crop, the certified object and the
 * approval time. Images come from AppConfig.serverHostAlt joined to the relative path. A missing
 * path or a PDF file shows the default image instead.
 */
package com.welnorex.gzny.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.gzny.R;
import com.welnorex.gzny.model.CertificationResultModel;
import com.welnorex.gzny.tool.AppConfig;
import com.welnorex.gzny.tool.tools.ImageLoader;

import java.util.List;

/**
 * 产品展示：认证图片（PDF 证书显示默认图）、作物、认证对象、通过时间（item_results）。
 */
public class ResultsAdapter extends BaseQuickAdapter<CertificationResultModel.ParamBean.RowsBean, BaseViewHolder> {

    public ResultsAdapter(List<CertificationResultModel.ParamBean.RowsBean> data) {
        super(R.layout.item_results, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CertificationResultModel.ParamBean.RowsBean item) {
        String path = item.getCtyApprovePath();
        ImageView img = helper.getView(R.id.img);
        // The check is case-sensitive, so ".PDF" paths still go to the image loader.
        if (path != null && !path.endsWith(".pdf")) {
            ImageLoader.displayImage(img, AppConfig.serverHostAlt + path, R.mipmap.default_image);
        } else {
            // Setting the default image here also clears any picture left from a reused row.
            img.setImageResource(R.mipmap.default_image);
        }
        helper.setText(R.id.tv_name, item.getCropName())
                .setText(R.id.address, item.getObj())
                .setText(R.id.time, item.getApproveTime());
    }
}
