/*
 * Process-wide singleton that holds a list of city strings. loadConfig fetches this list from
 * config/enable_cod.json through a disk-cached request that is valid for 10800 seconds. The static
 * lock guards every swap of the array, and getCities returns a copy under the same lock. Until a
 * load succeeds, the list holds only the cache name.
 */
package com.jm.android.jumei.cache;

import android.content.Context;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.ApiResponse;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CodCityCache {
	private static CodCityCache instance = new CodCityCache();

	public static CodCityCache getInstance() {
		return instance;
	}

	private static Lock lock = new ReentrantLock();
	private static String cacheName = "CODCityCache";
	private static String[] cities = { cacheName };

	private CodCityCache() {
	}

	public void loadConfig(Context context) {
		HashMap<String, String> getParams = new HashMap<String, String>();
		ApiResponse apiResponse = new ApiResponse();
		// disk-cached request, valid for 10800 seconds
		int res = NetworkRequest.requestDiskCached(context, ApiConfig.webApiUrl,
				"config/enable_cod.json", getParams, apiResponse, true, 10800L, true);
		// The list is replaced only when the request returns 1, the API result is 1 and data is
		// non-null; otherwise the previous list stays.
		if ((res == 1)
				&& (1 == apiResponse.result)) {
			if (apiResponse.data != null) {
				lock.lock();
				try {
					cities = new String[1];
					cities[0] = cacheName.toString();
					// strip the array brackets and quotes from the response text
					String tmp = apiResponse.data.replace("[", "").replace(
							"]", "");
					// For example, data ["a","b"] becomes "a","b", splits into two parts, and
					// loses its quotes to give a and b; any spaces around the items are kept.
					String[] tmpArr = tmp.split(",");
					if (tmpArr.length > 0) {
						cities = new String[tmpArr.length];
						for (int ii = 0; ii < tmpArr.length; ++ii) {
							cities[ii] = tmpArr[ii].replaceAll("\"", "");
						}
					}
				} finally {
					lock.unlock();
				}
			}
		}
	}

	public String[] getCities() {
		lock.lock();
		try {
			// Callers get a copy, so changing the returned array never changes the shared list.
			String[] tmpCities = new String[cities.length];
			for (int ii = 0; ii < cities.length; ++ii) {
				tmpCities[ii] = cities[ii];
			}
			return tmpCities;
		} finally {
			lock.unlock();
		}
	}

}
