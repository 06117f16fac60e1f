/*
 * Dialog click handler that sets result code 11 on the given WXEntryActivity and then finishes it,
 * so the caller of that activity receives 11.
 */
package com.jm.android.jumei.wxapi;

import com.jm.android.jumei.controls.JuMeiDialog;

class WXCloseClickListener implements JuMeiDialog.OnClickListener {

    final WXEntryActivity activity;

    WXCloseClickListener(WXEntryActivity header) {
        activity = header;
    }

    @Override
    public void onClick() {
        activity.setResult(11);
        activity.finish();
    }
}
