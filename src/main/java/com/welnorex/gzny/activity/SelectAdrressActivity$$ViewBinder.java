/*
 * Binds SelectAdrressActivity's four view fields to their layout views and routes taps on the back
 * and submit views to the activity's onClick. bind looks each view up by id through the Finder,
 * which reports the quoted description when a required view is missing. unbind clears the same
 * four fields so the activity no longer holds its views.
 */
package com.welnorex.gzny.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.welnorex.gzny.R;

public class SelectAdrressActivity$$ViewBinder<T extends SelectAdrressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
        target.tvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'tvBack'");
        // The debouncing listener forwards a tap to doClick and drops further taps that arrive
        // before it resets, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The map and address views get only a field assignment and no listener, because the
        // activity's onClick handles just the back and submit ids.
        target.map = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.map, "field 'map'"), R.id.map, "field 'map'");
        target.tvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.address, "field 'tvAddress'"), R.id.address, "field 'tvAddress'");
        view = (View) finder.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
        target.submit = (TextView) finder.castView(view, R.id.submit, "field 'submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // These are the same fields assigned in bind, cleared one for one.
        target.tvBack = null;
        target.map = null;
        target.tvAddress = null;
        target.submit = null;
    }
}
