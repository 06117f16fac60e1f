/*
 * Holds a code, hint and status string tied to one login activity.
 */
package com.jm.android.jumei;

class LoginFormData {
    String code;
    String hint;
    String status;
    final LoginAndRegisterActivity activity;

    LoginFormData(LoginAndRegisterActivity activity) {
        this.activity = activity;
    }
}
