/*
 * Hosts two child pages, agricultural climate resources and accumulated temperature, in a
 * ViewPager under a fixed TabLayout. onCreateView inflates the layout, lets ButterKnife fill the
 * two annotated view fields, then runs initViews. initViews builds fragment and title lists that
 * share indexes and joins them through a TabPagerAdapter, so the order of the two lists ties each
 * tab label to its page.
 */
package com.welnorex.gzny.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.TabPagerAdapter;
import com.welnorex.gzny.fragment.agricultural_statistical.AccumulatedTemperatureFragment;
import com.welnorex.gzny.fragment.agricultural_statistical.AgriculturalClimateResourcesFragment;

import java.util.ArrayList;
import java.util.List;

public class AgroclimateFragment extends Fragment {

    private PagerAdapter pagerAdapter;
    private List<String> titles;
    private List<Fragment> fragments;
    private AgriculturalClimateResourcesFragment agriculturalFragment;
    private AccumulatedTemperatureFragment accumulatedTemperatureFragment;

    @Bind(R.id.tab_agricultural_TabLayout)
    TabLayout tab_agricultural_TabLayout;
    @Bind(R.id.vp_agricultural_ViewPager)
    ViewPager vp_agricultural_ViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached to container here; the fragment manager adds the returned
        // view itself.
        View view = inflater.inflate(R.layout.fragment_agroclimatic_resources, container, false);
        // Binding must come before initViews, which reads the TabLayout and ViewPager fields that
        // ButterKnife sets.
        ButterKnife.bind(this, view);
        try {
            initViews(view);
        } catch (Exception e) {

        }
        return view;
    }

    private void initViews(View view) {
        agriculturalFragment = new AgriculturalClimateResourcesFragment();
        accumulatedTemperatureFragment = new AccumulatedTemperatureFragment();
        fragments = new ArrayList<>();
        fragments.add(agriculturalFragment);
        fragments.add(accumulatedTemperatureFragment);

        titles = new ArrayList<>();
        titles.add("农业气候资源");
        titles.add("积温查询统计");

        tab_agricultural_TabLayout.setTabMode(TabLayout.MODE_FIXED);
        tab_agricultural_TabLayout.addTab(tab_agricultural_TabLayout.newTab().setText(titles.get(0)));
        tab_agricultural_TabLayout.addTab(tab_agricultural_TabLayout.newTab().setText(titles.get(1)));

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, titles);

        vp_agricultural_ViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager clears the tabs added above, rebuilds them from the adapter's page
        // titles, and then keeps tab selection and page swipes in step.
        tab_agricultural_TabLayout.setupWithViewPager(vp_agricultural_ViewPager);
    }
}
