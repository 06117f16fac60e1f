/*
 * Dialog button handler that closes CashCouponActivity and returns couponCode as "cardno" and
 * cartKey as "cart_key". It uses result code 6666 rather than the RESULT_OK used by
 * CardResultDialogListener.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;

import com.jm.android.jumei.controls.JuMeiDialog;

class CouponResultDialogListener implements JuMeiDialog.OnClickListener {
    final CashCouponActivity activity;

    CouponResultDialogListener(CashCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("cardno", activity.couponCode);
        bundle.putString("cart_key", activity.cartKey);
        intent.putExtras(bundle);
        activity.setResult(6666, intent);
        activity.finish();
    }
}
