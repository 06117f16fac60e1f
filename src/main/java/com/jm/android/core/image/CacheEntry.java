/*
 * Pairs a JsonCallback with the moment the entry was created, so a cache can later judge the
 * entry's age.
 */
package com.jm.android.core.image;

import java.util.Calendar;
import java.util.Date;

public class CacheEntry {
	private JsonCallback callback;
	/**
	 * Read from the clock once, when the entry is built.
	 */
	private Date cacheTime =  Calendar.getInstance().getTime();
	public CacheEntry(JsonCallback callback) {
		this.callback = callback;
	}
	public Date getCacheTime() {
		return cacheTime;
	}
	public JsonCallback getCallback() {
		return callback;
	}

}
