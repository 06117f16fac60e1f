/*
 * Posts message 5 to the adapter's refreshHandler from a new thread, with no delay.
 */
package com.jm.android.jumei.adapter;

class NotifyThread2 extends Thread {
	final SpecialTimeAdapter adapter;  
	NotifyThread2(SpecialTimeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		super.run();
		adapter.refreshHandler.sendEmptyMessage(5);
	}
}
