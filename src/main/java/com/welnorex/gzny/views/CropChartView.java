/*
 * Draws a scrollable chart of one weather quantity from a list of WeatherSkBean records, as bars,
 * a smooth curve or a polyline, with an optional dashed alarm line. The outer layout holds two
 * children: an AxisLabelView on the left, which draws the y axis, graduation labels and unit, and
 * a TrendChartView inside an ObservableHorizontalScrollView, which draws one slot per record.
 * getGraduation parses the field chosen by type into values and rounds the maximum to a graduation
 * scale. onSizeChanged or updateScale turns chartWeights into vertical geometry stored in fields
 * that both child views read at draw time. updateScale dereferences the child views, so it must
 * run only after setData or onSizeChanged has created them.
 */
package com.welnorex.gzny.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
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

/***
 * 作物 几个 实况
 */
public class CropChartView extends LinearLayout {
    /**
     * Records to chart, one slot each; read by getGraduation, by the scroll listeners and by
     * TrendChartView for time labels.
     */
    private List<WeatherSkBean> forecasts;
    /**
     * Number of slots that fit across the visible scroll area; the chart content is at least this
     * many slots wide, so a short list still fills the visible width.
     */
    private int pageNum = 6;                            // 滚动条滚动时每个滚动条滚动时显示监控点个数
    /**
     * Number of y graduations; sizes graduationLabels and divides the plot height into equal
     * steps.
     */
    private int labelCount = 5;
    /**
     * Pixels per unit of chartWeights, so every vertical position scales with the view height.
     */
    private float pixelPerUnit;                            // 单位像素数
    /**
     * Set together with pixelPerUnit and baselineY; AxisLabelView places label i at baselineY
     * minus this times (i + 1).
     */
    private float graduationSpacing;                    // 刻度线之间的间距
    private float leftSectionWidth;                        // 左侧区域宽度
    /**
     * The bar bottoms, x ticks and the horizontal axis line are drawn at this y; data values grow
     * upward from it.
     */
    private float baselineY;                            // 基准线Y坐标
    //
    private int alarmMode;                                    // 报警模式
    /**
     * 257 draws bars, 258 a cubic curve, 259 straight segments; any other value draws only points
     * and text.
     */
    private int chartStyle;
    /**
     * Threshold in data units, converted to y with the same unitScale as the data. Separately,
     * onDraw skips bars and segments whose value equals -100.
     */
    private float alarmValue = -100;                    // 报警值

    /**
     * Horizontal layout weights: index 0 for the axis view, index 1 for the scroll area.
     */
    private int[] layoutWeights = {1, 6};

    /**
     * Index 0 is the space above the plot, index 1 the plot height, and any further entries only
     * add to the total, which leaves room below the baseline for rotated time labels.
     */
    private float[] chartWeights = {10, 50, 15};            // 各部分在垂直方向上的权重比
    // 笔刷
    private Paint axisPaint = new Paint();                // 画x轴
    /**
     * Also draws the x ticks and the horizontal baseline in TrendChartView.
     */
    private Paint baselinePaint = new Paint();            // 画y轴
    private Paint labelPaint = new Paint();                // 画竖坐标轴刻度
    private Paint timePaint = new Paint();                // 画 时间
    private Paint pointPaint = new Paint();                // 画 样式
    /**
     * Its color is reset per bar or segment in onDraw when an alarm mode is on, so a color set
     * here lasts only until the next draw.
     */
    private Paint barPaint = new Paint();                // 画柱状图 trendChartView.onDraw()
    private Paint valuePaint = new Paint();                // 画 数字
    private Paint gridPaint = new Paint();                // 画 格子
    /**
     * Dashed stroke for the alarm line; set up in configureTrend.
     */
    private Paint alarmLinePaint = new Paint(
            Paint.ANTI_ALIAS_FLAG);
    /**
     * Draws the centered alarm-line caption in the highlight color.
     */
    private Paint alarmTextPaint = new Paint();
    /**
     * Color resource ids in the argument order of setColors; onDraw resolves index 4 as the normal
     * bar or line color whenever a value is not highlighted.
     */
    private int[] colors = new int[]{
            R.color.gray,
            R.color.gray,
            R.color.gray,
            R.color.gray,
            R.color.blue_text,
            R.color.gray};
    // 监控点绑定的颜色

    private int highlightColorRes;

    /**
     * Rebuilt with length labelCount before every getGraduation call, so it matches the current
     * labelCount.
     */
    private String[] graduationLabels = null;            // 纵向刻度数字
    /**
     * After getGraduation this holds the top of the scale, not the raw maximum; onDraw divides the
     * plot height by it to get pixels per data unit.
     */
    private float maxValue = 0;                            // 趋势监控点最大值，用于求出最小刻度
    /**
     * Parsed values in record order, same length as forecasts; types with no parsing branch leave
     * every entry at 0.
     */
    private float[] values = null;                        // 趋势监控点值的数组

    /**
     * Field initializers run after the LinearLayout constructor, so getContext() is already set
     * here.
     */
    private float tickLength = AppUtils.dpToPx(getContext(), 3.5f);    // 刻度线长度

