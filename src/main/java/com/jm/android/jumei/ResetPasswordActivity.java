/*
 * Asks for a password reset by phone number or email plus an image captcha. The first captcha is
 * fetched as soon as the views are built, and tapping the image or the "change" text fetches a new
 * one. Tapping reset checks the inputs locally, hides the keyboard and starts ResetPasswordTask.
 * Both captcha and reset requests show a progress dialog and run on their own thread only when the
 * network is available. The email field suggests completions through an AutoCompleteAdapter. The
 * active and resumed flags follow the lifecycle, and the layout depends on the
 * "launchFromPersonalCenter" extra.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.analytics.agent.PageTracker;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;
import com.jm.android.jumei.adapter.AutoCompleteAdapter;
import com.jm.android.jumei.handler.GetCartCodeImageHandler;
import com.jm.android.jumei.handler.ResetPasswordHandler;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordActivity extends JuMeiBaseActivity {
	// button
	private TextView backButton;
	private TextView resetButton;
	// reset input
	AutoCompleteTextView emailInput;

	EditText codeInput;
	TextView changeTextView;
	ImageView codeImageView;
	TextView deleteEmailButton;
	String account;
	String verificationCode;
	String apiPath;
	Map<String, String> params = new HashMap<String, String>();
	/**
	 * Turns false in onDestroy and never back.
	 */
	boolean active = true;
	/**
	 * True only between onResume and onPause.
	 */
	boolean resumed = false;
	/**
	 * Fixed list of mail domain suffixes.
	 */
	String[] emailSuffixes = {"@qq.com", "@foxmail.com", "@163.com", "@126.com", "@sina.com", "@yahoo.com", "@sohu.com",
			"@gmail.com", "@hotmail.com"};
	ResetPasswordHandler resetPasswordHandler = new ResetPasswordHandler();
	GetCartCodeImageHandler codeImageHandler = new GetCartCodeImageHandler();

	@Override
	public void initViews2() {
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath+"register");
		// button
		resetButton = (TextView) findViewById(ViewIds.resetButton);
		resetButton.setOnClickListener(this);
		backButton = (TextView) findViewById(ViewIds.resetBack);
		backButton.setOnClickListener(this);
		// input
		emailInput = (AutoCompleteTextView) findViewById(ViewIds.emailValue);
		codeInput = (EditText) findViewById(ViewIds.codeValue);
		changeTextView = (TextView) findViewById(ViewIds.change_text);
		changeTextView.setOnClickListener(this);
		codeImageView = (ImageView) findViewById(ViewIds.code_imageview);
		codeImageView.setOnClickListener(this);
		deleteEmailButton=(TextView) findViewById(ViewIds.edit_delete_email);
		deleteEmailButton.setOnClickListener(this);
		
		emailInput.setOnEditorActionListener(new FocusNextOnEditorAction(this));
		AutoCompleteAdapter adapter=new AutoCompleteAdapter(this,getResources().getString(StringIds.mail_name));
		emailInput.setAdapter(adapter);
		emailInput.addTextChangedListener(new EmailSuggestWatcher(this,adapter));
		emailInput.setOnItemClickListener(new EmailSuggestItemClickListener(this));
		codeInput.setOnEditorActionListener(new HideKeyboardOnEditorAction(this));

		// The first captcha request happens here; when offline, only the network error is shown.
		refreshCaptcha();
		resetButton.setFocusable(true);
		// The reset button takes focus, so no input field gets it when the screen opens.
		resetButton.requestFocus();
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * When offline, no progress dialog is shown and no thread is started; only the error appears.
	 */
	public void submitReset() {
        if(!NetworkUtils.isNetworkAvailable(this)){
            NetworkUtils.showNetworkError(this);
        } else {
			showProgress("正在请求，请稍候...");
			new Thread(new ResetPasswordTask(this)).start();
        }
	}
	public void refreshCaptcha() {
        if(!NetworkUtils.isNetworkAvailable(this)){
            NetworkUtils.showNetworkError(this);
        } else {
			showProgress("正在切换，请稍候...");
			new Thread(new GetVerifyCodeTask(this)).start();
        }
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        PageTracker.onResume(this);
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
        resumed = false;
    }
	@Override
	protected void onDestroy(){
		super.onDestroy();
		active = false;
		hideProgress();
	}

	@Override
	protected void onTabClicked(int id) {
		if (id == ViewIds.resetButton) {
			account = emailInput.getText().toString().trim();
				verificationCode = codeInput.getText().toString().trim();
				String strMsg = "";
				if (account == null || "".equals(account)) {
					strMsg += "手机号或邮箱不能为空哦";
				} else if (verificationCode == null || "".equals(verificationCode) || verificationCode.length() < 4) {
					strMsg += "验证码不能为空哦";
				}
				if (!"".equals(strMsg)) {
					showErrorToast(strMsg);
				} else {
	                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	                submitReset();
				}
			// The event is tracked on every reset tap, including taps that fail validation.
			StatTracker.trackEvent(this,"用户登录注册","重设密码");
		} else if (id == ViewIds.code_imageview || id == ViewIds.change_text) {
			refreshCaptcha();
		} else if (id == ViewIds.resetBack) {
			finish();
		} else if (id == ViewIds.edit_delete_email) {
			emailInput.setText("");
		}

	}

	Handler handler = new ResetPasswordUiHandler(this);
	@Override
	public int getLayoutId() {
        // A true "launchFromPersonalCenter" extra picks the personal-center variant of the layout;
        // otherwise the default layout is used.
        Intent intent = getIntent();
        if (intent.getBooleanExtra("launchFromPersonalCenter", false)) {
            return JumeiLayoutIds.reset_password_layout_from_personal_center;
        }
		return JumeiLayoutIds.reset_password_layout;
	}
}
