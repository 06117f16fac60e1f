package com.jm.android.jumei;

import com.jm.android.jumei.controls.JuMeiCustomWebView;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.controls.WebViewFunctionCallBack;
import com.jm.android.jumei.handler.ChoseTypeAndID;

class PullRefreshListener3
        implements PullDownView.OnRefreshListener {

    PullRefreshListener3(SpecialTimeSaleActivity specialtimesaleactivity) {
        activity = specialtimesaleactivity;
    }

    @Override
    public void onRefresh() {
        // While a load is running, no refresh starts now. Message 3 is posted 1.5 seconds later
        // instead.
        if (activity.isLoading)
            activity.uiHandler.sendEmptyMessageDelayed(3, 1500L);
        else {
            // Resets paging and every filter selection, so the reload starts at page 1 with no
            // filter.
            activity.loadingMore = false;
            activity.currentPage = 1;
            activity.filterState = 0;
            activity.filterApplied = false;
            ChoseTypeAndID.getInstance().firstSelection = null;
            ChoseTypeAndID.getInstance().secondSelection = null;
            ChoseTypeAndID.getInstance().thirdSelection = null;
            ChoseTypeAndID.getInstance().setTypeAndId("0", "0");
            // Reload the first page of whichever list mode is showing
            if (activity.listMode == 1) {
                // Load-more is switched off before page 1 is requested.
                activity.moreEnabled = false;
                activity.loadDealList("1", null, "popular_desc", activity.pageFlag, activity.listParams, false, false);
            } else if (activity.listMode == 2) {
                activity.moreEnabled = false;
                activity.popPage = 1;
                // A pop filter sends its string to the filtered loader, otherwise the plain loader
                // is used. Page values go as decimal strings, e.g. page 1 as "1".
                if (activity.hasPopFilter)
                    SpecialTimeSaleActivity.access$2200(activity, activity.pageFlag, activity.popFilter.toString(), Boolean.valueOf(false), (new StringBuilder()).append("").append(activity.popPage).toString(), (new StringBuilder()).append("").append(activity.popPageSize).toString());
                else
                    activity.loadPopList(activity.pageFlag, Boolean.valueOf(true), (new StringBuilder()).append("").append(activity.popPage).toString(), (new StringBuilder()).append("").append(activity.popPageSize).toString());
            } else if (activity.listMode == 3 && activity.webUrl != null) {
                // Mode 3 builds a new web view and callback instead of reloading the old one. It
                // does nothing when webUrl is null.
                activity.webView = new JuMeiCustomWebView(activity, activity.uiHandler, activity.webUrl);
                activity.setupWebView(activity.webView);
                activity.webView.loadUrl(activity.webUrl);
                activity.functionCallBack = new WebViewFunctionCallBack(activity, activity.webView);
                activity.webView.setFunctionCallBack(activity.functionCallBack);
            }
            // Set on every refresh that is not deferred, whatever the mode.
            activity.footerVisible = true;
        }
    }

    final SpecialTimeSaleActivity activity;
}
