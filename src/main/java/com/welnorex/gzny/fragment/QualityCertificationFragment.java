/*
 * Builds a three-page tabbed screen: it inflates the layout, creates three child fragments and a
 * list of titles in matching order, and passes both lists to a TabPagerAdapter, which a ViewPager
 * shows. The TabLayout is then linked to that ViewPager, so tapping a tab and swiping a page stay
 * in step. ButterKnife is bound when the view is created and unbound when it is destroyed.
 */
package com.welnorex.gzny.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.TabPagerAdapter;
import com.welnorex.gzny.fragment.quality_certification.CertificationApplicationFragment;
import com.welnorex.gzny.fragment.quality_certification.CheckFragment;
import com.welnorex.gzny.fragment.quality_certification.ResultsShowFragment;

import java.util.ArrayList;
import java.util.List;

public class QualityCertificationFragment extends Fragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<String> titles;
    private List<Fragment> fragments;
    private FragmentPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quality_certification, container, false);
        ButterKnife.bind(this,view);
        try {
            initViews(view);
        } catch (Exception e) {

        }
        return view;
    }
    private void initViews(View view) {

        tabLayout = (TabLayout) view.findViewById(R.id.tab_TabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.vp_ViewPager);

        CheckFragment checkFragment = new CheckFragment();
        CertificationApplicationFragment certificationFragment = new CertificationApplicationFragment();
        ResultsShowFragment resultsFragment = new ResultsShowFragment();
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        //add to viewpager list
        fragments.add(certificationFragment);
        fragments.add(checkFragment);
        fragments.add(resultsFragment);
        //add to tablayout title
        titles.add("认证申请");
        titles.add("查看申请");
        titles.add("产品展示");

        // Fixed mode spreads the three tabs across the full width instead of letting them scroll.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager later rebuilds the tabs from the adapter, so these manually added
        // tabs are replaced.
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(2)));

        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        adapter = new TabPagerAdapter(getChildFragmentManager(),fragments,titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the bind call in onCreateView, releasing the view bindings once the view
        // is gone.
        ButterKnife.unbind(this);
    }
}
