/*
 * Runs when the pay result dialog is confirmed. It opens the global or the regular pay status
 * screen for the order, adds presale data when a phase is set, and finishes the paying activity.
 * Only for code 0 does it record a success event and set a per-order flag in the alarm
 * preferences.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class PayResultConfirmListener implements JuMeiDialog.OnClickListener {
    final PayResultDialogTask task;

    PayResultConfirmListener(PayResultDialogTask payResultDialogTask) {
        task = payResultDialogTask;
    }

    @Override
    public void onClick() {
        Intent intent = null;
        if(task.callback.activity.isGlobal){
            intent = new Intent(task.callback.activity, GlobalPaySatatusActivity.class);
        }else{
            intent = new Intent(task.callback.activity, PaySatatusActivity.class);
        }
        intent.putExtra("order_id", task.callback.activity.orderId);
        // isPreSell and phase are added only for a non-empty phase, so the status screen sees no
        // presale data otherwise.
        if (!TextUtils.isEmpty(task.callback.activity.phase)) {
        	intent.putExtra("isPreSell", true);
        	intent.putExtra("phase", task.callback.activity.phase);
        }
        task.callback.activity.startActivity(intent);
        task.callback.activity.finish();
        if (task.code.equals("0")) {
            StatTracker.trackEvent(task.callback.activity, "\u7ed3\u7b97\u4e2d\u5fc3",
                    "\u652f\u4ed8\u6210\u529f",
                    "\u652f\u4ed8\u65b9\u5f0f", "\u8d22\u4ed8\u901a\u652f\u4ed8");
            task.callback.activity.preferences = task.callback.activity.getSharedPreferences("alarm", 0);
            // The key joins showpay_flag with the order id held by tenPayHandler, not the
            // activity's orderId; order 123 gives showpay_flag123. commit writes it synchronously.
            task.callback.activity.preferences.edit().putBoolean("showpay_flag" + task.callback.activity.tenPayHandler.orderId, true).commit();
        }
    }
}
