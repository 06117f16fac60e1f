/*
 * Reads a verification image reply: code and message, then an image built from the result object's
 * code string. ImageDataDecoder turns that string into bytes, BitmapFactory turns the bytes into a
 * Bitmap, and the Bitmap is wrapped as a Drawable.
 */
package com.jm.android.jumei.handler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jm.android.core.ImageDataDecoder;
import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerifyImageHandler implements JsonCallback {

    public String code = "";
    public String message = "";
    public Drawable image;

    @Override
    public void handleJsonArray(JSONArray jsonArray) {

    }

    @Override
    public void handleJsonObject(JSONObject jsonarray) {
        if (jsonarray != null) {
            code = jsonarray.optString("code");
            message = jsonarray.optString("message");

            JSONObject result = jsonarray.optJSONObject("result");
            if (result != null) {
                // getString throws when the code key is missing. That exception, and any exception
                // from decoding, is caught and printed, and image keeps its earlier value.
                try {
                    byte[] data = ImageDataDecoder.decode(result.getString("code"));
                    Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
                    image = new BitmapDrawable(b);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
