/*
 * Pairs each page with the fragment and title at the same index. The caller's two lists are used
 * as given and must line up.
 */
package com.welnorex.gzny.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页：第 position 页是 fragments 中同一位置的 Fragment，标题取 titles 中同一位置的文字。
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference; the page count follows its size.
     */
    private List<Fragment> fragments;
    /**
     * Must have at least as many entries as fragments, or getPageTitle fails for the last pages.
     */
    private List<String> titles;

    public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: with fragments [A, B] and titles ["x", "y"], page 1 shows B under "y".
        return titles.get(position);
    }
}
