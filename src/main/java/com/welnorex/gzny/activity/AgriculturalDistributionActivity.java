/*
 * Shows agricultural weather and crop data for stations on a Baidu map, switching between six
 * server-backed tabs and a date-range statistics mode. Each trigger (tab choice, EventBus
 * selection event, spinner or date change) calls a load method. That method's callback turns
 * response rows into StationMarker objects, appends them to stationList and passes that list to
 * showMarkers, which copies it into markers for the OverlayManager. The overlay asks getMarkerView
 * for each marker's view; the marker's tag plus the shared elementCode, statisticalType and
 * showAverage fields decide its layout and text. A district search draws region outlines and fits
 * the map to them, and initViews must run after EventBus registration because it posts a
 * CountyEvent that this same activity handles.
 */
package com.welnorex.gzny.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.event.CountyEvent;
import com.welnorex.gzny.event.CropSelectEvent;
import com.welnorex.gzny.event.NamedCodeValue;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.model.AirHumidityModel;
import com.welnorex.gzny.model.CropDisasterModel;
import com.welnorex.gzny.model.CropListModel;
import com.welnorex.gzny.model.CropsMonitorModel2;
import com.welnorex.gzny.model.FiveDayAvgTempModel;
import com.welnorex.gzny.model.FiveDaySunlighTimesModel;
import com.welnorex.gzny.model.SpaceIndexModel;
import com.welnorex.gzny.model.SpaceModel;
import com.welnorex.gzny.model.WeatherLiveModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.baidu.MapStatusHelper;
import com.welnorex.gzny.tool.baidu.MapMarker;
import com.welnorex.gzny.tool.baidu.OverlayManager;
import com.welnorex.gzny.tool.baidu.StationMarker;
import com.welnorex.gzny.tool.tools.DateStrings;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

/**
 * Acts as the district-search listener itself, so the outlines requested from CountySelectEvent
 * come back to onGetDistrictResult in this class.
 */
public class AgriculturalDistributionActivity extends BaseActivity implements OnGetDistricSearchResultListener {
    @Bind(R.id.crop)
    TextView crop;
    @Bind(R.id.iv_plus)
    TextView ivPlus;
    /**
     * Handed to OverlayManager in initViews; every later map call goes through
     * overlayManager.getBaiduMap().
     */
    @Bind(R.id.map)
    MapView map;
    /**
     * Disaster-type spinner, visible only on tab 5: position 0 requests "dry" data, any other
     * position "lowTemp".
     */
    @Bind(R.id.sp)
    Spinner sp;
    /**
     * The list the overlay draws. showMarkers refills it, onMapStatusChanged redraws from it, and
     * unchecking the statistics checkbox empties it to take the markers off the map.
     */
    private ArrayList<MapMarker> markers = new ArrayList<MapMarker>();
    /**
     * Cleared together with markers in clearMarkers.
     */
    private ArrayList<MapMarker> markersSecondary = new ArrayList<MapMarker>();
    private ArrayList<MapMarker> markersTertiary = new ArrayList<MapMarker>();
    private ArrayList<MapMarker> markersQuaternary = new ArrayList<MapMarker>();
    private ArrayList<MapMarker> markersQuinary = new ArrayList<MapMarker>();
    private ArrayList<MapMarker> markersSenary = new ArrayList<MapMarker>();
    @Bind(R.id.tab_agricultural_TabLayout)
    TabLayout tabAgriculturalTabLayout;
    private List<String> tabTitles;
    /**
     * Index of the selected tab, 0 to 5 in the order of tabTitles. StationEvent uses it to pick
     * which load to repeat, and onMarkerClick opens a detail page only when it is 5.
     */
    private int currentTab = 0;
    /**
     * Accumulator that each load callback appends to before handing it to showMarkers. The tab
     * callbacks append without clearing, so the tab, station and crop handlers clear it before
     * loading; loadSpaceData clears it on success and loadDisasterMonitor clears it after display.
     */
    private List<StationMarker> stationList = new ArrayList<>();
    /**
     * Raw rows of the last response per endpoint. Every tab load clears all six first, and its
     * success callback replaces the matching one with the parsed list.
     */
    private List<WeatherLiveModel.ParamBean> weatherLiveParams = new ArrayList<>();
    private List<AirHumidityModel.ParamBean> airHumidityParams = new ArrayList<>();
    private List<FiveDayAvgTempModel.ParamBean> avgTempParams = new ArrayList<>();
    private List<FiveDaySunlighTimesModel.ParamBean> sunlightParams = new ArrayList<>();
    private List<CropDisasterModel.ParamBean.DatasBean> disasterParams = new ArrayList<>();
    private List<CropsMonitorModel2.ParamBean.DataListBean> cropMonitorParams = new ArrayList<>();
    /**
     * Region label from the starting intent, shown on ivPlus and passed along to showMarkers.
     */
    private String cityName = "";
    /**
     * Code sent as stationCode by every tab load. initViews replaces a missing intent extra with
     * an empty string, and station and county events overwrite it later.
     */
    private String stationId = "";
    private String cropId = "";
    /**
     * levelPcd and type come only from CountyEvent and are sent unchanged with the
     * space-statistics request; both stay empty until such an event arrives.
     */
    private String levelPcd = "";
    private String type = "";
    /**
     * Set by the first CountyEvent; until then loadSpaceData sends a null stationId instead of the
     * intent's station code.
     */
    private boolean hasCountySelected = false;
    private OverlayManager overlayManager;
    /**
     * Scratch reference reused by every load loop for the marker being built.
     */
    StationMarker currentStation;
    /**
     * Tracks the disaster spinner so station reloads and the detail page ask for the same type;
     * true means "dry", false "lowTemp".
     */
    private boolean isDryDisaster = true;
    private List<CropListModel.ParamBean> cropList = new ArrayList<>();
    /**
     * True until a crop-list response with status 1 arrives; while true, choosing tab 4 fetches
     * the crop list first so a default crop can be picked.
     */
    private boolean needsCropList = true;

    @Bind(R.id.textStartTip)
    TextView textStartTip;
    @Bind(R.id.textStartTime)
    TextView textStartTime;
    @Bind(R.id.textEndTip)
    TextView textEndTip;
    @Bind(R.id.textEndTime)
    TextView textEndTime;
    @Bind(R.id.checkbox)
    CheckBox checkbox;

    @Bind(R.id.spinnerElements)
    Spinner spinnerElements;
    /**
     * Code sent as the meteorological parameter. getMarkerView also reads it to choose the unit
     * and, for "COOL", the six-row layout. It is index-aligned with textElementsCodeArray.
     */
    private String elementCode;
    private String[] elementCodes;

