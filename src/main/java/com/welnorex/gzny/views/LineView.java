/*
 * Draws one polyline per data series on a Canvas, with one fixed-width column per index, and sizes
 * its width to the number of columns. The option setters store a value and request a redraw; the
 * data setters also request a layout, because the width depends on the column count. onDraw first
 * scans every value for one vertical range shared by all series. It then draws the dashed guides
 * and bottom labels per column, and after that each series with its dots and value labels.
 */
package com.welnorex.gzny.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;

/**
 * 折线图：每组数据一条线（颜色按 colorArray 顺序），底部标签一列一个，放在 HorizontalScrollView 里横向滚动。
 * 纵向从 0（有负值时从最小值）到全部数据最大值 + 4，与页面左侧 tv_max（最大值 + 4）、tv_middle（其一半）的刻度一致。
 */
public class LineView extends View {

    private ArrayList<String> bottomTextList = new ArrayList<>();
    private ArrayList<ArrayList<Float>> dataLists = new ArrayList<>();
    /**
     * Series k takes colour k modulo the array length, so colours repeat when there are more
     * series than entries.
     */
    private int[] colorArray = {Color.BLUE};
    private boolean drawDotLine;
    /**
     * 2：只在每条线的最大、最小值处标出数值；其他值：每个点都标。
     */
    private int showPopup;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotLinePaint = new Paint();
    /**
     * Width of one column; point i of every series sits at its centre, step / 2 + step * i.
     */
    private final float step = dp(50);
    private final float topSpace = dp(20);
    private final float bottomSpace = dp(24);

    public LineView(Context context) {
        this(context, null);
    }

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(dp(2));
        textPaint.setTextSize(dp(11));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        dotLinePaint.setColor(Color.LTGRAY);
        dotLinePaint.setStyle(Paint.Style.STROKE);
        dotLinePaint.setPathEffect(new DashPathEffect(new float[]{dp(2), dp(3)}, 0));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setColorArray(int[] colorArray) {
        this.colorArray = colorArray;
        invalidate();
    }

    public void setDrawDotLine(boolean drawDotLine) {
        this.drawDotLine = drawDotLine;
        invalidate();
    }

    public void setShowPopup(int showPopup) {
        this.showPopup = showPopup;
        invalidate();
    }

    public void setBottomTextList(ArrayList<String> bottomTextList) {
        this.bottomTextList = bottomTextList;
        requestLayout();
        invalidate();
    }

    public void setFloatDataList(ArrayList<ArrayList<Float>> dataLists) {
        this.dataLists = dataLists;
        requestLayout();
        invalidate();
    }

    /**
     * 列数：底部标签与各组数据中最多的那个。
     */
    private int columnCount() {
        int count = bottomTextList.size();
        for (ArrayList<Float> list : dataLists) {
            count = Math.max(count, list.size());
        }
        return count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 7 labels and no longer series at a step of 150px give a wanted width of 1050px,
        // which resolveSize then fits to the parent's spec.
        int width = Math.max(getSuggestedMinimumWidth(), (int) (step * columnCount()));
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) dp(200), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // top starts at 4 and bottom at 0, so the range is at least 4 and the scale below never
        // divides by zero, even with no data.
        float top = 4, bottom = 0;
        for (ArrayList<Float> list : dataLists) {
            for (Float value : list) {
                top = Math.max(top, value + 4);
                bottom = Math.min(bottom, value);
            }
        }
        float plotBottom = getHeight() - bottomSpace;
        // Example: values 10 and 20 give top 24 and bottom 0; with 156px between topSpace and
        // plotBottom the scale is 6.5, so 20 is drawn 130px above plotBottom.
        float scale = (plotBottom - topSpace) / (top - bottom);
        for (int i = 0; i < columnCount(); i++) {
            float x = step / 2 + step * i;
            if (drawDotLine) {
                canvas.drawLine(x, topSpace, x, plotBottom, dotLinePaint);
            }
            if (i < bottomTextList.size()) {
                // A series may be longer than the label list, so columns past its end get no
                // label.
                canvas.drawText(bottomTextList.get(i), x, getHeight() - dp(6), textPaint);
            }
        }
        for (int k = 0; k < dataLists.size(); k++) {
            ArrayList<Float> list = dataLists.get(k);
            if (list.isEmpty()) {
                continue;
            }
            // Per-series extremes, used only to choose which points get a value label when
            // showPopup is 2.
            float max = list.get(0), min = list.get(0);
            for (Float value : list) {
                max = Math.max(max, value);
                min = Math.min(min, value);
            }
            linePaint.setColor(colorArray[k % colorArray.length]);
            for (int i = 0; i < list.size(); i++) {
                float x = step / 2 + step * i;
                float y = plotBottom - (list.get(i) - bottom) * scale;
                if (i > 0) {
                    // Each segment joins the previous point to this one, so a one-point series
                    // draws only its dot.
                    canvas.drawLine(x - step, plotBottom - (list.get(i - 1) - bottom) * scale, x, y, linePaint);
                }
                canvas.drawCircle(x, y, dp(3), linePaint);
                if (showPopup != 2 || list.get(i) == max || list.get(i) == min) {
                    canvas.drawText(String.valueOf(list.get(i)), x, y - dp(6), textPaint);
                }
            }
        }
    }
}
