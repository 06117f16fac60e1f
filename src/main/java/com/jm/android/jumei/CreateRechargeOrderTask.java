package com.jm.android.jumei;

import com.jm.android.jumei.handler.CreateRechargeOrderHandler;
import com.jm.android.jumei.handler.PhoneRechargeHandler$Sku;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkRequest;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CreateRechargeOrderTask implements Runnable {
    final PhoneRechargeActivity activity;

    CreateRechargeOrderTask(PhoneRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.apiPath = "recharge/createOrder.json";
        Map params = new HashMap();
        params.put("hp", this.activity.phoneNumber);
        params.put("sku_no", ((PhoneRechargeHandler$Sku) this.activity.skuList.get(this.activity.selectedSkuIndex)).skuNo);
        params.put("mall_id", this.activity.mallId + "");
        params.put("customers_price", ((PhoneRechargeHandler$Sku) this.activity.skuList.get(this.activity.selectedSkuIndex)).customersPrice);
        params.put("province", this.activity.province + this.activity.carrier);
        List<JsonCallback> handlers = new ArrayList<>();
        int resultCode = NetworkRequest.requestCachedGet(this.activity.context, ApiConfig.webApiUrl, this.activity.apiPath, params, this.activity.createOrderHandler, handlers, true, 300L, false);
        if ((this.activity.uiHandler == null) || (this.activity.context == null)) {
            return;
        }

        if (resultCode == 1) {
            if (handlers.size() > 0)
                this.activity.createOrderHandler = (CreateRechargeOrderHandler) handlers.get(0);
            if ((this.activity.createOrderHandler != null) && (this.activity.createOrderHandler.result == 1))
                this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(555));
            else {
                JuMeiBaseActivity.enterSourceName = this.activity.createOrderHandler.message;
                this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(666));
            }
        } else {
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(this.activity.context, resultCode, this.activity.apiPath));
            this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(444));
        }
    }
}
