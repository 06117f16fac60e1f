/*
 * Parses search keyword groups. Each entry of the data array becomes a one-key map from its title
 * to its word list, and the maps are gathered in categories. The raw reply text is kept in
 * rawJson. When no group is parsed, three fixed groups of four words each are put in instead, so a
 * call that returns ends with at least one group.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchKeywordHandler implements JsonCallback {
	public String result;
	public String message;
	public String error;

	public String rawJson;
	/**
	 * After a call, these point at the last group built, which is the last fallback group when the
	 * fallback was used.
	 */
	public HashMap<String, ArrayList<String>> currentCategory;
	public ArrayList<String> currentWords;

	public ArrayList<HashMap<String, ArrayList<String>>> categories;

	@Override
	public void handleJsonArray(JSONArray jsonArray) {
	}

	@Override
	public void handleJsonObject(JSONObject jsonObject) {
		rawJson = jsonObject.toString();
		result = jsonObject.optString("result");
		message = jsonObject.optString("message");
		if ("null".equals(message)) {
			message = "";
		}
		error = jsonObject.optString("error");

		// Rebuilt on each call, so earlier categories are dropped.
		categories = new ArrayList<HashMap<String, ArrayList<String>>>();

		JSONArray groups = jsonObject.optJSONArray("data");

		// A missing data array skips the loop and leads to the fallback below.
		for (int i = 0; groups != null && i < groups.length(); i++) {
			currentCategory = new HashMap<String, ArrayList<String>>();

			JSONObject jsGroup = groups.optJSONObject(i);
			String title = jsGroup.optString("title");
			JSONArray groupList = jsGroup.optJSONArray("data");

			currentWords = new ArrayList<String>();

			for (int j = 0; j < groupList.length(); j++) {
				// Words keep their order within the group.
				currentWords.add(groupList.optString(j));
			}
			// Two groups with the same title still stay separate, because each gets its own map.
			currentCategory.put(title, currentWords);
			categories.add(currentCategory);
		}

		// Example: data [] or no data key gives the three fixed groups in order: categories,
		// brands, effects.
		if (categories.size() == 0) {
			currentCategory = new HashMap<String, ArrayList<String>>();
			currentWords = new ArrayList<String>();
			currentWords.add("面霜");
			currentWords.add("乳液");
			currentWords.add("香水");
			currentWords.add("洁面");
			currentCategory.put("热搜分类", currentWords);
			categories.add(currentCategory);

			currentCategory = new HashMap<String, ArrayList<String>>();
			currentWords = new ArrayList<String>();
			currentWords.add("欧莱雅");
			currentWords.add("雅诗兰黛");
			currentWords.add("丝塔芙");
			currentWords.add("水宝宝");
			currentCategory.put("热搜品牌", currentWords);
			categories.add(currentCategory);

			currentCategory = new HashMap<String, ArrayList<String>>();
			currentWords = new ArrayList<String>();
			currentWords.add("保湿");
			currentWords.add("美白");
			currentWords.add("去皱");
			currentWords.add("防晒");
			currentCategory.put("热搜功效", currentWords);
			categories.add(currentCategory);

		}
	}

}
