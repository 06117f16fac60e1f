/*
 * Drives a screen that confirms a phone number during payment using an SMS code plus an image
 * captcha. initViews2 wires the views, shows the mobile number from the "mobile" extra and at once
 * requests an image code through loadImageCode. Taps arrive in onTabClicked, which routes to
 * sendConfirmCode, loadImageCode or noopTrack, or leaves for the rebind screen. Each of those
 * three methods checks connectivity, shows a progress message and runs a task on a new Thread that
 * receives this activity. uiHandler is also built around this activity, and onDestroy clears
 * active and hides any progress still showing.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.PageTracker;
import com.jm.android.net.ApiConfig;
import com.jm.android.jumei.handler.BindmobileHandler;
import com.jm.android.jumei.handler.BindmobileSendcodeHandler;
import com.jm.android.jumei.handler.GetCartCodeImageHandler;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.NetworkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 *
 * 支付时候的绑定
 *
 *
 */
public class GlobalPayVerifyActivity  extends JuMeiBaseActivity {

	private TextView backText,bindMobileButton;// 返回和修改按钮
	private TextView bindMobileValueText,reBindMobileButton; // 显示需要绑定的手机号的控件和重新绑定按钮
	private EditText passValueEdit; // 用户通过短信拿到的验证码
	EditText imgCodeValueEdit; // 用户输入的图片验证码
	TextView getPassButton; // 点击获得验证码的按钮
	private TextView reGetImgCodeButton; // 重新获取图片验证码的按钮
	ImageView imgCodeImage; // 显示图片验证码的控件
	private String mobile; // 用户绑定的手机值
	BindmobileSendcodeHandler sendCodeHandler = new BindmobileSendcodeHandler();
	BindmobileHandler bindMobileHandler = new BindmobileHandler();
	GetCartCodeImageHandler cartCodeImageHandler = new GetCartCodeImageHandler();

	RelativeLayout getPassLayout;// 获得短信验证码的layout
	int retryCount = 0;
	Timer timer;
	TimerTask timerTask;
	Map<String, String> params = new HashMap<String, String>();

	/**
	 * Starts true; onDestroy sets it false before hiding the progress message.
	 */
	boolean active = true;

	Handler uiHandler = new VerifyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPagePause(this);
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.payverify_layout;
	}

	/**
	 * 初始化各个控件
	 */
	@Override
	public void initViews2() {
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath
				+ "register");

		backText = (TextView) findViewById(ViewIds.tv_back);
		backText.setOnClickListener(this);
		
		bindMobileButton = (TextView) findViewById(ViewIds.tv_bindmobile);
		bindMobileButton.setOnClickListener(this);

		bindMobileValueText = (TextView) findViewById(ViewIds.tv_bindmobileshowvalue);

		getPassLayout = (RelativeLayout) findViewById(ViewIds.rl_getpass_lay);

		getPassButton = (TextView) findViewById(ViewIds.tv_getpass);
		getPassButton.setOnClickListener(this);
		getPassButton.setEnabled(false);

		//显示图片验证码
		imgCodeImage = (ImageView) findViewById(ViewIds.iv_getImgCode);
		imgCodeImage.setOnClickListener(this);
		
		reGetImgCodeButton = (TextView) findViewById(ViewIds.tv_reGetImgCode);
		reGetImgCodeButton.setOnClickListener(this);
		
		reBindMobileButton = (TextView) findViewById(ViewIds.tv_rebindmobile);
		reBindMobileButton.setOnClickListener(this);

		passValueEdit = (EditText) findViewById(ViewIds.et_PassValue);
		imgCodeValueEdit = (EditText) findViewById(ViewIds.et_ImgCodeValue);
		
		passValueEdit.setOnEditorActionListener(new EditorFocusListener(this));

		// With no extras, mobile stays null and the label is blanked; mobile is later forwarded
		// unchanged to the rebind screen.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mobile = bundle.getString("mobile");
			bindMobileValueText.setText(this.mobile);
		} else {
			bindMobileValueText.setText("");
		}
		
		// The get-code button is disabled while the views are wired and enabled again once the
		// extras have been read, so it is live from then on.
		getPassButton.setEnabled(true);

		//获取图片验证码
		loadImageCode();
	}

	/**
	 * 获取验证码
	 * */
	public void sendConfirmCode(String sign) {
		// Without connectivity a network error is shown and no thread starts; otherwise the
		// progress message is shown before the thread starts. sign is passed through to
		// SendVerifyCodeTask2, and onTabClicked always passes an empty string.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在发送校验码，请稍候...");
			new Thread(new SendVerifyCodeTask2(this, sign)).start();
		}
	}
	
	/**
	 * 校验短信验证码和图片验证码
	 * */
	public void noopTrack(String confirmCode,String verifyCode){
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在校验，请稍候...");
			// VerifyCodeTask4 gets the SMS code first and the image code second, the order
			// onTabClicked supplies.
			new Thread(new VerifyCodeTask4(this, confirmCode, verifyCode)).start();
		}
	}
	
	/**
	 * 加载图片验证码
	 * */
	public void loadImageCode() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在获取图片验证码，请稍候...");
			new Thread(new FetchVerifyCodeTask3(this)).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		active = false;
		hideProgress();
	}

	@Override
	protected void onTabClicked(int v) {
		if (v == ViewIds.tv_bindmobile) { // 点击修改按钮，验证验证码
			String passValue = passValueEdit.getText().toString();
			String imgCodeValue = imgCodeValueEdit.getText().toString();
			// Both codes must be longer than three characters after trimming: "123" is rejected
			// with a toast, "1234" passes. Only the trimmed values reach noopTrack.
			if (passValue == null || passValue.trim().length() <= 3
				|| imgCodeValue == null || imgCodeValue.trim().length() <= 3) {
				showErrorToast("请输入正确的短信校验码和图片验证码");
			} else {
				noopTrack(passValue.trim(), imgCodeValue.trim());
			}

		} else if (v == ViewIds.tv_getpass) { // 获取短信验证码
			sendConfirmCode("");
		} else if(v == ViewIds.iv_getImgCode || v == ViewIds.tv_reGetImgCode) { // 获取图片验证码
			loadImageCode();
		} else if (v==ViewIds.tv_rebindmobile){
			// Forwards the current mobile (null if no extras came in) and finishes this screen, so
			// going back from the rebind flow does not land here.
			Intent intent=new Intent(this,GlobalPayReBindMobile1Activity.class);
			intent.putExtra("mobile", mobile);
			startActivity(intent);
			//手机号验证页面
			finish();
		}else if(v == ViewIds.tv_back) {
			finish();
		}
	}
}
