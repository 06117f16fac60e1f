/*
 * Shows one order's details. Every onResume calls requestOrderDetail, which sends order_id,
 * package_id and header values to v1/order/detail, with detailHandler as the parsing callback.
 * bindOrderDetail then copies detailHandler's order info, items, cost lines, invoice and package
 * buttons into the views, hiding each section whose data is empty. noopTrack dispatches a button
 * URL to an app scheme, a cancel or repay action, or a web page. cancelOrder and repayOrder run
 * CancelOrderTask2 and PayShowTask4 on background threads, and openRepayPage packs payHandler's
 * values into the intent for the repay screens.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.a.f;
import com.jm.android.jumei.adapter.OrderDetailNewAdapter;
import com.jm.android.jumei.handler.OrderCancelHandler;
import com.jm.android.jumei.handler.OrderDetailNewHandler;
import com.jm.android.jumei.handler.OrderDetailNewHandler.CostDetail;
import com.jm.android.jumei.handler.OrderDetailNewHandler.OrderButtons;
import com.jm.android.jumei.handler.OrderDetailNewHandler.OrderDetailItems;
import com.jm.android.jumei.handler.OrderDetailNewHandler.PackageButtons;
import com.jm.android.jumei.handler.PayShowHandler;
import com.jm.android.jumei.pojo.AdNavigator;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.SchemeRouter;
import com.jm.android.jumei.views.ShapeBGButton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */
public class OrderDetailNewActivity extends JuMeiBaseActivity {
	private TextView backButton; // 返回
	private TextView titleView; // 标题

	private RelativeLayout contentLayout; // 主界面容器
	private RelativeLayout statusLayout; // 订单状态
	private TextView statusLabel;
	private TextView statusValue;

	private RelativeLayout orderIdLayout; // 订单号
	private TextView orderIdLabel;
	private TextView orderIdValue;
	private LinearLayout orderButtonList; // 支付，取消

	private RelativeLayout timeLayout; // 下单时间
	private TextView timeLabel;
	private TextView timeValue;

	private RelativeLayout receiverLayout; // 收货人
	private TextView receiverLabel;
	private TextView receiverName;
	private TextView receiverPhone;
	private TextView receiverAddress;
	private TextView idNumView;
	private TextView notifyMobileView;

	private RelativeLayout invoiceLayout; // 发票信息
	private TextView invoiceLabel;
	private TextView invoiceValue;
	private TextView invoiceMsg;

	private RelativeLayout deliveryLayout; // 配送时间
	private TextView deliveryLabel;
	private TextView deliveryTime;

	private ListView orderItemList; // 商品列表
	private LinearLayout costDetailList; // 支付详情列表
	private LinearLayout packageLayout; // 包裹
	private LinearLayout packageButtonLayout; // 包裹列表
	private View statusDivider;
	private View receiverDivider;
	private View timeDivider;
	private View costDivider;
	private View invoiceDivider;
	private View deliveryDivider;
	private View packageDivider;

	/**
	 * Taken from the "order_id" extra and sent with the "package_id" extra on every detail
	 * request.
	 */
	String orderId;
	private String packageId;
	/**
	 * Created once in initViews2 and reused by every request; a null value makes bindOrderDetail
	 * hide the whole content layout.
	 */
	OrderDetailNewHandler detailHandler = null;
	/**
	 * Replaced by detailHandler.orderItems on each bind, but the adapter receives only the list
	 * passed on the first bind.
	 */
	ArrayList<OrderDetailItems> orderItems = null;
	private OrderDetailNewAdapter orderItemAdapter = null;
	/**
	 * openRepayPage reads type, phase, deposit, balanceDue and totalPrice from it.
	 */
	PayShowHandler payHandler = null;
	/**
	 * Replaced with a new OrderCancelHandler each time cancelOrder starts a cancel task.
	 */
	OrderCancelHandler cancelHandler = null;

