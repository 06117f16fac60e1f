/*
 * Collects user feedback. The user picks one of five type tabs and types content and an optional
 * contact. The send button validates the input, then starts FeedbackSubmitRunnable on a new thread
 * behind a progress dialog. Each tab sets feedbackType from typeKeys, a display name and the
 * matching hint. onResume sends a logged-out user to the login screen, and closes this page once
 * login has returned 9999.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.handler.FeedbackHandler;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;

public class FeedbackActivity extends JuMeiBaseActivity{
	/**
	 * Set only to 9999, by onActivityResult; otherwise it stays 0.
	 */
	private int resultCode;
	String contactName;
	private String feedbackTypeName;
	String contactPhone;
	String feedbackType;
	/**
	 * Server keys for the five tabs, in the same order as typeHints and as the tab branches in
	 * onTabClicked.
	 */
	private String[] typeKeys = {"app_soft", "app_logistics", "app_commodity", "app_returns", "app_other"};
	/**
	 * Loaded from the plants_array_text resource in initViews2; indexes 0 to 4 are read when a tab
	 * is chosen, so the array needs at least five entries.
	 */
	private String[] typeHints;
	private TextView softTab;
	private TextView logisticsTab;
	private TextView goodsTab;
	private TextView returnsTab;
	private TextView otherTab;
	FeedbackHandler feedbackHandler = new FeedbackHandler();
	private TextView faqLink;
	EditText feedbackInfo;
	private EditText contactInput;
	TextView deletePhoneButton;
	private SharedPreferences userPrefs;
	private InputMethodManager inputMethodManager;
	private TextView leftButton;
	private RelativeLayout sendButton;

	/**
	 * Set true in onDestroy; it is package-visible so other classes in the package can read it.
	 */
	boolean destroyed = false;

	Handler handler8 = new FeedbackHandler2(this);

	@Override
	public void initViews2() {
		// Passes the feedback path, built from ApiConfig.jmMobilePath, to AppSingleton.process
		// before any view is set up.
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "feedback");
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		faqLink = (TextView) findViewById(ViewIds.feedback_faq);
		faqLink.setOnClickListener(this);
		softTab = (TextView) findViewById(ViewIds.feedback_stuct_soft);
		logisticsTab = (TextView) findViewById(ViewIds.feedback_stuct_logistics);
		goodsTab = (TextView) findViewById(ViewIds.feedback_stuct_goods);
		returnsTab = (TextView) findViewById(ViewIds.feedback_stuct_returns);
		otherTab = (TextView) findViewById(ViewIds.feedback_stuct_other);
		softTab.setOnClickListener(this);
		logisticsTab.setOnClickListener(this);
		goodsTab.setOnClickListener(this);
		returnsTab.setOnClickListener(this);
		otherTab.setOnClickListener(this);
		leftButton = (TextView) findViewById(ViewIds.left_bt);
		sendButton = (RelativeLayout) findViewById(ViewIds.send_btn);
		sendButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);

		feedbackInfo = (EditText) findViewById(ViewIds.feedback_info);
		feedbackInfo.setOnFocusChangeListener(new FeedbackFocusListener(FeedbackActivity.this));

		contactInput = (EditText) findViewById(ViewIds.feedback_contact);
		contactInput.addTextChangedListener(new ContactTextWatcher(FeedbackActivity.this));

		deletePhoneButton = (TextView) findViewById(ViewIds.edit_delete_phone);
		deletePhoneButton.setOnClickListener(this);

		typeHints = this.getResources().getStringArray(ArrayRes.plants_array_text);
	}

	/**
	 * 反馈类型切换的选中效果及其他点击处理
	 */
	@Override
	protected void onTabClicked(int viewId) {
		// Each tab branch sets the same three fields from one index and selects only its own tab,
		// so exactly one tab appears selected at a time.
		if (viewId == ViewIds.feedback_stuct_soft) {
			feedbackType = typeKeys[0];
			feedbackTypeName = "软件";
			feedbackInfo.setHint(typeHints[0]);
			softTab.setSelected(true);
			logisticsTab.setSelected(false);
			goodsTab.setSelected(false);
			returnsTab.setSelected(false);
			otherTab.setSelected(false);
		} else if (viewId == ViewIds.feedback_stuct_logistics) {
			feedbackType = typeKeys[1];
			feedbackTypeName = "物流";
			feedbackInfo.setHint(typeHints[1]);
			softTab.setSelected(false);
			logisticsTab.setSelected(true);
			goodsTab.setSelected(false);
			returnsTab.setSelected(false);
			otherTab.setSelected(false);
		} else if (viewId == ViewIds.feedback_stuct_goods) {
			feedbackType = typeKeys[2];
			feedbackTypeName = "商品";
			feedbackInfo.setHint(typeHints[2]);
			softTab.setSelected(false);
			logisticsTab.setSelected(false);
			goodsTab.setSelected(true);
			returnsTab.setSelected(false);
			otherTab.setSelected(false);
		} else if (viewId == ViewIds.feedback_stuct_returns) {
			feedbackType = typeKeys[3];
			feedbackTypeName = "退换货";
			feedbackInfo.setHint(typeHints[3]);
			softTab.setSelected(false);
			logisticsTab.setSelected(false);
			goodsTab.setSelected(false);
			returnsTab.setSelected(true);
			otherTab.setSelected(false);

		} else if (viewId == ViewIds.feedback_stuct_other) {
			feedbackType = typeKeys[4];
			feedbackTypeName = "其他";
			feedbackInfo.setHint(typeHints[4]);
			softTab.setSelected(false);
			logisticsTab.setSelected(false);
			goodsTab.setSelected(false);
			returnsTab.setSelected(false);
			otherTab.setSelected(true);
		} else if(viewId == ViewIds.left_bt){
			// Hides the soft keyboard when a view holds focus, then closes the page. appContext is
			// cast to JuMeiBaseActivity to reach its focused view.
			InputMethodManager imm = (InputMethodManager) appContext.getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if(getCurrentFocus() != null && getCurrentFocus().getWindowToken()!=null){
				imm.hideSoftInputFromWindow(((JuMeiBaseActivity)appContext).getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
			this.finish();
		}
		else if (viewId == ViewIds.send_btn) {
			// Whitespace-only content counts as empty. The type check runs only after the content
			// passes.
			if (feedbackInfo.getText().toString() == null || "".equals(feedbackInfo.getText().toString().trim())) {
				showErrorToast("内容不能为空。");
			} else {
				if (feedbackInfo.getText().toString().equalsIgnoreCase("test")) {
				}
				
				// feedbackType stays null until a tab is clicked, so a tab choice is required; ""
				// and "null" are rejected as well.
				if(feedbackType == null || feedbackType.equals("") || feedbackType.equals("null")){
					showErrorToast("请选择反馈类型。");
				} else{
					submitFeedback();
				}
			}
		} else if (viewId == ViewIds.edit_delete_phone) {
			contactInput.setText("");
		}else if(viewId == ViewIds.feedback_faq){
			Intent intent = new Intent(this, JuMeiHlpActivity.class);
			intent.putExtra("label", "mobile_app_questions");
			startActivity(intent);
			StatTracker.trackEvent(FeedbackActivity.this,"我的聚美相关","常见问题点击量");
		}
	}

	/**
	 * 提交反馈，在子线程中向服务器发送请求
	 */
	public void submitFeedback() {
		// Without a network, only the error is shown and no thread starts.
		if (NetworkUtils.isNetworkAvailable(this) == false) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在请求数据，请稍候...");
			// Both texts are read here on the UI thread and handed to the runnable's constructor.
			final String comments = feedbackInfo.getText().toString();
			final String contact = contactInput.getText().toString();
			new Thread( new FeedbackSubmitRunnable(this, comments, contact ) ).start();
		}
	}

	@Override
	protected void onDestroy() {
		// The flag is set first, then the progress dialog is hidden before the base class tears
		// down.
		destroyed = true;
		hideProgress();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.e.a.f.a(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.e.a.f.b(this);
		userPrefs = getSharedPreferences("user", Context.MODE_PRIVATE);
		// 登录页返回9999时关闭本页，否则未登录时跳转到登录页
		if(resultCode != 9999){
			// Each resume while logged out opens the login screen again, with request code 0.
			if(!isLoggedIn(this)){
				Intent loginIntent = new Intent(this, LoginAndRegisterActivity.class);
				startActivityForResult(loginIntent, 0);
			}
		}else{
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    // Only a 9999 result is kept; any other result leaves the field unchanged. onResume runs
	    // after this callback and uses the value to decide whether to finish.
	    if(resultCode == 9999){
			this.resultCode = resultCode;
		}
	}

	@Override
	public int getLayoutId(){
		return JumeiLayoutIds.feedback_layout;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event){
		// Touches that no child view consumes reach here. A press on such an area hides the
		// keyboard if a view has focus.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			System.out.println("down");
			if(getCurrentFocus() != null && getCurrentFocus().getWindowToken()!=null){
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event); 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
