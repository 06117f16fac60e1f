/*
 * Routes messages posted to this Handler into CheckCouponService on the Handler's looper thread.
 * what 888 checks coupons, 222 syncs promo cards and 555 syncs red envelopes. Any other code falls
 * through the switch with no action.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

class CheckCouponHandler extends Handler {
    final CheckCouponService checkCouponService;

    CheckCouponHandler(CheckCouponService service) {
        checkCouponService = service;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 888:
                checkCouponService.checkCoupons();
                break;
            case 222:
                checkCouponService.syncPromoCards();
                break;
            case 555:
                checkCouponService.syncRedEnvelopes();
                break;
        }
    }
}
