/*
 * Shows one disaster-monitoring record for a city, fetched using the id and disasterBigType passed
 * as intent extras. onCreate binds views and calls initViews, which highlights the first tab and
 * starts requestDisasterDetail. The network callback writes the record's text into the time view,
 * fills five WeatherSkBean lists from five daily series, and posts MSG_UPDATE_CHART. The handler
 * then draws the rainfall list into a TrendChartLayout inside ll_show. Clicks on fl_1 to fl_5 move
 * the green highlight and point the chart at the matching list. The lists and chartView are shared
 * state across the callback, the handler and the click handler.
 */
package com.welnorex.gzny.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.model.DisasterDetailModel;
import com.welnorex.gzny.model.WeatherSkBean;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.MiscUtils;
import com.welnorex.gzny.views.TrendChartLayout;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * mContext, inherited from BaseActivity, is the context given to every TrendChartLayout built
 * here.
 */
public class DisasterDetailActivity extends BaseActivity {
    /**
     * The only message code the handler reacts to; requestDisasterDetail posts it once the lists
     * are filled.
     */
    private final int MSG_UPDATE_CHART = 0x2001;
    /**
     * id, disasterBigType and cityName are overwritten in initViews by getStringExtra, which
     * returns null for an absent extra, so the empty defaults do not survive initViews.
     */
    private String id = "";
    private String disasterBigType = "";
    private String cityName = "";
    /**
     * Set to 1 through 5 by the tab clicks; it stays 0 after initViews even though tab 1 is
     * highlighted.
     */
    private int selectedTab = 0;
    /**
     * Cleared before each request and given at most one element, the response's day-weather
     * object; every loop in the callback reads index 0.
     */
    private List<DisasterDetailModel.ParamBean.DayWeatherListBean> dayWeatherList = new ArrayList<>();
    /**
     * Each list below is one chart series, created in initViews before the request starts, so the
     * callback and the handler never see them null. Each entry carries a day label and one value
     * in a series-specific field.
     */
    private List<WeatherSkBean> rainfallList;
    private List<WeatherSkBean> maxTempList;
    private List<WeatherSkBean> avgTempList;
    private List<WeatherSkBean> ninTempList;
    private List<WeatherSkBean> sunlightList;
    /**
     * One chart shared by the handler and all five tabs. It stays null until the first non-empty
     * series is shown; after that it is reused by calling setData instead of adding another view.
     */
    private TrendChartLayout chartView;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.rb_1)
    TextView rb1;
    @Bind(R.id.fl_1)
    LinearLayout fl1;
    @Bind(R.id.rb_2)
    TextView rb2;
    @Bind(R.id.fl_2)
    LinearLayout fl2;
    @Bind(R.id.rb_3)
    TextView rb3;
    @Bind(R.id.fl_3)
    LinearLayout fl3;
    @Bind(R.id.rb_4)
    TextView rb4;
    @Bind(R.id.fl_4)
    LinearLayout fl4;
    @Bind(R.id.rb_5)
    TextView rb5;
    @Bind(R.id.fl_5)
    LinearLayout fl5;
    @Bind(R.id.nrg_content)
    LinearLayout nrgContent;
    @Bind(R.id.ll_show)
    LinearLayout ll_show;
    @Bind(R.id.time)
    TextView time;

    /**
     * Created during construction on the main thread, so the no-argument Handler uses the main
     * looper and handleMessage can touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_CHART:
                    // rainfallList is non-null here because initViews creates it before the
                    // request that posts this message.
                    MiscUtils.logObject(rainfallList.size());
                    // An empty rainfall series leaves ll_show without a chart; a later tab click
                    // can still create one.
                    if (rainfallList.size() > 0) {
                        LogUtils.e("update", "update");
                        // Builds the chart once. The constructor arguments 12, 5 and {1, 8} match
                        // every other build and refresh in the activity.
                        if (null == chartView) {
                            chartView = new TrendChartLayout(mContext, rainfallList, 12, 5, new int[]{1, 8}, null);
                            chartView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT));
                            chartView.setDashedLine(R.color.gray, true);
                            chartView.setGraduationIsInt(true);
                            // The last argument is false when the chart is built and true on every
                            // refresh through setData.
                            chartView.setChartOptions(1, 258, 4.4f, R.color.green, 0, false);
                            chartView.setThemeColors(R.color.gray, R.color.gray, R.color.gray, R.color.gray,
                                    R.color.blue_text, R.color.blue_text, 11, 10);
                            // The chart fills ll_show because of the MATCH_PARENT params set
                            // above.
                            ll_show.addView(chartView);
                        } else {
                            // Reuses the existing chart; this path runs only if a tab click built
                            // the chart before the response arrived.
                            chartView.setData(rainfallList, 12, 5, new int[]{1, 8}, null);
                            chartView.setChartOptions(1, 258, 4.4f, R.color.green, 0, true);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain every id the ViewBinder requires, or ButterKnife.bind below
        // throws.
        setContentView(R.layout.activity_crop_monitor_detail);
        // Must run before initViews, which immediately reads title, rb1 to rb5 and fl1 to fl5.
        ButterKnife.bind(this);
        // Any exception from initViews, including one raised while starting the request, is
        // swallowed and leaves the screen partly set up.
        try {
            initViews();
        } catch (Exception e) {
        }
    }

    @Override
    protected void initViews() {
        // These three extras must be set by the starting Intent; id and disasterBigType are sent
        // unchanged as query parameters.
        cityName = getIntent().getStringExtra("cityName");
        id = getIntent().getStringExtra("id");
        disasterBigType = getIntent().getStringExtra("disasterBigType");
        title.setText(cityName);
        // The lists are created before requestDisasterDetail so that the callback can append to
        // them.
        rainfallList = new ArrayList<>();
        sunlightList = new ArrayList<>();
        avgTempList = new ArrayList<>();
        maxTempList = new ArrayList<>();
        ninTempList = new ArrayList<>();
        // Gives tab 1 the selected look (white text on green) and the other tabs the unselected
        // look (green text on white), the same pattern that onViewClicked applies.
        rb1.setTextColor(getResources().getColor(R.color.white));
        fl1.setBackgroundColor(getResources().getColor(R.color.green));
        rb2.setTextColor(getResources().getColor(R.color.green));
        fl2.setBackgroundColor(getResources().getColor(R.color.white));
        rb3.setTextColor(getResources().getColor(R.color.green));
        fl3.setBackgroundColor(getResources().getColor(R.color.white));
        rb4.setTextColor(getResources().getColor(R.color.green));
        fl4.setBackgroundColor(getResources().getColor(R.color.white));
        rb5.setTextColor(getResources().getColor(R.color.green));
        fl5.setBackgroundColor(getResources().getColor(R.color.white));
        requestDisasterDetail();
    }

    public void requestDisasterDetail() {
        // Clearing first makes index 0 refer to this response's data.
        dayWeatherList.clear();
        // A GET carrying id and disasterBigType; CacheMode.NO_CACHE makes OkGo always go to the
        // network.
        com.lzy.okgo.OkGo.get(ApiEndpoints.getDisasterMonitorDetailInfoUrl())
                .params("id", id)
                .params("disasterBigType", disasterBigType)
                .cacheKey("getDisasterMonitorDetailInfo")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(DisasterDetailActivity.this, "正在查询中") {
                    @Override
                    public void onSuccess(String result, Call call, Response response) {
                        try {
                            LogUtils.e("getDisasterMonitorDetailInfo", "getDisasterMonitorDetailInfo=" + result);
                            // Parses the raw JSON body into DisasterDetailModel; only status 1
                            // counts as usable data.
                            DisasterDetailModel bean = GsonUtils.fromJson(result, DisasterDetailModel.class);
                            if (null != bean && bean.getStatus() == 1) {
                                // Adds the single day-weather object, so dayWeatherList now has
                                // exactly one element.
                                dayWeatherList.add(bean.getParam().getDayWeatherList());
                                // Shows the disaster description, or an empty string when it is
                                // null or empty.
                                time.setText(TextUtils.isEmpty(bean.getParam().getDisasterInfo()) ? ""
                                        : bean.getParam().getDisasterInfo());
                                // Each series is built in two passes: append one empty bean per
                                // value, then label bean i with its 1-based day. For example,
                                // three rainfall values produce beans labelled "1日", "2日" and
                                // "3日".
                                for (int i = 0; i < dayWeatherList.get(0).getRainfallList().size(); i++) {
                                    WeatherSkBean bean1 = new WeatherSkBean();
                                    rainfallList.add(bean1);
                                }
                                for (int i = 0; i < dayWeatherList.get(0).getRainfallList().size(); i++) {
                                    rainfallList.get(i).setTime((i + 1) + "日");
                                }
                                for (int i = 0; i < dayWeatherList.get(0).getSunlightList().size(); i++) {
                                    WeatherSkBean bean2 = new WeatherSkBean();
                                    sunlightList.add(bean2);
                                }
                                for (int i = 0; i < dayWeatherList.get(0).getSunlightList().size(); i++) {
                                    sunlightList.get(i).setTime((i + 1) + "日");
                                }
                                for (int i = 0; i < dayWeatherList.get(0).getAvgtempList().size(); i++) {
                                    WeatherSkBean bean2 = new WeatherSkBean();
                                    avgTempList.add(bean2);
                                }
                                for (int i = 0; i < dayWeatherList.get(0).getAvgtempList().size(); i++) {
                                    avgTempList.get(i).setTime((i + 1) + "日");
                                }
                                for (int i = 0; i < dayWeatherList.get(0).getMaxtempList().size(); i++) {
                                    WeatherSkBean bean2 = new WeatherSkBean();
                                    maxTempList.add(bean2);
                                }
                                for (int i = 0; i < dayWeatherList.get(0).getMaxtempList().size(); i++) {
                                    maxTempList.get(i).setTime((i + 1) + "日");
                                }
                                for (int i = 0; i < dayWeatherList.get(0).getNintempList().size(); i++) {
                                    WeatherSkBean bean2 = new WeatherSkBean();
                                    ninTempList.add(bean2);
                                }
                                for (int i = 0; i < dayWeatherList.get(0).getNintempList().size(); i++) {
                                    ninTempList.get(i).setTime((i + 1) + "日");
                                }
                            }
                            // This runs outside the status check. When status is not 1,
                            // dayWeatherList is still empty, so get(0) throws
                            // IndexOutOfBoundsException and the catch ends the callback without
                            // posting the chart message.
                            for (int i = 0; i < dayWeatherList.get(0).getRainfallList().size(); i++) {
                                // Values are stored as strings, so the chart receives whatever
                                // String.valueOf produces for each val.
                                rainfallList.get(i).setRain(String.valueOf(dayWeatherList.get(0).getRainfallList().get(i).getVal()));
                            }
                            // Each series writes into a different WeatherSkBean field: rainfall
                            // into rain, sunlight into sun, Avgtemp into humidity, Maxtemp into
                            // wind and Nintemp into temperature.
                            for (int i = 0; i < dayWeatherList.get(0).getSunlightList().size(); i++) {
                                sunlightList.get(i).setSun(String.valueOf(dayWeatherList.get(0).getSunlightList().get(i).getVal()));
                            }
                            for (int i = 0; i < dayWeatherList.get(0).getAvgtempList().size(); i++) {
                                avgTempList.get(i).setHumidity(String.valueOf(dayWeatherList.get(0).getAvgtempList().get(i).getVal()));
                            }
                            for (int i = 0; i < dayWeatherList.get(0).getMaxtempList().size(); i++) {
                                maxTempList.get(i).setWind(String.valueOf(dayWeatherList.get(0).getMaxtempList().get(i).getVal()));
                            }
                            for (int i = 0; i < dayWeatherList.get(0).getNintempList().size(); i++) {
                                ninTempList.get(i).setTemperature(String.valueOf(dayWeatherList.get(0).getNintempList().get(i).getVal()));
                            }
                            // Drawing happens on a later main-loop turn. Rainfall is drawn first,
                            // which matches the tab 1 highlight set in initViews.
                            handler.sendEmptyMessage(MSG_UPDATE_CHART);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * A single handler for back and the five tabs; the ViewBinder attaches the listeners that call
     * it.
     */
    @OnClick({R.id.tv_back, R.id.fl_1, R.id.fl_2, R.id.fl_3, R.id.fl_4, R.id.fl_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Closes the screen; nothing else is released here.
                finish();
                break;
            case R.id.fl_1:
                // Each tab case repeats one pattern: record the tab, make its label white on a
                // green container, reset the other four to green on white, then show its series.
                selectedTab = 1;
                rb1.setTextColor(getResources().getColor(R.color.white));
                fl1.setBackgroundColor(getResources().getColor(R.color.green));
                rb2.setTextColor(getResources().getColor(R.color.green));
                fl2.setBackgroundColor(getResources().getColor(R.color.white));
                rb3.setTextColor(getResources().getColor(R.color.green));
                fl3.setBackgroundColor(getResources().getColor(R.color.white));
                rb4.setTextColor(getResources().getColor(R.color.green));
                fl4.setBackgroundColor(getResources().getColor(R.color.white));
                rb5.setTextColor(getResources().getColor(R.color.green));
                fl5.setBackgroundColor(getResources().getColor(R.color.white));
                // An empty series leaves the chart as it was, so the highlight moves while the
                // previous series stays drawn.
                if (rainfallList.size() > 0) {
                    if (null == chartView) {
                        chartView = new TrendChartLayout(mContext, rainfallList, 12, 5, new int[]{1, 8}, null);
                        chartView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        chartView.setGraduationIsInt(true);
                        // A chart first built here gets blue_text in setChartOptions. Refreshes
                        // below use green.
                        chartView.setChartOptions(1, 258, 4.4f, R.color.blue_text, 0, false);
                        chartView.setThemeColors(R.color.gray, R.color.gray, R.color.gray, R.color.gray,
                                R.color.blue_text, R.color.blue_text, 11, 10);
                        ll_show.addView(chartView);
                    } else {
                        // Swaps the shared chart's data to rainfall, using the same layout
                        // arguments that the handler uses.
                        chartView.setData(rainfallList, 12, 5, new int[]{1, 8}, null);
                        chartView.setChartOptions(1, 258, 4.4f, R.color.green, 0, true);
                    }
                }
                break;
            case R.id.fl_2:
                // Tab 2 shows the sunlight list; its first setChartOptions argument is 7, not tab
                // 1's 1.
                selectedTab = 2;
                rb1.setTextColor(getResources().getColor(R.color.green));
                fl1.setBackgroundColor(getResources().getColor(R.color.white));
                rb2.setTextColor(getResources().getColor(R.color.white));
                fl2.setBackgroundColor(getResources().getColor(R.color.green));
                rb3.setTextColor(getResources().getColor(R.color.green));
                fl3.setBackgroundColor(getResources().getColor(R.color.white));
                rb4.setTextColor(getResources().getColor(R.color.green));
                fl4.setBackgroundColor(getResources().getColor(R.color.white));
                rb5.setTextColor(getResources().getColor(R.color.green));
                fl5.setBackgroundColor(getResources().getColor(R.color.white));
                if (sunlightList.size() > 0) {
                    if (null == chartView) {
                        chartView = new TrendChartLayout(mContext, sunlightList, 12, 5, new int[]{1, 8}, null);
                        chartView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        chartView.setGraduationIsInt(true);
                        // A chart first built from this tab starts out showing sunlight rather
                        // than rainfall.
                        chartView.setChartOptions(7, 258, 4.4f, R.color.blue_text, 0, false);
                        chartView.setThemeColors(R.color.gray, R.color.gray, R.color.gray, R.color.gray,
                                R.color.blue_text, R.color.blue_text, 11, 10);
                        ll_show.addView(chartView);
                    } else {
                        // setData replaces the series in the existing chart, so switching tabs
                        // never adds a second view to ll_show.
                        chartView.setData(sunlightList, 12, 5, new int[]{1, 8}, null);
                        chartView.setChartOptions(7, 258, 4.4f, R.color.green, 0, true);
                    }
                }
                break;
            case R.id.fl_3:
                // Tab 3 shows avgTempList, whose values were written through setHumidity, with 3
                // as the first setChartOptions argument.
                selectedTab = 3;
                rb1.setTextColor(getResources().getColor(R.color.green));
                fl1.setBackgroundColor(getResources().getColor(R.color.white));
                rb2.setTextColor(getResources().getColor(R.color.green));
                fl2.setBackgroundColor(getResources().getColor(R.color.white));
                rb3.setTextColor(getResources().getColor(R.color.white));
                fl3.setBackgroundColor(getResources().getColor(R.color.green));
                rb4.setTextColor(getResources().getColor(R.color.green));
                fl4.setBackgroundColor(getResources().getColor(R.color.white));
                rb5.setTextColor(getResources().getColor(R.color.green));
                fl5.setBackgroundColor(getResources().getColor(R.color.white));
                // The guard checks this tab's own list, so one tab can be empty while the others
                // still draw.
                if (avgTempList.size() > 0) {
                    if (null == chartView) {
                        chartView = new TrendChartLayout(mContext, avgTempList, 12, 5, new int[]{1, 8}, null);
                        chartView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        chartView.setGraduationIsInt(true);
                        chartView.setChartOptions(3, 258, 4.4f, R.color.blue_text, 0, false);
                        chartView.setThemeColors(R.color.gray, R.color.gray, R.color.gray, R.color.gray,
                                R.color.blue_text, R.color.blue_text, 11, 10);
                        ll_show.addView(chartView);
                    } else {
                        chartView.setData(avgTempList, 12, 5, new int[]{1, 8}, null);
                        chartView.setChartOptions(3, 258, 4.4f, R.color.green, 0, true);
                    }
                }
                break;
            case R.id.fl_4:
                // Tab 4 shows maxTempList, whose values were written through setWind, with 2 as
                // the first setChartOptions argument.
                selectedTab = 4;
                rb1.setTextColor(getResources().getColor(R.color.green));
                fl1.setBackgroundColor(getResources().getColor(R.color.white));
                rb2.setTextColor(getResources().getColor(R.color.green));
                fl2.setBackgroundColor(getResources().getColor(R.color.white));
                rb3.setTextColor(getResources().getColor(R.color.green));
                fl3.setBackgroundColor(getResources().getColor(R.color.white));
                rb4.setTextColor(getResources().getColor(R.color.white));
                fl4.setBackgroundColor(getResources().getColor(R.color.green));
                rb5.setTextColor(getResources().getColor(R.color.green));
                fl5.setBackgroundColor(getResources().getColor(R.color.white));
                if (maxTempList.size() > 0) {
                    if (null == chartView) {
                        chartView = new TrendChartLayout(mContext, maxTempList, 12, 5, new int[]{1, 8}, null);
                        chartView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        chartView.setGraduationIsInt(true);
                        // Like the other tabs, the build path uses blue_text with false as the
                        // last argument, and the refresh path below uses green with true.
                        chartView.setChartOptions(2, 258, 4.4f, R.color.blue_text, 0, false);
                        chartView.setThemeColors(R.color.gray, R.color.gray, R.color.gray, R.color.gray,
                                R.color.blue_text, R.color.blue_text, 11, 10);
                        ll_show.addView(chartView);
                    } else {
                        chartView.setData(maxTempList, 12, 5, new int[]{1, 8}, null);
                        chartView.setChartOptions(2, 258, 4.4f, R.color.green, 0, true);
                    }
                }
                break;
            case R.id.fl_5:
                // Tab 5 shows ninTempList, whose values were written through setTemperature, with
                // 5 as the first setChartOptions argument.
                selectedTab = 5;
                rb1.setTextColor(getResources().getColor(R.color.green));
                fl1.setBackgroundColor(getResources().getColor(R.color.white));
                rb2.setTextColor(getResources().getColor(R.color.green));
                fl2.setBackgroundColor(getResources().getColor(R.color.white));
                rb3.setTextColor(getResources().getColor(R.color.green));
                fl3.setBackgroundColor(getResources().getColor(R.color.white));
                rb4.setTextColor(getResources().getColor(R.color.green));
                fl4.setBackgroundColor(getResources().getColor(R.color.white));
                rb5.setTextColor(getResources().getColor(R.color.white));
                fl5.setBackgroundColor(getResources().getColor(R.color.green));
                // When this list is empty and no chart exists yet, ll_show stays empty even though
                // tab 5 is highlighted.
                if (ninTempList.size() > 0) {
                    if (null == chartView) {
                        chartView = new TrendChartLayout(mContext, ninTempList, 12, 5, new int[]{1, 8}, null);
                        chartView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        chartView.setGraduationIsInt(true);
                        chartView.setChartOptions(5, 258, 4.4f, R.color.blue_text, 0, false);
                        chartView.setThemeColors(R.color.gray, R.color.gray, R.color.gray, R.color.gray,
                                R.color.blue_text, R.color.blue_text, 11, 10);
                        ll_show.addView(chartView);
                    } else {
                        // The same 12, 5 and {1, 8} arguments are used here as in every other
                        // build and refresh.
                        chartView.setData(ninTempList, 12, 5, new int[]{1, 8}, null);
                        chartView.setChartOptions(5, 258, 4.4f, R.color.green, 0, true);
                    }
                }
                break;
        }
    }
}
