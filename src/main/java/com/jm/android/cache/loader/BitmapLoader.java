/*
 * Contract for loading, decoding, looking up and clearing bitmaps keyed by CacheKey;
 * implementations decide how caching works.
 */
package com.jm.android.cache.loader;

import android.content.Context;
import android.graphics.Bitmap;

import com.jm.android.cache.model.CacheKey;

public interface BitmapLoader {
	public Bitmap loadBitmap(Context context, CacheKey key);

	public Bitmap decodeBitmap(CacheKey key);

	public void clear();
	
	public Bitmap getCachedBitmap(CacheKey key);
}
