/*
 * Binds a BetterDoubleGridView to its inflated layout. bind finds the required recycler view and
 * confirm button by id, assigns the recycler view to the target's field and routes confirm clicks
 * to clickDone. unbind clears the field again.
 */
package com.welnorex.gzny.views.dropdownmenu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnorex.gzny.R;

public class BetterDoubleGridView$$ViewBinder<T extends BetterDoubleGridView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");

        View view;
        view = (View) finder.findRequiredView(source, R.id.bt_confirm, "method 'clickDone'");
        // Debouncing drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDone();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
