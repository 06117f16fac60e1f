package com.jm.android.jumei.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

/**
 * 该类绑定支付宝服务，并在后台线程中通过{@link IAlixPay}接口发起支付。
 */
public class AlipayServiceConnector {

    static String payerName = "MobileSecurePayer";

    IAlixPay alixPay = null;

    Integer refCount = 0;

    // 是否已有支付正在进行
    boolean busy = false;

    // Whether the bind of the pay service was accepted; a refused bind never connects.
    boolean bound = false;

    Activity activity = null;

    ServiceConnection connection = new AlipayServiceConnection(this);

    IRemoteServiceCallback remoteCallback = new AlipayRemoteCallback(this);

    /**
     * @param orderInfo
     * @param handler
     * @param messageType
     * @param activity
     * @return 已有支付正在进行时返回false
     */
    public boolean startPayment(final String orderInfo,
                                final Handler handler, final int messageType, Activity activity) {
        // 已有支付正在进行，则不予支付，直接返回false
        if (busy) {
            return false;
        }

        // Set before any other step, so a second call made while this payment runs is refused.
        busy = true;
        this.activity = activity;

        /**
         * 首先检查快捷版本的支付宝客户端是否存在
         */
        final Intent intent;
        AlipayPluginManager pluginManager = new AlipayPluginManager(
                AlipayServiceConnector.this.activity);
        // Clients with major version 7 or above are bound through their own action. Older ones are
        // bound through the IAlixPay interface name.
        if (pluginManager.isAlipayVersionSupported()) {
            intent = new Intent("com.eg.android.AlipayGphone.IAlixPay");
        } else {
            intent = new Intent(IAlixPay.class.getName());
        }
        // A service is bound only through an explicit intent: the action names the service that
        // declares it.
        ResolveInfo service = this.activity.getPackageManager().resolveService(intent, 0);
        if (service != null) {
            intent.setClassName(service.serviceInfo.packageName, service.serviceInfo.name);
        }

        // Binds only when no service is connected yet; an existing connection is reused.
        if (alixPay == null) {
            bound = this.activity.getApplicationContext().bindService(intent, connection,
                    Context.BIND_AUTO_CREATE);
        }

        // The payment runs on a new thread, so this method returns before paying ends.
        new Thread(new AlipayPayRunnable(this, orderInfo, messageType, handler)).start();

        return true;
    }

}
