/*
 * Receives the numeric codes that DownloadService and DownloadTask post, and turns them into log
 * lines and notifications. Progress code 1 logs the percentage and refreshes the progress
 * notification. Code 8 replaces it with the tap-to-install notification, and the failure codes
 * only log. The service's byte counters are read at the moment each message is handled.
 */
package com.jm.android.jumei.service;

import android.os.Handler;
import android.os.Message;

import com.jm.android.net.LogManager;

class DownloadHandler extends Handler {
	final DownloadService service;

	DownloadHandler(DownloadService service){
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
			case 1:
				LogManager.getInstance().logTrace("DownloadService", "下载进度=" + (int) ((service.downloadedBytes * 100) / service.totalBytes));
				LogManager.getInstance().logTrace("DownloadService", (new StringBuilder("完成大小=")).append(100 * service.downloadedBytes / service.totalBytes).append("%  ").append(String.format("%1$04.2f", new Object[] {
						Float.valueOf((float)service.downloadedBytes / 1024F)
					})).append("KB/").append(String.format("%1$04.2f", new Object[] {
					Float.valueOf((float)service.totalBytes / 1024F)
				})).append("KB").toString());
				service.showProgressNotification();
				break;
			case 2:
				service.log("下载安装包异常？");
				break;
			case 4:
				service.log("网络不可用,请检查网络连接!");
				break;
			case 5:
				service.log("非合法有效的apk下载地址!");
				break;
			case 7:
				// Code 7 is accepted and does nothing.
				break;
			case 6:
				service.log("服 务器回应的apk文件长度小于或等于0不合法!");
				break;
			case 8:
		        service.showCompleteNotification();				
		}
	}
	
}
