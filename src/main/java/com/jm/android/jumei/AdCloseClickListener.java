/*
 * Hides the recharge screen's ad banner when its close control is tapped, and sets the ad's key as
 * a flag in AppPreferences so the dismissal is recorded beyond the view.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.net.AppPreferences;

class AdCloseClickListener implements View.OnClickListener {
    final PhoneRechargeActivity activity;
    final String                adKey;
    final RelativeLayout        adLayout;

    AdCloseClickListener(PhoneRechargeActivity activity, RelativeLayout adLayout, String adKey) {
        this.activity = activity;
        this.adLayout = adLayout;
        this.adKey = adKey;
    }

    @Override
    public void onClick(View v) {
        adLayout.setVisibility(View.GONE);
        AppPreferences.getInstance(this.activity).setFlag(adKey);
    }
}
