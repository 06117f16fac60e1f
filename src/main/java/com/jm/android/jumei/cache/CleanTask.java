/*
 * Background job that waits ten seconds, then trims the BmpUtils image directory and the
 * low-density directory to 100 MB, first removing entries older than seven days.
 */
package com.jm.android.jumei.cache;

import com.jm.android.jumei.tools.BmpUtils;

import java.io.File;

final class CleanTask implements Runnable {

    @Override
    public void run() {
        try {
            Thread.sleep(10 * 1000);
            // The counter is static and shared by both trimDirectory calls below, so it must be
            // reset before each run.
            DiskCacheCleaner.cleanCount = 0;
            File diskCacheDir = new File(BmpUtils.imageDir);
            File lowDensityCacheDir = new File(BmpUtils.lowDensityDir);
            DiskCacheCleaner.trimDirectory(diskCacheDir, 100 * 1024 * 1024, 7 * 24 * 3600 * 1000);
            DiskCacheCleaner.trimDirectory(lowDensityCacheDir, 100 * 1024 * 1024, 7 * 24 * 3600 * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

}
