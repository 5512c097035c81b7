package com.alnedor.codexcommander.Model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

final class BitmapTarget implements b.b.a.f.a.e<Bitmap> {
    final BitmapCallback owner;
    final int position;
    BitmapTarget(BitmapCallback owner, int pos) {
        this.owner = owner;
        this.position = pos;
    }
    /**
     * No request is kept: this getter returns null, and the setter below ignores its argument.
     */
    public b.b.a.f.c_2 a() {
        return null;
    }
    public void a(Bitmap bitmap, b.b.a.f.b.b_2<? super Bitmap> transition) {
        // The position fixed at construction travels with the bitmap, so results arriving out of
        // order still land in the right slot.
        this.owner.onBitmapReady(bitmap, this.position);
    }
    public void a(b.b.a.f.a.d_2 callback) {}
    public void b(Drawable drawable) {}
    public void a(Drawable drawable) {}
    @SuppressWarnings("unchecked")
    public void c(Drawable drawable) {
        // Stores null for this position in bitmapCache.
        AppHelper.bitmapCache.put(this.position, null);
    }
    public void a(b.b.a.f.c_2 request) {}
    public void b(b.b.a.f.a.d_2 callback) {}
    public void onDestroy() {}
    public void t() {}
    public void u() {}
}
