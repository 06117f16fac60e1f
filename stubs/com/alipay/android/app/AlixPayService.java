// Stand-in for the Alipay client's pay service (com.alipay.android.app, not served), bound
// through the action com.eg.android.AlipayGphone.IAlixPay or the IAlixPay interface name. Pay()
// answers as com.alipay.sdk.app.PayTask does: unpaid unless a test has set it paid.
package com.alipay.android.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alipay.sdk.app.PayTask;

public class AlixPayService extends Service {

    private final IAlixPay.Stub binder = new IAlixPay.Stub() {
        @Override
        public String Pay(String orderInfo) {
            return new PayTask(null).pay(orderInfo);
        }

        @Override
        public void registerCallback(IRemoteServiceCallback callback) {
        }

        @Override
        public void unregisterCallback(IRemoteServiceCallback callback) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
