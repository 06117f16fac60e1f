/*
 * Parses an activity list response into result, message, error, a list of ActivityInfo built from
 * data.rows, and the server's current time. Every activity value is copied as a string, and
 * activityList and serverCurrentTime are assigned only when data is present.
 */
package com.jm.android.jumei.handler;

import com.jm.android.jumei.pojo.ActivityInfo;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrivateHandler implements JsonCallback {

	public int result;
	public String message;
	public String error;
	public List<ActivityInfo> activityList;
	public String serverCurrentTime;
	private ActivityInfo currentActivity;

	@Override
	public void handleJsonArray(JSONArray data) {

	}

	@Override
	public void handleJsonObject(JSONObject json) {
		result = json.optInt("result");
		message = json.optString("message");
		if ("null".equals(message)) {
			message = "";
		}
		error = json.optString("error");
		JSONObject data = json.optJSONObject("data");
		if (data != null) {
			JSONArray rows = data.optJSONArray("rows");
			// The list is created only when rows has at least one entry, so for an empty or
			// missing array it stays null or keeps an earlier list.
			if (rows != null && rows.length() > 0) {
				activityList = new ArrayList<ActivityInfo>();
				JSONObject obj;
				for (int i = 0; i < rows.length(); i++) {
					obj = rows.optJSONObject(i);
					// Entries that are not JSON objects are skipped, so the list can be shorter
					// than rows.
					if (obj != null) {
						currentActivity = new ActivityInfo();
						currentActivity.activityId = obj.optString("activity_id");
						currentActivity.activityName = obj.optString("activity_name");
						currentActivity.startTime = obj.optString("start_time");
						currentActivity.endTime = obj.optString("end_time");
						currentActivity.activityPreUrl = obj.optString("activity_pre_url");
						currentActivity.activityUrl = obj.optString("activity_url");
						currentActivity.code = obj.optString("code");
						currentActivity.preheatStartTime = obj.optString("preheat_start_time");
						currentActivity.preheatEndTime = obj.optString("preheat_end_time");
						currentActivity.earlyAccessTime = obj.optString("early_access_time");
						activityList.add(currentActivity);
					}

				}
			}
			// Read whenever data exists, even when there are no rows.
			serverCurrentTime = data.optString("server_current_time");
		}

	}

}
