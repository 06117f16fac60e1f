/*
 * Runs the order-confirmation request off the UI thread in one of two modes, chosen by the
 * constructor. Built from ShopCarActivity, it posts the selected item keys to the cart or global
 * confirmation endpoint. It then copies the parsed checkout data from submitHandler into the
 * activity and posts a code that tells the UI what to do next. Built from OrderRepayActivity, it
 * confirms an existing order and stores its price. Text for the UI travels through the static
 * JuMeiBaseActivity.enterSourceName, which is set before each code is posted.
 */
package com.jm.android.jumei;

import com.jm.android.jumei.handler.ShopCarSubmitHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 确认订单任务
 */
class ConfirmationTask implements Runnable{
    
    /**
     * True selects global/confirmation.json; false selects cart/confirmation.json.
     */
    final boolean global;
    /**
     * When true, itemkeys is left out of the request entirely.
     */
    final boolean skipItemKeys;
    /**
     * Item keys sent as a single string; read only when skipItemKeys is false.
     */
    final StringBuffer itemKeys;
    final ShopCarActivity shopCarActivity;
    /**
     * Set only when the task confirms the price of an order being repaid.
     */
    final OrderRepayActivity activity;
    
    /**
     * Cart mode. activity stays null, so run takes the cart path.
     */
    ConfirmationTask(ShopCarActivity activity, boolean globalParam, boolean skip, StringBuffer keys) {
        shopCarActivity = activity;
        global = globalParam;
        skipItemKeys = skip;
        itemKeys = keys;
        this.activity = null;
    }

    /**
     * Repay mode. The cart fields are null or false and are never read, because run returns right
     * after confirmRepay.
     */
    ConfirmationTask(OrderRepayActivity repayActivity)
    {
        this.activity = repayActivity;
        shopCarActivity = null;
        global = false;
        skipItemKeys = false;
        itemKeys = null;
    }
    
