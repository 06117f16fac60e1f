/*
 * Counts down the activity's captchaCountdown about once a second while sendingCaptcha is true,
 * posting 1404081615 on each tick. When the count falls below 1 it posts 1404081616, resets the
 * count to 60 and clears sendingCaptcha, which ends the loop.
 */
package com.jm.android.jumei;

class CountdownThread extends Thread
{
	final RegisterBindActivity activity;

	CountdownThread(RegisterBindActivity RegisterBindActivity)
	{
		super();
		activity = RegisterBindActivity;
	}

	@Override
	public void run()
	{
		long currTimestamp = System.currentTimeMillis();
		for(;;)
		{
			if(!activity.sendingCaptcha)
				break;
			long newTimestamp = System.currentTimeMillis();
			if(newTimestamp - currTimestamp > 1000L)
			{
				if(activity.captchaCountdown < 1)
				{
					activity.uiHandler.sendEmptyMessage(1404081616);

					activity.captchaCountdown = 60;
					activity.sendingCaptcha = false;
				} else
				{
					activity.uiHandler.sendEmptyMessage(1404081615);
					activity.captchaCountdown = activity.captchaCountdown - 1;
				}
				currTimestamp = newTimestamp;
			}
		}
	}
}
