/*
 * Resets a password with a mobile number from the "INTENT_MOBILE" extra and an SMS code. The
 * number is encrypted once with PasswordCipher when the views are built, and an SMS code is
 * requested right then and again from the send button. Tapping reset checks the encrypted number,
 * the password and the code in that order, encrypts the password and starts
 * ResetPasswordByMobileTask on a thread. startCountdown uses the sending flag so that only one
 * ResendCountdownTask runs at a time. A button switches the password field between hidden and
 * visible text.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.PageTracker;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;
import com.jm.android.net.PasswordCipher;
import com.jm.android.jumei.handler.RedEnvelopeVerifyServerDataHandler;
import com.jm.android.jumei.handler.ResetPhonePasswordHandler;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ResetPhonePasswordActivity extends JuMeiBaseActivity {

	private EditText passwordInput;
	private EditText smsInput;
	private Button resetButton;
	private View backButton;
	private TextView showHidePasswordButton;
	Context context;
	TextView sendSmsButton;

	String apiPath;
	ImageView smsBackground;
	ImageView passwordBackground;
	Map<String, String> params = new HashMap<String, String>();
	boolean active = true;
	boolean sending = false;
	/**
	 * Starting value of the resend countdown, in seconds.
	 */
	int countdownSeconds = 60;
	ResetPhonePasswordHandler resetPhonePasswordHandler = new ResetPhonePasswordHandler();
	RedEnvelopeVerifyServerDataHandler redEnvelopeVerifyHandler = new RedEnvelopeVerifyServerDataHandler();
	private String intentMobile;
	/**
	 * Stays null if encryption throws, and onTabClicked then rejects the reset with "手机号不正确".
	 */
	private String encryptedMobile;

	@Override
	public void initViews2() {
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath+"register");
		// button
		smsInput = (EditText) findViewById(ViewIds.sms_verification_value);
		sendSmsButton = (TextView) findViewById(ViewIds.send_sms_verification);
		sendSmsButton.setOnClickListener(this);
		showHidePasswordButton = (TextView) findViewById(ViewIds.show_or_hide_password_btn);
		showHidePasswordButton.setOnClickListener(this);
		resetButton = (Button) findViewById(ViewIds.resetButton);
		resetButton.setOnClickListener(this);
		backButton = (TextView) findViewById(ViewIds.resetBack);
		backButton.setOnClickListener(this);
		// input
		passwordInput = (EditText) findViewById(ViewIds.codeValue);

		intentMobile = getIntent().getStringExtra("INTENT_MOBILE");
		smsBackground = (ImageView) findViewById(ViewIds.sms_bg);
		passwordBackground = (ImageView) findViewById(ViewIds.password_bg);

		PasswordCipher cipher = new PasswordCipher("YOUR_KEY");
		try {
			// Exceptions are swallowed, so a failure only shows up as a null encryptedMobile.
			encryptedMobile = cipher.encrypt(intentMobile);
		} catch (Exception ex) {

		}

		smsInput.setOnFocusChangeListener(new PasswordFocusListener(this));
		passwordInput
				.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
		// An SMS code is requested as soon as the screen is built, with no network check first.
		loadCategoryData(intentMobile);
	}
	
	private void resetPassword(String mobile, String password, String smsCode) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在请求，请稍候...");
			new Thread(new ResetPasswordByMobileTask(this, mobile, password,
					smsCode)).start();
		}
	}
	
	final void startCountdown() {
		// While sending is true, further calls start no second ResendCountdownTask.
		if (!sending) {
			sending = true;
			new Thread(new ResendCountdownTask(this)).start();
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
	}

	
	Handler handler=new ResetPhonePasswordUiHandler(this);


	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		active = false;
		hideProgress();
	}

	@Override
	protected void onTabClicked(int id) {
		if (id == ViewIds.resetButton) {
			String password = passwordInput.getText().toString();
			String smsCode = smsInput.getText().toString();
			String strMsg = "";

			// The checks run in order and stop at the first one that fails, so only one message is
			// shown.
			if (TextUtils.isEmpty(encryptedMobile)){
				strMsg += "手机号不正确";
			} else if (TextUtils.isEmpty(password)) {
				strMsg += "密码不正确";
			} else if (TextUtils.isEmpty(smsCode)){
				strMsg += "校验码不正确";
			}
			if (!TextUtils.isEmpty(strMsg)) {
				ToastUtils.makeToast(context, strMsg, Toast.LENGTH_SHORT).show();
				return;
			}

			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			PasswordCipher cipher = new PasswordCipher("YOUR_KEY");
			try {
				// When encryption succeeds, the encrypted value replaces the typed password.
				password = cipher.encrypt(password);
			} catch (Exception ex) {

			}
            // The mobile sent with the reset is the encrypted form; the SMS code is sent as typed.
            resetPassword(encryptedMobile, password, smsCode);
		} else if (id == ViewIds.resetBack) {
			finish();
		} else if (id == ViewIds.send_sms_verification) {
			// Asks for another SMS code; this path calls neither startCountdown nor a network
			// check.
			loadCategoryData(intentMobile);
		} else if (id == ViewIds.show_or_hide_password_btn) {
			// The toggle does nothing while the field is empty, so the label and the flag stay in
			// step with the field.
			if (!TextUtils.isEmpty(passwordInput.getText().toString())) {
				// The flag starts true, so the first tap shows the password and sets the label to
				// "隐藏密码"; the flag then becomes false and the next tap hides it again.
				if (passwordVisible) {
					passwordInput
							.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					// Moves the cursor back to the end after the input type changes.
					passwordInput.setSelection(passwordInput.getText()
							.length());
					showHidePasswordButton.setText("隐藏密码");
				} else {
					passwordInput
							.setInputType(InputType.TYPE_CLASS_TEXT
									| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					passwordInput.setSelection(passwordInput.getText()
							.length());
					showHidePasswordButton.setText("显示密码");
				}
				passwordVisible = !passwordVisible;
			}
		}

	}

	private boolean passwordVisible = true;

	/**
	 * Starts SendVerifyCodeTask with the plain mobile number, not the encrypted one.
	 */
	private void loadCategoryData(String mobile){
		new Thread(new SendVerifyCodeTask(this, mobile)).start();
	}

	@Override
	public int getLayoutId() {
		Intent intent = getIntent();
		if (intent.getBooleanExtra("launchFromPersonalCenter", false)) {
			return JumeiLayoutIds.reset_phone_password_layout_from_personal_center;
		}
		return JumeiLayoutIds.reset_phone_password_layout;
	}
}
