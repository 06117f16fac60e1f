/*
 * Handles pull-to-refresh on the SpecialTimeSaleActivity. While a load is still running, it
 * retries by posting message 3 after 1.5 seconds. Otherwise it resets paging, error and filter
 * state and the shared ChoseTypeAndID selection. It then reloads page one of the current mode: ads
 * in state 1, the activity list in state 2, or a new web view in state 3 when a URL is set.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiCustomWebView;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.controls.WebViewFunctionCallBack;
import com.jm.android.jumei.handler.ChoseTypeAndID;

class PullRefreshListener3
        implements PullDownView.OnRefreshListener {

    PullRefreshListener3(SpecialTimeSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A refresh during a load is not dropped; message 3 goes to uiHandler 1500 ms later
        // instead.
        if (!activity.isListReady)
            activity.uiHandler.sendEmptyMessageDelayed(3, 1500L);
        else {
            activity.isLoadMore = false;
            activity.pageAttempt = 1;
            activity.errorCount = 0;
            activity.filterChanged = false;
            // Clearing the shared selection makes the reload unfiltered, and the scroll listener
            // does the same reset before loading more.
            ChoseTypeAndID.getInstance().first = null;
            ChoseTypeAndID.getInstance().second = null;
            ChoseTypeAndID.getInstance().third = null;
            ChoseTypeAndID.getInstance().setValues("0", "0");
            // Reload the first page of whichever list mode is showing
            if (activity.loadState == 1) {
                // isListReady goes false before the request, which blocks another refresh and
                // end-of-list paging until it is set again.
                activity.isListReady = false;
                activity.loadAdPage("1", null, "popular_desc", activity.pageFlag, activity.siteCode, false, false);
            } else if (activity.loadState == 2) {
                activity.isListReady = false;
                activity.pageIndex = 1;
                // When activity ids are known, the list is fetched by those ids, otherwise by page
                // flag, and both requests ask for page 1 with pageLimit rows passed as strings.
                if (activity.hasActivityIds)
                    activity.loadActivityList(activity.pageFlag, activity.activityIdBuilder.toString(), Boolean.valueOf(false), (new StringBuilder()).append("").append(activity.pageIndex).toString(), (new StringBuilder()).append("").append(activity.pageLimit).toString());
                else
                    activity.loadActivityPage(activity.pageFlag, Boolean.valueOf(true), (new StringBuilder()).append("").append(activity.pageIndex).toString(), (new StringBuilder()).append("").append(activity.pageLimit).toString());
            } else if (activity.loadState == 3 && activity.currentUrl != null) {
                // A new web view replaces the old one; it is initialised before loadUrl, and the
                // function callback is attached after the load starts.
                activity.webView = new JuMeiCustomWebView(activity, activity.uiHandler, activity.currentUrl);
                activity.initWebView(activity.webView);
                activity.webView.loadUrl(activity.currentUrl);
                activity.functionCallBack = new WebViewFunctionCallBack(activity, activity.webView);
                activity.webView.setFunctionCallBack(activity.functionCallBack);
            }
            // isLastPage is cleared in every mode, which lets end-of-list paging run again.
            activity.isLastPage = false;
        }
    }

    final SpecialTimeSaleActivity activity;
}
