package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * code "0" maps to success 1.
 */
public class SubscribeHandler
  implements JsonCallback
{
  public String code;
  public String message;
  public int success;

  @Override
  public void handleJsonArray(JSONArray paramJSONArray)
  {
  }

  @Override
  public void handleJsonObject(JSONObject paramJSONObject)
  {
    this.code = paramJSONObject.optString("code");
    // success is never reset to 0 here, so a reused instance keeps 1 from an earlier response.
    if ("0".equals(this.code))
      this.success = 1;
    this.message = paramJSONObject.optString("message");
    if ("null".equals(this.message))
      this.message = "";
    paramJSONObject.optJSONObject("result");
  }
}
