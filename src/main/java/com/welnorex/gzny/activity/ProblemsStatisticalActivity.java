/*
 * Shows three statistics pages (base information, proportion and trend analysis) in a swipeable
 * ViewPager tied to a fixed-mode TabLayout, with a back control that closes the screen. onCreate
 * sets the layout and then calls initViews, which builds the fragment list and title list in
 * matching order and hands both to TabPagerAdapter before linking the pager to the tabs.
 */
package com.welnorex.gzny.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.TabPagerAdapter;
import com.welnorex.gzny.fragment.problems_statistical.BaseInfoFragment;
import com.welnorex.gzny.fragment.problems_statistical.ProportionFragment;
import com.welnorex.gzny.fragment.problems_statistical.TrendAnalysisFragment;

import java.util.ArrayList;
import java.util.List;

public class ProblemsStatisticalActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private TextView backView;

    private List<Fragment> fragments;
    private List<String> tabTitles;

    private BaseInfoFragment baseInfoFragment;
    private ProportionFragment proportionFragment;
    private TrendAnalysisFragment trendFragment;

    @Override
    protected void initViews() {
        tabLayout = (TabLayout) findViewById(R.id.tab_TabLayout);
        viewPager = (ViewPager) findViewById(R.id.vp_ViewPager);

        backView = (TextView) findViewById(R.id.tv_back);
        backView.setOnClickListener(this);

        baseInfoFragment = new BaseInfoFragment();
        proportionFragment = new ProportionFragment();
        trendFragment = new TrendAnalysisFragment();

        // Index i of fragments pairs with index i of tabTitles, so the two lists must be extended
        // or reordered together.
        fragments = new ArrayList<>();
        fragments.add(baseInfoFragment);
        fragments.add(proportionFragment);
        fragments.add(trendFragment);

        tabTitles = new ArrayList<>();
        tabTitles.add("基础信息");
        tabTitles.add("占比信息");
        tabTitles.add("趋势分析");

        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Only two tabs are added here, but setupWithViewPager below replaces the tab set with
        // tabs generated from the adapter, one per page.
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);

        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be in place before initViews runs, because every findViewById call there
        // looks up views in it.
        setContentView(R.layout.activity_problems_statistical);

        try {

            initViews();

        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_back:
                finish();

                break;
        }
    }
}
