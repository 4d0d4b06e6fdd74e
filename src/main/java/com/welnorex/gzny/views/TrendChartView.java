/*
 * Draws a weather trend chart from a list of WeatherSkBean records as two side-by-side children: a
 * fixed TrendAxisView with the vertical graduation labels and unit, and a TrendPlotView inside a
 * horizontal scroll view that draws the series as segments, bars or curves with time labels
 * underneath. Both inner views read the outer view's shared state (values, maxValue, baseline,
 * gridStep, unitScale and the paints) instead of keeping their own copies. onSizeChanged first
 * computes the layout: it parses values through getGraduation, derives the vertical geometry from
 * weights and the measured height, styles the paints, rebuilds the children and requests another
 * layout 200 ms later. configure and setColors set the alarm line and colors used at draw time.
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
import com.welnorex.gzny.tool.tools.MiscUtils;
import com.welnorex.gzny.tool.tools.LogUtils;

import java.util.List;

public class TrendChartView extends LinearLayout {
    /**
     * Selects which record field getGraduation reads (1 rain, 2 wind, 3 humidity, 5 temperature, 7
     * sun) and which unit getUnit returns.
     */
    private int type;//数据类型
    /**
     * 0x103 draws straight segments, 0x101 filled bars and 0x102 cubic curves; it also decides
     * whether linePaint fills or strokes.
     */
    private int style;//类型
    /**
     * Number of data slots visible at once; one slot is the scroll column width divided by this.
     */
    private int pageNum = 6;
    private int alarmColor;
    /**
     * 1 highlights values above alarmValue and -1 values below it; with any other value no alarm
     * line is drawn and the default color is used.
     */
    private int alarmDirection;
    private int graduationCount = 5;//坐标 标签个数
    /**
     * Holds color resource ids, not resolved colors; index 4 is the default series color that the
     * plot resolves on every draw.
     */
    private int[] colors = {R.color.gray, R.color.gray, R.color.gray, R.color.gray, R.color.blue_text, R.color.gray};//原坐标，表格，竖坐标，刻度，线 文字
    private float alarmValue = -100;
    private List<WeatherSkBean> datas;
    private Context mContext;
    private Paint axisPaint = new Paint();//原坐标
    private Paint gridPaint = new Paint();
    private Paint labelPaint = new Paint();
    private Paint timePaint = new Paint();
    private Paint pointPaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint valuePaint = new Paint();
    private Paint gridDashPaint = new Paint();
    private Paint alarmLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint alarmTextPaint = new Paint();
    /**
     * Layout weights of the axis column and the scroll column; they are also used to compute the
     * scroll content width and the scroll threshold.
     */
    private int[] widthRatio = {1, 6};
    private float viewHeight;//宽，高
    private int viewWidth;
    /**
     * Splits viewHeight into a top part, the plot band and the strip below the baseline for ticks
     * and time labels; {10, 50, 15} gives 75 units.
     */
    private float[] weights = {10, 50, 15};//权重
    private float unitScale;
    private float gridStep;//画表
    private float firstSegment;
    private float baseline;
    private float maxValue = 0;//最大值
    /**
     * Parsed series, one entry per record, filled by getGraduation; entries equal to -100 are
     * skipped when drawing segments, bars and curves.
     */
    private float values[] = null;
    private String[] graduationLabels = null;//标签列表
    private int dataCount;//数据个数
    /**
     * Field initializers run after super(context), so getContext already returns the context here.
     */
    private float tickLength = AppUtils.dpToPx(getContext(), 3.5f);
    private float barWidth = AppUtils.dpToPx(getContext(), 10);
    /**
     * currentTime and currentIndex are updated by the scroll listener, which picks between the
     * first record's time and the time at currentIndex.
     */
    private String currentTime = "";
    private int currentIndex = 0;


    /**
     * Created in onSizeChanged or setData; calculateLayout and the scroll listener call
     * postInvalidate on them, so they must exist before those run.
     */
    TrendAxisView axisView;
    TrendPlotView plotView;

    private Bitmap bitmaps[] = null;

    private String unit;//单位
    private boolean graduationIsInt = true;//刻度为整数

    /**
     * Only stores the inputs; ints replaces widthRatio and garbage replaces weights when non-null.
     * Geometry is computed later in onSizeChanged.
     */
    public TrendChartView(Context context, List<WeatherSkBean> detailDatas, int pageNum, int junleiguanceZhupingjunzhi, int[] ints, float[] garbage) {
        super(context);
        mContext = context;
        datas = detailDatas;
        this.pageNum = pageNum;
        this.graduationCount = junleiguanceZhupingjunzhi;
        if (ints != null) widthRatio = ints;
        if (garbage != null) weights = garbage;
    }


    public void configure(int type, int style, float yujing, int yujingColor, int yujingDirection, boolean vertical) {
        this.type = type;
        this.style = style;
        this.alarmValue = yujing;
        this.alarmColor = yujingColor;
        this.alarmDirection = yujingDirection;
        // Dash pattern of 2 dp drawn and 3 dp gap with phase 1, shared by the alarm line.
        DashPathEffect effects = new DashPathEffect(new float[]{AppUtils.dpToPx(mContext, 2), AppUtils.dpToPx(mContext, 3)}, 1);
        alarmLinePaint.setAntiAlias(true);  //设置抗锯齿
        alarmLinePaint.setStyle(Paint.Style.STROKE);    //绘制空心圆或 空心矩形
        alarmLinePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1));
        alarmLinePaint.setPathEffect(effects);
        // yujingColor is a resource id, resolved here for both the dashed line and the alarm
        // label.
        alarmLinePaint.setColor(getResources().getColor(yujingColor));


        alarmTextPaint.setAntiAlias(true);
        alarmTextPaint.setColor(getResources().getColor(yujingColor));
        alarmTextPaint.setStyle(Paint.Style.FILL);
        alarmTextPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        alarmTextPaint.setTextSize(AppUtils.dpToPx(mContext, 12));

        // calculateLayout needs axisView and plotView to exist and viewHeight to be measured;
        // before the first onSizeChanged it throws on the null children.
        if (vertical) {
            calculateLayout();
        }

    }

    /**
     * Repeats the geometry step of onSizeChanged without rebuilding children or restyling the
     * other paints, then redraws both views.
     */
    public void calculateLayout() {
        if (datas == null) {
            throw new NullPointerException("实况数据为空");
        }
        dataCount = datas.size();
        graduationLabels = new String[graduationCount];
        getGraduation();
        //单位长度
        int temp = 0;
        int l = weights.length;
        for (int i = 0; i < l; i++) {
            // The int cast is applied on each step, so fractional weights are truncated as they
            // are summed.
            temp = (int) (temp + weights[i]);
        }
        // With weights {10, 50, 15} and viewHeight 750: temp is 75, unitScale 10, gridStep 500 / 5
        // = 100, firstSegment 100 and baseline 600.
        unitScale = 1.0f * viewHeight / temp;
        gridStep = 1.0f * (unitScale * weights[1]) / graduationCount;
        firstSegment = unitScale * weights[0];
        baseline = unitScale * (weights[0] + weights[1]);
        // Bars need FILL so drawRect paints solid columns; the line styles need STROKE so paths
        // are not filled.
        if (style == 0x101)
            linePaint.setStyle(Paint.Style.FILL);
        else
            linePaint.setStyle(Paint.Style.STROKE);
        axisView.postInvalidate();
        plotView.postInvalidate();
    }

    /**
     * Replaces the data and settings and recomputes values and labels; children are built here
     * only when none exist yet.
     */
    public void setData(List<WeatherSkBean> detailDatas, int pageNum, int junleiguanceZhupingjunzhi, int[] ints, float[] garbage) {
        this.datas = detailDatas;
        this.pageNum = pageNum;
        this.graduationCount = junleiguanceZhupingjunzhi;
        if (ints != null) widthRatio = ints;
        if (garbage != null) weights = garbage;
        if (datas == null) {
            throw new NullPointerException("实况数据为空");
        }
        dataCount = datas.size();
        graduationLabels = new String[graduationCount];
        getGraduation();
        bitmaps = new Bitmap[dataCount];

        // get(0) requires a non-empty list.
        currentTime = detailDatas.get(0).getTime();
        // After the loop currentIndex is dataCount - 1 when there are at least two records; with
        // one record it keeps its previous value.
        for (int i = 0; i < dataCount - 1; i++) {
            currentIndex = i + 1;
        }
        // Once children exist, later calls reuse them and leave the scroll content width as it
        // was.
        if (axisView == null || plotView == null) {
            removeAllViews();
            axisView = new TrendAxisView(mContext);
            plotView = new TrendPlotView(mContext);
            //设置宽高
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, (int) viewHeight, widthRatio[0]);
            addView(axisView, params);
            // With viewWidth 700 and widthRatio {1, 6}: 700 * 6 / 7 = 600, divided by pageNum 6
            // gives 100 per slot; 10 records make the content 1000 px wide.
            int width = viewWidth * widthRatio[1] / (widthRatio[0] + widthRatio[1]);
            width /= pageNum;
            width = width * (dataCount > pageNum ? dataCount : pageNum);

            ObservableHorizontalScrollView hScrollView = new ObservableHorizontalScrollView(mContext);
            hScrollView.setHorizontalScrollBarEnabled(false);
            LinearLayout linearLayout = new LinearLayout(mContext);
            hScrollView.addView(linearLayout);

            hScrollView.setOnScrollChangedListener(new ObservableHorizontalScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int l, int t, int x, int y) {
                    MiscUtils.logObject(l + "***" + x + "*" + currentIndex);
                    // Using the numbers above with currentIndex 9, the threshold is 100 * 9 = 900,
                    // so scrolling past 900 px selects the last record's time and anything less
                    // the first.
                    if (l > viewWidth * widthRatio[1] / (widthRatio[0] + widthRatio[1]) / pageNum * currentIndex) {
                        currentTime = detailDatas.get(currentIndex).getTime();
                        axisView.postInvalidate();
                    } else {
                        currentTime = detailDatas.get(0).getTime();
                        axisView.postInvalidate();
                    }
                }
            });

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, (int) viewHeight);
            linearLayout.addView(plotView, params1);

            addView(hScrollView, new LinearLayout.LayoutParams(0, (int) viewHeight, widthRatio[1]));
        }

    }

    /**
     * 设置 图表颜色
     *
     * @param paintX_Color 原坐标颜色
     * @param paintY_Color 表格颜色
     * @param paintG_Color 坐标 小标题颜色
     * @param paintD_Color 原坐标——》刻度颜色
     * @param paintL_Color 线
     * @param paintT_Color 文字
     */
    public void setColors(int paintX_Color, int paintY_Color, int paintG_Color, int paintD_Color, int paintL_Color,
                          int paintT_Color, int G_size, int T_size) {
        // All arguments are resource ids; G_size sets both label and time text size, T_size the
        // value text size.
        axisPaint.setColor(getResources().getColor(paintX_Color));//原坐标
        gridPaint.setColor(getResources().getColor(paintY_Color));
        labelPaint.setColor(getResources().getColor(paintG_Color));
        timePaint.setColor(getResources().getColor(paintD_Color));
        linePaint.setColor(getResources().getColor(paintL_Color));
        valuePaint.setColor(getResources().getColor(paintT_Color));
        labelPaint.setTextSize(AppUtils.dpToPx(mContext, G_size));
        valuePaint.setTextSize(AppUtils.dpToPx(mContext, T_size));
        timePaint.setTextSize(AppUtils.dpToPx(mContext, G_size));
        pointPaint.setColor(getResources().getColor(paintL_Color));
        // Keeps the ids so the plot can reset linePaint to colors[4] after an alarm color was
        // used.
        colors = new int[]{paintX_Color, paintY_Color, paintG_Color, paintD_Color, paintL_Color, paintT_Color};
    }

    /**
     * Types not listed return an empty string; type 6 returns whatever setUnit stored, which may
     * be null.
     */
    public String getUnit() {
        String unit = "";
        switch (type) {
            case 1:
                unit = "mm";
                break;
            case 2:
                unit = "℃";
                break;
            case 3:
                unit = "℃";
                break;
            case 4:
                unit = "℃";
                break;
            case 5:
                unit = "℃";
                break;
            case 6:
                unit = this.unit;
                break;
            case 7:
                unit = "h";
                break;
        }
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * 表格颜色，实线虚线
     */
    public void setGridColor(int gridColor, boolean dash) {
        // gridColor is a resource id; dash toggles the same 2 dp / 3 dp pattern as the alarm line
        // or clears it.
        gridDashPaint.setColor(getResources().getColor(gridColor));
        if (dash) {
            DashPathEffect effects = new DashPathEffect(new float[]{AppUtils.dpToPx(mContext, 2), AppUtils.dpToPx(mContext, 3)}, 1);
            gridDashPaint.setPathEffect(effects);
        } else {
            gridDashPaint.setPathEffect(null);
        }
    }

    //    获取坐标最大值
    public String[] getGraduation() {
        // Starting at 0 means data with no positive value leaves maxValue at 0.
        maxValue = 0;
        int l = datas.size();
        values = new float[l];
        for (int i = 0; i < l; i++) {
            // Types without a case, such as 4 and 6, leave every entry of values at 0.
            switch (type) {
                case 1:
                    values[i] = MiscUtils.parseFloatOrDefault(datas.get(i).getRain(), 0);

                    if (MiscUtils.parseFloatOrDefault(datas.get(i).getRain(), 0) > maxValue) {
                        LogUtils.e("forecastDatas", "rain" + datas.get(i).getRain());
                        maxValue = MiscUtils.parseFloatOrDefault(datas.get(i).getRain(), 0);
                    }
                    break;
                case 2:
                    values[i] = MiscUtils.parseFloatOrDefault(datas.get(i).getWind(), 0);
                    if (MiscUtils.parseFloatOrDefault(datas.get(i).getWind(), 0) > maxValue) {
                        maxValue = MiscUtils.parseFloatOrDefault(datas.get(i).getWind(), 0);
                    }
                    break;
                case 3:
                    values[i] = MiscUtils.parseFloatOrDefault(datas.get(i).getHumidity(), 0);
                    if (MiscUtils.parseFloatOrDefault(datas.get(i).getHumidity(), 0) > maxValue) {
                        maxValue = MiscUtils.parseFloatOrDefault(datas.get(i).getHumidity(), 0);
                    }
                    break;
                case 5:
                    values[i] = MiscUtils.parseFloatOrDefault(datas.get(i).getTemperature(), 0);
                    if (MiscUtils.parseFloatOrDefault(datas.get(i).getTemperature(), 0) > maxValue) {
                        maxValue = MiscUtils.parseFloatOrDefault(datas.get(i).getTemperature(), 0);
                    }
                    break;
                case 7:
                    values[i] = MiscUtils.parseFloatOrDefault(datas.get(i).getSun(), 0);
                    if (MiscUtils.parseFloatOrDefault(datas.get(i).getSun(), 0) > maxValue) {
                        LogUtils.e("forecastDatas", "sun" + datas.get(i).getSun());
                        maxValue = MiscUtils.parseFloatOrDefault(datas.get(i).getSun(), 0);
                    }
                    break;

            }
        }
        if (graduationIsInt) {
            LogUtils.e("graduationIsInt", "graduationIsInt1");
            // Rounds maxValue up to the next multiple of graduationCount: 23 with 5 labels becomes
            // 23 + 5 - 3 = 25, an exact 25 becomes 30, and 0 becomes 5.
            maxValue = maxValue + graduationCount - maxValue % graduationCount;
            for (int i = 0; i < graduationCount; i++) {
                // With maxValue 25 and 5 labels the labels are 5, 10, 15, 20, 25, each passed
                // through MiscUtils.getInt.
                graduationLabels[i] = MiscUtils.getInt(maxValue / graduationCount * (i + 1) + "", 0) + "";
            }
        } else {
            LogUtils.e("graduationIsInt", "graduationIsInt2");
            for (int i = 0; i < graduationCount; i++) {
                // Without rounding, 23 with 5 labels gives 4.60, 9.20 … 23.00, formatted to two
                // decimals.
                graduationLabels[i] = MiscUtils.formatDecimal((maxValue / graduationCount * (i + 1)), "0.00");
            }
        }
        return graduationLabels;
    }

    /**
     * 竖轴坐标 是否为整数
     */
    public void setGraduationIsInt(boolean graduationIsInt) {
        this.graduationIsInt = graduationIsInt;
        LogUtils.e("graduationIsInt", graduationIsInt + "");
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These sizes feed the geometry below and the later calculateLayout and setData calls.
        viewHeight = h;
        viewWidth = w;
        if (datas == null) {
            throw new NullPointerException("实况数据为空");
        }
        MiscUtils.logObject("onSizeChanged");
        dataCount = datas.size();
        graduationLabels = new String[graduationCount];
        // graduationLabels must be reallocated before getGraduation fills it, since
        // graduationCount may have changed.
        getGraduation();
        //单位长度
        int temp = 0;
        int l = weights.length;
        for (int i = 0; i < l; i++) {
            temp = (int) (temp + weights[i]);
        }
        // Same derivation as calculateLayout; viewHeight 750 with weights {10, 50, 15} puts
        // baseline at 600.
        unitScale = 1.0f * viewHeight / temp;
        gridStep = 1.0f * (unitScale * weights[1]) / graduationCount;
        firstSegment = unitScale * weights[0];
        baseline = unitScale * (weights[0] + weights[1]);

        MiscUtils.logObject("size=" + viewHeight + "*" + firstSegment + "*" + (baseline) + "*" + (unitScale * temp));

        axisPaint.setAntiAlias(true);  //设置抗锯齿
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        axisPaint.setTextSize(AppUtils.dpToPx(mContext, 14));

        gridPaint.setAntiAlias(true);  //设置抗锯齿
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        gridPaint.setTextSize(AppUtils.dpToPx(mContext, 14));

        labelPaint.setAntiAlias(true);  //设置抗锯齿
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));


        timePaint.setAntiAlias(true);  //设置抗锯齿
        timePaint.setStyle(Paint.Style.FILL);
        timePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));

        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        pointPaint.setTextSize(AppUtils.dpToPx(mContext, 14));

        gridDashPaint.setAntiAlias(true);  //设置抗锯齿
        gridDashPaint.setStyle(Paint.Style.STROKE);    //绘制空心圆或 空心矩形
        gridDashPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));


        linePaint.setAntiAlias(true);
        if (style == 0x101)
            linePaint.setStyle(Paint.Style.FILL);
        else
            linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        linePaint.setTextSize(AppUtils.dpToPx(mContext, 14));

        valuePaint.setAntiAlias(true);  //设置抗锯齿
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));

        // Children are rebuilt on every size change, so earlier views and their scroll listener
        // are discarded.
        removeAllViews();
        axisView = new TrendAxisView(mContext);
        plotView = new TrendPlotView(mContext);
        //设置宽高
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, h, widthRatio[0]);
        addView(axisView, params);
        int width = w * widthRatio[1] / (widthRatio[0] + widthRatio[1]);
        width /= pageNum;
        // Content width is at least one screen of pageNum slots and grows by one slot per extra
        // record.
        width = width * (dataCount > pageNum ? dataCount : pageNum);
        ObservableHorizontalScrollView hScrollView = new ObservableHorizontalScrollView(mContext);
        hScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayout = new LinearLayout(mContext);
        hScrollView.addView(linearLayout);

        bitmaps = new Bitmap[dataCount];
        currentTime = datas.get(0).getTime();
        // Same currentIndex result as in setData.
        for (int i = 0; i < dataCount - 1; i++) {
            currentIndex = i + 1;
        }

        hScrollView.setOnScrollChangedListener(new ObservableHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int x, int y) {
                MiscUtils.logObject(l + "***" + x + "*" + currentIndex);
                // Uses the w captured from this call rather than viewWidth.
                if (l > w * widthRatio[1] / (widthRatio[0] + widthRatio[1]) / pageNum * currentIndex) {
                    currentTime = datas.get(currentIndex).getTime();
                    axisView.postInvalidate();
                } else {
                    currentTime = datas.get(0).getTime();
                    axisView.postInvalidate();
                }
            }
        });

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, h);
        linearLayout.addView(plotView, params1);

        addView(hScrollView, new LinearLayout.LayoutParams(0, h, widthRatio[1]));
        // Asks for a layout 200 ms later, after the freshly added children have been attached.
        handler.sendEmptyMessageDelayed(0x123, 200);

    }

    /**
     * Created during construction without an explicit looper, so it binds to the looper of the
     * constructing thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            requestLayout();
        }
    };

    /**
     * Draws the series across the full scroll content width; positions come from the outer view's
     * baseline and scale.
     */
    class TrendPlotView extends View {

        private float tickStep;
        private float pointWidth;
        private int viewWidth;
        private float scale;

        public TrendPlotView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            viewWidth = w;
            // Integer division: a height of 95 gives 9.
            tickStep = h / 10;
            for (int i = 0; i < dataCount; i++) {
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            LogUtils.e("liveTrendView", "rightViewW=");
            // Integer division of the content width by the slot count; 1000 px over 10 slots gives
            // 100 px, and point i sits at 50 + 100 * i.
            pointWidth = viewWidth / (dataCount > pageNum ? dataCount : pageNum);
            // Maps maxValue to the full plot band: 500 px over 25 gives 20 px per unit, so value
            // 10 is drawn at 600 - 200 = 400. When maxValue is 0 every value collapses to the
            // baseline.
            scale = maxValue > 0 ? (weights[1] * unitScale) / maxValue : 0;

            for (int i = 0; i < graduationCount; i++) {
                Path tickPath = new Path();
                tickPath.moveTo(0, baseline - gridStep * (i + 1));
                tickPath.lineTo(viewWidth, baseline - gridStep * (i + 1));
            }
            // The label is centered horizontally at the alarm height and the dashed line is split
            // into two paths, leaving a 10 px gap on each side of the text.
            if (alarmDirection == 1 || alarmDirection == -1) {
                canvas.drawText("警戒线", viewWidth / 2 - getTextWidth(alarmTextPaint, "警戒线") / 2, baseline - scale * alarmValue + getTextHeight(alarmTextPaint, "警戒线") / 2, alarmTextPaint);
                Path tickPath0 = new Path();
                tickPath0.moveTo(0, baseline - scale * alarmValue);
                tickPath0.lineTo(viewWidth / 2 - getTextWidth(alarmTextPaint, "警戒线") / 2 - 10, baseline - scale * alarmValue);
                canvas.drawPath(tickPath0, alarmLinePaint);
                Path tickPath1 = new Path();
                tickPath1.moveTo(viewWidth / 2 + getTextWidth(alarmTextPaint, "警戒线") / 2 + 10, baseline - scale * alarmValue);
                tickPath1.lineTo(viewWidth, baseline - scale * alarmValue);
                canvas.drawPath(tickPath1, alarmLinePaint);
            }

            for (int i = 0; i < dataCount; i++) {
                switch (style) {
                    case 0x103://线
                        // A segment joins point i to point i + 1, so the last point has none; it
                        // takes the alarm color when either end crosses the threshold in the
                        // chosen direction.
                        if (values[i] != -100 && i < dataCount - 1) {
                            if (alarmDirection == 1) {
                                if (values[i] > alarmValue || values[i + 1] > alarmValue) {
                                    linePaint.setColor(getResources().getColor(alarmColor));
                                } else
                                    linePaint.setColor(getResources().getColor(colors[4]));

                            } else if (alarmDirection == -1) {
                                if (values[i] < alarmValue || values[i + 1] < alarmValue) {
                                    linePaint.setColor(getResources().getColor(alarmColor));
                                } else
                                    linePaint.setColor(getResources().getColor(colors[4]));
                            } else {
                                linePaint.setColor(getResources().getColor(colors[4]));
                            }

                            canvas.drawLine(pointWidth / 2 + pointWidth * i, baseline - scale * values[i],
                                    pointWidth / 2 + pointWidth * (i + 1), baseline - scale * values[i + 1], linePaint);
                        }
                        break;

                    case 0x101://条形
                        if (values[i] != -100) {
                            if (alarmDirection == 1) {
                                if (values[i] > alarmValue) {
                                    linePaint.setColor(getResources().getColor(alarmColor));
                                } else
                                    linePaint.setColor(getResources().getColor(colors[4]));

                            } else if (alarmDirection == -1) {
                                if (values[i] < alarmValue) {
                                    linePaint.setColor(getResources().getColor(alarmColor));
                                } else
                                    linePaint.setColor(getResources().getColor(colors[4]));
                            } else {
                                linePaint.setColor(getResources().getColor(colors[4]));
                            }
                            // Each bar is barWidth wide, centered on its slot, and runs from the
                            // value height down to the baseline.
                            canvas.drawRect(pointWidth / 2 + pointWidth * i - barWidth / 2, baseline - scale * values[i], pointWidth / 2 + pointWidth * i + barWidth / 2, baseline, linePaint);
                        }
                        break;

                    case 0x102: {
                        float yLast = values[i];
                        if (i < dataCount - 1) {
                            float yNext = values[i + 1];
                            if (yLast != -100 && yNext != -100) {
                                Path path = new Path();
                                path.moveTo(pointWidth / 2 + pointWidth * i, baseline - scale * yLast);
                                // Both control points sit on the slot boundary at x = pointWidth *
                                // (i + 1), one at each end's height, so the curve leaves and
                                // enters each point horizontally.
                                path.cubicTo(pointWidth * (i + 1), baseline - scale * yLast, pointWidth * (i + 1), baseline - scale * yNext, pointWidth / 2 + pointWidth * (i + 1), baseline - scale * yNext);

                                if (alarmDirection == 1) {
                                    if (yLast > alarmValue || yNext > alarmValue) {
                                        linePaint.setColor(getResources().getColor(alarmColor));
                                    } else
                                        linePaint.setColor(getResources().getColor(colors[4]));

                                } else if (alarmDirection == -1) {
                                    if (yLast < alarmValue || yNext < alarmValue) {
                                        linePaint.setColor(getResources().getColor(alarmColor));
                                    } else
                                        linePaint.setColor(getResources().getColor(colors[4]));
                                } else {
                                    linePaint.setColor(getResources().getColor(colors[4]));
                                }

                                canvas.drawPath(path, linePaint);
                            }
                        }
                        break;
                    }

                }
                // Bars carry no dot; the other styles mark every point, including -100 entries.
                if (style != 0x101)
                    canvas.drawCircle(pointWidth / 2 + pointWidth * i, baseline - scale * values[i], AppUtils.dpToPx(getContext(), 2.5f), pointPaint);

                // The value is formatted to one decimal, centered on the slot and raised by half
                // its text height above the point.
                canvas.drawText(MiscUtils.formatDecimal(values[i], "0.0"), pointWidth / 2 + pointWidth * i - getTextWidth(linePaint, MiscUtils.formatDecimal(values[i], "0.0")) / 2, baseline - scale * values[i] - getTextHeight(linePaint, values[i] + "") / 2, valuePaint);
                // Short tick of tickLength below the baseline at each slot center, with the
                // record's time centered beneath it.
                canvas.drawLine(pointWidth / 2 + pointWidth * i, baseline, pointWidth / 2 + pointWidth * i, baseline + tickLength, gridPaint);
                canvas.drawText(datas.get(i).getTime(), pointWidth / 2 + pointWidth * i - getTextWidth(timePaint, datas.get(i).getTime()) / 2, baseline + tickLength + getTextHeight(timePaint, datas.get(i).getTime()), timePaint);

            }
            // Drawn after the loop, so the baseline sits on top of bars that reach it.
            canvas.drawLine(0, baseline, viewWidth, baseline, gridPaint);

        }

    }

    /**
     * Fixed left column showing graduation labels and the unit; its vertical positions match the
     * plot because both use baseline and gridStep.
     */
    class TrendAxisView extends View {

        private int height;
        private int width;

        public TrendAxisView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            width = w;
            // Stored for onDraw, which right-aligns everything against this width.
            height = h;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            LogUtils.e("liveTrendView", "leftViewW=");
            // Axis line runs from the top of the right edge down to just below the baseline, 1 dp
            // wide at the top.
            canvas.drawLine(width - AppUtils.dpToPx(mContext, 1), 0, width, baseline + AppUtils.dpToPx(mContext, 0.5f), axisPaint);
            for (int i = 0; i < graduationCount; i++) {
                // Labels are right-aligned 5 dp from the edge and vertically centered on level i +
                // 1, matching the grid heights in the plot; they are measured with axisPaint but
                // drawn with labelPaint.
                canvas.drawText(graduationLabels[i], width - AppUtils.dpToPx(mContext, 5) - getTextWidth(axisPaint, graduationLabels[i]), baseline - gridStep * (i + 1) + getTextHeight(axisPaint, graduationLabels[i]) / 2, labelPaint);
            }
            MiscUtils.logObject("size" + getTextHeight(axisPaint, getUnit()));

            // The unit is placed at the top, one text height plus 5 px down.
            canvas.drawText(getUnit(), width - AppUtils.dpToPx(mContext, 5) - getTextWidth(axisPaint, getUnit()), getTextHeight(axisPaint, getUnit()) + 5, labelPaint);
        }

    }

    /**
     * Returns the tight bounds width from getTextBounds, or 0 for null or empty text so callers
     * can center without checks.
     */
    private int getTextWidth(Paint paint, String str) {

        int iRet = 0;

        if (str != null && !str.equals("")) {

            int len = str.length();

            Rect rect = new Rect();
            paint.getTextBounds(str, 0, len, rect);
            iRet = rect.width();


        }

        return iRet;

    }

    /**
     * Same as getTextWidth but returns the bounds height; used to center labels vertically.
     */
    private int getTextHeight(Paint paint, String str) {

        int iRet = 0;

        if (str != null && !str.equals("")) {

            int len = str.length();

            Rect rect = new Rect();
            paint.getTextBounds(str, 0, len, rect);

            iRet = rect.height();

        }

        return iRet;

    }

    /***********************修改参数************************/

    /**
     * 左侧 横坐标颜色
     */
    public void setPaintX_Color(int color) {
        // Applies the color now and records the id only when colors is long enough, so later alarm
        // resets use it too.
        axisPaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 0)
            this.colors[0] = color;
    }

    /**
     * 右侧 表格颜色
     */
    public void setPaintY_Color(int color) {
        gridPaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 1)
            this.colors[1] = color;
    }

    /**
     * 左侧 坐标 小标题颜色
     */
    public void setPaintG_Color(int color) {
        labelPaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 2)
            this.colors[2] = color;
    }

    /**
     * 右侧 坐标——》刻度颜色
     */
    public void setPaintD_Color(int color) {
        timePaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 3)
            this.colors[3] = color;
    }

    /**
     * 数据线 颜色
     */
    public void setPaintL_Color(int color) {
        // The series and its point dots share this color; colors[4] keeps the id that the plot
        // restores after an alarm color.
        linePaint.setColor(getResources().getColor(color));
        pointPaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 4)
            this.colors[4] = color;
    }

    /**
     * 文字 颜色
     */
    public void setPaintT_Color(int color) {
        valuePaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 5)
            this.colors[5] = color;
    }


    /**
     * 左侧 坐标 小标题大小
     */
    public void setPaintG_Size(int size) {
        // Takes dp and converts to pixels; it takes effect on the next redraw.
        labelPaint.setTextSize(AppUtils.dpToPx(mContext, size));
    }

    /**
     * 左侧 数据文字大小
     */
    public void setPaintT_Size(int size) {
        valuePaint.setTextSize(AppUtils.dpToPx(mContext, size));
    }


}
