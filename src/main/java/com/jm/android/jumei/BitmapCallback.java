/*
 * Callback interface that receives a Bitmap once an image has been loaded.
 */
package com.jm.android.jumei;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
