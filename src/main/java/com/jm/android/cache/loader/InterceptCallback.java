/*
 * ImageLoader consults these hooks: onPrepare sees each load result first, and true from
 * shouldDeliver or shouldCache suppresses the listener call.
 */
package com.jm.android.cache.loader;

import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

/**
 * 加载结果回调
 */
public interface InterceptCallback {
	
	public void onPrepare(LoadResult loadResult);

	public boolean shouldDeliver(JmException jme);

	public boolean shouldCache(JmException jme);
}
