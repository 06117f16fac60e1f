/*
 * Runnable that sends the confirmation code and image verification code for checking, through the
 * activity's shared params map and bindHandler. It posts 621 only when result is 1 and status is
 * "success" in any case. Every other outcome, including a failed request, posts 622.
 */
package com.jm.android.jumei;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

class VerifyCodeTask3
  implements Runnable
{
  final GlobalPayReBindMobile1Activity activity;
  final String confirmCode;
  final String verifyCode;

  VerifyCodeTask3(GlobalPayReBindMobile1Activity activity, String confirmCode, String verifyCode)
  {
    this.activity = activity;
    this.confirmCode = confirmCode;
    this.verifyCode = verifyCode;
  }

  @Override
  public void run()
  {
    try
    {
      // Clearing the shared map drops a mobile key left by the send-code task.
      this.activity.params.clear();
      this.activity.params.put("confirm_code", this.confirmCode);
      this.activity.params.put("verify_code", this.verifyCode);
      int resultCode = NetworkRequest.requestApiHttps(this.activity, "global/verify.json", this.activity.params, this.activity.bindHandler);
      if ((this.activity.handler != null) && (this.activity != null) && (!this.activity.isFinishing()))
      {
        if (resultCode == 1)
        {
          JuMeiBaseActivity.enterSourceName = this.activity.bindHandler.message;
          if (this.activity.bindHandler.result == 1)
          {
            if ((this.activity.bindHandler.status != null) && (this.activity.bindHandler.status.equalsIgnoreCase("success")))
            {
              this.activity.handler.sendMessage(this.activity.handler.obtainMessage(621));
            }
            else
            {
              // Here dataMessage replaces the text outright, even when message was set. The
              // send-code task, by contrast, only falls back to it.
              JuMeiBaseActivity.enterSourceName = this.activity.bindHandler.dataMessage;
              this.activity.handler.sendMessage(this.activity.handler.obtainMessage(622));
            }
          }
          else
          {
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(622));
          }
        }
        else
        {
          // Network errors post 622 rather than 444. In ReBindMobile1Handler, the error text then
          // appears in the dialog that reloads the image code.
          JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(this.activity, resultCode, "global/verify.json"));
          this.activity.handler.sendMessage(this.activity.handler.obtainMessage(622));
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
