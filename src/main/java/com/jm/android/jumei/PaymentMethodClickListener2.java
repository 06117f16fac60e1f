/*
 * Maps a click on a payment option, either its row layout or its button, to a PayMethod stored in
 * the activity's currentPayType. It then recomputes totals for that method, calls
 * showUpgradeDialog and highlights the chosen button. The list-all row instead rebuilds the layout
 * with every gateway and takes whatever type the activity resolves from it.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.pojo.PayMethod;

class PaymentMethodClickListener2
implements View.OnClickListener {
    final GlobalPayCenterActivity activity;

    PaymentMethodClickListener2(GlobalPayCenterActivity globalPayCenterActivity) {
        this.activity = globalPayCenterActivity;
    }

    @Override
    public void onClick(View view) {
        // Reset first, so a view id matching no branch leaves NONE, which is then used for the
        // totals.
        this.activity.currentPayType = PayMethod.NONE;
        if (view.getId() == ViewIds.payment_cod_layout || view.getId() == ViewIds.payment_cod_btn) {
            this.activity.currentPayType = PayMethod.GlobalCOD;
        } else if (view.getId() == ViewIds.payment_tencentpay_layout || view.getId() == ViewIds.payment_tencentpay_btn) {
            this.activity.currentPayType = PayMethod.GlobalUnionpayMobileApp;
        } else if (view.getId() == ViewIds.payment_alipay_web_layout || view.getId() == ViewIds.payment_alipay_web_btn) {
            this.activity.currentPayType = PayMethod.AlipayGlobalMobileWap;
        } else if (view.getId() == ViewIds.payment_alipay_client_layout || view.getId() == ViewIds.payment_alipay_client_btn) {
            this.activity.currentPayType = PayMethod.GlobalAlipayMobileApp;
        } else if (view.getId() == ViewIds.payment_weixin_layout || view.getId() == ViewIds.payment_weixin_btn) {
            this.activity.currentPayType = PayMethod.GlobalTenpayWeixinMobile;
        } else if (view.getId() == ViewIds.msp_alipay_layout || view.getId() == ViewIds.msp_payment_alipay_btn) {
            // Both the quick-pay row and the global-client row select GlobalAlipayMobileQuick.
            this.activity.currentPayType = PayMethod.GlobalAlipayMobileQuick;
        } else if (view.getId() == ViewIds.payment_alipay_global_client_layout || view.getId() == ViewIds.payment_aliglobal_btn) {
            this.activity.currentPayType = PayMethod.GlobalAlipayMobileQuick;
        } else if (view.getId() == ViewIds.payment_listall_layout || view.getId() == ViewIds.payment_listall_layout_ll) {
            // Rebuilds the option layout from all gateways using the saved type, then asks the
            // activity which type is now selected.
            this.activity.initPaymentLayout(this.activity.paymentGateWayInfoList, this.activity.loadSavedPaymentType(), true);
            this.activity.currentPayType = this.activity.resolvePaymentType();
            this.activity.highlightPaymentButton(this.activity.currentPayType);
        }
        // Runs for every click, including the list-all case, after currentPayType is final.
        this.activity.computeTotals(this.activity.cartSummary2, this.activity.cartOrders2, this.activity.currentPayType.getValue());
        this.activity.showUpgradeDialog();
        this.activity.highlightPaymentButton(this.activity.currentPayType);
    }
}
