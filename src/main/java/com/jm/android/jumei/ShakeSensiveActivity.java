/*
 * Forwards sensor readings to a web page and reacts to strong movement. The listener is registered
 * in onResume and removed in onPause, so events arrive only while the screen is in front. Each
 * accepted event calls the page's receiveXYZ with the three values. A reading above the threshold
 * on any axis also vibrates the device and calls the page's shake().
 */
package com.jm.android.jumei;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.jumei.controls.JuMeiCustomWebView;

public class ShakeSensiveActivity extends JuMeiBaseActivity implements
		SensorEventListener {
	public static String assetShakeUrl = "file:///android_asset/take_a_shake.xml";
	public static String homeUrl = "http://m.store.example";
	public static String backupHomeUrl = "http://m.store-test.example/";
	protected ImageButton leftButton;
	protected ImageButton rightButton;
	protected LinearLayout bottomLayout;
	protected TextView titleText;
	protected SensorManager sensorManager;
	protected Vibrator vibrator;
	protected JuMeiCustomWebView webView;
	protected LinearLayout loadingLayout;
	protected TextView networkTip;
	protected TextView refreshTip;
	protected TextView emptyTip;
	protected LinearLayout errorLayout;
	/**
	 * Replaced by each accepted event's values array; starts as three zeros.
	 */
	protected float[] lastSensorValues = new float[3];
	/**
	 * Checked first in onSensorChanged; while false, events are dropped before webView is touched.
	 */
	protected boolean shakeEnabled = false;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched in onCreate because onResume, onPause and onSensorChanged all use these
		// services.
		this.sensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));
		this.vibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent sensorEvent) {
		if (!this.shakeEnabled) return;
		
		this.lastSensorValues = sensorEvent.values;
		
		// Values are sent as quoted strings, e.g. javascript:receiveXYZ('0.5','9.8','1.2').
		String jsCall = "javascript:receiveXYZ('" + this.lastSensorValues[0]
				+ "','" + this.lastSensorValues[1] + "'," + "'"
				+ this.lastSensorValues[2] + "')";
		
		this.webView.loadUrl(jsCall);
		// Example: values (3.2, 15.1, 9.8) trigger, because 15.1 is above 14.0; (13.9, -13.9, 9.8)
		// do not, since absolute values are compared.
		if ((Math.abs(this.lastSensorValues[0]) > 14.0F)
				|| (Math.abs(this.lastSensorValues[1]) > 14.0F)
				|| (Math.abs(this.lastSensorValues[2]) > 14.0F)) {
			// Android reads the pattern as alternating off and on durations, starting with an off
			// delay. Here that is 1650 ms in total, and -1 plays it once without repeating.
			long[] pattern = { 50L, 300L, 50L, 300L, 300L, 300L, 50L, 300L };

			this.vibrator.vibrate(pattern, -1);
			this.webView.loadUrl("javascript:shake()");
		}
	}

	protected void onPause() {
		super.onPause();
		// Pairs with the registration in onResume so no events arrive while paused.
		this.sensorManager.unregisterListener(this);
	}

	protected void onResume() {
		super.onResume();
		this.sensorManager.registerListener(this,
				this.sensorManager.getDefaultSensor(1), 3);

		// Reloads the page on resume only when a web view has been assigned.
		if (this.webView != null)
			this.webView.resumeReLoad(true);
	}

	protected void onTabClicked(int id) {
		if (id == ViewIds.back)
			closeScreen();
	}

	public void initViews2() {
	}

	public int getLayoutId() {
		return JumeiLayoutIds.active_img_url;
	}

	private void closeScreen() {
		finish();
	}
}
