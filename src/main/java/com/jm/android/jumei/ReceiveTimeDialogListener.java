/*
 * Handles a choice in a receive-time dialog. For type 22 it records the chosen index on the
 * activity, shows the matching option text, saves both to the "user" preferences, logs the choice
 * and dismisses the dialog. Any other type only dismisses.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.jm.android.jumei.stats.StatTracker;

class ReceiveTimeDialogListener implements DialogInterface.OnClickListener {
    final PayCenterActivity activity;
    final int type;
    final TextView textView;
    final String[] options;

    ReceiveTimeDialogListener(PayCenterActivity activity, int type, TextView textView, String[] options) {
        this.activity = activity;
        this.type = type;
        this.textView = textView;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.type) {
            default:
                break;
            case 22:
                activity.receiveTimeIndex = which;
                // which must be a valid index into options, or this throws.
                this.textView.setText(this.options[which]);
                // commit() writes synchronously on the calling thread, storing the index and its
                // text together.
                activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("paycenter_receive_position", which).putString("paycenter_receive_time", this.options[which]).commit();
                // Indices 0, 1 and 2 each log their own label, and any other index is saved but
                // not logged. Every case dismisses and returns, so the dismiss after the outer
                // switch runs only for types other than 22.
                switch (which) {
                    default:
                        dialog.dismiss();
                        return;
                    case 2:
                        StatTracker.trackEvent(activity, "结算中心", "选择收货时间", "仅双休与节假日收货");
                        dialog.dismiss();
                        return;
                    case 1:
                        StatTracker.trackEvent(activity, "结算中心", "选择收货时间", "仅工作日收货");
                        dialog.dismiss();
                        return;
                    case 0:
                        StatTracker.trackEvent(activity, "结算中心", "选择收货时间", "收货时间不限");
                        dialog.dismiss();
                        return;
                }
        }
        dialog.dismiss();
    }
}
