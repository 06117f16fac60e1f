/*
 * Pays with the Alipay SDK using the signed order string from an AlipaySignHandler. The raw result
 * string is posted to the activity's uiHandler as message 155. With a null handler, nothing
 * happens.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.jm.android.jumei.handler.AlipaySignHandler;
import com.jm.android.jumei.pojo.PaymentChannel;

class AlipaySignPayTask
implements Runnable {
    final GlobalPayCenterActivity activity;
    final AlipaySignHandler handler;

    AlipaySignPayTask(GlobalPayCenterActivity globalPayCenterActivity, AlipaySignHandler alipaySignHandler) {
        this.activity = globalPayCenterActivity;
        this.handler = alipaySignHandler;
    }

    @Override
    public void run() {
        if (this.handler != null) {
            this.activity.loadMobileWebview(PaymentChannel.ALIPAY_MSP.getValue());
            String sign = this.handler.sign;
            // PayTask.pay blocks until the Alipay flow ends and returns its result string.
            String payResult = new PayTask(this.activity).pay(sign);
            Message message = new Message();
            message.what = 155;
            message.obj = payResult;
            this.activity.uiHandler.sendMessage(message);
        }
    }
}
