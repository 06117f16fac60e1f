package com.jm.android.jumei.pojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The key names which child of data holds the ads array.
 */
public class AdListResponse extends BaseResponse2
{
  /**
   * Never cleared here, so each handleJsonObject call appends to the entries already held.
   */
  private ArrayList<AdItem> ads = new ArrayList<>();
  private String key = "";

  public AdListResponse(String paramString)
  {
    this.key = paramString;
  }

  public ArrayList<AdItem> getAds()
  {
    return this.ads;
  }

  @Override
  public void handleJsonObject(JSONObject paramJSONObject)
  {
    super.handleJsonObject(paramJSONObject);
    this.data = paramJSONObject.optJSONObject("data");
    if (this.data != null)
    {
      // A null result from any lookup in this chain leaves ads unchanged.
      JSONObject localJSONObject = ((JSONObject)this.data).optJSONObject(this.key);
      if (localJSONObject != null)
      {
        JSONArray localJSONArray = localJSONObject.optJSONArray("ads");
        // An absent or empty array adds nothing.
        if ((localJSONArray != null) && (localJSONArray.length() > 0))
        {
          for (int i = 0; i < localJSONArray.length(); i++)
          {
            // Each array entry becomes one AdItem, kept in array order. Absent keys become "", not
            // null.
            AdItem localAdItem = new AdItem();
            JSONObject localJSONObject2 = localJSONArray.optJSONObject(i);
            // The type goes through setType, not a direct field write.
            localAdItem.setType(localJSONObject2.optString("type"));
            localAdItem.content = localJSONObject2.optString("content");
            localAdItem.link = localJSONObject2.optString("link");
            localAdItem.imageUrl = localJSONObject2.optString("img");
            localAdItem.category = localJSONObject2.optString("category");
            localAdItem.activity = localJSONObject2.optString("activity");
            localAdItem.label = localJSONObject2.optString("label");
            localAdItem.description = localJSONObject2.optString("description");
            localAdItem.categoryId = localJSONObject2.optString("category_id");
            localAdItem.metroId = localJSONObject2.optString("metro");
            localAdItem.name = localJSONObject2.optString("name");
            localAdItem.storeDomain = localJSONObject2.optString("store_domain");
            localAdItem.productId = localJSONObject2.optString("product_id");
            localAdItem.functionId = localJSONObject2.optString("function_id");
            localAdItem.brandId = localJSONObject2.optString("brand_id");
            localAdItem.search = localJSONObject2.optString("search");
            localAdItem.partnerId = localJSONObject2.optString("partner_id");
            localAdItem.hashId = localJSONObject2.optString("hash_id");
            localAdItem.webView = localJSONObject2.optString("webview");
            localAdItem.url = localJSONObject2.optString("url");
            this.ads.add(localAdItem);
          }
        }
      }
    }
  }
}
