/*
 * Main-thread handler for registration and verification-code messages. It refreshes captcha
 * visibility for every message, then acts only while sendCodeEnabled is true. In that case it
 * completes a successful registration, updates the resend labels on the tick and finish codes that
 * CountdownThread2 also sends, clears progress, and shows toasts, some with text from
 * JuMeiBaseActivity.enterSourceName.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.jm.android.jumei.tools.SoundManager;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppPreferences;

class VerifyCodeHandler extends Handler {
    final LoginAndRegisterActivity activity;

    VerifyCodeHandler(LoginAndRegisterActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Runs before the sendCodeEnabled check, so it happens even for messages that are
        // otherwise ignored.
        activity.updateCaptchaVisibility();
        super.handleMessage(message);
        // With sendCodeEnabled false, every code is dropped, registration success included.
        if (activity.sendCodeEnabled) {
            switch (message.what) {
                case 222://reg success
                    AppPreferences.getInstance(activity).setBabyUserDialogOpened(false);
                    activity.hideProgress();
                    activity.runDeferredTask();
                    ToastUtils.makeToast(activity, "恭喜，您已经成功注册为示例商城会员", Toast.LENGTH_SHORT).show();
                    SoundManager.getInstance(activity.appContext).playSound(4);

                    activity.setResult(1001);

                    // requestcode defaults to -1 when absent, and that value is passed on to
                    // handleLoginResult as well.
                    Intent intent = activity.getIntent();
                    int requestCode = intent.getIntExtra("requestcode", -1);
                    activity.handleLoginResult(activity.currentAccount, requestCode, intent);

                    // In the first-install-prize flow the screen stays open and a background task
                    // starts; otherwise it finishes only when requestCode is -1, so with
                    // requestcode 7 it stays open here.
                    if (!"for_accept_first_install_prize".equals(activity.getIntent().getStringExtra("why_login"))) {
                        if (requestCode == -1) {
                            activity.finish();
                        }
                    } else {
                        activity.startBackgroundTask();
                    }
                    break;
                case 1404081615:
                    // Each label is updated only while shown, so one tick serves whichever of the
                    // two labels is visible.
                    if (activity.loginPhoneCheck.isShown()) {
                        activity.showCountdown(activity.loginPhoneCheck);
                    }

                    if (activity.phoneCaptchaStatusText.isShown()) {
                        activity.showCountdown(activity.phoneCaptchaStatusText);
                    }
                    break;
                case 1404081616:
                    // When the countdown ends, the visible labels become clickable again and show
                    // a retry text.
                    if (activity.loginPhoneCheck.isShown()) {
                        activity.loginPhoneCheck.setClickable(true);
                        activity.loginPhoneCheck.setText("重新验证");
                    }

                    if (activity.phoneCaptchaStatusText.isShown()) {
                        activity.phoneCaptchaStatusText.setClickable(true);
                        activity.phoneCaptchaStatusText.setText("重新发送");
                    }
                    break;
                case 1404081617:
                    activity.hideProgress();
                    Toast.makeText(activity, "手机号不正确", Toast.LENGTH_SHORT).show();
                    break;
                case 1404081618:
                    activity.hideProgress();
                    break;
                // Codes 1404081619 and 1404081620 both expect enterSourceName to be set before the
                // message is sent.
                case 1404081619:
                    activity.hideProgress();
                    ToastUtils.makeToast(activity, JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
                    break;
                case 1404081620:
                    activity.hideProgress();
                    ToastUtils.makeToast(activity, JuMeiBaseActivity.enterSourceName, Toast.LENGTH_SHORT).show();
                    break;
                case 1404081621:
                    activity.phoneCaptchaStatusText.setClickable(true);
                    activity.phoneCaptchaStatusText.setText("发送");
                    break;
                // Codes 2014 and 2015 both hide progress and call createAnimLayer, whereas the
                // same codes in LoginResultHandler show toasts.
                case 2014:
                    activity.hideProgress();
                    activity.createAnimLayer();
                    break;
                case 2015:
                    activity.hideProgress();
                    activity.createAnimLayer();
                    break;
                default:
                    break;
            }
        }
    }
}
