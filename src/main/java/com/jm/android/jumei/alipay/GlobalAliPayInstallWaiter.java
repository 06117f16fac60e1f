/*
 * Waits for the Alipay plugin on the calling thread, re-checking every 100 ms until it is
 * installed or the activity is finishing. When it appears, the activity is flagged as paying, a
 * stat is recorded and message 555 asks the activity's handler to start payment.
 */
package com.jm.android.jumei.alipay;

import com.jm.android.jumei.stats.StatTracker;

class GlobalAliPayInstallWaiter implements Runnable {

    final GlobalAliPayActivity activity;
    final AlipayPluginManager installer;

    GlobalAliPayInstallWaiter(GlobalAliPayActivity activity, AlipayPluginManager installer) {
        this.activity = activity;
        this.installer = installer;
    }

    @Override
    public void run() {
        boolean installed = installer.isPluginInstalled();
        while (installed == false && !activity.isFinishing()) {
            try {
                Thread.sleep(100);
                installed = installer.isPluginInstalled();
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Keeps the thread's interrupt status and exits without signalling the activity.
                Thread.currentThread().interrupt();
                return;
            }
        }
        if (installed) {
            activity.paying = true;
            StatTracker.trackEvent(activity, "支付宝插件安装与使用", "安装支付宝插件");
            activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(555));
        }
    }

}
