/*
 * Builds a product detail query from the item id, the type, the stored site and client version,
 * and the user's tag id. It sends the query through NetworkRequest with a ProductInfoHandler2,
 * then reports one of three outcomes to the listener.
 */
package com.jm.android.jumei.handler;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jm.android.jumei.pojo.ChannelType;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * The request itself is run by DetailRequest.
 */
public class ProductDetailLoader {
	
	/**
	 * itemId, productType, activity and listener must be set before run, because productType and
	 * activity are dereferenced while the query is built.
	 */
	static final class DetailRequest
			implements Runnable
	{
			String itemId;
			ChannelType productType;
			Activity activity;
			OnJSONLoadListener listener;

			@Override
			public void run()
			{
				Map<String, String> map = new HashMap<String, String>();
				map.put("item_id", itemId);
				map.put("type", productType.toString());
				// Site and client version come from the httphead preferences and default to bj and
				// 3.174.
				SharedPreferences share_home = activity.getSharedPreferences("httphead", 0);
				map.put("site", share_home.getString("site", "bj"));

				map.put("platform", "android");
				map.put("source", ApiConfig.sourceChannel);
				String userTagId = activity.getSharedPreferences("user", 0).getString("userTagId", "0");
				// user_tag_id is sent only when it is stored and is not "0", the default.
				if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId))
					map.put("user_tag_id", userTagId);

				map.put("client_v", share_home.getString("client_v", "3.174"));

				ProductInfoHandler2 h = new ProductInfoHandler2();
	            int result = NetworkRequest.getRequest(activity, ApiConfig.imageUrlDefault, "api/v1/product/detail", map, h);
	            // No callback is made once the activity is finishing. Result 1 with a current item
	            // id goes to onJSONLoaded; result 1 without one goes to onLoadError; any other
	            // result goes to onLoadFailed, and both error paths pass the handler's message.
	            if(null!=activity&&!activity.isFinishing()&&null!=listener){
	           	 if(result ==1){
	           		 if(h.hasCurrentItemId()){
	           			 listener.onJSONLoaded(h);
	           		 }else{
	           			 String message = h.getMessage();			            		 
	           			 listener.onLoadError(message);
	           		 }
	           	 }else{
	           		 String message = h.getMessage();
	           		 listener.onLoadFailed(message);
	           	 }
	            }
			}
	}
}
