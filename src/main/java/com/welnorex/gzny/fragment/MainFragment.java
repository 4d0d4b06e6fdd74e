/*
 * Home-screen fragment that, once an area is set, sends a batch of OkGo GET requests keyed by the
 * area's station id and fills its views from the parsed JSON. Those views show current conditions,
 * a seven-day forecast with a two-line hellocharts chart, three warning banners, up to three crop
 * cards and a history chart. The radio groups and the date picker set queryType, statisticType and
 * the text1/text2 date range, then call loadAgriData, whose response branch draws into one of
 * three LineViews or a WeatherTrendView. Forecast and trend data reach their views through the
 * handler. setSelectedArea must run before onCreateView, because view setup starts every request.
 */
package com.welnorex.gzny.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.activity.AgriculturalDistributionActivity;
import com.welnorex.gzny.activity.AgriculturalStatisticalActivity;
import com.welnorex.gzny.activity.CropMonitorActivity;
import com.welnorex.gzny.activity.LoginActivity;
import com.welnorex.gzny.activity.WebActivity;
import com.welnorex.gzny.adapter.WarmListAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.BannerRefreshEvent;
import com.welnorex.gzny.model.AgriSearchModel1;
import com.welnorex.gzny.model.AgriSearchModel2;
import com.welnorex.gzny.model.AgriSearchModel3;
import com.welnorex.gzny.model.AgriSearchModel4;
import com.welnorex.gzny.model.AgriSearchModel5;
import com.welnorex.gzny.model.AgriSearchModel6;
import com.welnorex.gzny.model.AreaListModel2;
import com.welnorex.gzny.model.ColdWarnModel;
import com.welnorex.gzny.model.CropsMonitorModel;
import com.welnorex.gzny.model.DisasterModel;
import com.welnorex.gzny.model.MainWeatherModel2;
import com.welnorex.gzny.model.MonitorModel;
import com.welnorex.gzny.model.MyFieldModel;
import com.welnorex.gzny.model.SevenDayWeatherModel;
import com.welnorex.gzny.model.SevenDaysModel;
import com.welnorex.gzny.model.WeatherSkBean;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.AppUtils;
import com.welnorex.gzny.tool.AppConfig;
import com.welnorex.gzny.tool.tools.DateStrings;
import com.welnorex.gzny.tool.tools.ImageLoader;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.views.LineView;
import com.welnorex.gzny.views.NotesRadioGroup;
import com.welnorex.gzny.views.WeatherTrendView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

/**
 * Acts as the click listener for the crop cards and navigation entries found by id in bindViews,
 * and as the checked-change listener for all four NotesRadioGroups; both dispatch on the id of the
 * view or group that fired.
 */
public class MainFragment extends Fragment implements View.OnClickListener, NotesRadioGroup.OnCheckedChangeListener {
    private TextView address1View;
    private TextView myFieldView;
    private TextView cropView1;
    private TextView cropView2;
    private TextView cropView3;
    private TextView noLoginView;
    private LineChartView chart;
    private LineChartData chartData;
    private HorizontalScrollView monitorScroll;
    private TextView week1View;
    private TextView time1View;
    private TextView address2View;
    private ImageView weatherIcon1;
    private TextView highTemp1View;
    private TextView lowTemp1View;
    private TextView week2View;
    private TextView time2View;
    private ImageView weatherIcon2;
    private TextView highTemp2View;
    private TextView lowTemp2View;
    private TextView week3View;
    private TextView time3View;
    private ImageView weatherIcon3;
    private TextView highTemp3View;
    private TextView lowTemp3View;
    private TextView week4View;
    private TextView time4View;
    private ImageView weatherIcon4;
    private TextView highTemp4View;
    private TextView lowTemp4View;
    private TextView week5View;
    private TextView time5View;
    private ImageView weatherIcon5;
    private TextView highTemp5View;
    private TextView lowTemp5View;
    private TextView week6View;
    private TextView time6View;
    private ImageView weatherIcon6;
    private TextView highTemp6View;
    private TextView lowTemp6View;
    private TextView week7View;
    private TextView time7View;
    private ImageView weatherIcon7;
    private TextView highTemp7View;
    private TextView lowTemp7View;
    private TextView address3View;
    private CardView cardView1;
    private CardView cardView2;
    private CardView cardView3;
    /**
     * Area chosen by the host through setSelectedArea. Its station id goes into every request, and
     * its name and crop id feed clicks and the suitability query. It is dereferenced without a
     * null check during view setup, so it must be set before onCreateView runs.
     */
    private AreaListModel2.ParamBean selectedArea;
    private LinearLayout expertLayout;
    private View dividerView;
    private TextView forecastAnalysisView;
    private TextView name1View;
    private TextView name2View;
    private TextView name3View;
    private TextView suitability1View;
    private TextView suitability2View;
    private TextView suitability3View;
    private TextView date1View;
    private TextView date2View;
    private TextView date3View;
    private TextView date4View;
    private TextView date5View;
    private TextView hour1View;
    private TextView hour2View;
    private TextView hour3View;
    private TextView hour4View;
    private TextView hour5View;
    private TextView rain1View;
    private TextView rain2View;
    private TextView rain3View;
    private TextView rain4View;
    private TextView rain5View;
    private TextView wind1View;
    private TextView wind2View;
    private TextView wind3View;
    private TextView wind4View;
    private TextView wind5View;
    private TextView airTemp1View;
    private TextView airTemp2View;
    private TextView airTemp3View;
    private TextView airTemp4View;
    private TextView airTemp5View;

    private TextView soil1View;
    private TextView soil2View;
    private TextView soil3View;
    private TextView soil4View;
    private TextView soil5View;

    private TextView argTemp1View;
    private TextView argTemp2View;
    private TextView argTemp3View;
    private TextView argTemp4View;
    private TextView argTemp5View;

    private LinearLayout monitorLayout;
    private ImageView mainImage;
    private TextView airHumidityView;
    private TextView soilHumidityView;
    private TextView statusView;
    private TextView mainTempView;
    /**
     * Suitability ids of the first three crops from the latest crop load, one per card. onClick
     * forwards the one matching the tapped card as SUITABLEID. They start as empty strings until a
     * load fills them.
     */
    private String suitableId1 = "", suitableId2 = "", suitableId3 = "";
    private LinearLayout gasStatisticsLayout;
    private LinearLayout gasDistributionLayout;
    private RelativeLayout rootLayout;
    private RecyclerView lowTempList;

