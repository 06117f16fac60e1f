/*
 * Shows the payment result of an order whose id comes from the launching intent. It first starts a
 * background status request. It then fills the title, icons, amount and buttons from the status,
 * order lists and message held in payStatusHandler. Clicks are routed through onTabClicked, where
 * the check-order button's current text decides whether to pay again or view orders. A bottom ad
 * is shown only when an ad handler with a bottom ad is present and that ad's composed key has not
 * been marked closed in adClosedMap.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.handler.JMAdHandler;
import com.jm.android.jumei.handler.PayStatusHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdList;
import com.jm.android.jumei.pojo.ProductSummary;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单支付结果
 */
public class PROrderStatusActivity extends JuMeiBaseActivity {

	private ImageView bottomAdCloseButton;
	private ImageView statusBigImage, statusSmallImage;
	private RelativeLayout bottomAdLayout;
	private TextView leftButton, orderIdView, shouldPayView, shouldPayAmountView,
			paymentMethodView, recommendView;
	private TextView titleView12;
	private TextView todayGroupBuyButton;
	TextView checkOrderButton;
	String orderId;
	private Thread requestThread;
	private ProductSummary currentOrder;
	String status;
	protected ArrayList<ProductSummary> failedOrders;
	protected ArrayList<ProductSummary> successOrders;
	/**
	 * updateStatusView reads status, both order lists and rechargeMessage from this handler, so it
	 * must be populated before that method runs.
	 */
	PayStatusHandler payStatusHandler = new PayStatusHandler();

	Handler uiHandler = new PROrderStatusHandler(this);

	@Override
	public void initViews2() {
		// Stays null if the extra is missing; it is later sent back, with a "pr" prefix, when the
		// user pays again.
		orderId = getIntent().getStringExtra("order_id");
		
		titleView12 = (TextView) findViewById(ViewIds.title);
		leftButton = (TextView) findViewById(ViewIds.left_bt);
		leftButton.setOnClickListener(this);

		statusBigImage = (ImageView) findViewById(ViewIds.recharge_status_big);
		orderIdView = (TextView) findViewById(ViewIds.recharge_order_id_tv);
		statusSmallImage = (ImageView) findViewById(ViewIds.recharge_status_little);
		shouldPayView = (TextView) findViewById(ViewIds.should_pay_tv);
		shouldPayAmountView = (TextView) findViewById(ViewIds.should_pay_account_tv);
		paymentMethodView = (TextView) findViewById(ViewIds.payment_real_method_tv);
		recommendView = (TextView) findViewById(ViewIds.order_kindly_recommend);

		checkOrderButton = (TextView) findViewById(ViewIds.check_this_order);
		checkOrderButton.setOnClickListener(this);

		todayGroupBuyButton = (TextView) findViewById(ViewIds.go_to_today_group_buy);
		todayGroupBuyButton.setOnClickListener(this);

		requestOrderData();

		bottomAdCloseButton = (ImageView) findViewById(ViewIds.bottom_ad_close);
		bottomAdCloseButton.setOnClickListener(this);
		bottomAdLayout = (RelativeLayout) findViewById(ViewIds.bottm_ad_layout);	
	}

	/**
	 * Any status other than "fail", including null, takes the success branch. Only the first order
	 * of the matching list is shown. For example, status "fail" with an empty failedOrders list
	 * sets the failure title and the "重新支付" button but leaves the order fields at their layout
	 * defaults.
	 */
	protected void updateStatusView() {

		if ("fail".equals(payStatusHandler.status)) {
			titleView12.setText("支付失败");
			statusBigImage
					.setBackgroundResource(DrawableRes.recharge_failure_big);
			failedOrders = payStatusHandler.failedOrders;
			if (failedOrders != null && failedOrders.size() > 0) {
				currentOrder = failedOrders.get(0);
				orderIdView.setText(currentOrder.getTitle());
				statusSmallImage
						.setBackgroundResource(DrawableRes.recharge_failure_little);
				shouldPayView.setText("支付失败");
				// ARGB value with alpha ff, so the colour is fully opaque.
				shouldPayView.setTextColor(0xffed145b);
				// The method label is only set for this remark; any other remark leaves the view's
				// existing text.
				if("TenpayWeixinMobile".equals(currentOrder.getRemark())  ){
					paymentMethodView.setText("微信支付");
				}
				
			}
			// This text doubles as the mode flag that onTabClicked compares against, so the two
			// strings must change together.
			checkOrderButton.setText("重新支付");
		} else {
			titleView12.setText("支付成功");
			// Both stat events fire every time the success branch runs.
			StatTracker.trackEvent(this, "话费充值", "话费充值订单支付成功的次数","话费充值成功的订单", "话费充值成功");
			StatTracker.sendEvent(this, "话费充值-充值成功订单");
			statusBigImage
					.setBackgroundResource(DrawableRes.recharge_success_big);
			successOrders = payStatusHandler.successOrders;
			if (successOrders != null && successOrders.size() > 0) {
				currentOrder = successOrders.get(0);
				orderIdView.setText(currentOrder.getTitle());
				statusSmallImage
						.setBackgroundResource(DrawableRes.recharge_success_little);
				shouldPayView.setText("应付款:");
				// For example, a price of 50 is shown as "50元".
				shouldPayAmountView.setText(currentOrder.getPrice() + "元");
				if("TenpayWeixinMobile".equals(currentOrder.getRemark())  ){
					paymentMethodView.setText("微信支付");
				}
			}
			checkOrderButton.setText("查看本次订单");
		}
		todayGroupBuyButton.setText("逛逛今日团购");
		// Set on both branches, so it may also show null.
		recommendView.setText(payStatusHandler.rechargeMessage);
	}

