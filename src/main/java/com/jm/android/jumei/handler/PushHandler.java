/*
 * Parses a push-message reply into result, message and error, then, unless parsing stops early,
 * into a new Data holding title, content and an optional comma-separated activity label. The
 * fields stay on the handler after the call, so a reader checks data for null before using it.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushHandler implements JsonCallback {

	public int result;
	public String message;
	public String error = null;

	JSONObject dataObject;
	public Data data;

	@Override
	public void handleJsonArray(JSONArray jsonArray) {
	}

	@Override
	public void handleJsonObject(JSONObject jsonObject) {

		try {
			// ======= 获取返回状态 =======================
			result = jsonObject.optInt("result");
			// optString gives the text "null" for a JSON null, so that case is turned into an
			// empty string here.
			message = jsonObject.optString("message");
			if ("null".equals(message)) {
				message = "";
			}
			error = jsonObject.optString("error");
			if (result == 1 && !"".equals(message)  &&  !"null".equals(message)) {// 有提示消息时，不对其他字段解析
				return;
			}
			// ======= 获取Data数据 =======================
			dataObject = jsonObject.optJSONObject("data"); // data:{...}
			// Returning here creates no Data, so data keeps the value left by an earlier call, or
			// stays null.
			if (dataObject == null || "null".equals(dataObject.toString())) {
				return;
			}

			data = new Data();
			data.title = dataObject.optString("title"); // 消息标题
			data.content = dataObject.optString("content"); // 消息内容
			if (dataObject.has("activity_label")) {
				if(!dataObject.optString("activity_label").equals("")){
					// A label such as "sale,hot" splits into name "sale" and tag "hot". A label
					// with no comma throws on the second index and goes to the catch below, which
					// blanks both fields.
					String[] activity = dataObject.optString("activity_label").split(",");
					data.activityName = activity[0]; // 活动名字
					data.activityTag = activity[1]; // 活动标签
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			data.activityName = ""; // 活动名字
			data.activityTag = ""; // 活动标签
		}
	}

	/**
	 * Holds the push content and is created only when the reply carries a data object.
	 */
	public class Data {
		public String title;
		public String content;
		public String activityName;
		public String activityTag;
	}

}
