/*
 * Runs the APK download for ApkUpdater on a worker thread: first into external storage, then, if
 * that attempt throws, into the app's internal files directory. Each attempt resets saveDir and
 * filePath from updater.fileName and deletes any leftover file at that path before downloading.
 */
package com.jm.android.jumei.tools;

import android.os.Environment;

import com.jm.android.net.LogManager;

class DownloadTask2 implements Runnable{
	final ApkUpdater updater;
	final String url;
	DownloadTask2(ApkUpdater apkUpdater,String realUrl){
		this.updater = apkUpdater;
		this.url = realUrl;
	}
	@Override
	public void run() {
		boolean sdcardDownloadSucc = false;
		try {
			updater.saveDir = Environment.getExternalStorageDirectory() + "/jumei/apk/";
			updater.filePath = updater.saveDir + updater.fileName;
			
			// Removes a previous partial download so the new file starts empty.
			updater.deleteFile(updater.filePath);
			updater.downloadToExternal(url);
			sdcardDownloadSucc = true;
		} catch (Exception e) {
			LogManager.getInstance().logError("AutoUpdateAPK", e.getMessage());
			sdcardDownloadSucc = false;
		}
		
		// Fall back to the app's internal files directory
		if(sdcardDownloadSucc == false){
			try {
				updater.saveDir = updater.activity.getFilesDir().getAbsolutePath() + "/";
				updater.filePath = updater.saveDir + updater.fileName;
				
				updater.deleteFile(updater.filePath);
				updater.downloadToInternal(url);
			} catch (Exception e) {
				// Only a failure of the internal attempt shows the download-error dialog, and only
				// while the activity is still alive.
				if(!updater.activity.isFinishing()){
					// 2: download error
					updater.handler.sendEmptyMessage(2);
				}
				LogManager.getInstance().logError("AutoUpdateAPK", e.getMessage());
			}
		}
	}
}
