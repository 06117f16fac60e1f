/*
 * First step of phone binding for a user described by the extUserId, avatar and name intent
 * extras: it greets the user and takes a phone number. Tapping next stores the trimmed number and
 * passes the input to the inherited verifyMobileView. When onSmsCodeSent is called after the code
 * goes out, it opens BindPhoneSecondActivity with the same extras plus phoneNumber. A 15013 result
 * from that step is passed back up and closes this page too.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.base.VerifyMobileBaseActivity;
import com.jm.android.jumei.controls.CircleImageView;
import com.jm.android.jumei.tools.ToastUtils;

public class BindPhoneFirstActivity extends VerifyMobileBaseActivity {
    CircleImageView extAvatar;

    private TextView nextStepButton;

    private EditText phoneInput;

    private TextView extName;

    private TextView leftButton;

    private String phoneNumber = "";

    private Bundle extras;

    private String avatarUrl;

    private String extUserName;

    private String extUserId;

    @Override
    public void initViews2() {
        // Read without a null check, so the intent must carry extras; avatar and name may still be
        // missing or empty.
        extras = getIntent().getExtras();
        extUserId = extras.getString("extUserId");
        avatarUrl = extras.getString("avatar");
        extUserName = extras.getString("name");
        extAvatar = (CircleImageView) findViewById(ViewIds.ext_avatar_iv);
        extName = (TextView) findViewById(ViewIds.ext_name_tv);
        phoneInput = (EditText) findViewById(ViewIds.bind_phone_input);
        leftButton = (TextView) findViewById(ViewIds.left_bt);
        leftButton.setOnClickListener(this);
        nextStepButton = (TextView) findViewById(ViewIds.go_to_bind_second_step);
        nextStepButton.setOnClickListener(this);
        // Greeting shown only for a non-empty name; otherwise the line is removed from the layout
        // (GONE).
        if (!TextUtils.isEmpty(extUserName)) {
            extName.setText("亲爱的: " + extUserName + ",");
            extName.setVisibility(View.VISIBLE);
        } else {
            extName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(avatarUrl)) {
            // Fetched only when a URL was given; BindPhoneFirstBitmapListener receives the loaded
            // image.
            loadBitmap(avatarUrl, true, false, new BindPhoneFirstBitmapListener(this));
        }

    }

    @Override
    protected void onTabClicked(int id) {
        if (id == ViewIds.left_bt) {
            finish();
        } else if (id == ViewIds.go_to_bind_second_step) {
            // Captured at click time so that onSmsCodeSent can forward the trimmed number to
            // the next step.
            phoneNumber = phoneInput.getText().toString().trim();
            verifyMobileView(phoneInput, false, "");
        }
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.bind_phone_first_activity;
    }

    @Override
    protected void onSmsCodeSent() {

        ToastUtils.makeToast(appContext, "短信发送成功", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(this, BindPhoneSecondActivity.class);
        // The unbraced if guards only putString; the whole extras Bundle is forwarded, so
        // extUserId, avatar and name reach the second step alongside phoneNumber.
        if (extras != null)
            extras.putString("phoneNumber", phoneNumber);
        intent.putExtras(extras);
        // Request code 15012 pairs with the check in onActivityResult.
        startActivityForResult(intent, 15012);
    }

    @Override
    protected void onSmsCodeFailed() {

    }

    @Override
    protected String getVerifyType() {
        return "register";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the second step's 15013 result counts; this page relays it to its own caller and
        // closes, so both steps leave together.
        if (requestCode == 15012 && resultCode == 15013) {
            setResult(15013);
            finish();
        }
    }
}
