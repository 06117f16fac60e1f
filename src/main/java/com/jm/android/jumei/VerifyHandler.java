/*
 * Main-thread handler for the global pay verification screen that turns message codes from
 * background tasks and timers into UI. Codes 222 and 621 show a success toast, set result 1002 and
 * finish; 333, 444 and 612 show the shared enterSourceName text. Codes 611 and 612 can start a
 * one-second Timer whose 888 ticks run a 60-step countdown on the get-code button, 622 opens a
 * dialog whose button reloads the image code, and 891 sets the fetched code image. Every message
 * hides progress, and nothing else runs while the activity is inactive.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppConfig;

import java.util.Timer;

class VerifyHandler extends Handler {
    final GlobalPayVerifyActivity activity;
    VerifyHandler(GlobalPayVerifyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.activity.hideProgress();
        if(this.activity.active) {
            switch(message.what) {
                case 222:
                    ToastUtils.makeToast(this.activity, "验证成功!", 0).show();
                    this.activity.setResult(1002);
                    this.activity.finish();
                    break;
                case 333:
                    if(JuMeiBaseActivity.enterSourceName != null && !"".equals(JuMeiBaseActivity.enterSourceName)) {
                        this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    } else {
                        this.activity.showMessage("获取数据失败");
                    }
                    break;
                case 444:
                    this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    break;
                case 611:
                    ToastUtils.makeToast(this.activity, "校验码已经发到手机里,请在上方输入.", 1).show();
                    this.activity.getPassButton.setEnabled(false);
                    // Starting from 0 gives the full 60 ticks; the first tick, one second later,
                    // raises the count to 1 and shows 59.
                    this.activity.retryCount = 0;
                    this.activity.timer = new Timer();
                    this.activity.timerTask = new SendCodeCountdownTask(this);
                    this.activity.timer.schedule(this.activity.timerTask, 1000L, 1000L);
                    break;
                case 612:
                    if(JuMeiBaseActivity.enterSourceName != null && !"".equals(JuMeiBaseActivity.enterSourceName)) {
                        this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    } else {
                        this.activity.showMessage("获取校验码失败");
                    }

                    // Only a leftTime from 1 through 58 resumes a countdown; 0, negatives and 59
                    // or more leave the button as it is.
                    if(this.activity.sendCodeHandler.leftTime > 0 && this.activity.sendCodeHandler.leftTime < 59) {
                        this.activity.getPassButton.setEnabled(false);
                        // For example, leftTime 20 sets retryCount to 40, so the first tick shows
                        // 19 and the button is enabled again 20 ticks later.
                        this.activity.retryCount = 60 - this.activity.sendCodeHandler.leftTime;
                        this.activity.timer = new Timer();
                        this.activity.timerTask = new RetryCountdownTask(this);
                        this.activity.timer.schedule(this.activity.timerTask, 1000L, 1000L);
                    }
                    break;
                case 621:
                    ToastUtils.makeToast(this.activity, "验证成功!", 0).show();
                    this.activity.setResult(1002);
                    this.activity.finish();
                    break;
                case 622:
                    // A default failure text is used when no message was stored.
                    if(JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                        JuMeiBaseActivity.enterSourceName = "验证失败!";
                    }

                    this.activity.showDialog(this.activity, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName, "确定", new RetryDialogListener(this), null, null);
                    // The shared text is cleared after use, so a later 622 without a message falls
                    // back to the default.
                    JuMeiBaseActivity.enterSourceName = "";
                    break;
                case 888:
                    // countdown tick; the button is re-enabled after 60 ticks
                    ++this.activity.retryCount;
                    if(this.activity.retryCount > 59) {
                        this.activity.getPassLayout.setEnabled(true);
                        this.activity.getPassButton.setEnabled(true);
                        this.activity.getPassButton.setText("获取校验码");
                    } else {
                        this.activity.getPassButton.setText("重新获取(" + (60 - this.activity.retryCount) + ")");
                        // getPassLayout stays disabled during the countdown and is enabled again
                        // only when the count passes 59.
                        if(this.activity.getPassLayout.isEnabled()) {
                            this.activity.getPassLayout.setEnabled(false);
                        }
                    }

                    // The timer is cancelled on the same tick that enables the button again, so
                    // the countdown stops at 60.
                    if(this.activity.retryCount > 59) {
                        this.activity.timer.cancel();
                    }
                    break;
                case 891:
                    // The image comes from cartCodeImageHandler, which FetchVerifyCodeTask3 filled
                    // before it posted 891.
                    this.activity.imgCodeImage.setBackgroundDrawable(this.activity.cartCodeImageHandler.image);
            }
        }

    }
}
