package com.welnorex.gzny.tool.glide;

import android.content.Context;

import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.bumptech.glide.j;

public class GlideConfigModule extends com.bumptech.glide.d.a_2 {

    @Override
    public boolean pz() {
        return false;
    }

    @Override
    public void a(Context context, f_2 builder) {
        // 150000000 bytes is 150 decimal megabytes, which CacheManager shows as "143.05MB".
        int diskCacheSizeBytes = 150000000; // 150mb
        // "image_catch" must match the folder name CacheManager measures and clears.
        builder.a(new com.bumptech.glide.c.b.b.f(context, "image_catch", diskCacheSizeBytes));
    }

    @Override
    public void a(Context context, e_2 glide, j registry) {

    }
}
