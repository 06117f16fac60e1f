/*
 * Parses one page of search results into paging fields, recommendation groups with a position,
 * sort options, result items and four filter lists for brand, category, effect and price. Items go
 * through CommonProductParser, and types containing global go to addGlobalProduct. Items and
 * recommendation groups are rebuilt on each call. Sorters and filter lists are replaced only when
 * the reply carries them, so otherwise they keep the previous reply's values. The method is
 * synchronized, so two parses on one handler never interleave.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.ItemPage;
import com.jm.android.jumei.tools.LinkInfo;
import com.jm.android.jumei.pojo.ProductItem;
import com.jm.android.jumei.pojo.SortOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析搜索页面 的数据。
 * 
 */

public class SearchResultHandler implements JsonCallback, Serializable {

	public String resultCode;
	public String message;
	public String error;

	public String page;
	public String pageCount;
	public String itemCount = "";
	public String itemsPerPage;

	public List<DealDetail> items;
	public List<ItemPage> recommendGroups;

	public ArrayList<ProductItem> brandFilters = new ArrayList<ProductItem>();
	public ArrayList<ProductItem> categoryFilters = new ArrayList<ProductItem>();
	public ArrayList<ProductItem> functionFilters = new ArrayList<ProductItem>();
	public ArrayList<ProductItem> priceFilters = new ArrayList<ProductItem>();
	// 价格范围
	private String[] priceRanges = { "1-49", "50-99", "100-199", "200-299",
			"300-399", "400-599", "600-799", "800以上" };

	/**
	 * These defaults are overwritten whenever the reply has the matching info object, even if its
	 * title is empty.
	 */
	public String brandTitle = "品牌";
	public String categoryTitle = "分类";
	public String functionTitle = "功效";
	public String priceTitle = "价格";

	public ArrayList<SortOption> sorters = new ArrayList<SortOption>();

	/**
	 * Its add methods declare JSONException, which is caught per item below.
	 */
	private CommonProductParser parser = new CommonProductParser();

	@Override
	public void handleJsonArray(JSONArray jsonArray) {

	}

