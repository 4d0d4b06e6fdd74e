/*
 * Connects StationSelectActivity's layout to its fields and its back button. bind looks up each
 * required view by id, casts it to the field's type and assigns it, then gives the back button a
 * listener that calls the activity's onClick. unbind clears the three view fields but leaves the
 * click listener on the back view.
 */
package com.welnorex.gzny.activity;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnorex.gzny.R;

import me.yokeyword.indexablerv.IndexableLayout;

public class StationSelectActivity$$ViewBinder<T extends StationSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indexableLayout, "field 'indexableLayout'");
    target.indexableLayout = finder.castView(view, R.id.indexableLayout, "field 'indexableLayout'");
    view = finder.findRequiredView(source, R.id.searchview, "field 'searchview'");
    target.searchview = finder.castView(view, R.id.searchview, "field 'searchview'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    // The debouncing listener drops rapid repeat taps, so one burst of taps closes the activity
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.indexableLayout = null;
    target.searchview = null;
    target.title = null;
  }
}
