/*
 * Main-thread handler for the first mobile-rebind screen that turns codes posted by the network
 * and timer tasks into UI changes. Every message first hides progress, and nothing else happens
 * unless the activity's isActive flag is set. Server text arrives through the static
 * JuMeiBaseActivity.enterSourceName. Codes 611 and 612 start or resume a 60-second resend
 * countdown driven by timer tasks posting 888 each second. 621 opens the second rebind screen with
 * result 1002, and 622 shows a dialog that reloads the image code.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.jm.android.net.AppConfig;
import com.jm.android.jumei.tools.ToastUtils;

import java.util.Timer;

class ReBindMobile1Handler extends Handler
{
  final GlobalPayReBindMobile1Activity activity;

  ReBindMobile1Handler(GlobalPayReBindMobile1Activity paramGlobalPayReBindMobile1Activity)
  {
    this.activity = paramGlobalPayReBindMobile1Activity;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    this.activity.hideProgress();
    if (this.activity.isActive)
    {
      switch (paramMessage.what)
      {
      case 333:
        if ((JuMeiBaseActivity.enterSourceName != null) && (!"".equals(JuMeiBaseActivity.enterSourceName)))
        {
          this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
          break;
        }
        this.activity.showMessage("获取数据失败");
        break;
      case 444:
        this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
        break;
      case 611:
        ToastUtils.makeToast(this.activity, "校验码已经发到手机里,请在上方输入.", 1).show();
        this.activity.getPassText.setEnabled(false);
        // The countdown starts at 0 and each 888 adds one. The label shows 59, 58 and so on, and
        // the button is re-enabled on the 60th tick.
        this.activity.secondsLeft = 0;
        this.activity.countdownTimer = new Timer();
        this.activity.countdownTask = new ReBindMobile1CountdownTask(this);
        this.activity.countdownTimer.schedule(this.activity.countdownTask, 1000L, 1000L);
        break;
      case 612:
        if ((JuMeiBaseActivity.enterSourceName != null) && (!"".equals(JuMeiBaseActivity.enterSourceName)))
          this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
        else
          this.activity.showMessage("获取校验码失败");
        // resume the countdown the server reports as still running
        if ((this.activity.sendCodeHandler.leftTime > 0) && (this.activity.sendCodeHandler.leftTime < 59))
        {
          this.activity.getPassText.setEnabled(false);
          // Example: a leftTime of 45 gives secondsLeft 15, so the next tick shows 44. A leftTime
          // of 0 or of 59 and above starts no timer.
          this.activity.secondsLeft = (60 - this.activity.sendCodeHandler.leftTime);
          this.activity.countdownTimer = new Timer();
          this.activity.countdownTask = new ReBindMobile1ResendTask(this);
          this.activity.countdownTimer.schedule(this.activity.countdownTask, 1000L, 1000L);
        }
        break;
      case 621:
        Intent localIntent = new Intent(this.activity, GlobalPayReBindMobile2Activity.class);
        this.activity.startActivity(localIntent);
        this.activity.setResult(1002);
        this.activity.finish();
        break;
      case 622:
        if ((JuMeiBaseActivity.enterSourceName == null) || ("".equals(JuMeiBaseActivity.enterSourceName)))
          JuMeiBaseActivity.enterSourceName = "验证失败!";
        this.activity.showDialog(this.activity, AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName, "确定", new ReBindMobile1DialogClickListener(this), null, null);
        // Clearing the text makes a later message without server text fall back to its default
        // wording.
        JuMeiBaseActivity.enterSourceName = "";
        break;
      case 888:
        this.activity.secondsLeft++;
        if (this.activity.secondsLeft > 59)
        {
          this.activity.getPassLayout.setEnabled(true);
          this.activity.getPassLayout.setBackgroundResource(AnimRes.btn_magic_selector);
          this.activity.getPassText.setEnabled(true);
          this.activity.getPassText.setText("获取校验码");
        }
        else
        {
          this.activity.getPassText.setText("重新获取(" + (60 - this.activity.secondsLeft) + ")");
          // The isEnabled guard means the layout is disabled and its red background set only on
          // the first tick, not every second.
          if (this.activity.getPassLayout.isEnabled())
          {
            this.activity.getPassLayout.setEnabled(false);
            this.activity.getPassLayout.setBackgroundResource(DrawableRes.btn_small_red_enabled);
          }
        }
        // The timer is cancelled only after the 60th tick. Until then it keeps posting 888.
        if (this.activity.secondsLeft > 59)
          this.activity.countdownTimer.cancel();
        break;
      case 891:
        this.activity.imgCodeImage.setBackgroundDrawable(this.activity.imgCodeHandler.image);
        break;
      default:
        break;
      }
    }
  }
}
