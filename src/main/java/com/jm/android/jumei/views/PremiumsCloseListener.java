/*
 * Dismisses its PremiumsDialog on click; PremiumsDialog attaches it to the close button when
 * binding views.
 */
package com.jm.android.jumei.views;

import android.view.View;

class PremiumsCloseListener implements View.OnClickListener {

    final PremiumsDialog dialog;

    PremiumsCloseListener(PremiumsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }

}
