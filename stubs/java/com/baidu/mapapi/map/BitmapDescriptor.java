/** Stand-in for the Baidu map SDK's BitmapDescriptor (not served): a marker image, a view drawn into a bitmap (an image named by resource id is not decoded); test hook getText(). */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final String text;

    BitmapDescriptor(Bitmap bitmap, String text) {
        this.bitmap = bitmap;
        this.text = text;
    }

    /** Test hook: the texts the drawn view showed, one a line ("" for a resource). */
    public String getText() {
        return text;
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
