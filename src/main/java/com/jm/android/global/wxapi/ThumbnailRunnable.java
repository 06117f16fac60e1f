/*
 * Runs on a worker thread, fetches the share thumbnail bytes and posts them as message 0, which
 * WXEntryHandler handles on the UI thread.
 */
package com.jm.android.global.wxapi;

import android.os.Message;

class ThumbnailRunnable implements Runnable {
	final WXEntryActivity activity;
	ThumbnailRunnable(WXEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		byte[] image = activity.shareInfo.getThumbnail(activity);

		final Message msg = new Message();
		msg.what = 0;
		msg.obj = image;
		activity.handler.sendMessage(msg);
	}

}
