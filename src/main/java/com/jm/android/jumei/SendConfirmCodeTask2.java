/*
 * Asks cart/send_confirm_code.json to send a confirmation code to the given mobile number, parsing
 * the reply into sendCodeHandler. It posts the outcome code to the activity's handler, where
 * PayReBindHandler handles 611 for a sent code, 612 for a refusal whose leftTime may restart the
 * countdown, and 444 for a failed request. Each post comes after JuMeiBaseActivity.enterSourceName
 * is set. The task shares activity.params with TryRebindTask, so it clears the map before use. Any
 * exception is printed and nothing is posted.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class SendConfirmCodeTask2 implements Runnable{

	final PayReBindMobile2Activity activity;
	final String mobile;
	SendConfirmCodeTask2(PayReBindMobile2Activity activity,String mobile){
		this.activity = activity;
		this.mobile = mobile;
	}
	
	@Override
	public void run() {	
        try{
           // Clearing drops keys left by the other task, such as confirm_code.
           activity.params.clear();
                    // A null or blank number leaves the map empty, so the request carries no
                    // mobile key.
                    if (mobile != null
                                    && (!mobile.trim().equals(""))) {
                    	activity.params.put("mobile", mobile);
                    }
                    
                    int result = NetworkRequest.requestApiHttps(activity, "cart/send_confirm_code.json",
                    		activity.params,  activity.sendCodeHandler);
                    // Nothing is posted once the screen is finishing. The response has still
                    // filled sendCodeHandler.
                    if (null != activity.handler && (activity != null && !activity.isFinishing())) {
                            if (result == 1) {
                                    JuMeiBaseActivity.enterSourceName = activity.sendCodeHandler.message;
                                    // Traced: result 1 with status "success" in any letter case
                                    // posts 611. Result 1 with a null or other status posts 612
                                    // after the fallback below. A parsed result other than 1 posts
                                    // 612 with the message as received.
                                    if(activity.sendCodeHandler.result== 1){
                                    	if(activity.sendCodeHandler.status!=null&&activity.sendCodeHandler.status.equalsIgnoreCase("success"))
                                            activity.handler.sendMessage(activity.handler.obtainMessage(611));
                                    	else{
                                    		// The server message counts as missing when it is
                                    		// null, empty or the text "null" in any case, and
                                    		// dataMessage is shown instead.
                                    		if(JuMeiBaseActivity.enterSourceName==null||"".equalsIgnoreCase(JuMeiBaseActivity.enterSourceName)||"null".equalsIgnoreCase(JuMeiBaseActivity.enterSourceName))
                                    			JuMeiBaseActivity.enterSourceName=activity.sendCodeHandler.dataMessage;
                                    		activity.handler.sendMessage(activity.handler.obtainMessage(612));
                                    	}
                                    }else{
                                    	activity.handler.sendMessage(activity.handler.obtainMessage(612));
                                    }
                                   

                            } else {
                                    // On a failed request the text comes from
                                    // NetworkRequest.getErrorMessage, with a StatSender given the
                                    // result code and the same path.
                                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,new StatSender(activity,result,"cart/send_confirm_code.json"));
                                    activity.handler.sendMessage(activity.handler
                                                    .obtainMessage(444));
                            }
                    } 
            
            } catch (Exception e) {
                    // The exception is only printed, so no message reaches the handler and the
                    // screen gets no outcome for this attempt.
                    e.printStackTrace();
            } 
	}
}
