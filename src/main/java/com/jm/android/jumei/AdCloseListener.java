/*
 * Click handler for an ad's close control: it hides the given layout and records a flag for the
 * order id.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.net.AppPreferences;

class AdCloseListener implements android.view.View.OnClickListener {
    final MyOrderActivity activity;
    final RelativeLayout layout;
    final String orderId;

    AdCloseListener(MyOrderActivity activity, RelativeLayout layout, String orderId)
    {
        super();
        this.activity = activity;
        this.layout = layout;
        this.orderId = orderId;
    }

    public void onClick(View view)
    {
        layout.setVisibility(View.GONE);
        // The flag is keyed by the order id passed in at construction.
        AppPreferences.getInstance(activity).setFlag(orderId);
    }
}
