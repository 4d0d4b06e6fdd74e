/*
 * Binds the views of CountySelectActivity's layout to its fields and sends every tap on them to
 * its single onViewClicked handler. bind looks up each required view by id through the Finder and
 * casts it into the matching city or recyclerView field. For the ten headers and the back view it
 * also attaches a DebouncingOnClickListener that forwards the tapped view to onViewClicked. unbind
 * later clears the fields, so bind must run before any of those fields is read.
 */
package com.welnorex.gzny.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnorex.gzny.R;

/**
 * Generic over T so one binder serves CountySelectActivity and any subclass of it; it assigns the
 * package-visible fields directly, so it has to sit in the same package as the activity.
 */
public class CountySelectActivity$$ViewBinder<T extends CountySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent from the inflated layout,
    // so every id used here must exist in it; the text names both the field and the method because
    // each header feeds both.
    view = finder.findRequiredView(source, R.id.city1, "field 'city1' and method 'onViewClicked'");
    target.city1 = finder.castView(view, R.id.city1, "field 'city1'");
    // The debouncing wrapper ignores taps that arrive before it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once instead of posting two events or
    // finishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The grids only get a field; their item taps are wired by the activity itself, not by this
    // binder.
    target.recyclerView1 = finder.castView(finder.findRequiredView(source, R.id.recyclerView1, "field 'recyclerView1'"), R.id.recyclerView1, "field 'recyclerView1'");
    view = finder.findRequiredView(source, R.id.city2, "field 'city2' and method 'onViewClicked'");
    target.city2 = finder.castView(view, R.id.city2, "field 'city2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView2 = finder.castView(finder.findRequiredView(source, R.id.recyclerView2, "field 'recyclerView2'"), R.id.recyclerView2, "field 'recyclerView2'");
    view = finder.findRequiredView(source, R.id.city3, "field 'city3' and method 'onViewClicked'");
    target.city3 = finder.castView(view, R.id.city3, "field 'city3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView3 = finder.castView(finder.findRequiredView(source, R.id.recyclerView3, "field 'recyclerView3'"), R.id.recyclerView3, "field 'recyclerView3'");
    view = finder.findRequiredView(source, R.id.city4, "field 'city4' and method 'onViewClicked'");
    target.city4 = finder.castView(view, R.id.city4, "field 'city4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView4 = finder.castView(finder.findRequiredView(source, R.id.recyclerView4, "field 'recyclerView4'"), R.id.recyclerView4, "field 'recyclerView4'");
    view = finder.findRequiredView(source, R.id.city5, "field 'city5' and method 'onViewClicked'");
    target.city5 = finder.castView(view, R.id.city5, "field 'city5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView5 = finder.castView(finder.findRequiredView(source, R.id.recyclerView5, "field 'recyclerView5'"), R.id.recyclerView5, "field 'recyclerView5'");
    view = finder.findRequiredView(source, R.id.city6, "field 'city6' and method 'onViewClicked'");
    target.city6 = finder.castView(view, R.id.city6, "field 'city6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView6 = finder.castView(finder.findRequiredView(source, R.id.recyclerView6, "field 'recyclerView6'"), R.id.recyclerView6, "field 'recyclerView6'");
    view = finder.findRequiredView(source, R.id.city7, "field 'city7' and method 'onViewClicked'");
    target.city7 = finder.castView(view, R.id.city7, "field 'city7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView7 = finder.castView(finder.findRequiredView(source, R.id.recyclerView7, "field 'recyclerView7'"), R.id.recyclerView7, "field 'recyclerView7'");
    view = finder.findRequiredView(source, R.id.city8, "field 'city8' and method 'onViewClicked'");
    target.city8 = finder.castView(view, R.id.city8, "field 'city8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView8 = finder.castView(finder.findRequiredView(source, R.id.recyclerView8, "field 'recyclerView8'"), R.id.recyclerView8, "field 'recyclerView8'");
    view = finder.findRequiredView(source, R.id.city9, "field 'city9' and method 'onViewClicked'");
    target.city9 = finder.castView(view, R.id.city9, "field 'city9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.recyclerView9 = finder.castView(finder.findRequiredView(source, R.id.recyclerView9, "field 'recyclerView9'"), R.id.recyclerView9, "field 'recyclerView9'");
    // city0 is bound and clickable like the other headers, although the activity only sets it
    // visible in one branch of initViews.
    view = finder.findRequiredView(source, R.id.city0, "field 'city0' and method 'onViewClicked'");
    target.city0 = finder.castView(view, R.id.city0, "field 'city0'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tv_back gets a click binding but no field, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners set in bind stay on the views.
    target.city1 = null;
    target.recyclerView1 = null;
    target.city2 = null;
    target.recyclerView2 = null;
    target.city3 = null;
    target.recyclerView3 = null;
    target.city4 = null;
    target.recyclerView4 = null;
    target.city5 = null;
    target.recyclerView5 = null;
    target.city6 = null;
    target.recyclerView6 = null;
    target.city7 = null;
    target.recyclerView7 = null;
    target.city8 = null;
    target.recyclerView8 = null;
    target.city9 = null;
    target.recyclerView9 = null;
    target.city0 = null;
  }
}