	private void requestOrderData() {
		// With no network, no request thread is started and no progress dialog is shown, so the
		// status views keep their layout defaults.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在请求数据，请稍候...");
			requestThread = new Thread(new PaymentStatusTask3(this));
			requestThread.start();
		}
	}

	@Override
	protected void onTabClicked(int tabId) {
		if (tabId == ViewIds.check_this_order) {
			// The branch is chosen by comparing the button's current text with the strings set in
			// updateStatusView. Any other text does nothing.
			if ("重新支付".equals(checkOrderButton.getText())) {

				Intent i = new Intent(this, WeixinClientPayActivity.class);
				i.putExtra("order_id", "pr"+ orderId);
				this.startActivity(i);
				this.finish();
			} else if ("查看本次订单".equals(checkOrderButton.getText())) {
				this.startActivity(new Intent(this, MyOrderNewActivity.class));
				StatTracker.trackEvent(this, "结算中心", "提交充值订单之后", "用户操作", "查看订单");
				this.finish();
			}
		} else if (tabId == ViewIds.go_to_today_group_buy) {
			this.startActivity(new Intent(this, SpecialTimeSaleActivity.class));
			StatTracker.trackEvent(this, "结算中心", "提交充值订单之后", "用户操作", "再去逛逛");
			this.finish();
		} else if (tabId == ViewIds.left_bt) {
			this.startActivity(new Intent(this, PhoneRechargeActivity.class));
			StatTracker.trackEvent(this, "结算中心", "提交充值订单之后", "用户操作", "返回充值界面");
			this.finish();
		} else if (tabId == ViewIds.bottom_ad_close) {
			// Records the current ad key as closed, so later binds of the same ad keep the layout
			// hidden.
			adClosedMap.put(adKey, true);
			bottomAdLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.pr_order_status_layout;
	}
	
	private JMAdHandler adHandler = null;
	final void showAd(){
		// Nothing is shown unless an ad handler exists and it carries a bottom ad.
		if(adHandler != null && adHandler.homeBottomAd != null){
			showAdInfo(adHandler.homeBottomAd);
		}
	}
	
	/**
	 * Holds the key of the most recently bound ad, which the close button uses to mark that ad as
	 * closed.
	 */
	String adKey = "";
	HashMap<String, Boolean> adClosedMap = new HashMap<String, Boolean>();
	
	private void showAdInfo(AdList adLists) {
		ImageView mImageView = (ImageView) findViewById(ViewIds.bottom_ad);
		
		if (adLists != null)
			bindAdView(adLists, mImageView);
		else
			bottomAdLayout.setVisibility(View.GONE);

	}

	private void bindAdView(AdList adLists, ImageView mImageView) {
		List<AdItem> tempAds = adLists.getAds();
		
		if(tempAds == null || tempAds.size() == 0){
			bottomAdLayout.setVisibility(View.GONE);
			return;
		}
		
		// Only the first ad is displayed, even when the list holds several.
		AdItem mAd = tempAds.get(0);
		

		if (mAd != null) {
			if (mAd.imageUrl != null && !"".equals(mAd.imageUrl)) {
				
				// The key joins four values. For example, adType "a", imageUrl "u", link "l" and
				// key "k" give "aulk", so an ad counts as the same only when all four match.
				adKey = mAd.adType + mAd.imageUrl + mAd.link + mAd.getKey();
				
				// containsKey runs first so that get never returns null and fails on unboxing.
				if(adClosedMap.containsKey(adKey) && adClosedMap.get(adKey)){
					bottomAdLayout.setVisibility(View.GONE);
				}else{
					// Registers the ad as open, so a later bind shows it until the close button
					// flips the flag.
					adClosedMap.put(adKey, false);
					bottomAdLayout.setVisibility(View.VISIBLE);
					
					inflateImageWithCircle(mAd.imageUrl, mImageView, true,
							mImageView, false, null, true, false);
					bottomAdLayout.setOnClickListener(new OrderStatusClickListener(this, mAd));
				}
			}else{
				bottomAdLayout.setVisibility(View.GONE);
			}
		}else{
			bottomAdLayout.setVisibility(View.GONE);
		}

	}

}
