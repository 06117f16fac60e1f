/*
 * Applies results posted to ResetPhonePasswordActivity: reset success from
 * ResetPasswordByMobileTask, send results from SendVerifyCodeTask, and countdown ticks from
 * ResendCountdownTask. Every message hides progress first, and nothing else happens unless the
 * activity is active. Error texts come from JuMeiBaseActivity.enterSourceName, which the posting
 * task sets.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jumei.tools.ToastUtils;

class ResetPhonePasswordUiHandler extends Handler {
    final ResetPhonePasswordActivity activity;

    ResetPhonePasswordUiHandler(ResetPhonePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        activity.hideProgress();
        if (activity.active)
            switch (message.what) {
            default:
                return;
            case 222:
                ToastUtils
                        .makeToast(activity.context, "密码修改成功", 0).show();
                // When launched from the personal center, success logs out through
                // SetActivity.logout and opens MoreActivity. Otherwise LoginAndRegisterActivity is
                // started with REORDER_TO_FRONT, which brings an existing instance in the task
                // forward. Either way this screen finishes.
                if (activity.getIntent().getBooleanExtra(
                        "launchFromPersonalCenter", false)) {
                    SetActivity.logout(activity);
                    Intent moreIntent = new Intent();
                    moreIntent.setClass(activity, MoreActivity.class);
                    activity.startActivity(moreIntent);
                } else {
                    Intent loginIntent = new Intent();
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    loginIntent.setClass(activity,
                            LoginAndRegisterActivity.class);
                    activity.startActivity(loginIntent);
                }
                activity.finish();
                return;
            case 333:
            case 1404171607:
                if (!TextUtils
                        .isEmpty(JuMeiBaseActivity.enterSourceName)) {
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    return;
                }
                activity.showMessage("获取数据失败");
                return;
            case 444:
            case 1404171608:
                // 444 and 1404171608 relabel the send button for another try and show
                // enterSourceName without the empty-text fallback that 333 uses.
                activity.sendSmsButton.setText("重新发送");
                activity.showMessage(JuMeiBaseActivity.enterSourceName);
                return;
            case 1404171604:
                activity.sendSmsButton.setClickable(true);
                activity.sendSmsButton.setText("重新发送");
                return;
            case 1404171605:
                // The button stays unclickable while ticks arrive and shows countdownSeconds as
                // read when this message is handled.
                activity.sendSmsButton.setClickable(false);
                activity.sendSmsButton
                        .setText(activity.countdownSeconds + "  秒");
                return;
            case 1404171606:
                if (!TextUtils
                        .isEmpty(JuMeiBaseActivity.enterSourceName)) {
                    Toast.makeText(activity.context,
                            JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
                }
                // After a successful send, shows the server text if there is one, then starts the
                // countdown.
                activity.startCountdown();
                return;
            }
    }
}
