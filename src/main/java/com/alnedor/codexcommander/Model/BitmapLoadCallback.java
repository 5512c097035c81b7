/*
 * Puts bitmaps into a map keyed by image id and runs a completion callback once the shared load
 * counter equals the number of point sizes.
 */
package com.alnedor.codexcommander.Model;

import android.graphics.Bitmap;

import java.util.HashMap;

final class BitmapLoadCallback implements BitmapCallback {

    final HashMap bitmaps;
    final Runnable callback;

    BitmapLoadCallback(HashMap bitmaps, Runnable callback) {
        this.bitmaps = bitmaps;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBitmapReady(Bitmap bitmap, int imageId) {
        this.bitmaps.put(imageId, bitmap);
        // AppHelper.loadCount is static and shared by every instance, so it counts arrivals across
        // all loads.
        AppHelper.loadCount++;
        // The equality test fires only on the arrival that reaches the size: with three point
        // sizes the third bitmap triggers it and a fourth does not.
        if (AppHelper.loadCount == AppHelper.pointSizes.size() && this.callback != null) {
            this.callback.run();
        }
    }
}
