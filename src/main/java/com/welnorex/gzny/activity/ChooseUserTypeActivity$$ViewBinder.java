/*
 * Copies ten views from the inflated layout into the activity's package-private fields, and later
 * clears them. bind looks up each id through the finder, which throws when the id is absent, then
 * casts the view to the field's declared type. unbind sets the same fields to null so the activity
 * stops holding those views. bind must run before any code reads the fields. The string passed
 * with each lookup names the field in the error raised when a view is missing or has the wrong
 * type.
 */
package com.welnorex.gzny.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welnorex.gzny.R;

/**
 * Bounded on T extends the activity, so the same binder can assign the fields of the activity or
 * any subclass of it; ButterKnife.bind finds this class by the activity's name plus the
 * $$ViewBinder suffix.
 */
public class ChooseUserTypeActivity$$ViewBinder<T extends ChooseUserTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines finds a view, then casts and
    // assigns it.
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
