/*
 * Pages through one MainFragment per followed station. setFragments replaces the whole list and
 * refreshes the pager. refreshItem asks a single page to reload its crop section.
 */
package com.welnorex.gzny.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.welnorex.gzny.fragment.MainFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：每个关注站点一页 MainFragment。每次换新适配器都重新建页，不沿用旧页。
 */
public class MasterPagerAdapter extends FragmentStatePagerAdapter {
    private List<MainFragment> fragments = new ArrayList<>();

    public MasterPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<MainFragment> fragments) {
        // The notify call makes the pager read the new count and pages.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    /**
     * 刷新某页的农田状况区域
     */
    public void refreshItem(int position) {
        // position must be a valid index into the current list.
        fragments.get(position).refreshCropSection();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