	/**
	 * Posts to the UI thread; built with this activity as an OrderDetailNewHandler2.
	 */
	Handler uiHandler = new OrderDetailNewHandler2(this);

	@Override
	public void initViews2() {
		// The handler and item list exist before any request is made; onResume, which sends the
		// request, runs after view setup.
		detailHandler = new OrderDetailNewHandler();
		orderItems = new ArrayList<OrderDetailItems>();
		orderId = this.getIntent().getStringExtra("order_id");
		packageId = this.getIntent().getStringExtra("package_id");
		backButton = (TextView) findViewById(ViewIds.detail_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(ViewIds.detail_title);
		contentLayout = (RelativeLayout) findViewById(ViewIds.orderdetail_layout);
		statusLabel = (TextView) findViewById(ViewIds.orderstatus_txt);
		statusValue = (TextView) findViewById(ViewIds.orderstatus);

		orderIdLayout = (RelativeLayout) findViewById(ViewIds.orderid_layout);
		statusLayout = (RelativeLayout) findViewById(ViewIds.orderstatus_layout);
		timeLayout = (RelativeLayout) findViewById(ViewIds.ordertime_layout);
		receiverLayout = (RelativeLayout) findViewById(ViewIds.order_receiverinfo_layout);
		deliveryLayout = (RelativeLayout) findViewById(ViewIds.orderdeliverytime_layout);

		orderIdLabel = (TextView) findViewById(ViewIds.orderid_txt);
		orderIdValue = (TextView) findViewById(ViewIds.orderid);
		orderButtonList = (LinearLayout) findViewById(ViewIds.orderbuttonlist);

		timeLabel = (TextView) findViewById(ViewIds.ordertime_txt);
		timeValue = (TextView) findViewById(ViewIds.ordertime);

		receiverLabel = (TextView) findViewById(ViewIds.order_receiverinfo_txt);
		receiverName = (TextView) findViewById(ViewIds.order_receiverinfo_name);
		receiverPhone = (TextView) findViewById(ViewIds.order_receiverinfo_phone);
		receiverAddress = (TextView) findViewById(ViewIds.order_receiverinfo_address);
		idNumView = (TextView) findViewById(ViewIds.order_idnum);
		notifyMobileView = (TextView) findViewById(ViewIds.ordernotifymobile);

		invoiceLayout = (RelativeLayout) findViewById(ViewIds.orderinvoice_layout);
		invoiceLabel = (TextView) findViewById(ViewIds.orderinvoice_txt);
		invoiceValue = (TextView) findViewById(ViewIds.orderinvoice);
		invoiceMsg = (TextView) findViewById(ViewIds.orderinvoice_msg);

		deliveryLabel = (TextView) findViewById(ViewIds.orderdeliverytime_txt);
		deliveryTime = (TextView) findViewById(ViewIds.orderdeliverytime);
		orderItemList = (ListView) findViewById(ViewIds.orderdetail_list);
		costDetailList = (LinearLayout) findViewById(ViewIds.costdetaillist);
		packageLayout = (LinearLayout) findViewById(ViewIds.package_layout);
		packageButtonLayout = (LinearLayout) findViewById(ViewIds.packagebutton_layout);

		statusDivider = (View) findViewById(ViewIds.huiline5);
		timeDivider = (View) findViewById(ViewIds.huiline7);
		receiverDivider = (View) findViewById(ViewIds.huiline6);
		costDivider = (View) findViewById(ViewIds.huiline8);
		invoiceDivider = (View) findViewById(ViewIds.huiline10);
		deliveryDivider = (View) findViewById(ViewIds.huiline13);
		packageDivider = (View) findViewById(ViewIds.huiline15);
		// Row clicks go to OrderDetailItemClickListener, which is given this activity.
		orderItemList.setOnItemClickListener(new OrderDetailItemClickListener(this));
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.orderdetail_layouts;
	}

	@Override
	protected void onTabClicked(int id) {
		if (id == ViewIds.detail_back) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the detail reloads each time the screen comes back, for example
		// when a repay screen started with startActivityForResult returns.
		requestOrderDetail();
		f.b(this);
	}

	/**
	 * 计算和调整listview的高度
	 * 
	 * @param mListView
	 */
	private void adjustListHeight(ListView mListView,DisplayMetrics dm) {
		ListAdapter lstAdapter = mListView.getAdapter();
		if (mListView.getAdapter() == null) {
			return;
		}
		if (lstAdapter == null) {
			return;
		}
		// The sum of each row's height, plus an extra name-line height for long names, becomes the
		// list's fixed height. For example, 3 rows of 100px with a 2px divider and short names
		// give 300 + (2*2 - 4) = 300, then 305 after the +5 below.
		int totalHeight = 0;
		for (int i = 0; i < lstAdapter.getCount(); i++) {
			View listItem = lstAdapter.getView(i, null, mListView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height, not
			// one wrapped to the list width; the name-width check below makes up for that.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
			// Every row view must contain a product_goods_name TextView, or nameView is null here.
			TextView nameView=(TextView) listItem.findViewById(ViewIds.product_goods_name);
			  float wordWidth=	nameView.getPaint().measureText(nameView.getText().toString());
			  nameView.measure(0, 0);
			  // If the name's text width is over widthPixels, one extra name-line
			  // height is added. At most one extra line is ever counted per row.
			  if(wordWidth>dm.widthPixels){
				  totalHeight +=nameView.getMeasuredHeight();
			  }
		}
		// An explicit height makes the list tall enough to show all rows at once rather than
		// scroll inside the page.
		ViewGroup.LayoutParams params = mListView.getLayoutParams();
		params.height = totalHeight
				+ (mListView.getDividerHeight() * (lstAdapter.getCount() - 1)-4);
		params.height +=(int)(1f * 5);
		mListView.setLayoutParams(params);
	}

	void requestOrderDetail() {

		// With no network, only an error is shown; no progress dialog opens and no request is
		// sent.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在请求数据，请稍候...");
			Map<String, String> p = new HashMap<String, String>();
			p.put("order_id", orderId);
			p.put("package_id", packageId);
			p.put("platform", "android");
			// client_v and site come from the "httphead" preferences, falling back to the literal
			// defaults when a key is absent.
			p.put("client_v",
					this.getSharedPreferences("httphead", Context.MODE_PRIVATE)
							.getString("client_v", "3.174"));
			p.put("source", ApiConfig.currentSource);
			p.put("site", this.getSharedPreferences("httphead", Context.MODE_PRIVATE)
					.getString("site", "site"));				
			
			// detailHandler is set as the parsing callback, and bindOrderDetail reads the fields it
			// fills in.
			RequestBuilder builder = new RequestBuilder(this, ApiConfig.secureUrlDefault, "v1/order/detail", p, CacheMode.MEMORY);
			builder.setCallback(detailHandler);
			// The listener receives the activity twice, as the screen and as the context.
			builder.setListener(new OrderDetailCallback(OrderDetailNewActivity.this, this));
			executeRequest(builder);
		}
	}

	final void bindOrderDetail() {
		// Each call rebuilds every section from detailHandler; the button, cost and package
		// containers are emptied first, so a second bind after another onResume does not duplicate
		// rows.
		if (detailHandler != null) {
			contentLayout.setVisibility(View.VISIBLE);
			titleView.setText(detailHandler.orderInfo.title);
			// The status row needs both a text and a color. The color must be a string that
			// Color.parseColor accepts, such as "#FF0000", or an IllegalArgumentException is
			// thrown.
			if (!TextUtils.isEmpty(detailHandler.orderInfo.statusText)
					&& !TextUtils.isEmpty(detailHandler.orderInfo.statusColor)) {
				statusLayout.setVisibility(View.VISIBLE);
				statusLabel.setText(detailHandler.orderInfo.statusLabel);
				statusValue.setText(detailHandler.orderInfo.statusText);
				statusValue.setBackgroundColor(Color.parseColor(detailHandler.orderInfo.statusColor));
				statusDivider.setVisibility(View.VISIBLE);
			} else {
				statusLayout.setVisibility(View.GONE);
				statusDivider.setVisibility(View.GONE);
			}

			String orderLabel = detailHandler.orderInfo.orderIdLabel;
			String orderValue = detailHandler.orderInfo.orderIdValue;
			// The order-id row, and with it receiverDivider, is hidden only when the label, the
			// value and the button list are all empty.
			if (TextUtils.isEmpty(orderLabel) && TextUtils.isEmpty(orderValue)
			        && detailHandler.orderInfo.orderButtons.size() <= 0) {
				orderIdLayout.setVisibility(View.GONE);
				receiverDivider.setVisibility(View.GONE);
			} else {
				orderIdLayout.setVisibility(View.VISIBLE);
				receiverDivider.setVisibility(View.VISIBLE);
				orderIdLabel.setText(orderLabel);
				orderIdValue.setText(orderValue);				
				// Old buttons are removed so the list matches the latest response.
				orderButtonList.removeAllViews();
				if(detailHandler.orderInfo.orderButtons != null && detailHandler.orderInfo.orderButtons.size() > 0) {
					for(int i = 0; i < detailHandler.orderInfo.orderButtons.size(); i++) {
						OrderButtons item = detailHandler.orderInfo.orderButtons.get(i);
						if(item != null) {
							TextView buttonView = new TextView(this.appContext);
							buttonView.setTextSize(13f);
							buttonView.setHeight(NetworkUtils.dip2px(this.appContext, 28f));
							buttonView.setPadding(NetworkUtils.dip2px(this, 13f), 0, NetworkUtils.dip2px(this, 13f), 0);
							buttonView.setClickable(true);
							buttonView.setGravity(Gravity.CENTER);
							buttonView.setText(item.name);
							// Any button whose name contains "立即支付" (pay now) gets the selected
							// background with white text; every other button gets the other
							// background with black text.
							if (!TextUtils.isEmpty(item.name)
									&& item.name.contains("立即支付")) {
								buttonView.setBackgroundResource(DrawableRes.shape_promocard_selected);	
								buttonView.setTextColor(appContext
										.getResources().getColor(ColorRes.white));
							} else {
								buttonView.setBackgroundResource(DrawableRes.shape_promocard_rechange);	
								buttonView.setTextColor(appContext
										.getResources().getColor(ColorRes.jumeiblack));
							}
							buttonView.setOnClickListener(new OrderButtonClickListener(this, item));
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							// A 10dp left margin separates the buttons from each other and from
							// the order-id text.
							params.setMargins(NetworkUtils.dip2px(this, 10f), 0, 0, 0);
							buttonView.setLayoutParams(params);
							orderButtonList.addView(buttonView);
						}
					}
				}
			}

			// The time row is shown only when both its label and value are non-empty.
			if (!TextUtils.isEmpty(detailHandler.orderInfo.timeLabel)
					&& !TextUtils.isEmpty(detailHandler.orderInfo.timeValue)) {
				timeLayout.setVisibility(View.VISIBLE);
				timeLabel.setText(detailHandler.orderInfo.timeLabel);
				timeValue.setText(detailHandler.orderInfo.timeValue);
				timeDivider.setVisibility(View.VISIBLE);
			} else {
				timeLayout.setVisibility(View.GONE);
				timeDivider.setVisibility(View.GONE);
			}

			receiverLabel.setText(detailHandler.orderInfo.receiverLabel);
			receiverName.setText(detailHandler.orderInfo.receiverName);
			receiverPhone.setText(detailHandler.orderInfo.receiverPhone);
			receiverAddress.setText(detailHandler.orderInfo.receiverAddress);
			// The ID-number and notify-mobile lines are hidden when null or an empty string.
			if (detailHandler.orderInfo.idNumber != null	&& !detailHandler.orderInfo.idNumber.equals("")) {
				idNumView.setVisibility(View.VISIBLE);
				idNumView.setText(detailHandler.orderInfo.idNumber);
			} else {
				idNumView.setVisibility(View.GONE);
			}
			
			if (detailHandler.orderInfo.notifyMobile != null	&& !detailHandler.orderInfo.notifyMobile.equals("")) {
				notifyMobileView.setVisibility(View.VISIBLE);
				notifyMobileView.setText(detailHandler.orderInfo.notifyMobile);
			} else {
				notifyMobileView.setVisibility(View.GONE);
			}

			// Visibility depends on detailHandler.invoice being non-null, but the texts come from
			// orderInfo's invoice fields.
			if (detailHandler.invoice != null) {
				invoiceLayout.setVisibility(View.VISIBLE);
				invoiceDivider.setVisibility(View.VISIBLE);
				invoiceLabel.setText(detailHandler.orderInfo.invoiceLabel);
				invoiceValue.setText(detailHandler.orderInfo.invoiceValue);
				invoiceMsg.setText(detailHandler.orderInfo.invoiceMsg);
			} else {
				invoiceLayout.setVisibility(View.GONE);
				invoiceDivider.setVisibility(View.GONE);
			}

			// The delivery row needs a non-empty time and a non-empty label.
			if (detailHandler.orderInfo.deliveryTime != null && !detailHandler.orderInfo.deliveryTime.equals("")
					&& detailHandler.orderInfo.deliveryLabel != null
					&& !detailHandler.orderInfo.deliveryLabel.equals("")) {
				deliveryLayout.setVisibility(View.VISIBLE);
				deliveryLabel.setText(detailHandler.orderInfo.deliveryLabel);
				deliveryTime.setText(detailHandler.orderInfo.deliveryTime);
				deliveryDivider.setVisibility(View.VISIBLE);
			} else {
				deliveryLayout.setVisibility(View.GONE);
				deliveryDivider.setVisibility(View.GONE);
			}
			
			orderItems = detailHandler.orderItems;
			// The adapter is created on the first bind; later binds only notify it of changes.
			if (orderItemAdapter == null) {
				orderItemAdapter = new OrderDetailNewAdapter(this,orderItems);
				orderItemList.setAdapter(orderItemAdapter);
			}
			orderItemAdapter.notifyDataSetChanged();

			// Each cost line inflates orderdetail_costitem. A null item still adds an empty row,
			// and the amount color is parsed only when the amount is non-empty.
			costDetailList.removeAllViews();
			if (detailHandler.orderInfo.costDetails != null && detailHandler.orderInfo.costDetails.size() > 0) {
				for (int i = 0; i < detailHandler.orderInfo.costDetails.size(); i++) {
					CostDetail item = detailHandler.orderInfo.costDetails.get(i);
					View costItemView = View.inflate(this,
							JumeiLayoutIds.orderdetail_costitem, null);
					if (item != null) {
						TextView costTitle = (TextView) costItemView
								.findViewById(ViewIds.cost_title);
						TextView costAmount = (TextView) costItemView
								.findViewById(ViewIds.cost_amount);
						if(!TextUtils.isEmpty(item.title)) {
							costTitle.setText(item.title);
						}
						if(!TextUtils.isEmpty(item.amount)) {
							costAmount.setText(item.amount);
							costAmount.setTextColor(Color.parseColor(item.amountColor));
						}
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Only the first row gets a top margin; every row has a 13dp bottom margin, so
					// the rows end up 13dp apart.
					if (i == 0) {
						params.setMargins(NetworkUtils.dip2px(this, 13f), NetworkUtils.dip2px(this, 13f), 
								NetworkUtils.dip2px(this, 13f), NetworkUtils.dip2px(this, 13f));
					} else {
						params.setMargins(NetworkUtils.dip2px(this, 13f), 0, 
								NetworkUtils.dip2px(this, 13f), NetworkUtils.dip2px(this, 13f));
					}
					costItemView.setLayoutParams(params);
					costDetailList.addView(costItemView);
				}
				costDivider.setVisibility(View.VISIBLE);
				costDetailList.setVisibility(View.VISIBLE);
			} else {
				costDivider.setVisibility(View.GONE);
				costDetailList.setVisibility(View.GONE);
			}

			packageButtonLayout.removeAllViews();
			// Background, border and text colors are all parsed from server strings, so each must
			// be a valid color string.
			if (detailHandler.packageButtons!= null && detailHandler.packageButtons.size()> 0) {
				for (int i = 0; i < detailHandler.packageButtons.size(); i++) {
					PackageButtons item = detailHandler.packageButtons.get(i);
					if(item != null) {
						ShapeBGButton packageButton = new ShapeBGButton(this.appContext);
						packageButton.setDrawableBGColor(Color.parseColor(item.bgColor));
						packageButton.setBorder(NetworkUtils.dip2px(this, 1f), Color.parseColor(item.borderColor));
						packageButton.setTextColor(Color.parseColor(item.textColor));
						packageButton.setTextSize(13f);
						packageButton.setHeight(NetworkUtils.dip2px(this.appContext, 32f));
						packageButton.setGravity(Gravity.CENTER);
						packageButton.setPadding(NetworkUtils.dip2px(this, 13f), 0, NetworkUtils.dip2px(this, 13f), 0);
						packageButton.setClickable(true);
						packageButton.setText(item.name);
						packageButton.setOnClickListener(new PackageButtonClickListener(this,item));
						// The width depends on the number of buttons: 1 takes the full screen
						// width, 2 get 120dp each, 3 get 90dp, and 4 get 73dp. Five or more keep
						// wrap_content. For example, 3 buttons with 13dp side margins take 3 * (90
						// + 26) = 348dp.
						if(detailHandler.packageButtons.size()==1) {
							packageButton.setWidth(displayMetrics2.widthPixels);
						} else if(detailHandler.packageButtons.size()==2) {
							packageButton.setWidth(NetworkUtils.dip2px(this.appContext, 120f));
						} else if(detailHandler.packageButtons.size()==3) {
							packageButton.setWidth(NetworkUtils.dip2px(this.appContext, 90f));
						} else if(detailHandler.packageButtons.size()==4) {
							packageButton.setWidth(NetworkUtils.dip2px(this.appContext, 73f));
						}
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(NetworkUtils.dip2px(this, 13f), 0, NetworkUtils.dip2px(this, 13f), 0);
						packageButton.setLayoutParams(params);
						packageButtonLayout.addView(packageButton);
						packageButtonLayout.setGravity(Gravity.CENTER);
					}
				}
				packageLayout.setVisibility(View.VISIBLE);
			} else {
				packageLayout.setVisibility(View.GONE);
			}

			// Runs last, after the adapter has been notified, because it measures the adapter's
			// current rows.
			adjustListHeight(orderItemList,displayMetrics2);
		} else {
			// With no handler, the whole content area is hidden rather than showing empty
			// sections.
			contentLayout.setVisibility(View.GONE);
		}
	}

	/*-------------------底部按钮处理-----------------------*/
	public void noopTrack(String url, String name) {

		// Nothing happens unless both url and name are non-null. App-scheme URLs are checked first
		// and routed through SchemeRouter; no other branch runs for them.
		if (url != null && name != null) {
			if (AdNavigator.isAppScheme(url)) {
				SchemeRouter.openUrl(appContext, url);
				return;
			}
			if (url.contains("jumeibtnevent:")) {
				// The prefix plus "://" is cut off, so "<prefix>://goto_order_global_repay"
				// becomes "goto_order_global_repay". That string does not contain
				// "goto_order_repay" because "global" sits in between, so it reaches
				// repayOrder(true).
				url = url.substring("jumeibtnevent://".length());
				
				if (url != null) {
					if (url.contains("goto_cancel_order")) {
						// No cancel happens here; a yes/no dialog asks "是否" + name + "?", and both
						// dialog listeners receive the button name.
						showDialog(this, AppConfig.tipTitle,
								"是否" + name + "?", "是",
								new OrderDetailConfirmDialogListener(this, name),
								"否", new OrderDetailCancelDialogListener(this, name));
					} else if (url.contains("goto_order_repay")) {
						repayOrder(false);
					} else if (url.contains("goto_order_global_repay")) {
						repayOrder(true);
					}
				}
			} else {
				// Any URL that is neither an app scheme nor a button event opens in
				// ImgURLActivity.
				Intent intent = new Intent(appContext, ImgURLActivity.class);
				intent.putExtra(ImgURLActivity.EXTRA_URL, url);
				appContext.startActivity(intent);
			}
		}
	}

	public void cancelOrder() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			showProgress("正在请求数据，请稍候...");
			// A fresh cancelHandler is set before the task thread starts, so the task never starts
			// with a previous cancel's handler.
			cancelHandler = new OrderCancelHandler();
			CancelOrderTask2 cancelOrderTask = new CancelOrderTask2(
					OrderDetailNewActivity.this);
			Thread cancelOrderThread = new Thread(cancelOrderTask);
			cancelOrderThread.start();
		}
	}
	
