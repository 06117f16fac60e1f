/*
 * Background job that hands the signed order string to the Alipay SDK's PayTask and waits for its
 * result string. It then posts that string as message 155 to the repay activity's uiHandler, where
 * GlobalOrderRepayHandler parses it.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.jm.android.jumei.handler.AlipaySignHandler;
import com.jm.android.jumei.pojo.PayMethod;

class AlipayPayRunnable implements Runnable {
    final AlipaySignCallback outer;
    final AlipaySignHandler signHandler;

    AlipayPayRunnable(AlipaySignCallback outer, AlipaySignHandler signHandler) {
        this.outer = outer;
        this.signHandler = signHandler;
    }

    @Override
    public void run() {
        // With no sign handler nothing is recorded or sent, so the activity never receives a 155
        // message.
        if (this.signHandler != null) {
            outer.activity.postPayStatistics(PayMethod.GlobalAlipayMobileQuick.getValue());
            String info = this.signHandler.signInfo;
            PayTask alipay = new PayTask(outer.activity);
            String result = alipay.pay(info);
            Message msg = new Message();
            msg.what = 155;
            msg.obj = result;
            outer.activity.uiHandler.sendMessage(msg);
        }
    }
}
