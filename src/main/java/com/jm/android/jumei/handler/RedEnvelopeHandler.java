/*
 * Parses a paged coupon-list reply: result, message and error first, then the paging fields and
 * tips from data, then each entry of cards into a CouponInfo. A result of 1 with a message stops
 * before data is read. A missing data object leaves the paging fields and cards at their previous
 * values. The parsed list is kept in cards and is also handed to a ProductListModel held by the
 * handler.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.carddata.ProductListModel;
import com.jm.android.jumei.pojo.CouponInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedEnvelopeHandler implements JsonCallback {

	public int result;
	public String message;
	public String error;
	public String rowCount;
	public String rowsPerPage;
	public String pageIndex;
	public String pageNumber;
	public String pageCount;
	public String tips;
	
	private JSONObject dataObject;
	private JSONArray cardArray;
	public CouponInfo card;
	public ArrayList<CouponInfo> cards;
	/**
	 * Receives the list from each parse that finds at least one card.
	 */
	private ProductListModel cardManager = new ProductListModel();
	
	@Override
	public void handleJsonArray(JSONArray jsonArray) {
	}

	@Override
	public void handleJsonObject(JSONObject json) {

		result = json.optInt("result");
		message = json.optString("message");
		if ("null".equals(message)) {
			message = "";
		}
		error = json.optString("error");
		if (result == 1 && !"".equals(message)  &&  !"null".equals(message)) {// 有提示消息时，不对其他字段解析
			return;
		}
		
		// optJSONObject gives null when data is absent or is not an object, which ends the parse
		// here.
		dataObject = json.optJSONObject("data");
		if (dataObject == null) {
			return;
		}
		
		// Paging values stay as strings, and absent keys become empty strings through optString.
		rowCount = dataObject.optString("rowCount");
		rowsPerPage = dataObject.optString("rowsPerPage");
		pageIndex = dataObject.optString("pageIndex");
		pageNumber = dataObject.optString("pageNumber");
		pageCount = dataObject.optString("pageCount");
		tips = dataObject.optString("tips");
		
		cardArray = dataObject.optJSONArray("cards");
		
		// A missing or empty cards array keeps the earlier cards list rather than emptying it.
		if(cardArray != null && cardArray.length() > 0){
			cards = new ArrayList<CouponInfo>();
			for(int i = 0; i < cardArray.length(); i++){
				JSONObject cardJsonObject = cardArray.optJSONObject(i);
				// After the loop, card points at the last coupon parsed.
				card = new CouponInfo();
				
				// JSON keys feed setters with different names; for example, effect_params feeds
				// setUsedAmount and buy_price feeds setPurchaseAmount.
				card.setCouponNo(cardJsonObject.optString("card_no"));
				card.setDescription(cardJsonObject.optString("desc"));
				card.setMinAmount(cardJsonObject.optString("minimal_order_amount"));
				card.setUsedAmount(cardJsonObject.optString("effect_params"));
				card.setCreateTime(cardJsonObject.optString("issue_time"));
				card.setUseTime(cardJsonObject.optString("used_time"));
				card.setOrderNo(cardJsonObject.optString("used_order_id"));
				card.setStatus(cardJsonObject.optString("status"));
				card.setEnableTime(cardJsonObject.optString("enable_time"));
				card.setExpireTime(cardJsonObject.optString("expire_time"));
				card.setScropId(cardJsonObject.optString("scope_id"));
				card.setPurchaseAmount(cardJsonObject.optString("buy_price"));
				
				cards.add(card);
			}
			cardManager.setProducts(cards);
		}
	}
	
	
}
