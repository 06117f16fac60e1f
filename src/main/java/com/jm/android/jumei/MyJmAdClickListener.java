/*
 * Click handler for an ad item on MoreActivity. It sets the item's type to the image-URL value.
 * Only when the item has a link does it jump through handleJump and log a tracking event with the
 * item's statLabel.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;

import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdType;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;

class MyJmAdClickListener implements View.OnClickListener {
    final MoreActivity activity;
    final AdItem adInfo;

    MyJmAdClickListener(MoreActivity moreActivity, AdItem adItem) {
        activity = moreActivity;
        adInfo = adItem;
    }

    @Override
    public void onClick(View v) {
        // The type is written on the shared AdItem before the link check, so it changes even when
        // no jump happens.
        adInfo.setType(AdType.IMG_URL.getValue());
        if (!TextUtils.isEmpty(adInfo.link)) {

            activity.handleJump(adInfo, StatTracker.buildTag("我的聚美", TrackType.MY_JM));

            // track ad click
            StatTracker.trackEvent(activity, "我的聚美",
                    adInfo.statLabel);

        }
    }
}
