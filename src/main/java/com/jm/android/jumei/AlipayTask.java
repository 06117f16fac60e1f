package com.jm.android.jumei;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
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
    // remembered as the last pay method before the SDK call, whose result string goes to message 155.
    if (this.handler != null)
    {
      this.activity.rememberPayMethod(PaymentChannel.ALIPAY_MSP.getValue());
      String str1 = this.handler.signInfo;
      String str2 = new PayTask(this.activity).pay(str1);
      Message localMessage = new Message();
      localMessage.what = 155;
      localMessage.obj = str2;
      this.activity.uiHandler.sendMessage(localMessage);
    }
  }
}
