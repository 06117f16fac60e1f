/*
 * Applies the magic-box list results posted by MagicListRunnable to MagicActivity, and does
 * nothing while the activity is finishing. Code 666 shows the scrolling texts from listHandler and
 * applies the returned moment as the theme. Code 777 hides the text area and shows the server
 * message or a fixed failure message. Code 888 only hides progress and the text area.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class MagicUiHandler extends Handler {
    final MagicActivity activity;

    MagicUiHandler(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!activity.isFinishing()) {
            switch (message.what) {
                case 666:
                    activity.hideProgress();
                    activity.getSharedPreferences("server_define", Context.MODE_PRIVATE);
                    // A null or empty text list hides the text area. The moment is still copied,
                    // and updateUI and applyTheme still run.
                    if (activity.listHandler.texts == null || activity.listHandler.texts.size() <= 0) {
                        activity.textLayout.setVisibility(View.GONE);
                    } else {
                        activity.scrollText.setList(activity.listHandler.texts);
                        activity.textLayout.setVisibility(View.VISIBLE);
                    }
                    activity.moment = activity.listHandler.moment;
                    activity.scrollText.updateUI();
                    activity.applyTheme(activity.moment);
                    return;
                case 777:
                    activity.hideProgress();
                    activity.textLayout.setVisibility(View.GONE);
                    if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName)) {
                        activity.showMessage("获取数据失败");
                    } else {
                        activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    }
                    return;
                case 888:
                    activity.hideProgress();
                    activity.textLayout.setVisibility(View.GONE);
                    return;
                default:
                    return;
            }
        }
    }
}
