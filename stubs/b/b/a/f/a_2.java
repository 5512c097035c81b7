// Stand-in for Glide's BaseRequestOptions (minified b.b.a.f.a_2), written for this project: keeps the override size; the other options are accepted and ignored.
package b.b.a.f;

import android.graphics.Bitmap;

public abstract class a_2<T extends a_2<T>> implements Cloneable {
    protected boolean overrideSet;
    protected int overrideWidth;
    protected int overrideHeight;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /** Loads at this size (override). */
    public T a(int width, int height) {
        overrideSet = true;
        overrideWidth = width;
        overrideHeight = height;
        return self();
    }

    /** Applies other options: their override size, when set. */
    public T a(a_2<?> other) {
        if (other.overrideSet) {
            overrideSet = true;
            overrideWidth = other.overrideWidth;
            overrideHeight = other.overrideHeight;
        }
        return self();
    }

    /** Priority. */
    public T a(b.b.a.j priority) {
        return self();
    }

    /** Skip the memory cache. */
    public T a(boolean skip) {
        return self();
    }

    /** Disk cache strategy. */
    public T a(com.bumptech.glide.load.b.s strategy) {
        return self();
    }

    /** Downsample strategy. */
    public T a(com.bumptech.glide.load.d.a.h strategy) {
        return self();
    }

    /** Signature. */
    public T a(com.bumptech.glide.load.g signature) {
        return self();
    }

    /** Sets an option. */
    public <Y> T a(com.bumptech.glide.load.i<Y> option, Y value) {
        return self();
    }

    /** Size multiplier. */
    public T a(float multiplier) {
        return self();
    }

    /** Decode class. */
    public T a(Class<?> resourceClass) {
        return self();
    }

    /** Transformation. */
    public T a(com.bumptech.glide.load.m<Bitmap> transformation) {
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
