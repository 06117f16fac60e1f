/*
 * Shows the goods image that ShareImageLoadTask posts as message 0.
 */
package com.jm.android.jumei;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

class ShareImageHandler extends Handler {
    final ShareGoodsInfoActivity activity;

    ShareImageHandler(ShareGoodsInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            BitmapDrawable bitmapdrawable = (BitmapDrawable) message.obj;
            // A null drawable leaves the view unchanged.
            if (bitmapdrawable != null) {
                activity.goodsIconView.setImageBitmap(bitmapdrawable.getBitmap());
                // The background drawable is removed once the bitmap is set, so only the image is
                // drawn.
                activity.goodsIconView.setBackgroundDrawable(null);
            }
            break;
        }
    }
}
