/*
 * Orders CacheKey objects by getTime(), smaller first, so the priority queue in BitmapCache hands
 * out the key with the earliest recorded time when polled.
 */
package com.jm.android.jumei.cache;

import com.jm.android.cache.model.CacheKey;

import java.io.Serializable;
import java.util.Comparator;

class AccessTimeComparator implements Serializable, Comparator {

	final BitmapCache cache;

	AccessTimeComparator(BitmapCache cache) {
        this.cache = cache;
    }

	@SuppressWarnings("unchecked")
	@Override
	public int compare(Object o1, Object o2) {
		return compareAccessTime((CacheKey) o1, (CacheKey) o2);
	}

	public int compareAccessTime(final CacheKey e1, final CacheKey e2) {
		return (int) (e1.getTime() - e2.getTime());
	}
}
