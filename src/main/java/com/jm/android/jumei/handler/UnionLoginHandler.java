/*
 * Reads a union-login response, keeping result, message and error, and the data value as a string
 * when result is 1.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnionLoginHandler
  implements JsonCallback
{
  public String error;
  public String loginData;
  private JSONObject response;
  public int result;
  public String message;

  @Override
  public void handleJsonArray(JSONArray jsonArray)
  {
  }

  @Override
  public void handleJsonObject(JSONObject jsonObject)
  {
    if (jsonObject != null)
    {
      this.result = jsonObject.optInt("result");
      this.message = jsonObject.optString("message");
      // A null message, or the text "null", becomes an empty string.
      if ((this.message == null) || ("null".equals(this.message)))
        this.message = "";
      this.error = jsonObject.optString("error");
      // For any other result loginData keeps its previous value, which is null on a new handler.
      if (this.result == 1)
        this.loginData = jsonObject.optString("data");
    }
  }
}
