// Stand-in for Glide's RequestBuilder, written for this project: keeps the model (a drawable resource id) and the override size; into(target) decodes the resource at that size and posts it to the target on the main thread.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class RequestBuilder<T> extends BaseRequestOptions<RequestBuilder<T>> {
    private final Class<T> resourceClass;
    private final Context context;
    private Object model;

    public RequestBuilder(Glide glide, RequestManager requestManager, Class<T> resourceClass, Context context) {
        this.resourceClass = resourceClass;
        this.context = context;
        if (requestManager.requestOptions != null) {
            super.apply(requestManager.requestOptions);
        }
    }

    /** Sets what to load: here a drawable resource id. */
    public RequestBuilder<T> load(Object model) {
        this.model = model;
        return this;
    }

    /** Sets a request listener: this stand-in reports to targets only. */
    public RequestBuilder<T> listener(RequestListener<T> listener) {
        return this;
    }

    /**
     * Loads into the target: decodes now, and like Glide delivers later on the main thread,
     * onResourceReady(resource, null) on success, onLoadFailed(null) otherwise.
     */
    public <Y extends Target<T>> Y into(final Y target) {
        Bitmap bitmap = decode();
        Handler main = new Handler(Looper.getMainLooper());
        if (bitmap != null && resourceClass.isInstance(bitmap)) {
            final T resource = resourceClass.cast(bitmap);
            main.post(() -> target.onResourceReady(resource, null));
        } else {
            main.post(() -> target.onLoadFailed(null));
        }
        return target;
    }

    private Bitmap decode() {
        if (!(model instanceof Integer)) {
            Log.w("Glide", "Cannot load model " + model);
            return null;
        }
        try {
            Bitmap source = BitmapFactory.decodeResource(context.getResources(), (Integer) model);
            if (source == null) {
                Log.w("Glide", "Cannot decode resource " + model);
                return null;
            }
            int width = overrideSet ? overrideWidth : source.getWidth();
            int height = overrideSet ? overrideHeight : source.getHeight();
            return Bitmap.createScaledBitmap(source, Math.max(1, width), Math.max(1, height), true);
        } catch (RuntimeException e) {
            Log.w("Glide", "Cannot load resource " + model, e);
            return null;
        }
    }
}