    @Bind(R.id.spinnerStatisticalType)
    Spinner spinnerStatisticalType;
    /**
     * One of the codes from textStatisticalTypeCodeArray. getMarkerView reads it to choose which
     * stored statistic to show, so changing it needs only a redraw.
     */
    private String statisticalType;
    private String[] statisticalTypeCodes;
    @Bind(R.id.checkbox_jupingzhi)
    CheckBox checkbox_jupingzhi;
    @Bind(R.id.ll_jupingzhi)
    LinearLayout ll_jupingzhi;
    private List<SpaceModel.ParamBean> spaceParams = new ArrayList<>();
    private List<SpaceIndexModel.ParamBean> spaceIndexParams = new ArrayList<>();
    /**
     * Views inflated once in initViews and reused for every marker; getMarkerView rewrites their
     * text each time rather than inflating a view per marker.
     */
    private View commonItemView;
    private TextView commonNameText;
    private TextView commonJupingText;
    private TextView commonContentText;
    private TextView layoutNameText;
    /**
     * Up to six label/value text pairs collected from layoutMapSpace's child groups in initViews;
     * rows beyond the number of child groups stay null.
     */
    private TextView[][] valueTextViews = new TextView[6][2];
    /**
     * Whether the anomaly line under the value is shown for space-statistics markers; set by the
     * anomaly checkbox and forced back to false whenever the element changes.
     */
    private boolean showAverage = false;
    @Bind(R.id.ll_stationSelect)
    LinearLayout ll_stationSelect;
    private View layoutItemView;
    @Bind(R.id.textElements)
    TextView textElements;
    @Bind(R.id.textStatisticalType)
    TextView textStatisticalType;

    /**
     * Receives a crop picked in the selection screen. It shows the crop label, points later
     * station reloads at tab 4 and fetches crop monitoring data for the new cropId with the
     * current station.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StationEvent2(CropSelectEvent event) {
        crop.setText(event.getName());
        cropId = event.getValue();
        crop.setVisibility(View.VISIBLE);
        currentTab = 4;
        stationList.clear();
        loadCropDisaster();
    }

    /**
     * Receives a picked station. It stores the station's code and repeats the load of whichever
     * tab is current, so the map keeps the same kind of data for the new station. Tab 5 reuses the
     * last chosen disaster type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StationEvent(NamedCodeValue event) {
        ivPlus.setText(event.getName());
        stationId = event.getValue();
        switch (currentTab) {
            case 0:
                stationList.clear();
                loadWeatherLive();
                break;
            case 1:
                stationList.clear();
                loadAirHumidity();
                break;
            case 2:
                stationList.clear();
                loadSunlightTimes();
                break;
            case 3:
                stationList.clear();
                loadAvgTemp();
                break;
            case 4:
                stationList.clear();
                loadCropDisaster();
                break;
            case 5:
                stationList.clear();
                loadDisasterMonitor(isDryDisaster ? "dry" : "lowTemp");
                break;
            default:
                break;
        }
    }

    /**
     * Handles region choices, including the one initViews posts at start-up. It records the
     * request parameters for loadSpaceData, marks that a region was chosen and starts a district
     * search whose result arrives in onGetDistrictResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CountySelectEvent(CountyEvent event) {
        levelPcd = event.getLevelPcd();
        type = event.getType();
        hasCountySelected = true;
        ivPlus.setText(event.getName());
        stationId = event.getId();
        // The "全省" name outlines the whole "贵州" area and shows the station selector without
        // loading statistics; any other name outlines that district inside "贵州", hides the
        // selector and loads statistics at once.
        if (TextUtils.equals(event.getName(), "全省")) {
            districtSearch.searchDistrict(new DistrictSearchOption().cityName("贵州"));
            ll_stationSelect.setVisibility(View.VISIBLE);
        } else {
            districtSearch.searchDistrict(new DistrictSearchOption().cityName("贵州").districtName(event.getName()));
            ll_stationSelect.setVisibility(View.GONE);
            loadSpaceData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before initViews because initViews posts a CountyEvent that this
        // activity's own handler must receive; onDestroy undoes it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_agricultural_distribution);
        ButterKnife.bind(this);
        try {
            initViews();
        } catch (Exception ex) {
        }
    }

    /**
     * Created in initViews and destroyed in onDestroy; results reach onGetDistrictResult because
     * this activity is its listener.
     */
    private DistrictSearch districtSearch;

