/*
 * Handles the "no" choice of the maternity follow dialog: it reloads account settings with false,
 * drops the activity's reference to the dialog and logs the choice as an event.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.stats.StatTracker;

class MaternityPopupDismissListener
    implements JuMeiDialog.OnClickListener
{

    @Override
    public void onClick()
    {
        activity.loadAccountSetting(false);
        activity.followDialog = null;
        StatTracker.trackEvent(activity, "设置","是否关注母婴商品弹窗","否");
    }

    final SpecialTimeSaleActivity activity;

    MaternityPopupDismissListener(SpecialTimeSaleActivity activity)
    {
        this.activity = activity;
    }
}
