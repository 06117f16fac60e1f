/*
 * Accepts any non-null reply as valid, reading its act and target and fixing the image key name.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnjoyBrandJumpHandler implements JsonCallback {
	/**解析成功时为1*/
	public String valid = "";

	/**提示信息*/
	public String message = "";

	public String act = "";

	public String target = "";

	public String imageUrlKey = null;

	@Override
	public void handleJsonObject(JSONObject jsonObject) {
        if (jsonObject != null){
            try {
                act = jsonObject.optString("act");
                target = jsonObject.optString("target");
				// The image key is always the fixed name "img_url"; it is not read from the reply.
				imageUrlKey = "img_url";
                valid = "1";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

	}

	@Override
	public void handleJsonArray(JSONArray jsonArray) {
		
	}
	
}
