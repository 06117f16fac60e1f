/*
 * Bridges a single-SKU JSON load to the adapter's handler. Success stores the parsed
 * SkuInfoHandler and sends message 3, from which PurchaseMessageHandler builds the product. Error
 * or failure stores the text in sourceTag and sends 5 or 6.
 */
package com.jm.android.jumei.adapter;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.handler.OnJSONLoadListener;
import com.jm.android.jumei.handler.SkuInfoHandler;

class SkuLoadListener implements OnJSONLoadListener {
    
    final DealAdapter owner;

    SkuLoadListener(final DealAdapter owner) {
        this.owner = owner;
    }
    
    @Override
    public void onJSONLoaded(JsonCallback data) {
        owner.skuInfoHandler = (SkuInfoHandler) data;
        owner.handler.sendEmptyMessage(3);
    }

    @Override
    public void onLoadError(String error) {
        owner.sourceTag = error;
        owner.handler.sendEmptyMessage(5);
    }

    @Override
    public void onLoadFailed(String error) {
        owner.sourceTag = error;
        owner.handler.sendEmptyMessage(6);
    }

}
