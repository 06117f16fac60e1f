/*
 * Runnable that asks the server to send a confirmation code, optionally to the given mobile. It
 * posts 611 on success, 612 when the server refuses, or 444 on a failed request. Parameters go
 * through the activity's shared params map and the reply through sendCodeHandler, whose leftTime
 * the 612 case later reads to resume a countdown.
 */
package com.jm.android.jumei;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

class SendConfirmCodeTask5
  implements Runnable
{
  final GlobalPayReBindMobile1Activity activity;
  final String mobile;

  SendConfirmCodeTask5(GlobalPayReBindMobile1Activity activity, String mobile)
  {
    this.activity = activity;
    this.mobile = mobile;
  }

  @Override
  public void run()
  {
    try
    {
      // The shared map is cleared first so keys left by the verify task, confirm_code and
      // verify_code, are not sent here.
      this.activity.params.clear();
      // A null or blank mobile is omitted, leaving the request with no parameters.
      if ((this.mobile != null) && (this.mobile.trim().length() > 0))
        this.activity.params.put("mobile", this.mobile);
      int resultCode = NetworkRequest.requestApiHttps(this.activity, "global/send_confirm_code.json", this.activity.params, this.activity.sendCodeHandler);
      if ((this.activity.handler != null) && (this.activity != null) && (!this.activity.isFinishing()))
      {
        if (resultCode == 1)
        {
          JuMeiBaseActivity.enterSourceName = this.activity.sendCodeHandler.message;
          if (this.activity.sendCodeHandler.result == 1)
          {
            if ((this.activity.sendCodeHandler.status != null) && (this.activity.sendCodeHandler.status.equalsIgnoreCase("success")))
            {
              this.activity.handler.sendMessage(this.activity.handler.obtainMessage(611));
            }
            else
            {
              // When the top-level message is null, empty or the literal text "null" in any case,
              // the data-level message is used instead.
              if ((JuMeiBaseActivity.enterSourceName == null) || ("".equalsIgnoreCase(JuMeiBaseActivity.enterSourceName)) || ("null".equalsIgnoreCase(JuMeiBaseActivity.enterSourceName)))
                JuMeiBaseActivity.enterSourceName = this.activity.sendCodeHandler.dataMessage;
              this.activity.handler.sendMessage(this.activity.handler.obtainMessage(612));
            }
          }
          else
          {
            // A result other than 1 posts 612 with the top-level message as it is, which may be
            // empty and then falls back to the default text.
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(612));
          }
        }
        else
        {
          JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(this.activity, resultCode, "global/send_confirm_code.json"));
          this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
