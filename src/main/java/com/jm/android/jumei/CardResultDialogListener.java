/*
 * Dialog button handler that ends CashCouponActivity and hands the caller an Intent whose extras
 * are taken from the activity's couponName and source fields.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jm.android.jumei.controls.JuMeiDialog;

class CardResultDialogListener implements JuMeiDialog.OnClickListener {
    final CashCouponActivity activity;

    CardResultDialogListener(CashCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Returns couponName as "cardno" and source as "cart_key" with RESULT_OK (-1), then closes.
        bundle.putString("cardno", activity.couponName);
        bundle.putString("cart_key", activity.source);
        intent.putExtras(bundle);
        // setResult has to come before finish() for the caller to receive the Intent.
        // CouponResultDialogListener uses the same two keys, but fills them from other fields and
        // returns a different result code.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
