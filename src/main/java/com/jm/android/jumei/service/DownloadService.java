/*
 * Downloads an APK named by the intent's url extra and shows its progress and completion in the
 * notification bar. onHandleIntent stores the application context and NotificationManager, waits
 * eight seconds unless the request is urgent, and calls startDownload. beginDownload then starts a
 * DownloadTask thread, which writes to external storage or falls back to internal storage. The
 * download methods post numeric codes to DownloadHandler, which calls showProgressNotification and
 * showCompleteNotification. Both rely on context and notificationManager having been set by
 * onHandleIntent first. No hash of the file is checked before the install notification appears.
 */
package com.jm.android.jumei.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.jm.android.jumei.DrawableRes;
import com.jm.android.net.LogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends IntentService {

	private final String logTag = "DownloadService";
	
    /**
     * Set from getApplicationContext in onHandleIntent and null until then. The notification and
     * internal-storage code use it.
     */
    public Context context = null;

    String fileName = "";
    String filePath = "";
    
    private final int MSG_PROGRESS = 1;
    private final int MSG_FAILED = 2;
    private final int MSG_NO_NETWORK = 4;
    private final int MSG_INVALID_URL = 5;
    private final int MSG_INVALID_LENGTH = 6;
    private final int MSG_ACTIVITY_FINISH = 7;
    private final int MSG_COMPLETE = 8;
      
	/**
	 * From FLAG_DOWNLOAD_NOW; false means an eight-second wait before downloading.
	 */
	private boolean downloadNow = false;
	
	/**
	 * Optional appName extra, used as a prefix in notification titles and tickers. It stays empty
	 * when the extra is absent.
	 */
	private String appName = "";

	private NotificationManager notificationManager;
	/**
	 * Created on first use and then reused, so the progress and completion notifications share one
	 * builder.
	 */
	private Notification.Builder notificationBuilder;
	
    public DownloadService() {
    	super("");
    }
    
    public DownloadService(String name) {
    	super(name);
    }
    
    /**
     * The field initializer runs during construction, which binds the handler to that thread's
     * looper.
     */
    final Handler handler = new DownloadHandler(this);

	/**
	 * 下载进度，已完成的字节数
	 */
	long downloadedBytes;

	/**
	 * 下载总长度
	 */
	long totalBytes;

	/**
	 * Posts or updates notification id 0 as an ongoing, non-dismissable progress bar. The long
	 * counters are cast to int for setProgress.
	 */
	final void showProgressNotification() {
		if (notificationBuilder == null) 
			notificationBuilder = new Notification.Builder(context);
		
		notificationBuilder.setContentTitle(appName+"下载中").setContentText("")
				.setSmallIcon(DrawableRes.icon);
		notificationBuilder.setProgress((int) totalBytes, (int) downloadedBytes, false);
		notificationBuilder.setTicker(appName+"开始下载");
		notificationBuilder.setAutoCancel(false).setOngoing(true);
		notificationManager.notify(0, notificationBuilder.build());
	}

	/**
	 * Cancels progress notification id 0 and posts id 1. Tapping it opens filePath through
	 * ACTION_VIEW with the APK MIME type. FLAG_CANCEL_CURRENT replaces any earlier pending intent
	 * with request code 1, so the notification points at the latest file.
	 */
	final void showCompleteNotification() {
		log("下载完成！");

		notificationManager.cancel(0);
		
		File file = new File(filePath);
		// 使用PendingIntent，点击Notification后进行apk的安装。从而完成下载
		Intent intent = new Intent();
		// NEW_TASK is needed because the activity is started from outside any activity task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = getMimeType(file);
		intent.putExtra("loadapk", "loadapk");
		intent.setDataAndType(Uri.fromFile(file), type);
		PendingIntent pendIntent = PendingIntent.getActivity(context, 1,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);

		if (notificationBuilder == null) {
			notificationBuilder = new Notification.Builder(context);
		}
		notificationBuilder.setContentTitle(appName+"下载成功，点击安装").setContentText("").setSmallIcon(DrawableRes.icon);
		// A zero maximum and zero progress remove the progress bar from the reused builder.
		notificationBuilder.setProgress(0, 0, false);
		notificationBuilder.setContentIntent(pendIntent);
		notificationBuilder
				.setTicker(appName+"下载成功，点击安装");
		notificationBuilder.setAutoCancel(true);
		notificationBuilder.setOngoing(false);
		notificationManager.notify(1, notificationBuilder.build());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		downloadNow = intent.getBooleanExtra("FLAG_DOWNLOAD_NOW", false);
		if (!downloadNow) {
			try {
				// A request that is not urgent waits 8000 ms on the intent worker thread, which
				// also delays intents queued after it.
				Thread.sleep(8000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		this.context = getApplicationContext();
		// The manager must be set here, before any download starts, because the handler's
		// notification methods call it.
		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Bundle bundle = intent.getExtras();
		if(null != bundle){
			String download_url = bundle.getString("url");
			// When the extra is missing, appName keeps its earlier value.
			if(null != bundle.getString("appName"))
				appName = bundle.getString("appName");
			
			// A null url still reaches startDownload; with a network available, beginDownload
			// shows a toast and returns.
			startDownload(download_url);
		}
	}
	
    public void startDownload(String downloadUrl){
        // With no network, code 4 is posted, and that code is only logged.
        if(!isNetworkAvailable(context))
        	handler.sendEmptyMessage(MSG_NO_NETWORK);
        else
        	beginDownload(downloadUrl);
    }
    
    private void beginDownload(String downloadUrl){
        LogManager.getInstance().logTrace(logTag, "开始下载，下载地址=" + downloadUrl);
        if (TextUtils.isEmpty(downloadUrl)) {
            Toast.makeText(this, "下载地址好像不对哦", Toast.LENGTH_SHORT).show();
            return;
		}

        // The file name is the text after the last slash, so a/b/app.apk gives app.apk.
        int lastSlash = downloadUrl.lastIndexOf("/");
        fileName = downloadUrl.substring(lastSlash + 1, downloadUrl.length());
        try{
	        Thread t = new Thread(new DownloadTask(this, downloadUrl));
	        t.start();	       
        } catch(Exception e ){
        	e.printStackTrace();
        }
    }

    /**
     * This method posts completion as soon as the copy ends, with no hash check.
     */
    final void downloadToSdCard(String apkSaveDir, String downloadUrl) throws IOException {
		if(!URLUtil.isNetworkUrl(downloadUrl)){
			handler.sendEmptyMessage(MSG_INVALID_URL);
			return;
		}
    	LogManager.getInstance().logTrace(logTag, "doDownloadTheFileToSD");
		URL url = new URL(downloadUrl);  
        URLConnection conn = url.openConnection();  
        conn.setDoInput(true);
        conn.connect();
        InputStream is = conn.getInputStream();
        totalBytes = conn.getContentLength();
        // A missing length (-1) or a zero length posts code 6 and stops before the file is
        // created.
        if (totalBytes < 1) {
            this.handler.sendEmptyMessage(MSG_INVALID_LENGTH);
            return;
        }
        if (is == null){
            throw new RuntimeException("stream is null");
        } else {
    	    	File file = new File(apkSaveDir);
    	    	if(!file.exists()) file.mkdirs();
    	    	final File apkFile = new File( filePath);
    	        FileOutputStream out = new FileOutputStream(apkFile);
    	        byte buf[] = new byte[1024];
    	        int ch = -1;
    	        long time = System.currentTimeMillis();
    	        do  {
    	        	ch = is.read(buf);
	    	        if (ch <= 0)
	    	            break;
	    	        out.write(buf, 0, ch);
	    	        this.downloadedBytes = apkFile.length();
	    	        // Code 1 is posted at most about once a second; after reads at 0.5 s and 1.2
	    	        // s, only the 1.2 s read posts.
	    	        if (System.currentTimeMillis() - time > 1000) {
	    	            time = System.currentTimeMillis();
	    	            this.handler.sendMessage(handler.obtainMessage(MSG_PROGRESS));
	    	        } 
    	        }while (true);

    	        try{
    	        	is.close();
					out.close();
				}catch(Exception e){
				}
    	        this.handler.sendEmptyMessage(MSG_COMPLETE);
        }
    }

    final void downloadToRom(String apkSaveDir, String downloadUrl) throws IOException {
    	if(!URLUtil.isNetworkUrl(downloadUrl)){
			handler.sendEmptyMessage(MSG_INVALID_URL);
			return;
		}
    	LogManager.getInstance().logTrace(logTag, "doDownloadTheFileToROM");
		URL url = new URL(downloadUrl);  
        URLConnection conn = url.openConnection();  
        conn.setDoInput(true);
        conn.connect();
        InputStream is = conn.getInputStream();
        totalBytes = conn.getContentLength();
        if (totalBytes < 1) {
            this.handler.sendEmptyMessage(MSG_INVALID_LENGTH);
            return;
        }
        if (is == null){
            throw new RuntimeException("stream is null");
        } else {
    	    	File file = new File(apkSaveDir);
    	    	if(!file.exists()) file.mkdirs();
    	    	
    	        // openFileOutput writes fileName into the app's files directory. That is the path
    	        // DownloadTask put in filePath, which showCompleteNotification later opens.
    	        FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
    	        downloadedBytes = 0;
    	        byte buf[] = new byte[1024];
    	        int ch = -1;
    	        long time = System.currentTimeMillis();
    	        do  {
    	        	ch = is.read(buf);
	    	        if (ch <= 0)
	    	            break;
	    	        out.write(buf, 0, ch);
	    	        downloadedBytes += ch;
	    	        if (System.currentTimeMillis() - time > 1000) {
	    	            time = System.currentTimeMillis();
	    	            this.handler.sendMessage(handler.obtainMessage(MSG_PROGRESS));
	    	        } 
    	        }while (true);

    	        try{
	    	        is.close();
	    	        out.close();
				}catch(Exception e){
				}
    	        
                // Makes the file readable by all, not only the owner, so the app that handles the
                // install intent can read it from private storage.
                context.getFileStreamPath(fileName).setReadable(true, false);
                this.handler.sendEmptyMessage(MSG_COMPLETE);
        }
    }

    public void deleteIfExists(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }
    
    /**
     * Returns the APK MIME type for any file.
     */
    private String getMimeType(File file) {
		return "application/vnd.android.package-archive";
	}
    
    /**
     * Returns false when there is no active connected network or when the lookup throws.
     */
    public boolean isNetworkAvailable(Context context)
    {
        boolean flag = false;
        try {
	        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
	        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	        if(networkInfo != null && networkInfo.isConnected()) {
	            flag = true;
	        }
        }catch(Exception e) {
        	e.printStackTrace();
        }
        return flag;
    }
	
	public void log(String message){
		LogManager.getInstance().logTrace(logTag, message);
	}
}
