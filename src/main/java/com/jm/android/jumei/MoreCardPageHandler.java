/*
 * Handler that applies list and page load results for MoreCardPageActivity. For 222 it reads the
 * loaded deals from the SpecialSellingDealHandler singleton, with page, rows_per_page and sort
 * taken from the message Bundle, and uses the query's meta title as emptyType to decide what to
 * show. Codes 223 and 225 reset the screen for the current pageValue, and 333 and 444 show the
 * empty view with an empty adapter. Every message is ignored while activity.isStopped is set.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.jm.android.jumei.adapter.PraiseListAdapter;
import com.jm.android.jumei.adapter.SpecialTimeAdapter;
import com.jm.android.jumei.carddata.DetailModel;
import com.jm.android.jumei.handler.SpecialSellingDealHandler;
import com.jm.android.jumei.handler.SpecialSellingNavHandler;
import com.jm.android.net.LogManager;

import java.util.ArrayList;

class MoreCardPageHandler extends Handler {
    final MoreCardPageActivity activity;

    MoreCardPageHandler(MoreCardPageActivity moreCardPageActivity) {
        activity = moreCardPageActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // While stopped, no case runs, including hideProgress.
        if (!activity.isStopped) {
            switch (msg.what) {
            case 222: {
                activity.hideProgress();
                activity.pullDownView.notifyRefreshComplete();
                activity.headerView.setVisibility(View.VISIBLE);
                activity.jmWapLayout.setVisibility(View.GONE);
                activity.dealListView.setDividerHeight(1);
                LogManager.getInstance().logTrace("MoreCardPageActivity2", "返回显示特卖列表请求成功");

                Bundle bundl = msg.getData();

                // String.valueOf turns a missing key into the text "null", so the values below are
                // never null.
                String page = String.valueOf(bundl
                        .getString("page"));
                String rows_per_page = String.valueOf(bundl
                        .getString("rows_per_page"));
                String sort = String.valueOf(bundl
                        .getString("sort"));

                String emptyType;
                if (SpecialSellingDealHandler
                        .getInstance() != null) {
                    // is_mix is true for any sort other than popular_desc and popular; for
                    // example, sort "price" gives true.
                    boolean is_mix = !"popular_desc".equals(sort) && !"popular".equals(sort);
                    DetailModel queryDeals = SpecialSellingDealHandler
                            .getInstance()
                            .queryDeals(page, rows_per_page, sort, is_mix);
                    // A null result or missing meta falls back to "0", which matches neither "1"
                    // nor "2" and so reaches the last branch.
                    if (queryDeals != null && queryDeals.getMeta() != null) {
                        emptyType = queryDeals.getMeta().getTitle();
                    } else {
                        emptyType = "0";
                    }
                } else {
                    emptyType = "0";
                }
                // "1" means there are deals: with needRefresh set they open in
                // GroupBuyingActivity, otherwise the page goes to handleResult.
                if ("1".equals(emptyType)) {
                    activity.emptyLayout
                            .setVisibility(View.GONE);
                    activity.hideEmptyView();
                    if (activity.needRefresh) {
                        // The group-buying screen gets the deals queried again with 1000 rows and
                        // is_mix true, plus the card item, sourceTag as the title, and the label
                        // kind.
                        Intent intent = new Intent(activity, GroupBuyingActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("groupbuyingdata",
                                (ArrayList) SpecialSellingDealHandler.getInstance()
                                        .queryDeals(page, "1000", sort, true).getPojos());
                        bundle.putSerializable("groupbuying_search_label_item", activity.cardItem);
                        intent.putExtras(bundle);
                        intent.putExtra("groupbuyingtitle", activity.sourceTag);
                        intent.putExtra("groupbuying_search_labelkind", activity.dataHelper.getValue());
                        activity.startActivity(intent);
                    } else {
                        boolean is_mix = !"popular_desc".equals(sort) && !"popular".equals(sort);
                        // The query runs again with the same arguments as the emptyType check, so
                        // handleResult gets that same page.
                        activity.handleResult(SpecialSellingDealHandler.getInstance().queryDeals(
                                page, rows_per_page, sort, is_mix), page);
                    }

                } else if ("2".equals(emptyType)) {

                    // "2" shows the empty-filter layout with the name of the temp card for the
                    // current mode. Its go-to view then opens that card's page through
                    // EmptyFilterClickListener.
                    activity.emptyLayout
                            .setVisibility(View.VISIBLE);
                    TextView goTo = (TextView) activity.emptyLayout
                            .findViewById(ViewIds.spt_filter_empty_goto);
                    TextView infoText = (TextView) activity.emptyLayout
                            .findViewById(ViewIds.spt_filter_empty_text);
                    switch (activity.dataHelper) {
                    case BRAND:

                        if (activity.tempCard != null) {
                            infoText.setText(activity.tempCard.name);
                        }

                        break;
                    case CATEGORY:

                        if (activity.tempCardTwo != null) {

                            infoText.setText(activity.tempCardTwo.name);
                        }

                        break;
                    case EFFECT:

                        if (activity.tempCardThree != null) {
                            infoText.setText(activity.tempCardThree.name);
                        }

                        break;
                    default:
                        break;
                    }

                    goTo.setOnClickListener(new EmptyFilterClickListener(
                            this));

                } else if (activity.cardLayout.getChildCount() <= 0) {
                    // For any other emptyType, the empty view and a network toast appear only when
                    // cardLayout has no children, so cards already shown stay in place.
                    activity.showEmptyView(1);
                    activity.showToastMessage(activity,
                            "请求数据失败.您的网络不给力呀，请稍后刷新！");
                }

                // Runs on every 222, whichever branch was taken.
                activity.updateCartBadge();

                // The time since startTime is appended to logBuilder; for example, a start of 1000
                // and now 1800 adds "use(800ms)".
                MoreCardPageActivity.resumeTime = System.currentTimeMillis();
                activity.logBuilder.append("MoreCardPageActivity2LoadTime use(")
                        .append(MoreCardPageActivity.resumeTime
                                - MoreCardPageActivity.startTime).append("ms)");

                LogManager.getInstance().logTrace("JuMeiProjectLoadTime",
                        activity.logBuilder
                                .toString());
                break;
            }
            // Both lists are cleared and the adapter is rebound before the pageValue check, so the
            // list is emptied even when the message carries another page value.
            case 223: {
                String currentValue = String.valueOf(msg.getData()
                        .getString("currentValue"));
                if (activity.dealAdapter == null) {
                    // The adapter is created on the first 223 that finds none, and reused after
                    // that.
                    activity.dealAdapter = new SpecialTimeAdapter(activity, activity.dealItems);
                }
                if (activity.mixItems != null) {
                    activity.mixItems.clear();
                }
                activity.dealItems.clear();
                activity.dealListView.setAdapter(activity.dealAdapter);
                activity.dealAdapter.notifyDataSetChanged();
                // Only a currentValue equal to pageValue ends the refresh and calls onPayCancel.
                if (currentValue.equals(activity.pageValue)) {
                    activity.hideProgress();
                    activity.pullDownView.notifyRefreshComplete();
                    activity.headerView.setVisibility(View.VISIBLE);
                    activity.emptyLayout
                            .setVisibility(View.GONE);
                    activity.jmWapLayout.setVisibility(View.GONE);
                    activity.hideEmptyView();

                    activity.onPayCancel();

                }
                break;
            }
            case 224: {
                SpecialSellingNavHandler.getInstance().getNavStore();
                break;
            }
            case 225: {
                String currentValue = String.valueOf(msg.getData()
                        .getString("currentValue"));

                // 225 needs a listHandler and a matching pageValue; otherwise it changes nothing.
                if (activity.listHandler != null && currentValue.equals(activity.pageValue)) {
                    activity.hideProgress();
                    activity.pullDownView.notifyRefreshComplete();
                    activity.headerView.setVisibility(View.VISIBLE);
                    activity.emptyLayout
                            .setVisibility(View.GONE);
                    activity.jmWapLayout.setVisibility(View.GONE);
                    activity.hideEmptyView();
                    activity.onActivityListLoaded();
                }

                break;
            }
            // 226 only ends progress and the pull animation; the list is left as it is.
            case 226:
                activity.hideProgress();

                activity.pullDownView.notifyRefreshComplete();
                break;
            case 333:
                activity.hideProgress();
                activity.showEmptyView(1);
                activity.pullDownView.notifyRefreshComplete();
                LogManager.getInstance().logTrace("MoreCardPageActivity2", "返回显示特卖列表请求失败");
                activity.headerView.setVisibility(View.GONE);
                activity.dealListView.setDividerHeight(0);
                activity.headerView.setVisibility(View.GONE);
                // An empty PraiseListAdapter replaces the deal adapter, so no old rows stay on
                // screen.
                activity.dealListView.setAdapter(new PraiseListAdapter(activity,
                        new ArrayList<>()));
                break;
            case 444:
                activity.hideProgress();
                activity.showEmptyView(1);
                activity.pullDownView.notifyRefreshComplete();
                LogManager.getInstance().logTrace("MoreCardPageActivity2", "网络异常错误");
                // 444 also shows the error text the loader stored in enterSourceName.
                activity.showMessage(JuMeiBaseActivity.enterSourceName);
                activity.dealListView.setDividerHeight(0);
                activity.headerView.setVisibility(View.GONE);

                activity.dealListView.setAdapter(new PraiseListAdapter(activity,
                        new ArrayList<>()));

                break;
            case 19999:
                // commit writes the flag synchronously, so it is stored before startCrashReport
                // runs.
                activity.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit()
                        .putString("CanSendCrashLog", "true").commit();
                activity.startCrashReport();
                break;
            default:
                break;
            }
        }
    }

}
