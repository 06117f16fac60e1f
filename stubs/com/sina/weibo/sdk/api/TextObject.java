// Stand-in for the Weibo SDK (com.sina.weibo.sdk, not served): the text of a shared message, with
// its thumbnail.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class TextObject {

    public String text;

    public Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }
}
