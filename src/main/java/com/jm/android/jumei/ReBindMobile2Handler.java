/*
 * Main-thread handler for the second mobile-rebind screen that turns codes from network and timer
 * tasks into UI changes. Every message first hides progress, and all other work needs the
 * activity's isActive flag. Server text arrives through JuMeiBaseActivity.enterSourceName. Codes
 * 611 and 612 start or resume a 60-second resend countdown, advanced by 888 ticks posted each
 * second. 621 reports success as a toast or a closing dialog, and 622 reports failure.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jm.android.jumei.tools.ToastUtils;

import java.util.Timer;

class ReBindMobile2Handler extends Handler
{
  final GlobalPayReBindMobile2Activity activity;

  ReBindMobile2Handler(GlobalPayReBindMobile2Activity paramGlobalPayReBindMobile2Activity)
  {
    this.activity = paramGlobalPayReBindMobile2Activity;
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
        // Starting at 0, each tick adds one. The label counts down from 59, and the button is
        // re-enabled on the 60th tick.
        this.activity.secondsLeft = 0;
        this.activity.countdownTimer = new Timer();
        this.activity.countdownTask = new ReBindMobile2CountdownTask(this);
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
          // Example: a leftTime of 20 gives secondsLeft 40, so the next tick shows 19. A leftTime
          // of 0, or of 59 and above, starts no timer.
          this.activity.secondsLeft = (60 - this.activity.sendCodeHandler.leftTime);
          this.activity.countdownTimer = new Timer();
          this.activity.countdownTask = new ReBindMobile2ResendTask(this);
          this.activity.countdownTimer.schedule(this.activity.countdownTask, 1000L, 1000L);
        }
        break;
      case 621:
        if (TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName))
        {
          ToastUtils.makeToast(this.activity.appContext, "绑定成功!", 0).show();
          break;
        }
        // When there is server text, the screen stays open until the dialog button finishes the
        // activity. With no text, only the toast appears and the screen stays.
        this.activity.showMessageWithListener(this.activity.appContext, JuMeiBaseActivity.enterSourceName, "确定", new ReBindMobile2DialogClickListener(this));
        break;
      case 622:
        if (TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName))
        {
          // Null or empty text gets the fixed failure toast. Otherwise the server text is shown.
          this.activity.showToastMessage(this.activity, "绑定失败");
          break;
        }
        this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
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
          // The isEnabled guard disables the layout and sets its red background only on the first
          // tick.
          if (this.activity.getPassLayout.isEnabled())
          {
            this.activity.getPassLayout.setEnabled(false);
            this.activity.getPassLayout.setBackgroundResource(DrawableRes.btn_small_red_enabled);
          }
        }
        // Cancelling after the 60th tick stops the timer from posting further 888 messages.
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
