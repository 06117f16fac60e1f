/*
 * Main-thread Handler for MySubscriptionActivity that reacts to codes from
 * SubscriptionLoadCallback and from the cancel flow. Every message hides progress and ends the
 * pull refresh before the destroyed check. 222 shows the list, 444 shows the stored error text,
 * 333 shows a message and switches between the list and the empty layouts, and 223 removes the
 * cancelled entry. Only 223 continues to the empty check at the end.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SubscriptionHandler extends Handler {
    final MySubscriptionActivity activity;

    SubscriptionHandler(MySubscriptionActivity activity)
    {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message)
    {
        activity.hideProgress();
        activity.subscriptionList.notifyRefreshComplete();
        if (activity.destroyed)
        {
            return;
        }
        switch (message.what)
        {
        default:
            return;

        case 444:
            activity.showMessage(JuMeiBaseActivity.enterSourceName);
            return;

        case 222:
            activity.showSubscriptions();
            return;

        case 333:
            if (JuMeiBaseActivity.enterSourceName != null && !"".equals(JuMeiBaseActivity.enterSourceName))
            {
                activity.showMessage(JuMeiBaseActivity.enterSourceName);
                // The text is cleared after it is shown, so a later 333 with no new text uses the
                // fallback.
                JuMeiBaseActivity.enterSourceName = "";
            } else
            {
                activity.showMessage("\u83b7\u53d6\u6570\u636e\u5931\u8d25");
            }
            if (activity.subscriptions.size() > 0)
            {
                activity.subscriptionList.setVisibility(View.VISIBLE);
                activity.emptyLayout8.setVisibility(View.GONE);
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.divider.setVisibility(View.VISIBLE);
                // count is a string from listHandler and is shown as it is.
                activity.countView.setText(activity.listHandler.count);
                activity.memberView.setText((new StringBuilder()).append("\u60a8\u662f").append(activity.listHandler.memberLevel).toString());
                return;
            } else
            {
                activity.subscriptionList.setVisibility(View.GONE);
                activity.emptyLayout8.setVisibility(View.VISIBLE);
                activity.contentLayout.setVisibility(View.GONE);
                activity.divider.setVisibility(View.GONE);
                return;
            }

        case 223:
            // cancelPosition must still index the list. The entry is removed and then the adapter
            // is notified; the count shown drops by the one cancelled.
            activity.subscriptions.remove(activity.cancelPosition);
            activity.subscriptionAdapter.notifyDataSetChanged();
            // count is parsed as an int and decremented, e.g. "5" becomes "4"; a non-numeric count
            // throws.
            activity.listHandler.count = String.valueOf(Integer.parseInt(activity.listHandler.count) - 1);
            activity.countView.setText(activity.listHandler.count);
            break;
        }
        // Reached only after 223: once the last entry is gone, the list is swapped for the empty
        // layout.
        if (activity.subscriptions.size() < 1)
        {
            activity.subscriptionList.setVisibility(View.GONE);
            activity.emptyLayout8.setVisibility(View.VISIBLE);
            return;
        } else
        {
            return;
        }
    }
}
