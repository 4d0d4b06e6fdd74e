/*
 * Options class whose setters return GlideRequestOptions, so chained calls keep this type. Every
 * override of a short-named superclass method forwards to a named method. Each named method calls
 * the superclass method explicitly through super and casts the result, and that split keeps an
 * override from calling itself.
 */
package com.welnorex.gzny.tool.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.c.b.h;
import com.bumptech.glide.c.d.a.l;
import com.bumptech.glide.c.i;
import com.bumptech.glide.c.m;

/**
 * Request options whose chained calls return this type.
 */
public final class GlideRequestOptions extends com.bumptech.glide.f.d_2 {

    /**
     * Raw-typed overrides such as this one, a(m), a(Class, m) and b(i, Object) pass their
     * arguments unchecked into generic named methods. Type checks on transformations and option
     * values therefore happen only when the named methods are called directly.
     */
    @Override
    public com.bumptech.glide.f.d_2 a(l downsampleStrategy) {
        return setDownsample(downsampleStrategy);
    }

    @Override
    public com.bumptech.glide.f.d_2 a(m transformation) {
        return applyTransform(transformation);
    }

    @Override
    public com.bumptech.glide.f.d_2 a(Class resourceClass, m transformation) {
        return applyTypedTransform(resourceClass, transformation);
    }

    @Override
    public com.bumptech.glide.f.d_2 aX(int width, int height) {
        return setOverrideSize(width, height);
    }