    /**
     * Fixed bar width, independent of slot width, so bars can overlap when slots are narrower than
     * 10dp.
     */
    private float barWidth = AppUtils.dpToPx(getContext(), 10.0f); // 箱宽，此处静态指定
    /**
     * Starts as the first record's time and is updated by the scroll listeners as the chart
     * scrolls.
     */
    private String currentTime = "";//滚动条扫过的时间，用于Y轴显示
    /**
     * Left at dataCount - 1 by the loops in setData and onSizeChanged when there are at least two
     * records; otherwise it keeps its previous value.
     */
    private int currentIndex = 0;
    /**
     * Cached forecasts.size(), read by both child views when drawing.
     */
    private int dataCount;// 监控点数据个数
    /**
     * Created in onSizeChanged on each size change, or in setData if missing; updateScale posts
     * invalidations to both child views.
     */
    private TrendChartView chartView;
    AxisLabelView leftView;
    /**
     * Zero until the first onSizeChanged, so child views built by setData before layout get
     * zero-sized params.
     */
    private int viewWidth;
    private float viewHeight;
    /**
     * Selects both the parsed field in getGraduation and the unit in getUnit: 1 rain, 2 wind, 3
     * humidity, 4 pressure, 5 temperature, 6 the other field, 7 sunshine hours.
     */
    private int type;
    private Context mContext;
    /**
     * Sized to dataCount; for type 2 each non-null entry is drawn centered on its data point
     * instead of a dot.
     */
    private Bitmap[] icons = null;
    private String unit;

    /**
     * Chooses between integer labels on a rounded-up scale and two-decimal labels on the raw
     * maximum.
     */
    private boolean graduationIsInt = true;

    /**
     * Stores the data and layout settings; null weight arrays keep the defaults. Geometry and
     * child views are built later in onSizeChanged, and the logging loop dereferences forecasts,
     * so a null list fails here.
     */
    public CropChartView(Context context, List<WeatherSkBean> forecasts,
                         int pageNum, int labelNum, int[] layoutWeight, float[] chartWeights) {
        super(context);
        mContext = context;
        this.forecasts = forecasts;
        this.pageNum = pageNum;
        this.labelCount = labelNum;
        if (layoutWeight != null)
            this.layoutWeights = layoutWeight;
        if (chartWeights != null)
            this.chartWeights = chartWeights;
        for (int i = 0; i < forecasts.size(); i++) {
            LogUtils.e("forecastDatasforecastDatas", "" + forecasts.get(i).getOther());
        }
    }

