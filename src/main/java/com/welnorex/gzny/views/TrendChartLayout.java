/*
 * Draws a horizontally scrolling chart of WeatherSkBean readings as bars, smooth curves or
 * straight segments, with a fixed value axis on the left. The outer LinearLayout holds an AxisView
 * for the axis line, tick labels and unit, next to a TrendCurveView inside an
 * ObservableHorizontalScrollView for the series, alert line, values and time labels. Both inner
 * views read shared outer fields: getGraduation fills values, maxValue and tickLabels from
 * dataList, and onSizeChanged or recalculate derive unitHeight, gridStep and baselineY from the
 * height. The data list must be set before the first size change, which throws when it is null.
 */
package com.welnorex.gzny.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.welnorex.gzny.R;
import com.welnorex.gzny.model.WeatherSkBean;
import com.welnorex.gzny.tool.AppUtils;
import com.welnorex.gzny.tool.tools.LogUtils;
import com.welnorex.gzny.tool.tools.MiscUtils;

import java.util.List;

public class TrendChartLayout extends LinearLayout {

    private Context mContext;
    /**
     * onSizeChanged replaces both views each time it runs, and setData creates them only while
     * either one is still null. recalculate calls postInvalidate on both, so they must already
     * exist.
     */
    AxisView axisView;
    TrendCurveView chartView;
    private float viewHeight;
    private float unitHeight; // 竖向比例每一份对应的高度
    private float segmentHeight;
    /**
     * Y coordinate of the zero line shared by both child views; values are drawn upward from it
     * and time labels below it.
     */
    private float baselineY;
    private int viewWidth;
    /**
     * Pixel distance between ticks. Tick i, counting from 0, sits at baselineY - gridStep * (i +
     * 1), so the top tick lies proportions[1] units of unitHeight above the baseline.
     */
    private float gridStep; // Y轴刻度间距

    private int pageNum = 6; // 每页显示的数据个数
    private int tickCount = 5; // Y轴刻度数量
    private Paint axisPaint = new Paint();// 轴线画笔
    private Paint lineGridPaint = new Paint();// 网格画笔
    private Paint labelPaint = new Paint();// 轴标签画笔
    private Paint timePaint = new Paint();// 时间标签画笔
    private Paint pointPaint = new Paint();// 折点画笔
    private Paint curvePaint = new Paint();// 曲线画笔
    private Paint valuePaint = new Paint();// 折点值画笔
    private Paint dashedPaint = new Paint();
    /**
     * The dashed stroke and its matching text paint are only styled in setChartOptions, so the
     * alert line has no color or dash until that is called.
     */
    private Paint alertPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint alertTextPaint = new Paint();
    private int chartStyle;
    /**
     * These are weights, not pixels: their sum divides the view height into unitHeight. Index 0 is
     * the space above the top tick, index 1 the tick area and index 2 the time-label area below
     * the baseline.
     */
    private float[] proportions = {10.0f, 50.0f, 15.0f}; // 各区域竖向比例：Y轴数值区，Y轴刻度区，时间区

    /**
     * Holds color resource ids rather than resolved colors. Index 4 is the normal series color,
     * which TrendCurveView resolves on each draw whenever a value does not cross the alert
     * threshold.
     */
    private int[] colors = {R.color.gray, R.color.gray, R.color.gray, R.color.gray, R.color.blue_text, R.color.gray};// 图形、Y轴、轴标签等的颜色

    // 警戒线阈值、颜色
    private float alertThreshold = -100f;
    private int alertColor;
    private int type;
    /**
     * 预警线方向（1为上限，-1为下限）
     */
    private int alertDirection;

    /**
     * Weights for the axis column and the scrolling column. The scrolling column's share of the
     * width, divided by pageNum, gives the width of one data column.
     */
    private int[] layoutWeights = {1, 6}; // 子布局水平方向所占比例

    private String unit;// Y轴单位
    /**
     * Reallocated with tickCount slots before each getGraduation call, which fills it; AxisView
     * reads it by index up to tickCount.
     */
    private String[] tickLabels = null; // Y轴刻度标签，数量应与刻度等分份数一致
    /**
     * After getGraduation this is the top of the scale, not just the data maximum: in integer mode
     * it is rounded up to a multiple of tickCount. TrendCurveView maps values to pixels with it.
     */
    private float maxValue = 0f; // 当前数据（多种实况数据）中的最大值
    private float[] values = null; // 当前数据（多种实况数据）
    /**
     * getContext() works in a field initializer because Java runs field initializers after
     * super(context) has returned.
     */
    private float timeLabelOffset = AppUtils.dpToPx(getContext(), 3.5f);// 时间轴标签文字顶部距离基准线的垂直间距
    private float barWidth = AppUtils.dpToPx(getContext(), 10);// 柱状图宽度

