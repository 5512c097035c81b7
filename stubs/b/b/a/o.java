// Stand-in for Glide's RequestManager (minified b.b.a.o), written for this project: hands out request builders (as(Class) = a(Class), asBitmap() = b()) and keeps the default options.
package b.b.a;

import android.content.Context;
import android.graphics.Bitmap;

public class o {
    protected final e_2 d;
    protected final Context e;
    b.b.a.f.f requestOptions;

    public o(e_2 glide, b.b.a.c.i lifecycle, b.b.a.c.o treeNode, Context context) {
        this.d = glide;
        this.e = context;
    }

    /** A request builder for the resource class. */
    public <R> m<R> a(Class<R> resourceClass) {
        return new m<>(d, this, resourceClass, e);
    }

    /** A request builder for Bitmaps. */
    public m<Bitmap> b() {
        return a(Bitmap.class);
    }

    /** Sets the options every new request builder starts from. */
    protected void a(b.b.a.f.f options) {
        this.requestOptions = options;
    }
}
