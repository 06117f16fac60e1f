/*
 * Turns result codes posted for the rebind-mobile screen into UI changes. SendConfirmCodeTask2
 * posts 611, 612 or 444, TryRebindTask posts 621, 622 or 444, and the rebind timer tasks post 888
 * once a second to drive the resend countdown. The text to show travels through the static
 * JuMeiBaseActivity.enterSourceName, which those tasks set just before posting. A countdown starts
 * at 611, or at 612 when the server reports remaining seconds, and the 888 ticks count timerCount
 * up until the button is usable again.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.jm.android.jumei.tools.ToastUtils;

import java.util.Timer;

class PayReBindHandler extends Handler {

	final PayReBindMobile2Activity activity;
	
	PayReBindHandler(PayReBindMobile2Activity activity){
		this.activity = activity;
	}
	
    public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Progress is hidden before the liveness check, so it goes away even when the screen
            // is no longer alive and the message is otherwise ignored.
            activity.hideProgress();
            if(!activity.isAlive){
            	return;
            }
            switch (msg.what) {
            case 333:
                    // A null or empty message falls back to a generic failure text.
                    if (JuMeiBaseActivity.enterSourceName == null
                                    || "".equals(JuMeiBaseActivity.enterSourceName)) {
                    	activity.showMessage("获取数据失败");
                    } else {
                    	activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    }
                    break;
            case 444:
            	// Shown as is; after a failed request it holds the text from
            	// NetworkRequest.getErrorMessage.
            	activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    break;
            case 611:
            	com.jm.android.jumei.tools.ToastUtils.makeToast(activity, "校验码已经发到手机里,请在上方输入.", Toast.LENGTH_LONG).show();
            	// The button stays disabled while timerCount counts up from 0. Ticks start after
            	// 1000 ms and repeat every 1000 ms, so the first tick labels it 59 and the 60th
            	// re-enables it.
            	activity.getPassView.setEnabled(false);
        		activity.timerCount = 0;
            	activity.timer = new Timer(); // 执行定时功能
            	activity.timerTask = new ReBindCodeTimerTask(this); // 具体需要执行的内容
            	activity.timer.schedule(activity.timerTask, 1000,1000);
       		break;
            case 612:
                    if (JuMeiBaseActivity.enterSourceName != null
                                    && ! "".equals(JuMeiBaseActivity.enterSourceName)){
                    	activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    }else{
                    	activity.showMessage("获取校验码失败");
                    }
				// 服务端返回剩余秒数时继续倒计时
				if (activity.sendCodeHandler.leftTime > 0 && activity.sendCodeHandler.leftTime < 59) {
					activity.getPassView.setEnabled(false);
					// Example: leftTime 20 sets timerCount to 40, so the first tick shows 19 and
					// the button returns after 20 ticks. Values of 0 or below, or 59 and above,
					// start no countdown.
					activity.timerCount = 60 - activity.sendCodeHandler.leftTime;
					activity.timer = new Timer(); // 执行定时功能
					activity.timerTask = new ReBindResendTimerTask(this);
					activity.timer.schedule(activity.timerTask, 1000, 1000);
				}

            	break;
           case 621:
        	   if(TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)){
        		   // With no server text, a short toast confirms and the screen stays open.
        		   // Otherwise a dialog shows the text, and its button finishes the activity
        		   // through ReBindFinishListener.
        		   ToastUtils.makeToast(activity.appContext, "绑定成功!", Toast.LENGTH_SHORT).show();
        	   } else {
        		   activity.showMessageWithListener(activity.appContext,JuMeiBaseActivity.enterSourceName,"确定",new ReBindFinishListener(this));
        	   }
				break;				
           case 622:
        	   if(TextUtils.isEmpty(JuMeiBaseActivity.enterSourceName)){
        		   activity.showToastMessage(activity.appContext, "绑定失败");
        	   } else {
        		   activity.showMessage(JuMeiBaseActivity.enterSourceName);
        	   }
                break;
           //重新获取验证码
            case 888:
                // Each tick advances the count. Past 59 the button is enabled and relabelled;
                // before that it shows the seconds left, 60 minus the count.
                activity.timerCount++;
                if (activity.timerCount > 59) {
				activity.getPassView.setEnabled(true);
				activity.getPassView.setEnabled(true);
				activity.getPassView.setText("获取校验码");
			} else {
				activity.getPassView.setText("重新获取" + "(" + (60 - activity.timerCount) + ")");
				if (activity.getPassView.isEnabled()) {
					activity.getPassView.setEnabled(false);
				}					
			}
            	// Cancelling the timer here is what stops further ticks once the count passes 59.
            	if (activity.timerCount > 59) {
                         activity.timer.cancel();
				}
            	
                	 break;
            }
    }

}
