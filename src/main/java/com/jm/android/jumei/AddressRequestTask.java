/*
 * Fills a form from the activity's picked fields, posts it over HTTPS through NetworkRequest with
 * updateAddressHandler reading the answer, then uses that handler's code and message to pick the
 * message for the activity's handler. The result is reported only after requestHttps returns.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.jumei.tools.ClientHolder;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts the new address of NewAddressActivity to v1/address/add and reports to its handler: 225
 * when the server answers code "0", 333 when it refuses, 444 when the request fails. The text to
 * show is left in JuMeiBaseActivity.enterSourceName.
 */
class AddressRequestTask implements Runnable {
    final NewAddressActivity activity;

    AddressRequestTask(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String path = "v1/address/add";
        Map<String, String> params = new HashMap<String, String>();
        params.put("receiver_name", activity.receiver);
        params.put("address", activity.provinceAddress);
        // An id of -1 means nothing was picked and is sent as an all-zero code of that level.
        params.put("province_code", activity.provinceId == -1 ? "00" : String.valueOf(activity.provinceId));
        params.put("city_code", activity.cityId == -1 ? "0000" : String.valueOf(activity.cityId));
        params.put("district_code", activity.countyId == -1 ? "000000" : String.valueOf(activity.countyId));
        // One value serves both street_code and structured_code, so the two always match, and an
        // unpicked street sends nine zeros for both.
        String streetCode = activity.streetId == -1 ? "000000000" : String.valueOf(activity.streetId);
        params.put("street_code", streetCode);
        params.put("structured_code", streetCode);
        params.put("hp", activity.phone);
        if (!TextUtils.isEmpty(activity.category)) {
            try {
                // id_card_num is sent only when category is not empty; if encrypting throws, the
                // field is left out and the request still goes ahead.
                params.put("id_card_num", ClientHolder.getClient().encrypt(activity.category));
            } catch (Exception e) {
                LogManager.getInstance().logTrace(NewAddressActivity.TAG, "地址加密失败");
            }
        }
        params.put("platform", "android");
        // client_v and site come from the "httphead" preferences, falling back to "3.174" and
        // "site" when nothing is stored.
        params.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        params.put("source", ApiConfig.currentSource);
        params.put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));

        int result = NetworkRequest.requestHttps(activity, ApiConfig.secureUrlDefault, path, params,
                activity.updateAddressHandler);
        // With no handler or a finishing activity, nothing is reported and enterSourceName keeps
        // its old value.
        if (activity.handler == null || activity.isFinishing()) {
            return;
        }
        JuMeiBaseActivity.enterSourceName = activity.updateAddressHandler.message;
        // A result of 1 means an answer was read: code "0" gives 225, and any other code, a null
        // one included, gives 333.
        if (result == 1) {
            if ("0".equals(activity.updateAddressHandler.code)) {
                activity.handler.sendEmptyMessage(225);
            } else {
                activity.handler.sendEmptyMessage(333);
            }
        } else {
            // The server's message is kept when it gave one; only an empty one is replaced by
            // getErrorMessage's text for the failing result.
            if (TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result,
                        new StatSender(activity, result, path));
            }
            activity.handler.sendEmptyMessage(444);
        }
    }
}
