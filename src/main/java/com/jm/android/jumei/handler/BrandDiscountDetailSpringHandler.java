/*
 * Parses the JSON response for a discount event page into public fields that callers read after
 * handleJsonObject returns; handleJsonArray does nothing. Sections are read in a fixed order: the
 * event header strings, focus, the shelf list, the four filter groups, the sort options, then the
 * focus ads, ext_info with its share entries, and last the item list, which CommonProductParser
 * turns into DealDetail entries. Any exception, including the JSONException that getJSONArray,
 * getJSONObject or getString throw on a missing key, ends the parse at that point, so every later
 * section keeps whatever value it had before. hasContent becomes "1" once an ad, an ext_info
 * category entry or an item is found.
 */
package com.jm.android.jumei.handler;

import android.text.TextUtils;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdType;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.share.ShareInfo;
import com.jm.android.jumei.pojo.SortOption;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.tools.ShareUtils;
import com.jm.android.net.LogManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 打折专场商品列表
 */
public class BrandDiscountDetailSpringHandler implements JsonCallback {
	/**
	 * Stays "" unless the parse finds an image ad with an image, a text ad with content, an
	 * ext_info category entry or an item_list entry; nothing in the parse sets it back to "", so a
	 * second parse on the same object keeps an earlier "1".
	 */
	public String hasContent="";//有广告位，类目，shelf内容
	public String activityId = "";// 活动id
	public String label = "";// 活动标示
	public String title = "";// 活动title
	public String startTime = "";// 活动开始时间
	public String endTime = "";// 活动结束时间
	public String explain = "";// 活动解释
	/**
	 * Paging values are kept as the strings optString returns, so a missing key leaves "" rather
	 * than a number.
	 */
	public String page = "";// 当前页码
	public String pageCount = "";// 页码总数
	public String itemCount = "";// 商品总数
	public String itemPerPage = "";// 每页商品数
	/**
	 * Replaced only when item_sorter is a non-empty array; otherwise the options from an earlier
	 * parse stay in the list.
	 */
	public ArrayList<SortOption> sortOptions = new ArrayList<SortOption>();
	// 焦点图
	public JSONObject focus;

	// shelf_info
	public JSONObject shelfInfo;
	public String shelfTitle;
	public JSONArray shelfArray;
	/**
	 * Stays null unless shelf_list has at least one entry; slots that are not JSON objects are
	 * skipped rather than added as empty shelves.
	 */
	public List<ShelfInfo> shelfList;
	// 筛选参数
	public JSONObject itemFilter;

	public String brandFilterTitle;
	/**
	 * Each of the four filter lists stays null when its group is absent or its options array is
	 * empty.
	 */
	public List<FilterInfo> brandFilters;

	public String functionFilterTitle;
	public List<FilterInfo> functionFilters;

	public String categoryFilterTitle;
	public List<FilterInfo> categoryFilters;

	public String priceFilterTitle;
	public List<FilterInfo> priceFilters;

	// 品牌信息
	public JSONObject extInfoJson;

	/// ext_info
	public ExtInfo extInfo;
	// 焦点图
	public String imageAdUrl;
	/**
	 * Taken from image_url_set under the key ShareUtils.findClosestKey returns for the current
	 * screen width; if that yields "", no imageAd is built.
	 */
	public String imageUrl;
	public AdItem imageAd;
	public String textAdContent;
	public String textAdUrl;
	public AdItem textAd;
	// 类目
	public JSONObject categoryInfo;
	public List<String> categoryIds;

	// share_info
	public ShareInfo shareInfo;
	/**
	 * Created whenever ext_info is present, even with no share_info entries; shareInfo keeps the
	 * last entry built.
	 */
	public List<ShareInfo> shareInfoList;

	public JSONArray itemList;
	/**
	 * Stays null when item_list is missing or empty; otherwise CommonProductParser appends each
	 * parsed item to it.
	 */
	public List<DealDetail> items;

	public String message = "";// 返回的消息信息
	public String error = "";// 错误信息

