/*
 * Sends the edited address to the update endpoint on a worker thread and mirrors the sent values
 * into currentAddress. Region ids of -1 are replaced by zero codes of the matching length. The
 * phone and identity number come from the form only when they differ from the originals; otherwise
 * they come from the loaded addressHandler, and the identity number is encrypted through
 * ClientHolder before sending. After the request, the task posts 229 on success with server code
 * "0", 333 on another code, or 444 on failure, with the text placed in enterSourceName.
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

class AddressUpdateTask implements Runnable {
    final WatchAddressActitvity activity;

    AddressUpdateTask(WatchAddressActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.receiverLabelText = "v1/address/update";
        activity.requestParams.put("address_id",  activity.addressId);
        activity.requestParams.put("receiver_name",  activity.receiverName);
        activity.currentAddress.receiverName =  activity.receiverName;
        activity.requestParams.put("address",  activity.detailAddress);
        // "-1" means no region was picked, so the zero code is sent
        String code = "00";
        if (!String.valueOf( activity.provinceId).equals("-1"))
            code = String.valueOf( activity.provinceId);
        activity.requestParams.put("province_code", code);
        code = "0000";
        if (!String.valueOf( activity.cityId).equals("-1"))
            code = String.valueOf( activity.cityId);
        activity.requestParams.put("city_code", code);
        code = "000000";
        if (!String.valueOf( activity.countyId).equals("-1"))
            code = String.valueOf( activity.countyId);
        activity.requestParams.put("district_code", code);
        // The street code is also sent as structured_code; for example, a streetId of -1 sends
        // "000000000" under both keys.
        code = "000000000";
        if (!String.valueOf( activity.streetId).equals("-1"))
            code = String.valueOf( activity.streetId);
        activity.requestParams.put("street_code", code);
        activity.requestParams.put("structured_code", code);
        activity.currentAddress.fullAddress =  activity.fullAddress;
        // A changed phone is sent and copied to both hp and mobile. When originalPhone is null or
        // unchanged, the loaded storedPhone is sent instead, and if no address was loaded no hp
        // key is set here.
        if ( activity.originalPhone != null && ! activity.originalPhone.equals( activity.phoneNumber)) {
              activity.requestParams.put("hp",  activity.phoneNumber);
              activity.currentAddress.hp =  activity.phoneNumber;
              activity.currentAddress.mobile =  activity.phoneNumber;
        } else if ( activity.addressHandler != null && activity.addressHandler.address != null) {
              activity.requestParams.put("hp",  activity.storedPhone);
              activity.currentAddress.hp =  activity.storedPhone;
              activity.currentAddress.mobile =  activity.addressHandler.address.mobile;
        }

        // An empty identity number skips the field entirely. Because of the try block, a failing
        // encryption only logs a trace, and the request still goes out without a new id_card_num.
        if (!TextUtils.isEmpty( activity.identityNumber)) {
            try {
                if (! activity.originalIdentity.equals( activity.identityNumber)) {
                      activity.requestParams.put("id_card_num", ClientHolder.getClient().encrypt( activity.identityNumber));
                      activity.currentAddress.idCard =  activity.identityNumber;
                      activity.currentAddress.idCardNum =  activity.identityNumber;
                } else if ( activity.addressHandler != null) {
                      activity.requestParams.put("id_card_num", ClientHolder.getClient().encrypt( activity.addressHandler.address.idCardNum));
                      activity.currentAddress.idCard =  activity.addressHandler.address.idCardNum;
                      activity.currentAddress.idCardNum =  activity.addressHandler.address.idCardNum;
                }
            } catch (Exception e) {
                LogManager.getInstance().logTrace(WatchAddressActitvity.TAG, "地址加密失败");
            }
        }
        
        activity.requestParams.put("platform", "android");
        activity.requestParams.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        activity.requestParams.put("source", ApiConfig.currentSource);
        activity.requestParams.put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
        int resultCode = NetworkRequest.requestHttps(this.activity, ApiConfig.secureUrlDefault, activity.receiverLabelText, activity.requestParams, activity.updateHandler);
        if (activity.messageHandler == null)
            return;
        if (activity == null || activity.isFinishing())
            return;
        // The server message is copied before posting so that the handler's 333 and 444 cases can
        // show it.
        JuMeiBaseActivity.enterSourceName = this.activity.updateHandler.message;
        if (resultCode == 1) {
            if ("0".equals(activity.updateHandler.code)) {
                activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(229));
                // The success event is tracked only after 229 is posted, and only for server code
                // "0".
                StatTracker.trackEvent(this.activity, "身份证验证次数", "身份证验证成功次数");
            } else {
                activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(333));
            }
        } else {
            if(TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
               JuMeiBaseActivity.enterSourceName = NetworkRequest
                     .getErrorMessage(resultCode, new StatSender(this.activity, resultCode, this.activity.receiverLabelText));
            }
            this.activity.messageHandler.sendMessage(this.activity.messageHandler.obtainMessage(444));
        }
          
    }
}
