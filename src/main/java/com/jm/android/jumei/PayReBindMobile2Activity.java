/*
 * Runs the second rebind screen, where the user types a new mobile number, requests an SMS code
 * for it, then submits that code to bind the number. initViews2 binds the views. onTabClicked
 * checks the input and calls sendCode or bindMobile. Each of those checks connectivity, shows a
 * progress message and starts a task on a new thread, passing this activity.
 */
package com.jm.android.jumei;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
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

public class PayReBindMobile2Activity extends JuMeiBaseActivity {
	private TextView backView;
	private TextView bindMobileView; // 下一步
	TextView getPassView; // 获取短信校验码
	private EditText mobileEdit;
	private GetCartCodeImageHandler codeImageHandler = new GetCartCodeImageHandler();
	int timerCount = 0;
	Map<String, String> params = new HashMap<String, String>();
	/**
	 * True until onDestroy sets it to false.
	 */
	boolean isAlive = true;
	Timer timer;
	
	TimerTask timerTask;
	
	/**
	 * Built with this activity, which is the same instance the background tasks receive.
	 */
	Handler handler = new PayReBindHandler(this);
	
	@Override
	public void initViews2() {
		// 记录当前页面
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "register");
		// 返回
		backView = (TextView) findViewById(ViewIds.tv_back);
		backView.setOnClickListener(this);
		
		bindMobileView = (TextView) findViewById(ViewIds.tv_bindmobile);
		bindMobileView.setOnClickListener(this);
		
		// 获取短信校验码
		getPassView = (TextView) findViewById(ViewIds.tv_getpass);
		getPassView.setOnClickListener(this);
		// Disabled while the listeners are set up, then enabled again at the end of this method.
		getPassView.setEnabled(false);
		
		mobileEdit = (EditText) findViewById(ViewIds.et_mobilevalue);
		// Assigns codeEdit, which is declared further down the class; Java allows this because
		// field order does not limit use inside methods.
		codeEdit = (EditText) findViewById(ViewIds.et_PassValue);
		// The keyboard action listener is put on the mobile field, not on the code field.
		mobileEdit.setOnEditorActionListener(new ReBindEditorActionListener(this));
		getPassView.setEnabled(true);
	}
	
	BindmobileSendcodeHandler sendCodeHandler = new BindmobileSendcodeHandler();// 发送校验码
	BindmobileHandler bindMobileHandler = new BindmobileHandler();
	private BindmobileForceHandler forceHandler = new BindmobileForceHandler();// 强制绑定
	EditText codeEdit; // 短信校验码
	
	public void sendCode(String phoneNum) {// 发送手机校验码
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		
		showProgress("正在发送校验码，请稍候...");
		// The task gets this activity and the trimmed number from onTabClicked.
		new Thread(new SendConfirmCodeTask2(this, phoneNum)).start();
	}
	
	public void bindMobile(String code) {// 绑定手机号
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		
		showProgress("正在绑定，请稍候...");
		// The task gets the trimmed SMS code; the request itself runs off the main thread.
		new Thread(new TryRebindTask(this, code)).start();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isAlive = false;
		// Dismisses any progress message left by a request still running when the screen closes.
		hideProgress();
	}
	
	@Override
	protected void onTabClicked(int id) {
		if (id == ViewIds.tv_bindmobile) {
			String code = codeEdit.getText().toString();
			// The trimmed code needs at least 4 characters. For example "12 " fails, and "5678" is
			// sent as "5678".
			if (code == null || code.trim().length() <= 3) {
				// 校验码长度不足
				showErrorToast("请输入正确的短信校验码");
			} else {
				bindMobile(code.trim());
			}
		} else if (id == ViewIds.tv_getpass) {
			String mobile = mobileEdit.getText().toString();
			// The untrimmed text is checked with isMobileNumber, but only the trimmed form is
			// sent.
			if (mobile != null && NetworkUtils.isMobileNumber(mobile)) {
				this.sendCode(mobile.trim());
			} else {
				showErrorToast("您输入的手机号有误");
			}
		} else if (id == ViewIds.tv_back) {
			finish();
		}
	}
	
	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.payrebindmobile_2_layout;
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
