package com.jm.android.jumei;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the like animation with the filled heart left showing.
 * Shared by the activity list and both brand sale screens.
 */
class LikeAddAnimationListener implements Animation.AnimationListener {

    private ActiveListActivity activeList;
    private BrandDiscountDetailActivity brandDetail;
    private BrandDiscountDetailSpringActivity springDetail;

    LikeAddAnimationListener(ActiveListActivity activity) {
        activeList = activity;
    }

    LikeAddAnimationListener(BrandDiscountDetailActivity activity) {
        brandDetail = activity;
    }

    LikeAddAnimationListener(BrandDiscountDetailSpringActivity activity) {
        springDetail = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The screen's own fields are read here, at the end: the follow-up animations are loaded
        // after this listener is set.
        if (activeList != null) {
            activeList.myFavouriteBkg.setVisibility(View.VISIBLE);
        } else if (brandDetail != null) {
            brandDetail.favouriteBkgView.setVisibility(View.VISIBLE);
        } else if (springDetail != null) {
            springDetail.myFavouriteBkg.setVisibility(View.VISIBLE);
        }
    }
}
