/*
 * Request builder whose chained methods return GlideRequestBuilder, so calls keep this type. Each
 * short-named override (a, aa, bE, pO, pP, clone) forwards to a named method here. That method
 * calls the superclass version through super and casts the result, so the path never loops back
 * into the override. GlideRequestManager.as creates these builders.
 */
package com.welnorex.gzny.tool.glide;

import com.bumptech.glide.c.b.h;
import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.m;

import java.io.File;

public class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> {
    @Override
    public k a(com.bumptech.glide.f.c_2 requestListener) {
        return listener(requestListener);
    }

    @Override
    public k a(com.bumptech.glide.f.d_2 requestOptions) {
        return apply(requestOptions);
    }

    @Override
    public k a(m transitionOptions) {
        return transform(transitionOptions);
    }

    @Override
    public k aa(String string) {
        return loadString(string);
    }

    @Override
    public k bE(Object model) {
        return load(model);
    }

    @Override
    public Object clone() {
        return copyBuilder();
    }

    @Override
    public k pO() {
        return copyBuilder();
    }

    @Override
    protected k pP() {
        return getFileRequestBuilder();
    }

    /**
     * Used by getFileRequestBuilder, which passes File.class and the current builder as other.
     */
    GlideRequestBuilder(Class<TranscodeType> transcodeClass, k<?> other) {
        super(transcodeClass, other);
    }

    GlideRequestBuilder(e_2 glide, l requestManager,
                        Class<TranscodeType> transcodeClass) {
        super(glide, requestManager, transcodeClass);
    }

    /**
     * Backs the pP override: builds a File-typed builder from this one and applies agU to it.
     */
    protected GlideRequestBuilder<File> getFileRequestBuilder() {
        return new GlideRequestBuilder<>(File.class, this)
                .apply(agU);
    }

    /**
     * If pN() returns a GlideRequestOptions, the setting goes on that object. Otherwise a new
     * GlideRequestOptions first takes agY through applyOptions and then gets the setting. Either
     * way agY ends up holding the result, and this builder is returned for chaining.
     */
    public GlideRequestBuilder<TranscodeType> setDiskCacheStrategy(h diskCacheStrategy) {
        if (pN() instanceof GlideRequestOptions) {
            agY = ((GlideRequestOptions) pN())
                    .setDiskCacheStrategy(diskCacheStrategy);
        } else {
            agY = new GlideRequestOptions()
                    .applyOptions(agY)
                    .setDiskCacheStrategy(diskCacheStrategy);
        }
        return this;
    }

    /**
     * Same two branches as setDiskCacheStrategy, ending with applyFitCenter instead.
     */
    public GlideRequestBuilder<TranscodeType> setFitCenter() {
        if (pN() instanceof GlideRequestOptions) {
            agY = ((GlideRequestOptions) pN())
                    .applyFitCenter();
        } else {
            agY = new GlideRequestOptions()
                    .applyOptions(agY)
                    .applyFitCenter();
        }
        return this;
    }

    /**
     * Each of these casts the superclass result, and the cast succeeds only when that result is a
     * GlideRequestBuilder.
     */
    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.f.d_2 requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestOptions);
    }

    public GlideRequestBuilder<TranscodeType> transform(m<?, ? super TranscodeType> transitionOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.a(transitionOptions);
    }

    public GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.f.c_2<TranscodeType> requestListener) {
        return (GlideRequestBuilder<TranscodeType>) super.a(requestListener);
    }

    public GlideRequestBuilder<TranscodeType> load(Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.bE(model);
    }

    public GlideRequestBuilder<TranscodeType> loadString(String string) {
        return (GlideRequestBuilder<TranscodeType>) super.aa(string);
    }

    public GlideRequestBuilder<TranscodeType> copyBuilder() {
        return (GlideRequestBuilder<TranscodeType>) super.pO();
    }
}
