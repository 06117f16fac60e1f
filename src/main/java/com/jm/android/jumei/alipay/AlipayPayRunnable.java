/*
 * Runs one payment on a worker thread against the pay service of an AlipayServiceConnector. It
 * waits on the connector's refCount monitor until the service connection has set alixPay,
 * registers the connector's callback, passes the order string to Pay, then clears busy,
 * unregisters and unbinds. The outcome goes to replyHandler as a message.
 */
package com.jm.android.jumei.alipay;

import android.os.Handler;
import android.os.Message;

class AlipayPayRunnable implements Runnable {
    final AlipayServiceConnector payTask;
    final String orderInfo;
    /**
     * The same what is used for success and failure; obj carries either Pay's result string or the
     * exception text.
     */
    final int messageWhat;
    final Handler replyHandler;

    AlipayPayRunnable(AlipayServiceConnector connector, String info, int what, Handler handler) {
        this.payTask = connector;
        this.orderInfo = info;
        this.messageWhat = what;
        this.replyHandler = handler;
    }

    @Override
    public void run() {
        try {
            String strRet;
            // wait until the pay service is bound; a refused bind never connects, so it is
            // replied to as a failure instead
            synchronized (this.payTask.refCount) {
                if (this.payTask.alixPay == null) {
                    if (!this.payTask.bound) {
                        throw new IllegalStateException("pay service not bound");
                    }
                    this.payTask.refCount.wait();
                }
            }
            this.payTask.alixPay.registerCallback(this.payTask.remoteCallback);
            strRet = this.payTask.alixPay.Pay(this.orderInfo);
            PayUtils.noOp(AlipayServiceConnector.payerName, "After Pay: " + strRet);
            this.payTask.busy = false;
            this.payTask.alixPay.unregisterCallback(this.payTask.remoteCallback);
            this.payTask.activity.getApplicationContext().unbindService(this.payTask.connection);
            Message msg = new Message();
            msg.what = this.messageWhat;
            msg.obj = strRet;
            this.replyHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = this.messageWhat;
            msg.obj = e.toString();
            this.replyHandler.sendMessage(msg);
        }
    }
}
