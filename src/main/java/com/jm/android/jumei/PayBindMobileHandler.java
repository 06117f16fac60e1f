/*
 * Drives the mobile-binding screen from codes posted by the network tasks and countdown timers.
 * Codes 222 and 621 close the screen with result 1002. Code 611 starts the resend countdown and
 * 612 can resume it. Each 888 advances it one second until countdownSeconds passes 59, which
 * re-enables the button and cancels the timer. Failures are shown from the static enterSourceName
 * or bindHandler's message. Every message hides progress first, and nothing else runs unless
 * activity.active is true.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppConfig;

import java.util.Timer;

class PayBindMobileHandler extends Handler {
	final PayBindMobileActivity activity;

	PayBindMobileHandler(PayBindMobileActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		this.activity.hideProgress();
		if (this.activity.active)
			switch (msg.what) {
			default:
				break;
			case 222:
				ToastUtils.makeToast(this.activity, "绑定成功!", Toast.LENGTH_SHORT)
						.show();
				this.activity.setResult(1002);
				this.activity.finish();
				break;
			case 621:

				ToastUtils.makeToast(this.activity, "绑定成功!", Toast.LENGTH_SHORT)
						.show();
				this.activity.setResult(1002);
				this.activity.finish();
				break;
			// Starts a fresh 60-second countdown at one tick per second. Each tick arrives as 888
			// and countdownSeconds starts from 0.
			case 611:
				ToastUtils.makeToast(this.activity, "校验码已经发到手机里,请在上方输入.",
						Toast.LENGTH_LONG).show();
				this.activity.getPassButton.setEnabled(false);
				this.activity.countdownSeconds = 0;
				// The Timer is kept on the activity so case 888 can cancel it once the count
				// passes 59.
				this.activity.countdownTimer = new Timer();
				this.activity.countdownTask = new VerifyCodeCountdownTask(this);
				this.activity.countdownTimer.schedule(this.activity.countdownTask, 1000L,
						1000L);
				break;
			case 612:
				if ((JuMeiBaseActivity.enterSourceName != null)
						&& (!"".equals(JuMeiBaseActivity.enterSourceName)))
					this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
				else
					this.activity.showMessage("获取校验码失败");
				// A server value of 1 to 58 resumes the countdown where it stands. For example, 45
				// seconds left gives countdownSeconds 15, and the label then shows 45.
				if ((this.activity.sendCodeHandler.leftTime > 0)
						&& (this.activity.sendCodeHandler.leftTime < 59)) {
					this.activity.getPassButton.setEnabled(false);
					this.activity.countdownSeconds = (60 - this.activity.sendCodeHandler.leftTime);
					this.activity.countdownTimer = new Timer();
					this.activity.countdownTask = new VerifyCodeRetryCountdownTask(
							this);
					this.activity.countdownTimer.schedule(this.activity.countdownTask,
							1000L, 1000L);
				}
				break;
			case 613:
				// Reached when the bind response is not a success; a missing bindHandler or empty
				// message shows nothing.
				if ((this.activity.bindHandler == null)
						|| (TextUtils.isEmpty(this.activity.bindHandler
								.getMessage())))
					break;
				this.activity.showMessage(this.activity.bindHandler
						.getMessage());
				break;
			case 622:
				// A default text fills an empty message. The dialog's confirm button reloads the
				// image code. enterSourceName is then cleared so the next failure starts empty.
				if ((JuMeiBaseActivity.enterSourceName == null)
						|| ("".equals(JuMeiBaseActivity.enterSourceName)))
					JuMeiBaseActivity.enterSourceName = "绑定失败!";

				this.activity.showDialog(this.activity, AppConfig.tipTitle,
						JuMeiBaseActivity.enterSourceName, "确定",
						new RetryDialogClickListener(this), null, null);
				JuMeiBaseActivity.enterSourceName = "";
				break;
			case 444:
				this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
				break;
			case 333:
				if ((JuMeiBaseActivity.enterSourceName != null)
						&& (!"".equals(JuMeiBaseActivity.enterSourceName)))
					this.activity.showMessage(JuMeiBaseActivity.enterSourceName);
				else
					this.activity.showMessage("获取数据失败");
				break;
			case 891:
				// Shows the image fetched by GetVerifyCodeTask4 as imgCodeImage's background.
				this.activity.imgCodeImage.setBackgroundDrawable(this.activity
						.cartCodeImageHandler.image);
				break;
			case 888:
				PayBindMobileActivity bindActivity = this.activity;
				// After a 611 start, the first tick makes countdownSeconds 1 and the label reads
				// 59. The sixtieth tick makes it 60 and re-enables the layout and button.
				bindActivity.countdownSeconds = (1 + bindActivity.countdownSeconds);
				if (this.activity.countdownSeconds > 59) {
					this.activity.getPassLayout.setEnabled(true);
					this.activity.getPassLayout
							.setBackgroundResource(AnimRes.btn_magic_selector);
					this.activity.getPassButton.setEnabled(true);
					this.activity.getPassButton.setText("获取校验码");
				}else{
					this.activity.getPassButton.setText("重新获取("
							+ (60 - this.activity.countdownSeconds) + ")");
					// The layout is disabled and restyled only on a tick that finds it still
					// enabled.
					if(this.activity.getPassLayout.isEnabled()){
						this.activity.getPassLayout.setEnabled(false);
						this.activity.getPassLayout.setBackgroundResource(DrawableRes.btn_small_red_enabled);
					}
				}
				// Cancelling the stored Timer ends the ticks for this countdown.
				if (this.activity.countdownSeconds > 59)
					this.activity.countdownTimer.cancel();
				break;
			}
	}
}