    @Override
    public void run(){
        // A non-null repay activity takes priority over every cart field.
        if (activity != null) {
            confirmRepay();
            return;
        }
        Map<String, String> requestParamsLocal = new HashMap<String, String>();
        String apiPath;
        if(global) {
            apiPath = "global/confirmation.json";
        } else {
            apiPath = "cart/confirmation.json";
        }
        if(!skipItemKeys){
            requestParamsLocal.put("itemkeys", itemKeys.toString());
        }
        requestParamsLocal.put("init_confirmation", "1");
        // Set before the blocking request. The finishing branch below resets it, and ShopCarHolder
        // resets it on codes 2, 6 and 1404091130.
        shopCarActivity.jumpInProgress = true;
        // Blocks until the response is parsed into submitHandler; 1 means the request itself
        // succeeded.
        int resultCode = NetworkRequest.requestApiHttps(shopCarActivity, apiPath, requestParamsLocal, shopCarActivity.submitHandler);
        if(shopCarActivity.uiHandler == null || shopCarActivity == null || shopCarActivity.isFinishing()){
            shopCarActivity.jumpInProgress = false;
        }else{
            // responseJson is copied even when resultCode is not 1.
            shopCarActivity.responseJson = shopCarActivity.submitHandler.responseJson;
            int status = shopCarActivity.submitHandler.status;
            if(resultCode == 1){
                // The server text is published before any code is sent, so the handler can display
                // it.
                JuMeiBaseActivity.enterSourceName = shopCarActivity.submitHandler.message;
                // Status 1 with a parsed body means the checkout data is usable; anything else
                // posts 6, which shows an error dialog.
                if(status == 1 && shopCarActivity.responseJson != null){
                    shopCarActivity.cartOrders = shopCarActivity.submitHandler.cartOrders;
                    if(shopCarActivity.cartOrders != null && shopCarActivity.cartOrders.size() > 0){
                        // Replaced by a new list holding the items of every order, in order;
                        // e.g. orders with 2 and 1 items give 3 entries. If cartOrders is null
                        // or empty, the previous list is kept.
                        shopCarActivity.itemDetailList = new ArrayList<>();
                        for(int i = 0; i < shopCarActivity.cartOrders.size(); i++){
                            if(shopCarActivity.cartOrders.get(i).items != null
                                    && shopCarActivity.cartOrders.get(i).items.size() > 0){
                                for(int j = 0; j < shopCarActivity.cartOrders.get(i).items.size(); j++){
                                    shopCarActivity.itemDetailList.add(shopCarActivity.cartOrders.get(i).items.get(j));
                                }
                            }
                        }
                    }
                    // These fields are copied only on success; on failure the activity keeps its
                    // previous values.
                    shopCarActivity.invoices = shopCarActivity.submitHandler.invoices;
                    shopCarActivity.invoiceRemark = shopCarActivity.submitHandler.invoiceRemark;
                    shopCarActivity.cartSummary = shopCarActivity.submitHandler.cartSummary;
                    shopCarActivity.address = shopCarActivity.submitHandler.address;
                    shopCarActivity.shareContent = shopCarActivity.submitHandler.shareContent;
                    shopCarActivity.shareImageUrl = shopCarActivity.submitHandler.shareImageUrl;
                    shopCarActivity.shareUrl = shopCarActivity.submitHandler.shareUrl;
                    // The authorization page (16) wins over login (1404091130); only when
                    // neither applies does checkout go ahead with 8.
                    if(shopCarActivity.submitHandler.getAuthUrl().length() > 0) {
                        shopCarActivity.uiHandler.sendEmptyMessage(16);
                    } else if(shopCarActivity.submitHandler.needLogin()) {
                        shopCarActivity.uiHandler.sendEmptyMessage(1404091130);
                    } else {
                        shopCarActivity.uiHandler.sendEmptyMessage(8);
                    }
                }else{
                    shopCarActivity.uiHandler.sendEmptyMessage(6);
                }
            }else{
                // Failure text is built from the result code and a StatSender for this endpoint,
                // and code 2 then shows it as a toast.
                JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(shopCarActivity, resultCode, apiPath));
                shopCarActivity.uiHandler.sendEmptyMessage(2);
            }
        }
    }

  /**
   * Confirms a repay order. Presale orders use presale_confirmation.json, and the parsed price
   * (presalePrice or totalPrice) becomes the activity's totalPrice before 703 is posted. A refused
   * response posts 13, and a failed request posts 3.
   */
  private void confirmRepay()
  {
    Map<String, String> params = new HashMap<String, String>();
    String apiPath = "cart/confirmation.json";
    if (this.activity.preSell)
      apiPath = "cart/presale_confirmation.json";
    params.put("order_id", this.activity.orderId);
    params.put("express", "");
    // A fresh handler is created for each call, so results are not shared with the activity.
    ShopCarSubmitHandler submitHandler = new ShopCarSubmitHandler();
    int resultCode = NetworkRequest.requestApiHttps(this.activity, apiPath, params, submitHandler);
    if ((this.activity.uiHandler != null) && (this.activity != null) && (!this.activity.isFinishing()))
    {
      int status = submitHandler.status;
      JSONObject responseJson = submitHandler.responseJson;
      if (resultCode == 1)
      {
        com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = submitHandler.message;
        if ((status == 1) && (responseJson != null))
        {
          // Double.parseDouble turns, for example, "129.00" into 129.0; a non-numeric string
          // throws, and then no code is posted.
          if (this.activity.preSell)
            this.activity.totalPrice = Double.parseDouble(submitHandler.orderInfo.presalePrice);
          else
            this.activity.totalPrice = Double.parseDouble(submitHandler.orderInfo.totalPrice);
          this.activity.uiHandler.sendEmptyMessage(703);
          return;
        }
        this.activity.uiHandler.sendEmptyMessage(13);
        return;
      }
      com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(this.activity, resultCode, apiPath));
      this.activity.uiHandler.sendEmptyMessage(3);
    }
  }
}
