package com.jm.android.jumei.handler;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jm.android.core.ImageDataDecoder;
import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the captcha image of the cart and pay verification screens: on "result" 1, "data"."image"
 * is the encoded picture, decoded like VerifyImageHandler does, and "data"."verify_status" says
 * whether the phone is verified.
 */
public class GetCartCodeImageHandler implements JsonCallback {
    public int status;
    public String message = "";
    public int verifyStatus;
    public Drawable image;

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        status = json.optInt("result");
        message = json.optString("message");
        JSONObject data = json.optJSONObject("data");
        if (status != 1 || data == null) {
            return;
        }
        verifyStatus = data.optInt("verify_status");
        try {
            byte[] bytes = ImageDataDecoder.decode(data.getString("image"));
            image = new BitmapDrawable(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }
}
