/*
 * Submits the entered confirmation code to cart/try_rebind.json and parses the reply into
 * bindMobileHandler. It posts 621 when the parsed result is 1, 622 when it is not, or 444 when the
 * request fails, and PayReBindHandler handles those codes. The text to show is set in
 * JuMeiBaseActivity.enterSourceName before each post.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class TryRebindTask implements Runnable{

	final PayReBindMobile2Activity activity;
	final String confirmCode;
	TryRebindTask(PayReBindMobile2Activity activity,String confirmCode){
		this.activity = activity;
		this.confirmCode = confirmCode;
	}
	
	@Override
	public void run() {
		try {
			// Clearing the shared map drops any mobile key that SendConfirmCodeTask2 left behind.
			activity.params.clear();
			activity.params.put("confirm_code", confirmCode);
			
			int result = NetworkRequest.requestApiHttps(activity, "cart/try_rebind.json", activity.params, activity.bindMobileHandler);
			
			// Nothing is posted once the activity is finishing.
			if(null != activity.handler && (activity != null && !activity.isFinishing())){
				if(result == 1){
					JuMeiBaseActivity.enterSourceName = activity.bindMobileHandler.message;
					if(activity.bindMobileHandler.result == 1){
						activity.handler.sendMessage(activity.handler.obtainMessage(621));
					}else{
						activity.handler.sendMessage(activity.handler.obtainMessage(622));
					}
				}else {
					JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,new StatSender(activity,result,"cart/try_rebind.json"));
					activity.handler.sendMessage(activity.handler.obtainMessage(444));
				}
			}
		} catch (Exception e) {
			// Exceptions are only printed, and no message is posted.
			e.printStackTrace();
		}		
	}

}
