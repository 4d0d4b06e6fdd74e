/*
 * Adapts the banner library's image loader to Glide: each path is cast to String and loaded into
 * the given view, which must be an ImageView, with a placeholder shown until the image arrives.
 */
package com.welnorex.gzny.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welnorex.gzny.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load((String) path).apply(RequestOptions.placeholderOf(R.mipmap.default_image)).into(imageView);
    }
}
