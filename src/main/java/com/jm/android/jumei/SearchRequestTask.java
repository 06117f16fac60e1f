/*
 * A Runnable that builds the search request in the activity's requestParams map and sends it to
 * api/v1/search/data through NetworkRequest.getRequest, with filterHandler receiving the response.
 * It reports the outcome to uiHandler as a message code. The map lives on the activity and is
 * written in place: most keys are set on every run, with null where a filter is dropped, while
 * sort, user_tag_id and cardContent keys are written only when their checks pass. mode is 0 for
 * plain loads and 1 to 4 when a filter tab started the request.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

class SearchRequestTask implements Runnable{
	final ProductListActivity activity;
	final String search;
	final String sort;
	final String page;
	final String itemPerPage;
	final String brandId;
	final int mode;
	final String categoryId;
	final String functionId;
	final String priceRange;
	
	SearchRequestTask(ProductListActivity activity, String search, String sort, 
			String page, String itemPerPage,
			String brandId, int mode, String categoryId, String functionId, String priceRange){
		this.activity = activity;
		this.search = search;
		this.sort = sort;
		this.page = page;
		this.itemPerPage = itemPerPage;
		this.brandId = brandId;
		this.mode = mode;
		this.categoryId = categoryId;
		this.functionId = functionId;
		this.priceRange = priceRange;
	}
	
	public void run(){
		activity.requestParams.put("search_type", activity.searchType);
		activity.requestParams.put("search", search);
		if (sort!= null){
			// sort only decides whether the key is written; the value sent is the activity's
			// sortType.
			activity.requestParams.put("sort", activity.sortType);
		}
 		activity.requestParams.put("page", page);
 		activity.requestParams.put("item_per_page", itemPerPage);
 		activity.requestParams.put("brand_id", brandId);
 		if(mode == 2){
 			// Mode 2 comes from the category tab and sends category_id as null.
 			activity.requestParams.put("category_id", null);
 		}
 		else{
 			activity.requestParams.put("category_id", categoryId);
 		}

 		 activity.requestParams.put("function_id", functionId);
		 // Mode 4 sends a null price_range. Otherwise min_price and max_price come from the first
		 // two entries loadCategoryData returns, and are sent as null when it returns
		 // null.
		 if(mode == 4){
		 	activity.requestParams.put("price_range", null);
		 	activity.requestParams.put("min_price", null);
		 	activity.requestParams.put("max_price", null);
		 }else{
			 // min_price and max_price are read from the first two entries, so a non-null result
			 // must have at least two.
			 String[] priceRangeSet = activity.loadCategoryData(priceRange);
			if (priceRangeSet != null)
			{
				activity.requestParams.put("min_price", priceRangeSet[0]);
				activity.requestParams.put("max_price", priceRangeSet[1]);
			}
			else
			{
				activity.requestParams.put("min_price", null);
				activity.requestParams.put("max_price", null);
			}
	 	}
		 
		// Site and client version come from prefs, with the defaults "bj" and "3.174".
		activity.requestParams.put("site", activity.prefs.getString("site", "bj"));
		activity.requestParams.put("platform", "android");
		activity.requestParams.put("source",ApiConfig.sourceChannel);
		activity.requestParams.put("client_v", activity.prefs.getString("client_v", "3.174"));
		String userTagIdStr = activity.getSharedPreferences("user",Context.MODE_PRIVATE).getString("userTagId", "0");
		// An empty value or the default "0" counts as no tag, so user_tag_id is sent only for a
		// real tag.
		if (!TextUtils.isEmpty(userTagIdStr) && !"0".equals(userTagIdStr) ){
			activity.requestParams.put("user_tag_id", userTagIdStr);
		}
		 // cardContent is read as key=value pairs joined by "&", and each pair becomes a request
		 // parameter. Example: "a=1&b=2" adds a with "1" and b with "2". Both "k=" and "a=b=c"
		 // send an empty value because split does not give exactly two parts. "=v" is skipped for
		 // its empty key, and a part without "=" is ignored.
		 if (!TextUtils.isEmpty(activity.cardContent)) {
             if (activity.cardContent.contains("&")) {
                 for (String str : activity.cardContent.split("&")) {
                     if (str.contains("=")) {
                         String key = str.split("=")[0];
                         String value = "";
                         if (str.split("=").length == 2) {
                             value = str.split("=")[1];
                         }
                         if (!TextUtils.isEmpty(key)) {
                             activity.requestParams.put(key, value);
                         }
                     }
                 }
             } else if (activity.cardContent.contains("=")) {
                 String key = activity.cardContent.split("=")[0];
                 String value = "";
                 if (activity.cardContent.split("=").length == 2) {
                     value = activity.cardContent.split("=")[1];
                 }
                 if (!TextUtils.isEmpty(key)) {
                     activity.requestParams.put(key, value);
                 }
             }
         }
 		int result = NetworkRequest.getRequest(activity, ApiConfig.imageUrlDefault, "api/v1/search/data",
 				activity.requestParams, activity.filterHandler);
 		if (activity.uiHandler != null && activity!= null && !activity.isFinishing()){
 			// A result of 1 means a response came back; filterHandler.code then tells success
 			// ("1") from failure (333).
 			if(result == 1){
 				JuMeiBaseActivity.enterSourceName = activity.filterHandler.message;
 				if ("1".equals(activity.filterHandler.code)){
 					// 222 is queued before the mode message, so the handler refreshes filter data
 					// before it shows the second-level list; mode 0 sends only 222.
 					activity.uiHandler.sendEmptyMessage(222);
 					if(mode!=0){
 						activity.uiHandler.sendEmptyMessage(mode);
 					}
 				}else{
 	 				activity.uiHandler.sendEmptyMessage(333);
 	 			}
 		}
 			else{
 				// Any other result stores an error message built from the code and a StatSender,
 				// then posts 444.
 				JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(activity, result, "api/v1/search/data"));
 				activity.uiHandler.sendEmptyMessage(444);
 			}
 		}
	}
}
