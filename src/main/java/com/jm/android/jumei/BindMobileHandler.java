/*
 * Runs on the bind-mobile screen's handler thread and turns result codes from the network and
 * timer tasks into UI changes. Before posting, tasks put any text to show into the static
 * JuMeiBaseActivity.enterSourceName, and the handler reads it from there. Code 611, and some 612
 * answers, start a one-second Timer whose tasks post 888. Each 888 advances secondsLeft until the
 * resend button unlocks. Codes 222 and 621 close the screen with result 1002, 622 offers to reload
 * the image code, and 891 shows the loaded image.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.net.AppConfig;
import com.jm.android.jumei.tools.ToastUtils;

import java.util.Timer;

class BindMobileHandler extends Handler {
    final GlobalPayBindMobileActivity activity;

    BindMobileHandler(GlobalPayBindMobileActivity globalPayBindMobileActivity) {
        this.activity = globalPayBindMobileActivity;
    }

    public void handleMessage(Message inMessage) {
        super.handleMessage(inMessage);
        // Progress is hidden for every message, even when the activity is inactive and everything
        // below is skipped.
        this.activity.hideProgress();
        // While isActive is false, every message is dropped, including 888 ticks, so the countdown
        // does not advance.
        if (this.activity.isActive) {
            switch (inMessage.what) {
                case 222:
                case 621:
                    ToastUtils.makeToast(this.activity, "绑定成功!", 0).show();
                    // The caller receives result code 1002 for a successful bind.
                    this.activity.setResult(1002);
                    this.activity.finish();
                    return;
                case 333:
                    // Falls back to a fixed text when the task left the shared slot null or empty.
                    if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                        this.activity.showMessage("获取数据失败");
                        return;
                    } else {
                        this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                        return;
                    }
                case 444:
                    this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    return;
                case 611:
                    ToastUtils.makeToast(this.activity, "校验码已经发到手机里,请在上方输入.", 1).show();
                    // Locks the resend text and restarts the counter at zero, so the 888 ticks
                    // count a full 60 seconds.
                    this.activity.getPassText.setEnabled(false);
                    GlobalPayBindMobileActivity globalPayBindMobileActivity = this.activity;
                    globalPayBindMobileActivity.secondsLeft = 0;
                    globalPayBindMobileActivity.countdownTimer = new Timer();
                    GlobalPayBindMobileActivity globalPayBindMobileActivity2 = this.activity;
                    globalPayBindMobileActivity2.countdownTask = new ResendTimerTask2(this);
                    // The first tick comes after one second, then one each second. Each runs on
                    // the Timer thread and only posts 888, so the view changes happen here.
                    globalPayBindMobileActivity2.countdownTimer.schedule(globalPayBindMobileActivity2.countdownTask, 1000, 1000);
                    return;
                case 612:
                    if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                        this.activity.showMessage("获取校验码失败");
                    } else {
                        this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    }
                    // If the server reports leftTime seconds already used (1 to 58), the countdown
                    // resumes from there instead of starting over.
                    if (this.activity.sendCodeHandler.leftTime > 0 && this.activity.sendCodeHandler.leftTime < 59) {
                        this.activity.getPassText.setEnabled(false);
                        // Example: leftTime 30 gives secondsLeft 30. The first tick makes it 31
                        // and shows 29 seconds left.
                        this.activity.secondsLeft = 60 - this.activity.sendCodeHandler.leftTime;
                        this.activity.countdownTimer = new Timer();
                        GlobalPayBindMobileActivity globalPayBindMobileActivity3 = this.activity;
                        globalPayBindMobileActivity3.countdownTask = new ResendTimerTaskAlt(this);
                        globalPayBindMobileActivity3.countdownTimer.schedule(globalPayBindMobileActivity3.countdownTask, 1000, 1000);
                        return;
                    }
                    return;
                case 613:
                    // Shows the bind reply's own message only when it has one; otherwise 613
                    // changes nothing.
                    if (this.activity.bindHandler != null && !TextUtils.isEmpty(this.activity.bindHandler.getMessage())) {
                        this.activity.showMessage(this.activity.bindHandler.getMessage());
                        return;
                    }
                    return;
                case 622:
                    if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                        JuMeiBaseActivity.enterSourceName = "绑定失败!";
                    }
                    this.activity.showDialog(this.activity, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName, "确定", new BindMobileErrorClickListener(this), null, null);
                    // The slot is cleared after the dialog has the text, so this failure text is
                    // not left behind for later messages.
                    JuMeiBaseActivity.enterSourceName = "";
                    return;
                case 888:
                    // one countdown tick per second until the resend button is enabled again
                    this.activity.secondsLeft++;
                    // Example: starting from 0, the sixtieth tick makes secondsLeft 60, which
                    // re-enables the layout and text and restores the original label.
                    if (this.activity.secondsLeft > 59) {
                        this.activity.getPassLayout.setEnabled(true);
                        this.activity.getPassLayout.setBackgroundResource(AnimRes.btn_magic_selector);
                        this.activity.getPassText.setEnabled(true);
                        this.activity.getPassText.setText("获取校验码");
                    } else {
                        this.activity.getPassText.setText("重新获取(" + (60 - this.activity.secondsLeft) + ")");
                        // The layout is disabled and restyled only once, on the first tick that
                        // finds it still enabled.
                        if (this.activity.getPassLayout.isEnabled()) {
                            this.activity.getPassLayout.setEnabled(false);
                            this.activity.getPassLayout.setBackgroundResource(DrawableRes.btn_small_red_enabled);
                        }
                    }
                    if (this.activity.secondsLeft > 59) {
                        // Cancelling stops further ticks. Without it, secondsLeft would keep
                        // growing and the button would be reset again every second.
                        this.activity.countdownTimer.cancel();
                        return;
                    }
                    return;
                // 891 means the image code is ready in imgCodeHandler.image.
                case 891:
                    this.activity.imgCodeImage.setBackgroundDrawable(this.activity.imgCodeHandler.image);
                    return;
                default:
                    return;
            }
        }
    }
}
