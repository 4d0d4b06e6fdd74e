/*
 * Connects the fragment's fields to the views inside the inflated layout and wires the tab clicks.
 * bind looks up each id under source, casts the view to its field's type and stores it on target.
 * The three tab containers also get a click listener that passes the clicked view on to
 * target.onClick. unbind sets the same twelve fields back to null so the fragment stops holding
 * views from a layout that is gone.
 */
package com.welnorex.gzny.fragment.agricultural_statistical;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnorex.gzny.R;

public class AgriculturalClimateResourcesFragment$$ViewBinder<T extends AgriculturalClimateResourcesFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is cast and stored before the next
    // findRequiredView call.
    View view;
    // findRequiredView fails with a message built from the description string if the id is
    // missing, so a layout without any one of these ids cannot be bound at all.
    view = finder.findRequiredView(source, R.id.rb_left, "field 'rbLeft'");
    target.rbLeft = finder.castView(view, R.id.rb_left, "field 'rbLeft'");
    view = finder.findRequiredView(source, R.id.fl_left, "field 'flLeft' and method 'onClick'");
    target.flLeft = finder.castView(view, R.id.fl_left, "field 'flLeft'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_center, "field 'rbCenter'");
    target.rbCenter = finder.castView(view, R.id.rb_center, "field 'rbCenter'");
    view = finder.findRequiredView(source, R.id.fl_center, "field 'flCenter' and method 'onClick'");
    target.flCenter = finder.castView(view, R.id.fl_center, "field 'flCenter'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_right, "field 'rbRight'");
    target.rbRight = finder.castView(view, R.id.rb_right, "field 'rbRight'");
    view = finder.findRequiredView(source, R.id.fl_right, "field 'flRight' and method 'onClick'");
    target.flRight = finder.castView(view, R.id.fl_right, "field 'flRight'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are display-only and get no listeners.
    view = finder.findRequiredView(source, R.id.ll_show, "field 'll_show'");
    target.ll_show = finder.castView(view, R.id.ll_show, "field 'll_show'");
    view = finder.findRequiredView(source, R.id.tv_avgTemp, "field 'tvAvgTemp'");
    target.tvAvgTemp = finder.castView(view, R.id.tv_avgTemp, "field 'tvAvgTemp'");
    view = finder.findRequiredView(source, R.id.tv_allRain, "field 'tvAllRain'");
    target.tvAllRain = finder.castView(view, R.id.tv_allRain, "field 'tvAllRain'");
    view = finder.findRequiredView(source, R.id.tv_avgSun, "field 'tvAvgSun'");
    target.tvAvgSun = finder.castView(view, R.id.tv_avgSun, "field 'tvAvgSun'");
    view = finder.findRequiredView(source, R.id.low_temp, "field 'lowTemp'");
    target.lowTemp = finder.castView(view, R.id.low_temp, "field 'lowTemp'");
    view = finder.findRequiredView(source, R.id.high_temp, "field 'highTemp'");
    target.highTemp = finder.castView(view, R.id.high_temp, "field 'highTemp'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field set in bind, so no view reference outlives the layout.
    target.rbLeft = null;
    target.flLeft = null;
    target.rbCenter = null;
    target.flCenter = null;
    target.rbRight = null;
    target.flRight = null;
    target.ll_show = null;
    target.tvAvgTemp = null;
    target.tvAllRain = null;
    target.tvAvgSun = null;
    target.lowTemp = null;
    target.highTemp = null;
  }
}
