/*
 * Posted after the sign response loads; it checks the signature only when the sign handler holds a
 * non-empty sign value.
 */
package com.jm.android.jumei.alipay;

import android.text.TextUtils;

class GlobalAliPayCheckTask implements Runnable {

    final GlobalAliPayLoadListener listener;

    GlobalAliPayCheckTask(GlobalAliPayLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(listener.activity.signHandler.sign)) {
            listener.activity.checkSignature();
        }
    }

}
