/*
 * Shows quarterly survey figures as text and as a two-line chart, for the year and quarter picked
 * in two spinners. Picking either spinner calls loadCountData, which posts the year and quarter
 * number to the server. A successful response fills the six question and answer text views, turns
 * the three question values and three answer values into values1 and values2, then calls
 * buildLineData and updateViewport in that order. The value arrays and maxValue fields carry data
 * between those steps. The quarter is identified everywhere by the first character of the sp2
 * text, not by its position.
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
import android.widget.Spinner;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.welnorex.gzny.BaseFragment;
import com.welnorex.gzny.R;
import com.welnorex.gzny.callback.ProgressCallback;
import com.welnorex.gzny.model.CountBaseQuarterModel;
import com.welnorex.gzny.tool.ApiEndpoints;
import com.welnorex.gzny.tool.AppUtils;
import com.welnorex.gzny.tool.tools.GsonUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import okhttp3.Call;
import okhttp3.Response;

public class TrendAnalysisFragment extends BaseFragment {
    private Spinner sp1, sp2;
    private LineChartView chart;
    private List<String> yearItems;
    private List<String> quarterItems;
    private List<String> questionTexts;
    private List<String> answerTexts;
    private TimePickerDialog timePicker;

    private ImageView leftIcon;
    private TextView leftLabel;
    private ImageView rightIcon;
    private TextView rightLabel;

    private TextView question1Text;
    private TextView answer1Text;

    private TextView question2Text;
    private TextView answer2Text;

    private TextView question3Text;
    private TextView answer3Text;

    private TextView month1Text;
    private TextView month2Text;
    private TextView month3Text;

    /**
     * Set by axisData from the current value arrays and read by updateViewport to place the
     * chart's top, so they are only current once buildLineData has run.
     */
    private float maxValue1, maxValue2;

    private LineChartData lineData;
    /**
     * The plotted y values at x positions 0 to 2, blue line from values1 and green line from
     * values2; they start as zeros and each successful response replaces them.
     */
    float values1[] = new float[3];
    float values2[] = new float[3];
    private List<CountBaseQuarterModel.ParamBean> paramList;
    private int defaultQuarter = 2;
    private int matrixRows = 4;
    /**
     * matrixColumns does not fix the chart's right edge; updateViewport uses 2, the last point's x.
     */
    private int matrixColumns = 7;
    float[][] matrix = new float[matrixRows][matrixColumns];
    private boolean dataEnabled = true;
    private boolean labelsEnabled = true;
    private boolean showPoints = true;
    private boolean showLines = true;
    private ValueShape pointShape = ValueShape.CIRCLE;
    private boolean cubicEnabled = false;
    private boolean filledEnabled = false;
    private boolean pointLabelsEnabled = false;
    private boolean hasSeparateLabels = false;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_trend_analysis, container, false);
        // Any exception from initViews is discarded, so the inflated view is returned even if
        // wiring stopped partway through.
        try {
            initViews(view);
        } catch (Exception e) {

        }
        return view;
    }

    private void initViews(View view) {

        paramList = new ArrayList<>();
        questionTexts = new ArrayList<>();
        answerTexts = new ArrayList<>();

        sp1 = (Spinner) view.findViewById(R.id.sp1);
        sp2 = (Spinner) view.findViewById(R.id.sp2);
        chart = (LineChartView) view.findViewById(R.id.chart);

        leftIcon = (ImageView) view.findViewById(R.id.iv1);
        leftLabel = (TextView) view.findViewById(R.id.tv1);
        rightIcon = (ImageView) view.findViewById(R.id.iv2);
        rightLabel = (TextView) view.findViewById(R.id.tv2);

        month1Text = (TextView) view.findViewById(R.id.month1);
        question1Text = (TextView) view.findViewById(R.id.month11);
        answer1Text = (TextView) view.findViewById(R.id.tv111);

        month2Text = (TextView) view.findViewById(R.id.month2);
        question2Text = (TextView) view.findViewById(R.id.month22);
        answer2Text = (TextView) view.findViewById(R.id.tv222);

        month3Text = (TextView) view.findViewById(R.id.month3);
        question3Text = (TextView) view.findViewById(R.id.month33);
        answer3Text = (TextView) view.findViewById(R.id.tv333);

        yearItems = new ArrayList<>();
        // The current time's entry comes first, so it is the year spinner's default selection. The
        // remaining entries shift the timestamp by whole multiples of 365 days, from three back to
        // three ahead.
        yearItems.add(formatYear(System.currentTimeMillis()));
        yearItems.add(formatYear(System.currentTimeMillis() - 3L * 365 * 24 * 60 * 60 * 1000));
        yearItems.add(formatYear(System.currentTimeMillis() - 2L * 365 * 24 * 60 * 60 * 1000));
        yearItems.add(formatYear(System.currentTimeMillis() - 1L * 365 * 24 * 60 * 60 * 1000));
        yearItems.add(formatYear(System.currentTimeMillis() + 1L * 365 * 24 * 60 * 60 * 1000));
        yearItems.add(formatYear(System.currentTimeMillis() + 2L * 365 * 24 * 60 * 60 * 1000));
        yearItems.add(formatYear(System.currentTimeMillis() + 3L * 365 * 24 * 60 * 60 * 1000));
        quarterItems = new ArrayList<>();

        // Holds formatMonth for the current time, compared against two-digit month strings. The
        // matching branch lists the current quarter first so it becomes the default selection; for
        // example, month "05" gives 二季度, 一季度, 三季度, 四季度.
        String selectedYear = formatMonth(System.currentTimeMillis());
        // If no branch matches, quarterItems stays empty and sp2 has no selected item, so
        // getSelectedItem().toString() in loadCountData throws; createView's catch absorbs that.
        if (TextUtils.equals(selectedYear, "01") || TextUtils.equals(selectedYear, "02") || TextUtils.equals(selectedYear, "03")) {
            quarterItems.add("一季度");
            quarterItems.add("二季度");
            quarterItems.add("三季度");
            quarterItems.add("四季度");

        } else if (TextUtils.equals(selectedYear, "04") || TextUtils.equals(selectedYear, "05") || TextUtils.equals(selectedYear, "06")) {
            quarterItems.add("二季度");
            quarterItems.add("一季度");
            quarterItems.add("三季度");
            quarterItems.add("四季度");
        } else if (TextUtils.equals(selectedYear, "07") || TextUtils.equals(selectedYear, "08") || TextUtils.equals(selectedYear, "09")) {
            quarterItems.add("三季度");
            quarterItems.add("一季度");
            quarterItems.add("二季度");
            quarterItems.add("四季度");
        } else if (TextUtils.equals(selectedYear, "10") || TextUtils.equals(selectedYear, "11") || TextUtils.equals(selectedYear, "12")) {
            quarterItems.add("四季度");
            quarterItems.add("一季度");
            quarterItems.add("二季度");
            quarterItems.add("三季度");
        }

        ArrayAdapter<String> years = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, yearItems);
        years.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp1.setAdapter(years);

        ArrayAdapter<String> quarters = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, quarterItems);
        quarters.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp2.setAdapter(quarters);

        // OkGo runs the request asynchronously, so lineData here still holds whatever an earlier
        // response built, or null on first creation; buildLineData installs fresh data when the
        // response arrives.
        loadCountData();
        chart.setLineChartData(lineData);
        // With automatic viewport calculation off, the visible range comes only from
        // updateViewport, which sets it after each successful load.
        chart.setViewportCalculationEnabled(false);
        chart.setZoomEnabled(false);
        chart.setScrollEnabled(false);

        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {


                // loadCountData only queues the request, so this animation runs on the data
                // already shown. The response replaces the data later through buildLineData.
                loadCountData();
                chart.startDataAnimation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                loadCountData();
                chart.startDataAnimation();

                // All four cases run the same test, so the month labels depend only on the first
                // character of the selected text. For example, 三季度 gives 7月, 8月 and 9月 at any
                // position.
                switch (position) {
                    case 0:
                        if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "一")) {
                            month1Text.setText("1月");
                            month2Text.setText("2月");
                            month3Text.setText("3月");
                        } else if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "二")) {
                            month1Text.setText("4月");
                            month2Text.setText("5月");
                            month3Text.setText("6月");
                        } else if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "三")) {
                            month1Text.setText("7月");
                            month2Text.setText("8月");
                            month3Text.setText("9月");
                        } else if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "四")) {
                            month1Text.setText("10月");
                            month2Text.setText("11月");
                            month3Text.setText("12月");
                        }
                        break;
                    case 1:
                        if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "一")) {
                            month1Text.setText("1月");
                            month2Text.setText("2月");
                            month3Text.setText("3月");
                        } else if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "二")) {
                            month1Text.setText("4月");
                            month2Text.setText("5月");
                            month3Text.setText("6月");
                        } else if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "三")) {
                            month1Text.setText("7月");
                            month2Text.setText("8月");
                            month3Text.setText("9月");
                        } else if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "四")) {
                            month1Text.setText("10月");
                            month2Text.setText("11月");
                            month3Text.setText("12月");
                        }
                        break;

                    case 2:
                        if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "一")) {
                            month1Text.setText("1月");
                            month2Text.setText("2月");
                            month3Text.setText("3月");
                        } else if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "二")) {
                            month1Text.setText("4月");
                            month2Text.setText("5月");
                            month3Text.setText("6月");
                        } else if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "三")) {
                            month1Text.setText("7月");
                            month2Text.setText("8月");
                            month3Text.setText("9月");
                        } else if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "四")) {
                            month1Text.setText("10月");
                            month2Text.setText("11月");
                            month3Text.setText("12月");
                        }
                        break;
                    case 3:
                        if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "一")) {
                            month1Text.setText("1月");
                            month2Text.setText("2月");
                            month3Text.setText("3月");
                        } else if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "二")) {
                            month1Text.setText("4月");
                            month2Text.setText("5月");
                            month3Text.setText("6月");
                        } else if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "三")) {
                            month1Text.setText("7月");
                            month2Text.setText("8月");
                            month3Text.setText("9月");
                        } else if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "四")) {
                            month1Text.setText("10月");
                            month2Text.setText("11月");
                            month3Text.setText("12月");
                        }
                        break;
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The dialog shows only year and month wheels, and its minimum is the current time, so
        // earlier months cannot be picked; its date callback does nothing.
        timePicker = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

                    }
                })
                .setCancelStringId("Cancel")
                .setSureStringId("Sure")
                .setTitleStringId("TimePicker")
                .setYearText("Year")
                .setMonthText("Month")
                .setDayText("Day")
                .setHourText("Hour")
                .setMinuteText("Minute")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setType(Type.YEAR_MONTH)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.timepicker_toolbar_bg))
                .setWheelItemTextSize(12)
                .build();
    }


    /**
     * Rebuilds the chart's data from values1 and values2 and hands it to the chart; axisData runs
     * inside it, so it also refreshes maxValue1 and maxValue2 for updateViewport.
     */
    private void buildLineData() {
        List<Line> lines = new ArrayList<Line>();
        List<PointValue> values = new ArrayList<PointValue>();
        // Reads exactly three entries, so values1 and values2 must each hold at least three; a
        // shorter array throws, which onSuccess's catch turns into a failure toast.
        for (int j = 0; j < 3; ++j) {
            values.add(new PointValue(j, values1[j]));
        }
        Line line = new Line(values);
        line.setColor(Color.parseColor("#3498db"));
        line.setShape(pointShape);
        // Each setter here receives the field written beside it, not the field its name suggests.
        // With the current values, lines are straight and unfilled, points and connecting lines
        // are drawn, and value labels are off.
        line.setCubic(pointLabelsEnabled);
        line.setFilled(cubicEnabled);
        line.setHasLabels(filledEnabled);
        line.setHasLabelsOnlyForSelected(hasSeparateLabels);
        line.setHasLines(showPoints);
        line.setHasPoints(showLines);
        line.setPointColor(Color.parseColor("#3498db"));
        lines.add(line);

        List<PointValue> values2 = new ArrayList<PointValue>();
        for (int j = 0; j < 3; ++j) {
            values2.add(new PointValue(j, this.values2[j]));
        }
        Line line2 = new Line(values2);
        line2.setColor(Color.parseColor("#1bbc9c"));
        line2.setShape(pointShape);
        line2.setCubic(pointLabelsEnabled);
        line2.setFilled(cubicEnabled);
        line2.setHasLabels(filledEnabled);
        line2.setHasLabelsOnlyForSelected(hasSeparateLabels);
        line2.setHasLines(showPoints);
        line2.setHasPoints(showLines);
        line2.setPointColor(Color.parseColor("#1bbc9c"));
        lines.add(line2);
        // A new LineChartData is built on every load, so the axes must be attached again below
        // each time.
        lineData = new LineChartData(lines);

        // With dataEnabled, both axes are built by axisData; otherwise the chart is left without a
        // bottom or left axis.
        if (dataEnabled) {
            Axis axisX = new Axis();
            Axis axisY = new Axis().setHasLines(true);
            if (labelsEnabled) {
                axisX.setName("");
                axisY.setName("");
            }
            axisData(axisX, axisY);
        } else {
            lineData.setAxisXBottom(null);
            lineData.setAxisYLeft(null);
        }
        // Negative infinity places the fill base at the bottom of the viewport, which only matters
        // if filling is turned on.
        lineData.setBaseValue(Float.NEGATIVE_INFINITY);
        lineData.setValueLabelsTextColor(Color.GRAY);
        chart.setLineChartData(lineData);
    }

    /**
     * 数据填充
     */
    private void axisData(Axis axisX, Axis axisY) {
        // Both maxima are stored in fields because updateViewport, not this method, uses them to
        // size the chart.
        maxValue1 = AppUtils.findMax(values1);
        maxValue2 = AppUtils.findMax(values2);
        boolean hasLines = true;
        LogUtils.e("max1=", "max1=" + maxValue1 + ",max2=" + maxValue2);

        ArrayList<AxisValue> axisY1 = new ArrayList<AxisValue>();
        ArrayList<AxisValue> axisX1 = new ArrayList<>();
        // X labels follow the first character of the selected quarter text, mapping x positions 0,
        // 1 and 2 to that quarter's three months; if none matches, the X axis gets no labels.
        if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "一")) {
            axisX1.add(new AxisValue(0).setLabel("1月"));
            axisX1.add(new AxisValue(1).setLabel("2月"));
            axisX1.add(new AxisValue(2).setLabel("3月"));
        } else if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "二")) {
            axisX1.add(new AxisValue(0).setLabel("4月"));
            axisX1.add(new AxisValue(1).setLabel("5月"));
            axisX1.add(new AxisValue(2).setLabel("6月"));
        } else if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "三")) {
            axisX1.add(new AxisValue(0).setLabel("7月"));
            axisX1.add(new AxisValue(1).setLabel("8月"));
            axisX1.add(new AxisValue(2).setLabel("9月"));
        } else if (TextUtils.equals(sp2.getSelectedItem().toString().substring(0, 1), "四")) {
            axisX1.add(new AxisValue(0).setLabel("10月"));
            axisX1.add(new AxisValue(1).setLabel("11月"));
            axisX1.add(new AxisValue(2).setLabel("12月"));
        }
        axisY.setValues(axisY1);
        axisX.setValues(axisX1);
        axisX.setLineColor(R.color.gray);
        axisY.setLineColor(R.color.gray);
        axisY.setAutoGenerated(hasLines);
        axisX.setTextColor(R.color.gray);
        axisY.setTextColor(R.color.gray);
        axisX.setTextSize(10);
        axisY.setTextSize(10);
        axisX.setTypeface(Typeface.SERIF);
        axisX.setHasSeparationLine(false);
        axisX.setHasLines(false);
        axisY.setHasLines(true);
        axisX.setInside(false);
        axisY.setInside(false);
        // These calls attach the axes to the lineData that buildLineData just created, so axisData
        // must run after that assignment.
        lineData.setAxisXBottom(axisX);
        lineData.setAxisYLeft(axisY);


    }

    /**
     * Builds the visible range by hand, because automatic viewport calculation is off: x from 0 to
     * 2 covers the three points, and y runs from 0 to three above the larger maximum.
     */
    private void updateViewport() {
        Viewport v = new Viewport(chart.getMaximumViewport());
        v.left = 0;
        v.bottom = 0f;
        LogUtils.e("max11", "max1=" + maxValue1 + ",max2=" + maxValue2);
        // For example, maxValue1 = 12 and maxValue2 = 7 give a top of 15, leaving headroom above
        // the highest point.
        v.top = maxValue1 >= maxValue2 ? (maxValue1 + 3) : (maxValue2 + 3);
        v.right = 2;
        // Setting both the maximum and the current viewport makes the shown area equal the whole
        // range, which matches zoom and scroll being off.
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);

    }

    @Override
    protected void initData() {

    }

    public void loadCountData() {

        // The initial 2 is always replaced by the switch: the first character of the quarter text
        // maps to 1 through 4, and any other character falls back to 1.
        int quarter = 2;
        switch (sp2.getSelectedItem().toString().substring(0, 1)) {

            case "一":
                quarter = 1;
                break;
            case "二":
                quarter = 2;
                break;
            case "三":
                quarter = 3;
                break;
            case "四":
                quarter = 4;
                break;
            default:
                quarter = 1;
        }
        // Sends the year spinner's text and the quarter number. The tag groups requests so they
        // can be cancelled by that tag, and NO_CACHE makes every call go to the network.
        OkGo.post(ApiEndpoints.getCountBaseQuarterUrl()).params("year", sp1.getSelectedItem().toString(), new boolean[0])
                .params("num", quarter, new boolean[0]).tag("getCountBaseQuarter")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new ProgressCallback(getActivity(), "正在查询中") {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        try {
                            // Clearing first keeps each response's three values from being
                            // appended after an earlier response's values.
                            questionTexts.clear();
                            answerTexts.clear();
                            LogUtils.e("getCountBaseQuarter=", "getCountBaseQuarter=" + body);
                            CountBaseQuarterModel model = GsonUtils.fromJson(body, CountBaseQuarterModel.class);
                            // A null model from parsing leaves the texts and chart unchanged and
                            // shows no message.
                            if (model != null) {
                                if (model.getStatus() == 1) {
                                    // Only the first element is used. An empty list throws here;
                                    // the catch below reports it and the previous chart stays.
                                    paramList = model.getParam();
                                    // Concatenating with "" means a null field shows as the text
                                    // "null" and is also what toFloatArray receives.
                                    question1Text.setText("" + paramList.get(0).getQUESTION_Q1());
                                    answer1Text.setText("" + paramList.get(0).getANSWER_Q1());

                                    question2Text.setText("" + paramList.get(0).getQUESTION_Q2());
                                    answer2Text.setText("" + paramList.get(0).getANSWER_Q2());

                                    question3Text.setText("" + paramList.get(0).getQUESTION_Q3());
                                    answer3Text.setText("" + paramList.get(0).getANSWER_Q3());

                                    questionTexts.add("" + paramList.get(0).getQUESTION_Q1());
                                    questionTexts.add("" + paramList.get(0).getQUESTION_Q2());
                                    questionTexts.add("" + paramList.get(0).getQUESTION_Q3());


                                    answerTexts.add("" + paramList.get(0).getANSWER_Q1());
                                    answerTexts.add("" + paramList.get(0).getANSWER_Q2());
                                    answerTexts.add("" + paramList.get(0).getANSWER_Q3());

                                    // questionTexts and answerTexts each hold exactly three
                                    // entries here, in Q1, Q2, Q3 order, which become x positions
                                    // 0, 1 and 2.
                                    values1 = AppUtils.toFloatArray(questionTexts);
                                    values2 = AppUtils.toFloatArray(answerTexts);
                                    LogUtils.e("Tab", values1.length + "," + values2.length);
                                    for (int j = 0; j < values1.length; j++) {
                                        LogUtils.e("tabs", "" + values1[j]);
                                        LogUtils.e("tabs2", "" + values2[j]);
                                    }
                                    // Order matters: buildLineData computes maxValue1 and
                                    // maxValue2 inside axisData, and updateViewport reads them to
                                    // set the chart's top.
                                    buildLineData();
                                    updateViewport();
                                } else if (model.getStatus() != 1) {
                                    ToastUtils.show(getActivity(), model.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            ToastUtils.show(getActivity(), "查询失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.show(getActivity(), e.getMessage());
                    }
                });

    }

}
