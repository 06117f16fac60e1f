/*
 * Reads a subscription response into code, message and a success flag.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscribeHandler
  implements JsonCallback
{
  public String code;
  public String message;
  public int success;

  @Override
  public void handleJsonArray(JSONArray jsonArray)
  {
  }

  @Override
  public void handleJsonObject(JSONObject jsonObject)
  {
    this.code = jsonObject.optString("code");
    // success becomes 1 only when code is "0" and is never set back to 0, so a reused handler
    // keeps 1 after a later non-zero code.
    if ("0".equals(this.code))
      this.success = 1;
    this.message = jsonObject.optString("message");
    if ("null".equals(this.message))
      this.message = "";
    jsonObject.optJSONObject("result");
  }
}
