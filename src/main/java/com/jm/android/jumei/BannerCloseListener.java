/*
 * Click handler that hides the given banner layout and then sets a flag in AppPreferences under
 * this banner's key.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.net.AppPreferences;

class BannerCloseListener implements View.OnClickListener {

    final ShopCarPreSellActivity activity;
    final RelativeLayout layout;
    final String bannerKey;

    BannerCloseListener(ShopCarPreSellActivity activity, RelativeLayout layout, String bannerKey) {
        this.activity = activity;
        this.layout = layout;
        this.bannerKey = bannerKey;
    }

    @Override
    public void onClick(View view) {
        this.layout.setVisibility(View.GONE);
        // The flag is keyed by bannerKey, so each banner keeps its own flag; the layout is hidden
        // before the flag is written.
        AppPreferences.getInstance(this.activity).setFlag(this.bannerKey);
    }
}
