/*
 * Background body of one promo card load. It installs a fresh PromoCardListHandler on the
 * fragment, requests up to 1000 rows for the current status, and reports the outcome to
 * messageHandler. It sends nothing if the activity is gone or finishing.
 */
package com.jm.android.jumei.coupon;

import com.jm.android.jumei.handler.PromoCardListHandler;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class PromoCardLoadTask implements Runnable {
	
	protected final PromoCardFragment outer;

	PromoCardLoadTask(PromoCardFragment outer) {
		this.outer = outer;
	}
	
	@Override
	public void run() {

		int result;
		final Map<String, String> params = new HashMap<String, String>();
		outer.promoCardHandler = new PromoCardListHandler();
		params.put("status", outer.getStatus());
        params.put("rows_per_page", "1000");
        result = NetworkRequest.requestApiHttps(outer.getActivity(), "promo_cards/list.json", params, outer.promoCardHandler);
        if (outer.messageHandler == null || outer.getActivity() == null || outer.getActivity().isFinishing()) {
            return;
        }
        // Message 0 needs both the request result and the handler's result to equal 1. A request
        // result of 1 with any other handler result gives message 1; any other request result
        // gives message 2.
        if (result == 1) {
            if (1 == outer.promoCardHandler.result) {
            	outer.messageHandler.sendMessage(outer.messageHandler.obtainMessage(0));
            } else {
            	outer.messageHandler.sendMessage(outer.messageHandler.obtainMessage(1));
            }
        } else {
        	outer.messageHandler.sendMessage(outer.messageHandler.obtainMessage(2));
        }
	}
}
