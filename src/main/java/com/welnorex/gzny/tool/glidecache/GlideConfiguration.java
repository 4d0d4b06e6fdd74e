/*
 * Glide setup hooks: the builder hook is empty, so only the second hook acts, giving glide a new f
 * built from the context.
 */
package com.welnorex.gzny.tool.glidecache;

import android.content.Context;

import com.bumptech.glide.c.b.b.f;
import com.bumptech.glide.d.c_2;
import com.bumptech.glide.d_2;
import com.bumptech.glide.h_2;

public class GlideConfiguration implements c_2 {
    @Override
    public void a(Context context, h_2 builder) {
    }
    @Override
    public void a(Context context, d_2 glide) {
        // 150 * 1000 * 1000 = 150,000,000, which stays below the int limit of 2,147,483,647.
        int maxTotalMemory = 150 * 1000 * 1000;
        // Disk cache named "image_catch" with a 150,000,000 byte limit
        glide.a(new f(context, "image_catch", maxTotalMemory));

    }
}
