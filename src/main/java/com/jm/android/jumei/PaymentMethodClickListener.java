/*
 * Maps a tap on a payment row, or on its button, to a PayMethod and passes it to
 * GlobalOrderRepayActivity.selectPaymentType. Each option has a layout id and a button id that
 * select the same method, so tapping either one gives the same result.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.pojo.PayMethod;

class PaymentMethodClickListener implements View.OnClickListener {
    final GlobalOrderRepayActivity activity;

    PaymentMethodClickListener(GlobalOrderRepayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The type is reset first, so an id that matches no branch selects PayMethod.NONE rather
        // than keeping the previous choice.
        activity.paymentType = PayMethod.NONE;

        int viewId = v.getId();
        if (viewId == ViewIds.payment_cod_layout || viewId == ViewIds.payment_cod_btn) {
            activity.paymentType = PayMethod.GlobalCOD;
        } else if (viewId == ViewIds.payment_tencentpay_layout || viewId == ViewIds.payment_tencentpay_btn) {
            activity.paymentType = PayMethod.GlobalUnionpayMobileApp;
        } else if (viewId == ViewIds.payment_alipay_web_layout || viewId == ViewIds.payment_alipay_web_btn) {
            activity.paymentType = PayMethod.AlipayGlobalMobileWap;
        } else if (viewId == ViewIds.payment_alipay_client_layout || viewId == ViewIds.payment_alipay_client_btn) {
            activity.paymentType = PayMethod.GlobalAlipayMobileApp;
        } else if (viewId == ViewIds.payment_weixin_layout || viewId == ViewIds.payment_weixin_btn) {
            activity.paymentType = PayMethod.GlobalTenpayWeixinMobile;
        } else if (viewId == ViewIds.msp_alipay_layout || viewId == ViewIds.msp_payment_alipay_btn) {
            // Two separate id pairs, this one and the next, both select GlobalAlipayMobileQuick,
            // the method that GlobalOrderRepayHandler sends through the in-app Alipay flow.
            activity.paymentType = PayMethod.GlobalAlipayMobileQuick;
        } else if (viewId == ViewIds.payment_alipay_global_client_layout || viewId == ViewIds.payment_aliglobal_btn) {
            activity.paymentType = PayMethod.GlobalAlipayMobileQuick;
        }

        activity.selectPaymentType(activity.paymentType);
    }
}
