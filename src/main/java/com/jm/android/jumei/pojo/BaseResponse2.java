/*
 * Base reply parser: takes result, message and error from a top-level JSON object and ignores
 * arrays, leaving data for subclasses to fill.
 */
package com.jm.android.jumei.pojo;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseResponse2
  implements JsonCallback
{
  public String error;
  public String message;
  public String result;
  protected Object data;

  @Override
  public void handleJsonArray(JSONArray jsonArray)
  {
  }

  @Override
  public void handleJsonObject(JSONObject jsonObject)
  {
    // A null object leaves all three fields null, not empty.
    if (jsonObject != null)
    {
      this.result = jsonObject.optString("result");
      this.message = jsonObject.optString("message");
      this.error = jsonObject.optString("error");
    }
  }
}
