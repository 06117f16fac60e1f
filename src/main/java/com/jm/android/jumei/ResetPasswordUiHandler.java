/*
 * Turns the codes posted by GetVerifyCodeTask and ResetPasswordTask into changes on
 * ResetPasswordActivity. It sets the code image, shows the mail notice dialog, shows messages, or
 * hands off to ResetPhonePasswordActivity. Message text comes from
 * JuMeiBaseActivity.enterSourceName, which the tasks set before posting.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.net.AppConfig;

class ResetPasswordUiHandler extends Handler {
    final ResetPasswordActivity activity;

    ResetPasswordUiHandler(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Progress is hidden for every message, including unknown codes and those arriving while
        // the activity is not active, which are then dropped.
        activity.hideProgress();
        if (activity.active)
            switch (message.what) {
            default:
                return;
            case 555:
                activity.codeImageView
                        .setImageDrawable(activity.codeImageHandler.image);
                return;
            case 222:
                activity.showDialog(activity, AppConfig.tipTitle, "请到"
                        + activity.emailInput.getText().toString()
                        + "查阅来自示例商城的邮件，点击邮件中的链接重新设置您的密码。", "确定",
                        new DialogFinishListener(this), null, null);
                return;
            case 444:
                activity.showMessage(JuMeiBaseActivity.enterSourceName);
                return;
            case 333:
                // 333 and 666 fall back to a fixed failure text when enterSourceName is null or
                // empty. 444 shows it as is.
                if ((JuMeiBaseActivity.enterSourceName != null)
                        && (!"".equals(JuMeiBaseActivity.enterSourceName))) {
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    return;
                }
                activity.showMessage("获取数据失败");
                return;
            case 666:
                if ((TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName))) {
                    activity.showMessage("获取数据失败");
                } else {
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                }
                activity.refreshCaptcha();
                return;
            case 777:
                Intent intent = new Intent(activity,
                        ResetPhonePasswordActivity.class);
                intent.putExtra("INTENT_MOBILE", activity.account);
                // The launchFromPersonalCenter flag is passed on so ResetPhonePasswordUiHandler
                // can log out and open MoreActivity after success. This screen finishes right
                // after starting the next one.
                if (activity.getIntent().getBooleanExtra("launchFromPersonalCenter",
                        false))
                    intent.putExtra("launchFromPersonalCenter", true);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
    }
}
