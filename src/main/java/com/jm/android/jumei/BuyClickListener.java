/*
 * Handles a buy tap like BuyButtonClickListener, with the same rapid-tap guard, but every product
 * needs a selected single SKU, including combinations. The fly image always comes from the goods
 * icon, and there is no loading check before addToWishlist is called with quantity 1.
 */
package com.jm.android.jumei;

import android.view.View;

import com.jm.android.jumei.views.UnableQuickClickTextView;

class BuyClickListener
    implements android.view.View.OnClickListener
{

    BuyClickListener(ProductDetailsActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        if (view instanceof UnableQuickClickTextView && ((UnableQuickClickTextView)view).isQuickClick())
        {
            activity.showErrorToast("\u6b63\u5728\u63d0\u4ea4\uff0c\u4e0d\u8981\u5fc3\u6025\u54df");
            return;
        }
        if (!activity.singleSkuSelected || activity.selectedSku == null)
        {
            activity.scrollToSkuSelect();
            return;
        } else
        {
            activity.addFlyImage(activity.goodsIcon);
            // A null hash id is sent as an empty string.
            activity.wishHashId = activity.product.getHashId();
            if (activity.wishHashId == null)
                activity.wishHashId = "";
            activity.addToWishlist(activity.selectedSku, activity.wishHashId, 1);
            return;
        }
    }

    final ProductDetailsActivity activity;
}
