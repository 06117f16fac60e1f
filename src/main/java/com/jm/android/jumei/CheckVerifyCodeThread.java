/*
 * Sends the confirm code, mobile number, SMS verify code and hash id to red_envelope/check.json on
 * a background thread and reports the outcome to the activity's handler. A successful call whose
 * result is 1 posts what 2 carrying the parsed Data. Any other result also posts what 2, but with
 * obj null. A failed request posts what 3 with error text, and a thrown exception posts what 3
 * with no object.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.handler.RedEnvelopeVerifyServerDataHandler;
import com.jm.android.jumei.handler.RedEnvelopeVerifyServerDataHandler.Data;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class CheckVerifyCodeThread extends Thread
{

	final RedEnvelopeSMSVerifyActivity activity;
	final String confirmCode;
	final String mobile;
	final String verifyCode;
	final String hashId;

	CheckVerifyCodeThread(RedEnvelopeSMSVerifyActivity Activity, String ConfirmCode, String Mobile, String VerifyCode,String HashId)
	{
		super();
		activity = Activity;
		confirmCode = ConfirmCode;
		mobile = Mobile;
		verifyCode = VerifyCode;
		hashId = HashId;
	}

	@Override
	public void run()
	{
		try
		{
			RedEnvelopeVerifyServerDataHandler jmsDataHandler = new RedEnvelopeVerifyServerDataHandler();
			Map<String, String> params = new HashMap();
			params.put("confirm_code", confirmCode);
			params.put("mobile", mobile);
			params.put("verify_code", verifyCode);
			params.put("hash_id", hashId);
			// requestApiHttps fills jmsDataHandler and returns 1 on success; any other value is an
			// error code used below to build the message text.
			int errorCode = NetworkRequest.requestApiHttps(activity.context, "red_envelope/check.json", params, jmsDataHandler);
			activity.checkActivityState();
			if(errorCode == 1)
			{
				Data item = jmsDataHandler.data;
				if(jmsDataHandler.result == 1){
					Message msg = activity.handler.obtainMessage(2);
					msg.obj = item;
					activity.handler.sendMessage(msg);
				}
				else{
					// A rejected result reuses what 2 with obj left null, so the receiver sees the
					// same code as success but no Data.
					activity.handler.sendEmptyMessage(2);
				}
			}
			else
			{
				Message msg = activity.handler.obtainMessage(3);
				msg.obj = NetworkRequest.getErrorMessage(errorCode, new StatSender(activity.context, errorCode,"red_envelope/check.json"));
				activity.handler.sendMessage(msg);
			}
		}
		catch(Exception e)
		{
			// Any exception, whether from the request or from checkActivityState, posts what 3
			// with no error text.
			activity.handler.sendEmptyMessage(3);
			e.printStackTrace();
		}
	}
}
