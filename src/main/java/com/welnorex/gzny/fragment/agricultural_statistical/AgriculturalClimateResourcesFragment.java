/*
 * Shows one weather station's climate figures as a twelve-month chart with three tabs, plus
 * summary values for temperature, rain and sunshine. loadWeatherData requests data for
 * stationCode, copies the monthly values into weatherList and posts a message to handler. Handler
 * then creates or refreshes the chart and fills the summary text views. Tab clicks change the
 * highlight colours, record selectedTab and reconfigure the chart's trend, and the handler reads
 * selectedTab whenever it rebuilds the chart. A NamedCodeValue event posted on EventBus replaces
 * stationCode and starts a new load.
 */
package com.welnorex.gzny.fragment.agricultural_statistical;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorex.gzny.BaseFragment;
import com.welnorex.gzny.R;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.NamedCodeValue;
import com.welnorex.gzny.model.ArgWeatherResModel;
import com.welnorex.gzny.model.WeatherSkBean;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.MiscUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.views.CropChartView;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AgriculturalClimateResourcesFragment extends BaseFragment {
    @Bind(R.id.rb_left)
    TextView rbLeft;
    @Bind(R.id.fl_left)
    LinearLayout flLeft;
    @Bind(R.id.rb_center)
    TextView rbCenter;
    @Bind(R.id.fl_center)
    LinearLayout flCenter;
    @Bind(R.id.rb_right)
    TextView rbRight;
    @Bind(R.id.fl_right)
    LinearLayout flRight;
    @Bind(R.id.ll_show)
    LinearLayout ll_show;
    @Bind(R.id.tv_avgTemp)
    TextView tvAvgTemp;
    @Bind(R.id.tv_allRain)
    TextView tvAllRain;
    @Bind(R.id.tv_avgSun)
    TextView tvAvgSun;
    @Bind(R.id.low_temp)
    TextView lowTemp;
    @Bind(R.id.high_temp)
    TextView highTemp;
    /**
     * 0, 1 or 2 for the left, center or right tab, and 0 matches the left tab highlighted in
     * initData. The handler uses it to pick the same configureTrend arguments that onClick uses.
     */
    private int selectedTab = 0;
    /**
     * Holds exactly twelve entries once the first successful load has run, and the same entries
     * are overwritten on later loads. The chart is given this list, both when it is built and in
     * setData.
     */
    private List<WeatherSkBean> weatherList;
    /**
     * Created lazily, either by the first tab click or by the first update that has data. It is
     * nulled in onDestroyView so that a new layout gets a new chart.
     */
    private CropChartView chartView;
    /**
     * The only message code the handler acts on.
     */
    private final int updateMessageWhat = 8193;
    private int selectedPeriod=0;
    /**
     * Holds at most the one ParamBean from the latest successful response, and the handler reads
     * only index 0.
     */
    private List<ArgWeatherResModel.ParamBean> paramList;
    /**
     * Default station used until a station event replaces it.
     */
    private String stationCode = "57816";
    /**
     * Runs on the main thread, so stationCode and the views are only touched there. The event's
     * value, not its code, becomes the new station code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StationEvent(NamedCodeValue event){
        LogUtils.e("StationEvent1","StationEvent="+event.getName()+","+event.getCode()+","+event.getValue());
        stationCode=String.valueOf(event.getValue());
        loadWeatherData();
    }
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is paired with the unregister in onDestroyView, so each created view
        // registers exactly once.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_agricultural_climate_resources, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Both lists are created here before loadWeatherData runs, because loadWeatherData clears
     * paramList and onSuccess fills weatherList.
     */
    @Override
    protected void initData() {
        paramList=new ArrayList<>();
        weatherList = new ArrayList<>();
        // Left tab shown as selected (white text on green, the others green on white), to match
        // the initial selectedTab of 0.
        rbLeft.setTextColor(getResources().getColor(R.color.white));
        flLeft.setBackgroundColor(getResources().getColor(R.color.green));
        rbCenter.setTextColor(getResources().getColor(R.color.green));
        flCenter.setBackgroundColor(getResources().getColor(R.color.white));
        rbRight.setTextColor(getResources().getColor(R.color.green));
        flRight.setBackgroundColor(getResources().getColor(R.color.white));
        loadWeatherData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        chartView = null;
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.fl_left, R.id.fl_center, R.id.fl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_left:
                rbLeft.setTextColor(getResources().getColor(R.color.white));
                flLeft.setBackgroundColor(getResources().getColor(R.color.green));
                rbCenter.setTextColor(getResources().getColor(R.color.green));
                flCenter.setBackgroundColor(getResources().getColor(R.color.white));
                rbRight.setTextColor(getResources().getColor(R.color.green));
                flRight.setBackgroundColor(getResources().getColor(R.color.white));
                selectedTab = 0;
                // First creation passes false as the last configureTrend argument; switching an
                // existing chart passes true.
                if (chartView == null) {
                    chartView = new CropChartView(getActivity(), weatherList, 12, 6, new int[]{1, 8}, null);
                    chartView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    chartView.setGraduationIsInt(true);
                    chartView.configureTrend(5, 259, 4.4f, R.color.blue_text, 0,false);
                    chartView.setColors(R.color.gray, R.color.gray, R.color.gray, R.color.gray, R.color.blue_text, R.color.blue_text, 11, 10);
                    ll_show.addView(chartView);
                } else {
                    chartView.configureTrend(5, 259, 4.4f, R.color.green, 0,true);
                }
                break;
            // Same steps as the left tab, with the center tab highlighted and its own trend
            // arguments.
            case R.id.fl_center:
                rbLeft.setTextColor(getResources().getColor(R.color.green));
                flLeft.setBackgroundColor(getResources().getColor(R.color.white));
                rbCenter.setTextColor(getResources().getColor(R.color.white));
                flCenter.setBackgroundColor(getResources().getColor(R.color.green));
                rbRight.setTextColor(getResources().getColor(R.color.green));
                flRight.setBackgroundColor(getResources().getColor(R.color.white));
                selectedTab = 1;
                if (chartView == null) {
                    chartView = new CropChartView(getActivity(), weatherList, 12, 6, new int[]{1, 8}, null);
                    chartView.setGraduationIsInt(true);
                    chartView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    chartView.configureTrend(1,257,4.4f, R.color.blue_text,0,false);
                    chartView.setColors(R.color.gray, R.color.gray, R.color.gray, R.color.gray, R.color.blue_text, R.color.blue_text, 11, 10);
                    ll_show.addView(chartView);
                } else {
                    chartView.configureTrend(1,257,4.4f, R.color.green,0,true);
                }

                break;
            // Same steps, with the right tab highlighted and its own trend arguments.
            case R.id.fl_right:
                rbLeft.setTextColor(getResources().getColor(R.color.green));
                flLeft.setBackgroundColor(getResources().getColor(R.color.white));
                rbCenter.setTextColor(getResources().getColor(R.color.green));
                flCenter.setBackgroundColor(getResources().getColor(R.color.white));
                rbRight.setTextColor(getResources().getColor(R.color.white));
                flRight.setBackgroundColor(getResources().getColor(R.color.green));
                selectedTab = 2;
                if (chartView == null) {
                    chartView = new CropChartView(getActivity(), weatherList, 12, 6, new int[]{1, 8}, null);
                    chartView.setGraduationIsInt(true);
                    chartView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                    chartView.configureTrend(7, 257, 4.4f, R.color.blue_text, 0,false);
                    chartView.setColors(R.color.gray, R.color.gray, R.color.gray, R.color.gray, R.color.blue_text, R.color.blue_text, 11, 10);
                    ll_show.addView(chartView);
                } else {
                    chartView.configureTrend(7, 257, 4.4f, R.color.green, 0,true);
                }

                break;
        }
    }

    /**
     * Created with no Looper argument, so it delivers messages on the thread that constructs the
     * fragment. This lets the network callback hand chart and text updates to that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case updateMessageWhat:
                    // Any exception raised during the update is caught and ignored, so a partial
                    // update stays on screen. An example is a null nested temp, rain or sun bean.
                    try {
                        MiscUtils.logObject(weatherList.size());
                        // Nothing changes while weatherList is still empty, that is, until a first
                        // load succeeds. After that every message redraws the chart, even when the
                        // latest response failed.
                        if (weatherList.size() > 0) {
                            LogUtils.e("update", "update");
                            if (chartView == null) {
                                // Same setup as a first tab click, but it adds setGridStyle and
                                // uses green for the trend, and the tab's arguments come from
                                // selectedTab.
                                chartView = new CropChartView(getActivity(), weatherList, 12, 6, new int[]{1, 8}, null);
                                chartView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                                chartView.setGridStyle(R.color.gray, true);
                                chartView.setGraduationIsInt(true);
                                if (selectedTab == 0) {
                                    chartView.configureTrend(5, 259, 4.4f, R.color.green, 0,false);
                                } else if (selectedTab == 1) {
                                    chartView.configureTrend(1, 257, 4.4f, R.color.green, 0,false);
                                } else if (selectedTab == 2) {
                                    chartView.configureTrend(7, 257, 4.4f, R.color.green, 0,false);
                                }
                                chartView.setColors(R.color.gray, R.color.gray, R.color.gray, R.color.gray, R.color.blue_text, R.color.blue_text, 11, 10);
                                ll_show.addView(chartView);
                            } else {
                                LogUtils.e("liveTrendView", "flag=" + selectedTab);
                                // Gives the existing chart the refreshed list, then reapplies the
                                // current tab's trend with true for the last argument.
                                chartView.setData(weatherList, 12, 5, new int[]{1, 8}, null);
                                if (selectedTab == 0) {
                                    chartView.configureTrend(5, 259, 4.4f, R.color.green, 0,true);
                                } else if (selectedTab == 1) {
                                    chartView.configureTrend(1, 257, 4.4f, R.color.green, 0,true);
                                } else if (selectedTab == 2) {
                                    chartView.configureTrend(7, 257, 4.4f, R.color.green, 0,true);
                                }
                            }
                            // paramList is empty when the latest response had a status other than
                            // 1, because loadWeatherData cleared it.
                            if (paramList.size() > 0) {
                                lowTemp.setText(paramList.get(0).getMinTemp()+"");
                                highTemp.setText(paramList.get(0).getMaxTemp()+"");
                                tvAvgTemp.setText(paramList.get(0).getTemp().getAvgTemp()+"");
                                tvAllRain.setText(paramList.get(0).getRain().getAllRain()+"");
                                tvAvgSun.setText(paramList.get(0).getSun().getAllSun()+"");
                            }else{
                                lowTemp.setText("-");
                                highTemp.setText("-");
                                tvAvgTemp.setText("-");
                                tvAllRain.setText("-");
                                tvAvgSun.setText("-");
                            }
                        }
                    } catch (Exception ex) {
                    }
                    break;
            }
        }
    };

    /**
     * Sends a GET with the current stationCode. On success it fills the twelve monthly entries
     * from the response and always posts updateMessageWhat so the handler redraws. It can be
     * called again at any time, for example after a station event.
     */
    public void loadWeatherData() {
        // Cleared before the request so that stale parameters from an earlier station never reach
        // the handler.
        paramList.clear();
        // Captures the station at request time so the response can be matched to it later.
        final String requestCode = stationCode;
        com.lzy.okgo.OkGo.get(ApiEndpoints.getGeoponicsQueryUrl())
                .params("stationCode", stationCode)
                .cacheKey("getGeoponicsQuery")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(getActivity(), "正在查询中") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getGeoponicsQuery", "getGeoponicsQuery=" + s);
                            // Drops responses for a station that is no longer current. Example: a
                            // request for A is in flight, an event switches to B and requests B.
                            // When A's reply arrives, requestCode is A and stationCode is B, so it
                            // is ignored and only B's reply updates the screen.
                            if (!requestCode.equals(stationCode)) {
                                return;
                            }
                            ArgWeatherResModel res = GsonUtils.fromJson(s, ArgWeatherResModel.class);
                            // Status 1 marks success. On any other status paramList stays empty,
                            // and the message sent below makes the handler show "-".
                            if (res != null && res.getStatus() == 1) {
                                paramList.clear();
                                paramList.add(res.getParam());
                                // create the twelve monthly entries on first load
                                if (weatherList == null || weatherList.size() != 12) {
                                    for (int j = 0; j < 12; j++) {
                                        WeatherSkBean weather = new WeatherSkBean();
                                        weatherList.add(weather);
                                    }
                                    for (int k = 0; k < 12; k++) {
                                        // Entry k is labelled with month k + 1 followed by the 月
                                        // suffix, so index 0 is 1月 and index 11 is 12月.
                                        weatherList.get(k).setTime((k + 1) + "月");
                                    }
                                }
                                // Index k receives month k + 1's value, turned into a String by
                                // concatenation. A null boxed value would become the text "null".
                                weatherList.get(0).setTemperature(paramList.get(0).getTemp().getJanTemp() + "");
                                weatherList.get(1).setTemperature(paramList.get(0).getTemp().getFebTemp() + "");
                                weatherList.get(2).setTemperature(paramList.get(0).getTemp().getMarTemp() + "");
                                weatherList.get(3).setTemperature(paramList.get(0).getTemp().getAprTemp() + "");
                                weatherList.get(4).setTemperature(paramList.get(0).getTemp().getMayTemp() + "");
                                weatherList.get(5).setTemperature(paramList.get(0).getTemp().getJunTemp() + "");
                                weatherList.get(6).setTemperature(paramList.get(0).getTemp().getJulTemp() + "");
                                weatherList.get(7).setTemperature(paramList.get(0).getTemp().getAugTemp() + "");
                                weatherList.get(8).setTemperature(paramList.get(0).getTemp().getSepTemp() + "");
                                weatherList.get(9).setTemperature(paramList.get(0).getTemp().getOctTemp() + "");
                                weatherList.get(10).setTemperature(paramList.get(0).getTemp().getNovTemp() + "");
                                weatherList.get(11).setTemperature(paramList.get(0).getTemp().getDecTemp() + "");

                                // Rain values go into the same entries, in the same month order.
                                weatherList.get(0).setRain(paramList.get(0).getRain().getJanRain() + "");
                                weatherList.get(1).setRain(paramList.get(0).getRain().getFebRain() + "");
                                weatherList.get(2).setRain(paramList.get(0).getRain().getMarRain() + "");
                                weatherList.get(3).setRain(paramList.get(0).getRain().getAprRain() + "");
                                weatherList.get(4).setRain(paramList.get(0).getRain().getMayRain() + "");
                                weatherList.get(5).setRain(paramList.get(0).getRain().getJunRain() + "");
                                weatherList.get(6).setRain(paramList.get(0).getRain().getJulRain() + "");
                                weatherList.get(7).setRain(paramList.get(0).getRain().getAugRain() + "");
                                weatherList.get(8).setRain(paramList.get(0).getRain().getSepRain() + "");
                                weatherList.get(9).setRain(paramList.get(0).getRain().getOctRain() + "");
                                weatherList.get(10).setRain(paramList.get(0).getRain().getNovRain() + "");
                                weatherList.get(11).setRain(paramList.get(0).getRain().getDecRain() + "");

                                // Sunshine values complete each entry, in the same month order.
                                weatherList.get(0).setSun(paramList.get(0).getSun().getJanSun() + "");
                                weatherList.get(1).setSun(paramList.get(0).getSun().getFebSun() + "");
                                weatherList.get(2).setSun(paramList.get(0).getSun().getMarSun() + "");
                                weatherList.get(3).setSun(paramList.get(0).getSun().getAprSun() + "");
                                weatherList.get(4).setSun(paramList.get(0).getSun().getMaySun() + "");
                                weatherList.get(5).setSun(paramList.get(0).getSun().getJunSun() + "");
                                weatherList.get(6).setSun(paramList.get(0).getSun().getJulSun() + "");
                                weatherList.get(7).setSun(paramList.get(0).getSun().getAugSun() + "");
                                weatherList.get(8).setSun(paramList.get(0).getSun().getSepSun() + "");
                                weatherList.get(9).setSun(paramList.get(0).getSun().getOctSun() + "");
                                weatherList.get(10).setSun(paramList.get(0).getSun().getNovSun() + "");
                                weatherList.get(11).setSun(paramList.get(0).getSun().getDecSun() + "");
                            }
                            // Sent after both successful and failed-status parses, but never when
                            // an exception is thrown above, which the catch below swallows.
                            handler.sendEmptyMessage(updateMessageWhat);
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(AgriculturalClimateResourcesFragment.this.getActivity(), e.getMessage());
                    }
                });
    }

}
