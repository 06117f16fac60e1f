/*
 * Parses a list of discount events into PopConfig rows and a list of type tabs as NamedValue
 * pairs. After result, message and error are read, a result of 1 with a non-empty message ends the
 * parse; otherwise data.rows becomes discounts, keeping only rows whose show_status is "1", and
 * data.type refills types. row and current are left holding the last object parsed.
 */
package com.jm.android.jumei.handler;

import android.text.TextUtils;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.pojo.NamedValue;
import com.jm.android.jumei.pojo.PopConfig;
import com.jm.android.net.LogManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandDiscountListHandler implements JsonCallback {

	public int result;
	public String error;
	public String message = "";
	public ArrayList<PopConfig> discounts;
	public JSONObject row;
	public PopConfig current;
	private ArrayList<NamedValue> types = new ArrayList<NamedValue>();

	@Override
	public void handleJsonArray(JSONArray data) {

	}

	@Override
	public void handleJsonObject(JSONObject json) {
		result = json.optInt("result");
		message = json.optString("message");
		// org.json renders a JSON null as the text "null", so it becomes "" here before the
		// early-return check uses it.
		if ("null".equals(message)) {
			message = "";
		}
		error = json.optString("error");

		// On this early return discounts and types keep their values from any earlier parse.
		if (result == 1 && !"".equals(message)) {
			return;
		}

		// Without a data object the method returns here; otherwise each row needs an image object.
		JSONObject promo = json.optJSONObject("data");
		if (promo == null) {
			return;
		}
		String serverDate = promo.optString("server_current_time");
		JSONArray rows = promo.optJSONArray("rows");

		// A new list on each parse that reaches data; a missing rows array gives an empty list,
		// not null.
		this.discounts = new ArrayList<PopConfig>();
		if (rows != null) {
			for (int i = 0; i < rows.length(); i++) {
				row = rows.optJSONObject(i);
				current = new PopConfig();
				current.partnerId = row.optString("partner_id");//专场ID
				current.status = row.optString("status");//专场status
				current.maxDiscount = row.optString("max_discount");//最大折扣
				current.planSellTime = row.optString("plan_sell_time");
				current.productQuantity = row.optString("product_quantity");//产品数量
				current.isEnd = row.optString("is_end");//结束
				current.isNew = row.optString("is_new");//是否最新
				current.title = row.optString("title");//专场title
				current.hasImg = row.optString("has_img");
				current.endTime = row.optString("end_time");
				current.priority = row.optString("priority");
				current.startTime = row.optString("start_time");//开始时间
				current.minDiscount = row.optString("min_discount");//最小折扣
				current.showStatus = row.optString("show_status");
				current.discountLabel = row.optString("discount_label");//专场折扣标签
				current.tagIcon = row.optString("tagIcon");
				// Every row gets the same server time, read once from data.
				current.serverCurrentTime = serverDate;
				JSONObject imageJson = row.optJSONObject("image");
				current.brandImage = imageJson.optString("brand");	
				current.middlePic = imageJson.optString("middle_pic");
				// Example: a row with show_status "0" is fully parsed but not added to discounts.
				if(current.showStatus.equals("1")){
					discounts.add(current);
				}
				
			}//end for
		}
		
		JSONArray typeJsonArray=promo.optJSONArray("type");
		// Cleared only once a data object exists; a missing or empty type array leaves types empty
		// and logs a warning.
		types.clear();
		if(typeJsonArray!=null&&typeJsonArray.length()>0){
			JSONObject typeObject;
			for(int i=0;i<typeJsonArray.length();i++){
				typeObject=typeJsonArray.optJSONObject(i);
				row=typeObject;
				String type=typeObject.optString("name");
				NamedValue namedValue=new NamedValue();
				// A type with an empty name or id is still added, with that part left unset, after
				// a warning is logged.
				if(!TextUtils.isEmpty(type)){
					namedValue.setValue(type);
				}else{
					LogManager.getInstance().logWarn("BrandDiscountListHandler", "optString exception , type = "+type);
				}
				
				String id=typeObject.optString("id");
				if(!TextUtils.isEmpty(id)){
					namedValue.setKey(id);
				}else{
					LogManager.getInstance().logWarn("BrandDiscountListHandler", "optString exception , type = "+id);
				}
					types.add(namedValue);
			}
		}else{
			LogManager.getInstance().logWarn("BrandDiscountListHandler", "typeJsonArray is null or length=0!!");
		}
		
	}
	
	/**
	 * Returns the live list, which the next parse clears and refills in place.
	 */
	public ArrayList<NamedValue> getTypes(){
		return types;
	}
}
