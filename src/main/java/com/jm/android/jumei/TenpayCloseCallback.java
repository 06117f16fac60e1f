/*
 * Forwards the Tenpay one-click pay callback to SetActivity's handler. The result code and message
 * are wrapped in a TenpayCloseResult and sent as message 1001. The handler passes that object to
 * handleTenpayCloseResult.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.tenpay.android.oneclickpay.open.IPayCallback;

class TenpayCloseCallback implements IPayCallback {
    final SetActivity activity;

    TenpayCloseCallback(SetActivity setactivity) {
        super();
        activity = setactivity;
    }

    @Override
    public void onPayCallback(String resultCode, String resultMessage) {
        Message message = activity.handler.obtainMessage(1001);
        TenpayCloseResult localTenpayCloseResult = new TenpayCloseResult(activity);
        localTenpayCloseResult.resultCode = resultCode;
        localTenpayCloseResult.resultMessage = resultMessage;
        message.obj = localTenpayCloseResult;
        activity.handler.sendMessage(message);
    }
}
