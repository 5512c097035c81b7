// Stand-in for Glide's RequestBuilder (minified b.b.a.m), written for this project: keeps the model (a drawable resource id) and the override size; into(target) decodes the resource at that size and posts it to the target on the main thread.
package b.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class m<T> extends b.b.a.f.a_2<m<T>> {
    private final Class<T> resourceClass;
    private final Context context;
    private Object model;

    public m(e_2 glide, o requestManager, Class<T> resourceClass, Context context) {
        this.resourceClass = resourceClass;
        this.context = context;
        if (requestManager.requestOptions != null) {
            super.a(requestManager.requestOptions);
        }
    }

    /** Sets what to load: here a drawable resource id. */
    public m<T> a(Object model) {
        this.model = model;
        return this;
    }

    /** Sets a request listener: this stand-in reports to targets only. */
    public m<T> a(b.b.a.f.e<T> listener) {
        return this;
    }

    /**
     * Loads into the target: decodes now, and like Glide delivers later on the main thread,
     * a(resource, null) on success, b(null) (load failed) otherwise.
     */
    public <Y extends b.b.a.f.a.e<T>> Y a(final Y target) {
        Bitmap bitmap = decode();
        Handler main = new Handler(Looper.getMainLooper());
        if (bitmap != null && resourceClass.isInstance(bitmap)) {
            final T resource = resourceClass.cast(bitmap);
            main.post(() -> target.a(resource, null));
        } else {
            main.post(() -> target.b(null));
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
