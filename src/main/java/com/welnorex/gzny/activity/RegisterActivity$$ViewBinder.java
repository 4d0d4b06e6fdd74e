/*
 * Copies each view that RegisterActivity declares with @Bind out of the inflated layout into the
 * matching field, and nulls the same ten fields again on unbind. ButterKnife.bind in
 * RegisterActivity.onCreate drives bind right after setContentView, which has to come first
 * because findRequiredView fails for an id absent from the current layout.
 */
package com.welnorex.gzny.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welnorex.gzny.R;

public class RegisterActivity$$ViewBinder<T extends com.welnorex.gzny.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * For each field the view is found by id and cast to the field's declared type; the quoted
     * text names the field in the exception ButterKnife raises when the view is missing or of the
     * wrong type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cb1, "field 'cb1'");
        target.cb1 = finder.castView(view, R.id.cb1, "field 'cb1'");
        view = finder.findRequiredView(source, R.id.cb2, "field 'cb2'");
        target.cb2 = finder.castView(view, R.id.cb2, "field 'cb2'");
        view = finder.findRequiredView(source, R.id.cb3, "field 'cb3'");
        target.cb3 = finder.castView(view, R.id.cb3, "field 'cb3'");
        view = finder.findRequiredView(source, R.id.city, "field 'city'");
        target.city = finder.castView(view, R.id.city, "field 'city'");
        view = finder.findRequiredView(source, R.id.rl_select1, "field 'rlSelect1'");
        target.rlSelect1 = finder.castView(view, R.id.rl_select1, "field 'rlSelect1'");
        view = finder.findRequiredView(source, R.id.county, "field 'county'");
        target.county = finder.castView(view, R.id.county, "field 'county'");
        view = finder.findRequiredView(source, R.id.rl_select2, "field 'rlSelect2'");
        target.rlSelect2 = finder.castView(view, R.id.rl_select2, "field 'rlSelect2'");
        view = finder.findRequiredView(source, R.id.activity_register, "field 'activityRegister'");
        target.activityRegister = finder.castView(view, R.id.activity_register, "field 'activityRegister'");
        view = finder.findRequiredView(source, R.id.recyclerViewCountry, "field 'recyclerViewCountry'");
        target.recyclerViewCountry = finder.castView(view, R.id.recyclerViewCountry, "field 'recyclerViewCountry'");
        view = finder.findRequiredView(source, R.id.recyclerViewCity, "field 'recyclerViewCity'");
        target.recyclerViewCity = finder.castView(view, R.id.recyclerViewCity, "field 'recyclerViewCity'");
    }
    /**
     * Drops every reference that bind set, so the target no longer holds its views; nothing else
     * is released here.
     */
    @Override
    public void unbind(T target) {
        target.cb1 = null;
        target.cb2 = null;
        target.cb3 = null;
        target.city = null;
        target.rlSelect1 = null;
        target.county = null;
        target.rlSelect2 = null;
        target.activityRegister = null;
        target.recyclerViewCountry = null;
        target.recyclerViewCity = null;
    }
}
