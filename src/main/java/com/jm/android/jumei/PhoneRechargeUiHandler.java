package com.jm.android.jumei;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.net.LogManager;

/**
 * Turns the phone recharge workers' message codes into UI changes on the looper of the creating
 * thread, hiding the progress indicator before every message. Ad results arrive as 11 to 13, the
 * home and detail loads as 111, 222, 333 and 444, and order creation as 555, 666 and 444. Texts
 * for the user are read from the static enterSourceName set by the poster.
 */
class PhoneRechargeUiHandler extends Handler {
    final PhoneRechargeActivity activity;

    PhoneRechargeUiHandler(PhoneRechargeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.hideProgress();
        switch (msg.what) {
            case 11:
                this.activity.refreshAdArea();
                break;
            case 12:
            case 13:
                this.activity.adLayout.setVisibility(View.GONE);
                break;
            case 111:
                LogManager.getInstance().logError("PhoneRechargeActivity", "\u9ed8\u8ba4\u8bf7\u6c42\u6210\u529f");
                this.activity.updateRechargeUi();
                break;
            case 222:
                LogManager.getInstance().logError("PhoneRechargeActivity", "\u8bf7\u6c42\u6210\u529f");
                this.activity.updateRechargeUi();
                // Only the detail response (222) enables the pay button; the default home data
                // (111) refreshes the views but leaves the button as it was.
                this.activity.weixinPayText.setBackgroundResource(DrawableRes.phone_can_pay_selector);
                this.activity.weixinPayText.setClickable(true);
                break;
            case 333:
                this.activity.weixinPayText.setBackgroundResource(DrawableRes.phone_not_pay);
                this.activity.weixinPayText.setClickable(false);
                this.activity.homeText.setText("\u624b\u673a\u53f7\u7801\u6709\u8bef");
                LogManager.getInstance().logError("PhoneRechargeActivity", "\u8bf7\u6c42\u5931\u8d25");
                this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                break;
            // 444 is posted by the failed requests of the detail, home and order tasks alike, and
            // in each case it disables the pay button.
            case 444:
                this.activity.weixinPayText.setBackgroundResource(DrawableRes.phone_not_pay);
                this.activity.weixinPayText.setClickable(false);
                LogManager.getInstance().logError("PhoneRechargeActivity", "\u7f51\u7edc\u5f02\u5e38\u9519\u8bef");
                this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                break;
            case 555:
                LogManager.getInstance().logError("PhoneRechargeActivity", "\u751f\u6210\u8ba2\u5355\u8bf7\u6c42\u6210\u529f");
                // Reads orderId from the orderHandler that the order task stored before posting
                // 555.
                this.activity.rechargeNumber = this.activity.orderHandler.orderId;
                SharedPreferences.Editor editor = this.activity.prefs.edit();
                // The phone just ordered for is saved under last_recharge_phone and committed
                // synchronously before the pay screen opens.
                editor.putString("last_recharge_phone", this.activity.phone);
                editor.commit();
                Intent intent = new Intent(this.activity, WeixinClientPayActivity.class);
                // For example, order id 123 is passed as "pr123".
                intent.putExtra("order_id", "pr" + this.activity.rechargeNumber);
                this.activity.startActivity(intent);
                break;
            case 666:
                LogManager.getInstance().logError("PhoneRechargeActivity", "\u751f\u6210\u8ba2\u5355\u8bf7\u6c42\u5931\u8d25");
                this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                break;
        }
    }
}
