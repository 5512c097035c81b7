package com.alnedor.codexcommander.Model;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Overrides narrow each return type so chained calls keep GlideRequestOptions. The casts rely on
 * the superclass returning this or a clone, which keeps the runtime class.
 */
public final class GlideRequestOptions extends RequestOptions implements Cloneable {
    @Override
    public GlideRequestOptions a() {
        return (GlideRequestOptions)super.a();
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions)super.override(width, height);
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> passed) {
        return (GlideRequestOptions)super.apply(passed);
    }

    @Override
    public GlideRequestOptions priority(Priority passed) {
        return (GlideRequestOptions)super.priority(passed);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean passed) {
        return (GlideRequestOptions)super.skipMemoryCache(passed);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy passed) {
        return (GlideRequestOptions)super.diskCacheStrategy(passed);
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy passed) {
        return (GlideRequestOptions)super.downsample(passed);
    }

    @Override
    public GlideRequestOptions signature(Key passed) {
        return (GlideRequestOptions)super.signature(passed);
    }

    @Override
    public <Y> GlideRequestOptions set(Option<Y> option, Y value) {
        return (GlideRequestOptions)super.set(option, value);
    }

    @Override
    public GlideRequestOptions sizeMultiplier(float passed) {
        return (GlideRequestOptions)super.sizeMultiplier(passed);
    }

    @Override
    public GlideRequestOptions decode(Class<?> passed) {
        return (GlideRequestOptions)super.decode(passed);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions)super.b();
    }

    @Override
    public GlideRequestOptions transform(Transformation<Bitmap> passed) {
        return (GlideRequestOptions)super.transform(passed);
    }

    @Override
    public GlideRequestOptions b(boolean passed) {
        return (GlideRequestOptions)super.b(passed);
    }

    /**
     * Returns this whatever super.C() returns, so the chain stays on this instance.
     */
    @Override
    public GlideRequestOptions C() {
        super.C();
        return this;
    }

    /**
     * Narrowed clone; the copy keeps this runtime class, so the cast holds.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions)super.clone();
    }
}
