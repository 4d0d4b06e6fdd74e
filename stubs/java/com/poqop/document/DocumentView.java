/**
 * Stand-in for the vudroid/poqop document viewer's DocumentView (not served): draws the document's
 * pages as blank white sheets (A4 proportions, the view's width times the zoom) one below the
 * other. Scrolling it (scrollTo) moves the current page; showDocument makes page 0 current.
 */
package com.poqop.document;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.poqop.document.events.ZoomListener;
import com.poqop.document.models.CurrentPageModel;
import com.poqop.document.models.DecodingProgressModel;
import com.poqop.document.models.ZoomModel;

public class DocumentView extends View implements ZoomListener {
    private static final int GAP = 8;
    private final ZoomModel zoomModel;
    private final CurrentPageModel currentPageModel;
    private final Paint paint = new Paint();
    private DecodeService decodeService;
    private int pageCount;

    /**
     * progressModel is ignored here, whereas vudroid's view reports each page decode to it.
     */
    public DocumentView(Context context, ZoomModel zoomModel, DecodingProgressModel progressModel, CurrentPageModel currentPageModel) {
        super(context);
        this.zoomModel = zoomModel;
        this.currentPageModel = currentPageModel;
        paint.setColor(Color.WHITE);
        setBackgroundColor(Color.GRAY);
    }

    public void setDecodeService(DecodeService decodeService) {
        this.decodeService = decodeService;
    }

    public void showDocument() {
        pageCount = decodeService.getPageCount();
        currentPageModel.setCurrentPageIndex(0);
        invalidate();
    }

    private float pageHeight() {
        // Every page gets a fixed A4 aspect ratio, unlike vudroid, which sizes each page from its
        // decoded aspect ratio.
        return getWidth() * zoomModel.getZoom() * 297 / 210;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() * zoomModel.getZoom();
        float height = pageHeight();
        for (int i = 0; i < pageCount; i++) {
            float top = i * (height + GAP);
            canvas.drawRect(0, top, width, top + height, paint);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (pageCount > 0) {
            currentPageModel.setCurrentPageIndex(Math.min(pageCount - 1, (int) (t / (pageHeight() + GAP))));
        }
    }

    @Override
    public void zoomChanged(float newZoom, float oldZoom) {
        invalidate();
    }

    @Override
    public void commitZoom() {
    }
}
