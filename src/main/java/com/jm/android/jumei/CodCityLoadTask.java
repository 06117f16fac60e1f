/*
 * Runnable that loads configuration into the CodCityCache singleton, passing ShopCarActivity to
 * loadConfig.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.cache.CodCityCache;

class CodCityLoadTask implements Runnable{
    final ShopCarActivity shopCarActivity;
    
    CodCityLoadTask(ShopCarActivity activity){
        shopCarActivity = activity;
    }

    @Override
    public void run() {
        CodCityCache.getInstance().loadConfig(shopCarActivity);
    }
    
}
