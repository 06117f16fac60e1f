/*
 * Runs on the handler's thread and turns codes posted by the address loaders and listeners into
 * screen actions. These actions are filling the form, showing a dialog, submitting, loading
 * category data, toasting and finishing, or showing an error text. Every message first hides the
 * progress indicator, and nothing else happens once the activity is marked destroyed. Codes 333
 * and 444 read their text from the static enterSourceName, which the sender sets before posting.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jumei.tools.ToastUtils;

class AddressMessageHandler extends Handler {
    final WatchAddressActitvity activity;

    AddressMessageHandler(WatchAddressActitvity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        this.activity.hideProgress();
        if (this.activity.destroyed)
            return;
        switch (message.what) {
            case 222:
                this.activity.hideProgress();
                // Code 222 comes from AddressLoadListener once addressHandler holds a loaded
                // address.
                this.activity.fillAddressFields(this.activity.addressHandler);
                return;

            case 223:
                // For code 223, after toasting the server message, the remembered last address is
                // blanked when its id matches this page's addressId. For example, stored "12" with
                // addressId "12" clears all six keys, while an empty stored id leaves them
                // untouched.
                ToastUtils.makeToast(this.activity, this.activity.updateHandler.message, Toast.LENGTH_SHORT).show();
                SharedPreferences sharedpreferences = this.activity.getSharedPreferences("user", Context.MODE_PRIVATE);
                String lastAddressId = sharedpreferences.getString("Last_address_id", "");
                sharedpreferences.getString("Last_address_uid", "");
                if (lastAddressId != null && lastAddressId.length() > 0 && lastAddressId.equals(this.activity.addressId)) {
                    sharedpreferences.edit().putString("Last_address_id", "").putString("Last_address_uid", "").putString("Last_address_receiver_name", "").putString("Last_address_addr", "").putString("Last_address_mobile", "").putString("Last_address_phone", "").commit();
                }
                this.activity.finish();
                return;

            case 224:
                this.activity.setResult(1);
                this.activity.openImageViewer();
                this.activity.resultSet = true;
                return;

            // 225 and 229 behave the same. In Glb mode the page stays open and loads category data
            // only when the answer carries an address id. Other modes return result 1, toast and finish.
            case 225:
                if (this.activity.incomeType == AddressMode.Glb) {
                    if (!TextUtils.isEmpty(this.activity.updateHandler.addressId))
                        this.activity.loadCategoryData(this.activity.updateHandler.addressId);
                    return;
                }
                this.activity.setResult(1);
                ToastUtils.makeToast(this.activity, "\u6536\u8D27\u5730\u5740\u66F4\u65B0\u6210\u529F", Toast.LENGTH_SHORT).show();
                this.activity.finish();
                return;

            case 226:
                this.activity.setResult(1);
                this.activity.finish();
                this.activity.resultSet = true;
                return;

            case 227:
                // Code 227 is posted by AddressDetailLoader2 after a successful detail request.
                this.activity.showUpgradeDialog();
                return;

            case 228:
                // Code 228 is posted by AddressListLoader after a successful list request.
                this.activity.submitResult();
                return;

            case 229:
                if (this.activity.incomeType == AddressMode.Glb) {
                    if (!TextUtils.isEmpty(this.activity.updateHandler.addressId))
                        this.activity.loadCategoryData(this.activity.updateHandler.addressId);
                    return;
                }
                this.activity.setResult(1);
                ToastUtils.makeToast(this.activity, "\u6536\u8D27\u5730\u5740\u66F4\u65B0\u6210\u529F", Toast.LENGTH_SHORT).show();
                this.activity.finish();
                return;

            case 333:
                this.activity.hideProgress();
                // Code 333 prefers the server text and falls back to a fixed message when that
                // text is null or empty.
                if (JuMeiBaseActivity.enterSourceName != null && !"".equals(JuMeiBaseActivity.enterSourceName)) {
                    this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    return;
                } else {
                    this.activity.showMessage("\u83B7\u53D6\u6570\u636E\u5931\u8D25");
                    return;
                }

            case 444:
                this.activity.hideProgress();
                // Unlike 333, code 444 shows enterSourceName with no fallback; the senders fill it
                // from the result code when the server gave no text.
                this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                return;

            case 445:
                // Code 445 loads category data for this page's addressId rather than the id
                // returned in updateHandler.
                this.activity.loadCategoryData(this.activity.addressId);
                return;
        }
    }
}
