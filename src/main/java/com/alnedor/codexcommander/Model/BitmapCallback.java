/*
 * Receives a bitmap once it is ready, paired with an integer image id.
 */
package com.alnedor.codexcommander.Model;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap imageBitmap, int imageId);

}
