/*
 * Main-thread handler for the repay screen that turns codes from PaySubmitTask, AlipayTask and
 * RepayCallback into UI steps. It ignores every message once the activity is destroyed and hides
 * the progress indicator before handling each one. Message texts arrive through the static
 * enterSourceName. Codes 601 and 701 share the flags bindMobileRequired and bindinfoLoaded, so
 * mobile verification starts when whichever of the two arrives second finds the other's flag set.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jm.android.jumei.alipay.AlipayResult;
import com.jm.android.jumei.tools.SoundManager;
import com.jm.android.jumei.tools.ToastUtils;

class RepayHandler extends Handler
{
  final OrderRepayActivity activity;

  RepayHandler(OrderRepayActivity paramOrderRepayActivity)
  {
    super();
    this.activity = paramOrderRepayActivity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    if (!this.activity.destroyed)
    {
      this.activity.hideProgress();
      switch (paramMessage.what)
      {
      case 3:
      case 13:
        // Codes 3 and 13 fall back to a generic submit-failure text when no server message was
        // set.
        if ((com.jm.android.jumei.JuMeiBaseActivity.enterSourceName == null) || ("".equals(com.jm.android.jumei.JuMeiBaseActivity.enterSourceName)))
          com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = "对不起,提交订单失败,请稍后再试.";
        ToastUtils.makeToast(this.activity, com.jm.android.jumei.JuMeiBaseActivity.enterSourceName, 0).show();
        break;
      case 12:
        SoundManager.getInstance(this.activity.appContext).playSound(5);
        // If the selected channel's value is AlipayMobileQuick, requestAlipaySign is called and
        // the screen stays open; any other channel opens the payment activity, sets result 8000
        // and finishes.
        if ("AlipayMobileQuick".equals(this.activity.selectedPayType.getValue()))
        {
          this.activity.requestAlipaySign();
          break;
        }
        this.activity.startPaymentActivity();
        this.activity.setResult(8000);
        this.activity.finish();
        break;
      case 155:
      {
        // Alipay result status: "9000" paid, "8000" still being confirmed
        AlipayResult localAlipayResult = new AlipayResult((String)paramMessage.obj);
        String str = localAlipayResult.getResultStatus();
        Log.i("OrderRepay", "支付码---" + localAlipayResult.getResult() + "支付信息---" + localAlipayResult.getMemo());
        // Example: status 9000 toasts success and opens PaySatatusActivity; 8000 only toasts and
        // stays; any other status, even an empty one, toasts failure and opens the same page.
        if (TextUtils.equals(str, "9000"))
        {
          Toast.makeText(this.activity, "支付成功", 0).show();
          Intent localIntent5 = new Intent(this.activity, PaySatatusActivity.class);
          // The status page gets the pre-sell flag, the order id and, for pre-sell orders only,
          // the phase.
          localIntent5.putExtra("isPreSell", this.activity.preSell);
          localIntent5.putExtra("isFromPreSell", false);
          localIntent5.putExtra("order_id", this.activity.orderId);
          if (this.activity.preSell)
            localIntent5.putExtra("phase", this.activity.phase);
          this.activity.startActivity(localIntent5);
          this.activity.finish();
          break;
        }
        if (TextUtils.equals(str, "8000"))
        {
          Toast.makeText(this.activity, "支付结果确认中", 0).show();
          break;
        }
        Toast.makeText(this.activity, "支付失败", 0).show();
        Intent localIntent3 = new Intent(this.activity, PaySatatusActivity.class);
        localIntent3.putExtra("isPreSell", this.activity.preSell);
        localIntent3.putExtra("isFromPreSell", false);
        localIntent3.putExtra("order_id", this.activity.orderId);
        if (this.activity.preSell)
          localIntent3.putExtra("phase", this.activity.phase);
        this.activity.startActivity(localIntent3);
        this.activity.finish();
        break;
      }
      case 601:
        // 601 comes from RepayCallback's onLoadStarted. If 701 already set bindinfoLoaded,
        // verification starts now, and clearing the flag keeps it from starting twice.
        this.activity.bindMobileRequired = true;
        if (this.activity.bindinfoLoaded)
        {
          this.activity.startMobileVerify();
          this.activity.bindinfoLoaded = false;
        }
        break;
      case 602:
        // The failure text is shown only while a 701 is waiting for bind info; enterSourceName is
        // then emptied either way so later codes do not reuse it.
        if (this.activity.bindinfoLoaded)
        {
          if ((com.jm.android.jumei.JuMeiBaseActivity.enterSourceName == null) || ("".equals(com.jm.android.jumei.JuMeiBaseActivity.enterSourceName)))
            com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = "获取用户信息失败,请重试！";
          this.activity.showMessage(com.jm.android.jumei.JuMeiBaseActivity.enterSourceName);
          this.activity.bindinfoLoaded = false;
        }
        com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = "";
        break;
      case 701:
        // 701 falls back to a phone-verification notice, marks bind info as awaited and either
        // starts verification at once, when 601 already required binding, or calls
        // queryBindInfo(true), whose callback later posts 601 or 602.
        if ((com.jm.android.jumei.JuMeiBaseActivity.enterSourceName == null) || ("".equals(com.jm.android.jumei.JuMeiBaseActivity.enterSourceName)))
          com.jm.android.jumei.JuMeiBaseActivity.enterSourceName = "为了您的帐号余额安全,将需要进行手机验证.";
        this.activity.bindinfoLoaded = true;
        if (this.activity.bindMobileRequired)
        {
          this.activity.startMobileVerify();
          this.activity.bindinfoLoaded = false;
          break;
        }
        this.activity.queryBindInfo(Boolean.valueOf(true));
        break;
      case 702:
        // The dialog's 确定 button goes to RepayRetryDialogListener, which shows progress and starts
        // the request thread again.
        this.activity.showMessageWithListener(this.activity.appContext, com.jm.android.jumei.JuMeiBaseActivity.enterSourceName, "确定", new RepayRetryDialogListener(this));
        break;
      case 703:
        this.activity.createAnimLayer();
        break;
      default:
        break;
      }
    }
  }
}
