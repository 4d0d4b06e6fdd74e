package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Stand-in for NineGridView's NineGridView (not served): shows up to nine images of its adapter
 * through the static ImageLoader (its cached bitmap when it has one), three to a row (two for
 * four images); a single image is two cells wide, its height set by the single-image ratio
 * (width / height). A tap goes to the adapter's onImageItemClick.
 */
public class NineGridView extends ViewGroup {
    private static ImageLoader imageLoader;
    private float singleImageRatio = 1f;
    private final int gap;

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    /**
     * The attrs go only to the superclass: the library's ngv_ layout attributes (grid spacing, max
     * size, mode, single-image size and ratio) are ignored here, so the gap is always 3 dp, at
     * most nine images show, and the single-image ratio can be set only with setSingleImageRatio.
     */
    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public void setSingleImageRatio(float ratio) {
        singleImageRatio = ratio;
        requestLayout();
    }

    public void setAdapter(final NineGridViewAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < Math.min(9, adapter.imageInfo.size()); i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = adapter.imageInfo.get(i).thumbnailUrl;
            Bitmap cached = imageLoader.getCacheImage(url);
            if (cached != null) {
                image.setImageBitmap(cached);
            } else {
                imageLoader.onDisplayImage(getContext(), image, url);
            }
            final int index = i;
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index, adapter.imageInfo);
                }
            });
            addView(image);
        }
    }

    private int columns() {
        int count = getChildCount();
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int cell = (width - getPaddingLeft() - getPaddingRight() - 2 * gap) / 3;
        int cellWidth = count == 1 ? 2 * cell + gap : cell;
        int cellHeight = count == 1 ? (int) (cellWidth / singleImageRatio) : cell;
        int rows = (count + columns() - 1) / columns();
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        int height = rows == 0 ? 0 : rows * cellHeight + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns()) * (child.getMeasuredWidth() + gap);
            int top = getPaddingTop() + (i / columns()) * (child.getMeasuredHeight() + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
