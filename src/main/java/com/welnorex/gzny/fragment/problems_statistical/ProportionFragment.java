/*
 * Loads a statistic for one month from the count-percent endpoint and shows it as a pie chart with
 * matching text rows, in one of two modes picked by a spinner. Position 0 queries with type
 * "reply" and fills two reply rows; any other position queries with type "type" and fills up to
 * six type rows. initViews wires the views, starts a reply query, and sets up the spinner and a
 * year-month picker. The spinner and onDateSet both re-run the query for the current mode, sending
 * currentDate as the dateTime parameter, and pos records the mode between them. Each successful
 * response stores its list in replyParams or typeParams, writes percent and count text, then
 * rebuilds pieChartData from the shared values list through drawReplyChart or drawTypeChart;
 * failures and non-1 statuses are shown as toasts.
 */
package com.welnorex.gzny.fragment.problems_statistical;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.welnorex.gzny.BaseFragment;
import com.welnorex.gzny.R;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.model.ReplyModel;
import com.welnorex.gzny.model.TypeModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;
import java.text.DecimalFormat;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Shows either the reply ratio or the type ratio for one chosen month as a pie chart plus text
 * rows. The spinner picks which one, and the time picker callback onDateSet(TimePickerDialog, long) picks
 * the month.
 */
public class ProportionFragment extends BaseFragment implements com.jzxiang.pickerview.listener.OnDateSetListener {
    /**
     * Rebuilt on each successful draw and null until the first one, which is why onDateSet checks
     * it before use.
     */
    private PieChartData pieChartData;
    private PieChartView pieChart;
    private TextView time;
    private LinearLayout typeLayout;
    private LinearLayout replyLayout;
    private TimePickerDialog datePicker;
    /**
     * Month sent as the dateTime parameter of both queries and shown in the time view. It starts
     * at the time the fragment is created and changes only in onDateSet.
     */
    private String currentDate = formatDate(System.currentTimeMillis());
    private Spinner sp2;
    /**
     * Selected spinner position: 0 means reply mode and anything else means type mode. The spinner
     * listener writes it and onDateSet reads it to pick which query to repeat.
     */
    private int pos = 0;
    private List<String> spinnerItems;                     //spinner
    private boolean showLabels = true;                     //是否显示扇形区域对应的百分比
    private boolean donutMode = false;                    //是否为圆形
    private boolean hasLabelsOutside = true;                //是否在圆形外显示百分比
    private boolean showTimeText = true;                   //时间text
    private boolean showTypeText = true;                   //类型text
    private boolean useLargeText = false;                   //是否加长text
    private boolean selectionEnabled = true;                //是否触控PieCharart
    /**
     * Slice list shared by both draw methods. Each draw method clears it before adding, so a chart
     * never mixes reply and type slices.
     */
    private List<SliceValue> values = new ArrayList<>();
    /**
     * Two fixed decimals: 75.0 becomes "75.00" and 33.3333 becomes "33.33".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    //回复比
    private TextView noReplyPercent1;
    private TextView noReplyCount;
    private TextView replyPercent;
    private TextView replyCount;
    /**
     * Only element 0 is read, by the percent rows and by drawReplyChart. An empty or missing list
     * makes get(0) throw inside onSuccess, and the catch there shows the error as a toast.
     */
    private List<ReplyModel.ParamBean> replyParams;
    //类型比
    private RelativeLayout typeRow1;
    private RelativeLayout typeRow2;
    private RelativeLayout typeRow3;
    private RelativeLayout typeRow4;
    private RelativeLayout typeRow5;
    private RelativeLayout typeRow6;

    private ImageView typeIcon1;
    private TextView typeName1;
    private TextView typePercent1;
    private TextView typeCount1;

    private ImageView typeIcon2;
    private TextView typeName2;
    private TextView typePercent2;
    private TextView typeCount2;

    private ImageView typeIcon3;
    private TextView typeName3;
    private TextView typePercent3;
    private TextView typeCount3;

    private ImageView typeIcon4;
    private TextView typeName4;
    private TextView typePercent4;
    private TextView typeCount4;

    private ImageView typeIcon5;
    private TextView typeName5;
    private TextView typePercent5;
    private TextView typeCount5;

