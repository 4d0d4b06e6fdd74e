/*
 * Request manager whose builder methods hand back GlideRequestBuilder. Short-named overrides
 * forward to named methods, which call the superclass through super and cast the result. The as
 * method builds a new GlideRequestBuilder from agc and this manager for any resource class.
 */
package com.welnorex.gzny.tool.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.manager.h;

public class GlideRequestManager extends l {
    @Override
    public k a(Class resourceClass) {
        return as(resourceClass);
    }

    @Override
    public k bE(Object model) {
        return loadObject(model);
    }

    @Override
    public k pS() {
        return asBitmap();
    }

    @Override
    public k pT() {
        return asGif();
    }

    @Override
    public k pU() {
        return asDrawable();
    }

    public GlideRequestManager(
            e_2 glide,
            h lifecycle,
            com.bumptech.glide.manager.l treeNode) {
        super(glide, lifecycle, treeNode);
    }

    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(agc, this, resourceClass);
    }

    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.pS();
    }

    public GlideRequestBuilder<com.bumptech.glide.c.d.e.c_2> asGif() {
        return (GlideRequestBuilder<com.bumptech.glide.c.d.e.c_2>) super.pT();
    }

    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.pU();
    }

    public GlideRequestBuilder<Drawable> loadObject(Object model) {
        return (GlideRequestBuilder<Drawable>) super.bE(model);
    }

    /**
     * Any options object that is not a GlideRequestOptions is first copied into a new one through
     * applyOptions, so super.b only ever receives GlideRequestOptions from this override.
     */
    @Override
    protected void b(com.bumptech.glide.f.d_2 toSet) {
        if (toSet instanceof GlideRequestOptions) {
            super.b(toSet);
        } else {
            super.b(new GlideRequestOptions().applyOptions(toSet));
        }
    }
}
