/*
 * Shows accumulated-temperature figures for one weather station and runs two server queries on
 * them. Dropdown popups let the user pick ten-day periods from a 36-entry table and temperature
 * bounds from 0 to 30 degrees. Each pick is stored twice: as an index field and as the label text
 * of the tapped view. The first query sends a start period, an end period and the bounds, and
 * displays the returned sum. The second sends the bounds, one anchor period and a required sum,
 * and displays the period at which that sum is reached. The station code arrives through an
 * EventBus event and also drives the station image load; responses come back on OkGo callbacks and
 * are parsed with GsonUtils.
 */
package com.welnorex.gzny.fragment.agricultural_statistical;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welnorex.gzny.BaseFragment;
import com.welnorex.gzny.MyApplication;
import com.welnorex.gzny.R;
import com.welnorex.gzny.activity.PhotoViewActivity;
import com.welnorex.gzny.adapter.PopupListAdapter;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.event.NamedCodeValue;
import com.welnorex.gzny.model.ATempQueryModel;
import com.welnorex.gzny.model.StationListModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.AppUtils;
import com.welnorex.gzny.tool.tools.ImageLoader;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.SpUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccumulatedTemperatureFragment extends BaseFragment implements View.OnClickListener {

    private final int REQUEST_CODE = 0x2001;

    /**
     * These are 0-based indices into tenDayOptions, and the query sends index+1, so the first
     * entry goes out as 1 and the last as 36. Both start at 0, so the ordering check fails until
     * the end period has been picked.
     */
    private int selectedIndex1 = 0, selectedIndex2 = 0;//积温查询的起止旬，selectedIndex2须大于selectedIndex1

    /**
     * These are indices into tempArray. Entry i is the label "i℃", so comparing indices compares
     * degrees directly: 5 < 12 means 5℃ is below 12℃.
     */
    private int selectedIndex3 = 0, selectedIndex4 = 0;//查询累积温度（温度下限、温度上限）

    /**
     * selectedIndex5 and selectedIndex6 are bounds, indexed like selectedIndex3 and
     * selectedIndex4. selectedIndex7 indexes startEndOptions: 0 means the anchor is a start period
     * and 1 means an end period. selectedIndex8 is the anchor period, indexed into tenDayOptions.
     */
    private int selectedIndex5 = 0, selectedIndex6 = 0, selectedIndex7 = 0, selectedIndex8 = 0;//积温需求时间查询

    private String[] startEndOptions = new String[]{"起始旬", "终止旬"};//起止旬选择

    /**
     * Holds 36 ten-day periods, three per month in calendar order. A period number n from the
     * server maps to entry n-1; for example, 4 maps to the first period of February.
     */
    private String[] tenDayOptions = new String[]{
            "一月上旬", "一月中旬", "一月下旬",
            "二月上旬", "二月中旬", "二月下旬",
            "三月上旬", "三月中旬", "三月下旬",
            "四月上旬", "四月中旬", "四月下旬",
            "五月上旬", "五月中旬", "五月下旬",
            "六月上旬", "六月中旬", "六月下旬",
            "七月上旬", "七月中旬", "七月下旬",
            "八月上旬", "八月中旬", "八月下旬",
            "九月上旬", "九月中旬", "九月下旬",
            "十月上旬", "十月中旬", "十月下旬",
            "十一月上旬", "十一月中旬", "十一月下旬",
            "十二月上旬", "十二月中旬", "十二月下旬"
    };

    /**
     * Used until a NamedCodeValue replaces it. It is sent as a request parameter by every
     * query.
     */
    private String stationCode = "57816";

    /**
     * Replaced on every showPopup call, so it always backs the most recently opened popup.
     */
    private PopupListAdapter popupAdapter;
    private StationListModel stationModel;
    /**
     * Holds at most one model, the last response with status 1, at index 0. Tapping the image
     * reads the picture URL of that model's first list item.
     */
    private List<StationListModel> stationModels;
    private List<StationListModel.ParamBean.ListBean> stationList;


    @Bind(R.id.text1)
    TextView text1;
    @Bind(R.id.text2)
    TextView text2;
    @Bind(R.id.text3)
    TextView text3;
    @Bind(R.id.text4)
    TextView text4;
    @Bind(R.id.text5)
    TextView text5;
    @Bind(R.id.text6)
    TextView text6;
    @Bind(R.id.text7)
    TextView text7;
    @Bind(R.id.text8)
    TextView text8;
    @Bind(R.id.tv_A_temp)
    TextView tvATemp;
    @Bind(R.id.tv_query_A)
    TextView tvQueryA;
    @Bind(R.id.tv_temp_B)
    TextView tvTempB;
    @Bind(R.id.et_temp)
    EditText etTemp;
    @Bind(R.id.tv_time_B)
    TextView tvTimeB;
    @Bind(R.id.tv_unit)
    TextView tvUnit;
    @Bind(R.id.tv_query_B)
    TextView tvQueryB;
    @Bind(R.id.cardView)
    CardView cardView;
    @Bind(R.id.iv_img)
    ImageView ivImg;
    @Bind(R.id.main)
    LinearLayout main;

    /**
     * Built by initTempList during loadData. tempArray is its array form and is handed to the
     * temperature popups, so loadData must have run before text3 to text6 can open a popup.
     */
    private List<String> tempList;
    private String[] tempArray;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered each time a view is created and unregistered in onDestroyView, which keeps
        // the calls paired; EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_accumulated_temperature, container, false);
        // Binding has to happen before initViews and before any click, because every handler reads
        // the bound fields.
        ButterKnife.bind(this, view);
        try {
            initViews(view);
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    protected void loadData() {
        // Fresh lists are created on each call. initTempList must run before toStringArray,
        // because tempArray is derived from tempList. The image request uses whatever stationCode
        // holds at that moment.
        stationList = new ArrayList<>();
        stationModels = new ArrayList<>();
        initTempList();
        tempArray = AppUtils.toStringArray(tempList);

        loadStationImage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StationEvent(NamedCodeValue event) {
        LogUtils.e("StationEvent1", "StationEvent=" + event.getName() + "," + event.getCode() + "," + event.getStationCode());
        stationCode = String.valueOf(event.getStationCode());
        loadStationImage();
    }

    /**
     * index selects both the anchor view and the field to fill, with 1 to 8 matching text1 to
     * text8. List positions line up with items, so the clicked position becomes the index and
     * items[position] becomes the label. An index outside 1 to 8 builds a popup that is never
     * shown.
     */
    private void showPopup(final int index, final String[] items) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow2, null);
        view.setBackgroundColor(Color.WHITE);
        final PopupWindow popup;
        // Only index 7 lists two entries, start or end, so it gets a height of 200 pixels. Every
        // other list gets 700 pixels, and the width is 400 pixels in both cases.
        if (index == 7) {
            popup = new PopupWindow(view.findViewById(R.id.main), 400, 200);
            popup.setContentView(view);
        } else {
            popup = new PopupWindow(view.findViewById(R.id.main), 400, 700);
            popup.setContentView(view);
        }
        final ListView listView = (ListView) view.findViewById(R.id.list);
        popupAdapter = new PopupListAdapter(getActivity());
        listView.setAdapter(popupAdapter);

        popupAdapter.setData(Arrays.asList(items));

        // 需要设置一下此参数，点击外边可消失
        popup.setBackgroundDrawable(getDrawable());
        //设置点击窗口外边窗口消失
        popup.setFocusable(true);
        // With focus and outside touches enabled, a tap outside closes the popup without a pick,
        // so the previous selection stays unchanged.
        popup.setOutsideTouchable(true);
        switch (index) {
            case 1:
                // The popup drops below its anchor view, shifted 20 pixels to the right.
                popup.showAsDropDown(text1, 20, 0);
                break;
            case 2:
                popup.showAsDropDown(text2, 20, 0);
                break;
            case 3:
                popup.showAsDropDown(text3, 20, 0);
                break;
            case 4:
                popup.showAsDropDown(text4, 20, 0);
                break;
            case 5:
                popup.showAsDropDown(text5, 20, 0);
                break;
            case 6:
                popup.showAsDropDown(text6, 20, 0);
                break;
            case 7:
                popup.showAsDropDown(text7, 20, 0);
                break;
            case 8:
                popup.showAsDropDown(text8, 20, 0);
                break;
            default:
                break;
        }

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The index and the label are written together so they stay consistent. The
                // queries read indices for periods and for the order checks, but take the
                // temperature values from the label text.
                switch (index) {
                    case 1:
                        selectedIndex1 = position;
                        text1.setText(items[position]);
                        break;
                    case 2:
                        selectedIndex2 = position;
                        text2.setText(items[position]);
                        break;
                    case 3:
                        selectedIndex3 = position;
                        text3.setText(items[position]);
                        break;
                    case 4:
                        selectedIndex4 = position;
                        text4.setText(items[position]);
                        break;
                    case 5:
                        selectedIndex5 = position;
                        text5.setText(items[position]);
                        break;
                    case 6:
                        selectedIndex6 = position;
                        text6.setText(items[position]);
                        break;
                    case 7:
                        selectedIndex7 = position;
                        text7.setText(items[position]);
                        break;
                    case 8:
                        selectedIndex8 = position;
                        text8.setText(items[position]);
                        break;
                    default:
                        break;
                }
                // The popup is dismissed after every pick, so one popup selects exactly one value.
                popup.dismiss();
            }
        });
    }

    /**
     * Produces 31 labels, "0℃" through "30℃", so each position equals its degree value; the order
     * checks on selectedIndex3 to selectedIndex6 rely on this.
     */
    private void initTempList() {
        tempList = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            tempList.add(i + "℃");
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }

        ;
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here rather than in onDestroy matches the registration in createView, so a
        // recreated view can register again. ButterKnife.unbind then nulls the bound fields.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Covers the same eleven ids that the binder wires. text1, text2 and text8 open period lists,
     * text3 to text6 open temperature lists, and text7 opens the start/end choice.
     */
    @OnClick({R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.iv_img, R.id.text7, R.id.text5, R.id.text6, R.id.text8, R.id.tv_query_A, R.id.tv_query_B})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text1:
                showPopup(1, tenDayOptions);
                break;
            case R.id.text2:
                showPopup(2, tenDayOptions);
                break;
            case R.id.text3:
                showPopup(3, tempArray);
                break;
            case R.id.text4:
                showPopup(4, tempArray);
                break;
            case R.id.text5:
                showPopup(5, tempArray);
                break;
            case R.id.text6:
                showPopup(6, tempArray);
                break;
            case R.id.text7:
                showPopup(7, startEndOptions);
                break;
            case R.id.text8:
                showPopup(8, tenDayOptions);
                break;
            case R.id.tv_query_A://查询累积温度
                // Both comparisons are strict: the end period must come after the start period,
                // and the upper bound must exceed the lower. Equal picks, such as both left at 0,
                // are refused with a toast.
                if (selectedIndex1 < selectedIndex2) {
                    if (selectedIndex3 < selectedIndex4) {
                        queryAccumulatedTemp();
                    } else {
                        ToastUtils.show(getActivity(), "温度上限必须大于温度下限");
                        return;
                    }
                } else {
                    ToastUtils.show(getActivity(), "起始时间必须小于终止时间");
                    return;
                }
                break;
            case R.id.tv_query_B://查询积温需求时间
                // Only the bounds and a non-empty, numeric requirement are checked here.
                // selectedIndex8 can be any of the 36 periods.
                if (selectedIndex5 >= selectedIndex6) {
                    ToastUtils.show(getActivity(), "温度上限必须大于温度下限");
                    return;
                }
                if (TextUtils.isEmpty(etTemp.getText().toString())) {
                    ToastUtils.show(getActivity(), "请输入积温需求");
                    return;
                }
                try {
                    // This parse only validates the input and its value is discarded.
                    // queryTimeForTempSum parses the text again, and this check keeps that parse
                    // from throwing.
                    Double.valueOf(etTemp.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.show(getActivity(), "请输入积温需求");
                    return;
                }
                queryTimeForTempSum();
                break;
            case R.id.iv_img:
                try {
                    // Below API 21 the image opens without a transition. From API 21 on, ivImg is
                    // shared into PhotoViewActivity under the transition name string. Both paths
                    // require a non-empty URL on the first list item, and the catch turns any
                    // failure, such as a tap before the first successful load, into a tap that
                    // does nothing.
                    if (Build.VERSION.SDK_INT < 21) {
                        if (stationModels.get(0).getParam().getList().size() > 0 && !TextUtils.isEmpty(stationModels.get(0).getParam().getList().get(0).getPicUrl())) {
                            Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                            intent.putExtra("imgurl", stationModels.get(0).getParam().getList().get(0).getPicUrl());
                            startActivity(intent);
                        }
                    } else {
                        if (stationModels.get(0).getParam().getList().size() > 0 && !TextUtils.isEmpty(stationModels.get(0).getParam().getList().get(0).getPicUrl())) {
                            Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), ivImg, getString(R.string.transition));
                            intent.putExtra("imgurl", stationModels.get(0).getParam().getList().get(0).getPicUrl());
                            startActivity(intent, options.toBundle());
                        }
                    }
                } catch (Exception e) {
                }
                break;
        }
    }


    /**
     * Sends the current stationCode and the stored accountId; with NO_CACHE, every call goes to
     * the network. On status 1 the list is replaced with this response and the picture of its
     * first entry is shown, with default_image as the placeholder. Any other status leaves the old
     * model and image in place. A parse failure or an empty list is swallowed after the list has
     * already been updated.
     */
    public void loadStationImage() {
        OkGo.get(ApiEndpoints.getAccumulatedQueryUrl())
                .params("stationCode", stationCode)
                .params("userId", SpUtils.getString(getActivity(), "accountId"))
                .cacheKey("getAccumulatedQuery")
                .cacheMode(CacheMode.NO_CACHE).execute(new ProgressCallback(getActivity(), "正在查询中") {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    LogUtils.e("debug", "请求: " + s);
                    stationModel = GsonUtils.fromJson(s, StationListModel.class);
                    if (stationModel != null && stationModel.getStatus() == 1) {
                        stationModels.clear();
                        stationModels.add(stationModel);
                        LogUtils.e("img", "img=" + stationModels.get(0).getParam().getList().get(0).getPicUrl());
                        ImageLoader.displayImage(ivImg, stationModels.get(0).getParam().getList().get(0).getPicUrl(), R.mipmap.default_image);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Failures surface only as a toast showing the exception message.
                ToastUtils.show(getActivity(), e.getMessage());
            }
        });
    }

    /**
     * Temperatures come from the label text with its trailing "℃" removed: "12℃" gives 12.0, which
     * is sent as "12.0". Periods are sent 1-based, so indices 0 and 5 become start=1 and end=6.
     * Only a response with status 1 updates tvATemp; otherwise the previous value stays on screen.
     */
    private void queryAccumulatedTemp() {
        // 温度文本末尾带“℃”，去掉最后一个字符后取数值
        Log.e("tempDown", "down==" + Double.valueOf(text3.getText().toString().trim().substring(0, text3.getText().toString().length() - 1)) + ",up==" + Double.valueOf(text4.getText().toString().trim().substring(0, text4.getText().toString().length() - 1)));
        ((com.lzy.okgo.request.GetRequest) ((com.lzy.okgo.request.GetRequest) ((com.lzy.okgo.request.GetRequest) ((com.lzy.okgo.request.GetRequest) ((com.lzy.okgo.request.GetRequest) OkGo.get(ApiEndpoints.getAccumulatedQuerySumUrl()).params("stationCode", stationCode)
                .params("token", MyApplication.TOKEN)
                .params("stationCode", stationCode)
                .params("userId", SpUtils.getString(getActivity(), "accountId")))
                .params("tempDown", "" + Double.valueOf(text3.getText().toString().trim().substring(0, text3.getText().toString().length() - 1))))
                .params("tempUp", "" + Double.valueOf(text4.getText().toString().trim().substring(0, text4.getText().toString().length() - 1))))
                .params("start", String.valueOf(selectedIndex1 + 1)))
                .params("end", String.valueOf(selectedIndex2 + 1))
                .cacheMode(CacheMode.NO_CACHE))
                .execute(new ProgressCallback(getActivity(), "正在查询中") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("debug", "请求A: " + s);
                            ATempQueryModel model = GsonUtils.fromJson(s, ATempQueryModel.class);
                            if (model != null && model.getStatus() == 1) {
                                // The returned sum is shown followed by the unit ℃·d; for example,
                                // 1234.5 appears as 1234.5℃·d.
                                tvATemp.setText("积温值：" + String.valueOf(model.getParam().getTempSum() + "℃·d"));
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(getActivity(), e.getMessage());
                    }
                });
    }

    /**
     * selectedIndex7 decides which parameter carries the anchor period. 0 sends it as start,
     * asking for the matching end period; any other value sends it as end. The bounds go out as
     * raw label text without "℃", such as "10". tempSum is reparsed, so an input of "1500" is sent
     * as "1500.0".
     */
    private void queryTimeForTempSum() {
        if (selectedIndex7 == 0) {//起始旬
            ((com.lzy.okgo.request.GetRequest) ((com.lzy.okgo.request.GetRequest) ((com.lzy.okgo.request.GetRequest) OkGo.get(ApiEndpoints.getAccumulatedQueryTimeUrl())
                    .params("stationCode", stationCode)
                    .params("userId", SpUtils.getString(getActivity(), "accountId"))
                    .params("tempDown", String.valueOf(text5.getText().toString().substring(0, text5.getText().toString().length() - 1)))
                    .params("tempUp", String.valueOf(text6.getText().toString().substring(0, text6.getText().toString().length() - 1)))
                    .params("start", String.valueOf(selectedIndex8 + 1)))
                    .params("tempSum", String.valueOf(Double.valueOf(etTemp.getText().toString()))))
                    .cacheMode(CacheMode.NO_CACHE))
                    .execute(new ProgressCallback(getActivity(), "正在查询中") {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                LogUtils.e("debug", "请求B1: stationCode=" + stationCode + ",tempUp="
                                        + Double.valueOf(text6.getText().toString().substring(0, text6.getText().toString().length() - 1))
                                        + ",tempDown=" + Double.valueOf(text5.getText().toString().substring(0, text5.getText().toString().length() - 1))
                                        + ",start=" + String.valueOf(selectedIndex8 + 1)
                                        + ",end=" + String.valueOf(selectedIndex8 + 1)
                                        + ",tempSum=" + Double.valueOf(etTemp.getText().toString()) + ",s=" + s);
                                ATempQueryModel model = GsonUtils.fromJson(s, ATempQueryModel.class);
                                if (model != null && model.getStatus() == 1) {
                                    // A time of 0 means no period met the requirement. Otherwise
                                    // time n is 1-based and is shown as tenDayOptions[n-1], so 4
                                    // becomes entry 3. The wording follows text7's label rather
                                    // than selectedIndex7, so the label must match startEndOptions
                                    // exactly.
                                    if (model.getParam().getTime() == 0) {
                                        if (TextUtils.equals(text7.getText().toString(), "起始旬")) {
                                            tvTimeB.setText("未能查询到符合积温需求的终止旬");
                                        } else if (TextUtils.equals(text7.getText().toString(), "终止旬")) {
                                            tvTimeB.setText("未能查询到符合积温需求的起始旬");
                                        }
                                    } else {
                                        if (TextUtils.equals(text7.getText().toString(), "起始旬")) {
                                            LogUtils.e("Message", model.getParam().getTime() + "," + tenDayOptions[3]);
                                            tvTimeB.setText("达到积温需求的终止旬为：" + tenDayOptions[model.getParam().getTime() - 1]);
                                        } else if (TextUtils.equals(text7.getText().toString(), "终止旬")) {
                                            LogUtils.e("Message2", model.getParam().getTime() + "," + tenDayOptions[3]);
                                            tvTimeB.setText("达到积温需求的起始旬为：" + tenDayOptions[model.getParam().getTime() - 1]);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // As with the other requests, a failure surfaces only as a toast with
                            // the exception message.
                            ToastUtils.show(getActivity(), e.getMessage());
                        }
                    });
        } else {//终止旬
            ((com.lzy.okgo.request.GetRequest) ((com.lzy.okgo.request.GetRequest) ((com.lzy.okgo.request.GetRequest) OkGo.get(ApiEndpoints.getAccumulatedQueryTimeUrl())
                    .params("stationCode", stationCode)
                    .params("tempUp", String.valueOf(text6.getText().toString().substring(0, text6.getText().toString().length() - 1)))
                    .params("tempDown", String.valueOf(text5.getText().toString().substring(0, text5.getText().toString().length() - 1)))
                    .params("userId", SpUtils.getString(getActivity(), "accountId"))
                    .params("end", String.valueOf(selectedIndex8 + 1)))
                    .params("tempSum", String.valueOf(Double.valueOf(etTemp.getText().toString()))))
                    .cacheMode(CacheMode.NO_CACHE))
                    .execute(new ProgressCallback(getActivity(), "正在查询中") {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                LogUtils.e("debug", "请求B2: stationCode=" + stationCode + ",tempUp="
                                        + Double.valueOf(text6.getText().toString().substring(0, text6.getText().toString().length() - 1))
                                        + ",tempDown=" + Double.valueOf(text5.getText().toString().substring(0, text5.getText().toString().length() - 1))
                                        + ",start=" + String.valueOf(selectedIndex8 + 1)
                                        + ",end=" + String.valueOf(selectedIndex8 + 1)
                                        + ",tempSum=" + Double.valueOf(etTemp.getText().toString()) + ",s=" + s);
                                ATempQueryModel model = GsonUtils.fromJson(s, ATempQueryModel.class);
                                if (model != null && model.getStatus() == 1) {
                                    // In the end-anchor branch, a zero result is always reported
                                    // as "no start period found", whatever text7 shows.
                                    if (model.getParam().getTime() == 0) {
                                        tvTimeB.setText("未能查询到符合积温需求的起始旬");
                                    } else {
                                        // For a non-zero result, the wording again follows text7's
                                        // label, using the same n-1 mapping into tenDayOptions.
                                        if (TextUtils.equals(text7.getText().toString(), "起始旬")) {
                                            LogUtils.e("Message", model.getParam().getTime() + "," + tenDayOptions[3]);
                                            tvTimeB.setText("达到积温需求的终止旬为：" + tenDayOptions[model.getParam().getTime() - 1]);
                                        } else if (TextUtils.equals(text7.getText().toString(), "终止旬")) {
                                            LogUtils.e("Message2", model.getParam().getTime() + "," + tenDayOptions[3]);
                                            tvTimeB.setText("达到积温需求的起始旬为：" + tenDayOptions[model.getParam().getTime() - 1]);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // The end-anchor request reports failures the same way, as a toast
                            // with the exception message.
                            ToastUtils.show(getActivity(), e.getMessage());
                        }
                    });
        }
    }

    private void initViews(View view) {
    }

}
