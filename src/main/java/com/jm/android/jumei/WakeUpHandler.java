/*
 * Applies results from worker threads to the wake-up success screen on the handler's thread. A
 * what of 0 sets a loaded Bitmap into godImage, and 1 updates ranking data and shows the prize
 * from an AdPositionResponse; any other code is ignored.
 */
package com.jm.android.jumei;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.pojo.AdPositionResponse;

class WakeUpHandler extends Handler {
    final WakeUpSuccActivity activity;

    WakeUpHandler(WakeUpSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0: 
                Bitmap bitmap = (Bitmap)message.obj;
                this.activity.godImage.setImageBitmap(bitmap);
                return;

            case 1:
                AdPositionResponse adpositionresponse = (AdPositionResponse)message.obj;
                this.activity.updateRankData(adpositionresponse);
                this.activity.showWakeUpPrize(adpositionresponse);
                return;
        }
    }
}
