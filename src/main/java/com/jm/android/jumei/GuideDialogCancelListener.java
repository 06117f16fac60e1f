/*
 * Click callback for a guide-page JuMeiDialog button; its onClick is empty, so this callback adds
 * no action.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class GuideDialogCancelListener implements JuMeiDialog.OnClickListener {
    final GuidePageActivity activity;

    GuideDialogCancelListener(GuidePageActivity activity) {
        this.activity = activity;
    }

    public void onClick() {
    }
}
