package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Banner's ImageLoader (not served): how a Banner puts one of its images (whatever
 * object setImages was given) into the ImageView of a page.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, View imageView);
}
