/*
 * Waits 200 ms on its own thread, then posts message 5 to the adapter's refreshHandler. An
 * interrupt only cuts the wait short.
 */
package com.jm.android.jumei.adapter;

class DelayedNotifyThread extends Thread {
	final SpecialTimeAdapter adapter; 
	DelayedNotifyThread(SpecialTimeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		super.run();
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		adapter.refreshHandler.sendEmptyMessage(5);
	}
}
