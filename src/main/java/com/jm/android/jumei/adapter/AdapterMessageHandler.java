package com.jm.android.jumei.adapter;

import android.os.Handler;
import android.os.Message;

/**
 * Handles messages on the looper of the thread that built the adapter.
 */
class AdapterMessageHandler extends Handler {
	final SpecialTimeAdapter adapter;  
	AdapterMessageHandler(SpecialTimeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		// Once activity is null, every message is dropped. Otherwise progress is hidden for
		// any message.
		if (adapter.activity != null) {
			adapter.activity.hideProgress();
			super.handleMessage(msg);
			switch (msg.what) {
			case 5:
				adapter.saleRuleManager2.notifyHolders();
				break;
			default:
				break;
			}
		}
	}

}
