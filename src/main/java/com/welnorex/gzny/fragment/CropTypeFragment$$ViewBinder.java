/*
 * Binding helper for CropTypeFragment: bind looks up the required R.id.recyclerView view in source
 * and stores it in the fragment's recyclerView field, and unbind sets that field back to null.
 */
package com.welnorex.gzny.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.welnorex.gzny.R;

public class CropTypeFragment$$ViewBinder<T extends com.welnorex.gzny.fragment.CropTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
