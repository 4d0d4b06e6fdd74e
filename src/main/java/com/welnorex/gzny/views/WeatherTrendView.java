/*
 * Draws a chart of observation values as two side-by-side panels: a fixed left panel with the
 * y-axis labels and unit, and a horizontally scrolling right panel with one column per data point.
 * getGraduation turns the list into the values array, a rounded maximum and the y labels, picking
 * the field by type. onSizeChanged, updateScales and setData each derive a shared vertical
 * geometry from the view height and segmentWeights (scale, grid step, baseline) that both inner
 * views read when they draw. The inner views are created in onSizeChanged or setData, so
 * updateScales, and setAlertConfig with init set, can only run after one of those has built them.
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

/**
 * 实况趋势图
 *
 */
public class WeatherTrendView extends LinearLayout {

    private Context mContext;
    /**
     * Source rows; every recompute and the scroll listener read from this list, so replacing it
     * without calling setData leaves values out of step.
     */
    private List<WeatherSkBean> dataList;

    private Paint axisPaint = new Paint();
    private Paint gridPaint = new Paint();
    private Paint labelPaint = new Paint();
    private Paint timePaint = new Paint();
    private Paint pointPaint = new Paint();
    private Paint linePaint = new Paint();
    private Paint valuePaint = new Paint();
    private Paint dashedGridPaint = new Paint();

    /**
     * Colour resource ids in the order axis, grid, label, time, line, value; index 4 is the normal
     * line colour that bars and segments fall back to after an alert colour.
     */
    private int[] colors = {R.color.gray, R.color.gray,
            R.color.gray, R.color.gray, R.color.blue_text, R.color.gray};
    /**
     * Number of columns visible at once; the plot is sized to at least this many columns even when
     * there are fewer points.
     */
    private int pageNum = 6;

    /**
     * Threshold in data units; the alert line is drawn at bottomY - valueScale * alertThreshold.
     */
    private float alertThreshold = -100f;
    private int alertColor;
    /**
     * 1 colours values above the threshold, -1 colours values below it, and any other value draws
     * no alert line and no alert colour.
     */
    private int alertDirection;

    /**
     * 257, 258 and 259 select bars, cubic curves and straight segments in TrendPlotView; other
     * values draw only points and labels.
     */
    private int style;
    /**
     * Chooses both the bean field read in getGraduation and the unit text in getUnit, so it must
     * be set before values are computed.
     */
    private int type;

    /**
     * Pixels per segment-weight unit; the three segment weights split the height into top margin,
     * plot band and bottom label band.
     */
    private float scaleFactor;
    private float gridStep;
    private float yBaseOffset;
    private float bottomY;

    private Paint alertLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint alertTextPaint = new Paint();

    private float viewHeight;
    private int viewWidth;

    /**
     * Width weights for the left axis panel and the right scrolling panel.
     */
    private int[] panelWeights = new int[]{1, 6};
    /**
     * Vertical weights for top margin, plot band and bottom band; only the first two enter the
     * baseline, the third just leaves room for time labels.
     */
    private float[] segmentWeights = new float[]{10, 50, 15};

    private int dataCount;
    private int yLabelCount = 5;
    private String[] yLabels = null;
    /**
     * Top of the y scale after rounding; TrendPlotView divides the plot band height by it to get
     * pixels per unit.
     */
    private float maxValue = 0f;
    /**
     * One value per row, index-aligned with dataList; unparsable fields become 0.
     */
    private float[] values = null;
    private float[] extraValues = null;
    private String unit;
    /**
     * Field initializers run after super(context), so getContext() already returns the context
     * here.
     */
    private float labelGap = AppUtils.dpToPx(getContext(), 3.5f);
    private float barWidth = AppUtils.dpToPx(getContext(), 10);

    /**
     * Index of the last row once data is set; the scroll listener compares the scroll offset with
     * this many column widths.
     */
    private int currentIndex = 0;
    private String currentTime = "";
    AxisLabelView axisView;
    TrendPlotView trendView;
    private Bitmap[] icons = null;

    /**
     * When true the scale maximum is rounded up to a multiple of yLabelCount and labels are whole
     * numbers; otherwise labels use two decimals.
     */
    private boolean graduationIsInt = true;

