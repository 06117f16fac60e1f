/*
 * Decodes the image file at the local path given as url into a Bitmap, with or without
 * BitmapFactory decode options.
 */
package com.jm.android.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {
    public static Bitmap loadBitmap(String url, BitmapFactory.Options stuff){
        return BitmapFactory.decodeFile(url, stuff);
    }
    public static Bitmap loadBitmap(String url){
        return BitmapFactory.decodeFile(url);
    }
}
