/*
 * Creates a phone recharge order for the selected SKU on a worker thread and reports to the
 * recharge screen's handler. It posts 555 when the order handler returns result 1, 666 with the
 * server's message otherwise, and 444 with a mapped error text when the request fails. On 555,
 * PhoneRechargeUiHandler takes orderHandler.orderId, saves the phone and opens
 * WeixinClientPayActivity.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.CreateRechargeOrderHandler;
import com.jm.android.jumei.handler.PhoneRechargeHandler;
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
        String apiPath = "recharge/createOrder.json";
        Map params = new HashMap();
        params.put("hp", this.activity.phone);
        // selectedIndex must be a valid index into skus; SkuItemClickListener sets it when a SKU
        // is tapped.
        params.put("sku_no", ((PhoneRechargeHandler.Sku) this.activity.skus.get(this.activity.selectedIndex)).skuNo);
        params.put("mall_id", this.activity.mallId + "");
        params.put("customers_price", ((PhoneRechargeHandler.Sku) this.activity.skus.get(this.activity.selectedIndex)).customersPrice);
        // The province field is the province name and trade joined with no separator.
        params.put("province", this.activity.provinceName + this.activity.trade);
        List<JsonCallback> handlers = new ArrayList<>();
        int resultCode = NetworkRequest.requestCachedGet(this.activity.appContext, ApiConfig.webApiUrl, apiPath, params, this.activity.orderHandler, handlers, true, 300L, false);
        // Only the handler and appContext are checked, not isFinishing, so results are still
        // posted while the activity is finishing.
        if ((this.activity.handler == null) || (this.activity.appContext == null)) {
            return;
        }

        if (resultCode == 1) {
            if (handlers.size() > 0)
                this.activity.orderHandler = (CreateRechargeOrderHandler) handlers.get(0);
            if ((this.activity.orderHandler != null) && (this.activity.orderHandler.result == 1))
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(555));
            else {
                JuMeiBaseActivity.enterSourceName = this.activity.orderHandler.message;
                this.activity.handler.sendMessage(this.activity.handler.obtainMessage(666));
            }
        } else {
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(this.activity.appContext, resultCode, apiPath));
            this.activity.handler.sendMessage(this.activity.handler.obtainMessage(444));
        }
    }
}
