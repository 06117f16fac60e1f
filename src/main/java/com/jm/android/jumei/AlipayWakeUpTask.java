/*
 * Reads the stored alipay_wallet preferences and posts the auth code and user id to
 * alipay/wake_up.json when the client version starts with "7.1" or the source is alipay_wallet.
 * The response is parsed into a new AlipayWalletHandler kept on the activity. Its result and
 * userStatus pick the message code sent to the activity's UI handler. The request blocks whatever
 * thread runs this task, and only the UI handler touches views.
 */
package com.jm.android.jumei;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.jumei.handler.AlipayWalletHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class AlipayWakeUpTask implements Runnable {
    final SpecialTimeSaleActivity activity;

    AlipayWakeUpTask(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SharedPreferences alipayMpQQsp = this.activity.getSharedPreferences("alipay_wallet", 0);
        String alipayClientVersion = alipayMpQQsp.getString("KEY_ALIPAY_CLIENT_VERSION", "");
        String source = alipayMpQQsp.getString("KEY_SOURCE", "");
        String alipayUserId = alipayMpQQsp.getString("KEY_ALIPAY_USER_ID", "");
        String auth_code = alipayMpQQsp.getString("KEY_AUTH_CODE", "");
        // Empty stored values make both tests false, so the request is skipped and no message is
        // posted.
        if ((alipayClientVersion != null && alipayClientVersion.startsWith("7.1")) || (source != null && source.equalsIgnoreCase("alipay_wallet"))) {
            this.activity.alipayHandler = new AlipayWalletHandler();
            Map<String, String> params = new HashMap();
            params.put("auth_code", auth_code);
            params.put("alipay_user_id", alipayUserId);
            int result = NetworkRequest.postApi(this.activity, "alipay/wake_up.json", params, this.activity.alipayHandler);
            // Once the activity is finishing the outcome is dropped, so no message reaches a
            // closing screen.
            if (this.activity.uiHandler != null && this.activity != null && !this.activity.isFinishing()) {
                LogManager.getInstance().logTrace("dr", "alipayWalletHandler.result = " + this.activity.alipayHandler.result);
                LogManager.getInstance().logTrace("dr", "alipayWalletHandler.userStatus = " + this.activity.alipayHandler.userStatus);
                if (result == 1) {
                    String userStatus = this.activity.alipayHandler.userStatus;
                    // Both a server result of 1 and a non-empty userStatus are needed, otherwise
                    // 100 is posted, and an unknown status also posts 100. Example: result 1 with
                    // "need_bind" posts 102, and result 1 with "complete" posts 101.
                    if (1 != this.activity.alipayHandler.result || TextUtils.isEmpty(userStatus)) {
                        this.activity.uiHandler.sendEmptyMessage(100);
                    } else if ("need_bind".equals(userStatus)) {
                        this.activity.uiHandler.sendEmptyMessage(102);
                    } else if ("binded_other_user".equals(userStatus)) {
                        this.activity.uiHandler.sendEmptyMessage(103);
                    } else if ("complete".equals(userStatus)) {
                        this.activity.uiHandler.sendEmptyMessage(101);
                    } else {
                        this.activity.uiHandler.sendEmptyMessage(100);
                    }
                } else {
                    // A failed request stores readable error text in the shared static
                    // enterSourceName before posting 444, so the receiver can show it.
                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "alipay/wake_up.json"));
                    this.activity.uiHandler.sendEmptyMessage(444);
                }
            }
        }
    }
}
