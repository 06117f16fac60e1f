/*
 * Runnable that requests an image verification code with no parameters, parsing the reply into the
 * rebind activity's imgCodeHandler. It posts 891 on status 1, 333 on any other status, or 444 on a
 * failed request. The message text travels through JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

import java.util.HashMap;

class GetVerifyCodeTask3
  implements Runnable
{
  final GlobalPayReBindMobile1Activity activity;

  GetVerifyCodeTask3(GlobalPayReBindMobile1Activity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    HashMap<String, String> params = new HashMap<String, String>();
    int resultCode = NetworkRequest.requestApiHttps(this.activity, "global/get_verify_code.json", params, this.activity.imgCodeHandler);
    // In the rebind handlers, 891 sets the image view from imgCodeHandler.image, so the parse must
    // finish before the post.
    if ((this.activity.handler != null) && (this.activity != null) && (!this.activity.isFinishing()))
    {
      if (resultCode == 1)
      {
        JuMeiBaseActivity.enterSourceName = this.activity.imgCodeHandler.message;
        if (this.activity.imgCodeHandler.status == 1)
          this.activity.handler.sendMessage(this.activity.handler.obtainMessage(891));
        else
          this.activity.handler.sendMessage(this.activity.handler.obtainMessage(333));
      }
      else
      {
        JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(this.activity, resultCode, "global/get_verify_code.json"));
        this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
      }
    }
  }
}
