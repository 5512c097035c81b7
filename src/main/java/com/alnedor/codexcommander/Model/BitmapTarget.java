/*
 * Glide target that forwards a finished bitmap, tagged with its position, to a BitmapCallback, and
 * marks that position empty in AppHelper.bitmapCache when Glide clears the load. The other hooks
 * do nothing: no request is kept, size callbacks are neither called nor removed, and failure and
 * lifecycle events are ignored.
 */
package com.alnedor.codexcommander.Model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

final class BitmapTarget implements Target<Bitmap> {
    final BitmapCallback owner;
    final int position;
    BitmapTarget(BitmapCallback owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    public Request getRequest() {
        // Always null, because setRequest discards its argument.
        return null;
    }
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        this.owner.onBitmapReady(bitmap, this.position);
    }
    public void getSize(SizeReadyCallback callback) {}
    public void onLoadFailed(Drawable drawable) {}
    public void onLoadStarted(Drawable drawable) {}
    public void onLoadCleared(Drawable drawable) {
        // Stores null instead of removing the key, so the position stays in the cache with no
        // bitmap.
        AppHelper.bitmapCache.put(this.position, null);
    }
    public void setRequest(Request request) {}
    public void removeCallback(SizeReadyCallback callback) {}
    public void onDestroy() {}
    public void onStart() {}
    public void onStop() {}
}
