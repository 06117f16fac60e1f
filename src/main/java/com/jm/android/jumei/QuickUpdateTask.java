package com.jm.android.jumei;

import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

/**
 * 异步快速刷新任务
 */
class QuickUpdateTask implements Runnable{
    final ShopCarActivity shopCarActivity;
    final StringBuffer itemsBuffer;
    final int mode;
    
    QuickUpdateTask(ShopCarActivity activity, StringBuffer buffer, int mod){
        shopCarActivity = activity;
        itemsBuffer = buffer;
        mode = mod;
    }

    @Override
    public void run() {
        String apiPath;
        if (shopCarActivity.overseas) {
            apiPath = "global/quick_update.json";
        } else {
            apiPath = "cart/quick_update.json";
        }
        // Writes into the activity's shared requestParams, so this items value stays in that map
        // for later requests.
        shopCarActivity.requestParams.put("items", itemsBuffer.toString());
        int resultCode = NetworkRequest.requestApiHttps(shopCarActivity, apiPath, shopCarActivity.requestParams, shopCarActivity.updateResult);
        // Results are dropped once the activity is finishing.
        if (shopCarActivity.handler != null && shopCarActivity != null && !shopCarActivity.isFinishing()) {
            // resultCode 1 is a completed request; updateResult.status then chooses between the
            // mode's success message and 6.
            if (resultCode == 1) {
                JuMeiBaseActivity.enterSourceName = shopCarActivity.updateResult.message;
                shopCarActivity.priceText = shopCarActivity.updateResult.getTotalText(true);
                shopCarActivity.savedText = shopCarActivity.updateResult.getTotalText(false);
                if (shopCarActivity.updateResult.status == 1) {
                    // Mode 0 posts 19 (quick update) and mode 1 posts 14 (submit); any other mode
                    // posts nothing.
                    switch (mode) {
                        case 0:
                            shopCarActivity.handler.sendEmptyMessage(19);
                            break;
                        case 1:
                            shopCarActivity.handler.sendEmptyMessage(14);
                            break;
                        default:
                            break;
                    }
                }else{
                    shopCarActivity.handler.sendEmptyMessage(6);
                }
            }else{
                // Any other resultCode posts 2 with the text from getErrorMessage.
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(shopCarActivity, resultCode, apiPath));
                shopCarActivity.handler.sendEmptyMessage(2);
            }
        }
    }

}
