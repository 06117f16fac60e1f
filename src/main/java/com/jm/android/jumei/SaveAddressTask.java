/*
 * Runs off the UI thread but shares state with WatchAddressActitvity. It reads the form fields and
 * writes both requestParams and the activity's currentAddress copy. It then sends the request and
 * hands the result back only through messageHandler.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.text.TextUtils;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.ClientHolder;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkRequest;

/**
 * Background job that fills requestParams from the activity's fields, posts them to v1/address/add
 * and reports the outcome to messageHandler as 225, 333 or 444.
 */
class SaveAddressTask implements Runnable {

    final WatchAddressActitvity activity;

    SaveAddressTask(WatchAddressActitvity actitvity) {
        activity = actitvity;
    }

    @Override
    public void run() {
        // receiverLabelText is the request path and is also passed to StatSender if the request
        // fails.
        activity.receiverLabelText = "v1/address/add";
        activity.requestParams.put("receiver_name", activity.receiverName);
        activity.currentAddress.receiverName = activity.receiverName;

        activity.requestParams.put("address", activity.detailAddress);

        // An id of -1 marks a level not picked and is sent as zeros sized to that level; e.g.
        // provinceId 44 is sent as "44", and -1 as "00", "0000" or "000000" for province, city or
        // district.
        activity.requestParams.put("province_code",
                String.valueOf(activity.provinceId).equals("-1") ? "00" : String.valueOf(activity.provinceId));
        activity.requestParams.put("city_code",
                String.valueOf(activity.cityId).equals("-1") ? "0000" : String.valueOf(activity.cityId));
        activity.requestParams.put("district_code",
                String.valueOf(activity.countyId).equals("-1") ? "000000" : String.valueOf(activity.countyId));

        // An unpicked street is sent as nine zeros, and the same code fills both street_code and
        // structured_code.
        String streetCode = String.valueOf(activity.streetId).equals("-1") ? "000000000" : String
                .valueOf(activity.streetId);
        activity.requestParams.put("street_code", streetCode);
        activity.requestParams.put("structured_code", streetCode);
        activity.currentAddress.address = activity.fullAddress;

        // A new phone number is sent only when originalPhone is non-null and differs from it.
        // Otherwise the stored address's mobile is resent, and with no addressHandler no hp is put
        // by this run.
        if (activity.originalPhone != null && !activity.originalPhone.equals(activity.phoneNumber)) {
            activity.requestParams.put("hp", activity.phoneNumber);
            activity.currentAddress.hp = activity.phoneNumber;
            activity.currentAddress.mobile = activity.phoneNumber;
        } else {
            if (activity.addressHandler != null) {
                activity.requestParams.put("hp", activity.addressHandler.address.mobile);
                activity.currentAddress.hp = activity.addressHandler.address.mobile;
                activity.currentAddress.mobile = activity.addressHandler.address.mobile;
            }
        }

        // An empty identity number puts no id_card_num. Otherwise the changed number, or the
        // stored one when unchanged, is encrypted by the shared client before sending, while
        // currentAddress keeps the plain value in both idCardNum and idCard.
        if (!TextUtils.isEmpty(activity.identityNumber)) {
            try {
                if (!activity.originalIdentity.equals(activity.identityNumber)) {
                    activity.requestParams.put("id_card_num",
                            ClientHolder.getClient().encrypt(activity.identityNumber));
                    activity.currentAddress.idCardNum = activity.identityNumber;
                    activity.currentAddress.idCard = activity.identityNumber;
                } else {
                    if (activity.addressHandler != null) {
                        activity.requestParams.put("id_card_num",
                                ClientHolder.getClient().encrypt(activity.addressHandler.address.idCardNum));
                        activity.currentAddress.idCardNum = activity.addressHandler.address.idCardNum;
                        activity.currentAddress.idCard = activity.addressHandler.address.idCardNum;
                    }
                }
            } catch (Exception e) {
                // Any exception in this block is only logged, and the save goes on with whatever
                // parameters were already put.
                LogManager.getInstance().logTrace(WatchAddressActitvity.TAG, "地址加密失败");
            }
        }

        // Client header fields come from the "httphead" preferences, with the literal defaults
        // when a key is absent.
        activity.requestParams.put("platform", "android");
        activity.requestParams.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        activity.requestParams.put("source", ApiConfig.SOURCE);
        activity.requestParams.put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));

        int result = NetworkRequest.requestHttps(activity, ApiConfig.apiHost,
                activity.receiverLabelText, activity.requestParams,
                activity.updateHandler);
        // Nothing is sent once the activity is finishing; the server's message text is stored in
        // the static enterSourceName before any message.
        if (activity.messageHandler != null && activity != null
                && !activity.isFinishing()) {
            JuMeiBaseActivity.enterSourceName = activity.updateHandler.message;
            if (result == 1) {// 正常返回
                // A result of 1 with server code "0" means the address was saved (225); any other
                // code gives 333.
                if ("0".equals(activity.updateHandler.code)) {
                    activity.messageHandler.sendMessage(activity.messageHandler
                            .obtainMessage(225));
                    // This event is tracked on every accepted save, whether or not an identity
                    // number was sent.
                    StatTracker.trackEvent(activity, "身份证验证次数", "身份证验证成功次数");
                } else {// 更新失败
                    activity.messageHandler.sendMessage(activity.messageHandler
                            .obtainMessage(333));
                }
            } else {// 通信异常
                // On a transport error, a local error message only fills in when the server gave
                // no text, and then 444 is sent.
                if (TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                    JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(activity, result, activity.receiverLabelText));
                }
                activity.messageHandler.sendMessage(activity.messageHandler
                        .obtainMessage(444));
            }
        }
    }
}
