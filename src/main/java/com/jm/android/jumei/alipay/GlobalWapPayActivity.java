/*
 * Shows the Alipay web payment page for a global order inside a WebView. initViews2 reads the
 * order id, gateway, pre-sell and global flags, and the gateway list from the intent. It then
 * starts GlobalWapPaySignTask on a background thread, whose results reach messageHandler
 * (GlobalWapPayHandler). The control bar moves through the WebView history, or stops or reloads
 * depending on loading. The back and complete tabs leave for the order list or the global status
 * screen. onDestroy sets destroyed before the base teardown.
 */
package com.jm.android.jumei.alipay;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.GlobalPaySatatusActivity;
import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.MyOrderNewActivity;
import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.handler.AlipaySignHandler;
import com.jm.android.jumei.handler.GlobalAlipaySignHandler;
import com.jm.android.jumei.pojo.PropertyItem;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;
import com.analytics.agent.PageTracker;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalWapPayActivity extends JuMeiBaseActivity {

	private TextView backText;

	private TextView completeText;

	ImageButton backButton;
	ImageButton refreshButton;
	ImageButton forwardButton;

	WebView webView;

	Drawable reloadIcon, stopIcon;

	String url;

	String orderId;

	private Map<String, String> paramsMap = new HashMap<String, String>();

	private Thread requestThread;

	/**
	 * Set in onDestroy before progress is hidden, so later messages can check it.
	 */
	boolean destroyed = false;

	private boolean isGlobal = false;

	GlobalAlipaySignHandler signHandler = new GlobalAlipaySignHandler();

	@Override
	public void initViews2() {

		AppSingleton.getInstance().process(
				ApiConfig.jmMobilePath+"alipay-wap");

		webView = (WebView) this.findViewById(ViewIds.wapView);
		backText = (TextView) findViewById(ViewIds.back);
		backText.setOnClickListener(this);
		completeText = (TextView) findViewById(ViewIds.complete);
		completeText.setOnClickListener(this);
		// Read from the "mIsPreSell" extra and defaults to false when it is missing.
		isPreSell = this.getIntent().getBooleanExtra("mIsPreSell", false);
		orderId = this.getIntent().getStringExtra("order_id");
		gateway = this.getIntent().getStringExtra("gateway");
		isGlobal = this
				.getIntent().getBooleanExtra("is_global", false);
		// If the extra is not an ArrayList, the cast throws and gatewayList keeps its initial
		// empty list; a missing extra instead leaves it null.
		try {

			gatewayList = (ArrayList<PropertyItem>) this.getIntent()
					.getSerializableExtra("paymentGateWayInfoList");

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The pay data is requested only when the intent carries an order_id.
		if (orderId != null) {
			requestData();
		}

		ToastUtils.makeToast(this, "加载时间较长，请耐心等候...", Toast.LENGTH_SHORT).show();

		// Wires the control bar after the request has started.
		this.initViews4();
	}

	public void initViews4() {
		backButton = (ImageButton) this.findViewById(ViewIds.ctrlbar_back);
		backButton.setOnClickListener(this);
		// Starts disabled because the WebView has no history yet.
		backButton.setEnabled(false);

		forwardButton = (ImageButton) this.findViewById(ViewIds.ctrlbar_forward);
		forwardButton.setOnClickListener(this);

		refreshButton = (ImageButton) this.findViewById(ViewIds.ctrlbar_refresh);
		refreshButton.setOnClickListener(this);

		// Icons for the two states of the refresh button: idle (reload) and loading (cancel).
		reloadIcon = this.getResources().getDrawable(
				DrawableRes.wappay_ctrlbar_reload);
		stopIcon = this.getResources().getDrawable(
				DrawableRes.wappay_ctrlbar_reload_cancel);
	}

	public void requestData() {
		// Offline, the error is shown and no thread or progress dialog is started.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		this.showProgress("正在请求数据，请稍候...");
		// The request runs off the main thread; GlobalWapPaySignTask hands its result to
		// messageHandler.
		requestThread = new Thread(new GlobalWapPaySignTask(this));
		requestThread.start();
	}

	private Boolean isPreSell;

	String gateway = "";

	private List<PropertyItem> gatewayList = new ArrayList<PropertyItem>();

	@Override
	protected void onDestroy() {
		// Marked destroyed before the progress dialog and the base activity are torn down.
		destroyed = true;
		hideProgress();
		super.onDestroy();
	}

	Handler messageHandler = new GlobalWapPayHandler(this);

	@Override
	protected void onTabClicked(int id) {
		if (id == ViewIds.back) {
			Intent intent = new Intent();
			intent.setClass(this, MyOrderNewActivity.class);
			// isPreSell picks the order list tab: "presale" for pre-sell orders, otherwise an
			// empty tab name.
			if (isPreSell) {
				intent.putExtra("INTENT_WHICH_TAB", "presale");
			} else {
				intent.putExtra("INTENT_WHICH_TAB", "");
			}
			startActivity(intent);
			finish();

		} else if (id == ViewIds.complete) {
			// The complete tab counts as a finished payment: it logs a stat event, then opens the
			// global status screen with the gateway list and order id. No phase is passed.
			com.jm.android.jumei.stats.StatTracker.trackEvent(this, "结算中心", "支付成功",
					"支付方式", "支付宝网页支付");
			Intent intent = new Intent(this, GlobalPaySatatusActivity.class);
			intent.putExtra("paymentGateWayInfoList",
					(java.io.Serializable) gatewayList);
			intent.putExtra("order_id", orderId);
			startActivity(intent);
			finish();
		} else if (id == ViewIds.ctrlbar_back) {
			// Steps back in page history; once there is none left, the button is disabled instead.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				backButton.setEnabled(false);
			}
		} else if (id == ViewIds.ctrlbar_forward) {
			if (webView.canGoForward()) {
				webView.goForward();
			} else {
				forwardButton.setEnabled(false);
			}
		} else if (id == ViewIds.ctrlbar_refresh) {
			// While a page is loading the refresh button cancels it; otherwise it reloads the
			// current page.
			if (loading) {
				webView.stopLoading();
			} else {
				webView.reload();
			}
		}
	}

	@Override
	public int getLayoutId() {
		return (JumeiLayoutIds.wappay_layout);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key always opens the order list with no tab extra, unlike the back
		// tab.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(this, MyOrderNewActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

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

	/**
	 * Starts true because the first page load begins as soon as the URL arrives.
	 */
	boolean loading = true;

}
