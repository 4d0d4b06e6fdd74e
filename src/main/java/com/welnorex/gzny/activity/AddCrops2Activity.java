/*
 * Lets the user pick a crop for whichever screen opened it. On creation it reads the caller tag,
 * city name and city id from the intent, then starts two independent requests. One fills a
 * four-column grid with the user's usual crops. The other builds one tab and one CropTypeFragment
 * per crop category returned. Tapping a grid item posts a CityCropEvent plus a FinishEvent when
 * the caller tag is "CountySelectActivity", or a CropPickEvent otherwise, and then closes.
 * Changing the pager page posts a PositionHolder with the new index.
 */
package com.welnorex.gzny.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.CropAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.CityCropEvent;
import com.welnorex.gzny.event.FinishEvent;
import com.welnorex.gzny.event.CropPickEvent;
import com.welnorex.gzny.event.PositionHolder;
import com.welnorex.gzny.fragment.CropTypeFragment;
import com.welnorex.gzny.model.AllCropsModel;
import com.welnorex.gzny.model.NormalCropsModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class AddCrops2Activity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @Bind(R.id.tabLayout)
    TabLayout tabLayout;

    @Bind(R.id.viewPager)
    ViewPager viewPager;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    private FragmentPagerAdapter pagerAdapter;

    /**
     * Replaced wholesale by the usual-crops response. The grid click handler indexes it by adapter
     * position, so it must stay the same list that was handed to the adapter.
     */
    private List<NormalCropsModel.ParamBean> normalCrops = new ArrayList<>();
    private List<AllCropsModel.ParamBean> allCrops = new ArrayList<>();
    /**
     * Category names in tab order. They are passed to CropPagerAdapter as its titles, so the size
     * of this list is the page count.
     */
    private List<String> cropTypes;
    /**
     * Caller tag from the intent. Only the value "CountySelectActivity" switches an item click to
     * the city-crop path.
     */
    private String type = "";
    private String cityName = "";
    private String cityId = "";
    private CropAdapter cropAdapter;

    @Override
    protected void initViews() {
        // Extras may be absent, which leaves these fields null. TextUtils.equals treats null as
        // unequal to the tag, so a null type takes the CropPickEvent path.
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            cityName = getIntent().getStringExtra("name");
            cityId = getIntent().getStringExtra("id");
        }
        cropTypes = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(mContext,4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter starts with no data, and the grid fills only when loadNormalCrops succeeds.
        cropAdapter = new CropAdapter(null);
        recyclerView.setAdapter(cropAdapter);
        // The two loads run concurrently and their callbacks may finish in either order. Each
        // callback touches its own fields and views.
        loadNormalCrops();
        loadAllCrops();
        // Registers this activity for pager callbacks; of those callbacks, only onPageSelected
        // does any work.
        viewPager.setOnPageChangeListener(this);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: opened with type "CountySelectActivity" and a city's name and id, a tap
                // on position 2 sends that city, the name and id of normalCrops entry 2, and the
                // application-wide lastCityId.
                if (TextUtils.equals(type, "CountySelectActivity")){
                    // The event is built before lastCityId is cleared below, so it carries the
                    // value present at the moment of the tap.
                    EventBus.getDefault().post(new CityCropEvent(cityName, cityId, normalCrops.get(position).getNAME(), normalCrops.get(position).getID(),MyApplication.lastCityId));
                    EventBus.getDefault().post(new FinishEvent());
                    MyApplication.lastCityId = "";
                    MyApplication.lastCityName = ""; // 否则之后在作物分类页改作物会被当成新增
                }else {
                    EventBus.getDefault().post(new CropPickEvent(normalCrops.get(position).getNAME(), normalCrops.get(position).getID()));
                }
                // Both branches close this screen after posting their events.
                AddCrops2Activity.this.finish();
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
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the views exist. initViews must follow
        // bind because it uses the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_crops2);
        ButterKnife.bind(this);
        initViews();
    }

    private void loadNormalCrops() {
        // Requests the user's usual crops using the stored account id. NO_CACHE means every
        // opening of the screen goes to the server.
        com.lzy.okgo.OkGo.get(ApiEndpoints.getListUsualCropUrl())
                .params("userId", SpUtils.getString(mContext,"accountId"))
                .cacheKey("getListUsualCrop")
                .cacheMode(com.lzy.okgo.cache.CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在获取数据"){
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e("AddCrops2Activity","getListUsualCrop: " + s);
                            NormalCropsModel model = GsonUtils.fromJson(s, NormalCropsModel.class);
                            // Status 1 means success; any other status shows the server's message.
                            if (model != null && model.getStatus() == 1) {
                                normalCrops = model.getParam();
                                // setNewData gives the adapter the same list object stored in
                                // normalCrops, which keeps click positions aligned with the
                                // displayed items.
                                cropAdapter.setNewData(normalCrops);
                            }else {
                                ToastUtils.show(mContext, model.getMessage());
                            }
                        } catch (Exception e) {
                            // Parse or view errors are logged, and the grid stays as it was.
                            Log.e("printStackTrace", "Exception: "+ Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    private void loadAllCrops() {
        // This load uses a plain StringCallback, unlike the usual-crop request, so no
        // ProgressCallback wraps it.
        com.lzy.okgo.OkGo.get(ApiEndpoints.getListAllCropUrl())
                .params("userId", SpUtils.getString(mContext,"accountId"))
                .cacheKey("getListAllCrop")
                .cacheMode(com.lzy.okgo.cache.CacheMode.NO_CACHE)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e("AddCrops2Activity","getListAllCrop: " + s);
                            AllCropsModel model = GsonUtils.fromJson(s, AllCropsModel.class);
                            if (model != null && model.getStatus() == 1) {
                                allCrops = model.getParam();
                                // Scrollable mode lets many category tabs overflow horizontally.
                                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                                List<CropTypeFragment> fragments = new ArrayList<>();
                                // When the list is empty no adapter is set, and the pager stays
                                // empty.
                                if (allCrops.size() > 0){
                                    // Each category adds one fragment, one tab and one title, so
                                    // the three stay in step by index.
                                    for (int i=0; i< allCrops.size(); i++) {
                                        fragments.add(new CropTypeFragment());
                                        tabLayout.addTab(tabLayout.newTab().setText(allCrops.get(i).getType()));
                                        cropTypes.add(allCrops.get(i).getType());
                                    }
                                    pagerAdapter = new CropPagerAdapter(getSupportFragmentManager(), fragments, cropTypes);
                                    viewPager.setAdapter(pagerAdapter);
                                    // setupWithViewPager rebuilds the tabs from the adapter's page
                                    // titles, which are the same category names.
                                    tabLayout.setupWithViewPager(viewPager);
                                }
                            }else {
                                ToastUtils.show(mContext, model.getMessage());
                            }
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: "+ Log.getStackTraceString(e));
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
        this.finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Broadcasts the selected page index on the event bus for any subscriber to
        // PositionHolder.
        EventBus.getDefault().post(new PositionHolder(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the category fragments by index, with titles taken from the shared category list.
     */
    public class CropPagerAdapter extends FragmentPagerAdapter {

        private List<CropTypeFragment> fragments;
        private List<String> titles;

        public CropPagerAdapter(FragmentManager fm, List<CropTypeFragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance. FragmentPagerAdapter calls getItem only when the
            // fragment for a position is not already attached.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count follows titles. fragments holds one entry per title, so every position
            // below this count is valid for getItem.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For positions within range the modulo leaves the index unchanged; for example,
            // position 3 of 5 titles gives 3.
            return titles.get(position % titles.size());
        }


    }
}
