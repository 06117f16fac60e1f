/*
 * Handles a tap on a red envelope row. It shows loading, then asks the activity to use the coupon
 * number at that position in handler.cards with the current cartKey. The tapped position must
 * therefore index handler.cards.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AdapterView;

import com.jm.android.jumei.handler.RedEnvelopeHandler;

class RedEnvelopeItemClickListener implements AdapterView.OnItemClickListener {
    final CashCouponActivity activity;
    final RedEnvelopeHandler handler;

    RedEnvelopeItemClickListener(CashCouponActivity activity, RedEnvelopeHandler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.showLoadingData();
        activity.useRedEnvelope(handler.cards.get(position).getCouponNo(), activity.cartKey);
    }
}
