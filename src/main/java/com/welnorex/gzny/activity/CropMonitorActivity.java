/*
 * Shows one crop's detail and a chart of its monthly suitability values, and in one mode lets the
 * user pick another crop from a popup. onCreate binds the views and registers for events, then
 * initViews fills the year and month spinners and reads intent extras to choose one of three modes
 * before it starts the first loads. loadCropDetail fills the text views, and loadMonitorHistory
 * turns the server records into chart points in monitorItems and posts updateMessage to the
 * handler, which creates or refreshes the chart inside layoutH24. Picking a crop tag, changing a
 * spinner or receiving an IdEvent updates the shared ids and repeats these requests.
 */
package com.welnorex.gzny.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welnorex.gzny.BaseActivity;
import com.welnorex.gzny.R;
import com.welnorex.gzny.adapter.TagAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.IdEvent;
import com.welnorex.gzny.model.CropDetailModel;
import com.welnorex.gzny.model.CropListModel;
import com.welnorex.gzny.model.CropMonitorHistoryModel;
import com.welnorex.gzny.model.WeatherSkBean;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.welnorex.gzny.views.ForecastChartView;
import com.welnorex.gzny.views.flowtag.FlowTagLayout;
import com.welnorex.gzny.views.flowtag.OnTagSelectListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds all state for the screen in fields. The requests read selectCropId, cropId,
 * companyCropRelId, stationId and SUITABLEID when they are built, so these must be set before each
 * load call.
 */
