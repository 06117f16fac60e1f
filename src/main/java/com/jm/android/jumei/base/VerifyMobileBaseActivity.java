/*
 * Base activity for screens that send an SMS verification code to a mobile number. It validates
 * the number, optionally collects an image code through VerifyCodeDialog, encrypts the number with
 * the stored confuse string and sends v1/verify/mobile with SendCodeHandler as callback and
 * SendCodeCallback as listener. Results come back through messageHandler, which calls the abstract
 * sent or failed hooks. When the server asks for a fresh SMS key, the stored pendingRequest is
 * replayed once.
 */
package com.jm.android.jumei.base;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.handler.SendCodeHandler;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.VerifyCodeDialog;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkUtils;
import com.jm.android.net.PasswordCipher;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;

import java.util.HashMap;
import java.util.Map;

public abstract class VerifyMobileBaseActivity extends JuMeiBaseActivity {
    /**
     * Replaced on each send; SendCodeCallback reads its code and message to decide the outcome.
     */
    SendCodeHandler sendCodeHandler = null;
    VerifyCodeDialog loadingDialog = null;
    Handler messageHandler = new VerifyMessageHandler(this);
    RequestBuilder pendingRequest = null;
    private String mobileNumber = "";
    /**
     * Caps key-refresh replays: both load hooks retry only while it is below 1, so one replay
     * until VerifyMessageHandler resets it.
     */
    int retryCount = 0;

    protected abstract String getVerifyType();

    protected void verifyMobileView(TextView mobileTextView, boolean fillImgCode, String imgcode) {
        verifyMobileInput(mobileTextView.getText().toString().trim(), fillImgCode, imgcode);
    }

    /**
     * Blank, for example "", gives the empty-number toast and a malformed number gives the format
     * toast. With fillImgCode true and an empty imgcode nothing is sent and nothing is shown.
     */
    protected void verifyMobileInput(String mobile, boolean fillImgCode, String imgcode) {
        if (mobile.length() == 0) {
            ToastUtils.makeToast(appContext, "小美提示:手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (NetworkUtils.isMobileNumber(mobile)) {
            if (fillImgCode) {
                if (!TextUtils.isEmpty(imgcode)) {
                    noopTrack(mobile, imgcode);
                }
            } else if (AppPreferences.getInstance(this).isSmsShowImgcodeHandler() || AppPreferences.getInstance(this).isSmsShowImgcode()) {
                this.loadingDialog = new VerifyCodeDialog(this, new MobileVerifyCodeListener(this, mobile));
                this.loadingDialog.show();
            } else {
                noopTrack(mobile, null);
            }
        } else {
            ToastUtils.makeToast(appContext, "小美提示:输入的手机号格式不正确", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Despite its name, this sends the verification request; without a network it only shows the
     * network error.
     */
    private void noopTrack(String mobile, String imgcode) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgress("正在发送校验码，请稍候...");
            showLoadingData();
            if (this.loadingDialog != null) {
                this.loadingDialog.showProgress();
            }
            Map<String, String> params = new HashMap<>();
            params.put("type", getVerifyType());
            PasswordCipher pc = new PasswordCipher(PasswordCipher.getDefaultKey());
            try {
                // The number is sent as mobile,confuse-string encrypted; the plain number is kept
                // so a replay can re-encrypt it with a refreshed string.
                params.put("mobile", pc.encrypt(mobile + "," + AppPreferences.getInstance(this).getSmsConfuseStr()));
                this.mobileNumber = mobile;
            } catch (Exception e) {
                showErrorToast("获取手机号失败");
            }
            // imgcode is null when no image code was asked for.
            params.put("imgcode", imgcode);
            RequestBuilder builder = new RequestBuilder(this, ApiConfig.secureUrlDefault, "v1/verify/mobile", params, CacheMode.MEMORY);
            this.sendCodeHandler = new SendCodeHandler(this);
            builder.setCallback(this.sendCodeHandler);
            builder.reset();
            builder.setListener(new SendCodeCallback(this, this, builder));
            // The request is not executed once the activity is finishing.
            if (this.messageHandler != null && this != null && !isFinishing()) {
                executeRequest(builder);
                return;
            }
            return;
        }
        NetworkUtils.showNetworkError(this);
    }

    @Override
    protected void onLoadError(String id) {
        // Replays the stored request unchanged, once, for the key-refresh load.
        if ("need_refresh_smskey".equals(id) && this.pendingRequest != null) {
            hideProgress();
            if (this.retryCount < 1) {
                this.retryCount++;
                executeRequest(this.pendingRequest);
            }
        }
    }

    @Override
    protected void onLoadStart(String id) {
        if ("need_refresh_smskey".equals(id) && this.pendingRequest != null) {
            hideProgress();
            if (this.retryCount < 1) {
                this.retryCount++;
                // re-encrypt the mobile number with the refreshed key before retrying
                if (this.pendingRequest.getParams().containsKey("mobile")) {
                    PasswordCipher pc = new PasswordCipher(PasswordCipher.getDefaultKey());
                    try {
                        this.pendingRequest.getParams().put("mobile", pc.encrypt(this.mobileNumber + "," + AppPreferences.getInstance(this).getSmsConfuseStr()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                executeRequest(this.pendingRequest);
            }
        }
    }

    protected abstract void onSmsCodeSent();

    protected abstract void onSmsCodeFailed();
}
