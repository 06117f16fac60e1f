/*
 * Wraps a BitmapLoader taken from CacheManager and passes each lookup through to it. The loader is
 * created in the constructor with the given size, and it is created again lazily with that same
 * size on the next call after clear() drops it. get asks only for the already cached bitmap.
 * getWithContext and fetch have the same body: each first tries decodeBitmap for the key and, only
 * on null, falls back to loadBitmap with the context.
 */
package com.jm.android.jumei.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.jm.android.cache.loader.BitmapLoader;
import com.jm.android.cache.loader.CacheObserver;
import com.jm.android.cache.model.CacheKey;

/**
 * 图片缓存系统
 */

public class BitmapCache2 implements CacheObserver {
	/**
	 * Shared instance built with a size of 5, not the field's default of 30.
	 */
	private static CacheObserver defaultInstance = new BitmapCache2(5);
	public int size = 30;
	private BitmapLoader delegate = null;

	public BitmapCache2(int size) {
		this.size = size;
		delegate = CacheManager.createCache(size);
	}

	public Bitmap get(CacheKey key) {
		if (delegate == null)
			delegate = CacheManager.getInstance().createCache(size);
		return delegate.getCachedBitmap(key);
	}

	public Bitmap getWithContext(Context context, CacheKey key, boolean isFullDir) {
		if (delegate == null)
			delegate = CacheManager.getInstance().createCache(size);
		Bitmap b = delegate.decodeBitmap(key);
		if (b == null)
			b = delegate.loadBitmap(context, key);
		return b;
	}

	public Bitmap fetch(Context context, CacheKey key, boolean isFullDir) {
		if (delegate == null)
			delegate = CacheManager.getInstance().createCache(size);
		Bitmap b = delegate.decodeBitmap(key);
		if (b == null)
			b = delegate.loadBitmap(context, key);
		return b;
	}

	/**
	 * Setting delegate to null makes the next get, getWithContext or fetch build a fresh loader.
	 */
	public void clear() {
		if (delegate != null) {
			delegate.clear();
			delegate = null;
		}
	}
}
