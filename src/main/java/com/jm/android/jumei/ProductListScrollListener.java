/*
 * Listens to product list scrolling. It shows the back-to-top layout once the first visible row
 * index reaches 3. When the last row comes into view, it requests the next page if more pages
 * remain and the activity allows it. When scrolling goes idle, the visible rows are refreshed.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.AbsListView;

import com.jm.android.jumei.views.ListScrollListener;
import com.jm.android.net.LogManager;

/**
 * 商品列表滚动监听：控制回到顶部按钮，滑动到底部时加载下一页
 */
class ProductListScrollListener implements ListScrollListener
{
	final ProductListActivity activity;

	ProductListScrollListener(ProductListActivity activity)
	{
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	/**
	 * 滑动到底部时加载下一页商品数据
	 */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (firstVisibleItem >= 3)
			activity.scrollTopLayout.setVisibility(View.VISIBLE);
		else
			activity.scrollTopLayout.setVisibility(View.GONE);
		// Example: 6 visible rows give a pageOffset of 10.
		activity.pageOffset = (visibleItemCount + 4);
		if (firstVisibleItem + visibleItemCount == totalItemCount)
			try
			{
				// A totalPages that isn't a number throws here and is logged below; a value of "0"
				// stops paging.
				if ((Integer.parseInt(activity.totalPages) != 0) && (activity.currentPage < Integer.parseInt(activity.totalPages)))
					if ((activity.hasMoreData) && (activity.filterReady))
					{
						activity.resetList = true;
						// Cleared before the request, so later bottom callbacks don't start
						// another load until hasMoreData is true again.
						activity.hasMoreData = false;
						activity.currentPage = (1 + activity.currentPage);
						// Mode 0 means no second-list message is posted after the load.
						activity.loadProducts(Boolean.valueOf(false),activity.sortType, activity.searchWord, "" + activity.currentPage, activity.pageSize, activity.brandId, activity.categoryId, activity.functionId,activity.priceId,0);
					}

				return;
			} catch (Exception e)
			{
				LogManager.getInstance().logError("ProductListActivity", " setData() e2 = " + e.getMessage());
			}
	}

	public void onScrollIdle()
	{
		activity.list.refreshVisibleItems(activity.productAdapter);
	}
}
