/*
 * Reads five strings (position, boost, today, inform, url) from the reply's data object after the
 * base fields.
 */
package com.jm.android.jumei.pojo;

import org.json.JSONObject;

public class AdPositionResponse extends BaseResponse2
{
  /**
   * All five start as "" and keep it when data is absent; a missing key also yields "" through
   * optString.
   */
  public String boost = "";
  public String inform = "";
  public String position = "";
  public String today = "";
  public String url = "";

  @Override
  public void handleJsonObject(JSONObject jsonObject)
  {
    super.handleJsonObject(jsonObject);
    this.data = jsonObject.optJSONObject("data");
    if ((this.data != null) && ((this.data instanceof JSONObject)))
    {
      this.position = ((JSONObject)this.data).optString("position");
      this.boost = ((JSONObject)this.data).optString("boost");
      this.today = ((JSONObject)this.data).optString("today");
      this.inform = ((JSONObject)this.data).optString("inform");
      this.url = ((JSONObject)this.data).optString("url");
    }
  }
}
