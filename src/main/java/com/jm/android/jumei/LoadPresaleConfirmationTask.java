/*
 * Requests the presale confirmation for the activity's confirm id from
 * cart/presale_confirmation.json, parsing the response into activity.submitHandler. On full
 * success it flattens every order's sub orders into itemDetailList and copies invoice, summary,
 * address and share data from the handler into activity fields. It then sends one uiHandler
 * message chosen by the handler's delivery-type and login checks. Failures put an error text into
 * the static enterSourceName and send a failure code.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class LoadPresaleConfirmationTask implements Runnable {
    final ShopCarPreSellActivity activity;

    LoadPresaleConfirmationTask(ShopCarPreSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        // Set before the network call; within this task it is reset only in the branch where the
        // activity is gone or finishing.
        activity.tabSwitching = true;
        params.put("confirm_id", activity.getConfirmId());
        int result = NetworkRequest.requestApiHttps(activity, "cart/presale_confirmation.json",
                params, activity.submitHandler);
        // Results are applied only while uiHandler exists and the activity is not finishing.
        if (activity.uiHandler != null && activity != null && !activity.isFinishing()) {
            // Taken from the handler before result and status are checked, so it is assigned on
            // every path through this branch.
            activity.extraJson = activity.submitHandler.responseJson;
            int status = activity.submitHandler.status;
            if (result == 1) {
                JuMeiBaseActivity.enterSourceName = activity.submitHandler.message;
                // Needs both status 1 and a non-null response JSON; otherwise message 6 is sent.
                if (status == 1 && activity.extraJson != null) {
                    activity.cartOrderList = activity.submitHandler.cartOrders;
                    // Collect the sub orders of all orders into one list.
                    if (activity.cartOrderList != null
                            && activity.cartOrderList.size() > 0) {
                        // A fresh list on each load, and orders with null or empty subOrders add
                        // nothing, e.g. orders with 2, 0 and 1 sub orders give 3 entries.
                        activity.itemDetailList = new ArrayList<>();
                        for (int i1 = 0; i1 < activity.cartOrderList.size(); i1++) {
                            if (activity.cartOrderList.get(i1).subOrders != null
                                    && activity.cartOrderList.get(i1).subOrders
                                    .size() > 0) {

                                for (int i2 = 0; i2 < activity.cartOrderList
                                        .get(i1).subOrders.size(); i2++) {
                                    activity.itemDetailList.add(activity.cartOrderList
                                            .get(i1).subOrders.get(i2));
                                }
                            }
                        }
                    }

                    // These fields are copied only on this success path, so after a failed status
                    // the activity keeps its earlier values.
                    activity.invoiceObj = activity.submitHandler.invoices;
                    activity.invoiceRemark = activity.submitHandler.invoiceRemark;
                    activity.cartSummary4 = activity.submitHandler.cartSummary;
                    activity.addressObj = activity.submitHandler.address;
                    activity.shareContent = activity.submitHandler.shareContent;
                    activity.shareImageUrl = activity.submitHandler.shareImageUrl;
                    activity.shareUrl = activity.submitHandler.shareUrl;
                    // The checks are ordered: a delivery type wins over needLogin, and message 8
                    // is sent when neither holds.
                    if (activity.submitHandler.hasDeliveryType()) {
                        activity.uiHandler
                                .sendEmptyMessage(16);
                    } else if (activity.submitHandler.needLogin()) {
                        activity.uiHandler
                                .sendEmptyMessage(1404091130);
                    } else {
                        activity.uiHandler
                                .sendEmptyMessage(8);
                    }
                } else {
                    activity.uiHandler
                            .sendEmptyMessage(6);
                }
            } else {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,
						new StatSender(activity, result, "cart/presale_confirmation.json"));
                // Error text comes from NetworkRequest.getErrorMessage, with a StatSender built
                // for this URL and result code.
                activity.uiHandler.sendEmptyMessage(2);
            }
        } else {
            activity.tabSwitching = false;
        }
    }
}
