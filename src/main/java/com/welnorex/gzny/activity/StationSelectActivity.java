/*
 * Lets the user pick a station or a crop from an indexed three-column grid with a search overlay,
 * and hands the choice back to the calling screen through EventBus. The "intent" string extra
 * decides both which list initViews downloads and which event type an item click posts, so those
 * two if-chains must stay in step. Each loader fills stationList or cropList from the server and
 * maps every entry's NAME to a CityEntity in the same order. It gives that list to both the
 * adapter and the search fragment. A tap posts an event built from the source entry at the tapped
 * original position and then finishes the activity.
 */
package com.welnorex.gzny.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.StationAdapter2;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.CityWeather;
import com.welnorex.gzny.event.NamedCodeValue;
import com.welnorex.gzny.event.CropSelectEvent;
import com.welnorex.gzny.event.ValueRecord;
import com.welnorex.gzny.fragment.agricultural_statistical.SearchFragment;
import com.welnorex.gzny.model.AreaListModel;
import com.welnorex.gzny.model.CityEntity;
import com.welnorex.gzny.model.CropListModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableLayout;
import me.yokeyword.indexablerv.EntityWrapper;
import me.yokeyword.indexablerv.IndexableAdapter;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class StationSelectActivity extends BaseActivity {

    /**
     * Assigned by the generated binder during ButterKnife.bind in onCreate, like searchview and
     * title, so these fields are null before that call.
     */
    @Bind(R.id.indexableLayout)
    IndexableLayout indexableLayout;
    private StationAdapter2 stationAdapter;
    /**
     * Holds one display entity for each entry of whichever source list was loaded last, in the
     * same order, so an adapter position maps straight back to that source list.
     */
    private List<CityEntity> cityList;
    private SearchFragment searchFragment;
    /**
     * Holds the station entries from the last successful station request and is replaced wholesale
     * by the response list. The item-click handler indexes it by originalPosition for the station
     * origins.
     */
    private List<AreaListModel.ParamBean> stationList;
    /**
     * Holds the crop entries for the crop origins. It starts as an empty list, so it is not null
     * before loadCrops returns.
     */
    private List<CropListModel.ParamBean> cropList = new ArrayList<>();
    @Bind(R.id.searchview)
    SearchView searchview;
    @Bind(R.id.title)
    TextView title;

    @Override
    protected void initViews() {
        // These lists must exist before any loader runs, because loadFocusStations clears both of
        // them before sending its request.
        stationList = new ArrayList<>();
        cityList = new ArrayList<>();
        // The search fragment comes from the layout. bindSearch and onBackPressed dereference it,
        // so this lookup must run before they do.
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        // The grid shows three items per row. The adapter is attached before any data arrives and
        // is filled later by setDatas from a loader callback.
        indexableLayout.setLayoutManager(new GridLayoutManager(this, 3));
        stationAdapter = new StationAdapter2(this);
        indexableLayout.setAdapter(stationAdapter);

        if (getIntent() != null) {
            // MainActivity loads only stations whose FOCUS is 0. AgriculturalStatisticalActivity
            // and AgriculturalDistributionActivity1 load every station, and
            // AgriculturalDistributionActivity2 and AddCropsActivity load crops. Any other or
            // missing value loads nothing and leaves the grid empty.
            if (TextUtils.equals(getIntent().getStringExtra("intent"), "MainActivity")) {
                loadFocusStations();
            } else if (TextUtils.equals(getIntent().getStringExtra("intent"), "AgriculturalStatisticalActivity")) {
                loadStations();
            } else if (TextUtils.equals(getIntent().getStringExtra("intent"), "AgriculturalDistributionActivity2") ||
                    TextUtils.equals(getIntent().getStringExtra("intent"), "AddCropsActivity")) {
                loadCrops();
                // Only the crop origins change the title; the station origins keep the layout's
                // text.
                title.setText("作物选择");
            } else if (TextUtils.equals(getIntent().getStringExtra("intent"), "AgriculturalDistributionActivity1")) {
                loadStations();
            }
        }
        indexableLayout.setCompareMode(0);
        indexableLayout.setOverlayStyle_Center();


        // originalPosition is used as the entry's index in the list given to setDatas. This works
        // because cityList was built from the source list in the same order, so it can index
        // stationList or cropList directly.
        stationAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityEntity>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityEntity entity) {
                if (TextUtils.equals(getIntent().getStringExtra("intent"), "MainActivity")) {
                    // MainActivity receives a CityWeather carrying the station's id, name, PCD,
                    // temperatures, NUM, FOCUS and WEATHERNUM, all read from the same source
                    // entry.
                    EventBus.getDefault().post(new CityWeather(stationList.get(originalPosition).getSTATIONID(), stationList.get(originalPosition).getNAME(),
                            stationList.get(originalPosition).getPCD(), stationList.get(originalPosition).getMAXTEMP(), stationList.get(originalPosition).getMINTEMP(),
                            stationList.get(originalPosition).getNUM(), stationList.get(originalPosition).getFOCUS(), stationList.get(originalPosition).getWEATHERNUM()));
                    LogUtils.e("mListFocuseeee000", "PCD=" + stationList.get(originalPosition).getPCD() + ",STATIONID=" + stationList.get(originalPosition).getSTATIONID());

                } else if (TextUtils.equals(getIntent().getStringExtra("intent"), "AgriculturalStatisticalActivity")) {
                    // Station origins receive a NamedCodeValue made of the name, an empty second
                    // field and the STATIONID.
                    EventBus.getDefault().post(new NamedCodeValue(stationList.get(originalPosition).getNAME(), "", stationList.get(originalPosition).getSTATIONID()));
                    LogUtils.e("StationSelectEvent2", "StationSelectEvent2");
                } else if (TextUtils.equals(getIntent().getStringExtra("intent"), "AgriculturalDistributionActivity2")) {
                    LogUtils.e("StationSelectEvent3", "StationSelectEvent3");
                    // This branch reads cropList rather than stationList because its branch in
                    // initViews loaded crops. AddCropsActivity does the same but posts a
                    // ValueRecord instead.
                    EventBus.getDefault().post(new CropSelectEvent(cropList.get(originalPosition).getNAME(), "", cropList.get(originalPosition).getID()));

                } else if (TextUtils.equals(getIntent().getStringExtra("intent"), "AgriculturalDistributionActivity1")) {
                    EventBus.getDefault().post(new NamedCodeValue(stationList.get(originalPosition).getNAME(), "", stationList.get(originalPosition).getSTATIONID()));
                    LogUtils.e("StationSelectEvent2", "StationSelectEvent2");
                } else if (TextUtils.equals(getIntent().getStringExtra("intent"), "AddCropsActivity")) {
                    EventBus.getDefault().post(new ValueRecord(cropList.get(originalPosition).getNAME(), "", cropList.get(originalPosition).getID()));
                }
                // The activity finishes after every tap, including one whose origin matches no
                // branch, so a tap always closes the picker.
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_select);
        // Binding must happen before initViews, because initViews uses the bound indexableLayout
        // and title.
        ButterKnife.bind(this);
        // initViews runs first because bindSearch hides the fragment that initViews looks up. An
        // exception in either call is swallowed, and one thrown in initViews also skips
        // bindSearch.
        try {
            initViews();
            bindSearch();
        } catch (Exception e) {

        }

    }

    private void bindSearch() {
        // The fragment starts hidden so the indexed grid stays visible until the user types.
        getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit is not handled, because filtering already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Fragment visibility follows whether the trimmed text is empty: typing "ab" shows
                // it, while clearing the box or typing only spaces hides it again. The isHidden
                // checks avoid committing a transaction when the visibility would not change.
                if (newText.trim().length() > 0) {
                    LogUtils.e("mSearchFragment", "mSearchFragment1");
                    if (searchFragment.isHidden()) {
                        LogUtils.e("mSearchFragment", "mSearchFragment2");
                        getSupportFragmentManager().beginTransaction().show(searchFragment).commit();
                    }
                } else {
                    LogUtils.e("mSearchFragment", "mSearchFragment3");
                    if (!searchFragment.isHidden()) {
                        LogUtils.e("mSearchFragment", "mSearchFragment4");
                        getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
                    }
                }
                // This runs for every change, including empty text, so the fragment's results keep
                // tracking the box even while it is hidden.
                searchFragment.searchCities(newText);
                // Returning false leaves SearchView's own handling of the change in place.
                return false;
            }
        });
    }

    @OnClick(R.id.tv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search by clearing the query without submitting it and hiding
        // the fragment. Only a second Back press leaves the activity.
        if (!searchFragment.isHidden()) {
            searchview.setQuery(null, false);
            getSupportFragmentManager().beginTransaction().hide(searchFragment).commit();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * 加载站点数据，剔除 FOCUS 不为 0 的站点
     */
    public void loadFocusStations() {
        // Both lists are emptied before the request, so an earlier result is gone even if this
        // request fails. A successful response then replaces them with new list objects.
        stationList.clear();
        cityList.clear();
        // The stored accountId is sent as userId, and NO_CACHE makes OkGo fetch from the network
        // instead of reading its cache.
        com.lzy.okgo.request.GetRequest stringPostRequest = (com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(ApiEndpoints.getListStationUrl())
                .params("userId", SpUtils.getString(mContext, "accountId"), new boolean[0])
                .cacheKey("getListStation").cacheMode(CacheMode.NO_CACHE);
        stringPostRequest.execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                try {
                    LogUtils.e("getListStation", "getListStation=" + result);
                    AreaListModel areaListModel = GsonUtils.fromJson(result, AreaListModel.class);
                    // Status 1 is treated as success and any other status shows the server's
                    // message. If parsing yields null, nothing happens, and any exception thrown
                    // in this block is swallowed.
                    if (areaListModel != null && areaListModel.getStatus() == 1) {
                        stationList = areaListModel.getParam();

                        // Walks the list in place and removes each entry with a non-zero FOCUS.
                        // After a removal the next entry shifts into index i, so i is stepped back
                        // to re-check it: FOCUS values [0,1,1,0] become [0,1,0] at i=1, the loop
                        // stays at i=1, and the list becomes [0,0].
                        for (int i = 0; i < stationList.size(); i++) {
                            if (stationList.get(i).getFOCUS() != 0) {
                                stationList.remove(i);
                                i--;
                            }
                        }

                        List<String> tempList = new ArrayList<>();
                        List<CityEntity> data = new ArrayList<>();
                        LogUtils.e("mList", stationList.size() + "");
                        // Names are copied in list order, so cityList position k matches
                        // stationList position k, which the click handler relies on.
                        for (int i = 0; i < stationList.size(); i++) {
                            tempList.add(stationList.get(i).getNAME());
                        }
                        for (String dateName : tempList) {
                            CityEntity date1 = new CityEntity();
                            date1.setName(dateName);
                            data.add(date1);
                        }

                        cityList = data;
                        LogUtils.e("mList2", cityList.size() + "");
                        // An empty result skips setDatas, so the grid keeps its previous contents
                        // and the search fragment is given no list.
                        if (cityList.size() != 0) {
                            stationAdapter.setDatas(cityList, new IndexableAdapter.IndexCallback<CityEntity>() {
                                @Override
                                public void onFinished(List<EntityWrapper<CityEntity>> dataList) {
                                    // The search fragment receives the same cityList once the
                                    // adapter has finished indexing it.
                                    searchFragment.showCities(cityList);
                                }
                            });
                        }
                    } else if (areaListModel != null && areaListModel.getStatus() != 1) {
                        ToastUtils.show(mContext, areaListModel.getMessage());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    /**
     * 获取所有站点信息
     */
    public void loadStations() {
        // Sends the same request as loadFocusStations, but keeps every station and does not clear
        // the lists first.
        com.lzy.okgo.request.GetRequest stringPostRequest = (com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(ApiEndpoints.getListStationUrl())
                .params("userId", SpUtils.getString(mContext, "accountId"), new boolean[0])
                .cacheKey("getListStation").cacheMode(CacheMode.NO_CACHE);
        stringPostRequest.execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                try {
                    LogUtils.e("getListStation2", "getListStation=" + result);
                    AreaListModel areaListModel = GsonUtils.fromJson(result, AreaListModel.class);
                    if (areaListModel != null && areaListModel.getStatus() == 1) {
                        // There is no FOCUS filtering here, so the item-click handler indexes the
                        // full server list for these origins.
                        stationList = areaListModel.getParam();

                        List<String> tempList = new ArrayList<>();
                        List<CityEntity> data = new ArrayList<>();
                        LogUtils.e("mList", stationList.size() + "");
                        for (int i = 0; i < stationList.size(); i++) {
                            tempList.add(stationList.get(i).getNAME());
                        }
                        for (String dateName : tempList) {
                            CityEntity date1 = new CityEntity();
                            date1.setName(dateName);
                            data.add(date1);
                        }

                        cityList = data;
                        LogUtils.e("mList2", cityList.size() + "");
                        if (cityList.size() != 0) {
                            stationAdapter.setDatas(cityList, new IndexableAdapter.IndexCallback<CityEntity>() {
                                @Override
                                public void onFinished(List<EntityWrapper<CityEntity>> dataList) {
                                    searchFragment.showCities(cityList);
                                }
                            });
                        }
                    } else if (areaListModel != null && areaListModel.getStatus() != 1) {
                        ToastUtils.show(mContext, areaListModel.getMessage());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
            }
        });
    }

    public void loadCrops() {
        // The crop request carries no user id or other parameters.
        com.lzy.okgo.request.GetRequest stringPostRequest = (com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get(ApiEndpoints.getListCropUrl())
                .cacheKey("CropsList").cacheMode(CacheMode.NO_CACHE);
        // Uses ProgressCallback, given this activity and a loading message, rather than a plain
        // StringCallback as the station requests do.
        stringPostRequest.execute(new ProgressCallback(this, "正在获取作物数据") {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                try {
                    LogUtils.e("CropList", "CropList=" + result);
                    CropListModel model = GsonUtils.fromJson(result, CropListModel.class);
                    if (model != null && model.getStatus() == 1) {
                        // Replaces cropList with the server's list. cityList is then rebuilt from
                        // its NAME values in the same order, so clicks can index cropList.
                        cropList = model.getParam();

                        List<String> tempList = new ArrayList<>();
                        List<CityEntity> data = new ArrayList<>();
                        LogUtils.e("mList", cropList.size() + "");
                        for (int i = 0; i < cropList.size(); i++) {
                            tempList.add(cropList.get(i).getNAME());
                        }
                        for (String dateName : tempList) {
                            CityEntity date1 = new CityEntity();
                            date1.setName(dateName);
                            data.add(date1);
                        }

                        cityList = data;
                        LogUtils.e("mList2", cityList.size() + "");
                        if (cityList.size() != 0) {
                            stationAdapter.setDatas(cityList, new IndexableAdapter.IndexCallback<CityEntity>() {
                                @Override
                                public void onFinished(List<EntityWrapper<CityEntity>> dataList) {
                                    searchFragment.showCities(cityList);
                                }
                            });
                        }
                    } else if (model != null && model.getStatus() != 1) {
                        ToastUtils.show(mContext, model.getMessage());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Unlike the station loaders, a failed crop request is reported to the user with
                // the exception's message.
                ToastUtils.show(mContext, e.getMessage());
            }
        });
    }
}