	@Override
	public void handleJsonArray(JSONArray data) {
		
	}
	/**
	 * One parser instance serves every call; each item goes through addGlobalProduct or addProduct
	 * with a null last argument.
	 */
	private CommonProductParser parser=new CommonProductParser();
	@Override
	public void handleJsonObject(JSONObject json) {
		// A null response is ignored and leaves every field as it was.
		if (json != null) {
			try {
				activityId = json.optString("activity_id");
				label = json.optString("label");
				title = json.optString("title");
				startTime = json.optString("start_time");
				endTime = json.optString("end_time");
				explain = json.optString("explain");
				page = json.optString("page");
				pageCount = json.optString("page_count");
				itemCount = json.optString("item_count");
				itemPerPage = json.optString("item_per_page");

				// focus
				focus = json.optJSONObject("focus");

				// shelf
				shelfInfo = json.optJSONObject("shelf_info");
				if (shelfInfo != null) {
					shelfTitle = shelfInfo.optString("title");
					shelfArray = shelfInfo.optJSONArray("shelf_list");
					if (shelfArray != null && shelfArray.length() > 0) {
						shelfList = new ArrayList<ShelfInfo>();
						for (int i = 0; i < shelfArray.length(); i++) {
							JSONObject shelfJsonObject = shelfArray.optJSONObject(i);
							if (shelfJsonObject != null) {
								ShelfInfo shelfInfo = new ShelfInfo();
								shelfInfo.shelfId = shelfJsonObject.optString("shelf_id");
								shelfInfo.name = shelfJsonObject.optString("name");
								shelfList.add(shelfInfo);
							}
						}
					}
				}

				// 填充条件参数
				itemFilter = json.optJSONObject("item_filter");
				if (itemFilter != null) {
					// 品牌筛选参数
					JSONObject brandFilterObject = itemFilter.optJSONObject("brand_info");
					if (brandFilterObject != null) {
						brandFilterTitle = brandFilterObject.optString("title");
						// getJSONArray throws when options is missing, which jumps to the catch
						// below and leaves the later filters, sorter, ads, ext_info and items
						// unread; getJSONObject and getString on each option behave the same.
						// Example: options [{"value":"12","name":"A"}] yields one FilterInfo with
						// value "12" and name "A".
						JSONArray options = brandFilterObject.getJSONArray("options");
						if (options != null && options.length() > 0) {
							brandFilters = new ArrayList<FilterInfo>();
							for (int i = 0; i < options.length(); i++) {
								JSONObject optionObject = options.getJSONObject(i);
								FilterInfo option1 = new FilterInfo();
								option1.value = optionObject.getString("value");
								option1.name = optionObject.getString("name");
								brandFilters.add(option1);
							}
						}
					}
					// 功能筛选参数
					JSONObject functionFilterObject = itemFilter.optJSONObject("function_info");
					if (functionFilterObject != null) {
						functionFilterTitle = functionFilterObject.optString("title");
						// Same shape and same throwing reads as the brand group, filling the
						// function filter title and list.
						JSONArray options = functionFilterObject.getJSONArray("options");
						if (options != null && options.length() > 0) {
							functionFilters = new ArrayList<FilterInfo>();
							for (int i = 0; i < options.length(); i++) {
								JSONObject optionObject = options.getJSONObject(i);
								FilterInfo option1 = new FilterInfo();
								option1.value = optionObject.getString("value");
								option1.name = optionObject.getString("name");
								functionFilters.add(option1);
							}
						}
					}
					// 类别筛选参数
					JSONObject categoryFilterObject = itemFilter.optJSONObject("category_info");
					if (categoryFilterObject != null) {
						categoryFilterTitle = categoryFilterObject.optString("title");
						// Same handling again for the category group.
						JSONArray options = categoryFilterObject.getJSONArray("options");
						if (options != null && options.length() > 0) {
							categoryFilters = new ArrayList<FilterInfo>();
							for (int i = 0; i < options.length(); i++) {
								JSONObject optionObject = options.getJSONObject(i);
								FilterInfo option1 = new FilterInfo();
								option1.value = optionObject.getString("value");
								option1.name = optionObject.getString("name");
								categoryFilters.add(option1);
							}
						}
					}
					
					JSONObject priceFilterObject = itemFilter.optJSONObject("price_info");
					if (priceFilterObject != null) {
						priceFilterTitle = priceFilterObject.optString("title");
						// Same handling again for the price group.
						JSONArray options = priceFilterObject.getJSONArray("options");
						if (options != null && options.length() > 0) {
							priceFilters = new ArrayList<FilterInfo>();
							for (int i = 0; i < options.length(); i++) {
								JSONObject optionObject = options.getJSONObject(i);
								FilterInfo option1 = new FilterInfo();
								option1.value = optionObject.getString("value");
								option1.name = optionObject.getString("name");
								priceFilters.add(option1);
							}
						}
					}
				}
				
				JSONArray sortJSONArray=json.optJSONArray("item_sorter");
				
				// The old options are cleared only after a non-empty array is confirmed, so an
				// absent sorter keeps the previous list.
				if(sortJSONArray!=null&&sortJSONArray.length()>0){
					sortOptions.clear();
					JSONObject optionObject;
					for(int i=0;i<sortJSONArray.length();i++){
						optionObject=sortJSONArray.optJSONObject(i);
						SortOption sortOption=new SortOption(optionObject.optString("title"),optionObject.optString("field"),optionObject.optString("order"),optionObject.optString("is_default"));
						sortOptions.add(sortOption);
					}
				}
				
				extInfoJson = json.optJSONObject("ext_info");
				itemList = json.optJSONArray("item_list");
				// Ads are built only after the fields above are read; the image ad needs a
				// non-empty image URL and the text ad needs non-empty content.
				if (focus != null) {
					JSONObject imageAdJSON = focus.optJSONObject("image_ad");
					if (imageAdJSON != null) {
						imageAdUrl = imageAdJSON.optString("url");
						JSONObject imageUrlJSONObject = imageAdJSON
								.optJSONObject("image_url_set");
						if (imageUrlJSONObject != null) {
							// The key found for the screen width is turned into text with
							// String.valueOf before the lookup; if no key matches, optString
							// returns "" and the check below skips the ad.
							imageUrl = imageUrlJSONObject.optString(String.valueOf(ShareUtils
									.findClosestKey(imageUrlJSONObject, ScreenUtils.getScreenWidth())));
						}

						if (!TextUtils.isEmpty(imageUrl)) {
							imageAd = new AdItem();
							// Example: an empty url with an image gives type IMG, while any
							// non-empty url gives IMG_URL; text ads follow the same rule with
							// WORDS_URL and TEXT.
							if (!TextUtils.isEmpty(imageAdUrl)) {
								imageAd.setType(AdType.IMG_URL.getValue());
							} else {
								imageAd.setType(AdType.IMG.getValue());
							}
							imageAd.url = imageAdUrl;
							imageAd.imageUrl = imageUrl;
							hasContent="1";
						}
					}

					JSONObject textAdJOSN = focus.optJSONObject("text_ad");
					if (textAdJOSN != null) {
						textAdContent = textAdJOSN.optString("content");
						textAdUrl = textAdJOSN.optString("url");

						if (!TextUtils.isEmpty(textAdContent)) {
							textAd = new AdItem();
							if (!TextUtils.isEmpty(textAdUrl)) {
								textAd.setType(AdType.WORDS_URL.getValue());
							} else {
								textAd.setType(AdType.TEXT.getValue());
							}
							textAd.url = textAdUrl;
							textAd.content = textAdContent;
							hasContent="1";
						}
					}
				}
				if (extInfoJson != null) {
					// ExtInfo is created whenever ext_info is present, so its strings start at ""
					// and categoryMap stays null unless category_info has at least one object
					// entry.
					extInfo = new ExtInfo();
					JSONObject brandInfoJsonObject = extInfoJson.optJSONObject("brand_info");
					if (brandInfoJsonObject != null) {

						extInfo.brandId = brandInfoJsonObject.optString("brand_id");
						extInfo.brandLogo = brandInfoJsonObject.optString("brand_logo");
					}
					
					extInfo.description = extInfoJson.optString("description");
					extInfo.mainPush = extInfoJson.optString("main_push");
					JSONArray categoryInfoJsonArray = extInfoJson
							.optJSONArray("category_info");
					if (categoryInfoJsonArray != null
							&& categoryInfoJsonArray.length() > 0) {
						extInfo.categoryMap = new HashMap<String, String>();
						for (int i = 0; i < categoryInfoJsonArray.length(); i++) {
							JSONObject categoryInfoJsonObject = categoryInfoJsonArray
									.optJSONObject(i);
							if (categoryInfoJsonObject != null) {
								String categoryId = categoryInfoJsonObject
										.optString("category_id");
								String categoryName = categoryInfoJsonObject
										.optString("name");
								// HashMap.put keeps only the last name for a repeated id; for
								// example, two entries with category_id "5" named "A" then "B"
								// leave "5" mapped to "B".
								extInfo.categoryMap.put(categoryId,
										categoryName);
								hasContent="1";
							}
						}
					}

					// share_info
					JSONArray shareInfoJsonObject = extInfoJson.optJSONArray("share_info");
					shareInfoList = new ArrayList<ShareInfo>();
					if (shareInfoJsonObject != null && shareInfoJsonObject.length() > 0) {

						for (int i = 0; i < shareInfoJsonObject.length(); i++) {
							// A new ShareInfo is added for every array slot, so a slot that is not
							// an object still adds an empty entry and the list length equals the
							// array length.
							shareInfo = new ShareInfo();
							JSONObject _shareInfo = shareInfoJsonObject.optJSONObject(i);
							if (_shareInfo != null) {
								shareInfo.channel = _shareInfo.optString("platform");
								shareInfo.url = _shareInfo.optString("link");
								JSONObject imageJsonObject = _shareInfo.optJSONObject("image_url_set");
								if (imageJsonObject != null) {
									JSONObject urlObject = imageJsonObject.optJSONObject("url");
									if (urlObject != null) {
										// The share image is picked per screen width the same way
										// as the focus image, from the url object inside
										// image_url_set.
										String urlWid = urlObject
												.optString(String.valueOf(ShareUtils.findClosestKey(urlObject, ScreenUtils.getScreenWidth())));
										shareInfo.imageUrl = urlWid;
									}
								}
								shareInfo.subject = _shareInfo.optString("title");
								shareInfo.content = _shareInfo.optString("text");
							}
							shareInfoList.add(shareInfo);
						}
					}

					JSONObject styleInfoObject = extInfoJson.optJSONObject("style_info");
					if (styleInfoObject != null) {
						extInfo.showColumns = styleInfoObject.optString("show_columns");
					}

				}
				
				if (itemList != null && itemList.length() > 0) {
					items = new ArrayList<DealDetail>();
					for (int i = 0; i < itemList.length(); i++) {
						// Set before the null check, so any non-empty item_list marks content even
						// when no slot is a JSON object.
						hasContent="1";
						DealDetail detail = new DealDetail();
						JSONObject jsonObject = itemList.optJSONObject(i);

						if (jsonObject != null) {
							hasContent="1";
							// optString returns "" when type is absent, so such entries go to
							// addProduct; any type containing "global", such as "global_deal",
							// goes to addGlobalProduct.
							String type = jsonObject.optString("type");

							if (type != null) {
								if (type.contains("global")) {
									parser.addGlobalProduct(items, jsonObject, type,null);
								} else {
									parser.addProduct(items, jsonObject, type,null);
								}
							} else {
								parser.addProduct(items, jsonObject, type,null);
							}

						}
					}
				}
				
				if(items!=null&&items.size()>0){
					hasContent="1";
				}
				
				if (categoryInfo != null) {
					JSONArray array = categoryInfo.optJSONArray("category_ids");
					if (array != null && array.length() > 0) {
						categoryIds = new ArrayList<String>();
						for (int j = 0; j < array.length(); j++) {
							categoryIds.add(array.getString(j));
						}
					}
				}
			} catch (Exception ex) {
				// Errors are only printed and logged; fields parsed before the failure keep their
				// new values and are not rolled back.
				ex.printStackTrace();
				LogManager.getInstance().logVerbose("BrandDiscountDetailSpringHandler", "pop列表数据解析出错");
			}
		}
	}
	
	/**
	 * One name and value pair from a filter's options; both start at "" and are then set by
	 * getString.
	 */
	public class FilterInfo implements Serializable {
		public String value;
		public String name;

		public FilterInfo() {
			this.value = "";
			this.name = "";
		}
	}

	/**
	 * One entry of shelf_list, with both fields defaulting to "" when their keys are absent.
	 */
	public class ShelfInfo implements Serializable {
		public String shelfId;//货架 id
		public String name;//货架 标示

		public ShelfInfo() {
			this.shelfId = "";
			this.name = "";
		}
	}

	/**
	 * Holds the brand id and logo, description, main_push text, the show_columns string from
	 * style_info, and the category id to name map built from category_info.
	 */
	public class ExtInfo implements Serializable {
		public String brandId;
		public String brandLogo;
		public String description;
		public String mainPush;
		public String showColumns; 
		public Map<String, String> categoryMap;
		public ExtInfo() {
			this.brandId = "";
			this.brandLogo = "";
			this.description = "";
			this.mainPush = "";
			this.showColumns="";
			this.categoryMap = null;
		}
	}
}