	@Override
	public synchronized void handleJsonObject(JSONObject jsonObject) {
		// All paging values stay as strings, and missing keys become empty strings.
		resultCode = jsonObject.optString("result");
		page = jsonObject.optString("page");
		pageCount = jsonObject.optString("page_count");

		itemCount = jsonObject.optString("item_count");
		itemsPerPage = jsonObject.optString("item_per_page");

		// Rebuilt on every call, so items from earlier pages are not kept on this handler.
		items = new ArrayList<DealDetail>();
		recommendGroups = new ArrayList<ItemPage>();

		JSONArray jsonGroups = jsonObject.optJSONArray("recommend_data");

		if (jsonGroups != null) {

			for (int j = 0; j < jsonGroups.length(); j++) {
				JSONObject jsGroup = jsonGroups.optJSONObject(j);
				// Each group becomes an ItemPage whose total holds the group's position; a null
				// group entry adds nothing.
				ItemPage ip = new ItemPage();
				ip.items = new ArrayList<LinkInfo>();

				if (jsGroup != null) {

					ip.total = jsGroup.optInt("position");
					JSONArray jsItems = jsGroup.optJSONArray("list");

					for (int k = 0; jsItems != null && k < jsItems.length(); k++) {
						LinkInfo li = new LinkInfo();
						JSONObject jsItem = jsItems.optJSONObject(k);

						// Stores the id, name and type of each entry in the title, url and code of
						// a LinkInfo.
						li.title = jsItem.optString("id");
						li.url = jsItem.optString("name");
						li.code = jsItem.optString("type");
						ip.items.add(li);
					}

					recommendGroups.add(ip);

				}

			}

		}

		JSONArray sorterObjs = jsonObject.optJSONArray("item_sorter");
		// An empty or missing item_sorter keeps the sort options from an earlier reply.
		if (sorterObjs != null && sorterObjs.length() > 0) {
			sorters.clear();
			for (int i = 0; i < sorterObjs.length(); i++) {
				JSONObject sortObj = sorterObjs.optJSONObject(i);

				// Each sorter keeps title, field, order and is_default as given, with is_default
				// staying a string.
				SortOption item = new SortOption(sortObj.optString("title"),
						sortObj.optString("field"), sortObj.optString("order"),
						sortObj.optString("is_default"));

				sorters.add(item);
			}
		}

		JSONArray items_json = jsonObject.optJSONArray("item_list");
		if (items_json != null && items_json.length() > 0) {
			int count = items_json.length();
			for (int i = 0; i < count; i++) {
				JSONObject jo = items_json.optJSONObject(i);

				if (jo != null) {
					try {
						// Passed as null for every item, so the parser gets no brand map.
						Map<String, DealDetail> brandID = null;

						String type = jo.optString("type");

						// A type such as global_deal contains global and goes to addGlobalProduct;
						// a missing type is an empty string and goes to addProduct.
						if (type != null) {
							if (type.contains("global")) {
								parser.addGlobalProduct(items, jo, type,
										brandID);
							} else {
								parser.addProduct(items, jo, type, brandID);
							}
						} else {
							parser.addProduct(items, jo, type, brandID);
						}
					} catch (JSONException e) {
						// A failing item is printed and skipped, and the loop goes on with the
						// next one.
						e.printStackTrace();
					}
				}
			}
		}

		// Any parsed item forces resultCode to 1, whatever the reply's result said; with no items,
		// the reply's own result stays.
		if (items != null && items.size() > 0) {
			resultCode = "1";
		}

		JSONObject filter_obj = jsonObject.optJSONObject("item_filter");

		if (filter_obj != null) {
			JSONObject brand_json = filter_obj.optJSONObject("brand_info");
			if (brand_json != null)
				this.brandTitle = brand_json.optString("title");

			JSONArray brand_array = brand_json == null ? null : brand_json.optJSONArray("options");

			// One shared "全部" entry with an empty value heads each list that is refilled, so the
			// same object can sit in up to four lists.
			ProductItem defaultItem = new ProductItem();
			defaultItem.value = "";
			defaultItem.name = "全部";
			defaultItem.index = "#";

			// An options array, even an empty one, replaces the brand list; an empty array leaves
			// just the default entry. Categories and effects follow the same rule.
			if (brand_array != null) {
				brandFilters.clear();
				brandFilters.add(defaultItem);
				for (int i = 0; i < brand_array.length(); i++) {
					JSONObject item = brand_array.optJSONObject(i);
					if (item != null) {
						ProductItem pi = new ProductItem();
						pi.index = item.optString("index");
						pi.name = item.optString("name");
						pi.value = item.optString("value");
						brandFilters.add(pi);
					}
				}
			}

			JSONObject category_json = filter_obj.optJSONObject("category_info");
			if (category_json != null)
				categoryTitle = category_json.optString("title");

			JSONArray category_array = category_json == null ? null : category_json.optJSONArray("options");

			if (category_array != null) {
				categoryFilters.clear();
				categoryFilters.add(defaultItem);

				for (int i = 0; i < category_array.length(); i++) {
					JSONObject item = category_array.optJSONObject(i);
					if (item != null) {
						ProductItem pi = new ProductItem();
						pi.index = item.optString("index");
						pi.name = item.optString("name");
						pi.value = item.optString("value");
						categoryFilters.add(pi);
					}
				}
			}

			JSONObject function_json = filter_obj.optJSONObject("function_info");
			if (function_json != null)
				functionTitle = function_json.optString("title");

			JSONArray function_array = function_json == null ? null : function_json.optJSONArray("options");

			if (function_array != null) {
				functionFilters.clear();
				functionFilters.add(defaultItem);

				for (int i = 0; i < function_array.length(); i++) {
					JSONObject item = function_array.optJSONObject(i);
					if (item != null) {
						ProductItem pi = new ProductItem();
						pi.index = item.optString("index");
						pi.name = item.optString("name");
						pi.value = item.optString("value");
						functionFilters.add(pi);
					}
				}
			}

			JSONObject price_json = filter_obj.optJSONObject("price_info");
			if (price_json != null)
				priceTitle = price_json.optString("title");

			JSONArray price_array = price_json == null ? null : price_json.optJSONArray("options");
			// Unlike the other three, price needs at least one option before its list is replaced,
			// so an empty array keeps the earlier price options.
			if (price_array != null && price_array.length() > 0) {
				priceFilters.clear();
				priceFilters.add(defaultItem);
				for (int i = 0; i < price_array.length(); i++) {
					JSONObject item = price_array.optJSONObject(i);
					ProductItem pi = new ProductItem();
					pi.index = item.optString("index");
					pi.name = item.optString("name");
					pi.value = item.optString("value");
					priceFilters.add(pi);
				}
			}
		}
	}

}
