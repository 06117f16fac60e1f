/*
 * Shows a user's orders in a pull-down list split into five status tabs, and routes taps on an
 * order to detail, logistics, payment or cancellation screens. A tab click sets tabIndex and
 * statusFilter as a pair, then refreshOrders resets paging and starts an OrderListLoader thread.
 * refreshList later fills orderItems from the orderCache entry for the current filter and either
 * binds a new adapter or updates the existing one. Payment, cancellation and ad loading also run
 * on background threads built from helper classes that receive this activity. The field position,
 * set from a tapped view's tag, must be set before showLogistics or the pay branches read
 * orderItems.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.adapter.OrderListAdapter;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.JMNewAdHandler;
import com.jm.android.jumei.handler.OrderListHandler;
import com.jm.android.jumei.handler.OrderListHandler.OrderItemObj;
import com.jm.android.jumei.handler.PayHandler;
import com.jm.android.jumei.handler.PayShowHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdList;
import com.jm.android.jumei.pojo.KeyValueBean;
import com.jm.android.jumei.pojo.PropertyItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class MyOrderActivity extends JuMeiBaseActivity {
	private TextView backButton17;
	private RelativeLayout validLayout;
	private RelativeLayout notPayedLayout;
	private RelativeLayout payedLayout;
	private RelativeLayout invalidLayout;
	private RelativeLayout successLayout;

	private TextView titleView7;

	private TextView validText;
	private TextView notPayedText;
	private TextView payedText;
	private TextView invalidText;
	private TextView successText;
	private TextView validLine;
	private TextView notPayedLine;
	private TextView payedLine;
	private TextView invalidLine;
	private TextView successLine;

	private LinearLayout topLayout;

	private TextView notPayedNotice;

	private LinearLayout adHeaderView;
	private LinearLayout adContainer;

	/**
	 * 1:全部 2:未付款 3:已付款 4:交易完成 5:无效
	 */
	private int tabIndex = 1;

	private OrderListAdapter adapter;
	PullDownView pullDownView;
	List<OrderItemObj> orderItems;

	/**
	 * Status code for the selected tab and the key into orderCache: "" for all, "1" unpaid, "2"
	 * paid, "4" completed, "5" invalid, matching tabIndex 1 to 5 in the tab clicks.
	 */
	String statusFilter = "";
	/**
	 * Current page and page count are kept as strings; refreshList copies them from the cached
	 * handler, and refreshOrders resets both to "1".
	 */
	String pageNum = "1";
	String totalPage = "1";
	String lastFilter = "";

	final ReentrantLock lock = new ReentrantLock();
	/**
	 * When false, refreshList clears orderItems before copying cached rows; refreshOrders sets it
	 * back to false so a tab switch never keeps rows from the previous filter.
	 */
	boolean appendMode = false;

	/**
	 * Loaded list handlers keyed by statusFilter; refreshList reads page, pageCount and orderItems
	 * from the entry for the current filter.
	 */
	Map<String, OrderListHandler> orderCache = new HashMap<String, OrderListHandler>();
	Map<String, String> paramCache = new HashMap<String, String>();

	boolean firstLoad = true;

	private Thread loadThread;

	private Thread repayThread;

	private ListView listView;

	SharedPreferences httpHeadPrefs;

	@Override
	public void initViews2() {
		AppSingleton.getInstance().process(
				ApiConfig.jmMobilePath + "order");
		httpHeadPrefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
		inflater = LayoutInflater.from(this);

		backButton17 = (TextView) findViewById(ViewIds.myorder_back);
		backButton17.setOnClickListener(this);
		validLayout = (RelativeLayout) findViewById(ViewIds.valid_layout);
		validLayout.setOnClickListener(this);
		notPayedLayout = (RelativeLayout) findViewById(ViewIds.notpayed_layout);
		notPayedLayout.setOnClickListener(this);
		payedLayout = (RelativeLayout) findViewById(ViewIds.payed_layout);
		payedLayout.setOnClickListener(this);
		successLayout = (RelativeLayout) findViewById(ViewIds.success_layout);
		successLayout.setOnClickListener(this);
		invalidLayout = (RelativeLayout) findViewById(ViewIds.invalid_layout);
		invalidLayout.setOnClickListener(this);
		validText = (TextView) findViewById(ViewIds.valid);
		notPayedText = (TextView) findViewById(ViewIds.notpayed);
		payedText = (TextView) findViewById(ViewIds.payed);
		successText = (TextView) findViewById(ViewIds.success);
		invalidText = (TextView) findViewById(ViewIds.invalid);

		unpaidNumberView = (TextView) findViewById(ViewIds.unpaid_number);
		validLine = (TextView) findViewById(ViewIds.valid_line);
		notPayedLine = (TextView) findViewById(ViewIds.notpayed_line);
		payedLine = (TextView) findViewById(ViewIds.payed_line);
		successLine = (TextView) findViewById(ViewIds.success_line);
		invalidLine = (TextView) findViewById(ViewIds.invalid_line);

		notPayedNotice = (TextView) findViewById(ViewIds.notpayed_notice);

		// Inflated with no parent so it can be added below as a list header; ad rows go into
		// adContainer inside it.
		adHeaderView = (LinearLayout) inflater.inflate(
				JumeiLayoutIds.ad_linearlayout, null);
		adContainer = (LinearLayout) adHeaderView.findViewById(ViewIds.ll_ad);

		emptyGotoButton.setOnClickListener(this);

		titleView7 = (TextView) findViewById(ViewIds.orderTitle);
		topLayout = (LinearLayout) findViewById(ViewIds.topLay);
		source = getIntent().getStringExtra("source");
		// The presale entry hides the tab bar, retitles the page and sets searchKeyword, which
		// later tracking calls pass along.
		if ("mypresell".equals(source)) {
			searchKeyword = "mypresell";
			topLayout.setVisibility(View.GONE);
			titleView7.setText("我的预售");
			StatTracker.trackEvent(this,
					"我的聚美", "我的预售页面PV");
			StatTracker.logDuration(
					searchKeyword, brandFilter, categoryFilter, functionFilter,
					System.currentTimeMillis(), "", "");
		} else {
			topLayout.setVisibility(View.VISIBLE);
			titleView7.setText("我的订单");
		}
		brandFilter = getIntent().getStringExtra("fromPage");
		categoryFilter = getIntent().getStringExtra("fromType");
		functionFilter = getIntent().getStringExtra("fromId");

		orderItems = new ArrayList<OrderItemObj>();
		pullDownView = (PullDownView) findViewById(ViewIds.feeds);
		pullDownView.init();
		pullDownView.setFooterView(JumeiLayoutIds.footer_item);
		pullDownView.setOnRefreshListener(new OrderRefreshListener(this));

		listView = pullDownView.getListView();
		// The header is added before any adapter is set, which older ListView versions require;
		// the false argument keeps it from being selectable as a row.
		listView.addHeaderView(adHeaderView, null, false);

		pullDownView.showFooterView(false);
		Intent intent = getIntent();
		// INTENT_WHICH_TAB carries a status code rather than a tab number: values below 3 select
		// tab code+1, others the same tab, and the code itself becomes statusFilter. For example
		// "1" selects tab 2 with filter "1", and "4" selects tab 4 with filter "4"; an empty or
		// "0" value shows all orders, and a non-numeric value makes Integer.valueOf throw.
		if (intent != null) {
			String which_tab = intent.getStringExtra("INTENT_WHICH_TAB");
			if (TextUtils.isEmpty(which_tab) || "0".equals(which_tab)) {
				selectTab(tabIndex);
				statusFilter = "";
			} else {
				if (Integer.valueOf(which_tab).intValue() < 3) {
					tabIndex = Integer.valueOf(which_tab).intValue() + 1;
					selectTab(Integer.valueOf(which_tab).intValue() + 1);
				} else {
					tabIndex = Integer.valueOf(which_tab).intValue();
					selectTab(Integer.valueOf(which_tab).intValue());
				}
				statusFilter = which_tab;
			}
		} else {
			selectTab(tabIndex);
			statusFilter = "";
		}
	}

	/**
	 * Rebuilds orderItems for the current statusFilter from orderCache and toggles list, empty
	 * view and unpaid notice. Without a cache entry it only updates visibility from whatever
	 * orderItems already holds; with one it copies the cached page and rows, then on page "1"
	 * binds a new adapter and on later pages notifies the existing one and scrolls to the first
	 * new row.
	 */
	final void refreshList() {
		this.firstLoad = true;

		if (this.orderItems == null)
			this.orderItems = new ArrayList<OrderItemObj>();

		if (!this.appendMode)
			this.orderItems.clear();

		// With no cached data for this filter the adapter is left untouched and no scroll listener
		// is set.
		if ((this.orderCache == null)
				|| (this.orderCache.get(this.statusFilter) == null)
				|| (this.orderCache.get(this.statusFilter).orderItems == null)) {
			if (this.orderItems.size() > 0) {
				pullDownView.setVisibility(View.VISIBLE);
				hideEmptyView();
				// Only the all-orders filter triggers loading of the top ads.
				if ("".equals(statusFilter)) {
					createAnimLayer();
				}
				// The unpaid notice appears only on tab 2 and only when there are rows to show.
				if (this.tabIndex == 2)
					this.notPayedNotice.setVisibility(View.VISIBLE);
				else
					this.notPayedNotice.setVisibility(View.GONE);
			} else {
				pullDownView.setVisibility(View.GONE);
				showEmptyMessage();
				this.notPayedNotice.setVisibility(View.GONE);
			}

		} else {// 如果缓存中有数据，就显示缓存
			if (this.orderCache.get(this.statusFilter).orderItems.size() > 0) {
				this.pageNum = this.orderCache.get(this.statusFilter).page;
				this.totalPage = this.orderCache.get(this.statusFilter).pageCount;

				// Cached rows are appended after any kept rows, so in appendMode the list grows by
				// one page.
				for (int i = 0; i < this.orderCache.get(this.statusFilter).orderItems
						.size(); i++) {
					OrderItemObj oio = this.orderCache.get(this.statusFilter).orderItems
							.get(i);
					this.orderItems.add(oio);
				}
			} else {
				pullDownView.setVisibility(View.GONE);
				showEmptyMessage();
			}
			if (this.orderItems.size() > 0) {
				pullDownView.setVisibility(View.VISIBLE);
				hideEmptyView();
				if ("".equals(statusFilter)) {
					createAnimLayer();
				}
				if (this.tabIndex == 2)
					this.notPayedNotice.setVisibility(View.VISIBLE);
				else
					this.notPayedNotice.setVisibility(View.GONE);
			} else {
				pullDownView.setVisibility(View.GONE);
				showEmptyView(1);
				this.notPayedNotice.setVisibility(View.GONE);
			}
			if ("1".equals(this.pageNum)) {
				// 如果是第一页，实例化adapter，在设置listview的adapter
				this.adapter = new OrderListAdapter(this, this.orderItems, this);

				this.listView.setAdapter(this.adapter);

			} else {
				adapter.notifyDataSetChanged();
				try {
					// Jumps to the first row of the new page, assuming 10 rows per page: page 3
					// gives position 20. A non-numeric pageNum is caught and logged instead of
					// crashing.
					listView.setSelection((Integer.parseInt(pageNum) - 1) * 10);
				} catch (Exception e) {
					LogManager.getInstance().logError(
							"MyOrderActivity", " show() e = " + e.getMessage());
				}
			}
			// 设置列表的滚动监听
			listView.setOnScrollListener(new OrderScrollListener(this));

		}
	}

	/**
	 * Picks the empty-state text by source and statusFilter; the presell view also hides the
	 * browse button, and the all-orders filter hides the ad header. A filter outside the five
	 * listed keeps whatever text was there before.
	 */
	final void showEmptyMessage() {
		if ("mypresell".equals(source)) {
			emptyText.setText("您暂时没有购买预售商品");
			showEmptyView(1);
			emptyGotoButton.setVisibility(View.GONE);
		} else {
			if ("".equals(statusFilter)) {
				emptyText.setText("您没有有效的订单");
				hideAdHeader(false);
			} else if ("1".equals(statusFilter)) {
				emptyText.setText("您没有未付款的订单");
			} else if ("2".equals(statusFilter)) {
				emptyText.setText("您没有已付款的订单");
			} else if ("4".equals(statusFilter)) {
				emptyText.setText("您没有交易成功的订单");
			} else if ("5".equals(statusFilter)) {
				emptyText.setText("您没有无效的订单");
			}
			showEmptyView(1);
		}
	}

	/**
	 * 处理订单项（根据订单状态给出提示或打开订单详情）
	 * */
	public void handleOrderItem(OrderItemObj orderObj) {
		// Recharge orders match neither branch, so tapping one does nothing here. Status "5", and
		// status "6" outside presale, are reported as expired; a presale order in status "6" opens
		// only if its deposit_status is not "0".
		if (orderObj == null) {
			showMessage("订单无效");
		} else if (!"recharge".equals(orderObj.orderType)) {
			if ("5".equals(orderObj.getStatus())) {
				showMessage("您的订单已过期");
			} else if ("6".equals(orderObj.getStatus())
					&& "presale".equals(orderObj.sellingForms)) {
				if ("0".equals(orderObj.getRawValue("deposit_status")))
					showMessage("您的订单已退订金");
				else
					openOrderDetail(orderObj);
			} else if ("6".equals(orderObj.getStatus())) {
				showMessage("您的订单已过期");
			} else {
				openOrderDetail(orderObj);
			}
		}
	}

	/**
	 * Orders with a shipping number open the package screen with the whole order serialized plus
	 * its number and title; others open the order detail screen. Both receive status, order_id and
	 * order_type.
	 */
	private void openOrderDetail(final OrderItemObj orderObj) {
		Intent intent;
		if (orderObj.hasShippingNo()) {
			intent = new Intent(this, PackageDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("package_info", orderObj);
			bundle.putSerializable("shipping_no_key", orderObj.getShippingNo());
			bundle.putSerializable("shipping_no_title", orderObj.getShippingTitle());
			intent.putExtras(bundle);
			StatTracker.trackEvent(this, "我的聚美", "订单列表页处理", "列表订单处理", "进入包裹详情");
		} else {
			intent = new Intent(this, OrderDetailNewActivity.class);
			StatTracker.trackEvent(this, "我的聚美", "订单列表页处理", "列表订单处理", "进入订单详情");
		}
		intent.putExtra("status", orderObj.getStatus());
		intent.putExtra("order_id", orderObj.orderId);
		intent.putExtra("order_type", orderObj.orderType);

		startActivity(intent);
	}

	/**
	 * Shared between click handling and the helper classes; position indexes orderItems and is
	 * taken from the tapped view's tag.
	 */
	String orderId;
	PayHandler.Address address;
	String requestPath;
	int position;

	/**
	 * Builds the repay bundle from orderId, address, payShowHandler and paymentGatewayList as they
	 * stand, so those must be set before this runs. For presale orders the amount follows phase:
	 * deposit gives the deposit, balance_due the balance due, and any other phase leaves price and
	 * pay type empty; other orders pay totalPrice as "normal". The global flag picks the global or
	 * regular repay screen.
	 */
	private void openRepayActivity(boolean global) {
		String totalPrice = "";
		String payType = "";
		boolean isPreSell = false;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("addressObj", address);

		bundle.putString("order_id", orderId);
		if (payShowHandler != null && payShowHandler.type.equals("presale")) {
			if ("deposit".equals(payShowHandler.phase)) {
				totalPrice = payShowHandler.deposit;
				payType = "deposit";
			} else if ("balance_due".equals(payShowHandler.phase)) {
				totalPrice = payShowHandler.balanceDue;
				payType = "balance_due";
			}
			isPreSell = true;
		} else {
			totalPrice = payShowHandler.totalPrice;
			payType = "normal";
			isPreSell = false;
		}
		bundle.putString("total_price", totalPrice);
		bundle.putString("pay_type", payType);
		bundle.putString("phase", payShowHandler.phase);
		bundle.putString("balance", payShowHandler.balance);
		bundle.putString("invoice_title", payShowHandler.invoiceTitle);
		bundle.putBoolean("isPreSell", isPreSell);
		bundle.putString("order_title", payShowHandler.orderTitle);
		bundle.putSerializable("paymentGateWayInfoList", (Serializable) paymentGatewayList);
		intent.putExtras(bundle);

		if (global)
			intent.setClass(this, GlobalOrderRepayActivity.class);
		else
			intent.setClass(this, OrderRepayActivity.class);

		// Request code 1199 matches no case in onActivityResult's switch, so any reload on return
		// comes from onStart.
		startActivityForResult(intent, 1199);
	}

	// 供回调类打开重新支付页面
	static void startRepayActivity(MyOrderActivity activity, boolean global) {
		activity.openRepayActivity(global);
	}

	/**
	 * A true isReload skips the progress dialog; each call with network available starts a new
	 * OrderListLoader thread.
	 */
	public void loadOrders(Boolean isReload) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			if (!isReload) {
				showProgress("正在加载，请稍候...");
			}
			loadThread = new Thread(new OrderListLoader(this));
			loadThread.start();
		}
	}

	JMNewAdHandler adHandler;

	/**
	 * Does nothing for a null order or one without orderId; otherwise it checks the network, shows
	 * progress and starts OrderItemPayTask on a new thread.
	 */
	private void payOrder(OrderItemObj orderItem) {
		if (orderItem != null
				&& !TextUtils.isEmpty(orderItem.orderId)) {
			StatTracker.trackEvent(this, "我的聚美", "订单列表页处理", "列表订单处理", "立即支付");
			if (!NetworkUtils.isNetworkAvailable(this)) {
				NetworkUtils.showNetworkError(this);
			} else {
				showProgress("正在加载，请稍候...");
				AppSingleton.getInstance().process(
						ApiConfig.jmMobilePath + "repay");
				repayThread = new Thread(new OrderItemPayTask(this, orderItem));
				repayThread.start();
			}
		}
	}

	/**
	 * Clears previous ad rows before showing cartShowAd, so repeated calls do not stack copies;
	 * returns early until both an ad handler and the container exist.
	 */
	final void refreshAd() {
		if (adHandler == null || adContainer == null) {
			return;
		}
		adContainer.removeAllViews();
		if (adHandler.cartShowAd != null) {
			showAds(adHandler.cartShowAd);
		}
	}

	private void showAds(AdList adList) {
		List<AdItem> ads = adList.getAds();
		if (ads == null || ads.size() == 0) {
			return;
		}
		int count = ads.size();
		for (int i = 0; i < count; i++) {
			final AdItem ad = ads.get(i);
			if (ad == null || ad.imageUrl == null || "".equals(ad.imageUrl)) {
				continue;
			}
			// Key built from type, image URL, title and id; a flag set under this key in
			// AppPreferences skips the ad, and AdCloseListener gets the same key along with the
			// row.
			final String tag = ad.type + ad.imageUrl + ad.title + ad.getId();// 自定义的tag
			if (AppPreferences.getInstance(this).getFlag(tag)) {
				continue;
			}
			// The header is shown only once an ad passes the filters, so a list with nothing to
			// show leaves it as it was.
			hideAdHeader(true);
			RelativeLayout layout = (RelativeLayout) inflater.inflate(
					JumeiLayoutIds.product_detail_activity_ad_item, null);
			ImageView image = (ImageView) layout.findViewById(ViewIds.ad);
			ImageView close = (ImageView) layout.findViewById(ViewIds.ad_close);
			this.inflateImageWithCircle(ad.imageUrl, image, true, image, false, null,
					true, false);

			layout.setOnClickListener(new OrderAdClickListener(this, ad));

			close.setOnClickListener(new AdCloseListener(this, layout, tag));
			adContainer.addView(layout);
		}

	}

	/**
	 * Assigns a fresh adHandler, which refreshAd needs to be non-null, and runs TopAdLoader on the
	 * shared executor unless that executor is shut down or terminated.
	 */
	private void createAnimLayer() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this, false);
		} else {
			adHandler = new JMNewAdHandler();
			Thread thread = new Thread(new TopAdLoader(this));
			if (!executor.isShutdown() && !executor.isTerminated())
				executor.execute(thread);
		}
	}

	private String currentOrderId;

	@Override
	public void onClickListener(View view) {
		super.onClickListener(view);
		int id = view.getId();
		if (id == ViewIds.myorder_back) {
			finish();
		} else if (id == ViewIds.button1) {
			AppSingleton.getInstance().process(
					ApiConfig.jmMobilePath + "logistics");
			// Each row button carries its list position as an Integer tag.
			position = ((Integer) view.getTag()).intValue();
			showLogistics();
		} else if (id == ViewIds.button) {
			AppSingleton.getInstance().process(
					ApiConfig.jmMobilePath + "logistics");
			position = ((Integer) view.getTag()).intValue();
			// Cash-on-delivery ("cod") orders go straight to logistics and return; every other
			// order falls through to the status checks below after any payment branch.
			String payment_type = orderItems.get(position).paymentMethod;
			if ("cod".equals(payment_type)) {
				showLogistics();
				return;
			} else if ("presale".equals(orderItems.get(position).sellingForms)) {
				Map<String, KeyValueBean> orderLogDatas = orderItems.get(
						position).buttons;
				if (orderLogDatas != null) {
					KeyValueBean kvDeposit = orderLogDatas.get("pay_deposit");
					KeyValueBean kvBalance = orderLogDatas.get("pay_balance");
					if (kvDeposit != null
							&& !TextUtils.isEmpty(kvDeposit.key)) {
						payOrder(orderItems.get(position));
						StatTracker.trackEvent(this,
								"我的聚美",
								"我的预售",
								"我的预售点击支付订金");
						StatTracker.logDuration("click_pay_balance",
								searchKeyword, System.currentTimeMillis(),
								"orderId=" + orderItems.get(position).getOrderId(), "");
					} else if (kvBalance != null
							&& !TextUtils.isEmpty(kvBalance.key)) {
						payOrder(orderItems.get(position));
						StatTracker.trackEvent(this,
								"我的聚美",
								"我的预售",
								"我的预售点击支付尾款");
						StatTracker.logDuration("click_pay_balance",
								searchKeyword, System.currentTimeMillis(),
								"orderId=" + orderItems.get(position).getOrderId(), "");
					}
				}
			} else if ("1".equals(orderItems.get(position).getStatus())) {
				currentOrderId = orderItems.get(position).orderId;
				if (currentOrderId != null) {
					// 如果是充值卡订单
					if ("recharge".equals(orderItems
							.get(position).orderType)) {
						loadCategoryData(currentOrderId);
					} else {
						payOrder(orderItems.get(position));
					}
				}
			}

			// processing, apply_rma or refund_status "4" open logistics; processed without refund
			// "4" opens the confirm button's URL in ImgURLActivity, or shows a toast when the
			// button lacks a key or URL.
			String status = orderItems.get(position).getStatus();
			String refundStatus = orderItems.get(position).getRawValue("refund_status");
			if ("processing".equals(status)
					|| "apply_rma".equals(status)
					|| "4".equals(refundStatus)) {
				showLogistics();
			} else if ("processed".equals(status)
					&& !"4".equals(refundStatus)) {
				KeyValueBean kv = orderItems.get(position).getConfirmButton();
				if (kv != null && !TextUtils.isEmpty(kv.key)
						&& !TextUtils.isEmpty(kv.value)) {
					Intent intent = new Intent(this, ImgURLActivity.class);
					intent.putExtra(ImgURLActivity.EXTRA_URL, kv.value);
					startActivity(intent);
				} else {
					ToastUtils.makeToast(appContext, AppConfig.tipTitle
							+ ": 暂不支持确认收货", 0).show();
				}
			}

		} else if (id == ViewIds.button_cancel) {
			showDialog(this, AppConfig.tipTitle, "是否取消该订单？", "是",
					new CancelOrderConfirmDialogListener(this), "否",
					new CancelOrderClickListener(this));

		} else if (id == ViewIds.valid_layout) {
			StatTracker.trackEvent(this, "我的聚美", "订单分类Tab点击",
					"订单类型", "全部");
			// Tab clicks act only on a change of tab: they set tabIndex and statusFilter as a pair
			// and reload from page 1. Tabs 2 to 5 also hide the ad header; the all tab leaves it
			// to refreshList and showAds.
			if (this.tabIndex != 1) {
				selectTab(1);
				this.tabIndex = 1;
				this.statusFilter = "";
				refreshOrders(false);
			}
		} else if (id == ViewIds.notpayed_layout) {
			StatTracker.trackEvent(this, "我的聚美", "订单分类Tab点击",
					"订单类型", "未付款");
			if (this.tabIndex != 2) {
				selectTab(2);
				this.tabIndex = 2;
				this.statusFilter = "1";
				refreshOrders(false);
				hideAdHeader(false);
			}
		} else if (id == ViewIds.payed_layout) {
			StatTracker.trackEvent(this, "我的聚美", "订单分类Tab点击",
					"订单类型", "已付款");
			if (this.tabIndex != 3) {
				selectTab(3);
				this.tabIndex = 3;
				this.statusFilter = "2";
				refreshOrders(false);
				hideAdHeader(false);
			}
		} else if (id == ViewIds.success_layout) {
			StatTracker.trackEvent(this, "我的聚美", "订单分类Tab点击",
					"订单类型", "交易完成");
			if (this.tabIndex != 4) {
				selectTab(4);
				this.tabIndex = 4;
				this.statusFilter = "4";
				refreshOrders(false);
				hideAdHeader(false);
			}
		} else if (id == ViewIds.invalid_layout) {
			StatTracker.trackEvent(this, "我的聚美", "订单分类Tab点击",
					"订单类型", "无效");
			if (this.tabIndex != 5) {
				selectTab(5);
				this.tabIndex = 5;
				this.statusFilter = "5";
				refreshOrders(false);
				hideAdHeader(false);
			}
		} else if (id == ViewIds.empty_goto) {
			StatTracker.trackEvent(this, "我的聚美", "去逛逛");
			startActivity(new Intent(this, SpecialTimeSaleActivity.class));
		}
	}

	/**
	 * True shows the header and false hides it, as the name stands; hiding also sets a top padding
	 * of -1000, and showing resets it to 0.
	 */
	protected void hideAdHeader(boolean isShow) {
		adHeaderView.setVisibility(isShow ? View.VISIBLE : View.GONE);
		adHeaderView.setPadding(0, isShow ? 0 : -1000, 0, 0);
	}

	/**
	 * Reads orderItems at position. With a shipping number the logistics screen opens only if
	 * logistic_track_no is non-empty, and it also gets logistic_id; without one it opens with the
	 * order id alone.
	 */
	private void showLogistics() {
		if (orderItems.get(position).hasShippingNo()) {
			if (!TextUtils.isEmpty(orderItems.get(position).getDataValue(
					"logistic_track_no"))) {
				Intent intent = new Intent(this, FlowActivity.class);
				intent.putExtra("order_id", orderItems.get(position).orderId);
				intent.putExtra("logistic_id", orderItems.get(position)
						.getDataValue("logistic_id"));
				intent.putExtra("logistic_track_no", orderItems.get(position)
						.getDataValue("logistic_track_no"));
				startActivity(intent);
				StatTracker.trackEvent(this, "我的聚美",
						"订单列表页处理",
						"列表订单处理",
						"查看物流");
			} else {
				ToastUtils.makeToast(this, "暂未录入物流信息，请稍后重试",
						0).show();
			}
		} else {
			Intent intent = new Intent(this, FlowActivity.class);
			intent.putExtra("order_id", orderItems.get(position).orderId);
			startActivity(intent);
			StatTracker.trackEvent(this, "我的聚美",
					"订单列表页处理",
					"列表订单处理",
					"查看物流");
		}
	}

	/**
	 * After a network check, shows progress and starts OrderCancelTask on a new thread.
	 */
	public void requestData() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在请求数据，请稍候...");
			new Thread(new OrderCancelTask(this)).start();
		}
	}

	/**
	 * The payment API level is checked before the network; if either check fails no task starts,
	 * otherwise OrderPayTask runs for this order id.
	 */
	private void loadCategoryData(String orderId) {
		if (!isWeChatVersionSupported()) {
			showMessage("该支付方式需下载微信v5.0或以上版本，请更新到最新版本或者选取其他支付方式");
		} else if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在加载，请稍候...");
			new Thread(new OrderPayTask(this, orderId)).start();
		}
	}

	// 判断已安装的微信是否支持支付
	private boolean isWeChatVersionSupported() {
		IWXAPI api = WXAPIFactory.createWXAPI(this,
				AppConfig.wxAppId);
		int wxSdkVersion = api.getWXAppSupportAPI();
		// Returns true only when the reported support level is at or above the fixed minimum.
		return wxSdkVersion >= 570425345;
	}

	/**
	 * Greys all five labels and hides their underlines, then highlights the one for tab 1 to 5;
	 * any other value leaves every tab grey.
	 */
	private void selectTab(int tab) {
		validText.setTextColor(0xff808080);
		validLine.setVisibility(View.GONE);
		notPayedText.setTextColor(0xff808080);
		notPayedLine.setVisibility(View.GONE);
		payedText.setTextColor(0xff808080);
		payedLine.setVisibility(View.GONE);
		successText.setTextColor(0xff808080);
		successLine.setVisibility(View.GONE);
		invalidText.setTextColor(0xff808080);
		invalidLine.setVisibility(View.GONE);
		switch (tab) {
		case 1:
			validText.setTextColor(getResources().getColor(
					R.color.jumeired));
			validLine.setVisibility(View.VISIBLE);
			break;
		case 2:
			notPayedText.setTextColor(getResources().getColor(
					R.color.jumeired));
			notPayedLine.setVisibility(View.VISIBLE);
			break;
		case 3:
			payedText.setTextColor(getResources().getColor(
					R.color.jumeired));
			payedLine.setVisibility(View.VISIBLE);
			break;
		case 4:
			successText.setTextColor(getResources().getColor(
					R.color.jumeired));
			successLine.setVisibility(View.VISIBLE);
			break;
		case 5:
			invalidText.setTextColor(getResources().getColor(
					R.color.jumeired));
			invalidLine.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	protected void onTabClicked(int tabId) {
	}

	/**
	 * Resets paging to page 1, empties the rows and notifies the adapter so stale rows leave the
	 * screen while loading, then reloads and asks SpecialTimeSaleActivity to refresh the order
	 * count through uiHandler.
	 */
	public void refreshOrders(Boolean isReload) {
		pageNum = "1";
		totalPage = "1";
		orderItems.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		appendMode = false;
		loadOrders(isReload);
		SpecialTimeSaleActivity.loadOrderCount(appContext, uiHandler);
	}

	@Override
	protected void onDestroy() {
		// The flag is set before super.onDestroy, so code that checks destroyed sees it from this
		// point on.
		destroyed = true;
		hideProgress();
		super.onDestroy();
	}

	PayShowHandler payShowHandler;
	PayHandler payHandler = new PayHandler();

	/**
	 * Handler bound to this activity; refreshOrders passes it to the order-count load.
	 */
	Handler uiHandler = new OrderHandler(this);

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.myorder_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Request code 0 ties the login result to the case 0 branch in onActivityResult, which
		// resets to the all tab and reloads.
		if (!isLoggedIn(this))
			startActivityForResult(new Intent(this, LoginAndRegisterActivity.class), 0);
	}

	/**
	 * Defaults to myorder; initViews2 overwrites it with the intent's source extra, which may be
	 * null.
	 */
	String source = "myorder";

	// 未付款订单数
	TextView unpaidNumberView;
	private int resultCode;
	boolean destroyed = false;
	private LayoutInflater inflater;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A 9999 result code is remembered so that onStart finishes this activity.
		if (resultCode == 9999)
			this.resultCode = resultCode;
		switch (requestCode) {
		case 0:
			if (requestCode != 9999) {
				selectTab(1);
				this.tabIndex = 1;
				this.statusFilter = "";
				refreshOrders(false);
			}
			break;
		case 1:
			refreshOrders(false);
			break;
		}

	}

	/**
	 * Passed to the repay screen as a Serializable extra, so the list object must be serializable
	 * at runtime.
	 */
	List<PropertyItem> paymentGatewayList = null;

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads page 1 of the current tab on every start, with the progress dialog shown.
		refreshOrders(false);
		if (resultCode == 9999) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.e.a.f.b(this);
		// Ends any pull-down refresh still shown as running when the activity resumes.
		pullDownView.notifyRefreshComplete();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.e.a.f.a(this);
	}
}
