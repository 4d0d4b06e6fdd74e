/*
 * Shows a four-column grid of crops fetched from the server and reports the crop the user taps
 * over EventBus, then finishes the activity. The fragment stays registered with EventBus from
 * onStart to onDestroy. A PositionHolder event refetches the list and shows the group at the
 * event's position, while a CityLocation event records county, city and city id. loadCrops first
 * runs from initViews with group 0, and each call requests the whole list again with caching off.
 * Tapped positions index into cropList, which holds the group last handed to the adapter.
 */
package com.welnorex.gzny.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.CropListAdapter;
import com.welnorex.gzny.event.CityCropEvent;
import com.welnorex.gzny.event.CityLocation;
import com.welnorex.gzny.event.CropPickEvent;
import com.welnorex.gzny.event.FinishEvent;
import com.welnorex.gzny.event.PositionHolder;
import com.welnorex.gzny.model.AllCropsModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CropTypeFragment extends Fragment {

    /**
     * Replaced on each successful load, so click positions line up with the adapter's items.
     */
    private List<AllCropsModel.ParamBean.ListCropBean> cropList = new ArrayList<>();
    private CropListAdapter adapter;
    /**
     * Group index from the latest PositionHolder event; starts at 0 to match the first load.
     */
    private int position = 0;
    private String countyName = "";
    private String cityName = "";
    private String cityId = "";

    @Override
    public void onStart() {
        super.onStart();
        // The guard skips registration when onStart runs again after onStop, because EventBus
        // rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering only in onDestroy keeps events arriving while the fragment is stopped or
        // its view is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CropsPositionEvent(PositionHolder event) {
        try {
            Log.e("fuck", "CropsPositionEvent: ");
            position = event.getPosition();
            // For example, position 2 reloads the list and shows the crops of getParam().get(2). A
            // position beyond the response's groups throws inside onSuccess and is logged there.
            loadCrops(position);
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CountyEvent(CityLocation event) {
        Log.e("fuck", "CountyEvent: " + event.getCropName());
        // countyName takes its value from getCropName on the event.
        countyName = event.getCropName();
        cityName = event.getCityName();
        cityId = event.getCityId();
    }

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop_type, container, false);
        ButterKnife.bind(this, view);
        try {
            initViews(view);
        } catch (Exception e) {

        }
        return view;
    }

    private void initViews(View view) {
        Log.e("fuck", "initView: " + MyApplication.lastCityName);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; items appear only after loadCrops succeeds.
        adapter = new CropListAdapter(null);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // When MyApplication.lastCityName matches the string compared here, the crop is
                // sent as a CityCropEvent with the city fields stored in MyApplication, followed
                // by a FinishEvent. The four MyApplication fields are then cleared, so a later
                // pick takes the other branch.
                if (TextUtils.equals(MyApplication.lastCityName, "fuck")) {
                    Log.e("fuck", "SimpleOnItemClick: ");
                    EventBus.getDefault().post(new CityCropEvent(MyApplication.cityName,
                            MyApplication.cityId,
                            cropList.get(position).getNAME(),
                            cropList.get(position).getID(),
                            MyApplication.lastCityId));
                    EventBus.getDefault().post(new FinishEvent());
                    MyApplication.lastCityName = "";
                    MyApplication.cityName = "";
                    MyApplication.cityId = "";
                    MyApplication.lastCityId = "";
                } else {
                    // Otherwise only the crop name and id are posted, as a CropPickEvent.
                    EventBus.getDefault().post(new CropPickEvent(cropList.get(position).getNAME(),
                            cropList.get(position).getID()));
                }
                // Both branches close the host activity after posting.
                getActivity().finish();
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemLongClick(adapter, view, position);
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildLongClick(adapter, view, position);
            }
        });
        loadCrops(0);
    }


    /**
     * i selects which entry of the response's param list is shown; the request sends the stored
     * accountId as userId.
     */
    private void loadCrops(int i) {
        ((com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(ApiEndpoints.getListAllCropUrl())
                .params("userId", SpUtils.getString(getActivity(), "accountId"), new boolean[0])
                .cacheKey("getListAllCrop")
                .cacheMode(com.lzy.okgo.cache.CacheMode.NO_CACHE)).execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    Log.e("CropTypeFragment", "getListAllCrop: " + s);
                    AllCropsModel allCropsModel = GsonUtils.fromJson(s, AllCropsModel.class);
                    // A status other than 1 shows the server's message in a toast and leaves the
                    // grid unchanged.
                    if (allCropsModel != null && allCropsModel.getStatus() == 1) {
                        cropList = allCropsModel.getParam().get(i).getList_crop();
                        // setNewData replaces the adapter's items with the selected group and
                        // refreshes the grid.
                        adapter.setNewData(cropList);
                    } else {
                        ToastUtils.show(getActivity(), allCropsModel.getMessage());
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound recyclerView field through the view binder when the view is torn down.
        ButterKnife.unbind(this);
    }
}
