/*
 * Forwards ViewPager page selections to the guide page's backgroundView 300 ms later, through a
 * GuidePagerSelectRunnable posted on uiHandler.
 */
package com.jm.android.jumei;

import android.support.v4.view.ViewPager;

/**
 * Pager listener for the guide pages. Only onPageSelected does anything.
 */
class GuidePagerChangeListener implements ViewPager.OnPageChangeListener {
    final GuidePageActivity activity;

    GuidePagerChangeListener(GuidePageActivity activity) {
        this.activity = activity;
    }

    public void onPageSelected(int position) {
        // Each selection posts its own runnable carrying its position, so rapid swipes queue
        // several, which run in posting order.
        this.activity.uiHandler.postDelayed(new GuidePagerSelectRunnable(this, position), 300);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageScrollStateChanged(int position) {
    }
}
