/*
 * Loads bitmaps into TextView backgrounds. Each loadImage call starts a new thread running
 * ImageLoadTask2, which shares this object's URL cache and posts its result through this handler.
 */
package com.jm.android.jumei;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.TextView;

import java.util.HashMap;

public class ProductImageLoader {
    final MagicSpecialPriductActivity activity;
    HashMap<String, Bitmap> imageCache = new HashMap();
    /**
     * The handler binds to the thread that builds the loader, so results land there; that thread
     * must have a looper, such as the UI thread.
     */
    Handler handler = new Handler();

    public ProductImageLoader(MagicSpecialPriductActivity activity) {
        this.activity = activity;
    }

    public void loadImage(String url, TextView view) {
        new Thread(new ImageLoadTask2(this, url, view)).start();
    }
}
