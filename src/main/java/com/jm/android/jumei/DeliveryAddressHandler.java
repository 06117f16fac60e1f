/*
 * Applies address-list results on the UI thread. Codes 1 to 3 hide the progress and pass the
 * AddressListHandler in obj to the received, refresh-failed or load-failed callback; code 1 also
 * marks the list as changed. Code 4 starts a reload without hiding progress, and any other code
 * only hides progress.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.handler.AddressListHandler;

class DeliveryAddressHandler extends Handler {
    final DeliveryAddressActivity activity;
    DeliveryAddressHandler(DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        AddressListHandler result = null;
        switch (msg.what) {
        case 1:// 加载成功
            activity.hideProgress();
            // For codes 1 to 3, obj must be an AddressListHandler or null; any other type fails
            // this cast.
            result = (AddressListHandler) msg.obj;

            activity.onAddressListReceived(result);
            activity.hasChanged = true;
            break;
        case 2:// 刷新失败
            activity.hideProgress();
            result = (AddressListHandler) msg.obj;
            activity.onRefreshFailed(result);
            break;
        case 3:// 加载失败
            activity.hideProgress();
            result = (AddressListHandler) msg.obj;
            activity.onLoadFailed(result);
            break;
        case 4:// 重新加载地址
            activity.loadAddresses();
            break;
        default:
            activity.hideProgress();
            break;
        }
    }
}
