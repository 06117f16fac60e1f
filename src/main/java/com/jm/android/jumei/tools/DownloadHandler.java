/*
 * Turns download status codes from AlarmRingDownloader into GodVoice callbacks on the thread that
 * created the handler: 1 progress, 2 and 5 failure, 8 onAction, 11 onComplete.
 */
package com.jm.android.jumei.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.pojo.GodVoice;
import com.jm.android.net.LogManager;

class DownloadHandler extends Handler {
	final AlarmRingDownloader manager;
	final GodVoice ring;
	final Context context;
	final int ringType;

	DownloadHandler(AlarmRingDownloader manager, GodVoice ring, Context context, int ringType) {
		super();
		this.manager = manager;
		this.ring = ring;
		this.context = context;
		this.ringType = ringType;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// Percent from the shared byte counters, e.g. 51200 of 204800 bytes gives 25; code 1
			// is only sent after the length was checked to be at least 1.
			int progress = (int) (manager.downloadedBytes * 100 / manager.contentLength);
			LogManager.getInstance().logTrace("AlarmManager", "下载进度=" + progress);
			LogManager.getInstance().logTrace("AlarmManager",
					"完成大小=" + manager.downloadedBytes * 100 / manager.contentLength + "%  " + String.format("%1$04.2f", manager.downloadedBytes / 1024f) + "KB"
							+ "/" + String.format("%1$04.2f", manager.contentLength / 1024f) + "KB");
			ring.onProgress(ring, progress);
		} else if (msg.what == 2) {
			ring.onFail(ring);
		} else if ((msg.what == 5)) {
			ring.onFail(ring);
		} else if ((msg.what == 8)) {
			ring.onAction(context, ring, ringType);
		} else if ((msg.what == 11)) {
			ring.onComplete(ring);
		}
	}
}
