/*
 * Handles a tap on an in-stock SKU cell: it finds the tagged SKU in the adapter's list, records it
 * as selected on the shared item and redraws the grid.
 */
package com.jm.android.jumei.adapter;

import android.view.View;

import com.jm.android.jumei.handler.CombinationSkuInfoHandler.CombinationItemSku;

class CombinationSkuClickListener implements View.OnClickListener {
	final CombinationSkuAdapter adapter;

	CombinationSkuClickListener(
			CombinationSkuAdapter adapter) {
		this.adapter = adapter;
		
	}

	@Override
	public void onClick(View v) {
		// Only in-stock cells have this listener, and those always carry their SKU as the tag.
		CombinationItemSku itemSku = (CombinationItemSku) v.getTag();
		for (int i = 0; i < this.adapter.skus.size(); i++) {
			if (itemSku.equals(this.adapter.skus.get(i))) {
				this.adapter.setSelectedPosition(i);
				this.adapter.item.selectedSkuId = itemSku.skuId;
				// The SKU id is always stored, but selectedPrice changes and is reported only when
				// a listener is set.
				if (this.adapter.listener != null) {
					if(!this.adapter.usePrice){
						this.adapter.item.selectedPrice = itemSku.price;
					}else{
						this.adapter.item.selectedPrice = itemSku.memberPrice;
					}
					this.adapter.listener
							.onResult(this.adapter.item.selectedPrice,
									this.adapter.item.selectedSkuId);
				}
				this.adapter.notifyDataSetChanged();
			}
		}

	}
}
