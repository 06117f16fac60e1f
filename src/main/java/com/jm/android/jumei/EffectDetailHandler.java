/*
 * Main-thread handler for MallEffectDetailActivity that hides the progress indicator for every
 * message. While the activity is alive, it fills the title and list on 4526, or shows an error on
 * 4527 and 4529.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

class EffectDetailHandler extends Handler {
    final MallEffectDetailActivity activity;

    EffectDetailHandler(MallEffectDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.hideProgress();
        if (this.activity.alive) {
            switch (msg.what) {
                case 4526:
                    this.activity.titleView5.setText(this.activity.paramSubtitle);
                    this.activity.updateList();
                    return;
                case 4527:
                case 4529:
                    this.activity.hideProgress();
                    // The shared error text set by the background loader is preferred, with a
                    // fixed failure message used when it is null or empty.
                    if (JuMeiBaseActivity.enterSourceName != null && !"".equals(JuMeiBaseActivity.enterSourceName)) {
                        this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                        return;
                    } else {
                        this.activity.showMessage("获取数据失败");
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
