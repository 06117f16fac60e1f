/*
 * Shows the result of the feedback submission on the UI thread after hiding the progress. 222
 * shows the thanks message; 333 and 444 show contactName, which FeedbackSubmitRunnable uses to
 * carry error text.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

class FeedbackHandler2 extends Handler {
    final FeedbackActivity activity;
    FeedbackHandler2(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.hideProgress();
        // Messages that arrive after the activity is destroyed are ignored, apart from hiding the
        // progress.
        if (!this.activity.destroyed) {
            switch (msg.what) {
                case 222:// 成功
                    activity.showFlaggedMessage(
                            "反馈成功！感谢您帮助我们做的更好！", true);
                    break;
                case 333:// 失败
                    if (activity.contactName == null
                            || "".equals(activity.contactName)) {
                        // An empty failure message is replaced by a default text, which is also
                        // stored back into contactName.
                        activity.contactName = "反馈失败！";
                    }
                    activity.showMessage(activity.contactName);
                    break;
                case 444:// 错误
                    activity.showMessage(activity.contactName);
                    break;
            }
        }
    }
}
