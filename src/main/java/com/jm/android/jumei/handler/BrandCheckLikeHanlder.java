/*
 * Reads a brand favourite-status reply: code and message go both to fields and into a TextMeta,
 * message as link and code as title, and the nested "result" object supplies brand id, favourite
 * count and the is_fav flag.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.carddata.TextMeta;

import org.json.JSONArray;
import org.json.JSONObject;

/** 
 * 收藏品牌
 */
public class BrandCheckLikeHanlder implements JsonCallback {
	
	public boolean isFav;
	public String brandId;
	public String favNumber;
	public String hasResult;

    public TextMeta brandResult;

	public String code,message;

	@Override
	public void handleJsonArray(JSONArray obj) {}

	@Override
	public void handleJsonObject(JSONObject obj) {
		if(obj != null){
            code = obj.optString("code");
            message = obj.optString("message");
            brandResult = new TextMeta();
            brandResult.setLink(message);
            brandResult.setTitle(code);
			JSONObject result = obj.optJSONObject("result");
			if(result != null){
				try {
					brandId = result.optString("brand_id");
					favNumber = result.optString("fav_number");
					isFav = result.optBoolean("is_fav");
					
				} catch (Exception e) {
                    e.printStackTrace();
				}
				// hasResult becomes "1" only when a "result" object exists and stays null
				// otherwise; a missing is_fav reads as false.
				hasResult = "1";
			}

		}
	}

}
