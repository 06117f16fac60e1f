/*
 * Flips the invoice checkbox on each click, so a tap on the bound view acts like a tap on the
 * checkbox and triggers its check-change listener.
 */
package com.jm.android.jumei;

import android.view.View;

class CheckToggleClickListener implements View.OnClickListener {
    final PayCenterActivity activity;

    CheckToggleClickListener(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.invoiceCheckBox.setChecked(!activity.invoiceCheckBox.isChecked());
    }
}
