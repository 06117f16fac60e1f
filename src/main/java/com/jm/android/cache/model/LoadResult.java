/*
 * Carries a finished request, the callback it filled, and the text ReflectUtils.getError read from
 * that callback.
 */
package com.jm.android.cache.model;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.core.image.RequestBuilder;

/**
 * 加载结果
 */
public class LoadResult {
	
	public RequestBuilder request;
	public JsonCallback key;
	public String data;
}
