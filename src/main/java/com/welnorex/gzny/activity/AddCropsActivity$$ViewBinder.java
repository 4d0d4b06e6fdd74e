/*
 * Wires AddCropsActivity once its layout is set. It assigns the location edit field and the crop
 * label. Taps on the address picker row, the crop row, back and confirm all go to the activity's
 * single onClick with the tapped view, so the activity tells them apart by id. Each tap passes
 * through a debouncing listener. unbind nulls only the two fields.
 */
package com.welnorex.gzny.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnorex.gzny.R;

public class AddCropsActivity$$ViewBinder<T extends AddCropsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.crop, "field 'crop'");
    target.crop = finder.castView(view, R.id.crop, "field 'crop'");
    // Click targets are required as well, so a missing id fails the whole bind before the later
    // views are wired.
    view = finder.findRequiredView(source, R.id.select_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_crop, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // AddCropsActivity.initViews later sets its own listener on tv_back and tv_confirm, which
    // replaces these two debounced listeners.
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
    target.location = null;
    target.crop = null;
  }
}
