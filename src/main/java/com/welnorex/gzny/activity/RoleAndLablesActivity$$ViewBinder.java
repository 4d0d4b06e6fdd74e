/*
 * Wires RoleAndLablesActivity to its layout: bind finds the required location, city and county
 * views and stores them in the target. It then gives select_address, rl_select1 and rl_select2
 * debouncing listeners that all call one onViewClicked with the clicked view.
 */
package com.welnorex.gzny.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnorex.gzny.R;

public class RoleAndLablesActivity$$ViewBinder<T extends RoleAndLablesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the binding when the id is not in the layout, so each of these views
    // must exist there.
    view = (View) finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = (View) finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = (View) finder.findRequiredView(source, R.id.county, "field 'county'");
    target.county = finder.castView(view, R.id.county, "field 'county'");
    view = (View) finder.findRequiredView(source, R.id.select_address, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Passing the clicked view lets onViewClicked choose its action by view id.
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_select1, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_select2, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the three fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.location = null;
    target.city = null;
    target.county = null;
  }
}
