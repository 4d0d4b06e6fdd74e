/*
 * Binds MainFragment's view fields and click handlers with ButterKnife. bind looks up each id in
 * the source object through the Finder, casts the view to the field's type and stores it in the
 * fragment. It also hooks eight views to the fragment's single onViewClicked handler:
 * time_select1, time_select2 and fl_select1 to fl_select6. unbind later clears the stored
 * references. The fields are null until bind runs and are null again after unbind, so fragment
 * code that reads them must run between the two calls.
 */
package com.welnorex.gzny.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnorex.gzny.R;
import com.welnorex.gzny.views.LineView;
import com.welnorex.gzny.views.NotesRadioGroup;

/**
 * The binder writes straight into the fragment's fields from another class, so those fields must
 * not be private. T extends MainFragment, so the same binder also fills a subclass of
 * MainFragment.
 */
public class MainFragment$$ViewBinder<T extends MainFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * obj is the root the Finder searches, for example the inflated view. findRequiredView fails
     * with an error built from the quoted description when an id is absent, and castView fails
     * when the view has another type. The assignments run in order, so a failure leaves the
     * earlier fields set and the later ones null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T t, Object obj) {
        t.tv_max = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_max, "field 'tv_max'"), R.id.tv_max, "field 'tv_max'");
        t.tv_middle = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_middle, "field 'tv_middle'"), R.id.tv_middle, "field 'tv_middle'");
        t.tv_min = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_min, "field 'tv_min'"), R.id.tv_min, "field 'tv_min'");
        t.tv_note = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_note, "field 'tv_note'"), R.id.tv_note, "field 'tv_note'");
        t.text1 = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.text1, "field 'text1'"), R.id.text1, "field 'text1'");
        t.text2 = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.text2, "field 'text2'"), R.id.text2, "field 'text2'");
        t.select1 = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.select1, "field 'select1'"), R.id.select1, "field 'select1'");
        t.select2 = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.select2, "field 'select2'"), R.id.select2, "field 'select2'");
        t.select3 = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.select3, "field 'select3'"), R.id.select3, "field 'select3'");
        t.select4 = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.select4, "field 'select4'"), R.id.select4, "field 'select4'");
        t.select5 = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.select5, "field 'select5'"), R.id.select5, "field 'select5'");
        t.select6 = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.select6, "field 'select6'"), R.id.select6, "field 'select6'");
        // NotesRadioGroup is a project view class. The cast only checks that the layout really
        // holds that type under this id.
        t.NotesRadioGroup1 = (NotesRadioGroup) finder.castView((View) finder.findRequiredView(obj, R.id.NotesRadioGroup1, "field 'NotesRadioGroup1'"), R.id.NotesRadioGroup1, "field 'NotesRadioGroup1'");
        t.NotesRadioGroup2 = (NotesRadioGroup) finder.castView((View) finder.findRequiredView(obj, R.id.NotesRadioGroup2, "field 'NotesRadioGroup2'"), R.id.NotesRadioGroup2, "field 'NotesRadioGroup2'");
        t.NotesRadioGroup3 = (NotesRadioGroup) finder.castView((View) finder.findRequiredView(obj, R.id.NotesRadioGroup3, "field 'NotesRadioGroup3'"), R.id.NotesRadioGroup3, "field 'NotesRadioGroup3'");
        t.NotesRadioGroupLowTemp = (NotesRadioGroup) finder.castView((View) finder.findRequiredView(obj, R.id.NotesRadioGroupLowTemp, "field 'NotesRadioGroupLowTemp'"), R.id.NotesRadioGroupLowTemp, "field 'NotesRadioGroupLowTemp'");
        t.tv_qushi1 = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_qushi1, "field 'tv_qushi1'"), R.id.tv_qushi1, "field 'tv_qushi1'");
        t.tv_qushi2 = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_qushi2, "field 'tv_qushi2'"), R.id.tv_qushi2, "field 'tv_qushi2'");
        t.tv_qushi3 = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_qushi3, "field 'tv_qushi3'"), R.id.tv_qushi3, "field 'tv_qushi3'");
        t.rl_qushi1 = (RelativeLayout) finder.castView((View) finder.findRequiredView(obj, R.id.rl_qushi1, "field 'rl_qushi1'"), R.id.rl_qushi1, "field 'rl_qushi1'");
        t.ll_temp = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.ll_temp, "field 'll_temp'"), R.id.ll_temp, "field 'll_temp'");
        t.ll_low_temp1 = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.ll_low_temp1, "field 'll_low_temp1'"), R.id.ll_low_temp1, "field 'll_low_temp1'");
        t.ll_low_temp2 = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.ll_low_temp2, "field 'll_low_temp2'"), R.id.ll_low_temp2, "field 'll_low_temp2'");
        t.ll_temp3 = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.ll_temp3, "field 'll_temp3'"), R.id.ll_temp3, "field 'll_temp3'");
        // time_select1 is both a field and a click target. It is looked up once, and that one view
        // is used for the cast and for the listener. The description names both uses, so an error
        // reports both.
        View view = (View) finder.findRequiredView(obj, R.id.time_select1, "field 'time_select1' and method 'onViewClicked'");
        t.time_select1 = (LinearLayout) finder.castView(view, R.id.time_select1, "field 'time_select1'");
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread
        // posts its re-enable step. That step is shared by every debouncing listener, so a quick
        // double tap, even across two of these views, reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                // All eight click targets call the same handler with the clicked view.
                // MainFragment must therefore tell the sources apart by their id.
                t.onViewClicked(view2);
            }
        });
        // time_select2 follows the same pattern as time_select1: one lookup feeds both the field
        // and the listener.
        View view2 = (View) finder.findRequiredView(obj, R.id.time_select2, "field 'time_select2' and method 'onViewClicked'");
        t.time_select2 = (LinearLayout) finder.castView(view2, R.id.time_select2, "field 'time_select2'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view3) {
                t.onViewClicked(view3);
            }
        });
        // hsv_low_temp is a separate scroll container from the three horizontalScrollViewFloat
        // fields bound below.
        t.hsv_low_temp = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(obj, R.id.hsv_low_temp, "field 'hsv_low_temp'"), R.id.hsv_low_temp, "field 'hsv_low_temp'");
        t.rl_qushi2 = (RelativeLayout) finder.castView((View) finder.findRequiredView(obj, R.id.rl_qushi2, "field 'rl_qushi2'"), R.id.rl_qushi2, "field 'rl_qushi2'");
        t.rl_qushi3 = (RelativeLayout) finder.castView((View) finder.findRequiredView(obj, R.id.rl_qushi3, "field 'rl_qushi3'"), R.id.rl_qushi3, "field 'rl_qushi3'");
        t.chart_intro = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.chart_intro, "field 'chart_intro'"), R.id.chart_intro, "field 'chart_intro'");
        t.chart_nodata = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.chart_nodata, "field 'chart_nodata'"), R.id.chart_nodata, "field 'chart_nodata'");
        t.ll_show = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.ll_show, "field 'll_show'"), R.id.ll_show, "field 'll_show'");
        t.rl_Y = (RelativeLayout) finder.castView((View) finder.findRequiredView(obj, R.id.rl_Y, "field 'rl_Y'"), R.id.rl_Y, "field 'rl_Y'");
        // Field names need not match ids. The view with id line_view_float is stored in lineView,
        // and the same holds for the _float2 and _float3 pairs.
        t.lineView = (LineView) finder.castView((View) finder.findRequiredView(obj, R.id.line_view_float, "field 'lineView'"), R.id.line_view_float, "field 'lineView'");
        t.horizontalScrollViewFloat = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(obj, R.id.horizontalScrollViewFloat, "field 'horizontalScrollViewFloat'"), R.id.horizontalScrollViewFloat, "field 'horizontalScrollViewFloat'");
        t.lineView2 = (LineView) finder.castView((View) finder.findRequiredView(obj, R.id.line_view_float2, "field 'lineView2'"), R.id.line_view_float2, "field 'lineView2'");
        t.horizontalScrollViewFloat2 = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(obj, R.id.horizontalScrollViewFloat2, "field 'horizontalScrollViewFloat2'"), R.id.horizontalScrollViewFloat2, "field 'horizontalScrollViewFloat2'");
        t.lineView3 = (LineView) finder.castView((View) finder.findRequiredView(obj, R.id.line_view_float3, "field 'lineView3'"), R.id.line_view_float3, "field 'lineView3'");
        t.horizontalScrollViewFloat3 = (HorizontalScrollView) finder.castView((View) finder.findRequiredView(obj, R.id.horizontalScrollViewFloat3, "field 'horizontalScrollViewFloat3'"), R.id.horizontalScrollViewFloat3, "field 'horizontalScrollViewFloat3'");
        // tv_his_name lands in tvHisName. The six fl_select containers that follow get no field,
        // only a click listener. They are still looked up as required views, so each one must
        // exist in the layout.
        t.tvHisName = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tv_his_name, "field 'tvHisName'"), R.id.tv_his_name, "field 'tvHisName'");
        ((View) finder.findRequiredView(obj, R.id.fl_select1, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // The anonymous listener captures the final t. Clicks therefore reach the fragment
            // instance that was bound, even after unbind has cleared its fields.
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view3) {
                t.onViewClicked(view3);
            }
        });
        ((View) finder.findRequiredView(obj, R.id.fl_select2, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view3) {
                t.onViewClicked(view3);
            }
        });
        ((View) finder.findRequiredView(obj, R.id.fl_select3, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            // The fl_select3 to fl_select6 listeners are identical to this one. Only the looked-up
            // id differs.
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view3) {
                t.onViewClicked(view3);
            }
        });
        ((View) finder.findRequiredView(obj, R.id.fl_select4, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view3) {
                t.onViewClicked(view3);
            }
        });
        ((View) finder.findRequiredView(obj, R.id.fl_select5, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view3) {
                t.onViewClicked(view3);
            }
        });
        ((View) finder.findRequiredView(obj, R.id.fl_select6, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view3) {
                // The clicked FrameLayout's own view is passed on, so the handler sees the
                // fl_select id, not a child's id.
                t.onViewClicked(view3);
            }
        });
    }

    /**
     * unbind only drops the fragment's references, and it does so in the same order bind set them.
     * Listeners stay attached to the views themselves. Reading any of these fields after this
     * returns yields null.
     */
    @Override
    public void unbind(T t) {
        t.tv_max = null;
        t.tv_middle = null;
        t.tv_min = null;
        t.tv_note = null;
        t.text1 = null;
        t.text2 = null;
        t.select1 = null;
        t.select2 = null;
        t.select3 = null;
        t.select4 = null;
        t.select5 = null;
        t.select6 = null;
        t.NotesRadioGroup1 = null;
        t.NotesRadioGroup2 = null;
        t.NotesRadioGroup3 = null;
        t.NotesRadioGroupLowTemp = null;
        t.tv_qushi1 = null;
        t.tv_qushi2 = null;
        t.tv_qushi3 = null;
        t.rl_qushi1 = null;
        t.ll_temp = null;
        t.ll_low_temp1 = null;
        t.ll_low_temp2 = null;
        t.ll_temp3 = null;
        t.time_select1 = null;
        t.time_select2 = null;
        t.hsv_low_temp = null;
        t.rl_qushi2 = null;
        t.rl_qushi3 = null;
        t.chart_intro = null;
        t.chart_nodata = null;
        t.ll_show = null;
        t.rl_Y = null;
        t.lineView = null;
        t.horizontalScrollViewFloat = null;
        t.lineView2 = null;
        t.horizontalScrollViewFloat2 = null;
        t.lineView3 = null;
        t.horizontalScrollViewFloat3 = null;
        // tvHisName is the last field bound, so it is the last one cleared. The fl_select views
        // had no fields, so there is nothing to clear for them.
        t.tvHisName = null;
    }
}
