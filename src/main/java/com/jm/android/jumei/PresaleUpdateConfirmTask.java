/*
 * Sends the given item list to cart/presale_update.json with the activity's confirm id, parsing
 * the response into the shared shopCarHandler. It reports 1407251233 for status 1, 1407251234 for
 * any other status, and 2 with an error text when the request itself fails. Without a confirm id
 * it shows a toast and finishes instead of sending.
 */
package com.jm.android.jumei;

import android.text.TextUtils;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

import java.util.List;

class PresaleUpdateConfirmTask implements Runnable {
    final ShopCarPreSellActivity activity;
    final List items;

    PresaleUpdateConfirmTask(ShopCarPreSellActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(activity.getConfirmId())) {
            activity.showErrorToast("购物车状态异常");
            activity.finish();
            return;
        }
        // activity.params is shared with the other update tasks; the confirm id and this list's
        // group params are written into it before the call.
        activity.params.put("confirm_id", activity.getConfirmId());
        activity.fillGroupParams(activity.params, items);
        String url = "cart/presale_update.json";
        int result = NetworkRequest.requestApiHttps(activity.appContext, url,
                activity.params, activity.shopCarHandler);
        // Nothing is reported when uiHandler is null or the activity is finishing.
        if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
            if (result == 1) {
                JuMeiBaseActivity.enterSourceName = activity.shopCarHandler.message;
                if (activity.shopCarHandler.status == 1) {
                    activity.uiHandler
                            .sendEmptyMessage(1407251233);
                } else {
                    activity.uiHandler
                            .sendEmptyMessage(1407251234);
                }
            } else {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,
                        new StatSender(activity, result, url));
                activity.uiHandler.sendEmptyMessage(2);
            }
        }
    }
}
