/*
 * Holds one static loader for BigImageView; initialize replaces it, and the getter returns null
 * until it has run.
 */
package com.welnorex.gzny.views.scaleimg;

/**
 * BigImageView 用的加载器，在页面加载布局前设置。
 */
public class ScaleImageConfig {

    private static ScaleImageLoader imageLoader;

    public static void initialize(ScaleImageLoader loader) {
        imageLoader = loader;
    }

    static ScaleImageLoader getImageLoader() {
        return imageLoader;
    }
}
