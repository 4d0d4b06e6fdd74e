/*
 * Connects AgriculturalStatisticalActivity's fields and click handlers to views in its inflated
 * layout. bind looks up each required view by id and casts it to the field's type; for the two
 * tappable views it also installs listeners that call back into the activity. unbind clears the
 * same four fields.
 */
package com.welnorex.gzny.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnorex.gzny.R;

public class AgriculturalStatisticalActivity$$ViewBinder<T extends AgriculturalStatisticalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tab_agricultural_TabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tab_agricultural_TabLayout, "field 'tab_agricultural_TabLayout'"), R.id.tab_agricultural_TabLayout, "field 'tab_agricultural_TabLayout'");
    target.vp_agricultural_ViewPager = finder.castView((View) finder.findRequiredView(source, R.id.vp_agricultural_ViewPager, "field 'vp_agricultural_ViewPager'"), R.id.vp_agricultural_ViewPager, "field 'vp_agricultural_ViewPager'");
    View view;
    // One lookup serves both the field and the listener, and the description string names both, so
    // an error about a missing view points at each.
    view = finder.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onClick'");
    target.ivPlus = finder.castView(view, R.id.iv_plus, "field 'ivPlus'");
    // ButterKnife's debouncing listener drops a repeat tap that arrives before the previous click
    // has finished dispatching.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    // Clearing every reference lets the views be released once onDestroy calls ButterKnife.unbind.
    target.tab_agricultural_TabLayout = null;
    target.vp_agricultural_ViewPager = null;
    target.ivPlus = null;
    target.tvBack = null;
  }
}
