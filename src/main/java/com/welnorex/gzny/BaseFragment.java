/*
 * Gives subclasses one lifecycle for building and filling a page. onCreateView keeps the inflater,
 * then hands off through createView to onCreateContentView. Once the view exists, onViewCreated
 * runs the four empty hooks in a fixed order and then checks for lazy loading. onLazyLoad runs at
 * most once per instance: the first time the view exists and the user-visible hint is true. Both
 * onViewCreated and setUserVisibleHint run that check, so whichever satisfies it second triggers
 * the load. Also holds small helpers for a one-button dialog, date text and a transparent
 * background.
 */
package com.welnorex.gzny;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 页面基类：子类在 createView（或 onCreateContentView）里建视图，
 * 视图建好后依次调用加载钩子 initData / loadData / initView / setupViews（子类各覆写其一），
 * 页面第一次对用户可见时调用 onLazyLoad。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Both fields hold the same inflater and are set only in onCreateView, so they are null before
     * the view is created.
     */
    protected LayoutInflater inflater;
    protected LayoutInflater layoutInflater;
    /**
     * Set to true before onLazyLoad is called and never reset, so a view recreated later in the
     * same instance does not load again.
     */
    private boolean lazyLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.layoutInflater = inflater;
        return createView(inflater, container, savedInstanceState);
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateContentView(inflater, container, savedInstanceState);
    }

    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subclasses can rely on this order: data setup and loading run before view setup.
        initData();
        loadData();
        initView();
        setupViews();
        // Covers the case where the page was already visible before its view existed, when the
        // earlier setUserVisibleHint call had found no view.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view exists; getView() is then null, nothing happens, and
        // onViewCreated retries.
        lazyLoad();
    }

    private void lazyLoad() {
        // Example: the hint becomes true while getView() is null, so this is skipped;
        // onViewCreated then finds view and hint both set, loads once and sets the flag, so later
        // hint changes do nothing.
        if (!lazyLoaded && getView() != null && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void initView() {
    }

    protected void setupViews() {
    }

    protected void onLazyLoad() {
    }

    /** 只有一个按钮的提示框 */
    protected void showTipDialog(String title, String message, String buttonText) {
        // A null listener on the positive button means tapping it only closes the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(buttonText, null)
                .show();
    }

    /** 年月，如 2024-05 */
    protected String formatDate(long millis) {
        // A new formatter is built on each call, using the default locale and time zone; for
        // example, millis 0 gives "1970-01" in a UTC zone.
        return new SimpleDateFormat("yyyy-MM").format(new Date(millis));
    }

    protected String formatYear(long millis) {
        return new SimpleDateFormat("yyyy").format(new Date(millis));
    }

    /** 两位月份 01..12 */
    protected String formatMonth(long millis) {
        // Always two digits, so January is "01".
        return new SimpleDateFormat("MM").format(new Date(millis));
    }

    /** 弹窗背景（透明），有背景时点外部才能关闭 */
    protected Drawable getDrawable() {
        // Colour value 0 is fully transparent.
        return new ColorDrawable(0);
    }
}
