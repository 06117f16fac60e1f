/*
 * Runs the Alipay client payment for one order. onCreate takes the order id from the intent, or
 * from a PayStruct extra when one is present, and requestSign starts AliPaySignTask on a
 * background thread while a loading dialog shows. The outcome comes back as numbered messages to
 * messageHandler. Code 222 leads to checkSignature, which either posts 555 at once or starts
 * AliPayInstallWaiter while the plugin is installed. Code 555 leads to startPay, which hands the
 * signed order string to AlipayServiceConnector, and payHandler gets the result. hasPayStruct
 * decides whether leaving opens other screens or only finishes.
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

import com.jm.android.jumei.JuMeiBaseActivity;
import com.jm.android.jumei.MyOrderNewActivity;
import com.jm.android.jumei.PaySatatusActivity;
import com.jm.android.jumei.JumeiLayoutIds;
import com.jm.android.jumei.StringIds;
import com.jm.android.jumei.controls.JuMeiCustomWebView.PayStruct;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.handler.AlipaySignHandler;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class AliPayActivity extends Activity {

	private ProgressDialog payDialog = null;

	AlipaySignHandler signHandler = new AlipaySignHandler();

	protected ProgressDialog loadingDialog = null;

	Map<String, String> paramsMap = new HashMap<String, String>();

	/**
	 * Gates all switch handling in AliPayMessageHandler; while false, a message only cancels the
	 * loading dialog.
	 */
	boolean canHandleMessages = true;

	String orderId;

	/**
	 * Filled before a 333 or 444 message is posted; the handler shows it, and for 333 it falls
	 * back to a default text when it is null or empty.
	 */
	String errorMessage = "";

	String payTitle = "", payDescription = "", payAmount = "";

	String tradeNo;

	Handler messageHandler = new AliPayMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Defaults to 0 when the launching intent carries no requestCode extra.
		requestCode = this.getIntent().getIntExtra("requestCode", 0);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(JumeiLayoutIds.alipay_layout);

		AppSingleton.getInstance().process(
				"/JMMobile/andorid/alipay-client");

		orderId = this.getIntent().getStringExtra("order_id");
		phase = this.getIntent().getStringExtra("phase");
		// A PayStruct extra overrides the order_id extra read just above and switches the exit
		// paths to plain finish().
		if(this.getIntent().getSerializableExtra("PAY_STRUCT") != null) {
			payStruct = (PayStruct) this.getIntent().getSerializableExtra("PAY_STRUCT");
			orderId = payStruct.getOrder();
			hasPayStruct = true;
		} else {
			hasPayStruct = false;

		}

		// Without an order id no sign request is made and the screen stays idle.
		if (orderId != null) {
			requestSign();
		}
	}

	boolean hasPayStruct = false;

	PayStruct payStruct = null;

	int requestCode = 0;

	private void requestSign() {
		// Checked before the loading dialog is shown, so an offline start leaves no spinning
		// dialog behind.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		this.showLoading("正在请求签名，请稍侯...");
		// The network call runs off the main thread; AliPaySignTask reports back only through
		// messageHandler.
		signThread = new Thread(new AliPaySignTask(this));
		signThread.start();
	}

	private Thread signThread;

	public void showLoading(String message) {
		// Dismisses any earlier dialog so repeated calls never stack two loading dialogs.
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
		// A supported Alipay version posts 555 through the handler, so startPay runs on the
		// handler's thread. Otherwise an install is requested and AliPayInstallWaiter waits on its
		// own thread.
		if (apm.isAlipayVersionSupported()) {
			paying = false;
			messageHandler.sendMessage(messageHandler.obtainMessage(555));
		} else {
			apm.ensureInstalled();
			new Thread(new AliPayInstallWaiter(this, apm)).start();
		}
	}

	final void startPay() {
		try {
			// The signed order string that the sign task stores in signHandler before message 222.
			String orderInfo = signHandler.signInfo;

			AlipayServiceConnector alipay = new AlipayServiceConnector();

			boolean success = alipay.startPayment(orderInfo, payHandler, 1,
					this);

			// The "paying" progress dialog appears only when the service accepted the request; any
			// older one is dismissed first so only one is on screen.
			if (success) {
				dismissPayDialog();
				payDialog = PayUtils.showProgressDialog(this, null, "正在支付",
						false, true);
			}

		} catch (Exception e) {
			// Any exception from the remote call becomes a short toast, and the activity stays
			// open so the user can back out.
			ToastUtils.makeToast(this, StringIds.remote_call_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

	boolean paying = false;

	/**
	 * Receives the payment outcome that AlipayServiceConnector reports for this activity.
	 */
	private Handler payHandler = new AliPayResultHandler(this);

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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Launched from an order flow without a PayStruct, back reopens the order list, on the
			// presale tab for pre-sell orders; with a PayStruct it only finishes.
			if (!hasPayStruct) {
				Intent intent = new Intent();
				intent.setClass(this, MyOrderNewActivity.class);
				if (this.getIntent().getExtras().getBoolean("isPreSell")) {
					intent.putExtra("INTENT_WHICH_TAB", "presale");
				}
				startActivity(intent);
			}
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Closes the pay dialog if it is still showing, so its window does not outlive the
			// activity.
			if (payDialog != null && payDialog.isShowing()) {
				payDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String phase;

	public void goToPayStatus() {
		// Passes order_id and phase to the status screen; with a PayStruct the caller handles the
		// result, so this only finishes.
		if (!hasPayStruct) {
			Intent intent = new Intent(this, PaySatatusActivity.class);
			intent.putExtra("order_id", orderId);
			intent.putExtra("phase", phase);
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After the login screen returns with result 1001, signing is retried, but only for a
		// PayStruct launch.
		if (requestCode == JuMeiBaseActivity.loginRequestCode && resultCode == 1001) {

			if (payStruct != null) {
				requestSign();
			}
		}
	}

}