    @Override
    public com.bumptech.glide.f.d_2 b(h diskCacheStrategy) {
        return setDiskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public com.bumptech.glide.f.d_2 b(i option, Object value) {
        return setOption(option, value);
    }

    @Override
    public com.bumptech.glide.f.d_2 b(m transformation) {
        return applyOptionalTransform(transformation);
    }

    @Override
    public com.bumptech.glide.f.d_2 b(com.bumptech.glide.i priority) {
        return setPriority(priority);
    }

    @Override
    public com.bumptech.glide.f.d_2 ba(boolean skipMemoryCache) {
        return setSkipMemoryCache(skipMemoryCache);
    }

    @Override
    public com.bumptech.glide.f.d_2 c(com.bumptech.glide.f.d_2 toApply) {
        return applyOptions(toApply);
    }

    /**
     * clone and sU both end in cloneOptions, so both copy paths go through the same super.sU call.
     */
    @Override
    public Object clone() {
        return cloneOptions();
    }

    @Override
    public com.bumptech.glide.f.d_2 eH(int resourceId) {
        return setError(resourceId);
    }

    @Override
    public com.bumptech.glide.f.d_2 eI(int resourceId) {
        return setFallback(resourceId);
    }

    @Override
    public com.bumptech.glide.f.d_2 j(com.bumptech.glide.c.h signature) {
        return setSignature(signature);
    }

    @Override
    public com.bumptech.glide.f.d_2 o(Class resourceClass) {
        return setDecodeType(resourceClass);
    }

    @Override
    public com.bumptech.glide.f.d_2 sU() {
        return cloneOptions();
    }

    @Override
    public com.bumptech.glide.f.d_2 sX() {
        return applyCenterCrop();
    }

    @Override
    public com.bumptech.glide.f.d_2 sY() {
        return applyFitCenter();
    }

    @Override
    public com.bumptech.glide.f.d_2 sZ() {
        return applyCenterInside();
    }

    @Override
    public com.bumptech.glide.f.d_2 ta() {
        return applyCircleCrop();
    }

    @Override
    public com.bumptech.glide.f.d_2 tb() {
        return applyAutoClone();
    }

    @Override
    public com.bumptech.glide.f.d_2 tc() {
        return applyDontAnimate();
    }

    @Override
    public com.bumptech.glide.f.d_2 td() {
        return applyDontTransform();
    }

    @Override
    public com.bumptech.glide.f.d_2 w(float sizeMultiplier) {
        return setSizeMultiplier(sizeMultiplier);
    }

    /**
     * Each named method returns the superclass result cast to this type; the cast throws
     * ClassCastException if that result is of any other class.
     */
    public GlideRequestOptions setSizeMultiplier(float sizeMultiplier) {
        return (GlideRequestOptions) super.w(sizeMultiplier);
    }

    /**
     * GlideRequestBuilder.setDiskCacheStrategy calls this on the options it holds.
     */
    public GlideRequestOptions setDiskCacheStrategy(h diskCacheStrategy) {
        return (GlideRequestOptions) super.b(diskCacheStrategy);
    }

    public GlideRequestOptions setPriority(com.bumptech.glide.i priority) {
        return (GlideRequestOptions) super.b(priority);
    }

    public GlideRequestOptions setError(int resourceId) {
        return (GlideRequestOptions) super.eH(resourceId);
    }

    public GlideRequestOptions setFallback(int resourceId) {
        return (GlideRequestOptions) super.eI(resourceId);
    }

    public GlideRequestOptions setSkipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequestOptions) super.ba(skipMemoryCache);
    }

    public GlideRequestOptions setOverrideSize(int width, int height) {
        return (GlideRequestOptions) super.aX(width, height);
    }

    public GlideRequestOptions setSignature(com.bumptech.glide.c.h signature) {
        return (GlideRequestOptions) super.j(signature);
    }

    public GlideRequestOptions cloneOptions() {
        return (GlideRequestOptions) super.sU();
    }

    /**
     * Binds value to the option's type parameter T, so a mismatched value fails at compile time
     * when this method is called directly.
     */
    public <T> GlideRequestOptions setOption(i<T> option, T value) {
        return (GlideRequestOptions) super.b(option, value);
    }

    public GlideRequestOptions setDecodeType(Class<?> resourceClass) {
        return (GlideRequestOptions) super.o(resourceClass);
    }

    public GlideRequestOptions setDownsample(l downsampleStrategy) {
        return (GlideRequestOptions) super.a(downsampleStrategy);
    }

    public GlideRequestOptions applyCenterCrop() {
        return (GlideRequestOptions) super.sX();
    }

    /**
     * GlideRequestBuilder.setFitCenter calls this on the options it holds.
     */
    public GlideRequestOptions applyFitCenter() {
        return (GlideRequestOptions) super.sY();
    }

    public GlideRequestOptions applyCenterInside() {
        return (GlideRequestOptions) super.sZ();
    }

    public GlideRequestOptions applyCircleCrop() {
        return (GlideRequestOptions) super.ta();
    }

    public GlideRequestOptions applyAutoClone() {
        return (GlideRequestOptions) super.tb();
    }

    /**
     * applyTransform and applyOptionalTransform accept only Bitmap transformations;
     * applyTypedTransform takes a resource class alongside a transformation of that same type.
     */
    public GlideRequestOptions applyTransform(m<Bitmap> transformation) {
        return (GlideRequestOptions) super.a(transformation);
    }

    public GlideRequestOptions applyOptionalTransform(m<Bitmap> transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    /**
     * resourceClass and transformation share T, so a class paired with a transformation of a
     * different type does not compile.
     */
    public <T> GlideRequestOptions applyTypedTransform(Class<T> resourceClass, m<T> transformation) {
        return (GlideRequestOptions) super.a(resourceClass, transformation);
    }

    /**
     * GlideRequestManager.b and both GlideRequestBuilder setters pass other options objects
     * through here into a fresh instance.
     */
    public GlideRequestOptions applyOptions(com.bumptech.glide.f.d_2 toApply) {
        return (GlideRequestOptions) super.c(toApply);
    }

    public GlideRequestOptions applyDontAnimate() {
        return (GlideRequestOptions) super.tc();
    }

    public GlideRequestOptions applyDontTransform() {
        return (GlideRequestOptions) super.td();
    }
}
