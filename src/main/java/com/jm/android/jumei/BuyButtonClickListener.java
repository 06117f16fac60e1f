/*
 * Handles the buy tap on the product detail screen. It rejects rapid repeat taps and scrolls to
 * SKU selection when no single SKU is chosen, unless the product is a combination. It then adds a
 * fly image from a product picture and calls addToWishlist with quantity 1, unless a request is
 * already loading.
 */
package com.jm.android.jumei;

import android.view.View;
import android.widget.RelativeLayout;

import com.jm.android.jumei.views.UnableQuickClickTextView;
import com.jm.android.jumei.widget.UrlImageView;

class BuyButtonClickListener implements View.OnClickListener {
	BuyButtonClickListener(ProductDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (view instanceof UnableQuickClickTextView
				&& ((UnableQuickClickTextView) view).isQuickClick()) {
			activity.showErrorToast("\u6b63\u5728\u63d0\u4ea4\uff0c\u4e0d\u8981\u5fc3\u6025\u54df");
			return;
		}
		// A combination product skips this check, so addToWishlist can receive a null selectedSku.
		if ((!activity.singleSkuSelected || activity.selectedSku == null)
				&& !activity.productInfoHandler.isCombination) {
			activity.scrollToSkuSelect();
			return;
		}
		// Fall back to the first gallery image when the goods icon has no drawable
		if (activity.goodsIcon.getDrawable() == null
				&& activity.productGallery.getChildCount() != 0) {
			View galleryItem = activity.productGallery.getChildAt(0);
			if (galleryItem instanceof RelativeLayout) {
				View firstChild = ((RelativeLayout) galleryItem).getChildAt(0);
				if (firstChild instanceof UrlImageView) {
					activity.addFlyImage((UrlImageView) firstChild);
				}
			}
		} else {
			activity.addFlyImage(activity.goodsIcon);
		}
		activity.wishHashId = activity.product.getHashId();
		if (activity.wishHashId == null)
			activity.wishHashId = "";
		// This loading test comes after the fly image and the hash id are set, so a tap during
		// loading still animates but sends no request.
		if (activity.loading)
			return;
		activity.addToWishlist(activity.selectedSku,
				activity.wishHashId, 1);
		return;
	}

	final ProductDetailsActivity activity;
}
