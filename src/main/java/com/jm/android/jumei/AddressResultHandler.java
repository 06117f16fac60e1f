/*
 * Turns the outcome codes posted by the add-address request into UI for NewAddressActivity. The
 * progress indicator is hidden first; then success closes the screen with a result for its caller,
 * and failures show a message. The failure text comes from the static
 * JuMeiBaseActivity.enterSourceName, which the request task fills before it posts.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.tools.ToastUtils;

/**
 * Answers AddressRequestTask for NewAddressActivity. On 225 a caller that picks an address (tag
 * "1") gets the new address under "addressObj" with result 3333; any other caller gets 8888,
 * which makes its list reload. 333 and 444 show the text left in enterSourceName.
 */
class AddressResultHandler extends Handler {
    final NewAddressActivity activity;

    AddressResultHandler(NewAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before the destroyed check, so the progress indicator goes away in every case, even
        // when the rest is skipped.
        activity.hideProgress();
        // A message that arrives after the activity is torn down must not toast or set a result on
        // it.
        if (activity.destroyed) {
            return;
        }
        switch (msg.what) {
            case 225:
                ToastUtils.makeToast(activity, "收货地址添加成功", Toast.LENGTH_SHORT).show();
                if ("1".equals(activity.cason)) {
                    AddressListHandler.Adds address = new AddressListHandler.Adds();
                    address.addressId = activity.updateAddressHandler.addressId;
                    address.receiverName = activity.receiver;
                    address.address = activity.provinceAddress;
                    // Built from the names shown on screen: province A, city B, county C and
                    // detail D give "A-B-C D".
                    address.fullAddress = activity.province + "-" + activity.city + "-" + activity.country + " "
                            + activity.provinceAddress;
                    address.mobile = activity.phone;
                    address.hp = activity.phone;
                    address.idNumber = activity.category;
                    // The request maps an id of -1 to an all-zero code, but these take the ids as
                    // they are, so an unpicked level becomes "-1".
                    address.provinceCode = String.valueOf(activity.provinceId);
                    address.cityCode = String.valueOf(activity.cityId);
                    address.districtCode = String.valueOf(activity.countyId);
                    address.streetCode = String.valueOf(activity.streetId);
                    address.provinceName = activity.province;
                    address.cityName = activity.city;
                    address.districtName = activity.country;
                    address.streetName = activity.street;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addressObj", address);
                    intent.putExtras(bundle);
                    activity.setResult(3333, intent);
                } else {
                    activity.setResult(8888);
                }
                // finish runs after setResult in both branches, so the caller receives the chosen
                // result code when this screen closes.
                activity.finish();
                break;
            case 333:
                if (!TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)) {
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                } else {
                    activity.showMessage("获取数据失败");
                }
                break;
            case 444:
                // There is no fallback text here, unlike 333, because the request task already
                // filled enterSourceName from the network error when the server gave none.
                activity.showMessage(JuMeiBaseActivity.enterSourceName);
                break;
            default:
                break;
        }
    }
}
