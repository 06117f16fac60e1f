/*
 * Receives the payment SDK's result and posts a PayResultDialogTask to the activity's
 * timeoutHandler, so the dialog is shown on that handler's thread.
 */
package com.jm.android.jumei;

import com.tenpay.android.oneclickpay.open.IPayCallback;

class TenpayPayCallback implements IPayCallback {
    final TenpayPayActivity activity;

    TenpayPayCallback(TenpayPayActivity tenpayPayActivity) {
        activity = tenpayPayActivity;
    }

    @Override
    public void onPayCallback(String code, String message) {
        activity.timeoutHandler.post(new PayResultDialogTask(this, message, code));
    }
}
