/*
 * Static helpers that measure and trim disk cache directories; startCleanThread runs CleanTask on
 * a new thread. When a directory exceeds maxSize, trimDirectory deletes its top-level entries
 * older than maxAge. While the directory still exceeds the limit, it calls itself with an age
 * three days shorter. The static cleanCount caps the total number of calls and must be reset
 * before a run.
 */
package com.jm.android.jumei.cache;

import java.io.File;

/**
 * 缓存清理
 *
 */
public class DiskCacheCleaner {
    static int cleanCount = 0;

    public static void startCleanThread() {
        new Thread(new CleanTask()).start();
    }


    /**
     * Sums file lengths recursively, also adding each subdirectory's own length.
     */
    public static long getDirSize(File dir) {
        long result = 0;
        if (dir != null && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isFile()) { //文件
                    result += file.length();
                } else if (file.isDirectory()) {
                    result += file.length();
                    result +=  getDirSize(file);
                }
            }
        }
        return result;
    }

    static void trimDirectory(File root, long maxSize, int maxAge) {
        cleanCount++;
        // On the ninth call since the last reset, it tries to delete the root itself and stops;
        // File.delete only succeeds on an empty directory.
        if (cleanCount >= 9) {
            if (root.isDirectory()) {
                root.delete();
            }
            return;
        }
        if (root == null || !root.exists()) {
            return;
        }
        if (!root.isDirectory()) {
            if (root.length() > maxSize) {
                root.delete();
                return;
            }
            return;
        }
        long dirSize = getDirSize(root);
        if (dirSize < maxSize) {
            return;
        }
        String[] names = root.list();
        for (String n : names) {
            File file = new File(root.getAbsolutePath() + File.separator + n);
            if (file.exists() && System.currentTimeMillis() - file.lastModified() > maxAge) {
                file.delete();
            }
        }
        if (getDirSize(root) > maxSize) {
            // Starting from seven days, the retries use four days, then one day, then negative
            // ages that match every entry.
            trimDirectory(root, maxSize, maxAge - 3 * 24 * 3600 * 1000);
        }
    }
}
