/*
 * Drives a shake-for-a-prize screen. onResume registers an accelerometer listener and binds
 * MagicBindService for sound effects. A strong enough shake from a logged-in user sets the static
 * magicReady flag, plays the box animation, vibrates, posts timeoutTask and starts a worker thread
 * through requestMagicResult. handleMagicResult then reads playData and either opens one of three
 * prize screens chosen by playData.type or shows a message. When the chances are used up and the
 * server preference allows it, voiceRetry turns a box tap into speech recognition, whose result
 * may call requestVoice.
 */
package com.jm.android.jumei;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.controls.VerticalScrollTextView;
import com.jm.android.jumei.handler.MagicListHandler;
import com.jm.android.jumei.handler.MagicPlayHandler;
import com.jm.android.jumei.handler.Magic_void_Handler;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class MagicActivity extends JuMeiBaseActivity
		implements SensorEventListener {

	/**
	 * Set true in onResume right after bindService and cleared in onStop after unbinding. Sound
	 * calls check both this and soundService, which is assigned outside this class's shown
	 * methods.
	 */
	boolean serviceBound; // 绑定声音播放服务
	AnimationDrawable boxAnimation = null;
	ImageView boxDesImage, starsImage; // 宝箱描述
	ImageView boxImage; // 宝箱图
	private TextView backView;
	private TextView helpButton;
	RelativeLayout bgLayout;
	Handler delayHandler;
	RelativeLayout textLayout;
	MagicListHandler listHandler;
	String magicToken, moment;
	/**
	 * 0 makes onResume restore the initial display and is set after the recognizer is launched. 1
	 * is set when the spoken result is rejected, and it keeps the shown message in place on
	 * resume.
	 */
	public int voiceState = 0;
	private View messageView;
	private TextView messageText;
	/**
	 * Once showTipMessage sets voiceRetry, tapping the box launches speech recognition instead of
	 * the shake prompt.
	 */
	boolean shakeEnabled = true, voiceRetry = false;
	View topView; // 顶部文字
	private View noVoiceView;
	private String pendingSource2;
	ArrayList<String> pendingItems3 = new ArrayList<String>();
	/**
	 * Reset to 0 on each accepted shake and set to 113 when a request is skipped because there is
	 * no network.
	 */
	int errorState = 0;
	private boolean soundEnabled = true;
	private SensorManager sensorManager;
	Animation shakeAnimation; // 摇晃动画
	JuMeiDialog loginDialog; // 登录对话框
	String lastSpeech = "";
	Handler shakeHandler = new MagicHandler(this);
	Magic_void_Handler voidHandler;
	MagicPlayHandler playData; // 魔法屏响应处理
	private Vibrator vibrator; // 设备震动属性
	MagicBindService soundService; // 声音播放服务
	Thread workerThread; // 魔法响应线程
	private SharedPreferences alarmPrefs;
	AudioManager audioManager; // 设置音量
	Runnable timeoutTask = new MagicCheckRunnable(this);
	private ServiceConnection serviceConnection = new MagicServiceConnection(this);
	Handler resultHandler = new MagicUiHandler(this);
	/**
	 * showTipMessage checks whether the server message starts with this text to detect the
	 * out-of-chances case.
	 */
	String noChanceText = "今天的机会已经用光了"; // 今天的机会已经用光
	/**
	 * Shown instead of the server message when voice retry is enabled. Characters 18 to 21 are
	 * coloured red.
	 */
	String noChanceVoiceText = "今天机会已经用光了。点击魔盒大声喊“我爱聚美”有惊喜";
	VerticalScrollTextView scrollText;

	public String voiceApkUrl = "https://cdn.example/mobile/voice/voice_actions_2.apk";

	/**
	 * Static, so all instances share it and it survives activity recreation. initViews2 resets it
	 * to false, and both shakes and box taps are ignored while it is true.
	 */
	public static boolean magicReady = true; // 判断当前是否处于等待魔法屏结果或展示结果的时间（在此期间会屏蔽摇晃动作），结果处理完毕后置为false


	/**
	 * Builds the views and animations, applies the saved sound preference, prepares the login
	 * dialog and starts the list request. The sensorManager and vibrator obtained here are used
	 * later by onResume, onPause and onSensorChanged.
	 */
	@Override
	public void initViews2() {
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath+"magic");
		bindViews();
		initHandlers();
		initShakeAnimation();
		magicReady = false;
		alarmPrefs = getSharedPreferences("alarm", Context.MODE_PRIVATE);
		// Defaults to sound on when the preference has never been written.
		soundEnabled = alarmPrefs.getBoolean("sound_flag", true);
		audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		if (soundEnabled) {
			int current = audioManager
					.getStreamVolume(AudioManager.STREAM_RING);
			// Writes back the current ring volume with FLAG_PLAY_SOUND, so the level stays the
			// same while the feedback tone plays.
			audioManager.setStreamVolume(AudioManager.STREAM_RING, current,
					AudioManager.FLAG_PLAY_SOUND);
		}
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		textLayout.setVisibility(View.GONE);
		loginDialog = createDialog(appContext, AppConfig.tipTitle,
				"登录后才可使用哦，快来试试手气吧~",
				"确定", new MagicLoginDialogListener(this),
				"取消", new FinishActivityOnClickListener(this));
		// Not cancelable, so the back key and outside taps cannot dismiss it; only its two buttons
		// close it.
		loginDialog.setCancelable(false);
		isTopActivityOther();
	}

	/**
	 * Called from onResume. The dialog reappears when a logged-out user returns and is dismissed
	 * once login has happened elsewhere.
	 */
	private void checkLogin(){
		if(!isLoggedIn(appContext)){
			if(!loginDialog.isShowing()){
				loginDialog.show();
			}
		}else{
			if(loginDialog.isShowing()){
				loginDialog.dismiss();
			}
		}
	}

	public void initHandlers() {

	}

	/**
	 * Stops a running frame animation and rewinds it to frame 0 before dropping the reference,
	 * then restores the static box background. Called from both onPause and onStop.
	 */
	public void resetBox() {
		if (boxAnimation != null) {
			if (boxAnimation.isRunning()) {
				boxAnimation.stop();
				boxAnimation.selectDrawable(0);
			}
			boxAnimation = null;
		}
		boxImage.setBackgroundResource(DrawableRes.magic_box_img);
	}

	private void bindViews() {
		bgLayout = (RelativeLayout) findViewById(ViewIds.magic_bg_layout);
		textLayout = (RelativeLayout) findViewById(ViewIds.text_layout);
		noVoiceView = findViewById(ViewIds.no_voice_view);
		backView = (TextView) findViewById(ViewIds.scanBack);
		backView.setOnClickListener(this);
		helpButton = (TextView) findViewById(ViewIds.right_bt);
		helpButton.setOnClickListener(this);
		boxImage = (ImageView) findViewById(ViewIds.magic_box_img);
		boxImage.setOnClickListener(this);
		topView = findViewById(ViewIds.top_view);
		Intent intent = getIntent();
		// An extra equal to "for_first_install_prize" makes prize_nocie_view the messageView. Any
		// other value, or no extra at all, picks weltext_view.
		String firstInstall = intent.getStringExtra("where_to_magic_box");
		if (!"for_first_install_prize".equals(firstInstall)) {
			messageView = findViewById(ViewIds.weltext_view);
		} else {
			messageView = findViewById(ViewIds.prize_nocie_view);
		}
		messageText = (TextView) findViewById(ViewIds.no_good_text);
		messageText.setMaxLines(2);
		scrollText = (VerticalScrollTextView) findViewById(ViewIds.vertical_textview);
		boxDesImage = (ImageView) findViewById(ViewIds.magic_box_img_des);
		starsImage = (ImageView) findViewById(ViewIds.image_stars);
		topView.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.VISIBLE);
		boxImage.setVisibility(View.VISIBLE);
		messageText.setVisibility(View.GONE);
		noVoiceView.setVisibility(View.GONE);
	}

	/**
	 * 设置晃动动画
	 */
	public void initShakeAnimation() {
		shakeAnimation = AnimationUtils.loadAnimation(this, AnimRes.shake);
		shakeAnimation.setAnimationListener(new ShakeAnimationListener(this));
	}

	/**
	 * 判断魔法屏请求结果
	 */
	public void handleMagicResult() {
		// Does nothing when playData is null. A "success" status plays the good sound and opens
		// the screen matching playData.type; an unmatched type opens nothing and leaves magicReady
		// set.
		if (playData != null) {
			String data_status = playData.status;
			if ("success".equals(data_status)) {
				if (serviceBound && soundService != null) {
					soundService.playGood();
				}
				// 返回商品为单品
				if ("product".equals(playData.type)) {
					Intent intent = new Intent(this,
							MagicSameTimeProductActivity.class);
					Bundle bundle = new Bundle();
					String firstInstall = getIntent()
							.getStringExtra("where_to_magic_box");
					// Forwards the first-install marker only when this screen was itself opened
					// with it.
					if ("for_first_install_prize".equals(firstInstall)) {
						bundle.putString("where_to_magic_box", "for_first_install_prize");
					}
					// type_magic_sauma=1 is passed to every screen launched from here and to the
					// help screen.
					bundle.putInt("type_magic_sauma", 1);
					bundle.putString("moment", moment);
					bundle.putString("hash", playData.hash);
					bundle.putString("prize_name", playData.prizeName);
					bundle.putString("mall_price", playData.mallPrice);
					bundle.putString("market_price", playData.marketPrice);
					bundle.putString("type", playData.type);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if ("promo_card".equals(playData.type)) {
					Intent intent = new Intent(this,
							MagicPromoCardActivity.class);
					Bundle bundle = new Bundle();
					String firstInstall = getIntent()
							.getStringExtra("where_to_magic_box");
					if ("for_first_install_prize".equals(firstInstall)) {
						bundle.putString("where_to_magic_box", "for_first_install_prize");
					}
					bundle.putInt("type_magic_sauma", 1);
					bundle.putString("moment", moment);
					bundle.putString("prize_name", playData.prizeName);
					bundle.putString("expire_time", playData.expireTime);
					bundle.putString("price", playData.offAmount);
					intent.putExtras(bundle);
					startActivity(intent);
				} else if ("discount_product".equals(playData.type)) {

					Intent intent = new Intent(this,
							MagicSpecialPriductActivity.class);
					Bundle bundle = new Bundle();
					String firstInstall = getIntent()
							.getStringExtra("where_to_magic_box");
					if ("for_first_install_prize".equals(firstInstall)) {
						bundle.putString("where_to_magic_box", "for_first_install_prize");
					}
					bundle.putInt("type_magic_sauma", 1);
					bundle.putString("user_number", playData.userNumber);
					bundle.putString("moment", moment);
					bundle.putString("hash", playData.hash);
					bundle.putString("product_id", playData.productId);
					bundle.putString("prize_name", playData.prizeName);
					bundle.putString("type", playData.type);
					bundle.putString("mall_price", playData.mallPrice);
					bundle.putString("market_price", playData.marketPrice);
					bundle.putString("surpries_price", playData.surprisePrice);
					bundle.putString("discount", playData.discount);
					bundle.putString("img", playData.image);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			} else if ("none".equals(data_status)) {
				// Shows the server message in messageText and hides the welcome area, then clears
				// magicReady so the next shake is accepted.
				loadCategoryData(playData.msg);
				if (serviceBound && soundService != null) {
					soundService.playNoGood();
				}
				magicReady = false;
				topView.setVisibility(View.VISIBLE);
				messageText.setVisibility(View.VISIBLE);
				messageText.setText(playData.msg);
				boxImage.setVisibility(View.VISIBLE);
			} else if ("failed".equals(data_status)) {
				// Passing the "failed" status lets showTipMessage offer voice retry when msg
				// begins with noChanceText.
				showTipMessage(playData.msg, data_status);
				if (serviceBound && soundService != null) {
					soundService.playNoGood();
				}
				magicReady = false;
			} else {
				// Any other status, including null, falls through to this generic server-error
				// message.
				loadMobileWebview("服务器好像出问题了呦，等会再试试吧");
				if (serviceBound && soundService != null) {
					soundService.playNoGood();
				}
				magicReady = false;
			}
		}
	}

	// 切换背景图
	final void applyTheme(String theme) {
		// Null, empty and "normal" all give the default background. An unrecognised theme leaves
		// the current background unchanged.
		if (TextUtils.isEmpty(theme)) {
			bgLayout.setBackgroundResource(DrawableRes.magic_bg);
		} else if (theme.equals("normal")) {
			bgLayout.setBackgroundResource(DrawableRes.magic_bg);
		} else if (theme.equals("night")) {
			bgLayout.setBackgroundResource(DrawableRes.magic_night_bg);
		} else if (theme.equals("magic")) {
			bgLayout.setBackgroundResource(DrawableRes.magic_time_bg);
		}
	}

	@Override
	protected void onTabClicked(int controlId) {
		if (controlId == ViewIds.scanBack) {
			MagicActivity.this.finish();
		} else if (controlId == ViewIds.right_bt) { // 操作手册
			Bundle bundle = new Bundle();
			bundle.putInt("type_magic_sauma", 1);
			Intent intent = new Intent(this, JuMeiMagicHlpActivity.class);
			intent.putExtras(bundle);
			startActivity(intent);
		} else if (controlId == ViewIds.magic_box_img) { // 宝箱
			// Ignored while magicReady is set. Without voiceRetry, a tap sets magicReady, shows a
			// prompt and plays shakeAnimation. With voiceRetry, it launches the platform speech
			// recognizer with request code 1234, which onActivityResult matches.
			if (!magicReady) {
				if (!voiceRetry) {
					magicReady = true;
					topView.setVisibility(View.VISIBLE);
					messageView.setVisibility(View.GONE);
					messageText.setVisibility(View.VISIBLE);
					messageText.setText("快点摇嘛，人家都等着急了");
					boxImage.startAnimation(shakeAnimation);
				} else {
					noVoiceView.setVisibility(View.GONE);
					try {
						// create an intent with the RecognizerIntent
						// ACTION_RECOGNIZE_SPEECH action
						Intent intent = new Intent(
								RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
						// configure the intent to send a free form request to a recognizer
						intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
								RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
						// display a message to prompt users to speak
						intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "小美开始语音");
						// start an activity for retrieving speech
						startActivityForResult(intent, 1234);
						// onActivityResult runs before the following onResume. If the speech is
						// not rejected, this 0 makes onResume restore the initial display.
						voiceState = 0;
					} catch (ActivityNotFoundException anf) {
						// 没有语音识别程序时提示下载
						createAnimLayer();
					}
				}
			}
		}
	}

	// 弹出框提示下载谷歌语音搜索
	public void createAnimLayer() {
		// Reached when no activity handles the speech recognition intent. It offers a download
		// through two listeners that receive this activity.
		showDialog(
				this,
				"下载谷歌语音搜索",
				"大小为2.21M，确定开始下载吗？",
				"确定",
				new DownloadVoicePluginListener(this),
				"取消",
				new CancelVoiceDownloadListener(this));
	}

	/**
	 * 语音解析结果处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only request 1234 with RESULT_OK. A cancelled recognition goes only to the
		// superclass.
		if (requestCode == 1234 && resultCode == RESULT_OK) {
			// the String values the recognition engine thought it heard
			ArrayList<String> matches = data
					.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			boolean badSentence = false;
			// Scans every candidate. For example, a candidate starting with one of the two listed
			// prefixes sets badSentence and stops the loop, which leads to requestVoice.
			for (String matchItem : matches) {
				if (matchItem.startsWith("我爱你") || matchItem.startsWith("我爱去")) {
					badSentence = true;
					break;
				}
			}
			if (badSentence) {
				requestVoice();
			} else {
				// Set before the message so the coming onResume keeps this text, built from the
				// first candidate, on screen.
				voiceState = 1;
				loadMobileWebview("喊错了" + "+" + matches.get(0) + ",请重新大喊“我爱聚美”");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// A shake counts when any accelerometer axis exceeds 14 in absolute value. For example,
		// values {2, 15.3, 9.8} pass on the y axis.
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		// 如果摇动
		if (sensorType == Sensor.TYPE_ACCELEROMETER
				&& (Math.abs(values[0]) > 14f || Math.abs(values[1]) > 14f || Math
				.abs(values[2]) > 14f)) {
			// A shake from a logged-out user only shows the login dialog and keeps magicReady
			// false.
			if(!isLoggedIn(appContext)){
				if(!loginDialog.isShowing()){
					loginDialog.show();
				}
				magicReady = false;
			}else{
				// Acts as a latch, so the many sensor events from one shake start only one
				// request.
				if (magicReady == false) {
					magicReady = true;
					errorState = 0;
					playBoxAnimation();
					// Durations in milliseconds, starting with a delay and then alternating on and
					// off. Repeat index -1 plays the pattern once.
					long[] pattern = {50, 300, 50, 300, 300, 300, 50, 300};
					vibrator.vibrate(pattern, -1);
					if (serviceBound && soundService != null) {
						soundService.playShake();
					}
					// A new Handler is created on every accepted shake and runs timeoutTask after
					// 4000 ms.
					delayHandler = new Handler();
					delayHandler.postDelayed(timeoutTask, 4000L);
					requestMagicResult(pendingSource2);
				}
			}

		}
	}

	// 宝箱动画
	private void playBoxAnimation() {
		// Loads three animations. The rise listener receives shakeAnim and the shake listener
		// receives downAnim, so only the rise is started here.
		Animation upAnim = AnimationUtils.loadAnimation(this,
				AnimRes.magic_box_rise);
		Animation downAnim = AnimationUtils.loadAnimation(this,
				AnimRes.magic_box_down);
		Animation shakeAnim = AnimationUtils.loadAnimation(this,
				AnimRes.magic_box_shake);
		upAnim.setAnimationListener(new AnimationSwitchListener(this, shakeAnim));
		shakeAnim.setAnimationListener(new BoxShakeListener(this, downAnim));
		downAnim.setAnimationListener(new BoxDownListener(this));
		boxImage.startAnimation(upAnim);
	}

	/**
	 * 恢复初始显示状态
	 */
	public void restoreDisplay() {
		// Uses the same visibility set as the end of bindViews: the welcome area is shown, and the
		// message text and no-voice hint are hidden.
		topView.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.VISIBLE);
		boxImage.setVisibility(View.VISIBLE);
		messageText.setVisibility(View.GONE);
		noVoiceView.setVisibility(View.GONE);
	}

	public void loadCategoryData(String result) {
		messageView.setVisibility(View.GONE);
		topView.setVisibility(View.VISIBLE);
		messageText.setVisibility(View.VISIBLE);
		messageText.setText(result);
	}

	/**
	 * 显示提示文案，机会用光时可提示语音
	 *
	 * @param msg
	 * @param result
	 */
	public void showTipMessage(String msg, String result) {
		// The voice variant needs msg to start with noChanceText, result to equal "failed", and
		// the server_define preference show_voice to be "1". Every other case shows msg unchanged.
		boxImage.setVisibility(View.VISIBLE);
		topView.setVisibility(View.VISIBLE);
		messageView.setVisibility(View.GONE);
		messageText.setVisibility(View.VISIBLE);
		if (msg.startsWith(noChanceText) && "failed".equals(result)) {
			SharedPreferences spreferences = getSharedPreferences("server_define",
					0);
			String showVoice = spreferences.getString("show_voice", "0");
			if ("1".equals(showVoice)) {
				voiceRetry = true;
				SpannableString spannableString = new SpannableString(
						noChanceVoiceText);
				// Colours characters 18 to 21 of noChanceVoiceText red, since end index 22 is
				// exclusive. These indexes depend on that exact string.
				spannableString.setSpan(new ForegroundColorSpan(Color.RED), 18,
						22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				messageText.setText(spannableString);
				Intent intent = new Intent(
						RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
				PackageManager pm = getPackageManager();
				List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
				// The no-voice hint is shown only when no installed activity resolves the
				// recognizer intent.
				if (activities.size() != 0) {
					noVoiceView.setVisibility(View.GONE);
				} else {
					noVoiceView.setVisibility(View.VISIBLE);
				}
			} else {
				messageText.setText(msg);
			}
		} else {
			messageText.setText(msg);
		}
	}

	public void loadMobileWebview(String msg) {
		// A null result means this path never offers the voice variant.
		showTipMessage(msg, null);
	}

	/**
	 * 调节音量
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The volume keys adjust STREAM_RING, the stream MagicBindService plays on, and are
		// consumed by returning true. All other keys go to the superclass.
		boolean ret = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(
					AudioManager.STREAM_RING,
					AudioManager.ADJUST_RAISE,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(
					AudioManager.STREAM_RING,
					AudioManager.ADJUST_LOWER,
					AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	/**
	 * 向服务器发送摇一摇结果请求
	 * @param source
	 */
	public void requestMagicResult(String source) {
		// Each call starts a new worker thread holding this activity. Without network, it only
		// reports the error and sets errorState to 113.
		if (NetworkUtils.isNetworkAvailable(this)) {
			workerThread = new Thread(new MagicPlayRunnable(this));
			workerThread.start();
		} else {
			NetworkUtils.showNetworkError(this);
			errorState = 113;
		}
	}

	public void requestVoice() {
		// Logged-out users are sent to login with request code 14722, which onActivityResult here
		// passes only to the superclass.
		if (!isLoggedIn(appContext)) {
			Intent intent = new Intent(this, LoginAndRegisterActivity.class);
			startActivityForResult(intent, 14722);
		} else {
			if (NetworkUtils.isNetworkAvailable(this)) {
				showLoadingData();
				// Blocks shakes and taps while MagicVoiceRunnable runs on a new thread.
				magicReady = true;
				workerThread = new Thread(new MagicVoiceRunnable(this));
				workerThread.start();
			} else {
				NetworkUtils.showNetworkError(this);
				errorState = 113;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.e.a.f.a(this);
		// Shake detection stops while the screen is not in front, and onResume registers the
		// listener again.
		sensorManager.unregisterListener(this);
		if(null != scrollText && scrollText.isVisible()){
			scrollText.stopRunning();
		}
		resetBox();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.e.a.f.b(this);
		// Registers again on every resume at normal sensor rate.
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		if(null != scrollText && scrollText.isVisible()){
			scrollText.updateUI();
		}
		Intent intent = new Intent(this, MagicBindService.class);
		// Binds on every resume, but unbinding happens only in onStop.
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		serviceBound = true;
		// voiceState 1 leaves the rejected-speech message on screen, while 0 restores the initial
		// view.
		if (voiceState == 1) {

		} else if (voiceState == 0) {
			restoreDisplay();
		}
		boxImage.setBackgroundResource(DrawableRes.magic_box_img);
		// Re-checks login last, after the display has been restored.
		checkLogin();
	}

	@Override
	protected void onStop() {
		super.onStop();
		sensorManager.unregisterListener(this);
		if(null != scrollText && scrollText.isVisible()){
			scrollText.stopRunning();
		}
		// unbindService throws for a connection that is not bound, so the flag keeps it to one
		// call per bind.
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}
		resetBox();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads soundEnabled from the alarm preferences each time the activity starts.
		alarmPrefs = getSharedPreferences("alarm", Context.MODE_PRIVATE);
		soundEnabled = alarmPrefs.getBoolean("sound_flag", true);
	}

	@Override
	public int getLayoutId()
	{
		return JumeiLayoutIds.magic_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Reports a missing network but still shows the progress indicator and queues
	 * MagicListRunnable on the shared executor. The executor only uses the Thread object as a
	 * Runnable.
	 */
	public void isTopActivityOther() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}
		showProgress("");
		Thread thread = new Thread(new MagicListRunnable(this));
		executor.execute(thread);
	}
}
