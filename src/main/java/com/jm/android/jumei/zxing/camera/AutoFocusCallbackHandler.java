/*
 * Turns a camera autofocus result into one delayed Handler message whose obj is the boxed success
 * flag.
 */
package com.jm.android.jumei.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 设定一个时间后 handler 会发出 handler(消息ID，传递给 Handler 的参数)
 */
final class AutoFocusCallbackHandler implements Camera.AutoFocusCallback {

    private static final String TAG = AutoFocusCallbackHandler.class.getSimpleName();

    private Handler handler;
    private int messageId;

    void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.messageId = message;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (handler != null) {
            Message msg = handler.obtainMessage(messageId, success);
            // Deliver the focus result after a 1500 ms delay.
            handler.sendMessageDelayed(msg, 1500L);
            // The handler is cleared after one delivery, so setHandler must be called again before
            // each autofocus request.
            handler = null;
        } else {
            Log.d(TAG, "Got auto-focus callback, but no handler for it");
        }
    }

}
