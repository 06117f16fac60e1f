/*
 * Shows or hides the invoice detail section as the invoice box changes. Checking shows it and
 * starts an InvoiceCheckedThread, while unchecking hides it and calls toggleSoftKeyboard(false).
 * In both cases showInvoiceType then runs with the current invoice type and false.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.CompoundButton;

class ToggleVisibilityCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayCenterActivity activity;

    ToggleVisibilityCheckListener(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.invoiceDetailLayout.setVisibility(View.VISIBLE);
            new InvoiceCheckedThread(this).start();
        } else {
            activity.invoiceDetailLayout.setVisibility(View.GONE);
            activity.toggleSoftKeyboard(false);
        }
        activity.showInvoiceType(activity.invoiceType, false);
    }
}
