/*
 * Runs a red envelope SMS verification form: opening it shows the progress bar and fetches an
 * image code, the user can request an SMS code for a mobile number, and submitting sends the SMS
 * code, phone, image code and the hash_id extra. Each network step is a separate thread object
 * started with this activity, and the handler is built with it too. The views, fields and helpers
 * that are not private stay reachable from those same-package classes. Closing the form sets
 * RESULT_CANCELED, cancels the timer and hides the keyboard.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.PageTracker;
import com.jm.android.net.NetworkUtils;

import java.util.Timer;
import java.util.TimerTask;

//红包短信验证页面
public class RedEnvelopeSMSVerifyActivity extends Activity implements View.OnClickListener {
	int retryCount = 0;
	Context context;
	Handler handler = new RedEnvelopeSmsVerifyHandler(this);
	Timer timer;
	TimerTask timerTask;
	private EditText phoneEdit;
	private EditText imageCodeEdit;
	private EditText verifyCodeEdit;
	RelativeLayout obtainVerifyLayout;
	TextView obtainVerifyText;
	private TextView completeVerifyText;
	private String hashId;
	private ImageButton closeButton;
	ImageView codeImage;
	private ProgressBar progressBar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(JumeiLayoutIds.redenvelopesmsverify_layout);
		initViews();
		initData();
	}
	
	private void initViews(){
		context = this;
		progressBar = (ProgressBar) findViewById(ViewIds.progress);
		phoneEdit = (EditText)findViewById(ViewIds.phone_num_edittext);
		imageCodeEdit = (EditText)findViewById(ViewIds.image_code_edittext);
		verifyCodeEdit = (EditText) findViewById(ViewIds.verify_number_edittext);
		obtainVerifyLayout = (RelativeLayout)findViewById(ViewIds.obtain_verify_number);
		obtainVerifyText = (TextView)findViewById(ViewIds.obtain_verify_number_text);
		completeVerifyText = (TextView)findViewById(ViewIds.complete_verify_textview);
		codeImage = (ImageView)findViewById(ViewIds.code_imageview);
		closeButton = (ImageButton)findViewById(ViewIds.close_sms_verify);
		obtainVerifyLayout.setOnClickListener(this);
		completeVerifyText.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		codeImage.setOnClickListener(this);
	}
	
	private void initData(){
		// hash_id is null when the caller omits it; it is only passed on to the verify thread.
		hashId = getIntent().getStringExtra("hash_id");
		showProgress();
		requestImageCode();
	}
	
	@Override
	public void onClick(View v) {
		// All three inputs are read and trimmed on every click, whichever view was tapped.
		String phone = phoneEdit.getText().toString().trim();
		String smsCode = verifyCodeEdit.getText().toString().trim();
		String imageCode = imageCodeEdit.getText().toString().trim();
		int id = v.getId();
		if(id == ViewIds.obtain_verify_number){
			if (!NetworkUtils.isNetworkAvailable(this)) {
				NetworkUtils.showNetworkError(this);
			} else {
				// Only a non-empty number that passes isMobileNumber starts the SMS request;
				// otherwise a toast shows and neither progress nor a thread starts.
				if (!TextUtils.isEmpty(phone) && NetworkUtils.isMobileNumber(phone)) {
					showProgress();
					requestSmsCode(phone);
					return;
				} else {
					showToast("您输入的手机号有误");
					return;
				}
			}
		}else if(id == ViewIds.complete_verify_textview){
			// Checked in the order SMS code, phone, image code; only the first empty one is
			// reported, and the request starts only when all three are filled.
			if(TextUtils.isEmpty(smsCode)){
				showToast("短信验证码不能为空");
			}else if(TextUtils.isEmpty(phone)){
				showToast("手机号码不能为空");
			}else if(TextUtils.isEmpty(imageCode)){
				showToast("图片验证码不能为空");
			}else{
				showProgress();
				submitVerify(smsCode,phone,imageCode,hashId);
				// The keyboard is hidden after the verify thread has already started.
				hideKeyboard();
			}
		}else if(id == ViewIds.code_imageview){
			showProgress();
			requestImageCode();
		}else if(id == ViewIds.close_sms_verify){
			// Marks the result as cancelled for the caller and stops the timer before the activity
			// finishes.
			setResult(RESULT_CANCELED);
			cancelTimer();
			hideKeyboard();
			finish();
		}
	}
	
	private void hideKeyboard(){
		InputMethodManager inputMgr = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// hideSoftInputFromWindow needs a window token, so nothing happens when no view has focus.
		if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null){
			inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	private void requestSmsCode(String phone){
		SendSmsCodeThread sendSmsCodeThread = new SendSmsCodeThread(this,phone);
		sendSmsCodeThread.start();
	}
	
	private void submitVerify(String smsCode,String cellPhone,String imageCode,String hashId){
		CheckVerifyCodeThread checkCodeThread = new CheckVerifyCodeThread(this,smsCode,cellPhone,imageCode,hashId);
		checkCodeThread.start();
	}
	
	final void showToast(String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
	}
	
	final void checkActivityState() {
		if (handler != null && this != null)
			if (this.isFinishing()) {
				return;
			}
	}
	
	/**
	 * Starts a FetchImageCodeThread only when the network is available; otherwise only the network
	 * error is shown.
	 */
	final void requestImageCode() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			FetchImageCodeThread fetchImageCodeThread = new FetchImageCodeThread(
					this);
			fetchImageCodeThread.start();
		} else {
			NetworkUtils.showNetworkError(this);
		}
	}
	
	final void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	final void hideProgress() {
		progressBar.setVisibility(View.GONE);
	}
	
    /**
     * A null timer means there is nothing to cancel; Timer.cancel discards any tasks still
     * scheduled on it.
     */
    private void cancelTimer(){
    	if(timer != null){
    		timer.cancel();
    	}
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onResume(this);
	}
	
}