    /***
     * 趋势 显示方式
     *
     * @param type
     * @param chartStyle
     * @param alarmValue
     * @param highlightColor
     * @param mode
     */
    public void configureTrend(int type, int chartStyle,
                               float alarmValue, int highlightColor, int mode, boolean flag) {
        // Stores style and alarm settings read at draw time; highlightColor is a color resource
        // id. Pass flag true only when the child views already exist, because updateScale
        // invalidates them.
        this.type = type;
        this.chartStyle = chartStyle;
        this.alarmValue = alarmValue;
        this.highlightColorRes = highlightColor;
        this.alarmMode = mode;
        // Dash pattern of 2dp drawn and 3dp gap, with phase 1.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{
                AppUtils.dpToPx(mContext, 2), AppUtils.dpToPx(mContext, 3)}, 1);
        alarmLinePaint.setAntiAlias(true);
        alarmLinePaint.setStyle(Paint.Style.STROKE);
        alarmLinePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.0f));
        alarmLinePaint.setPathEffect(dashPathEffect);
        alarmLinePaint.setColor(getResources().getColor(highlightColor));

        alarmTextPaint.setAntiAlias(true);
        alarmTextPaint.setColor(getResources().getColor(highlightColor));
        alarmTextPaint.setStyle(Paint.Style.FILL);//FILL为实心，STROKE为空心
        alarmTextPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        alarmTextPaint.setTextSize(AppUtils.dpToPx(mContext, 12));
        if (flag) {
            updateScale();
        }
    }

    /***
     * 更新 刻度线 最大值
     */
    public void updateScale() {
        // Thrown before any geometry changes, so the previous state stays in place.
        if (forecasts == null) {
            throw new NullPointerException("实况数据为空");
        }
        // 求出总权重
        dataCount = forecasts.size();
        // Recreated because labelCount may have changed through setData since the last call.
        graduationLabels = new String[labelCount];
        getGraduation();
        // sum is an int and the compound += narrows each step, so fractional weights lose their
        // fraction, e.g. {10.5, 50, 15} sums to 75.
        int sum = 0, n = chartWeights.length;
        for (int i = 0; i < n; i++) {
            sum += chartWeights[i];
        }
        // 求出单位像素数
        pixelPerUnit = viewHeight / sum * 1.0f;
        // Continuing the example: 10 × 50 / 5 labels = 100 px between graduations.
        graduationSpacing = pixelPerUnit * chartWeights[1] / labelCount
                * 1.0f;
        // 求出刻度线间距，2为图表占的权重
        leftSectionWidth = pixelPerUnit * chartWeights[0]; // 求出左侧区域宽度，0为上区域占的权重
        // Continuing the example: 10 × (10 + 50) = 600, so the plot spans y 100 to 600.
        baselineY = pixelPerUnit * (chartWeights[0] + chartWeights[1]); // 求出基准线Y坐标

        // Bars need a filled paint, while curves and polylines need a stroke, or the closed cubic
        // path would be filled.
        if (chartStyle == 257) {
            // 柱状
            barPaint.setStyle(Paint.Style.FILL);
        } else {
            // 曲线
            barPaint.setStyle(Paint.Style.STROKE);
        }
        // Both child views must exist here; postInvalidate only schedules a redraw.
        leftView.postInvalidate();
        chartView.postInvalidate();
    }

    /**
     * Replaces the data and settings. The fields are assigned before the null check, so a null
     * list throws after forecasts has already been set to null.
     */
    public void setData(final List<WeatherSkBean> forecasts, final int pageNum,
                        int labelNum, final int[] layoutWeight, float[] chartWeights) {
        this.forecasts = forecasts;
        this.pageNum = pageNum;
        this.labelCount = labelNum;
        if (layoutWeight != null)
            this.layoutWeights = layoutWeight;
        if (chartWeights != null)
            this.chartWeights = chartWeights;
        if (forecasts == null) {
            throw new NullPointerException("实况数据为空");
        }
        // 求出总权重
        dataCount = forecasts.size();
        graduationLabels = new String[labelCount];
        // Recomputes values, maxValue and labels for the new list, using the current type.
        getGraduation();

        // Reallocated for the new length and left empty, so type 2 draws no icons until entries
        // are set.
        icons = new Bitmap[dataCount];
        if (forecasts.size() > 0)
            currentTime = forecasts.get(0).getTime();
        // Leaves currentIndex at the last record index, e.g. 9 for ten records.
        for (int i = 0; i < dataCount - 1; i++) {
            currentIndex = i + 1;
        }

        // Only builds children when they are missing; if they exist, the new data is drawn in the
        // existing layout, whose content width was computed for the earlier record count.
        if (leftView == null || chartView == null) {
            removeAllViews();
            leftView = new AxisLabelView(mContext);
            chartView = new TrendChartView(mContext);
            // Zero width plus a weight lets LinearLayout split the width by layoutWeights.
            LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
                    0, (int) viewHeight, layoutWeights[0]);
            addView(leftView, param1);
            // Slot width in pixels with integer division. Example: width 700, weights {1, 6},
            // pageNum 6 give 700 × 6 / 7 / 6 = 100.
            int rightViewW = viewWidth * layoutWeights[1]
                    / (layoutWeights[0] + layoutWeights[1]) / pageNum;
            // At least pageNum slots, so 3 records still span 6 × 100 = 600 px and 10 records span
            // 1000 px.
            int count = dataCount > pageNum ? dataCount : pageNum;
            int rightW = rightViewW * count;
            ObservableHorizontalScrollView horizontalScrollView = new ObservableHorizontalScrollView(
                    mContext);
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            LinearLayout ll = new LinearLayout(mContext);
            horizontalScrollView.addView(ll);
            horizontalScrollView
                    .setOnScrollChangedListener(new ObservableHorizontalScrollView.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged(int l, int t, int oldl,
                                                    int oldt) {
                            MiscUtils.logObject(l + "***" + oldl + "*"
                                    + currentIndex);
                            int rightViewW = viewWidth
                                    * layoutWeights[1]
                                    / (layoutWeights[0] + layoutWeights[1])
                                    / pageNum;
                            // l is the horizontal scroll offset. With 100 px slots and
                            // currentIndex 9, offsets above 900 show the last record's time and
                            // anything else shows the first record's time.
                            if (l > rightViewW * currentIndex) {
                                currentTime = forecasts.get(currentIndex)
                                        .getTime();
                                leftView.postInvalidate();
                            } else {
                                currentTime = forecasts.get(0).getTime();
                                leftView.postInvalidate();
                            }
                        }
                    });
            LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(
                    rightW, (int) viewHeight);
            ll.addView(chartView, param2);
            addView(horizontalScrollView, new LinearLayout.LayoutParams(0,
                    (int) viewHeight, layoutWeights[1]));
        }
    }

    /***
     * 坐标 颜色 字体大小
     *
     * @param ColorX_AXIS
     * @param ColorY_AXIS
     * @param ColorGRADUATION
     * @param ColorTimeAxis
     * @param ColorLine
     */
    public void setColors(int ColorX_AXIS, int ColorY_AXIS,
                          int ColorGRADUATION, int ColorTimeAxis, int ColorLine,
                          int ColorUnit, int labelTextSize, int valueTextSize) {
        // Each argument is a color resource id resolved through getResources(); the text sizes are
        // in dp.
        axisPaint.setColor(getResources().getColor(ColorX_AXIS));
        baselinePaint.setColor(getResources().getColor(ColorY_AXIS));
        labelPaint.setColor(getResources().getColor(ColorGRADUATION));
        timePaint.setColor(getResources().getColor(ColorTimeAxis));
        barPaint.setColor(getResources().getColor(ColorLine));
        valuePaint.setColor(getResources().getColor(ColorUnit));
        labelPaint.setTextSize(AppUtils.dpToPx(mContext, labelTextSize));
        valuePaint.setTextSize(AppUtils.dpToPx(mContext, valueTextSize));
        timePaint.setTextSize(AppUtils.dpToPx(mContext, labelTextSize));
        pointPaint.setColor(getResources().getColor(ColorLine));
        // Keeps the raw resource ids so onDraw can look up the normal line color again after
        // highlighting.
        colors = new int[]{ColorX_AXIS, ColorY_AXIS, ColorGRADUATION, ColorTimeAxis, ColorLine, ColorUnit};
    }

    /**
     * Maps type to the unit text that AxisLabelView draws at its top; unknown types and type 6
     * give an empty string.
     */
    public String getUnit() {
        String unit = "";
        switch (type) {
            case 1:
                unit = "mm";// 降水
                break;
            case 2:
                unit = "m/s";// 风速
                break;
            case 3:
                unit = "%";// 湿度
                break;
            case 4:
                unit = "hPa";// 气压
                break;
            case 5:
                unit = "℃";// 气温
                break;
            case 6:
                unit = "";// 回填 指标
                break;
            case 7:
                unit = "h";// 光照时数
                break;
            default:
                break;
        }
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /***
     * 网格样式配置
     *
     * @param color
     * @param dash
     */
    public void setGridStyle(int color, boolean dash) {
        // color is a resource id; dash applies the same 2dp/3dp pattern as the alarm line, and
        // false removes any earlier effect.
        gridPaint.setColor(getResources().getColor(color));
        if (dash) {
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{
                    AppUtils.dpToPx(mContext, 2), AppUtils.dpToPx(mContext, 3)}, 1);
            gridPaint.setPathEffect(dashPathEffect);
        } else {
            gridPaint.setPathEffect(null);
        }
    }

    /***
     * @return 刻度
     */
    public String[] getGraduation() {
        // Starting at 0 means negative values never raise the maximum, so an all-negative series
        // gets a scale from 0 and its points sit below the baseline.
        maxValue = 0.0f;// 监控点值的最大值，用于计算实况图的刻度
        // 保存值
        int count = forecasts.size();
        // Every call reallocates values, so it stays in step with forecasts after setData.
        values = new float[count];
        // 找出最大值
        for (int i = 0; i < count; i++) {
            // Each branch parses one field with MiscUtils.parseFloatOrDefault and fallback 0,
            // storing it and tracking the maximum; type 4 has no branch, so its values stay 0.
            switch (type) {
                case 1:// 降水
                    values[i] = MiscUtils.parseFloatOrDefault(
                            forecasts.get(i).getRain(), 0);
                    if (MiscUtils.parseFloatOrDefault(forecasts.get(i).getRain(), 0) > maxValue) {
                        LogUtils.e("forecastDatas",
                                "rain" + forecasts.get(i).getRain());
                        maxValue = MiscUtils.parseFloatOrDefault(
                                forecasts.get(i).getRain(), 0);
                    }
                    break;
                case 2:// 风速
                    values[i] = MiscUtils.parseFloatOrDefault(
                            forecasts.get(i).getWind(), 0);
                    if (MiscUtils.parseFloatOrDefault(forecasts.get(i).getWind(), 0) > maxValue) {
                        maxValue = MiscUtils.parseFloatOrDefault(forecasts.get(i)
                                .getWind(), 0);
                    }
                    break;
                case 3:// 湿度
                    values[i] = MiscUtils.parseFloatOrDefault(forecasts.get(i)
                            .getHumidity(), 0);
                    if (MiscUtils.parseFloatOrDefault(forecasts.get(i).getHumidity(), 0) > maxValue) {
                        maxValue = MiscUtils.parseFloatOrDefault(forecasts.get(i)
                                .getHumidity(), 0);
                    }
                    break;
                case 5:// 气温
                    values[i] = MiscUtils.parseFloatOrDefault(forecasts.get(i)
                            .getTemperature(), 0);
                    if (MiscUtils.parseFloatOrDefault(forecasts.get(i).getTemperature(), 0) > maxValue) {
                        maxValue = MiscUtils.parseFloatOrDefault(forecasts.get(i)
                                .getTemperature(), 0);
                    }
                    break;
                case 6:// 回填 指标
                    values[i] = MiscUtils.parseFloatOrDefault(forecasts.get(i)
                            .getOther(), 0);
                    if (MiscUtils.parseFloatOrDefault(forecasts.get(i).getOther(), 0) > maxValue) {
                        LogUtils.e("forecastDatas",
                                "other" + forecasts.get(i).getOther());
                        maxValue = MiscUtils.parseFloatOrDefault(forecasts.get(i)
                                .getOther(), 0);
                    }
                    break;
                case 7:// 光照时数
                    values[i] = MiscUtils.parseFloatOrDefault(forecasts.get(i).getSun(), 0);
                    if (MiscUtils.parseFloatOrDefault(forecasts.get(i).getSun(), 0) > maxValue) {
                        LogUtils.e("forecastDatas",
                                "sun" + forecasts.get(i).getSun());
                        maxValue = MiscUtils.parseFloatOrDefault(forecasts.get(i).getSun(), 0);
                    }
                    break;
                default:
                    break;
            }
        }
        // 计算刻度线标注
        if (graduationIsInt) {
            // 最大值取整
            // 刻度线标注
            LogUtils.e("graduationIsInt", "graduationIsInt1");
            // Rounds up to a multiple of labelCount: max 23 with 5 labels gives 23 + 5 - 3 = 25,
            // and 23.4 also gives 25. An exact multiple still moves up a step, e.g. 25 becomes 30.
            maxValue = maxValue + labelCount - maxValue % labelCount; // 最大值向上取整
            for (int i = 0; i < labelCount; i++) {
                // With a top of 25 and 5 labels this builds 5, 10, 15, 20, 25, each passed through
                // MiscUtils.getInt with fallback 0.
                graduationLabels[i] = maxValue / labelCount * (i + 1) + ""; // 刻度线标注
                graduationLabels[i] = MiscUtils.getInt(graduationLabels[i], 0) + "";
            }
        } else {
            LogUtils.e("graduationIsInt", "graduationIsInt2");
            // No rounding here: max 7.5 with 5 labels gives 1.50, 3.00, 4.50, 6.00, 7.50, so the
            // highest value reaches the top of the plot.
            for (int i = 0; i < labelCount; i++) {
                graduationLabels[i] = MiscUtils.formatDecimal(maxValue / labelCount * (i + 1), "0.00");
            }
        }
        // The same array is stored in graduationLabels, which AxisLabelView draws.
        return graduationLabels;
    }

    //是否将刻度线设置为整数
    public void setGraduationIsInt(boolean graduationIsInt) {
        // Takes effect at the next getGraduation call, made by updateScale, setData or
        // onSizeChanged.
        this.graduationIsInt = graduationIsInt;
        LogUtils.e("graduationIsInt", graduationIsInt + "");
    }

    /***
     * 根据控件尺寸计算刻度并重建左右两部分视图
     *
     * @param w
     * @param h
     * @param oldw
     * @param oldh
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each size change recomputes the scale and geometry, sets up the paints and rebuilds both
        // child views from scratch.
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        // Thrown before any child views are rebuilt.
        if (forecasts == null) {
            throw new NullPointerException("实况数据为空");
        }
        MiscUtils.logObject("onSizeChanged");
        dataCount = forecasts.size();
        graduationLabels = new String[labelCount];
        // Must run before onDraw uses maxValue and values, and it uses the type set by
        // configureTrend, so configureTrend should come before the first layout.
        getGraduation();
        // 求出总权重
        int sum = 0, n = chartWeights.length;
        for (int i = 0; i < n; i++) {
            sum += chartWeights[i];
        }
        // 单位像素数
        pixelPerUnit = viewHeight / sum * 1.0f;
        // 刻度线间距，2为图表占的权重
        graduationSpacing = pixelPerUnit * chartWeights[1] / labelCount;
        // 左侧区域宽度，0为上区域占的权重
        leftSectionWidth = pixelPerUnit * chartWeights[0];
        // Same formula as updateScale, e.g. 600 for a height of 750 with the default weights.
        baselineY = pixelPerUnit * (chartWeights[0] + chartWeights[1]);
        // Y坐标
        MiscUtils.logObject("size=" + viewHeight + "*" + leftSectionWidth
                + "*" + baselineY + "*" + sum * pixelPerUnit);
        // 初始化笔刷
        axisPaint.setAntiAlias(true);
        axisPaint.setStyle(Paint.Style.FILL);//FILL为实心，STROKE为空心
        axisPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        axisPaint.setTextSize(AppUtils.dpToPx(mContext, 14));
        baselinePaint.setAntiAlias(true);
        baselinePaint.setStyle(Paint.Style.FILL);//FILL为实心，STROKE为空心
        baselinePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        baselinePaint.setTextSize(AppUtils.dpToPx(mContext, 14));
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);//FILL为实心，STROKE为空心
        labelPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        timePaint.setAntiAlias(true);
        timePaint.setStyle(Paint.Style.FILL);//FILL为实心，STROKE为空心
        timePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));

        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);//FILL为实心，STROKE为空心
        pointPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        pointPaint.setTextSize(AppUtils.dpToPx(mContext, 14));

        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.STROKE);//FILL为实心，STROKE为空心
        gridPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));

        barPaint.setAntiAlias(true);
        // Style follows chartStyle at this moment; if configureTrend changes chartStyle later,
        // only updateScale reapplies it.
        if (chartStyle == 257) {
            // 柱状
            barPaint.setStyle(Paint.Style.FILL);//FILL为实心，STROKE为空心
        } else {
            // 曲线
            barPaint.setStyle(Paint.Style.STROKE);
        }
        barPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        barPaint.setTextSize(AppUtils.dpToPx(mContext, 14));

        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);//FILL为实心，STROKE为空心
        valuePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        // Discards the earlier children, so any scroll position and any views built by setData are
        // replaced.
        removeAllViews();
        leftView = new AxisLabelView(mContext);
        chartView = new TrendChartView(mContext);
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(0,
                h, layoutWeights[0]);
        addView(leftView, param1);
        // Same slot width formula as setData, but using the new w instead of viewWidth.
        int rightViewW = w * layoutWeights[1]
                / (layoutWeights[0] + layoutWeights[1]) / pageNum;
        int count = dataCount > pageNum ? dataCount : pageNum;
        int rightW = rightViewW * count;
        ObservableHorizontalScrollView horizontalScrollView = new ObservableHorizontalScrollView(
                mContext);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout ll = new LinearLayout(mContext);
        horizontalScrollView.addView(ll);
        // Reallocated empty on each size change, dropping any icons set earlier.
        icons = new Bitmap[dataCount];
        if (forecasts.size() > 0)
            currentTime = forecasts.get(0).getTime();
        for (int i = 0; i < dataCount - 1; i++) {
            currentIndex = i + 1;
        }
        horizontalScrollView
                .setOnScrollChangedListener(new ObservableHorizontalScrollView.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged(int l, int t, int oldl, int oldt) {
                        MiscUtils.logObject(l + "***" + oldl + "*"
                                + currentIndex);
                        // Uses the captured w from this size change, which is the same value as
                        // viewWidth at that time.
                        int rightViewW = w * layoutWeights[1]
                                / (layoutWeights[0] + layoutWeights[1])
                                / pageNum;
                        if (l > rightViewW * currentIndex) {
                            currentTime = forecasts.get(currentIndex).getTime();
                            leftView.postInvalidate();
                        } else {
                            currentTime = forecasts.get(0).getTime();
                            leftView.postInvalidate();
                        }
                    }
                });
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(rightW,
                h);
        ll.addView(chartView, param2);
        addView(horizontalScrollView, new LinearLayout.LayoutParams(0, h,
                layoutWeights[1]));
        // The handler ignores the message code and calls requestLayout 200 ms later, giving
        // another layout pass after children were added during this one.
        handler.sendEmptyMessageDelayed(291, 200);
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds this view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestLayout();
        }
    };

    // 测量文字的宽度
    private int measureTextWidth(Paint p, String str) {
        // Uses getTextBounds, the tight ink bounds of the glyphs, so the result can be narrower
        // than the advance width; null or empty text gives 0.
        int width = 0;
        if (str != null && !str.equals("")) {
            Rect rect = new Rect();
            p.getTextBounds(str, 0, str.length(), rect);
            width = rect.width();
        }
        return width;
    }

    // 测量文字的高度
    private int measureTextHeight(Paint p, String str) {
        // Returns the tight bounds height despite the local name; null or empty text gives 0.
        int width = 0;
        if (str != null && !str.equals("")) {
            Rect rect = new Rect();
            p.getTextBounds(str, 0, str.length(), rect);
            width = rect.height();
        }
        return width;
    }

    /**
     * Each setPaint*_Color takes a resource id and updates both the paint and the matching colors
     * slot, when the array is long enough.
     */
    public void setPaintX_Color(int color) {
        axisPaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 0) {
            colors[0] = color;
        }
    }

    public void setPaintY_Color(int color) {
        baselinePaint.setColor(getResources().getColor(color));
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

    /**
     * Index 4 is the normal color onDraw reapplies to bars, so updating only the paint would be
     * overwritten on the next frame.
     */
    public void setPaintL_Color(int color) {
        barPaint.setColor(getResources().getColor(color));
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

    /**
     * Size in dp for the graduation labels and unit text.
     */
    public void setPaintG_Size(int size) {
        labelPaint.setTextSize(AppUtils.dpToPx(mContext, size));
    }

    /**
     * Size in dp for the value text above each data point.
     */
    public void setPaintT_Size(int size) {
        valuePaint.setTextSize(AppUtils.dpToPx(mContext, size));
    }

    /**
     * 趋势监控点图表绘制类
     */
    class TrendChartView extends View {
        /**
         * Full content width, equal to rightW in the parent, not the visible width of the scroll
         * area.
         */
        private int width; // 控件宽度，右侧区域宽度，至此右侧的宽度不包含y轴部分
        /**
         * Recomputed on every draw from width and the slot count.
         */
        private float slotWidth; // 槽宽
        /**
         * Pixels per data unit, recomputed on every draw from maxValue.
         */
        private float unitScale; // 单位数值所占的像素数
        private float tickHeight;

        /**
         * 构造函数
         */
        public TrendChartView(Context context) {
            super(context);
        }

        /**
         * 监控点宽度变化事件
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            width = w;
            // Integer division of the height by 10.
            tickHeight = h / 10;
            for (int i = 0; i < dataCount; i++) {
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            LogUtils.e("liveTrendView", "rightViewW=");
            // width / count is integer division: 1000 / 10 = 100, but 1005 / 10 also gives 100.
            slotWidth = width / (dataCount > pageNum ? dataCount : pageNum);// 槽宽
            // Example: a 500 px plot height with top 25 gives 20 px per unit, so a value of 23
            // reaches y = 600 - 460 = 140. A maxValue of 0 puts every point on the baseline.
            unitScale = maxValue > 0 ? chartWeights[1] * pixelPerUnit / maxValue : 0;
            // 横网格线路径，未绘制
            for (int i = 0; i < labelCount; i++) {
                Path path = new Path();
                path.moveTo(0, baselineY - graduationSpacing * (i + 1));
                path.lineTo(width, baselineY - graduationSpacing * (i + 1));
            }
            // 画告警线和趋势监控点
            if (alarmMode == 1
                    || alarmMode == -1) {
                // The caption is centered horizontally and shifted down by half its height, so the
                // line's y runs roughly through the middle of the text.
                canvas.drawText("警戒线", width / 2 - measureTextWidth(alarmTextPaint, "警戒线") / 2,
                        baselineY - unitScale * alarmValue + measureTextHeight(alarmTextPaint, "警戒线") / 2, alarmTextPaint);
                Path path = new Path();
                path.moveTo(0, baselineY - unitScale * alarmValue);
                // This segment and the next stop 10 px short of the caption on each side, leaving
                // the text clear of the dashes.
                path.lineTo(width / 2 - measureTextWidth(alarmTextPaint, "警戒线") / 2 - 10, baselineY - unitScale * alarmValue);
                canvas.drawPath(path, alarmLinePaint);

                Path path1 = new Path();
                path1.moveTo(width / 2 + measureTextWidth(alarmTextPaint, "警戒线") / 2 + 10, baselineY - unitScale * alarmValue);
                path1.lineTo(width, baselineY - unitScale * alarmValue);
                canvas.drawPath(path1, alarmLinePaint);
            }
            // Each record i occupies slot i, with its center at slotWidth / 2 + slotWidth × i.
            for (int i = 0; i < dataCount; i++) {
                // 画监控点
                float value;

                switch (chartStyle) {
                    case 257:
                        // 画柱状图
                        value = values[i];
                        // Bars with a value of exactly -100 are skipped, leaving an empty slot.
                        if (value != -100) {
                            // Mode 1 highlights values above the threshold, mode -1 values below
                            // it; otherwise the normal color from colors[4] is used.
                            if (alarmMode == 1) {
                                if (value > alarmValue) {
                                    barPaint.setColor(getResources()
                                            .getColor(highlightColorRes));
                                } else {
                                    barPaint.setColor(getResources()
                                            .getColor(colors[4]));
                                }
                            } else if (alarmMode == -1) {
                                if (value < alarmValue) {
                                    barPaint.setColor(getResources()
                                            .getColor(highlightColorRes));
                                } else {
                                    barPaint.setColor(getResources()
                                            .getColor(colors[4]));
                                }
                            } else {
                                barPaint.setColor(getResources().getColor(
                                        colors[4]));
                            }
                            // Example: slot 100, i 2, barWidth 30, value 23 give a rectangle from
                            // x 235 to 265 and from y 140 down to the baseline at 600.
                            canvas.drawRect(slotWidth / 2 + slotWidth * i - barWidth / 2,
                                    baselineY - unitScale * value, slotWidth / 2 + slotWidth * i + barWidth / 2,
                                    baselineY, barPaint);
                        }
                        break;
                    case 258:
                        // 画曲线图
                        value = values[i];
                        // Each curve piece joins record i to record i + 1, so the last record
                        // starts no piece; a piece is skipped if either end is -100.
                        if (i < dataCount - 1) {
                            float nextValue = values[i + 1];
                            if (value != -100 && nextValue != -100) {
                                // 画曲线
                                Path path = new Path();
                                path.moveTo(slotWidth / 2 + slotWidth * i, baselineY - unitScale * value);
                                // Both control points sit on the slot boundary at x = slotWidth ×
                                // (i + 1), one at each end's height, giving a smooth S-shaped step
                                // between the two points.
                                path.cubicTo(slotWidth * (i + 1),
                                        baselineY - unitScale * value,
                                        (float) (slotWidth * (i + 1)),
                                        baselineY - unitScale * nextValue,
                                        slotWidth / 2 + slotWidth * (i + 1), baselineY
                                                - unitScale * nextValue);
                                // A segment is highlighted when either of its ends crosses the
                                // threshold in the mode's direction.
                                if (alarmMode == 1) {
                                    if ((value > alarmValue)
                                            || (nextValue > alarmValue)) {
                                        barPaint.setColor(getResources()
                                                .getColor(highlightColorRes));
                                    } else {
                                        barPaint.setColor(getResources()
                                                .getColor(colors[4]));
                                    }
                                } else if (alarmMode == -1) {
                                    if ((value < alarmValue)
                                            || (nextValue < alarmValue)) {
                                        barPaint.setColor(getResources()
                                                .getColor(highlightColorRes));
                                    } else {
                                        barPaint.setColor(getResources()
                                                .getColor(colors[4]));
                                    }
                                } else {
                                    barPaint.setColor(getResources().getColor(
                                            colors[4]));
                                }
                                canvas.drawPath(path, barPaint);
                            }
                        }
                        break;
                    case 259:
                        // 画折线图
                        value = values[i];
                        // Only the current value is compared with -100 before drawing the segment
                        // to the next point.
                        if (value != -100 && i < dataCount - 1) {
                            // 画直线
                            if (alarmMode == 1) {
                                if ((value > alarmValue)
                                        || (values[i + 1] > alarmValue)) {
                                    barPaint.setColor(getResources()
                                            .getColor(highlightColorRes));
                                } else {
                                    barPaint.setColor(getResources()
                                            .getColor(colors[4]));
                                }
                            } else if (alarmMode == -1) {
                                if ((value < alarmValue)
                                        || (values[i + 1] < alarmValue)) {
                                    barPaint.setColor(getResources()
                                            .getColor(highlightColorRes));
                                } else {
                                    barPaint.setColor(getResources()
                                            .getColor(colors[4]));
                                }
                            } else {
                                barPaint.setColor(getResources().getColor(
                                        colors[4]));
                            }
                            // Joins the centers of slots i and i + 1 at their values' heights.
                            canvas.drawLine(slotWidth / 2 + slotWidth * i,
                                    baselineY - unitScale * values[i], slotWidth / 2 + slotWidth * (i + 1),
                                    baselineY - unitScale * values[i + 1],
                                    barPaint);
                        }
                        break;
                    default:
                        break;
                }
                // Type 2 draws the icon centered on the data point; other types draw a 2.5dp dot,
                // except in bar style.
                switch (type) {
                    case 2:
                        // 图标数组未填充时跳过
                        if (icons[i] != null)
                            canvas.drawBitmap(
                                    icons[i],
                                    slotWidth / 2 + slotWidth * i
                                            - icons[i].getWidth() / 2,
                                    baselineY - unitScale * values[i]
                                            - icons[i].getHeight() / 2,
                                    pointPaint);
                        break;
                    default:
                        if (chartStyle != 257) {
                            canvas.drawCircle(slotWidth / 2 + slotWidth * i,
                                    baselineY - unitScale * values[i],
                                    AppUtils.dpToPx(getContext(), 2.5f), pointPaint);
                        }
                        break;
                }

                // Any exception while drawing this record's text, tick or time label is caught,
                // and the loop goes on with the next record.
                try {
                    // 画文字
                    canvas.drawText(MiscUtils.formatDecimal(values[i], "0.0"),
                            slotWidth / 2 + slotWidth * i - measureTextWidth(barPaint, MiscUtils.formatDecimal(values[i], "0.0")) / 2,
                            baselineY - unitScale * values[i] - measureTextHeight(barPaint, values[i] + "") / 2, valuePaint);
                    // 画x轴上的刻度线
                    canvas.drawLine(slotWidth / 2 + slotWidth * i,
                            baselineY, slotWidth / 2 + slotWidth * i, baselineY + tickLength, baselinePaint);
                    // 画x轴上的文字
                    drawRotatedText(canvas, forecasts.get(i).getTime(),
                            (float) (slotWidth / 2 + slotWidth * i - measureTextWidth(timePaint, forecasts.get(i).getTime()) / 2),
                            baselineY + tickLength + measureTextHeight(timePaint, forecasts.get(i).getTime()) + 35,
                            timePaint, -45);
                } catch (Exception e) {

                }
            }
            // Drawn after the data so the baseline stays on top of the bar bottoms.
            canvas.drawLine(0, baselineY, width, baselineY, baselinePaint);
        }
    }

    /**
     * 画刻度线类
     */
    class AxisLabelView extends View {
        /**
         * Width of the axis column, set by the layout from layoutWeights[0].
         */
        private int width;
        private int height;

        public AxisLabelView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            width = w;
            height = h;

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            LogUtils.e("liveTrendView", "leftViewW=");
            // Axis line near the right edge, from the top of the view to half a dp below the
            // baseline so it meets the horizontal axis.
            canvas.drawLine(width - AppUtils.dpToPx(mContext, 1), 0, width, baselineY + AppUtils.dpToPx(mContext, 0.5f), axisPaint);// y轴竖线
            // 画竖坐标轴刻度
            for (int i = 0; i < labelCount; i++) {
                // Right-aligned 5dp from the axis and centered on each graduation; the last label
                // sits at baselineY minus labelCount steps, the top of the plot area.
                canvas.drawText(graduationLabels[i], width - AppUtils.dpToPx(mContext, 5) - measureTextWidth(axisPaint, graduationLabels[i]), baselineY
                        - graduationSpacing * (i + 1) + measureTextHeight(axisPaint, graduationLabels[i]) / 2, labelPaint);
            }
            // 单位
            MiscUtils.logObject("size" + measureTextHeight(axisPaint, getUnit()));
            // The unit sits at the top right, with its baseline 5 px below the text's measured
            // height.
            canvas.drawText(getUnit(), width - AppUtils.dpToPx(mContext, 5)
                    - measureTextWidth(axisPaint, getUnit()), measureTextHeight(axisPaint, getUnit()) + 5, labelPaint);
        }
    }

    /**
     * Rotates the canvas around the text origin, draws the text, then rotates back so later
     * drawing is not affected; an angle of 0 skips both rotations. With y growing downward, the
     * -45 used for time labels slants the text upward to the right.
     */
    private void drawRotatedText(Canvas canvas, String text, float x, float y,
                                 Paint paint, float angle) {
        if (angle != 0) {
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }
}
