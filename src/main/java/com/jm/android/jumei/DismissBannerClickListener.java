/*
 * Dismisses a banner on the product detail screen. The tap hides the given layout with GONE, so it
 * no longer takes space, and records the banner's message string as a flag in the app preferences
 * for the activity.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.net.AppPreferences;

class DismissBannerClickListener
    implements android.view.View.OnClickListener
{

    DismissBannerClickListener(ProductDetailsActivity activity, RelativeLayout layout, String message)
    {
        super();
        this.activity = activity;
        this.layout = layout;
        this.message = message;
    }

    @Override
    public void onClick(View view)
    {
        layout.setVisibility(View.GONE);
        AppPreferences.getInstance(activity.self).setFlag(message);
    }

    final RelativeLayout layout;
    final String message;
    final ProductDetailsActivity activity;
}
