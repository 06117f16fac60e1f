/*
 * Sets the activity's invoice type from whichever person or unit view was tapped, then redraws the
 * invoice type display. Taps on any other view only redraw the current type.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.pojo.AccountType;

class InvoiceTypeClickListener implements View.OnClickListener {
    PayCenterActivity activity;
    InvoiceTypeClickListener(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.invoice_person_layout || id == ViewIds.invoice_person_btn) {
            activity.invoiceType = AccountType.PERSON;
            // Only the person choice calls toggleSoftKeyboard(false).
            activity.toggleSoftKeyboard(false);
        } else if (id == ViewIds.invoice_unit_layout || id == ViewIds.invoice_unit_btn) {
            activity.invoiceType = AccountType.UNIT;
        }
        activity.showInvoiceType(activity.invoiceType, false);
    }
}
