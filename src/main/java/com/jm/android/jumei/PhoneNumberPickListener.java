package com.jm.android.jumei;

import android.content.DialogInterface;

/**
 * When a number is picked from the contact numbers dialog, puts it in the phone input, moves the
 * cursor to the end and closes the dialog; which must be a valid index into contactNumbers.
 */
class PhoneNumberPickListener implements DialogInterface.OnClickListener {
    final PhoneRechargeActivity activity;

    PhoneNumberPickListener(PhoneRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.phoneInput.setText((CharSequence) this.activity.contactNumbers.get(which));
        this.activity.phoneInput.setSelection(this.activity.phoneInput.getText().length());
        dialog.dismiss();
    }
}
