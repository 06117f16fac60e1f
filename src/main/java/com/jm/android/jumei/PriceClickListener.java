/*
 * Handles a tap on the price area. Rapid repeat taps get a fixed toast; otherwise the activity
 * loads the wish state for the product's item id.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.views.UnableQuickClickTextView;

class PriceClickListener
    implements android.view.View.OnClickListener
{

    PriceClickListener(ProductDetailsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        // isQuickClick is asked only when the view is an UnableQuickClickTextView, so taps on
        // other views always pass through.
        if (view instanceof UnableQuickClickTextView && ((UnableQuickClickTextView)view).isQuickClick())
        {
            activity.showErrorToast("\u6b63\u5728\u63d0\u4ea4\uff0c\u4e0d\u8981\u5fc3\u6025\u54df");
            return;
        } else
        {
            activity.loadWishState(activity.product.getItemId());
            return;
        }
    }

    final ProductDetailsActivity activity;
}
