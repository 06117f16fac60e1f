/*
 * Turns the numeric status codes that DownloadAddressDbService posts from its download thread into
 * trace log lines. The service creates this handler in its constructor, so messages are handled on
 * that thread's looper, not on the download thread. Progress messages read the service's
 * downloadedBytes and totalBytes fields directly, so the values logged are whatever those fields
 * hold when the message is handled.
 */
package com.jm.android.jumei.service;

import android.os.Handler;
import android.os.Message;

import com.jm.android.net.LogManager;

class AddressDownloadHandler extends Handler {
	final DownloadAddressDbService service;

	AddressDownloadHandler(DownloadAddressDbService service){
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes match the MSG_* values in the service, and any code not listed here is ignored.
		switch(msg.what){
			case 1:
				// The percent uses integer division of downloadedBytes*100 by totalBytes, so 51200
				// of 204800 bytes gives 25. totalBytes is at least 1 here because the downloaders
				// post code 1 only after rejecting lengths below 1.
				LogManager.getInstance().logTrace("DownloadAddressDbService", "下载进度=" + (int) ((service.downloadedBytes * 100) / service.totalBytes));
				// Sizes are shown in KB with two decimals, so 51200 and 204800 bytes print as
				// 50.00KB/200.00KB.
				LogManager.getInstance().logTrace("DownloadAddressDbService", (new StringBuilder("完成大小=")).append(100 * service.downloadedBytes / service.totalBytes).append("%  ").append(String.format("%1$04.2f", new Object[] {
						Float.valueOf((float)service.downloadedBytes / 1024F)
					})).append("KB/").append(String.format("%1$04.2f", new Object[] {
					Float.valueOf((float)service.totalBytes / 1024F)
				})).append("KB").toString());
				LogManager.getInstance().logTrace("DownloadAddressDbService", "SUCCESS");
				break;
			case 2:
				LogManager.getInstance().logTrace("DownloadAddressDbService", "FAILURE");
				break;
			case 4:
				LogManager.getInstance().logTrace("DownloadAddressDbService", "NET_NotAvailable");
				break;
			case 5:
				LogManager.getInstance().logTrace("DownloadAddressDbService", "NET_NotWorkUrl");
				break;
			case 7:
				LogManager.getInstance().logTrace("DownloadAddressDbService", "Activity_Finish");
				break;
			case 6:
				LogManager.getInstance().logTrace("DownloadAddressDbService", "FILE_LengthInvalid");
				break;
			case 8:
				LogManager.getInstance().logTrace("DownloadAddressDbService", "DOWN_Complete");
				break;
		}
	}
	
}
