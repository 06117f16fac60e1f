/*
 * ImageLoader calls this listener on its handler thread: onLoadStarted with parsed data, and
 * onSuccess or onFailure with an exception.
 */
package com.jm.android.cache.loader;

import com.jm.android.core.image.JmException;
import com.jm.android.cache.model.LoadResult;

public interface LoadCallback {

	public void onLoadStarted(LoadResult data);
	public void onSuccess(JmException e);
	public void onFailure(JmException e);
}
