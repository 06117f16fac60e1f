package com.jm.android.jumei;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the count has moved out after a like, moves it back in; the second animation's listener
 * shows the count plus one.
 * Shared by the activity list and both brand sale screens.
 */
class LikeNumberAddAnimationListener implements Animation.AnimationListener {

    private ActiveListActivity activeList;
    private BrandDiscountDetailActivity brandDetail;
    private BrandDiscountDetailSpringActivity springDetail;

    LikeNumberAddAnimationListener(ActiveListActivity activity) {
        activeList = activity;
    }

    LikeNumberAddAnimationListener(BrandDiscountDetailActivity activity) {
        brandDetail = activity;
    }

    LikeNumberAddAnimationListener(BrandDiscountDetailSpringActivity activity) {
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
            activeList.myFavouriteNumber.startAnimation(activeList.likeNumberAddAfterAnim);
        } else if (brandDetail != null) {
            brandDetail.favouriteNumberView.startAnimation(brandDetail.likeNumberAddAfterAnim);
        } else if (springDetail != null) {
            springDetail.myFavouriteNumber.startAnimation(springDetail.likeNumberAddAfterAnim);
        }
    }
}
