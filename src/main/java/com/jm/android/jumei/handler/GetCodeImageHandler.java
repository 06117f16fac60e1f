/*
 * Reads an account captcha answer: the top-level "code" and "message", then decodes
 * "result"."code" into a Drawable with ImageDataDecoder and BitmapFactory.
 */
package com.jm.android.jumei.handler;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.jm.android.core.ImageDataDecoder;
import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses an account captcha image: "code" "0" is success and "result"."code" the encoded picture,
 * decoded like VerifyImageHandler does.
 */
public class GetCodeImageHandler implements JsonCallback {
    /**
     * The status string; the inner "result"."code" is a different key that holds the image data.
     */
    public String code = "";
    public String message = "";
    public Drawable image;

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        code = json.optString("code");
        message = json.optString("message");
        JSONObject result = json.optJSONObject("result");
        // Decoding is tried whenever a "result" object is present; code is not checked here.
        if (result == null) {
            return;
        }
        try {
            byte[] bytes = ImageDataDecoder.decode(result.getString("code"));
            image = new BitmapDrawable(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }
}
