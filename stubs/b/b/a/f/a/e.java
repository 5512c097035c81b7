// Stand-in for Glide's Target (minified b.b.a.f.a.e), written for this project: the two callbacks the request builder stand-in calls.
package b.b.a.f.a;

import android.graphics.drawable.Drawable;

public interface e<R> {
    /** The resource is ready (onResourceReady). */
    void a(R resource, b.b.a.f.b.b_2<? super R> transition);

    /** The load failed (onLoadFailed). */
    void b(Drawable errorDrawable);
}
