/*
 * Shows the Alipay web payment page for a regular or global order. initViews2 reads the order and
 * flags from the intent, and WapPaySignTask asks the server for the pay URL on a background
 * thread, with payHandler parsing the reply. WapPayMessageHandler then loads that URL into the
 * WebView through WapPayWebViewClient, or shows an error. The control bar moves through the page
 * history. The complete tab opens the global or regular status screen depending on isGlobal, and
 * destroyed stops late messages from touching the views.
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
import com.jm.android.jumei.PaySatatusActivity;
import com.jm.android.jumei.DrawableRes;
import com.jm.android.jumei.ViewIds;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.handler.WapPayHandler;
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

public class WapPayActivity extends JuMeiBaseActivity {

	private TextView backText;

	private TextView completeText;

	ImageButton backButton;
	ImageButton refreshButton;
	ImageButton forwardButton;

	WebView webView;

	Drawable reloadIcon, stopIcon;

	String url;

	String orderId;

	/**
	 * Forwarded to the status screen as the "phase" extra when the complete tab is pressed.
	 */
	private String phase;

	/**
	 * Parses the wap_pay reply; WapPaySignTask reads its result and message, and the message
	 * handler reads its url.
	 */
	WapPayHandler payHandler = new WapPayHandler();

	/**
	 * Request parameters; WapPaySignTask puts order_id here before the call.
	 */
	Map<String, String> paramsMap = new HashMap<String, String>();

	private Thread requestThread;

	/**
	 * Once true, WapPayMessageHandler drops every message, so the WebView is not touched after
	 * destroy.
	 */
	boolean destroyed = false;

	private boolean isGlobal = false;

	/**
	 * Set by WapPaySignTask before the request and passed to StatSender when the request fails.
	 */
	String apiPath;

	@Override
	public void initViews2() {

		AppSingleton.getInstance().process(
				ApiConfig.jmMobilePath+"alipay-wap");

		webView = (WebView) this.findViewById(ViewIds.wapView);
		backText = (TextView) findViewById(ViewIds.back);
		backText.setOnClickListener(this);
		completeText = (TextView) findViewById(ViewIds.complete);
		completeText.setOnClickListener(this);
		orderId = this.getIntent().getStringExtra("order_id");
		// The "mIsPreSell" extra defaults to false, so a missing flag opens the normal order tab.
		isPreSell = this.getIntent().getBooleanExtra("mIsPreSell", false);
		isGlobal = this
				.getIntent().getBooleanExtra("is_global", false);
		// A wrongly typed extra throws here and gatewayList keeps its empty list; a missing extra
		// makes it null, which the complete tab checks for.
		try {
			gatewayList = (ArrayList<PropertyItem>) this.getIntent()
					.getSerializableExtra("paymentGateWayInfoList");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The pay URL is requested only when an order_id was passed.
		if (orderId != null) {
			requestData();
		}

		ToastUtils.makeToast(this, "加载时间较长，请耐心等候...", Toast.LENGTH_SHORT).show();

		this.initViews5();
	}

	public void initViews5() {
		backButton = (ImageButton) this.findViewById(ViewIds.ctrlbar_back);
		backButton.setOnClickListener(this);
		// Disabled until the WebView has history to go back to.
		backButton.setEnabled(false);

		forwardButton = (ImageButton) this.findViewById(ViewIds.ctrlbar_forward);
		forwardButton.setOnClickListener(this);

		refreshButton = (ImageButton) this.findViewById(ViewIds.ctrlbar_refresh);
		refreshButton.setOnClickListener(this);

		reloadIcon = this.getResources().getDrawable(
				DrawableRes.wappay_ctrlbar_reload);
		stopIcon = this.getResources().getDrawable(
				DrawableRes.wappay_ctrlbar_reload_cancel);
	}

	public void requestData() {
		// Offline, only the network error is shown and no request thread starts.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		this.showProgress("正在请求数据，请稍候...");
		// Runs the HTTPS request off the main thread; results come back through messageHandler.
		requestThread = new Thread(new WapPaySignTask(this));
		requestThread.start();

	}

	private Boolean isPreSell;

	private List<PropertyItem> gatewayList = new ArrayList<PropertyItem>();

	@Override
	protected void onDestroy() {
		// Set before the base teardown so messages that arrive late are ignored by
		// WapPayMessageHandler.
		destroyed = true;
		hideProgress();
		super.onDestroy();
	}

	Handler messageHandler = new WapPayMessageHandler(this);

	@Override
	protected void onTabClicked(int id) {
		if (id == ViewIds.back) {
			Intent intent = new Intent();
			intent.setClass(this, MyOrderNewActivity.class);
			if (isPreSell) {
				intent.putExtra("INTENT_WHICH_TAB", "presale");
			} else {
				intent.putExtra("INTENT_WHICH_TAB", "");
			}
			startActivity(intent);
			finish();

		} else if (id == ViewIds.complete) {
			com.jm.android.jumei.stats.StatTracker.trackEvent(this, "结算中心", "支付成功",
					"支付方式", "支付宝网页支付");
			Intent intent;
			// Global orders go to the global status screen, and all others go to the regular one;
			// both receive the order id and phase.
			if(isGlobal){
				intent = new Intent(this,
						GlobalPaySatatusActivity.class);
			}else{
				intent = new Intent(this, PaySatatusActivity.class);
			}
			intent.putExtra("order_id", orderId);
			intent.putExtra("phase", phase);
			// Attached only when non-null, because a missing intent extra leaves gatewayList null.
			if (gatewayList != null) {
				intent.putExtra("paymentGateWayInfoList",
						(java.io.Serializable) gatewayList);
			}
			startActivity(intent);
			finish();
		} else if (id == ViewIds.ctrlbar_back) {
			// Steps back in page history, or disables the button once there is nothing to return
			// to.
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
			// While loading, the refresh button cancels the page load; otherwise it reloads the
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
		// The hardware back key opens the order list without a tab extra, unlike the back tab.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(this, MyOrderNewActivity.class);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * True from the start because the pay page begins loading as soon as its URL arrives.
	 */
	boolean loading = true;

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
}
