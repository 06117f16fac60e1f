/*
 * Applies the results of the lottery background requests to LotteryActivity. LotteryJoinRunnable
 * and LotterySendCodeRunnable store the text to show in JuMeiBaseActivity.enterSourceName and then
 * post a code. They post 0 after a join, 111 after a code was sent, 333 for a non-1 result and 444
 * for a failed request. Code 222 fills in the delivery address from addressInfoObj. Progress is
 * hidden for every message, but nothing else runs while the activity's flag is set.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class LotteryHandler extends Handler {
    final LotteryActivity activity;

    LotteryHandler(LotteryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.hideProgress();
        if (!activity.flag) {
            switch (message.what) {
                case 0:
                    // unusedText holds the join response's lotteryResult. Only "success" shows the
                    // message through the flagged variant.
                    if ("success".equals(activity.unusedText)) {
                        activity.showFlaggedMessage(JuMeiBaseActivity.enterSourceName, true);
                    } else {
                        activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    }
                    return;
                case 111:
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    return;
                case 222:
                    if (activity.addressInfoObj != null) {
                        activity.addressLayout.setVisibility(View.VISIBLE);
                        activity.noAddressText.setVisibility(View.GONE);
                        // Each address field is written only when non-empty, so blank values leave
                        // the previous text in place. The mobile number also fills phoneInput,
                        // which LotterySendCodeRunnable reads.
                        if (!(activity.addressInfoObj.receiverName == null || "".equals(activity.addressInfoObj.receiverName))) {
                            activity.addressName.setText(activity.addressInfoObj.receiverName);
                        }
                        if (!(activity.addressInfoObj.address == null || "".equals(activity.addressInfoObj.address))) {
                            activity.addressInfo.setText(activity.addressInfoObj.address);
                        }
                        if (!(activity.addressInfoObj.mobile == null || "".equals(activity.addressInfoObj.mobile))) {
                            activity.addressPhone.setText(activity.addressInfoObj.mobile);
                            activity.phoneInput.setText(activity.addressInfoObj.mobile);
                        }
                    } else {
                        // With no address object, the address block is hidden and the no-address
                        // notice is shown.
                        activity.addressLayout.setVisibility(View.GONE);
                        activity.noAddressText.setVisibility(View.VISIBLE);
                    }
                    return;
                case 333:
                    activity.showMessage("请求数据失败！");
                    return;
                case 444:
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    return;
                default:
                    return;
            }
        }
    }
}
