/*
 * Starts background requests to the activity-list endpoint and reports the parsed result to an
 * OnJSONLoadListener. Both methods build the same query from paging values, values saved in the
 * "httphead" preferences and ApiConfig.currentSource. They differ only in whether a category or a
 * card_id filters the list. Each runs NetworkRequest.getRequest on a new thread with an
 * ActivityListHandler for it to fill, then picks one of three callbacks from the status and the
 * parsed list. Callbacks run on that worker thread, so listeners must move to the UI thread
 * themselves before touching views.
 */
package com.jm.android.jumei.handler;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动加载类
 */

public class ActivityListLoader {
	/**
	 * Returns at once; the request and callback happen later on a fresh thread, so calls made in a
	 * row may report in any order.
	 */
	public static void loadActivities(final Activity activity, final OnJSONLoadListener listener, final String page, final String itemPerPage, final String category) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				SharedPreferences pref = activity.getSharedPreferences("httphead", Context.MODE_PRIVATE);
				params.put("page", page);
				params.put("item_per_page", itemPerPage);
				params.put("category", category);
				// Missing preferences fall back to site "bj" and client_v "3.174".
				params.put("site", pref.getString("site", "bj"));
				params.put("platform", "android");
				params.put("source", ApiConfig.currentSource);
				params.put("client_v", pref.getString("client_v", "3.174"));
				
				
				ActivityListHandler result = new ActivityListHandler();
				int status = NetworkRequest.getRequest(activity, ApiConfig.imageUrlDefault, "api/v1/activity/activitylist", params, result);
				// Checked after the blocking request returns, so a screen closed while waiting
				// gets no callback.
				if(activity == null || activity.isFinishing())
				{
					return;
				}
				if(listener == null)
				{
					return;
				}
				// Status 1 with a null activityList goes to onLoadError with the server's message;
				// any other status goes to onLoadFailed with text from
				// NetworkRequest.getErrorMessage.
				if(status == 1 )
				{
					if (result.activityList != null)
					{
						listener.onJSONLoaded(result);
					} else
					{
						String errorMsg = result.message;
						listener.onLoadError(errorMsg);
					}
				} else
				{
					String errorMsg = NetworkRequest.getErrorMessage(status, new StatSender(activity, status, "api/v1/activity/activitylist"));
					listener.onLoadFailed(errorMsg);
				}
			}
		});
		t.start();
	}
	
	/**
	 * Same flow as loadActivities, but filters by card_id instead of category.
	 */
	public static void loadActivitiesByCard(final Activity activity, final OnJSONLoadListener listener, final String page, final String itemPerPage, final String cardId) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				SharedPreferences pref = activity.getSharedPreferences("httphead", Context.MODE_PRIVATE);
				params.put("page", page);
				params.put("item_per_page", itemPerPage);
				params.put("card_id", cardId);
				params.put("site", pref.getString("site", "bj"));
				params.put("platform", "android");
				params.put("source", ApiConfig.currentSource);
				params.put("client_v", pref.getString("client_v", "3.174"));
				
				
				ActivityListHandler result = new ActivityListHandler();
				int status = NetworkRequest.getRequest(activity,ApiConfig.imageUrlDefault, "api/v1/activity/activitylist", params, result);
				if(activity == null || activity.isFinishing())
				{
					return;
				}
				if(listener == null)
				{
					return;
				}
				if(status == 1 )
				{
					if (result.activityList != null)
					{
						listener.onJSONLoaded(result);
					} else
					{
						String errorMsg = result.message;
						listener.onLoadError(errorMsg);
					}
				} else
				{
					String errorMsg = NetworkRequest.getErrorMessage(status, new StatSender(activity, status, "api/v1/activity/activitylist"));
					listener.onLoadFailed(errorMsg);
				}
			}
		});
		t.start();
	}

}
