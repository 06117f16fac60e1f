/*
 * Applies ApkUpdater's download events on the handler's thread: progress updates the bar and text,
 * error codes show a dialog unless the activity is finishing, and install launches the installer
 * and then finishes the activity.
 */
package com.jm.android.jumei.tools;

import android.os.Handler;
import android.os.Message;

import java.io.File;

// Message codes are the values of ApkUpdater's MSG_ constants.
class UpdateHandler extends Handler{
	final ApkUpdater updater;
	UpdateHandler(ApkUpdater apkUpdater){		
	     this.updater = apkUpdater;
	}
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// The percentage uses integer math on longs, e.g. 512000 of 1024000 bytes gives 50.
			updater.progressBar.setProgress((int) (100 * updater.downloadedBytes / updater.totalBytes));
			// The text shows the percent and then the downloaded and total KB with two decimals,
			// e.g. 50%  500.00KB/1000.00KB.
			updater.progressText.setText(100 * updater.downloadedBytes / updater.totalBytes + "%  "
					+ String.format("%1$04.2f", Float.valueOf(updater.downloadedBytes / 1024f)) + "KB/"
					+ String.format("%1$04.2f", Float.valueOf(updater.totalBytes / 1024f)) + "KB");
		}else if(msg.what == 2){
			if(!updater.activity.isFinishing()){
				updater.showErrorDialog("下载安装包异常？");
			}
		}
		else if(msg.what == 4){
			if(!updater.activity.isFinishing()){
				updater.showErrorDialog("网络不可用,请检查网络连接!");
			}
		}else if(msg.what == 5){
			if(!updater.activity.isFinishing()){
				updater.showErrorDialog("非合法有效的apk下载地址!");
			}
		}else if(msg.what == 6){
			if(!updater.activity.isFinishing()){
				updater.showErrorDialog("服 务器回应的apk文件长度小于或等于0不合法!");
			}
		}else if (msg.what == 7) {
			// Code 7 finishes the activity without installing.
			updater.activity.finish();
		} else if (msg.what == 8) {
			// filePath was set by DownloadTask2 for whichever attempt ran last.
			File file = new File(updater.filePath );
			updater.installApk(file);

			updater.activity.finish();
		}
	}
}
