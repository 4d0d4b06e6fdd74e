/*
 * Lets the user pick a city from a four-column grid filled from the provinces endpoint. onCreate
 * inflates the layout, binds views and calls initViews, which builds the grid and adapter,
 * installs the tap handler and starts loadCityList. The response replaces the cities list and is
 * handed to the adapter, so adapter positions match cities indexes. A tap posts a CityEvent on the
 * default EventBus with the chosen item's PCD and NAME, then closes the screen. The back view also
 * closes it.
 */
package com.welnorex.gzny.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.CityAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.CityEvent;
import com.welnorex.gzny.model.CitySelectModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class CitySelectActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private CityAdapter cityAdapter;

    /**
     * Starts empty and is replaced, not filled, by the parsed server list. The tap handler indexes
     * into it, so it must be the same list the adapter shows.
     */
    private List<CitySelectModel.ParamBean> cities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void initViews() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Created with no data; rows appear only once loadCityList succeeds and calls setNewData.
        cityAdapter = new CityAdapter(null);
        recyclerView.setAdapter(cityAdapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Reads from cities rather than from the adapter, which works because loadCityList
                // gives the adapter that same list.
                EventBus.getDefault().post(new CityEvent(cities.get(position).getPCD(), cities.get(position).getNAME()));
                finish();
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                super.onItemChildClick(baseQuickAdapter, view, position);

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                super.onItemLongClick(baseQuickAdapter, view, position);
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                super.onItemChildLongClick(baseQuickAdapter, view, position);
            }
        });

        loadCityList();

    }

    public void loadCityList() {
        // NO_CACHE sends every request to the network, so the cache key does not bring back
        // earlier data.
        OkGo.get(ApiEndpoints.getListProvincesUrl())
                .cacheKey("getCityList")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在获取数据") {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        try {
                            Log.e("CitySelectActivity", "onSuccess: " + response);
                            CitySelectModel citySelectModel = GsonUtils.fromJson(response, CitySelectModel.class);
                            // Only status 1 counts as success, and any other status shows the
                            // server's message as a toast. A null parse result also reaches the
                            // else branch; the exception that raises is caught below and only
                            // logged.
                            if (citySelectModel != null && citySelectModel.getStatus() == 1) {
                                cities = citySelectModel.getParam();
                                Log.e("CitySelectActivity", "onSuccess: " + cities.size());
                                cityAdapter.setNewData(cities);
                            } else {
                                ToastUtils.show(mContext, citySelectModel.getMessage());
                            }

                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });

    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        finish();
    }
}
