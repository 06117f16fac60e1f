/*
 * Collects the search_value of each object in suggestion_list into suggestions, and the list is
 * never cleared, so repeated parses append. For each suggestion it also walks the top-level
 * category array, reading id, name and count into locals only.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchSuggestionHandler implements JsonCallback {
	public ArrayList<String> suggestions = new ArrayList<String>();

	@Override
	public void handleJsonArray(JSONArray jsonArray) {

	}

	@Override
	public void handleJsonObject(JSONObject jsonObject) {
		JSONObject suggestions_object = null;
		if (jsonObject != null) {
			JSONArray suggestion_list = jsonObject.optJSONArray("suggestion_list");
			if (suggestion_list != null) {
				for (int i = 0; i < suggestion_list.length(); i++) {
					suggestions_object = suggestion_list.optJSONObject(i);
					if (suggestions_object != null) {
						String keyword = suggestions_object.optString("search_value");
						String count = suggestions_object.optString("related_count");

						suggestions.add(keyword);

						// The category array is read from the whole reply, not from the
						// suggestion, so the same array is walked again for each suggestion.
						JSONArray categories = jsonObject.optJSONArray("category");
						if (categories != null) {
							JSONObject category_object = null;
							for (int j = 0; j < categories.length(); j++) {
								category_object = categories.optJSONObject(j);
								String id = category_object.optString("category_id");
								String name = category_object.optString("category_name");
								String categoryCount = category_object.optString("related_count");
							}
						}
					}
				}
			}
			
		}
		
	}

}
