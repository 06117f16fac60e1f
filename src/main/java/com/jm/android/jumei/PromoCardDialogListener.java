/*
 * Dialog click listener that switches a PromoCardActivity to its promo tab when promoCard is true,
 * and to its red tab otherwise. The context must be a PromoCardActivity, or the cast throws.
 */
package com.jm.android.jumei;

import android.content.Context;

import com.jm.android.jumei.controls.JuMeiDialog;

class PromoCardDialogListener implements JuMeiDialog.OnClickListener {
    final CheckCouponService service;
    final boolean promoCard;
    final Context context;
    PromoCardDialogListener(CheckCouponService service, boolean promoCard, Context context) {
        this.service = service;
        this.promoCard = promoCard;
        this.context = context;
    }

    @Override
    public void onClick() {
        if (promoCard) {
            ((PromoCardActivity) context).showPromoTab();
        } else {
            ((PromoCardActivity) context).showRedTab();
        }
    }
}
