/*
 * Forwards every tap to the activity's refreshPriceInfo, whichever view was tapped; all the state
 * it changes lives in that method.
 */
package com.jm.android.jumei;

import android.view.View;

/**
 * Tapping opens or closes the price extension content.
 */
class RefreshClickListener
    implements android.view.View.OnClickListener
{

    RefreshClickListener(ProductDetailsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.refreshPriceInfo();
    }

    final ProductDetailsActivity activity;
}
