/*
 * Static helpers that start Glide loads into an ImageView, each taking the request scope from the
 * view's own context; the variants add a placeholder, load a local resource or apply a circular
 * crop.
 */
package com.welnorex.gzny.tool.tools;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {

    public static void displayImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /** 加载中和失败时显示 placeholder */
    public static void displayImage(ImageView imageView, String url, int placeholder) {
        // The same resource is given as placeholder and as error image, so a failed load leaves
        // the loading image in place.
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void load(ImageView imageView, int resId) {
        Glide.with(imageView.getContext()).load(resId).into(imageView);
    }

    /** 圆形头像 */
    public static void displayCircle(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
