/*
 * Connects an AgriculturalDistributionActivity to the views of its inflated layout through
 * ButterKnife's ViewBinder contract. bind looks up each resource id through the supplied Finder,
 * casts the found view to the widget type of the matching target field and stores it there. It
 * also attaches click listeners that send taps to the target's onClick or onViewClicked. unbind
 * later clears field references on the same target, so it belongs after bind, once the views are
 * no longer needed.
 */
package com.welnorex.gzny.activity;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.welnorex.gzny.R;

/**
 * Bounding T by the activity type lets the same binder fill the fields of the activity and of any
 * subclass of it.
 */
public class AgriculturalDistributionActivity$$ViewBinder<T extends AgriculturalDistributionActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when source has no view with this id, so one missing id stops
        // binding partway. The description string is only used in that error message.
        View view1 = (View) finder.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onClick'");
        // castView reports a type mismatch using the field description instead of surfacing a bare
        // ClassCastException.
        target.ivPlus = ((TextView) finder.castView(view1, R.id.iv_plus, "field 'ivPlus'"));
        // The debouncing listener ignores clicks that arrive before its re-enable task runs on the
        // main thread, so a rapid double tap reaches the target once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target is a final parameter, which is what lets this anonymous listener capture
                // it. Passing v lets onClick tell ivPlus, crop and the back view apart by id.
                target.onClick(v);
            }
        });
        // Views that only need a field and no click handler are looked up and cast in one
        // expression, without a local variable.
        target.tabAgriculturalTabLayout = ((TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_agricultural_TabLayout, "field 'tabAgriculturalTabLayout'"), R.id.tab_agricultural_TabLayout, "field 'tabAgriculturalTabLayout'"));
        target.map = ((MapView) finder.castView((View) finder.findRequiredView(source, R.id.map, "field 'map'"), R.id.map, "field 'map'"));
        View view2 = (View) finder.findRequiredView(source, R.id.crop, "field 'crop' and method 'onClick'");
        target.crop = ((TextView) finder.castView(view2, R.id.crop, "field 'crop'"));
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.sp = ((Spinner) finder.castView((View) finder.findRequiredView(source, R.id.sp, "field 'sp'"), R.id.sp, "field 'sp'"));
        target.textStartTip = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.textStartTip, "field 'textStartTip'"), R.id.textStartTip, "field 'textStartTip'"));
        // The start time, end time, elements and statistical type text views all route to
        // onViewClicked rather than onClick.
        View view3 = (View) finder.findRequiredView(source, R.id.textStartTime, "field 'textStartTime' and method 'onViewClicked'");
        target.textStartTime = ((TextView) finder.castView(view3, R.id.textStartTime, "field 'textStartTime'"));
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // onViewClicked receives the clicked view so that one method can handle all four
                // text views by checking the id.
                target.onViewClicked(v);
            }
        });
        target.textEndTip = ((TextView) finder.castView((View) finder.findRequiredView(source, R.id.textEndTip, "field 'textEndTip'"), R.id.textEndTip, "field 'textEndTip'"));
        View view4 = (View) finder.findRequiredView(source, R.id.textEndTime, "field 'textEndTime' and method 'onViewClicked'");
        target.textEndTime = ((TextView) finder.castView(view4, R.id.textEndTime, "field 'textEndTime'"));
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5 = (View) finder.findRequiredView(source, R.id.textElements, "field 'textElements' and method 'onViewClicked'");
        target.textElements = ((TextView) finder.castView(view5, R.id.textElements, "field 'textElements'"));
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.spinnerElements = ((Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinnerElements, "field 'spinnerElements'"), R.id.spinnerElements, "field 'spinnerElements'"));
        View view6 = (View) finder.findRequiredView(source, R.id.textStatisticalType, "field 'textStatisticalType' and method 'onViewClicked'");
        target.textStatisticalType = ((TextView) finder.castView(view6, R.id.textStatisticalType, "field 'textStatisticalType'"));
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.spinnerStatisticalType = ((Spinner) finder.castView((View) finder.findRequiredView(source, R.id.spinnerStatisticalType, "field 'spinnerStatisticalType'"), R.id.spinnerStatisticalType, "field 'spinnerStatisticalType'"));
        target.ll_stationSelect = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_stationSelect, "field 'll_stationSelect'"), R.id.ll_stationSelect, "field 'll_stationSelect'"));
        target.checkbox = ((CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'"), R.id.checkbox, "field 'checkbox'"));
        target.checkbox_jupingzhi = ((CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.checkbox_jupingzhi, "field 'checkbox_jupingzhi'"), R.id.checkbox_jupingzhi, "field 'checkbox_jupingzhi'"));
        target.ll_jupingzhi = ((LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_jupingzhi, "field 'll_jupingzhi'"), R.id.ll_jupingzhi, "field 'll_jupingzhi'"));
        ((View) finder.findRequiredView(source, R.id.tv_back, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.ivPlus = null;
        target.tabAgriculturalTabLayout = null;
        target.map = null;
        target.crop = null;
        target.sp = null;
        target.textStartTip = null;
        target.textStartTime = null;
        target.textEndTip = null;
        target.textEndTime = null;
        target.textElements = null;
        target.spinnerElements = null;
        target.textStatisticalType = null;
        target.spinnerStatisticalType = null;
        target.ll_stationSelect = null;
        target.checkbox = null;
    }
}
