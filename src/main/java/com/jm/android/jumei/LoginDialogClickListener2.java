/*
 * Handles a dialog click by marking the prize as received and writing the install state for the
 * current source channel. It then sets result code 9999 with an empty intent, hides the soft
 * keyboard using the password field's window token, and finishes the activity.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.tools.FileUtils;
import com.jm.android.net.ApiConfig;

class LoginDialogClickListener2 implements JuMeiDialog.OnClickListener {
    final LoginAndRegisterActivity activity;

     LoginDialogClickListener2(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.setHasGetPrize(true);
        FileUtils.writeFirstInstallState(activity, ApiConfig.sourceChannel);
        Intent intent = new Intent();
        activity.setResult(9999, intent);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.loginPasswordInput.getWindowToken(), 0);
        activity.finish();
    }


}
