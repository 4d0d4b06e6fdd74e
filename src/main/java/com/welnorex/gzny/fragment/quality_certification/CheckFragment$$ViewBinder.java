/*
 * Connects CheckFragment's three view fields to their views. bind finds each required view by id
 * in the source and casts it to the field's type, and unbind sets the same three fields back to
 * null.
 */
package com.welnorex.gzny.fragment.quality_certification;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.welnorex.gzny.R;

public class CheckFragment$$ViewBinder<T extends CheckFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, so the inflated
   * layout must contain all three ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dropDownMenu, "field 'mDropDownMenu'");
    target.mDropDownMenu = finder.castView(view, R.id.dropDownMenu, "field 'mDropDownMenu'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * showSnackbar and setRefreshing test recyclerView and refreshLayout for null, and they rely on
   * these assignments after onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mDropDownMenu = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
