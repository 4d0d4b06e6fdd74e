/*
 * Connects CropTpyeActivity to its layout. bind stores the flow tag layout in flowLayout and
 * routes taps on both the back and confirm views to the same onClick, each through its own
 * debouncing listener, so onClick tells them apart by view id. unbind clears only flowLayout.
 */
package com.welnorex.gzny.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnorex.gzny.R;
import com.welnorex.gzny.views.flowtag.FlowTagLayout;

public class CropTpyeActivity$$ViewBinder<T extends CropTpyeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flow_layout, "field 'flowLayout'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.flowLayout = null;
  }
}
