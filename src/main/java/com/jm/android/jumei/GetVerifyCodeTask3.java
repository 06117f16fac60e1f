package com.jm.android.jumei;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

import java.util.HashMap;

/**
 * Fetches the image verification code with no parameters. It posts 891 to show the image, 333 when
 * the server refuses, and 444 when the request fails.
 */
class GetVerifyCodeTask3
  implements Runnable
{
  final GlobalPayReBindMobile1Activity activity;

  GetVerifyCodeTask3(GlobalPayReBindMobile1Activity paramGlobalPayReBindMobile1Activity)
  {
    this.activity = paramGlobalPayReBindMobile1Activity;
  }

  @Override
  public void run()
  {
    HashMap<String, String> localHashMap = new HashMap<String, String>();
    int i = NetworkRequest.requestApiHttps(this.activity, "global/get_verify_code.json", localHashMap, this.activity.imgCodeHandler);
    if ((this.activity.handler != null) && (this.activity != null) && (!this.activity.isFinishing()))
    {
      if (i == 1)
      {
        // The image itself is read from imgCodeHandler when 891 is handled.
        JuMeiBaseActivity.enterSourceName = this.activity.imgCodeHandler.message;
        if (this.activity.imgCodeHandler.status == 1)
          this.activity.handler.sendMessage(this.activity.handler.obtainMessage(891));
        else
          this.activity.handler.sendMessage(this.activity.handler.obtainMessage(333));
      }
      else
      {
        JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(i, new StatSender(this.activity, i, "global/get_verify_code.json"));
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
      }
    }
  }
}
