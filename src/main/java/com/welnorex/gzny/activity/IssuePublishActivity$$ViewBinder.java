/*
 * Connects the publish screen's fields to the views in its layout and routes their clicks back to
 * it, using ButterKnife. bind looks up each view by id in source, casts it to the field's type and
 * stores it on the target. It also attaches click forwarders for the address picker and the three
 * category frames. unbind sets the same fields back to null. ButterKnife.bind runs this after
 * setContentView, so every id must already exist in the inflated layout.
 */
package com.welnorex.gzny.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnorex.gzny.R;
import com.welnorex.gzny.views.NotesRadioGroup;

/**
 * The generic bound lets the same binder serve IssuePublishActivity or any subclass, since it only
 * touches fields declared there. Each findRequiredView call throws when the id is absent, and the
 * quoted description is used in that error's message.
 */
public class IssuePublishActivity$$ViewBinder<T extends IssuePublishActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Spinner
        view = finder.findRequiredView(source, R.id.sp_1, "field 'sp1'");
        // No explicit cast is written here because castView is generic and infers Spinner from the
        // type of the sp1 field. A layout view of a different class fails at this call.
        target.sp1 = finder.castView(view, R.id.sp_1, "field 'sp1'");

        view = finder.findRequiredView(source, R.id.sp_2, "field 'sp2'");
        target.sp2 = finder.castView(view, R.id.sp_2, "field 'sp2'");

        // EditText
        target.location = (EditText) finder.castView(finder.findRequiredView(source, R.id.location,
                "field 'location'"), R.id.location, "field 'location'");

        // TextView
        view = finder.findRequiredView(source, R.id.select_address, "field 'selectAddress' and method 'onViewClicked'");
        target.selectAddress = finder.castView(view, R.id.select_address, "field 'selectAddress'");
        // The address view keeps its own view lookup so that one found view can be both stored in
        // the field and given a listener. The debouncing listener drops repeat taps that arrive
        // before ButterKnife re-enables clicks on the main thread. This forwarder calls the
        // no-argument onViewClicked, which opens the address picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        target.etTitle = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_title,
                "field 'etTitle'"), R.id.et_title, "field 'etTitle'");

        target.LinearLayout1 = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.LinearLayout1,
                "field 'LinearLayout1'"), R.id.LinearLayout1, "field 'LinearLayout1'");

        target.LinearLayout2 = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.LinearLayout2,
                "field 'LinearLayout2'"), R.id.LinearLayout2, "field 'LinearLayout2'");

        target.select1 = (RadioButton) finder.castView(finder.findRequiredView(source, R.id.select1,
                "field 'select1'"), R.id.select1, "field 'select1'");
        view = finder.findRequiredView(source, R.id.fl_select1, "field 'flSelect1' and method 'onViewClicked'");
        target.flSelect1 = (FrameLayout) finder.castView(view, R.id.fl_select1, "field 'flSelect1'");
        // The three category frames all forward to the one-argument onViewClicked overload,
        // passing the tapped frame. That overload is distinct from the address handler wired
        // above.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.select2 = (RadioButton) finder.castView(finder.findRequiredView(source, R.id.select2,
                "field 'select2'"), R.id.select2, "field 'select2'");
        view = finder.findRequiredView(source, R.id.fl_select2, "field 'flSelect2' and method 'onViewClicked'");
        target.flSelect2 = (FrameLayout) finder.castView(view, R.id.fl_select2, "field 'flSelect2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.select3 = (RadioButton) finder.castView(finder.findRequiredView(source, R.id.select3,
                "field 'select3'"), R.id.select3, "field 'select3'");
        view = finder.findRequiredView(source, R.id.fl_select3, "field 'flSelect3' and method 'onViewClicked'");
        target.flSelect3 = (FrameLayout) finder.castView(view, R.id.fl_select3, "field 'flSelect3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });


        target.notesRadioGroup = (NotesRadioGroup) finder.castView(finder.findRequiredView(source, R.id.notesRadioGroup,
                "field 'notesRadioGroup'"), R.id.notesRadioGroup, "field 'notesRadioGroup'");
    }

    /**
     * Clears only the fields that bind assigned. The click listeners stay on the views, so they
     * still call into the target while the views live.
     */
    @Override
    public void unbind(T target) {
        target.sp1 = null;
        target.sp2 = null;
        target.location = null;
        target.selectAddress = null;
        target.etTitle = null;
        target.LinearLayout1 = null;
        target.LinearLayout2 = null;
        target.select1 = null;
        target.flSelect1 = null;
        target.select2 = null;
        target.flSelect2 = null;
        target.select3 = null;
        target.flSelect3 = null;
        target.notesRadioGroup = null;
    }
}
