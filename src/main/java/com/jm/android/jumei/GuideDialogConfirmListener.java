/*
 * Click callback for a guide-page JuMeiDialog button that sends message 9991 to uiHandler, which
 * GuidePageShareHandler answers by calling ProductLoader.load(null).
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class GuideDialogConfirmListener implements JuMeiDialog.OnClickListener {
    final GuidePageActivity activity;

    GuideDialogConfirmListener(GuidePageActivity activity) {
        this.activity = activity;
    }

    public void onClick() {
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(9991));
    }
}
