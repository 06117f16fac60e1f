package com.jm.android.core;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The time until which a kept page counts as fresh, by its cache key.
 */
public class CacheTimeManager {

    private static final CacheTimeManager INSTANCE = new CacheTimeManager();

    private final Map<String, Long> freshUntil = new ConcurrentHashMap<String, Long>();

    public static CacheTimeManager getInstance() {
        return INSTANCE;
    }

    /** The page of key counts as fresh for seconds from now (ms). */
    public void setCacheTime(String key, long seconds, long now) {
        if (!TextUtils.isEmpty(key)) {
            freshUntil.put(key, now + seconds * 1000);
        }
    }
}
