package com.jm.android.jumei;

import android.os.Message;

import com.alipay.sdk.app.f;
import com.jm.android.jumei.handler.AlipaySignHandler;
import com.jm.android.jumei.pojo.PaymentChannel;

class AlipayTask
  implements Runnable
{
  final OrderRepayActivity activity;
  final AlipaySignHandler handler;

  AlipayTask(OrderRepayActivity paramOrderRepayActivity, AlipaySignHandler paramAlipaySignHandler)
  {
    this.activity = paramOrderRepayActivity;
    this.handler = paramAlipaySignHandler;
  }

  @Override
  public void run()
  {
    // With no sign handler, nothing is sent and no 155 message is posted. The MSP channel is
    // reported before the SDK call, whose result string goes to message 155.
    if (this.handler != null)
    {
      this.activity.sendOrderToServer(PaymentChannel.ALIPAY_MSP.getValue());
      String str1 = this.handler.payInfo;
      String str2 = new f(this.activity).a(str1);
      Message localMessage = new Message();
      localMessage.what = 155;
      localMessage.obj = str2;
      this.activity.uiHandler.sendMessage(localMessage);
    }
  }
}
