package com.jm.android.jumei;

import android.widget.CompoundButton;

class ToggleVisibilityCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PayCenterActivity activity;

    ToggleVisibilityCheckListener(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            // 0 is View.VISIBLE and 8 is View.GONE.
            activity.invoiceDetailLayout.setVisibility(0);
            new InvoiceCheckedThread(this).start();
        } else {
            activity.invoiceDetailLayout.setVisibility(8);
            activity.toggleSoftKeyboard(false);
        }
        // Runs on both paths with the current invoiceType.
        activity.showInvoiceType(activity.invoiceType, false);
    }
}
