/*
 * Click handler for a combination SKU dialog. It logs one fixed stats label through both
 * StatTracker.trackEvent and sendEvent, then dismisses the dialog without building any request.
 */
package com.jm.android.jumei.tools;

import android.app.Dialog;
import android.view.View;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.stats.StatTracker;

final class CombinationDismissClickListener
  implements View.OnClickListener
{
    final JuMeiBaseActivity activity;
    final String pageName;
    final Dialog dialog;

    CombinationDismissClickListener(JuMeiBaseActivity activity, String pageName, Dialog dialog)
    {
        this.activity = activity;
        this.pageName = pageName;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        StatTracker.trackEvent(activity, pageName, "\u7EC4\u5408\u5546\u54C1SKU\u5F39\u6846\u70B9\u51FB\u653E\u5F03\u4E8B\u4EF6");
        StatTracker.sendEvent(activity, pageName, "\u7EC4\u5408\u5546\u54C1SKU\u5F39\u6846\u70B9\u51FB\u653E\u5F03\u4E8B\u4EF6");
        dialog.dismiss();
    }
}