    /**
     * Wires every control, seeds the date range and spinner codes, builds the reusable marker
     * views and the overlay manager, adds the six tabs, and finally posts the start-up region
     * event. The overlay manager must exist before getBaiduMap is called, which first happens near
     * the end of this method.
     */
    @Override
    protected void initViews() {
        districtSearch = DistrictSearch.newInstance();
        districtSearch.setOnDistrictSearchListener(this);
        // Unchecked before its listener is attached, so this call triggers no load.
        checkbox.setChecked(false);
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked: fetch statistics for the current dates and element. Unchecked: empty
                // markers and hand the empty list to the overlay so the markers disappear without
                // any request.
                if (b) {
                    loadSpaceData();
                } else {
                    markers.clear();
                    overlayManager.updateMarkers(markers);
                }
            }
        });
        // Only changes showAverage and redraws; every statistics marker already holds its anomaly
        // values, so no request is needed.
        checkbox_jupingzhi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                showAverage = b;
                refreshOverlay();
            }
        });
        // getDateOffset(1) yields the previous day as yyyy-MM-dd, split into the default year,
        // month and day. Calendar months are zero-based, hence the minus one: a text month of 3
        // becomes index 2.
        String[] strings = getDateOffset(1).split("-");
        selectedYear = Integer.parseInt(strings[0]);
        selectedMonth = Integer.parseInt(strings[1]) - 1;
        selectedDay = Integer.parseInt(strings[2]);
        // showDatePicker later splits these texts on "-" and parses three integers, so they must
        // stay in year-month-day form.
        textStartTime.setText(DateStrings.offsetDate(-11));
        textEndTime.setText(DateStrings.offsetDate(-1));
        List<String> dataSp = new ArrayList<>();
        dataSp.add("干旱");
        dataSp.add("低温");
        // Display arrays and code arrays are matched by index (spinner position i maps to code i),
        // so each pair of resource arrays must keep the same length and order.
        elementCodes = getResources().getStringArray(R.array.textElementsCodeArray);
        statisticalTypeCodes = getResources().getStringArray(R.array.textStatisticalTypeCodeArray);
        // 统计栏隐藏时（区县、市级用户）下拉框不布局，也就不回调选中项：先取第一项
        elementCode = elementCodes[0];
        statisticalType = statisticalTypeCodes[0];
        ArrayAdapter<String> sp_adapter = new ArrayAdapter<String>(this, R.layout.item_sp_text, dataSp);
        sp_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(sp_adapter);
        ArrayAdapter<String> spinnerElements_adapter = new ArrayAdapter<String>(this, R.layout.item_sp_text, getResources().getStringArray(R.array.textElementsArray));
        spinnerElements_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerElements.setAdapter(spinnerElements_adapter);
        // Changing the element reloads statistics for the new code. Positions 0, 3 and 4 show the
        // anomaly checkbox row; other positions hide it.
        spinnerElements.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0 || i == 3 || i == 4) {
                    ll_jupingzhi.setVisibility(View.VISIBLE);
                    showAverage = true;
                } else {
                    ll_jupingzhi.setVisibility(View.GONE);
                    showAverage = false;
                }
                elementCode = elementCodes[i];
                // Unchecking the anomaly box may fire its own listener and redraw. Either way
                // showAverage ends false, so the anomaly line starts hidden for the new element.
                checkbox_jupingzhi.setChecked(false);
                showAverage = false;
                loadSpaceData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ArrayAdapter<String> spinnerStatisticalType_adapter = new ArrayAdapter<String>(this, R.layout.item_sp_text, getResources().getStringArray(R.array.textStatisticalTypeArray));
        spinnerStatisticalType_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerStatisticalType.setAdapter(spinnerStatisticalType_adapter);
        // Changing the statistic only redraws. Each marker already holds every statistic (value0
        // to value7, or value0 to value23 for "COOL"), and getMarkerView picks one by
        // statisticalType.
        spinnerStatisticalType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                statisticalType = statisticalTypeCodes[i];
                refreshOverlay();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Intent extras "stationName" and "stationId" give the first label and station code; a
        // missing code becomes an empty string so the request parameter is never null.
        cityName = getIntent().getStringExtra("stationName");
        ivPlus.setText(cityName);
        stationId = getIntent().getStringExtra("stationId");
        if (stationId == null) {
            stationId = "";
        }
        // Both marker layouts are inflated once without a parent; getMarkerView rewrites and
        // returns these same instances.
        commonItemView = getLayoutInflater().inflate(R.layout.itemmap_space, null);
        commonNameText = (TextView) commonItemView.findViewById(R.id.textName);
        commonJupingText = (TextView) commonItemView.findViewById(R.id.tv_juping);
        commonContentText = (TextView) commonItemView.findViewById(R.id.textContent);
        layoutItemView = getLayoutInflater().inflate(R.layout.itemmap_space_1, null);
        LinearLayout layoutMapSpace = (LinearLayout) layoutItemView.findViewById(R.id.layoutMapSpace);
        layoutNameText = (TextView) layoutItemView.findViewById(R.id.textName);
        // Each direct child ViewGroup of layoutMapSpace is one row: its first child goes to [k][0]
        // and its second to [k][1]. Non-group children are skipped without advancing k, so k
        // counts only rows. The array holds six rows, so the layout may have at most six such
        // groups.
        int k = 0;
        for (int j = 0; j < layoutMapSpace.getChildCount(); j++) {
            View view = layoutMapSpace.getChildAt(j);
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                valueTextViews[k][0] = (TextView) viewGroup.getChildAt(0);
                valueTextViews[k][1] = (TextView) viewGroup.getChildAt(1);
                k++;
            }
        }
        // Tab order fixes the meaning of currentTab and of marker tags 0 to 5. Tabs are added
        // before the selection listener is attached, so the automatic selection of the first tab
        // runs no load; currentTab is set to 0 further down.
        tabTitles = new ArrayList<>();
        tabTitles.add("天气实况");
        tabTitles.add("空气湿度");
        tabTitles.add("5日日照时数");
        tabTitles.add("5日平均气温");
        tabTitles.add("作物监测");
        tabTitles.add("灾害监测");
        tabAgriculturalTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabAgriculturalTabLayout.addTab(tabAgriculturalTabLayout.newTab().setText(tabTitles.get(0)));
        tabAgriculturalTabLayout.addTab(tabAgriculturalTabLayout.newTab().setText(tabTitles.get(1)));
        tabAgriculturalTabLayout.addTab(tabAgriculturalTabLayout.newTab().setText(tabTitles.get(2)));
        tabAgriculturalTabLayout.addTab(tabAgriculturalTabLayout.newTab().setText(tabTitles.get(3)));
        tabAgriculturalTabLayout.addTab(tabAgriculturalTabLayout.newTab().setText(tabTitles.get(4)));
        tabAgriculturalTabLayout.addTab(tabAgriculturalTabLayout.newTab().setText(tabTitles.get(5)));
        // Fallback centre for the overlay, replaced by MyApplication's coordinates only when both
        // are nonzero.
        double latitude = 26.652747;
        double longitude = 106.652914;
        if (MyApplication.latitude != 0.0 && MyApplication.longitude != 0.0) {
            latitude = MyApplication.latitude;
            longitude = MyApplication.longitude;
        }
        // Overlay manager at zoom 11 around that centre. The anonymous subclass supplies marker
        // views, click handling and a redraw on every map movement.
        overlayManager = new OverlayManager(map, 11f, latitude, longitude) {
            // Builds the view for one marker by rewriting one of the two shared views. Tags 4 and
            // above, and negative tags while elementCode is "COOL", get the six-row view; every
            // other marker gets the single-value view.
            @Override
            protected View getMarkerView(MapMarker marker, float overlayZoom) {
                StationMarker stationMarker = (StationMarker) marker;
                // The crop and disaster tabs (tag 4, 5) and the COOL statistics use the six-row view.
                if (stationMarker.tag >= 4 || (stationMarker.tag < 0 && TextUtils.equals("COOL", elementCode))) {
                    layoutNameText.setText(TextUtils.isEmpty(stationMarker.cityName) ? "-" : stationMarker.cityName);
                    String[] labels = null;
                    String[] values = new String[6];
                    // Picks one six-value block out of the 24 that loadSpaceData stores for
                    // "COOL": "MAX" reads value0-5, "MIN" value6-11, "SUM_ALL" value12-17 and
                    // "AVG" value18-23. The labels come from the matching resource array.
                    switch (statisticalType) {
                        case "SUM_ALL":
                            labels = getResources().getStringArray(R.array.lowTemp03);
                            values[0] = stationMarker.value12;
                            values[1] = stationMarker.value13;
                            values[2] = stationMarker.value14;
                            values[3] = stationMarker.value15;
                            values[4] = stationMarker.value16;
                            values[5] = stationMarker.value17;
                            break;
                        case "AVG":
                            labels = getResources().getStringArray(R.array.lowTemp04);
                            values[0] = stationMarker.value18;
                            values[1] = stationMarker.value19;
                            values[2] = stationMarker.value20;
                            values[3] = stationMarker.value21;
                            values[4] = stationMarker.value22;
                            values[5] = stationMarker.value23;
                            break;
                        case "MIN":
                            labels = getResources().getStringArray(R.array.lowTemp02);
                            values[0] = stationMarker.value6;
                            values[1] = stationMarker.value7;
                            values[2] = stationMarker.value8;
                            values[3] = stationMarker.value9;
                            values[4] = stationMarker.value10;
                            values[5] = stationMarker.value11;
                            break;
                        case "MAX":
                            labels = getResources().getStringArray(R.array.lowTemp01);
                            values[0] = stationMarker.value0;
                            values[1] = stationMarker.value1;
                            values[2] = stationMarker.value2;
                            values[3] = stationMarker.value3;
                            values[4] = stationMarker.value4;
                            values[5] = stationMarker.value5;
                            break;
                        default:
                            break;
                    }
                    // A crop or disaster marker holds label/value pairs in value0/value1,
                    // value2/value3, ... in place of the COOL block.
                    if (stationMarker.tag >= 4) {
                        labels = new String[]{stationMarker.value0, stationMarker.value2, stationMarker.value4, stationMarker.value6, stationMarker.value8, stationMarker.value10};
                        values = new String[]{stationMarker.value1, stationMarker.value3, stationMarker.value5, stationMarker.value7, stationMarker.value9, stationMarker.value11};
                    }
                    // Each label is written into row i of valueTextViews, so a label array must
                    // hold no more than the six rows found in the layout. A row with no label is
                    // hidden.
                    for (int i = 0; i < labels.length; i++) {
                        // Label and value are joined with two spaces. A null label hides the whole
                        // row, but an empty string, which the low-temperature disaster path
                        // supplies, keeps the row visible.
                        valueTextViews[i][0].setText(labels[i] + "  " + values[i]);
                        ((View) valueTextViews[i][0].getParent()).setVisibility(labels[i] == null ? View.GONE : View.VISIBLE);
                    }
                    // The same view object is returned for every marker, so its cached drawing is
                    // dropped first.
                    layoutItemView.destroyDrawingCache();
                    return layoutItemView;
                }
                // Single-value path, reached by tab markers with tags 0-3 and by statistics
                // markers whose element is not "COOL".
                commonNameText.setText(TextUtils.isEmpty(stationMarker.cityName) ? "-" : stationMarker.cityName);
                String unit = "";
                // Unit chosen from the element code; "SUITABLE", "V_IDAD" and any code not listed
                // get no unit.
                switch (elementCode) {
                    case "V12001":
                    case "V12052":
                    case "V12053":
                        unit = "°C";
                        break;
                    case "V13201":
                        unit = "mm";
                        break;
                    case "V14032":
                        unit = "h";
                        break;
                    case "SUITABLE":
                        unit = "";
                        break;
                    case "V_IDAD":
                        unit = "";
                        break;
                    default:
                        break;
                }
                String content = "";
                String juping = "";
                // Matches how loadSpaceData stores values: value0-3 hold AVG, MIN, MAX and SUM,
                // and value4-7 their anomalies. Example: "SUM_ALL" with element "V13201" and a SUM
                // of "12.5" shows "12.5mm".
                switch (statisticalType) {
                    case "SUM_ALL":
                        content = stationMarker.value3;
                        if (showAverage) {
                            juping = "\n距平值:" + stationMarker.value7;
                        }
                        break;
                    case "AVG":
                        content = stationMarker.value0;
                        if (showAverage) {
                            juping = "\n距平值:" + stationMarker.value4;
                        }
                        break;
                    case "MIN":
                        content = stationMarker.value1;
                        if (showAverage) {
                            juping = "\n距平值:" + stationMarker.value5;
                        }
                        break;
                    case "MAX":
                        content = stationMarker.value2;
                        if (showAverage) {
                            juping = "\n距平值:" + stationMarker.value6;
                        }
                        break;
                    default:
                        break;
                }
                // A tab marker (tag 0-3) shows its one value, value0, in its tab's unit (live
                // temperature, humidity, sunshine hours, mean temperature) and no anomaly.
                if (stationMarker.tag >= 0) {
                    // Only tags 0 to 3 reach this line, since tags 4 and above returned earlier,
                    // so the index stays within the four units.
                    unit = new String[]{"°C", "%", "h", "°C"}[stationMarker.tag];
                    content = stationMarker.value0;
                }
                commonContentText.setText(content + unit);
                commonJupingText.setText(juping);
                // Anomaly text is shown only for statistics markers (negative tag) while
                // showAverage is set; tab markers always hide it.
                if (showAverage && stationMarker.tag < 0) {
                    commonJupingText.setVisibility(View.VISIBLE);
                } else {
                    commonJupingText.setVisibility(View.GONE);
                }
                commonItemView.destroyDrawingCache();
                return commonItemView;
            }

            @Override
            protected void onMarkerClick(MapMarker marker) {
                StationMarker station = (StationMarker) marker;
                // only the disaster monitoring tab opens a detail page
                if (station != null && currentTab == 5) {
                    // The detail page receives the marker's record id, the disaster type currently
                    // selected and the station name.
                    Intent intent = new Intent(mContext, DisasterDetailActivity.class);
                    intent.putExtra("id", station.id);
                    intent.putExtra("disasterBigType", isDryDisaster ? "dry" : "lowTemp");
                    intent.putExtra("cityName", station.cityName);
                    startActivity(intent);
                }
            }

            // Redraws from markers whenever the map moves or zooms.
            @Override
            protected void onMapStatusChanged(MapStatus marker) {
                updateMarkers(markers);
            }

            @Override
            protected boolean isAvailable() {
                if (this == null) {
                    return false;
                }
                return !isFinishing();
            }
        };
        // Each position empties stationList, shows the crop label only on tab 4 and the disaster
        // spinner only on tab 5, records currentTab and loads that tab's data.
        tabAgriculturalTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        stationList.clear();
                        crop.setVisibility(View.GONE);
                        sp.setVisibility(View.GONE);
                        currentTab = 0;
                        loadWeatherLive();
                        break;
                    case 1:
                        stationList.clear();
                        crop.setVisibility(View.GONE);
                        sp.setVisibility(View.GONE);
                        currentTab = 1;
                        loadAirHumidity();
                        break;
                    case 2:
                        stationList.clear();
                        crop.setVisibility(View.GONE);
                        sp.setVisibility(View.GONE);
                        currentTab = 2;
                        loadSunlightTimes();
                        break;
                    case 3:
                        stationList.clear();
                        crop.setVisibility(View.GONE);
                        sp.setVisibility(View.GONE);
                        currentTab = 3;
                        loadAvgTemp();
                        break;
                    case 4:
                        stationList.clear();
                        crop.setVisibility(View.VISIBLE);
                        sp.setVisibility(View.GONE);
                        currentTab = 4;
                        // The first visit fetches the crop list, which picks the first crop and
                        // then loads its data; later visits reuse the current cropId.
                        if (needsCropList) {
                            loadCropList();
                        } else {
                            loadCropDisaster();
                        }
                        break;
                    case 5:
                        stationList.clear();
                        crop.setVisibility(View.GONE);
                        sp.setVisibility(View.VISIBLE);
                        currentTab = 5;
                        loadDisasterMonitor("dry");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Initial state matching tab 0, since the tab listener did not run for the first tab.
        crop.setVisibility(View.GONE);
        sp.setVisibility(View.GONE);
        currentTab = 0;
        // Updates isDryDisaster along with the request, so later station changes and marker clicks
        // use the same type.
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    loadDisasterMonitor("dry");
                    isDryDisaster = true;
                } else {
                    loadDisasterMonitor("lowTemp");
                    isDryDisaster = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        getBaiduMap().setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                TextUtils.isEmpty(cityName);
            }
        });
        // Start-up region name: appChannel if set, otherwise imsi, otherwise "全省".
        String regionName = MyApplication.appChannel;
        if (regionName == null) {
            regionName = MyApplication.imsi == null ? "全省" : MyApplication.imsi;
        }
        // Posted on the main thread to a main-thread subscriber, so EventBus runs
        // CountySelectEvent inside this call, before initViews returns. This works because
        // onCreate registered the activity first.
        EventBus.getDefault().post(new CountyEvent(regionName, TextUtils.isEmpty(MyApplication.pushId) ? "" : MyApplication.pushId, "", ""));
    }

    /**
     * Back closes the screen. The region label opens the region picker, except for users whose
     * stored userLevel is "051003", who get a toast. The crop label opens the crop picker. Both
     * pickers' choices come back as EventBus events.
     */
    @OnClick({R.id.tv_back, R.id.iv_plus, R.id.crop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_plus:
                if (TextUtils.equals(SpUtils.getString(mContext, "userLevel"), "051003")) {
                    ToastUtils.show(mContext, "区县级用户只能查看本区县的信息");
                } else {
                    Intent intent1 = new Intent(AgriculturalDistributionActivity.this, CountySelectActivity.class);
                    intent1.putExtra("intentType", "AgriculturalDistributionActivity1");
                    startActivity(intent1);
                }
                break;
            case R.id.crop:
                Intent intent = new Intent(this, StationSelectActivity.class);
                intent.putExtra("intent", "AgriculturalDistributionActivity2");
                startActivity(intent);
                break;
        }
    }

    /**
     * Depends on overlayManager, which initViews creates. Calling it earlier throws.
     */
    public BaiduMap getBaiduMap() {
        return overlayManager.getBaiduMap();
    }

    /**
     * Replaces the drawn markers with the given list. It clears all marker lists; for a non-empty
     * list it moves the camera to the first marker and copies the list into markers, then redraws.
     * A null or empty list leaves the map without markers. Because the elements are copied,
     * callers may clear their own list afterwards.
     */
    public void showMarkers(List<StationMarker> markers, String distinctName, boolean isFirstIn) {
        clearMarkers();
        if (markers != null && markers.size() > 0) {
            MapStatusHelper.getInstance().animateTo(getBaiduMap(), -1f, markers.get(0).latitude, markers.get(0).longitude);
            this.markers.addAll(markers);
        }
        refreshOverlay();
    }

    /**
     * Forwards the lifecycle to the overlay manager before the base class.
     */
    @Override
    public void onResume() {
        //管理Overlay生命周期
        overlayManager.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        //管理Overlay生命周期
        overlayManager.onPause();
        super.onPause();
    }

    /**
     * Releases the district search and the overlay, and unregisters so no selection event reaches
     * this activity after destruction.
     */
    @Override
    public void onDestroy() {
        districtSearch.destroy();
        overlayManager.onDestroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Empties all six marker lists; the size checks skip clear() on lists that are already empty.
     */
    public void clearMarkers() {
        if (markers != null && markers.size() > 0) {
            markers.clear();
        }
        if (markersSecondary != null && markersSecondary.size() > 0) {
            markersSecondary.clear();
        }
        if (markersTertiary != null && markersTertiary.size() > 0) {
            markersTertiary.clear();
        }
        if (markersQuaternary != null && markersQuaternary.size() > 0) {
            markersQuaternary.clear();
        }
        if (markersQuinary != null && markersQuinary.size() > 0) {
            markersQuinary.clear();
        }
        if (markersSenary != null && markersSenary.size() > 0) {
            markersSenary.clear();
        }
    }

    /**
     * Asks the overlay manager to rebuild marker views from the shared fields; used when only
     * display choices change, and after showMarkers.
     */
    public void refreshOverlay() {
        overlayManager.refresh(true);
    }

    /**
     * Tab 0: requests live readings for stationCode and makes one tag-0 marker per row, with
     * value0 from getDrybultemp shown in °C. A status other than 1 shows the server message, and a
     * request error shows the exception message.
     */
    public void loadWeatherLive() {
        weatherLiveParams.clear();
        airHumidityParams.clear();
        avgTempParams.clear();
        sunlightParams.clear();
        disasterParams.clear();
        cropMonitorParams.clear();
        OkGo.get(ApiEndpoints.getWeatherLiveUrl())
                .params("stationCode", stationId, new boolean[0])
                .cacheKey("getWeatherLive")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在加载中") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getWeatherLive1", "id=" + stationId);
                            LogUtils.e("getWeatherLive", "getWeatherLive=" + s + ",id=" + stationId);
                            WeatherLiveModel weatherLiveModel = GsonUtils.fromJson(s, WeatherLiveModel.class);
                            if (weatherLiveModel != null) {
                                if (weatherLiveModel.getStatus() == 1) {
                                    weatherLiveParams = weatherLiveModel.getParam();
                                    for (int i = 0; i < weatherLiveParams.size(); i++) {
                                        currentStation = new StationMarker();
                                        currentStation.cityName = weatherLiveParams.get(i).getStationName();
                                        currentStation.tag = 0;
                                        currentStation.value0 = weatherLiveParams.get(i).getDrybultemp();
                                        currentStation.latitude = weatherLiveParams.get(i).getLatitude();
                                        currentStation.longitude = weatherLiveParams.get(i).getLongitude();
                                        // Appends rather than replaces, which is why every caller
                                        // clears stationList before loading.
                                        stationList.add(currentStation);
                                    }
                                    showMarkers(stationList, cityName, true);
                                } else if (weatherLiveModel != null && weatherLiveModel.getStatus() != 1) {
                                    ToastUtils.show(mContext, weatherLiveModel.getMessage());
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(mContext, e.getMessage());
                    }
                });
    }

    /**
     * Tab 1: same flow as loadWeatherLive, with tag 1 and value0 from getRelhumidity shown with %.
     */
    public void loadAirHumidity() {
        weatherLiveParams.clear();
        airHumidityParams.clear();
        avgTempParams.clear();
        sunlightParams.clear();
        disasterParams.clear();
        cropMonitorParams.clear();
        OkGo.get(ApiEndpoints.getAirHumidityUrl())
                .params("stationCode", stationId, new boolean[0])
                .cacheKey("getAirHumidity")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在加载中") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getAirHumidity", "getAirHumidity=" + s);
                            AirHumidityModel airHumidityModel = GsonUtils.fromJson(s, AirHumidityModel.class);
                            if (airHumidityModel != null) {
                                if (airHumidityModel.getStatus() == 1) {
                                    airHumidityParams = airHumidityModel.getParam();
                                    for (int i = 0; i < airHumidityParams.size(); i++) {
                                        currentStation = new StationMarker();
                                        currentStation.cityName = airHumidityParams.get(i).getStationName();
                                        currentStation.tag = 1;
                                        currentStation.value0 = airHumidityParams.get(i).getRelhumidity();
                                        currentStation.latitude = airHumidityParams.get(i).getLatitude();
                                        currentStation.longitude = airHumidityParams.get(i).getLongitude();
                                        stationList.add(currentStation);
                                    }
                                    showMarkers(stationList, cityName, true);
                                } else if (airHumidityModel != null && airHumidityModel.getStatus() != 1) {
                                    ToastUtils.show(mContext, airHumidityModel.getMessage());
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(mContext, e.getMessage());
                    }
                });
    }

    /**
     * Tab 2: same flow, with tag 2 and value0 from getTotalsunlighnum shown in hours.
     */
    public void loadSunlightTimes() {
        weatherLiveParams.clear();
        airHumidityParams.clear();
        avgTempParams.clear();
        sunlightParams.clear();
        disasterParams.clear();
        cropMonitorParams.clear();
        OkGo.get(ApiEndpoints.getFiveDaySunlighTimesUrl())
                .params("stationCode", stationId, new boolean[0])
                .cacheKey("getFiveDaySunlighTimes")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在加载中") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getFiveDaySunlighTimes", "getFiveDaySunlighTimes=" + s);
                            FiveDaySunlighTimesModel fiveDaySunlighTimesModel = GsonUtils.fromJson(s, FiveDaySunlighTimesModel.class);
                            if (fiveDaySunlighTimesModel != null) {
                                if (fiveDaySunlighTimesModel.getStatus() == 1) {
                                    sunlightParams = fiveDaySunlighTimesModel.getParam();
                                    for (int i = 0; i < sunlightParams.size(); i++) {
                                        currentStation = new StationMarker();
                                        currentStation.cityName = sunlightParams.get(i).getStationName();
                                        currentStation.tag = 2;
                                        // Concatenating with "" turns the returned value into the
                                        // string that value0 holds.
                                        currentStation.value0 = sunlightParams.get(i).getTotalsunlighnum() + "";
                                        currentStation.latitude = sunlightParams.get(i).getLatitude();
                                        currentStation.longitude = sunlightParams.get(i).getLongitude();
                                        stationList.add(currentStation);
                                    }
                                    showMarkers(stationList, cityName, true);
                                } else if (fiveDaySunlighTimesModel != null && fiveDaySunlighTimesModel.getStatus() != 1) {
                                    ToastUtils.show(mContext, fiveDaySunlighTimesModel.getMessage());
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(mContext, e.getMessage());
                    }
                });
    }

    /**
     * Tab 3: same flow, with tag 3 and value0 from getDealAvgTem shown in °C.
     */
    public void loadAvgTemp() {
        weatherLiveParams.clear();
        airHumidityParams.clear();
        avgTempParams.clear();
        sunlightParams.clear();
        disasterParams.clear();
        cropMonitorParams.clear();
        OkGo.get(ApiEndpoints.getFiveDayAvgTempUrl())
                .params("stationCode", stationId, new boolean[0])
                .cacheKey("getFiveDayAvgTemp")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在加载中") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getFiveDayAvgTemp", "getFiveDayAvgTemp=" + s);
                            FiveDayAvgTempModel fiveDayAvgTempModel = GsonUtils.fromJson(s, FiveDayAvgTempModel.class);
                            if (fiveDayAvgTempModel != null) {
                                if (fiveDayAvgTempModel.getStatus() == 1) {
                                    avgTempParams = fiveDayAvgTempModel.getParam();
                                    for (int i = 0; i < avgTempParams.size(); i++) {
                                        currentStation = new StationMarker();
                                        currentStation.cityName = avgTempParams.get(i).getStationName();
                                        currentStation.tag = 3;
                                        currentStation.value0 = avgTempParams.get(i).getDealAvgTem() + "";
                                        currentStation.latitude = avgTempParams.get(i).getLatitude();
                                        currentStation.longitude = avgTempParams.get(i).getLongitude();
                                        stationList.add(currentStation);
                                    }
                                    showMarkers(stationList, cityName, true);
                                } else if (fiveDayAvgTempModel != null && fiveDayAvgTempModel.getStatus() != 1) {
                                    ToastUtils.show(mContext, fiveDayAvgTempModel.getMessage());
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(mContext, e.getMessage());
                    }
                });
    }

    /**
     * Tab 4: requests crop monitoring for the stored account, cropId and station, and builds tag-4
     * markers with three label/value pairs for the six-row view. Example: an area of 120 and 8
     * users give the rows "<crop name>  ", "种植面积  120亩" and "用户数  8人".
     */
    public void loadCropDisaster() {
        weatherLiveParams.clear();
        airHumidityParams.clear();
        avgTempParams.clear();
        sunlightParams.clear();
        disasterParams.clear();
        cropMonitorParams.clear();
        LogUtils.e("getDisasterCropMonitor", "cropId=" + cropId);
        // accountId is read from shared preferences on every call.
        OkGo.get(ApiEndpoints.getCropMonitorUrl())
                .params("userId", SpUtils.getString(mContext, "accountId"), new boolean[0])
                .params("cropId", cropId, new boolean[0])
                .params("stationCode", stationId, new boolean[0])
                .cacheKey("getDisasterCropMonitor")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在加载中") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getDisasterCropMonitor", "getDisasterCropMonitor=" + s);
                            CropsMonitorModel2 cropsMonitorModel = GsonUtils.fromJson(s, CropsMonitorModel2.class);
                            if (cropsMonitorModel != null) {
                                if (cropsMonitorModel.getStatus() == 1) {
                                    cropMonitorParams = cropsMonitorModel.getParam().getDataList();
                                    for (int i = 0; i < cropMonitorParams.size(); i++) {
                                        currentStation = new StationMarker();
                                        currentStation.cityName = cropMonitorParams.get(i).getStationName();
                                        currentStation.tag = 4;
                                        currentStation.value0 = cropMonitorParams.get(i).getName();
                                        currentStation.value1 = "";
                                        currentStation.value2 = "种植面积";
                                        currentStation.value3 = cropMonitorParams.get(i).getTotalLandArea() + "亩";
                                        currentStation.value4 = "用户数";
                                        currentStation.value5 = cropMonitorParams.get(i).getCountUser() + "人";
                                        currentStation.latitude = cropMonitorParams.get(i).getLatitude();
                                        currentStation.longitude = cropMonitorParams.get(i).getLongitude();
                                        stationList.add(currentStation);
                                    }
                                    showMarkers(stationList, cityName, true);
                                } else if (cropsMonitorModel != null && cropsMonitorModel.getStatus() != 1) {
                                    ToastUtils.show(mContext, cropsMonitorModel.getMessage());
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(mContext, e.getMessage());
                    }
                });
    }

    /**
     * Tab 5: requests disaster monitoring for the station and the given type ("dry" or "lowTemp")
     * and builds tag-5 markers that carry a record id for the detail page.
     */
    public void loadDisasterMonitor(String disasterBigType) {
        weatherLiveParams.clear();
        airHumidityParams.clear();
        avgTempParams.clear();
        sunlightParams.clear();
        disasterParams.clear();
        cropMonitorParams.clear();
        OkGo.get(ApiEndpoints.getDisasterMonitorUrl())
                .params("stationCode", stationId, new boolean[0])
                .params("disasterBigType", disasterBigType, new boolean[0])
                .cacheKey("getDisasterMonitor")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在加载中") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getDisasterMonitor", "getDisasterMonitor=" + s);
                            CropDisasterModel cropDisasterModel = GsonUtils.fromJson(s, CropDisasterModel.class);
                            if (cropDisasterModel != null) {
                                if (cropDisasterModel.getStatus() == 1) {
                                    disasterParams = cropDisasterModel.getParam().getDatas();
                                    for (int i = 0; i < disasterParams.size(); i++) {
                                        currentStation = new StationMarker();
                                        currentStation.tag = 5;
                                        currentStation.cityName = disasterParams.get(i).getStationName();
                                        currentStation.id = disasterParams.get(i).getId();
                                        // Dry records fill one label/value pair (gk1/gv1), and
                                        // low-temperature records fill six (dk1-dk6 with dv1-dv6).
                                        // Null or empty strings become "", which getMarkerView
                                        // still shows as visible rows.
                                        if (TextUtils.equals("dry", disasterBigType)) {
                                            currentStation.value0 = TextUtils.isEmpty(disasterParams.get(i).getGk1()) ? "" : disasterParams.get(i).getGk1();
                                            currentStation.value1 = TextUtils.isEmpty(disasterParams.get(i).getGv1()) ? "" : disasterParams.get(i).getGv1();
                                        } else {
                                            currentStation.value0 = TextUtils.isEmpty(disasterParams.get(i).getDk1()) ? "" : disasterParams.get(i).getDk1();
                                            currentStation.value1 = TextUtils.isEmpty(disasterParams.get(i).getDv1()) ? "" : disasterParams.get(i).getDv1();

                                            currentStation.value2 = TextUtils.isEmpty(disasterParams.get(i).getDk2()) ? "" : disasterParams.get(i).getDk2();
                                            currentStation.value3 = TextUtils.isEmpty(disasterParams.get(i).getDv2()) ? "" : disasterParams.get(i).getDv2();
                                            currentStation.value4 = TextUtils.isEmpty(disasterParams.get(i).getDk3()) ? "" : disasterParams.get(i).getDk3();
                                            currentStation.value5 = TextUtils.isEmpty(disasterParams.get(i).getDv3()) ? "" : disasterParams.get(i).getDv3();
                                            currentStation.value6 = TextUtils.isEmpty(disasterParams.get(i).getDk4()) ? "" : disasterParams.get(i).getDk4();
                                            currentStation.value7 = TextUtils.isEmpty(disasterParams.get(i).getDv4()) ? "" : disasterParams.get(i).getDv4();
                                            currentStation.value8 = TextUtils.isEmpty(disasterParams.get(i).getDk5()) ? "" : disasterParams.get(i).getDk5();
                                            currentStation.value9 = TextUtils.isEmpty(disasterParams.get(i).getDv5()) ? "" : disasterParams.get(i).getDv5();
                                            currentStation.value10 = TextUtils.isEmpty(disasterParams.get(i).getDk6()) ? "" : disasterParams.get(i).getDk6();
                                            currentStation.value11 = TextUtils.isEmpty(disasterParams.get(i).getDv6()) ? "" : disasterParams.get(i).getDv6();
                                        }
                                        // Coordinates arrive as strings and are parsed here. One
                                        // that does not parse throws, the catch below absorbs it,
                                        // and showMarkers is not reached for that response.
                                        currentStation.latitude = Double.valueOf(disasterParams.get(i).getLatitude());
                                        currentStation.longitude = Double.valueOf(disasterParams.get(i).getLongitude());
                                        stationList.add(currentStation);
                                    }
                                    showMarkers(stationList, cityName, true);
                                    // showMarkers has already copied the markers, so emptying the
                                    // accumulator leaves the map unchanged.
                                    stationList.clear();
                                } else if (cropDisasterModel != null && cropDisasterModel.getStatus() != 1) {
                                    ToastUtils.show(mContext, cropDisasterModel.getMessage());
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(mContext, e.getMessage());
                    }
                });
    }

    /**
     * Fetches the crop catalogue without a progress dialog. On status 1 with at least one crop,
     * the first crop becomes the default label and cropId, and its monitoring data loads.
     */
    public void loadCropList() {
        OkGo.get(ApiEndpoints.getListCropUrl())
                .cacheKey("CropsList")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("CropList", "CropList=" + s);
                            CropListModel cropListModel = GsonUtils.fromJson(s, CropListModel.class);
                            if (cropListModel != null) {
                                if (cropListModel.getStatus() == 1) {
                                    cropList = cropListModel.getParam();
                                    LogUtils.e("mListCrops1", cropList.size() + "");
                                    if (cropList.size() > 0) {
                                        crop.setText(cropList.get(0).getNAME());
                                        cropId = cropList.get(0).getID();
                                        loadCropDisaster();
                                    }
                                    // Cleared after any status-1 reply, even an empty list, so
                                    // later tab-4 visits call loadCropDisaster with whatever
                                    // cropId holds.
                                    needsCropList = false;
                                } else if (cropListModel != null && cropListModel.getStatus() != 1) {
                                    ToastUtils.show(mContext, cropListModel.getMessage());
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(mContext, e.getMessage());
                    }
                });
    }

    /**
     * State for the shared date picker: the selected fields hold the last picked date, and
     * pickerType tells the listener whether the start (0) or end (1) field is being edited.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private int pickerType;

    /**
     * Also bound to the tip labels, but only the two time fields match a case, so tapping a tip
     * does nothing.
     */
    @OnClick({R.id.textEndTime, R.id.textEndTip, R.id.textStartTime, R.id.textStartTip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textStartTime:
                showDatePicker(0);
                break;
            case R.id.textEndTime:
                showDatePicker(1);
                break;
        }
    }

    {
        // Built in an instance initializer so the listener exists before initViews or any click can
        // open the picker.
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            // Validates and applies a picked date. A date after today is rejected, and picking the
            // value already shown does nothing. A start after the end, or an end before the start,
            // is rejected with a toast. Otherwise the field is updated.
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                selectedYear = year;
                selectedMonth = month;
                selectedDay = dayOfMonth;
                StringBuilder builder = new StringBuilder();
                builder.append(selectedYear);
                builder.append("-");
                // Months from the picker are zero-based, so one is added. Fields are not
                // zero-padded: month index 2 and day 5 end the text with "-3-5".
                builder.append((selectedMonth + 1));
                builder.append("-");
                builder.append(selectedDay);
                String datetime = builder.toString();
                String datetime2 = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                // daysBetween(picked, today) is negative only when the picked day is later than
                // today.
                if (daysBetween(datetime, datetime2) < 0) {
                    showToast("选择不合理，请重选");
                    return;
                }
                if (pickerType == 0) {
                    String text = textEndTime.getText().toString();
                    if (TextUtils.equals(textStartTime.getText().toString(), builder.toString())) {
                        return;
                    } else if (daysBetween(builder.toString(), text) < 0) {
                        showToast("开始时间不能大于结束时间");
                        return;
                    }
                    textStartTime.setText(builder);
                    // Statistics reload only while the statistics layer is on; otherwise the new
                    // date just waits in the field for the next load.
                    if (checkbox.isChecked()) {
                        loadSpaceData();
                    }
                } else {
                    String text = textStartTime.getText().toString();
                    if (TextUtils.equals(textEndTime.getText().toString(), builder.toString())) {
                        return;
                    } else if (daysBetween(text, builder.toString()) < 0) {
                        showToast("结束时间不能小于开始时间");
                        return;
                    }
                    textEndTime.setText(builder);
                    if (checkbox.isChecked()) {
                        loadSpaceData();
                    }
                }
            }
        };
    }

    /**
     * Opens the picker on the date currently shown in the chosen field. pickerType is stored in a
     * field because the shared listener has no other way to know which field to update.
     */
    private void showDatePicker(final int type) {
        pickerType = type;
        String[] strings;
        if (pickerType == 0) {
            strings = textStartTime.getText().toString().split("-");
        } else {
            strings = textEndTime.getText().toString().split("-");
        }
        // The text must be year-month-day; its month is converted to the picker's zero-based
        // month.
        int year = Integer.parseInt(strings[0]);
        int month = Integer.parseInt(strings[1]) - 1;
        int day = Integer.parseInt(strings[2]);
        new DatePickerDialog(this, dateSetListener, year, month, day).show();
    }

    private void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取指定日期相差的天数
     */
    private long daysBetween(String strStart, String strEnd) {
        // Counts whole days from strStart to strEnd as the millisecond difference divided by
        // 86,400,000, truncated toward zero by long division. Example: "…-3-1" to "…-3-4" gives 3,
        // and the reverse gives -3. If either string fails to parse, the result stays 0, which
        // every caller's "< 0" check lets through.
        long days = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dStart = sdf.parse(strStart);
            Date dEnd = sdf.parse(strEnd);
            long temp = dStart.getTime();
            days = (dEnd.getTime() - temp) / (1000 * 3600 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * Requests space statistics for the date range, element and region. The account id comes from
     * shared preferences, and the station id is sent only after a region event has arrived. Each
     * success response empties stationList first, so its results never mix with earlier markers.
     */
    public void loadSpaceData() {
        OkGo.get(ApiEndpoints.getListSpaceUrl())
                .params("userId", SpUtils.getString(this, "accountId"), new boolean[0])
                .params("stationId", hasCountySelected ? stationId : null, new boolean[0])
                .params("startTime", textStartTime.getText().toString(), new boolean[0])
                .params("endTime", textEndTime.getText().toString(), new boolean[0])
                .params("meteorological", elementCode, new boolean[0])
                .params("type", type, new boolean[0])
                .params("levelPcd", levelPcd, new boolean[0])
                .cacheKey("getSpace")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(this, "正在加载中") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        stationList.clear();
                        try {
                            // "COOL" responses use the index model with 24 values per station
                            // (MAX, MIN, SUM and AVG blocks of six). Other elements use the plain
                            // model, with four statistics in value0-3 and their anomalies in
                            // value4-7, matching the positions getMarkerView reads.
                            if (TextUtils.equals("COOL", elementCode)) {
                                SpaceIndexModel spaceModel = GsonUtils.fromJson(s, SpaceIndexModel.class);
                                if (spaceModel != null) {
                                    if (spaceModel.isSuccess()) {
                                        spaceIndexParams = spaceModel.param;
                                        for (int i = 0; i < spaceIndexParams.size(); i++) {
                                            currentStation = new StationMarker();
                                            currentStation.cityName = spaceIndexParams.get(i).STATION_NAME;
                                            currentStation.value0 = spaceIndexParams.get(i).MAX_V_LSCD;
                                            currentStation.value1 = spaceIndexParams.get(i).MAX_V_AWD;
                                            currentStation.value2 = spaceIndexParams.get(i).MAX_V_FrostL;
                                            currentStation.value3 = spaceIndexParams.get(i).MAX_V_FreezeD;
                                            currentStation.value4 = spaceIndexParams.get(i).MAX_V_RSD;
                                            currentStation.value5 = spaceIndexParams.get(i).MAX_V_ACRD;
                                            currentStation.value6 = spaceIndexParams.get(i).MIN_V_LSCD;
                                            currentStation.value7 = spaceIndexParams.get(i).MIN_V_AWD;
                                            currentStation.value8 = spaceIndexParams.get(i).MIN_V_FrostL;
                                            currentStation.value9 = spaceIndexParams.get(i).MIN_V_FreezeD;
                                            currentStation.value10 = spaceIndexParams.get(i).MIN_V_RSD;
                                            currentStation.value11 = spaceIndexParams.get(i).MIN_V_ACRD;
                                            currentStation.value12 = spaceIndexParams.get(i).SUM_V_LSCD;
                                            currentStation.value13 = spaceIndexParams.get(i).SUM_V_AWD;
                                            currentStation.value14 = spaceIndexParams.get(i).SUM_V_FrostL;
                                            currentStation.value15 = spaceIndexParams.get(i).SUM_V_FreezeD;
                                            currentStation.value16 = spaceIndexParams.get(i).SUM_V_RSD;
                                            currentStation.value17 = spaceIndexParams.get(i).SUM_V_ACRD;
                                            currentStation.value18 = spaceIndexParams.get(i).AVG_V_LSCD;
                                            currentStation.value19 = spaceIndexParams.get(i).AVG_V_AWD;
                                            currentStation.value20 = spaceIndexParams.get(i).AVG_V_FrostL;
                                            currentStation.value21 = spaceIndexParams.get(i).AVG_V_FreezeD;
                                            currentStation.value22 = spaceIndexParams.get(i).AVG_V_RSD;
                                            currentStation.value23 = spaceIndexParams.get(i).AVG_V_ACRD;
                                            currentStation.latitude = spaceIndexParams.get(i).LATITUDE;
                                            currentStation.longitude = spaceIndexParams.get(i).LONGITUDE;
                                            stationList.add(currentStation);
                                        }
                                        showMarkers(stationList, cityName, true);
                                    } else {
                                        ToastUtils.show(mContext, spaceModel.message);
                                    }
                                }
                            } else {
                                SpaceModel spaceModel = GsonUtils.fromJson(s, SpaceModel.class);
                                if (spaceModel != null) {
                                    if (spaceModel.isSuccess()) {
                                        spaceParams = spaceModel.param;
                                        for (int i = 0; i < spaceParams.size(); i++) {
                                            currentStation = new StationMarker();
                                            currentStation.cityName = spaceParams.get(i).STATION_NAME;
                                            currentStation.value0 = spaceParams.get(i).AVG;
                                            currentStation.value1 = spaceParams.get(i).MIN;
                                            currentStation.value2 = spaceParams.get(i).MAX;
                                            currentStation.value3 = spaceParams.get(i).SUM;
                                            currentStation.value4 = spaceParams.get(i).AVG_LEVELING;
                                            currentStation.value5 = spaceParams.get(i).MIN_LEVELING;
                                            currentStation.value6 = spaceParams.get(i).MAX_LEVELING;
                                            currentStation.value7 = spaceParams.get(i).SUM_LEVELING;
                                            currentStation.latitude = spaceParams.get(i).LATITUDE;
                                            currentStation.longitude = spaceParams.get(i).LONGITUDE;
                                            stationList.add(currentStation);
                                        }
                                        showMarkers(stationList, cityName, true);
                                    } else {
                                        ToastUtils.show(mContext, spaceModel.message);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(mContext, e.getMessage());
                    }
                });
    }

    /**
     * Draws the searched region's outline. The map is cleared first, so a null result, an error or
     * missing polylines leave no outline at all.
     */
    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        getBaiduMap().clear();
        if (districtResult == null) {
            return;
        }
        if (districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<List<LatLng>> polyLines = districtResult.getPolylines();
            if (polyLines == null) {
                return;
            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Each polyline becomes a filled, stroked polygon, and every point widens the bounds
            // so the final camera update fits all parts of the region.
            for (List<LatLng> polyline : polyLines) {
                OverlayOptions ooPolygon = new PolygonOptions().points(polyline)
                        .stroke(new Stroke(3, 0x80DC143C)).fillColor(0x40FFFF00);
                getBaiduMap().addOverlay(ooPolygon);
                for (LatLng latLng : polyline) {
                    builder.include(latLng);
                }
            }
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
            getBaiduMap().setMapStatus(mapStatusUpdate);
        }
    }

    /**
     * Formats the date that lies offset days before now as yyyy-MM-dd.
     */
    private String getDateOffset(int offset) {
        Date now = new Date();
        return formatDateOffset(now, offset);
    }

    private String formatDateOffset(Date date, int offset) {
        StringBuilder result = new StringBuilder();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The offset is subtracted, so a positive offset moves back in time: 1 gives the previous
        // day, and Calendar carries over month and year boundaries.
        calendar.add(Calendar.DATE, -offset);
        result.append(sdf.format(calendar.getTime()));
        return result.toString();
    }
}
