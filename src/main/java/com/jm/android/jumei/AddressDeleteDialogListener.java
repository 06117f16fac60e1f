/*
 * Handles confirmation of the address delete dialog: it reports a missing network, or shows a
 * progress message and starts a thread running DeleteAddressTask, which reaches the activity back
 * through this listener.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.net.NetworkUtils;

class AddressDeleteDialogListener implements JuMeiDialog.OnClickListener {

    final WatchAddressActitvity activity;

    AddressDeleteDialogListener(WatchAddressActitvity actitvity) {
        activity = actitvity;
    }

    @Override
    public void onClick() {
        // Without a network no thread is started, so no delete request is sent.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            NetworkUtils.showNetworkError(activity);
        } else {
            activity.showProgress("正在更新地址，请稍候...");
            activity.loadThread = new Thread(new DeleteAddressTask(this));
            activity.loadThread.start();
        }
    }
}
