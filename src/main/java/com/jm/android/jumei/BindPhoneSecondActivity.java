/*
 * Second step of phone binding: shows where the SMS code was sent, runs a resend countdown and
 * submits the typed code. The number comes from the phoneNumber extra set by the first step, and
 * resending calls verifyMobileInput with it. onSmsCodeSent and onSmsCodeFailed each start a
 * one-second Timer task working on countDownSeconds. Submitting hides the keyboard, rejects an
 * empty code, then runs ExtBindRequestTask on its own thread behind a progress message.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.base.VerifyMobileBaseActivity;
import com.jm.android.jumei.handler.ExtConnectInfoHandler;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

public class BindPhoneSecondActivity extends VerifyMobileBaseActivity {

    private EditText codeInput;

    TextView finishButton;

    TextView regetButton;

    private TextView tipText;

    private TextView leftButton;

    private String phoneNumber = "";

    private String verificationCode = "";

    ExtConnectInfoHandler extConnectHandler;

    private Thread requestThread;

    Handler handler2 = new BindPhoneSecondHandler(this);

    Bundle extras;

    SharedPreferences preferences;

    long countDownSeconds;

    Timer timer;

    private TimerTask timerTask;

    @Override
    public void initViews2() {
        preferences = getSharedPreferences("subset", MODE_APPEND);
        extras = getIntent().getExtras();
        if (extras != null) {
            phoneNumber = extras.getString("phoneNumber");
        }
        codeInput = (EditText) findViewById(ViewIds.verification_code_input);
        leftButton = (TextView) findViewById(ViewIds.left_bt);
        leftButton.setOnClickListener(this);
        regetButton = (TextView) findViewById(ViewIds.reget_verification_code_tv);
        regetButton.setOnClickListener(this);
        // Both controls start inactive; they are package-visible fields, so helper classes handed
        // this activity, such as the countdown tasks and PhoneInputWatcher, can reach them.
        regetButton.setEnabled(false);
        finishButton = (TextView) findViewById(ViewIds.finish_bind_phone);
        finishButton.setOnClickListener(this);
        finishButton.setBackgroundResource(DrawableRes.phone_not_pay);
        finishButton.setClickable(false);
        tipText = findTextView(ViewIds.bind_tip_text2);
        codeInput.addTextChangedListener(new PhoneInputWatcher(this));
        // The resend countdown starts only when a phone number was handed over from the first step.
        if (!TextUtils.isEmpty(phoneNumber)) {
            onSmsCodeSent();
        }
    }

    @Override
    protected void onTabClicked(final int id) {
        if (id == ViewIds.left_bt) {
            finish();
        } else if (id == ViewIds.reget_verification_code_tv) {
            verifyMobileInput(phoneNumber, false, "");
        } else if (id == ViewIds.finish_bind_phone) {
            InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            input.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            verificationCode = codeInput.getText().toString().trim();
            // Trimmed first, so a code of only spaces also counts as empty and gets the toast
            // instead of a request.
            if (verificationCode.length() == 0) {
                ToastUtils.makeToast(appContext, AppConfig.tipTitle + ":验证码不能为空",
                        Toast.LENGTH_SHORT)
                        .show();
            } else {
                submitVerificationCode(verificationCode);
            }
        }
    }

    /**
     * 验证验证码
     */
    private void submitVerificationCode(String phoneNumber2) {

        // Offline, the shared network error is shown and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在请求数据，请稍候...");

            // The parameter holds the verification code typed on this page, not a phone number;
            // the request runs on a new thread so the UI is not blocked.
            requestThread = new Thread(new ExtBindRequestTask(this, phoneNumber2));
            requestThread.start();
        }

    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.bind_phone_second_activity;
    }

    @Override
    protected void onSmsCodeSent() {

        tipText.setText("短信验证码已发送到" + phoneNumber);
        regetButton.setEnabled(false);
        // Starts from 0 with ResendCountdownTask2 here, while a failure starts from 55 with
        // CodeCountdownTask; each call builds a fresh Timer and overwrites the timer field.
        countDownSeconds = 0;
        timer = new Timer();
        timerTask = new ResendCountdownTask2(this);
        // First tick one second from now, then every second.
        timer.schedule(timerTask, 1000, 1000);

    }

    @Override
    protected void onSmsCodeFailed() {

        regetButton.setEnabled(false);
        countDownSeconds = 55;
        timer = new Timer();
        timerTask = new CodeCountdownTask(this);
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    protected String getVerifyType() {

        // Same "register" type as the first step, so a resend asks for the same kind of code.
        return "register";
    }

}
