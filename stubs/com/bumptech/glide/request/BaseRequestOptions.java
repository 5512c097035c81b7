// Stand-in for Glide's BaseRequestOptions, written for this project: keeps the override size; the other options are accepted and ignored.
package com.bumptech.glide.request;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> implements Cloneable {
    protected boolean overrideSet;
    protected int overrideWidth;
    protected int overrideHeight;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** Loads at this size. */
    public T override(int width, int height) {
        overrideSet = true;
        overrideWidth = width;
        overrideHeight = height;
        return self();
    }

    /** Applies other options: their override size, when set. */
    public T apply(BaseRequestOptions<?> other) {
        // Glide's apply merges every option the other set; here only the override size carries
        // over, so cache, priority or transform choices never reach a request.
        if (other.overrideSet) {
            overrideSet = true;
            overrideWidth = other.overrideWidth;
            overrideHeight = other.overrideHeight;
        }
        return self();
    }

    public T priority(Priority priority) {
        return self();
    }

    public T skipMemoryCache(boolean skip) {
        return self();
    }

    public T diskCacheStrategy(DiskCacheStrategy strategy) {
        return self();
    }

    public T downsample(DownsampleStrategy strategy) {
        return self();
    }

    public T signature(Key signature) {
        return self();
    }

    public <Y> T set(Option<Y> option, Y value) {
        return self();
    }

    public T sizeMultiplier(float multiplier) {
        return self();
    }

    public T decode(Class<?> resourceClass) {
        return self();
    }

    /**
     * Glide would apply the transformation to the decoded bitmap; here the bitmap stays only as
     * RequestBuilder scaled it.
     */
    public T transform(Transformation<Bitmap> transformation) {
        return self();
    }

    /** A boolean flag (only from cache / animation pool). */
    public T b(boolean flag) {
        return self();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T clone() {
        try {
            return (T) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
