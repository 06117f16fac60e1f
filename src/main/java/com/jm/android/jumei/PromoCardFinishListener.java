/*
 * Click handler that simply finishes MagicPromoCardActivity, returning to the screen below it.
 */
package com.jm.android.jumei;

import android.view.View;

class PromoCardFinishListener implements View.OnClickListener {
    final MagicPromoCardActivity activity;

    PromoCardFinishListener(MagicPromoCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
