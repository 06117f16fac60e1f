/*
 * Handles the result codes posted for the mall screen and turns them into what the screen shows.
 * Each message first hides the progress indicator. The rest runs only while the activity is
 * active. Code 222 shows the content if any section of the shared mall handler holds data. Codes
 * 4, 333 and 444 hide the refresh root and show the empty view. Codes 222, 333 and 444 are the
 * ones MallDataLoader posts, and it fills the static enterSourceName text before posting.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

class MallActivityHandler extends Handler {
    final JuMeiMallActivity activity;

    MallActivityHandler(final JuMeiMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        // Progress is hidden for every message, even when the activity is no longer active and
        // nothing else runs.
        activity.hideProgress();
        if ( activity.active) {
            switch (message.what) {
                default:
                    break;
                case 4: // '\004'
                    // The content is hidden and the empty view takes its place.
                    activity.refreshRoot.setVisibility(View.GONE);
                    activity.showEmptyView(1);
                    // An empty error text falls back to a fixed message. That message is stored
                    // back into the shared static field, so later readers of it see the same text.
                    if (TextUtils.isEmpty(com.jm.android.jumei.JuMeiBaseActivity.enterSourceName)) {
                        com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = "获取数据失败，请稍后重试";
                    }
                    activity.showErrorToast(com.jm.android.jumei.JuMeiBaseActivity.enterSourceName);
                    break;
                case 222: // '\336'
                    // Content counts as present if any one source is non-null and non-empty: the
                    // banner, category, top, item or metro list, or the tab list stored under the
                    // fixed key. For example, one banner and nothing else still shows the content.
                    // The empty view appears only when all six are empty.
                    if (((((((com.jm.android.jumei.tools.AppHandlers.mallHandler.bannerList != null) && (com.jm.android.jumei.tools.AppHandlers.mallHandler.bannerList.size() > 0)) || ((com.jm.android.jumei.tools.AppHandlers.mallHandler.categoryList != null) && (com.jm.android.jumei.tools.AppHandlers.mallHandler.categoryList.size() > 0))) || ((com.jm.android.jumei.tools.AppHandlers.mallHandler.topList != null) && (com.jm.android.jumei.tools.AppHandlers.mallHandler.topList.size() > 0))) || ((com.jm.android.jumei.tools.AppHandlers.mallHandler.itemList != null) && (com.jm.android.jumei.tools.AppHandlers.mallHandler.itemList.size() > 0))) || ((com.jm.android.jumei.tools.AppHandlers.mallHandler.metroList != null) && (com.jm.android.jumei.tools.AppHandlers.mallHandler.metroList.size() > 0))) || ((com.jm.android.jumei.tools.AppHandlers.mallHandler.tabLists.get("全部榜单") != null) && (com.jm.android.jumei.tools.AppHandlers.mallHandler.tabLists.get("全部榜单").size() > 0))) {
                        activity.hideEmptyView();
                        activity.refreshAll();
                        activity.refreshRoot.setVisibility(View.VISIBLE);
                    }else {
                        activity.refreshRoot.setVisibility(View.GONE);
                        activity.showEmptyView(1);
                    }
                    com.jm.android.net.LogManager.getInstance().logError("JuMeiMallActivity", "请求成功");
                    break;
                // Reached when the server answered but its code was not 1; the text shown is the
                // server's own message, which the loader stored.
                case 333:
                    activity.refreshRoot.setVisibility(View.GONE);
                    activity.showEmptyView(1);
                    com.jm.android.net.LogManager.getInstance().logError("JuMeiMallActivity", "请求失败");
                    activity.showMessage(com.jm.android.jumei.JuMeiBaseActivity.enterSourceName);
                    break;
                // Reached when the request itself failed; the loader built the text from the
                // failed result code before posting.
                case 444:
                    activity.refreshRoot.setVisibility(View.GONE);
                    activity.showEmptyView(1);
                    com.jm.android.net.LogManager.getInstance().logError("JuMeiMallActivity", "网络异常错误");
                    activity.showMessage(com.jm.android.jumei.JuMeiBaseActivity.enterSourceName);
            }
        }
    }
}
