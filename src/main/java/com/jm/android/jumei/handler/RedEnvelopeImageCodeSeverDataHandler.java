/*
 * Reads result, message and error, then turns the data string into a Drawable. ImageDataDecoder
 * decodes the string to bytes, and BitmapFactory decodes those bytes.
 */
package com.jm.android.jumei.handler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.jm.android.core.ImageDataDecoder;
import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedEnvelopeImageCodeSeverDataHandler implements JsonCallback {

	public int result;
	public String message;
	public Drawable image;
	public String imageCode = null;
	public String error = null;
	

	@Override
	public void handleJsonArray(JSONArray jsonArray) {
	}

	@Override
	public void handleJsonObject(JSONObject json) {
		try {
			result = json.optInt("result");
			message = json.optString("message");
			error = json.optString("error");
			
			// getString throws when data is missing; the image is then skipped and the exception
			// is caught below, with result, message and error already set.
			String imageData = json.getString("data");
			if (!TextUtils.isEmpty(imageData)) {
				byte[] mapByte = ImageDataDecoder. // 解码
						decode(imageData);
				// decodeByteArray returns null for bytes it cannot read, and the drawable is then
				// built around that null.
				Bitmap bitmap = BitmapFactory.decodeByteArray(mapByte,
						0, mapByte.length);
				image = new BitmapDrawable(bitmap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
