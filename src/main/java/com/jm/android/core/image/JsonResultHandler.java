/*
 * Abstract base whose subclasses receive a CacheKey through handleResult.
 */
package com.jm.android.core.image;

import com.jm.android.cache.model.CacheKey;

public abstract class JsonResultHandler {
	public abstract void handleResult(CacheKey result);
}
