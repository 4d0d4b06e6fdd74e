/*
 * Finds the tab layout and the view pager in the inflated view and stores them in
 * AgroclimateFragment's fields, then clears them again in unbind.
 */
package com.welnorex.gzny.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.welnorex.gzny.R;

public class AgroclimateFragment$$ViewBinder<T extends com.welnorex.gzny.fragment.AgroclimateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout; the message string names the
    // field so the error points to it.
    view = finder.findRequiredView(source, R.id.tab_agricultural_TabLayout, "field 'tab_agricultural_TabLayout'");
    // castView checks that the found view fits the field's type before it is assigned.
    target.tab_agricultural_TabLayout = finder.castView(view, R.id.tab_agricultural_TabLayout, "field 'tab_agricultural_TabLayout'");
    view = finder.findRequiredView(source, R.id.vp_agricultural_ViewPager, "field 'vp_agricultural_ViewPager'");
    target.vp_agricultural_ViewPager = finder.castView(view, R.id.vp_agricultural_ViewPager, "field 'vp_agricultural_ViewPager'");
  }

  /**
   * Drops both view references so the views can be released once unbound.
   */
  @Override public void unbind(T target) {
    // After unbind, the fragment must not touch these fields until it binds again.
    target.tab_agricultural_TabLayout = null;
    target.vp_agricultural_ViewPager = null;
  }
}
