/*
 * Connects the fragment's view fields and click handling to the views of its inflated layout, and
 * disconnects them again. bind looks up each required view by resource id in the given source,
 * casts it to the field's widget type and stores it on the target. For eleven of those views it
 * also attaches a click listener that forwards to the target's single onClick, which then tells
 * them apart by view id. unbind nulls all eighteen fields, so bind must run before any of them is
 * read, and after unbind they stay null until the next bind.
 */
package com.welnorex.gzny.fragment.agricultural_statistical;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welnorex.gzny.R;

/**
 * The bound on T lets the binder serve the fragment or any subclass, because it writes the
 * fragment's package-visible fields directly instead of going through setters.
 */
public class AccumulatedTemperatureFragment$$ViewBinder<T extends AccumulatedTemperatureFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The shared local view is reused for each lookup, so its listener must be attached before
        // the next findRequiredView call reassigns it.
        view = (View) finder.findRequiredView(source, R.id.iv_img, "field \'ivImg\' and method \'onClick\'");
        target.ivImg = (ImageView) finder.castView(view, R.id.iv_img, "field \'ivImg\'");
        // The debouncing listener drops a click that arrives while an earlier click is still being
        // handled, so a quick double tap cannot open two popups or send two requests. Every
        // listener here calls the same target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text1, "field \'text1\' and method \'onClick\'");
        target.text1 = (TextView) finder.castView(view, R.id.text1, "field \'text1\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text2, "field \'text2\' and method \'onClick\'");
        target.text2 = (TextView) finder.castView(view, R.id.text2, "field \'text2\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text3, "field \'text3\' and method \'onClick\'");
        target.text3 = (TextView) finder.castView(view, R.id.text3, "field \'text3\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text4, "field \'text4\' and method \'onClick\'");
        target.text4 = (TextView) finder.castView(view, R.id.text4, "field \'text4\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tvATemp only displays the accumulated-temperature result, so it gets a field but no
        // listener. The same holds below for tvTempB, etTemp, tvTimeB, tvUnit, cardView and main.
        view = (View) finder.findRequiredView(source, R.id.tv_A_temp, "field \'tvATemp\'");
        target.tvATemp = (TextView) finder.castView(view, R.id.tv_A_temp, "field \'tvATemp\'");
        view = (View) finder.findRequiredView(source, R.id.tv_query_A, "field \'tvQueryA\' and method \'onClick\'");
        target.tvQueryA = (TextView) finder.castView(view, R.id.tv_query_A, "field \'tvQueryA\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text5, "field \'text5\' and method \'onClick\'");
        target.text5 = (TextView) finder.castView(view, R.id.text5, "field \'text5\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text6, "field \'text6\' and method \'onClick\'");
        target.text6 = (TextView) finder.castView(view, R.id.text6, "field \'text6\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text7, "field \'text7\' and method \'onClick\'");
        target.text7 = (TextView) finder.castView(view, R.id.text7, "field \'text7\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.text8, "field \'text8\' and method \'onClick\'");
        target.text8 = (TextView) finder.castView(view, R.id.text8, "field \'text8\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_temp_B, "field \'tvTempB\'");
        target.tvTempB = (TextView) finder.castView(view, R.id.tv_temp_B, "field \'tvTempB\'");
        view = (View) finder.findRequiredView(source, R.id.et_temp, "field \'etTemp\'");
        target.etTemp = (EditText) finder.castView(view, R.id.et_temp, "field \'etTemp\'");
        view = (View) finder.findRequiredView(source, R.id.tv_time_B, "field \'tvTimeB\'");
        target.tvTimeB = (TextView) finder.castView(view, R.id.tv_time_B, "field \'tvTimeB\'");
        view = (View) finder.findRequiredView(source, R.id.tv_unit, "field \'tvUnit\'");
        target.tvUnit = (TextView) finder.castView(view, R.id.tv_unit, "field \'tvUnit\'");
        // The second query button is wired like the first. Its handler in the fragment validates
        // the inputs before any request is sent.
        view = (View) finder.findRequiredView(source, R.id.tv_query_B, "field \'tvQueryB\' and method \'onClick\'");
        target.tvQueryB = (TextView) finder.castView(view, R.id.tv_query_B, "field \'tvQueryB\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // cardView and main are cast to CardView and LinearLayout. If the layout changes either
        // view's type, castView throws here during bind.
        view = (View) finder.findRequiredView(source, R.id.cardView, "field \'cardView\'");
        target.cardView = (CardView) finder.castView(view, R.id.cardView, "field \'cardView\'");
        view = (View) finder.findRequiredView(source, R.id.main, "field \'main\'");
        target.main = (LinearLayout) finder.castView(view, R.id.main, "field \'main\'");
    }

    /**
     * Nulls exactly the eighteen fields that bind assigned. Any code in the fragment that reads
     * them after this call sees null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.ivImg = null;
        target.text1 = null;
        target.text2 = null;
        target.text3 = null;
        target.text4 = null;
        target.tvATemp = null;
        target.tvQueryA = null;
        target.text5 = null;
        target.text6 = null;
        target.text7 = null;
        target.text8 = null;
        target.tvTempB = null;
        target.etTemp = null;
        target.tvTimeB = null;
        target.tvUnit = null;
        target.tvQueryB = null;
        target.cardView = null;
        target.main = null;
    }
}
