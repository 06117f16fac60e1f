/*
 * Scroll callbacks for the owning ActiveListActivity, working entirely through that activity's
 * fields. On each scroll it toggles scrollTopLayout, records a list position, and requests the
 * next page through loadActiveList once the last row is visible. When scrolling settles, it
 * refreshes the visible rows of whichever adapter matches listStyle.
 */
package com.jm.android.jumei;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.jm.android.jumei.views.ListScrollListener;

class ActiveListScrollListener
  implements ListScrollListener
{
  final ActiveListActivity activity;

  ActiveListScrollListener(ActiveListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    // The button becomes visible once the first visible row is index 2 or later. Otherwise it
    // is gone.
    if (firstVisibleItem >= 2)
      this.activity.scrollTopLayout.setVisibility(View.VISIBLE);
    else
      this.activity.scrollTopLayout.setVisibility(View.GONE);
    this.activity.listPosition = (visibleItemCount + 2);
    // reached the end of the list: load the next page if there is one
    if ((firstVisibleItem + visibleItemCount == totalItemCount) && (this.activity.hasNextPage))
    {
      // currentPage and totalPage are strings. If either is not numeric, parseInt throws and the
      // catch leaves all paging state unchanged.
      try
      {
        if (Integer.parseInt(this.activity.currentPage) < Integer.parseInt(this.activity.totalPage))
        {
          this.activity.isLoadingMore = true;
          // Clearing hasNextPage here makes later bottom-of-list scroll events skip this block
          // until something sets it true again.
          this.activity.hasNextPage = false;
          // For example, currentPage "3" with totalPage "5" becomes "4" and loads. At "5" of "5"
          // the comparison fails and nothing is loaded.
          this.activity.currentPage = String.valueOf(Integer.parseInt(this.activity.currentPage) + 1);
          this.activity.loadActiveList(Boolean.valueOf(false), this.activity.activityLabel, this.activity.currentPage, this.activity.sortParam, this.activity.pageSize, this.activity.selectedHallCode, this.activity.selectedBrandCode, this.activity.selectedCategoryCode, this.activity.selectedEffectCode, this.activity.selectedPriceCode, true, this.activity.stockOnly, -1);
        }
      }
      catch (Exception e)
      {
      }
    }
  }

  @Override
  public void onScrollIdle()
  {
    // A listStyle of "2" picks the single-column adapter. Anything else, including null or empty,
    // picks the double-column adapter.
    if ((!TextUtils.isEmpty(this.activity.listStyle)) && (this.activity.listStyle.equals("2")))
      this.activity.contentListView.refreshVisibleItems(this.activity.singleColumnAdapter);
    else
      this.activity.contentListView.refreshVisibleItems(this.activity.doubleColumnAdapter);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
  }
}
