/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page's key object is the view
 * itself: it is added to the pager when instantiated and removed when destroyed.
 */
package com.welnorex.gzny.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    /**
     * Held by reference; the count and every page view are read from this list on each call.
     */
    private List<View> pageViews; // 用来存放页面
    private Context context; // 上下文对象

    public ViewPagerAdapter(List<View> pageViews, Context context) { // 构造函数
        this.pageViews = pageViews;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public void destroyItem(View view, int position, Object arg2) { // 将当前view从容器中移除
        ViewPager viewPager = (ViewPager) view;
        // Removes by position, so the list must not be reordered while its pages are attached.
        viewPager.removeView(pageViews.get(position));

    }

    @Override
    public Object instantiateItem(View view, int position) { // 将当前view添加到容器中
        ViewPager viewPager = (ViewPager) view;
        viewPager.addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object arg1) {
        // Because instantiateItem returns the view itself, an identity comparison matches a page
        // to its key.
        return view == arg1;
    }
}
