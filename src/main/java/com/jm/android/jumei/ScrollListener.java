/*
 * List scroll listener for the brand-sale page that toggles the back-to-top control and drives
 * paging. When the last item becomes visible and ready is set, it advances currentPage and asks
 * for the next goods or card page. It then sets appending and clears ready, so staying at the
 * bottom does not start another load until ready is set again. With no pages left it removes the
 * footer instead.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.jm.android.jumei.widget.ItemUpdateListener;
import com.jm.android.net.LogManager;

/**
 * ScrollListener - 滚动监听器
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final BrandDiscountNewActivity activity;

    ScrollListener(BrandDiscountNewActivity act) {
        activity = act;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The card layout's item update listener is cleared when scrolling goes idle.
        if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_IDLE) && activity.cardLayout != null) {
            activity.cardLayout.onItemUpdated((ItemUpdateListener) null);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The back-to-top control shows once the first row scrolls off.
        if (firstVisibleItem >= 1) {
            activity.scrollTopLayout.setVisibility(View.VISIBLE);
        } else {
            activity.scrollTopLayout.setVisibility(View.GONE);
        }

        // For example, first 8 plus 5 visible against a total of 13 reaches the bottom; a total of
        // 14 does not.
        if (firstVisibleItem + visibleItemCount != totalItemCount) {
            return;
        }

        if (!activity.ready) {
            return;
        }

        try {
            if (activity.currentPage < activity.totalPages) {
                activity.label = null;
                activity.currentPage++;

                // Both branches need loadMode PAGE_SIZE_LARGE. Otherwise currentPage still
                // advances and ready is cleared, but no load starts.
                if (activity.pageType == 1 && activity.loadMode == BrandDiscountNewActivity.PAGE_SIZE_LARGE) {
                    // Page-type 1 loading also needs a non-empty cardIds, which is passed as a
                    // string.
                    if (!TextUtils.isEmpty(activity.cardIds)) {
                        activity.loadGoodsList(activity.currentTag, activity.cardIds.toString(),
                                false, "" + activity.currentPage, "" + activity.perPage);
                    }
                } else if (activity.pageType == 2 && activity.loadMode == BrandDiscountNewActivity.PAGE_SIZE_LARGE) {
                    activity.loadCardList(activity.currentTag, false,
                            "" + activity.currentPage, "" + activity.perPage);
                }

                activity.appending = true;
                activity.ready = false;
            } else {
                activity.pullDownView.mRemoveFootView();
            }
        } catch (Exception e) {
            LogManager.getInstance().logTrace("BrandDiscountNewActivity", e.toString());
        }
    }
}
