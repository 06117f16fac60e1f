/*
 * Dismisses the share popup. ShareDialog attaches it to the root view of the panel.
 */
package com.jm.android.jumei.share;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    DismissClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.getPopupWindow().dismiss();
    }
}
