package com.jm.android.jumei.tools;

import android.content.Context;

import com.jm.android.core.image.JsonDataCacheManager;
import com.jm.android.net.DiskCache;

/**
 * Clears what the app kept of the last user's pages: the cached answers in memory and on disk.
 */
public class LocalCleaner {

    private static LocalCleaner instance = null;

    public static synchronized LocalCleaner getInstance(Context context) {
        if (instance == null) {
            instance = new LocalCleaner();
        }
        return instance;
    }

    public void clearLocalData(Context context) {
        JsonDataCacheManager.getInstance().clear();
        DiskCache.getInstance().clear();
    }
}
