/*
 * Pull-to-refresh listener for MoreCardPageActivity. When hasData is set, it only posts 3 to
 * handler24 after 1.5 s. Otherwise it resets paging and selection, clears the shared
 * ChoseTypeAndID filter, and reloads according to loadMode.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiCustomWebView;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.ChoseTypeAndID;

class MoreCardPageRefreshListener implements PullDownView.OnRefreshListener {
    final MoreCardPageActivity activity;

    MoreCardPageRefreshListener(MoreCardPageActivity moreCardPageActivity) {
        activity = moreCardPageActivity;
    }

    @Override
    public void onRefresh() {
        if (activity.hasData) {
            activity.handler24.sendEmptyMessageDelayed(
                    3, 1500L);
        } else {
            activity.isLoadingMore = false;
            activity.canLoadMore = false;
            activity.pageIndex = 1;
            activity.selectedPosition = 0;
            activity.needRefresh = false;
            // ChoseTypeAndID is a singleton, so clearing it resets the filter for every reader of
            // that instance.
            ChoseTypeAndID temp = ChoseTypeAndID
                    .getInstance();

            temp.first = null;
            temp.second = null;
            temp.third = null;
            temp.setValues("0", "0");
            // Modes 1 and 2 reload page 1 sorted popular_desc. Mode 3 with a sourceTag loads it in
            // a new web view. Any other case reloads nothing but still sets bottomAdVisible.
            if (activity.loadMode == 1 || activity.loadMode == 2) {
                activity.loadSelectedPage("1", null, "popular_desc",
                        activity.pageValue, activity.siteCode, false, false);
            } else if (activity.loadMode == 3 && activity.sourceTag != null) {
                // A new web view is built on each refresh, bound to handler24, and set up before
                // loadUrl is called.
                activity.webView = new JuMeiCustomWebView(activity,
                        activity.handler24, activity.sourceTag);

                activity.setupWebView(activity.webView);
                activity.webView.loadUrl(activity.sourceTag);
            }
            activity.bottomAdVisible = true;
        }
    }
}
