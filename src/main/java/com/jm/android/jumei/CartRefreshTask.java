/*
 * Runnable that makes the CodCityCache singleton load its configuration, using the presale cart
 * activity as context.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.cache.CodCityCache;

class CartRefreshTask implements Runnable {
    final ShopCarPreSellActivity activity;

    CartRefreshTask(ShopCarPreSellActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CodCityCache.getInstance().loadConfig(activity);
    }
}
