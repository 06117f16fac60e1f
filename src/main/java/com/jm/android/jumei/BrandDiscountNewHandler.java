package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.jumei.adapter.BrandDiscountAdapter2;
import com.jm.android.jumei.carddata.LabeledListModel;
import com.jm.android.jumei.handler.SpecialSellingNavHandler;
import com.jm.android.net.LogManager;

class BrandDiscountNewHandler extends Handler {
	final BrandDiscountNewActivity activity;

	BrandDiscountNewHandler(BrandDiscountNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		this.activity.hideProgress();
		Bundle data;
		String currentValue;
		switch (message.what) {
			case 333:
				int position = ((Integer) message.obj).intValue();
				LabeledListModel navModel = SpecialSellingNavHandler.getInstance().getNavStore();
				this.activity.applyNavResponse(navModel, position);
				break;
			case 334:
				this.activity.webContainer.setVisibility(View.GONE);
				this.activity.showEmptyView(1);
				this.activity.pullDownView.notifyRefreshComplete();
				LogManager.getInstance().logTrace("BrandDiscountNewActivity", "网络异常错误");
				this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
				this.activity.listView.setDividerHeight(0);
				this.activity.headView.setVisibility(View.GONE);
				break;
			case 335:
				this.activity.cardLayout.removeAllViews();
				if (this.activity.listAdapter == null) {
					this.activity.listAdapter = new BrandDiscountAdapter2(this.activity, this.activity.mixItems);
					this.activity.listView.setAdapter(this.activity.listAdapter);
				}

				if (this.activity.mixItems != null) {
					this.activity.mixItems.clear();
				}

				this.activity.listAdapter.notifyDataSetChanged();
				if (this.activity.pageType != '\u0003') {
					this.activity.pullDownView.notifyRefreshComplete();
					this.activity.headView.setVisibility(View.VISIBLE);
					this.activity.webContainer.setVisibility(View.GONE);
					this.activity.emptyLayout3.setVisibility(View.GONE);
					this.activity.hideEmptyView();
					this.activity.refreshCards();
				}
				break;
			case 336:
				this.activity.webContainer.setVisibility(View.GONE);
				this.activity.showEmptyView(1);
				this.activity.pullDownView.notifyRefreshComplete();
				LogManager.getInstance().logTrace("BrandDiscountNewActivity", "网络异常错误");
				this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
				this.activity.listView.setDividerHeight(0);
				this.activity.headView.setVisibility(View.GONE);
				break;
			case 337:
				data = message.getData();
				currentValue = String.valueOf(data.getString("currentValue"));
				if (this.activity.listHandler != null && currentValue.equals(this.activity.currentTag)) {
					this.activity.hideProgress();
					this.activity.pullDownView.notifyRefreshComplete();
					this.activity.headView.setVisibility(View.VISIBLE);
					this.activity.emptyLayout3.setVisibility(View.GONE);
					this.activity.webContainer.setVisibility(View.GONE);
					this.activity.hideEmptyView();
					this.activity.onListLoaded();
					return;
				}
				break;
			case 338:
				this.activity.pullDownView.notifyRefreshComplete();
				return;
		}

	}
}
