/*
 * Processes, on the UI thread, the message codes posted by the rebind activity's network tasks and
 * timers. Codes 611 and 612 start a one-second resend countdown, which comes back into this
 * handler as code 888 until timerCount passes 59. Code 621 moves on to the second rebind screen,
 * and 622 shows a retry dialog. Error text comes from the static
 * JuMeiBaseActivity.enterSourceName, which the tasks set.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppConfig;

import java.util.Timer;

class ReBindMobileHandler extends Handler {
    PayReBindMobile1Activity activity;
    ReBindMobileHandler(PayReBindMobile1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.hideProgress();
        // hideProgress runs before this check, so the indicator is dismissed even for messages
        // that are then dropped.
        if (!activity.isAlive)
            return;
        switch (msg.what) {
            case 333:
                if (JuMeiBaseActivity.enterSourceName != null && !"".equals(JuMeiBaseActivity.enterSourceName))
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                else
                    activity.showMessage("获取数据失败");
                break;
            case 444:
                activity.showMessage(JuMeiBaseActivity.enterSourceName);
                break;
            case 611:
                ToastUtils.makeToast(activity, "校验码已经发到手机里,请在上方输入.", Toast.LENGTH_LONG).show();
                activity.getPassView.setEnabled(false);
                activity.timerCount = 0;
                activity.timer = new Timer();
                activity.timerTask = new ResendTimerTask(this);

                activity.timer.schedule(activity.timerTask, 1000, 1000);
                break;
            case 612:
                if (JuMeiBaseActivity.enterSourceName != null && !"".equals(JuMeiBaseActivity.enterSourceName))
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                else
                    activity.showMessage("获取校验码失败");
                // A remaining wait from the server between 1 and 58 seconds resumes the countdown
                // from that point. For example, leftTime 20 sets timerCount to 40, the first tick
                // shows 19, and the button is enabled again after 20 ticks.
                if (activity.sendCodeHandler.leftTime > 0 && activity.sendCodeHandler.leftTime < 59) {
                    activity.getPassView.setEnabled(false);
                    activity.timerCount = 60 - activity.sendCodeHandler.leftTime;
                    activity.timer = new Timer();
                    activity.timerTask = new ResendTimerTaskRetry(this);
                    activity.timer.schedule(activity.timerTask, 1000, 1000);
                }
                break;
            case 888:
                // Each tick adds one. Starting from 0, the label counts down from 59 to 1, and the
                // 60th tick restores the label, enables the button and cancels the timer.
                activity.timerCount++;
                if (activity.timerCount > 59) {
                    activity.getPassView.setEnabled(true);
                    activity.getPassView.setEnabled(true);
                    activity.getPassView.setText("获取校验码");
                } else {
                    activity.getPassView.setText("重新获取(" + (60 - activity.timerCount + ")"));
                    if (activity.getPassView.isEnabled())
                        activity.getPassView.setEnabled(false);
                }
                if (activity.timerCount > 59) {
                    activity.timer.cancel();
                }
                break;
            case 621:
                Intent smsIntent = new Intent(activity, PayReBindMobile2Activity.class);
                activity.startActivity(smsIntent);
                activity.setResult(1002);
                activity.finish();
                break;
            case 622:
                // The fallback text is written into the shared field. The field is cleared after
                // the dialog is shown, so later messages do not reuse it.
                if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName))
                    JuMeiBaseActivity.enterSourceName = "验证失败!";
                activity.showDialog(activity, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName, "确定", new ReBindRetryClickListener(this), null, null);
                JuMeiBaseActivity.enterSourceName = "";
                break;
            case 891:
                activity.imgCodeView.setBackgroundDrawable(activity.codeImageHandler.image);
                break;
            default:
                break;
        }
    }
}
