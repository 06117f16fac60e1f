/*
 * Loads the GodVoice's wake-up picture on a worker thread, logs its path, and posts the bitmap to
 * the activity's handler as what 0 so that WakeUpHandler can set it on godImage.
 */
package com.jm.android.jumei;

import android.graphics.Bitmap;
import android.os.Message;

import com.jm.android.jumei.pojo.GodVoice;
import com.jm.android.jumei.tools.BmpUtils;
import com.jm.android.net.LogManager;

class WakeUpImageLoader implements Runnable {
    final WakeUpSuccActivity activity;
    final GodVoice godVoice;

    WakeUpImageLoader(WakeUpSuccActivity activity, GodVoice godvoice) {
        this.activity = activity;
        godVoice = godvoice;
    }

    @Override
    public void run() {
        Bitmap bitmap = BmpUtils.loadBitmap(godVoice.wakeUpPic);
        LogManager.getInstance().logTrace("\u7537\u795E\u95F9\u949F", (new StringBuilder()).append("\u8D77\u5E8A\u6210\u529F\u754C\u9762\u56FE\u7247\u8DEF\u5F84=").append(godVoice.wakeUpPic).toString());
        // A null bitmap sends nothing, so godImage keeps its current content.
        if (bitmap != null) {
            Message message = new Message();
            message.what = 0;
            message.obj = bitmap;
            this.activity.handler.sendMessage(message);
        }
    }
}
