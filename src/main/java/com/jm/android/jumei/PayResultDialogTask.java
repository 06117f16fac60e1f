/*
 * Runnable posted from the payment callback that shows a one-button dialog with the returned
 * message. Confirming the dialog hands control to PayResultConfirmListener, which reads this
 * task's code and callback.
 */
package com.jm.android.jumei;

import com.jm.android.net.AppConfig;

class PayResultDialogTask implements Runnable {
    final TenpayPayCallback callback;
    final String message;
    final String code;

    PayResultDialogTask(TenpayPayCallback activity, String message2, String code2) {
        callback = activity;
        message = message2;
        code = code2;
    }

    @Override
    public void run() {
        callback.activity.showDialog(
                callback.activity,
                AppConfig.tipTitle,
                message,
                "确定",
                new PayResultConfirmListener(this),
                null, null);
    }
}
