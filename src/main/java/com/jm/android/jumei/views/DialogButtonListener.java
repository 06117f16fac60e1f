/*
 * Routes MessageDialog button clicks by view id. OK runs the positive action and cancel runs the
 * negative one, each after dismissing the dialog if it is showing. Clicks on other views do
 * nothing.
 */
package com.jm.android.jumei.views;

import android.view.View;

import com.jm.android.jumei.ViewIds;

class DialogButtonListener implements View.OnClickListener {

    final MessageDialog holder;

    DialogButtonListener(MessageDialog view) {
        this.holder = view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.okButton) {
            if (this.holder.dialog.isShowing()) {
                this.holder.dialog.dismiss();
            }
            this.holder.positiveAction.onAction();
        } else if (id == ViewIds.cancelButton) {
            if (this.holder.dialog.isShowing()) {
                this.holder.dialog.dismiss();
            }
            this.holder.negativeAction.onAction();
        }
    }

}
