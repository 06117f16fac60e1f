/*
 * Handler for TenpayPayActivity covering codes 222, 333 and 444, the same codes TenpaySignTask
 * posts to uiHandler. Code 222 launches payment only when tenPayHandler is set. Code 333 shows the
 * stored message, or a fixed failure text when it is empty. Code 444 shows the stored message.
 */
package com.jm.android.jumei;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class TenpayPayHandler extends Handler {

    final TenpayPayActivity activity;

    TenpayPayHandler(TenpayPayActivity tenpayPayActivity) {
        super();
        activity = tenpayPayActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // After destruction nothing is handled, so the progress indicator is left as it is.
        if (activity.destroyed) {
            return;
        }
        switch (msg.what) {
        case 222:
            activity.hideProgress();
            if(null != activity.tenPayHandler){
                activity.launchTenpay();
            }
            break;
        case 333:
            activity.hideProgress();
            if (null == JuMeiBaseActivity.enterSourceName || "".equals(JuMeiBaseActivity.enterSourceName)) {
                activity.showMessage("获取数据失败");
            } else {
                activity.showMessage(JuMeiBaseActivity.enterSourceName);
            }
            break;
        case 444:
            activity.hideProgress();
            activity.showMessage(JuMeiBaseActivity.enterSourceName);
            break;
        }
    }
}
