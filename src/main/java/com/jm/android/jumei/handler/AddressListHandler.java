/*
 * Parses the address list: "code" and "message" are kept on every response, while the count-tip
 * fields and a new addresses list are filled only when the code is "0" and a "result" object is
 * present. When a context was given, the region database is opened once and passed to parseAddress
 * for each row, which resolves the province, city, district and street codes into names. Each
 * address keeps the raw phone in mobile and a masked copy in formattedPhone. A non-empty ID number
 * is decrypted through the shared client; the plain value goes to idNumber and a masked one to
 * idCardNum.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses the address list (v1/address/addresses). Like AddressHandler, "code" "0" is success and the
 * payload is in "result": "addresses" holds one object per address with the keys AddressHandler
 * reads, and the count tip comes from "count_tip", "max_count", "monthly_limit" and
 * "monthly_modified". On any other code addresses stays null.
 */
public class AddressListHandler implements JsonCallback {
    private static final String TAG = "AddressListHandler";
    /**
     * Stays null until a response with code "0" and a "result" object arrives; after that it is a
     * new list, empty when "addresses" is missing.
     */
    public List<Adds> addresses;
    public String code = "";
    public String message = "";
    public String countTipText = "";
    public String maxAddressCount = "";
    public String monthlyModifyLimit = "";
    public String monthlyModifiedCount = "";
    /**
     * When null, no database is opened and every address keeps null region names and a null
     * fullAddress.
     */
    private Context context;

    public AddressListHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleJsonObject(JSONObject json) {
        if (json == null) {
            return;
        }
        code = json.optString("code");
        message = json.optString("message");
        // The code is compared as text, so only exactly "0" counts as success; the message is kept
        // whatever the code.
        if (!"0".equals(code)) {
            return;
        }
        JSONObject result = json.optJSONObject("result");
        // A "0" code without a "result" object also leaves addresses null.
        if (result == null) {
            return;
        }
        countTipText = result.optString("count_tip");
        maxAddressCount = result.optString("max_count");
        monthlyModifyLimit = result.optString("monthly_limit");
        monthlyModifiedCount = result.optString("monthly_modified");
        JSONArray rows = result.optJSONArray("addresses");
        // A new list on each parse, so parsing again replaces the earlier addresses instead of
        // adding to them.
        addresses = new ArrayList<Adds>();
        if (rows == null) {
            return;
        }
        // Opened once here and shared by all rows, so each address does not open it again.
        SQLiteDatabase database = null;
        if (context != null) {
            database = AddressDatabase.getInstance(context).openDatabase();
        }
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            // Entries that are not objects are skipped, so the list can be shorter than the
            // "addresses" array.
            if (row != null) {
                addresses.add(parseAddress(row, database));
            }
        }
    }

    /**
     * Reads one address. Region names and fullAddress are filled only when the database is open and
     * province, city and district all resolve, as in AddressHandler.
     */
    private Adds parseAddress(JSONObject row, SQLiteDatabase database) {
        Adds address = new Adds();
        address.app = row.optString("app");
        address.addressId = row.optString("address_id");
        address.uid = row.optString("uid");
        address.receiverName = row.optString("receiver_name");
        // The "hp" key fills mobile; the field named hp in Adds is not set here.
        address.mobile = row.optString("hp");
        address.formattedPhone = DensityUtils.maskPhone(address.mobile);
        address.address = row.optString("address");
        address.idCardNum = row.optString("id_card_num");
        if (!TextUtils.isEmpty(address.idCardNum)) {
            // If decryption throws, the log entry is written, idCardNum keeps the encrypted text
            // from the response and idNumber stays null.
            try {
                String plain = ClientHolder.getClient().decrypt(address.idCardNum);
                address.idNumber = plain;
                address.idCardNum = DensityUtils.maskIdNumber(plain);
            } catch (Exception e) {
                LogManager.getInstance().logTrace(TAG, "身份证解密错误");
            }
        }
        // Only the exact text "1" counts as verified; a missing key or any other value gives
        // false.
        address.verified = "1".equals(row.optString("verified"));
        address.structuredCode = row.optString("structured_code");
        address.provinceCode = row.optString("province_code");
        address.cityCode = row.optString("city_code");
        address.districtCode = row.optString("district_code");
        address.streetCode = row.optString("street_code");
        if (database != null) {
            AddressDatabase names = AddressDatabase.getInstance(context);
            String provinceName = names.queryProvinceName(database, address.provinceCode);
            String cityName = names.queryCityName(database, address.cityCode);
            String districtName = names.queryCountyName(database, address.districtCode);
            String streetName = names.queryStreetName(database, address.streetCode);
            // Names are all-or-nothing for the first three levels: if the province and city
            // resolve but the district does not, every name and fullAddress stay null. With names
            // P, C and D, no street name and address "No. 5", fullAddress is "P-C-D-No. 5"; when
            // the street resolves to S, it becomes "P-C-D-S-No. 5".
            if (provinceName != null && cityName != null && districtName != null) {
                address.provinceName = provinceName;
                address.cityName = cityName;
                address.districtName = districtName;
                if (streetName != null) {
                    address.streetName = streetName;
                    address.fullAddress = provinceName + "-" + cityName + "-" + districtName + "-" + streetName + "-"
                            + address.address;
                } else {
                    address.fullAddress = provinceName + "-" + cityName + "-" + districtName + "-" + address.address;
                }
            }
        }
        address.postalCode = row.optString("postalcode");
        address.locX = row.optString("locx");
        address.locY = row.optString("locy");
        address.dateAdded = row.optString("date_added");
        return address;
    }

    @Override
    public void handleJsonArray(JSONArray json) {
    }

    /**
     * One delivery address. The fields that AddressHandler and this list fill come first; the rest
     * are set by the screens that edit, pick or remember an address.
     */
    public static class Adds implements Serializable {
        /**
         * Fields default to null here, so a field that no screen or parser sets reads as null, not
         * "".
         */
        public String app;
        public String addressId;
        public String uid;
        public String receiverName;
        public String formattedPhone;
        public String address;
        public String idCardNum;
        public boolean verified;
        public String structuredCode;
        public String provinceCode;
        public String cityCode;
        public String districtCode;
        public String streetCode;
        public String provinceName;
        public String cityName;
        public String districtName;
        public String streetName;
        public String fullAddress;
        public String postalCode;
        public String locX;
        public String locY;
        public String dateAdded;
        public String addressCode;
        public String hp;
        public String idCard;
        public String idNumber;
        public String mobile;
        public String nationCode;
        public String tag;
    }
}
