/*
 * Turns a product detail response into a ProductPage. Hot products become DealDetail reviews,
 * favourite info sets the remark and the enabled flag, promotion text becomes labelled strings,
 * sizes become PromotionInfo sections and properties become Attributes. Many values go to setters
 * whose names differ from their JSON keys (for example, praise_rate goes into setDescription), so
 * consumers must read ProductPage by this mapping. Parsing runs only when result is 1. Any
 * exception is printed and stops the rest, leaving productDetail partly filled.
 */
package com.jm.android.jumei.handler;

import android.text.TextUtils;

import com.jm.android.jumei.pojo.Attribute;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.DealQuery;
import com.jm.android.jumei.pojo.ProductPage;
import com.jm.android.jumei.pojo.PromotionInfo;
import com.jm.android.jumei.pojo.PurchaseType;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductDetailHandler implements JsonCallback {

	/**
	 * These defaults hold when json is null.
	 */
	public int result = 0;
	public String message = "";
	public String error = "";
	public ProductPage productDetail = null;

	@Override
	public void handleJsonObject(JSONObject json) {
		if (json != null){
			try {
				// Status fields are read before the result check, so they are set for failed
				// responses too.
				result = json.optInt("result");
				error = json.optString("error");
				message = json.optString("message");
				if (result == 1) {
					JSONObject data = json.optJSONObject("data");
					if (null != data) {
						// A new page is built for each successful response; otherwise
						// productDetail keeps its earlier value, which is null on first use.
						productDetail = new ProductPage();
						productDetail.setDescription(data.optString("praise_rate"));
						String hotProducts = data.optString("category_hot_products");
						ArrayList<DealDetail> lists = new ArrayList<DealDetail>();
						// optString gives an empty string for a missing key, so the array is read
						// only when category_hot_products exists; otherwise an empty review list
						// is set.
						if (null != hotProducts 
								&&!hotProducts.equals("")) {
							JSONArray array = data
									.optJSONArray("category_hot_products");
							int i = 0;
							while (i < array.length()) {
								DealDetail pi = new DealDetail();
								JSONObject productJson = array.optJSONObject(i);
								pi.discount = productJson.optString("discount");
								String imageUrl = productJson.optString("dx_image");
								// dx_image is preferred, with image as the fallback when it is
								// empty or missing.
								if (!TextUtils.isEmpty(imageUrl)) {
									pi.imageUrl = imageUrl;
								} else {
									pi.imageUrl = productJson.optString("image");
								}
								pi.marketPrice = productJson.optString("market_price");
								pi.name = productJson.optString("name");
								pi.salePrice = productJson.optString("sale_price");
								pi.itemId = productJson.optString("item_id");
								// The settling_accounts_forms text is mapped through
								// PurchaseType.fromValue.
								pi.setPurchaseType(PurchaseType.fromValue(productJson.optString("settling_accounts_forms")));
								lists.add(pi);
								i++;
							}
							productDetail.setReviews(lists);
						} else {
							productDetail.setReviews(lists);
						}

						JSONObject favInfo = data.optJSONObject("favInfo");
						productDetail.setRemark(favInfo.optString("fav_number"));
						String isFav = favInfo.optString("is_fav");
						// Favourite is off for an empty, "null" or "false" is_fav and on for
						// anything else, so "true" and "1" both enable it.
						if ((TextUtils.isEmpty(isFav)) || ("null".equals(isFav)) || ("false".equals(isFav)))
							productDetail.setEnabled(false);
						else {
							productDetail.setEnabled(true);
						}
						
						productDetail.setCode(data.optString("product_reports_number"));
						ArrayList<String> labels = new ArrayList<String>();
						// An empty promo_sale_text gives an empty label list. Otherwise labels are
						// added per promotion kind in this fixed order: reduce, reduce_num,
						// reduce_price, gift, card, discount_for_nth, buy_x_free_y, each with a
						// bracketed prefix before its show_name.
						if (data.optString("promo_sale_text").equals("")) {
							productDetail.setLabels(labels);
						} else {
							JSONObject promoSaleTextobj = data.optJSONObject("promo_sale_text");
							
							if (promoSaleTextobj.has("reduce")){
								JSONArray reduce = promoSaleTextobj.optJSONArray("reduce");
								for (int i=0;i<reduce.length();i++){
									labels.add("[满减]"+reduce.optJSONObject(i).optString("show_name"));
								}
							}
							
							if (promoSaleTextobj.has("reduce_num")){
								JSONArray reduce_num = promoSaleTextobj.optJSONArray("reduce_num");
								for (int i=0;i<reduce_num.length();i++){
									labels.add("[满减]"+reduce_num.optJSONObject(i).optString("show_name"));
								}
							}
							if (promoSaleTextobj.has("reduce_price")){
								JSONArray reduce_price = promoSaleTextobj.optJSONArray("reduce_price");
								for (int i=0;i<reduce_price.length();i++){									
									labels.add("[满减]"+reduce_price.optJSONObject(i).optString("show_name"));
								}
							}
							if (promoSaleTextobj.has("gift")){
								JSONArray reduce_gift = promoSaleTextobj.optJSONArray("gift");
								for (int i=0;i<reduce_gift.length();i++){
									// Gift labels pack three values joined by the word image:
									// show_name "A", image "u" and salable "1" give the prefix
									// followed by "Aimageuimage1".
									labels.add("[满赠]"+reduce_gift.optJSONObject(i).optString("show_name")
											+"image"+reduce_gift.optJSONObject(i).optString("image")
											+"image"+reduce_gift.optJSONObject(i).optString("salable"));
								}
							}
							if (promoSaleTextobj.has("card")){
								JSONArray reduce_card = promoSaleTextobj.optJSONArray("card");
								for (int i=0;i<reduce_card.length();i++){
									labels.add("[满返]"+reduce_card.optJSONObject(i).optString("show_name"));
								}
							}
							if (promoSaleTextobj.has("discount_for_nth")){
								JSONArray reduce_nth = promoSaleTextobj.optJSONArray("discount_for_nth");
								for (int i=0;i<reduce_nth.length();i++){
									labels.add("[满折]"+reduce_nth.optJSONObject(i).optString("show_name"));
								}
							}
							if (promoSaleTextobj.has("buy_x_free_y")){
								JSONArray reduce_free = promoSaleTextobj.optJSONArray("buy_x_free_y");
								for (int i=0;i<reduce_free.length();i++){
									labels.add("[满折]"+reduce_free.optJSONObject(i).optString("show_name"));
								}
							}
							productDetail.setLabels(labels);
						}
						// From here the page's setters take keys by position, not by name:
						// prev_hash_id goes to setId, next_hash_id to setTitle, deal_list_count to
						// setSubtitle, and so on.
						productDetail.setId(data.optString("prev_hash_id"));
						productDetail.setTitle(data.optString("next_hash_id"));
						productDetail.setSubtitle(data.optString("deal_list_count"));
						productDetail.setDetailUrl(data.optString("name"));
						productDetail.setShopName(data.optString("note"));
						productDetail.setImageUrl(data.optString("product_url"));
						productDetail.setThumbUrl(data.optString("app_url"));
						
						JSONArray size = data.optJSONArray("size");
						// Sections are set only when size is an array. Each entry maps name to
						// subtitle, sku to title, and has_stock, an int turned into text, to
						// imageUrl, so a missing has_stock becomes "0".
						if (size !=null){

							List<PromotionInfo> sections = new ArrayList<PromotionInfo>();
							PromotionInfo section; 
							for (int i=0;i<size.length();i++) {
								section = new PromotionInfo();
								JSONObject sizeJson = size.optJSONObject(i);
								section.setSubtitle(sizeJson.optString("name"));
								
								section.setImageUrl(sizeJson.optInt("has_stock")+"");
								section.setTitle(sizeJson.optString("sku"));
								sections.add(section);
							}
							productDetail.setSections(sections);	
						}

						
						productDetail.setPrice(data.optString("comment"));
						productDetail.setMarketPrice(data.optString("detail_url"));
						productDetail.setBrand(data.optString("pictures_url"));
						productDetail.setNote(data.optString("refund_policy"));
						
						JSONArray dealProps = data.optJSONArray("deal_product_properties");
						// Each property maps property_id to name, name to value and value to unit;
						// entries that are not objects are skipped.
						if (dealProps != null) {
							List<Attribute> attributes = new ArrayList<Attribute>();
							for (int i=0;i<dealProps.length();i++) {
								JSONObject prop = dealProps.optJSONObject(i);
								final Attribute attribute = new Attribute();
								if (prop!=null) {
									attribute.setName(prop.optString("property_id"));
									attribute.setValue(prop.optString("name"));
									attribute.setUnit(prop.optString("value"));
									attributes.add(attribute);
								}
							}
							productDetail.setAttributes(attributes);
						}
						
						// The query is filled from the remaining keys. is_wish_to_buy and
						// is_published_price turn false only for the exact text "0", so a missing
						// key gives true.
						DealQuery query = new DealQuery();
						query.setTypeKey(data.optString("show_category"));
						query.setOnlyAvailable(!"0".equals(data.optString("is_wish_to_buy")));
						query.setShowEmpty(!data.optString("is_published_price").equals("0"));
						query.setSource(data.optString("wish_number"));
						String dxDealImages = data.optString("dx_image");
						// dx_image is again preferred over image.
						if (!TextUtils.isEmpty(dxDealImages)) {
							query.setExtraParams(dxDealImages);
						} else {
							query.setExtraParams(data.optString("image"));
						}
						query.setMaxPrice(data.optString("discounted_price"));
						query.setMinPrice(data.optString("original_price"));
						query.setFilterBy(data.optString("rating"));
						query.setRegion(data.optString("buyer_number"));
						query.setTitle(data.optString("hash_id"));
						query.setBrand(data.optString("product_id"));
						query.setTag(data.optString("start_time"));
						query.setPage(data.optString("end_time"));
						query.setChannel(data.optString("second_kill_time"));
						query.setPageSize(data.optString("server_current_time"));
						query.setCardTypeName(data.optString("category"));
						query.setCity(data.optString("status"));
						query.setCategory(data.optString("product_name"));
						query.setSortBy(data.optString("discount"));
					}
				}
			} catch (Exception e) {
				// Printing the trace is the only handling, and fields set before the failure stay.
				e.printStackTrace();
			}
		}
	}

	@Override
	public void handleJsonArray(JSONArray data) {

	}
}
