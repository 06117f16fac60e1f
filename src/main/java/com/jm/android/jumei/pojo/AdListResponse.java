/*
 * Parses an ad-list reply in stages: the base fields, then the data object, then the section under
 * the key given at construction, whose "ads" array becomes one AdItem per element. A missing data
 * object, section or array leaves the list empty, and an absent item key reads as "" through
 * optString.
 */
package com.jm.android.jumei.pojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListResponse extends BaseResponse2
{
  /**
   * Created once with the object; each parse appends to it and never clears it.
   */
  private ArrayList<AdItem> ads = new ArrayList<>();
  private String key = "";

  public AdListResponse(String key)
  {
    this.key = key;
  }

  public ArrayList<AdItem> getAds()
  {
    return this.ads;
  }

  @Override
  public void handleJsonObject(JSONObject jsonObject)
  {
    super.handleJsonObject(jsonObject);
    // Kept in the inherited data field so the raw object stays reachable by subclass code.
    this.data = jsonObject.optJSONObject("data");
    if (this.data != null)
    {
      JSONObject section = ((JSONObject)this.data).optJSONObject(this.key);
      if (section != null)
      {
        JSONArray adArray = section.optJSONArray("ads");
        if ((adArray != null) && (adArray.length() > 0))
        {
          for (int i = 0; i < adArray.length(); i++)
          {
            AdItem ad = new AdItem();
            JSONObject adJson = adArray.optJSONObject(i);
            // Some JSON names differ from field names: img goes to imageUrl, metro to metroId,
            // category_id to categoryId, webview to webView.
            ad.setType(adJson.optString("type"));
            ad.content = adJson.optString("content");
            ad.link = adJson.optString("link");
            ad.imageUrl = adJson.optString("img");
            ad.category = adJson.optString("category");
            ad.activity = adJson.optString("activity");
            ad.label = adJson.optString("label");
            ad.description = adJson.optString("description");
            ad.categoryId = adJson.optString("category_id");
            ad.metroId = adJson.optString("metro");
            ad.name = adJson.optString("name");
            ad.storeDomain = adJson.optString("store_domain");
            ad.productId = adJson.optString("product_id");
            ad.functionId = adJson.optString("function_id");
            ad.brandId = adJson.optString("brand_id");
            ad.search = adJson.optString("search");
            ad.partnerId = adJson.optString("partner_id");
            ad.hashId = adJson.optString("hash_id");
            ad.webView = adJson.optString("webview");
            ad.url = adJson.optString("url");
            this.ads.add(ad);
          }
        }
      }
    }
  }
}
