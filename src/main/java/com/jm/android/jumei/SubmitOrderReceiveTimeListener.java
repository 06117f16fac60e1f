/*
 * Handles a pick in the submit order screen's receive-time dialog by storing the index in
 * receiveTimeIndex, showing the chosen text, saving it and closing the dialog.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

class SubmitOrderReceiveTimeListener implements DialogInterface.OnClickListener {
    final MagicSpecialBuySubmitOrderActivity activity;
    final TextView view;
    final String[] options;

    SubmitOrderReceiveTimeListener(MagicSpecialBuySubmitOrderActivity activity, TextView view, String[] options) {
        this.activity = activity;
        this.view = view;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.receiveTimeIndex = which;
        String value = this.options[which];
        this.view.setText(value);
        // Uses the same "user" file and keys as ReceiveTimeSelectListener, so each screen
        // overwrites the other's saved choice.
        this.activity.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putInt("paycenter_receive_position", which).putString("paycenter_receive_time", value).commit();
        dialog.dismiss();
    }
}
