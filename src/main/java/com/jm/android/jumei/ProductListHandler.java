/*
 * Receives the codes that SearchRequestTask posts from its run and acts on them on the handler's
 * thread. Code 222 stores and refreshes the filter data, codes 1 to 4 open the matching
 * second-level list, and codes 333 and 444 log an error and show the empty view.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;

import com.jm.android.jumei.tools.SearchDataHolder;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.LogManager;

class ProductListHandler extends Handler
{
	final ProductListActivity activity;

	ProductListHandler(ProductListActivity activity)
	{
		this.activity = activity;
	}

	public void handleMessage(Message msg)
	{
		// Loading state, the progress view and pull-to-refresh are cleared for every message,
		// before the alive check, so they are reset even after the activity is gone.
		activity.filterLoading = false;
		activity.hideProgress();
		activity.pullDownView.notifyRefreshComplete();
		if (!activity.activityAlive)
			return;
		switch (msg.what)
		{
		default:
			return;
		case 1:
			activity.showSecondList(1);
			return;
		case 2:
			activity.showSecondList(2);
			return;
		case 3:
			activity.showSecondList(3);
			return;
		case 4:
			activity.showSecondList(4);
			return;
		// SearchRequestTask queues this before the mode message, so refreshFilterData runs before
		// showSecondList.
		case 222:
			if (activity.filterHandler != null)
			{
				// SearchDataHolder keeps the response only when its filter list has items.
				if (activity.filterHandler.content.filterInfo.getItems().size() != 0){
					SearchDataHolder.searchData = activity.filterHandler;
					}
				ApiConfig.searchDataFlag = false;
			}
			if (activity.filterHandler != null && "1".equals(activity.filterHandler.code))
			{
				activity.refreshFilterData();
				return;
			}
			break;
		case 444:
			LogManager.getInstance().logError("ProductListActivity", "网络异常错误");
			activity.showNoContent();
			return;
		case 333:
			LogManager.getInstance().logError("ProductListActivity", "请求失败");
			activity.showNoContent();
			return;
		}
	}
}
