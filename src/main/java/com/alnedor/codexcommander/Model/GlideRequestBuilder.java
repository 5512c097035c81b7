package com.alnedor.codexcommander.Model;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Narrows each chained call to GlideRequestBuilder so typed calls can follow.
 */
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable  {
    /**
     * Package-private: instances are only made from inside this package.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> passed, Context context) {
        super(glide, requestManager, passed, context);
    }

    /**
     * Named entry point for loading an Android resource ID, passed on to super.load.
     */
    public GlideRequestBuilder<TranscodeType> loadResourceId(Integer passed) {
        return (GlideRequestBuilder)super.load(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> passed) {
        return (GlideRequestBuilder)super.decode(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float passed) {
        return (GlideRequestBuilder)super.sizeMultiplier(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> passed) {
        return (GlideRequestBuilder)super.apply(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int width, int height) {
        return (GlideRequestBuilder)super.override(width, height);
    }

    /**
     * Returns this rather than casting the superclass result.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> load(Object object) {
        super.load(object);
        return this;
    }

    /**
     * Returns this rather than casting the superclass result.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> passed) {
        super.listener(passed);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority passed) {
        return (GlideRequestBuilder)super.priority(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean passed) {
        return (GlideRequestBuilder)super.skipMemoryCache(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy passed) {
        return (GlideRequestBuilder)super.diskCacheStrategy(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy passed) {
        return (GlideRequestBuilder)super.downsample(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> signature(Key passed) {
        return (GlideRequestBuilder)super.signature(passed);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (GlideRequestBuilder)super.set(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(boolean passed) {
        return (GlideRequestBuilder)super.b(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> passed) {
        return (GlideRequestBuilder)super.transform(passed);
    }

    /**
     * Narrowed clone; the cast relies on the copy keeping this runtime class.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder)super.clone();
    }


}
