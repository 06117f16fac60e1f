/*
 * Parses a lottery check reply into one AddressModel that getAddressModel returns. The status goes
 * into the model's TextMeta: result as text in the title, error in the subtitle, message in the
 * link. When result is 1 and data is an object, a ContactInfo and, if present, an address entry
 * are attached; any exception is only printed.
 */
package com.jm.android.jumei.handler;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.carddata.AddressModel;
import com.jm.android.jumei.carddata.TextMeta;
import com.jm.android.jumei.pojo.ContactInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckLotteryHandler implements JsonCallback {

	private AddressModel addressModel = new AddressModel();

	@Override
	public void handleJsonArray(JSONArray data) {

	}

	@Override
	public void handleJsonObject(JSONObject json) {
		if (json != null) {
			try {
				TextMeta meta = addressModel.getMeta();
				int result = json.optInt("result");
				meta.setTitle(result + "");
				meta.setSubtitle(json.optString("error"));
				String message = json.optString("message");
				// A JSON null message reads as the text "null" and is stored as "" instead.
				if ("null".equals(message)) {
					message = "";
				}
				meta.setLink(message);
				if (result == 1) {
					JSONObject infoJSONObject = json.optJSONObject("data");
					if (infoJSONObject != null) {
						ContactInfo contactInfo = new ContactInfo();
						// The data keys go into the ContactInfo setters as they stand: allow_join
						// to name, result to phone, mobile to email, message to address.
						contactInfo.setName(infoJSONObject.optString("allow_join"));
						contactInfo.setPhone(infoJSONObject.optString("result"));
						contactInfo.setEmail(infoJSONObject.optString("mobile"));
						contactInfo.setAddress(infoJSONObject.optString("message"));
						JSONObject addressJSONObject = infoJSONObject.optJSONObject("address");
						// The contact is set before the address check, so it is stored even when
						// data has no address object.
						addressModel.setAddress(contactInfo);

						if (addressJSONObject != null) {
							// Adds
							AddressListHandler.Adds adds = new AddressListHandler.Adds();
							adds.addressId = addressJSONObject.optString("address_id");
							adds.uid = addressJSONObject.optString("uid");
							adds.receiverName = addressJSONObject.optString("receiver_name");
							adds.address = addressJSONObject.optString("address");
							adds.mobile = addressJSONObject.optString("mobile");

							addressModel.setAdds(adds);
						}
					}
				}
			} catch (Exception ex) {
				System.out.println(ex.toString());
			}
		}
	}

	public AddressModel getAddressModel() {
		return addressModel;
	}
}
