/*
 * Click listener shared by the payment option rows and their buttons: it maps the clicked view's
 * id to a PaymentChannel, stores it in the activity's selectedPayType and asks the activity to
 * refresh the selection display.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.pojo.PaymentChannel;

class PaymentTypeClickListener
  implements View.OnClickListener
{
  final OrderRepayActivity activity;

  PaymentTypeClickListener(OrderRepayActivity paramOrderRepayActivity)
  {
    this.activity = paramOrderRepayActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // Reset first, so a view id that matches none of the pairs leaves NONE selected.
    this.activity.selectedPayType = PaymentChannel.NONE;
    int i = paramView.getId();
    // Each channel accepts its layout id or its button id, so tapping the row or its button picks
    // the same channel.
    if ((i == ViewIds.payment_cod_layout) || (i == ViewIds.payment_cod_btn))
      this.activity.selectedPayType = PaymentChannel.COD;
    else if ((i == ViewIds.payment_tencentpay_layout) || (i == ViewIds.payment_tencentpay_btn))
      this.activity.selectedPayType = PaymentChannel.TENCENT_PAY;
    else if ((i == ViewIds.payment_alipay_web_layout) || (i == ViewIds.payment_alipay_web_btn))
      this.activity.selectedPayType = PaymentChannel.ALIPAY_WEB;
    else if ((i == ViewIds.payment_alipay_client_layout) || (i == ViewIds.payment_alipay_client_btn))
      this.activity.selectedPayType = PaymentChannel.ALIPAY_CLIENT;
    else if ((i == ViewIds.payment_weixin_layout) || (i == ViewIds.payment_weixin_btn))
      this.activity.selectedPayType = PaymentChannel.WEIXIN_CLIENT;
    else if ((i == ViewIds.msp_alipay_layout) || (i == ViewIds.msp_payment_alipay_btn))
      this.activity.selectedPayType = PaymentChannel.ALIPAY_MSP;
    // The display is refreshed even when NONE was chosen.
    this.activity.updatePaymentSelection(this.activity.selectedPayType);
  }
}
