/*
 * Runs one download on a worker thread and turns any exception it throws into failure code 2 for
 * the handler.
 */
package com.jm.android.jumei.tools;

import android.os.Handler;

import com.jm.android.jumei.pojo.GodVoice;

class DownloadTask implements Runnable {
	final AlarmRingDownloader manager;
	private GodVoice ring;
	private Handler handler;

	public DownloadTask(AlarmRingDownloader manager, GodVoice ring, Handler handler) {
		this.manager = manager;
		this.ring = ring;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			manager.downloadFile(ring, handler);
		} catch (Exception e) {
			handler.sendEmptyMessage(2);
		}
	}
}