    private List<WeatherSkBean> dataList;
    private int dataCount;
    private String currentTime = "";
    private Bitmap bitmaps[] = null;
    /**
     * Index of the entry whose time becomes currentTime once the scroll offset passes that many
     * columns.
     */
    private int currentIndex;
    private boolean graduationIsInt = true;

    /**
     * @param context
     * @param dataList        数据
     * @param pageCount       每页显示的数据个数
     * @param tickCount       Y轴刻度数量
     * @param layoutWeights   子布局水平方向所占比例，Y轴、曲线
     * @param verticalRegions 各区域竖向比例，Y轴数值区、Y轴刻度区、时间区
     */
    public TrendChartLayout(Context context, List<WeatherSkBean> dataList, int pageCount, int tickCount,
                            int[] layoutWeights, float[] verticalRegions) {
        // Only stores the arguments; no child views or sizes exist until onSizeChanged or setData
        // runs. A null layoutWeights or verticalRegions keeps the defaults.
        super(context);
        mContext = context;
        this.dataList = dataList;
        pageNum = pageCount;
        this.tickCount = tickCount;
        if (layoutWeights != null)
            this.layoutWeights = layoutWeights;
        if (verticalRegions != null)
            this.proportions = verticalRegions;
    }

    /**
     * @param chartType      数据类型（决定取值字段及单位）
     * @param chartValueType 图形形式：0x101--柱状，0x102--曲线，0x103--折线
     * @param alertValue     警戒线阈值
     * @param alertColor     警戒线颜色（超出警戒线的图形同时采用此颜色）
     * @param alertType      上下限（1为上限，-1为下限）
     * @param recalculate    是否立即重新计算各区域相关尺寸并重绘
     */
    public void setChartOptions(int chartType, int chartValueType, float alertValue, int alertColor, int alertType,
                                boolean recalculate) {
        // Stores the type, chart style and alert settings, then styles both alert paints;
        // alertColor is a color resource id. Passing recalculate as true reruns the scale and size
        // computation and posts redraws, which needs the child views to be built already.
        type = chartType;
        chartStyle = chartValueType;
        alertThreshold = alertValue;
        this.alertColor = alertColor;
        alertDirection = alertType;
        // Dash of 2 dp drawn then 3 dp gap with a 1 px phase; dpToPx returns ints here, so both
        // lengths are whole pixels.
        final int l = AppUtils.dpToPx(mContext, 2.0f);
        final int ll = AppUtils.dpToPx(mContext, 3.0f);
        PathEffect newpe = new DashPathEffect(new float[]{l, ll}, 1.0f);
        alertPaint.setAntiAlias(true);
        alertPaint.setStyle(Paint.Style.STROKE);
        alertPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1f));
        alertPaint.setPathEffect(newpe);
        alertPaint.setColor(getResources().getColor(alertColor));

        alertTextPaint.setAntiAlias(true);
        alertTextPaint.setColor(getResources().getColor(alertColor));
        alertTextPaint.setStyle(Paint.Style.FILL);
        alertTextPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        alertTextPaint.setTextSize(AppUtils.dpToPx(mContext, 12));
        if (recalculate)
            recalculate();
    }

    /**
     * Recomputes the value scale and the vertical measures from the last stored viewHeight, then
     * posts a redraw of both child views. It throws NullPointerException when no data is set, and
     * needs the children that setData or onSizeChanged create.
     */
    public void recalculate() {
        if (dataList != null) {
        } else {
            throw new NullPointerException("实况数据为空");
        }
        dataCount = dataList.size();// 数据个数，也即时间跨度，一个一小时
        tickLabels = new String[tickCount];
        getGraduation();
        // Example: proportions {10, 50, 15} sum to 75. With viewHeight 750, unitHeight is 10,
        // gridStep with tickCount 5 is 10*50/5 = 100, segmentHeight is 100 and baselineY is 600.
        // The running sum is an int, so it is truncated after each addition.
        int proportionSum = 0;
        for (int i = 0, length = proportions.length; i < length; i++)
            proportionSum += proportions[i];
        unitHeight = (float) (viewHeight / proportionSum);
        gridStep = (float) (unitHeight * proportions[1] / tickCount);
        segmentHeight = (float) (unitHeight * proportions[0]); // Y轴数值区域高度
        baselineY = (unitHeight * (proportions[0] + proportions[1])); // Y轴基准线Y坐标
        // One paint draws bars as rectangles and the other styles as paths and lines. FILL gives
        // solid bars, and STROKE keeps curve paths from being filled as shapes.
        if (chartStyle == 0x101) {
            curvePaint.setStyle(Paint.Style.FILL);
        } else {
            curvePaint.setStyle(Paint.Style.STROKE);
        }
        axisView.postInvalidate();
        chartView.postInvalidate();
    }

    /**
     * @param dataList        Y轴及曲线数据
     * @param pageCount       每页显示的数据个数
     * @param tickCount       Y轴刻度数量
     * @param layoutWeights   布局比例（横向）
     * @param verticalRegions 各区域比例（纵向）
     */
    public void setData(final List<WeatherSkBean> dataList, final int pageCount, int tickCount,
                        int[] layoutWeights, float[] verticalRegions) {
        // Replaces the data and paging settings and refreshes values, tick labels and the first
        // time label. The scroller and child views are built only when one of them is missing.
        // Otherwise the existing content width and the measures from the last size change stay,
        // and nothing is invalidated here. An empty list fails at get(0).
        this.dataList = dataList;
        pageNum = pageCount;
        this.tickCount = tickCount;
        if (layoutWeights != null)
            this.layoutWeights = layoutWeights;
        if (verticalRegions != null)
            proportions = verticalRegions;
        if (dataList != null) {
        } else {
            throw new NullPointerException("实况数据为空");
        }
        dataCount = dataList.size();// 数据个数，也即时间跨度，一个一小时
        tickLabels = new String[tickCount];
        getGraduation();
        bitmaps = new Bitmap[dataCount];
        currentTime = dataList.get(0).getTime();
        // Leaves currentIndex at dataCount - 1 when there are at least two entries; with fewer the
        // body never runs and the previous value stays.
        for (int i = 0; i < dataCount - 1; i++)
            currentIndex = i + 1;

        if (axisView == null || chartView == null) {
            removeAllViews();
            axisView = new AxisView(mContext);
            chartView = new TrendCurveView(mContext);
            addView(axisView, new LayoutParams(0, (int) viewHeight, this.layoutWeights[0]));
            // Integer arithmetic, evaluated left to right and truncated at each division. Example:
            // viewWidth 1080, weights {1, 6}, pageCount 6 gives 6480, then 6480/7 = 925, then
            // 925/6 = 154 px per column.
            int unitWidth = viewWidth * this.layoutWeights[1] / (this.layoutWeights[0] + this.layoutWeights[1])
                    / pageCount; // 单列数据宽度
            // The scrolled content is at least one page wide. With 24 entries and 154 px columns
            // it is 3696 px, and with 4 entries it is still 6 columns, 924 px.
            int contentViewWidth = unitWidth * (dataCount > pageCount ? dataCount : pageCount);
            ObservableHorizontalScrollView scrollView = new ObservableHorizontalScrollView(mContext);
            scrollView.setHorizontalScrollBarEnabled(false);
            LinearLayout layout = new LinearLayout(mContext);
            scrollView.addView(layout);
            // On each scroll change, sets currentTime either to the time at currentIndex or to the
            // first entry's time, based on the offset, and posts a redraw of the axis view.
            scrollView.setOnScrollChangedListener(new ObservableHorizontalScrollView.OnScrollChangedListener() {

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    MiscUtils.logObject(l + "***" + oldl + "*" + currentIndex);
                    // The threshold is the truncated column width times currentIndex. With 154 px
                    // columns and currentIndex 23, the switch happens once the offset exceeds 3542
                    // px.
                    if (l > viewWidth * TrendChartLayout.this.layoutWeights[1] /
                            (TrendChartLayout.this.layoutWeights[0] + TrendChartLayout.this.layoutWeights[1])
                            / pageCount * currentIndex) {
                        currentTime = dataList.get(currentIndex).getTime();
                        axisView.postInvalidate();
                    } else {
                        currentTime = dataList.get(0).getTime();
                        axisView.postInvalidate();
                    }
                }
            });
            // The curve view gets the full content width so the scroll view can move it, and the
            // layout's height.
            LinearLayout.LayoutParams llParams = new LayoutParams(contentViewWidth, (int) viewHeight);
            layout.addView(chartView, llParams);
            addView(scrollView, new LayoutParams(0, (int) viewHeight, this.layoutWeights[1]));
        }
    }

    /**
     * @param XaxisColor       Y轴轴线颜色
     * @param YaxisColor       基准线及时间刻度线颜色
     * @param ylabelColor      Y轴标签颜色
     * @param xlabelColor      X轴标签颜色
     * @param chartColor       实况曲线及折点颜色
     * @param TlabelColor      各折点曲线值颜色
     * @param ylabelTextSize   Y轴及X轴标签文字大小（单位：dp）
     * @param chartlabelColorS 折点文字值大小（单位：dp）
     */
    public void setThemeColors(int XaxisColor, int YaxisColor, int ylabelColor, int xlabelColor, int chartColor,
                               int TlabelColor, int ylabelTextSize, int chartlabelColorS) {
        // Resolves every color id into its paint and sets the label text sizes from dp. It then
        // records the six ids in colors in the same order, so later draws can resolve the series
        // color again. pointPaint shares chartColor with curvePaint.
        axisPaint.setColor(getResources().getColor(XaxisColor));
        lineGridPaint.setColor(getResources().getColor(YaxisColor));
        labelPaint.setColor(getResources().getColor(ylabelColor));
        timePaint.setColor(getResources().getColor(xlabelColor));
        curvePaint.setColor(getResources().getColor(chartColor));
        valuePaint.setColor(getResources().getColor(TlabelColor));
        labelPaint.setTextSize(AppUtils.dpToPx(mContext, ylabelTextSize));
        valuePaint.setTextSize(AppUtils.dpToPx(mContext, chartlabelColorS));
        timePaint.setTextSize(AppUtils.dpToPx(mContext, ylabelTextSize));
        pointPaint.setColor(getResources().getColor(chartColor));
        colors = new int[]{XaxisColor, YaxisColor, ylabelColor, xlabelColor, chartColor, TlabelColor};
    }

    /**
     * Maps the chart type to a unit label. Types 2 through 5 give "℃", type 6 returns whatever
     * setUnit stored, possibly null, and any other type gives an empty string.
     */
    public String getUnit() {
        String unit = "";
        switch (type) {
            case 1:
                unit = "mm";
                break;
            case 7:
                unit = "h";
                break;
            case 2:
                unit = "℃";
                break;
            case 5:
                unit = "℃";
                break;
            case 6:
                unit = this.unit;
                break;
            case 3:
                unit = "℃";
                break;
            case 4:
                unit = "℃";
                break;
            default:
                break;
        }
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Sets the dashed paint's color from a resource id. show true applies a 2 dp on, 3 dp off
     * dash; false removes the effect so the paint draws solid.
     */
    public void setDashedLine(int color, boolean show) {
        dashedPaint.setColor(getResources().getColor(color));
        if (show) {
            final int m = AppUtils.dpToPx(mContext, 2.0f);
            final int n = AppUtils.dpToPx(mContext, 3.0f);
            PathEffect pe = new DashPathEffect(new float[]{m, n}, 1.0f);
            dashedPaint.setPathEffect(pe);
        } else {
            dashedPaint.setPathEffect(null);
        }
    }

    /**
     * Parses one field per entry with parseFloatOrDefault (default 0) into values and tracks the
     * largest. It then builds tickCount evenly spaced labels from the first step up to the
     * maximum. maxValue starts at 0, so all-negative data leaves it at 0. Types with no case here,
     * such as 4 or 6, leave every value 0. tickLabels must already hold at least tickCount slots.
     */
    public String[] getGraduation() {
        maxValue = 0f;
        int len = dataList.size();
        values = new float[len];
        for (int i = 0; i < len; i++) {
            switch (type) {
                case 1:
                    values[i] = MiscUtils.parseFloatOrDefault(dataList.get(i).getRain(), 0);
                    if (MiscUtils.parseFloatOrDefault(dataList.get(i).getRain(), 0) > maxValue) {
                        LogUtils.e("forecastDatas", "rain" + dataList.get(i).getRain());
                        maxValue = MiscUtils.parseFloatOrDefault(dataList.get(i).getRain(), 0);
                    }
                    break;
                case 7:
                    values[i] = MiscUtils.parseFloatOrDefault(dataList.get(i).getSun(), 0);
                    if (MiscUtils.parseFloatOrDefault(dataList.get(i).getSun(), 0) > maxValue) {
                        LogUtils.e("forecastDatas", "sun" + dataList.get(i).getSun());
                        maxValue = MiscUtils.parseFloatOrDefault(dataList.get(i).getSun(), 0);
                    }
                    break;
                case 5:
                    values[i] = MiscUtils.parseFloatOrDefault(dataList.get(i).getTemperature(), 0);
                    if (MiscUtils.parseFloatOrDefault(dataList.get(i).getTemperature(), 0) > maxValue) {
                        maxValue = MiscUtils.parseFloatOrDefault(dataList.get(i).getTemperature(), 0);
                    }
                    break;
                case 3:
                    values[i] = MiscUtils.parseFloatOrDefault(dataList.get(i).getHumidity(), 0);
                    if (MiscUtils.parseFloatOrDefault(dataList.get(i).getHumidity(), 0) > maxValue) {
                        maxValue = MiscUtils.parseFloatOrDefault(dataList.get(i).getHumidity(), 0);
                    }
                    break;
                case 2:
                    values[i] = MiscUtils.parseFloatOrDefault(dataList.get(i).getWind(), 0);

                    if (MiscUtils.parseFloatOrDefault(dataList.get(i).getWind(), 0) > maxValue) {
                        maxValue = MiscUtils.parseFloatOrDefault(dataList.get(i).getWind(), 0);
                    }
                    break;
            }
        }
        // Rounds maxValue up to the next multiple of tickCount so each step is whole. With
        // tickCount 5: 23 becomes 23 + 5 - 3 = 25, giving labels 5, 10, 15, 20, 25. An exact 20
        // becomes 25, and 0 becomes 5.
        if (graduationIsInt) {
            LogUtils.e("graduationIsInt", "graduationIsInt1");
            maxValue = maxValue + tickCount - maxValue % tickCount;
            for (int i = 0; i < tickCount; i++) {
                tickLabels[i] = MiscUtils.getInt((maxValue / tickCount * (i + 1)) + "", 0) + "";
            }
        } else {
            LogUtils.e("graduationIsInt", "graduationIsInt2");
            // maxValue is left as is and each label is a share of it with two decimals. For
            // example, maxValue 3.7 with tickCount 5 gives 0.74, 1.48, 2.22, 2.96, 3.70.
            for (int i = 0; i < tickCount; i++) {
                tickLabels[i] =  MiscUtils.formatDecimal(maxValue / tickCount * (i + 1), "0.00");
            }

        }

        return tickLabels;
    }

    /**
     * Takes effect at the next getGraduation call, which setData, recalculate and onSizeChanged
     * each make.
     */
    public void setGraduationIsInt(boolean graduationIsInt) {
        this.graduationIsInt = graduationIsInt;
        LogUtils.e("graduationIsInt", graduationIsInt + "");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Main setup path. It records the new size, recomputes the scale and vertical measures,
        // and styles the axis, grid, label, time, point, dashed, curve and value paints. It then
        // rebuilds both child views and the scroller for the new width. It throws if no data list
        // is set, and any earlier scroll position is lost with the old scroll view.
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        if (dataList != null) {
        } else {
            throw new NullPointerException("实况数据为空");
        }
        MiscUtils.logObject("onSizeChanged");
        dataCount = dataList.size();// 数据个数，也即时间跨度，一个一小时
        tickLabels = new String[tickCount];
        getGraduation();
        int proportionSum = 0;
        for (int i = 0, length = proportions.length; i < length; i++)
            proportionSum += proportions[i];
        // Same derivation as in recalculate. With h 750 and the default proportions, the baseline
        // lands at y 600 and the time area gets the bottom 150 px.
        unitHeight = (float) (viewHeight / proportionSum);
        gridStep = (float) (unitHeight * proportions[1] / tickCount);
        segmentHeight = (float) (unitHeight * proportions[0]); // Y轴数值区域高度
        baselineY = (unitHeight * (proportions[0] + proportions[1])); // Y轴基准线Y坐标
        MiscUtils.logObject(
                "size=" + viewHeight + "*" + (unitHeight * proportions[0])
                        + "*" + (unitHeight * (proportions[0] + proportions[1])) + "*" + (proportionSum * unitHeight));

        // 各种画笔的设置
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        axisPaint.setTextSize(AppUtils.dpToPx(mContext, 14));
        lineGridPaint.setAntiAlias(true);
        lineGridPaint.setStyle(Paint.Style.FILL);
        lineGridPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        lineGridPaint.setTextSize(AppUtils.dpToPx(mContext, 14));
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        timePaint.setAntiAlias(true);
        timePaint.setStyle(Paint.Style.FILL);
        timePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        pointPaint.setTextSize(AppUtils.dpToPx(mContext, 14));
        dashedPaint.setAntiAlias(true);
        dashedPaint.setStyle(Paint.Style.STROKE);
        dashedPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        curvePaint.setAntiAlias(true);
        if (chartStyle == 0x101) {
            curvePaint.setStyle(Paint.Style.FILL);
        } else {
            curvePaint.setStyle(Paint.Style.STROKE);
        }
        curvePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        curvePaint.setTextSize(AppUtils.dpToPx(mContext, 14));
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));

        // Children are rebuilt from scratch on every size change, while setData builds them only
        // when they are missing.
        removeAllViews();
        axisView = new AxisView(mContext);
        chartView = new TrendCurveView(mContext);
        addView(axisView, new LayoutParams(0, h, layoutWeights[0]));
        // Uses this call's w and pageNum; setData shows the same computation with numbers.
        int unitWidth = w * layoutWeights[1] / (layoutWeights[0] + layoutWeights[1]) / pageNum; // 单列数据宽度
        int contentViewWidth = unitWidth * (dataCount > pageNum ? dataCount : pageNum);
        ObservableHorizontalScrollView scrollView = new ObservableHorizontalScrollView(mContext);
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout layout = new LinearLayout(mContext);
        scrollView.addView(layout);
        bitmaps = new Bitmap[dataCount];
        currentTime = dataList.get(0).getTime();
        for (int i = 0; i < dataCount - 1; i++)
            currentIndex = i + 1;
        scrollView.setOnScrollChangedListener(new ObservableHorizontalScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {

                MiscUtils.logObject(l + "***" + oldl + "*" + currentIndex);
                // w is captured from this call, so the threshold follows the size at the time the
                // listener was created.
                if (l > w * layoutWeights[1] / (layoutWeights[0] + layoutWeights[1]) / pageNum * currentIndex) {
                    currentTime = dataList.get(currentIndex).getTime();
                    axisView.postInvalidate();
                } else {
                    currentTime = dataList.get(0).getTime();
                    axisView.postInvalidate();
                }
            }
        });
        LinearLayout.LayoutParams llParams = new LayoutParams(contentViewWidth, h);
        layout.addView(chartView, llParams);
        addView(scrollView, new LayoutParams(0, h, layoutWeights[1]));
        // handleMessage only calls requestLayout, so this asks for another layout pass 200 ms
        // after the children were added above. The message code is not read.
        handler.sendEmptyMessageDelayed(291, 200);
    }

    /**
     * Built while the layout is constructed, so it runs on the constructing thread's looper; any
     * message only triggers requestLayout.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestLayout();

        }
    };

    /**
     * Returns the tight bounds width of the text as measured with the given paint, or 0 for null
     * or empty text; getTextHeight does the same for height.
     */
    private int getTextWidth(Paint paint, String okString) {
        int length = 0;
        if (okString != null && !okString.equals("")) {
            Rect bounds = new Rect();
            paint.getTextBounds(okString, 0, okString.length(), bounds);
            length = bounds.width();
        }
        return length;
    }

    private int getTextHeight(Paint paint, String okString) {
        int height = 0;
        if (okString != null && !okString.equals("")) {
            Rect bounds = new Rect();
            paint.getTextBounds(okString, 0, okString.length(), bounds);
            height = bounds.height();
        }
        return height;
    }

    /**
     * 各画笔的setter
     */

    public void setPaintX_Color(int color) {
        // Each color setter updates one paint and the matching slot of colors, skipping the slot
        // when the array is too short. setPaintL_Color also recolors pointPaint.
        axisPaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 0) {
            colors[0] = color;
        }
    }

    public void setPaintY_Color(int color) {
        lineGridPaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 1) {
            colors[1] = color;
        }
    }

    public void setPaintG_Color(int color) {
        labelPaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 2) {
            colors[2] = color;
        }
    }

    public void setPaintD_Color(int color) {
        timePaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 3) {
            colors[3] = color;
        }
    }

    public void setPaintL_Color(int color) {
        curvePaint.setColor(getResources().getColor(color));
        pointPaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 4) {
            colors[4] = color;
        }
    }

    public void setPaintT_Color(int color) {
        valuePaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 5) {
            colors[5] = color;
        }
    }

    public void setPaintG_Size(int size) {
        labelPaint.setTextSize(AppUtils.dpToPx(mContext, size));
    }

    public void setPaintT_Size(int size) {
        valuePaint.setTextSize(AppUtils.dpToPx(mContext, size));
    }

    /**
     * Fixed left column: a vertical line at its right edge down to just below the baseline, the
     * tick labels right-aligned beside it, and the unit at the top.
     */
    class AxisView extends View {
        private int leftViewW;
        private int leftViewH;

        public AxisView(Context mContext) {
            super(mContext);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            leftViewW = w;
            leftViewH = h;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            LogUtils.e("liveTrendView", "leftViewW=");
            // Ends 0.5 dp below baselineY so it meets the baseline that the curve view draws.
            canvas.drawLine(leftViewW - AppUtils.dpToPx(mContext, 1f), 0, leftViewW,
                    baselineY + AppUtils.dpToPx(mContext, 0.5f), axisPaint); // Y轴
            // Y轴刻度文字
            int tickXOffset = leftViewW - AppUtils.dpToPx(mContext, 5);// 刻度文字右边界
            // Label i is centred vertically on tick i. With baselineY 600, gridStep 100 and a 20
            // px text height, label 0 gets its baseline at 600 - 100 + 10 = 510. Text is measured
            // with axisPaint and drawn with labelPaint.
            for (int i = 0; i < tickCount; i++) {
                canvas.drawText(tickLabels[i], tickXOffset - getTextWidth(axisPaint, tickLabels[i]),
                        baselineY - gridStep * (i + 1) + getTextHeight(axisPaint, tickLabels[i]) / 2, labelPaint);
            }
            // The unit is right-aligned with the tick labels, its text baseline at its own
            // measured height plus 5 px from the top.
            MiscUtils.logObject("size" + getTextHeight(axisPaint, getUnit()));
            // Y轴单位文字
            canvas.drawText(getUnit(), tickXOffset - getTextWidth(axisPaint, getUnit()),
                    getTextHeight(axisPaint, getUnit()) + 5, labelPaint);

        }
    }

    /**
     * Scrollable content. For each entry it draws the shape, a point for non-bar styles, the
     * formatted value, a short tick and the time label. The optional alert line is drawn before
     * the entries, and a full-width baseline after them.
     */
    class TrendCurveView extends View {
        private int viewWidth;
        private float gapSize; // 视图高度的十分之一
        private float columnWidth; // 数据列每列宽度值（视图宽度值 除以（数据个数或屏幕显示数据个数））
        private float valueScale; // 各数值的比例系数，实际高度除以最大值

        public TrendCurveView(Context mContext) {
            super(mContext);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            viewWidth = w;
            // One tenth of the height, computed with integer division.
            gapSize = h / 10;
            for (int i = 0; i < dataCount; i++) {
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            LogUtils.e("liveTrendView", "rightViewW=");
            // Integer division: 3696 px over 24 entries gives 154. Column i is centred at
            // columnWidth/2 + columnWidth*i, so the first centres are at x 77, 231 and 385.
            columnWidth = viewWidth / (dataCount > pageNum ? dataCount : pageNum); // 视图宽度除以数据个数与每页个数中的较大者
            // Pixels per unit, chosen so that maxValue reaches the top tick. Example: 50 * 10 / 25
            // = 20, so a value of 10 is drawn at y 600 - 200 = 400. With maxValue 0, every value
            // sits on the baseline.
            valueScale = maxValue > 0 ? proportions[1] * unitHeight / maxValue : 0; // 各数值的比例系数，实际高度除以最大值

            // 刻度线
            for (int i = 0; i < tickCount; i++) {
                Path hori = new Path();
                hori.moveTo(0, baselineY - gridStep * (i + 1));
                hori.lineTo(viewWidth, baselineY - gridStep * (i + 1));
            }

            // 警戒线区域处理
            if (alertDirection == 1 || alertDirection == -1) {
                // The label is centred in the full content width at the threshold's height. The
                // dashed line is split into two pieces, leaving the label's width plus 10 px on
                // each side clear.
                String alertText = "警戒线";
                canvas.drawText(alertText, viewWidth / 2 - getTextWidth(alertTextPaint, alertText) / 2,
                        baselineY - valueScale * (alertThreshold) + getTextHeight(alertTextPaint, alertText) / 2,
                        alertTextPaint);
                Path l1 = new Path();
                l1.moveTo(0, baselineY - valueScale * (alertThreshold));
                l1.lineTo(viewWidth / 2 - getTextWidth(alertTextPaint, alertText) / 2 - 10,
                        baselineY - valueScale * (alertThreshold));
                canvas.drawPath(l1, alertPaint);

                Path l2 = new Path();
                l2.moveTo(viewWidth / 2 + getTextWidth(alertTextPaint, alertText) / 2 + 10,
                        baselineY - valueScale * (alertThreshold));
                l2.lineTo(viewWidth, baselineY - valueScale * (alertThreshold));
                canvas.drawPath(l2, alertPaint);

            }
            // 折线区域
            for (int i = 0; i < dataCount; i++) {
                // curvePaint's color is reassigned before each bar or segment and keeps the last
                // color chosen after the loop.
                switch (chartStyle) {
                    case 0x101: // 柱状
                    {
                        // -100f marks a missing reading, and such bars are skipped. An upper limit
                        // paints bars above the threshold in alertColor, a lower limit those below
                        // it; equal values keep the normal color.
                        if (values[i] != -100f) {
                            if (alertDirection == 1) {
                                if (values[i] > alertThreshold) {
                                    curvePaint.setColor(getResources().getColor(alertColor));
                                    // The bar is barWidth wide, centred on the column, and reaches
                                    // from the value's height down to the baseline.
                                    canvas.drawRect(columnWidth / 2 + columnWidth * i - barWidth / 2,
                                            baselineY - valueScale * values[i],
                                            columnWidth / 2 + columnWidth * i + barWidth / 2, baselineY, curvePaint);
                                } else {
                                    curvePaint.setColor(getResources().getColor(colors[4]));
                                    canvas.drawRect(columnWidth / 2 + columnWidth * i - barWidth / 2,
                                            baselineY - valueScale * values[i],
                                            columnWidth / 2 + columnWidth * i + barWidth / 2, baselineY, curvePaint);

                                }
                            } else if (alertDirection == -1) {
                                if (values[i] < alertThreshold) {
                                    curvePaint.setColor(getResources().getColor(alertColor));
                                    canvas.drawRect(columnWidth / 2 + columnWidth * i - barWidth / 2,
                                            baselineY - valueScale * values[i],
                                            columnWidth / 2 + columnWidth * i + barWidth / 2, baselineY, curvePaint);
                                } else {
                                    curvePaint.setColor(getResources().getColor(colors[4]));
                                    canvas.drawRect(columnWidth / 2 + columnWidth * i - barWidth / 2,
                                            baselineY - valueScale * values[i],
                                            columnWidth / 2 + columnWidth * i + barWidth / 2, baselineY, curvePaint);
                                }
                            } else {
                                curvePaint.setColor(getResources().getColor(colors[4]));
                                canvas.drawRect(columnWidth / 2 + columnWidth * i - barWidth / 2,
                                        baselineY - valueScale * values[i],
                                        columnWidth / 2 + columnWidth * i + barWidth / 2, baselineY, curvePaint);
                            }

                        }
                    }
                    break;
                    case 0x102: // 曲线
                    {

                        // Each segment joins entry i to i+1, so the last entry starts none. A
                        // segment is skipped when either end is -100f.
                        float startValue = values[i];
                        if (i < dataCount - 1) {
                            float upValue = values[i + 1];
                            if (startValue != -100f && upValue != -100f) {
                                Path curve = new Path();
                                curve.moveTo(columnWidth / 2 + columnWidth * i,
                                        baselineY - valueScale * startValue);
                                // Both control points sit on the boundary between the two columns,
                                // one at each end's height, so the curve leaves and enters each
                                // point horizontally. A segment takes alertColor when either end
                                // crosses the threshold.
                                curve.cubicTo(columnWidth * (i + 1),
                                        baselineY - valueScale * startValue, columnWidth * (i + 1),
                                        baselineY - valueScale * upValue, columnWidth / 2 + columnWidth * (i + 1),
                                        baselineY - valueScale * upValue);
                                if (alertDirection == 1) {
                                    if (startValue > alertThreshold || upValue > alertThreshold) {
                                        curvePaint.setColor(getResources().getColor(alertColor));
                                    } else {
                                        curvePaint.setColor(getResources().getColor(colors[4]));
                                    }
                                } else if (alertDirection == -1) {
                                    if (startValue < alertThreshold || upValue < alertThreshold) {
                                        curvePaint.setColor(getResources().getColor(alertColor));
                                    } else {
                                        curvePaint.setColor(getResources().getColor(colors[4]));
                                    }
                                } else {
                                    curvePaint.setColor(getResources().getColor(colors[4]));
                                }

                                canvas.drawPath(curve, curvePaint);

                            }

                        }
                    }
                    break;
                    case 0x103: // 折线
                    {
                        // Straight segment from column centre i to column centre i+1, colored by
                        // the same either-end alert rule as the curve.
                        if (values[i] != -100f) {
                            if (i < dataCount - 1) {
                                if (alertDirection == 1) {
                                    if (values[i] > alertThreshold || values[i + 1] > alertThreshold) {
                                        curvePaint.setColor(getResources().getColor(alertColor));
                                    } else {
                                        curvePaint.setColor(getResources().getColor(colors[4]));
                                    }
                                } else if (alertDirection == -1) {
                                    if (values[i] < alertThreshold || values[i + 1] < alertThreshold) {
                                        curvePaint.setColor(getResources().getColor(alertColor));
                                    } else {
                                        curvePaint.setColor(getResources().getColor(colors[4]));
                                    }
                                } else {
                                    curvePaint.setColor(getResources().getColor(colors[4]));
                                }

                                canvas.drawLine(columnWidth / 2 + columnWidth * i,
                                        baselineY - valueScale * values[i],
                                        columnWidth * (i + 1) + columnWidth / 2,
                                        baselineY - valueScale * values[i + 1], curvePaint);
                            }
                        }
                    }
                    break;
                }

                // Curve and line styles draw a point at each entry with pointPaint, in the series
                // color.
                if (chartStyle != 0x101) {
                    canvas.drawCircle(columnWidth / 2 + columnWidth * i, baselineY - valueScale * values[i],
                            AppUtils.dpToPx(getContext(), 2.5f), pointPaint);
                }

                // Value with one decimal, centred on the column using curvePaint's measured width
                // and raised half a text height above the point.
                canvas.drawText(MiscUtils.formatDecimal(values[i], "0.0"),
                        (float) (columnWidth / 2 + columnWidth * i
                                - getTextWidth(curvePaint, MiscUtils.formatDecimal(values[i], "0.0")) / 2),
                        baselineY - valueScale * values[i] - getTextHeight(curvePaint, "" + values[i]) / 2,
                        valuePaint);

                // A tick timeLabelOffset long below the baseline. Under it, the entry's time
                // string is centred on the column, its baseline one text height lower.
                canvas.drawLine(columnWidth / 2 + columnWidth * i, baselineY,
                        (float) (columnWidth / 2 + columnWidth * i), baselineY + timeLabelOffset,
                        lineGridPaint);
                canvas.drawText(dataList.get(i).getTime(),
                        columnWidth / 2 + columnWidth * i - getTextWidth(timePaint,
                                dataList.get(i).getTime()) / 2,
                        baselineY + timeLabelOffset + getTextHeight(timePaint, dataList.get(i).getTime()),
                        timePaint);
            }
            // 基准线

            canvas.drawLine(0, baselineY, viewWidth, baselineY, lineGridPaint);
        }
    }
}
