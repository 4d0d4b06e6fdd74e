package com.welnorex.gzny.tool.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

public class GlideConfigModule extends com.bumptech.glide.module.AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 150000000 bytes is 150 decimal megabytes, which CacheManager shows as "143.05MB".
        int diskCacheSizeBytes = 150000000; // 150mb
        // "image_catch" must match the folder name CacheManager measures and clears.
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, "image_catch", diskCacheSizeBytes));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }

    /**
     * Glide finds an AppGlideModule only through its annotation processor, which this build does
     * not run: call this once at start-up, before the first Glide.with, to set Glide up with it.
     */
    public static void install(Context context) {
        GlideBuilder builder = new GlideBuilder();
        new GlideConfigModule().applyOptions(context, builder);
        Glide.init(context, builder);
    }
}
