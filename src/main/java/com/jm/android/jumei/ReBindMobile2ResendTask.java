/*
 * Timer task used when the countdown resumes from the server's leftTime. It posts 888 to the
 * activity handler each tick.
 */
package com.jm.android.jumei;

import java.util.TimerTask;

class ReBindMobile2ResendTask extends TimerTask
{
  final ReBindMobile2Handler owner;

  ReBindMobile2ResendTask(ReBindMobile2Handler paramReBindMobile2Handler)
  {
    this.owner = paramReBindMobile2Handler;
  }

  @Override
  public void run()
  {
    this.owner.activity.handler.sendMessage(this.owner.activity.handler.obtainMessage(888));
  }
}
