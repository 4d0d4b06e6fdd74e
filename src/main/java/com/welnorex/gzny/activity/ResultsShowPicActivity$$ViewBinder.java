/*
 * Connects ResultsShowPicActivity to its layout: bind looks up the required img view and stores it
 * in the target. It also sends clicks on tv_back through a debouncing listener to onViewClicked,
 * and unbind clears only the img field.
 */
package com.welnorex.gzny.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnorex.gzny.R;

public class ResultsShowPicActivity$$ViewBinder<T extends ResultsShowPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = (View) finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.img = null;
  }
}
