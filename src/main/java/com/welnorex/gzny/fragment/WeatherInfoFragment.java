/*
 * Shows a paged list of weather info items with pull-to-refresh and load-more, and a banner of
 * images above it. initViews builds the views and the adapter, then starts the first page load
 * through onRefresh and the banner request through loadBanners. onRefresh resets to page 1 and
 * replaces the adapter's data. onLoadMoreRequested asks for the next page, appends its rows and
 * advances currentPage only after a successful append. The banner shows a single static image when
 * the server returns one entry, and otherwise a carousel; autoplay starts in onResume and stops in
 * onStop.
 */
package com.welnorex.gzny.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welnorex.gzny.BaseFragment;
import com.welnorex.gzny.R;
import com.welnorex.gzny.activity.WeatherSearchActivity;
import com.welnorex.gzny.activity.WebActivity;
import com.welnorex.gzny.adapter.WeatherInfoAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.model.BannerModel;
import com.welnorex.gzny.model.WeatherInfoModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.AppConfig;
import com.welnorex.gzny.tool.tools.ImageLoader;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.views.GlideImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 天气资讯列表
 */

public class WeatherInfoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private WeatherInfoAdapter adapter;
    /**
     * Rows of the latest first-page response; the field is replaced with the list the response
     * holds, not copied into.
     */
    private List<WeatherInfoModel.ParamBean.RowsBean> weatherRows;
    /**
     * Rows of the latest appended page.
     */
    private List<WeatherInfoModel.ParamBean.RowsBean> moreRows;
    private Context context;
    private boolean isLoading = false;
    /**
     * Number of the last page whose rows are in the adapter; it starts at 1 because onRefresh
     * always loads page 1.
     */
    private int currentPage = 1;
    private ImageView plusButton;

    private Banner banner;
    private List<BannerModel.ParamBean> bannerList;
    /**
     * Full image URLs for the carousel, built from AppConfig.serverHost plus each entry's PIC_URL,
     * in the same order as bannerList.
     */
    private List<String> bannerUrls;
    private ImageView bannerImg;

    @Override
    public void onAttach(Context context) {
        // The context is stored before calling super; initViews later uses it to build the
        // LinearLayoutManager.
        this.context = context;
        super.onAttach(context);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_weather_info, container, false);
        // Any exception thrown during view setup is swallowed, so the root view is still returned,
        // possibly with only some views wired up.
        try {
            initViews(rootView);
        } catch (Exception e) {

        }
        return rootView;
    }

    private void initViews(View view) {
        // All four lists are created fresh each time the view is built.
        weatherRows = new ArrayList<>();
        moreRows = new ArrayList<>();
        bannerList = new ArrayList<>();
        bannerUrls = new ArrayList<>();

        plusButton = (ImageView) view.findViewById(R.id.iv_plus);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        banner = (Banner) view.findViewById(R.id.banner);
        bannerImg = (ImageView) view.findViewById(R.id.banner_img);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapter starts with no data; rows arrive later through setNewData in onRefresh or
        // addData in onLoadMoreRequested.
        adapter = new WeatherInfoAdapter(null);
        adapter.openLoadAnimation(1);
        // With isFirstOnly(false), the load animation is not limited to an item's first
        // appearance.
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(Color.GREEN);
        refreshLayout.setOnRefreshListener(this);

        adapter.setOnLoadMoreListener(this);
        // Calling onRefresh directly does not show the swipe spinner, so it is switched on here
        // first; the request's onAfter switches it off again.
        setRefreshing(true);
        onRefresh();
        plusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WeatherSearchActivity.class);
                startActivity(intent);
            }
        });
        // The banner request runs separately from the list request, and neither waits for the
        // other.
        loadBanners();
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onRefresh() {
        // A refresh always starts again from the first page
        currentPage = 1;
        // Requests page 1 with 10 rows, using the user id stored under "accountId" in SpUtils; the
        // tag names this request within OkGo.
        OkGo.get(ApiEndpoints.getListWeatherInfoUrl())
                .params("page", String.valueOf(currentPage))
                .params("rows", String.valueOf(10))
                .params("userId", SpUtils.getString(getActivity(), "accountId"))
                .tag("getListWeatherInfo")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(getActivity(), "正在获取数据") {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        try {

                            LogUtils.e("getListWeatherInfo=", "getListWeatherInfo=" + response);
                            WeatherInfoModel wm = GsonUtils.fromJson(response, WeatherInfoModel.class);
                            // Status 1 means success. Any other status shows the server's message
                            // as a toast, and a null parse result changes nothing.
                            if (wm != null && wm.getStatus() == 1) {
                                weatherRows = wm.getParam().getRows();
                                // When the first page is empty, loadComplete ends load-more and a
                                // no-data footer is added.
                                if (weatherRows.size() == 0) {
                                    adapter.loadComplete();
                                    View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                    adapter.addFooterView(view);
                                } else
                                    adapter.setNewData(weatherRows);
                            } else if (wm != null && wm.getStatus() != 1) {
                                ToastUtils.show(getActivity(), wm.getMessage());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Appending "" turns a null exception message into the text "null" rather
                        // than passing null to the Snackbar.
                        showSnackbar(e.getMessage() + "");
                    }

                    @Override
                    public void onAfter(String model, Exception exception) {
                        super.onAfter(model, exception);
                        // onAfter runs after either outcome: it removes all footer views and stops
                        // the refresh spinner.
                        adapter.removeAllFooterView();
                        setRefreshing(false);
                    }
                });

    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after currentPage, with the same page size and user id as onRefresh;
        // currentPage is not changed yet.
        OkGo.get(ApiEndpoints.getListWeatherInfoUrl())
                .params("page", currentPage + 1)
                .params("rows", String.valueOf(10))
                .params("userId", SpUtils.getString(getActivity(), "accountId"))
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        try {
                            LogUtils.e("getListWeatherInfo=", "getListWeatherInfo=" + response);
                            WeatherInfoModel wm = GsonUtils.fromJson(response, WeatherInfoModel.class);
                            if (wm != null && wm.getStatus() == 1) {
                                // Page count is total divided by 10, rounded up. For a total of 25
                                // this is 2 + 1 = 3, so when currentPage is already 3 the list is
                                // complete and the fetched rows are not added; otherwise the rows
                                // are appended.
                                if (wm.getParam().getTotal() / 10 + ((wm.getParam().getTotal() % 10 == 0) ? 0 : 1) == currentPage) {
                                    adapter.loadComplete();
                                    View view = inflater.inflate(R.layout.item_no_data, (ViewGroup) recyclerView.getParent(), false);
                                    adapter.addFooterView(view);
                                } else {
                                    // currentPage is advanced only here, so a failed or rejected
                                    // request repeats the same page next time.
                                    currentPage++;
                                    moreRows = wm.getParam().getRows();

                                    adapter.addData(moreRows);
                                }
                            } else if (wm != null && wm.getStatus() != 1) {
                                ToastUtils.show(getActivity(), wm.getMessage());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Shows the adapter's load-more failure view along with a Snackbar
                        // carrying the error text.
                        adapter.showLoadMoreFailedView();
                        showSnackbar(e.getMessage() + "");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // banner stays null if initViews never reached its findViewById.
            if (banner != null)
                banner.startAutoPlay();
        } catch (Exception e) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (banner != null)
                banner.stopAutoPlay();
        } catch (Exception e) {

        }
        // Unregisters from the default EventBus only when this fragment is currently registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Banner获取
     */
    public void loadBanners() {
        // The list is emptied before the request; on success it is replaced by the response's own
        // list.
        bannerList.clear();
        LogUtils.e("postBannerHttp", "postBannerHttp");
        OkGo.get(ApiEndpoints.getListBannerImgUrl())
                .params("userId", SpUtils.getString(getActivity(), "accountId"))
                .tag("Banner")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String response, Call call, Response response2) {
                        try {
                            LogUtils.e("Banner", "Banner=" + response);
                            BannerModel bannerModel = GsonUtils.fromJson(response, BannerModel.class);
                            LogUtils.e("Banner2", "Banner=" + bannerModel);
                            if (bannerModel != null && bannerModel.getStatus() == 1) {
                                bannerList = bannerModel.getParam();
                                LogUtils.e("Banner3", "size=" + bannerList.size());
                                // Exactly one entry uses the static ImageView and hides the
                                // carousel. Any other count, including zero, shows the carousel.
                                if (bannerList.size() == 1) { //显示一张图
                                    bannerImg.setVisibility(View.VISIBLE);
                                    banner.setVisibility(View.GONE);
                                    // The image address is the server host prefix joined with the
                                    // entry's relative PIC_URL.
                                    ImageLoader.displayImage(bannerImg, AppConfig.serverHost + bannerList.get(0).getPIC_URL());
                                    bannerImg.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens WebActivity titled 天气资讯 with the entry's
                                            // WEATHER_ID, an empty string and "111" as the
                                            // remaining arguments.
                                            WebActivity.open(getActivity(), "天气资讯", bannerList.get(0).getWEATHER_ID(), "", "111");
                                        }
                                    });
                                } else {
                                    bannerImg.setVisibility(View.GONE);
                                    banner.setVisibility(View.VISIBLE);
                                    //设置图片集合
                                    for (int i = 0; i < bannerList.size(); i++) {
                                        // Each URL is added at the same index as its bannerList
                                        // entry, so a click position maps back to that entry.
                                        bannerUrls.add(AppConfig.serverHost + bannerList.get(i).getPIC_URL());
                                        LogUtils.e("imgesUrl1", "imgesUrl=" + bannerList.get(i).getPIC_URL());
                                    }
                                    LogUtils.e("imgesUrl", "" + bannerUrls.size());
                                    //设置图片加载器
                                    banner.setImages(bannerUrls)
                                            .setIndicatorGravity(7)
                                            .setImageLoader(new GlideImageLoader())
                                            .start();

                                    banner.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int pos) {
                                            // pos is the carousel position and is used directly as
                                            // the index into bannerList.
                                            LogUtils.e("mBannerList", "pos=" + pos + ",mBannerList=" + bannerList.size());
                                            // The size check keeps an empty bannerList from being
                                            // indexed.
                                            if (bannerList.size() > 0) {
                                                WebActivity.open(getActivity(), "天气资讯", bannerList.get(pos).getWEATHER_ID(), "", "111");
                                            }
                                        }
                                    });
                                }
                            } else if (bannerModel != null && bannerModel.getStatus() != 1) {
                                // A non-success banner status shows the server's message in a
                                // Snackbar; a null parse result is ignored.
                                showSnackbar(bannerModel.getMessage());
                            }
                        } catch (Exception e) {
                            // Unlike the list handlers, banner parsing errors are logged with
                            // their full stack trace.
                            Log.e("printStackTrace", "Exception: " + android.util.Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Banner network errors only go to the base callback; nothing is shown to
                        // the user.
                        super.onError(call, response, e);
                    }

                });
    }

    public void showSnackbar(String msg) {
        // The Snackbar is anchored on recyclerView, so this needs initViews to have found it.
        Snackbar.make(recyclerView, msg, Snackbar.LENGTH_SHORT).show();

    }

    public void setRefreshing(final boolean refreshing) {
        // Posting runs the change later on the view's UI thread, after the current work finishes,
        // including calls made during initViews before the layout is shown.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

}
