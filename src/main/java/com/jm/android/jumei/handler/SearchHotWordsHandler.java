/*
 * Collects every string of word_list, in order, into words.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHotWordsHandler implements JsonCallback{
	/**
	 * Never cleared, so parsing a second reply with the same handler appends to the words of the
	 * first.
	 */
	public ArrayList<String> words = new ArrayList<String>();

	@Override
	public void handleJsonArray(JSONArray jsonArray) {
	}

	@Override
	public void handleJsonObject(JSONObject jsonObject) {
		
		if (jsonObject != null) {
			JSONArray groupList = jsonObject.optJSONArray("word_list");
			if (groupList != null) {
				for (int j = 0; j < groupList.length(); j++) {
					words.add(groupList.optString(j));
				}
			}
		}
	}
}
