/*
 * Runs the same update request as the confirm task, cart/presale_update.json with the confirm id
 * and the group params of the given items, but the message sent on success depends on the mode
 * passed in. It uses the activity itself as the request context, where the other update tasks use
 * appContext.
 */
package com.jm.android.jumei;

import android.text.TextUtils;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

import java.util.List;

class PresaleUpdateModeTask implements Runnable {
    final ShopCarPreSellActivity activity;
    final List items;
    /**
     * Picks the message sent on status 1: mode 0 sends 19, mode 1 sends 14, and any other value
     * sends nothing.
     */
    final int mode;

    PresaleUpdateModeTask(ShopCarPreSellActivity activity, List items, int mode) {
        this.activity = activity;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(activity.getConfirmId())) {
            activity.showErrorToast("购物车状态异常");
            activity.finish();
            return;
        }
        activity.params.put("confirm_id", activity.getConfirmId());
        activity.fillGroupParams(activity.params, items);
        String url = "cart/presale_update.json";
        int result = NetworkRequest.requestApiHttps(activity, url, activity.params,
                activity.shopCarHandler);
        if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
            if (result == 1) {
                JuMeiBaseActivity.enterSourceName = activity.shopCarHandler.message;
                if (activity.shopCarHandler.status == 1) {
                    switch (mode) {
                        case 0:
                            activity.uiHandler
                                    .sendEmptyMessage(19);
                            break;
                        case 1:
                            activity.uiHandler
                                    .sendEmptyMessage(14);
                            break;

                        default:
                            break;
                    }

                } else {
                    // A status other than 1 sends 6, whatever the mode.
                    activity.uiHandler
                            .sendEmptyMessage(6);
                }
            } else {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,
						new StatSender(activity, result, url));
                // A failed request sends 2 for every mode, after the error text is stored in
                // enterSourceName.
                activity.uiHandler.sendEmptyMessage(2);
            }
        }
    }
}
