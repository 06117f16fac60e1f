/*
 * Applies verification results and countdown ticks to the activity, reading and writing its
 * widgets, retryCount and timer directly. A successful SMS request (what 1) starts a Timer whose
 * CountdownTask posts what 6 every second, and each what 6 advances retryCount until the button
 * re-enables and the timer is cancelled. Failures ask for a fresh image code: what 1 with no data,
 * what 3, and an unsuccessful what 2. A successful what 2 finishes the activity with RESULT_OK.
 */
package com.jm.android.jumei;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.handler.RedEnvelopeVerifyServerDataHandler;

import java.util.Timer;

class RedEnvelopeSmsVerifyHandler extends Handler {

    final RedEnvelopeSMSVerifyActivity activity;

    RedEnvelopeSmsVerifyHandler(RedEnvelopeSMSVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs before the switch, so every message hides the progress indicator, each countdown
        // tick included.
        activity.hideProgress();
        switch (msg.what) {
        case 1: { // SMS code request result
            RedEnvelopeVerifyServerDataHandler.Data data = (RedEnvelopeVerifyServerDataHandler.Data) msg.obj;
            if (data == null) {
                activity.showToast("获取验证码失败");
                activity.requestImageCode();
                break;
            }

            activity.showToast(data.verifyMessage);
            if ("success".equalsIgnoreCase(data.verifyType)) {
                activity.obtainVerifyText.setEnabled(false);
                // Reset before scheduling, so the first tick makes retryCount 1 and shows 59
                // remaining.
                activity.retryCount = 0;
                activity.timer = new Timer();
                activity.timerTask = new CountdownTask(this);
                // The first run comes after 1000 ms and the next ones every 1000 ms after that;
                // each run posts what 6 back to this handler.
                activity.timer.schedule(activity.timerTask, 1000, 1000);
            }
            break;
        }
        case 2: { // verification result
            RedEnvelopeVerifyServerDataHandler.Data data = (RedEnvelopeVerifyServerDataHandler.Data) msg.obj;
            activity.showToast(data.verifyMessage);
            if ("success".equalsIgnoreCase(data.verifyType)) {
                activity.setResult(RedEnvelopeSMSVerifyActivity.RESULT_OK);
                activity.finish();
            } else {
                // The progress shown here is hidden by the next message this handler receives,
                // since handleMessage hides it first.
                activity.showProgress();
                activity.requestImageCode();
            }
            break;
        }
        case 3: { // request failed with an error message
            String message = (String) msg.obj;
            if (TextUtils.isEmpty(message))
                message = "获取验证码失败";
            activity.showToast(message);
            activity.requestImageCode();
            break;
        }
        case 4: { // image code loaded
            Drawable drawable = (Drawable) msg.obj;
            if (drawable == null)
                activity.showToast("获取图片验证码失败");
            else
                activity.codeImage.setImageDrawable(drawable);
            break;
        }
        case 5: { // image code request failed
            String message = (String) msg.obj;
            if (TextUtils.isEmpty(message))
                message = "获取图片验证码失败";
            activity.showToast(message);
            break;
        }
        case 6: { // countdown tick, once per second
            activity.retryCount++;
            // Example: ticks 1 to 59 label the button with 59 down to 1. At tick 60 retryCount is
            // 60, so the text resets and both views re-enable.
            if (activity.retryCount > 59) {
                activity.obtainVerifyLayout.setEnabled(true);
                activity.obtainVerifyText.setEnabled(true);
                activity.obtainVerifyText.setText("获取校验码");
            } else {
                activity.obtainVerifyText.setText("重新获取(" + (60 - activity.retryCount) + ")");
                if (activity.obtainVerifyLayout.isEnabled())
                    activity.obtainVerifyLayout.setEnabled(false);
            }

            // Once retryCount passes 59, cancelling stops any further what 6 posts. A tick already
            // queued would still increment retryCount and take the enable branch again.
            if (activity.retryCount > 59)
                activity.timer.cancel();
            break;
        } 
        }
    }
}
