/*
 * Parses a phone-recharge response into public fields that callers read after handleJsonObject
 * returns. Message and error are always read; only when result is 1 does the data object supply
 * display text, product fields from hp_info and one Sku per entry of sku_list.
 */
package com.jm.android.jumei.handler;

import com.jm.android.net.LogManager;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneRechargeHandler implements JsonCallback{

	public String message = "";
	public String error;
	public int resultCode;
	
	public JSONObject data;
	public Sku currentSku;
	public List<Sku> skuList;
	
	
	public int mallId;
	public String productId;
	public String provinceName;
	public String trade;
	public String showTel;
	public String showMessage;
	
	
	
	@Override
	public void handleJsonArray(JSONArray data) {}

	@Override
	public void handleJsonObject(JSONObject json) {
		
		if(json!=null){
			message = json.optString("message");
	   		// A JSON null comes back from optString as the text "null", so it becomes an empty
	   		// string; error gets the same treatment below.
	   		if(message==null||"null".equals(message)){
	   			message = "";
	   		}	   		
	   		error = json.optString("error");
	   		if(error==null||"null".equals(error)){
	   			error = "";
	   		}
	   		
	   		
	   		resultCode = json.optInt("result");
			if(resultCode==1){
				data =json.optJSONObject("data");
				if(data!=null){
					// A new list is made on every successful parse, so it is empty, not null, when
					// sku_list is missing or empty.
					skuList = new ArrayList<Sku>();
					try{
						
						JSONObject hp_info = data.optJSONObject("hp_info");
						showMessage = data.optString("show_message", "");
						showTel = data.optString("show_tel", "");
						
						if(hp_info!=null){
							productId = hp_info.optString("product_id");
							provinceName = hp_info.optString("province_name");
							trade = hp_info.optString("trade");
							mallId = hp_info.optInt("mall_id");
						}
						
						JSONArray jArray = data.optJSONArray("sku_list");
						if(jArray!=null&&jArray.length()>0){
							for(int i=0;i<jArray.length();i++){
								JSONObject jobj = jArray.optJSONObject(i);
								// After the loop, currentSku points at the last SKU parsed.
								currentSku = new Sku(this);
								currentSku.skuNo = jobj.optString("sku_no");
								currentSku.marketPrice = jobj.optString("market_price");
								currentSku.customersPrice = jobj.optString("customers_price");
								currentSku.discount = jobj.optString("discount");
								// optBoolean gives false when show_default is missing, and the
								// result is boxed into the Boolean field.
								currentSku.showDefault = jobj.optBoolean("show_default");
								skuList.add(currentSku);
							}
						}
					}catch(Exception e){
						// Any exception in the block is only logged, so fields and SKUs set before
						// it keep their values.
						LogManager.getInstance().logTrace("phonerechargehandler", "话费数据出问题了");
					}
				}
			}
			
		}
	
	}

	public static class Sku{
		public String skuNo;
		public String marketPrice;
		public String customersPrice;
		public String discount;
		public Boolean showDefault;
		final PhoneRechargeHandler handler;

		public Sku(PhoneRechargeHandler phonerechargehandler)
		{
			handler = phonerechargehandler;
		}
	}
}
