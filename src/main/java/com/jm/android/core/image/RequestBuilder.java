/*
 * Holds one API request's base URL, path, parameter map, cache mode, callbacks and cache timings.
 * The constructor derives cacheKey from baseUrl plus path, then merges fixed client parameters
 * into the caller's map, reading two of them from the "httphead" shared preferences. configure
 * sets the cache flags, expiries and callbacks together, with 0 meaning the default expiry; reset
 * turns caching off and restores the defaults. equals and hashCode combine cacheKey with the
 * parameter map, so two builders for the same URL and parameters match.
 */
package com.jm.android.core.image;

import android.content.Context;

import com.jm.android.net.ActionCallback;
import com.jm.android.net.ApiConfig;
import com.jm.android.cache.loader.LoadCallback;
import com.jm.android.cache.task.Priority;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Api参数设置构造器
 */
public class RequestBuilder {

	/**
	 * Built only from baseUrl and path; parameters are not part of it, and equals and hashCode add
	 * them separately.
	 */
	String cacheKey = "";
	String baseUrl = "";
	Context context = null;
	JsonCallback callback = null;
	List<JsonCallback> callbacks = null;
	LoadCallback listener = null;
	private boolean debug = false;
	private Priority priority = Priority.MEDIUM;
	private ActionCallback client = null;
	private boolean memoryCache = false;
	private int retryCount = 0;
	Map<String, String> params = new HashMap<String, String>();
	/**
	 * Holds one of the CacheMode codes; MEMORY also sets memoryCache in the constructor.
	 */
	public int requestType = CacheMode.DEFAULT;

	String path = "";
	private boolean useCache = false;
	private boolean ignoreCache = false;
	private final int defaultExpiry = 60 * 60 * 24 * 30; // 默认的缓存最大期限
															// 单位(秒)2592000=30d
	private final int defaultShortExpiry = 60 * 5; // 默认的短缓存期限
												// 单位(秒)300=5min
	private int expiry = defaultExpiry;
	private int shortExpiry = defaultShortExpiry;

	public RequestBuilder(Context context, String baseUrl, String path,
			Map<String, String> params, int requestType) {

		this.baseUrl = baseUrl;
		this.path = path;
		this.cacheKey = baseUrl + path;
		this.requestType = requestType;
		// Context must be assigned before setParams, which reads shared preferences through
		// getContext().
		this.context = context;
		this.setParams(params);
		if (CacheMode.MEMORY == requestType) {
			this.setMemoryCache(true);
		}
	}
   
	public LoadCallback getListener() {
		return listener;
	}

	public void setListener(LoadCallback listener) {
		this.listener = listener;
	}


	public Context getContext() {
		return context;
	}

	public RequestBuilder setCallback(JsonCallback callback) {
		this.callback = callback;
		return this;
	}

	public JsonCallback getCallback() {
		return callback;
	}

	public List<JsonCallback> getCallbacks() {
		return callbacks;
	}

