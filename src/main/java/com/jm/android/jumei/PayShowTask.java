/*
 * Fetches the pay-show data for one order from cart/pay_show.json and reports the outcome to
 * PaySatatusActivity's handler. The reply is parsed into a new PayShowHandler kept on the
 * activity, and PayStatusHandler2 later reads phase, address, totals and gateways from it for case
 * 888 to start a repay. It posts 888 when the request succeeds and the parsed result is 1, 333
 * when the result differs, and 444 when the request fails. Each post comes after
 * JuMeiBaseActivity.enterSourceName is set.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.PayShowHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class PayShowTask  implements Runnable{

	final PaySatatusActivity activity;
	final String orderId;
	PayShowTask(PaySatatusActivity activity,String orderId){
		this.activity = activity;
		this.orderId = orderId;
	}
	
    @Override  
    public void run() {  
           
            {
                    int result;
                    
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("order_id", orderId);
                    // A fresh parser per run replaces any earlier one, so the 888 case reads this
                    // reply's fields.
                    activity.payShowHandler=new PayShowHandler(activity.appContext);
                    result = NetworkRequest.requestApiHttps(
                                    activity, "cart/pay_show.json", params,activity.payShowHandler);
                    // Nothing is posted once the activity is finishing, though the parser still
                    // holds the reply.
                    if (null != activity.handler && (activity != null && !activity.isFinishing())) {
                            

                            int status=activity.payShowHandler.result;
                            if (result == 1 ) {
                                    // The server message goes into the shared static field that
                                    // the UI handler shows for 333.
                                    JuMeiBaseActivity.enterSourceName = activity.payShowHandler.message;
                                    if (status== 1) {                                                   
                                            activity.handler.sendEmptyMessage(888);
                                    }else{
                                            activity.handler
                                                            .sendEmptyMessage(333);
                                    }

                            }else {JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(activity, result,"cart/pay_show.json"));
                                    activity.handler
                                                    .sendEmptyMessage(444);
                            
                            }
                    }
            }
    }

}
