package com.alnedor.codexcommander.Model;

import android.graphics.Bitmap;

/**
 * Overrides narrow each return type so chained calls keep GlideRequestOptions. The casts rely on
 * the superclass returning this or a clone, which keeps the runtime class.
 */
public final class GlideRequestOptions extends b.b.a.f.f implements Cloneable {
    @Override
    public GlideRequestOptions a() {
        return (GlideRequestOptions)super.a();
    }

    @Override
    public GlideRequestOptions a(int width, int height) {
        return (GlideRequestOptions)super.a(width, height);
    }

    @Override
    public GlideRequestOptions a(b.b.a.f.a_2<?> passed) {
        return (GlideRequestOptions)super.a(passed);
    }

    @Override
    public GlideRequestOptions a(b.b.a.j passed) {
        return (GlideRequestOptions)super.a(passed);
    }

    @Override
    public GlideRequestOptions a(boolean passed) {
        return (GlideRequestOptions)super.a(passed);
    }

    @Override
    public GlideRequestOptions a(com.bumptech.glide.load.b.s passed) {
        return (GlideRequestOptions)super.a(passed);
    }

    @Override
    public GlideRequestOptions a(com.bumptech.glide.load.d.a.h passed) {
        return (GlideRequestOptions)super.a(passed);
    }

    @Override
    public GlideRequestOptions a(com.bumptech.glide.load.g passed) {
        return (GlideRequestOptions)super.a(passed);
    }

    @Override
    public <Y> GlideRequestOptions a(com.bumptech.glide.load.i<Y> option, Y value) {
        return (GlideRequestOptions)super.a(option, value);
    }

    @Override
    public GlideRequestOptions a(float passed) {
        return (GlideRequestOptions)super.a(passed);
    }

    @Override
    public GlideRequestOptions a(Class<?> passed) {
        return (GlideRequestOptions)super.a(passed);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions)super.b();
    }

    @Override
    public GlideRequestOptions a(com.bumptech.glide.load.m<Bitmap> passed) {
        return (GlideRequestOptions)super.a(passed);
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
