/*
 * Applies results posted to the new mall activity: 333 after the ad card data loaded, 334 for a
 * page of deals, and 444 for a network failure. Other codes are ignored. Case 333 resets the
 * product list and reloads cards. Case 334 queries the shared SpecialSellingDealHandler and uses
 * the meta title of the result to choose between the deals, a filter-empty layout and the empty
 * view. Case 444 shows the empty view with the stored error text and hides the list dividers and
 * header.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.jumei.adapter.SpecialTimeAdapter;
import com.jm.android.jumei.handler.SpecialSellingDealHandler;
import com.jm.android.jumei.carddata.DetailModel;
import com.jm.android.net.LogManager;

class MallNewActivityHandler extends Handler {
    final JuMeiMallNewActivity activity;

    MallNewActivityHandler(final JuMeiMallNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        switch (message.what) {
            default:
                return;
            case 333: {
                // String.valueOf turns a missing currentValue into the text "null", so the equals
                // call below always has a receiver.
                String currentValue = String.valueOf(((Bundle) message.getData())
                        .getString("currentValue"));
                if (this.activity.adapter == null)
                    this.activity.adapter = new SpecialTimeAdapter(activity,
                            this.activity.products);

                // The products list is cleared and the adapter set even when the page type no
                // longer matches, so the list empties on every 333.
                this.activity.products.clear();
                this.activity.listView.setAdapter(this.activity.adapter);
                this.activity.adapter.notifyDataSetChanged();
                // Only a response for the current pageType ends the refresh and reloads cards. A
                // stale one leaves the progress and pull-down state as they are.
                if (currentValue.equals(this.activity.pageType)) {
                    this.activity.hideProgress();
                    this.activity.pullDownView.notifyRefreshComplete();
                    this.activity.headView.setVisibility(View.VISIBLE);
                    this.activity.filterEmptyLayout.setVisibility(View.GONE);
                    this.activity.hideEmptyView();
                    this.activity.reloadCards();
                }
                return;
            }
            case 334: {
                this.activity.hideProgress();
                this.activity.pullDownView.notifyRefreshComplete();
                this.activity.headView.setVisibility(View.VISIBLE);
                this.activity.listView.setDividerHeight(1);
                final Bundle bundle = message.getData();
                final String page = String.valueOf(bundle.getString("page"));
                final String rows_per_page = String.valueOf(bundle.getString("rows_per_page"));
                final String sort = String.valueOf(bundle.getString("sort"));
                // resBack stays "0" when no SpecialSellingDealHandler instance exists, which leads
                // to the failure branch below.
                String resBack = "0";
                boolean isPriceSort = true;
                if (SpecialSellingDealHandler.getInstance() != null) {
                    // Any sort other than popular or popular_desc counts as a price sort. For
                    // example, "popular" gives false, and a missing sort, turned into "null",
                    // gives true.
                    if (!("popular_desc".equals(sort)) && !("popular".equals(sort)))
                        isPriceSort = true;
                    else
                        isPriceSort = false;
                    // The meta title of the query result acts as a status. "1" shows the deals,
                    // "2" shows the filter-empty layout, and anything else, or a missing result or
                    // meta, takes the failure path.
                    final DetailModel dm = SpecialSellingDealHandler.getInstance().queryDeals(page, rows_per_page, sort, isPriceSort);
                    if ((dm != null) && dm.getMeta() != null)
                        resBack = dm.getMeta().getTitle();
                    else
                        resBack = "0";
                }
                if ("1".equals(resBack)) {
                    this.activity.filterEmptyLayout.setVisibility(View.GONE);
                    this.activity.hideEmptyView();
                    if (("popular_desc".equals(sort)) || ("popular".equals(sort)))
                        isPriceSort = false;
                    // The deals are queried again with the same page, row count and sort, and that
                    // result is handed to onPageLoaded with the page.
                    this.activity.onPageLoaded(SpecialSellingDealHandler.getInstance().queryDeals(page, rows_per_page, sort, isPriceSort), page);
                } else if ("2".equals(resBack)) {
                    this.activity.filterEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    // If cards are already on screen the failure is ignored and they stay visible;
                    // only an empty card layout shows the empty view and a toast.
                    if (this.activity.cardLayout.getChildCount() > 0) {
                        return;
                    } else {
                        this.activity.showEmptyView(1);
                        this.activity.showToastMessage(this.activity,
                                "请求数据失败.您的网络不给力呀，请稍后刷新！");
                    }
                }
                break;
            }
            // The divider height and header visibility set here are set back to 1 and visible by
            // the next 334 message.
            case 444: {
                this.activity.hideProgress();
                this.activity.showEmptyView(1);
                this.activity.pullDownView.notifyRefreshComplete();
                LogManager.getInstance().logTrace("JuMeiMallNewActivity", "网络异常错误");
                this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
                this.activity.listView.setDividerHeight(0); //屏蔽列表线
                this.activity.headView.setVisibility(View.GONE); //屏蔽头部
            }
            break;
        }
    }
}
