/*
 * Runs the first rebind screen, where the user confirms a mobile number with an SMS code and an
 * image code. initViews2 binds the views, shows the number taken from the intent extra "mobile",
 * and starts an image-code fetch. sendCode, verifyCode and getImageCode each share the same
 * pattern: check connectivity, show a progress message, then start a task object on a new thread
 * and hand it this activity. onTabClicked sends clicks to these methods. It reads the edit fields
 * assigned in initViews2, so initViews2 must run first.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jm.android.jumei.handler.BindmobileForceHandler;
import com.jm.android.jumei.handler.BindmobileHandler;
import com.jm.android.jumei.handler.BindmobileSendcodeHandler;
import com.jm.android.jumei.handler.GetCartCodeImageHandler;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class PayReBindMobile1Activity extends JuMeiBaseActivity {
	private TextView backView;
	private TextView bindMobileView; // 下一步
	TextView getPassView; // 获取短信校验码
	private TextView reGetImgCodeView;
	private TextView mobileShowView; // 手机号
	ImageView imgCodeView;
	private EditText passEdit; // 短信校验码
	EditText imgCodeEdit; // 图片验证码
	private String mobile;
	
	BindmobileSendcodeHandler sendCodeHandler = new BindmobileSendcodeHandler();// 发送校验码
	BindmobileHandler bindMobileHandler = new BindmobileHandler();
	private BindmobileForceHandler forceHandler = new BindmobileForceHandler();// 强制绑定
	GetCartCodeImageHandler codeImageHandler = new GetCartCodeImageHandler();// 获取图片验证码
	Timer timer;
	TimerTask timerTask;
	int timerCount = 0;
	Map<String, String> params = new HashMap<String, String>();
	/**
	 * True from construction until onDestroy sets it to false.
	 */
	boolean isAlive = true;
	
	/**
	 * Built with this activity, which is the same instance the background tasks below receive.
	 */
	Handler handler = new ReBindMobileHandler(this);
	
	@Override
	public void initViews2() {
		// 记录当前页面
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "register");
		// 返回
		backView = (TextView) findViewById(ViewIds.tv_back);
		backView.setOnClickListener(this);
		
		bindMobileView = (TextView) findViewById(ViewIds.tv_bindmobile);
		bindMobileView.setOnClickListener(this);
		
		mobileShowView = (TextView) findViewById(ViewIds.tv_bindmobileshowvalue);
		
		// 获取短信校验码
		getPassView = (TextView) findViewById(ViewIds.tv_getpass);
		getPassView.setOnClickListener(this);
		// Kept disabled while the views are wired up, then enabled again at the end of initViews2.
		getPassView.setEnabled(false);
		
		imgCodeView = (ImageView) findViewById(ViewIds.iv_getImgCode);
		imgCodeView.setOnClickListener(this);
		
		reGetImgCodeView = (TextView) findViewById(ViewIds.tv_reGetImgCode);
		reGetImgCodeView.setOnClickListener(this);
		
		passEdit = (EditText) findViewById(ViewIds.et_PassValue);
		imgCodeEdit = (EditText) findViewById(ViewIds.et_ImgCodeValue);
		passEdit.setOnEditorActionListener(new MobileEditorActionListener(this));
		// With no extras at all, mobile stays null and the label is set to an empty string
		// instead.
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			mobile = extras.getString("mobile");
			mobileShowView.setText(mobile);
		} else {
			mobileShowView.setText("");
		}
		getPassView.setEnabled(true);
		// Runs as the last step of setup. When offline it shows the network error and returns, and
		// the image stays empty until the user taps the image or the reget view.
		getImageCode();// 获取图片验证码
	}
	
	public void sendCode(String phoneNum) {// 发送手机校验码
		// Offline returns before showProgress, so no progress message is left that would need
		// hiding.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		
		showProgress("正在发送校验码，请稍候...");
		// The request runs off the main thread; the task gets this activity and the phone number.
		new Thread(new SendConfirmCodeTask(this, phoneNum)).start();
	}
	
	public void verifyCode(String code, String imgCode) {// 校验短信校验码和图片验证码
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		
		showProgress("正在校验，请稍候...");
		new Thread(new VerifyCodeTask(this, code, imgCode)).start();
	}
	
	public void getImageCode() {// 获取图片验证码
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		
		showProgress("正在获取图片验证码，请稍候...");
		new Thread(new FetchVerifyCodeTask(this)).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isAlive = false;
		// Dismisses any progress message left showing by a request that had not finished when the
		// screen closed.
		hideProgress();
	}
	
	@Override
	protected void onTabClicked(int id) {
		if (id == ViewIds.tv_bindmobile) {
			String code = passEdit.getText().toString();
			String imgCode = imgCodeEdit.getText().toString();
			// Both trimmed values need at least 4 characters. For example "123" is rejected, while
			// " 1234 " passes and is sent as "1234".
			if (code == null || code.trim().length() <= 3 || imgCode == null || imgCode.trim().length() <= 3) {
				// 校验码长度不足
				showErrorToast("请输入正确的短信校验码和图片验证码");
			} else {
				verifyCode(code.trim(), imgCode.trim());
			}
		} else if (id == ViewIds.tv_getpass) {
			// Passes an empty string as the phone number, not the number shown on screen.
			this.sendCode("");
		} else if (id == ViewIds.iv_getImgCode || id == ViewIds.tv_reGetImgCode) {
			// Tapping the image and tapping the reget text both fetch a new image code.
			this.getImageCode();
		} else if (id == ViewIds.tv_back) {
			finish();
		}
	}
	
	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.payrebindmobile_1_layout;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause, and both pass this activity.
		com.e.a.f.b(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.e.a.f.a(this);
	}
	
}
