/*
 * Pays through Alipay with the sign string held by an AlipaySignHandler and forwards the raw
 * result string to the activity's handler31 as message 155.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.jm.android.jumei.handler.AlipaySignHandler;
import com.jm.android.jumei.pojo.PaymentChannel;

class AlipayPayTask implements Runnable {
    final PayCenterActivity activity;
    final AlipaySignHandler handler;

    AlipayPayTask(PayCenterActivity activity, AlipaySignHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // With no handler nothing happens, not even recording the last pay type.
        if (handler != null) {
            // The channel is saved before paying, so it is recorded even if the payment then
            // fails.
            activity.saveLastPayType(PaymentChannel.ALIPAY_MSP.getValue());
            String orderInfo = this.handler.signInfo;
            // PayTask.pay blocks until the Alipay flow returns, so run() must not be called on the
            // main thread.
            String result = new PayTask(activity).pay(orderInfo);
            Message message = new Message();
            message.what = 155;
            message.obj = result;
            activity.handler31.sendMessage(message);
        }
    }
}
