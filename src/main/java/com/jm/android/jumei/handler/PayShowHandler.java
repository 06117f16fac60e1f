/*
 * Parses the response shown before paying into public fields: the order totals, type, phase,
 * deposit and balance due, the payment gateway list and the delivery address. Gateway ids are
 * de-duplicated. Province, city, district and street names are looked up from their codes in the
 * local AddressDatabase and prefixed to the address text. The id number is decrypted through the
 * client from ClientHolder.
 */
package com.jm.android.jumei.handler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jm.android.net.LogManager;
import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.address.AddressDatabase;
import com.jm.android.jumei.pojo.PropertyItem;
import com.jm.android.jumei.tools.ClientHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayShowHandler implements JsonCallback {
	private Context context;
	private SQLiteDatabase database;
	public JSONObject data;
	public String isBalancePayment;
	public String orderId;
	public String orderTitle;
	public String totalPrice;
	public String message;
	public int result;
	public String type;
	public String phase;
	public String deposit;
	public String balanceDue;
	private static String TAG = "PayShowHandler";

	public PayHandler.Address address;
	public List<PropertyItem> paymentGateways;
	public String dataString;
	public String invoiceTitle;
	public String balance;

	public String error;

	public PayShowHandler(Context context) {
		this.context = context;
	}

	@Override
	public void handleJsonArray(JSONArray objCallback) {
	}

	@Override
	public void handleJsonObject(JSONObject objCallback) {
		// Any exception during parsing, for example when data or its address object is missing, is
		// printed and ends parsing; the fields set so far are kept.
		try {
			result = objCallback.optInt("result");
			message=objCallback.optString("message");
			if ("null".equals(message)) {
				message = "";
			}
			error=objCallback.optString("error");
			dataString = "";
			// With a result other than 1 and a non-empty message, data is taken as a plain string
			// into dataString and nothing else is parsed.
			if (result != 1 && !"".equals(message) && !"null".equals(message)) {
				dataString = objCallback.optString("data");
			} else {
				data = objCallback.optJSONObject("data");
				isBalancePayment = objCallback.optJSONObject("data").optString("is_balance_payment");
				orderId = objCallback.optJSONObject("data").optString(
						"order_id");
				orderTitle = objCallback.optJSONObject("data").optString(
						"order_title");
				totalPrice = objCallback.optJSONObject("data").optString(
						"total_price");
				balance = objCallback.optJSONObject("data").optString("balance");
				invoiceTitle = objCallback.optJSONObject("data").optString("invoice_title");
				type = objCallback.optJSONObject("data").optString("type");
				phase = objCallback.optJSONObject("data").optString("phase");
				deposit = objCallback.optJSONObject("data").optString("deposit");
				balanceDue = objCallback.optJSONObject("data").optString("balance_due");

				// 获取数据数组
				if (data.has("payment_gateway_list")) {
					paymentGateways = new ArrayList<PropertyItem>();
					// The ids seen so far are joined as "id," in filterString, and a gateway whose
					// id followed by a comma already occurs there is skipped. With ids A, B, A the
					// list holds A then B.
					String filterString = "";
					JSONArray payment_gateway_listArray = data.optJSONArray("payment_gateway_list");
					for (int i = 0; i < payment_gateway_listArray.length(); i++) {
						JSONObject object = payment_gateway_listArray.getJSONObject(i);
						String id = object.optString("id");
						// skip gateway ids already added
						if (filterString.contains(id + ",")) {
							continue;
						}
						filterString = filterString + id + ",";
						String name = object.optString("name");
						String description = object.optString("description");
						String icon_url = object.optString("icon_url");
						String is_default = object.optString("is_default");
						String ext_icon = object.optString("ext_icon");
						String ext_url = object.optString("ext_url");

						PropertyItem item = new PropertyItem();
						// The PropertyItem fields are reused positionally: name←id,
						// description←name, unit←description, value←icon_url, tag←is_default,
						// type←ext_icon, code←ext_url, as the pay centers read them.
						item.setName(id);
						item.setDescription(name);
						item.setUnit(description);
						item.setValue(icon_url);
						item.setTag(is_default);
						item.setType(ext_icon);
						item.setCode(ext_url);

						if (!id.equals("AlipayMobileQuick")) {
						}
						paymentGateways.add(item);
					}
				}
				JSONObject addreobject = objCallback.optJSONObject("data").optJSONObject("address");
				// A new Address is built on each call. address first receives the plain street
				// text, which the lookup below may prefix.
				address = new PayHandler.Address();
				address.address = addreobject.optString("address");
				address.addressId = addreobject.optString("address_id");
				address.uid = addreobject.optString("uid");
				address.receiverName = addreobject.optString("receiver_name");
				address.mobile = addreobject.optString("mobile");
				address.provinceCode = addreobject.optString("province_code");
				address.cityCode = addreobject.optString("city_code");
				address.districtCode = addreobject.optString("district_code");
				address.streetCode = addreobject.optString("street_code");
				address.idNum = addreobject.optString("id_num");

				// 解析省市区
				database = AddressDatabase.getInstance(context).openDatabase();
				String province = AddressDatabase.getInstance(context).queryProvinceName(database, address.provinceCode);
				String city = AddressDatabase.getInstance(context).queryCityName(database, address.cityCode);
				String district = AddressDatabase.getInstance(context).queryCountyName(database, address.districtCode);
				String street = AddressDatabase.getInstance(context).queryStreetName(database, address.streetCode);

				// Names are applied only when province, city and district all resolve. Example:
				// province P, city C and district D with address "Road 1" and no street give
				// "P-C-D-Road 1"; with street T the result is "P-C-D-T-Road 1".
				if (province != null && city != null
						&& district != null) {
					address.provinceName = province;
					address.cityName = city;
					address.districtName = district;
					if (street != null) {
						address.streetName = street;
						address.address = province + "-"
								+ city + "-"
								+ district + "-"
								+ street + "-"
								+ address.address;
					} else {
						address.address = province + "-"
								+ city + "-"
								+ district + "-"
								+ address.address;
					}
				}

				// When decryption throws, the failure is logged and idNum keeps the encrypted
				// text.
				if(!TextUtils.isEmpty(address.idNum)) {
					try {
						address.idNum = ClientHolder.getClient().decrypt(address.idNum);
					} catch (Exception e) {
						LogManager.getInstance()
								.logTrace(TAG, "身份证解密错误");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
