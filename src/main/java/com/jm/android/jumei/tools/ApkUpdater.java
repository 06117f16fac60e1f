/*
 * Downloads an APK from a URL and hands it to the system installer, showing progress on the
 * supplied ProgressBar and TextView. startUpdate checks connectivity, then startDownloadThread
 * derives fileName from the URL and runs DownloadTask2 on a new thread. That task calls
 * downloadToExternal and falls back to downloadToInternal. Both download methods report through
 * handler messages (progress, invalid URL, invalid length, install) or by throwing, and
 * UpdateHandler acts on those messages. The worker thread and the handler share downloadedBytes,
 * totalBytes, saveDir, fileName and filePath, so fileName must be set before the task starts.
 */
package com.jm.android.jumei.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.net.AppConfig;
import com.jm.android.jumei.controls.JuMeiDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ApkUpdater {
	private final String TAG = "AutoUpdateAPK";
	public Activity activity = null;
	public String url;
	String saveDir;
	String fileName = "";
	String filePath = "";
	private final int MSG_PROGRESS = 1;
	private final int MSG_DOWNLOAD_ERROR = 2;
	private final int MSG_NO_NETWORK = 4;
	private final int MSG_INVALID_URL = 5;
	private final int MSG_INVALID_LENGTH = 6;
	private final int MSG_FINISH = 7;
	private final int MSG_INSTALL = 8;
	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * constructs ApkUpdater; construct it on the UI thread so that progress and dialog updates run
	 * there.
	 */
	final Handler handler = new UpdateHandler(this);
	ProgressBar progressBar;
	TextView progressText;
	/**
	 * Written by the download thread and read by UpdateHandler to compute the percentage;
	 * totalBytes comes from the response's content length.
	 */
	long downloadedBytes;
	long totalBytes;

	public ApkUpdater(Activity activity, ProgressBar progressBar,
			TextView progressText, String url) {
		this.activity = activity;
		this.progressBar = progressBar;
		this.progressText = progressText;
		this.url = url;

		// Default external target; DownloadTask2 resets saveDir before each attempt anyway.
		saveDir = Environment.getExternalStorageDirectory() + "/jumei/apk/";
	}

	public void startUpdate() {
		// With no active connected network, only the no-network message is posted and nothing is
		// downloaded.
		if (!isNetworkAvailable(activity))
			handler.sendEmptyMessage(MSG_NO_NETWORK);
		else
			startDownloadThread(url);
	}

	private void startDownloadThread(String url) {
		fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
		try {
			DownloadTask2 downloadTask   =  new  DownloadTask2(this, url);
			Thread t = new Thread(downloadTask);
			t.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fallback download into the app's private files directory through openFileOutput, so the file
	 * lands at getFilesDir plus fileName, which is the filePath DownloadTask2 sets for this
	 * attempt.
	 */
	final void downloadToInternal(String url) throws IOException {
		if (!URLUtil.isNetworkUrl(url)) {
			handler.sendEmptyMessage(MSG_INVALID_URL);
		} else {
			URL myFileUrl = null;
			myFileUrl = new URL(url);
			URLConnection conn = myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			totalBytes = conn.getContentLength();

			// getContentLength returns -1 when the length is unknown, so an unknown or zero length
			// stops here with a message and writes no file; the method returns normally, so
			// DownloadTask2 does not try the fallback.
			if (totalBytes < 1) {
				handler.sendEmptyMessage(MSG_INVALID_LENGTH);
				return;
			}

			if (is == null) {
				throw new RuntimeException("stream is null");
			}

			File file = new File(saveDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			FileOutputStream fos = null;
			fos = activity.openFileOutput(fileName, Context.MODE_PRIVATE);

			// Counted from the read sizes, unlike downloadToExternal, which reads the file length
			// on disk.
			downloadedBytes = 0;

			byte buf[] = new byte[1024];
			do {
				int numread = is.read(buf);
				if (numread <= 0) {
					break;
				}
				fos.write(buf, 0, numread);

				downloadedBytes += numread;
				// One progress message is posted per chunk of up to 1024 bytes.
				handler.sendMessage(handler.obtainMessage(MSG_PROGRESS));

			} while (true);
			try {
				is.close();
				fos.close();
			} catch (Exception ex) {
			}
			// Makes the private file readable by everyone so the installer, running in another
			// process, can open it.
			activity.getFileStreamPath(fileName).setReadable(true, false);
			handler.sendEmptyMessage(MSG_INSTALL);
		}
	}

	/**
	 * Primary download to filePath on external storage; the caller must set filePath before
	 * calling.
	 */
	final void downloadToExternal(String url) throws IOException {
		long downloadSize = 0;
		if (!URLUtil.isNetworkUrl(url)) {
			handler.sendEmptyMessage(MSG_INVALID_URL);
		} else {
			URL myFileUrl = null;
			myFileUrl = new URL(url);
			URLConnection conn = myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			totalBytes = conn.getContentLength();

			if (totalBytes < 1) {
				handler.sendEmptyMessage(MSG_INVALID_LENGTH);
				return;
			}

			if (is == null) {
				throw new RuntimeException("stream is null");
			}

			File file = new File(saveDir);
			if (!file.exists()) {
				file.mkdirs();
			}

			File rfile = new File(filePath);
			FileOutputStream fos = new FileOutputStream(rfile);

			byte buf[] = new byte[1024];
			do {
				int numread = is.read(buf);
				if (numread <= 0) {
					break;
				}
				fos.write(buf, 0, numread);

				// Progress here is the file's on-disk length after each write.
				downloadSize = rfile.length();
				downloadedBytes = downloadSize;
				handler.sendMessage(handler.obtainMessage(MSG_PROGRESS));

			} while (true);
			try {
				is.close();
				fos.close();
			} catch (Exception ex) {
			}
			handler.sendEmptyMessage(MSG_INSTALL);
		}
	}

	void installApk(File file) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);

		String type = getMimeType(file);
		intent.putExtra("loadapk", "loadapk");
		intent.setDataAndType(Uri.fromFile(file), type);
		activity.startActivity(intent);
	}

	public void deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
	}

	private String getMimeType(File file) {
		// Returns the APK MIME type whatever the file is, so the view intent is matched against
		// package-archive handlers.
		return "application/vnd.android.package-archive";
	}

	public boolean isNetworkAvailable(Context ctx) {
		boolean isConnected = false;
		try {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = mConnectivityManager
					.getActiveNetworkInfo();
			// getActiveNetworkInfo returns null when no network is active.
			if (activeNetInfo != null && activeNetInfo.isConnected()) {
				isConnected = true;
			}
		} catch (Exception e) {
			// Any failure, such as a missing network-state permission, leaves the result false and
			// so is treated as offline.
			e.printStackTrace();
		}
		return isConnected;
	}

	public void showErrorDialog(String msg) {
		// The single confirm button runs FinishClickListener, which closes the activity.
		new JuMeiDialog(activity, AppConfig.tipTitle, msg, "确定", new FinishClickListener(this), null, null).show();
	}

}
