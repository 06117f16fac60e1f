/*
 * Shows scrollTopLayout once the upper scroll view is scrolled to the activity's threshold or past
 * it, and records that state in flagEnabled.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.controls.JuMeiScrollView;

class ScrollChangeListener
    implements JuMeiScrollView.ScrollViewListener
{

    ScrollChangeListener(ProductDetailsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int i, int j, int k, int l)
    {
        // With a threshold of 500, j of 500 shows the layout and 499 hides it; nothing changes
        // while the first view is hidden.
        if (!activity.firstScrollView.isHidden())
            if (j >= activity.scrollTopThreshold)
            {
                activity.scrollTopLayout.setVisibility(View.VISIBLE);
                activity.flagEnabled = true;
            } else
            {
                activity.scrollTopLayout.setVisibility(View.GONE);
                activity.flagEnabled = false;
            }
    }

    final ProductDetailsActivity activity;
}
