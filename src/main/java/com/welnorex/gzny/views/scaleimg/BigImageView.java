/*
 * Shows an image fitted to the view, zoomed by pinch through the view's own scaleX and scaleY, and
 * panned by moving the view with its translation. The scale listener clamps the zoom and resets
 * the offset at 1x. onTouchEvent feeds every event to the detector and pans only with one finger
 * while zoomed in.
 */
package com.welnorex.gzny.views.scaleimg;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 查看大图：图片居中显示，双指缩放（1 到 4 倍），放大后单指拖动。图片经 ScaleImageConfig 的加载器加载。
 */
public class BigImageView extends ImageView {

    private float scale = 1f;
    private float lastX, lastY;
    private final ScaleGestureDetector scaleDetector;

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Example: at 3x, a pinch factor of 1.5 asks for 4.5 and is held at 4.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                if (scale == 1f) {
                    setTranslationX(0);
                    setTranslationY(0);
                }
                return true;
            }
        });
    }

    public void showImage(Uri uri) {
        // ScaleImageConfig.initialize must have run first; until then the loader is null.
        ScaleImageConfig.getImageLoader().load(uri, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && scale > 1f) {
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
        }
        // The position is stored on every event, including the down event, so the first move's
        // delta starts from where the finger touched.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