	public RequestBuilder setCallbacks(List<JsonCallback> callbacks) {
		this.callbacks = callbacks;
		return this;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public String getPath() {
		return path;
	}

	public String getCacheKey() {
		return this.cacheKey;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public RequestBuilder setParams(Map<String, String> params) {
		// The caller's map itself is stored and written to, so the caller sees the added keys; a
		// null map fails on the next put.
		this.params = params;
		// These fixed keys overwrite caller values of the same name, so a passed platform=ios
		// becomes android.
		this.params.put("platform", "android");
		// Falls back to "3.174" when no client_v has been stored in the "httphead" preferences.
		this.params.put(
				"client_v",
				this.getContext()
						.getSharedPreferences("httphead", Context.MODE_PRIVATE)
						.getString("client_v", "3.174"));
		// Taken from the static ApiConfig.sourceChannel at the moment params are set.
		this.params.put("source", ApiConfig.sourceChannel);
		this.params
				.put("site",
						this.getContext()
								.getSharedPreferences("httphead",
										Context.MODE_PRIVATE).getString("site",
										"site"));
		return this;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((cacheKey == null) ? 0 : cacheKey.hashCode());
		// Only each parameter's value hash is folded in, keys are not, and a null value counts as
		// 0.
		for (String oneParams : this.params.keySet()) {
			result = prime
					* result
					+ ((params.get(oneParams) == null) ? 0 : params.get(
							oneParams).hashCode());
		}
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing classes exactly means a subclass instance never equals a plain RequestBuilder.
		if (getClass() != obj.getClass())
			return false;
		RequestBuilder other = (RequestBuilder) obj;
		if (cacheKey == null) {
			if (other.cacheKey != null)
				return false;
		} else if (!cacheKey.equals(other.cacheKey))
			return false;
		if (params == null && other.params != null)
			return false;
		else if (params != null && other.params == null)
			return false;
		else if (params != null || other.params != null) {
			// Equal size plus every key present in the other map means the key sets match; the
			// next loop compares values, with null equal only to null.
			if (params.size() != other.params.size())
				return false;
			for (String oneParams : params.keySet()) {
				if (!other.params.containsKey(oneParams))
					return false;
			}
			for (String oneParams : params.keySet()) {
				if (params.get(oneParams) != null) {
					if (!params.get(oneParams).equals(
							other.params.get(oneParams)))
						return false;
				} else {
					if (other.params.get(oneParams) != null)
						return false;
				}
			}
		}
		return true;
	}

	/**
	 * 缓存设置
	 * 
	 * @param useCache
	 *            是否使用缓存
	 * @param ignoreCache
	 *            是否忽略缓存
	 * @param shortExpiry
	 *            短缓存期限，0表示使用默认值
	 * @param expiry
	 *            缓存期限，0表示使用默认值
	 * @param callbacks
	 *            使用缓存时必须提供的回调列表
	 */
	public void configure(boolean useCache, boolean ignoreCache,
			  int shortExpiry, int expiry,
			 List<JsonCallback> callbacks) {
		// The check runs before any field is set, so a rejected call leaves the builder unchanged.
		if (useCache && callbacks == null) {
			throw new IllegalArgumentException(
					"如果使用内存缓存,请输入一个List<DefaultJSONData>类型的参数");
		}
		this.setUseCache(useCache);
		this.setShortExpiry(shortExpiry);
		this.setIgnoreCache(ignoreCache);
		this.setExpiry(expiry);
		this.setCallbacks(callbacks);
	}

	public RequestBuilder reset() {
		// useCache false lets the null callback list pass the check; the expiries return to
		// 2592000 and 300 seconds and callbacks become null.
		configure(false, false, 0, 0, null);
		return this;
	}

	private void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	public boolean isUseCache() {
		return useCache;
	}

	public boolean isIgnoreCache() {
		return ignoreCache;
	}

	private void setIgnoreCache(boolean ignoreCache) {
		this.ignoreCache = ignoreCache;
	}

	public int getExpiry() {
		return expiry;
	}

	private void setExpiry(int expiry) {
		// Only 0 maps to the default; negative values are stored as given.
		if (expiry == 0) {
			this.expiry = this.defaultExpiry;
		} else {
			this.expiry = expiry;
		}
	}

	public int getShortExpiry() {
		return shortExpiry;
	}

	private void setShortExpiry(int shortExpiry) {
		// Only 0 maps to the 300-second default; other values are stored as given.
		if (shortExpiry == 0) {
			this.shortExpiry = this.defaultShortExpiry;
		} else {
			this.shortExpiry = shortExpiry;
		}
	}

	public ActionCallback getClient() {
		return client;
	}

	public void setClient(ActionCallback client) {
		this.client = client;
	}

	public boolean isMemoryCache() {
		return memoryCache;
	}

	/**
	 * Only the constructor calls this, and only with true for CacheMode.MEMORY.
	 */
	private void setMemoryCache(boolean memoryCache) {
		this.memoryCache = memoryCache;
	}
	/**
	 * Nothing in this class changes the count from 0.
	 */
	public int getRetryCount() {
		return retryCount;
	}
}
