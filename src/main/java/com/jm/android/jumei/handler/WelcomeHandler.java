/*
 * Reads the startup reply: result, message and error, plus the front cover and the cart total
 * quantity from the data object when result is 1.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class WelcomeHandler implements JsonCallback{
    public int result;
    public String message;
    public String token = null;
    public String error = null;
    public String frontCover = null;
    public int cartTotalQuantity = 0;
    @Override
    public void handleJsonArray(JSONArray jsonArray) {
        
    }

    @Override
    public void handleJsonObject(JSONObject jsonObject) {
        result = jsonObject.optInt("result");
        message = jsonObject.optString("message");
        if ( "null".equals(message) ){
            message="";
        }
        error = jsonObject.optString("error");
        if ( result == 1 ) {
            // The data object is looked up once per field. When result is not 1, frontCover and
            // cartTotalQuantity keep their initial null and 0.
            frontCover = jsonObject.optJSONObject("data").optString("front_cover");
            cartTotalQuantity = jsonObject.optJSONObject("data").optInt("cart_total_quantity");
        }
    }

}
