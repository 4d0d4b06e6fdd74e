package com.welnorex.gzny.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.welnorex.gzny.R;
import com.welnorex.gzny.tool.tools.GlideUtils;
import com.youth.banner.loader.ImageLoader;

public class BannerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, View imageView) {
        loadImage(context, path, (ImageView) imageView);
    }

    public void loadImage(Context context, Object path, ImageView imageView) {
        // path must be a String and the view an ImageView, or the casts throw ClassCastException.
        // default_image is the placeholder.
        GlideUtils.display(imageView, (String) path, R.mipmap.default_image);
    }
}
