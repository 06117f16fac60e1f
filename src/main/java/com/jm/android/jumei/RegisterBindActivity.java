/*
 * Runs a two-tab binding screen: one tab registers a new account from a mobile number, SMS code
 * and password, and the other logs into an existing account. It supplies the hooks of
 * VerifyMobileBaseActivity: the layout id, view setup in initViews2, click handling in
 * onTabClicked, the verify type and the SMS-code callbacks. Clicks validate input on the UI thread
 * and encrypt the password with PasswordCipher into a field. They then start RegisterThread or
 * LoginThread on a new thread, so the phone, captcha, username and password fields must be filled
 * before that. uiHandler, CountdownThread and the SMS-code callbacks drive the captcha request,
 * while isAlive and resumed record lifecycle state.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.adapter.AutoCompleteAdapter;
import com.jm.android.jumei.base.VerifyMobileBaseActivity;
import com.jm.android.jumei.handler.AccountLoginHandler;
import com.jm.android.jumei.handler.AccountRegisterHandler;
import com.jm.android.jumei.handler.RegisterHandler;
import com.jm.android.jumei.handler.VerifyMobileHandler;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkRequest;
import com.jm.android.net.NetworkUtils;
import com.jm.android.net.PasswordCipher;

import java.util.HashMap;
import java.util.Map;

public class RegisterBindActivity extends VerifyMobileBaseActivity {
	String bindApiPath;
	String needBind = "false";
	AccountRegisterHandler registerHandler = new AccountRegisterHandler();
	private VerifyMobileHandler verifyHandler;
	/**
	 * Set false in onDestroy and never set back in this class.
	 */
	boolean isAlive = true;
	AccountLoginHandler loginHandler = new AccountLoginHandler();
	
	private TextView noAccountTab;
	private TextView haveAccountTab;
	private TextView registerBindButton;
	private TextView loginBindButton;
	private TextView backButton;
	
	private RelativeLayout registerLayout;
	private RelativeLayout loginLayout;
	
	EditText phoneInput;
	EditText captchaInput;
	EditText phonePasswordInput;
	
	EditText loginPasswordInput;
	
	AutoCompleteTextView loginAccountInput;
	
	TextView deletePhoneButton;
	TextView deletePhonePwdButton;
	ImageView deleteCaptchaButton;
	TextView clearEmailButton;
	TextView clearPwdButton;
	
	TextView captchaStatusText;

	private PasswordCipher passwordCipher;
	
	/**
	 * Filled from the inputs in onTabClicked for the worker threads; encryptedPassword and
	 * loginPassword hold plain text until encryption succeeds.
	 */
	String phoneNumber;
	String captcha;
	String encryptedPassword;
	String loginUsername;
	String loginPassword;
	
	String[] emailSuffixes = new String[] { "@qq.com", "@foxmail.com",
			"@163.com", "@126.com", "@sina.com", "@yahoo.com", "@sohu.com",
			"@gmail.com", "@hotmail.com" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent param = getIntent();
		// Replaces the "false" default with the needBind extra, which is null when the caller does
		// not pass it.
		needBind = param.getStringExtra("needBind");
	}

	@Override
	public void initViews2() {

		AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "register");
		noAccountTab = (TextView) findViewById(ViewIds.no_jmaccoount_tab_btn);
		noAccountTab.setOnClickListener(this);
		// The register tab starts selected, matching the register layout made visible below.
		noAccountTab.setSelected(true);
		haveAccountTab = (TextView) findViewById(ViewIds.have_jmaccount_tab_btn);
		haveAccountTab.setOnClickListener(this);
		registerBindButton = (TextView) findViewById(ViewIds.registerbindButton);
		registerBindButton.setOnClickListener(this);
		backButton = (TextView) findViewById(ViewIds.registerbindBack);
		backButton.setOnClickListener(this);

		phoneInput = (EditText) findViewById(ViewIds.phone_value);
		captchaInput = (EditText) findViewById(ViewIds.phone_captcha_value);
		phonePasswordInput = (EditText) findViewById(ViewIds.phone_password_value);

		loginAccountInput = (AutoCompleteTextView) findViewById(ViewIds.loginuserNameValue);
		loginPasswordInput = (EditText) findViewById(ViewIds.loginuserPassValue);
		loginBindButton = (TextView) findViewById(ViewIds.loginbindButton);
		loginBindButton.setOnClickListener(this);
		registerLayout = (RelativeLayout) findViewById(ViewIds.registerbindRegLay);
		loginLayout = (RelativeLayout) findViewById(ViewIds.loginbindRegLay);
		
		registerLayout.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE, so the hidden layout keeps its space. Tab switching in
		// onTabClicked toggles the same pair.
		loginLayout.setVisibility(View.INVISIBLE);
		
		deletePhoneButton = (TextView) findViewById(ViewIds.delete_phone);
		deletePhoneButton.setOnClickListener(this);
		deletePhonePwdButton = (TextView) findViewById(ViewIds.delete_phone_password);
		deletePhonePwdButton.setOnClickListener(this);
		deleteCaptchaButton = (ImageView) findViewById(ViewIds.edit_delete_phone_captcha);
		deleteCaptchaButton.setOnClickListener(this);
		captchaStatusText = (TextView) findViewById(ViewIds.phone_captcha_status);
		captchaStatusText.setOnClickListener(this);
		
		clearEmailButton = (TextView) findViewById(ViewIds.edit_delete_email1);
		clearEmailButton.setOnClickListener(this);
		clearPwdButton = (TextView) findViewById(ViewIds.edit_delete_pwd1);
		clearPwdButton.setOnClickListener(this);

		passwordCipher = new PasswordCipher("KEY_HERE");
		phoneInput.setOnEditorActionListener(new FocusFirstFieldListener(this));
		captchaInput.setOnEditorActionListener(new FocusSecondFieldListener(this));
		phoneInput.addTextChangedListener(new PhoneWatcher(this));
		captchaInput.addTextChangedListener(new CaptchaWatcher(this));
		phonePasswordInput.setOnEditorActionListener(new HideSoftInputPhonePasswordListener(this));
		phonePasswordInput.addTextChangedListener(new PhonePasswordWatcher(this));

		loginAccountInput.setOnEditorActionListener(new FocusLoginPasswordListener(this));
		AutoCompleteAdapter adapter = new AutoCompleteAdapter(this, getResources().getString(StringIds.zhanghao_2));
		loginAccountInput.setAdapter(adapter);
		loginAccountInput.addTextChangedListener(new EmailSuggestTextWatcher(this,adapter));
		loginPasswordInput.setOnEditorActionListener(new HideSoftInputLoginPasswordListener(this));
		loginPasswordInput.addTextChangedListener(new LoginPasswordWatcher(this));
	}
	
	/**
	 * Checks the network before showing progress; when reached from validateAndRegister,
	 * phoneNumber, captcha and encryptedPassword are already set before RegisterThread starts.
	 */
	public void registerAccount() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在注册，请稍候...");
			new Thread(new RegisterThread(this)).start();
		}
	}

	/**
	 * Same pattern as registerAccount, reached after loginUsername and the encrypted loginPassword
	 * are set.
	 */
	public void loginAccount() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在登录，请稍候...");
			new Thread(new LoginThread(this)).start();
		}
	}

	/**
	 * Runs the request on the calling thread. It sends the site_name stored under
	 * "unlogin_site_name" in the "weibo" preferences, or "" if none is saved. The status is
	 * returned and its error text is left in enterSourceName.
	 */
	public int bindAccount(RegisterHandler handler) {
		// The same path goes to the request and to StatSender when the error text is built.
		bindApiPath = "account/ext_connect_bind.json";
		String siteName = getSharedPreferences("weibo", Activity.MODE_PRIVATE)
				.getString("unlogin_site_name", "");
		Map<String, String> params = new HashMap<String, String>();
		params.put("site_name", siteName);
		int status = NetworkRequest.requestApiHttps(this, bindApiPath, params, handler);
		enterSourceName = NetworkRequest.getErrorMessage(status, new StatSender(
				this, status, bindApiPath));
		return status;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isAlive = false;
		hideProgress();
	}
	@Override
	protected void onTabClicked(int id) {
        
		// Tab clicks only flip the selected state and swap VISIBLE and INVISIBLE between the two
		// layouts; text already entered in either layout is not cleared.
		if(id == ViewIds.no_jmaccoount_tab_btn){
			noAccountTab.setSelected(true);
			haveAccountTab.setSelected(false);
			
			registerLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.INVISIBLE);
		}else if (id == ViewIds.have_jmaccount_tab_btn) {
			noAccountTab.setSelected(false);
			haveAccountTab.setSelected(true);
			
			registerLayout.setVisibility(View.INVISIBLE);
			loginLayout.setVisibility(View.VISIBLE);
		}else if (id == ViewIds.registerbindButton) {
			phoneNumber = phoneInput.getText().toString().trim();
			captcha = captchaInput.getText().toString().trim();
			// The plain password goes into encryptedPassword here; validateAndRegister replaces it
			// with the cipher output.
			encryptedPassword = phonePasswordInput.getText().toString().trim();
			
			//检测输入并注册
			validateAndRegister(phoneNumber,captcha,encryptedPassword);
		} else if (id ==  ViewIds.loginbindButton) {
			loginUsername = loginAccountInput.getText().toString().trim();
			loginPassword = loginPasswordInput.getText().toString().trim();
			String result = "";
			// Only one problem is reported, in the order empty username, empty password, password
			// under 4 characters; for example "abc" gets the length toast and "abcd" passes.
			if (loginUsername == null || "".equals(loginUsername))
				result += "用户名不能为空哦";
			else {
				if (loginPassword == null || "".equals(loginPassword)) {
					result += "密码不能为空哦";
				}else{
					if(loginPassword.length()<4){
					  result += "密码长度为：6-16位";
					}
				}
			}
			if (!"".equals(result)) {
				ToastUtils
						.makeToast(RegisterBindActivity.this, result,
								Toast.LENGTH_SHORT).show();
			} else {
				// Needs a focused view, since its window token is read directly.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				try {
					// If encrypt throws, loginPassword keeps the plain text and loginAccount still
					// runs.
					loginPassword = passwordCipher.encrypt(loginPassword);
				} catch (Exception e) {
					e.printStackTrace();
				}
				loginAccount();
			}
		}else if(id == ViewIds.registerbindBack){
			InputMethodManager imm1 = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard through the phone password field's window token before finishing.
			imm1.hideSoftInputFromWindow(phonePasswordInput.getWindowToken(), 0);
			finish();
		}else if(id == ViewIds.delete_phone){
			phoneInput.setText("");
		}else if(id == ViewIds.edit_delete_phone_captcha){
			captchaInput.setText("");
		}else if(id == ViewIds.phone_captcha_status){
			requestCaptcha();
		}else if(id ==ViewIds.delete_phone_password){
			phonePasswordInput.setText("");
		}else if(id == ViewIds.edit_delete_email1){
			loginAccountInput.setText("");
		}else if(id == ViewIds.edit_delete_pwd1){
			loginPasswordInput.setText("");
		}
		
	}
	
	private void requestCaptcha(){
		// Needs exactly 11 characters starting with 1: 13000000000 sets sendingCaptcha and calls
		// verifyMobileInput, while 1300000000 or 23000000000 only posts 1404081617 to uiHandler.
		// The text is not trimmed, so a trailing space makes 12 characters and fails.
		String cellPhone = phoneInput.getText().toString();
		//手机号须为以1开头的11位数字
		if(TextUtils.isEmpty(cellPhone) || cellPhone.length() != 11 || !cellPhone.startsWith("1")){
			uiHandler.sendEmptyMessage(1404081617);
		}else{
			sendingCaptcha = true;
			verifyMobileInput(cellPhone,false,"");
		}
	}
	
	private void validateAndRegister(String phone,String captcha,String password){
		// Tracked before validation, so rejected taps are counted too.
		StatTracker.trackEvent(this, "用户登录注册", 
				"注册按钮点击量");
		
		String resultStr = "";
		// The chain stops at the first failure, so the toast holds one message, and every message
		// after the empty-phone case starts with a newline. Example: an 11-digit phone, a code and
		// password "abcde" gives the length message, while "abcdef" passes.
		if(TextUtils.isEmpty(phone)){
			resultStr += "手机号不能为空哦";
		}else if(phone.length() !=11){
			resultStr += "\n手机号不正确";
		}else if(TextUtils.isEmpty(captcha)){
		    resultStr += "\n短信验证码不能为空哦";
		}else if(TextUtils.isEmpty(password)){
			resultStr += "\n密码不能为空哦";
		}else if(password.length() < 6){
			resultStr += "\n密码的长度为：6-16位";
		}
		
		//如果有错误则提示，没有错误就注册
		if(!TextUtils.isEmpty(resultStr)){
			ToastUtils.makeToast(RegisterBindActivity.this, resultStr,
					Toast.LENGTH_SHORT).show();
		}else{
			//关闭软键盘并发送注册请求
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Needs a focused view, as in the login branch.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			// All steps share one try: if encrypt throws, setTempLoginName is skipped and
			// encryptedPassword keeps the plain text, yet registerAccount still runs.
			try {
				this.phoneNumber = phone;
				this.captcha = captcha;
				this.encryptedPassword = passwordCipher.encrypt(password);
				//保存用户刚输入的手机号
				AppPreferences.getInstance(appContext).setTempLoginName(
						this.phoneNumber);
			} catch (Exception e) {
				e.printStackTrace();
			}
			registerAccount();
		}
	}
	
	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.registerbind_layout;
	}

	/**
	 * Field initializers run when the object is constructed, before onCreate, so uiHandler exists
	 * whenever requestCaptcha or onSmsCodeSent use it.
	 */
	Handler uiHandler = new RegisterBindHandler(this);
	
	/**
	 * Starts at 60; this class never changes it.
	 */
	int captchaCountdown = 60;
	boolean sendingCaptcha = true;
	
	/**
	 * True only between onResume and onPause.
	 */
	boolean resumed = false;
	

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}
	
	@Override
	protected void onSmsCodeSent() {
		// enterSourceName already holds the server's text of the sent code (SendCodeCallback).
		uiHandler.sendMessage(uiHandler.obtainMessage(1404081618));
		new CountdownThread(this).start();
		ToastUtils.makeToast(RegisterBindActivity.this, enterSourceName, Toast.LENGTH_SHORT)
				.show();
	}
	
	@Override
	protected void onSmsCodeFailed(){
		
	}
	
	@Override
	protected String getVerifyType() {
		return "register";
	}

}