public class CropMonitorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to the running activity in onCreate and cleared in onDestroy, so it is null before
     * creation and after destruction.
     */
    static CropMonitorActivity instance;
    @Bind(R.id.year)
    Spinner year;
    @Bind(R.id.month)
    Spinner month;
    @Bind(R.id.chart)
    LineChartView chart;
    @Bind(R.id.layout_h24)
    LinearLayout layoutH24;
    @Bind(R.id.time) TextView time;

    /**
     * The message code that loadMonitorHistory sends and the handler switches on. It only has to
     * match between sender and handler.
     */
    private final int updateMessage = 8194;
    private TextView title;
    private TextView cropView, suitableView, periodView, areaView, projectView, focusView;
    private ImageView downLogoView;
    private TextView backView;
    private TextView confirmView;
    private ScrollView scrollView;
    private TextView emptyView;
    private View contentView;
    private float[] valueBuffer = new float[31];
    private PopupWindow cropPopup;
    /**
     * Crop id for the history request, and for the detail request unless the account role is
     * 030001. It comes from the intent, or from a tapped tag in the popup.
     */
    private String selectCropId;
    private TagAdapter<String> tagAdapter;
    private List<CropListModel.ParamBean> cropList;
    private String stationId = "";
    private String companyCropRelId = "";
    private String cropId = "";
    private String area;
    private String address;
    private String latitude;
    private String longitude;
    private String cropName = "";
    private String cityName = "";
    private List<String> cropNames = new ArrayList<>();
    private List<String> labels;
    /**
     * Position of the last crop tag the user picked. After the first opening, the popup preselects
     * this tag again.
     */
    private int pt = 0;
    /**
     * Counts title taps so that one tap opens and the next closes the popup. An odd count loads
     * the list and an even count dismisses it. For example, tap one makes it 1 and loads, and tap
     * two makes it 2 and dismisses. The dismiss listener and the back key reset it to 0, so the
     * next tap is odd again however the popup was closed.
     */
    private int clickCount = 0;
    /**
     * Crop name passed in by the intent in picker mode. It is shown as the title and used once to
     * preselect the matching tag.
     */
    private String titleName = "";
    private List<CropDetailModel.ParamBean> detailParams;
    private String cityCode = "";
    private ForecastChartView chartView;
    private String districtName = "";
    private int initialCount = 2;
    private int rowCount = 4;
    private int columnCount = 7;
    private String SUITABLEID = "";
    float[][] vecQ = new float[rowCount][columnCount];
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    private boolean flagOne = true;
    private boolean flagTwo = true;
    private boolean flagThree = true;
    private boolean flagFour = true;
    private List<WeatherSkBean> monitorItems;
    private ValueShape pointShape = ValueShape.CIRCLE;
    private boolean flagFive = false;
    private boolean flagSix = false;
    private boolean flagSeven = false;
    private boolean flagEight = false;

    /**
     * A 365-day year in milliseconds, 31,536,000,000, used to step the clock back and forward for
     * the year choices.
     */
    private long yearMillis = 1000L * 60 * 60 * 24 * 365;

    /**
     * Declared before yearOptions on purpose: field initializers run top to bottom, so formatYear
     * inside yearOptions needs yearFormat and yearMillis to be set already.
     */
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    /**
     * Seven spinner entries, each a four-digit year followed by 年. The current year comes first so
     * it is the default selection, then the three past years oldest first, then the three next
     * years. With current year Y the order is Y, Y-3, Y-2, Y-1, Y+1, Y+2, Y+3. loadMonitorHistory
     * keeps only the first four characters.
     */
    private String[] yearOptions = {
            formatYear(System.currentTimeMillis()) + "年",
            formatYear(System.currentTimeMillis() - yearMillis * 3) + "年",
            formatYear(System.currentTimeMillis() - yearMillis * 2) + "年",
            formatYear(System.currentTimeMillis() - yearMillis) + "年",
            formatYear(System.currentTimeMillis() + yearMillis * 1) + "年",
            formatYear(System.currentTimeMillis() + yearMillis * 2) + "年",
            formatYear(System.currentTimeMillis() + yearMillis * 3) + "年"
    };

    /**
     * Formats a millisecond time as a four-digit year through yearFormat, in the device's default
     * time zone.
     */
    private String formatYear(long time) {
        Date date = new Date(time);
        return yearFormat.format(date);
    }

    /**
     * Formats a millisecond time as a two-digit month from 01 to 12. These are exactly the cases
     * the switch in initViews matches.
     */
    private String formatMonth(long time) {
        Date date = new Date(time);
        return monthFormat.format(date);
    }

    /**
     * Month spinner entries, filled once in initViews. The first entry is always the current
     * month, so the spinner starts on it.
     */
    private List<String> monthNames = new ArrayList<>();
    /**
     * Records from the last successful history response. The handler draws only when this list is
     * non-empty.
     */
    private List<CropMonitorHistoryModel.ParamBean> historyParams = new ArrayList<>();
    /**
     * Spinners report a selection on their first layout. While this is true those callbacks do
     * nothing, so they do not repeat the explicit load at the end of initViews. It becomes false
     * only when a history request succeeds, so selection changes reload nothing until then.
     */
    private boolean isInitSelected = true;
    /**
     * True until the popup has been shown once. The first showing preselects by titleName, and
     * every later one by pt.
     */
    private boolean isFirstSelectTag = true;

    /**
     * Sets up the views, spinners and mode from the intent, then loads the detail and the history.
     * The adapters must be attached before the final loadMonitorHistory, because that method reads
     * each spinner's selected item.
     */
    @Override
    protected void initViews() {
        // These lists are created here because loadMonitorHistory clears monitorItems and
        // loadCropDetail reads the others, and both run later in this method.
        monitorItems = new ArrayList<>();
        labels = new ArrayList<>();
        cropList = new ArrayList<>();
        detailParams = new ArrayList<>();
        title = (TextView) findViewById(R.id.title);
        title.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        downLogoView = (ImageView) findViewById(R.id.down_logo);
        backView = (TextView) findViewById(R.id.tv_back);
        emptyView = (TextView) findViewById(R.id.emptyView);
        backView.setOnClickListener(this);
        confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(this);
        cropPopup = new PopupWindow();
        suitableView = (TextView) findViewById(R.id.tv1);
        cropView = (TextView) findViewById(R.id.tv2);
        periodView = (TextView) findViewById(R.id.tv3);
        areaView = (TextView) findViewById(R.id.tv4);
        projectView = (TextView) findViewById(R.id.content1);
        focusView = (TextView) findViewById(R.id.content2);

        // the current month comes first, the others follow in calendar order
        String mon = formatMonth(System.currentTimeMillis());
        // There is one case per value formatMonth can return, so twelve names are always added.
        // For example, with month 03 the list is 三月, 一月, 二月, 四月 and on to 十二月, so position 0 is
        // March.
        switch (mon) {
            case "01":
                monthNames.add("一月");
                monthNames.add("二月");
                monthNames.add("三月");
                monthNames.add("四月");
                monthNames.add("五月");
                monthNames.add("六月");
                monthNames.add("七月");
                monthNames.add("八月");
                monthNames.add("九月");
                monthNames.add("十月");
                monthNames.add("十一月");
                monthNames.add("十二月");
                break;
            case "02":
                monthNames.add("二月");
                monthNames.add("一月");
                monthNames.add("三月");
                monthNames.add("四月");
                monthNames.add("五月");
                monthNames.add("六月");
                monthNames.add("七月");
                monthNames.add("八月");
                monthNames.add("九月");
                monthNames.add("十月");
                monthNames.add("十一月");
                monthNames.add("十二月");
                break;
            case "03":
                monthNames.add("三月");
                monthNames.add("一月");
                monthNames.add("二月");
                monthNames.add("四月");
                monthNames.add("五月");
                monthNames.add("六月");
                monthNames.add("七月");
                monthNames.add("八月");
                monthNames.add("九月");
                monthNames.add("十月");
                monthNames.add("十一月");
                monthNames.add("十二月");
                break;
            case "04":
                monthNames.add("四月");
                monthNames.add("一月");
                monthNames.add("二月");
                monthNames.add("三月");
                monthNames.add("五月");
                monthNames.add("六月");
                monthNames.add("七月");
                monthNames.add("八月");
                monthNames.add("九月");
                monthNames.add("十月");
                monthNames.add("十一月");
                monthNames.add("十二月");
                break;
            case "05":
                monthNames.add("五月");
                monthNames.add("一月");
                monthNames.add("二月");
                monthNames.add("三月");
                monthNames.add("四月");
                monthNames.add("六月");
                monthNames.add("七月");
                monthNames.add("八月");
                monthNames.add("九月");
                monthNames.add("十月");
                monthNames.add("十一月");
                monthNames.add("十二月");
                break;
            case "06":
                monthNames.add("六月");
                monthNames.add("一月");
                monthNames.add("二月");
                monthNames.add("三月");
                monthNames.add("四月");
                monthNames.add("五月");
                monthNames.add("七月");
                monthNames.add("八月");
                monthNames.add("九月");
                monthNames.add("十月");
                monthNames.add("十一月");
                monthNames.add("十二月");
                break;
            case "07":
                monthNames.add("七月");
                monthNames.add("一月");
                monthNames.add("二月");
                monthNames.add("三月");
                monthNames.add("四月");
                monthNames.add("五月");
                monthNames.add("六月");
                monthNames.add("八月");
                monthNames.add("九月");
                monthNames.add("十月");
                monthNames.add("十一月");
                monthNames.add("十二月");
                break;
            case "08":
                monthNames.add("八月");
                monthNames.add("一月");
                monthNames.add("二月");
                monthNames.add("三月");
                monthNames.add("四月");
                monthNames.add("五月");
                monthNames.add("六月");
                monthNames.add("七月");
                monthNames.add("九月");
                monthNames.add("十月");
                monthNames.add("十一月");
                monthNames.add("十二月");
                break;
            case "09":
                monthNames.add("九月");
                monthNames.add("一月");
                monthNames.add("二月");
                monthNames.add("三月");
                monthNames.add("四月");
                monthNames.add("五月");
                monthNames.add("六月");
                monthNames.add("七月");
                monthNames.add("八月");
                monthNames.add("十月");
                monthNames.add("十一月");
                monthNames.add("十二月");
                break;
            case "10":
                monthNames.add("十月");
                monthNames.add("一月");
                monthNames.add("二月");
                monthNames.add("三月");
                monthNames.add("四月");
                monthNames.add("五月");
                monthNames.add("六月");
                monthNames.add("七月");
                monthNames.add("八月");
                monthNames.add("九月");
                monthNames.add("十一月");
                monthNames.add("十二月");
                break;
            case "11":
                monthNames.add("十一月");
                monthNames.add("一月");
                monthNames.add("二月");
                monthNames.add("三月");
                monthNames.add("四月");
                monthNames.add("五月");
                monthNames.add("六月");
                monthNames.add("七月");
                monthNames.add("八月");
                monthNames.add("九月");
                monthNames.add("十月");
                monthNames.add("十二月");
                break;
            case "12":
                monthNames.add("十二月");
                monthNames.add("一月");
                monthNames.add("二月");
                monthNames.add("三月");
                monthNames.add("四月");
                monthNames.add("五月");
                monthNames.add("六月");
                monthNames.add("七月");
                monthNames.add("八月");
                monthNames.add("九月");
                monthNames.add("十月");
                monthNames.add("十一月");
                break;
        }
        // The drop-down item layout is used for both the closed spinner and its open list.
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                Arrays.asList(yearOptions)
        );
        yearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        year.setAdapter(yearAdapter);

        ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                monthNames
        );
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        month.setAdapter(monthAdapter);

        // The extras decide the mode: opened from MyFieldActivity, opened by an account with role
        // 030001, or the crop-picker mode for every other account.
        Intent intent = getIntent();
        // Sent as suitableId with every detail request.
        SUITABLEID = intent.getStringExtra("SUITABLEID");
        LogUtils.e("SUITABLEID", SUITABLEID);
        stationId = intent.getStringExtra("stationId");
        String mlog = intent.getStringExtra("intentType");
        // A fixed title, so the drop-down indicator is hidden. The field's crop is also the
        // history's selectCropId.
        if (TextUtils.equals(mlog, "MyFieldActivity")) {
            title.setClickable(false);
            address = intent.getStringExtra("address");
            companyCropRelId = intent.getStringExtra("companyCropRelId");
            cropId = intent.getStringExtra("ID");
            selectCropId = cropId;
            downLogoView.setVisibility(View.GONE);
            // Type 1 makes loadCropDetail fill every text view, including area, and store area,
            // coordinates and crop name.
            loadCropDetail(1);
        } else {
            // In this role the confirm button becomes an edit button, and its intent uses the
            // values read here, which a type-1 detail response may later replace.
            if (TextUtils.equals(SpUtils.getString(mContext, "accountRole"), "030001")) {
                title.setClickable(false);
                confirmView.setText("编辑");
                // In this role the detail request sends cropId, while the history request sends
                // this selectCropId.
                selectCropId = intent.getStringExtra("CROP_ID");
                companyCropRelId = intent.getStringExtra("companyCropRelId");
                address = intent.getStringExtra("ADDS");
                cropName = intent.getStringExtra("CROP");
                area = intent.getStringExtra("AREA");
                cropId = intent.getStringExtra("ID");
                cityName = intent.getStringExtra("cityName");
                LogUtils.e("getCROP_ID2=", "getCROP_ID2=" + cropId + ",id=" + companyCropRelId);
                downLogoView.setVisibility(View.GONE);
                loadCropDetail(1);
            } else {
                // Picker mode: the title opens the crop popup, and the confirm button and area
                // view are hidden because a type-2 detail fills neither area nor the edit values.
                title.setClickable(true);
                confirmView.setVisibility(View.GONE);
                areaView.setVisibility(View.GONE);
                titleName = intent.getStringExtra("CROP");
                title.setText(titleName);
                selectCropId = intent.getStringExtra("CROP_ID");
                LogUtils.e("getCROP_ID=", "getCROP_ID=" + selectCropId + ",titleName=" + titleName);
                loadCropDetail(2);
            }
        }

        // A year change reloads the history only after a history request has succeeded, because
        // isInitSelected blocks it until then.
        year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!isInitSelected) {
                    loadMonitorHistory();
                }
                LogUtils.e("year", "year1");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same rule as the year spinner: month changes reload only once isInitSelected is false.
        month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!isInitSelected) {
                    loadMonitorHistory();
                }
                LogUtils.e("year", "year2");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // First history load with the default selections, which are the current year and the
        // current month.
        loadMonitorHistory();
        LogUtils.e("year", "year3");
    }

    /**
     * Called on the main thread when an IdEvent is posted. It takes the event's id as the new
     * companyCropRelId and reloads the detail in type-1 form, which refreshes area and the stored
     * edit values. It does not reload the history.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CropMoitorEvent(IdEvent event) {
        companyCropRelId = event.getId();
        loadCropDetail(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_monitor);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        instance=CropMonitorActivity.this;
        try {
            initViews();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            // For role 030001 this opens AddCropsActivity in edit mode with the current field
            // values. latitude and longitude stay null until a type-1 detail response has arrived.
            // Other roles open SortingActivity.
            case R.id.tv_confirm:
                if (TextUtils.equals(SpUtils.getString(mContext, "accountRole"), "030001")) {
                    LogUtils.e("intetn", "area=" + area + ",address=" + address + ",lat=" + latitude + ",lon=" + longitude
                            + ",cropId=" + cropId + ",cityCode=" + cityCode + ",companyCropRelId=" + companyCropRelId + ",cropName=" + cropName);
                    Intent intent = new Intent(mContext, AddCropsActivity.class);
                    intent.putExtra("type", "edit");
                    intent.putExtra("area", area);
                    intent.putExtra("address", address);
                    intent.putExtra("lat", latitude);
                    intent.putExtra("lon", longitude);
                    intent.putExtra("cropId", cropId);
                    intent.putExtra("name", cropName);
                    intent.putExtra("companyCropRelId", companyCropRelId);
                    intent.putExtra("districtName", districtName);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, SortingActivity.class);
                    startActivity(intent);
                }
                break;
            // Works only while the title is clickable, which is the picker mode set in initViews.
            case R.id.title:
                // Odd counts fetch the crop list, and showCropPopup opens the popup only when that
                // request succeeds with at least one crop.
                clickCount++;
                if (clickCount % 2 == 0) {
                    cropPopup.dismiss();
                } else {
                    loadCropList();
                }
                break;
        }
    }

    /**
     * Inflates fresh popup content and a new TagAdapter on every call, so no tag state carries
     * over except through pt and isFirstSelectTag. It must run after loadCropList has filled
     * cropList and cropNames in the same order, because a tag's position is used as an index into
     * cropList.
     */
    private void showCropPopup() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.crop_monitor_popupwindow, null);
        cropPopup.setContentView(contentView);
        cropPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        cropPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        FlowTagLayout layout = (FlowTagLayout) contentView.findViewById(R.id.flow_layout);
        tagAdapter = new TagAdapter<>(this);
        layout.setTagCheckedMode(1);
        layout.setAdapter(tagAdapter);
        layout.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onTagSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // For each selected position, this stores the crop id and position, shows the crop
                // name as the title, then reloads the detail in type-2 form and the history for
                // that crop. Dismissing afterwards fires the dismiss listener, which resets
                // clickCount.
                if (selectedList != null && selectedList.size() > 0) {
                    for (int position : selectedList) {
                        selectCropId = cropList.get(position).getID() + "";
                        pt = position;
                        LogUtils.e("selectCropId", "selectCropId=" + selectCropId);
                        if (cropList.size() != 0) {
                            title.setText(cropList.get(position).getNAME());
                            loadCropDetail(2);
                            loadMonitorHistory();
                        }
                    }
                    cropPopup.dismiss();
                }
            }
        });
        // The tags are the crop names in the order of cropList.
        tagAdapter.replaceItems(cropNames);
        // On the first showing, every tag whose name equals titleName is selected. After that, the
        // last picked position is restored.
        if (isFirstSelectTag) {
            for (int i = 0; i < cropNames.size(); i++) {
                if (TextUtils.equals(titleName, cropNames.get(i))) {
                    LogUtils.e("titleName", "titleName=" + titleName + ",listCrops=" + cropNames.get(i));
                    layout.selectTag(i);
                }
            }
            isFirstSelectTag = false;
        } else {
            layout.selectTag(pt);
        }
        // A background is set so that, together with setOutsideTouchable, a touch outside the
        // popup dismisses it.
        cropPopup.setBackgroundDrawable(new BitmapDrawable());
        cropPopup.setOutsideTouchable(true);
        cropPopup.showAsDropDown(title);
        // Resets the tap counter on every dismiss, whether it comes from a tag pick, a title tap,
        // an outside touch or the back key.
        cropPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clickCount = 0;
            }
        });
    }

    /**
     * Requests the crop detail and shows its first record. The type is sent to the server and also
     * chooses which views are filled: 2 leaves area alone and stores nothing, while any other
     * value also fills area and keeps area, coordinates, crop name and district name for the edit
     * intent. A status other than 1 shows the server message. An empty record list shows emptyView
     * instead of the content. Exceptions while parsing are printed and otherwise ignored.
     */
    public void loadCropDetail(final int type) {
        // Role 030001 sends cropId as the crop id, and every other role sends selectCropId.
        OkGo.get(ApiEndpoints.getCropMonitorDetailUrl())
                .params("stationId", stationId)
                .params("companyCropId", companyCropRelId)
                .params("cropId", TextUtils.equals(SpUtils.getString(mContext, "accountRole"), "030001") ? cropId : selectCropId)
                .params("type", type)
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .params("suitableId", SUITABLEID)
                .cacheKey("CropDetail")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("CropDetail", "CropDetail=" + s);
                            CropDetailModel cropDetailModel = GsonUtils.fromJson(s, CropDetailModel.class);
                            if (cropDetailModel != null && cropDetailModel.getStatus() == 1) {
                                detailParams = cropDetailModel.getParam();
                                if (detailParams != null && detailParams.size() != 0) {
                                    // Only here are the values kept that the edit intent in
                                    // onClick passes on.
                                    if (type != 2) {
                                        districtName = detailParams.get(0).getDISTRICTNAME();
                                        LogUtils.e("districtName", districtName);
                                        scrollView.setVisibility(View.VISIBLE);
                                        emptyView.setVisibility(View.GONE);
                                        // Each empty field shows "-". Otherwise suitability gets a
                                        // label prefix and area gets the 亩 unit suffix.
                                        suitableView.setText(TextUtils.isEmpty(detailParams.get(0).getSUITABLE()) ? "-" : "适宜度：" + detailParams.get(0).getSUITABLE());
                                        cropView.setText(TextUtils.isEmpty(detailParams.get(0).getCROP()) ? "-" : detailParams.get(0).getCROP());
                                        periodView.setText(TextUtils.isEmpty(detailParams.get(0).getPERIOD()) ? "-" : detailParams.get(0).getPERIOD());
                                        areaView.setText(TextUtils.isEmpty(detailParams.get(0).getAREA()) ? "-" : detailParams.get(0).getAREA() + "亩");
                                        projectView.setText(TextUtils.isEmpty(detailParams.get(0).getPROJECTNAME()) ? "-" : detailParams.get(0).getPROJECTNAME());
                                        focusView.setText(TextUtils.isEmpty(detailParams.get(0).getFOCUS()) ? "-" : detailParams.get(0).getFOCUS());
                                        area = detailParams.get(0).getAREA();
                                        latitude = detailParams.get(0).getLATITUDE();
                                        longitude = detailParams.get(0).getLONGITUDE();
                                        cropName = detailParams.get(0).getCROP();
                                    } else {
                                        LogUtils.e("content", detailParams.get(0).getSUITABLE() + ",tv2=" + detailParams.get(0).getCROP() + ",tv3=" + detailParams.get(0).getPERIOD());
                                        scrollView.setVisibility(View.VISIBLE);
                                        emptyView.setVisibility(View.GONE);
                                        suitableView.setText(TextUtils.isEmpty(detailParams.get(0).getSUITABLE()) ? "-" : "适宜度：" + detailParams.get(0).getSUITABLE());
                                        cropView.setText(TextUtils.isEmpty(detailParams.get(0).getCROP()) ? "-" : detailParams.get(0).getCROP());
                                        periodView.setText(TextUtils.isEmpty(detailParams.get(0).getPERIOD()) ? "-" : detailParams.get(0).getPERIOD());
                                        projectView.setText(TextUtils.isEmpty(detailParams.get(0).getPROJECTNAME()) ? "-" : detailParams.get(0).getPROJECTNAME());
                                        focusView.setText(TextUtils.isEmpty(detailParams.get(0).getFOCUS()) ? "-" : detailParams.get(0).getFOCUS());
                                    }
                                } else {
                                    // A successful reply with no records hides the content and
                                    // shows the empty view.
                                    scrollView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (cropDetailModel != null && cropDetailModel.getStatus() != 1) {
                                    ToastUtils.show(mContext, cropDetailModel.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Fetches the user's crops and opens the picker popup. cropNames is cleared before the
     * request, and the names are appended in cropList order so tag positions line up with cropList
     * indexes. An empty list shows a toast instead of the popup, and a status other than 1 shows
     * the server message.
     */
    public void loadCropList() {
        cropNames.clear();
        OkGo.get(ApiEndpoints.getListCropUrl())
                .params("userId", SpUtils.getString(mContext, "accountId"))
                .cacheKey("CropsList")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(CropMonitorActivity.this, "正在获取作物数据") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("CropList=", "CropList=" + s);
                            CropListModel cropListModel = GsonUtils.fromJson(s, CropListModel.class);
                            if (cropListModel != null && cropListModel.getStatus() == 1) {
                                cropList = cropListModel.getParam();
                                LogUtils.e("mCropList=", "mCropList=" + cropList.size());
                                for (int i = 0; i < cropList.size(); i++) {
                                    cropNames.add(cropList.get(i).getNAME());
                                }
                                if (cropList.size() != 0) {
                                    showCropPopup();
                                } else {
                                    ToastUtils.show(mContext, "暂无作物信息");
                                }
                            } else {
                                if (cropListModel != null && cropListModel.getStatus() != 1) {
                                    ToastUtils.show(mContext, cropListModel.getMessage());
                                }
                            }
                        } catch (Exception e) {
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
     * Requests one month of suitability records for selectCropId at stationId and turns them into
     * chart points. Both spinners must already have adapters, because their selected items supply
     * the year and month. Both lists are emptied before the request, so the handler never draws
     * old records alongside new ones.
     */
    public void loadMonitorHistory() {
        historyParams.clear();
        String m = "01";
        // Strips 月 and spaces from the month name, then maps the remaining numeral to two digits.
        // For example, 十一月 becomes 十一 and then 11. Any unmatched text keeps the default 01.
        switch (month.getSelectedItem().toString().replace("月", "").trim()) {
            case "一":
                m = "01";
                break;
            case "二":
                m = "02";
                break;
            case "三":
                m = "03";
                break;
            case "四":
                m = "04";
                break;
            case "五":
                m = "05";
                break;
            case "六":
                m = "06";
                break;
            case "七":
                m = "07";
                break;
            case "八":
                m = "08";
                break;
            case "九":
                m = "09";
                break;
            case "十":
                m = "10";
                break;
            case "十一":
                m = "11";
                break;
            case "十二":
                m = "12";
                break;
        }
        historyParams.clear();
        monitorItems.clear();
        LogUtils.e("getCropMonitorHistory", "stationId=" + stationId + ",cropId=" + selectCropId + ",year=" + year.getSelectedItem().toString().substring(0, 4) +
                ",month=" + m);
        OkGo.get(ApiEndpoints.getListCropMonitorUrl())
                .params("cropId", selectCropId)
                .params("stationId", stationId)
                .params("year", year.getSelectedItem().toString().substring(0, 4))
                .params("month", m)
                .cacheKey("getCropMonitorHistory")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Any successful response, whatever its status, turns on reloading when a
                        // spinner selection changes.
                        isInitSelected = false;
                        try {
                            LogUtils.e("getCropMonitorHistory", "getCropMonitorHistory=" + s + ",month=" + month
                                    .getSelectedItem().toString().replace("月", "").trim());
                            CropMonitorHistoryModel cropListModel = GsonUtils.fromJson(s, CropMonitorHistoryModel.class);
                            if (cropListModel != null && cropListModel.getStatus() == 1) {
                                historyParams = cropListModel.getParam();
                                monitorItems.clear(); // an answer replaces the points of any answer before it
                                LogUtils.e("getCropMonitorHistory2", "getCropMonitorHistory2=" + historyParams.size());
                                //设置数据
                                for (int i = 0; i < historyParams.size(); i++) {
                                    WeatherSkBean vo = new WeatherSkBean();
                                    monitorItems.add(vo);
                                }
                                for (int i = 0; i < historyParams.size(); i++) {
                                    LogUtils.e("mWeatherSkBeanList", historyParams.get(i).getSuitableValue() + "");
                                    monitorItems.get(i).setTime((1 + i) + "");
                                    monitorItems.get(i).setOther(TextUtils.isEmpty(historyParams.get(i).getSuitableValue()) == true ? "0.00" : historyParams.get(i).getSuitableValue());
                                }
                                // Drawing is left to the handler through a message rather than
                                // done inside this callback.
                                handler.sendEmptyMessage(updateMessage);
                            } else {
                                if (cropListModel != null && cropListModel.getStatus() != 1) {
                                    ToastUtils.show(mContext, cropListModel.getMessage());
                                }
                            }
                        } catch (Exception e) {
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
     * Built as an activity field, so it is tied to the looper of the thread that constructs the
     * activity, which is the main thread. The first update with records creates the chart,
     * configures it with a final false and adds it to layoutH24. Later updates reuse that chart,
     * replacing its data and configuring it with a final true. An update with no records leaves
     * the current chart unchanged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case updateMessage:
                    if (historyParams.size() > 0) {
                        LogUtils.e("update", "update");
                        if (chartView == null) {
                            chartView = new ForecastChartView(mContext, monitorItems, 12, 5, new int[]{1, 8}, null);
                            chartView.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            chartView.setGridColor(R.color.gray, true);
                            chartView.setGraduationIsInt(true);
                            chartView.configure(6, 259, 4.4f, R.color.green, 0, false);
                            //设置颜色
                            chartView.setPaintColors(R.color.gray, R.color.gray, R.color.gray, R.color.gray, R.color.blue_text, R.color.blue_text, 10, 10);
                            layoutH24.addView(chartView);
                        } else {
                            //设置数据
                            chartView.setForecastData(monitorItems, 12, 5, new int[]{1, 8}, null);
                            chartView.configure(6, 259, 4.4f, R.color.green, 0, true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //捕获返回事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (cropPopup != null && cropPopup.isShowing()) {
                cropPopup.dismiss();
                clickCount = 0;
                return true;
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        instance=null;
    }
}
