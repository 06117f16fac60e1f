/*
 * Receives the image code typed into the verify dialog and either reports an empty entry or
 * resends the mobile check with that code.
 */
package com.jm.android.jumei.base;

import android.text.TextUtils;

import com.jm.android.jumei.views.VerifyCodeListener;

class MobileVerifyCodeListener implements VerifyCodeListener {
    final VerifyMobileBaseActivity activity;
    final String mobile;

    MobileVerifyCodeListener(VerifyMobileBaseActivity verifyMobileBaseActivity, String mobile) {
        this.activity = verifyMobileBaseActivity;
        this.mobile = mobile;
    }

    @Override
    public void onCodeEntered(String imgCode) {
        this.activity.hideProgress();
        if (TextUtils.isEmpty(imgCode)) {
            this.activity.showErrorToast("您未输入验证码");
        } else {
            // Passing true makes verifyMobileInput send the request with this code instead of
            // opening the dialog again.
            this.activity.verifyMobileInput(this.mobile, true, imgCode);
        }
    }
}
