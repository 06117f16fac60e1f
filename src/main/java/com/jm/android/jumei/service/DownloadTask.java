/*
 * Runs one APK download for DownloadService. It tries a jumei/apk folder on external storage first
 * and, if that attempt throws, retries in the app's private files directory. Before each attempt
 * it sets the shared filePath field and removes any old file there, because the download and
 * completion code use that path.
 */
package com.jm.android.jumei.service;

import android.os.Environment;

import com.jm.android.net.LogManager;

class DownloadTask implements Runnable {
	final DownloadService service;
	final String url;

	DownloadTask(DownloadService service, String url){
		this.service = service;
		this.url = url;
	}

	@Override
	public void run() {

		boolean isDownSd = true;
		try {
	        String apkSaveDir = Environment.getExternalStorageDirectory()+"/jumei/apk/";
	        service.filePath = apkSaveDir + service.fileName;
	        service.deleteIfExists(service.filePath);
	        service.downloadToSdCard(apkSaveDir, url);
		}catch(Exception e){
			isDownSd = false;
			LogManager.getInstance().logError("DownloadService", e.getMessage());
		}
		if(!isDownSd){
			try{
		        String apkSaveDir = service.context.getFilesDir().getAbsolutePath()+"/";
		        service.filePath = apkSaveDir + service.fileName;
		        service.deleteIfExists(service.filePath);
				service.downloadToRom(apkSaveDir, url);
			}catch(Exception e){
				// Code 2 is posted only when both storage attempts threw.
				service.handler.sendEmptyMessage(2);
				LogManager.getInstance().logError("DownloadService", e.getMessage());
			}
		}			
	}

}
