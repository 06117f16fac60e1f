package com.jm.android.core.image;

import android.os.Environment;

import com.jm.android.net.AppConfig;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class JsonDataCacheManager {
	/**
	 * Static fields initialise in source order. This constructor sets cacheDir from
	 * AppConfig.jumeiPath and builds cachePath from it. The next line then resets cacheDir to
	 * its literal. AppConfig.jumeiPath must be set before this class first loads.
	 */
	private static JsonDataCacheManager instance = new JsonDataCacheManager(5);
	public static String cacheDir = "/shopapp/jmframe/cache/DefaultJSONDataCacheManager/";
	public String cachePath = "";

	private int capacity = 0;
	private Map<String , CacheEntry> entries = null;

	/**
	 * 构造一个缓存管理对象
	 * @param capacity 容量大小
	 */
	private JsonDataCacheManager(int capacity){
		cacheDir = AppConfig.jumeiPath + "/jmframe/cache/DefaultJSONDataCacheManager/";
		this.capacity = capacity;
		// The capacity is only an initial size, and put never evicts. ConcurrentHashMap rejects
		// null keys and values.
		this.entries = new ConcurrentHashMap<String, CacheEntry>(capacity) ;
		cachePath = Environment.getExternalStorageDirectory().getPath() + cacheDir;
	}
	public static JsonDataCacheManager getInstance(){
		return instance;
	}
	/**
	 * 清除一个缓存
	 * @param key
	 */
	public void remove(String key) {
		if (entries.containsKey(key)){
			entries.remove(key);
		}
	}
	/**
	 * 清除全部缓存
	 */
	public void clear() {
		entries.clear();
	}
	/**
	 * 加入一个缓存
	 * @param key
	 * @param callback
	 */
	public void put(String key, JsonCallback callback) {				
		CacheEntry entry = new CacheEntry(callback);
		if (entries.containsKey(key)) {
			entries.remove(key);
			entries.put(key, entry);
		} else {
			entries.put(key, entry);
		}
	}

	/**
	 * 获取一个缓存
	 * @param key
	 * @param minute
	 * @param second
	 * @return
	 */
	public JsonCallback get(String key, long minute, long second) {		
		// Age is counted in whole seconds, truncated. With minute = 300, an entry 300 s old is
		// returned and one 301 s old gives null.
		CacheEntry entry = entries.get(key);
		if (entry != null)
		{
			long s = (((Calendar.getInstance().getTime().getTime()) - entry.getCacheTime().getTime()) / 1000 );
			if ( s < minute + 1)
			{
				return entry.getCallback();
			}
		}
		return null;		
	}
	/**
	 * 创建缓存key
	 * @param path
	 * @param params
	 * @param requestType
	 * @return
	 */
	public String buildKey(String path, Map<String, String> params, String requestType)
	{	
		// A null path or null params yield the empty string, so all such requests share one key.
		if (null != path && null != params){		
			return path + "|" + params.toString() + "|" + requestType;
		}
		return "";
	}
}
