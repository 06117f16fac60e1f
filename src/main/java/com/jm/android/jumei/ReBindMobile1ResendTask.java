/*
 * Timer task used when a countdown resumes from the server's leftTime. It posts 888 to the
 * activity handler each tick.
 */
package com.jm.android.jumei;

import java.util.TimerTask;

class ReBindMobile1ResendTask extends TimerTask
{
  final ReBindMobile1Handler owner;

  ReBindMobile1ResendTask(ReBindMobile1Handler paramReBindMobile1Handler)
  {
    this.owner = paramReBindMobile1Handler;
  }

  @Override
  public void run()
  {
    this.owner.activity.handler.sendMessage(this.owner.activity.handler.obtainMessage(888));
  }
}
