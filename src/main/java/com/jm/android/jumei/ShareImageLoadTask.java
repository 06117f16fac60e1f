/*
 * Downloads the share image from activity.imageUrl on its own thread and posts it to sendHandler
 * as message 0 for display.
 */
package com.jm.android.jumei;

import android.graphics.drawable.BitmapDrawable;
import android.os.Message;

import com.jm.android.net.WebTools;

class ShareImageLoadTask extends Thread {
    final ShareGoodsInfoActivity activity;

    ShareImageLoadTask(ShareGoodsInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        BitmapDrawable bitmapdrawable = WebTools.fetchDrawable(activity.imageUrl);
        // A failed download gives null and nothing is posted, so the view keeps what it showed
        // before.
        if (bitmapdrawable != null) {
            Message message = activity.sendHandler.obtainMessage();
            message.what = 0;
            message.obj = bitmapdrawable;
            activity.sendHandler.sendMessage(message);
        }
    }
}
