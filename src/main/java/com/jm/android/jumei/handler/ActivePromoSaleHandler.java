/*
 * Parses a flash-sale list response. It reads the top-level message, error and result code, and
 * only when result is 1 does it read the paging fields, the server time and the rows of the data
 * object. Each row whose item_category is "deal" or "mall" becomes an
 * ActiveGroupHandler.ItemEntity added to items, with the two categories read from different keys;
 * other rows are dropped. currentItem is left pointing at the last entity built, each entity is
 * stamped with the server time string, and mall rows also get a computed popularity.
 */
package com.jm.android.jumei.handler;

import android.text.TextUtils;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.PurchaseType;
import com.jm.android.jumei.pojo.SaleType;
import com.jm.android.jumei.tools.NumberParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivePromoSaleHandler implements JsonCallback {
  // 当前秒杀活动商品实体
  public ActiveGroupHandler.ItemEntity currentItem;
  // 秒杀列表
  public List<ActiveGroupHandler.ItemEntity> items;
  public int resultCode;
  public String message;
  public String error;
  public String rowCount;
  public String rowsPerPage;
  public String pageIndex;
  public String pageNumber;
  public String pageCount;
  /** 服务器当前时间戳 */
  public String serverCurrentTime;

  /** 当前时间戳 */
  public long serverTime = 0;
  private final String logTag = "ActivePromoSaleHandler";

  @Override
  public void handleJsonArray(JSONArray jArr) {

  }

  @Override
  public void handleJsonObject(JSONObject jObj) {
    if (jObj == null) {
      return;
    }
    try {
      message = jObj.optString("message");
      // optString returns an explicit JSON null as the text "null", which is mapped to an empty
      // message.
      if ("null".equals(message)) {
        this.message = "";
      }
      error = jObj.optString("error");
      resultCode = jObj.optInt("result");
      // Any other result value, including 0 when the key is absent, skips the data block, so items
      // and the paging fields keep what an earlier call set.
      if (resultCode == 1) {
        JSONObject dataJson = jObj.optJSONObject("data");
        if (null != dataJson) {
          serverCurrentTime = dataJson.optString("server_current_time");
          if (!(TextUtils.isEmpty(serverCurrentTime))) {
            try {
              serverTime = Long.parseLong(serverCurrentTime);
            } catch (NumberFormatException e) {
              serverTime = 0;
            }
          }
          rowCount = dataJson.optString("rowCount");
          rowsPerPage = dataJson.optString("rowsPerPage");
          pageIndex = dataJson.optString("pageIndex");
          pageNumber = dataJson.optString("pageNumber");
          pageCount = dataJson.optString("pageCount");
          // A new list is created on each successful response, so rows from earlier calls are not
          // kept.
          items = new ArrayList<ActiveGroupHandler.ItemEntity>();
          JSONArray arr = dataJson.optJSONArray("rows");
          for (int i = 0; i < arr.length(); i++) {
            JSONObject itemJson = arr.optJSONObject(i);
            if (itemJson != null) {
              String category;
              category = itemJson.optString("item_category");
              /* 团购商品 */
              if ("deal".equals(category)) {
                currentItem = new ActiveGroupHandler.ItemEntity();
                currentItem.hashId = itemJson.optString("hash_id");
                currentItem.productId = itemJson.optString("product_id");
                currentItem.categoryId = itemJson.optString("category_id");
                currentItem.brandId = itemJson.optString("brand_id");
                /* 商品功效 */
                JSONArray functionsArray = itemJson.optJSONArray("function_ids");
                // An absent function_ids becomes an empty array, so functionIds is a zero-length
                // array rather than null.
                if (functionsArray == null) {
                  functionsArray = new JSONArray();
                }
                String[] functions = new String[functionsArray.length()];
                for (int j = 0; j < functionsArray.length(); j++) {
                  functions[j] = functionsArray.optString(j);
                }
                currentItem.functionIds = functions;
                currentItem.category = itemJson.optString("category");
                currentItem.showCategory = itemJson.optString("show_category");
                currentItem.secondKillTime = itemJson.optString("second_kill_time");
                currentItem.isWishToBuy = itemJson.optString("is_wish_to_buy");
                currentItem.isPublishedPrice = itemJson.optString("is_published_price");
                currentItem.wishNumber = itemJson.optString("wish_number");
                currentItem.buyerNumber = itemJson.optString("buyer_number");

                currentItem.tag = itemJson.optString("tag");

                /* 商品销售状态 */
                currentItem.status = itemJson.optString("status");

                currentItem.image = itemJson.optString("image");
                currentItem.productName = itemJson.optString("product_name");
                currentItem.discountedPrice = itemJson.optString("discounted_price");
                currentItem.discount = itemJson.optString("discount");
                currentItem.rating = itemJson.optString("rating");
                currentItem.originalPrice = itemJson.optString("original_price");
                currentItem.startTime = itemJson.optString("start_time");

                currentItem.platform = itemJson.optString("platform");

                currentItem.isSlide = itemJson.optString("is_slide");
                currentItem.itemCategory = itemJson.optString("item_category");
                currentItem.popular = itemJson.optString("popular");

                currentItem.endTime = itemJson.optString("end_time");
                // The raw selling_forms and settling_accounts_forms strings are mapped to enums by
                // SaleType.fromValue and PurchaseType.fromValue.
                currentItem.setSaleType(SaleType.fromValue(itemJson
                    .optString("selling_forms")));
                currentItem
                    .setPurchaseType(PurchaseType.fromValue(itemJson
                        .optString("settling_accounts_forms")));
                // Each entity copies the raw server time string, not the parsed long.
                currentItem.serverTime = serverCurrentTime;
                items.add(currentItem);

              } else if ("mall".equals(category)) {
                currentItem = new ActiveGroupHandler.ItemEntity();
                currentItem.categoryId = itemJson.optString("category_id");
                currentItem.brandId = itemJson.optString("brand_id");
                JSONArray functionsArray = itemJson.optJSONArray("function_ids");
                if (functionsArray == null) {
                  functionsArray = new JSONArray();
                }
                String[] functions = new String[functionsArray.length()];
                for (int j = 0; j < functionsArray.length(); j++) {
                  functions[j] = functionsArray.optString(j);
                }
                currentItem.functionIds = functions;
                currentItem.productId = itemJson.optString("product_id");
                currentItem.productName = itemJson.optString("product_name");

                JSONObject imgSetJson = itemJson.optJSONObject("image_url_set");
                if (null != imgSetJson) {
                  currentItem.image = imgSetJson.optString("size_200_200");
                }
                currentItem.tag = itemJson.optString("tag");

                currentItem.discountedPrice = itemJson.optString("sale_price");
                currentItem.originalPrice = itemJson.optString("market_price");
                currentItem.discount = itemJson.optString("discount");
                currentItem.buyerNumber = itemJson.optString("buyer_number");
                currentItem.isSellable = itemJson.optString("is_sellable");
                currentItem.rating = itemJson.optString("rating");

                currentItem.itemCategory = itemJson.optString("item_category");
                currentItem
                    .setSaleType(SaleType.fromValue(itemJson.optString("selling_forms")));
                currentItem
                    .setPurchaseType(PurchaseType.fromValue(itemJson
                        .optString("settling_accounts_forms")));
                if (currentItem.buyerNumber == null || currentItem.buyerNumber == "") {
                  currentItem.buyerNumber = "0";
                }
                // 人气 = 售价 * 购买人数
                Double iPopular = parsePriceOrDefault(currentItem.discountedPrice, 0.0)
                    * parsePriceOrDefault(currentItem.buyerNumber, 0.0);
                // Popularity is sale price times buyer count, with unparseable parts counted as 0.
                // If sale_price "99.5" and buyer_number "10" parse to 99.5 and 10, the product is
                // 995.0, stored as "995.0".
                currentItem.popular = iPopular.toString();
                currentItem.serverTime = serverCurrentTime;
                items.add(currentItem);
              }
            }
          }
        }
      }
    } catch (Exception e) {
      // Any exception, including one from a malformed row, is printed and swallowed; entities
      // already added stay in items.
      e.printStackTrace();
    }

  }

  /**
   * Returns whatever NumberParser.parseDouble yields, and the default for any exception it throws,
   * such as on unparseable text. The caller passes 0.0, which zeroes the popularity product.
   */
  private Double parsePriceOrDefault(String price, Double defaultValue) {
    try {
      return NumberParser.parseDouble(price);
    } catch (Exception e) {

    }
    return defaultValue;
  }

}
