/*
 * Handles a choice in the receive-time dialog of GlobalPayCenterActivity. For dialog type 22, it
 * records the chosen index on the activity, shows the option text in the given TextView and saves
 * both to the "user" preferences. Choices 0 to 2 also send a tracking event. Every path dismisses
 * the dialog.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.jm.android.jumei.stats.StatTracker;

class ReceiveTimeClickListener
implements DialogInterface.OnClickListener {
    final GlobalPayCenterActivity activity;
    final int dialogType;
    final String[] options;
    final TextView textView;

    ReceiveTimeClickListener(GlobalPayCenterActivity globalPayCenterActivity, int dialogType, TextView textView, String[] options) {
        this.activity = globalPayCenterActivity;
        this.dialogType = dialogType;
        this.textView = textView;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Only type 22 is handled; any other type just dismisses the dialog.
        switch (this.dialogType) {
            default: {
                dialogInterface.dismiss();
                return;
            }
            case 22: {
                this.activity.index = which;
                // which indexes options, so it must be within the array passed to the constructor.
                this.textView.setText((CharSequence)this.options[which]);
                // commit writes the preferences synchronously, before the dialog is dismissed.
                this.activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("paycenter_receive_position", which).putString("paycenter_receive_time", this.options[which]).commit();
                // Choices above 2 get no tracking event; choice 0 falls out of this switch to the
                // event below.
                switch (which) {
                    default: {
                        dialogInterface.dismiss();
                        return;
                    }
                    case 2: {
                        StatTracker.trackEvent(this.activity, "\u6d77\u6dd8\u7ed3\u7b97\u4e2d\u5fc3", "\u9009\u62e9\u6536\u8d27\u65f6\u95f4", "\u4ec5\u53cc\u4f11\u4e0e\u8282\u5047\u65e5\u6536\u8d27");
                        dialogInterface.dismiss();
                        return;
                    }
                    case 1: {
                        StatTracker.trackEvent(this.activity, "\u6d77\u6dd8\u7ed3\u7b97\u4e2d\u5fc3", "\u9009\u62e9\u6536\u8d27\u65f6\u95f4", "\u4ec5\u5de5\u4f5c\u65e5\u6536\u8d27");
                        dialogInterface.dismiss();
                        return;
                    }
                    case 0: 
                }
                StatTracker.trackEvent(this.activity, "\u6d77\u6dd8\u7ed3\u7b97\u4e2d\u5fc3", "\u9009\u62e9\u6536\u8d27\u65f6\u95f4", "\u6536\u8d27\u65f6\u95f4\u4e0d\u9650");
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
