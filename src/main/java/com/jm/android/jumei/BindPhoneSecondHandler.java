/*
 * Reacts to bind results and countdown ticks posted to BindPhoneSecondActivity. Progress is hidden
 * for every message. A successful bind stores isSub, shows a toast, sets result 15013 and
 * finishes. Failures show the text held in JuMeiBaseActivity.enterSourceName. Each tick advances
 * countDownSeconds and redraws the resend button until the timer is cancelled.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.jumei.tools.ToastUtils;

/**
 * <code>BindPhoneSecondHandler</code> handles the bind result and the verification code countdown.
 */
class BindPhoneSecondHandler extends Handler {

    /**
     * Instance of {@link BindPhoneSecondActivity}.
     */
    final BindPhoneSecondActivity activity;

    /**
     * Create a new <code>BindPhoneSecondHandler</code> instance
     * for specified {@link BindPhoneSecondActivity} instance.
     *
     * @param activity specified {@link BindPhoneSecondActivity} instance
     */
    BindPhoneSecondHandler(BindPhoneSecondActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleMessage(Message msg) {
        activity.hideProgress();
        switch (msg.what) {
            case 224:
                //绑定手机号成功
                activity.preferences.edit().putBoolean("isSub", true).commit();
                ToastUtils.makeToast(activity, "恭喜绑定手机号成功", Toast.LENGTH_SHORT).show();
                activity.setResult(15013);
                activity.finish();
                break;
            case 333:
                // Falls back to a generic failure text when no server message was stored.
                if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                    activity.showMessage("获取数据失败");
                } else {
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                }
                break;
            case 444:
                activity.showMessage(JuMeiBaseActivity.enterSourceName);
                break;
            case 888:
                // countDownSeconds counts ticks upward, and the label shows 60 minus it. For
                // example, after 15 ticks it reads 重新获取(45). From tick 60 on, the button is
                // re-enabled and relabelled.
                activity.countDownSeconds++;
                if (activity.countDownSeconds > 59) {
                    activity.regetButton.setEnabled(true);
                    activity.regetButton.setBackgroundResource(DrawableRes.phone_can_pay_selector);
                    activity.regetButton.setEnabled(true);
                    activity.regetButton.setText("获取校验码");
                } else {
                    activity.regetButton.setText("重新获取(" + (60 - activity.countDownSeconds) + ")");
                    // The disable and background change run only while the button is still
                    // enabled, so they take effect on the first tick of a countdown.
                    if (activity.regetButton.isEnabled()) {
                        activity.regetButton.setEnabled(false);
                        activity.regetButton.setBackgroundResource(DrawableRes.btn_small_red_enabled);
                    }
                }
                // Cancels the timer once more than 59 ticks have passed, so it stops posting
                // further ticks.
                if (activity.countDownSeconds > 59) {
                    activity.timer.cancel();
                }
                break;
        }
    }
}
