/*
 * Background job that fetches one page of orders for the selected tab and caches the parsed
 * handler per category in orderHandlers. The work runs while holding loadLock, which keeps loaders
 * that share the lock from overlapping, and finally releases it even when the request throws. It
 * posts 222 on success, 333 on a server error code and 444 on a transport failure, after writing
 * the text to show into JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import android.content.Context;
import com.jm.android.jumei.handler.OrderListNewHandler;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.stats.StatSender;

import java.util.HashMap;
import java.util.Map;

class NewOrderListLoader implements Runnable {
    final MyOrderNewActivity activity;

    NewOrderListLoader(MyOrderNewActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void run()
    {
        try {
            activity.loadLock.lock();
            if (activity.orderHandlers == null)
            {
                // The cache map is created on the first load.
                activity.orderHandlers = new HashMap();
            }
            OrderListNewHandler ordernewhandler = new OrderListNewHandler();
            activity.pendingTarget = "v1/order/orderlist";
            Map params = new HashMap();
            params.put("page", activity.pageIndex3);
            params.put("item_per_page", "20");
            params.put("platform", "android");
            // Falls back to "3.174" and "site" when the httphead preferences lack these keys.
            params.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
            params.put("source", JuMeiProject.getChannelName(activity));
            params.put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
            params.put("category", activity.selectedTab);
            // searchKey records the tab requested, so a tab switch during the request can be
            // detected below.
            activity.searchKey = activity.selectedTab;
            int i = NetworkRequest.requestHttps(activity, ApiConfig.secureUrlDefault, activity.pendingTarget, params, ordernewhandler);
            if (activity.messageHandler == null || activity == null || activity.isFinishing())
            {
                return;
            }
            if (i == 1)
            {
                JuMeiBaseActivity.enterSourceName = ordernewhandler.message;
                if ("0".equals(ordernewhandler.code))
                {
                    // The result is cached under the requested tab even if the user has moved to
                    // another tab since.
                    activity.orderHandlers.put(activity.searchKey, ordernewhandler);
                    // Only a tab that is still selected gets 222; e.g. a request for "all"
                    // followed by a switch to "pre_sale" is cached but posts nothing.
                    if (activity.selectedTab != null && activity.selectedTab.equalsIgnoreCase(activity.searchKey))
                    {
                        activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(222));
                    }
                } else
                if (activity.selectedTab != null && activity.selectedTab.equalsIgnoreCase(activity.searchKey))
                {
                    activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(333));
                }
            } else
            {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(i, new StatSender(activity, i, activity.pendingTarget));
                // Transport failures post 444 without the tab check.
                activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(444));
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            activity.loadLock.unlock();
        }
        
    }
}
