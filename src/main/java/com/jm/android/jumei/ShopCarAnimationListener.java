/*
 * Animation listener that cleans up after the cart animation. On end it removes the overlay view
 * from animLayer, then removes animLayer from the window's decor view. After that it either reads
 * the "subset" preferences or shakes the cart tab, depending on subsetFlag. The start and repeat
 * callbacks do nothing.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

class ShopCarAnimationListener implements AnimationListener {
    final JuMeiBaseActivity activity;
    final ImageView overlayView;
    final boolean subsetFlag;

    ShopCarAnimationListener(JuMeiBaseActivity activity, ImageView overlayView, boolean subsetFlag) {
        this.activity = activity;
        this.overlayView = overlayView;
        this.subsetFlag = subsetFlag;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (activity.animLayer != null) {
            activity.animLayer.removeView(this.overlayView);
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(activity.animLayer);
            // animLayer is nulled after removing the overlay and the layer, so a second end
            // callback skips those removals.
            activity.animLayer = null;
        }
        // When subsetFlag is true, the cart tab is not shaken.
        if (this.subsetFlag) {
            SharedPreferences sub = activity.getSharedPreferences("subset", Context.MODE_APPEND);
            if (sub != null) {
                sub.getBoolean("isSub", false);
            }
        } else {
            // The shake animation is loaded from the application context and started only when
            // cartTabLayout exists.
            Animation shake = AnimationUtils.loadAnimation(activity.appContext,
                    AnimRes.shopcar_tab_shake_anim);
            if (activity.cartTabLayout != null)
                activity.cartTabLayout.startAnimation(shake);
        }
    }
}
