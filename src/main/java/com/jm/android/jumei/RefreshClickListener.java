package com.jm.android.jumei;

import android.view.View;

/**
 * Tapping reruns updatePriceExtension on the activity.
 */
class RefreshClickListener
    implements android.view.View.OnClickListener
{

    RefreshClickListener(ProductDetailsActivity productdetailsactivity)
    {
        super();
        activity = productdetailsactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.updatePriceExtension();
    }

    final ProductDetailsActivity activity;
}
