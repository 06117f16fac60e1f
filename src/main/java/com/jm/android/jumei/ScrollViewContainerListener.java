/*
 * Keeps the product detail chrome in step with a two-page scroll container. When the first or
 * second scroll view takes over, it swaps their hidden flags, the tip text, the up or down icon
 * and the top bars. During pull gestures it unhides both views and hides scrollTopLayout.
 */
package com.jm.android.jumei;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.jm.android.jumei.controls.JuMeiScrollViewContainer;
import com.jm.android.jumei.tools.ScreenUtils;

class ScrollViewContainerListener
    implements JuMeiScrollViewContainer.ScrollViewContainerOnScrollListener
{

    ScrollViewContainerListener(ProductDetailsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onWhichScrollView(int i)
    {
        // Values other than 0 and 1 are ignored.
        switch (i)
        {
        case 0:
            activity.firstScrollView.setHidden(false);
            activity.secondScrollView.setHidden(true);
            // getVisibility() != 0 means the layout is not VISIBLE. It comes back only if
            // ScrollChangeListener last left flagEnabled true.
            if (activity.flagEnabled && activity.scrollTopLayout.getVisibility() != 0)
                activity.scrollTopLayout.setVisibility(View.VISIBLE);
            activity.scrollTips.setText("\u7ee7\u7eed\u62d6\u52a8\uff0c\u67e5\u770b\u53c2\u6570/\u8be6\u60c5/\u53e3\u7891");
            activity.scrollIcon.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.scroll_icon_up));
            return;

        case 1:
            activity.firstScrollView.setHidden(true);
            activity.secondScrollView.setHidden(false);
            // When hasSmartBarNav is true, the second view's first child is padded down by 46.7 dp
            // converted to pixels.
            if (activity.hasSmartBarNav())
                activity.secondScrollView.getChildAt(0).setPadding(0, ScreenUtils.dpToPx(46.7F), 0, 0);
            if (activity.topLayout.isShown())
            {
                Animation animation = AnimationUtils.loadAnimation(activity.self, android.R.anim.fade_out);
                activity.topLayout.startAnimation(animation);
                activity.topLayout.setVisibility(View.GONE);
            }
            activity.scrollTips.setText("\u4e0b\u62c9\u6536\u8d77\u56fe\u6587\u8be6\u60c5");
            activity.scrollIcon.setBackgroundDrawable(activity.getResources().getDrawable(DrawableRes.scroll_icon_down));
            return;
        }
    }

    @Override
    public void onPullUp()
    {
        // Both views are unhidden while dragging, so ScrollChangeListener keeps reacting to the
        // first view.
        activity.firstScrollView.setHidden(false);
        activity.secondScrollView.setHidden(false);
        if (activity.scrollTopLayout.getVisibility() == 0)
            activity.scrollTopLayout.setVisibility(View.GONE);
        activity.refreshTabContent();
    }

    @Override
    public void onPullDown()
    {
        activity.firstScrollView.setHidden(false);
        activity.secondScrollView.setHidden(false);
        if (activity.tabLayoutHover.isShown())
            activity.tabLayoutHover.setVisibility(View.GONE);
        // The previous step always leaves the hover bar not shown, so the top bar fades in on
        // every pull down.
        if (!activity.tabLayoutHover.isShown())
        {
            Animation animation = AnimationUtils.loadAnimation(activity.self, android.R.anim.fade_in);
            activity.topLayout.startAnimation(animation);
            activity.topLayout.setVisibility(View.VISIBLE);
        }
        if (activity.scrollTopLayout.getVisibility() == 0)
            activity.scrollTopLayout.setVisibility(View.GONE);
    }

    final ProductDetailsActivity activity;
}
