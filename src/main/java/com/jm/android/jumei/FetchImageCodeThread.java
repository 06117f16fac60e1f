/*
 * Requests an image verification code from red_envelope/get_verify_code.json with no parameters on
 * a background thread. It posts what 4 with the handler's image when result is 1, and what 5 with
 * text otherwise.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.handler.RedEnvelopeImageCodeSeverDataHandler;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class FetchImageCodeThread extends Thread
{
	final RedEnvelopeSMSVerifyActivity activity;

	FetchImageCodeThread(RedEnvelopeSMSVerifyActivity Activity)
	{
		super();
		activity = Activity;
	}

	@Override
	public void run()
	{
		RedEnvelopeImageCodeSeverDataHandler jmsDataHandler = new RedEnvelopeImageCodeSeverDataHandler();
		// 设置返回处理对象
		HashMap params = new HashMap();
		int errorCode = NetworkRequest.postApi(activity.context, "red_envelope/get_verify_code.json", params, jmsDataHandler);
		activity.checkActivityState();
		if (errorCode == 1)
		{
			if(jmsDataHandler.result == 1){
				Message msg = activity.handler.obtainMessage(4);
				msg.obj = jmsDataHandler.image;
				activity.handler.sendMessage(msg);
			}
			else{
				Message msg = activity.handler.obtainMessage(5);
				msg.obj = jmsDataHandler.message;
				activity.handler.sendMessage(msg);
			}
		}
		else
		{
			// On a failed request the text comes from the data handler's error field, not from
			// getErrorMessage as in the other red-envelope threads.
			Message msg = activity.handler.obtainMessage(5);
			msg.obj = jmsDataHandler.error;
			activity.handler.sendMessage(msg);
		}
	}
}
