/*
 * Shows the result screen after an order is submitted. initViews2 reads the launch extras. In
 * quick-pay mode it fills in the consignee, address, amounts and first order id from the
 * serialized Address and order list; otherwise it shows the list view. The pay type then decides
 * which title, hint and buttons are visible. Balance, COD and the three Alipay variants each get
 * their own layout. Clicks go to shopping again, My Orders, WAP pay or Alipay, and the two pay
 * screens are given the order id. Setup ends by sending message 2 to OrderListHandler2 and passing
 * the same handler to SpecialTimeSaleActivity.loadOrderCount.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.agent.PageTracker;
import com.jm.android.jumei.adapter.OrderPayAdapter;
import com.jm.android.jumei.alipay.AliPayActivity;
import com.jm.android.jumei.alipay.WapPayActivity;
import com.jm.android.jumei.handler.PayHandler.Address;
import com.jm.android.jumei.handler.PayHandler.OrderPay;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.net.AppConfig;

import java.text.NumberFormat;
import java.util.List;

public class SubmitOrderSuccessActivity extends JuMeiBaseActivity {
	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.submitordersuccess;
	}

	@Override
	public void initViews2() {
		Bundle extras = getIntent().getExtras();
		// Without extras nothing is set up, not even findViews, and the layout stays exactly as
		// inflated.
		if (extras != null) {
			isQuitePay = extras.getBoolean("isquitepay");
			setResult(9900);
			// Must run before any view field is touched, since all of them are null until then.
			findViews();
			statusLogo = (ImageView) findViewById(ViewIds.paystatus_logo_image);
			statusLogo
					.setBackgroundResource(DrawableRes.new_paystatus_success_logo);
			// A missing "isquitepay" extra reads as false.
			if (isQuitePay) {
				// Quick-pay mode requires "addressObj" and a non-empty "orderlist" in the extras.
				addressObj = (Address) extras.getSerializable("addressObj");
				consigneeText.setText(addressObj.receiverName);
				addressText.setText(addressObj.address);
				phoneText.setText(addressObj.mobile);
				orderList = (List<OrderPay>) extras.getSerializable("orderlist");
				double balance = 0;
				try {
					// A missing key makes getString return null, so trim throws and the catch
					// falls back to 0; "12.5" parses to 12.5.
					balance = NumberParser.parseDouble((extras.getString(
							"balance").trim()));
				} catch (Exception e) {
					balance = 0;
				}
				double totalPrice = 0;
				try {
					totalPrice = NumberParser.parseDouble((extras.getString(
							"total_price").trim()));
				} catch (Exception e) {
					totalPrice = 0;
				}
				// The raw doubles are concatenated as they are, so 12.5 shows as "￥12.5" and 10
				// shows as "￥10.0".
				sumMoneyText.setText("￥" + totalPrice);
				freeMoneyText.setText("￥" + balance);
				NumberFormat numberFormat = NumberFormat.getNumberInstance();
				numberFormat.setMaximumFractionDigits(2);
				numberFormat.format(balance);
				numberFormat.format(totalPrice);
				// The amount left to pay online is total minus balance, floored at zero. With
				// total 100 and balance 30 this shows "￥70"; with balance 120 it shows "￥0". The
				// locale's number format allows at most two decimals, so 70.456 becomes "70.46".
				if (balance - totalPrice >= 0) {
					onlinePayText.setText("￥0");
				} else {
					onlinePayText.setText("￥"
							+ numberFormat.format(totalPrice - balance));
				}

				// The pay type comes from the first order, so an empty list would throw here.
				payType = orderList.get(0).payType;
				// orderId, taken from the extras, is what the pay buttons send on; the id shown on
				// screen is the first order's own id.
				orderId = extras.getString("order_id");
				orderIdText.setText(orderList.get(0).orderId);
				System.out.println("ddd");
				orderListView.setVisibility(View.GONE);
				quitePayLayout.setVisibility(View.VISIBLE);
			} else {
				quitePayLayout.setVisibility(View.GONE);
				orderListView.setVisibility(View.VISIBLE);
				orderList = (List<OrderPay>) extras.getSerializable("orderlist");
				orderId = extras.getString("order_id");
				// Outside quick-pay mode the pay type comes from the "paytype" extra.
				payType = extras.getString("paytype");
			}
			// Replaces the 9900 set earlier, so the caller receives 1100 whenever extras exist.
			setResult(1100);
			// A null or empty pay type leaves every view at its layout default.
			if (payType == null || "".equals(payType)) {

			} else if (payType.equalsIgnoreCase("Balance")) {
				titleText.setText("订单已提交！支付成功");
				bottomInfoText.setVisibility(View.GONE);
				tipsText.setVisibility(View.GONE);
				gotoOrderButton.setVisibility(View.VISIBLE);
				shopAgainButton.setVisibility(View.VISIBLE);
				alipayPhoneButton.setVisibility(View.GONE);
				alipayButton.setVisibility(View.GONE);
				payTypeText.setVisibility(View.VISIBLE);

			} else if (payType.equalsIgnoreCase("COD")) {
				titleText.setText("订单已提交！");
				bottomInfoText.setVisibility(View.VISIBLE);
				tipsText.setVisibility(View.GONE);
				gotoOrderButton.setVisibility(View.VISIBLE);
				shopAgainButton.setVisibility(View.VISIBLE);
				alipayPhoneButton.setVisibility(View.GONE);
				alipayButton.setVisibility(View.GONE);
				bottomInfoText.setText("温馨提示:货到付款订单需要客服确认后才能发货，发货前您可以在我的订单中取消");
				payTypeText.setVisibility(View.GONE);
			} else if (payType.equalsIgnoreCase("AlipayMobile") || payType.equalsIgnoreCase("AlipayMobileWap") || payType.equalsIgnoreCase("AlipayMobileApp")) {
				String bottomInfo = "";
				if(isQuitePay) {
					titleText.setVisibility(View.GONE);
					submitTitleText.setText("立即支付");
					bottomInfo = "温馨提示:本页面无法使用余额,如需使用余额,请重新下单并在结算中心完成支付.";
					backButton.setVisibility(View.VISIBLE);
				} else {
					titleText.setVisibility(View.VISIBLE);
					titleText.setText("订单已提交，请尽快完成支付！");
					submitTitleText.setText("提交订单");
					bottomInfo = "温馨提示:您的订单尚未付款，请在特卖结束之前付款，否则订单将会过期。";
					backButton.setVisibility(View.GONE);
				}
				payTypeText.setVisibility(View.VISIBLE);
				bottomInfoText.setVisibility(View.VISIBLE);
				tipsText.setVisibility(View.GONE);
				alipayPhoneButton.setVisibility(View.VISIBLE);
				alipayButton.setVisibility(View.VISIBLE);
				gotoOrderButton.setVisibility(View.GONE);
				shopAgainButton.setVisibility(View.GONE);
				bottomInfoText.setText(bottomInfo);

			}

			// Message 2 is sent before loadOrderCount, which receives the same handler.
			handler.sendEmptyMessage(2);
			SpecialTimeSaleActivity.loadOrderCount(this, handler);

		}
	}

	@Override
	protected void onTabClicked(int id) {
		// Every click copies isPreSell and phase from the launch extras, so the extras bundle must
		// exist even for the back and pay buttons, which never use this intent.
		Intent i = new Intent();
		i.putExtra("isPreSell", getIntent().getExtras().getString("isPreSell"));
		i.putExtra("phase", getIntent().getExtras().getString("phase"));
		if (id == ViewIds.submitordersuccess_shopingagain) {
			i.setClass(SubmitOrderSuccessActivity.this,
					SpecialTimeSaleActivity.class);
			startActivity(i);
		} else if (id == ViewIds.submitordersuccess_gotoorder) {
			i.putExtra("pagetag", ViewIds.shopcar);
			i.setClass(SubmitOrderSuccessActivity.this, MyOrderNewActivity.class);
			startActivity(i);
		} else if (id == ViewIds.submitordersuccess_alipayphone) {
			// The pay screens get only the order id, not the isPreSell or phase values.
			Intent mIntent = new Intent(SubmitOrderSuccessActivity.this,
					WapPayActivity.class);
			mIntent.putExtra("order_id", orderId);
			startActivity(mIntent);
		} else if (id == ViewIds.submitordersuccess_alipay) {
			Intent mIntent = new Intent(SubmitOrderSuccessActivity.this,
					AliPayActivity.class);
			mIntent.putExtra("order_id", orderId);
			startActivity(mIntent);
		} else if (id == ViewIds.back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Starts as an empty string, so without extras no pay-type branch would match.
	 */
	private String payType = "";
	boolean destroyed = false;
	public List<OrderPay> orderList;
	private LinearLayout quitePayLayout;
	private TextView orderIdText;
	private TextView consigneeText;
	private TextView phoneText;
	ImageView statusLogo;
	private TextView addressText;
	private TextView payTypeText;
	private TextView backButton;
	private TextView titleText;
	private TextView tipsText;
	private TextView gotoOrderButton;
	private TextView shopAgainButton;
	private TextView submitTitleText;
	private TextView alipayPhoneButton;
	private TextView alipayButton;
	private TextView bottomInfoText;
	private boolean isQuitePay;
	private Address addressObj;
	private TextView sumMoneyText;
	private TextView freeMoneyText;
	private TextView onlinePayText;
	private String orderId;
	ListView orderListView;
	OrderPayAdapter orderAdapter;
	/**
	 * Receives message 2 from initViews2 and is also handed to loadOrderCount.
	 */
	private Handler handler = new OrderListHandler2(this);

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPagePause(this);
	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	void refreshOrderList(ListView listview, DisplayMetrics metrics,
			List<OrderPay> orderList2) {
		if (listview.getAdapter() != null) {
			if (orderList2 != null && orderList2.size() != 0) {

			}
		} else {

		}
	}

	/**
	 * The order-detail views are looked up inside quitePayLayout, the rest in the whole window,
	 * and this activity becomes the click listener for the back, go-to-order, shop-again and both
	 * Alipay buttons.
	 */
	private void findViews() {
		quitePayLayout = (LinearLayout) findViewById(ViewIds.quite_pay);
		orderIdText = (TextView) quitePayLayout.findViewById(ViewIds.order_id);
		consigneeText = (TextView) quitePayLayout.findViewById(ViewIds.consignee);
		addressText = (TextView) quitePayLayout.findViewById(ViewIds.address);
		phoneText = (TextView) quitePayLayout.findViewById(ViewIds.phone);
		sumMoneyText = (TextView) quitePayLayout.findViewById(ViewIds.sum_money);
		freeMoneyText = (TextView) quitePayLayout.findViewById(ViewIds.free_money);
		onlinePayText = (TextView) quitePayLayout
				.findViewById(ViewIds.online_pay_money);

		payTypeText = (TextView) findViewById(ViewIds.pay_type);

		backButton = (TextView) findViewById(ViewIds.back);
		backButton.setOnClickListener(this);
		submitTitleText = (TextView) findViewById(ViewIds.submit_title);
		tipsText = (TextView) findViewById(ViewIds.jumei_tips);
		// The tips label shows AppConfig.tipTitle followed by a full-width colon.
		tipsText.setText(AppConfig.tipTitle + "：");

		bottomInfoText = (TextView) findViewById(ViewIds.submitordersuccess_buttominfo);
		titleText = (TextView) findViewById(ViewIds.submitordersuccess_title);

		gotoOrderButton = (TextView) findViewById(ViewIds.submitordersuccess_gotoorder);
		shopAgainButton = (TextView) findViewById(ViewIds.submitordersuccess_shopingagain);
		gotoOrderButton.setOnClickListener(this);
		shopAgainButton.setOnClickListener(this);

		alipayPhoneButton = (TextView) findViewById(ViewIds.submitordersuccess_alipayphone);
		alipayButton = (TextView) findViewById(ViewIds.submitordersuccess_alipay);

		alipayPhoneButton.setOnClickListener(this);
		alipayButton.setOnClickListener(this);

		orderListView = (ListView) findViewById(ViewIds.submitordersuccess_list);

	}

}
