package com.alnedor.codexcommander.Model;

import android.content.Context;
import android.graphics.Bitmap;

import b.b.a.e_2;

/**
 * Narrows each chained call to GlideRequestBuilder so typed calls can follow.
 */
public class GlideRequestBuilder<TranscodeType> extends b.b.a.m<TranscodeType> implements Cloneable  {
    /**
     * Package-private: instances are only made from inside this package.
     */
    GlideRequestBuilder(e_2 glide, b.b.a.o requestManager, Class<TranscodeType> passed, Context context) {
        super(glide, requestManager, passed, context);
    }

    /**
     * Named entry point for loading an Android resource ID, passed on to super.a.
     */
    public GlideRequestBuilder<TranscodeType> loadResourceId(Integer passed) {
        return (GlideRequestBuilder)super.a(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(Class<?> passed) {
        return (GlideRequestBuilder)super.a(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(float passed) {
        return (GlideRequestBuilder)super.a(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(b.b.a.f.a_2<?> passed) {
        return (GlideRequestBuilder)super.a(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(int width, int height) {
        return (GlideRequestBuilder)super.a(width, height);
    }

    /**
     * Returns this rather than casting the superclass result.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> a(Object object) {
        super.a(object);
        return this;
    }

    /**
     * Returns this rather than casting the superclass result.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> a(b.b.a.f.e<TranscodeType> passed) {
        super.a(passed);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(b.b.a.j passed) {
        return (GlideRequestBuilder)super.a(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(boolean passed) {
        return (GlideRequestBuilder)super.a(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.load.b.s passed) {
        return (GlideRequestBuilder)super.a(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.load.d.a.h passed) {
        return (GlideRequestBuilder)super.a(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.load.g passed) {
        return (GlideRequestBuilder)super.a(passed);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.load.i<Y> option, Y value) {
        return (GlideRequestBuilder)super.a(option, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(boolean passed) {
        return (GlideRequestBuilder)super.b(passed);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.load.m<Bitmap> passed) {
        return (GlideRequestBuilder)super.a(passed);
    }

    /**
     * Narrowed clone; the cast relies on the copy keeping this runtime class.
     */
    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        return (GlideRequestBuilder)super.clone();
    }


}
