package com.jm.android.jumei;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the unlike animation by hiding the filled heart.
 * Shared by the activity list and both brand sale screens.
 */
class LikeRemoveAnimationListener implements Animation.AnimationListener {

    private ActiveListActivity activeList;
    private BrandDiscountDetailActivity brandDetail;
    private BrandDiscountDetailSpringActivity springDetail;

    LikeRemoveAnimationListener(ActiveListActivity activity) {
        activeList = activity;
    }

    LikeRemoveAnimationListener(BrandDiscountDetailActivity activity) {
        brandDetail = activity;
    }

    LikeRemoveAnimationListener(BrandDiscountDetailSpringActivity activity) {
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
            activeList.myFavouriteBkg.setVisibility(View.GONE);
        } else if (brandDetail != null) {
            brandDetail.favouriteBkgView.setVisibility(View.GONE);
        } else if (springDetail != null) {
            springDetail.myFavouriteBkg.setVisibility(View.GONE);
        }
    }
}