    /**
     * Message code for the rainfall and sunshine trend chart. The seven-day forecast uses the
     * literal code 99 instead, so the two must stay distinct.
     */
    private final int MSG_WEATHER_CHART = 8194;
    /**
     * dayCount sets the forecast chart's horizontal window to 0..dayCount-1, which is 0..6, one
     * unit per day. pos records which date row opened the picker: 1 is the start date in text1 and
     * 2 is the end date in text2.
     */
    private int dayCount = 7, dayRows = 4, pos = 1, statusOk = 2;
    /**
     * Seven-day minimum and maximum temperatures as floats. Case 99 of the handler replaces both
     * arrays, and buildChartData reads indices 0 to 6, so each array needs at least seven values
     * before the chart is built.
     */
    float[] minTemps = new float[7], maxTemps = new float[7];
    float[][] dataGrid = new float[dayRows][dayCount];
    private boolean hasAxes = false, hasAxisNames = true;
    private boolean showLabels = true, showValues = true;
    private ValueShape chartShape = ValueShape.CIRCLE;
    private boolean smoothLines = true, filledLines = false, pointsVisible = false, cubicLines = false;
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and released by
     * ButterKnife.unbind in onDestroyView, so they are only usable between those two calls.
     */
    @Bind(R.id.select1)
    TextView select1;
    @Bind(R.id.select2)
    TextView select2;
    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.text2)
    TextView text2;
    @Bind(R.id.select3)
    TextView select3;
    @Bind(R.id.select4)
    TextView select4;
    @Bind(R.id.select5)
    TextView select5;
    @Bind(R.id.select6)
    TextView select6;
    @Bind(R.id.tv_note)
    TextView tv_note;
    @Bind(R.id.NotesRadioGroup1)
    NotesRadioGroup NotesRadioGroup1;
    @Bind(R.id.NotesRadioGroup2)
    NotesRadioGroup NotesRadioGroup2;
    @Bind(R.id.NotesRadioGroup3)
    NotesRadioGroup NotesRadioGroup3;
    @Bind(R.id.NotesRadioGroupLowTemp)
    NotesRadioGroup NotesRadioGroupLowTemp;
    @Bind(R.id.chart_nodata)
    TextView chart_nodata;
    @Bind(R.id.tv_min)
    TextView tv_min;
    @Bind(R.id.tv_max)
    TextView tv_max;
    @Bind(R.id.tv_middle)
    TextView tv_middle;
    @Bind(R.id.line_view_float)
    LineView lineView;
    @Bind(R.id.line_view_float2)
    LineView lineView2;
    @Bind(R.id.line_view_float3)
    LineView lineView3;
    @Bind(R.id.rl_qushi1)
    RelativeLayout rl_qushi1;
    @Bind(R.id.rl_qushi2)
    RelativeLayout rl_qushi2;
    @Bind(R.id.rl_qushi3)
    RelativeLayout rl_qushi3;
    @Bind(R.id.tv_qushi1)
    TextView tv_qushi1;
    @Bind(R.id.tv_qushi2)
    TextView tv_qushi2;
    @Bind(R.id.tv_qushi3)
    TextView tv_qushi3;
    @Bind(R.id.chart_intro)
    TextView chart_intro;
    @Bind(R.id.rl_Y)
    RelativeLayout rl_Y;
    @Bind(R.id.ll_show)
    LinearLayout ll_show;
    @Bind(R.id.ll_temp)
    LinearLayout ll_temp;
    @Bind(R.id.ll_temp3)
    LinearLayout ll_temp3;
    @Bind(R.id.ll_low_temp1)
    LinearLayout ll_low_temp1;
    @Bind(R.id.ll_low_temp2)
    LinearLayout ll_low_temp2;
    @Bind(R.id.time_select1)
    LinearLayout time_select1;
    @Bind(R.id.time_select2)
    LinearLayout time_select2;
    @Bind(R.id.hsv_low_temp)
    HorizontalScrollView hsv_low_temp;
    @Bind(R.id.horizontalScrollViewFloat)
    HorizontalScrollView horizontalScrollViewFloat;
    @Bind(R.id.horizontalScrollViewFloat2)
    HorizontalScrollView horizontalScrollViewFloat2;
    @Bind(R.id.horizontalScrollViewFloat3)
    HorizontalScrollView horizontalScrollViewFloat3;
    @Bind(R.id.tv_his_name)
    TextView tvHisName;
    /**
     * Buffers shared by the history charts. loadAgriData clears all of them before each request
     * and one response branch refills them. showStatisticByType clears and refills only the first
     * two series and bottomLabels.
     */
    private ArrayList<String> bottomLabels = new ArrayList<>();
    private ArrayList<Float> floatValues1 = new ArrayList<>();
    private ArrayList<Float> floatValues2 = new ArrayList<>();
    private ArrayList<Float> floatValues3 = new ArrayList<>();
    private ArrayList<Float> sevenDayMinList = new ArrayList<>();
    private ArrayList<Float> sevenDayMaxList = new ArrayList<>();
    private ArrayList<Float> tempLabelList = new ArrayList<>();

    /**
     * Series handed to a LineView, one inner list per line. Case 1 adds three inner lists
     * (average, maximum, minimum), while cases 4 and 6 and showStatisticByType add two (current,
     * historical).
     */
    private ArrayList<ArrayList<Float>> floatDataSets = new ArrayList<>();

    /**
     * Used only for the role-030001 start date in bindViews. Its yyyy-MM-dd pattern produces the
     * text that loadAgriData later sends as startDate.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Palette given to all three LineViews in bindViews. Types 4, 5 and 6 replace lineView2's
     * palette with one whose first two colors differ.
     */
    private int[] lineColors = new int[]{
            Color.parseColor("#1abc9c"),
            Color.parseColor("#2f655a"),
            Color.parseColor("#3c94de"),
            Color.parseColor("#6b7aba"),
            Color.parseColor("#38b059"),
            Color.parseColor("#95a5a6")
    };
    /**
     * Points for the WeatherTrendView. Cases 2 and 3 give each entry the date as its time and
     * rainfall or sunshine hours as its other value, then post MSG_WEATHER_CHART.
     */
    private List<WeatherSkBean> historyList = new ArrayList<>();
    /**
     * Created on the first MSG_WEATHER_CHART and added to ll_show. Later messages only call
     * setData on it, so ll_show never gets a second trend view.
     */
    private WeatherTrendView trendView;

    /**
     * Crop list from loadCropMonitor, used for roles other than 030001. onClick reads entries 0 to
     * 2 from it.
     */
    private List<CropsMonitorModel.ParamBean> cropList;
    /**
     * Items for the horizontal RecyclerView built by loadMainWeather: the server's entries plus an
     * optional drought-index entry.
     */
    private List<MainWeatherModel2.ParamBean.LowTempBean> lowTempBeans;
    /**
     * Seven-day forecast. loadSevenDays replaces it, and case 99 of the handler reads entries 0 to
     * 6 from it again to get the chart values.
     */
    private List<SevenDaysModel.ParamBean> sevenDayList;
    /**
     * The user's own fields from loadMyFieldList, used for role 030001. onClick reads entries 0 to
     * 2 from it.
     */
    private List<MyFieldModel.ParamBean> myFieldList;
    private List<MonitorModel.ParamBean> monitorList;
    /**
     * Raw minimum and maximum temperature strings that case 99 collects before converting them
     * with AppUtils.toFloatArray.
     */
    private List<String> minTempStrings;
    private List<String> maxTempStrings;
    private int selectedIndex = 0;
    /**
     * Adapter over lowTempBeans. A new one is created on every successful main-weather load.
     */
    private WarmListAdapter lowTempAdapter;

    /**
     * Built with the default constructor, so it is bound to the looper of the thread that
     * constructs the fragment. It applies data posted by loadSevenDays (code 99) and loadAgriData
     * (MSG_WEATHER_CHART) to views. onDestroy removes pending messages.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // MSG_WEATHER_CHART is what loadAgriData sends for the rainfall and sunshine
                // charts.
                case MSG_WEATHER_CHART:
                    LogUtils.e("update", "update");
                    // First chart request: build the trend view from historyList with the fixed
                    // settings 6, 3 and {1, 8}, style it and attach it to ll_show. The else branch
                    // reuses the same view for later requests.
                    if (trendView == null) {
                        trendView = new WeatherTrendView(getActivity(), historyList, 6, 3, new int[]{1, 8}, null);
                        trendView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        trendView.setDashedGridColor(R.color.gray, true);
                        trendView.setGraduationIsInt(true);
                        trendView.setAlertConfig(6, 257, 4.4f, R.color.blue_text, 0, false);
                        trendView.setPaintColors(R.color.gray, R.color.gray, R.color.gray, R.color.gray, R.color.blue_text, R.color.blue_text, 10, 10);
                        ll_show.addView(trendView);
                    } else {
                        // Reuse path: setData swaps in the refilled historyList. setAlertConfig is
                        // repeated, this time with true as its last argument instead of the false
                        // used at creation.
                        trendView.setData(historyList, 6, 3, new int[]{1, 8}, null);
                        trendView.setAlertConfig(6, 257, 4.4f, R.color.blue_text, 0, true);
                    }
                    break;
                // Fills the seven forecast columns from the bundle built in loadSevenDays (keys
                // suffixed 1 to 7), then builds the min/max chart. A failure such as a missing key
                // or an unparsable weather code is logged and leaves the later columns and the
                // chart unchanged.
                case 99:
                    try {
                        Bundle bundle = msg.getData();
                        week1View.setText(bundle.getString("week1"));
                        time1View.setText(bundle.getString("time1"));
                        // Temperatures are shown as sent, with a degree sign appended; a null
                        // string would display as "null°".
                        lowTemp1View.setText(bundle.getString("low_temp1") + "°");
                        highTemp1View.setText(bundle.getString("high_temp1") + "°");
                        // The weather code is parsed as a double and truncated, so "7" or "7.0"
                        // both select smallIcons[7]. A code beyond the array end throws and jumps
                        // to the catch.
                        ImageLoader.load(weatherIcon1, AppConfig.smallIcons[(int) Double.parseDouble(bundle.getString("weather_logo1"))]);

                        week2View.setText(bundle.getString("week2"));
                        time2View.setText(bundle.getString("time2"));
                        lowTemp2View.setText(bundle.getString("low_temp2") + "°");
                        highTemp2View.setText(bundle.getString("high_temp2") + "°");
                        ImageLoader.load(weatherIcon2, AppConfig.smallIcons[(int) Double.parseDouble(bundle.getString("weather_logo2"))]);

                        week3View.setText(bundle.getString("week3"));
                        time3View.setText(bundle.getString("time3"));
                        lowTemp3View.setText(bundle.getString("low_temp3") + "°");
                        highTemp3View.setText(bundle.getString("high_temp3") + "°");
                        ImageLoader.load(weatherIcon3, AppConfig.smallIcons[(int) Double.parseDouble(bundle.getString("weather_logo3"))]);

                        week4View.setText(bundle.getString("week4"));
                        time4View.setText(bundle.getString("time4"));
                        lowTemp4View.setText(bundle.getString("low_temp4") + "°");
                        highTemp4View.setText(bundle.getString("high_temp4") + "°");
                        ImageLoader.load(weatherIcon4, AppConfig.smallIcons[(int) Double.parseDouble(bundle.getString("weather_logo4"))]);

                        week5View.setText(bundle.getString("week5"));
                        time5View.setText(bundle.getString("time5"));
                        lowTemp5View.setText(bundle.getString("low_temp5") + "°");
                        highTemp5View.setText(bundle.getString("high_temp5") + "°");
                        ImageLoader.load(weatherIcon5, AppConfig.smallIcons[(int) Double.parseDouble(bundle.getString("weather_logo5"))]);

                        week6View.setText(bundle.getString("week6"));
                        time6View.setText(bundle.getString("time6"));
                        lowTemp6View.setText(bundle.getString("low_temp6") + "°");
                        highTemp6View.setText(bundle.getString("high_temp6") + "°");
                        ImageLoader.load(weatherIcon6, AppConfig.smallIcons[(int) Double.parseDouble(bundle.getString("weather_logo6"))]);

                        week7View.setText(bundle.getString("week7"));
                        time7View.setText(bundle.getString("time7"));
                        lowTemp7View.setText(bundle.getString("low_temp7") + "°");
                        highTemp7View.setText(bundle.getString("high_temp7") + "°");
                        ImageLoader.load(weatherIcon7, AppConfig.smallIcons[(int) Double.parseDouble(bundle.getString("weather_logo7"))]);

                        // The chart values come from sevenDayList itself rather than the bundle,
                        // so sevenDayList must already hold the same seven entries that the
                        // message was built from.
                        for (int i = 0; i < 7; i++) {
                            LogUtils.e("Tab1", "" + sevenDayList.get(i).getMINTEMP());
                            LogUtils.e("Tab", "" + sevenDayList.get(i).getMAXTEMP());
                            minTempStrings.add(sevenDayList.get(i).getMINTEMP());
                            maxTempStrings.add(sevenDayList.get(i).getMAXTEMP());
                        }
                        // toFloatArray replaces minTemps and maxTemps with new arrays;
                        // buildChartData then reads their first seven values.
                        minTemps = AppUtils.toFloatArray(minTempStrings);
                        maxTemps = AppUtils.toFloatArray(maxTempStrings);
                        LogUtils.e("Tab长度", minTemps.length + "," + maxTemps.length);

                        //创建静态的数据
                        buildChartData();

                        //传递chartData给chart
                        chart.setLineChartData(chartData);

                        // Automatic viewport calculation is switched off so the fixed window set
                        // by setChartViewport stays in place. Zoom and scroll are disabled so the
                        // user cannot move it either.
                        chart.setViewportCalculationEnabled(false);

                        chart.setZoomEnabled(false);

                        chart.setScrollEnabled(false);

                    } catch (Exception e) {
                        Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                    }
                    break;
            }
        }
    };

    private int unusedCounter = 0;
    /**
     * Query type sent as the type parameter and matched by the response switch in loadAgriData.
     * The values are 1 temperature, 2 rainfall, 3 sunshine hours, 4 drought index, 5 cold-weather
     * statistics and 6 overall suitability, and the radio buttons set it.
     */
    private int queryType = 1;
    /**
     * Statistic shown for type 5, from 1 to 6. showStatisticByType stores it, so the next type-5
     * response renders the statistic chosen last.
     */
    int statisticType = 1;
    /**
     * Last parsed type-5 response. The low-temperature radio group redraws from it without a new
     * request.
     */
    AgriSearchModel5 cropStatistics;

    /**
     * Registers with EventBus only when not already registered, which avoids the exception
     * EventBus raises on double registration. It pairs with the unregister in onStop.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 刷新农田状况区域
     */
    public void refreshCropSection() {
        try {
            if (TextUtils.equals(SpUtils.getString(getActivity(), "accountRole"), "030001")) {
                LogUtils.e("MyFieldOrderEvent", "MyFieldOrderEvent");
                loadMyFieldList();
            } else {

                address1View.setVisibility(View.GONE);
                address2View.setVisibility(View.GONE);
                address3View.setVisibility(View.GONE);
                loadCropMonitor();
            }
        } catch (Exception e) {
            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Only stores the area; it starts no request. Every load method and most click paths read this
     * field.
     */
    public void setSelectedArea(AreaListModel2.ParamBean selectedArea) {
        this.selectedArea = selectedArea;
    }

    /**
     * Returns the selected area's name. It throws NullPointerException if setSelectedArea has not
     * been called, because the field starts as null.
     */
    public String getAreaName() {
        return selectedArea.getNAME();
    }

    /**
     * ButterKnife binds first because bindViews uses the bound fields straight away. An exception
     * in bindViews is logged and the partly set-up view is still returned, so any step after the
     * failing one keeps its layout defaults.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, rootView);
        try {
            bindViews(rootView);
        } catch (Exception e) {
            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
        }

        return rootView;
    }

    /**
     * Looks up the views not bound by ButterKnife, sets role- and login-dependent visibility,
     * configures the charts and starts the loads. The early check of select1 fires
     * onCheckedChanged, which starts the first temperature history query using the text1/text2
     * range already set.
     */
    private void bindViews(View rootView) {
        // Default history range: the start comes from DateStrings.offsetDate(-11) and the end from
        // offsetDate(-1). loadAgriData reads both texts back as startDate and endDate.
        text1.setText(DateStrings.offsetDate(-11));
        text2.setText(DateStrings.offsetDate(-1));
        NotesRadioGroup1.setOnCheckedChangeListener(this);
        NotesRadioGroup2.setOnCheckedChangeListener(this);
        NotesRadioGroup3.setOnCheckedChangeListener(this);
        NotesRadioGroupLowTemp.setOnCheckedChangeListener(this);
        // This must follow the listener registration above, or the initial check would not start
        // the type-1 query.
        NotesRadioGroup1.check(R.id.select1);
        // Touches on select6 itself are ignored. fl_select6 in onViewClicked checks it through
        // NotesRadioGroup3 instead.
        select6.setClickable(false);
        // The lists start empty so that the click handlers and the handler have non-null lists
        // before the first responses replace them.
        lowTempBeans = new ArrayList<>();
        myFieldList = new ArrayList<>();
        sevenDayList = new ArrayList<>();
        minTempStrings = new ArrayList<>();
        maxTempStrings = new ArrayList<>();
        monitorList = new ArrayList<>();
        cropList = new ArrayList<>();

        forecastAnalysisView = (TextView) rootView.findViewById(R.id.forecast_analysis);
        cardView1 = (CardView) rootView.findViewById(R.id.cardView1);
        cardView2 = (CardView) rootView.findViewById(R.id.cardView2);
        cardView3 = (CardView) rootView.findViewById(R.id.cardView3);

        address1View = (TextView) rootView.findViewById(R.id.address1);
        address2View = (TextView) rootView.findViewById(R.id.address2);
        address3View = (TextView) rootView.findViewById(R.id.address3);

        date1View = (TextView) rootView.findViewById(R.id.date1);
        date2View = (TextView) rootView.findViewById(R.id.date2);
        date3View = (TextView) rootView.findViewById(R.id.date3);
        date4View = (TextView) rootView.findViewById(R.id.date4);
        date5View = (TextView) rootView.findViewById(R.id.date5);


        hour1View = (TextView) rootView.findViewById(R.id.hour1);
        hour2View = (TextView) rootView.findViewById(R.id.hour2);
        hour3View = (TextView) rootView.findViewById(R.id.hour3);
        hour4View = (TextView) rootView.findViewById(R.id.hour4);
        hour5View = (TextView) rootView.findViewById(R.id.hour5);

        rain1View = (TextView) rootView.findViewById(R.id.rain1);
        rain2View = (TextView) rootView.findViewById(R.id.rain2);
        rain3View = (TextView) rootView.findViewById(R.id.rain3);
        rain4View = (TextView) rootView.findViewById(R.id.rain4);
        rain5View = (TextView) rootView.findViewById(R.id.rain5);

        wind1View = (TextView) rootView.findViewById(R.id.wind1);
        wind2View = (TextView) rootView.findViewById(R.id.wind2);
        wind3View = (TextView) rootView.findViewById(R.id.wind3);
        wind4View = (TextView) rootView.findViewById(R.id.wind4);
        wind5View = (TextView) rootView.findViewById(R.id.wind5);

        airTemp1View = (TextView) rootView.findViewById(R.id.air_temp1);
        airTemp2View = (TextView) rootView.findViewById(R.id.air_temp2);
        airTemp3View = (TextView) rootView.findViewById(R.id.air_temp3);
        airTemp4View = (TextView) rootView.findViewById(R.id.air_temp4);
        airTemp5View = (TextView) rootView.findViewById(R.id.air_temp5);

        soil1View = (TextView) rootView.findViewById(R.id.soil1);
        soil2View = (TextView) rootView.findViewById(R.id.soil2);
        soil3View = (TextView) rootView.findViewById(R.id.soil3);
        soil4View = (TextView) rootView.findViewById(R.id.soil4);
        soil5View = (TextView) rootView.findViewById(R.id.soil5);

        argTemp1View = (TextView) rootView.findViewById(R.id.arg_temp1);
        argTemp2View = (TextView) rootView.findViewById(R.id.arg_temp2);
        argTemp3View = (TextView) rootView.findViewById(R.id.arg_temp3);
        argTemp4View = (TextView) rootView.findViewById(R.id.arg_temp4);
        argTemp5View = (TextView) rootView.findViewById(R.id.arg_temp5);

        mainImage = (ImageView) rootView.findViewById(R.id.main_img);
        airHumidityView = (TextView) rootView.findViewById(R.id.air);
        soilHumidityView = (TextView) rootView.findViewById(R.id.soil);
        statusView = (TextView) rootView.findViewById(R.id.status);
        mainTempView = (TextView) rootView.findViewById(R.id.tv_main_temp);
        monitorLayout = (LinearLayout) rootView.findViewById(R.id.ll_monitor);
        name1View = (TextView) rootView.findViewById(R.id.name1);
        suitability1View = (TextView) rootView.findViewById(R.id.shiyidu1);
        name2View = (TextView) rootView.findViewById(R.id.name2);
        suitability2View = (TextView) rootView.findViewById(R.id.shiyidu2);
        name3View = (TextView) rootView.findViewById(R.id.name3);
        suitability3View = (TextView) rootView.findViewById(R.id.shiyidu3);
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl);
        monitorScroll = (HorizontalScrollView) rootView.findViewById(R.id.HorizontalScrollView);
        myFieldView = (TextView) rootView.findViewById(R.id.myfiled);
        chart = (LineChartView) rootView.findViewById(R.id.chart);

        cropView1 = (TextView) rootView.findViewById(R.id.crop1);
        cropView1.setOnClickListener(this);
        cropView2 = (TextView) rootView.findViewById(R.id.crop2);
        cropView2.setOnClickListener(this);
        cropView3 = (TextView) rootView.findViewById(R.id.crop3);
        cropView3.setOnClickListener(this);

        forecastAnalysisView.setOnClickListener(this);

        noLoginView = (TextView) rootView.findViewById(R.id.tv_nologin);
        myFieldView.setOnClickListener(this);
        week1View = (TextView) rootView.findViewById(R.id.week1);
        time1View = (TextView) rootView.findViewById(R.id.time1);
        weatherIcon1 = (ImageView) rootView.findViewById(R.id.weather_logo1);
        highTemp1View = (TextView) rootView.findViewById(R.id.high_temp1);
        lowTemp1View = (TextView) rootView.findViewById(R.id.low_temp1);

        week2View = (TextView) rootView.findViewById(R.id.week2);
        time2View = (TextView) rootView.findViewById(R.id.time2);
        weatherIcon2 = (ImageView) rootView.findViewById(R.id.weather_logo2);
        highTemp2View = (TextView) rootView.findViewById(R.id.high_temp2);
        lowTemp2View = (TextView) rootView.findViewById(R.id.low_temp2);

        week3View = (TextView) rootView.findViewById(R.id.week3);
        time3View = (TextView) rootView.findViewById(R.id.time3);
        weatherIcon3 = (ImageView) rootView.findViewById(R.id.weather_logo3);
        highTemp3View = (TextView) rootView.findViewById(R.id.high_temp3);
        lowTemp3View = (TextView) rootView.findViewById(R.id.low_temp3);

        week4View = (TextView) rootView.findViewById(R.id.week4);
        time4View = (TextView) rootView.findViewById(R.id.time4);
        weatherIcon4 = (ImageView) rootView.findViewById(R.id.weather_logo4);
        highTemp4View = (TextView) rootView.findViewById(R.id.high_temp4);
        lowTemp4View = (TextView) rootView.findViewById(R.id.low_temp4);

        week5View = (TextView) rootView.findViewById(R.id.week5);
        time5View = (TextView) rootView.findViewById(R.id.time5);
        weatherIcon5 = (ImageView) rootView.findViewById(R.id.weather_logo5);
        highTemp5View = (TextView) rootView.findViewById(R.id.high_temp5);
        lowTemp5View = (TextView) rootView.findViewById(R.id.low_temp5);

        week6View = (TextView) rootView.findViewById(R.id.week6);
        time6View = (TextView) rootView.findViewById(R.id.time6);
        weatherIcon6 = (ImageView) rootView.findViewById(R.id.weather_logo6);
        highTemp6View = (TextView) rootView.findViewById(R.id.high_temp6);
        lowTemp6View = (TextView) rootView.findViewById(R.id.low_temp6);

        week7View = (TextView) rootView.findViewById(R.id.week7);
        time7View = (TextView) rootView.findViewById(R.id.time7);
        weatherIcon7 = (ImageView) rootView.findViewById(R.id.weather_logo7);
        highTemp7View = (TextView) rootView.findViewById(R.id.high_temp7);
        lowTemp7View = (TextView) rootView.findViewById(R.id.low_temp7);

        lowTempList = (RecyclerView) rootView.findViewById(R.id.rv_recyclerview);

        expertLayout = (LinearLayout) rootView.findViewById(R.id.ll_expert);
        dividerView = rootView.findViewById(R.id.view_diliver);

        gasStatisticsLayout = (LinearLayout) rootView.findViewById(R.id.farmers_gas_statistics);
        gasStatisticsLayout.setOnClickListener(this);
        gasDistributionLayout = (LinearLayout) rootView.findViewById(R.id.farmers_gas_distribution);
        gasDistributionLayout.setOnClickListener(this);

        // For role 030001, the start date is recomputed with dateFormat, the left drawables of
        // both date texts become an empty transparent one, and both date rows stop responding to
        // clicks. setClickable(false) must come after ButterKnife.bind, because setting a click
        // listener makes a view clickable again.
        if (TextUtils.equals(SpUtils.getString(getActivity(), "accountRole"), "030001")) {
            text1.setText(dateFormat.format(AppUtils.addDays(new Date(), -11)));
            // A ColorDrawable has no intrinsic size, so its minimum width and height are 0. The
            // bounds become 0 by 0 and the left slot takes no space.
            Drawable drawable = getResources().getDrawable(android.R.color.transparent);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            text1.setCompoundDrawables(drawable, null, null, null);

            Drawable drawable2 = getResources().getDrawable(android.R.color.transparent);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            text2.setCompoundDrawables(drawable2, null, null, null);

            time_select1.setClickable(false);
            time_select2.setClickable(false);
        }
        // The field-overview entry and its divider are shown only for roles other than 030001.
        if (!TextUtils.equals(SpUtils.getString(getActivity(), "accountRole"), "030001")) {//如果不是农场主
            myFieldView.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
        } else {
            myFieldView.setVisibility(View.GONE);
        }
        // Role 030003 has an empty branch, so nothing here depends on it.
        if (TextUtils.equals(SpUtils.getString(getActivity(), "accountRole"), "030003")) {
        }

        // Logged-in users get crop cards loaded according to their role. Otherwise the whole
        // monitor block is hidden and the login prompt stays visible.
        if (SpUtils.getBoolean(getActivity(), "is_login")) {
            noLoginView.setVisibility(View.GONE);
            if (TextUtils.equals(SpUtils.getString(getActivity(), "accountRole"), "030001")) {
                loadMyFieldList();
            } else {

                address1View.setVisibility(View.GONE);
                address2View.setVisibility(View.GONE);
                address3View.setVisibility(View.GONE);
                loadCropMonitor();
            }
        } else {
            monitorLayout.setVisibility(View.GONE);
        }

        // Only characters 10 to 13 (the "立即登录" part) are colored, underlined and clickable, and a
        // tap starts LoginActivity with loc set to MainFragment. SPAN_EXCLUSIVE_INCLUSIVE would
        // extend the spans over text appended at index 14, but nothing is appended afterwards.
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("登录账号显示作物状况立即登录>>");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f7c26f")), 10, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 10, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("loc", "MainFragment");
                startActivity(intent);
            }
        }, 10, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        noLoginView.setText(spannableString);
        // LinkMovementMethod is what lets the ClickableSpan receive taps inside a TextView.
        noLoginView.setMovementMethod(LinkMovementMethod.getInstance());

        // Horizontal layout so the warning items scroll sideways in one row.
        LinearLayoutManager stagManager = new LinearLayoutManager(getActivity());
        stagManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        lowTempList.setLayoutManager(stagManager);
        // All three history LineViews get the same palette, dotted lines and popup mode 2. Types
        // 4, 5 and 6 later replace lineView2's palette.
        lineView.setColorArray(lineColors);
        lineView.setDrawDotLine(true);
        lineView.setShowPopup(2);
        lineView2.setColorArray(lineColors);
        lineView2.setDrawDotLine(true);
        lineView2.setShowPopup(2);
        lineView3.setColorArray(lineColors);
        lineView3.setDrawDotLine(true);
        lineView3.setShowPopup(2);
        // These five requests run independently with NO_CACHE. Each fills its own views when it
        // returns, so their order of arrival does not matter.
        loadMainWeather();
        loadSevenDays();
        loadSevenDayWeather();
        loadDisaster();
        loadColdWarn();

    }


    /**
     * Builds two lines over x = 0..6, first from maxTemps in orange and then from minTemps in
     * green. Axes are removed because hasAxes is false. The chart is then pinned to a fixed
     * viewport.
     */
    private void buildChartData() {
        List<Line> lines = new ArrayList<>();
        List<PointValue> values = new ArrayList<>();
        for (int j = 0; j < 7; ++j) {
            values.add(new PointValue(j, maxTemps[j]));
        }

        Line _line = new Line(values);
        _line.setColor(Color.parseColor("#fac161"));
        _line.setShape(chartShape);
        // With the current field values each line ends up not cubic (pointsVisible is false),
        // filled (smoothLines is true), without value labels (filledLines and cubicLines are
        // false), with connecting lines (showLabels is true) and with points (showValues is true).
        _line.setCubic(pointsVisible);
        _line.setFilled(smoothLines);
        _line.setHasLabels(filledLines);
        _line.setHasLabelsOnlyForSelected(cubicLines);
        _line.setHasLines(showLabels);
        _line.setHasPoints(showValues);
        _line.setStrokeWidth(2);
        _line.setPointColor(Color.parseColor("#f7c26f"));
        lines.add(_line);

        List<PointValue> values2 = new ArrayList<>();
        LogUtils.e("Tab2", "长度=" + minTemps.length);
        for (int j = 0; j < 7; ++j) {
            values2.add(new PointValue(j, minTemps[j]));
        }
        Line _line2 = new Line(values2);
        _line2.setColor(Color.parseColor("#97d279"));
        _line2.setShape(chartShape);
        _line2.setCubic(pointsVisible);
        _line2.setFilled(smoothLines);
        _line2.setHasLabels(filledLines);
        _line2.setHasLabelsOnlyForSelected(cubicLines);
        _line2.setHasLines(showLabels);
        _line2.setHasPoints(showValues);
        _line2.setStrokeWidth(2);
        _line2.setPointColor(Color.parseColor("#97d179"));
        lines.add(_line2);

        // The list order sets the drawing order: the maximum line first, then the minimum line
        // over it.
        chartData = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (hasAxisNames) {
                axisX.setName("Axis X");
                axisY.setName("Axis Y");
            }
            chartData.setAxisXBottom(axisX);
            chartData.setAxisYLeft(axisY);
        } else {
            chartData.setAxisXBottom(null);
            chartData.setAxisYLeft(null);
        }

        // A base value of negative infinity is the level hellocharts fills down to, so the filled
        // areas reach the bottom edge of the visible window.
        chartData.setBaseValue(Float.NEGATIVE_INFINITY);
        chartData.setValueLabelsTextColor(Color.GRAY);


        setChartViewport();
    }

    /**
     * Copies the current maximum viewport and pins it to x 0..dayCount-1 and y 0..100. With
     * dayCount 7 that is x 0..6, one unit per daily point. Both the maximum and the current
     * viewport get this window.
     */
    private void setChartViewport() {
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.bottom = 0;
        v.top = 100;
        v.left = 0;
        v.right = dayCount - 1;
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unregisters so EventBus holds no reference to the fragment while it is stopped; onStart
     * registers again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Routes taps on the three crop cards, the forecast-analysis link and three navigation
     * entries. Card N opens CropMonitorActivity for entry N-1 of myFieldList (role 030001, with
     * full field details) or cropList (other roles, with crop and station only). An index beyond
     * the list size throws and is logged, so the tap does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crop1:
                try {
                    if (TextUtils.equals(SpUtils.getString(getActivity(), "accountRole"), "030001")) {
                        Intent intent = new Intent(getActivity(), CropMonitorActivity.class);
                        // Id extras fall back to an empty string and display extras fall back to
                        // "-" when the value is empty. Non-string getters are turned into strings
                        // with + "" before the check.
                        intent.putExtra("CROP_ID", TextUtils.isEmpty(myFieldList.get(0).getCROPID() + "") ? "" : myFieldList.get(0).getCROPID() + "");
                        intent.putExtra("stationId", TextUtils.isEmpty(selectedArea.getSTATIONID() + "") ? "" : selectedArea.getSTATIONID() + "");
                        intent.putExtra("ID", TextUtils.isEmpty(myFieldList.get(0).getCROPID() + "") ? "" : myFieldList.get(0).getCROPID() + "");
                        intent.putExtra("ADDS", TextUtils.isEmpty(myFieldList.get(0).getADDR()) ? "-" : myFieldList.get(0).getADDR() + "");
                        intent.putExtra("CROP", TextUtils.isEmpty(myFieldList.get(0).getCROP()) ? "-" : myFieldList.get(0).getCROP());
                        intent.putExtra("AREA", TextUtils.isEmpty(myFieldList.get(0).getAREA()) ? "-" : myFieldList.get(0).getAREA() + "");
                        intent.putExtra("PERIOD", TextUtils.isEmpty(myFieldList.get(0).getPERIOD()) ? "-" : myFieldList.get(0).getPERIOD() + "");
                        intent.putExtra("companyCropRelId", TextUtils.isEmpty(myFieldList.get(0).getCOM_CROP_ID() + "") ? "" : myFieldList.get(0).getCOM_CROP_ID() + "");
                        intent.putExtra("SUITABLE", TextUtils.isEmpty(myFieldList.get(0).getSUITABLE()) ? "-" : myFieldList.get(0).getSUITABLE() + "");
                        intent.putExtra("PROJECTNAME", TextUtils.isEmpty(myFieldList.get(0).getPROJECTNAME()) ? "-" : myFieldList.get(0).getPROJECTNAME());
                        intent.putExtra("FOCUS", TextUtils.isEmpty(myFieldList.get(0).getFOCUS()) ? "" : myFieldList.get(0).getFOCUS());
                        intent.putExtra("cityName", TextUtils.isEmpty(selectedArea.getNAME() + "") ? "-" : selectedArea.getNAME() + "");
                        // SUITABLEID comes from the field that the latest crop load filled for
                        // this card position.
                        intent.putExtra("SUITABLEID", suitableId1);
                        startActivity(intent);
                    } else {
                        // For other roles only the suitability id, crop name, crop id and station
                        // id are passed.
                        Intent intent = new Intent(getActivity(), CropMonitorActivity.class);
                        intent.putExtra("SUITABLEID", suitableId1);
                        intent.putExtra("CROP", TextUtils.isEmpty(cropList.get(0).getCROP()) ? "-" : cropList.get(0).getCROP());
                        intent.putExtra("CROP_ID", TextUtils.isEmpty(cropList.get(0).getCROPID() + "") ? "" : cropList.get(0).getCROPID() + "");
                        intent.putExtra("stationId", TextUtils.isEmpty(selectedArea.getSTATIONID() + "") ? "" : selectedArea.getSTATIONID() + "");
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                }
                break;
            case R.id.crop2:
                try {
                    if (TextUtils.equals(SpUtils.getString(getActivity(), "accountRole"), "030001")) {
                        Intent intent = new Intent(getActivity(), CropMonitorActivity.class);
                        intent.putExtra("SUITABLEID", suitableId2);
                        intent.putExtra("CROP_ID", TextUtils.isEmpty(myFieldList.get(1).getCROPID() + "") ? "" : myFieldList.get(1).getCROPID() + "");
                        intent.putExtra("stationId", TextUtils.isEmpty(selectedArea.getSTATIONID() + "") ? "" : selectedArea.getSTATIONID() + "");
                        intent.putExtra("cityName", TextUtils.isEmpty(selectedArea.getNAME()) ? "-" : selectedArea.getNAME() + "");
                        intent.putExtra("ID", TextUtils.isEmpty(myFieldList.get(1).getCROPID() + "") ? "" : myFieldList.get(1).getCROPID() + "");
                        intent.putExtra("ADDS", TextUtils.isEmpty(myFieldList.get(1).getADDR()) ? "-" : myFieldList.get(1).getADDR() + "");
                        intent.putExtra("CROP", TextUtils.isEmpty(myFieldList.get(1).getCROP()) ? "-" : myFieldList.get(1).getCROP());
                        intent.putExtra("AREA", TextUtils.isEmpty(myFieldList.get(1).getAREA()) ? "-" : myFieldList.get(1).getAREA() + "");
                        intent.putExtra("PERIOD", TextUtils.isEmpty(myFieldList.get(1).getPERIOD()) ? "-" : myFieldList.get(1).getPERIOD() + "");
                        intent.putExtra("companyCropRelId", TextUtils.isEmpty(myFieldList.get(1).getCOM_CROP_ID() + "") ? "" : myFieldList.get(1).getCOM_CROP_ID() + "");
                        intent.putExtra("SUITABLE", TextUtils.isEmpty(myFieldList.get(1).getSUITABLE()) ? "-" : myFieldList.get(1).getSUITABLE() + "");
                        intent.putExtra("PROJECTNAME", TextUtils.isEmpty(myFieldList.get(1).getPROJECTNAME()) ? "-" : myFieldList.get(1).getPROJECTNAME());
                        intent.putExtra("FOCUS", TextUtils.isEmpty(myFieldList.get(1).getFOCUS()) ? "" : myFieldList.get(1).getFOCUS());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), CropMonitorActivity.class);
                        intent.putExtra("SUITABLEID", suitableId2);
                        intent.putExtra("CROP", TextUtils.isEmpty(cropList.get(1).getCROP()) ? "-" : cropList.get(1).getCROP());
                        intent.putExtra("CROP_ID", TextUtils.isEmpty(cropList.get(1).getCROPID() + "") ? "" : cropList.get(1).getCROPID() + "");
                        intent.putExtra("stationId", TextUtils.isEmpty(selectedArea.getSTATIONID() + "") ? "" : selectedArea.getSTATIONID() + "");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                }
                break;
            case R.id.crop3:
                try {
                    if (TextUtils.equals(SpUtils.getString(getActivity(), "accountRole"), "030001")) {
                        Intent intent = new Intent(getActivity(), CropMonitorActivity.class);
                        intent.putExtra("SUITABLEID", suitableId3);
                        intent.putExtra("CROP_ID", TextUtils.isEmpty(myFieldList.get(2).getCROPID() + "") ? "" : myFieldList.get(2).getCROPID() + "");
                        intent.putExtra("stationId", TextUtils.isEmpty(selectedArea.getSTATIONID() + "") ? "" : selectedArea.getSTATIONID() + "");
                        intent.putExtra("cityName", TextUtils.isEmpty(selectedArea.getNAME()) ? "-" : selectedArea.getNAME() + "");
                        intent.putExtra("ID", TextUtils.isEmpty(myFieldList.get(2).getCROPID() + "") ? "" : myFieldList.get(2).getCROPID() + "");
                        intent.putExtra("ADDS", TextUtils.isEmpty(myFieldList.get(2).getADDR()) ? "-" : myFieldList.get(2).getADDR() + "");
                        intent.putExtra("CROP", TextUtils.isEmpty(myFieldList.get(2).getCROP()) ? "-" : myFieldList.get(2).getCROP());
                        intent.putExtra("AREA", TextUtils.isEmpty(myFieldList.get(2).getAREA()) ? "-" : myFieldList.get(2).getAREA() + "");
                        intent.putExtra("PERIOD", TextUtils.isEmpty(myFieldList.get(2).getPERIOD()) ? "-" : myFieldList.get(2).getPERIOD() + "");
                        intent.putExtra("companyCropRelId", TextUtils.isEmpty(myFieldList.get(2).getCOM_CROP_ID() + "") ? "" : myFieldList.get(2).getCOM_CROP_ID() + "");
                        intent.putExtra("SUITABLE", TextUtils.isEmpty(myFieldList.get(2).getSUITABLE()) ? "-" : myFieldList.get(2).getSUITABLE() + "");
                        intent.putExtra("PROJECTNAME", TextUtils.isEmpty(myFieldList.get(2).getPROJECTNAME()) ? "-" : myFieldList.get(2).getPROJECTNAME());
                        intent.putExtra("FOCUS", TextUtils.isEmpty(myFieldList.get(2).getFOCUS()) ? "" : myFieldList.get(2).getFOCUS());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), CropMonitorActivity.class);
                        intent.putExtra("SUITABLEID", suitableId3);
                        intent.putExtra("CROP", TextUtils.isEmpty(cropList.get(2).getCROP()) ? "-" : cropList.get(2).getCROP());
                        intent.putExtra("CROP_ID", TextUtils.isEmpty(cropList.get(2).getCROPID() + "") ? "" : cropList.get(2).getCROPID() + "");
                        intent.putExtra("stationId", TextUtils.isEmpty(selectedArea.getSTATIONID() + "") ? "" : selectedArea.getSTATIONID() + "");
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                }
                break;
            case R.id.forecast_analysis:
                // Opens the web page with the "预报分析" title and the selected area's station id. The
                // other arguments are empty strings.
                WebActivity.open(getActivity(), "预报分析", "", selectedArea.getSTATIONID(), "");
                break;
            // The field overview opens the distribution screen with the station id and name.
            case R.id.myfiled:
                startActivity(new Intent(getActivity(), AgriculturalDistributionActivity.class)
                        .putExtra("stationId", selectedArea.getSTATIONID())
                        .putExtra("stationName", selectedArea.getNAME()));
                break;
            case R.id.farmers_gas_statistics:
                startActivity(new Intent(getActivity(), AgriculturalStatisticalActivity.class));
                break;
            // The distribution entry passes only the area name as cityName, unlike the field
            // overview, which passes the station id and name.
            case R.id.farmers_gas_distribution:
                startActivity(new Intent(getActivity(), AgriculturalDistributionActivity.class)
                        .putExtra("cityName", selectedArea.getNAME()));
                break;
        }
    }

    /**
     * Loads the user's own fields by accountId. On status 1 it keeps the list in myFieldList for
     * onClick and fills up to three cards. Zero entries hide all cards with GONE. One or two
     * entries mark the unused cards INVISIBLE so the filled ones keep their places. Entries after
     * the third are not shown. Request errors show the exception message in a snackbar.
     */
    public void loadMyFieldList() {
        OkGo.get(ApiEndpoints.getFarmlandCropByUserIdUrl())
                .params("userId", SpUtils.getString(getActivity(), "accountId"), new boolean[0])

                .cacheKey("myfield2")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {

                    @Override
                    public void onAfter(String simpleResponse, Exception e) {
                        super.onAfter(simpleResponse, e);
                    }

                    @Override
                    public void onSuccess(String simpleResponse, Call call, Response response) {
                        // Any exception while parsing or filling views is logged, and the views
                        // keep whatever the previous load left.
                        try {
                            LogUtils.e("myfield2", "myfield2=" + simpleResponse + ",userid=" + SpUtils.getString(getActivity(), "accountId"));
                            MyFieldModel myFieldModel = GsonUtils.fromJson(simpleResponse, MyFieldModel.class);
                            if (myFieldModel != null) {
                                if (myFieldModel.getStatus() == 1) {
                                    myFieldList = myFieldModel.getParam();
                                    LogUtils.e("myfield3", myFieldList.size() + "");
                                    if (myFieldList.size() == 0 || myFieldList == null) {
                                        cardView1.setVisibility(View.GONE);
                                        cardView2.setVisibility(View.GONE);
                                        cardView3.setVisibility(View.GONE);
                                    } else if (myFieldList.size() == 1) {
                                        // A card's suitability id is stored only when non-empty;
                                        // otherwise it becomes an empty string, which onClick then
                                        // forwards as is.
                                        suitableId1 = TextUtils.isEmpty(myFieldList.get(0).getSUITABLEID()) ? "" : myFieldList.get(0).getSUITABLEID();
                                        cardView1.setVisibility(View.VISIBLE);
                                        // INVISIBLE keeps the unused cards' space in the row, so
                                        // card 1 does not move or stretch.
                                        cardView2.setVisibility(View.INVISIBLE);
                                        cardView3.setVisibility(View.INVISIBLE);
                                        // Crop, suitability and address texts fall back to "-"
                                        // when the server value is empty.
                                        name1View.setText(TextUtils.isEmpty(myFieldList.get(0).getCROP()) ? "-" : myFieldList.get(0).getCROP());
                                        suitability1View.setText(TextUtils.isEmpty(myFieldList.get(0).getSUITABLE()) ? "-" : myFieldList.get(0).getSUITABLE());
                                        address1View.setText(TextUtils.isEmpty(myFieldList.get(0).getADDR()) ? "-" : myFieldList.get(0).getADDR());
                                    } else if (myFieldList.size() == 2) {
                                        suitableId1 = TextUtils.isEmpty(myFieldList.get(0).getSUITABLEID()) ? "" : myFieldList.get(0).getSUITABLEID();
                                        suitableId2 = TextUtils.isEmpty(myFieldList.get(1).getSUITABLEID()) ? "" : myFieldList.get(1).getSUITABLEID();
                                        cardView1.setVisibility(View.VISIBLE);
                                        cardView2.setVisibility(View.VISIBLE);
                                        cardView3.setVisibility(View.INVISIBLE);
                                        name1View.setText(TextUtils.isEmpty(myFieldList.get(0).getCROP()) ? "-" : myFieldList.get(0).getCROP());
                                        suitability1View.setText(TextUtils.isEmpty(myFieldList.get(0).getSUITABLE()) ? "-" : myFieldList.get(0).getSUITABLE());
                                        address1View.setText(TextUtils.isEmpty(myFieldList.get(0).getADDR()) ? "-" : myFieldList.get(0).getADDR());

                                        name2View.setText(TextUtils.isEmpty(myFieldList.get(1).getCROP()) ? "-" : myFieldList.get(1).getCROP());
                                        suitability2View.setText(TextUtils.isEmpty(myFieldList.get(1).getSUITABLE()) ? "-" : myFieldList.get(1).getSUITABLE());
                                        address2View.setText(TextUtils.isEmpty(myFieldList.get(1).getADDR()) ? "-" : myFieldList.get(1).getADDR());
                                    } else if (myFieldList.size() >= 3) {
                                        suitableId1 = TextUtils.isEmpty(myFieldList.get(0).getSUITABLEID()) ? "" : myFieldList.get(0).getSUITABLEID();
                                        suitableId2 = TextUtils.isEmpty(myFieldList.get(1).getSUITABLEID()) ? "" : myFieldList.get(1).getSUITABLEID();
                                        suitableId3 = TextUtils.isEmpty(myFieldList.get(2).getSUITABLEID()) ? "" : myFieldList.get(2).getSUITABLEID();
                                        cardView1.setVisibility(View.VISIBLE);
                                        cardView2.setVisibility(View.VISIBLE);
                                        cardView3.setVisibility(View.VISIBLE);
                                        name1View.setText(TextUtils.isEmpty(myFieldList.get(0).getCROP()) ? "-" : myFieldList.get(0).getCROP());
                                        suitability1View.setText(TextUtils.isEmpty(myFieldList.get(0).getSUITABLE()) ? "-" : myFieldList.get(0).getSUITABLE());
                                        address1View.setText(TextUtils.isEmpty(myFieldList.get(0).getADDR()) ? "-" : myFieldList.get(0).getADDR());

                                        name2View.setText(TextUtils.isEmpty(myFieldList.get(1).getCROP()) ? "-" : myFieldList.get(1).getCROP());
                                        suitability2View.setText(TextUtils.isEmpty(myFieldList.get(1).getSUITABLE()) ? "-" : myFieldList.get(1).getSUITABLE());
                                        address2View.setText(TextUtils.isEmpty(myFieldList.get(1).getADDR()) ? "-" : myFieldList.get(1).getADDR());

                                        name3View.setText(TextUtils.isEmpty(myFieldList.get(2).getCROP()) ? "-" : myFieldList.get(2).getCROP());
                                        suitability3View.setText(TextUtils.isEmpty(myFieldList.get(2).getSUITABLE()) ? "-" : myFieldList.get(2).getSUITABLE());
                                        address3View.setText(TextUtils.isEmpty(myFieldList.get(2).getADDR()) ? "-" : myFieldList.get(2).getADDR());
                                    }


                                } else if (myFieldModel != null) {
                                    myFieldModel.getStatus();
                                }
                            }
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        showSnackbar(e.getMessage());
                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                    }
                });
    }

    /**
     * Loads crop suitability for the station and user. The card logic mirrors loadMyFieldList, but
     * no address is written because these roles have the address lines hidden, and crop names and
     * suitability texts are set as received, with no "-" fallback. Request errors are only passed
     * to the default callback handling.
     */
    public void loadCropMonitor() {
        OkGo.get(ApiEndpoints.getCropSuitablesUrl())
                .params("stationId", selectedArea.getSTATIONID(), new boolean[0])
                .params("userId", SpUtils.getString(getActivity(), "accountId"), new boolean[0])
                .cacheKey("CropMonitor")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String simpleResponse, Call call, Response response) {
                        try {
                            LogUtils.e("CropMonitor=", "CropMonitor=" + simpleResponse);
                            CropsMonitorModel cropsMonitorModel = GsonUtils.fromJson(simpleResponse, CropsMonitorModel.class);
                            if (cropsMonitorModel != null) {
                                if (cropsMonitorModel.getStatus() == 1) {
                                    cropList = cropsMonitorModel.getParam();
                                    // Null or empty lists hide all three cards with GONE.
                                    if (cropList == null || cropList.size() == 0) {
                                        cardView1.setVisibility(View.GONE);
                                        cardView2.setVisibility(View.GONE);
                                        cardView3.setVisibility(View.GONE);
                                    } else if (cropList.size() == 1) {
                                        suitableId1 = TextUtils.isEmpty(cropList.get(0).getSUITABLEID()) ? "" : cropList.get(0).getSUITABLEID();
                                        cardView1.setVisibility(View.VISIBLE);
                                        cardView2.setVisibility(View.INVISIBLE);
                                        cardView3.setVisibility(View.INVISIBLE);
                                        // Names and suitability texts are shown exactly as the
                                        // server sent them.
                                        name1View.setText(cropList.get(0).getCROP());
                                        suitability1View.setText(cropList.get(0).getSUITABLE());
                                    } else if (cropList.size() == 2) {
                                        suitableId1 = TextUtils.isEmpty(cropList.get(0).getSUITABLEID()) ? "" : cropList.get(0).getSUITABLEID();
                                        suitableId2 = TextUtils.isEmpty(cropList.get(1).getSUITABLEID()) ? "" : cropList.get(1).getSUITABLEID();
                                        cardView1.setVisibility(View.VISIBLE);
                                        cardView2.setVisibility(View.VISIBLE);
                                        cardView3.setVisibility(View.INVISIBLE);
                                        name1View.setText(cropList.get(0).getCROP());
                                        suitability1View.setText(cropList.get(0).getSUITABLE());
                                        name2View.setText(cropList.get(1).getCROP());
                                        suitability2View.setText(cropList.get(1).getSUITABLE());
                                    } else if (cropList.size() >= 3) {
                                        suitableId1 = TextUtils.isEmpty(cropList.get(0).getSUITABLEID()) ? "" : cropList.get(0).getSUITABLEID();
                                        suitableId2 = TextUtils.isEmpty(cropList.get(1).getSUITABLEID()) ? "" : cropList.get(1).getSUITABLEID();
                                        suitableId3 = TextUtils.isEmpty(cropList.get(2).getSUITABLEID()) ? "" : cropList.get(2).getSUITABLEID();
                                        cardView1.setVisibility(View.VISIBLE);
                                        cardView2.setVisibility(View.VISIBLE);
                                        cardView3.setVisibility(View.VISIBLE);
                                        name1View.setText(cropList.get(0).getCROP());
                                        suitability1View.setText(cropList.get(0).getSUITABLE());
                                        name2View.setText(cropList.get(1).getCROP());
                                        suitability2View.setText(cropList.get(1).getSUITABLE());
                                        name3View.setText(cropList.get(2).getCROP());
                                        suitability3View.setText(cropList.get(2).getSUITABLE());
                                    }
                                } else if (cropsMonitorModel != null) {
                                    cropsMonitorModel.getStatus();
                                }
                            }
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                    }
                });
    }

    /**
     * Fetches the seven-day forecast and packs the first seven entries into a Bundle under the
     * keys week, time, low_temp, high_temp and weather_logo, each suffixed 1 to 7. It then sends
     * the bundle as message 99 so the handler fills the forecast row and chart. With fewer than
     * seven entries, get throws before sendMessage, so nothing is shown.
     */
    public void loadSevenDays() {
        LogUtils.e("SevenDays", "SevenDays=" + selectedArea.getSTATIONID());
        OkGo.get(ApiEndpoints.getList7DayForecastByStationIdUrl())
                .params("stationId", selectedArea.getSTATIONID(), new boolean[0])
                .params("userId", SpUtils.getString(getActivity(), "accountId"), new boolean[0])
                .cacheKey("SevenDays")
                .cacheMode(CacheMode.NO_CACHE)

                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String simpleResponse, Call call, Response response) {
                        try {
                            LogUtils.e("SevenDays", "SevenDays=" + simpleResponse);
                            SevenDaysModel sevenDaysModel = GsonUtils.fromJson(simpleResponse, SevenDaysModel.class);
                            if (sevenDaysModel != null) {
                                if (sevenDaysModel.getStatus() == 1) {
                                    // sevenDayList must be assigned before the message is sent,
                                    // because case 99 reads it directly for the chart values.
                                    sevenDayList = sevenDaysModel.getParam();
                                    Message message = new Message();
                                    message.what = 99;
                                    Bundle bundle = new Bundle();
                                    LogUtils.e("mSevenDaysList", "getWEEK1=" + sevenDayList.get(0).getWEEK());
                                    bundle.putString("week1", sevenDayList.get(0).getWEEK());
                                    LogUtils.e("mSevenDaysList", "getDATETIME1=" + sevenDayList.get(0).getDATETIME());
                                    bundle.putString("time1", sevenDayList.get(0).getDATETIME());
                                    LogUtils.e("mSevenDaysList", "getMINTEMP1=" + sevenDayList.get(0).getMINTEMP());
                                    bundle.putString("low_temp1", sevenDayList.get(0).getMINTEMP());
                                    LogUtils.e("mSevenDaysList", "getMAXTEMP1=" + sevenDayList.get(0).getMAXTEMP());
                                    bundle.putString("high_temp1", sevenDayList.get(0).getMAXTEMP());
                                    LogUtils.e("mSevenDaysList", "getWEATHERCODE1=" + sevenDayList.get(0).getWEATHERCODE());
                                    bundle.putString("weather_logo1", sevenDayList.get(0).getWEATHERCODE());

                                    LogUtils.e("mSevenDaysList", "getWEEK2=" + sevenDayList.get(1).getWEEK());
                                    bundle.putString("week2", sevenDayList.get(1).getWEEK());
                                    LogUtils.e("mSevenDaysList", "getDATETIME2=" + sevenDayList.get(1).getDATETIME());
                                    bundle.putString("time2", sevenDayList.get(1).getDATETIME());
                                    LogUtils.e("mSevenDaysList", "getMINTEMP2=" + sevenDayList.get(1).getMINTEMP());
                                    bundle.putString("low_temp2", sevenDayList.get(1).getMINTEMP());
                                    LogUtils.e("mSevenDaysList", "getMAXTEMP2=" + sevenDayList.get(1).getMAXTEMP());
                                    bundle.putString("high_temp2", sevenDayList.get(1).getMAXTEMP());
                                    LogUtils.e("mSevenDaysList", "getWEATHERCODE2=" + sevenDayList.get(1).getWEATHERCODE());
                                    bundle.putString("weather_logo2", sevenDayList.get(1).getWEATHERCODE());

                                    bundle.putString("week3", sevenDayList.get(2).getWEEK());
                                    bundle.putString("time3", sevenDayList.get(2).getDATETIME());
                                    bundle.putString("low_temp3", sevenDayList.get(2).getMINTEMP());
                                    bundle.putString("high_temp3", sevenDayList.get(2).getMAXTEMP());
                                    bundle.putString("weather_logo3", sevenDayList.get(2).getWEATHERCODE());

                                    bundle.putString("week4", sevenDayList.get(3).getWEEK());
                                    bundle.putString("time4", sevenDayList.get(3).getDATETIME());
                                    bundle.putString("low_temp4", sevenDayList.get(3).getMINTEMP());
                                    bundle.putString("high_temp4", sevenDayList.get(3).getMAXTEMP());
                                    bundle.putString("weather_logo4", sevenDayList.get(3).getWEATHERCODE());

                                    bundle.putString("week5", sevenDayList.get(4).getWEEK());
                                    bundle.putString("time5", sevenDayList.get(4).getDATETIME());
                                    bundle.putString("low_temp5", sevenDayList.get(4).getMINTEMP());
                                    bundle.putString("high_temp5", sevenDayList.get(4).getMAXTEMP());
                                    bundle.putString("weather_logo5", sevenDayList.get(4).getWEATHERCODE());

                                    bundle.putString("week6", sevenDayList.get(5).getWEEK());
                                    bundle.putString("time6", sevenDayList.get(5).getDATETIME());
                                    bundle.putString("low_temp6", sevenDayList.get(5).getMINTEMP());
                                    bundle.putString("high_temp6", sevenDayList.get(5).getMAXTEMP());
                                    bundle.putString("weather_logo6", sevenDayList.get(5).getWEATHERCODE());

                                    bundle.putString("week7", sevenDayList.get(6).getWEEK());
                                    bundle.putString("time7", sevenDayList.get(6).getDATETIME());
                                    bundle.putString("low_temp7", sevenDayList.get(6).getMINTEMP());
                                    bundle.putString("high_temp7", sevenDayList.get(6).getMAXTEMP());
                                    bundle.putString("weather_logo7", sevenDayList.get(6).getWEATHERCODE());

                                    // The message carries only display strings. The numbers for
                                    // the chart are read from sevenDayList when the message is
                                    // handled.
                                    message.setData(bundle);
                                    handler.sendMessage(message);

                                } else if (sevenDaysModel != null) {
                                    sevenDaysModel.getStatus();
                                }
                            }
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Fetches current conditions, sending the station id under the parameter name stationCode. On
     * status 1 it shows the temperature with a unit suffix, shows or hides air humidity, hides
     * soil humidity when it is empty, and fills the horizontal warning list. Any other status
     * leaves the views unchanged.
     */
    private void loadMainWeather() {
        OkGo.get(ApiEndpoints.getHomeNqkbUrl())
                .params("stationCode", selectedArea.getSTATIONID(), new boolean[0])
                .params("userId", SpUtils.getString(getActivity(), "accountId"), new boolean[0])

                .cacheMode(CacheMode.NO_CACHE)

                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String simpleResponse, Call call, Response response) {
                        try {
                            LogUtils.e("mainweather2", "mainweather=" + simpleResponse + ",id=" + selectedArea.getSTATIONID());
                            MainWeatherModel2 mainWeatherModel = GsonUtils.fromJson(simpleResponse, MainWeatherModel2.class);
                            if (mainWeatherModel != null) {
                                if (mainWeatherModel.getStatus() == 1) {
                                    mainTempView.setText(mainWeatherModel.getParam().getTemp());
                                    statusView.setText("℃  ");
                                    // Air humidity is shown, prefixed with its label, only when a
                                    // value is present; otherwise the view is removed from the
                                    // layout.
                                    if(TextUtils.isEmpty(mainWeatherModel.getParam().getRh())){
                                        airHumidityView.setVisibility(View.GONE);
                                    }else {
                                        airHumidityView.setVisibility(View.VISIBLE);
                                        airHumidityView.setText("空气湿度" + mainWeatherModel.getParam().getRh());
                                    }
                                    if(TextUtils.isEmpty(mainWeatherModel.getParam().getSoilRh())){
                                        soilHumidityView.setVisibility(View.GONE);
                                    }
                                    // The list from the model is used directly, and the
                                    // drought-index entry is added to its end, so it appears as
                                    // the last item.
                                    lowTempBeans = mainWeatherModel.getParam().getLowTemp();

                                    //加上干旱指数
                                    if (!TextUtils.isEmpty(mainWeatherModel.getParam().getDry())) {
                                        // The drought value is wrapped in a LowTempBean with its
                                        // own label so the same adapter can show it next to the
                                        // server's entries.
                                        MainWeatherModel2.ParamBean.LowTempBean lowTempBean = new MainWeatherModel2.ParamBean.LowTempBean();
                                        lowTempBean.setText("干旱指数");
                                        lowTempBean.setValue(mainWeatherModel.getParam().getDry());

                                        lowTempBeans.add(lowTempBean);
                                    }

                                    // An empty list, meaning no server entries and no drought
                                    // index, hides the RecyclerView. Otherwise a new adapter
                                    // replaces any previous one.
                                    if (lowTempBeans == null || lowTempBeans.size() == 0) {
                                        lowTempList.setVisibility(View.GONE);
                                    } else {
                                        lowTempAdapter = new WarmListAdapter(lowTempBeans);
                                        lowTempList.setAdapter(lowTempAdapter);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BannerRefreshEvent(BannerRefreshEvent event) {

    }

    /**
     * Shows the first entry's CON text in the first banner, rl_qushi1. An empty list or blank text
     * leaves the banner in its layout state, because nothing here hides it. Only status 1 is acted
     * on.
     */
    private void loadSevenDayWeather() {
        Log.e("postList7DayWeather", "getSTATIONID: " + selectedArea.getSTATIONID());
        OkGo.get(ApiEndpoints.getList7DayWeatherUrl())
                .params("stationId", selectedArea.getSTATIONID(), new boolean[0])
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("mSevenDayWeatherModel", "mSevenDayWeatherModel=" + s);
                            SevenDayWeatherModel model = GsonUtils.fromJson(s, SevenDayWeatherModel.class);
                            if (model != null) {
                                if (model.getStatus() == 1) {
                                    List<SevenDayWeatherModel.ParamBean> paramBeans = new ArrayList<>();
                                    paramBeans = model.getParam();
                                    // The size check comes before get(0), so an empty list cannot
                                    // throw here.
                                    if (paramBeans.size() > 0 && !TextUtils.isEmpty(paramBeans.get(0).getCON())) {
                                        rl_qushi1.setVisibility(View.VISIBLE);
                                        tv_qushi1.setText(paramBeans.get(0).getCON());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 加载是否有寒潮
     */
    private void loadColdWarn() {
        // Same pattern as loadSevenDayWeather, but the first entry's CON text goes to the third
        // banner, rl_qushi3.
        OkGo.get(ApiEndpoints.getListColdUrl())
                .params("stationId", selectedArea.getSTATIONID(), new boolean[0])
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("mSevenDayWeatherModel", "postListCold=" + s);
                            ColdWarnModel model = GsonUtils.fromJson(s, ColdWarnModel.class);
                            if (model != null) {
                                if (model.getStatus() == 1) {
                                    List<ColdWarnModel.ParamBean> paramBeans = new ArrayList<>();
                                    paramBeans = model.getParam();
                                    if (paramBeans.size() > 0 && !TextUtils.isEmpty(paramBeans.get(0).getCON())) {
                                        rl_qushi3.setVisibility(View.VISIBLE);
                                        tv_qushi3.setText(paramBeans.get(0).getCON());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * 是否有灾害天气
     */
    private void loadDisaster() {
        // Same pattern as loadSevenDayWeather, but the first entry's CON text goes to the second
        // banner, rl_qushi2.
        OkGo.get(ApiEndpoints.getListDisasterUrl())
                .params("stationId", selectedArea.getSTATIONID(), new boolean[0])
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("mDisasterModel", "mDisasterModel=" + s);
                            DisasterModel model = GsonUtils.fromJson(s, DisasterModel.class);
                            if (model != null) {
                                if (model.getStatus() == 1) {
                                    List<DisasterModel.ParamBean> paramBeans = new ArrayList<>();
                                    paramBeans = model.getParam();
                                    if (paramBeans.size() > 0 && !TextUtils.isEmpty(paramBeans.get(0).getCON())) {
                                        rl_qushi2.setVisibility(View.VISIBLE);
                                        tv_qushi2.setText(paramBeans.get(0).getCON());
                                    }
                                }
                            }
                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }
                });
    }

    /**
     * Requests history data for the current queryType over startTime..endTime and draws it into
     * one of four areas: lineView for type 1, the trend view in ll_show for types 2 and 3,
     * lineView2 for types 4 and 6, or lineView3 through showStatisticByType for type 5. Only type
     * 6 sends a real cropId; the other callers pass an empty string.
     */
    private void loadAgriData(String startTime, String endTime, String cropId) {
        // Every buffer is emptied before the request, so a response starts from empty lists and no
        // values from the previous type carry over.
        historyList.clear();
        bottomLabels.clear();
        floatValues1.clear();
        floatValues2.clear();
        floatDataSets.clear();
        sevenDayMinList.clear();
        sevenDayMaxList.clear();
        tempLabelList.clear();
        floatValues3.clear();
        LogUtils.e("cropId", "" + cropId);
        OkGo.get(ApiEndpoints.getHomeNyqxcxUrl())
                .params("userId", SpUtils.getString(getActivity(), "accountId"), new boolean[0])
                .params("stationCode", selectedArea.getSTATIONID(), new boolean[0])
                .params("type", queryType, new boolean[0])
                .params("startDate", startTime, new boolean[0])
                .params("endDate", endTime, new boolean[0])
                .params("cropId", cropId, new boolean[0])
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(getActivity(), "正在获取数据") {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("postNyqxcx", "postNyqxcx=" + s);
                            // queryType is read when the response arrives, not when the request
                            // was made, so the branch taken follows whatever type is current at
                            // that moment.
                            switch (queryType) {
                                case 1:
                                    hsv_low_temp.setVisibility(View.GONE);
                                    AgriSearchModel1 agriSearchModel1 = GsonUtils.fromJson(s, AgriSearchModel1.class);
                                    // A null model or a status other than 1 goes to the else
                                    // branch, which shows the server message.
                                    if (agriSearchModel1 != null && agriSearchModel1.getStatus() == 1) {
                                        List<AgriSearchModel1.ParamBean> tempList = new ArrayList<AgriSearchModel1.ParamBean>();
                                        tempList = agriSearchModel1.getParam();

                                        // Non-empty data shows the temperature legend (ll_temp),
                                        // hides the other legends and draws lineView. An empty
                                        // list shows chart_nodata and hides every chart area.
                                        if (tempList.size() > 0) {
                                            tv_note.setVisibility(View.GONE);
                                            ll_temp.setVisibility(View.VISIBLE);
                                            ll_temp3.setVisibility(View.GONE);
                                            ll_low_temp1.setVisibility(View.GONE);
                                            ll_low_temp2.setVisibility(View.GONE);

                                            for (int i = 0; i < tempList.size(); i++) {
                                                // Dates become the x labels in server order, one per
                                                // entry.
                                                bottomLabels.add(String.valueOf(tempList.get(i).getDate()));
                                            }
                                            lineView.setBottomTextList(bottomLabels);
                                            List<String> floatList = new ArrayList<>();
                                            for (int i = 0; i < tempList.size(); i++) {
                                                // Empty strings become "0.00" before Float.valueOf,
                                                // which would throw on an empty string, so a missing
                                                // value plots at 0. A non-numeric value still throws
                                                // and ends in the catch.
                                                floatValues1.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getAvgTemp()) ? "0.00" : tempList.get(i).getAvgTemp()));
                                                floatValues2.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getMaxTemp()) ? "0.00" : tempList.get(i).getMaxTemp()));
                                                sevenDayMinList.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getMinTemp()) ? "0.00" : tempList.get(i).getMinTemp()));
                                                floatList.add(TextUtils.isEmpty(tempList.get(i).getMaxTemp()) ? "0.00" : tempList.get(i).getMaxTemp());

                                            }
                                            // The scale label is the largest maximum temperature
                                            // plus 4. For example, highs of 28.5 and 30.1 give
                                            // 34.1 on tv_max and 17.05 on tv_middle.
                                            float a = AppUtils.findMax(AppUtils.toFloatArray(floatList)) + 4;
                                            Log.e("maxNum", "" + a);
                                            tv_max.setText("" + a);
                                            tv_middle.setText("" + a / 2);
                                            /*设置数据*/
                                            floatDataSets.add(floatValues1);
                                            floatDataSets.add(floatValues2);
                                            floatDataSets.add(sevenDayMinList);
                                            lineView.setFloatDataList(floatDataSets);

                                            // Only the first scroll area is shown, rl_Y keeps the
                                            // y labels visible, and the trend container is hidden.
                                            horizontalScrollViewFloat.setVisibility(View.VISIBLE);
                                            horizontalScrollViewFloat2.setVisibility(View.GONE);
                                            horizontalScrollViewFloat3.setVisibility(View.GONE);
                                            chart_nodata.setVisibility(View.GONE);
                                            rl_Y.setVisibility(View.VISIBLE);
                                            ll_show.setVisibility(View.GONE);

                                        } else {
                                            chart_nodata.setVisibility(View.VISIBLE);
                                            horizontalScrollViewFloat.setVisibility(View.GONE);
                                            horizontalScrollViewFloat2.setVisibility(View.GONE);
                                            horizontalScrollViewFloat3.setVisibility(View.GONE);
                                            ll_temp.setVisibility(View.GONE);
                                            ll_temp3.setVisibility(View.GONE);
                                            ll_low_temp1.setVisibility(View.GONE);
                                            ll_low_temp2.setVisibility(View.GONE);
                                            chart_intro.setVisibility(View.GONE);
                                            rl_Y.setVisibility(View.GONE);
                                            ll_show.setVisibility(View.GONE);
                                        }

                                    } else {
                                        showSnackbar(agriSearchModel1.getMessage());
                                    }
                                    break;
                                // Rainfall: each date becomes a WeatherSkBean whose other value
                                // holds the rainfall, with "0.00" when empty. The chart is drawn
                                // by the handler's MSG_WEATHER_CHART branch after ll_show has been
                                // made visible.
                                case 2:
                                    hsv_low_temp.setVisibility(View.GONE);
                                    tv_note.setVisibility(View.GONE);
                                    ll_temp.setVisibility(View.GONE);
                                    ll_temp3.setVisibility(View.GONE);
                                    ll_low_temp1.setVisibility(View.GONE);
                                    ll_low_temp2.setVisibility(View.GONE);
                                    Log.e("dataListFs", "onSuccess1: " + floatDataSets.size());
                                    AgriSearchModel2 agriSearchModel2 = GsonUtils.fromJson(s, AgriSearchModel2.class);
                                    if (agriSearchModel2 != null && agriSearchModel2.getStatus() == 1) {
                                        List<AgriSearchModel2.ParamBean> tempList = new ArrayList<AgriSearchModel2.ParamBean>();
                                        tempList = agriSearchModel2.getParam();
                                        if (tempList.size() > 0) {
                                            // Beans are created first and filled in a second pass.
                                            // historyList was cleared in loadAgriData, so index i
                                            // matches tempList entry i.
                                            for (int i = 0; i < tempList.size(); i++) {
                                                WeatherSkBean weatherSkBean = new WeatherSkBean();
                                                historyList.add(weatherSkBean);
                                            }
                                            for (int i = 0; i < tempList.size(); i++) {
                                                historyList.get(i).setTime(tempList.get(i).getDate() + "");
                                                historyList.get(i).setOther(TextUtils.isEmpty(tempList.get(i).getRainFall()) ? "0.00" : tempList.get(i).getRainFall());
                                            }
                                            horizontalScrollViewFloat.setVisibility(View.GONE);
                                            horizontalScrollViewFloat2.setVisibility(View.GONE);
                                            horizontalScrollViewFloat3.setVisibility(View.GONE);
                                            chart_nodata.setVisibility(View.GONE);
                                            rl_Y.setVisibility(View.GONE);
                                            ll_show.setVisibility(View.VISIBLE);

                                            // Drawing goes through the handler so the trend view
                                            // is created or updated in one place, shared with case
                                            // 3.
                                            handler.sendEmptyMessage(MSG_WEATHER_CHART);
                                        } else {
                                            chart_nodata.setVisibility(View.VISIBLE);
                                            horizontalScrollViewFloat.setVisibility(View.GONE);
                                            horizontalScrollViewFloat2.setVisibility(View.GONE);
                                            horizontalScrollViewFloat3.setVisibility(View.GONE);
                                            ll_temp.setVisibility(View.GONE);
                                            ll_low_temp1.setVisibility(View.GONE);
                                            ll_low_temp2.setVisibility(View.GONE);
                                            rl_Y.setVisibility(View.VISIBLE);
                                            ll_show.setVisibility(View.GONE);

                                        }

                                    } else {
                                        showSnackbar(agriSearchModel2.getMessage());
                                    }
                                    break;
                                // Sunshine hours: same flow as rainfall, with getSunTimes
                                // supplying each point's value.
                                case 3:
                                    hsv_low_temp.setVisibility(View.GONE);
                                    tv_note.setVisibility(View.GONE);
                                    ll_temp.setVisibility(View.GONE);
                                    ll_temp3.setVisibility(View.GONE);
                                    ll_low_temp1.setVisibility(View.GONE);
                                    ll_low_temp2.setVisibility(View.GONE);
                                    AgriSearchModel3 agriSearchModel3 = GsonUtils.fromJson(s, AgriSearchModel3.class);
                                    if (agriSearchModel3 != null && agriSearchModel3.getStatus() == 1) {
                                        List<AgriSearchModel3.ParamBean> tempList = new ArrayList<AgriSearchModel3.ParamBean>();
                                        tempList = agriSearchModel3.getParam();
                                        if (tempList.size() > 0) {
                                            for (int i = 0; i < tempList.size(); i++) {
                                                WeatherSkBean weatherSkBean = new WeatherSkBean();
                                                historyList.add(weatherSkBean);
                                            }
                                            for (int i = 0; i < tempList.size(); i++) {
                                                historyList.get(i).setTime(tempList.get(i).getDate() + "");
                                                historyList.get(i).setOther(TextUtils.isEmpty(tempList.get(i).getSunTimes()) ? "0.00" : tempList.get(i).getSunTimes());
                                            }
                                            horizontalScrollViewFloat.setVisibility(View.GONE);
                                            horizontalScrollViewFloat2.setVisibility(View.GONE);
                                            horizontalScrollViewFloat3.setVisibility(View.GONE);
                                            chart_nodata.setVisibility(View.GONE);
                                            rl_Y.setVisibility(View.GONE);
                                            ll_show.setVisibility(View.VISIBLE);

                                            handler.sendEmptyMessage(MSG_WEATHER_CHART);
                                        } else {
                                            chart_nodata.setVisibility(View.VISIBLE);
                                            horizontalScrollViewFloat.setVisibility(View.GONE);
                                            horizontalScrollViewFloat2.setVisibility(View.GONE);
                                            horizontalScrollViewFloat3.setVisibility(View.GONE);
                                            ll_temp.setVisibility(View.GONE);
                                            ll_temp3.setVisibility(View.GONE);
                                            ll_temp3.setVisibility(View.GONE);
                                            ll_low_temp1.setVisibility(View.GONE);
                                            ll_low_temp2.setVisibility(View.GONE);
                                            chart_intro.setVisibility(View.GONE);
                                            rl_Y.setVisibility(View.GONE);
                                            ll_show.setVisibility(View.GONE);
                                        }

                                    } else {
                                        showSnackbar(agriSearchModel3.getMessage());
                                    }
                                    break;
                                // Drought index: the headings are shown and the title set before
                                // parsing. Data goes to lineView2 as the current index and its
                                // historical counterpart.
                                case 4:
                                    hsv_low_temp.setVisibility(View.GONE);
                                    tv_note.setVisibility(View.VISIBLE);
                                    ll_temp.setVisibility(View.GONE);
                                    ll_temp3.setVisibility(View.VISIBLE);
                                    tvHisName.setText("干旱指数");
                                    ll_low_temp1.setVisibility(View.GONE);
                                    ll_low_temp2.setVisibility(View.GONE);
                                    AgriSearchModel4 agriSearchModel4 = GsonUtils.fromJson(s, AgriSearchModel4.class);
                                    if (agriSearchModel4 != null && agriSearchModel4.getStatus() == 1) {
                                        List<AgriSearchModel4.ParamBean> tempList = new ArrayList<AgriSearchModel4.ParamBean>();
                                        tempList = agriSearchModel4.getParam();

                                        if (tempList.size() > 0) {
                                            List<String> floatList = new ArrayList<>();

                                            // A non-empty drought level is put in brackets before
                                            // the date, for example level 2 gives "(2)" followed
                                            // by the date. Otherwise the date alone is used.
                                            for (int i = 0; i < tempList.size(); i++) {
                                                if (TextUtils.isEmpty(tempList.get(i).getDryLevel())) {
                                                    bottomLabels.add(tempList.get(i).getDate());
                                                } else {
                                                    bottomLabels.add("(" + tempList.get(i).getDryLevel() + ")" + tempList.get(i).getDate());
                                                }

                                            }
                                            lineView2.setBottomTextList(bottomLabels);

                                            // floatList holds only the current values, so the
                                            // scale label ignores the historical series in
                                            // floatValues2.
                                            for (int i = 0; i < tempList.size(); i++) {
                                                floatList.add(TextUtils.isEmpty(tempList.get(i).getvIdad()) ? "0.00" : tempList.get(i).getvIdad());
                                                floatValues1.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getvIdad()) ? "0.00" : tempList.get(i).getvIdad()));
                                                floatValues2.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getvIdadHis()) ? "0.00" : tempList.get(i).getvIdadHis()));

                                            }
                                            // Scale: current values of 1.5 and 3 give a maximum of
                                            // 3 + 4 = 7 on tv_max and 3.5 on tv_middle.
                                            float a = AppUtils.findMax(AppUtils.toFloatArray(floatList)) + 4;
                                            Log.e("maxNum", "" + a);
                                            tv_max.setText("" + a);
                                            tv_middle.setText("" + a / 2);
                                            floatDataSets.add(floatValues1);
                                            floatDataSets.add(floatValues2);
                                            lineView2.setFloatDataList(floatDataSets);
                                            int[] lineColors2 = new int[]{
                                                    Color.parseColor("#D4BB64"),
                                                    Color.parseColor("#3DAF5E"),
                                                    Color.parseColor("#3c94de"),
                                                    Color.parseColor("#6b7aba"),
                                                    Color.parseColor("#38b059"),
                                                    Color.parseColor("#95a5a6")
                                            };
                                            // The palette is set after the data, and its first two
                                            // colors, used by the two series, differ from the
                                            // shared palette.
                                            lineView2.setColorArray(lineColors2);
                                            horizontalScrollViewFloat.setVisibility(View.GONE);
                                            horizontalScrollViewFloat2.setVisibility(View.VISIBLE);
                                            horizontalScrollViewFloat3.setVisibility(View.GONE);
                                            chart_nodata.setVisibility(View.GONE);
                                            rl_Y.setVisibility(View.VISIBLE);
                                            ll_show.setVisibility(View.GONE);


                                        } else {
                                            chart_nodata.setVisibility(View.VISIBLE);
                                            horizontalScrollViewFloat.setVisibility(View.GONE);
                                            horizontalScrollViewFloat2.setVisibility(View.GONE);
                                            horizontalScrollViewFloat3.setVisibility(View.GONE);
                                            ll_temp.setVisibility(View.GONE);
                                            ll_temp3.setVisibility(View.GONE);
                                            ll_low_temp1.setVisibility(View.GONE);
                                            ll_low_temp2.setVisibility(View.GONE);
                                            chart_intro.setVisibility(View.GONE);
                                            rl_Y.setVisibility(View.GONE);
                                            ll_show.setVisibility(View.GONE);

                                        }

                                    } else {
                                        showSnackbar(agriSearchModel4.getMessage());
                                    }
                                    break;
                                // Cold-weather statistics: the whole response is kept in
                                // cropStatistics and the last chosen statistic is drawn through
                                // showStatisticByType. hsv_low_temp is shown only for this type;
                                // every other type hides it.
                                case 5:
                                    hsv_low_temp.setVisibility(View.VISIBLE);
                                    int[] lineColors2 = new int[]{
                                            Color.parseColor("#D4BB64"),
                                            Color.parseColor("#3DAF5E"),
                                            Color.parseColor("#3c94de"),
                                            Color.parseColor("#6b7aba"),
                                            Color.parseColor("#38b059"),
                                            Color.parseColor("#95a5a6")
                                    };
                                    lineView2.setColorArray(lineColors2);
                                    // A parse result of null is kept as well; showStatisticByType
                                    // then draws nothing.
                                    cropStatistics = GsonUtils.fromJson(s, AgriSearchModel5.class);
                                    showStatisticByType(statisticType);
                                    // The title is set again after drawing, because
                                    // showStatisticByType sets it only inside its loop, which does
                                    // not run for an empty list or a failed response.
                                    switch (statisticType) {
                                        case 1:
                                            tvHisName.setText("倒春寒持续日数");
                                            break;
                                        case 2:
                                            tvHisName.setText("秋风持续日数");
                                            break;
                                        case 3:
                                            tvHisName.setText("霜冻等级");
                                            break;
                                        case 4:
                                            tvHisName.setText("凝冻持续日数");
                                            break;
                                        case 5:
                                            tvHisName.setText("阴雨寡照日数");
                                            break;
                                        case 6:
                                            tvHisName.setText("秋绵雨日数");
                                            break;
                                    }

                                    break;
                                // Overall suitability: the current value and its historical
                                // counterpart per record date go to lineView2, with the scale
                                // taken from the current values only.
                                case 6:
                                    hsv_low_temp.setVisibility(View.GONE);
                                    tv_note.setVisibility(View.GONE);
                                    ll_temp.setVisibility(View.GONE);
                                    ll_temp3.setVisibility(View.VISIBLE);
                                    tvHisName.setText("综合适宜度");
                                    ll_low_temp1.setVisibility(View.GONE);
                                    ll_low_temp2.setVisibility(View.GONE);
                                    AgriSearchModel6 agriSearchModel6 = GsonUtils.fromJson(s, AgriSearchModel6.class);
                                    if (agriSearchModel6 != null && agriSearchModel6.getStatus() == 1) {
                                        List<AgriSearchModel6.ParamBean> tempList = new ArrayList<>();
                                        tempList = agriSearchModel6.getParam();
                                        if (tempList.size() > 0) {

                                            List<String> floatList = new ArrayList<>();
                                            for (int i = 0; i < tempList.size(); i++) {
                                                // getRecDate is turned into text with
                                                // String.valueOf, so a null date shows as "null".
                                                bottomLabels.add(String.valueOf(tempList.get(i).getRecDate()));
                                            }
                                            lineView2.setBottomTextList(bottomLabels);
                                            for (int i = 0; i < tempList.size(); i++) {
                                                floatList.add(TextUtils.isEmpty(tempList.get(i).getSuitableValue()) ? "0.00" : tempList.get(i).getSuitableValue());
                                                floatValues1.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getSuitableValue()) ? "0.00" : tempList.get(i).getSuitableValue()));
                                                floatValues2.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getSuitableValueHis()) ? "0.00" : tempList.get(i).getSuitableValueHis()));


                                            }
                                            float a = AppUtils.findMax(AppUtils.toFloatArray(floatList)) + 4;
                                            Log.e("maxNum", "" + a);
                                            tv_max.setText("" + a);
                                            tv_middle.setText("" + a / 2);
                                            /*设置数据*/
                                            floatDataSets.add(floatValues1);
                                            floatDataSets.add(floatValues2);
                                            // The palette is set before the data here, unlike case
                                            // 4; both leave lineView2 with the same palette and
                                            // series.
                                            int[] lineColors3 = new int[]{
                                                    Color.parseColor("#D4BB64"),
                                                    Color.parseColor("#3DAF5E"),
                                                    Color.parseColor("#3c94de"),
                                                    Color.parseColor("#6b7aba"),
                                                    Color.parseColor("#38b059"),
                                                    Color.parseColor("#95a5a6")
                                            };
                                            lineView2.setColorArray(lineColors3);
                                            lineView2.setFloatDataList(floatDataSets);
                                            horizontalScrollViewFloat.setVisibility(View.GONE);
                                            horizontalScrollViewFloat2.setVisibility(View.VISIBLE);
                                            horizontalScrollViewFloat3.setVisibility(View.GONE);
                                            chart_nodata.setVisibility(View.GONE);
                                            rl_Y.setVisibility(View.VISIBLE);
                                            ll_show.setVisibility(View.GONE);
                                        } else {
                                            chart_nodata.setVisibility(View.VISIBLE);
                                            horizontalScrollViewFloat.setVisibility(View.GONE);
                                            horizontalScrollViewFloat2.setVisibility(View.GONE);
                                            horizontalScrollViewFloat3.setVisibility(View.GONE);
                                            ll_temp.setVisibility(View.GONE);
                                            ll_temp3.setVisibility(View.GONE);
                                            ll_low_temp1.setVisibility(View.GONE);
                                            ll_low_temp2.setVisibility(View.GONE);
                                            chart_intro.setVisibility(View.GONE);
                                            rl_Y.setVisibility(View.GONE);
                                            ll_show.setVisibility(View.GONE);
                                        }

                                    } else {
                                        showSnackbar(agriSearchModel6.getMessage());
                                    }
                                    break;
                            }

                        } catch (Exception e) {
                            Log.e("printStackTrace", "Exception: " + Log.getStackTraceString(e));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                    }

                });
    }

    // 展示错误信息
    private void showSnackbar(String msg) {
        Snackbar.make(monitorLayout, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Drops pending handler messages (99 and MSG_WEATHER_CHART) so none run against views after
     * the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Releases the ButterKnife bindings. A response arriving after this finds those fields null
     * and ends in its catch block.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Frames around the radio buttons pass taps on to their group by checking the inner button,
     * which runs onCheckedChanged. The two date rows record which date is being edited in pos and
     * open the picker.
     */
    @OnClick({R.id.time_select1, R.id.time_select2, R.id.fl_low_temp_1, R.id.fl_low_temp_2, R.id.fl_low_temp_3,
            R.id.fl_low_temp_4, R.id.fl_low_temp_5, R.id.fl_low_temp_6, R.id.fl_select1, R.id.fl_select2,
            R.id.fl_select3, R.id.fl_select4, R.id.fl_select5, R.id.fl_select6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_low_temp_1:
                NotesRadioGroupLowTemp.check(R.id.rb_low_temp_1);
                break;
            case R.id.fl_low_temp_2:
                NotesRadioGroupLowTemp.check(R.id.rb_low_temp_2);
                break;
            case R.id.fl_low_temp_3:
                NotesRadioGroupLowTemp.check(R.id.rb_low_temp_3);
                break;
            case R.id.fl_low_temp_4:
                NotesRadioGroupLowTemp.check(R.id.rb_low_temp_4);
                break;
            case R.id.fl_low_temp_5:
                NotesRadioGroupLowTemp.check(R.id.rb_low_temp_5);
                break;
            case R.id.fl_low_temp_6:
                NotesRadioGroupLowTemp.check(R.id.rb_low_temp_6);
                break;

            case R.id.fl_select1:
                NotesRadioGroup1.check(R.id.select1);
                break;
            case R.id.fl_select2:
                NotesRadioGroup1.check(R.id.select2);
                break;
            case R.id.fl_select3:
                NotesRadioGroup1.check(R.id.select3);
                break;
            case R.id.fl_select4:
                NotesRadioGroup2.check(R.id.select4);
                break;
            case R.id.fl_select5:
                NotesRadioGroup2.check(R.id.select5);
                break;
            case R.id.fl_select6:
                NotesRadioGroup3.check(R.id.select6);
                break;
            case R.id.time_select1:
                // pos must be set before showDatePicker, because the picker reads it for its
                // starting date and again when a date is picked.
                pos = 1;
                showDatePicker();
                break;
            case R.id.time_select2:
                pos = 2;
                showDatePicker();
                break;
        }
    }

    /**
     * For each of the four groups, the FrameLayout whose first child has checkedId is marked
     * activated, the rest are deactivated, and then the choice is acted on. Groups 1 to 3 set
     * queryType, reload history with the current date texts and clear the other two groups, so
     * only one query button stays checked across them. The low-temperature group redraws the
     * cached type-5 data.
     */
    @Override
    public void onCheckedChanged(NotesRadioGroup group, int checkedId) {

        switch (group.getId()) {
            case R.id.NotesRadioGroup1:
                // Each FrameLayout child must wrap its radio button as child 0. Children of other
                // types, such as dividers, are skipped.
                for (int j = 0; j < group.getChildCount(); j++) {
                    View view = group.getChildAt(j);
                    if (view instanceof FrameLayout) {
                        int _id = ((FrameLayout) view).getChildAt(0).getId();
                        view.setActivated(_id == checkedId);
                    }
                }
                switch (checkedId) {
                    case R.id.select1:
                        queryType = 1;
                        loadAgriData(text1.getText().toString().trim(), text2.getText().toString().trim(), "");
                        // If clearCheck on the other groups reports back through this listener
                        // with an id that matches no button, every frame in those groups is
                        // deactivated and the inner switch starts no load.
                        NotesRadioGroup2.clearCheck();
                        NotesRadioGroup3.clearCheck();
                        break;
                    case R.id.select2:
                        queryType = 2;
                        loadAgriData(text1.getText().toString().trim(), text2.getText().toString().trim(), "");
                        NotesRadioGroup2.clearCheck();
                        NotesRadioGroup3.clearCheck();
                        break;
                    case R.id.select3://日照时数
                        queryType = 3;
                        loadAgriData(text1.getText().toString().trim(), text2.getText().toString().trim(), "");
                        NotesRadioGroup2.clearCheck();
                        NotesRadioGroup3.clearCheck();
                        break;
                }
                break;
            case R.id.NotesRadioGroup2:
                for (int j = 0; j < group.getChildCount(); j++) {
                    View view = group.getChildAt(j);
                    if (view instanceof FrameLayout) {
                        int _id = ((FrameLayout) view).getChildAt(0).getId();
                        view.setActivated(_id == checkedId);
                    }
                }
                switch (checkedId) {
                    case R.id.select4://干旱指数
                        queryType = 4;
                        loadAgriData(text1.getText().toString().trim(), text2.getText().toString().trim(), "");
                        NotesRadioGroup1.clearCheck();
                        NotesRadioGroup3.clearCheck();
                        break;
                    case R.id.select5://倒春寒
                        queryType = 5;
                        loadAgriData(text1.getText().toString().trim(), text2.getText().toString().trim(), "");
                        NotesRadioGroup1.clearCheck();
                        NotesRadioGroup3.clearCheck();
                        break;
                }
                break;
            case R.id.NotesRadioGroup3:
                for (int j = 0; j < group.getChildCount(); j++) {
                    View view = group.getChildAt(j);
                    if (view instanceof FrameLayout) {
                        int _id = ((FrameLayout) view).getChildAt(0).getId();
                        view.setActivated(_id == checkedId);
                    }
                }
                switch (checkedId) {
                    case R.id.select6:
                        queryType = 6;
                        // Only the suitability query sends the area's crop id.
                        loadAgriData(text1.getText().toString().trim(), text2.getText().toString().trim(), selectedArea.getCROP_ID());
                        NotesRadioGroup1.clearCheck();
                        NotesRadioGroup2.clearCheck();
                        break;

                }
                break;
            case R.id.NotesRadioGroupLowTemp:
                for (int j = 0; j < group.getChildCount(); j++) {
                    View view = group.getChildAt(j);
                    if (view instanceof FrameLayout) {
                        int _id = ((FrameLayout) view).getChildAt(0).getId();
                        view.setActivated(_id == checkedId);
                    }
                }
                switch (checkedId) {
                    case R.id.rb_low_temp_1:
                        // No request is made here. showStatisticByType redraws from
                        // cropStatistics, the last type-5 response, and shows nothing while none
                        // has arrived.
                        showStatisticByType(1);
                        break;
                    case R.id.rb_low_temp_2:
                        showStatisticByType(2);
                        break;
                    case R.id.rb_low_temp_3:
                        showStatisticByType(3);
                        break;
                    case R.id.rb_low_temp_4:
                        showStatisticByType(4);
                        break;
                    case R.id.rb_low_temp_5:
                        showStatisticByType(5);
                        break;
                    case R.id.rb_low_temp_6:
                        showStatisticByType(6);
                        break;

                }
                break;

        }
    }

    /**
     * Opens a year-month-day picker spanning ten years either side of MyApplication.currentYear.
     * The starting selection is the default for the row being edited, offsetDate(-11) for the
     * start and offsetDate(-1) for the end, not the date currently shown. Picking a date writes it
     * into text1 or text2 and reloads history.
     */
    private void showDatePicker() {
        final DatePicker picker = new DatePicker(getActivity());
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTextColor(Color.parseColor("#38b059"));
        picker.setDividerColor(Color.parseColor("#38b059"));
        picker.setCancelTextColor(Color.parseColor("#38b059"));
        picker.setTitleTextColor(Color.parseColor("#38b059"));
        picker.setSubmitTextColor(Color.parseColor("#38b059"));
        picker.setTopPadding(ConvertUtils.toPx(getActivity(), 10));
        picker.setRangeEnd(MyApplication.currentYear + 10, 12, 31);
        picker.setRangeStart(MyApplication.currentYear - 10, 1, 1);
        // The default date string is cut by position: characters 0-3 are the year, 5-6 the month
        // and 8-9 the day, which requires the yyyy-MM-dd layout. For example, a month part of "03"
        // becomes 3.
        picker.setSelectedItem(Integer.valueOf((pos == 1 ? DateStrings.offsetDate(-11) : DateStrings.offsetDate(-1)).substring(0, 4)), Integer.valueOf((pos == 1 ? DateStrings.offsetDate(-11) : DateStrings.offsetDate(-1)).substring(5, 7)), Integer.valueOf((pos == 1 ? DateStrings.offsetDate(-11) : DateStrings.offsetDate(-1)).substring(8, 10)));
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // pos was set by onViewClicked before the picker opened. A value of 1 edits the
                // start; any other value edits the end.
                if (pos == 1) {
                    text1.setText(year + "-" + month + "-" + day);
                    // The reload keeps the current queryType and sends the crop id only for type
                    // 6, matching the check-change path.
                    loadAgriData(text1.getText().toString().trim(), text2.getText().toString().trim(), queryType == 6 ? selectedArea.getCROP_ID() : "");

                } else {
                    text2.setText(year + "-" + month + "-" + day);
                    loadAgriData(text1.getText().toString().trim(), text2.getText().toString().trim(), queryType == 6 ? selectedArea.getCROP_ID() : "");
                }
            }
        });
        // Keeps the title showing the date currently on the wheels, replacing the part that just
        // moved with the wheeled item.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String item) {
                picker.setTitleText(item + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + item + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String item) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + item);
            }
        });
        picker.show();
    }

    /**
     * Draws one of six type-5 statistics from cropStatistics into lineView3. For each entry, the
     * current and historical values of the chosen statistic become two series and the dates become
     * labels. The scale label is the largest value in either series plus 4. The type is saved in
     * statisticType first so a later type-5 response reuses it.
     */
    private void showStatisticByType(int type) {
        statisticType = type;
        // Only the two series, the dataset list and the labels are cleared; the other buffers
        // belong to other query types.
        floatValues1.clear();
        floatValues2.clear();
        floatDataSets.clear();
        bottomLabels.clear();
        // A null cropStatistics, meaning no type-5 response yet, does nothing. A status other than
        // 1 shows the server message.
        if (cropStatistics != null && cropStatistics.getStatus() == 1) {
            List<AgriSearchModel5.ParamBean> tempList = new ArrayList<>();
            tempList = cropStatistics.getParam();
            if (tempList.size() > 0) {
                tv_note.setVisibility(View.GONE);
                ll_temp.setVisibility(View.GONE);
                ll_low_temp1.setVisibility(View.GONE);
                ll_low_temp2.setVisibility(View.GONE);
                ll_temp3.setVisibility(View.VISIBLE);
                List<String> floatList = new ArrayList<>();
                List<String> in = new ArrayList<>();
                List<String> other = new ArrayList<>();
                for (int i = 0; i < tempList.size(); i++) {
                    bottomLabels.add(String.valueOf(tempList.get(i).getDate()));
                }
                lineView3.setBottomTextList(bottomLabels);
                for (int i = 0; i < tempList.size(); i++) {
                    // in and other repeat the values as strings for the scale calculation. get(i)
                    // matches entry i because the series were cleared above and gain one value per
                    // pass.
                    switch (type) {
                        case 1://倒春寒持续日数
                            floatValues1.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getVLscd()) ? "0.00" : tempList.get(i).getVLscd()));
                            floatValues2.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getvLscdHis()) ? "0.00" : tempList.get(i).getvLscdHis()));
                            in.add("" + String.valueOf(floatValues1.get(i)));
                            other.add("" + String.valueOf(floatValues2.get(i)));
                            tvHisName.setText("倒春寒持续日数");
                            break;
                        case 2://秋风持续日数
                            floatValues1.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getVAwd()) ? "0.00" : tempList.get(i).getVAwd()));
                            floatValues2.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getvAwdHis()) ? "0.00" : tempList.get(i).getvAwdHis()));
                            in.add("" + String.valueOf(floatValues1.get(i)));
                            other.add("" + String.valueOf(floatValues2.get(i)));
                            tvHisName.setText("秋风持续日数");
                            break;
                        case 3://霜冻
                            floatValues1.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getVFrostl()) ? "0.00" : tempList.get(i).getVFrostl()));
                            floatValues2.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getvFrostlHis()) ? "0.00" : tempList.get(i).getvFrostlHis()));
                            in.add("" + String.valueOf(floatValues1.get(i)));
                            other.add("" + String.valueOf(floatValues2.get(i)));
                            tvHisName.setText("霜冻等级");
                            break;
                        case 4://凝冻持续日数
                            floatValues1.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getVFreezed()) ? "0.00" : tempList.get(i).getVFreezed()));
                            floatValues2.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getvFreezedHis()) ? "0.00" : tempList.get(i).getvFreezedHis()));
                            in.add("" + String.valueOf(floatValues1.get(i)));
                            other.add("" + String.valueOf(floatValues2.get(i)));
                            tvHisName.setText("凝冻持续日数");
                            break;
                        case 5://阴雨寡照日数
                            floatValues1.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getVRsd()) ? "0.00" : tempList.get(i).getVRsd()));
                            floatValues2.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getvRsdHis()) ? "0.00" : tempList.get(i).getvRsdHis()));
                            in.add("" + String.valueOf(floatValues1.get(i)));
                            other.add("" + String.valueOf(floatValues2.get(i)));
                            tvHisName.setText("阴雨寡照日数");
                            break;
                        case 6://秋绵雨日数
                            floatValues1.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getVAcrd()) ? "0.00" : tempList.get(i).getVAcrd()));
                            floatValues2.add(Float.valueOf(TextUtils.isEmpty(tempList.get(i).getvAcrdHis()) ? "0.00" : tempList.get(i).getvAcrdHis()));
                            in.add("" + String.valueOf(floatValues1.get(i)));
                            other.add("" + String.valueOf(floatValues2.get(i)));
                            tvHisName.setText("秋绵雨日数");
                            break;
                    }


                }

                // Both series feed the scale. For example, current values 3 and 5 and historical
                // 4.5 give 5 + 4 = 9 on tv_max and 4.5 on tv_middle.
                floatList.addAll(in);
                floatList.addAll(other);

                float a = AppUtils.findMax(AppUtils.toFloatArray(floatList)) + 4;
                Log.e("maxNum", "" + a);
                tv_max.setText("" + a);
                tv_middle.setText("" + a / 2);
                /*设置数据*/
                floatDataSets.add(floatValues1);
                floatDataSets.add(floatValues2);
                // Only the third scroll area is shown, so the two other history charts keep their
                // old data hidden.
                lineView3.setFloatDataList(floatDataSets);
                horizontalScrollViewFloat.setVisibility(View.GONE);
                horizontalScrollViewFloat2.setVisibility(View.GONE);
                horizontalScrollViewFloat3.setVisibility(View.VISIBLE);
                chart_nodata.setVisibility(View.GONE);
                rl_Y.setVisibility(View.VISIBLE);
                ll_show.setVisibility(View.GONE);
            } else {
                // An empty list shows chart_nodata. ll_temp3 stays visible so the statistic title
                // remains on screen.
                chart_nodata.setVisibility(View.VISIBLE);
                horizontalScrollViewFloat.setVisibility(View.GONE);
                horizontalScrollViewFloat2.setVisibility(View.GONE);
                horizontalScrollViewFloat3.setVisibility(View.GONE);
                ll_temp.setVisibility(View.GONE);
                ll_temp3.setVisibility(View.VISIBLE);
                ll_low_temp1.setVisibility(View.GONE);
                ll_low_temp2.setVisibility(View.GONE);
                chart_intro.setVisibility(View.GONE);
                rl_Y.setVisibility(View.GONE);
                ll_show.setVisibility(View.GONE);
            }
        } else if (cropStatistics != null) {
            // A status other than 1 shows the server's message instead of a chart.
            showSnackbar(cropStatistics.getMessage());
        }
    }
}
