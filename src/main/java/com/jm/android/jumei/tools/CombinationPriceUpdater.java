/*
 * Price callback for the combination dialog. On each result it rewrites the dialog's price view as
 * the handler's price label, a space, and the price passed through the activity's legacy price
 * formatter.
 */
package com.jm.android.jumei.tools;

import android.widget.TextView;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.callback.PairCallback;
import com.jm.android.jumei.handler.CombinationSkuInfoHandler;

final class CombinationPriceUpdater implements PairCallback {
    final TextView priceView;
    final CombinationSkuInfoHandler handler;

    CombinationPriceUpdater(TextView priceView, CombinationSkuInfoHandler handler) {
        this.priceView = priceView;
        this.handler = handler;
    }

    public final void onResult(String price, String count) {
        this.priceView.setText(this.handler.priceText + " " + JuMeiBaseActivity.formatPriceLegacy(price));
    }
}
