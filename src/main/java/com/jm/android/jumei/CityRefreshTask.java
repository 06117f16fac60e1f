/*
 * Fetches the cart from the cart/show.json API and posts the item count to SetActivity's handler
 * as message 223. The handler then passes that count to updateCartCount.
 */
package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.handler.ShowShopCarHandler;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class CityRefreshTask implements Runnable {
    final SetActivity activity;

    CityRefreshTask(SetActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void run() {
		ShowShopCarHandler showshopcarhandler = new ShowShopCarHandler();
		HashMap<String, String> hashmap = new HashMap<>();
		int resultCode = NetworkRequest.requestApiHttps(activity, "cart/show.json",
				hashmap, showshopcarhandler);
		// Nothing is posted when the activity is finishing, when the request result is not 1, or
		// when the parsed status is not 1.
		if (activity != null && !activity.isFinishing() && resultCode == 1
				&& showshopcarhandler.status == 1) {
			String countText = String.valueOf(showshopcarhandler.getCartCount());
			int cartCount = 0;
			if (countText != null)
				try {
					// An empty or "null" text, or text that fails to parse, leaves the count at 0.
					if (!"".equals(countText) && !"null".equals(countText))
						cartCount = Integer.parseInt(countText);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			Message message = new Message();
			message.obj = cartCount;
			message.what = 223;
			activity.handler.sendMessage(message);
		}
	}
}
