/*
 * Parses an activity product-list response into public fields and a CartModel that collects the
 * top advertisements, the page's products and a paging summary. handleJsonObject walks the
 * response in a fixed order inside one try block: headline strings, the focus text and image ads,
 * shelves, filter ID lists, paging and products, extended share and brand data, filter options and
 * sort options. Product entries are handed to CommonProductParser, which fills the products list
 * and productMap. A static instance is shared through getInstance and setInstance, and
 * getAdBanners exposes the CartModel to callers.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.carddata.CartModel;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdType;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.FieldValues;
import com.jm.android.jumei.share.ShareInfo;
import com.jm.android.jumei.pojo.SortOption;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.tools.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import java.io.Serializable;

public class ActiveListHandler implements JsonCallback {
	public int mode = 1;

	public static long lastLoadTime = 0L;

	/**
	 * Replaces the shared instance that getInstance returns and hands back the same object, so a
	 * caller can install and use a fresh handler in one expression.
	 */
	public static ActiveListHandler setInstance(ActiveListHandler j) {
		instance = j;
		return j;
	}

	/**
	 * Created eagerly when the class loads, so getInstance returns null only if null was passed to
	 * setInstance.
	 */
	private static ActiveListHandler instance = new ActiveListHandler();

	public static ActiveListHandler getInstance() {
		return instance;
	}

	private final String logTag = "ActiveListParse";
	public String label;
	public String title;
	public String itemCount = "";
	public String pageCount = "";
	public String page = "";
	public String explain;// 规则说明
	public List<DealDetail> products; // 商品列表
	private String activityId;
	public String startTime;
	public String endTime;
	public String message;
	public String error;
	private String salePromotionWord;
	/**
	 * Receives the text ad as selected items, the image ad as items, the product list as entries
	 * and the paging FieldValues as cart info; getAdBanners returns this same object.
	 */
	private CartModel adCache = new CartModel();
	private CartModel pageDataCache = new CartModel();

	/**
	 * Passed to every productParser call along with products; which keys get stored is decided
	 * inside CommonProductParser.
	 */
	private Map<String, DealDetail> productMap = new HashMap<String, DealDetail>();
	public List<String> functionIds;
	public List<String> categoryIds;
	public List<String> brandIds;
	public List<ShelfInfo> shelves;
	public String shelfTitle;
	public ExtInfo extInfo;
	public List<ShareInfo> shareInfos;
	public int itemFlag;
	public List<FilterInfo> brandOptions;
	public String brandFilterTitle;
	public List<FilterInfo> functionOptions;
	public String functionTitle;
	public List<FilterInfo> categoryOptions;
	public String categoryTitle;
	public List<FilterInfo> priceOptions;
	public String priceTitle;
	/**
	 * Initialized once and cleared only when a response carries a non-empty item_sorter, so
	 * without one the previous sort options remain.
	 */
	public ArrayList<SortOption> sorters = new ArrayList<SortOption>();
	private String textAdContent;
	private String textAdUrl;
	private String imageAdSrc;
	private String imageAdUrl;
	private CommonProductParser productParser = new CommonProductParser();
	private List<String> itemKeys = new ArrayList<String>();

	public ActiveListHandler() {
		if (productParser==null) {
			productParser = new CommonProductParser();
		}
	}

	@Override
	public void handleJsonArray(JSONArray jArr) {

	}

	// json转化
	@Override
	public void handleJsonObject(JSONObject jsonObject) {
		// Any exception thrown below is printed and swallowed, so parsing stops at that point.
		// Fields already set keep their new values, while later fields keep their older values.
		try {
			if (jsonObject != null) {
				activityId = jsonObject.optString("activity_id");
				label = jsonObject.optString("label");
				title = jsonObject.optString("title");
				itemCount = jsonObject.optString("item_count");
				explain = jsonObject.optString("explain");
				salePromotionWord = jsonObject
						.optString("sale_promotion_word");
				startTime = jsonObject.optString("start_time");
				endTime = jsonObject.optString("end_time");
				error = jsonObject.optString("error");
				// 顶部广告
				JSONObject jsonMsg = jsonObject.optJSONObject("focus");
				if (jsonMsg != null) {
					JSONObject text_ad = jsonMsg.optJSONObject("text_ad");
					if (text_ad != null) {
						textAdContent = text_ad.optString("content");
						textAdUrl = text_ad.optString("url");
						// Android's optString returns the text "null" for an explicit JSON null,
						// so both the empty string and that literal count as no ad. With content
						// "Sale" and a non-empty url the ad type is WORDS_URL; with an empty url
						// it is TEXT.
						if (textAdContent != null && !"".equals(textAdContent)
								&& !"null".equals(textAdContent)) {

							List<AdItem> j = new ArrayList<AdItem>();
							AdItem ad = new AdItem();
							if (textAdUrl != null && !"".equals(textAdUrl)
									&& !"null".equals(textAdUrl)) {
								ad.setType(AdType.WORDS_URL.getValue());
							} else {
								ad.setType(AdType.TEXT.getValue());
							}
							ad.link = textAdUrl;
							ad.content = textAdContent;
							// Every other AdItem field is set to an empty string so consumers see
							// "" instead of null; description is assigned twice and ends up
							// holding the ad text.
							ad.id = "";
							ad.imageUrl = "";
							ad.thumbnailUrl = "";
							ad.description = "";
							ad.category = "";
							ad.title = "";
							ad.startTime = "";
							ad.endTime = "";
							ad.text = textAdContent;
							ad.description = textAdContent;
							ad.productId = "";
							ad.hashId = "";
							ad.brandId = "";
							ad.categoryId = "";
							ad.label = "";
							ad.position = "";
							ad.tag = "";
							ad.platform = "";
							j.add(ad);
							// Each text ad replaces the selected items with a fresh one-element
							// list.
							adCache.setSelectedItems(j);
						}
					}
					JSONObject image_ad = jsonMsg.optJSONObject("image_ad");
					if (image_ad != null) {
						imageAdUrl = image_ad.optString("url");
						JSONObject image_url_set = image_ad
								.optJSONObject("image_url_set");
						// ShareUtils.findClosestKey picks a key from the URL set using the screen
						// width; the key is turned into a String and used to read that entry's
						// URL.
						if (image_url_set != null) {
							imageAdSrc = image_url_set.optString(String
									.valueOf(ShareUtils.findClosestKey(
											image_url_set, ScreenUtils.getScreenWidth())));
						}
						// imageAdSrc is a field, so when image_url_set is absent this check sees
						// the value left from an earlier response on this instance.
						if (imageAdSrc != null && !"".equals(imageAdSrc)
								&& !"null".equals(imageAdSrc)) {

							List<AdItem> j = new ArrayList<AdItem>();
							AdItem ad = new AdItem();

							// A link yields IMG_URL and no link yields IMG, mirroring the text ad
							// rule.
							if (imageAdUrl != null && !"".equals(imageAdUrl)
									&& !"null".equals(imageAdUrl)) {
								ad.setType(AdType.IMG_URL.getValue());
							} else {
								ad.setType(AdType.IMG.getValue());
							}
							ad.link = imageAdUrl;
							ad.imageUrl = imageAdSrc;
							ad.id = "";
							ad.content = "";
							ad.thumbnailUrl = "";
							ad.description = "";
							ad.category = "";
							ad.title = "";
							ad.startTime = "";
							ad.endTime = "";
							ad.text = "";
							ad.productId = "";
							ad.hashId = "";
							ad.brandId = "";
							ad.categoryId = "";
							ad.label = "";
							ad.position = "";
							ad.tag = "";
							ad.platform = "";
							j.add(ad);
							adCache.setItems(j);
						}
					}
				}

				// 维护的货架信息
				JSONObject shelfInfoJson = jsonObject.optJSONObject("shelf_info");
				if (shelfInfoJson != null) {
					shelfTitle = shelfInfoJson.optString("title");
					JSONArray shelfList = shelfInfoJson.optJSONArray("shelf_list");
					// shelves is replaced only when shelf_list has entries; an empty or absent
					// list leaves the previous value, which starts as null. Non-object entries are
					// skipped.
					if (shelfList != null && shelfList.length() > 0) {
						shelves = new ArrayList<ShelfInfo>();
						for (int i = 0; i < shelfList.length(); i++) {
							JSONObject shelfObj = shelfList.optJSONObject(i);
							if (shelfObj != null) {
								ShelfInfo shelfInfo = new ShelfInfo(this);
								shelfInfo.shelfId = shelfObj.optString("shelf_id");
								shelfInfo.name = shelfObj.optString("name");
								shelves.add(shelfInfo);
							}
						}
					}
				}
				// 过滤条件
				JSONObject  itemFilter= jsonObject.optJSONObject("item_filter");
				if (itemFilter != null) {
					JSONArray functionIdsArr = itemFilter.optJSONArray("function_ids");
					// All three ID lists follow the same rule: a new list is built only from a
					// non-empty array, and otherwise the field keeps its earlier value.
					if (functionIdsArr != null && functionIdsArr.length() > 0) {
						functionIds = new ArrayList<String>();
						for (int i = 0; i < functionIdsArr.length(); i++) {
							functionIds.add(functionIdsArr.optString(i));
						}
					}

					JSONArray categoryIdsArr = itemFilter
							.optJSONArray("category_ids");
					if (categoryIdsArr != null && categoryIdsArr.length() > 0) {
						categoryIds = new ArrayList<String>();
						for (int i = 0; i < categoryIdsArr.length(); i++) {
							categoryIds.add(categoryIdsArr.optString(i));
						}
					}
					JSONArray brandIdsArr = itemFilter.optJSONArray("brand_ids");
					if (brandIdsArr != null && brandIdsArr.length() > 0) {
						brandIds = new ArrayList<String>();
						for (int i = 0; i < brandIdsArr.length(); i++) {
							brandIds.add(brandIdsArr.optString(i));
						}
					}
				}
				// 返回的数据分页域
				page = jsonObject.optString("page");
				pageCount = jsonObject.optString("page_count");
				// 得到分页域的商品列表数据
				products = new ArrayList<DealDetail>();
				JSONArray itemList = jsonObject.optJSONArray("item_list");
				for (int i = 0; i < itemList.length(); i++) {
					JSONObject jsonException = itemList.optJSONObject(i);
					if (jsonException != null) {
						// Set to 1 as soon as any item is an object; nothing here resets it to 0.
						itemFlag = 1;
						String type = jsonException.optString("type");
						if (type!=null) {
							// Any type containing "global", such as "global" itself or a longer
							// string that includes it, goes to addGlobalProduct; every other type
							// goes to addProduct.
							if (type.contains("global")) {
								//跨境添加
								productParser.addGlobalProduct(products, jsonException, type, productMap);
							}else {
								productParser.addProduct(products, jsonException, type, productMap);
							}
						}else {
							productParser.addProduct(products, jsonException, type, productMap);
						}
					}
				}
				adCache.setEntries(products);
				int len = products.size();
				// Builds the paging summary stored on the CartModel. value carries page_count and
				// subtitle the number of parsed products, so 20 products give the subtitle "20";
				// url, label and code are fixed constants.
				FieldValues fieldValue = new FieldValues();
				// 分页域设置
				fieldValue.setUrl("10");
				fieldValue.setLabel("1");
				fieldValue.setCode("1");
				fieldValue.setValue(pageCount); // 页面总数
				fieldValue.setTitle("");
				fieldValue.setSubtitle("" + len);
				adCache.setCartInfo(fieldValue);
				JSONObject jObj = jsonObject.optJSONObject("ext_info");
				if (jObj!=null) {
					// extInfo and shareInfos are recreated only when ext_info is present;
					// otherwise both keep their earlier values.
					extInfo = new ExtInfo(this);
					JSONArray shareInfoArr = jObj.optJSONArray("share_info");
					shareInfos = new ArrayList<ShareInfo>();
					if (shareInfoArr!=null&&shareInfoArr.length()>0) {
						for (int i = 0; i < shareInfoArr.length(); i++) {
							ShareInfo shareInfo = new ShareInfo();
							JSONObject shareObj = shareInfoArr.optJSONObject(i);
							if (shareObj!=null) {
								shareInfo.channel = shareObj.optString("platform");
								shareInfo.url = shareObj.optString("link");
								JSONObject imageUrlSet = shareObj.optJSONObject("image_url_set");
								if (imageUrlSet!=null) {
									JSONObject urlObj = imageUrlSet.optJSONObject("url");
									if (urlObj!=null) {
										// The image is picked from the url object by the same
										// closest-key lookup used for the top image ad.
										shareInfo.imageUrl = urlObj.optString(String.valueOf(
												ShareUtils.findClosestKey(urlObj, ScreenUtils.getScreenWidth())));
									}
								}
								shareInfo.subject = shareObj.optString("title");
								shareInfo.content = shareObj.optString("text");
							
							}
							// Added even when the entry is not an object, in which case the
							// ShareInfo keeps its constructor defaults.
							shareInfos.add(shareInfo);
						}
					}
					JSONObject styleInfo = jObj.optJSONObject("style_info");
					if (styleInfo!=null) {
						extInfo.showColumns = styleInfo.optString("show_columns");
					}
					JSONObject brandInfo = jObj.optJSONObject("brand_info");
					if (brandInfo!=null) {
						extInfo.brandId = brandInfo.optString("brand_id");
						extInfo.brandLogo = brandInfo.optString("brand_logo");
					}
					extInfo.description = jObj.optString("description");
					extInfo.mainPush = jObj.optString("main_push");
				}
				//过滤商使用到的属性
				if(itemFilter!=null){
					JSONObject  brandInfo  = itemFilter.optJSONObject("brand_info");
					if (brandInfo!=null) {
						brandFilterTitle = brandInfo.optString("title");
						// getJSONArray and getString throw when a key is missing, unlike
						// optString. The exception reaches the outer catch and ends parsing, so
						// item_sorter is then left unread.
						JSONArray  jsonArr  = brandInfo.getJSONArray("options");
						if (jsonArr!=null&&jsonArr.length()>0) {
							brandOptions = new ArrayList<FilterInfo>();
							for (int i = 0; i < jsonArr.length(); i++) {
								JSONObject jo= jsonArr.getJSONObject(i);
								FilterInfo brandFilter = new FilterInfo(this);
								brandFilter.value= jo.getString("value");
								brandFilter.name = jo.getString("name");
								brandOptions.add(brandFilter);
							}
						}
					}
					 JSONObject  functionInfo = itemFilter.optJSONObject("function_info");
					 if (functionInfo!=null) {
						functionTitle  = functionInfo.optString("title");
						JSONArray jsonArry = functionInfo.getJSONArray("options");
						if (jsonArry!=null&&jsonArry.length()>0) {
							functionOptions = new ArrayList<FilterInfo>();
							for (int i = 0; i < jsonArry.length(); i++) {
								JSONObject jo= jsonArry.getJSONObject(i);
								FilterInfo functionFilter = new FilterInfo(this);
								functionFilter.value= jo.getString("value");
								functionFilter.name = jo.getString("name");
								functionOptions.add(functionFilter);
							}
						
						}
					}
					  JSONObject  categoryInfo = itemFilter.optJSONObject("category_info");
					  if (categoryInfo!=null) {
						categoryTitle = categoryInfo.optString("title");
						JSONArray jsonArr  = categoryInfo.getJSONArray("options");
						if (jsonArr!=null&&jsonArr.length()>0) {
							categoryOptions = new ArrayList<FilterInfo>();
							for (int i = 0; i < jsonArr.length(); i++) {
								 JSONObject  jo = jsonArr.getJSONObject(i);
								 FilterInfo  categoryFilter  = new FilterInfo(this);
								 categoryFilter.value = jo.getString("value");
								 categoryFilter.name = jo.getString("name");
								 categoryOptions.add(categoryFilter);
							}
						}
					}
					JSONObject priceInfo = itemFilter.optJSONObject("price_info");
					if (priceInfo!=null) {
						priceTitle=priceInfo.optString("title");
						JSONArray arrays = priceInfo.getJSONArray("options");
						if (arrays!=null&&arrays.length()>0) {
							priceOptions = new ArrayList<FilterInfo>();
							for (int i = 0; i < arrays.length(); i++) {
								JSONObject arry = arrays.getJSONObject(i);
								FilterInfo priceFilter = new FilterInfo(this);
								priceFilter.value = arry.getString("value");
								priceFilter.name = arry.getString("name");
								priceOptions.add(priceFilter);
							}
						}
					}
				}
				// 排序选项
				JSONArray itemSorter = jsonObject.optJSONArray("item_sorter");
				if (itemSorter != null && itemSorter.length() > 0) {
					// Cleared first so that repeated responses on the shared instance do not
					// accumulate sort options.
					sorters.clear();
					for (int i = 0; i < itemSorter.length(); i++) {
						JSONObject sorterObj = itemSorter.optJSONObject(i);
						SortOption sortOption = new SortOption(sorterObj.optString("title"), sorterObj.optString("field"),
								sorterObj.optString("order"), sorterObj.optString("is_default"));
						sorters.add(sortOption);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * Returns the live cache, not a copy, so later parses on this handler change what a caller
	 * already holds.
	 */
	public CartModel getAdBanners() {
		return adCache;
	}

      /**
       * Holds extra activity data built from ext_info. owner links back to the handler that parsed
       * it, and all strings start empty, so missing keys in style_info or brand_info leave "".
       */
      public static class ExtInfo implements Serializable {
    		final ActiveListHandler owner;
    		public String brandId;
    		public String brandLogo;
    		public String description;
    		public String mainPush;
    		public String showColumns;
    		public ExtInfo(ActiveListHandler handler) {
    			owner = handler;
    			brandId = "";
    			brandLogo = "";
    			description = "";
    			mainPush = ""; 
    			showColumns = "";
    		}
    	}

    /**
     * One option read from an item_filter options array; value and name start empty and are then
     * overwritten via getString.
     */
    public static class FilterInfo implements Serializable {
    	final ActiveListHandler owner;
    	public String  value;
    	public String  name;
    	public FilterInfo(ActiveListHandler handler){
    		super();
    		owner = handler;
    		value="";
    		name= "";
    	}
    }

    /**
     * One shelf from shelf_info.shelf_list; shelfId and name default to empty and are then read
     * with optString.
     */
    public static class ShelfInfo implements Serializable{
    	final ActiveListHandler owner;
    	public String shelfId;
    	public String name;
    	public ShelfInfo(ActiveListHandler handler){
    		super();
    		owner = handler;
    		shelfId = "";
    		name = "";
    	}
    }
}
