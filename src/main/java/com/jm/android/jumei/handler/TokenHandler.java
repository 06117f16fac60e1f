/*
 * Parses a token response, and on code "0" hands the tokens to the UserSession obtained for the
 * Activity given at construction; code, message and timestamp stay readable on the handler
 * afterwards.
 */
package com.jm.android.jumei.handler;

import android.app.Activity;

import com.jm.android.net.UserSession;
import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.tools.NumberParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the access and refresh tokens through UserSession when code is "0". Otherwise it keeps
 * only the server timestamp.
 */
public class TokenHandler
  implements JsonCallback
{
  /**
   * Passed to UserSession.getInstance when the tokens are saved.
   */
  public Activity activity;
  public String code = "";
  public String message = "";
  public int status = 0;
  public String timestamp = "";

  public TokenHandler(Activity paramActivity)
  {
    this.activity = paramActivity;
  }

  @Override
  public void handleJsonArray(JSONArray paramJSONArray)
  {
  }

  @Override
  public void handleJsonObject(JSONObject paramJSONObject)
  {
    // A null response leaves every field unchanged.
    if (paramJSONObject != null)
    {
      this.code = paramJSONObject.optString("code");
      this.message = paramJSONObject.optString("message");
      JSONObject localJSONObject = paramJSONObject.optJSONObject("result");
      // On code "0" the result object must be present, since its keys are read without a null
      // check; expires_in arrives as text and is converted by NumberParser.parseLong before
      // saving.
      if ("0".equals(this.code))
      {
        String str1 = localJSONObject.optString("access_token");
        String str2 = localJSONObject.optString("expires_in");
        String str3 = localJSONObject.optString("refresh_token");
        this.timestamp = localJSONObject.optString("timestamp");
        Long localLong = NumberParser.parseLong(str2);
        UserSession.getInstance(this.activity).saveToken(str1, localLong.longValue(), str3);
        return;
      }
      // For any other code, timestamp comes from errorresult.server_timestamp; without errorresult
      // it keeps its previous value, "" at first.
      JSONObject localJSONObject1 = paramJSONObject.optJSONObject("errorresult");
      if (localJSONObject1 != null)
      {
        this.timestamp = localJSONObject1.optString("server_timestamp");
        return;
      }
    }
  }
}
