package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.jumei.tools.ToastUtils;

/**
 * Applies the personal center tasks' results on the looper of the creating thread, hiding the
 * progress indicator before every message. 222 from AccountInfoTask refreshes the views, while
 * 444, 666 and 777 show the text the poster left in the static enterSourceName.
 */
class PersonalCenterHandler extends Handler {
    final PersonalCenterActivity activity;

    PersonalCenterHandler(PersonalCenterActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.hideProgress();
        switch (msg.what) {
            case 222:
                this.activity.updateViews();
                break;
            case 444:
                this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                break;
            case 555:
                // After a successful avatar upload, the account info is reloaded and the more
                // screen is flagged to reload.
                this.activity.loadAccountInfo();
                MoreActivity.needReload = true;
                ToastUtils.makeToast(this.activity, "\u4e0a\u4f20\u5934\u50cf\u6210\u529f\u4e86\u54e6..", Toast.LENGTH_SHORT).show();
                break;
            case 666:
            case 777:
                this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                break;
        }

    }
}
