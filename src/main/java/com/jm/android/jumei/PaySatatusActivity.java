/*
 * Shows the result of an order payment and offers the next steps. initViews2 reads the order id,
 * the presale flag and the phase from the intent, binds the views and starts a payment-status
 * request on a background thread. Clicks can start a repay flow: repay starts a PayShowTask, and
 * startRepay builds a Bundle from payShowHandler and opens OrderRepayActivity for a result. Clicks
 * can also open the order list or the shopping cart. A bottom ad shows the first item of
 * adHandler.homeBottomAd. Once the user closes an ad, it stays hidden for the life of the
 * activity, through adKey and adClosedMap.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.handler.GlobalPayStatusHandler;
import com.jm.android.jumei.handler.JMAdHandler;
import com.jm.android.jumei.handler.PayShowHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdList;
import com.jm.android.jumei.pojo.ProductSummary;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.widget.PayStatusActionLayout;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaySatatusActivity extends JuMeiBaseActivity {
	// 刷新支付状态
	GlobalPayStatusHandler payStatusHandler = new GlobalPayStatusHandler();
	
	String payStatus;
	
	String orderId; // 订单id
	
	Map<String, String> params = new HashMap<String, String>();
	
	boolean isAlive = true;
	
	ListView statusListView;
	
	ArrayList<ProductSummary> orderProductList = new ArrayList<ProductSummary>();
	
	/**
	 * Filled in initViews2 with seven payment-method codes mapped to their display labels.
	 */
	private HashMap<String, String> payMethodNames = new HashMap<String, String>();
	
	/**
	 * 标题
	 */
	TextView titleView;
	
	/**
	 * 图片
	 */
	ImageView logoImage;
	
	/**
	 * 成功tips
	 */
	private TextView successTips;
	
	/**
	 * 失败tips
	 */
	private TextView failedTips;
	
	private ImageView adCloseView;
	
	private RelativeLayout adLayout;
	
	PayShowHandler payShowHandler;
	
	/**
	 * Holds the thread from the latest refreshPayStatus call; each call replaces it.
	 */
	private Thread statusThread;
	
	protected ArrayList<ProductSummary> productList;
	
	PayStatusActionLayout actionLayout;
	
	private TextView backView;
	
	/**
	 * Built with this activity, which is the same instance the background tasks receive.
	 */
	Handler handler = new PayStatusHandler2(this);
	
	boolean isPreSell = false;
	
	/**
	 * After initViews2 this is never null, because a missing or empty extra becomes "".
	 */
	String phase = "";
	
	private JMAdHandler adHandler = null;
	
	/**
	 * Key of the ad last bound in bindAd; the close button marks this key as closed.
	 */
	String adKey = "";
	
	/**
	 * Ad key to closed state: true means the user closed that ad, false means it was shown and not
	 * closed.
	 */
	HashMap<String, Boolean> adClosedMap = new HashMap<String, Boolean>();
	
	@Override
	public void initViews2() {
		// 记录当前页面
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "order-feedback");
		
		// Null when the intent carries no "order_id".
		orderId = getIntent().getStringExtra("order_id");
		
		// 初始化元件
		statusListView = (ListView) findViewById(ViewIds.order_status_list);
		logoImage = (ImageView) findViewById(ViewIds.paystatus_logo_image);
		successTips = (TextView) findViewById(ViewIds.success_tips);
		failedTips = (TextView) findViewById(ViewIds.failed_tips);
		
		// 初始化支付方式
		payMethodNames.put("Balance", "余额支付");
		payMethodNames.put("COD", "货到付款");
		payMethodNames.put("AlipayMobileWap", "支付宝网页支付");
		payMethodNames.put("AlipayMobileApp", "支付宝客户端支付");
		payMethodNames.put("AlipayMobileQuick", "支付宝快捷支付");
		payMethodNames.put("TenpayMobileOneClick", "银行卡一键支付");
		payMethodNames.put("TenpayWeixinMobile", "微信客户端支付");
		
		actionLayout = (PayStatusActionLayout) findViewById(ViewIds.pay_status_action);
		
		actionLayout.setGlobalStyle(false);
		
		titleView = (TextView) findViewById(ViewIds.title);
		
		backView = (TextView) findViewById(ViewIds.goback);
		
		backView.setOnClickListener(new PayStatusCloseListener(this));
		
		// isPreSell为true代表是预售订单
		isPreSell = getIntent().getBooleanExtra("isPreSell", false);
		
		adCloseView = (ImageView) findViewById(ViewIds.bottom_ad_close);
		adCloseView.setOnClickListener(this);
		adLayout = (RelativeLayout) findViewById(ViewIds.bottm_ad_layout);
		// 支付阶段
		phase = getIntent().getStringExtra("phase");
		// TextUtils.isEmpty treats null and "" the same, so both become "".
		if (TextUtils.isEmpty(phase)) {
			phase = "";
		}
		// Sent as the last step of setup, after every view above has been bound.
		refreshPayStatus(); // 请求支付状态
	}
	
	/**
	 * 显示成功还是失败tips
	 * 
	 * @param success
	 */
	protected void showTips(boolean success) {
		// Shows exactly one of the two tips and sets the other to GONE.
		if (success) {
			successTips.setVisibility(View.VISIBLE);
			failedTips.setVisibility(View.GONE);
		} else {
			successTips.setVisibility(View.GONE);
			failedTips.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClickListener(View view) {
		super.onClickListener(view);
		int id = view.getId();
		if (id == ViewIds.goto_repay) {
			// This local orderId comes from the clicked view's tag and hides the field of the same
			// name. Repay only goes ahead when both product lists are non-empty.
			String orderId = view.getTag().toString();
			if (orderProductList != null && orderProductList.size() > 0 && productList != null && productList.size() > 0) {
				repay(orderId);
			}
		} else if (id == ViewIds.lookOrder_one || id == ViewIds.lookOrder_two) {// 查看订单
			Intent intent = new Intent(PaySatatusActivity.this, MyOrderNewActivity.class);
			// NEW_TASK is added before the order list opens, and this screen then finishes.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			StatTracker.trackEvent(this,
					"结算中心",
					"提交订单之后",
					"用户操作",
					"查看订单");
			startActivity(intent);
			finish();
		} else if (id == ViewIds.pay_other_btn) {
			openShopCar();
			finish();
		}
		// Runs for every click after the branches above, which is how the ad close button reaches
		// onTabClicked.
		onTabClicked(id);
		
	}
	
	@Override
	protected void onTabClicked(int id) {
		if (id == ViewIds.bottom_ad_close) {
			// Marks the current ad as closed, so that bindAd keeps it hidden if the same ad is
			// bound again.
			adClosedMap.put(adKey, true);
			adLayout.setVisibility(View.GONE);
		}
	}
	
	private void repay(String orderId) {
		// 订单列表页处理 - 列表订单处理 - 立即支付
		StatTracker.trackEvent(this, "我的商城",
				"订单列表页处理",
				"列表订单处理",
				"立即支付");
		// The tracking event above is recorded before this check, so it counts taps even when
		// offline.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		
		showProgress("正在加载，请稍候...");
		// The page is recorded only once the device is online.
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "repay");
		new Thread(new PayShowTask(this, orderId)).start();
	}
	
	public void refreshPayStatus() {// 刷新支付状态
		if (!NetworkUtils.isNetworkAvailable(this)) {
			// 没有网络连接
			NetworkUtils.showNetworkError(this);
			return;
		}
		
		showProgress("正在请求数据，请稍候...");
		statusThread = new Thread(new PaymentStatusTask(this));
		statusThread.start();
	}
	
	void startRepay(Serializable addressObj, String order_id, String totalPrice, String balance,
			String invoice_title, Serializable paymentGateWayInfoList, String order_title) {
		// pay_type and totalPrice are chosen from payShowHandler. Type "presale" with phase
		// "deposit" gives the deposit and "deposit". Phase "balance_due" gives balanceDue and
		// "balance_due". Any other presale phase keeps the passed totalPrice with an empty
		// pay_type. A non-presale order takes totalPrice and "normal".
		String pay_type = "";
		Bundle b = new Bundle();
		b.putSerializable("addressObj", addressObj);
		b.putString("order_id", order_id);
		// 总金额
		boolean isPresell = false;
		if (payShowHandler != null && payShowHandler.type.equals("presale")) {
			isPresell = true;
			if ("deposit".equals(payShowHandler.phase)) {
				totalPrice = payShowHandler.deposit;
				pay_type = "deposit";
			} else if ("balance_due".equals(payShowHandler.phase)) {
				totalPrice = payShowHandler.balanceDue;
				pay_type = "balance_due";
			}
		} else {
			// 总金额
			totalPrice = payShowHandler.totalPrice;
			pay_type = "normal";
		}
		b.putString("total_price", totalPrice);
		b.putString("pay_type", pay_type);
		// The phase comes from payShowHandler, not from this activity's phase field.
		b.putString("phase", payShowHandler.phase);
		b.putString("balance", balance);
		b.putString("invoice_title", invoice_title);
		b.putBoolean("isPreSell", isPresell);
		b.putString("order_title", order_title);
		b.putSerializable("paymentGateWayInfoList", paymentGateWayInfoList);
		Intent intent = new Intent();
		intent.putExtras(b);
		intent.setClass(PaySatatusActivity.this, OrderRepayActivity.class);
		// Started for a result with request code 1199.
		PaySatatusActivity.this.startActivityForResult(intent, 1199);
	}
	
	/**
	 * 按所有条目高度之和设置ListView的高度
	 */
	final void setListViewHeight() {
		// Builds each row through the adapter with no recycled view, measures it with measure(0,
		// 0) (an UNSPECIFIED spec), and sums the heights. For example, three rows of 120 px give a
		// height of 360. An adapter must already be set, and the 4 * 0 term adds 0.
		int listViewHeight = 0;
		int adapterCount = statusListView.getAdapter().getCount();
		for (int i = 0; i < adapterCount; i++) {
			View temp = statusListView.getAdapter().getView(i, null, statusListView);
			temp.measure(0, 0);
			listViewHeight += temp.getMeasuredHeight();
		}
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, listViewHeight + (4 * 0));
		statusListView.setLayoutParams(params);
	}
	
	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.paystatus_layout;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		com.e.a.f.b(this);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		com.e.a.f.a(this);
		
	}
	
	/**
	 * 显示底部广告条
	 */
	final void showBottomAd() {
		// Does nothing when adHandler or its homeBottomAd is null, leaving the ad layout's
		// visibility unchanged.
		if (adHandler != null && adHandler.homeBottomAd != null) {
			handleAd(adHandler.homeBottomAd);
		}
		
	}
	
	/**
	 * 处理底部广告条
	 * 
	 * @param result
	 */
	private void handleAd(AdList result) {
		// 底部广告条
		ImageView mbottomAd = (ImageView) findViewById(ViewIds.bottom_ad);
		// A null ad list hides the whole ad layout.
		if (result != null) {
			// 传递数据
			bindAd(result, mbottomAd);
		} else {
			adLayout.setVisibility(ImageView.GONE); // 底部广告条,没有数据
		}
	}
	
	/**
	 * 取第一条广告并为ImageView赋值
	 * 
	 * @param result
	 * @param mbottomAd
	 */
	private void bindAd(AdList result, ImageView mbottomAd) {
		// Only the first ad is used. An empty list, a null first item, or a null or empty image
		// URL all hide the layout.
		List<AdItem> cutList = result.getAds();
		if (cutList == null || cutList.size() == 0) {
			adLayout.setVisibility(ImageView.GONE); // 底部广告条,没有图片
			return;
		}
		AdItem vo = cutList.get(0); // 取数组实例
		if (vo != null) {
			String image = vo.imageUrl;
			if (null == image || "".equals(image)) {
				adLayout.setVisibility(ImageView.GONE); // 底部广告条,没有图片
			} else {
				// Joins four fields into one key. For example id "7", image "a.png", link "x" and
				// type "1" give "7a.pngx1". The same ad therefore maps to the same closed state
				// each time it is bound.
				adKey = vo.id + vo.imageUrl + vo.link + vo.getType();
				// containsKey is checked first, so get never returns null here and the Boolean can
				// be unboxed.
				if (adClosedMap.containsKey(adKey) && adClosedMap.get(adKey)) {
					// 如果map中已有，并且值为true，表示关闭了，就不再显示了
					adLayout.setVisibility(ImageView.GONE);
				} else {
					// Records the ad as shown but not closed.
					adClosedMap.put(adKey, false);
					adLayout.setVisibility(ImageView.VISIBLE);
					
					inflateImageWithCircle(image, mbottomAd, true, mbottomAd, false, null, true, false);
					
					// 跳转
					adLayout.setOnClickListener(new PayStatusTodayGroupListener(this, vo));
					
				}
				
			}
		} else {
			adLayout.setVisibility(ImageView.GONE); // 底部广告条,没有图片
		}
	}
	
}
