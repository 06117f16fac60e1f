/*
 * Single dispatch point for SubSetActivity's UI updates. Its codes 222, 224, 333, 444, 666 and 891
 * are the ones the SubSet callbacks post to handler44. Each case reads the static
 * JuMeiBaseActivity.enterSourceName, or the results held by sendCodeHandler, bindinfoHandler and
 * imageCodeHandler. From these it shows messages, dialogs, the image code row or the phone button
 * state.
 */
package com.jm.android.jumei;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

@SuppressLint("HandlerLeak")
class SubSetMessageHandler extends Handler {

    final SubSetActivity activity;

    SubSetMessageHandler(SubSetActivity subSetActivity) {
        super();
        activity = subSetActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress indicator is hidden for every message, including one that arrives after
        // destruction or matches no case.
        activity.hideProgress();
        if (activity.destroyed) {
            return;
        }
        switch (msg.what) {
            case 222:
                activity.createAnimLayer();
                break;
            // Code 224 ends the screen: the error toast shows the stored message, and the activity
            // finishes with result code 1001.
            case 224:
                activity.showErrorToast(JuMeiBaseActivity.enterSourceName);
                activity.setResult(1001);
                activity.finish();
                break;
            case 225:
                // With status 1 the subscribed dialog shows; any other status shows the server
                // message. A null or empty message shows the generic error text instead.
                if (1 == activity.sendCodeHandler.status) {
                    if (null == activity.sendCodeHandler.message || "".equals(activity.sendCodeHandler.message)) {
                        activity.showMessage("请求数据异常");
                    } else {
                        activity.showSubscribedDialog();
                    }
                } else {
                    if (null == activity.sendCodeHandler.message || "".equals(activity.sendCodeHandler.message)) {
                        activity.showMessage("请求数据异常");
                    } else {
                        activity.showMessage(activity.sendCodeHandler.message);
                    }
                }
                break;
            case 333:
                if (null == JuMeiBaseActivity.enterSourceName || "".equals(JuMeiBaseActivity.enterSourceName)) {
                    activity.showMessage("获取数据失败");
                } else {
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                }
                break;
            case 444:
                // Only the bindinfoHandler code 31500 opens the upgrade dialog. Any other code,
                // including null, shows the stored message.
                if ("31500".equals(activity.bindinfoHandler.code)) {
                    activity.showUpgradeDialog();
                } else {
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                }
                break;
            case 555:
                activity.showMessage(JuMeiBaseActivity.enterSourceName);
                break;
            case 666:
                // The sendCodeHandler code 31070 reveals the image code row and its divider and
                // loads a new image. Any other code hides both and shows the stored message.
                if ("31070".equals(activity.sendCodeHandler.code)) {
                    activity.imageCodeLayout.setVisibility(View.VISIBLE);
                    activity.imageCodeDivider.setVisibility(View.VISIBLE);
                    activity.loadImageCode();
                } else {
                    activity.imageCodeLayout.setVisibility(View.GONE);
                    activity.imageCodeDivider.setVisibility(View.GONE);
                    activity.showMessage(JuMeiBaseActivity.enterSourceName);
                }
                break;
            case 891:
                activity.imageCodeButton.setBackgroundDrawable(activity.imageCodeHandler.image);
                break;
            // These two codes toggle the phone button. One makes it clickable with a fixed label.
            // The other disables it and shows countdownSeconds with a suffix; for example, 42
            // gives 42, two spaces, then the suffix.
            case 1404081616:
                activity.phoneButton.setClickable(true);
                activity.phoneButton.setText("重新发送");
                break;
            case 1404081617:
                activity.phoneButton.setClickable(false);
                activity.phoneButton.setText(activity.countdownSeconds + "  秒");
                break;
        }
    }
}
