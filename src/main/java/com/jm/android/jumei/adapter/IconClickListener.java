/*
 * Loads a product's icon on demand when its icon area is tapped, showing a progress bar while it
 * loads. The tapped view's tag holds the image URL, and the product's stockCount parity selects
 * the left or right image and progress bar views.
 */
package com.jm.android.jumei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.pojo.DealDetail;

class IconClickListener implements View.OnClickListener {

	final BrandDiscountDetailAdapter adapter;
	final DealDetail product;
	
	IconClickListener(
			BrandDiscountDetailAdapter adapter, 
			DealDetail product) {
		super();
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		ProgressBar pb;
		ImageView iv;
	
		int index = product.stockCount;
		// stockCount holds the flat index set in bindItems, so index 4 is even and uses the left
		// ids, while index 5 is odd and uses the right ids.
		if (index % 2 == 0) {
			pb = (ProgressBar) v.findViewById(ViewIds.goods_icon_progressBar);
			iv = (ImageView) v.findViewById(ViewIds.goods_icon);
		} else {
			pb = (ProgressBar) v.findViewById(ViewIds.goods_icon_progressBar_r);
			iv = (ImageView) v.findViewById(ViewIds.goods_icon_r);
		}
		String imgUrl = (String) v.getTag();
		if (imgUrl != null && !"".equals(imgUrl) && pb != null && iv != null) {
			pb.setVisibility(View.VISIBLE);
			// Passes true where the adapter's own loads pass ApiConfig.autoLoadImages.
			adapter.activity.loadImageWithProgress(imgUrl, iv, true, v, true, pb, true);
		}
	}
}
