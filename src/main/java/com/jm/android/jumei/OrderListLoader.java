/*
 * Background job for MyOrderActivity that fetches one page of orders and caches the parsed
 * OrderListHandler in orderCache under the category filter. The category is pre_sale when source
 * is "mypresell" and all otherwise. The work runs while holding activity.lock, which finally
 * releases. It posts 222 on success and 333 on a server error code, each only if the filter is
 * still current, and 444 on a transport failure; the display text goes to
 * JuMeiBaseActivity.enterSourceName first.
 */
package com.jm.android.jumei;

import android.content.Context;
import com.jm.android.jumei.handler.OrderListHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

class OrderListLoader implements Runnable {
    final MyOrderActivity activity;

    OrderListLoader(MyOrderActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void run()
    {
        try
        {
            activity.lock.lock();
            if (activity.orderCache == null)
            {
                activity.orderCache = new HashMap();
            }
            OrderListHandler orderlisthandler = new OrderListHandler();
            activity.requestPath = "v1/order/orderlist";
            Map params = new HashMap();
            params.put("page", activity.pageNum);
            params.put("item_per_page", "20");
            params.put("platform", "android");
            params.put("client_v", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
            params.put("source", ApiConfig.sourceChannel);
            params.put("site", activity.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
            // For "mypresell", statusFilter is set to pre_sale as well; for any other source it
            // keeps its current value while the request asks for "all".
            if ("mypresell".equals(activity.source))
            {
                params.put("category", "pre_sale");
                activity.statusFilter = "pre_sale";
            } else
            {
                params.put("category", "all");
            }
            // lastFilter records the filter this request belongs to and serves as the cache key
            // and for the still-current check.
            activity.lastFilter = activity.statusFilter;
            int i = NetworkRequest.requestHttps(activity, ApiConfig.secureUrlDefault, activity.requestPath, params, orderlisthandler);
            if (activity.uiHandler == null || activity == null || activity.isFinishing())
            {
                return;
            }
            if (i == 1)
            {
                JuMeiBaseActivity.enterSourceName = orderlisthandler.message;
                if ("0".equals(orderlisthandler.code))
                {
                    // Cached under lastFilter, e.g. "pre_sale" for the presell source.
                    activity.orderCache.put(activity.lastFilter, orderlisthandler);
                    // The comparison ignores case; if statusFilter changed during the request,
                    // nothing is posted.
                    if (activity.statusFilter != null && activity.statusFilter.equalsIgnoreCase(activity.lastFilter))
                    {
                        activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(222));
                    }
                } else
                if (activity.statusFilter != null && activity.statusFilter.equalsIgnoreCase(activity.lastFilter))
                {
                    activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(333));
                }
            } else
            {
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(i, new StatSender(activity, i, activity.requestPath));
                // Unlike the success paths, 444 is posted regardless of the filter.
                activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(444));
            }
        }
        catch (Exception exception)
        {
            // failures are dropped; the lock is released below
        }
        finally
        {
            activity.lock.unlock();
        }
    }
}
