package com.jm.android.jumei;

import android.os.Message;

import com.jm.android.jumei.handler.ShowShopCarHandler;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;

class CityRefreshTask implements Runnable {
    final SetActivity activity;

    CityRefreshTask(SetActivity setactivity) {
        super();
        activity = setactivity;
    }

	@Override
	public void run() {
		ShowShopCarHandler showshopcarhandler = new ShowShopCarHandler();
		HashMap<String, String> hashmap = new HashMap<>();
		int i = NetworkRequest.requestApiHttps(activity, "cart/show.json",
				hashmap, showshopcarhandler);
		if (activity != null && !activity.isFinishing() && i == 1
				&& showshopcarhandler.status == 1) {
			String s = String.valueOf(showshopcarhandler.getCartCount());
			// A count that fails to parse is sent as 0.
			int j = 0;
			if (s != null)
				try {
					if (!"".equals(s) && !"null".equals(s))
						j = Integer.parseInt(s);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			Message message = new Message();
			message.obj = j;
			message.what = 223;
			activity.handler.sendMessage(message);
		}
	}
}
