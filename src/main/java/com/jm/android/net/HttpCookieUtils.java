/*
 * Stores response cookies and turns them back into request header values. saveCookies writes each
 * cookie's value into the "httphead" file, merges the full cookie into AppPreferences' cookie
 * store, and records the request time. buildHttpHeaders fills a map with device and app fields and
 * with the session pair, which is subject to a 30-minute idle expiry. It then adds stored cookies
 * whose names are still free, and buildCookieString joins that map into one string.
 */
package com.jm.android.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.core.image.ParsedCookie;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此类主要用来保存和获取cookies
 * 
 */
public class HttpCookieUtils {

	public static int connectTimeout = 5000;
	public static int readTimeout = 5000;

	public static void saveCookies(Context context, List<ParsedCookie> arr) {
		if (context == null || arr == null || arr.isEmpty()) {
			return;
		}
		// Starts from the stored unexpired cookies, so earlier cookies are kept and new ones
		// replace same-named ones.
		Map<String, ParsedCookie> cookies = AppPreferences.getInstance(context)
				.getCookies();
		SharedPreferences.Editor shareFile = context.getSharedPreferences(
				"httphead", Context.MODE_PRIVATE).edit();
		for (ParsedCookie c : arr) {
			if (c != null) {
				shareFile.putString(c.getName(), c.getValue());
				cookies.put(c.getName(), c);
			}
		}
		AppPreferences.getInstance(context).setCookies(cookies);
		shareFile.commit();
		long now = System.currentTimeMillis();
		// The session expiry check in buildHttpHeaders measures from this time, so each save
		// restarts the 30-minute window.
		AppPreferences.getInstance(context).setLastHttpRequestTime(now);
	}

	public static String buildCookieString(Context context) {
		// Joins entries as name=value separated by semicolons with no space. The order follows
		// HashMap iteration and is not fixed.
		int idx = 0;
		String rst = "";
		for (Map.Entry<String, String> kv : buildHttpHeaders(context)
				.entrySet()) {
			idx = idx + 1;
			if (idx == 1) {
				rst = kv.getKey() + "=" + kv.getValue();
			} else {
				rst = rst + ";" + kv.getKey() + "=" + kv.getValue();
			}
		}
		return rst;
	}
	
	public static Map<String, String> buildHttpHeaders(Context context) {
		// Runs first so that firstOpenFlag reflects the saved first-success time before it is
		// copied below.
		AppPreferences.getInstance(context).updateInstallFlags();
		Map<String, String> rst = new HashMap<String, String>();
		SharedPreferences prefs = context.getSharedPreferences("httphead",
				Context.MODE_PRIVATE);
		rst.put("platform", "android");
		rst.put("platform_v", ApiConfig.osVersion);
		rst.put("client_v", prefs.getString("client_v", "3.174"));
		rst.put("model", ApiConfig.deviceModel);
		rst.put("imsi", prefs.getString("imsi", ""));
		// The stored value wins, and the WebTools lookup only supplies the default, though it is
		// evaluated on every call.
		rst.put("imei", prefs.getString("imei", WebTools.getImei(context)));
		rst.put("mac", prefs.getString("mac", WebTools.getMac(context)));
		rst.put("source", ApiConfig.sourceChannel);
		rst.put("appfirstinstall", "1".equals(ApiConfig.firstOpenFlag) ? "true"
				: "false");
		rst.put("is_first_open", ApiConfig.firstOpenFlag);
		rst.put("product", "jumei");
		rst.put("language", prefs.getString("language", "zh"));
		rst.put("operator", prefs.getString("operator", ""));
		rst.put("smscenter",
				prefs.getString("smscenter", WebTools.getSmsCenter()));
		rst.put("resolution",
				prefs.getString("resolution", NetworkUtils.getResolution(context)));
		rst.put("account", prefs.getString("account", ""));
		rst.put("nickname", prefs.getString("nickname", ""));
		rst.put("postcode", prefs.getString("postcode", ""));
		rst.put("network", NetworkUtils2.isWifiActive(context) ? "wifi" : "");
		rst.put("appid", ApiConfig.packageName);
		rst.put("appsecret", ApiConfig.appKeyId);
        // Only when a session id is stored: if the last recorded request was more than 1,800,000
        // ms ago, the id and JHC are blanked in the map, the header file and the cookie store. A
        // last time of 0 keeps the session. Example: last request at 0:00 clears it at 0:31 and
        // sends it at 0:29.
        if (!(prefs.getString("PHPSESSID", "") == null ||
			prefs.getString("PHPSESSID", "").equals(""))) {
            long lastTime = AppPreferences.getInstance(context).getLastHttpRequestTime();
            long now = System.currentTimeMillis();
            // 本地保存的session超过30分钟视为过期
            if (lastTime != 0 && now > (lastTime + 1800000L)) {
                rst.put("PHPSESSID","");//如果本地保存的SESSION_ID已经过期，清空PHPSESSID
                rst.put("JHC", "");//对应的JHC也需要清空
                prefs.edit().putString("PHPSESSID", "").putString("JHC","").commit();
                Map<String, ParsedCookie> saved = AppPreferences.getInstance(context).getCookies();
                saved.remove("PHPSESSID");
                saved.remove("JHC");
                // Once the stored id is empty, later calls skip this branch. Removing the cookies
                // here stops the merge loop from adding the old values back.
                AppPreferences.getInstance(context).setCookies(saved);
            } else {
                rst.put("PHPSESSID", prefs.getString("PHPSESSID", ""));
                rst.put("JHC", prefs.getString("JHC", ""));
            }
        }
		rst.put("tk", prefs.getString("tk", ""));
		Map<String, ParsedCookie> cookies = AppPreferences.getInstance(context)
				.getCookies();
		// Stored cookies only fill names not already set, so the fields above, including blanked
		// session values, take precedence.
		for (String s : cookies.keySet()) {
			if (cookies.get(s) != null) {
				if (!TextUtils.isEmpty(cookies.get(s).getName())
						&& !TextUtils.isEmpty(cookies.get(s).getValue())
						&&!rst.containsKey(s)) {
					rst.put(cookies.get(s).getName(), cookies.get(s).getValue());
				}
			}
		}
		LogManager.getInstance().logTrace("JumeiHttpConnective", "getCookiesForHttpHeader:"+(rst==null?"null":rst.toString()));
		return rst;
	}

	/**
	 * Clears only AppPreferences' cookie string; values that saveCookies wrote to the "httphead"
	 * file remain.
	 */
	public static void clearCookies(Context context) {
		// 清空本地Cookie
		AppPreferences.getInstance(context).clearCookies();
	}
}
