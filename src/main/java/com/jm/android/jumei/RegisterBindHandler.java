/*
 * Turns message codes into UI changes on RegisterBindActivity, running on the thread whose Looper
 * it was created with. Every message first hides the progress indicator, and nothing more happens
 * unless isAlive is set. Codes 111 and 222 play a sound, set result 1001 and finish the activity.
 * Codes 333 and 444 show the text left in JuMeiBaseActivity.enterSourceName, and 1404081615 and
 * 1404081616 update the captcha countdown label.
 */
package com.jm.android.jumei;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.SoundManager;
import com.jm.android.jumei.tools.ToastUtils;

class RegisterBindHandler extends Handler
{
    final RegisterBindActivity activity;

    RegisterBindHandler(RegisterBindActivity context)
    {
        super();
        activity = context;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        activity.hideProgress();
        if(activity.isAlive)
        {
            Toast toast = null;
        	switch(message.what)
            {
            default:
                break;

            case 333: // '\u014D'
                // A null or empty server message falls back to a fixed failure text, so the toast
                // is never blank.
                if(JuMeiBaseActivity.enterSourceName == null || "".equals(JuMeiBaseActivity.enterSourceName))
                {
                 
					ToastUtils.makeToast(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
                } else
                {
					ToastUtils.makeToast(activity, JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
                }
                // Each outcome also records a tracking event: failure here, success for 111 and
                // 222, and a network error for 444.
                StatTracker.trackEvent(activity, "用户登录注册", "新用户绑定聚美", "失败");
                break;

            case 111: // 'o'
                SoundManager.getInstance(activity.appContext).playSound(4);
                activity.setResult(1001);
                StatTracker.trackEvent(activity, "用户登录注册", "老用户联合登录", "成功");
                activity.finish();
                break;

            case 222: // '\336'
                SoundManager.getInstance(activity.appContext).playSound(4);
                activity.setResult(1001);
                ToastUtils.makeToast(activity, "绑定成功!", Toast.LENGTH_SHORT).show();
                StatTracker.trackEvent(activity, "用户登录注册", "新用户绑定聚美", "成功");
                activity.finish();
                break;

            case 1404081615: 
                activity.captchaStatusText.setClickable(false);
                // Shows the current captchaCountdown followed by a seconds label; the label stays
                // unclickable until 1404081616 makes it clickable again.
                activity.captchaStatusText.setText((activity.captchaCountdown )+ "  秒");
                break;

            case 1404081616: 
                activity.captchaStatusText.setClickable(true);
                activity.captchaStatusText.setText("重新发送");
                break;

            case 1404081617: 
                activity.hideProgress();
                toast = Toast.makeText(activity, "手机号不正确", Toast.LENGTH_SHORT);
				toast.show();
                break;

            case 1404081618: 
                activity.hideProgress();
                // These three codes show enterSourceName as is, with no fallback when it is null
                // or empty, unlike 333.
                ToastUtils.makeToast(activity, JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
                break;

            case 1404081619: 
                activity.hideProgress();
                ToastUtils.makeToast(activity, JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
                break;

            case 1404081620: 
                activity.hideProgress();
                ToastUtils.makeToast(activity, JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
                break;

            case 444: 
                ToastUtils.makeToast(activity, JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
                StatTracker.trackEvent(activity, "用户登录注册", "新用户绑定聚美", "网络错误");
                break;
            }
        }
    }
}
