/*
 * Keeps answer texts per request key in a memory map backed by one serialised file per key, named
 * by the key's MD5 hash under JsonDataCacheManager's cache path. putEntry writes both copies.
 * getEntry reads memory first and falls back to the file, loading it into memory, then rejects
 * entries older than the caller's limit. remove and clear drop both copies.
 */
package com.jm.android.net;

import android.text.TextUtils;

import com.jm.android.core.image.JsonDataCacheManager;
import com.jm.android.jumei.digest.Md5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answer texts kept on disk, one file a request key, in the JSON data cache folder. Each entry
 * is a LogEntry: the key, the answer text and the time it was kept.
 */
public class DiskCache {

    private static final DiskCache INSTANCE = new DiskCache();

    /**
     * Memory copy of the entries read or written in this process; a concurrent map, so callers on
     * different threads can share it.
     */
    private final Map<String, LogEntry> entries = new ConcurrentHashMap<String, LogEntry>();

    private DiskCache() {
    }

    public static DiskCache getInstance() {
        return INSTANCE;
    }

    private File fileFor(String key) {
        return new File(JsonDataCacheManager.getInstance().cachePath, Md5Util.md5Gbk(key));
    }

    public void putEntry(String key, String text, long time) {
        if (TextUtils.isEmpty(key) || text == null) {
            return;
        }
        LogEntry entry = new LogEntry(key, text, new Date(time));
        entries.put(key, entry);
        File file = fileFor(key);
        // A failed write is only logged. The memory entry stays, so this process still finds it,
        // but it will not outlast the process.
        try {
            file.getParentFile().mkdirs();
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(entry);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            LogManager.getInstance().logError("DiskCache", "write " + key + ": " + e);
        }
    }

    /**
     * The entry kept for key when it was kept at most maxAgeSeconds before now (ms), else null.
     */
    public LogEntry getEntry(String key, long maxAgeSeconds, long now) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        LogEntry entry = entries.get(key);
        if (entry == null) {
            File file = fileFor(key);
            if (file.exists()) {
                try {
                    ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
                    try {
                        entry = (LogEntry) in.readObject();
                    } finally {
                        in.close();
                    }
                    entries.put(key, entry);
                } catch (Exception e) {
                    // An unreadable file makes the entry null, which counts as a miss rather than
                    // an error.
                    entry = null;
                }
            }
        }
        if (entry == null || entry.getTime2() == null) {
            return null;
        }
        // Age is counted in whole seconds by integer division. An entry kept at 10,000 ms and read
        // at 70,999 ms is 60 s old and passes a 60 s limit; read at 71,000 ms it is 61 s old and
        // gets null. A stale entry is not removed.
        if ((now - entry.getTime2().getTime()) / 1000 > maxAgeSeconds) {
            return null;
        }
        return entry;
    }

    public void remove(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        entries.remove(key);
        fileFor(key).delete();
    }

    /** Drops every kept answer. */
    public void clear() {
        entries.clear();
        // Deletes every plain file in the cache folder, not only those this class wrote;
        // subfolders stay.
        File[] files = new File(JsonDataCacheManager.getInstance().cachePath).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
