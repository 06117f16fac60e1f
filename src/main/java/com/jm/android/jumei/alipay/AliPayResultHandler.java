/*
 * Handles the payment result on the handler's thread. Message 1 carries a result string of
 * key=value pairs joined by semicolons. That string is parsed, and its memo is shown as a toast
 * with its outer characters stripped. Success stats are recorded according to whether the plugin
 * was just installed, and the activity is sent to the pay status screen and finished. Other
 * message codes are ignored.
 */
package com.jm.android.jumei.alipay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.ToastUtils;

import org.json.JSONObject;

class AliPayResultHandler extends Handler {

    final AliPayActivity activity;

    AliPayResultHandler(AliPayActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String strRet = (String) msg.obj;
        switch (msg.what) {
            case 1:
                activity.dismissPayDialog();
                try {
                    JSONObject resultObject;
                    resultObject = PayUtils.parseQueryString(strRet, ";");
                    activity.payDescription = resultObject.optString("memo");

                    if (!TextUtils.isEmpty(activity.payDescription)) {

                        // Example: the memo {done} becomes done after its first and last
                        // characters are dropped. A bare {} or a one-character memo shows no
                        // toast.
                        if (activity.payDescription.length() > 1
                                && !"{}".equals(activity.payDescription)) {

                            activity.payDescription = activity.payDescription.substring(1,
                                    activity.payDescription.length() - 1);
                            ToastUtils.makeToast(activity, activity.payDescription, Toast.LENGTH_LONG).show();
                        }
                    }
                    if (activity.paying) {
                        StatTracker.trackEvent(activity, "支付宝插件安装与使用", "支付宝插件安装完成，支付成功");
                    } else {
                        StatTracker.trackEvent(activity, "支付宝插件安装与使用", "使用已有支付宝插件，支付成功");
                    }
                    StatTracker.trackEvent(activity, "结算中心", "支付成功", "支付方式", "支付宝插件支付");
                    activity.goToPayStatus();
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.goToPayStatus();
                    activity.finish();
                }
                break;
        }
    }
}
