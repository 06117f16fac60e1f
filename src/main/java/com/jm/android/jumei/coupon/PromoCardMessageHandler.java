/*
 * Maps the message codes from the load and refresh threads to fragment UI calls on the handler's
 * looper: 0 loaded, 1 load failed, 2 network error, 3 adapter redraw.
 */
package com.jm.android.jumei.coupon;

import android.os.Handler;
import android.os.Message;

class PromoCardMessageHandler extends Handler {
   
	protected final PromoCardFragment outer;
    
    PromoCardMessageHandler(PromoCardFragment outer) {
        this.outer = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0: {
               outer.onDataLoaded();
                break;
            }
            case 1:{
            	outer.showLoadFailed();
            	break;
            }
            case 2:{
            	outer.showNetworkError();
            	break;
            }
            // Codes outside 0 to 3 match no case and are ignored.
            case 3:
            	outer.adapter.notifyDataSetChanged();
            	break;
        }
    }
    
}
