/*
 * Parses an add-to-cart response into result, message, error and, on success, the confirm id and
 * total cart quantity.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddToShopCarHandler implements JsonCallback
{
    public String confirmId = "";
    public String error;
    public int cartTotalQuantity;
    public int result;
    public String message;
    public boolean active = false;

    public AddToShopCarHandler() {}

    @Override
    public void handleJsonObject(JSONObject json)
    {

        try
        {
            result = json.optInt("result");
            message = json.optString("message");
            // A JSON null message comes through optString as the text "null", so it is cleared to
            // empty.
            if(("null").equals(message)){
            	message = "";
            }
            error = json.optString("error");
            // Without a data object the chained calls throw; the catch logs it, leaving confirmId
            // "" and cartTotalQuantity 0.
            if (result == 1)
            {
                confirmId = json.optJSONObject("data").optString("confirm_id");
                cartTotalQuantity = json.optJSONObject("data").optInt("cart_total_all_quantity");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void handleJsonArray(JSONArray json)
    {

    }
}
