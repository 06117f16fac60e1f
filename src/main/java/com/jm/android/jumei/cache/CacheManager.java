/*
 * Lazily created process-wide holder whose instance owns a 30-entry BitmapCache. createCache
 * instead returns a new, independent BitmapCache of the requested size on each call.
 */
package com.jm.android.jumei.cache;

import com.jm.android.cache.loader.BitmapLoader;

public class CacheManager {

    private static CacheManager instance = null;
    private BitmapLoader cache = null;

    {
        cache = new BitmapCache(30);
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null)
            instance = new CacheManager();
        return instance;
    }

    public static BitmapLoader createCache(int size) {
        return new BitmapCache(size);
    }
}
