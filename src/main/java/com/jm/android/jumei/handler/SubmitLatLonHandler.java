/*
 * Reads the response to a location submission: result, message and error every time, plus key and
 * wait_time from data unless the response is a result-1 message.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubmitLatLonHandler
  implements JsonCallback
{
  public String error;
  public String key = "";
  public String message;
  public int result;
  public String waitTime;

  @Override
  public void handleJsonArray(JSONArray jsonArray)
  {
  }

  @Override
  public void handleJsonObject(JSONObject jsonObject)
  {
    this.result = jsonObject.optInt("result");
    this.message = jsonObject.optString("message");
    if ("null".equals(this.message))
      this.message = "";
    this.error = jsonObject.optString("error");
    // A result of 1 with a non-empty message ends parsing, so key keeps its previous value, "" at
    // first; a result of 1 with an empty message still goes on to read data.
    if ((this.result == 1) && (!"".equals(this.message)))
      return;
    JSONObject data = jsonObject.optJSONObject("data");
    if (data == null)
      return;
    this.key = data.optString("key");
    this.waitTime = data.optString("wait_time");
  }
}
