/*
 * Downloads a zip archive for a GodVoice, unpacks it and records the extracted image and audio
 * paths. download() queues a DownloadTask on the pool. On a worker thread, downloadFile streams
 * the file to disk, extractAndLoad unzips it, and loadResources fills in the GodVoice and saves it
 * through AddressStore. Progress, failure and completion go back as message codes to
 * DownloadHandler, which calls the GodVoice callbacks.
 */
package com.jm.android.jumei.tools;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.jm.android.jumei.address.AddressStore;
import com.jm.android.jumei.pojo.Area;
import com.jm.android.jumei.pojo.GodVoice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AlarmRingDownloader {

	private Context context;
	/**
	 * Fixed pool of three threads, so at most three downloads run at once and later ones wait in
	 * the queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(3);
	/**
	 * Preferred target folder; downloadFile falls back to the app's internal files folder when
	 * this one cannot be created.
	 */
	private final String ringDir = Environment.getExternalStorageDirectory() + "/jumei/AlarmRing/";
	private String internalDir;

	/**
	 * DownloadHandler matches these codes as the literals 11, 1, 2, 5 and 8, so a change here
	 * needs the same change there.
	 */
	private final int msgPrepare = 11;
	private final int msgProgress = 1;
	private final int msgError = 2;
	private final int msgNoUrl = 5;
	private final int msgDone = 8;

	public AlarmRingDownloader(Context context) {
		this.context = context;
	}

	public void download(Context context, GodVoice ring, int ringType) {
		// The handler is built on the calling thread, so that thread needs a Looper and receives
		// every callback.
		Handler handler = new DownloadHandler(this, ring, context, ringType);

		Runnable task = new DownloadTask(this, ring, handler);
		executor.execute(task);
	}


	/**
	 * Read by DownloadHandler to compute percent progress.
	 */
	int contentLength;
	long downloadedBytes = 0;

	final void downloadFile(GodVoice ring, Handler handler) throws IOException {
		String urlAddr = ring.url;
		if (URLUtil.isNetworkUrl(urlAddr)) {

			URL url = new URL(urlAddr);
			URLConnection conn = url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream input = conn.getInputStream();
			contentLength = conn.getContentLength();

			// Returning here, before any progress message is sent, keeps DownloadHandler from
			// dividing by a zero or negative length.
			if (contentLength < 1) {
				handler.sendEmptyMessage(msgError);
				return;
			}

			if (input == null) {
				handler.sendEmptyMessage(msgError);
				throw new RuntimeException("stream is null");
			}

			String sdRingDir = "";
			if (FileUtils.createDirectory(ringDir)) {
				sdRingDir = ringDir;
			} else {
				internalDir = context.getFilesDir().getAbsolutePath() + "/";
				sdRingDir = internalDir;
			}

			int lastIndex = urlAddr.lastIndexOf("/");
			String file = urlAddr.substring(lastIndex + 1, urlAddr.indexOf(".zip") + ".zip".length());

			File target = new File(sdRingDir + file);
			FileOutputStream output = new FileOutputStream(target);

			byte[] buffer = new byte[1024];
			int numRead;
			long lastRefresh = System.currentTimeMillis();

			Message msg = handler.obtainMessage(msgProgress);
			handler.sendMessage(msg);

			while ((numRead = input.read(buffer)) > 0) {
				output.write(buffer, 0, numRead);
				// Progress uses the file's size on disk, read again after each write of up to 1024
				// bytes.
				downloadedBytes = target.length();
				long now = System.currentTimeMillis();
				// At most one progress message per 200 ms, besides the one sent before the loop.
				if (now - lastRefresh > 200) {
					lastRefresh = now;
					handler.sendMessage(handler.obtainMessage(msgProgress));
				}
			}
			try {
				input.close();
				output.close();
			} catch (Exception e) {
				handler.sendEmptyMessage(msgError);
			}
			extractAndLoad(ring, sdRingDir, file, handler, urlAddr);
		} else {
			handler.sendEmptyMessage(msgNoUrl);
		}
	}

	/**
	 * The archive is deleted whether or not unzipFile succeeded; only a result other than -1 goes
	 * on to loadResources.
	 */
	public void extractAndLoad(GodVoice ring, String sdRingDir, String file, Handler handler, String urlAddr) {
		String extFileStr = sdRingDir + file;
		File extFile = new File(extFileStr);
		if (extFile.exists()) {
			int result = FileUtils.unzipFile(extFile, sdRingDir);
			extFile.delete();
			if (result != -1) {
				loadResources(ring, sdRingDir, handler, urlAddr);
			} else {
				handler.sendEmptyMessage(msgError);
			}
		} else
			handler.sendEmptyMessage(msgError);
	}

	//保存资源数据的地址
	private void loadResources(GodVoice ring, String sdRingDir, Handler handler, String urlAddr) {
		if (TextUtils.isEmpty(urlAddr)) {
			handler.sendEmptyMessage(msgError);
			return;
		}
		// Same name rule as downloadFile with ".zip" dropped, so "god1.zip" is expected to unpack
		// into a "god1/" folder holding "image/" and "audio/".
		String file = urlAddr.substring(urlAddr.lastIndexOf("/") + 1);
		file = file.substring(0, file.indexOf(".zip") + ".zip".length());
		file = file.replace(".zip", "");
		String extFileDir = sdRingDir + file + "/";
		File imgFileDir = new File(extFileDir + "image/");
		ring.weight = 1;
		for (File imgFile : imgFileDir.listFiles()) {
			if (imgFile.getName().contains("._"))//排除苹果系统压缩过来的mac插入文件
				continue;
			// Roles are picked by name substrings in this order; a file matching none is ignored,
			// and a later match for the same role overwrites the earlier path.
			if (imgFile.getName().contains("god_img")) {
				ring.imgFilePath = imgFile.getAbsolutePath();
			} else if (imgFile.getName().contains("lock_screen_img")) {
				ring.lockScreenPic = imgFile.getAbsolutePath();
			} else if (imgFile.getName().contains("wakeup_succ_window_img")) {
				ring.wakeUpPic = imgFile.getAbsolutePath();
			} else if (imgFile.getName().contains("god_home_img")) {
				ring.homePic = imgFile.getAbsolutePath();
			}
		}
		AddressStore.save(context, ring);
		File audioFileDir = new File(extFileDir + "audio/");
		Area data = new Area();
		data.godId = ring.godId;
		data.label = ring.label;
		data.godName = ring.godName;
		// One Area object is reused: each accepted audio file overwrites audioPath and is passed
		// to saveItem, one call per file.
		for (File audioFile : audioFileDir.listFiles()) {

			String audioPath = audioFile.getAbsolutePath();
			if (TextUtils.isEmpty(audioPath) || audioPath.contains("._"))//排除苹果系统压缩过来的mac插入文件
				continue;

			if (audioPath.endsWith(".mp3") || audioPath.endsWith(".3gp") || audioPath.endsWith(".mp4") || audioPath.endsWith(".m4a") || audioPath.endsWith(".wav")) {
				data.audioPath = audioFile.getAbsolutePath();
				AddressStore.saveItem(context, data);
			}
		}
		handler.sendEmptyMessage(msgDone);
	}

}
