/*
 * Pull-to-refresh handler that clears label and ready, then reloads the brand-sale page by
 * pageType. 1 reloads page "1" for the current tag. 2 resets currentPage to 1 and reloads the card
 * list. 3 builds a new web view for currentUrl. Any other pageType, or 3 with no URL, does nothing
 * more.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiCustomWebView;
import com.jm.android.jumei.controls.PullDownView;

/**
 * RefreshListener - 下拉刷新监听
 */
class RefreshListener implements PullDownView.OnRefreshListener {
    final BrandDiscountNewActivity activity;

    RefreshListener(BrandDiscountNewActivity act) {
        activity = act;
    }

    @Override
    public void onRefresh() {
        activity.label = null;
        activity.ready = false;

        if (activity.pageType == 1) {
            activity.loadPageByTag("1", activity.currentTag, false, false);
        } else if (activity.pageType == 2) {
            activity.currentPage = 1;
            activity.loadCardList(activity.currentTag, true,
                    "" + activity.currentPage, "" + activity.perPage);
        } else if (activity.pageType == 3 && activity.currentUrl != null) {
            activity.webView = new JuMeiCustomWebView(
                    activity, activity.discountHandler, activity.currentUrl);
            activity.initWebView(activity.webView);
            activity.webView.loadUrl(activity.currentUrl);
        }
    }
}
