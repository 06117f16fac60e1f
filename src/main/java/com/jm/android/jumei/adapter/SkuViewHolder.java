/*
 * Caches one SKU cell's views; SkuAdapter stores it in the cell's tag.
 */
package com.jm.android.jumei.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class SkuViewHolder {
	RelativeLayout layout; // 外包
	TextView skuTextView; // 规格
	TextView priceTextView; // 价格

}
