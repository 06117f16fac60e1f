/*
 * Reads a payment-order response: result, message and error first, then the signing fields from
 * data.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class TenPayHandler
  implements JsonCallback
{
  public String bargainorId = "";
  /**
   * Last data object read, kept on the handler after parsing.
   */
  JSONObject data;
  public String error = null;
  public String message;
  public String orderId = null;
  public int result;
  public String sign = "";
  public String timestamp = "";
  public String tokenId = "";
  public String userId = "";

  @Override
  public void handleJsonArray(JSONArray paramJSONArray)
  {
  }

  @Override
  public void handleJsonObject(JSONObject paramJSONObject)
  {
    this.result = paramJSONObject.optInt("result");
    this.message = paramJSONObject.optString("message");
    if ("null".equals(this.message))
      this.message = "";
    this.error = paramJSONObject.optString("error");
    // Parsing stops for result 1 with a non-empty message; otherwise data supplies the fields, and
    // when data is absent every field keeps its previous value.
    if ((this.result == 1) && (!"".equals(this.message)) && (!"null".equals(this.message)))
      return;
    this.data = paramJSONObject.optJSONObject("data");
    if (this.data == null)
      return;
    this.bargainorId = this.data.optString("bargainor_id");
    // token_id is copied only when present, keeping the earlier or empty value; the other data
    // keys overwrite their fields with "" when missing.
    if (this.data.has("token_id"))
      this.tokenId = this.data.optString("token_id");
    this.userId = this.data.optString("user_id");
    this.sign = this.data.optString("sign");
    this.timestamp = this.data.optString("timestamp");
  }
}
