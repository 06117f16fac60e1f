/*
 * Receives the sign response for the global Alipay flow and hands each outcome to the activity's
 * message handler. A successful load stores the sign handler and posts a signature check task. An
 * error posts 333 and a failure posts 444, each after storing the message text.
 */
package com.jm.android.jumei.alipay;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.handler.AlipaySignHandler;
import com.jm.android.jumei.handler.OnJSONLoadListener;

class GlobalAliPayLoadListener implements OnJSONLoadListener {

    final GlobalAliPayActivity activity;

    GlobalAliPayLoadListener(GlobalAliPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJSONLoaded(JsonCallback handler) {
        activity.signHandler = (AlipaySignHandler) handler;
        // Posted rather than run here, so the check runs on the handler's thread.
        activity.messageHandler.post(new GlobalAliPayCheckTask(this));
    }

    @Override
    public void onLoadError(String errMsg) {
        activity.errorMessage = errMsg;
        activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(333));
    }

    @Override
    public void onLoadFailed(String errMsg) {
        activity.errorMessage = errMsg;
        activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(444));
    }
}