    private ImageView typeIcon6;
    private TextView typeName6;
    private TextView typePercent6;
    private TextView typeCount6;
    /**
     * Filled in list order into rows 1 to 6; drawTypeChart reads only its first three entries.
     */
    private List<TypeModel.ParamBean> typeParams;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_proportion, container, false);
        try {
            initViews(view);
        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Looks up every view, starts in reply mode and sends the first reply query, then configures
     * the date picker, spinner and chart fill. The query's response is handled in a later
     * callback, so the spinner adapter and chart flags set further down are already in place when
     * drawReplyChart reads them.
     */
    private void initViews(View view) {
        // Empty lists keep both fields non-null before any response arrives.
        replyParams = new ArrayList<>();
        typeParams = new ArrayList<>();
        typeRow1 = (RelativeLayout) view.findViewById(R.id.rl1);
        typeRow2 = (RelativeLayout) view.findViewById(R.id.rl2);
        typeRow3 = (RelativeLayout) view.findViewById(R.id.rl3);
        typeRow4 = (RelativeLayout) view.findViewById(R.id.rl4);
        typeRow5 = (RelativeLayout) view.findViewById(R.id.rl5);
        typeRow6 = (RelativeLayout) view.findViewById(R.id.rl6);

        noReplyPercent1 = (TextView) view.findViewById(R.id.noreply1);
        noReplyCount = (TextView) view.findViewById(R.id.noreply2);
        replyPercent = (TextView) view.findViewById(R.id.reply1);
        replyCount = (TextView) view.findViewById(R.id.reply2);

        // Row groups for the two modes; the spinner listener makes one visible and the other gone.
        typeLayout = (LinearLayout) view.findViewById(R.id.ll_type);
        replyLayout = (LinearLayout) view.findViewById(R.id.ll_reply);
        time = (TextView) view.findViewById(R.id.time);
        sp2 = (Spinner) view.findViewById(R.id.sp2);
        pieChart = (PieChartView) view.findViewById(R.id.chart);

        typeIcon1 = (ImageView) view.findViewById(R.id.iv1);
        typeName1 = (TextView) view.findViewById(R.id.tv1);
        typePercent1 = (TextView) view.findViewById(R.id.tv11);
        typeCount1 = (TextView) view.findViewById(R.id.tv111);

        typeIcon2 = (ImageView) view.findViewById(R.id.iv2);
        typeName2 = (TextView) view.findViewById(R.id.tv2);
        typePercent2 = (TextView) view.findViewById(R.id.tv22);
        typeCount2 = (TextView) view.findViewById(R.id.tv222);

        typeIcon3 = (ImageView) view.findViewById(R.id.iv3);
        typeName3 = (TextView) view.findViewById(R.id.tv3);
        typePercent3 = (TextView) view.findViewById(R.id.tv33);
        typeCount3 = (TextView) view.findViewById(R.id.tv333);

        typeIcon4 = (ImageView) view.findViewById(R.id.iv4);
        typeName4 = (TextView) view.findViewById(R.id.tv4);
        typePercent4 = (TextView) view.findViewById(R.id.tv44);
        typeCount4 = (TextView) view.findViewById(R.id.tv444);

        typeIcon5 = (ImageView) view.findViewById(R.id.iv5);
        typeName5 = (TextView) view.findViewById(R.id.tv5);
        typePercent5 = (TextView) view.findViewById(R.id.tv55);
        typeCount5 = (TextView) view.findViewById(R.id.tv555);

        typeIcon6 = (ImageView) view.findViewById(R.id.iv6);
        typeName6 = (TextView) view.findViewById(R.id.tv6);
        typePercent6 = (TextView) view.findViewById(R.id.tv66);
        typeCount6 = (TextView) view.findViewById(R.id.tv666);

        //设置时间
        this.time.setText(currentDate);
        // Reply mode is the starting state, matching spinner position 0 and pos = 0.
        this.typeLayout.setVisibility(View.GONE);
        pieChart.setOnValueTouchListener(new PieValueTouchListener());
        // Queries reply stats for currentDate. The result is drawn later, once the spinner below
        // has its adapter.
        loadReplyStats();
        //底部选择时间
        datePicker = new TimePickerDialog.Builder()
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("小时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMaxMillseconds(System.currentTimeMillis() + 1000 * 60 * 60 * 24L * 365 * 10)
                .setMinMillseconds(System.currentTimeMillis() - 1000 * 60 * 60 * 24L * 365 * 5)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(com.jzxiang.pickerview.data.Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
        // Index 0 is the reply label and index 1 the type label. The order must match the position
        // test in onItemSelected, and the selected label becomes the chart's second center text.
        spinnerItems = new ArrayList<>();
        spinnerItems.add("回复比");
        spinnerItems.add("类型比");
        //点击时间弹出选择框
        time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the year-month picker built above. Its wheels span from about five years
                // before to ten years after the time initViews ran, counting 365-day years; ten
                // years is 1000*60*60*24*365*10 = 315,360,000,000 ms. The long literal 24L keeps
                // that product from overflowing int. A confirmed choice comes back through
                // onDateSet.
                datePicker.show(getFragmentManager(), "year_month");
            }
        });
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, spinnerItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);//下拉的样式
        sp2.setAdapter(adapter);
        // Switches mode: shows one row group, hides the other and queries the chosen mode for the
        // current month.
        sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored so that onDateSet repeats the query for the same mode.
                pos = position;
                if (position == 0) {
                    replyLayout.setVisibility(View.VISIBLE);
                    typeLayout.setVisibility(View.GONE);
                    loadReplyStats();
                } else {
                    replyLayout.setVisibility(View.GONE);
                    typeLayout.setVisibility(View.VISIBLE);
                    loadTypeStats();
                }
                // Animates the chart's current data at once; the new data from the query replaces
                // it later, in its callback.
                pieChart.startDataAnimation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // selectionEnabled starts true, so this block always runs. Labels are turned off here and
        // then appear only on a selected slice, through setHasLabelsOnlyForSelected. donutMode is
        // forced false, so the fill-ratio 1.0 branch is taken and the pie is drawn at full circle
        // size.
        if (selectionEnabled) {
            showLabels = false;
            donutMode = false;
            if (donutMode) {
                pieChart.setCircleFillRatio(0.7f);
            } else {
                pieChart.setCircleFillRatio(1.0f);
            }
        }
    }

    //获取统计资源
    public void loadReplyStats() {
        // Sends a GET with dateTime = currentDate and type = reply. Both queries share the cache
        // key, but NO_CACHE keeps responses out of the cache. On status 1 it stores the list,
        // fills the two percent rows and two count rows from element 0 and redraws the chart. On
        // any other status it toasts the server message, and a null parse result does nothing.
        com.lzy.okgo.OkGo.get(ApiEndpoints.getCountPercentUrl())
                .params("dateTime", currentDate)
                .params("type", "reply")
                .cacheKey("getCountPercent")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(getActivity(), "正在查询中") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getCountPercent1", "getCountPercent=" + s);
                            ReplyModel replyModel = GsonUtils.fromJson(s, ReplyModel.class);
                            if (replyModel != null && replyModel.getStatus() == 1) {
                                // Replaces the previous list, so drawReplyChart reads this
                                // response.
                                replyParams = replyModel.getParam();
                                // The cast to double avoids integer division. For example, NOREPLY
                                // 3 and REPLY 1 give 3 / 4.0 * 100 = 75.0 before formatting. The
                                // total is checked first, and a zero total is shown as
                                // "0.00%".
                                noReplyPercent1.setText((replyParams.get(0).getNOREPLY() + replyParams.get(0).getREPLY()) == 0 ? "0.00%" : decimalFormat.format(replyParams.get(0).getNOREPLY() / ((double) replyParams.get(0).getNOREPLY() + replyParams.get(0).getREPLY()) * 100) + "%");
                                // Raw count shown beside the percentage; concatenating with an
                                // empty string turns the number into text.
                                noReplyCount.setText(replyParams.get(0).getNOREPLY() + "");
                                replyPercent.setText((replyParams.get(0).getNOREPLY() + replyParams.get(0).getREPLY()) == 0 ? "0.00%" : decimalFormat.format(replyParams.get(0).getREPLY() / ((double) replyParams.get(0).getNOREPLY() + replyParams.get(0).getREPLY()) * 100) + "%");
                                replyCount.setText(replyParams.get(0).getREPLY() + "");
                                // Drawn after the text, so the rows and the chart show the same
                                // response.
                                drawReplyChart();
                            } else if (replyModel != null && replyModel.getStatus() != 1) {
                                ToastUtils.show(getActivity(), replyModel.getMessage());
                            }
                        } catch (Exception e) {
                            // Any exception thrown while parsing or filling the views becomes a
                            // toast instead of propagating, for example from an empty list or a
                            // missing font asset.
                            ToastUtils.show(getActivity(), e.getMessage());

                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Lets ProgressCallback run its own error handling before the toast.
                        super.onError(call, response, e);
                        ToastUtils.show(getActivity(), e.getMessage());
                    }
                });
    }

    /**
     * Same request as loadReplyStats, but with type = type. On status 1 it fills one row per list
     * entry in order, shows exactly that many rows and then redraws the chart. Each row shows
     * NAME, a percent of NUM / (NUM + TOTLE) * 100 and TOTLE as its count. For example, NUM 1 and
     * TOTLE 3 give 1 / 4.0 * 100 = 25.0, shown as "25.00%" with count "3".
     */
    public void loadTypeStats() {
        com.lzy.okgo.OkGo.get(ApiEndpoints.getCountPercentUrl())
                .params("dateTime", currentDate)
                .params("type", "type")
                .cacheKey("getCountPercent")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(getActivity(), "正在查询中") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            LogUtils.e("getCountPercent2", "getCountPercent=" + s);
                            TypeModel typeModel = GsonUtils.fromJson(s, TypeModel.class);
                            if (typeModel != null && typeModel.getStatus() == 1) {
                                // Replaces the previous list; the row filling and drawTypeChart
                                // both read this one.
                                typeParams = typeModel.getParam();
                                // No entries: every row is hidden, and the chart below is drawn
                                // with no slices.
                                if (typeParams.size() == 0) {
                                    typeRow1.setVisibility(View.GONE);
                                    typeRow2.setVisibility(View.GONE);
                                    typeRow3.setVisibility(View.GONE);
                                    typeRow4.setVisibility(View.GONE);
                                    typeRow5.setVisibility(View.GONE);
                                    typeRow6.setVisibility(View.GONE);
                                } else if (typeParams.size() == 1) {
                                    typeName1.setText(typeParams.get(0).getNAME());
                                    // The percent is first turned into a string. When NUM is 0 and
                                    // the sum is not, that string is "0.0" and the row shows
                                    // "0.00%". Otherwise the value is formatted with two decimals
                                    // and a percent sign.
                                    typePercent1.setText(TextUtils.equals(typeParams.get(0).getNUM() / ((double) typeParams.get(0).getNUM() + typeParams.get(0).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(0).getNUM() / ((double) typeParams.get(0).getNUM() + typeParams.get(0).getTOTLE()) * 100) + "%");
                                    // The count shown is TOTLE, not NUM.
                                    typeCount1.setText(typeParams.get(0).getTOTLE() + "");
                                    typeRow1.setVisibility(View.VISIBLE);
                                    typeRow2.setVisibility(View.GONE);
                                    typeRow3.setVisibility(View.GONE);
                                    typeRow4.setVisibility(View.GONE);
                                    typeRow5.setVisibility(View.GONE);
                                    typeRow6.setVisibility(View.GONE);
                                } else if (typeParams.size() == 2) {
                                    typeName1.setText(typeParams.get(0).getNAME());
                                    typePercent1.setText(TextUtils.equals(typeParams.get(0).getNUM() / ((double) typeParams.get(0).getNUM() + typeParams.get(0).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(0).getNUM() / ((double) typeParams.get(0).getNUM() + typeParams.get(0).getTOTLE()) * 100) + "%");
                                    typeCount1.setText(typeParams.get(0).getTOTLE() + "");

                                    typeName2.setText(typeParams.get(1).getNAME());
                                    typePercent2.setText(TextUtils.equals(typeParams.get(1).getNUM() / ((double) typeParams.get(1).getNUM() + typeParams.get(1).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(1).getNUM() / ((double) typeParams.get(1).getNUM() + typeParams.get(1).getTOTLE()) * 100) + "%");
                                    typeCount2.setText(typeParams.get(1).getTOTLE() + "");

                                    typeRow1.setVisibility(View.VISIBLE);
                                    typeRow2.setVisibility(View.VISIBLE);
                                    typeRow3.setVisibility(View.GONE);
                                    typeRow4.setVisibility(View.GONE);
                                    typeRow5.setVisibility(View.GONE);
                                    typeRow6.setVisibility(View.GONE);
                                } else if (typeParams.size() == 3) {
                                    typeName1.setText(typeParams.get(0).getNAME());
                                    typePercent1.setText(TextUtils.equals(typeParams.get(0).getNUM() / ((double) typeParams.get(0).getNUM() + typeParams.get(0).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(0).getNUM() / ((double) typeParams.get(0).getNUM() + typeParams.get(0).getTOTLE()) * 100) + "%");
                                    typeCount1.setText(typeParams.get(0).getTOTLE() + "");

                                    typeName2.setText(typeParams.get(1).getNAME());
                                    typePercent2.setText(TextUtils.equals(typeParams.get(1).getNUM() / ((double) typeParams.get(1).getNUM() + typeParams.get(1).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(1).getNUM() / ((double) typeParams.get(1).getNUM() + typeParams.get(1).getTOTLE()) * 100) + "%");
                                    typeCount2.setText(typeParams.get(1).getTOTLE() + "");

                                    typeName3.setText(typeParams.get(2).getNAME());
                                    typePercent3.setText(TextUtils.equals(typeParams.get(2).getNUM() / ((double) typeParams.get(2).getNUM() + typeParams.get(2).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(2).getNUM() / ((double) typeParams.get(2).getNUM() + typeParams.get(2).getTOTLE()) * 100) + "%");
                                    typeCount3.setText(typeParams.get(2).getTOTLE() + "");

                                    typeRow1.setVisibility(View.VISIBLE);
                                    typeRow2.setVisibility(View.VISIBLE);
                                    typeRow3.setVisibility(View.VISIBLE);
                                    typeRow4.setVisibility(View.GONE);
                                    typeRow5.setVisibility(View.GONE);
                                    typeRow6.setVisibility(View.GONE);
                                } else if (typeParams.size() == 4) {
                                    typeName1.setText(typeParams.get(0).getNAME());
                                    typePercent1.setText(TextUtils.equals(typeParams.get(0).getNUM() / ((double) typeParams.get(0).getNUM() + typeParams.get(0).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(0).getNUM() / ((double) typeParams.get(0).getNUM() + typeParams.get(0).getTOTLE()) * 100) + "%");
                                    typeCount1.setText(typeParams.get(0).getTOTLE() + "");

                                    typeName2.setText(typeParams.get(1).getNAME());
                                    typePercent2.setText(TextUtils.equals(typeParams.get(1).getNUM() / ((double) typeParams.get(1).getNUM() + typeParams.get(1).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(1).getNUM() / ((double) typeParams.get(1).getNUM() + typeParams.get(1).getTOTLE()) * 100) + "%");
                                    typeCount2.setText(typeParams.get(1).getTOTLE() + "");

                                    typeName3.setText(typeParams.get(2).getNAME());
                                    typePercent3.setText(TextUtils.equals(typeParams.get(2).getNUM() / ((double) typeParams.get(2).getNUM() + typeParams.get(2).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(2).getNUM() / ((double) typeParams.get(2).getNUM() + typeParams.get(2).getTOTLE()) * 100) + "%");
                                    typeCount3.setText(typeParams.get(2).getTOTLE() + "");

                                    typeName4.setText(typeParams.get(3).getNAME());
                                    typePercent4.setText(TextUtils.equals(typeParams.get(3).getNUM() / ((double) typeParams.get(3).getNUM() + typeParams.get(3).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(3).getNUM() / ((double) typeParams.get(3).getNUM() + typeParams.get(3).getTOTLE()) * 100) + "%");
                                    typeCount4.setText(typeParams.get(3).getTOTLE() + "");

                                    typeRow1.setVisibility(View.VISIBLE);
                                    typeRow2.setVisibility(View.VISIBLE);
                                    typeRow3.setVisibility(View.VISIBLE);
                                    typeRow4.setVisibility(View.VISIBLE);
                                    typeRow5.setVisibility(View.GONE);
                                    typeRow6.setVisibility(View.GONE);
                                } else if (typeParams.size() == 5) {
                                    typeName1.setText(typeParams.get(0).getNAME());
                                    typePercent1.setText(TextUtils.equals(typeParams.get(0).getNUM() / ((double) typeParams.get(0).getNUM() + typeParams.get(0).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(0).getNUM() / ((double) typeParams.get(0).getNUM() + typeParams.get(0).getTOTLE()) * 100) + "%");
                                    typeCount1.setText(typeParams.get(0).getTOTLE() + "");

                                    typeName2.setText(typeParams.get(1).getNAME());
                                    typePercent2.setText(TextUtils.equals(typeParams.get(1).getNUM() / ((double) typeParams.get(1).getNUM() + typeParams.get(1).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(1).getNUM() / ((double) typeParams.get(1).getNUM() + typeParams.get(1).getTOTLE()) * 100) + "%");
                                    typeCount2.setText(typeParams.get(1).getTOTLE() + "");

                                    typeName3.setText(typeParams.get(2).getNAME());
                                    typePercent3.setText(TextUtils.equals(typeParams.get(2).getNUM() / ((double) typeParams.get(2).getNUM() + typeParams.get(2).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(2).getNUM() / ((double) typeParams.get(2).getNUM() + typeParams.get(2).getTOTLE()) * 100) + "%");
                                    typeCount3.setText(typeParams.get(2).getTOTLE() + "");

                                    typeName4.setText(typeParams.get(3).getNAME());
                                    typePercent4.setText(TextUtils.equals(typeParams.get(3).getNUM() / ((double) typeParams.get(3).getNUM() + typeParams.get(3).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(3).getNUM() / ((double) typeParams.get(3).getNUM() + typeParams.get(3).getTOTLE()) * 100) + "%");
                                    typeCount4.setText(typeParams.get(3).getTOTLE() + "");

                                    typeName5.setText(typeParams.get(4).getNAME());
                                    typePercent5.setText(TextUtils.equals(typeParams.get(4).getNUM() / ((double) typeParams.get(4).getNUM() + typeParams.get(4).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(4).getNUM() / ((double) typeParams.get(4).getNUM() + typeParams.get(4).getTOTLE()) * 100) + "%");
                                    typeCount5.setText(typeParams.get(4).getTOTLE() + "");

                                    typeRow1.setVisibility(View.VISIBLE);
                                    typeRow2.setVisibility(View.VISIBLE);
                                    typeRow3.setVisibility(View.VISIBLE);
                                    typeRow4.setVisibility(View.VISIBLE);
                                    typeRow5.setVisibility(View.VISIBLE);
                                    typeRow6.setVisibility(View.GONE);
                                } else if (typeParams.size() == 6) {
                                    typeName1.setText(typeParams.get(0).getNAME());
                                    typePercent1.setText(TextUtils.equals(typeParams.get(0).getNUM() / ((double) typeParams.get(0).getNUM() + typeParams.get(0).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(0).getNUM() / ((double) typeParams.get(0).getNUM() + typeParams.get(0).getTOTLE()) * 100) + "%");
                                    typeCount1.setText(typeParams.get(0).getTOTLE() + "");

                                    typeName2.setText(typeParams.get(1).getNAME());
                                    typePercent2.setText(TextUtils.equals(typeParams.get(1).getNUM() / ((double) typeParams.get(1).getNUM() + typeParams.get(1).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(1).getNUM() / ((double) typeParams.get(1).getNUM() + typeParams.get(1).getTOTLE()) * 100) + "%");
                                    typeCount2.setText(typeParams.get(1).getTOTLE() + "");

                                    typeName3.setText(typeParams.get(2).getNAME());
                                    typePercent3.setText(TextUtils.equals(typeParams.get(2).getNUM() / ((double) typeParams.get(2).getNUM() + typeParams.get(2).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(2).getNUM() / ((double) typeParams.get(2).getNUM() + typeParams.get(2).getTOTLE()) * 100) + "%");
                                    typeCount3.setText(typeParams.get(2).getTOTLE() + "");

                                    typeName4.setText(typeParams.get(3).getNAME());
                                    typePercent4.setText(TextUtils.equals(typeParams.get(3).getNUM() / ((double) typeParams.get(3).getNUM() + typeParams.get(3).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(3).getNUM() / ((double) typeParams.get(3).getNUM() + typeParams.get(3).getTOTLE()) * 100) + "%");
                                    typeCount4.setText(typeParams.get(3).getTOTLE() + "");

                                    typeName5.setText(typeParams.get(4).getNAME());
                                    typePercent5.setText(TextUtils.equals(typeParams.get(4).getNUM() / ((double) typeParams.get(4).getNUM() + typeParams.get(4).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(4).getNUM() / ((double) typeParams.get(4).getNUM() + typeParams.get(4).getTOTLE()) * 100) + "%");
                                    typeCount5.setText(typeParams.get(4).getTOTLE() + "");

                                    typeName6.setText(typeParams.get(5).getNAME());
                                    typePercent6.setText(TextUtils.equals(typeParams.get(5).getNUM() / ((double) typeParams.get(5).getNUM() + typeParams.get(5).getTOTLE()) * 100 + "", "0.0") ? "0.00%" : decimalFormat.format(typeParams.get(5).getNUM() / ((double) typeParams.get(5).getNUM() + typeParams.get(5).getTOTLE()) * 100) + "%");
                                    typeCount6.setText(typeParams.get(5).getTOTLE() + "");

                                    typeRow1.setVisibility(View.VISIBLE);
                                    typeRow2.setVisibility(View.VISIBLE);
                                    typeRow3.setVisibility(View.VISIBLE);
                                    typeRow4.setVisibility(View.VISIBLE);
                                    typeRow5.setVisibility(View.VISIBLE);
                                    typeRow6.setVisibility(View.VISIBLE);
                                }
                                // Runs for every successful status, including an empty list.
                                // drawTypeChart uses at most the first three entries, so a
                                // shorter list gives fewer slices.
                                drawTypeChart();
                            } else if (typeModel != null && typeModel.getStatus() != 1) {
                                ToastUtils.show(getActivity(), typeModel.getMessage());
                            }
                        } catch (Exception e) {
                            ToastUtils.show(getActivity(), e.getMessage());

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
     * Builds a two-slice chart from element 0 of replyParams: NOREPLY first, then REPLY, each in
     * its own fixed color. Slice sizes are the raw counts, so NOREPLY 3 and REPLY 1 take three
     * quarters and one quarter of the circle. Center text 1 is the month from the time view and
     * center text 2 is the selected spinner label. Both use an italic font from the app assets and
     * are sized from dimension resources.
     */
    private void drawReplyChart() {
        values.clear();
        // The count is converted to float through its string form.
        SliceValue point = new SliceValue(Float.parseFloat(replyParams.get(0).getNOREPLY() + ""), Color.parseColor("#1bbc9c"));
        values.add(point);
        point = new SliceValue(Float.parseFloat(replyParams.get(0).getREPLY() + ""), Color.parseColor("#e74c3c"));
        values.add(point);
        pieChartData = new PieChartData(values);
        pieChartData.setHasLabels(showLabels);
        // Labels show only for the touched slice, because selectionEnabled is true and initViews
        // set showLabels to false.
        pieChartData.setHasLabelsOnlyForSelected(selectionEnabled);
        // The donutMode value drives labels-outside and hasLabelsOutside drives the center circle.
        // With donutMode false and hasLabelsOutside true, labels stay inside the slices and a
        // center circle is drawn, where the center texts appear.
        pieChartData.setHasLabelsOutside(donutMode);
        pieChartData.setHasCenterCircle(hasLabelsOutside);
        pieChart.setValueSelectionEnabled(selectionEnabled);
        if (showTimeText) {
            // Read from the time view, which holds currentDate.
            pieChartData.setCenterText1(time.getText().toString().trim());
            // The font is loaded from the assets on every draw. A missing asset throws, and the
            // calling onSuccess turns that into a toast.
            Typeface tfItalic = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");
            pieChartData.setCenterText1Typeface(tfItalic);
            // The dimension resource is in pixels; px2sp converts it to sp using the display's
            // scaledDensity.
            pieChartData.setCenterText1FontSize(lecho.lib.hellocharts.util.ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text1_size)));
        }
        if (showTypeText) {
            // Label of the current mode. The spinner adapter must already be set, and initViews
            // sets it before any response is handled.
            pieChartData.setCenterText2(sp2.getSelectedItem().toString());
            Typeface tfItalic = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");
            pieChartData.setCenterText2Typeface(tfItalic);
            pieChartData.setCenterText2FontSize(lecho.lib.hellocharts.util.ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text2_size)));
        }

        // useLargeText is false, so the default slice spacing stays; when it is true, slices are
        // separated by 24.
        if (useLargeText) {
            pieChartData.setSlicesSpacing(24);
        }
        // Replaces the chart's data. pieChartData now refers to this new object, which onDateSet
        // edits.
        pieChart.setPieChartData(pieChartData);
    }

    /**
     * Builds up to three slices from NUM of the first three type entries, each in a fixed color.
     * Entries four to six appear only as text rows. The label, circle, spacing and center-text
     * settings match drawReplyChart.
     */
    private void drawTypeChart() {
        values.clear();
        // Uses up to three entries in typeParams. Shorter lists give fewer slices.
        SliceValue point;
        if (typeParams.size() > 0) {
            // Slice size is NUM, while the matching row shows TOTLE as its count.
            point = new SliceValue(Float.parseFloat(typeParams.get(0).getNUM() + ""), Color.parseColor("#1bbc9c"));
            values.add(point);
        }
        if (typeParams.size() > 1) {
            point = new SliceValue(Float.parseFloat(typeParams.get(1).getNUM() + ""), Color.parseColor("#e74c3c"));
            values.add(point);
        }
        if (typeParams.size() > 2) {
            point = new SliceValue(Float.parseFloat(typeParams.get(2).getNUM() + ""), Color.parseColor("#2ecc71"));
            values.add(point);
        }
        // An empty values list gives a chart with no slices.
        pieChartData = new PieChartData(values);
        pieChartData.setHasLabels(showLabels);
        pieChartData.setHasLabelsOnlyForSelected(selectionEnabled);
        pieChartData.setHasLabelsOutside(donutMode);
        pieChartData.setHasCenterCircle(hasLabelsOutside);
        pieChart.setValueSelectionEnabled(selectionEnabled);

        if (useLargeText) {
            pieChartData.setSlicesSpacing(24);
        }

        if (showTimeText) {
            pieChartData.setCenterText1(time.getText().toString().trim());
            Typeface tfItalic = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");
            pieChartData.setCenterText1Typeface(tfItalic);
            pieChartData.setCenterText1FontSize(lecho.lib.hellocharts.util.ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text1_size)));
        }
        if (showTypeText) {
            pieChartData.setCenterText2(sp2.getSelectedItem().toString());
            Typeface tfItalic = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Italic.ttf");
            pieChartData.setCenterText2Typeface(tfItalic);
            pieChartData.setCenterText2FontSize(lecho.lib.hellocharts.util.ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.pie_chart_text2_size)));
        }
        pieChart.setPieChartData(pieChartData);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        currentDate = formatDate(millseconds);
        time.setText(currentDate);
        // chart data only exists after a successful query
        if (pieChartData != null) {
            // Updates the center text of the chart already shown. The redraw after the new
            // response sets it again from the time view.
            pieChartData.setCenterText1(currentDate);
        }
        // pos 0 means reply mode and any other value means type mode, the same test the spinner
        // listener uses.
        if (pos == 0) {
            loadReplyStats();
        } else {
            loadTypeStats();
        }
        // Animates the current data at once; the query result replaces it later.
        pieChart.startDataAnimation();
    }

    /**
     * Both callbacks are empty. Touch highlighting and the selected-slice label come from
     * setValueSelectionEnabled and setHasLabelsOnlyForSelected in the draw methods.
     */
    private class PieValueTouchListener implements lecho.lib.hellocharts.listener.PieChartOnValueSelectListener {

        @Override
        public void onValueSelected(int arcIndex, SliceValue value) {
        }

        @Override
        public void onValueDeselected() {
        }
    }
}
