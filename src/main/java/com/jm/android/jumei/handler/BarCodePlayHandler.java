package com.jm.android.jumei.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.zxing.CodeResultActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the scan-result reply into public fields and one Surprise chosen by category; showResult
 * then displays it.
 */
public class BarCodePlayHandler implements JsonCallback, JSONCallback {
	// 获取二维码的方式
	String scanType = "";
	public String mallUrl = "";
	public int result;
	public String message;
	public String error;
	public String status;
	public String userNumber;
	public String type;
	public String category;
	public String prizeName;
	public String hash;
	public String image;
	public String mallPrice;
	public String marketPrice;
	public String discount;
	public String productId;
	public String surprisePrice;
	public String expireTime;
	public String offAmount;
	public String msg;
	public JSONObject data;
	private BarCodePlayHandler$Surprise surprise;

	@Override
	public void handleJsonArray(JSONArray obj) {
	}

	/**
	 * Returns null when obj is null, the category is empty, or the category matches none of the
	 * seven labels below.
	 */
	public BarCodePlayHandler$Surprise createSurprise(JSONObject obj) {
		BarCodePlayHandler$Surprise surprise = null;
		if (obj != null) {
			category = data.optString("category");
			if (!TextUtils.isEmpty(category)) {
				if ("surprise".equals(category)) {
					surprise = new BarCodePlayHandler$DefaultSurprise(this, obj);
				} else if ("deal".equals(category)) {
					surprise = new BarCodePlayHandler$DealSurprise(this, obj);
					// This fixed text replaces the msg read from the JSON, and DealSurprise shows
					// it as a toast on success.
					surprise.msg = "扫到一个特价商品，已放入购物车";
				} else if ("promo_card".equals(category)) {
					surprise = new BarCodePlayHandler$PromoCardSurprise(this, obj);
				} else if ("red_envelope".equals(category)) {
					surprise = new BarCodePlayHandler$RedEnvelopeSurprise(this, obj);
				} else if ("private_activity".equals(category)) {
					surprise = new BarCodePlayHandler$PrivateActivitySurprise(this, obj);
				} else if ("webview".equals(category)) {
					surprise = new BarCodePlayHandler$WebviewSurprise(this, obj);
				} else if ("text".equals(category)) {
					surprise = new BarCodePlayHandler$TextSurprise(this, obj);
				}
			}
		}
		return surprise;
	}

	@Override
	public void handleJsonObject(JSONObject obj) {
		result = obj.optInt("result");
		message = obj.optString("message");
		// A JSON null can come back from optString as the text "null", so it is treated as no
		// message.
		if ("null".equals(message))
			message = "";
		this.error = obj.optString("error");
		// Result 0 with a message is an error reply; the fields below stay as they were and
		// surprise keeps its earlier value.
		if (result == 0 && !"".equals(message))
			return;

		data = obj.optJSONObject("data");
		if (data == null)
			data = new JSONObject();
		category = data.optString("category");
		status = data.optString("status");
		mallUrl = data.optString("jumeimall_url");
		surprise = createSurprise(data);
		// Only the "surprise" category fills the flat prize fields; other categories read their
		// own fields in their Surprise subclass.
		if (BarCodePlayHandler$SurpriseCategory.SURPRISE.getLabel().equals(
				category)) { // 如果返回字段中包含二维码具体信息
			if ("success".equals(status)) {
				userNumber = data.optString("user_number");
				type = data.optString("type");
				prizeName = data.optString("prize_name");
				if (type.equals("product")) {
					hash = data.optString("hash");
					mallPrice = data.optString("mall_price");
					marketPrice = data.optString("market_price");
				} else if (type.equals("promo_card")) {
					expireTime = data.optString("expire_time");
					offAmount = data.optString("off_amount");
				} else if (type.equals("discount_product")) {
					hash = data.optString("hash");
					image = data.optString("image");
					mallPrice = data.optString("mall_price");
					marketPrice = data.optString("market_price");
					discount = data.optString("discount");
					productId = data.optString("product_id");
					surprisePrice = data.optString("surpries_price");
				}
			} else {
				msg = data.optString("msg");
			}
		}
		// 无surprise字段，并且status不为success;
		if (surprise == null && !data.optString("status").equals("success")) {
			result = 0;
			message = data.optString("msg");
		}
	}

	/**
	 * With no surprise, only a CodeResultActivity gets msg; any other activity shows nothing.
	 */
	public void showResult(Activity activity) {
		if (surprise != null) {
			surprise.show2(activity);
		} else {
			if (activity instanceof CodeResultActivity) {
				CodeResultActivity callActivity = (CodeResultActivity) activity;
				callActivity.loadCategoryData(msg);
			}
		}
	}

	public BarCodePlayHandler$Surprise getSurprise() {
		return surprise;
	}
}
