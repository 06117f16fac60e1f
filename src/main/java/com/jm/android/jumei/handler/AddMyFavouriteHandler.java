/*
 * Holds the code, message and result flag of a favourite-adding response.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddMyFavouriteHandler implements JsonCallback
{

    public String code = "";
    public String message = "";
    public boolean success = false;

    public static HashMap<String, Boolean> dealFavourites = new HashMap<String, Boolean>();
    public static HashMap<String, Boolean> brandFavourites = new HashMap<String, Boolean>();
    public static HashMap<String, Boolean> shopFavourites = new HashMap<String, Boolean>();

    public AddMyFavouriteHandler() {}

    /**
     * A null object leaves the defaults "", "" and false, and optBoolean also yields false when
     * "result" is missing, so an absent flag reads as a failure.
     */
    @Override
    public void handleJsonObject(JSONObject json)
    {
        if (json != null)
        {
            code = json.optString("code");
            message = json.optString("message");
            success = json.optBoolean("result");
        }
    }

    @Override
    public void handleJsonArray(JSONArray json)
    {

    }
}
