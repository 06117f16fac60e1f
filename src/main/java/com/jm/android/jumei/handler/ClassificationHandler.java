/*
 * Builds a three-level category tree from a response: each data entry becomes a Category, its
 * sub_categories become subCategories and their third_categories become thirdCategories.
 * categories is rebuilt on each call, so a missing data array leaves it empty rather than null. At
 * every level label holds category_id and description holds name.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.BaseItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClassificationHandler implements JsonCallback {

	public String result;
	public String message;
	public String error;

	public List<Category> categories;

	@Override
	public void handleJsonArray(JSONArray data) {
	}

	@Override
	public void handleJsonObject(JSONObject json) {
		result = json.optString("result");
		message = json.optString("message");
		if ("null".equals(message)) {
			message = "";
		}
		error = json.optString("error");

		categories = new ArrayList<Category>();

		// data and each entry's sub_categories are read only when they are arrays.
		JSONArray classifications = json.optJSONArray("data");
		if (classifications == null) {
			return;
		}
		for (int i = 0; i < classifications.length(); i++) {
			JSONObject classification = classifications.optJSONObject(i);
			Category category = new Category();
			category.label = classification.optString("category_id");
			category.description = classification.optString("name");
			category.count = classification.optString("count");
			category.functionId = classification.optString("function_id");
			JSONArray subcategories = classification.optJSONArray("sub_categories");

			if (subcategories != null && subcategories.length() > 0) {
				for (int j = 0; j < subcategories.length(); j++) {
					Category subcategory = new Category();
					JSONObject sub = subcategories.optJSONObject(j);
					subcategory.count = sub.optString("count");
					subcategory.label = sub.optString("category_id");
					subcategory.description = sub.optString("name");
					// A subcategory takes its parent's function_id, while third-level entries get
					// only label and description.
					subcategory.functionId = category.functionId;
					JSONArray thirdCategories = sub.optJSONArray("third_categories");
					if (thirdCategories != null && thirdCategories.length() > 0) {
						for (int k = 0; k < thirdCategories.length(); k++) {
							Category thirdCategory = new Category();
							JSONObject thirdObject = thirdCategories.optJSONObject(k);
							thirdCategory.label = thirdObject.optString("category_id");
							thirdCategory.description = thirdObject.optString("name");
							subcategory.thirdCategories.add(thirdCategory);
						}

					}

					// A subcategory whose name is "" or the text "null", which is how org.json
					// reads a JSON null, is dropped along with its third categories; for example,
					// names "Face" and "" keep only "Face".
					if (subcategory.description.equals("") || subcategory.description.equals("null") || subcategory.description == null) {
					} else {
						category.subCategories.add(subcategory);
					}
				}
			}
			categories.add(category);
		}
	}

	/**
	 * count and functionId stay as the strings read; both child lists start empty and non-null, so
	 * callers can iterate them without checks.
	 */
	public static class Category extends BaseItem {
		public String count;
		public String functionId;
		public List<Category> subCategories = new ArrayList<Category>();
		public List<Category> thirdCategories = new ArrayList<Category>();
	}

}
