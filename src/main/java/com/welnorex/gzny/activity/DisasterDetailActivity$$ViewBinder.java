/*
 * Connects DisasterDetailActivity's fields to the views of its inflated layout and sends clicks
 * back to it. bind looks up each view by id, casts it to the field's type and stores it on the
 * target. It also attaches a debouncing click listener to tv_back and fl_1 through fl_5, and each
 * of those listeners calls target.onViewClicked. unbind sets all seventeen bound fields back to
 * null.
 */
package com.welnorex.gzny.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnorex.gzny.R;

public class DisasterDetailActivity$$ViewBinder<T extends DisasterDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable, reused for every lookup; each found view is stored in its field before
    // the next lookup overwrites it.
    View view;
    // findRequiredView throws if the layout has no view with this id, and the quoted description
    // names the missing field in the error, so every id here must exist in the activity's layout.
    view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    // castView fails with the same description if the view is not a TextView, which keeps the
    // field types and the layout XML in step.
    target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'tvBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        // All six clickable views share one handler, which tells them apart by view id.
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm'");
    target.tvConfirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view = (View) finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = (RelativeLayout) finder.castView(view, R.id.rl, "field 'rl'");
    view = (View) finder.findRequiredView(source, R.id.rb_1, "field 'rb1'");
    target.rb1 = (TextView) finder.castView(view, R.id.rb_1, "field 'rb1'");
    // fl_1 to fl_5 are the clickable tab containers, and rb_1 to rb_5 are the labels inside them;
    // only the containers get listeners.
    view = (View) finder.findRequiredView(source, R.id.fl_1, "field 'fl1' and method 'onViewClicked'");
    target.fl1 = (LinearLayout) finder.castView(view, R.id.fl_1, "field 'fl1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rb_2, "field 'rb2'");
    target.rb2 = (TextView) finder.castView(view, R.id.rb_2, "field 'rb2'");
    view = (View) finder.findRequiredView(source, R.id.fl_2, "field 'fl2' and method 'onViewClicked'");
    target.fl2 = (LinearLayout) finder.castView(view, R.id.fl_2, "field 'fl2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rb_3, "field 'rb3'");
    target.rb3 = (TextView) finder.castView(view, R.id.rb_3, "field 'rb3'");
    view = (View) finder.findRequiredView(source, R.id.fl_3, "field 'fl3' and method 'onViewClicked'");
    target.fl3 = (LinearLayout) finder.castView(view, R.id.fl_3, "field 'fl3'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rb_4, "field 'rb4'");
    target.rb4 = (TextView) finder.castView(view, R.id.rb_4, "field 'rb4'");
    view = (View) finder.findRequiredView(source, R.id.fl_4, "field 'fl4' and method 'onViewClicked'");
    target.fl4 = (LinearLayout) finder.castView(view, R.id.fl_4, "field 'fl4'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rb_5, "field 'rb5'");
    target.rb5 = (TextView) finder.castView(view, R.id.rb_5, "field 'rb5'");
    view = (View) finder.findRequiredView(source, R.id.fl_5, "field 'fl5' and method 'onViewClicked'");
    target.fl5 = (LinearLayout) finder.castView(view, R.id.fl_5, "field 'fl5'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.onViewClicked(v);
      }
    });
    // nrgContent is bound but nothing in the activity uses it after binding.
    view = (View) finder.findRequiredView(source, R.id.nrg_content, "field 'nrgContent'");
    target.nrgContent = (LinearLayout) finder.castView(view, R.id.nrg_content, "field 'nrgContent'");
    // ll_show is the container that receives the chart view built later by the activity.
    view = (View) finder.findRequiredView(source, R.id.ll_show, "field 'll_show'");
    target.ll_show = (LinearLayout) finder.castView(view, R.id.ll_show, "field 'll_show'");
    view = (View) finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every field drops the activity's references to the view tree, so nothing touches
    // these views after teardown.
    target.tvBack = null;
    target.title = null;
    target.tvConfirm = null;
    target.rl = null;
    target.rb1 = null;
    target.fl1 = null;
    target.rb2 = null;
    target.fl2 = null;
    target.rb3 = null;
    target.fl3 = null;
    target.rb4 = null;
    target.fl4 = null;
    target.rb5 = null;
    target.fl5 = null;
    target.nrgContent = null;
    target.ll_show = null;
    target.time = null;
  }
}
