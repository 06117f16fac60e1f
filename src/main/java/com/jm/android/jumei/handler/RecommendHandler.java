/*
 * Keeps recommended search words from a reply in one shared instance reached through getInstance,
 * so each parse replaces the word list of the previous one. Words come from recommend_list,
 * skipping empty and "null" entries. Within this class, items is only created empty or cleared,
 * never filled. clearAll resets both lists between uses.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.LayerData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendHandler implements JsonCallback {

	public int status;
	public String message;
	public String error;
	/**
	 * Eager singleton; the private constructor below keeps other classes from creating more.
	 */
	private static RecommendHandler instance = new RecommendHandler();
	private final String tag = "RecommendHandler";
	public LayerData pojoInfo = null;
	public String label = null;
	public List<String> recommendWords = new ArrayList<String>();
	public List<DealDetail> items = null;

	private RecommendHandler() {
	}

	public static RecommendHandler getInstance() {
		return instance;
	}

	@Override
	public void handleJsonArray(JSONArray jsonArray) {
	}

	@Override
	public void handleJsonObject(JSONObject json) {

		if (json != null) {
			// Cleared first so words from an earlier reply don't mix in; a null json leaves
			// everything as it was.
			recommendWords.clear();
			JSONArray jsonArray = json.optJSONArray("recommend_list");

			if (jsonArray != null) {
				int length = jsonArray.length();
				if (length > 0) {
					String word = null;
					for (int i = 0; i < length; i++) {
						word = jsonArray.optString(i);
						if (word != null && !"null".equals(word)
								&& !"".equals(word)) {
							recommendWords.add(word);
						}
						// status becomes 1 once the array has any entry, even if every word was
						// skipped, and is never reset in this class.
						status = 1;
					}

					if (items == null) {
						items = new ArrayList<DealDetail>();
					}
				} else {
					if (items != null) {
						items.clear();
					}

				}
			} else {
				if (items != null) {
					items.clear();
				}
			}
		}
	}

	public void clearAll() {
		recommendWords.clear();
		if (items != null) {
			items.clear();
		}
	}

}
