package com.jm.android.jumei;

import com.jm.android.jumei.handler.ShopCarSubmitHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.net.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class ConfirmationTask
  implements Runnable
{
  final OrderRepayActivity activity;

  ConfirmationTask(OrderRepayActivity paramOrderRepayActivity)
  {
    this.activity = paramOrderRepayActivity;
  }

  @Override
  public void run()
  {
    // Presale orders use a separate endpoint and take presalePrice as the total. express is always
    // sent empty.
    Object localObject = new HashMap();
    String str = "cart/confirmation.json";
    if (this.activity.preSell)
      str = "cart/presale_confirmation.json";
    ((Map)localObject).put("order_id", this.activity.orderId);
    ((Map)localObject).put("express", "");
    ShopCarSubmitHandler localShopCarSubmitHandler = new ShopCarSubmitHandler();
    int i = NetworkRequest.requestApiHttps(this.activity, str, (Map)localObject, localShopCarSubmitHandler);
    if ((this.activity.uiHandler != null) && (this.activity != null) && (!this.activity.isFinishing()))
    {
      int j = localShopCarSubmitHandler.code;
      JSONObject localJSONObject = localShopCarSubmitHandler.json;
      if (i == 1)
      {
        com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = localShopCarSubmitHandler.message;
        // Success needs code 1 and parsed json. totalPrice is set before 703 is posted, and
        // parseDouble throws on a null or non-numeric price.
        if ((j == 1) && (localJSONObject != null))
        {
          if (this.activity.preSell)
            this.activity.totalPrice = Double.parseDouble(localShopCarSubmitHandler.orderInfo.presalePrice);
          else
            this.activity.totalPrice = Double.parseDouble(localShopCarSubmitHandler.orderInfo.totalPrice);
          this.activity.uiHandler.sendEmptyMessage(703);
          return;
        }
        this.activity.uiHandler.sendEmptyMessage(13);
        return;
      }
      // A network failure posts 3 and a server failure posts 13. RepayHandler shows both as a
      // toast.
      com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = NetworkRequest.getErrorMessage(i, new StatSender(this.activity, i, str));
      this.activity.uiHandler.sendEmptyMessage(3);
    }
  }
}
