/*
 * When the button on the verification failure dialog is pressed, asks the rebind activity to fetch
 * a new image code.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiDialog;

class ReBindRetryClickListener implements JuMeiDialog.OnClickListener {
    ReBindMobileHandler owner;
    ReBindRetryClickListener(ReBindMobileHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick() {
        owner.activity.getImageCode();
    }
}
