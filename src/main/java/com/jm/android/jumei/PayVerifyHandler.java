/*
 * Turns messages posted for the payment verification screen into UI. 222 and 621 mean success and
 * close the screen with result 1002, and 622 shows a failure dialog. 333 and 444 show a message,
 * while 611 and 612 report a sent or refused code and may start a countdown of about 60 seconds.
 * 888 is the countdown tick posted by the two verify timer tasks. Text to show travels through the
 * static JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.widget.Toast;

import com.jm.android.net.AppConfig;

import java.util.Timer;

class PayVerifyHandler extends Handler{

	final PayVerifyActivity activity;
	
	PayVerifyHandler(PayVerifyActivity activity){
		this.activity = activity;
	}
	
    public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Progress is hidden before the liveness check, so it is dismissed even when the
            // message is then ignored.
            activity.hideProgress();
            if(!activity.isAlive){
            	return;
            }
            switch (msg.what) {
            case 222:
        		com.jm.android.jumei.tools.ToastUtils.makeToast(activity, "验证成功!", Toast.LENGTH_SHORT).show();
        		// The calling screen receives result code 1002 before this one finishes; 621 takes
        		// the same path.
        		activity.setResult(1002);
        		activity.finish();
            	break;
            case 621:
        		com.jm.android.jumei.tools.ToastUtils.makeToast(activity, "验证成功!", Toast.LENGTH_SHORT).show();
        		activity.setResult(1002);
        		activity.finish();
            	break;
            case 622:
                  if (JuMeiBaseActivity.enterSourceName == null
                                  || "".equals(JuMeiBaseActivity.enterSourceName)) {
                          // An empty message gets a fallback text so the dialog never opens blank.
                          JuMeiBaseActivity.enterSourceName="验证失败!";
                  }
                  // Confirming the dialog fetches a new captcha picture.
                  activity.showDialog(activity,AppConfig.tipTitle, JuMeiBaseActivity.enterSourceName, "确定",new PayVerifyDialogListener(this), null, null);
                 // Emptied once the dialog has its text, so a later message that sets no text does
                 // not repeat this one.
                 JuMeiBaseActivity.enterSourceName="";
                 break;
            case 333:
                    if (JuMeiBaseActivity.enterSourceName != null
                                    && ! "".equals(JuMeiBaseActivity.enterSourceName)) {
                    	activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    } else {
                    	activity.showMessage("获取数据失败");
                    }
                    break;
            case 444:
            	activity.showMessage(JuMeiBaseActivity.enterSourceName);
                    break;
            case 611:
            	com.jm.android.jumei.tools.ToastUtils.makeToast(activity, "校验码已经发到手机里,请在上方输入.", Toast.LENGTH_LONG).show();
            	// The view is disabled here and the layout on the first tick. The first tick shows
            	// 59, and the 60th re-enables both.
            	activity.getPassView.setEnabled(false);
        		activity.timerCount = 0;
            	activity.timer = new Timer(); // 执行定时功能
            	activity.timerTask = new PayVerifyCodeTimerTask(this); // 具体需要执行的内容
            	activity.timer.schedule(activity.timerTask, 1000,1000);
       		break;
            case 888:
				activity.timerCount++;
                if (activity.timerCount > 59) {
					// Unlike the view, the layout is re-enabled here and disabled again by any
					// tick that finds it enabled.
					activity.getPassLayout.setEnabled(true);
					activity.getPassView.setEnabled(true);
					activity.getPassView.setText("获取校验码");
				} else {
					activity.getPassView.setText("重新获取" + "(" + (60 - activity.timerCount) + ")");
					if (activity.getPassLayout.isEnabled()) {
						activity.getPassLayout.setEnabled(false);
					}					
				}
            	// Cancelling the timer here is what stops the ticks once the count passes 59.
            	if (activity.timerCount > 59) {
                         activity.timer.cancel();
				}
            	
                	 break;
            case 612:
                if (JuMeiBaseActivity.enterSourceName != null
                                && ! "".equals(JuMeiBaseActivity.enterSourceName)) {
                      activity.showMessage(JuMeiBaseActivity.enterSourceName);
                } else {
                      activity.showMessage("获取校验码失败");
                }
                // 服务端返回剩余秒数时继续倒计时
                if (activity.sendCodeHandler.leftTime > 0 && activity.sendCodeHandler.leftTime < 59) {
					activity.getPassView.setEnabled(false);
					// Example: leftTime 30 gives timerCount 30, so the next tick shows 29 and the
					// button returns 30 ticks later. Other values start no countdown.
					activity.timerCount = 60 - activity.sendCodeHandler.leftTime;
					activity.timer = new Timer(); // 执行定时功能
					activity.timerTask = new PayVerifyResendTimerTask(this);
					activity.timer.schedule(activity.timerTask, 1000, 1000);
				}
            	
                	 break;
            case 891:
            	// 891 shows the fetched captcha picture on the captcha view.
            	activity.imgCodeView.setBackgroundDrawable(activity.codeImageHandler.image);
            	break;
           }

    }

}
