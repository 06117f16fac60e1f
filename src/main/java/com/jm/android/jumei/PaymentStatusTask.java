/*
 * Queries cart/payment_status.json for the activity's order and phase, parses the reply into
 * payStatusHandler, and posts the outcome to the activity's handler for PayStatusHandler2. It
 * posts 222 when the request succeeds and the parsed code is 1, 333 when the code differs, and 444
 * when the request fails. Each post comes after the text to show is stored in
 * JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

class PaymentStatusTask implements Runnable{

	final PaySatatusActivity activity;
	PaymentStatusTask(PaySatatusActivity activity){
		this.activity = activity;
	}
	
    @Override  
    public void run() {  
                    // The same path is used for the request and for the error stats below.
                    String apiPath = "cart/payment_status.json";
                    // activity.params is not cleared, so these two keys overwrite earlier values
                    // and any other keys already in the shared map stay in what is handed to the
                    // request.
                    activity.params.put("order_id", activity.orderId);
                    // phase is set by PayStatusHandler2 from payShowHandler just before a repay
                    // starts.
                    activity.params.put("phase", activity.phase);
                    int result = NetworkRequest.requestApiHttps(activity,
                    		apiPath, activity.params, activity.payStatusHandler);

                    // Nothing is posted once the activity is finishing.
                    if (null != activity.handler && (activity != null && !activity.isFinishing())) {
                           
                        if (result== 1 ) {
                                    JuMeiBaseActivity.enterSourceName = activity.payStatusHandler.message;
                                    if (activity.payStatusHandler.code== 1) {
                                    	
                                            activity.handler.sendMessage(activity.handler.obtainMessage(222));
                                    }else{
                                            activity.handler.sendMessage(activity.handler.obtainMessage(333));
                                    }

                            }else {
                                    // On a failed request the text comes from
                                    // NetworkRequest.getErrorMessage, which also receives a
                                    // StatSender built from the result code.
                                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,
                                    		new StatSender(activity, result, apiPath));
                                   
                                  activity.handler.sendMessage(activity.handler.obtainMessage(444));
                            
                        }
                    }
    }  
}
