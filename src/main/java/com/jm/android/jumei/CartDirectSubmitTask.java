/*
 * Submits a one-item direct checkout to cart/direct_confirmation.json over HTTPS and hands the
 * outcome to the activity's mainHandler. The items parameter comes from a single ProductInfo or,
 * when an ActiveInfo is given, from a two-product combination, and the same string is stored in
 * activity.items. First-time buyers also send their setup source. On success the parsed invoice,
 * address, cart, share and payment data are copied onto the activity before a message code chosen
 * from the handler's flags is sent; failures send 5, with the error text left in
 * JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.ShopCarSubmitHandler;
import com.jm.android.jumei.pojo.ActiveInfo;
import com.jm.android.jumei.pojo.ProductInfo;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class CartDirectSubmitTask implements Runnable {
    /**
     * When non-null, the submit is a combination purchase and productInfo is never read.
     */
    final ActiveInfo productItem;
    final JuMeiBaseActivity activity;
    final ProductInfo productInfo;

    CartDirectSubmitTask(JuMeiBaseActivity activity, ActiveInfo activeInfo, ProductInfo productInfo) {
        this.activity = activity;
        this.productItem = activeInfo;
        this.productInfo = productInfo;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<String, String>();
        // Parses the response; its fields are read only after the request call returns.
        ShopCarSubmitHandler submitHandler = new ShopCarSubmitHandler(this.activity);
        if (this.productItem == null) {
            params.put("type", this.productInfo.getProductType());
            String itemId = this.productInfo.getItemId();
            // Single-item format is "<itemId>,<sku>,1", so item 123 with sku 456 gives
            // "123,456,1".
            params.put("items", itemId + "," + this.productInfo.getSku() + ",1");
            // Stored on the activity so the submitted items string is still available after this
            // call.
            this.activity.items = itemId + "," + this.productInfo.getSku() + ",1";
        }
        else {
            // Combination format is
            // "cb,<combinationId>,<firstItemId>-<firstSku>^<secondItemId>-<secondSku>,1". The
            // quantity is always 1.
            String cartParam = "cb," + this.productItem.combinationId + "," + this.productItem.firstItemId + "-" + this.productItem.firstSku + "^" + this.productItem.secondItemId + "-" + this.productItem.secondSku + ",1";
            params.put("items", cartParam);
            this.activity.items = cartParam;
        }
        LogManager.getInstance().logTrace("JuMeiBaseActivity", "cxtest:direct checkfirst");
        // setup_source is only added while the preferences report a first purchase.
        if (AppPreferences.getInstance(this.activity.appContext).isFirstBuy()) {
            LogManager.getInstance().logTrace("JuMeiBaseActivity", "cxtest:source code base" + AppPreferences.getInstance(this.activity.appContext).getSetupSource());
            params.put("setup_source", AppPreferences.getInstance(this.activity.appContext).getSetupSource());
        }
        // A result of 1 is treated as success; any other value is an error code that is later
        // passed to getErrorMessage.
        int result = NetworkRequest.requestApiHttps(this.activity, "cart/direct_confirmation.json", params, submitHandler);
        // Nothing is posted if the activity is finishing or has no mainHandler, so a closed screen
        // receives no result.
        if (this.activity.mainHandler != null && this.activity != null && !this.activity.isFinishing()) {
            JSONObject responseJson = submitHandler.responseJson;
            int status = submitHandler.status;
            if (result == 1) {
                // The server message is stored in the static enterSourceName on both the success
                // branch and the status-failure branch.
                JuMeiBaseActivity.enterSourceName = submitHandler.message;
                // A successful request still counts as a failure unless status is 1 and a JSON
                // body was parsed.
                if ((status == 1) && (responseJson != null)) {
                    this.activity.invoiceObj = submitHandler.invoices;
                    this.activity.invoiceRemark = submitHandler.invoiceRemark;
                    this.activity.cartSummary = submitHandler.cartSummary;
                    this.activity.addressObj = submitHandler.address;
                    this.activity.shareContent = submitHandler.shareContent;
                    this.activity.shareImageUrl = submitHandler.shareImageUrl;
                    this.activity.shareUrl = submitHandler.shareUrl;
                    this.activity.cartOrders = submitHandler.cartOrders;
                    this.activity.paymentGatewayInfoList = submitHandler.paymentGateways;
                    this.activity.pendingImageUrl = submitHandler.getPendingImageUrl();
                    // Message choice is 40 when registration is needed, else 6 for buy-only, else
                    // 39; needsRegistration wins when both flags are set.
                    if (submitHandler.needsRegistration()) {
                        this.activity.mainHandler.sendEmptyMessage(40);
                    }
                    else if (submitHandler.isBuyOnly()) {
                        this.activity.mainHandler.sendEmptyMessage(6);
                    }
                    else {
                        this.activity.mainHandler.sendEmptyMessage(39);
                    }
                    return;
                }
                // Reached when status is not 1 or the body is missing, and sends the same code 5
                // as a network failure.
                this.activity.mainHandler.sendEmptyMessage(5);
                return;
            }
            // getErrorMessage also receives a StatSender built from the result code and the
            // endpoint.
            JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(result, new StatSender(this.activity, result, "cart/direct_confirmation.json"));
            this.activity.mainHandler.sendEmptyMessage(5);
        }
    }
}
