/*
 * Handles the confirm button of the delete-address dialog. With no network it only shows the
 * network error. Otherwise it shows a progress message and starts a new thread running
 * AddressDeleteRunnable2.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.net.NetworkUtils;

class AddressDeleteDialogListener3 implements JuMeiDialog.OnClickListener {
    final DeliveryAddressActivity activity;
    final AddressListHandler.Adds adds;
    AddressDeleteDialogListener3(DeliveryAddressActivity activity, AddressListHandler.Adds adds) {
        this.activity = activity;
        this.adds = adds;
    }

    @Override
    public void onClick() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            NetworkUtils.showNetworkError(activity);
        } else {
            activity.showProgress("正在更新地址，请稍候...");

            // The request runs off the UI thread. The runnable reaches the activity and the chosen
            // address through this listener's fields.
            new Thread(new AddressDeleteRunnable2(this)).start();
        }
    }
}
