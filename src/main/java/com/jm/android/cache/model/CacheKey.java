/*
 * Identifies a cached bitmap by its URL and carries per-entry time, sample size and loaded state.
 * Only the URL takes part in equals and hashCode, so the other fields can change while the key
 * sits in a map.
 */
package com.jm.android.cache.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class CacheKey {
	private String url = "";
	private long time = 0;
	private int hitCount = 0;
	private Bitmap bitmap = null;
	private int loadCount = 0;
	private int sampleSize = 0;
    private boolean loaded = false;
	public CacheKey(String url, long time) {
		this.url = url;
		this.time = time;
	}
	@Override
	public int hashCode() {
		 return url.hashCode();
	}
	@Override
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj != null) {
			if (this == obj) {
				result = true;
			} else if (this.getClass() == obj.getClass() && obj instanceof CacheKey) {
				CacheKey key = (CacheKey) obj;
				if (url.equals(key.getUrl())) {
					result = true;
				}
			}
		}
		return result;
	}
	public String getUrl() {
		return url;
	}
	public long getTime() {
		return time;
	}
	public void setTime(long time) {
		this.time = time;
	}
	/**
	 * RGB_565 stores 2 bytes per pixel where ARGB_8888 stores 4; inSampleSize 4 decodes a 1000x800
	 * image to about 250x200.
	 */
	public static BitmapFactory.Options createDecodeOptions(int sampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = sampleSize;
		return options;
	}
	public int getSampleSize() {
		return sampleSize;
	}
	public void setSampleSize(int sampleSize) {
		this.sampleSize = sampleSize;
	}
	public boolean isLoaded() {
		return loaded;
	}
	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
    
}
