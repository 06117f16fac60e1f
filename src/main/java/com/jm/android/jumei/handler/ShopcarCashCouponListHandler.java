/*
 * Parses a cash-coupon list into a NodeListModel exposed by getStore. The store's meta holds the
 * reply status, and each data entry becomes a ProductInfo2.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.carddata.NodeListModel;
import com.jm.android.jumei.carddata.TextMeta;
import com.jm.android.jumei.pojo.ProductInfo2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShopcarCashCouponListHandler implements JsonCallback {

	private NodeListModel store = new NodeListModel();

	@Override
	public void handleJsonArray(JSONArray jsonArray) {
	}

	@Override
	public void handleJsonObject(JSONObject jsonObject) {
		if (jsonObject != null) {
			TextMeta meta = store.getMeta();
			int result = jsonObject.optInt("result");
			// The meta's title, subtitle and link carry result as text, error and message, so
			// result 1 shows up as the title "1".
			meta.setTitle(result + "");
			meta.setSubtitle(jsonObject.optString("error"));
			String message = jsonObject.optString("message");
			meta.setLink("null".equals(message) ? "" : message);   
			if (result == 1) {
				// Coupons are read only when result is 1; any other result updates only the meta.
				JSONArray couponJSONArray = jsonObject.optJSONArray("data");
				if (couponJSONArray != null) {
					ProductInfo2 cardInfo;
					JSONObject tmpObj;
					List<ProductInfo2> list = new ArrayList<ProductInfo2>();
					for (int i = 0; i < couponJSONArray.length(); i++) {
						tmpObj = couponJSONArray.optJSONObject(i);
						cardInfo = new ProductInfo2();
						// Coupon values are stored in product fields: cardno in sku, desc in brand
						// name, expire_time in shop name and amount in image URL.
						cardInfo.setSku(tmpObj.optString("cardno"));
						cardInfo.setBrandName(tmpObj.optString("desc"));
						cardInfo.setShopName(tmpObj.optString("expire_time"));
						cardInfo.setImageUrl(tmpObj.optString("amount"));
						list.add(cardInfo);
					}
					// Nodes are replaced only when data is an array; otherwise the earlier nodes
					// stay.
					store.setNodes(list);
				}
			}
		}
	}
	
	public NodeListModel getStore() {
		return store;	
	}
}
