/*
 * Caches the frame layout and label of one SKU grid cell; stored as the cell's view tag for reuse.
 */
package com.jm.android.jumei.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class CombinationSkuViewHolder {
	final CombinationSkuAdapter adapter;
	RelativeLayout layout;
    TextView textView;

    CombinationSkuViewHolder(CombinationSkuAdapter skuadapter){
        adapter = skuadapter;
    }
}
