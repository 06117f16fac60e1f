/*
 * Runs the client Alipay payment for a global order. Signing goes through CartSignLoader with the
 * "GlobalAlipayMobileApp" trade type, and GlobalAliPayLoadListener reports back. messageHandler
 * (GlobalAliPayHandler) then drives checkSignature and startPay, as in the domestic flow.
 * GlobalAliPayResultHandler receives the payment outcome. goToPayStatus always opens the global
 * status screen and forwards isPreSell and phase from the launching intent.
 */
package com.jm.android.jumei.alipay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.jm.android.jumei.GlobalPaySatatusActivity;
import com.jm.android.jumei.MyOrderNewActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.handler.AlipaySignHandler;
import com.jm.android.jumei.handler.CartSignLoader;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class GlobalAliPayActivity extends Activity {

	private ProgressDialog payDialog = null;

	/**
	 * Not created here; startPay returns without paying while it is still null.
	 */
	protected AlipaySignHandler signHandler;

	protected ProgressDialog loadingDialog = null;

	private Map<String, String> paramsMap = new HashMap<String, String>();

	/**
	 * Read by the handler side to decide whether incoming messages are acted on.
	 */
	boolean canHandleMessages = true;

	private String orderId;

	String errorMessage = "";

	String payTitle = "", payDescription = "", payAmount = "";

	Handler messageHandler = new GlobalAliPayHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(JumeiLayoutIds.alipay_layout);

		AppSingleton.getInstance().process(
				"/JMMobile/andorid/alipay-client");

		orderId = this.getIntent().getStringExtra("order_id");

		// Signing starts only when the intent carries an order_id.
		if (orderId != null) {
			requestSign();
		}
	}

	private void requestSign() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		this.showLoading("正在请求签名，请稍侯...");
		// This trade type selects the global Alipay signing on the server.
		String tradeType = "GlobalAlipayMobileApp";
		CartSignLoader.loadSign(this, new GlobalAliPayLoadListener(this), orderId,
				tradeType);
	}

	public void showLoading(String message) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = new ProgressDialog(this);

		if (loadingDialog != null) {
			loadingDialog.setMessage(message);
			loadingDialog.show();
		}
	}

	protected void showErrorDialog(String message) {
		JuMeiDialog dialog = new JuMeiDialog(this, AppConfig.tipTitle, message);
		dialog.show();
	}

	final void checkSignature() {

		AlipayPluginManager apm = new AlipayPluginManager(this);
		// A supported plugin posts 555 so payment starts on the handler's thread; otherwise
		// GlobalAliPayInstallWaiter waits for the install on its own thread.
		if (apm.isAlipayVersionSupported()) {
			paying = false;
			messageHandler.sendMessage(messageHandler.obtainMessage(555));
		} else {
			apm.ensureInstalled();
			new Thread(new GlobalAliPayInstallWaiter(this, apm)).start();
		}
	}

	final void startPay() {
		try {
			// Guard for a sign response that never arrived: nothing is sent to Alipay.
			if (signHandler == null)
				return;
			String orderInfo = signHandler.signInfo;

			AlipayServiceConnector alipay = new AlipayServiceConnector();

			boolean success = alipay.startPayment(orderInfo, payHandler, 1,
					this);

			// The "paying" dialog appears only after the service accepts the request, and any
			// earlier one is dismissed first.
			if (success) {
				dismissPayDialog();
				payDialog = PayUtils.showProgressDialog(this, null, "正在支付",
						false, true);
			}

		} catch (Exception e) {
			ToastUtils.makeToast(this, StringIds.remote_call_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	boolean paying = false;

	private Handler payHandler = new GlobalAliPayResultHandler(this);

	void dismissPayDialog() {
		try {
			if (payDialog != null) {
				payDialog.dismiss();
				payDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the domestic screen, back always opens the order list, on the presale tab for
		// pre-sell orders.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(this, MyOrderNewActivity.class);
			if (this.getIntent().getExtras().getBoolean("isPreSell")) {
				intent.putExtra("INTENT_WHICH_TAB", "presale");
			}
			startActivity(intent);
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Closes a still-visible pay dialog so its window is not left attached after destroy.
			if (payDialog != null && payDialog.isShowing()) {
				payDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void goToPayStatus() {
		Intent intent = new Intent(this, GlobalPaySatatusActivity.class);
		intent.putExtra("order_id", orderId);
		intent.putExtra("isPreSell", this.getIntent().getExtras()
				.getString("isPreSell"));
		intent.putExtra("phase", this.getIntent().getExtras().getString(
				"phase"));
		startActivity(intent);
		finish();
	}

}
