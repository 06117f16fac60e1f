/*
 * Main-thread Handler for MyOrderNewActivity that turns the codes posted by the background jobs
 * into UI changes. Each message first completes the pull-to-refresh and stops if the activity is
 * destroyed. Every handled code hides progress: 666, 444, 333 and 13 show text taken from
 * JuMeiBaseActivity.enterSourceName, 222 rebuilds tabs and shows orders, 111 refreshes, 888 opens
 * the repay page, and 12 starts WeixinClientPayActivity and finishes. Because the text travels
 * through the static enterSourceName, a job must set it before posting.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jm.android.jumei.handler.OrderListNewHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.tools.SoundManager;

class NewOrderHandler extends Handler {
    final MyOrderNewActivity activity;

    NewOrderHandler(MyOrderNewActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        // Runs before the destroyed check so the refresh indicator is cleared on every message,
        // even ignored ones.
        activity.pullDownView.notifyRefreshComplete();
        if (activity.destroyed)
        {
            return;
        }
        switch (message.what)
        {
        default:
            return;

        case 666:
            activity.hideProgress();
            String text;
            // Falls back to a fixed text when the job left no message.
            if (JuMeiBaseActivity.enterSourceName != null && !"".equals(JuMeiBaseActivity.enterSourceName))
            {
                text = JuMeiBaseActivity.enterSourceName;
            } else
            {
                text = "\u83b7\u53d6\u6570\u636e\u5931\u8d25";
            }
            activity.showMessage(text);
            return;

        case 888:
            activity.hideProgress();
            // couponList takes the gateways from the handler that NewOrderPayShowTask stored
            // before posting.
            activity.couponList = activity.payShowHandler.paymentGateways;
            // obj must be a Boolean here; NewOrderPayShowTask puts its isGlobal flag there.
            boolean flag = ((Boolean)message.obj).booleanValue();
            activity.openRepayPage(flag);
            return;

        case 444:
            activity.hideProgress();
            // Shows the network error text as it is, with no fallback for an empty value.
            activity.showMessage(JuMeiBaseActivity.enterSourceName);
            return;

        case 222:
            activity.hideProgress();
            // Tabs are rebuilt only on the first request and only when the selected tab's cached
            // result has tabs.
            if (activity.loadRequestCount == 1 && activity.orderHandlers != null && activity.orderHandlers.get(activity.selectedTab) != null && ((OrderListNewHandler)activity.orderHandlers.get(activity.selectedTab)).tabs != null)
            {
                activity.cardTypes = ((OrderListNewHandler)activity.orderHandlers.get(activity.selectedTab)).tabs;
                if (activity.cardTypes != null)
                {
                    // select the tab whose category matches the current one
                    for (int i = 0; i < activity.cardTypes.size(); i++)
                    {
                        AdItem aditem = (AdItem)activity.cardTypes.get(i);
                        if (aditem != null && activity.selectedTab != null && activity.selectedTab.equalsIgnoreCase(aditem.category))
                        {
                            // If several tabs match, the last match wins; with none, loadCount
                            // keeps its old value. For example, tabs [all, pre_sale] with
                            // selectedTab "PRE_SALE" give loadCount 1.
                            activity.loadCount = i;
                        }
                    }

                }
                activity.removeInvalidItems();
                activity.updateCardTypes(activity.cardTypes, activity.loadCount);
            }
            activity.showOrders();
            return;

        case 333:
            activity.hideProgress();
            if (JuMeiBaseActivity.enterSourceName != null && !"".equals(JuMeiBaseActivity.enterSourceName))
            {
                activity.showMessage(JuMeiBaseActivity.enterSourceName);
            } else
            {
                activity.showMessage("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
            }
            // After a failure the list stays visible if earlier pages are loaded; otherwise the
            // empty view is shown.
            if (activity.orderItems.size() > 0)
            {
                activity.pullDownView.setVisibility(View.VISIBLE);
                activity.hideEmptyView();
                return;
            } else
            {
                activity.pullDownView.setVisibility(View.GONE);
                activity.showEmpty();
                return;
            }

        case 12:
            activity.hideProgress();
            SoundManager.getInstance(activity.appContext).playSound(5);
            Intent intent = new Intent(activity, WeixinClientPayActivity.class);
            // The order id is passed with a "pr" prefix, e.g. 123 becomes "pr123".
            intent.putExtra("order_id", (new StringBuilder()).append("pr").append(activity.orderId).toString());
            activity.startActivity(intent);
            // Result 8000 is set before finish so the caller receives it.
            activity.setResult(8000);
            activity.finish();
            return;

        case 13:
            activity.hideProgress();
            // Unlike 666, the fallback is written back into the static field.
            if (JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName))
            {
                JuMeiBaseActivity.enterSourceName = "\u83b7\u53d6\u4ea4\u6613\u53f7\u5931\u8d25\uff01";
            }
            activity.showMessage(JuMeiBaseActivity.enterSourceName);
            return;

        case 111:
            activity.hideProgress();
            // After a successful cancel the list reloads.
            activity.refreshOrders(Boolean.valueOf(false));
            return;
        }
    }
}
