/*
 * Sends a SKU pick from one row's grid back to CombinationProductAdapter: it stores the SKU id and
 * price on the item at the fixed row position, then recomputes the bundle total.
 */
package com.jm.android.jumei.adapter;

import com.jm.android.jumei.callback.PairCallback;

class CombinationSkuSelectListener implements PairCallback {
	final CombinationProductAdapter adapter;
	final int position;
	CombinationSkuSelectListener(CombinationProductAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onResult(String skuPrice, String skuId) {
		this.adapter.items.get(this.position).selectedSkuId = skuId;
		this.adapter.items.get(this.position).selectedPrice = skuPrice;

        this.adapter.updateTotalPrice();
    }
}
