/*
 * Runnable that fetches the order confirmation for the pay center and merges it into the
 * activity's state. It picks one of three endpoints (global, presale or direct pay) and parses the
 * reply into a new ShopCarSubmitHandler stored on the activity. It then copies filters, summary,
 * address and gateways, carries selected options over from the old cartOrders2 when the address is
 * unchanged, recomputes totals and posts a code to uiHandler. Order matters: the old list is read
 * by the merge before cartOrders2 is cleared and replaced.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.text.TextUtils;

import com.jm.android.net.NetworkRequest;
import com.jm.android.jumei.handler.ShopCarSubmitHandler;
import com.jm.android.jumei.stats.StatSender;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ConfirmOrderTask
  implements Runnable
{
  final GlobalPayCenterActivity activity;
  final Boolean[] flags;

  ConfirmOrderTask(GlobalPayCenterActivity activity, Boolean[] flags)
  {
    this.activity = activity;
    this.flags = flags;
  }

  @Override
  public void run()
  {
    Map<String, String> params = new HashMap<String, String>();
    // This is the default endpoint. The direct-pay branch is checked last, so it overrides the
    // presale path too.
    String apiPath = "global/confirmation.json";
    if (this.activity.isMyOrder)
      params.put("order_id", this.activity.orderIdFromIntent);
    if (this.activity.isPreSell)
    {
      apiPath = "cart/presale_confirmation.json";
      params.put("confirm_id", this.activity.getConfirmId());
    }
    params.put("express", "");
    // Only a non-empty addressId is sent. Otherwise the address from the reply fills it in below.
    if ((this.activity.address != null) && (!TextUtils.isEmpty(this.activity.address.addressId)))
      params.put("address_id", this.activity.address.addressId);
    Intent intent = this.activity.getIntent();
    if (intent.getBooleanExtra("is_direct_pay", false))
    {
      apiPath = "cart/direct_confirmation.json";
      // Direct pay drops every parameter gathered above (order_id, confirm_id, express,
      // address_id) and sends only the items extra.
      params.clear();
      params.put("items", intent.getStringExtra("items"));
    }
    // The fresh handler is stored on the activity before the request, so every field read below
    // comes from this response.
    this.activity.cartSubmitHandler = new ShopCarSubmitHandler();
    int resultCode = NetworkRequest.requestApiHttps(this.activity, apiPath, params, this.activity.cartSubmitHandler);
    if ((this.activity.uiHandler != null) && (this.activity != null) && (!this.activity.isFinishing()))
    {
      int status = this.activity.cartSubmitHandler.status;
      this.activity.responseJson = this.activity.cartSubmitHandler.responseJson;
      if (resultCode == 1)
      {
        JuMeiBaseActivity.enterSourceName = this.activity.cartSubmitHandler.message;
        if ((status == 1) && (this.activity.responseJson != null))
        {
          List<ShopCarSubmitHandler.CartOrder> orders = this.activity.cartSubmitHandler.cartOrders;
          this.activity.categoryFilter = this.activity.cartSubmitHandler.categoryLabel;
          this.activity.brandFilter = this.activity.cartSubmitHandler.brandLabel;
          this.activity.functionFilter = this.activity.cartSubmitHandler.effectLabel;
          this.activity.cartSummary2 = this.activity.cartSubmitHandler.cartSummary;
          this.activity.payTypeMsgText = this.activity.cartSubmitHandler.getLogisticMessage();
          // An address already held with an id is kept. The server's address only fills a missing
          // one.
          if ((this.activity.address == null) || (TextUtils.isEmpty(this.activity.address.addressId)))
            this.activity.address = this.activity.cartSubmitHandler.address;
          this.activity.paymentGateWayInfoList = this.activity.cartSubmitHandler.paymentGateways;
          // fillDefaultExpress runs here on the new list, and again once cartOrders2 has been replaced.
          this.activity.fillDefaultExpress(this.activity.cartSummary2, orders);
          this.activity.loadReceiveDayIndex();
          // The merge runs only when both addresses have non-null ids and structured codes that
          // match ignoring case. Any null or mismatch resets shipping through applyDefaultShipping
          // instead.
          if ((this.activity.address != null) && (this.activity.cartSubmitHandler.address != null) && (this.activity.address.addressId != null) && (this.activity.cartSubmitHandler.address.addressId != null) && (this.activity.address.structuredCode != null) && (this.activity.cartSubmitHandler.address.structuredCode != null) && (this.activity.address.addressId.equalsIgnoreCase(this.activity.cartSubmitHandler.address.addressId)) && (this.activity.address.structuredCode.equalsIgnoreCase(this.activity.cartSubmitHandler.address.structuredCode)))
          {
            ShopCarSubmitHandler.CartOrder newOrder = new ShopCarSubmitHandler.CartOrder();
            ShopCarSubmitHandler.CartOrder oldOrder = new ShopCarSubmitHandler.CartOrder();
            if ((orders != null) && (orders.size() > 0))
            {
              // carry the previous selection over to every matching order of the new list
              for (int k = 0; k < orders.size(); k++)
              {
                newOrder = orders.get(k);
                // The inner loop has no break, so when several old orders match, the last match's
                // option wins. Example: the new list holds A/g1 and B/g1 and the old list holds
                // A/g1 with option x, so only A gets x.
                for (int m = 0; m < this.activity.cartOrders2.size(); m++)
                {
                  oldOrder = this.activity.cartOrders2.get(m);
                  if ((newOrder != null) && (oldOrder != null) && (newOrder.orderKey != null) && (oldOrder.orderKey != null) && (newOrder.groupKey != null) && (oldOrder.groupKey != null) && (newOrder.orderKey.equals(oldOrder.orderKey)) && (newOrder.groupKey.equals(oldOrder.groupKey)))
                    orders.get(k).selectedOption = oldOrder.selectedOption;
                }
              }
            }
          }
          else
          {
            this.activity.applyDefaultShipping();
          }
          // clear() empties the old list object after the merge has read it. Then the field is
          // pointed at the new list.
          this.activity.cartOrders2.clear();
          this.activity.cartOrders2 = orders;
          this.activity.fillDefaultExpress(this.activity.cartSummary2, this.activity.cartOrders2);
          this.activity.computeTotals(this.activity.cartSummary2, this.activity.cartOrders2, "");
          // A null flags array posts 2. An empty array or a true first element posts 18, and a
          // false first element posts 2.
          if ((this.flags != null) && ((this.flags.length <= 0) || (this.flags[0].booleanValue())))
            this.activity.uiHandler.sendEmptyMessage(18);
          else
            this.activity.uiHandler.sendEmptyMessage(2);
        }
        else
        {
          this.activity.uiHandler.sendEmptyMessage(5);
        }
      }
      else
      {
        JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(resultCode, new StatSender(this.activity, resultCode, apiPath));
        this.activity.uiHandler.sendEmptyMessage(3);
      }
    }
  }
}
