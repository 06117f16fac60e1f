/*
 * Turns an address-detail response into an AddressListHandler.Adds by masking the phone,
 * decrypting the ID number and translating region codes into names. Only a reply with code "0" and
 * a "result" object fills address; otherwise code and message are set and address stays null.
 * Region names come from the local AddressDatabase, opened through the context given at
 * construction. When province, city and district all resolve, they are joined with the street text
 * into fullAddress. Callers such as AddressDetailLoader read code, message and address after the
 * request finishes.
 */
package com.jm.android.jumei.handler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.address.AddressDatabase;
import com.jm.android.jumei.tools.ClientHolder;
import com.jm.android.jumei.tools.DensityUtils;
import com.jm.android.net.LogManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 地址解析类
 */
public class AddressHandler implements JsonCallback {
    public String code = "";
    public String message = "";
    public AddressListHandler.Adds address;
    public String addressId = null;
    /**
     * Last parsed "result" object, kept after parsing.
     */
    JSONObject result;
    private Context context = null;
    private SQLiteDatabase database;
    private static String TAG = "AddressHandler";

    /**
     * Private, so other classes must pass a context for the database lookups.
     */
    private AddressHandler() {
    }

    /**
     * Keeps the context only: screens make this handler as a field, before the context is attached,
     * so the address database is opened by handleJsonObject before resolving region names.
     */
    public AddressHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json != null) {
            code = json.optString("code");
            message = json.optString("message");
            // optString returns "" for a missing code, so equals never sees null; any code other
            // than "0" leaves address null.
            if (code.equals("0")) {
                result = json.optJSONObject("result");
                if (result != null) {
                    // A fresh Adds per parse, so a reused handler replaces rather than merges the
                    // previous address.
                    address = new AddressListHandler.Adds();
                    address.app = result.optString("app");
                    address.addressId = result.optString("address_id");
                    address.uid = result.optString("uid");
                    address.receiverName = result.optString("receiver_name");
                    // formattedPhone is the display form, and mobile keeps the raw hp value.
                    address.formattedPhone = DensityUtils.maskPhone(result.optString("hp"));
                    address.address = result.optString("address");
                    address.mobile = result.optString("hp");
                    address.idCardNum = result.optString("id_card_num");
                    // id_card_num arrives encrypted. idCardNum gets the formatted plaintext and
                    // idNumber the raw plaintext. If decryption throws, idCardNum keeps
                    // the encrypted value and idNumber is left untouched.
                    String encodeIdCardNum = address.idCardNum;
                    if (!(TextUtils.isEmpty(encodeIdCardNum))) {
                        try {
                            // Decryption is called twice on the same input, once feeding
                            // maskIdNumber and once for the plain value.
                            address.idCardNum = DensityUtils.maskIdNumber(ClientHolder.getClient().decrypt(encodeIdCardNum));
                            address.idNumber = ClientHolder.getClient().decrypt(encodeIdCardNum);
                        } catch (Exception e) {
                            LogManager.getInstance().logTrace(TAG, "身份证解密错误");
                        }
                    }
                    address.structuredCode = result.optString("structured_code");
                    address.provinceCode = result.optString("province_code");
                    address.cityCode = result.optString("city_code");
                    address.districtCode = result.optString("district_code");
                    address.streetCode = result.optString("street_code");
                    // The database is opened on every parse; when it comes back null, the name
                    // fields and fullAddress are not set.
                    database = AddressDatabase.getInstance(context).openDatabase();
                    if (database != null) {
                        String provinceName = AddressDatabase.getInstance(context)
                                .queryProvinceName(database, address.provinceCode);
                        String cityName = AddressDatabase.getInstance(context).queryCityName(
                                database, address.cityCode);
                        String districtName = AddressDatabase.getInstance(context)
                                .queryCountyName(database, address.districtCode);
                        String streetName = AddressDatabase.getInstance(context).queryStreetName(
                                database, address.streetCode);
                        // The names are stored only if all three upper levels resolve, so a
                        // partial match leaves them and fullAddress unset. For example province
                        // "P", city "C", district "D", street "S" and address "Room 1" give
                        // "P-C-D-S-Room 1"; without a street name it is "P-C-D-Room 1".
                        if (provinceName != null && cityName != null && districtName != null) {
                            address.provinceName = provinceName;
                            address.cityName = cityName;
                            address.districtName = districtName;
                            if (streetName != null) {
                                address.streetName = streetName;
                                address.fullAddress = provinceName + "-" + cityName + "-" + districtName +"-"+streetName+"-"
                                        + address.address;
                            } else {
                                address.fullAddress = provinceName + "-" + cityName + "-" + districtName + "-"
                                        + address.address;
                            }
                        }
                    }
                    // These fields are read whether or not the names resolved.
                    address.postalCode = result.optString("postalcode");
                    address.locX = result.optString("locx");
                    address.locY = result.optString("locy");
                    address.dateAdded = result.optString("date_added");
                }
            }
        }
    }

    /**
     * Array replies leave every field unchanged.
     */
    @Override
    public void handleJsonArray(JSONArray json) {

    }

}
