/*
 * Singleton that keeps a list of epoch-millisecond timestamps behind a read-write lock and reports
 * whether a time falls in the half hour after one of them. setTimestamps replaces the whole list
 * under the write lock and isWithinWindow scans it under the read lock, so a scan never sees a
 * half-copied list.
 */
package com.jm.android.cache;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class PageCache {

	public static final PageCache INSTANCE = new PageCache();
	public static final Map<String, String> pageMap = new ConcurrentHashMap<String, String>();
	public static final String[] pagePaths = { "ad/page", "pop/home.json", "activity/detail", };
	ReadWriteLock rwLock = new ReentrantReadWriteLock();
	Lock readLock = rwLock.readLock();
	Lock writeLock = rwLock.writeLock();
	private List<Long> timestamps = new ArrayList<Long>();

	public static PageCache getInstance() {
		return INSTANCE;
	}

	public void setTimestamps(List<Long> timestamps) {
		try {
			writeLock.lock();
            // Null or empty input leaves the previous timestamps in place rather than clearing
            // them.
            if (timestamps != null && timestamps.size() > 0) {
                this.timestamps.clear();
                this.timestamps.addAll(timestamps);
            }
		} finally {
			writeLock.unlock();
		}
	}

	// true when now lies inside the 30 minutes after a timestamp while last lies outside of them
	public boolean isWithinWindow(Date last, long now) {
		try {
			readLock.lock();
			for (long ts : timestamps) {
				// The window is 1,800,000 ms; with ts 1,000,000, now 1,500,000 and last 500,000
				// the result is true, while last 2,000,000 would give false.
				long end = ts + 30*60*1000;
				long lastTime = last.getTime();
				if (now > ts && now < end && (lastTime < ts || lastTime > end)) {
					return true;
				}
			}
			return false;
		} finally {
			readLock.unlock();
		}
	}

}
