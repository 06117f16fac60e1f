/*
 * Click handler that builds a share popup for the prize name and magic type, then shows it on the
 * root layout with gravity 80 and no offset.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.tools.Share;

class PromoCardShareListener implements View.OnClickListener {
    final MagicPromoCardActivity activity;

    PromoCardShareListener(MagicPromoCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Share(this.activity.context, this.activity.prizeName, "ismagic", true, this.activity.magicType).createPopupWindow().showAtLocation(this.activity.rootLayout, 80, 0, 0);
    }
}
