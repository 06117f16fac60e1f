/*
 * Reads a reply that tells whether an external token is bound to an account. code and message are
 * copied as strings; result becomes "1" and uid is filled only when the reply's result is a JSON
 * object, otherwise both keep their earlier values, "" at first.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.net.LogManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 判断是否绑定账号
 */
public class CheckExtTokenHandler implements JsonCallback {
	public String result = "";// 判断标识符
	public String message = "";// 接口提示语
	public String code = "";// 结果代码
	public String uid = "";// 绑定的用户id

	@Override
	public void handleJsonArray(JSONArray data) {
		
		
	}

	@Override
	public void handleJsonObject(JSONObject json) {
		if (json != null) {
			try {
				code = json.optString("code");
				message = json.optString("message");
				JSONObject jsonObject = json.optJSONObject("result");
				if (jsonObject != null) {
					result = "1";
					uid = jsonObject.optString("uid");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				LogManager.getInstance().logTrace("CheckExtTokenHandler", "返回的绑定用户的数据出错");
			}
		}
	}
}
