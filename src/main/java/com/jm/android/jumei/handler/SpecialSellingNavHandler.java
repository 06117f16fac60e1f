/*
 * Turns navigation-card JSON into LayerData entries and stores them in navStore, which callers
 * read through getNavStore on the shared instance. handleJsonArray builds one entry per array
 * element, while handleJsonObject builds a single entry from cards.set_nav; both replace the
 * stored entries instead of appending to them. Each entry carries the card id, an icon URL chosen
 * for the screen width, a title, colors given a leading #, an optional more link and a list of
 * AdItem built from the material array. The flags checked, enabled, locked and visible record
 * which of the optional parts were present.
 */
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

public class SpecialSellingNavHandler
  implements JsonCallback
{
  /**
   * Shared instance; setInstance replaces it, and every later getInstance call returns the
   * replacement.
   */
  private static SpecialSellingNavHandler instance = new SpecialSellingNavHandler();
  public static long lastUpdateTime = 0L;
  private DetailModel navData = new DetailModel();
  private final String tag = "SpecialSellingParse";
  /**
   * Holds the entries from the last parse by either handler method.
   */
  private LabeledListModel navStore = new LabeledListModel();

  public static SpecialSellingNavHandler getInstance()
  {
    return instance;
  }

  /**
   * Returns its argument so the call can be chained; the previous instance is dropped.
   */
  public static SpecialSellingNavHandler setInstance(SpecialSellingNavHandler handler)
  {
    instance = handler;
    return handler;
  }

  public LabeledListModel getNavStore()
  {
    return this.navStore;
  }

  @Override
  public void handleJsonArray(JSONArray jsonArray)
  {
    // An empty array still replaces navStore's entries, here with an empty list.
    int count = jsonArray.length();
    ArrayList entries = new ArrayList();
    for (int j = 0; j < count; j++)
    {
      LayerData entry = new LayerData();
      JSONObject navObject = jsonArray.optJSONObject(j);
      // Fields map by slot, not by name: id goes to title, the icon URL to subtitle, title to url,
      // bg_color to imageUrl, title_color to type and type to key.
      entry.setTitle(navObject.optString("id"));
      JSONObject icons = navObject.optJSONObject("icon");
      if ((icons != null) && (!icons.equals("")))
      {
        // findClosestKey picks a key of the icon object for the current screen width, and the
        // value under it is read as a string; checked is true only when that value is non-empty.
        String iconUrl = icons.optString(String.valueOf(ShareUtils.findClosestKey(icons, ScreenUtils.getScreenWidth())));
        if ((iconUrl != null) && (!iconUrl.equals("")))
        {
          entry.setSubtitle(iconUrl);
          entry.setChecked(true);
        }
        else
        {
          entry.setChecked(false);
        }
      }
      else
      {
        entry.setChecked(false);
      }
      String title = navObject.optString("title");
      if ((title != null) && (!title.equals("")))
      {
        entry.setUrl(title);
        entry.setEnabled(true);
      }
      else
      {
        entry.setEnabled(false);
      }
      String bgColor = navObject.optString("bg_color");
      // A leading # is added when missing: "ff6600" becomes "#ff6600", "#ff6600" is kept as is,
      // and an empty value stays empty.
      if ((bgColor != null) && (!bgColor.equals("")) && (!bgColor.startsWith("#")))
        bgColor = "#" + bgColor;
      entry.setImageUrl(bgColor);
      String moreLink = navObject.optString("more");
      // locked records that a more link exists, and the link itself goes to linkUrl.
      if ((moreLink != null) && (!moreLink.equals("")))
      {
        entry.setLinkUrl(moreLink);
        entry.setLocked(true);
      }
      else
      {
        entry.setLocked(false);
      }
      entry.setLabel(navObject.optString("sort"));
      String titleColor = navObject.optString("title_color");
      if ((titleColor != null) && (!titleColor.equals("")) && (!titleColor.startsWith("#")))
        titleColor = "#" + titleColor;
      entry.setType(titleColor);
      entry.setKey(navObject.optString("type"));
      JSONArray materials = navObject.optJSONArray("material");
      // Without a material array the entry gets no ads, and visible is not set here at all.
      if (materials != null)
      {
        int materialCount = materials.length();
        ArrayList ads = new ArrayList();
        for (int m = 0; m < materialCount; m++)
        {
          JSONObject material = materials.optJSONObject(m);
          if (material != null)
          {
            AdItem ad = new AdItem();
            ad.id = material.optString("id");
            ad.setType(material.optString("type"));
            ad.content = material.optString("content");
            ad.description = material.optString("description");
            JSONObject images = material.optJSONObject("img");
            if (images != null)
            {
              // Like the icon, the image takes the key closest to the screen width.
              String imageUrl = images.optString(String.valueOf(ShareUtils.findClosestKey(images, ScreenUtils.getScreenWidth())));
              // The image URL is taken only when non-empty, so an empty value leaves imageUrl at
              // its AdItem default.
              if ((imageUrl != null) && (!imageUrl.equals("")))
                ad.imageUrl = imageUrl;
            }
            // The words key is stored in imageSize.
            ad.imageSize = material.optString("words");
            ad.activity = material.optString("activity");
            ad.category = material.optString("category");
            ad.label = material.optString("label");
            ad.link = material.optString("link");
            ad.categoryId = material.optString("category_id");
            ad.metroId = material.optString("metro");
            ad.name = material.optString("name");
            ad.storeDomain = material.optString("store_domain");
            ad.productId = material.optString("product_id");
            ad.functionId = material.optString("function_id");
            ad.brandId = material.optString("brand_id");
            ad.search = material.optString("search");
            ad.hashId = material.optString("hash_id");
            ad.partnerId = material.optString("partner_id");
            ad.webView = material.optString("webview");
            ad.biTag = material.optString("bi_tag");
            // url takes "content", the same value as content.
            ad.url = material.optString("content");
            ads.add(ad);
          }
        }
        entry.setAds(ads);
        // An entry is visible only when at least one material element was an object.
        if (ads.size() > 0)
          entry.setVisible(true);
        else
          entry.setVisible(false);
      }
      entries.add(entry);
    }
    this.navStore.setEntries(entries);
  }

  @Override
  public void handleJsonObject(JSONObject jsonObject)
  {
    JSONObject navObject;
    try
    {
      // A missing cards object makes the chained call throw, and the catch returns; in both early
      // exits navStore keeps its previous entries.
      navObject = jsonObject.optJSONObject("cards").optJSONObject("set_nav");
      if (navObject == null)
        return;
    }
    catch (Exception e)
    {
      return;
    }
    ArrayList entries = new ArrayList();
    LayerData entry = new LayerData();
    entry.setTitle(navObject.optString("id"));
    JSONObject icons = navObject.optJSONObject("icon");
    if ((icons != null) && (!icons.equals("")))
    {
      String iconUrl = icons.optString(String.valueOf(ShareUtils.findClosestKey(icons, ScreenUtils.getScreenWidth())));
      if ((iconUrl != null) && (!iconUrl.equals("")))
      {
        entry.setSubtitle(iconUrl);
        entry.setChecked(true);
      }
      else
      {
        entry.setChecked(false);
      }
    }
    else
    {
      entry.setChecked(false);
    }
    String title = navObject.optString("title");
    if ((title != null) && (!title.equals("")))
    {
      entry.setUrl(title);
      entry.setEnabled(true);
    }
    else
    {
      entry.setEnabled(false);
    }
    String bgColor = navObject.optString("bg_color");
    if ((bgColor != null) && (!bgColor.equals("")) && (!bgColor.startsWith("#")))
      bgColor = "#" + bgColor;
    entry.setImageUrl(bgColor);
    String moreLink = navObject.optString("more");
    if ((moreLink != null) && (!moreLink.equals("")))
    {
      entry.setLinkUrl(moreLink);
      entry.setLocked(true);
    }
    else
    {
      entry.setLocked(false);
    }
    entry.setLabel(navObject.optString("sort"));
    String titleColor = navObject.optString("title_color");
    if ((titleColor != null) && (!titleColor.equals("")) && (!titleColor.startsWith("#")))
      titleColor = "#" + titleColor;
    entry.setType(titleColor);
    entry.setKey(navObject.optString("type"));
    JSONArray materials = navObject.optJSONArray("material");
    if (materials != null)
    {
      int materialCount = materials.length();
      ArrayList ads = new ArrayList();
      for (int j = 0; j < materialCount; j++)
      {
        JSONObject material = materials.optJSONObject(j);
        if (material != null)
        {
          // This path copies fewer material keys than handleJsonArray: id, type, content,
          // description, bi_tag, img, words, metro, name, and content again as url.
          AdItem ad = new AdItem();
          ad.id = material.optString("id");
          ad.setType(material.optString("type"));
          ad.content = material.optString("content");
          ad.description = material.optString("description");
          ad.biTag = material.optString("bi_tag");
          JSONObject images = material.optJSONObject("img");
          if (images != null)
          {
            String imageUrl = images.optString(String.valueOf(ShareUtils.findClosestKey(images, ScreenUtils.getScreenWidth())));
            if ((imageUrl != null) && (!imageUrl.equals("")))
              ad.imageUrl = imageUrl;
          }
          ad.imageSize = material.optString("words");
          ad.metroId = material.optString("metro");
          ad.name = material.optString("name");
          ad.url = material.optString("content");
          ads.add(ad);
        }
      }
      entry.setAds(ads);
      if (ads.size() > 0)
        entry.setVisible(true);
      else
        entry.setVisible(false);
    }
    entries.add(entry);
    // navStore now holds exactly one entry.
    this.navStore.setEntries(entries);
  }
}
