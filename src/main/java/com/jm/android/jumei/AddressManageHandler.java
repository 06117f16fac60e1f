/*
 * Runs on the UI thread and turns the codes posted by the address load and delete jobs and by the
 * list click listener into screen updates. Every message first hides the progress indicator and is
 * then dropped if the activity is destroyed. A successful delete (2) clears the saved last-used
 * address when it matches, empties the list, swaps in a new AddressListHandler and reloads from
 * the server.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.tools.ToastUtils;

//用户地址获取handler
class AddressManageHandler extends Handler {

	final AddresssManageActivity a;

	AddressManageHandler(AddresssManageActivity addresssManageActivity) {
		a = addresssManageActivity;
	}

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Progress is hidden before the destroyed check, so it is dismissed even when the rest of
        // the message is ignored.
        a.hideProgress();

        if (a.destroyed) {
            return;
        }

        switch (msg.what) {
            case 223://成功获取用户地址
                a.bindAddresses(true);
                // With a missing or empty adapter, the edit button falls back to the plain edit
                // icon.
                if(a.adapter == null||a.adapter.getCount() == 0){
                    a.editButton.setBackgroundResource(DrawableRes.jm_title_edit_selector);
                }
                break;
            case 2://删除用户地址成功
                ToastUtils.makeToast(a,a.deleteResult.message,Toast.LENGTH_SHORT).show();
                SharedPreferences sp = a.getSharedPreferences("user", Context.MODE_PRIVATE);
                String last_address_id = sp.getString("Last_address_id", "");
                String last_address_uid = sp.getString("Last_address_uid", "");
                // The cached "Last_address_*" fields are wiped only when the stored id equals the
                // deleted id. An empty stored id leaves them untouched.
                if (last_address_id != null && last_address_id.length() > 0) {
                    if (last_address_id.equals(a.deleteAddressId)) {
                        sp.edit().putString("Last_address_id", "")
                                .putString("Last_address_uid", "")
                                .putString("Last_address_receiver_name", "")
                                .putString("Last_address_addr", "")
                                .putString("Last_address_mobile", "")
                                .putString("Last_address_phone", "").commit();
                    }
                }
                // The list is cleared and a new AddressListHandler replaces the one that holds the
                // old reply before the reload, so the next request parses into a new object.
                a.addresses.clear();
                a.addressHandler=new AddressListHandler(a.appContext);
                //删除成功后重新获取服务器地址
                a.loadAddresses(true);
                break;
            case 333://获取地址失败
                if (a.adapter != null) {
                    a.adapter.notifyDataSetChanged();
                }
                // A non-empty secondaryError takes priority over the generic failure text.
                if (a.secondaryError != null && !"".equals(a.secondaryError)) {
                    a.showMessage(a.secondaryError);
                } else {
                    a.showMessage("获取数据失败");
                }
                //随后同样显示errorMessage
            case 444://网络错误
                a.showMessage(a.errorMessage);
                break;
            case 3://删除用户地址失败
                if (a.errorMessage != null && !"".equals(a.errorMessage)) {
                    a.showMessage(a.errorMessage);
                } else {
                    a.showMessage("获取数据失败");
                }
                break;
            case 4://网络请求有错误
                a.showMessage(a.errorMessage);
                break;
            // AddressItemClickListener posts this after switching the flag off. The button shows
            // the complete icon while the flag is on and the edit icon otherwise.
            case 0:
                a.adapter.notifyDataSetChanged();
                if (a.adapter.getFlagEnabled()) {
                    a.editButton.setBackgroundResource(DrawableRes.filter_complete_btn_selector);
                } else {
                    a.editButton.setBackgroundResource(DrawableRes.jm_title_edit_selector);
                }
                break;
            case 222://成功获取用户地址
                a.refreshAddresses();
                break;
            default:
                break;
        }

    }

}
