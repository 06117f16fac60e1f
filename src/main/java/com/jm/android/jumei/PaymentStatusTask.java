package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

/**
 * Fetches payment status for activity.orderId. Posts 222 when status is 1, 333 otherwise, and 444
 * when the request fails.
 */
class PaymentStatusTask implements Runnable{

	final PaySatatusActivity activity;
	PaymentStatusTask(PaySatatusActivity activity){
		this.activity = activity;
	}
	
    @Override  
    public void run() {  
                    // apiPath is stored on the activity so the error stats below report the same
                    // path.
                    activity.apiPath = "cart/payment_status.json";
                    // params is not cleared here. order_id and phase are overwritten on each run,
                    // and any other keys stay.
                    activity.params.put("order_id", activity.orderId);
                    // phase is the value copied from the pay_show response in the 888 case.
                    activity.params.put("phase", activity.phase);
                    int result = NetworkRequest.requestApiHttps(activity,
                    		activity.apiPath, activity.params, activity.paymentStatusResponse);

                    if (null != activity.uiHandler && (activity != null && !activity.isFinishing())) {
                           
                        if (result== 1 ) {
                                    JuMeiBaseActivity.enterSourceName = activity.paymentStatusResponse.message;
                                    if (activity.paymentStatusResponse.status== 1) {
                                    	
                                            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(222));
                                    }else{
                                            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(333));
                                    }

                            }else {
                                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,
                                    		new StatSender(activity, result, activity.apiPath));
                                   
                                  activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
                            
                        }
                    }
    }  
}
