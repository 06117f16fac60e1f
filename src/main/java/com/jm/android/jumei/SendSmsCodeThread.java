/*
 * Asks red_envelope/send.json to send an SMS code to the given mobile number on a background
 * thread. A successful call with result 1 posts what 1 carrying the parsed Data. A result other
 * than 1, or any exception, posts what 3 with no object, while a failed request posts what 3 with
 * getErrorMessage text.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.handler.RedEnvelopeVerifyServerDataHandler;
import com.jm.android.jumei.handler.RedEnvelopeVerifyServerDataHandler.Data;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class SendSmsCodeThread extends Thread
{

	final RedEnvelopeSMSVerifyActivity activity;
	final String mobile;

	SendSmsCodeThread(RedEnvelopeSMSVerifyActivity Activity, String Mobile)
	{
		super();
		activity = Activity;
		mobile = Mobile;
	}

	@Override
	public void run()
	{
		try
		{
			RedEnvelopeVerifyServerDataHandler jmsDataHandler = new RedEnvelopeVerifyServerDataHandler();
			Map<String, String> params = new HashMap();
			params.put("mobile", mobile);
			int errorCode = NetworkRequest.requestApiHttps(activity.context, "red_envelope/send.json", params, jmsDataHandler);
			activity.checkActivityState();
			if(errorCode == 1)
			{
				Data item = jmsDataHandler.data;
				if(jmsDataHandler.result == 1){
					Message msg = activity.handler.obtainMessage(1);
					msg.obj = item;
					activity.handler.sendMessage(msg);
				}
				else{
					// Unlike the verify-code check, a rejected result here is reported as what 3
					// rather than what 2.
					activity.handler.sendEmptyMessage(3);
				}
			}
			else
			{
				Message msg = activity.handler.obtainMessage(3);
				msg.obj = NetworkRequest.getErrorMessage(errorCode, new StatSender(activity.context, errorCode,"red_envelope/send.json"));
				activity.handler.sendMessage(msg);
			}
		}
		catch(Exception e)
		{
			activity.handler.sendEmptyMessage(3);
			e.printStackTrace();
		}
	}
}
