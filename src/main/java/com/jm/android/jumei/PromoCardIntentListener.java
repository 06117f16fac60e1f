/*
 * Dialog click listener that opens PromoCardActivity from the service. It marks fromPage as
 * CheckCouponService and passes promoCard as INTENT_IS_PROMOCARD.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;

import com.jm.android.jumei.controls.JuMeiDialog;

class PromoCardIntentListener implements JuMeiDialog.OnClickListener {
    final CheckCouponService service;
    final Context context;
    final boolean promoCard;
    PromoCardIntentListener(CheckCouponService service, Context context, boolean promoCard) {
        this.service = service;
        this.context = context;
        this.promoCard = promoCard;
    }

    @Override
    public void onClick() {
        Intent i = new Intent(context, PromoCardActivity.class);
        i.putExtra("fromPage","CheckCouponService");
        i.putExtra("INTENT_IS_PROMOCARD", promoCard);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
        // context, not an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        service.startActivity(i);
    }
}
