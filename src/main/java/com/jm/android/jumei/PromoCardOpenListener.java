/*
 * Click handler that opens PromoCardActivity through the activity's stored context and then
 * finishes MagicPromoCardActivity, so back does not return to it.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.view.View;

class PromoCardOpenListener implements View.OnClickListener {
    final MagicPromoCardActivity activity;

    PromoCardOpenListener(MagicPromoCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity.context, PromoCardActivity.class);
        this.activity.context.startActivity(intent);
        this.activity.finish();
    }
}
