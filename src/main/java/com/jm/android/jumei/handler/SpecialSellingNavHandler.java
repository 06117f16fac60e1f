package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.carddata.DetailModel;
import com.jm.android.jumei.carddata.LabeledListModel;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.LayerData;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.tools.ShareUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds navigation entries as LayerData. Several setters hold unrelated values: title is the id,
 * subtitle the icon URL, url the title text, imageUrl the background colour, linkUrl the "more"
 * link, label the sort value, type the title colour and key the "type" value.
 */
public class SpecialSellingNavHandler
  implements JsonCallback
{
  private static SpecialSellingNavHandler instance = new SpecialSellingNavHandler();
  public static long lastUpdateTime = 0L;
  private DetailModel navData = new DetailModel();
  private final String tag = "SpecialSellingParse";
  private LabeledListModel navStore = new LabeledListModel();

  public static SpecialSellingNavHandler getInstance()
  {
    return instance;
  }

  /**
   * Replaces the shared instance that getInstance returns.
   */
  public static SpecialSellingNavHandler setInstance(SpecialSellingNavHandler paramSpecialSellingNavHandler)
  {
    instance = paramSpecialSellingNavHandler;
    return paramSpecialSellingNavHandler;
  }

  public LabeledListModel getNavStore()
  {
    return this.navStore;
  }

  /**
   * One LayerData per array element. The finished list replaces navStore's entries as a whole.
   */
  @Override
  public void handleJsonArray(JSONArray paramJSONArray)
  {
    int i = paramJSONArray.length();
    ArrayList localArrayList = new ArrayList();
    for (int j = 0; j < i; j++)
    {
      LayerData localLayerData = new LayerData();
      JSONObject localJSONObject1 = paramJSONArray.optJSONObject(j);
      localLayerData.setTitle(localJSONObject1.optString("id"));
      JSONObject localJSONObject2 = localJSONObject1.optJSONObject("icon");
      // The icon object is keyed by width. The key that ShareUtils.findClosestKey picks for the
      // screen width selects the URL. checked is true only when a non-empty URL is found.
      if ((localJSONObject2 != null) && (!localJSONObject2.equals("")))
      {
        String str7 = localJSONObject2.optString(String.valueOf(ShareUtils.findClosestKey(localJSONObject2, ScreenUtils.getScreenWidth())));
        if ((str7 != null) && (!str7.equals("")))
        {
          localLayerData.setSubtitle(str7);
          localLayerData.setChecked(true);
        }
        else
        {
          localLayerData.setChecked(false);
        }
      }
      else
      {
        localLayerData.setChecked(false);
      }
      String str1 = localJSONObject1.optString("title");
      if ((str1 != null) && (!str1.equals("")))
      {
        localLayerData.setUrl(str1);
        // enabled records whether a title is present.
        localLayerData.setEnabled(true);
      }
      else
      {
        localLayerData.setEnabled(false);
      }
      String str2 = localJSONObject1.optString("bg_color");
      // A colour without a leading '#' gets one, so "ff3366" becomes "#ff3366". An empty value
      // stays empty.
      if ((str2 != null) && (!str2.equals("")) && (!str2.startsWith("#")))
        str2 = "#" + str2;
      localLayerData.setImageUrl(str2);
      String str3 = localJSONObject1.optString("more");
      if ((str3 != null) && (!str3.equals("")))
      {
        localLayerData.setLinkUrl(str3);
        // locked records whether a "more" link is present.
        localLayerData.setLocked(true);
      }
      else
      {
        localLayerData.setLocked(false);
      }
      localLayerData.setLabel(localJSONObject1.optString("sort"));
      String str4 = localJSONObject1.optString("title_color");
      if ((str4 != null) && (!str4.equals("")) && (!str4.startsWith("#")))
        str4 = "#" + str4;
      localLayerData.setType(str4);
      localLayerData.setKey(localJSONObject1.optString("type"));
      JSONArray localJSONArray = localJSONObject1.optJSONArray("material");
      if (localJSONArray != null)
      {
        int k = localJSONArray.length();
        ArrayList localArrayList1 = new ArrayList();
        for (int m = 0; m < k; m++)
        {
          JSONObject localJSONObject6 = localJSONArray.optJSONObject(m);
          if (localJSONObject6 != null)
          {
            AdItem localAdItem = new AdItem();
            localAdItem.id = localJSONObject6.optString("id");
            localAdItem.setType(localJSONObject6.optString("type"));
            localAdItem.content = localJSONObject6.optString("content");
            localAdItem.description = localJSONObject6.optString("description");
            JSONObject localJSONObject7 = localJSONObject6.optJSONObject("img");
            if (localJSONObject7 != null)
            {
              // Like the icon, the image takes the key closest to the screen width.
              String str6 = localJSONObject7.optString(String.valueOf(ShareUtils.findClosestKey(localJSONObject7, ScreenUtils.getScreenWidth())));
              if ((str6 != null) && (!str6.equals("")))
                localAdItem.imageUrl = str6;
            }
            localAdItem.imageSize = localJSONObject6.optString("words");
            localAdItem.activity = localJSONObject6.optString("activity");
            localAdItem.category = localJSONObject6.optString("category");
            localAdItem.label = localJSONObject6.optString("label");
            localAdItem.link = localJSONObject6.optString("link");
            localAdItem.categoryId = localJSONObject6.optString("category_id");
            localAdItem.metroId = localJSONObject6.optString("metro");
            localAdItem.name = localJSONObject6.optString("name");
            localAdItem.storeDomain = localJSONObject6.optString("store_domain");
            localAdItem.productId = localJSONObject6.optString("product_id");
            localAdItem.functionId = localJSONObject6.optString("function_id");
            localAdItem.brandId = localJSONObject6.optString("brand_id");
            localAdItem.search = localJSONObject6.optString("search");
            localAdItem.hashId = localJSONObject6.optString("hash_id");
            localAdItem.partnerId = localJSONObject6.optString("partner_id");
            localAdItem.webView = localJSONObject6.optString("webview");
            localAdItem.biTag = localJSONObject6.optString("bi_tag");
            // url takes "content", the same value as content.
            localAdItem.url = localJSONObject6.optString("content");
            localArrayList1.add(localAdItem);
          }
        }
        localLayerData.setAds(localArrayList1);
        // Visibility is set only when a "material" array exists, and it is true only if at least
        // one object entry was parsed.
        if (localArrayList1.size() > 0)
          localLayerData.setVisible(true);
        else
          localLayerData.setVisible(false);
      }
      localArrayList.add(localLayerData);
    }
    this.navStore.setEntries(localArrayList);
  }

  /**
   * Reads only cards.set_nav and stores it as a single-entry list. It copies fewer ad fields than
   * handleJsonArray.
   */
  @Override
  public void handleJsonObject(JSONObject paramJSONObject)
  {
    JSONObject localJSONObject1;
    try
    {
      // If "cards" is absent, the chained call throws. The catch then returns and navStore stays
      // unchanged.
      localJSONObject1 = paramJSONObject.optJSONObject("cards").optJSONObject("set_nav");
      if (localJSONObject1 == null)
        return;
    }
    catch (Exception localException)
    {
      return;
    }
    ArrayList localArrayList = new ArrayList();
    LayerData localLayerData = new LayerData();
    localLayerData.setTitle(localJSONObject1.optString("id"));
    JSONObject localJSONObject2 = localJSONObject1.optJSONObject("icon");
    if ((localJSONObject2 != null) && (!localJSONObject2.equals("")))
    {
      String str8 = localJSONObject2.optString(String.valueOf(ShareUtils.findClosestKey(localJSONObject2, ScreenUtils.getScreenWidth())));
      if ((str8 != null) && (!str8.equals("")))
      {
        localLayerData.setSubtitle(str8);
        localLayerData.setChecked(true);
      }
      else
      {
        localLayerData.setChecked(false);
      }
    }
    else
    {
      localLayerData.setChecked(false);
    }
    String str1 = localJSONObject1.optString("title");
    if ((str1 != null) && (!str1.equals("")))
    {
      localLayerData.setUrl(str1);
      localLayerData.setEnabled(true);
    }
    else
    {
      localLayerData.setEnabled(false);
    }
    String str2 = localJSONObject1.optString("bg_color");
    if ((str2 != null) && (!str2.equals("")) && (!str2.startsWith("#")))
      str2 = "#" + str2;
    localLayerData.setImageUrl(str2);
    String str3 = localJSONObject1.optString("more");
    if ((str3 != null) && (!str3.equals("")))
    {
      localLayerData.setLinkUrl(str3);
      localLayerData.setLocked(true);
    }
    else
    {
      localLayerData.setLocked(false);
    }
    localLayerData.setLabel(localJSONObject1.optString("sort"));
    String str4 = localJSONObject1.optString("title_color");
    if ((str4 != null) && (!str4.equals("")) && (!str4.startsWith("#")))
      str4 = "#" + str4;
    localLayerData.setType(str4);
    localLayerData.setKey(localJSONObject1.optString("type"));
    JSONArray localJSONArray = localJSONObject1.optJSONArray("material");
    if (localJSONArray != null)
    {
      int i = localJSONArray.length();
      ArrayList localArrayList1 = new ArrayList();
      for (int j = 0; j < i; j++)
      {
        JSONObject localJSONObject3 = localJSONArray.optJSONObject(j);
        if (localJSONObject3 != null)
        {
          AdItem localAdItem = new AdItem();
          localAdItem.id = localJSONObject3.optString("id");
          localAdItem.setType(localJSONObject3.optString("type"));
          localAdItem.content = localJSONObject3.optString("content");
          localAdItem.description = localJSONObject3.optString("description");
          localAdItem.biTag = localJSONObject3.optString("bi_tag");
          JSONObject localJSONObject4 = localJSONObject3.optJSONObject("img");
          if (localJSONObject4 != null)
          {
            String str6 = localJSONObject4.optString(String.valueOf(ShareUtils.findClosestKey(localJSONObject4, ScreenUtils.getScreenWidth())));
            if ((str6 != null) && (!str6.equals("")))
              localAdItem.imageUrl = str6;
          }
          localAdItem.imageSize = localJSONObject3.optString("words");
          localAdItem.metroId = localJSONObject3.optString("metro");
          localAdItem.name = localJSONObject3.optString("name");
          localAdItem.url = localJSONObject3.optString("content");
          localArrayList1.add(localAdItem);
        }
      }
      localLayerData.setAds(localArrayList1);
      if (localArrayList1.size() > 0)
        localLayerData.setVisible(true);
      else
        localLayerData.setVisible(false);
    }
    localArrayList.add(localLayerData);
    this.navStore.setEntries(localArrayList);
  }
}
