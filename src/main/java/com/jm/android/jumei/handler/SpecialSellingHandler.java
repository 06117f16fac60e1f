/*
 * Parses the special-selling list response into the productData DetailModel and into two static
 * fields, frontCovers and serverTime. handleJsonObject first records result, error and message in
 * the model's TextMeta. Only when result is 1 and a data object is present does it walk data, in a
 * fixed order: front-cover ads, product rows through CommonProductParser, paging counters, server
 * time, filter groups, and then five ad lists. Each section writes its own part of productData, so
 * a section whose key is absent leaves the earlier value in place. A thrown exception stops the
 * walk and is printed, so sections after it keep their older values; handleJsonArray does nothing.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.carddata.DetailModel;
import com.jm.android.jumei.carddata.TextMeta;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdList;
import com.jm.android.jumei.pojo.AdListHolder;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.ItemSpec;
import com.jm.android.jumei.pojo.NamedValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpecialSellingHandler
  implements JsonCallback
{
  private static SpecialSellingHandler instance = new SpecialSellingHandler();
  /**
   * Static, so every instance shares it; it is cleared and refilled on each result-1 response that
   * has data, one element per front-cover ad in array order.
   */
  public static ArrayList<FrontCoverHolder> frontCovers = new ArrayList();
  /**
   * Server clock from the last result-1 response that has data; it stays 0 until one arrives, and
   * optLong also gives 0 when the key is missing.
   */
  public static long serverTime = 0L;
  private List<String> brandNames = new ArrayList();
  private List<String> categoryNames = new ArrayList();
  private List<String> effectNames = new ArrayList();
  private List<String> idList = new ArrayList();
  private List<String> labelList = new ArrayList();
  private Map<String, DealDetail> productMap = new HashMap();
  private Map<String, DealDetail> brandMap = new HashMap();
  /**
   * Receives all parsed output: meta, products, paging, filter groups and the ad lists are set on
   * this one model, which lives across calls.
   */
  private DetailModel productData = new DetailModel();
  private DetailModel secondaryData = new DetailModel();
  private final String tag = "SpecialSellingParse";
  /**
   * Fills each DealDetail from one row object; how row keys map to product fields is decided
   * inside CommonProductParser.
   */
  private CommonProductParser parser = new CommonProductParser();
  private List<String> sortNames = new ArrayList();
  private List<String> typeNames = new ArrayList();
  private List<String> urlList = new ArrayList();
  public int mode = 1;

  @Override
  public void handleJsonArray(JSONArray jsonArray)
  {
  }

  @Override
  public void handleJsonObject(JSONObject jsonObject)
  {
    // A null response is ignored entirely, leaving every earlier value untouched.
    if (jsonObject != null)
    {
      try
      {
        TextMeta meta = this.productData.getMeta();
        int result = jsonObject.optInt("result");
        // The integer result is kept as text in the title, so 1 becomes "1"; a missing result
        // gives 0 and therefore "0".
        meta.setTitle("" + result);
        meta.setSubtitle(jsonObject.optString("error"));
        String message = jsonObject.optString("message");
        // A message equal to the text "null" is stored as an empty link instead.
        meta.setLink("null".equals(message) ? "" : message);
        // Any other result stops here, so products, covers and ads keep the values from the last
        // result-1 response.
        if (result == 1)
        {
          JSONObject data = jsonObject.optJSONObject("data");
          if (data != null)
          {
            JSONObject frontCover = data.optJSONObject("front_cover");
            // The static list is cleared as soon as data exists, so a response without
            // front_cover, or with an empty ads array, leaves frontCovers empty rather than
            // holding old covers.
            frontCovers.clear();
            if (frontCover != null)
            {
              // Covers are collected only when ads is a non-empty array; each element becomes one
              // FrontCoverHolder appended in array order.
              JSONArray coverAds = frontCover.optJSONArray("ads");
              if ((coverAds != null) && (coverAds.length() > 0))
              {
                int count = coverAds.length();
                for (int i = 0; i < count; i++)
                {
                  JSONObject coverJson = coverAds.optJSONObject(i);
                  FrontCoverHolder holder = new FrontCoverHolder(this);
                  // Each field is copied only when its key is present, so absent keys keep the
                  // empty strings set by the FrontCoverHolder constructor.
                  if (coverJson.has("download_time"))
                    holder.downloadTime = coverJson.optString("download_time");
                  if (coverJson.has("end_time"))
                    holder.endTime = coverJson.optString("end_time");
                  if (coverJson.has("start_time"))
                    holder.startTime = coverJson.optString("start_time");
                  if (coverJson.has("img"))
                    holder.imageUrl = coverJson.optString("img");
                  if (coverJson.has("priority"))
                    holder.priority = coverJson.optString("priority");
                  frontCovers.add(holder);
                }
              }
            }
            JSONArray rows = data.optJSONArray("rows");
            if (rows != null)
            {
              // The model's products are replaced only when rows exists; null entries are skipped,
              // so three rows with one null give two products.
              List<DealDetail> products = new ArrayList<>();
              for (int i = 0; i < rows.length(); i++)
              {
                JSONObject row = (JSONObject) rows.opt(i);
                if (row != null)
                {
                  DealDetail product = new DealDetail();
                  this.parser.parseProduct(row, product);
                  products.add(product);
                }
              }
              this.productData.setPojos(products);
            }
            // ItemSpec is used as a carrier for six paging and cart counters, each kept as the raw
            // string; a missing key gives an empty string.
            ItemSpec pageInfo = new ItemSpec();
            pageInfo.setName(data.optString("rowCount"));
            pageInfo.setColor(data.optString("rowsPerPage"));
            pageInfo.setSize(data.optString("pageIndex"));
            pageInfo.setPrice(data.optString("pageNumber"));
            pageInfo.setStock(data.optString("pageCount"));
            pageInfo.setImageUrl(data.optString("cart_total_quantity"));
            this.productData.setShipping(pageInfo);
            serverTime = data.optLong("server_current_time");
            // getJSONObject throws when filter_data is missing or is not an object, which jumps to
            // the outer catch and skips the filter groups and every ad list for this response.
            JSONObject filterData = data.getJSONObject("filter_data");
            Iterator<String> keys = filterData.keys();
            // One list per filter key, with group numbers following the order in which
            // filterData.keys() yields the keys.
            ArrayList[] groupedTags = new ArrayList[filterData.length()];
            int group = 0;
            while (keys.hasNext())
            {
              String key = keys.next();
              groupedTags[group] = new ArrayList<>();
              try
              {
                // A key whose value is not an array leaves filterValues null. The inner catch
                // swallows the failure and the group stays empty but still takes its slot; a
                // failure partway through keeps the options added before it.
                JSONArray filterValues = filterData.optJSONArray(key);
                for (int i = 0; i < filterValues.length(); i++)
                {
                  JSONObject filterJson = filterValues.getJSONObject(i);
                  NamedValue filterValue = new NamedValue();
                  filterValue.setKey(filterJson.optString("id"));
                  filterValue.setValue(filterJson.optString("name"));
                  // Options whose name is the text "null" are dropped, so only named options are
                  // kept.
                  if (!filterValue.getValue().equals("null"))
                    groupedTags[group].add(filterValue);
                }
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }
              group++;
            }
            // each of the first three filter groups starts with an "all" entry
            groupedTags[0].add(0, new NamedValue("0", "\u5168\u90e8\u529f\u6548"));
            groupedTags[1].add(0, new NamedValue("0", "\u5168\u90e8\u54c1\u724c"));
            groupedTags[2].add(0, new NamedValue("0", "\u5168\u90e8\u5206\u7c7b"));
            // The three inserts above give each leading entry the id "0" and need at least three
            // filter groups; with fewer, they throw into the outer catch before the grouped tags
            // or any ads are stored.
            this.productData.setGroupedTags(groupedTags);
            // Each ad section below builds its list only when its array is present, mapping the
            // same twenty keys onto a new AdItem; the sections differ only in which model slot
            // they fill.
            JSONObject adsJson = data.optJSONObject("ads");
            if (adsJson != null)
            {
              JSONArray topArray = adsJson.optJSONArray("top");
              if (topArray != null)
              {
                AdList topAds = new AdList();
                List<AdItem> topItems = new ArrayList<>();
                for (int i = 0; i < topArray.length(); i++)
                {
                  // Only JSONObject elements are taken from top; a string or number element is
                  // skipped rather than cast.
                  if (topArray.opt(i) instanceof JSONObject)
                  {
                    JSONObject adJson = (JSONObject) topArray.opt(i);
                    if (adJson != null)
                    {
                      AdItem adItem = new AdItem();
                      adItem.setType(adJson.optString("type"));
                      adItem.content = adJson.optString("content");
                      adItem.description = adJson.optString("description");
                      adItem.imageUrl = adJson.optString("img");
                      adItem.activity = adJson.optString("activity");
                      adItem.category = adJson.optString("category");
                      adItem.label = adJson.optString("label");
                      adItem.link = adJson.optString("link");
                      adItem.categoryId = adJson.optString("category_id");
                      adItem.metroId = adJson.optString("metro");
                      adItem.name = adJson.optString("name");
                      adItem.storeDomain = adJson.optString("store_domain");
                      adItem.productId = adJson.optString("product_id");
                      adItem.functionId = adJson.optString("function_id");
                      adItem.brandId = adJson.optString("brand_id");
                      adItem.search = adJson.optString("search");
                      adItem.hashId = adJson.optString("hash_id");
                      adItem.partnerId = adJson.optString("partner_id");
                      adItem.webView = adJson.optString("webview");
                      adItem.url = adJson.optString("url");
                      topItems.add(adItem);
                    }
                  }
                }
                topAds.setAds(topItems);
                // Top ads become the model's primary AdList.
                this.productData.setPrimary(topAds);
              }
              JSONArray bannerArray = adsJson.optJSONArray("banner");
              if (bannerArray != null)
              {
                AdList bannerAds = new AdList();
                List<AdItem> bannerItems = new ArrayList<>();
                for (int i = 0; i < bannerArray.length(); i++)
                {
                  JSONObject adJson = (JSONObject) bannerArray.opt(i);
                  if (bannerItems != null)
                  {
                    AdItem adItem = new AdItem();
                    adItem.setType(adJson.optString("type"));
                    adItem.content = adJson.optString("content");
                    adItem.description = adJson.optString("description");
                    adItem.imageUrl = adJson.optString("img");
                    adItem.activity = adJson.optString("activity");
                    adItem.category = adJson.optString("category");
                    adItem.label = adJson.optString("label");
                    adItem.link = adJson.optString("link");
                    adItem.categoryId = adJson.optString("category_id");
                    adItem.metroId = adJson.optString("metro");
                    adItem.name = adJson.optString("name");
                    adItem.storeDomain = adJson.optString("store_domain");
                    adItem.productId = adJson.optString("product_id");
                    adItem.functionId = adJson.optString("function_id");
                    adItem.brandId = adJson.optString("brand_id");
                    adItem.search = adJson.optString("search");
                    adItem.hashId = adJson.optString("hash_id");
                    adItem.partnerId = adJson.optString("partner_id");
                    adItem.webView = adJson.optString("webview");
                    adItem.url = adJson.optString("url");
                    bannerItems.add(adItem);
                  }
                }
                bannerAds.setAds(bannerItems);
                // Banner ads fill the secondary slot, and the bottom ads below fill the tertiary
                // slot.
                this.productData.setSecondary(bannerAds);
              }
              JSONArray bottomArray = adsJson.optJSONArray("bottom");
              if (bottomArray != null)
              {
                AdList bottomAds = new AdList();
                List<AdItem> bottomItems = new ArrayList<>();
                for (int i = 0; i < bottomArray.length(); i++)
                {
                  JSONObject adJson = (JSONObject) bottomArray.opt(i);
                  if (adJson != null)
                  {
                    AdItem adItem = new AdItem();
                    adItem.setType(adJson.optString("type"));
                    adItem.content = adJson.optString("content");
                    adItem.description = adJson.optString("description");
                    adItem.imageUrl = adJson.optString("img");
                    adItem.activity = adJson.optString("activity");
                    adItem.category = adJson.optString("category");
                    adItem.label = adJson.optString("label");
                    adItem.link = adJson.optString("link");
                    adItem.categoryId = adJson.optString("category_id");
                    adItem.metroId = adJson.optString("metro");
                    adItem.name = adJson.optString("name");
                    adItem.storeDomain = adJson.optString("store_domain");
                    adItem.productId = adJson.optString("product_id");
                    adItem.functionId = adJson.optString("function_id");
                    adItem.brandId = adJson.optString("brand_id");
                    adItem.search = adJson.optString("search");
                    adItem.hashId = adJson.optString("hash_id");
                    adItem.partnerId = adJson.optString("partner_id");
                    adItem.webView = adJson.optString("webview");
                    adItem.url = adJson.optString("url");
                    bottomItems.add(adItem);
                  }
                }
                bottomAds.setAds(bottomItems);
                this.productData.setTertiary(bottomAds);
              }
              JSONArray focusArray = adsJson.optJSONArray("focus_image");
              if (focusArray != null)
              {
                List<AdItem> focusItems = new ArrayList<>();
                for (int i = 0; i < focusArray.length(); i++)
                {
                  JSONObject adJson = (JSONObject) focusArray.opt(i);
                  if (adJson != null)
                  {
                    AdItem adItem = new AdItem();
                    adItem.setType(adJson.optString("type"));
                    adItem.content = adJson.optString("content");
                    adItem.description = adJson.optString("description");
                    adItem.imageUrl = adJson.optString("img");
                    adItem.activity = adJson.optString("activity");
                    adItem.category = adJson.optString("category");
                    adItem.label = adJson.optString("label");
                    adItem.link = adJson.optString("link");
                    adItem.categoryId = adJson.optString("category_id");
                    adItem.metroId = adJson.optString("metro");
                    adItem.name = adJson.optString("name");
                    adItem.storeDomain = adJson.optString("store_domain");
                    adItem.productId = adJson.optString("product_id");
                    adItem.functionId = adJson.optString("function_id");
                    adItem.brandId = adJson.optString("brand_id");
                    adItem.search = adJson.optString("search");
                    adItem.hashId = adJson.optString("hash_id");
                    adItem.partnerId = adJson.optString("partner_id");
                    adItem.webView = adJson.optString("webview");
                    adItem.url = adJson.optString("url");
                    focusItems.add(adItem);
                  }
                }
                // Focus images are stored as a bare list of AdItem, without an AdList wrapper.
                this.productData.setTags(focusItems);
              }
              JSONArray metroArray = adsJson.optJSONArray("deal_event_metro");
              if (metroArray != null)
              {
                // Event-metro ads are wrapped in AdListHolder instead of AdList and go to the
                // model's details slot.
                AdListHolder metroAds = new AdListHolder();
                List<AdItem> metroItems = new ArrayList<>();
                for (int i = 0; i < metroArray.length(); i++)
                {
                  JSONObject adJson = (JSONObject) metroArray.opt(i);
                  if (adJson != null)
                  {
                    AdItem adItem = new AdItem();
                    adItem.setType(adJson.optString("type"));
                    adItem.content = adJson.optString("content");
                    adItem.description = adJson.optString("description");
                    adItem.imageUrl = adJson.optString("img");
                    adItem.activity = adJson.optString("activity");
                    adItem.category = adJson.optString("category");
                    adItem.label = adJson.optString("label");
                    adItem.link = adJson.optString("link");
                    adItem.categoryId = adJson.optString("category_id");
                    adItem.metroId = adJson.optString("metro");
                    adItem.name = adJson.optString("name");
                    adItem.storeDomain = adJson.optString("store_domain");
                    adItem.productId = adJson.optString("product_id");
                    adItem.functionId = adJson.optString("function_id");
                    adItem.brandId = adJson.optString("brand_id");
                    adItem.search = adJson.optString("search");
                    adItem.hashId = adJson.optString("hash_id");
                    adItem.partnerId = adJson.optString("partner_id");
                    adItem.webView = adJson.optString("webview");
                    adItem.url = adJson.optString("url");
                    metroItems.add(adItem);
                  }
                }
                metroAds.setAds(metroItems);
                this.productData.setDetails(metroAds);
              }
            }
          }
        }
      }
      catch (Exception e)
      {
        // Any failure above lands here and is only printed. Parts set before the failure stay
        // updated, later sections keep their older values, and nothing is reported to the caller.
        System.out.println(e.toString());
      }
    }
  }

    /**
     * One front-cover ad from front_cover.ads; every field is a raw string that starts empty, so a
     * time or priority that was not sent reads as "".
     */
    public static class FrontCoverHolder
    {
      final SpecialSellingHandler handler;
      public String startTime;
      public String endTime;
      public String downloadTime;
      public String imageUrl;
      public String priority;

      public FrontCoverHolder(SpecialSellingHandler paramSpecialSellingHandler)
      {
        this.handler = paramSpecialSellingHandler;
        this.startTime = "";
        this.endTime = "";
        this.downloadTime = "";
        this.imageUrl = "";
        this.priority = "";
      }
    }
}
