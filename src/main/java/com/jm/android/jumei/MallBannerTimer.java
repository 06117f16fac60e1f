/*
 * Auto-advances the banner gallery on each countdown tick and keeps the dot indicator in step;
 * onFinish does nothing.
 */
package com.jm.android.jumei;

import android.os.CountDownTimer;

class MallBannerTimer extends CountDownTimer {
    final JuMeiMallActivity activity;

    public MallBannerTimer(final JuMeiMallActivity activity,
                           final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(final long millisUntilFinished) {
        // With fewer than two banners nothing is drawn or moved.
        if ((this.activity.bannerList2 != null)
                && (this.activity.bannerList2.size() > 1)) {
            this.activity.pointImage.setImageBitmap(this.activity.createPointBitmap(
                    this.activity.bannerList2.size(), this.activity.bannerPosition));
            // Key code 22 is the right D-pad key, which moves the gallery one item forward. The
            // dots above were drawn for bannerPosition before it advances.
            this.activity.bannerGallery.onKeyDown(22, null);
            // bannerPosition wraps to 0 after the last banner; with 3 banners it goes 0, 1, 2, 0.
            if (this.activity.bannerPosition < this.activity.bannerList2.size() - 1)
                this.activity.bannerPosition += 1;
            else
                this.activity.bannerPosition = 0;
        }

    }
}