	private void repayOrder(boolean isGlobalPay) {
		// The event is recorded before the network check, so taps made offline are counted too.
		StatTracker.trackEvent(OrderDetailNewActivity.this, "我的聚美",
				"订单列表页处理", "列表订单处理", "立即支付");
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(OrderDetailNewActivity.this);
			return;
		} else {
			showProgress("正在加载，请稍候...");
			AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "repay");
			// isGlobalPay is passed to the task, which decides which repay flow applies.
			PayShowTask4 repayTask = new PayShowTask4(OrderDetailNewActivity.this,
					isGlobalPay);
			Thread repayThread = new Thread(repayTask);
			repayThread.start();
		}
	}

	void openRepayPage(Serializable addressObj, String order_id,
			String amount, String balance, String invoice_title,
			Serializable payGateList, String order_title, boolean isGlobal) {
		String payType = "";
		// total_price defaults to the amount argument. A presale in the deposit phase uses
		// deposit, and balance_due uses balanceDue; any other presale phase keeps amount with an
		// empty pay_type. A non-presale order uses "normal" and payHandler.totalPrice. For
		// example, a presale with phase "deposit" and deposit "50" sends total_price "50",
		// pay_type "deposit" and isPreSell true.
		String usableAmount = amount;
		boolean isPresell = false;
		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putSerializable("addressObj", addressObj);
		bundle.putString("order_id", order_id);
		if (payHandler != null && payHandler.type.equals("presale")) {
			if ("deposit".equals(payHandler.phase)) {
				usableAmount = payHandler.deposit;
				payType = "deposit";
			} else if ("balance_due".equals(payHandler.phase)) {
				usableAmount = payHandler.balanceDue;
				payType = "balance_due";
			}
			isPresell = true;
		} else {
			payType = "normal";
			usableAmount = payHandler.totalPrice;
		}
		bundle.putString("total_price", usableAmount);
		bundle.putString("pay_type", payType);
		bundle.putString("phase", payHandler.phase);
		bundle.putString("balance", balance);
		bundle.putString("invoice_title", invoice_title);
		bundle.putBoolean("isPreSell", isPresell);
		bundle.putString("order_title", order_title);
		bundle.putSerializable("paymentGateWayInfoList", payGateList);
		intent.putExtras(bundle);
		// isGlobal picks GlobalOrderRepayActivity; otherwise OrderRepayActivity opens with the
		// same extras.
		if (isGlobal) {
			intent.setClass(this, GlobalOrderRepayActivity.class);
		} else {
			intent.setClass(this, OrderRepayActivity.class);
		}
		// Started for a result with request code 1199; when the user returns, onResume reloads the
		// order detail.
		startActivityForResult(intent, 1199);
	}

}
