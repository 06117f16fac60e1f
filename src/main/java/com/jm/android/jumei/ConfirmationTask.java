package com.jm.android.jumei;

import com.jm.android.jumei.handler.ShopCarSubmitHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 确认订单任务
 */
class ConfirmationTask implements Runnable{
    
    final boolean global;
    final boolean skipItemKeys;
    final StringBuffer itemKeys;
    final ShopCarActivity shopCarActivity;
    
    ConfirmationTask(ShopCarActivity activity, boolean globalParam, boolean skip, StringBuffer keys) {
        shopCarActivity = activity;
        global = globalParam;
        skipItemKeys = skip;
        itemKeys = keys;
    }
    
    @Override
    public void run(){
        // A fresh map for each run, so entries left in the activity's requestParams are never sent
        // here.
        Map<String, String> requestParamsLocal = new HashMap<String, String>();
        String apiPath;
        if(global) {
            apiPath = "global/confirmation.json";
        } else {
            apiPath = "cart/confirmation.json";
        }
        // With skipItemKeys set, no itemkeys entry is sent at all, not even an empty one.
        if(!skipItemKeys){
            requestParamsLocal.put("itemkeys", itemKeys.toString());
        }
        requestParamsLocal.put("init_confirmation", "1");
        // Set before the request. Here it is cleared only on the finishing path; ShopCarHolder
        // clears it on messages 2, 6 and 1404091130.
        shopCarActivity.requesting = true;
        int resultCode = NetworkRequest.requestApiHttps(shopCarActivity, apiPath, requestParamsLocal, shopCarActivity.confirmHandler);
        if(shopCarActivity.handler == null || shopCarActivity == null || shopCarActivity.isFinishing()){
            shopCarActivity.requesting = false;
        }else{
            // confirmInfo is copied even when resultCode is not 1.
            shopCarActivity.confirmInfo = shopCarActivity.confirmHandler.confirmInfo;
            int status = shopCarActivity.confirmHandler.status;
            if(resultCode == 1){
                JuMeiBaseActivity.enterSourceName = shopCarActivity.confirmHandler.message;
                if(status == 1 && shopCarActivity.confirmInfo != null){
                    shopCarActivity.cartOrders = shopCarActivity.confirmHandler.cartOrders;
                    if(shopCarActivity.cartOrders != null && shopCarActivity.cartOrders.size() > 0){
                        // Replaced by a new list holding the coupons of every order, in order;
                        // e.g. orders with 2 and 1 coupons give 3 entries. If cartOrders is null
                        // or empty, the previous list is kept.
                        shopCarActivity.selectedCoupons = new ArrayList<>();
                        for(int i = 0; i < shopCarActivity.cartOrders.size(); i++){
                            if(((ShopCarSubmitHandler.CartOrder) shopCarActivity.cartOrders.get(i)).coupons != null
                                    && ((ShopCarSubmitHandler.CartOrder) shopCarActivity.cartOrders.get(i)).coupons.size() > 0){
                                for(int j = 0; j < ((ShopCarSubmitHandler.CartOrder) shopCarActivity.cartOrders.get(i)).coupons.size(); j++){
                                    shopCarActivity.selectedCoupons.add(((ShopCarSubmitHandler.CartOrder) shopCarActivity.cartOrders.get(i)).coupons.get(j));
                                }
                            }
                        }
                    }
                    shopCarActivity.privilegeInfo = shopCarActivity.confirmHandler.privilegeInfo;
                    shopCarActivity.cashInfo = shopCarActivity.confirmHandler.cashInfo;
                    shopCarActivity.redpaketInfo = shopCarActivity.confirmHandler.redpaketInfo;
                    shopCarActivity.redpaketTotal = shopCarActivity.confirmHandler.redpaketTotal;
                    shopCarActivity.singleCoupon = shopCarActivity.confirmHandler.singleCoupon;
                    shopCarActivity.cashCouponInfo = shopCarActivity.confirmHandler.cashCouponInfo;
                    shopCarActivity.presaleInfo = shopCarActivity.confirmHandler.presaleInfo;
                    // The update hint (16) wins over a price change (1404091130); only when
                    // neither applies does checkout go ahead with 8.
                    if(shopCarActivity.confirmHandler.needsUpdateHint()) {
                        shopCarActivity.handler.sendEmptyMessage(16);
                    } else if(shopCarActivity.confirmHandler.hasPriceChange()) {
                        shopCarActivity.handler.sendEmptyMessage(1404091130);
                    } else {
                        shopCarActivity.handler.sendEmptyMessage(8);
                    }
                }else{
                    shopCarActivity.handler.sendEmptyMessage(6);
                }
            }else{
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(shopCarActivity, resultCode, apiPath));
                shopCarActivity.handler.sendEmptyMessage(2);
            }
        }
    }
    
}
