/*
 * Keeps the recharge phone field grouped as 3, 4 and 4 digits while the user types, and shows the
 * delete button only when there is input. On each change it checks the digits: a valid mobile
 * number becomes the screen's phone and triggers loadRechargeDetail. An invalid 11-digit entry
 * shows a message, and a shorter entry disables the pay button.
 */
package com.jm.android.jumei;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.jm.android.net.NetworkUtils;

class PhoneNumberTextWatcher implements TextWatcher {
    final PhoneRechargeActivity activity;

    PhoneNumberTextWatcher(PhoneRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // subValue is the bare digits; originValue is the trimmed text with its grouping spaces,
        // so their length difference is the number of spaces present.
        String subValue = s.toString().trim().replace(" ", "");
        String originValue = s.toString().trim();
        String originstr = s.toString();
        if (subValue.length() > 0) {
            this.activity.deleteButton.setVisibility(View.VISIBLE);
            // format as "xxx xxxx xxxx"
            if (subValue.length() > 7 && (originValue.length() == subValue.length() || subValue.length() == originValue.length() - 1)) {
                String tempValue = subValue.substring(0, 3) + " " + subValue.substring(3, 7) + " " + subValue.substring(7);
                this.activity.phoneInput.setText(tempValue);
                this.activity.phoneInput.setSelection(tempValue.length());
            } else if (subValue.length() > 3 && originValue.length() == subValue.length()) {
                String tempValue = subValue.substring(0, 3) + " " + subValue.substring(3);
                this.activity.phoneInput.setText(tempValue);
                this.activity.phoneInput.setSelection(tempValue.length());
            }
            // Leading or trailing whitespace is stripped by rewriting the field with the trimmed
            // text.
            if (originValue.length() != originstr.length()) {
                this.activity.phoneInput.setText(originValue);
                this.activity.phoneInput.setSelection(originValue.length());
            }
        } else {
            this.activity.deleteButton.setVisibility(View.GONE);
        }
        if (subValue != null) {
            this.activity.validPhone = NetworkUtils.isMobileNumber(subValue);
            if (this.activity.validPhone) {
                this.activity.phone = subValue;
                this.activity.loadRechargeDetail();
            } else if (subValue.length() == 11) {
                this.activity.showMessage("号码不符合规则,请重新输入");
            } else if (subValue.length() < 11) {
                this.activity.weixinPayText.setBackgroundResource(DrawableRes.phone_not_pay);
                this.activity.weixinPayText.setClickable(false);
            }
        }
    }
}
