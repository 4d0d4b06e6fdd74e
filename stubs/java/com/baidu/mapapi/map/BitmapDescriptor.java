/** Stand-in for the Baidu map SDK's BitmapDescriptor (not served): a marker image, a view drawn into a bitmap (an image named by resource id is not decoded). */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The drawn view; null for one made from a resource id. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
