/*
 * Draws a crop overlay: a translucent mask over the whole view except a centred rectangle, which
 * is outlined in white. On the first draw with no size set, the rectangle's size is worked out
 * from the view's size and clipRatio and then kept. The margins are re-centred on every draw until
 * either margin setter is called. After each draw an optional listener is notified, so callers can
 * read the getters once real sizes exist.
 */
package com.welnorex.gzny.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ClipView extends View {

    private ClipDrawListener drawListener;

    public ClipView(Context context) {
        super(context);
    }

    private Paint maskPaint = new Paint(); // 获取画笔
    private Paint strokePaint = new Paint(); // 获取画笔

    /**
     * The mask above the clip starts at this y, so a band of this height at the top stays
     * uncovered.
     */
    private int customTopBarHeight = 0;

    public int getCustomTopBarHeight() {
        return customTopBarHeight;
    }

    public void setCustomTopBarHeight(int customTopBarHeight) {
        this.customTopBarHeight = customTopBarHeight;
    }

    /**
     * Height divided by width of the clip rectangle. It is read only while the size is still
     * unset, so changing it after the first draw has no effect unless width or height is set back
     * to -1.
     */
    private double clipRatio = 3.0 / 4.0;
    private int clipWidth = -1; // 透明区域宽度
    private int clipHeight = -1; // 透明区域高度
    private int clipLeftMargin = 0;
    private int clipTopMargin = 0;
    private int strokeWidth = 1;
    /**
     * Either margin setter sets this. Once true, onDraw stops centring and uses both stored
     * margins, and the margin that was not set keeps its last value.
     */
    private boolean marginsSet = false;

    public interface ClipDrawListener {
        void onClipDraw();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();
        super.onDraw(canvas);

        // Portrait example with ratio 0.75 and a 1080x1920 view: width 1030, height (int)772.5 =
        // 772. Landscape 1920x1080: height 1030, width (int)(1030/0.75) = 1373.
        if (clipWidth == -1 || clipHeight == -1) {
            clipWidth = width - 50;
            clipHeight = (int) (clipWidth * clipRatio);

            // If it's landscape...
            if (width > height) {
                clipHeight = height - 50;
                clipWidth = (int) (clipHeight / clipRatio);
            }
        }

        if (!marginsSet) {
            // Centres the rectangle; for 1080x1920 with a 1030x772 clip this gives left 25 and top
            // 574.
            clipLeftMargin = (width - clipWidth) / 2;
            clipTopMargin = (height - clipHeight) / 2;
        }

        // Alpha 100 of 255 on the paint's default colour. The four rectangles below tile the view
        // around the clip without covering it.
        maskPaint.setAlpha(100);
        // 画自定义框区域以上的位置
        canvas.drawRect(0, customTopBarHeight, width, clipTopMargin, maskPaint);
        // 画四边阴影边框部分
        canvas.drawRect(0, clipTopMargin, clipLeftMargin, clipTopMargin + clipHeight, maskPaint);
        canvas.drawRect(clipLeftMargin + clipWidth, clipTopMargin, width, clipTopMargin + clipHeight, maskPaint);
        // 画自定义框区域以下的位置
        canvas.drawRect(0, clipTopMargin + clipHeight, width, height, maskPaint);

        // 边框
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(strokeWidth);
        canvas.drawRect(clipLeftMargin, clipTopMargin, clipLeftMargin + clipWidth, clipTopMargin + clipHeight, strokePaint);

        // Runs after every draw, redraws included.
        if (drawListener != null) {
            drawListener.onClipDraw();
        }
    }

    public double getClipRatio() {
        return clipRatio;
    }

    public void setClipRatio(double clipRatio) {
        this.clipRatio = clipRatio;
    }

    /**
     * The getters report values inset by strokeWidth so they fall inside the border. Before the
     * first draw with no size set, this returns -2.
     */
    public int getClipWidth() {
        return clipWidth - strokeWidth;
    }

    public void setClipWidth(int clipWidth) {
        this.clipWidth = clipWidth;
    }

    public int getClipHeight() {
        return clipHeight - strokeWidth;
    }

    public void setClipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
    }

    public int getClipLeftMargin() {
        return clipLeftMargin + strokeWidth;
    }

    public void setClipLeftMargin(int clipLeftMargin) {
        this.clipLeftMargin = clipLeftMargin;
        marginsSet = true;
    }

    public int getClipTopMargin() {
        return clipTopMargin + strokeWidth;
    }

    public void setClipTopMargin(int clipTopMargin) {
        this.clipTopMargin = clipTopMargin;
        marginsSet = true;
    }

    public void setDrawListener(ClipDrawListener listener) {
        this.drawListener = listener;
    }

    public void clearDrawListener() {
        this.drawListener = null;
    }
}