    /**
     * Created on the thread that builds the view; onSizeChanged posts to it so the relayout runs
     * after the current layout pass in which the children were added.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            requestLayout();
        }
    };

    /**
     * Only stores the arguments; no child views or scales exist until onSizeChanged runs, and null
     * weight arrays keep the defaults.
     */
    public WeatherTrendView(Context context, List<WeatherSkBean> dataList, int pageNum, int yLabelCount, int[] panelWeights, float[] segmentWeights) {
        super(context);
        mContext = context;
        this.dataList = dataList;
        this.pageNum = pageNum;
        this.yLabelCount = yLabelCount;
        if (panelWeights != null) {
            this.panelWeights = panelWeights;
        }
        if (segmentWeights != null) {
            this.segmentWeights = segmentWeights;
        }
        for (int i = 0; i < dataList.size(); i++) {
            LogUtils.e("forecastDatasforecastDatas", dataList.get(i).getOther() + "");
        }

    }

    /**
     * alertColor is a colour resource id. The caption and line paints are rebuilt on every call;
     * with init true the scales and y labels are recomputed and both panels repainted, which
     * requires the child views to exist already.
     */
    public void setAlertConfig(int type, int style, float alertThreshold, int alertColor, int alertDirection, boolean init) {
        this.type = type;
        this.style = style;
        this.alertThreshold = alertThreshold;
        this.alertColor = alertColor;
        this.alertDirection = alertDirection;

        // Dash pattern of 2 dp drawn, 3 dp gap, with a phase of 1 pixel.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{AppUtils.dpToPx(mContext, 2), AppUtils.dpToPx(mContext, 3)}, 1);
        alertLinePaint.setAntiAlias(true);
        alertLinePaint.setStyle(Paint.Style.STROKE);
        alertLinePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1));
        alertLinePaint.setPathEffect(pathEffect);
        alertLinePaint.setColor(getResources().getColor(alertColor));

        alertTextPaint.setAntiAlias(true);
        alertTextPaint.setColor(getResources().getColor(alertColor));
        alertTextPaint.setStyle(Paint.Style.FILL);
        alertTextPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        alertTextPaint.setTextSize(AppUtils.dpToPx(mContext, 12));

        if (init)
            updateScales();
    }

    /**
     * Recomputes values, labels and vertical geometry from the current size and weights without
     * rebuilding child views, then repaints both panels.
     */
    public void updateScales() {
        if (dataList == null) {
            throw new NullPointerException("实况数据为空");
        }
        dataCount = dataList.size();
        yLabels = new String[yLabelCount];
        getGraduation();

        // partisum is an int and += narrows after each addition, so fractional weights are
        // truncated; the defaults 10, 50 and 15 give 75.
        int partisum = 0;
        for (float seg : segmentWeights) {
            partisum += seg;
        }
        // With a height of 750 and the default weights: scaleFactor 10, yBaseOffset 100, bottomY
        // 600, and with 5 labels gridStep 100.
        scaleFactor = 1.0f * viewHeight / partisum;
        gridStep = 1.0f * segmentWeights[1] * scaleFactor / yLabelCount;
        yBaseOffset = segmentWeights[0] * scaleFactor;
        bottomY = (segmentWeights[0] + segmentWeights[1]) * scaleFactor;

        // style 257: bar chart drawn filled
        if (style == 257) {
            // The line paint's fill style decides whether drawRect fills bars or only outlines
            // them.
            linePaint.setStyle(Paint.Style.FILL);
        } else {
            linePaint.setStyle(Paint.Style.STROKE);
        }
        // Both child views must already exist; before onSizeChanged or setData has built them
        // these calls throw.
        axisView.postInvalidate();
        trendView.postInvalidate();

    }


    /**
     * Replaces the data and recomputes values and labels. If the child views do not exist yet they
     * are built with the current viewWidth and viewHeight, which are 0 before the first size
     * change; otherwise only the plot width is reset.
     */
    public void setData(final List<WeatherSkBean> dataList, int pageNum, int yLabelCount, int[] panelWeights, float[] segmentWeights) {
        this.dataList = dataList;
        this.pageNum = pageNum;
        this.yLabelCount = yLabelCount;
        if (panelWeights != null) {
            this.panelWeights = panelWeights;
        }
        if (segmentWeights != null) {
            this.segmentWeights = segmentWeights;
        }
        if (dataList == null) {
            throw new NullPointerException("实况数据为空");
        }
        dataCount = this.dataList.size();
        yLabels = new String[yLabelCount];
        getGraduation();
        icons = new Bitmap[dataCount];

        // Reading index 0 means an empty list throws here, after the values have already been
        // recomputed.
        currentTime = dataList.get(0).getTime();
        // Leaves currentIndex at dataCount - 1 when there are at least two rows, and unchanged
        // otherwise.
        for (int i = 0; i < dataCount - 1; i++) {
            currentIndex = i + 1;
        }

        // The else branch keeps the existing scroll view and listener; only the plot width and
        // repaint change.
        if (axisView == null || trendView == null) {
            removeAllViews();
            axisView = new AxisLabelView(mContext);
            trendView = new TrendPlotView(mContext);

            addView(axisView, new LayoutParams(
                    0, (int) (viewHeight), this.panelWeights[0]));
            // With width 1080 and weights 1 and 6: 1080 * 6 / 7 = 925 in integer maths. With
            // pageNum 6 each column is 154 px, so 24 rows give 3696 px and 4 rows still give 924
            // px.
            int rightViewW = viewWidth * this.panelWeights[1] / (this.panelWeights[0] + this.panelWeights[1]);
            int totalW = rightViewW / pageNum * (dataCount > pageNum ? dataCount : pageNum);
            final ObservableHorizontalScrollView scrollView = new ObservableHorizontalScrollView(mContext);
            scrollView.setHorizontalScrollBarEnabled(false);
            LinearLayout linearLayout = new LinearLayout(mContext);
            scrollView.addView(linearLayout);
            scrollView.setOnScrollChangedListener(new ObservableHorizontalScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int x, int y, int oldx, int oldy) {
                    MiscUtils.logObject(x + "***" + oldx + "*" + currentIndex);
                    // The threshold is one column width times currentIndex, e.g. 154 * 23 = 3542;
                    // past it currentTime takes the last row's time, otherwise the first row's.
                    if (x > viewWidth * WeatherTrendView.this.panelWeights[1]
                            / (WeatherTrendView.this.panelWeights[0] + WeatherTrendView.this.panelWeights[1])
                            / pageNum * currentIndex) {
                        currentTime = dataList.get(currentIndex).getTime();
                        axisView.postInvalidate();
                    } else {
                        currentTime = dataList.get(0).getTime();
                        axisView.postInvalidate();
                    }
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalW, (int) (viewHeight));
            linearLayout.addView(trendView, params);
            addView(scrollView, new LayoutParams(
                    0, (int) (viewHeight), this.panelWeights[1]));
        } else {
            // Same width rule as the branch above, applied to the existing plot so a changed row
            // count resizes the scrollable content.
            int rightViewW = viewWidth * this.panelWeights[1] / (this.panelWeights[0] + this.panelWeights[1]);
            trendView.getLayoutParams().width = rightViewW / pageNum * (dataCount > pageNum ? dataCount : pageNum);
            trendView.requestLayout();
            trendView.postInvalidate();
            axisView.postInvalidate();
        }
    }


    /**
     * All colour arguments are resource ids and sizes are in dp; the colours array is replaced so
     * the per-point line colour matches lineColor.
     */
    public void setPaintColors(int axisColor, int gridColor, int labelColor
            , int timeColor, int lineColor, int valueColor, int labelSize, int valueSize) {
        this.axisPaint.setColor(getResources().getColor(axisColor));
        this.gridPaint.setColor(getResources().getColor(gridColor));
        this.labelPaint.setColor(getResources().getColor(labelColor));
        this.timePaint.setColor(getResources().getColor(timeColor));
        this.linePaint.setColor(getResources().getColor(lineColor));
        this.valuePaint.setColor(getResources().getColor(valueColor));
        this.labelPaint.setTextSize(AppUtils.dpToPx(mContext, labelSize));
        this.valuePaint.setTextSize(AppUtils.dpToPx(mContext, valueSize));
        this.timePaint.setTextSize(AppUtils.dpToPx(mContext, labelSize));
        this.pointPaint.setColor(getResources().getColor(lineColor));
        colors = new int[]{axisColor, gridColor, labelColor, timeColor, lineColor, valueColor};
    }


    /**
     * Chosen from type alone; unknown types and type 6 give an empty string, which the axis panel
     * draws as nothing.
     */
    public String getUnit() {
        String unit = "";
        switch (type) {
            case 1:
                unit = "mm";
                break;
            case 2:
                unit = "m/s";
                break;
            case 3:
                unit = "%";
                break;
            case 4:
                unit = "hPa";
                break;
            case 5:
                unit = "℃";
                break;
            case 6:
                unit = "";
                break;
            case 7:
                unit = "h";
                break;
        }
        return unit;
    }


    /**
     * Stores the text only; the axis panel draws getUnit(), which derives its text from type.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Colour is a resource id; passing false removes the dash so lines with this paint draw solid.
     */
    public void setDashedGridColor(int dashedGridColor, boolean dashed) {
        this.dashedGridPaint.setColor(getResources().getColor(dashedGridColor));
        if (dashed) {
            DashPathEffect pathEffect = new DashPathEffect(new float[]{AppUtils.dpToPx(mContext, 2), AppUtils.dpToPx(mContext, 3)}, 1);
            dashedGridPaint.setPathEffect(pathEffect);

        } else {
            dashedGridPaint.setPathEffect(null);
        }
    }

    /**
     * Rebuilds values and maxValue from dataList for the current type, then fills yLabels from
     * bottom to top. yLabels must already have yLabelCount slots, which each caller allocates
     * first. maxValue starts at 0 and only rises, so it is never negative.
     */
    public String[] getGraduation() {
        maxValue = 0;
        int len = dataList.size();
        values = new float[len];
        for (int i = 0; i < len; i++) {
            // Types without a case here, such as 4, leave their entries at the array default 0.
            switch (type) {
                case 1:
                    values[i] = MiscUtils.parseFloatOrDefault(dataList.get(i).getRain(), 0);
                    if (MiscUtils.parseFloatOrDefault(dataList.get(i).getRain(), 0) > maxValue) {
                        LogUtils.e("forecastDatas", "rain" + dataList.get(i).getRain());
                        maxValue = MiscUtils.parseFloatOrDefault(dataList.get(i).getRain(), 0);
                    }
                    break;
                case 2:
                    values[i] = MiscUtils.parseFloatOrDefault(dataList.get(i).getWind(), 0);
                    if (MiscUtils.parseFloatOrDefault(dataList.get(i).getWind(), 0) > maxValue) {
                        maxValue = MiscUtils.parseFloatOrDefault(dataList.get(i).getWind(), 0);
                    }
                    break;
                case 3:
                    values[i] = MiscUtils.parseFloatOrDefault(dataList.get(i).getHumidity(), 0);
                    if (MiscUtils.parseFloatOrDefault(dataList.get(i).getHumidity(), 0) > maxValue) {
                        maxValue = MiscUtils.parseFloatOrDefault(dataList.get(i).getHumidity(), 0);
                    }
                    break;
                case 5:
                    values[i] = MiscUtils.parseFloatOrDefault(dataList.get(i).getTemperature(), 0);
                    if (MiscUtils.parseFloatOrDefault(dataList.get(i).getTemperature(), 0) > maxValue) {
                        maxValue = MiscUtils.parseFloatOrDefault(dataList.get(i).getTemperature(), 0);
                    }
                    break;
                case 6:
                    values[i] = MiscUtils.parseFloatOrDefault(dataList.get(i).getOther(), 0);
                    if (MiscUtils.parseFloatOrDefault(dataList.get(i).getOther(), 0) > maxValue) {
                        maxValue = MiscUtils.parseFloatOrDefault(dataList.get(i).getOther(), 0);
                    }
                    break;
                case 7:
                    values[i] = MiscUtils.parseFloatOrDefault(dataList.get(i).getSun(), 0);
                    if (MiscUtils.parseFloatOrDefault(dataList.get(i).getSun(), 0) > maxValue) {
                        LogUtils.e("forecastDatas", "sun" + dataList.get(i).getSun());
                        maxValue = MiscUtils.parseFloatOrDefault(dataList.get(i).getSun(), 0);
                    }
                    break;
            }
        }

        // Rounding always adds up to one full step: 23 with 5 labels gives 25, and an exact 25
        // still gives 30. A maximum of 0 becomes 5.
        if (graduationIsInt) {
            LogUtils.e("graduationIsInt", "graduationIsInt1");
            // round the maximum up so every label is a whole number
            float minus = maxValue % yLabelCount;
            // Example of labels: a maximum of 25 with 5 labels gives steps of 5, 10, 15, 20 and
            // 25, each passed through MiscUtils.getInt.
            maxValue = maxValue + yLabelCount - minus;
            for (int i = 0; i < yLabelCount; i++) {
                yLabels[i] = MiscUtils.getInt(maxValue / yLabelCount * (i + 1)+"", 0) + "";
            }
        } else {
            LogUtils.e("graduationIsInt", "graduationIsInt2");
            // No rounding here, so maxValue stays the data maximum; if every value is 0 the labels
            // are all zero and valueScale becomes 0.
            for (int i = 0; i < yLabelCount; i++) {
                yLabels[i] = MiscUtils.formatDecimal(maxValue / yLabelCount * (i + 1), "0.00");
            }
        }


        return yLabels;
    }

    public void setGraduationIsInt(boolean graduationIsInt) {
        this.graduationIsInt = graduationIsInt;
        LogUtils.e("graduationIsInt",graduationIsInt+"");
    }

    /**
     * Runs on each size change: stores the size, recomputes values and geometry, configures every
     * paint, then discards and recreates both child views and the scroll view. A null dataList
     * throws before any child is built.
     */
    @Override
    protected void onSizeChanged(final int w, int h, int oldw, int oldh) {

        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        if (dataList == null) {
            throw new NullPointerException("实况数据为空");
        }
        MiscUtils.logObject("onSizeChanged");
        dataCount = dataList.size();
        yLabels = new String[yLabelCount];
        getGraduation();

        // Same truncating sum and geometry as in updateScales.
        int partisum = 0;
        for (float seg : segmentWeights) {
            partisum += seg;
        }

        scaleFactor = 1.0f * viewHeight / partisum;
        gridStep = 1.0f * segmentWeights[1] * scaleFactor / yLabelCount;
        yBaseOffset = segmentWeights[0] * scaleFactor;
        bottomY = (segmentWeights[0] + segmentWeights[1]) * scaleFactor;
        MiscUtils.logObject("size=" + viewHeight + "*" + yBaseOffset + "*"
                + bottomY + "*" + scaleFactor * partisum);

        axisPaint.setAntiAlias(true);

        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        axisPaint.setTextSize(AppUtils.dpToPx(mContext, 14));

        gridPaint.setAntiAlias(true);
        gridPaint.setStyle(Paint.Style.FILL);
        gridPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        gridPaint.setTextSize(AppUtils.dpToPx(mContext, 14));

        labelPaint.setAntiAlias(true);

        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        labelPaint.setTextSize(AppUtils.dpToPx(mContext, 14));

        timePaint.setAntiAlias(true);

        timePaint.setStyle(Paint.Style.FILL);
        timePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));

        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        pointPaint.setTextSize(AppUtils.dpToPx(mContext, 14));

        dashedGridPaint.setAntiAlias(true);
        dashedGridPaint.setStyle(Paint.Style.STROKE);
        dashedGridPaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));

        linePaint.setAntiAlias(true);
        if (style == 257) {
            linePaint.setStyle(Paint.Style.FILL);
        } else {
            linePaint.setStyle(Paint.Style.STROKE);
        }
        linePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));
        linePaint.setTextSize(AppUtils.dpToPx(mContext, 14));
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setStrokeWidth(AppUtils.dpToPx(getContext(), 1.5f));

        // Fresh children lose any listener or width set earlier by setData; the new listener reads
        // the w captured for this size.
        removeAllViews();
        axisView = new AxisLabelView(mContext);
        trendView = new TrendPlotView(mContext);

        addView(axisView, new LayoutParams(
                0, h, panelWeights[0]));
        int rightViewW = w * panelWeights[1] / (panelWeights[0] + panelWeights[1]);
        // Same column-width rule as setData, using the new width w.
        int totalW = rightViewW / pageNum * (dataCount > pageNum ? dataCount : pageNum);
        ObservableHorizontalScrollView scrollView = new ObservableHorizontalScrollView(mContext);
        scrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayout = new LinearLayout(mContext);
        scrollView.addView(linearLayout);
        icons = new Bitmap[dataCount];

        // Guarded here, unlike setData, so an empty list still lays out with no current time.
        if (dataList.size() > 0) {
            currentTime = dataList.get(0).getTime();

        }
        for (int i = 0; i < dataCount - 1; i++) {
            currentIndex = i + 1;
        }
        scrollView.setOnScrollChangedListener(new ObservableHorizontalScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                MiscUtils.logObject(x + "***" + oldx + "*" + currentIndex);
                // Uses the captured width w rather than viewWidth, so the threshold reflects the
                // size at the time this listener was made.
                if (x > w * panelWeights[1] / (panelWeights[0] + panelWeights[1]) / pageNum * currentIndex) {
                    currentTime = dataList.get(currentIndex).getTime();
                    axisView.postInvalidate();
                } else {
                    currentTime = dataList.get(0).getTime();
                    axisView.postInvalidate();
                }
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(totalW, h);
        linearLayout.addView(trendView, params);
        addView(scrollView, new LayoutParams(
                0, h, panelWeights[1]));

        // The message content is ignored; any message triggers requestLayout.
        handler.sendEmptyMessageDelayed(0x123, 200);
    }

    /**
     * Returns 0 for null or empty text, so labels with no text do not shift their centring.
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

    /**
     * Each of these setters updates one paint and the matching slot in colors so later per-point
     * recolouring uses the new id.
     */
    public void setPaintX_Color(int color) {
        axisPaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 0)
            colors[0] = color;
    }

    public void setPaintY_Color(int color) {
        gridPaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 1)
            colors[1] = color;
    }

    public void setPaintG_Color(int color) {
        labelPaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 2)
            colors[2] = color;
    }

    public void setPaintD_Color(int color) {
        timePaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 3)
            colors[3] = color;
    }

    /**
     * Sets the point colour as well, so dots match the line.
     */
    public void setPaintL_Color(int color) {
        linePaint.setColor(getResources().getColor(color));
        pointPaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 4)
            colors[4] = color;
    }

    public void setPaintT_Color(int color) {
        valuePaint.setColor(getResources().getColor(color));
        if (colors != null && colors.length > 5)
            colors[5] = color;
    }

    public void setPaintG_Size(int size) {
        labelPaint.setTextSize(AppUtils.dpToPx(mContext, size));
    }

    public void setPaintT_Size(int size) {
        valuePaint.setTextSize(AppUtils.dpToPx(mContext, size));
    }


    /**
     * Rotates about the text origin and undoes the rotation afterwards so later drawing on the
     * canvas is not tilted.
     */
    private void drawRotatedText(Canvas canvas,
                                 String text, float x, float y, Paint paint, float angle) {
        if (angle != 0) {
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }

    /**
     * Scrolling plot panel; each row gets a column of width columnWidth, and the point sits in the
     * column centre.
     */
    class TrendPlotView extends View {
        private float columnWidth;
        private float valueScale;
        private int width;
        private float tickSize;

        public TrendPlotView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            this.width = w;
            tickSize = h / 10;
            for (int i = 0; i < dataCount; i++) {
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            LogUtils.e("liveTrendView", "rightViewW=" + "");
            // Integer division before conversion: 3696 / 24 gives 154.0, and with fewer rows than
            // pageNum the width is split into pageNum columns.
            columnWidth = width / (dataCount > pageNum ? dataCount : pageNum);
            // Pixels per data unit: plot band 500 px over a maximum of 25 gives 20, so a value of
            // 10 sits at 600 - 200 = 400.
            valueScale = maxValue > 0 ? segmentWeights[1] * scaleFactor / maxValue : 0;

            for (int i = 0; i < yLabelCount; i++) {
                Path gridPath = new Path();
                gridPath.moveTo(0, bottomY - gridStep * (i + 1));
                gridPath.lineTo(width, bottomY - gridStep * (i + 1));
            }
            // The caption is centred on the line, and the dashed line is split into two halves
            // that stop 10 px short of the caption on each side.
            if (alertDirection == 1 || alertDirection == -1) {
                canvas.drawText("警戒线", width / 2 - getTextWidth(alertTextPaint, "警戒线") / 2
                        , bottomY - valueScale * alertThreshold + getTextHeight(alertTextPaint, "警戒线") / 2, alertTextPaint);

                Path path1 = new Path();
                path1.moveTo(0, bottomY - valueScale * alertThreshold);
                path1.lineTo(width / 2 - getTextWidth(alertTextPaint, "警戒线") / 2 - 10, bottomY - valueScale * alertThreshold);
                canvas.drawPath(path1, alertLinePaint);

                Path path = new Path();
                path.moveTo(width / 2 + getTextWidth(alertTextPaint, "警戒线") / 2 + 10, bottomY - valueScale * alertThreshold);
                path.lineTo(width, bottomY - valueScale * alertThreshold);
                canvas.drawPath(path, alertLinePaint);
            }

            for (int i = 0; i < dataCount; i++) {

                switch (style) {
                    // bar chart
                    case 257:
                        // A value of exactly -100 draws no bar; the dot and text labels below
                        // still run for it.
                        if (values[i] != -100) {
                            if (alertDirection == 1) {
                                if (values[i] > alertThreshold) {
                                    linePaint.setColor(getResources().getColor(alertColor));
                                } else {
                                    linePaint.setColor(getResources().getColor(colors[4]));
                                }
                            } else if (alertDirection == -1) {
                                if (values[i] < alertThreshold) {
                                    linePaint.setColor(getResources().getColor(alertColor));
                                } else {
                                    linePaint.setColor(getResources().getColor(colors[4]));
                                }
                            } else {
                                linePaint.setColor(getResources().getColor(colors[4]));
                            }
                            // Bar runs from the value's height down to the baseline.
                            canvas.drawRect(columnWidth / 2 + columnWidth * i - barWidth, bottomY - valueScale * values[i]
                                    , columnWidth / 2 + columnWidth * i + barWidth / 2, bottomY, linePaint);
                        }
                        break;
                    // smooth curve
                    case 258:
                        // Each segment links point i to point i + 1, so the last row draws no
                        // segment; both control points sit on the column boundary, which flattens
                        // the curve at each point.
                        float value = values[i];
                        if (i < dataCount - 1) {
                            float nextValue = values[i + 1];
                            if (value != -100 && nextValue != -100) {
                                Path valuePath = new Path();
                                valuePath.moveTo(columnWidth / 2 + columnWidth * i, bottomY - valueScale * value);
                                valuePath.cubicTo(columnWidth * (i + 1), bottomY - valueScale * value, columnWidth * (i + 1), bottomY - valueScale * nextValue, columnWidth / 2 + columnWidth * (i + 1), bottomY - valueScale * nextValue);
                                if (alertDirection == 1) {
                                    if (value > alertThreshold || nextValue > alertThreshold) {
                                        linePaint.setColor(getResources().getColor(alertColor));
                                    } else {
                                        linePaint.setColor(getResources().getColor(colors[4]));
                                    }
                                } else if (alertDirection == -1) {
                                    if (value < alertThreshold || nextValue < alertThreshold) {
                                        linePaint.setColor(getResources().getColor(alertColor));
                                    } else {
                                        linePaint.setColor(getResources().getColor(colors[4]));
                                    }
                                } else {
                                    linePaint.setColor(getResources().getColor(colors[4]));
                                }
                                canvas.drawPath(valuePath, linePaint);

                            }
                        }
                        break;
                    // straight line
                    case 259:
                        // A segment is coloured for alert if either of its two ends crosses the
                        // threshold.
                        if (values[i] != -100) {
                            if (i < (dataCount - 1)) {
                                if (alertDirection == 1) {
                                    if (values[i] > alertThreshold || values[i + 1] > alertThreshold) {
                                        linePaint.setColor(getResources().getColor(alertColor));
                                    } else {
                                        linePaint.setColor(getResources().getColor(colors[4]));
                                    }
                                } else if (alertDirection == -1) {
                                    if (values[i] < alertThreshold || values[i + 1] < alertThreshold) {
                                        linePaint.setColor(getResources().getColor(alertColor));
                                    } else {
                                        linePaint.setColor(getResources().getColor(colors[4]));
                                    }
                                } else {
                                    linePaint.setColor(getResources().getColor(colors[4]));
                                }
                                canvas.drawLine(columnWidth / 2 + columnWidth * i, bottomY - valueScale * values[i]
                                        , columnWidth / 2 + columnWidth * (i + 1), bottomY - valueScale * values[i + 1], linePaint);
                            }
                        }
                        break;
                }


                // type 2 (wind) draws an icon instead of a point
                if (type != 2 || icons[i] == null) {
                    // Bar style draws neither a dot nor an icon for a row whose icon slot is
                    // empty.
                    if (style != 257) {
                        canvas.drawCircle(columnWidth / 2 + columnWidth * i, bottomY - valueScale * values[i], AppUtils.dpToPx(getContext(), 2.5f), pointPaint);
                    }
                } else {
                    canvas.drawBitmap(icons[i], columnWidth / 2 + columnWidth * i - icons[i].getWidth() / 2, bottomY - valueScale * values[i] - icons[i].getHeight() / 2, pointPaint);
                }

                // Any exception while drawing labels is swallowed, skipping the rest of that row's
                // labels without stopping other rows.
                try {
                    canvas.drawText(MiscUtils.formatDecimal(values[i], "0.0"),
                            columnWidth / 2 + columnWidth * i - getTextWidth(linePaint, MiscUtils.formatDecimal(values[i], "0.0")) / 2
                            , bottomY - valueScale * values[i] - getTextHeight(linePaint, values[i] + "") / 2, valuePaint);
                    canvas.drawLine(columnWidth / 2 + columnWidth * i, bottomY, columnWidth / 2 + columnWidth * i, bottomY + labelGap, gridPaint);
                    // Time text starts centred under the tick, 35 px below its measured height,
                    // and is tilted 25 degrees upward from left to right.
                    drawRotatedText(canvas, dataList.get(i).getTime(),
                            columnWidth / 2 + columnWidth * i - getTextWidth(timePaint, dataList.get(i).getTime()) / 2,
                            bottomY + labelGap + getTextHeight(timePaint, dataList.get(i).getTime()) + 35
                            , timePaint, -25);

                } catch (Exception e) {

                }

            }


            // Drawn last so the baseline sits over the bottoms of bars.
            canvas.drawLine(0, bottomY, width, bottomY, gridPaint);
        }

    }


    /**
     * Fixed left panel; its own viewWidth and viewHeight shadow the outer fields of the same name.
     */
    class AxisLabelView extends View {
        private int viewWidth;
        private int viewHeight;

        public AxisLabelView(Context context) {
            super(context);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            this.viewWidth = w;
            this.viewHeight = h;
        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            LogUtils.e("liveTrendView", "leftViewW=" + "");
            // Right-edge axis line from the top down to just past bottomY.
            canvas.drawLine(viewWidth - AppUtils.dpToPx(mContext, 1), 0
                    , viewWidth, bottomY + AppUtils.dpToPx(mContext, 0.5f), axisPaint);
            // Label i sits on grid level i + 1, so index 0 is the lowest; each is right-aligned 5
            // dp from the axis and vertically centred.
            for (int i = 0; i < yLabelCount; i++) {
                canvas.drawText(yLabels[i], viewWidth - AppUtils.dpToPx(mContext, 5) - getTextWidth(axisPaint, yLabels[i])
                        , bottomY - gridStep * (i + 1) + getTextHeight(axisPaint, yLabels[i]) / 2, labelPaint);
            }
            MiscUtils.logObject("size" + getTextHeight(axisPaint, getUnit()));
            // Unit text sits at the top right, its baseline its own height plus 5 px below the
            // top.
            canvas.drawText(getUnit(), viewWidth - AppUtils.dpToPx(mContext, 5) - getTextWidth(axisPaint, getUnit())
                    , getTextHeight(axisPaint, getUnit()) + 5, labelPaint);


        }

    }
}
