/*
 * Loads an image Uri into an ImageView with Glide, scoped to the context captured by create rather
 * than to the view's context; instances come only from create.
 */
package com.welnorex.gzny.views.scaleimg;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 大图加载：用 Glide 把图片地址加载进 ImageView。
 */
public class ScaleImageLoader {

    private final Context context;

    private ScaleImageLoader(Context context) {
        this.context = context;
    }

    public static ScaleImageLoader create(Context context) {
        return new ScaleImageLoader(context);
    }

    public void load(Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
