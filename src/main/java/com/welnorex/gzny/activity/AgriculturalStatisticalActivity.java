/*
 * Shows two fragments in a ViewPager driven by a TabLayout, with a header button that opens
 * StationSelectActivity and a back button. onCreate registers with EventBus, sets the layout and
 * binds views before initViews builds the pages, and initViews depends on those bound views.
 * onDestroy reverses the registration and the binding. While registered, station events posted on
 * the bus replace the header button's text.
 */
package com.welnorex.gzny.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.TabPagerAdapter;
import com.welnorex.gzny.event.NamedCodeValue;
import com.welnorex.gzny.fragment.agricultural_statistical.AccumulatedTemperatureFragment;
import com.welnorex.gzny.fragment.agricultural_statistical.AgriculturalClimateResourcesFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgriculturalStatisticalActivity extends BaseActivity {
    private AgriculturalClimateResourcesFragment climateResourcesFragment;
    private AccumulatedTemperatureFragment accumulatedTemperatureFragment;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private PagerAdapter pagerAdapter;
    @Bind(R.id.tab_agricultural_TabLayout)
    TabLayout tab_agricultural_TabLayout;
    @Bind(R.id.vp_agricultural_ViewPager)
    ViewPager vp_agricultural_ViewPager;
    @Bind(R.id.iv_plus)
    TextView ivPlus;
    @Bind(R.id.tv_back)
    TextView tvBack;

    // Shows the name of the station chosen in StationSelectActivity
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StationEvent(NamedCodeValue event) {
        // The subscription runs on the main thread, so the view can be updated directly; each new
        // event overwrites the previous name.
        ivPlus.setText(event.getName());
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events are delivered only between this register call and the unregister in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_agricultural_statistical);
        // Binding must follow setContentView, because the lookups search the layout inflated
        // there.
        ButterKnife.bind(this);
        // Any exception thrown while building the pages is caught and dropped, so the activity
        // still opens with the bare layout.
        try {
            initViews();
        } catch (Exception e) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unregistering, the bus holds no reference to this destroyed activity and delivers
        // it no further station events.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
    @OnClick(R.id.iv_plus)
    public void onClick() {
        Intent intent = new Intent(this, StationSelectActivity.class);
        // The extra under key "intent" carries this activity's name to the picker.
        intent.putExtra("intent", "AgriculturalStatisticalActivity");
        startActivity(intent);
    }


    @Override
    protected void initViews() {
        climateResourcesFragment = new AgriculturalClimateResourcesFragment();
        accumulatedTemperatureFragment = new AccumulatedTemperatureFragment();
        // The fragment and title lists are index-aligned: position 0 pairs the climate resources
        // fragment with the first title, and position 1 pairs the accumulated temperature fragment
        // with the second.
        fragments = new ArrayList<>();
        fragments.add(climateResourcesFragment);
        fragments.add(accumulatedTemperatureFragment);
        tabTitles = new ArrayList<>();
        tabTitles.add("农业气候资源");
        tabTitles.add("积温查询统计");
        tab_agricultural_TabLayout.setTabMode(TabLayout.MODE_FIXED);
        tab_agricultural_TabLayout.addTab(tab_agricultural_TabLayout.newTab().setText(tabTitles.get(0)));
        tab_agricultural_TabLayout.addTab(tab_agricultural_TabLayout.newTab().setText(tabTitles.get(1)));
        // The adapter uses this activity's support fragment manager to attach the pages.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        vp_agricultural_ViewPager.setAdapter(pagerAdapter);
        // Linking makes tab taps switch pages and page swipes select the matching tab.
        tab_agricultural_TabLayout.setupWithViewPager(vp_agricultural_ViewPager);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        // Finishing closes this screen and returns to whatever launched it.
        finish();
    }
}
