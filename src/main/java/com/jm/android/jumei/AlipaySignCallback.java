/*
 * Receives the result of the Alipay signing request for a GlobalOrderRepayActivity. For the quick
 * Alipay method it hides the progress indicator on the UI thread and starts a new thread that runs
 * AlipayPayRunnable. Both failure callbacks post a runnable that hides progress and opens the pay
 * status screen.
 */
package com.jm.android.jumei;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.handler.AlipaySignHandler;
import com.jm.android.jumei.handler.OnJSONLoadListener;
import com.jm.android.jumei.pojo.PayMethod;

class AlipaySignCallback implements OnJSONLoadListener {
    final GlobalOrderRepayActivity activity;
    final String payMethod;

    AlipaySignCallback(GlobalOrderRepayActivity activity, String payMethod) {
        this.activity = activity;
        this.payMethod = payMethod;
    }

    @Override
    public void onJSONLoaded(JsonCallback callback) {
        AlipaySignHandler alipaySignHandler = (AlipaySignHandler) callback;

        // Any other payMethod value is ignored here, and the progress indicator is left as it was.
        if (PayMethod.GlobalAlipayMobileQuick.getValue().equals(this.payMethod)) {
            activity.uiHandler.post(new HideLoadingRunnable(this));
            new Thread(new AlipayPayRunnable(this, alipaySignHandler)).start();
        }
    }

    @Override
    public void onLoadError(String message) {
        activity.uiHandler.post(new AlipaySignFailedRunnable(this));
    }

    @Override
    public void onLoadFailed(String message) {
        activity.uiHandler.post(new AlipaySignErrorRunnable(this));
    }
}
