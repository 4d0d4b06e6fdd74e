/*
 * Binds five views from a layout onto fields of the target activity and later clears them. bind
 * looks each view up by id in source and casts it to its field's type. unbind sets the same five
 * fields to null, so bind must run before the activity uses them.
 */
package com.welnorex.gzny.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnorex.gzny.R;

import lecho.lib.hellocharts.view.LineChartView;

public class CropMonitorActivity$$ViewBinder<T extends CropMonitorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife raises if this id is missing or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.year, "field 'year'");
    target.year = finder.castView(view, R.id.year, "field 'year'");
    view = finder.findRequiredView(source, R.id.month, "field 'month'");
    target.month = finder.castView(view, R.id.month, "field 'month'");
    view = finder.findRequiredView(source, R.id.chart, "field 'chart'");
    target.chart = finder.castView(view, R.id.chart, "field 'chart'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.layout_h24, "field 'layoutH24'");
    target.layoutH24 = finder.castView(view, R.id.layout_h24, "field 'layoutH24'");
  }

  /**
   * Clears every field bind assigned, so the activity no longer holds these views.
   */
  @Override public void unbind(T target) {
    target.year = null;
    target.month = null;
    target.chart = null;
    target.time = null;
    target.layoutH24 = null;
  }
}
