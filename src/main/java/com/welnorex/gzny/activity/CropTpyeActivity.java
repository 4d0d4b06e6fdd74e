/*
 * Shows the user's crops as selectable tags. onCreate inflates and binds the layout, then runs
 * initViews inside a try whose empty catch swallows any setup failure. initViews starts loadCrops,
 * sets up the tag adapter and layout, and shows the still-empty list. When the request returns
 * with status 1, each crop's NAME is appended to crops and pushed to the adapter again. The back
 * view closes the screen.
 */
package com.welnorex.gzny.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.TagAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.model.CropListModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.views.flowtag.FlowTagLayout;
import com.welnorex.gzny.views.flowtag.OnTagSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CropTpyeActivity extends BaseActivity {
    @Bind(R.id.flow_layout)
    FlowTagLayout flowLayout;
    /**
     * Assigned in initViews after loadCrops has started its request; the asynchronous success
     * handler later replaces its items.
     */
    private TagAdapter<String> cropAdapter;

    /**
     * Shared by initViews and the request callback: loadCrops clears it, the response appends
     * names to it, and the adapter is refreshed from it each time.
     */
    private List<String> crops = new ArrayList<>();

    @Override
    protected void initViews() {
        // Only starts an asynchronous request. Its success handler uses cropAdapter, which is
        // assigned below.
        loadCrops();

        cropAdapter = new TagAdapter<>(this);
        flowLayout.setTagCheckedMode(1);
        flowLayout.setAdapter(cropAdapter);
        flowLayout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                if (selectedList != null && selectedList.size() > 0) {
                    for (int index : selectedList) {
                    }
                }
            }
        });

        // crops is empty at this point, because loadCrops cleared it and its reply cannot be
        // handled within this call. The tags appear on success.
        cropAdapter.replaceItems(crops);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_tpye);
        ButterKnife.bind(this);

        try {
            initViews();
        } catch (Exception e) {
        }

    }


    public void loadCrops() {
        crops.clear();
        // Sends the saved "accountId" preference as the userId parameter.
        OkGo.get(ApiEndpoints.getListCropUrl())
                .params("userId", SpUtils.getString(mContext, "accountId"), new boolean[0])
                .cacheKey("CropsList")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在获取作物数据") {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        try {
                            LogUtils.e("CropList=", "CropList=" + response);
                            CropListModel cropListModel = GsonUtils.fromJson(response, CropListModel.class);
                            // A null parse shows nothing, and a parsed reply whose status is not 1
                            // shows the server's message.
                            if (cropListModel == null || cropListModel.getStatus() != 1) {
                                if (cropListModel != null && cropListModel.getStatus() != 1) {
                                    ToastUtils.show(mContext, cropListModel.getMessage());
                                }
                            } else {
                                for (CropListModel.ParamBean bean : cropListModel.getParam()) {
                                    crops.add(bean.getNAME());
                                }
                                cropAdapter.replaceItems(crops);
                            }
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(mContext, e.getMessage());
                    }
                });


    }


    @OnClick({R.id.tv_back, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
