/*
 * Binds one certification application row: crop and object, a status label chosen from
 * applyStatus, the address and the apply time.
 */
package com.welnorex.gzny.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welnorex.gzny.R;
import com.welnorex.gzny.model.CertificationModel;

import java.util.List;

/**
 * 我的认证申请：作物、审核状态（applyStatus 0 失败 / 1 申请中 / 2 通过）、地址、申请时间（item_check）。
 */
public class CheckAdapter extends BaseQuickAdapter<CertificationModel.ParamBean.RowsBean, BaseViewHolder> {

    /**
     * The array index equals the status code, so the order must stay failure, pending, approved.
     */
    private static final String[] STATUS = {"申请失败", "申请中", "申请通过"};

    public CheckAdapter(List<CertificationModel.ParamBean.RowsBean> data) {
        super(R.layout.item_check, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CertificationModel.ParamBean.RowsBean item) {
        // "0" and "2" map to themselves, and every other value, including null or "3", maps to 1,
        // which shows 申请中.
        int status = "0".equals(item.getApplyStatus()) ? 0 : "2".equals(item.getApplyStatus()) ? 2 : 1;
        // The crop name and the object are joined by two spaces.
        helper.setText(R.id.tv_name, item.getCropName() + "  " + item.getObj())
                .setText(R.id.tv_status, STATUS[status])
                .setText(R.id.address, item.getAddress())
                .setText(R.id.time, item.getApplyTime());
    }
}
