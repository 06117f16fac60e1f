/*
 * Sums the sizes of the files under a cache folder on its own thread and streams the running total
 * to SetActivity's handler. A new map replaces activity.cacheFiles, and collectFiles fills it
 * before the loop reads its values as file paths.
 */
package com.jm.android.jumei;

import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

class CacheSizeCalculator extends Thread {
    private final String path;
    final SetActivity activity;

    CacheSizeCalculator(SetActivity activity, String path) {
        super();
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        super.run();
        File file = new File(path);
        activity.cacheFiles = new HashMap<>();

        // collect the cache files into the map
        activity.collectFiles(file, activity.cacheFiles);

        File tmpFile;
        FileInputStream fis;
        long cacheSize = 0;
        try {   	
			Iterator<String> iterator = activity.cacheFiles.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = activity.cacheFiles.get(key);
				tmpFile = new File(value);
				fis = new FileInputStream(tmpFile);
				// The byte count that available() gives on a freshly opened stream is taken as the
				// file's length.
				cacheSize += (long) fis.available();
				fis.close();
				
				// One 1002 message is posted per file with the total so far. For example, files of
				// 10 and 20 bytes post "10" and then "30".
				Message message = activity.handler.obtainMessage();
				message.what = 1002;
				message.obj = String.valueOf(cacheSize);
				activity.handler.sendMessage(message);
			}
		} catch (IOException ie) {
			ie.printStackTrace();
		}
    }
}
