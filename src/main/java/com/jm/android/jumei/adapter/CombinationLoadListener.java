/*
 * Turns the outcome of a combination-SKU JSON load into a message on the adapter's handler. On
 * success the parsed result is stored on the adapter before the message is sent, so
 * PurchaseMessageHandler can read it. On error or failure the text goes to sourceTag and message 5
 * or 6 is sent.
 */
package com.jm.android.jumei.adapter;

import com.jm.android.core.image.JsonCallback;
import com.jm.android.jumei.handler.CombinationSkuInfoHandler;
import com.jm.android.jumei.handler.OnJSONLoadListener;

class CombinationLoadListener implements OnJSONLoadListener {
    final String type;
    final DealAdapter owner;

    CombinationLoadListener(final DealAdapter owner, final String type) {
        this.owner = owner;
        this.type = type;
    }
    
    @Override
    public void onJSONLoaded(JsonCallback record) {
        owner.combinationSkuHandler = (CombinationSkuInfoHandler) record;
        // Only the type "wish" selects message 24; any other type selects 21.
        if (type.equals("wish"))
            owner.handler.sendMessage(owner.handler.obtainMessage(24));
        else
            owner.handler.sendMessage(owner.handler.obtainMessage(21));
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
