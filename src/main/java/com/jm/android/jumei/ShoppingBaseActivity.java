/*
 * Base activity for the shopping screens, with a fixed set-up order in onCreate: the package
 * config, super.onCreate, observer onEnter, the no-title feature, the content view, the display
 * metrics, then the subclass's initViews and initData, the tab bar, the empty view, the order
 * badge, and registration with ActivityManagerTool. Badges for the cart count, the app update and
 * unpaid orders are read from SharedPreferences and refreshed in onResume or onRestart. When the
 * bottom navigation data has not been stored successfully, onResume calls refresh, which starts a
 * DynamicInitTask thread, and listens for connectivity changes; onPause unregisters that receiver.
 * Tab clicks set AdState.state and are then passed to onTabClicked, and pressing back twice within
 * two seconds on the target activity exits the app.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.jm.android.core.AppLifecycle;
import com.jm.android.jumei.activityutil.AppConfig;
import com.jm.android.jumei.broadcastreciever.BottomRefreshReceiver;
import com.jm.android.jumei.broadcastreciever.RefreshListener;
import com.jm.android.jumei.tools.AdState;
import com.jm.android.jumei.tools.ActivityManagerTool;
import com.jm.android.jumei.tools.ImageTaskExecutor;
import com.jm.android.jumei.tools.SoundManager;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkUtils;

public abstract class ShoppingBaseActivity extends FragmentActivity implements
			View.OnClickListener, RefreshListener {

	protected TextView backButton;
	protected TextView titleView;
	protected TextView actionButton;
	protected RelativeLayout emptyLayout;
	protected TextView emptyText;
	protected TextView emptyGotoButton;
	protected TextView indexTabButton;
	protected TextView globalTabButton;
	protected TextView searchTabButton;
	protected TextView categoryTabButton;
	public RelativeLayout extraLayout1;
	public RelativeLayout extraLayout2;
	public ImageView unpaidOrderBadge;

	/**
	 * Subclasses assign these ids, and until then they stay 0. onClickListener compares view ids
	 * against them, and initTabButtons looks views up by them.
	 */
	protected int indexButtonId, globalButtonId, searchButtonId, shopCarButtonId, moreButtonId, categoryButtonId, shopCarNumId, topShopCarId, topMoreId;
	/**
	 * Each tab's destination class; comparing getClass() with it tells whether the current screen
	 * is that tab.
	 */
	protected Class<?> homeActivityClass, dutyFreeActivityClass, brandActivityClass, shopCarActivityClass, moreActivityClass, mallActivityClass, cardActivityClass;
	protected DisplayMetrics displayMetrics;
	protected final int requestCode1 = 100;
	protected final int requestCode2 = 101;
	protected final int requestCode3 = 102;
	protected final int requestCode4 = 103;
	protected final int requestCode5 = 104;
	public ImageView cartBadge = null;
	/**
	 * Both drawable ids must be non-zero, or updateCartBadge returns without drawing. Counts under
	 * 10 use this one.
	 */
	protected int shopCarNumberDrawable;
	protected int topShopCarNumberDrawable;
	public TextView updateBadge = null;
	protected int badgeResId = -1;
	private Bitmap cartIconBitmap = null;
	protected Bitmap cartBadgeBitmap = null;
	/**
	 * Static and shared by every instance: onCreate calls onEnter before the content view is set
	 * and onExit after set-up.
	 */
	public static ContextListener sActivityObserver = null;
	/**
	 * One static receiver shared by all instances; onResume replaces it with one bound to the
	 * resuming activity.
	 */
	private static BottomRefreshReceiver bottomRefreshReceiver = null;
	/**
	 * Static, so it counts non-forced requestData calls across every activity; after three such
	 * calls, later non-forced calls send nothing.
	 */
	public static int loginRetryCount = 0;
	/**
	 * Copied from preferences at creation. If the bottom data was already stored then, onResume
	 * does not rebind the tabs. If it was stored only later, each onResume calls initTabButtons
	 * again.
	 */
	boolean firstResume = true;
	/**
	 * 初始化上次按返回键的时间（毫秒）为0
	 */
	private long lastBackPressTime = 0;
	/**
	 * Set before the DynamicInitTask starts, so a second requestData call made while it is true
	 * returns at once.
	 */
	boolean requesting = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both run before super.onCreate, so the activity is configured before the framework sets
		// it up.
		AppConfig.applyPackageConfig(this);
		AppConfig.setupActivityHandlers(this);
		
		super.onCreate(savedInstanceState);
		if (ShoppingBaseActivity.sActivityObserver != null) {
			ShoppingBaseActivity.sActivityObserver.onEnter(this);
		}
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutId());
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// initViews runs after setContentView so that view lookups succeed. Tab buttons are found
		// by the button ids, so subclasses must set those in initViews or initData.
		initViews();
		initData();
		// Subclasses that return false from useTabBar skip the tab lookups, so their layout needs
		// no tab views.
		if(useTabBar()){
			initTabButtons();
		}
		initEmptyView();
		
		if(unpaidOrderBadge!=null) {
			updateOrderBadge();
		}
		ActivityManagerTool.getInstance().pushActivity(this);
		Log.i("cxtest", "isvisible1");
		if (ShoppingBaseActivity.sActivityObserver != null) {
			Log.i("cxtest", "isvisible2");
			ShoppingBaseActivity.sActivityObserver.onExit(this);
		}
		// The receiver is static and first created here; onResume rebinds it to the resuming
		// activity before registering it.
		if (bottomRefreshReceiver == null) {
			bottomRefreshReceiver = new BottomRefreshReceiver(this, this);
		}
		// Read after the receiver exists, so onResume can tell whether the data succeeded before
		// or after this screen opened.
		firstResume = AppPreferences.getInstance(this).isBottomDataSuccess();

	}
	/**
	 * 是否启用底部导航
	 * 子类实现此方法自定义是否启动底部导航
	 * @return 是否启用底部导航
	 */
	public boolean useTabBar(){
		return true;
	}
	
	protected abstract void onTabClicked(int clickedId);

	private void initEmptyView()
	{
		emptyLayout = (RelativeLayout) findViewById(ViewIds.empty_layout);
		if(emptyLayout!=null){
			emptyLayout.setOnTouchListener(new ConsumeTouchListener(this));
		}
		emptyText = (TextView) findViewById(ViewIds.empty_text);
		emptyGotoButton = (TextView) findViewById(ViewIds.empty_goto);
	}
	

	/**
	 * onCreate does not call this, so these three fields stay null until something calls it.
	 */
	public void initTitleBar()
	{
		backButton = (TextView)findViewById(ViewIds.back);
		titleView = (TextView)findViewById(ViewIds.title);
		actionButton = (TextView)findViewById(ViewIds.action);
	}

	Handler handler = new ActivityMessageHandler(this);
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cartIconBitmap comes from a resource drawable, so it is only dropped rather than
		// recycled; the badge bitmap was created by this class and is recycled.
		if(cartIconBitmap!=null){
			cartIconBitmap=null;
			System.gc();
		}
		if(cartBadgeBitmap!=null){
			cartBadgeBitmap.recycle();
			cartBadgeBitmap=null;
		}
		ActivityManagerTool tool = ActivityManagerTool.getInstance();
		tool.removeActivity(this);
		PushManager.activityStoped(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Registration happens only when onResume finds the bottom data missing, so this call
			// often throws for an unregistered receiver.
			unregisterReceiver(bottomRefreshReceiver);
		} catch (IllegalArgumentException e) {
			// DO NOTHING Receiver not registered
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Unlike onResume, onRestart also refreshes the unpaid-order badge.
		if (cartBadge != null) {
			updateCartBadge();
		}
		if(updateBadge != null){
			updateBadgeVisibility();
		}
		if(unpaidOrderBadge != null ){
			updateOrderBadge();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (cartBadge != null) {
			updateCartBadge();
		}
		if(updateBadge != null){
			updateBadgeVisibility();
		}
		// 如果底部导航数据提交失败，就再次提交，并监听网络变化
		// 判断首次提交数据底部是否成功，true=成功，false=失败
		if (!AppPreferences.getInstance(this).isBottomDataSuccess()) {
			// Each resume while the data is still missing calls refresh again, which is subject to
			// the retry cap in requestData.
			refresh();
			IntentFilter filter = new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION);
			// A fresh receiver is bound to this activity and stored in the static field before it
			// is registered for connectivity changes.
			bottomRefreshReceiver = new BottomRefreshReceiver(this, this);
			registerReceiver(bottomRefreshReceiver, filter);
		} else {
			// firstResume false means the data was missing at creation and has been stored since,
			// so the tabs are bound again.
			if (!firstResume) {
				initTabButtons();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public abstract void initViews();
	
	public abstract void initData();
	
	public abstract int getLayoutId();
	
	@Override
	public void onClick(View v)
	{
		onClickListener(v);
	}
		
	/**
	 * Each tab sets AdState.state to its own index, with categoryButtonId sharing 1 with globalButtonId. Tapping the
	 * tab of the current activity returns before onTabClicked. A null tab class only shows a
	 * toast. Every other id, tab or not, reaches onTabClicked.
	 */
	public void onClickListener(View view){
		int id = view.getId();
		if(id==indexButtonId)
		{
			AdState.state = 0;
			if(this.getClass()==homeActivityClass){
				return;
			}
			if(homeActivityClass!=null){
				
			}else{
				ToastUtils.makeToast(this, "initModulePageActivity\u65b9\u6cd5\u5b9e\u73b0\u4e0d\u6b63\u786e!", Toast.LENGTH_SHORT).show();
			}
		}
		else if(id==globalButtonId)
		{
			AdState.state = 1;
			if(this.getClass()==dutyFreeActivityClass){
				return;
			}
			if(dutyFreeActivityClass!=null){
				
			}else{
				ToastUtils.makeToast(this, "initModulePageActivity\u65b9\u6cd5\u5b9e\u73b0\u4e0d\u6b63\u786e!", Toast.LENGTH_SHORT).show();
			}
		}
		else if(id==searchButtonId)
		{
			AdState.state = 2;
			if(this.getClass()==brandActivityClass){
				return;
			}
			if(brandActivityClass!=null){
				
			}else{
				ToastUtils.makeToast(this, "initModulePageActivity\u65b9\u6cd5\u5b9e\u73b0\u4e0d\u6b63\u786e!", Toast.LENGTH_SHORT).show();
			}
		}
		else if(id==shopCarButtonId)
		{
			AdState.state = 3;
			if(this.getClass()==shopCarActivityClass){
				return;
			}
			if(shopCarActivityClass!=null){
				
			}else{
				ToastUtils.makeToast(this, "initModulePageActivity\u65b9\u6cd5\u5b9e\u73b0\u4e0d\u6b63\u786e!", Toast.LENGTH_SHORT).show();
			}
		}else if(id==moreButtonId)
		{
			AdState.state = 4;
			if(this.getClass()==moreActivityClass){
				return;
			}
			if(moreActivityClass!=null){	
			}else{
				ToastUtils.makeToast(this, "initModulePageActivity\u65b9\u6cd5\u5b9e\u73b0\u4e0d\u6b63\u786e!", Toast.LENGTH_SHORT).show();
			}
		}else if(id==categoryButtonId){
			AdState.state = 1;
			if(this.getClass()==mallActivityClass){
				return;
			}
			if(mallActivityClass!=null){
				
			}else{
				ToastUtils.makeToast(this, "initModulePageActivity\u65b9\u6cd5\u5b9e\u73b0\u4e0d\u6b63\u786e!", Toast.LENGTH_SHORT).show();
			}
		}

		// Every clicked id reaches onTabClicked, including subclass buttons that are not tabs,
		// unless a tab of the current screen returned above.
		onTabClicked(id);
	}
	/**
	 * Draws the cart count from "user" KEY_SHOPCARTNUM onto the icon. Counts of 10 or more use
	 * topShopCarNumberDrawable, and a count of 0 hides the badge.
	 */
	public void updateCartBadge() {
		if (cartBadge == null) {
			return;
		}
		if (shopCarNumberDrawable == 0 || topShopCarNumberDrawable == 0) {
			ToastUtils.makeToast(this, "\u6ca1\u6709\u521d\u59cb\u5316\u8d2d\u7269\u8f66\u6570\u91cf\u80cc\u666f",
					Toast.LENGTH_SHORT);
			Log.i("cxtest", "draw");
			return;
		}
		String countStr = "";
		int num = 0;
		float x = 0;

		SharedPreferences settings = getSharedPreferences("user", MODE_PRIVATE);
		int numInt = 0;
		numInt = settings.getInt("KEY_SHOPCARTNUM", 0);
		// Picks the text x offset by digit count: 100 to 999 gives 11, 10 to 99 gives 12, and
		// anything else gives 15, each times scaledDensity. At scaledDensity 2, a count of 5 sits
		// at 30 px and a count of 42 at 24 px.
		if (numInt >= 100 && numInt < 1000) {
			x = 11 * displayMetrics.scaledDensity;
		} else if (numInt >= 10 && numInt < 100) {
			x = 12 * displayMetrics.scaledDensity;
		} else {
			x = 15 * displayMetrics.scaledDensity;
		}
		countStr = numInt + "";
		num = numInt;

		// Counts of 10 and up, including 1000 or more, take the other background. Both cases use a
		// square canvas 36 × scaledDensity on each side, which is 108 px at a density of 3.
		if (numInt < 10) {
			cartIconBitmap = ((BitmapDrawable) getResources().getDrawable(
					shopCarNumberDrawable)).getBitmap();
			cartBadgeBitmap = Bitmap.createBitmap(
					(int) (36 * displayMetrics.scaledDensity),
					(int) (36 * displayMetrics.scaledDensity),
					Bitmap.Config.ARGB_8888);
		}else if (numInt >= 10){
			cartIconBitmap = ((BitmapDrawable) getResources().getDrawable(
					topShopCarNumberDrawable)).getBitmap();
			cartBadgeBitmap = Bitmap.createBitmap(
					(int) (36 * displayMetrics.scaledDensity),
					(int) (36 * displayMetrics.scaledDensity),
					Bitmap.Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(cartBadgeBitmap);

		// The icon is inset 9 dp from the left and 1 dp from the top of the canvas.
		float icon_left = NetworkUtils.dip2px(this, 9.0F);
		float icon_top = NetworkUtils.dip2px(this, 1.0F);
		canvas.drawBitmap(cartIconBitmap, icon_left, icon_top, null);

		// Draw the text.
		Paint textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setFakeBoldText(true);
		textPaint.setTextSize(12 * displayMetrics.scaledDensity);
		textPaint.setColor(getResources().getColor(ColorRes.white));

		// Counts from 1 to 999 share a baseline of 16 × scaledDensity. Zero, negative counts and
		// counts of 1000 or more are drawn 2 px higher.
		if (num > 0 && num < 10) {
			canvas.drawText(
					countStr,
					x,
					(float) 16.0 * displayMetrics.scaledDensity,
					textPaint);
		} else if (num < 1000 && num >= 10) {
			canvas.drawText(
					countStr,
					x,
					 (float) 16.0 * displayMetrics.scaledDensity,
					textPaint);
		} else {
			canvas.drawText(
					countStr,
					x,
					(float) 16.0 * displayMetrics.scaledDensity - 2,
					textPaint);
		}
		if (cartBadge == null) {
			return;
		}
		cartBadge.setImageBitmap(cartBadgeBitmap);
		// The bitmap is built and set even for 0, and the view is hidden afterwards.
		if (num == 0){
			cartBadge.setVisibility(View.GONE);
		} else {
			cartBadge.setVisibility(View.VISIBLE);
		}
		Log.i("cxtest", "draw");
	}

	/*
	 * 初始化底部导航按钮
	 */
	public void initTabButtons() {
		// 获取各个按钮类型的控件
		indexTabButton = (TextView) findViewById(indexButtonId);
		// categoryTabButton is bound to categoryButtonId. shopCarButtonId and moreButtonId get no listener here.
		categoryTabButton = (TextView) findViewById(categoryButtonId);
		globalTabButton = (TextView) findViewById(globalButtonId);
		searchTabButton = (TextView) findViewById(searchButtonId);
		
		// When useTabBar is true, all four ids must resolve to views in the layout, or these calls
		// throw a NullPointerException.
		indexTabButton.setOnClickListener(this);
		categoryTabButton.setOnClickListener(this);
		globalTabButton.setOnClickListener(this);
		searchTabButton.setOnClickListener(this);
	}
	
	/**
	 * 当用户连续按两次返回键的时候退出APP
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		ActivityManagerTool tool = ActivityManagerTool.getInstance();
		// A repeat count of 0 means a held back key counts only once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Only the target activity class exits on a double press; other screens fall through
			// to the checks below.
			if(this.getClass() == ActivityManagerTool.targetActivityClass) {
				AppLifecycle.onRootBackPressed();
				long currentTime = System.currentTimeMillis();
				// Presses 1.5 s apart exit the app. At 2.5 s apart the toast shows again, and the
				// timestamp below restarts the window.
				if (currentTime - lastBackPressTime < 2000) {
					tool.exitApp();
					ImageTaskExecutor.getInstance().clear();
					ApiConfig.appStarted = false;
					SoundManager.getInstance(this).release();
					finish();
				} else {
					ToastUtils.makeToast(this, "\u518d\u6309\u4e00\u6b21\u8fd4\u56de\u952e\u9000\u51fa",
							Toast.LENGTH_SHORT).show();
				}
				lastBackPressTime = System.currentTimeMillis();
				return true;
			}
			// Screens that are not excluded get the default back behaviour at once. Excluded
			// screens first start the target activity and then still reach super.onKeyDown.
			if(!tool.isExcluded(this)) {
				return super.onKeyDown(keyCode, event);
			}
			tool.startTargetActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 当用户按下触点的时候将 lastBackPressTime 恢复为0
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// A touch between two back presses resets the timer, so two more presses are needed to
			// exit.
			lastBackPressTime = 0;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * 根据"app"配置，更新设置有无更新图标
	 */
	public void updateBadgeVisibility() {
		SharedPreferences setting = getSharedPreferences("app", MODE_PRIVATE);
		int isHasUpdate = setting.getInt("KEY_HAS_UPDATE", 0);
		if (updateBadge == null) {
			return;
		}
		// Only the value 1 shows the badge; 0, a missing key or any other value hides it.
		if (isHasUpdate == 1) {
			updateBadge.setVisibility(View.VISIBLE);
		} else {
			updateBadge.setVisibility(View.GONE);
		}
	}

	public void updateOrderBadge(){
		SharedPreferences appPrefs = getSharedPreferences("app", MODE_PRIVATE);
		int unpaidCount = appPrefs.getInt("KEY_HAS_UNPAID_ORDER", 0);
		SharedPreferences pref = getSharedPreferences("httphead", MODE_PRIVATE);
		String uid = pref.getString("uid", "");
		// A non-empty uid prefixes the coupon key per user, so uid "42" reads
		// "42_KEY_HAS_UNUSED_PROMO_OR_RED", while no uid reads the bare key.
		if(uid != null && !TextUtils.isEmpty(uid)) uid += "_";
		SharedPreferences couponPrefs = getSharedPreferences("coupon", MODE_PRIVATE);
		boolean hasCoupon = couponPrefs.getBoolean(uid + "KEY_HAS_UNUSED_PROMO_OR_RED", false);
		// A coupon counts only for a logged-in user, while any unpaid count above 0 shows the
		// badge on its own.
		boolean hasUnpaidOrders = (unpaidCount > 0 || (hasCoupon && JuMeiBaseActivity.isLoggedIn(this)));
		if(unpaidOrderBadge != null){
			if(hasUnpaidOrders) {
				unpaidOrderBadge.setVisibility(View.VISIBLE);
			}else {
				unpaidOrderBadge.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * All three empty-view fields must exist in the layout, or this throws. Type 1 shows the goto
	 * button and every other type hides it.
	 */
	protected void showEmptyView(int type) {
		emptyLayout.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.VISIBLE);
		
		if (type == 1) {
			emptyGotoButton.setVisibility(View.VISIBLE);
		} else if (type == 0) {
			emptyGotoButton.setVisibility(View.GONE);
		} else {
			emptyGotoButton.setVisibility(View.GONE);
		}
		
	}
	
	protected void hideEmptyView() {
		emptyLayout.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		emptyGotoButton.setVisibility(View.GONE);
	}
	
	public void putFromExtras(Intent intent ,String fromPage ,String fromType ,String fromId ,String fromPageAttri){
		// Writes the four extras under fixed keys; null values are stored as given.
		intent.putExtra("fromPage", fromPage);
		intent.putExtra("fromType", fromType);
		intent.putExtra("fromId", fromId);
		intent.putExtra("fromPageAttri", fromPageAttri);
	}

	@Override
	public void refresh() {
		// The receiver's callback uses the non-forced path, so it is limited by the shared retry
		// cap.
		this.requestData(false, "");
	}

	/**
	 * forceLogin skips the cap and leaves the counter unchanged. Without it, calls 1 to 3 go
	 * through and a fourth returns early.
	 */
	public void requestData(boolean forceLogin, String phone) {
		if (this.requesting) {
			return;
		}
		if (!forceLogin) {
			if (ShoppingBaseActivity.loginRetryCount >= 3) {
				return;
			}
			ShoppingBaseActivity.loginRetryCount += 1;
		}
		this.requesting = true;
		// The task runs on a plain new thread rather than an executor.
		Thread thread = new Thread(new DynamicInitTask(this, phone));
		thread.start();
	}
	
	/**
	 * Empty hook for subclasses; nothing in this class calls it.
	 */
	protected void onLoadStart(String s) {
		
	}
	
	protected void onLoadError(String s) {
		
	}
	
}
