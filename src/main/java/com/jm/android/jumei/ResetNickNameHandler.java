/*
 * Hides progress and shows enterSourceName for every message. It then maps what 100 to result 1001
 * and passes 200 and 300 through as results. Other codes set no result, and nothing here finishes
 * the activity.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

class ResetNickNameHandler extends Handler
{

    final ResetNickNameActivity activity;

    ResetNickNameHandler(ResetNickNameActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
    	activity.hideProgress();
        activity.showMessage(JuMeiBaseActivity.enterSourceName);
        switch(message.what)
        {
        case 100:
            activity.setResult(1001);
            break;
        case 200:
            activity.setResult(200);
            break;
        case 300:
            activity.setResult(300);
            break;
        }
    }
}
