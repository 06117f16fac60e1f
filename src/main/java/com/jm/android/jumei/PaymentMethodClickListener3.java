/*
 * Click listener shared by the payment option views. It maps the clicked view id to a
 * PaymentChannel and stores it as the activity's current pay type. It then recalculates totals for
 * that channel, calls showUpgradeDialog and redraws the payment buttons.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.pojo.PaymentChannel;

class PaymentMethodClickListener3 implements View.OnClickListener {
    final PayCenterActivity activity;

    PaymentMethodClickListener3(PayCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The reset comes first, so an id that matches no branch leaves NONE, and the totals are
        // then computed with NONE's value.
        activity.currentPayType = PaymentChannel.NONE;
        int id = v.getId();
        if (id == ViewIds.payment_cod_layout || id == ViewIds.payment_cod_btn) {
            activity.currentPayType = PaymentChannel.COD;
        } else if (id == ViewIds.payment_tencentpay_layout || id == ViewIds.payment_tencentpay_btn) {
            activity.currentPayType = PaymentChannel.TENCENT_PAY;
        } else if (id == ViewIds.payment_alipay_web_layout || id == ViewIds.payment_alipay_web_btn) {
            activity.currentPayType = PaymentChannel.ALIPAY_WEB;
        } else if (id == ViewIds.payment_alipay_client_layout
                || id == ViewIds.payment_alipay_client_btn) {
            activity.currentPayType = PaymentChannel.ALIPAY_CLIENT;
        } else if (id == ViewIds.payment_weixin_layout
                || id == ViewIds.payment_weixin_btn) {
            activity.currentPayType = PaymentChannel.WEIXIN_CLIENT;
        } else if (id == ViewIds.msp_alipay_layout || id == ViewIds.msp_payment_alipay_btn) {
            activity.currentPayType = PaymentChannel.ALIPAY_MSP;
        } else if (id == ViewIds.payment_baidu_layout || id == ViewIds.payment_baidu_btn) {
                activity.currentPayType = PaymentChannel.BAIDU_PAY;
        }else if (id == ViewIds.payment_listall_layout || id == ViewIds.payment_listall_layout_ll){
            activity.showPaymentList(activity.paymentGateways,activity.loadPayTypeFromPrefs(),true);
            activity.currentPayType = activity.chooseDefaultPayType();
            activity.updatePaymentButtons(activity.currentPayType);
        }
        activity.calculateTotals(activity.cartSummary3, activity.orderList,
                activity.currentPayType.getValue());
        activity.showUpgradeDialog();
        activity.updatePaymentButtons(activity.currentPayType);
    }
}
