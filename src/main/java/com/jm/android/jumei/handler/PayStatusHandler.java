/*
 * Parses a payment-result response into public fields: status, amounts, messages, type, phase,
 * deposit, balance due, and two ProductSummary lists for orders that succeeded and orders that
 * failed. Each order's item_details become ProductVariant entries through parseVariants. Both
 * lists belong to the handler and are reused across calls.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.ProductSummary;
import com.jm.android.jumei.pojo.ProductVariant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayStatusHandler implements JsonCallback {
	
	public String status;
	
	public String totalAmount;
	public String realPaymentBalanceAmount;
	public String realPaymentGatewayAmount;
	public int result;
	public String message;
	public String error;
	/**
	 * Each list is cleared and refilled only when its array in the response is non-empty;
	 * otherwise it keeps what an earlier response put there.
	 */
	public ArrayList<ProductSummary> successOrders = new ArrayList<ProductSummary>();
	public ArrayList<ProductSummary> failedOrders = new ArrayList<ProductSummary>();
	public String rechargeMessage = "";
	public String statusMessage = "";
	public String type = "";
	public String phase = "";
	public String deposit = "";
	public String balanceDue = "";

	@Override
	public void handleJsonArray(JSONArray objCallback) {
		
	}

	@Override
	public void handleJsonObject(JSONObject objCallback) {
		// result is 0 when absent. When data is missing, the fields below keep their earlier
		// values.
		result=objCallback.optInt("result");
		message=objCallback.optString("message");
		error=objCallback.optString("error");
		JSONObject data=objCallback.optJSONObject("data");
		if(data!=null){
			status=data.optString("status");
			totalAmount=data.optString("total_amount");
			realPaymentBalanceAmount=data.optString("real_payment_balance_amount");
			realPaymentGatewayAmount=data.optString("real_payment_gateway_amount");
			// The "" fallback keeps these texts non-null when the keys are absent.
			rechargeMessage = data.optString("recharge_message", "");
			statusMessage = data.optString("status_message", "");
			type = data.optString("type");
			phase = data.optString("phase");
			deposit = data.optString("deposit");
			balanceDue = data.optString("balance_due");

			//获取商品交易成功的订单数组
			JSONArray success_ordersArray=data.optJSONArray("success_orders");
			if(success_ordersArray!=null && success_ordersArray.length()>0){
				successOrders.clear();
				for(int i=0;i<success_ordersArray.length();i++){
					try {
						JSONObject jsonObject = (JSONObject)success_ordersArray.get(i);
						if (jsonObject != null) {
							// ProductSummary fields carry order fields by position: id holds
							// order_title, title holds order_id, subtitle holds
							// balance_paid_amount, imageUrl holds payment_amount, remark holds
							// payment_method, category holds reason, brand holds
							// shipping_system_name and price holds total_price. Readers must use
							// the same mapping.
							ProductSummary productSummary = new ProductSummary();
							productSummary.setId(jsonObject.optString("order_title"));
							productSummary.setTitle(jsonObject.optString("order_id"));
							productSummary.setSubtitle(jsonObject.optString("balance_paid_amount"));
							productSummary.setImageUrl(jsonObject.optString("payment_amount"));
							productSummary.setRemark(jsonObject.optString("payment_method"));
							productSummary.setCategory(jsonObject.optString("reason"));
							productSummary.setBrand(jsonObject.optString("shipping_system_name"));
							productSummary.setPrice(jsonObject.optString("total_price"));
							// A missing item_details yields an empty item list.
							// A JSONException inside parseVariants drops this whole order.
							productSummary.setItems(parseVariants(jsonObject.optJSONArray("item_details")));

							successOrders.add(productSummary);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			//获取商品交易失败的订单数组
			JSONArray failed_orderArray=data.optJSONArray("failed_orders");
			if(failed_orderArray!=null && failed_orderArray.length()>0){
				failedOrders.clear();
				for(int i=0;i<failed_orderArray.length();i++) {
					try {
						JSONObject jsonObject = (JSONObject)failed_orderArray.get(i);
						if (jsonObject != null) {
							// Same positional mapping as for successful orders.
							ProductSummary productSummary = new ProductSummary();
							productSummary.setId(jsonObject.optString("order_title"));
							productSummary.setTitle(jsonObject.optString("order_id"));
							productSummary.setSubtitle(jsonObject.optString("balance_paid_amount"));
							productSummary.setImageUrl(jsonObject.optString("payment_amount"));
							productSummary.setRemark(jsonObject.optString("payment_method"));
							productSummary.setCategory(jsonObject.optString("reason"));
							productSummary.setBrand(jsonObject.optString("shipping_system_name"));
							productSummary.setPrice(jsonObject.optString("total_price"));
							productSummary.setItems(parseVariants(jsonObject.optJSONArray("item_details")));

							failedOrders.add(productSummary);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Maps each item_details entry to a ProductVariant by position: name holds deal_short_name,
	 * sku holds image, color holds total_price and size holds quantity. A null array gives an
	 * empty list, because the null check sits in the loop condition.
	 */
	private List<ProductVariant> parseVariants(JSONArray array) throws JSONException {
		List<ProductVariant> productVariants = new ArrayList<>();
		for(int i=0; array != null && i<array.length(); i++) {
			ProductVariant productVariant = new ProductVariant();

			JSONObject variantJSON = (JSONObject) array.get(i);
			if (variantJSON != null) {
				productVariant.setName(variantJSON.optString("deal_short_name"));
				productVariant.setSku(variantJSON.optString("image"));
				productVariant.setColor(variantJSON.optString("total_price"));
				productVariant.setSize(variantJSON.optString("quantity"));
			}
			productVariants.add(productVariant);
		}
		return productVariants;
	}
}
