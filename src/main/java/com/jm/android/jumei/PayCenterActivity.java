/*
 * Runs the checkout screen: it takes a cart summary, order groups, an address and a gateway list
 * from the launching intent, shows prices, shipping, invoice and payment choices, and submits the
 * order. initViews2 binds the views and maps each gateway name to its row in paymentLayouts. It
 * then runs the setup chain: shipping defaults, the saved address and receive time,
 * showPaymentList, and chooseDefaultPayType, which reads the rows that showPaymentList left in
 * paymentLayout. The chosen channel lives in currentPayType and the prices in the shared
 * cartSummary3; calculateTotals rewrites those price strings before showUpgradeDialog and
 * showBalanceRow render them. Background work runs on helper threads or queued requests, with
 * follow-up posted to handler31 or arriving in onActivityResult and the AlipaySignCallback
 * methods.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;
import com.jm.android.jumei.adapter.OrderListAdapter2;
import com.jm.android.jumei.alipay.AliPayActivity;
import com.jm.android.jumei.alipay.AlipaySignCallback;
import com.jm.android.jumei.alipay.AlipaySignTask;
import com.jm.android.jumei.alipay.WapPayActivity;
import com.jm.android.jumei.cache.CodCityCache;
import com.jm.android.jumei.handler.AddressHandler;
import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.handler.AddressListHandler.Adds;
import com.jm.android.jumei.handler.AlipaySignHandler;
import com.jm.android.jumei.handler.BindinfoQueryHandler;
import com.jm.android.jumei.handler.CancelPromoHandler;
import com.jm.android.jumei.handler.PayHandler.OrderPay;
import com.jm.android.jumei.handler.ShopCarSubmitHandler;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.CartOrder;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.CartSummary;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.Invoices;
import com.jm.android.jumei.pojo.AccountType;
import com.jm.android.jumei.pojo.PayMethod;
import com.jm.android.jumei.pojo.PaymentChannel;
import com.jm.android.jumei.pojo.PropertyItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.executor.TaskExecutor;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.DensityUtils;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.UnableQuickClickButton;
import com.jm.android.jumei.weibo.ProductLoader;
import com.jm.android.jumei.weibo.WeiboPrefs;
import com.jm.android.jumei.widget.UrlImageView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Also receives the outcome of the signing request that requestAlipaySign starts, through onSucc,
 * onFail and onError, each of which hands its UI work to handler31 with post.
 */
public class PayCenterActivity extends JuMeiBaseActivity implements AlipaySignCallback {

	/**
	 * Strips every WeChat-based gateway when AppConfig.enableBanner is off. It removes the two
	 * WeChat layouts from paymentLayouts and drops each gateway whose description contains
	 * "weixin", ignoring case. The gateway list is changed in place, so the caller's list loses
	 * those entries too.
	 */
	public static void removeWeixinPayments(List<PropertyItem> paymentGateways, HashMap<String, LinearLayout> paymentLayouts) {
		// The loop runs over an array copy, so calling paymentGateways.remove inside it does not
		// disturb iteration; removing from the list during a for-each over the list itself would
		// throw ConcurrentModificationException.
		PropertyItem pis[] = new PropertyItem[paymentGateways.size()];
		paymentGateways.toArray(pis);
		
		if(paymentLayouts.containsKey("TenpayWeixinMobile")) {
			paymentLayouts.remove("TenpayWeixinMobile");
		}
		if(paymentLayouts.containsKey(PayMethod.GlobalTenpayWeixinMobile.getValue())) {
			paymentLayouts.remove(PayMethod.GlobalTenpayWeixinMobile.getValue());
		}
		
		if(pis != null) {
			for(PropertyItem pi: pis) {
				// Each gateway needs a non-null description, since toLowerCase is called on it
				// directly.
				String des = pi.getDescription();
				if(des.toLowerCase().contains("weixin")) {
					paymentGateways.remove(pi);
				}
			}
		}
	}

	private TextView balanceTextView;// 余额名称
	private TextView payTotalPriceView;// 余额支付需要支付的金额
	private TextView payStyleTextView;// 支付方式
	private TextView codPayImageView;// 货到付款
	private RelativeLayout payStyleLayout;
	private TextView submitOrderButton;
	Context context;

	private final int submitRequestCode = 3102;
	private final int presellRequestCode = 3101;
	private final int paymentRequestCode = 3100;
	private final int pageTagCode = 17;

	public String shareContent;
	public String shareImageUrl;
	public String shareUrl;

	public String recommendText;
	public List<OrderPay> payOrders;
	public String orderIdValue;
	public JSONObject payJson;

	/**
	 * Read by gotoBindMobile, which opens a bind or verify screen only while this is true.
	 */
	Boolean mobileBindRequired = false;

	private BindinfoQueryHandler bindinfoHandler = new BindinfoQueryHandler();

	Boolean bindPending = false;

	CancelPromoHandler cancelPromoHandler = new CancelPromoHandler();
	/**
	 * Set to true when a coupon screen returns a non-empty card number in onActivityResult, and
	 * passed to every OrderListAdapter2 that refreshOrderView builds.
	 */
	private Boolean promoCardApplied = false;

	Boolean addressChanged = false;

	Boolean isMyOrder = false;

	Boolean isPreSell = false;

	/**
	 * Replaced by the intent's "global" extra in initViews2, which is false when the extra is
	 * absent. isAddressComplete uses it to also demand an ID number, while the product-type checks
	 * elsewhere use hasGlobalOrder instead.
	 */
	private boolean isGlobal = true;

	String orderId = "";

	/**
	 * Index into receiveTimeOptions: 0 is no limit, 1 weekdays only, 2 weekends and holidays only.
	 * getReceiveDayType turns it into the submitted value, and loadReceiveTime restores it from
	 * preferences.
	 */
	int receiveTimeIndex = 0; 

	public String tencentDirectory = "/mnt/sdcard/tencent/";

	/**
	 * Order groups from the "carList_submit" extra. Their shippingMethod fields are rewritten in
	 * place by fillDefaultShipping, applyDefaultExpress and the courier clicks, and sumCodFee
	 * reads them back.
	 */
	List<ShopCarSubmitHandler.CartOrder> orderList;
	/**
	 * Shared price summary. calculateTotals overwrites its freightPrice, payAmount and
	 * totalTotalPrice strings, and the balance row click flips its useBalance.
	 */
	CartSummary cartSummary3;
	AddressListHandler.Adds addressObj;

	/**
	 * The order group behind the last clicked row control, taken from that view's tag.
	 */
	private ShopCarSubmitHandler.CartOrder selectedCartOrder;

	ScrollView scrollView;
	private ListView orderListView;

	boolean isDestroyed = false;

	private TextView goBackButton;

	private String[] receiveTimeOptions;

	private OrderListAdapter2 orderAdapter;

	private RelativeLayout payLayout;

	private RelativeLayout userLayout;
	private RelativeLayout receiveLayout;
	private TextView totalPriceView;
	private TextView freightPriceView;
	private TextView accountBalanceView;
	private TextView totalTotalPriceView;
	private TextView promoCardNoView;
	private TextView discountPriceView;
	private TextView redpacketAmountView;
	private RelativeLayout discountPriceLayout;
	private TextView userInfoView;
	private TextView userNameView;
	private TextView userTelView;
	private TextView idNumView;
	private TextView receiveTypeView;

	private UnableQuickClickButton goSubmitButton;

	/**
	 * Gateway list from the intent. It is replaced in initViews2, and removeWeixinPayments may
	 * delete entries from it in place.
	 */
	List<PropertyItem> paymentGateways = new ArrayList<PropertyItem>();

	/**
	 * Maps a gateway name to its row. The names also serve as the row tags that
	 * chooseDefaultPayType turns back into a PaymentChannel.
	 */
	private HashMap<String, LinearLayout> paymentLayouts = new HashMap<String, LinearLayout>();
	
	/**
	 * Gateway descriptions keyed by channel. showPaymentList fills it only while building the full
	 * list, and showPayTypeText checks it before falling back to built-in names.
	 */
	private HashMap<PaymentChannel, String> paymentNames = new HashMap<PaymentChannel, String>();

	private HashMap<String, LinearLayout> invoiceLayouts = new HashMap<String, LinearLayout>();

	/**
	 * The selected channel. Its value is the gateway code passed to submitPayment and
	 * calculateTotals, and it picks the branch taken in navigateToPayPage.
	 */
	PaymentChannel currentPayType = PaymentChannel.NONE;

	/**
	 * On the bottom submit button, any value other than PERSON, NONE included, is sent as a
	 * company invoice.
	 */
	AccountType invoiceType = AccountType.NONE;

	Invoices invoices2 = null;
	String invoiceRemark = null;
	String invoiceExplainUrl = null;

	/**
	 * Filled by the bottom submit button's click, then reused by the top submit button and by the
	 * resubmit that follows mobile binding in onActivityResult.
	 */
	private String invoiceTypeCode = "";
	private String invoiceCompany = "";

	String lastOrderId = null;

	ShopCarSubmitHandler shopCarHandler = null;

	/**
	 * While true, submitPayment refuses new submits with a toast; onResume clears it.
	 */
	boolean isSubmitting = false;

	/**
	 * A one-shot request to show the ID number row; fillAddressInfo clears it once a number has
	 * been shown.
	 */
	boolean idNumberShown = false;
	boolean hasGlobalOrder = false;// 是否保税区(海购)订单
	boolean hasNormalProductOrder = false;// 是否国内订单

	AddressHandler addressHandler = new AddressHandler(this);

	EditText mobileNotifyInput = null;
	private RelativeLayout mobileNotifyLayout = null;

	Handler handler31 = new PayCenterMessageHandler(this);

	private View.OnClickListener invoiceClickListener = new InvoiceTypeClickListener(this);

	private View.OnClickListener paymentClickListener = new PaymentMethodClickListener3(this);

	private LinearLayout paymentLayout;
	private LinearLayout codLayout;
	private LinearLayout tencentPayLayout;
	private LinearLayout alipayWebLayout;
	private LinearLayout alipayClientLayout;
	private LinearLayout alipayGlobalLayout;
	private LinearLayout mspAlipayLayout;

	private LinearLayout tenpayWeixinLayout;
	private LinearLayout weixinClientLayout;
	private LinearLayout baiduLayout;

	private TextView codButton;
	private TextView tencentPayButton;
	private TextView alipayWebButton;
	private TextView alipayClientButton;
	private TextView mspAlipayButton;
	private TextView weixinButton;
	private TextView baiduButton;

	private LinearLayout listAllLayout;
	RelativeLayout invoiceLayout;
	private RelativeLayout invoiceCheckboxLayout;
	LinearLayout allInvoiceLayout;
	CheckBox invoiceCheckBox;	

	private LinearLayout invoicePersonUnitLayout;
	private LinearLayout invoicePersonLayout;
	LinearLayout invoiceDetailLayout;
	private LinearLayout invoiceUnitLayout;

	private TextView invoicePersonButton;
	private TextView invoiceUnitButton;
	
	View invoiceLine;
	TextView invoiceReceiptView;
	TextView invoiceRemarkView;
	EditText invoiceEditText;//单位名称输入框
	TextView editTextLine;//输入框的下划线
	
	private TextView invoiceExplainView;
	private CheckBox balanceCheckBox;// 余额支付打开关闭

	private LinearLayout userInfoLayout;

	private LinearLayout balanceLayout;

	/**
	 * Binds every view and listener, then reads the launching extras and runs the default setup in
	 * order. The whole extras block sits in one try, so a missing or wrong-typed extra, such as no
	 * "carList_submit" list, logs an error and skips every remaining setup step, leaving the
	 * fields at their initial values.
	 */
	@Override
	public void initViews2() {
		receiveTimeOptions = new String[] {"收货时间不限","仅工作日收货","仅双休与节假日收货"};
		
		balanceTextView = (TextView) findViewById(ViewIds.cb_pay_balance_textview);

		scrollView = (ScrollView) findViewById(ViewIds.user_lay_sv);

		orderListView = (ListView) findViewById(ViewIds.order_listview);
		totalPriceView = (TextView) findViewById(ViewIds.total_price);
		freightPriceView = (TextView) findViewById(ViewIds.freight_price);
		accountBalanceView = (TextView) findViewById(ViewIds.account_balance);
		totalTotalPriceView = (TextView) findViewById(ViewIds.totaltotal_price);
		discountPriceView = (TextView) findViewById(ViewIds.pc_order_discount_price);
		promoCardNoView = (TextView) findViewById(ViewIds.promo_cardno);
		redpacketAmountView = (TextView) findViewById(ViewIds.redpaket_amount_text);

		userInfoView = (TextView) findViewById(ViewIds.user_info);
		userNameView = (TextView) findViewById(ViewIds.user_name);
		userTelView = (TextView) findViewById(ViewIds.user_tel);
		idNumView = (TextView) findViewById(ViewIds.id_num);
		receiveTypeView = (TextView) findViewById(ViewIds.receive_type);

		userLayout = (RelativeLayout) findViewById(ViewIds.user_lay);
		userLayout.setOnClickListener(this);
		receiveLayout = (RelativeLayout) findViewById(ViewIds.receive_lay);
		receiveLayout.setOnClickListener(this);
		payLayout = (RelativeLayout) findViewById(ViewIds.pay_lay);
		payLayout.setOnClickListener(this);

		discountPriceLayout = (RelativeLayout) findViewById(ViewIds.pc_order_discount_price_lay);

		submitOrderButton = (TextView) findViewById(ViewIds.submit_order);
		submitOrderButton.setOnClickListener(this);

		goSubmitButton = (UnableQuickClickButton) findViewById(ViewIds.gosubmit_order);
		goSubmitButton.setOnClickListener(this);

		goBackButton = (TextView) findViewById(ViewIds.goback);
		goBackButton.setOnClickListener(this);

		submitOrderButton.setFocusable(true);
		submitOrderButton.setFocusableInTouchMode(true);
		submitOrderButton.requestFocus();

		createAnimLayer();

		initInvoiceViews();

		userInfoLayout = (LinearLayout) findViewById(ViewIds.userinfo_lay);
		balanceLayout = (LinearLayout) findViewById(ViewIds.balance_lay);
		balanceLayout.setOnClickListener(this);
		balanceCheckBox = (CheckBox) findViewById(ViewIds.cb_pay_Balance);
		payTotalPriceView = (TextView) findViewById(ViewIds.tv_PayTotoalPrice);
		payStyleLayout = (RelativeLayout) findViewById(ViewIds.rl_paystyle);
		payStyleLayout.setOnClickListener(this);
		payStyleTextView = (TextView) findViewById(ViewIds.tv_paystyletxt);
		codPayImageView = (TextView) findViewById(ViewIds.tv_codpayimg);

		codPayImageView.setVisibility(View.GONE);

		// 发票
		allInvoiceLayout = (LinearLayout) findViewById(ViewIds.all_invoice_layout);
		invoiceLayout = (RelativeLayout) findViewById(ViewIds.invoice);
		invoiceCheckboxLayout = (RelativeLayout) findViewById(ViewIds.invoice_checkbox_layout);
		invoiceLine = findViewById(ViewIds.invoice_line);
		invoiceReceiptView = (TextView) findViewById(ViewIds.invoice_receipt);
		invoiceRemarkView = (TextView) findViewById(ViewIds.invoice_remark);
		invoiceExplainView = (TextView) findViewById(ViewIds.invoice_explain);
		invoiceExplainView.setOnClickListener(this);
		invoiceEditText = (EditText) findViewById(ViewIds.invoice_edittext);
		editTextLine  = (TextView) findViewById(ViewIds.edittext_line);
		invoiceCheckBox = (CheckBox) findViewById(ViewIds.invoice_checkbox);
		// The company-name hint is styled at 11dp in grey over its whole length so it stands apart
		// from typed text; the reminder-phone hint below gets the same styling.
		SpannableString spanStr = new SpannableString("公司名称：输入1-100个字");
		spanStr.setSpan(new AbsoluteSizeSpan(11, true), 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannedString ss = new SpannedString(spanStr);
		invoiceEditText.setHint(ss);
		invoiceEditText.setOnClickListener(new SyncClickListener(this));
		invoiceEditText.addTextChangedListener(new ClearButtonPaddingWatcher(this));

		mobileNotifyInput = (EditText) findViewById(ViewIds.tv_notify_mobile);
		SpannableString spanStrPhone = new SpannableString("填写尾款提醒手机号");
		spanStrPhone.setSpan(new AbsoluteSizeSpan(11, true), 0, spanStrPhone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStrPhone.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, spanStrPhone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		SpannedString ssPhone = new SpannedString(spanStrPhone);
		mobileNotifyInput.setHint(ssPhone);
		mobileNotifyInput.addTextChangedListener(new FieldPaddingWatcher(this));
		mobileNotifyInput.setOnFocusChangeListener(new ReceiverInfoFocusListener2(this));

		mobileNotifyLayout = (RelativeLayout) findViewById(ViewIds.rl_notify_mobile);

		invoiceCheckboxLayout.setOnClickListener(new CheckToggleClickListener(this));
		// 选中发票框后的事件出票类型
		invoiceCheckBox.setChecked(false);
		invoiceCheckBox.setOnCheckedChangeListener(new ToggleVisibilityCheckListener(this));

		try {
			Bundle bt = PayCenterActivity.this.getIntent().getExtras();
			if (bt != null)
			{
				shareContent = bt.getString("shareContent");
				shareImageUrl = bt.getString("shareImageUrl");
				shareUrl = bt.getString("share_url");

				// The share strings may be null here; refreshOrderView later rebuilds shareContent
				// from shareUrl and recommendText, replacing the intent's value.
				cartSummary3 = (CartSummary) bt.getSerializable("cartSummary");
				addressObj = (AddressListHandler.Adds) bt.getSerializable("addressObj");

				invoices2 = (Invoices) bt.getSerializable("invoiceObj");
				invoiceRemark = bt.getString("invoice_remark");

				orderList = (List<CartOrder>) bt.getSerializable("carList_submit");

				// Classifies the groups: "retail_global" sets hasGlobalOrder and "product" sets
				// hasNormalProductOrder. A cart can set both flags, and each flag that is set logs
				// its own analytics event.
				for (CartOrder crt : orderList)
				{
					if (crt.productType.equals("retail_global")) {
						hasGlobalOrder = true;
					}
					if (crt.productType.equals("product")) {
						hasNormalProductOrder = true;
					}
				}

				if (hasGlobalOrder) {
					StatTracker.trackEvent(this, "结算中心", "海外购结算中心");
				}
				if (hasNormalProductOrder) {
					StatTracker.trackEvent(this, "结算中心", "普通商品结算中心");
				}

				// isMyOrder turns off the address, receive-time and coupon clicks. isPreSell shows
				// the reminder-phone row, switches the displayed amount to the deposit, and makes
				// submitPayment demand a phone number.
				isMyOrder = bt.getBoolean("isMyOrder");
				isGlobal = bt.getBoolean("global");
				isPreSell = bt.getBoolean("isPreSell", false);
				if (isPreSell) {
					mobileNotifyLayout.setVisibility(View.VISIBLE);
				} else {
					mobileNotifyLayout.setVisibility(View.GONE);
				}
				orderId = bt.getString("orderId");

				paymentGateways = (List<PropertyItem>) bt.getSerializable("paymentGateWayInfoList");
				// Order matters here. fillDefaultShipping fills only blank shipping methods.
				// loadLastAddress then overwrites addressObj's fields in place from saved
				// preferences when the saved uid matches the current user. Finally,
				// applyDefaultExpress replaces the method of every group that has shipping options
				// with its default option.
				fillDefaultShipping(cartSummary3, orderList);
				loadLastAddress(addressObj);
				loadReceiveTime();
				applyDefaultExpress();

				// showPaymentList must run before chooseDefaultPayType, which finds the default
				// row by its position among paymentLayout's children. applyAlipayOnlyMode sits
				// between them so the rows it hides are skipped, and the ALIPAY_CLIENT value it
				// assigns is replaced right after by chooseDefaultPayType's result.
				String lastPay = loadPayTypeFromPrefs();
				
				showPaymentList(paymentGateways, lastPay, false);

				applyAlipayOnlyMode();

				currentPayType = chooseDefaultPayType();
				showPayTypeText(currentPayType);
				showBalanceRow();

				// Message 2 is queued only after all defaults are in place;
				// PayCenterMessageHandler handles it.
				handler31.sendEmptyMessage(2);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			LogManager.getInstance().logError("submit get bundle error ", "exception!!");
		}

		// The page key and filters feed the duration log; a presale checkout adds a
		// sell_form=presale filter to priceFilter.
		searchKeyword = "pay_center";

		if (isPreSell) {
			priceFilter += "&sell_form=presale";
		}
		StatTracker.logDuration(searchKeyword, brandFilter, categoryFilter, functionFilter, System.currentTimeMillis(), priceFilter, sortFilter);
	}

	/**
	 * 切换软键盘
	 * 
	 * @param open
	 */
	protected void toggleSoftKeyboard(boolean open) {
		// Hiding uses the focused view's window token, and getCurrentFocus() is null when nothing
		// has focus. Any exception in either direction makes the catch set the window's soft input
		// mode to visible or always-hidden instead.
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (open) {
				imm.isActive();
			} else {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); // 隐藏软键盘
			}
		} catch (Exception e) {
			if (open) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			} else {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			}
		}
	}

	/**
	 * The two invoice type rows and their two buttons share invoiceClickListener, and each row's
	 * tag equals its key in invoiceLayouts.
	 */
	private void initInvoiceViews() 
	{
		invoicePersonUnitLayout = (LinearLayout) findViewById(ViewIds.invoice_person_unit);

		invoicePersonLayout = (LinearLayout) findViewById(ViewIds.invoice_person_layout);
		invoicePersonLayout.setOnClickListener(invoiceClickListener);
		invoiceDetailLayout = (LinearLayout) findViewById(ViewIds.invoice_detail_layout);
		invoiceUnitLayout = (LinearLayout) findViewById(ViewIds.invoice_unit_layout);
		invoiceUnitLayout.setOnClickListener(invoiceClickListener);

		invoicePersonButton = (TextView) findViewById(ViewIds.invoice_person_btn);
		invoicePersonButton.setOnClickListener(invoiceClickListener);
		invoiceUnitButton = (TextView) findViewById(ViewIds.invoice_unit_btn);
		invoiceUnitButton.setOnClickListener(invoiceClickListener);
		invoiceLayouts.put("InvoicePerson", invoicePersonLayout);
		invoiceLayouts.put("InvoiceUnit", invoiceUnitLayout);

		invoicePersonLayout.setTag("InvoicePerson");
		invoiceUnitLayout.setTag("InvoiceUnit");
	}

	/**
	 * Binds every gateway row and button to paymentClickListener and registers the rows in
	 * paymentLayouts under their gateway names. Each row given a tag here uses that same name as
	 * its tag.
	 */
	private void createAnimLayer() {
		paymentLayout = (LinearLayout) findViewById(ViewIds.payment_layout);
		
		mspAlipayLayout = (LinearLayout) findViewById(ViewIds.msp_alipay_layout);
		mspAlipayLayout.setOnClickListener(paymentClickListener);
		
		codLayout = (LinearLayout) findViewById(ViewIds.payment_cod_layout);
		codLayout.setOnClickListener(paymentClickListener);

		tencentPayLayout = (LinearLayout) findViewById(ViewIds.payment_tencentpay_layout);
		tencentPayLayout.setOnClickListener(paymentClickListener);

		alipayWebLayout = (LinearLayout) findViewById(ViewIds.payment_alipay_web_layout);
		alipayWebLayout.setOnClickListener(paymentClickListener);

		alipayClientLayout = (LinearLayout) findViewById(ViewIds.payment_alipay_client_layout);
		alipayClientLayout.setOnClickListener(paymentClickListener);

		tenpayWeixinLayout = (LinearLayout) findViewById(ViewIds.payment_weixin_layout);
		tenpayWeixinLayout.setOnClickListener(paymentClickListener);

		baiduLayout = (LinearLayout) findViewById(ViewIds.payment_baidu_layout);
		baiduLayout.setOnClickListener(paymentClickListener);

		listAllLayout = (LinearLayout) findViewById(ViewIds.payment_listall_layout);
		findViewById(ViewIds.payment_listall_layout_ll).setOnClickListener(paymentClickListener);
		listAllLayout.setOnClickListener(paymentClickListener);

		codButton = (TextView) findViewById(ViewIds.payment_cod_btn);
		codButton.setOnClickListener(paymentClickListener);

		tencentPayButton = (TextView) findViewById(ViewIds.payment_tencentpay_btn);
		tencentPayButton.setOnClickListener(paymentClickListener);

		alipayWebButton = (TextView) findViewById(ViewIds.payment_alipay_web_btn);
		alipayWebButton.setOnClickListener(paymentClickListener);

		alipayClientButton = (TextView) findViewById(ViewIds.payment_alipay_client_btn);
		alipayClientButton.setOnClickListener(paymentClickListener);

		mspAlipayButton = (TextView) findViewById(ViewIds.msp_payment_alipay_btn);
		mspAlipayButton.setOnClickListener(paymentClickListener);
		
		weixinButton = (TextView) findViewById(ViewIds.payment_weixin_btn);
		weixinButton.setOnClickListener(paymentClickListener);

		baiduButton = (TextView) findViewById(ViewIds.payment_baidu_btn);
		baiduButton.setOnClickListener(paymentClickListener);

		paymentLayouts.put("COD", codLayout);
		paymentLayouts.put("AlipayMobileQuick", mspAlipayLayout);
		paymentLayouts.put("AlipayMobileWap", alipayWebLayout);
		paymentLayouts.put("AlipayMobileApp", alipayClientLayout);
		paymentLayouts.put("TenpayWeixinMobile", tenpayWeixinLayout);
		paymentLayouts.put("TenpayMobileOneClick", tencentPayLayout);
		paymentLayouts.put("WeiXin", weixinClientLayout);
		paymentLayouts.put("AlipayGlobal", alipayGlobalLayout);
		paymentLayouts.put("BaiduMobileWap", baiduLayout);
		paymentLayouts.put("ListAll", listAllLayout);

		codLayout.setTag("COD");
		mspAlipayLayout.setTag("AlipayMobileQuick");
		alipayWebLayout.setTag("AlipayMobileWap");
		alipayClientLayout.setTag("AlipayMobileApp");
		tenpayWeixinLayout.setTag("TenpayWeixinMobile");
		tencentPayLayout.setTag("TenpayMobileOneClick");
		baiduLayout.setTag("BaiduMobileWap");
	}

	/**
	 * Fills paymentLayout either with the single remembered gateway plus the "ListAll" row, or
	 * with every offered gateway. The short form is used only when isDefault2 is false and
	 * lastPayCode names both a layout and an offered gateway, and never when one or fewer gateways
	 * are offered. Example: lastPayCode "COD" with three gateways, COD among them, shows the COD
	 * row and ListAll, then clicks COD. Only the full form records paymentNames.
	 */
	void showPaymentList(List<PropertyItem> pis, String lastPayCode, boolean isDefault2) {

		// With AppConfig.enableBanner off, the WeChat gateways are dropped before anything below
		// reads pis.
		if(!AppConfig.enableBanner) {
			removeWeixinPayments(pis, paymentLayouts);
		}
		
		LinearLayout pl = null;
		PropertyItem lpi = null;
		boolean displayAll = true;
		
		if(!isDefault2) {

			if(!TextUtils.isEmpty(lastPayCode)) {
				
				pl = paymentLayouts.get(lastPayCode);
				
				// If several gateways share the remembered name, the last one in the list wins.
				for(PropertyItem pi: pis) {
					if(pi.getName().equals(lastPayCode)) {
						lpi = pi;
					}
				}
				
				if(pl != null && lpi != null) {
					displayAll = false;
				}
			}
		}
		
		// At most one gateway always takes the full-list path, whatever was remembered.
		if(pis != null && pis.size() <= 1) {
			displayAll = true;
		}

		LinearLayout ll = paymentLayouts.get("ListAll");
		
		if(displayAll == false) {			

			// Clearing all children first lets the same row views be added again on repeated
			// calls; adding a view that still has a parent throws IllegalStateException.
			paymentLayout.removeAllViews();
			fillPaymentItem(pl, lpi);
			paymentLayout.addView(pl);
			
			ll.setVisibility(View.VISIBLE);
			ll.setOnClickListener(paymentClickListener);
			paymentLayout.addView(ll);
			
			// performClick goes through paymentClickListener as if the user had tapped the row,
			// and the pay-style label is then refreshed from currentPayType.
			pl.performClick();
			
			showPayTypeText(currentPayType);
			
		} else if(pis != null && pis.size() > 0) {
			paymentLayout.removeAllViews();

			// payType collects each added name followed by a comma, for example
			// "COD,AlipayMobileApp,", so a name listed twice is added only once.
			String payType = "";
			for(PropertyItem pi: pis) {
				if (!payType.contains(pi.getName() + ",")) {
					// The description is recorded even when no layout exists for the name, while
					// gateways without a layout are left out of the list.
					paymentNames.put(PaymentChannel.fromValue(pi.getName()), pi.getDescription());
					
					pl = paymentLayouts.get(pi.getName());

					if (pl != null) {
						fillPaymentItem(pl, pi);
						payType += pi.getName() + ",";
						// A sole gateway hides its bottom divider, so no separator line sits under
						// the only row.
						if(pis.size() == 1) {
							View piv = pl.findViewById(ViewIds.bottom_line_view);
							if(piv != null) {
								piv.setVisibility(View.INVISIBLE);
							}
						}
						paymentLayout.addView(pl);
					}
				}
			}
		} else {

			// With no gateways offered, the whole payment area is hidden.
			paymentLayout.removeAllViews();
			paymentLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies one gateway's fields into its row. The description becomes the title and the unit
	 * becomes the subtitle, which is shown only then. The value is the icon URL, and the type is
	 * an extra icon URL whose click listener gets the gateway's code as its URL. Empty fields
	 * leave the row's current content, so text from an earlier fill stays. Returns the row, or
	 * null when either argument is null.
	 */
	private LinearLayout fillPaymentItem(LinearLayout pLayout, PropertyItem pi) {

		if (pLayout == null || pi == null) {
			return null;
		}

		TextView name = (TextView) pLayout.findViewById(ViewIds.payment_name);
		TextView description = (TextView) pLayout.findViewById(ViewIds.payment_description);
		UrlImageView icon = (UrlImageView) pLayout.findViewById(ViewIds.payment_icon);
		UrlImageView extIcon = (UrlImageView) pLayout.findViewById(ViewIds.payment_ext_icon);

		if (name != null && !TextUtils.isEmpty(pi.getDescription())) {
			name.setText(pi.getDescription());
		}

		if (description != null && !TextUtils.isEmpty(pi.getUnit())) {

			description.setText(pi.getUnit());
			description.setVisibility(View.VISIBLE);
		}

		if (icon != null && !TextUtils.isEmpty(pi.getValue())) {
			icon.loadImage(pi.getValue(), getImageCache(), false);
		}

		if (extIcon != null && !TextUtils.isEmpty(pi.getType())) {

			extIcon.loadImage(pi.getType(), getImageCache(), false);
			extIcon.setVisibility(View.VISIBLE);

			final String url = pi.getCode();
			if (!TextUtils.isEmpty(url)) {

				extIcon.setOnClickListener(new ImageUrlClickListener4(this, url));
			}
		}

		return pLayout;
	}

	/**
	 * Picks the pay type to preselect, marks its button as selected and returns it. The default
	 * gateway's row is looked up among the child views of paymentLayout, so showPaymentList must
	 * already have filled paymentLayout.
	 */
	final PaymentChannel chooseDefaultPayType() {

		PaymentChannel pt = PaymentChannel.NONE;

		// This is the remembered channel code; an empty value skips straight to the tagged default
		// in the else branch.
		String lastPay = loadPayTypeFromPrefs();

		boolean hasPay = false;
		boolean displayAll = false;

		int count = 0;
		int si = 0;

		if (!TextUtils.isEmpty(lastPay) && paymentGateways != null && paymentGateways.size() > 0) {

			// Scans every gateway. hasPay records whether the remembered name is offered, and si
			// ends at the last gateway tagged "1", or stays 0 when none is tagged.
			for (int i = 0; i < paymentGateways.size(); ++i) {

				if (lastPay.equals(paymentGateways.get(i).getName())) {
					hasPay = true;
				}

				if ("1".equals(paymentGateways.get(i).getTag())) {
					si = i;
				}
			}

			// If the remembered channel is offered and has a visible layout, that channel is used.
			// Otherwise the first visible row at or after the default's row is used.
			LinearLayout ll = paymentLayouts.get(lastPay);
			if (ll != null) {
				displayAll = hasPay && (ll.getVisibility() == View.VISIBLE);
			} else {
				displayAll = hasPay;
			}

			if (!displayAll) {
				// Starts at the child index of the default gateway's row, or at 0 when that row is
				// not a child, since indexOfChild gives -1. It then walks later children, one per
				// gateway from si on, and picks the first visible row. Example: gateways
				// [AlipayMobileApp, COD tagged "1", TenpayWeixinMobile] in that child order with
				// COD hidden: si is 1, count starts at 1, COD is skipped and TenpayWeixinMobile is
				// chosen.
				count = Math.max(0, paymentLayout.indexOfChild(paymentLayouts.get(paymentGateways.get(si).getName())));

				for (int i = si; i < paymentGateways.size(); ++i, ++count) {

					LinearLayout ll2 = (LinearLayout) paymentLayout.getChildAt(count);
					if (ll2 != null && ll2.getVisibility() == View.VISIBLE) {

						TextView tv = (TextView) paymentLayout.getChildAt(count).findViewWithTag("payment_btn");
						tv.setSelected(true);

						String payType = (String) paymentLayout.getChildAt(count).getTag();

						return PaymentChannel.fromValue(payType);
					}
				}

			} else {

				// The remembered channel is offered and usable, so its own row is selected. If its
				// layout or button is missing, control falls through and NONE is returned.
				ll = paymentLayouts.get(lastPay);

				if (ll != null && ll.getVisibility() == View.VISIBLE) {

					TextView tv = (TextView) ll.findViewWithTag("payment_btn");
					if (tv != null) {

						tv.setSelected(true);

						String payType = (String) ll.getTag();

						return PaymentChannel.fromValue(payType);
					}
				}
			}

		} else if (paymentGateways != null && paymentGateways.size() > 0) {
			count = 0;

			for (int i = 0; i < paymentGateways.size(); ++i) {

				// Here si stops at the first gateway tagged "1", unlike the loop above, which
				// keeps the last.
				String isDefault = paymentGateways.get(i).getTag();
				if ("1".equals(isDefault)) {
					si = i;
					break;
				}
			}

			count = Math.max(0, paymentLayout.indexOfChild(paymentLayouts.get(paymentGateways.get(si).getName())));
			for (int i = si; i < paymentGateways.size(); ++i, ++count) {

				LinearLayout ll2 = (LinearLayout) paymentLayout.getChildAt(count);
				if (ll2 != null && ll2.getVisibility() == View.VISIBLE) {

					TextView tv = (TextView) paymentLayout.getChildAt(count).findViewWithTag("payment_btn");
					tv.setSelected(true);

					String payType = (String) paymentLayout.getChildAt(count).getTag();

					return PaymentChannel.fromValue(payType);
				}
			}
		}
		// Reached when no visible row was picked. An empty or null gateway list also hides the
		// payment area.
		if (paymentGateways == null || paymentGateways.isEmpty()) {
			paymentLayout.setVisibility(View.GONE);
			pt = PaymentChannel.NONE;
		}
		return pt;
	}
	
	/**
	 * Stores the code under the "httphead" nickname with "temp" appended, through AppPreferences.
	 */
	void saveLastPayType(String payType) {
		
		if (payType == PaymentChannel.NONE.toString() || payType == PaymentChannel.BALANCE.toString()) {
			
			SharedPreferences prefs = getSharedPreferences("httphead", 0);
			com.jm.android.net.AppPreferences.getInstance(this).saveLastPayMethod(prefs.getString("nickname", "") + "temp", "");
			
		} else {
			
			SharedPreferences prefs = getSharedPreferences("httphead", 0);
			com.jm.android.net.AppPreferences.getInstance(this).saveLastPayMethod(
					prefs.getString("nickname", "") + "temp", payType);
		}
	}
	
	/**
	 * Looks up the remembered channel code under the nickname from "httphead", using an empty
	 * nickname when none is stored.
	 */
	final String loadPayTypeFromPrefs() {
		
		SharedPreferences prefs = getSharedPreferences("httphead", 0);
		
		return com.jm.android.net.AppPreferences.getInstance(this).getLastPayMethod(prefs.getString("nickname", ""));
	}

	/**
	 * Sets the list's height to the sum of all its rows, so every row is laid out. Each row is
	 * measured with measure(0, 0), which is UNSPECIFIED in both directions. The spacer's measured
	 * height s is added after each row and taken off once at the end, then the dividers are added.
	 * Example: three 200px rows with 1px dividers give 600 + 2s + 2.
	 */
	private void setListViewHeight(ListView listView, DisplayMetrics dm) {

		if (listView.getAdapter() != null) {
			ListAdapter listAdapter = listView.getAdapter();
			int totalHei = 0;
			if (listAdapter != null) {
				View ll = new View(this);
				ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, NetworkUtils.dip2px(this, 13.3F)));
				ll.measure(0, 0);
				for (int i = 0; i < listAdapter.getCount(); i++) {
					View view = listAdapter.getView(i, null, listView);
					view.measure(0, 0);
					totalHei = totalHei + view.getMeasuredHeight() + ll.getMeasuredHeight();
				}
				totalHei = totalHei - ll.getMeasuredHeight();
				android.view.ViewGroup.LayoutParams params = listView.getLayoutParams();
				params.height = totalHei + (listView.getDividerHeight() * (listAdapter.getCount() - 1));

				listView.setLayoutParams(params);
			}
		}
	}

	/**
	 * Recomputes and redraws the whole order view. A call with no arguments passes an empty array,
	 * which skips the order-data reload; passing true, or a null array, reloads through
	 * requestOrderData when an address id is set. isTopActivityOther runs before calculateTotals
	 * so the totals use the channel it settles on. A fresh OrderListAdapter2 is built on every
	 * call, and the list is then resized to fit it.
	 */
	void refreshOrderView(Boolean...data) {
		
		if (shareUrl == null)
		{
			shareUrl = "";
		}
		if (recommendText == null)
		{
			recommendText = "";
		}
		// shareUrl and recommendText were defaulted to empty just above, so neither shows up as
		// "null" in the text.
		shareContent = "刚刚又在 @悦选 " + "败家啦！100%正品化妆品，拆封了30天都可以退货，贴心更放心~今天主推： " + shareUrl + recommendText;

		isTopActivityOther();

		calculateTotals(cartSummary3, orderList, currentPayType.getValue());
		showUpgradeDialog();
		showBalanceRow();

		receiveTypeView.setText(receiveTimeOptions[receiveTimeIndex]);

		if (data == null || data.length > 0 && data[0]) {
			
			if (addressObj != null && !TextUtils.isEmpty(addressObj.addressId)) {

				requestOrderData(addressObj.addressId, false);
			}
		}

		orderAdapter = new OrderListAdapter2(this, orderList, addressObj, cartSummary3, promoCardApplied);
		orderAdapter.setPresale(isPreSell);
		orderListView.setAdapter(orderAdapter);

		setListViewHeight(orderListView, displayMetrics);
	}

	/**
	 * Renders cartSummary3's price strings into the summary views; a null summary leaves them
	 * untouched. An empty field keeps its view's old text, except freight, which is cleared.
	 * Freight is shown net of any discount other than "0": freightPrice "15" with freightDiscount
	 * "5" shows 10.0, with 5 in the reduction note. If parsing throws, 0 is shown.
	 */
	final void showUpgradeDialog() {

		double frightPrice = 0.0f;

		if (cartSummary3 != null) {
			if (cartSummary3.goodsPrice != null && !("".equals(cartSummary3.goodsPrice))) {
				totalPriceView.setText(formatPriceLegacy(cartSummary3.goodsPrice));
			}

			if (cartSummary3.freightPrice != null && !("".equals(cartSummary3.freightPrice))) {
				if (cartSummary3.freightDiscount != null && !("".equals(cartSummary3.freightDiscount)) && !("0".equals(cartSummary3.freightDiscount))) {
					try {
						frightPrice = Double.parseDouble(cartSummary3.freightPrice) - NumberParser.parseDouble(cartSummary3.freightDiscount);
					} catch (Exception ex) {
					}
					freightPriceView.setText(formatPriceLegacy(Double.toString(frightPrice)) + "(已减免" + formatPriceLegacy(cartSummary3.freightDiscount) + ")");
				} else {
					try {
						frightPrice = Double.parseDouble(cartSummary3.freightPrice);
					} catch (Exception ex) {
					}
					freightPriceView.setText(formatPriceLegacy(Double.toString(frightPrice)));
				}
			} else {
				freightPriceView.setText("");
			}

			if (cartSummary3.accountBalance != null && !("".equals(cartSummary3.accountBalance))) {
				accountBalanceView.setText(formatPriceLegacy(cartSummary3.accountBalance));
			}

			if (cartSummary3.promoCardNo != null && !("".equals(cartSummary3.promoCardNo))) {
				promoCardNoView.setText(formatPriceLegacy(cartSummary3.promoCardNo));
			}

			if (!TextUtils.isEmpty(cartSummary3.redpacketAmount)) 
			{
				redpacketAmountView.setText(formatPriceLegacy(cartSummary3.redpacketAmount));
			}

			// The discount row appears only for a non-empty value other than the exact string "0".
			if (cartSummary3.discountPrice != null && !("".equals(cartSummary3.discountPrice)) && !("0".equals(cartSummary3.discountPrice))) {
				discountPriceLayout.setVisibility(View.VISIBLE);
				discountPriceView.setText(formatPriceLegacy(cartSummary3.discountPrice));
			} else {
				discountPriceLayout.setVisibility(View.GONE);
			}

			// The amount to pay is the deposit for presale and payAmount otherwise, and both are
			// updated only when totalTotalPrice is set.
			if (cartSummary3.totalTotalPrice != null && !("".equals(cartSummary3.totalTotalPrice))) {
				totalTotalPriceView.setText(formatPriceLegacy(cartSummary3.totalTotalPrice));
				if (isPreSell) {
					payTotalPriceView.setText(formatPriceLegacy(cartSummary3.depositAmount));
				} else {
					payTotalPriceView.setText(formatPriceLegacy(cartSummary3.payAmount));
				}
			}
		}
	}

	/**
	 * Hides the balance row when the parsed balance is under 0.01, which includes a value that
	 * cannot be parsed. Otherwise it says either that the balance covers the whole amount (the
	 * deposit for presale, payAmount otherwise) or how much remains. The remainder is computed in
	 * whole cents: amount "120.50" and balance "30" give 12050 - 3000 = 9050, shown as 90.5. Every
	 * time the row is shown, the bind-info query is also sent.
	 */
	private void showBalanceRow() {

		double accountBalance = 0;
		try {
			accountBalance = NumberParser.parseDouble(cartSummary3.accountBalance);
		} catch (Exception ex) {
		}
		if (accountBalance < 0.01) {
			balanceLayout.setVisibility(View.GONE);
		} else {
			balanceLayout.setVisibility(View.VISIBLE);
			if (isPreSell) {
				if (isBalanceEnough(cartSummary3.depositAmount, cartSummary3.accountBalance)) {
					String mBalancePayText = "使用悦选余额支付全部 ￥" + cartSummary3.depositAmount;
					balanceTextView.setText(mBalancePayText);
				} else {
					Double dRemain = 0.0D;
					try {
						dRemain = (Math.round(Double.parseDouble(cartSummary3.depositAmount) * 100) - Math
								.round(NumberParser.parseDouble(cartSummary3.accountBalance.length() > 0 ? cartSummary3.accountBalance : "0") * 100))
								* 1.0d / 100;
					} catch (Exception e) {

					}
					String mBalancePayText = "使用余额支付 ￥" + cartSummary3.accountBalance + " ，剩余 ￥" + dRemain + " 用下列方式支付";
					balanceTextView.setText(mBalancePayText);
				}
			} else {
				if (isBalanceEnough(cartSummary3.payAmount, cartSummary3.accountBalance)) {
					String mBalancePayText = "使用悦选余额支付全部 ￥" + cartSummary3.payAmount;
					balanceTextView.setText(mBalancePayText);
				} else {
					Double dRemain = 0.0D;
					try {
						dRemain = (Math.round(Double.parseDouble(cartSummary3.payAmount) * 100)
								- Math.round(NumberParser.parseDouble(cartSummary3.accountBalance.length() > 0 ? cartSummary3.accountBalance : "0") * 100))
								* 1.0d / 100;
					} catch (Exception e) {
					}

					String mBalancePayText = "使用余额支付 ￥" + cartSummary3.accountBalance + " ，剩余 ￥" + dRemain + " 用下列方式支付";

					balanceTextView.setText(mBalancePayText);
				}
			}

			queryBindInfo(false);
		}
	}

	/**
	 * Requests the user's binding from v1/subscription/bindinfo on ApiConfig.secureUrlDefault. It
	 * sends the platform, the client version and site from the "httphead" preferences, and the
	 * current source. bindinfoHandler parses the reply, and gotoBindMobile later reads its uid and
	 * hp. When offline it only shows the network error, and the progress dialog appears only when
	 * asked for.
	 */
	public void queryBindInfo(Boolean showProgress) {

		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}

		if (showProgress) {
			showProgress("正在查询用户绑定信息，请稍候...");
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("platform", "android");
		SharedPreferences sp = getSharedPreferences("httphead", 0);
		params.put("client_v", sp.getString("client_v", "3.174"));
		params.put("source", ApiConfig.currentSource);
		params.put("site", sp.getString("site", "site"));

		StringBuffer urlBuffer = new StringBuffer("v1/subscription/bindinfo");

		RequestBuilder request = new RequestBuilder(this, ApiConfig.secureUrlDefault, urlBuffer.toString(), params, CacheMode.MEMORY);

		request.setCallback(bindinfoHandler);

		request.setListener(new PayCenterRequestCallback(this, this));

		executeRequest(request);
	}

	/**
	 * Syncs the balance checkbox to useBalance and settles currentPayType. With the balance on and
	 * enough, the channel becomes BALANCE and userInfoLayout is hidden; with the balance on but
	 * short, COD is hidden. With the balance off, COD is shown only when isCodAllowed,
	 * isSupportedArea and isExpressValid all pass. In every case except the first, a NONE, COD or
	 * BALANCE channel is replaced by chooseDefaultPayType's pick, while any other channel is kept.
	 */
	private void isTopActivityOther() {

		balanceCheckBox.setChecked(cartSummary3.useBalance);

		userInfoLayout.setVisibility(View.VISIBLE);

		if (cartSummary3.useBalance) {
			if (isPreSell) {
				if (isBalanceEnough(cartSummary3.depositAmount, cartSummary3.accountBalance)) {
					currentPayType = PaymentChannel.BALANCE;
					userInfoLayout.setVisibility(View.GONE);
				} else {
					codLayout.setVisibility(View.GONE);
					if (currentPayType == PaymentChannel.NONE || currentPayType == PaymentChannel.COD || currentPayType == PaymentChannel.BALANCE) {
						currentPayType = chooseDefaultPayType();
					}
				}
			} else {
				if (isBalanceEnough(cartSummary3.payAmount, cartSummary3.accountBalance)) {
					currentPayType = PaymentChannel.BALANCE;
					userInfoLayout.setVisibility(View.GONE);
				} else {
					codLayout.setVisibility(View.GONE);
					if (currentPayType == PaymentChannel.NONE || currentPayType == PaymentChannel.COD || currentPayType == PaymentChannel.BALANCE) {
						currentPayType = chooseDefaultPayType();
					}
				}
			}
		} else {
			if (isCodAllowed() && isSupportedArea() && isExpressValid()) {
				codLayout.setVisibility(View.VISIBLE);
				if (currentPayType == PaymentChannel.NONE || currentPayType == PaymentChannel.COD || currentPayType == PaymentChannel.BALANCE) {
					currentPayType = chooseDefaultPayType();
				}
				// Totals are recomputed here because a COD channel changes which amount goes into
				// totalTotalPrice.
				calculateTotals(cartSummary3, orderList, currentPayType.getValue());
			} else {
				codLayout.setVisibility(View.GONE);
				if (currentPayType == PaymentChannel.NONE || currentPayType == PaymentChannel.COD || currentPayType == PaymentChannel.BALANCE) {
					currentPayType = chooseDefaultPayType();
				}
			}
		}

		showPayTypeText(currentPayType);
	}

	/**
	 * Highlights the button for currentPayType and labels the pay-style row with the recorded
	 * description for payType, or else a built-in name. A channel with no case here and no
	 * recorded description leaves the label empty. The COD image is hidden on every call.
	 */
	private void showPayTypeText(PaymentChannel payType) {
		
		updatePaymentButtons(currentPayType);
		String name = paymentNames.get(payType);

		codPayImageView.setVisibility(View.GONE);

		switch (payType) {
		case COD:
			if (TextUtils.isEmpty(name)) {
				name = "货到付款";
			}
			break;

		case TENCENT_PAY:
			if (TextUtils.isEmpty(name)) {
				name = "银行卡一键支付";
			}
			break;

		case ALIPAY_WEB:
			if (TextUtils.isEmpty(name)) {
				name = "支付宝网页支付";
			}
			break;

		case ALIPAY_CLIENT:
			if (TextUtils.isEmpty(name)) {
				name = "支付宝客户端支付";
			}
			break;

		case WEIXIN_CLIENT:
			if (TextUtils.isEmpty(name)) {
				name = "微信客户端支付";
			}
			break;

		case BAIDU_PAY:
			if (TextUtils.isEmpty(name)) {
				name = "百度网页支付";
			}
			break;

		case BALANCE:
			if (TextUtils.isEmpty(name)) {
				name = "余额全额支付";
			}
			break;

		default:
			break;
		}

		payStyleTextView.setText(name);
	}

	/**
	 * True when the parsed amount is at most the balance, so equal values count as enough: "100"
	 * against "100" is true, while "100.01" against "100" is false. Null, empty or unparsable
	 * input gives false.
	 */
	private Boolean isBalanceEnough(String payAmount, String accountBalance) {

		if (payAmount == null || "".equals(payAmount)) {
			return false;
		}
		if (accountBalance == null || "".equals(accountBalance)) {
			return false;
		}
		try {
			if (Double.parseDouble(payAmount.length() <= 0 ? "0" : payAmount) > NumberParser.parseDouble(accountBalance)) {
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Cash on delivery needs deliveryFlag "1" (trimmed) and a non-empty list in which every group
	 * is "product" or "product_single", ignoring case. A single "media", blank or other type
	 * anywhere makes the whole cart ineligible, so [product, media] gives false.
	 */
	private Boolean isCodAllowed() {

		Boolean bVal = false;

		if (cartSummary3.deliveryFlag == null || !("1".equals(cartSummary3.deliveryFlag.trim()))) {
			return bVal;
		}

		if (orderList == null || orderList.size() <= 0) {
			return bVal;
		}

		for (int i = 0; i < orderList.size(); i++) {

			ShopCarSubmitHandler.CartOrder ct = new ShopCarSubmitHandler.CartOrder();
			ct = orderList.get(i);

			if (ct.productType == null || "".equals(ct.productType)) {
				return false;
			}
			if ("product".equalsIgnoreCase(ct.productType)) {
				bVal = true;
				continue;
			}
			if ("media".equalsIgnoreCase(ct.productType)) {
				return false;
			}
			if ("product_single".equalsIgnoreCase(ct.productType)) {
				bVal = true;
				continue;
			}
			return false;
		}

		return bVal;
	}

	/**
	 * True when the address text begins with any non-empty city name from CodCityCache. No
	 * address, or no prefix match, gives false.
	 */
	private Boolean isSupportedArea() {

		Boolean bVal = false;

		if (addressObj == null || TextUtils.isEmpty(addressObj.address)) {
			return bVal;
		}

		String[] cities = CodCityCache.getInstance().getCities();
		for (int i = 0; i < cities.length; i++) {
			if (cities[i] == null || cities[i].length() <= 0) {
				continue;
			}
			if (addressObj.address.startsWith(cities[i])) {
				bVal = true;
				break;
			}
		}
		return bVal;
	}

	/**
	 * Only an EMS group rules COD out. A blank, Express, SfExpress or any other method passes, and
	 * an empty list gives false. Example: [Express, EMS] is false, while [null, SfExpress] is
	 * true.
	 */
	private Boolean isExpressValid() {

		Boolean bVal = false;

		if (orderList == null || orderList.size() <= 0) {
			return bVal;
		}

		for (int i = 0; i < orderList.size(); i++) {

			ShopCarSubmitHandler.CartOrder ct = new ShopCarSubmitHandler.CartOrder();

			ct = orderList.get(i);

			if (ct.shippingMethod == null || "".equals(ct.shippingMethod)) {

				bVal = true;
				continue;
			}

			if ("Express".equalsIgnoreCase(ct.shippingMethod)) {
				bVal = true;
				continue;
			} else if ("EMS".equalsIgnoreCase(ct.shippingMethod)) {
				return false;
			} else if ("SfExpress".equalsIgnoreCase(ct.shippingMethod)) {
				bVal = true;
				continue;
			} else {
				bVal = true;
				continue;
			}
		}

		return bVal;
	}

	/**
	 * Checks the network and the address before starting ConfirmationLoadTask on a new thread with
	 * the passed flags. An incomplete address only shows the matching hint.
	 */
	void checkAndSubmit(Boolean... data) {

		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}

		if (!isAddressComplete(addressObj)) {
			showAddressHint(addressObj);
			return;
		}

		new Thread(new ConfirmationLoadTask(this, data)).start();
	}

	/**
	 * Shows progress and runs CancelPromoCardTask2 on its own thread with the card number and cart
	 * key of the clicked group. When offline it only shows the network error.
	 */
	private void loadOrderInBackground(String channelNo, String groupId) {

		if (!NetworkUtils.isNetworkAvailable(this)) {

			NetworkUtils.showNetworkError(this);
			return;
		}

		showProgress("正在加载，请稍候...");

		new Thread(new CancelPromoCardTask2(this, channelNo, groupId)).start();
	}

	/**
	 * Unlike loadOrderInBackground, this method does no network check and shows no progress
	 * dialog; the red-envelope click does both before calling it.
	 */
	private void startBackgroundRequest(String channelNo, String groupId) {

		new CancelRedEnvelopeThread(this, channelNo, groupId).start();
	}

	final void checkActivityAlive() {
		if (handler31 != null && this != null) {
			if (this != null && isFinishing())
				return;
			else {
			}
		} else {
			return;
		}
	}

	/**
	 * Maps the receive-time index to the submitted value. Index 0, the no-limit option, and any
	 * other value give an empty string.
	 */
	private String getReceiveDayType() {

		if (receiveTimeIndex == 1) {
			return "weekday";
		} else if (receiveTimeIndex == 2) {
			return "weekend";
		}
		return "";
	}

	private String getPayTypeCode() {
		return currentPayType.getValue();
	}

	final String getCurrentPayTypeCode() {
		return currentPayType.getValue();
	}

	/**
	 * Reads "confirm_id" from the launching intent. When the extra is missing or empty, or there
	 * is no intent, an error toast is shown and an empty string is returned.
	 */
	final String getConfirmId() {

		Intent intent = getIntent();

		String confirmId = "";
		if (intent != null) {

			confirmId = intent.getStringExtra("confirm_id");

			if (TextUtils.isEmpty(confirmId)) {

				showErrorToast("产品状态异常");
				confirmId = "";
			}

		} else {

			showErrorToast("产品状态异常");
		}

		return confirmId;
	}

	/**
	 * Checks, in this order: a submit already running, the WeChat client's support level for the
	 * "TenpayWeixinMobile" gateway, the network, a selected gateway, and for presale a reminder
	 * phone. Only when all pass does it show progress and start PaySubmitTask2 on a new thread
	 * with every value plus the phone text. The missing-gateway toast uses the context field set
	 * in onCreate.
	 */
	private void submitPayment(String addrId, String prefDay, String payType, Boolean isBalancePay, String invoiceTypeCode, String invoice) {
		
		if (isSubmitting) {
			ToastUtils.makeToast(this, "订单提交中,请稍候...", Toast.LENGTH_SHORT).show();
			return;
		}

		String gateway = payType;

		if ("TenpayWeixinMobile".equals(gateway)) {
			boolean isSupportWX = isWeixinVersionOk();
			if (!isSupportWX) {
				showMessage("该支付方式需下载微信v5.0或以上版本，请更新到最新版本或者选取其他支付方式");
				return;
			}
		}

		if (!NetworkUtils.isNetworkAvailable(this)) {

			NetworkUtils.showNetworkError(this);
			return;
		}

		if (TextUtils.isEmpty(gateway)) {

			ToastUtils.makeToast(context, "请选择支付方式", Toast.LENGTH_SHORT).show();
			return;
		}

		String phoneStr = mobileNotifyInput.getText().toString();

		if (isPreSell && TextUtils.isEmpty(phoneStr)) {

			showMessage("请设置提醒手机号码！");
			return;
		}

		showProgress("正在加载，请稍候...");

		new Thread(new PaySubmitTask2(this, addrId, prefDay, gateway, invoiceTypeCode, invoice, phoneStr, isBalancePay)).start();
	}

	/**
	 * Requests a signature for orderIdValue through TaskExecutor, with this activity as the
	 * AlipaySignCallback that receives the outcome.
	 */
	protected void requestAlipaySign() {

		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}

		showProgress("正在请求签名，请稍侯...");

		TaskExecutor.getInstance().execute(new AlipaySignTask(this, this, orderIdValue));
	}

	/**
	 * Opens the next screen for currentPayType. The last pay type is saved only while
	 * userInfoLayout is visible, which isTopActivityOther hides for a full-balance payment. COD
	 * and BALANCE use the prepared intent with request code 1122, whose result 1100 makes
	 * onActivityResult finish this screen. The client and web channels start their own screen with
	 * the order id, and any other channel opens nothing. The saved cart count is reset to 0 in
	 * every case.
	 */
	final void navigateToPayPage() {

		AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "pay");

		// With the share flag on, each sync thread starts only when its check passes: isUserActive
		// for the pay-status sync, isQqBound for the image upload.
		if (isWeiboShareEnabled()) {

			if (isUserActive(this)) {
				syncPayStatus();
			}

			if (isQqBound(this)) {
				syncPayConfig();
			}
		}

		SharedPreferences payPref = getSharedPreferences("user", 0);

		Intent intent = new Intent();

		Bundle dataBundle = new Bundle();

		// The deposit phase and presale flag go only on this shared intent, so only the COD and
		// BALANCE screens receive them.
		if (isPreSell) {
			intent.putExtra("phase", "deposit");
		}

		intent.putExtra("isPreSell", isPreSell);

		String payType = getPayTypeCode();

		if (userInfoLayout.getVisibility() == View.VISIBLE) {

			saveLastPayType(payType);
		}

		switch (currentPayType) {
		case COD:

			dataBundle.putSerializable("orderlist", (Serializable) payOrders);
			dataBundle.putString("order_id", orderIdValue);
			dataBundle.putString("paytype", payType);
			intent.putExtras(dataBundle);
			intent.setClass(this, SubmitOrderSuccessActivity.class);

			startActivityForResult(intent, 1122);
			break;

		case TENCENT_PAY: {
			Intent i = new Intent(this, TenpayPayActivity.class);

			i.putExtra("order_id", orderIdValue);
			startActivity(i);
			break;
		}

		case ALIPAY_WEB: {
			Intent i = new Intent(this, WapPayActivity.class);

			i.putExtra("order_id", orderIdValue);
			i.putExtra("mIsPreSell", isPreSell);

			if (paymentGateways != null) 
			{
				i.putExtra("paymentGateWayInfoList", (Serializable)paymentGateways);
			}

			startActivity(i);
			break;
		}

		case ALIPAY_CLIENT: {
			Intent i = new Intent(this, AliPayActivity.class);
			i.putExtra("order_id", orderIdValue);
			startActivity(i);
			break;
		}

		case WEIXIN_CLIENT: {
			Intent i = new Intent(this, WeixinClientPayActivity.class);
			i.putExtra("order_id", orderIdValue);
			startActivity(i);
			break;
		}
		case BALANCE:

			StatTracker.trackEvent(this, "结算中心", "支付成功", "支付方式", "余额支付");
			dataBundle.putString("order_id", orderIdValue);
			intent.putExtras(dataBundle);
			intent.setClass(this, PaySatatusActivity.class);

			startActivityForResult(intent, 1122);

			break;

		default:

			break;
		}

		payPref.edit().putInt("KEY_SHOPCARTNUM", 0).commit();
	}

	/**
	 * Shows the address, receiver, masked phone and ID row. The phone is also copied into the
	 * reminder field, which is disabled when there is no phone. The ID row shows the masked number
	 * when one exists and the row is wanted (idNumberShown or a global order), hides when it is
	 * not wanted, and otherwise asks for real-name verification. A null address resets only the
	 * address label, and the other rows keep their old content.
	 */
	void fillAddressInfo(AddressListHandler.Adds addressObj3) {

		if (addressObj3 != null) {
			if (addressObj3.address != null && !("".equals(addressObj3.address))) {
				String address = addressObj3.address;
				userInfoView.setText(address);
			}

			if (addressObj3.receiverName != null && !("".equals(addressObj3.receiverName))) {
				String recName = "收货人：" + addressObj3.receiverName;
				userNameView.setText(recName);
				userNameView.setVisibility(View.VISIBLE);
			} else {
				userNameView.setVisibility(View.GONE);
			}

			if (addressObj3.mobile != null && !("".equals(addressObj3.mobile))) {
				String recTel = DensityUtils.maskPhone(addressObj3.mobile);
				userTelView.setText(recTel);
				userTelView.setVisibility(View.VISIBLE);
				mobileNotifyInput.setText(addressObj3.mobile);
				mobileNotifyInput.setEnabled(true);
			} else {
				userTelView.setVisibility(View.GONE);
				mobileNotifyInput.setEnabled(false);
			}

			if (!TextUtils.isEmpty(addressObj3.idNumber) && (idNumberShown || hasGlobalOrder)) {
				String idStr = "身份证：" + DensityUtils.maskIdNumber(addressObj3.idNumber);
				idNumView.setText(idStr);
				idNumView.setVisibility(View.VISIBLE);
				// The one-shot flag is cleared so the next fill shows the row only if it is asked
				// for again.
				idNumberShown = false;
			} else if (!idNumberShown && !hasGlobalOrder) {
				idNumView.setVisibility(View.GONE);
			} else {
				idNumView.setText("身份证：请进行实名认证后结算");
				idNumView.setVisibility(View.VISIBLE);
			}

		} else {

			userInfoView.setText("收货地址");
		}
	}

	/**
	 * Starts ActivityLoadThread only when online, and silently does nothing otherwise.
	 */
	private void syncPayStatus() {

		if (NetworkUtils.isNetworkAvailable(this)) {
			new ActivityLoadThread(this).start();
		}
	}

	/**
	 * Posts only when WeiboPrefs holds a SINA_ACCESS_TOKEN; the overload with an image is used
	 * when imageurl is non-empty.
	 */
	final void shareToSina(String imageurl, String string) {

		WeiboPrefs prefs = WeiboPrefs.getInstance(context);
		String loginToken = prefs.getString("SINA_ACCESS_TOKEN", "");

		if (!TextUtils.isEmpty(loginToken)) {

			if (!TextUtils.isEmpty(imageurl)) {

				ProductLoader.getInstance(context).shareToSina(string, imageurl, "", "", null);

			} else {

				ProductLoader.getInstance(context).shareToSina(string, "", "", null);
			}
		}
	}

	/**
	 * Starts WeiboImageUploadTask on a new thread only when online.
	 */
	private void syncPayConfig() {

		if (NetworkUtils.isNetworkAvailable(this)) {
			new Thread(new WeiboImageUploadTask(this)).start();
		}
	}

	/**
	 * An address needs an id. Orders marked global by the intent's flag also need an ID number,
	 * and a null address is incomplete.
	 */
	private boolean isAddressComplete(Adds addRes) {

		boolean b = true;
		if (isGlobalOrder()) {

			if (addRes == null || TextUtils.isEmpty(addRes.addressId) || TextUtils.isEmpty(addRes.idNumber)) {
				b = false;
			}
		} else {
			if (addRes == null || TextUtils.isEmpty(addRes.addressId)) {
				b = false;
			}
		}

		return b;
	}

	/**
	 * A missing address or address id asks the user to add an address, and a missing ID number
	 * asks them to complete it; the last branch repeats the first text.
	 */
	private String getAddressHint(Adds addRes) {

		String hitStr = "";

		if (addRes == null || TextUtils.isEmpty(addRes.addressId)) {
			hitStr = "您尚未添加收货地址";
		} else if (TextUtils.isEmpty(addRes.idNumber)) {
			hitStr = "请完善地址信息";
		} else {
			hitStr = "您尚未添加收货地址";
		}

		return hitStr;
	}

	private void showAddressHint(Adds addRes) {

		showErrorToast(getAddressHint(addRes));
	}

	/**
	 * Without an address id, only the error toast is shown. Otherwise the same completion toast
	 * appears in both branches, and the address view screen opens with request code 1; its result
	 * 200 brings the updated address back to onActivityResult.
	 */
	public void openAddressEditor(Adds addObj) {

		if (addObj == null || TextUtils.isEmpty(addObj.addressId)) 
		{

			showErrorToast("您尚未添加收货地址");
			return;
		}

		if (TextUtils.isEmpty(addObj.idNumber)) 
		{
			showErrorToast("请完善地址信息");

		} else {
			showErrorToast("请完善地址信息");
		}

		Intent intent = new Intent(this, WatchAddressActitvity.class);

		Bundle bundle = new Bundle();

		bundle.putString("address_id", addObj.addressId);
		bundle.putString("IncomeType", "glb");
		bundle.putString("from", "paycenter");


		intent.putExtras(bundle);

		startActivityForResult(intent, 1);
	}

	final boolean isGlobalOrder() {
		return isGlobal;
	}

	/**
	 * Dispatches every registered click by view id after the base class handles it. The bottom
	 * submit button re-reads the invoice type into invoiceTypeCode and invoiceCompany, while the
	 * top one reuses whatever the last bottom click left there. Both check the address and invoice
	 * before submitPayment, and both log their analytics events whether or not the submit went
	 * ahead.
	 */
	@Override
	public void onClickListener(View v) {

		super.onClickListener(v);

		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		int viewId = v.getId();
		if (viewId == ViewIds.goback) {

			finish();

		} else if (viewId == ViewIds.gosubmit_order) {

			if (goSubmitButton.isQuickClick()) {
				showErrorToast("正在提交，不要心急哟");
				return;
			}
			
			// Every type other than PERSON, NONE included, becomes a company invoice with the
			// typed name.
			if (invoiceType.equals(AccountType.PERSON)) {
				
				invoiceTypeCode = "personal";
				invoiceCompany = "";
				
			} else {
				
				invoiceTypeCode = "company";
				invoiceCompany = invoiceEditText.getText().toString();
			}

			if (isAddressComplete(addressObj)) {

				if (invoiceCheckBox.isChecked()) {
					
					// A unit invoice with an empty name turns the hint red instead of submitting,
					// and any name over 100 characters gets a toast.
					if (invoiceType == AccountType.UNIT && TextUtils.isEmpty(invoiceCompany)) {
						
						invoiceEditText.setHint("请输入正确的单位名称");
						invoiceEditText.setHintTextColor(getResources().getColor(ColorRes.jumeifen));
						
					} else if (!TextUtils.isEmpty(invoiceCompany) && invoiceCompany.length() > 100) {
						
						ToastUtils.makeToast(this, "请输入100个字以内", Toast.LENGTH_SHORT).show();
						
					} else {
						
						submitPayment(addressObj.addressId, getReceiveDayType(), getPayTypeCode(), cartSummary3.useBalance, invoiceTypeCode, invoiceCompany);
					}
				} else {
					
					submitPayment(addressObj.addressId, getReceiveDayType(), getPayTypeCode(), cartSummary3.useBalance, null, null);
				}

			} else {

				showAddressHint(addressObj);
			}

			StatTracker.logDuration("submit_orders", searchKeyword, System.currentTimeMillis(), "", "");
			
			if (hasGlobalOrder) {
				
				StatTracker.trackEvent(this, "提交订单按钮点击数", "海外购提交订单按钮总点击量", "页面底端提交订单按钮");
			}
			
			if (hasNormalProductOrder) {
				
				StatTracker.trackEvent(this, "提交订单按钮点击数", "提交订单按钮总点击量", "页面底端提交订单按钮");
			}
			
			if (isPreSell) {
				
				StatTracker.trackEvent(this, "提交订单按钮点击数", "预售结算中心点击结算PV", "页面底端提交订单按钮");
				StatTracker.sendEvent(this, "预售结算中心点击结算PV（订金）");
			}
			
			StatTracker.sendEvent(this, "提交订单");
			
		} else if (viewId == ViewIds.submit_order) {

			if (isAddressComplete(addressObj)) {

				if (invoiceCheckBox.isChecked()) {
					
					if (invoiceType == AccountType.UNIT && TextUtils.isEmpty(invoiceCompany)) {
						
						invoiceEditText.setHint("请输入正确的单位名称");
						invoiceEditText.setHintTextColor(getResources().getColor(ColorRes.jumeifen));
						
					} else if (invoiceCompany.length() > 100) {
						
						ToastUtils.makeToast(this, "请输入100个字以内", Toast.LENGTH_SHORT).show();
						
					} else {
						
						submitPayment(addressObj.addressId, getReceiveDayType(), getPayTypeCode(), cartSummary3.useBalance, invoiceTypeCode, invoiceCompany);
					}
				} else {
					
					submitPayment(addressObj.addressId, getReceiveDayType(), getPayTypeCode(), cartSummary3.useBalance, null, null);
				}

			} else {

				showAddressHint(addressObj);
			}

			StatTracker.logDuration("submit_orders", searchKeyword, System.currentTimeMillis(), "", "");
			
			if (hasGlobalOrder) {
				
				StatTracker.trackEvent(this, "提交订单按钮点击数", "海外购提交订单按钮总点击量", "页面右上角提交订单按钮");
			}
			
			if (hasNormalProductOrder) {
				
				StatTracker.trackEvent(this, "提交订单按钮点击数", "提交订单按钮总点击量", "页面右上角提交订单按钮");
			}
			
			if (isPreSell) {
				
				StatTracker.trackEvent(this, "提交订单按钮点击数", "预售结算中心点击结算PV", "页面右上角提交订单按钮");
				StatTracker.sendEvent(this, "预售结算中心点击结算PV（订金）");
			}
			
			StatTracker.sendEvent(this, "提交订单");
			
		} else if (viewId == ViewIds.user_lay) {
			
			if (!isMyOrder) {
				
				// A full saved address (id, text and uid all set) opens the address list, and
				// otherwise the new-address form opens. Both use request code 3333 and pass glb or
				// nml according to hasGlobalOrder.
				if (addressObj != null && addressObj.addressId != null && addressObj.address != null && addressObj.uid != null) {
					
					bundle.putString("tag", "1");
					bundle.putSerializable("addressObj", addressObj);

					if (hasGlobalOrder) {
						
						bundle.putString("IncomeType", "glb");
						
					} else {
						
						bundle.putString("IncomeType", "nml");
					}

					intent.setClass(this, DeliveryAddressActivity.class);
					intent.putExtra("pagetag", ViewIds.shopcar);
					intent.putExtras(bundle);
					startActivityForResult(intent, 3333);
					
				} else {

					bundle.putString("tag", "1");

					intent.setClass(this, NewAddressActivity.class);
					intent.putExtra("pagetag", ViewIds.shopcar);

					if (hasGlobalOrder) {
						
						bundle.putString("IncomeType", "glb");
						
					} else {
						
						bundle.putString("IncomeType", "nml");
					}

					intent.putExtras(bundle);
					startActivityForResult(intent, 3333);
				}
				
				StatTracker.trackEvent(this, "结算中心", "点击收货地址");
			}
		} else if (viewId == ViewIds.delivery_lay) {
			
		} else if (viewId == ViewIds.receive_lay) {
			
			if (!isMyOrder) {
				
				// The pick is handled by ReceiveTimeDialogListener, which gets flag 22, the
				// receive-type view and the options.
				showSingleChoiceDialog(receiveTimeOptions, receiveTimeIndex, receiveTypeView, 22, "请选择收货时间");
			}
		} else if (viewId == ViewIds.pay_lay) {
			
		} else if (viewId == ViewIds.pco_EXP) {
			
			StatTracker.trackEvent(this, "结算中心", "快递选择", "快递");
			// The tag holds the clicked group, and every group with the same cartKey switches to
			// Express. Totals are computed first; isTopActivityOther may then change the channel,
			// and the summary is redrawn.
			selectedCartOrder = (CartOrder) v.getTag();

			if (selectedCartOrder != null && orderList != null && orderList.size() > 0) {
				
				for (int i = 0; i < orderList.size(); i++) {
					
					CartOrder crt = new CartOrder();
					crt = orderList.get(i);
					
					if (crt.cartKey != null && crt.cartKey.equals(selectedCartOrder.cartKey)) {
						
						orderList.get(i).shippingMethod = "Express";
					}
				}
			}

			calculateTotals(cartSummary3, orderList, getCurrentPayTypeCode());
			isTopActivityOther();
			showUpgradeDialog();

			orderAdapter.notifyDataSetChanged();
			
		} else if (viewId == ViewIds.pco_EMS) {
			
			StatTracker.trackEvent(this, "结算中心", "快递选择", "EMS");
			// With the balance off, an EMS group makes isExpressValid false, so isTopActivityOther
			// hides COD and replaces a COD channel with the default pick.
			selectedCartOrder = (CartOrder) v.getTag();

			if (selectedCartOrder != null && orderList != null && orderList.size() > 0) {
				
				for (int i = 0; i < orderList.size(); i++) {
					
					CartOrder crt = new CartOrder();
					crt = orderList.get(i);
					
					if (crt.cartKey != null && crt.cartKey.equals(selectedCartOrder.cartKey)) {
						
						orderList.get(i).shippingMethod = "EMS";
					}
				}
			}

			calculateTotals(cartSummary3, orderList, getCurrentPayTypeCode());
			isTopActivityOther();
			showUpgradeDialog();

			orderAdapter.notifyDataSetChanged();
			
		} else if (viewId == ViewIds.pco_SF) {
			
			StatTracker.trackEvent(this, "结算中心", "快递选择", "顺丰速运");
			// Same flow as Express and EMS, using "SfExpress", which isExpressValid still accepts.
			selectedCartOrder = (CartOrder) v.getTag();

			if (selectedCartOrder != null && orderList != null && orderList.size() > 0) {
				
				for (int i = 0; i < orderList.size(); i++) {
					
					CartOrder crt = new CartOrder();
					crt = orderList.get(i);
					
					if (crt.cartKey != null && crt.cartKey.equals(selectedCartOrder.cartKey)) {
						
						orderList.get(i).shippingMethod = "SfExpress";
					}
				}
			}

			calculateTotals(cartSummary3, orderList, getCurrentPayTypeCode());
			isTopActivityOther();
			showUpgradeDialog();

			orderAdapter.notifyDataSetChanged();
			
		} else if (viewId == ViewIds.pco_EXP10Y) {
			
			orderAdapter.notifyDataSetChanged();
			
		} else if (viewId == ViewIds.pco_useBtn) {
			
			if (!isMyOrder) {
				
				// Opens the cash coupon picker for this group's cartKey with request code 4444. A
				// returned card number sets promoCardApplied in onActivityResult, and RESULT_OK
				// reruns checkAndSubmit.
				selectedCartOrder = (CartOrder) v.getTag();

				bundle.putString("cartKey", selectedCartOrder.cartKey);

				intent.putExtras(bundle);
				intent.setClass(this, CashCouponActivity.class);
				intent.putExtra("use_cash_or_envelop", "useCash");
				intent.putExtra("cashType", "jumei");

				startActivityForResult(intent, 4444);

				StatTracker.trackEvent(this, "结算中心", "点击使用现金券");
			}
		} else if (viewId == ViewIds.pco_cash_lay || viewId == ViewIds.pco_cancelBtn) {
			
			if (!isMyOrder) {
				
				selectedCartOrder = (CartOrder) v.getTag();

				// Clicking the applied card or its cancel button passes the group's card number
				// and cartKey to loadOrderInBackground.
				loadOrderInBackground(selectedCartOrder.promoCardNo, selectedCartOrder.cartKey);
			}
		} else if (viewId == ViewIds.use_redpaket_btn) {
			
			Intent in = new Intent(this, CashCouponActivity.class);
			// Opens the same picker in red-envelope mode with request code 2014; RESULT_OK or 6666
			// then triggers checkAndSubmit in onActivityResult.
			selectedCartOrder = (CartOrder) v.getTag();
			in.putExtra("cartKey", selectedCartOrder.cartKey);
			in.putExtra("cashType", "jumei");
			in.putExtra("use_cash_or_envelop", "useEnvelope");
			startActivityForResult(in, 2014);
			
		} else if (viewId == ViewIds.used_redpaket_layout || viewId == ViewIds.cancel_redpaket_btn) {
			
			if (!NetworkUtils.isNetworkAvailable(this)) {
				
				NetworkUtils.showNetworkError(this);
				return;
			}

			showProgress("正在加载，请稍候...");

			// Progress is shown here because startBackgroundRequest shows none.
			CartOrder item = (CartOrder) v.getTag();
			startBackgroundRequest(item.redEnvelopeNo, item.cartKey);
			
		} else if (viewId == ViewIds.rl_paystyle) 
		{
			// Scrolls down by the scroll view's own measured height, about one visible page.
			scrollView.scrollBy(0, scrollView.getMeasuredHeight());
		} 
		else if (viewId == ViewIds.balance_lay) {
			
			// useBalance is set to the opposite of the checkbox's current state.
			// isTopActivityOther then sets the checkbox to match and picks a channel, and totals
			// are recalculated for that channel.
			cartSummary3.useBalance = balanceCheckBox.isChecked() ? false : true;

			if (cartSummary3.useBalance) {
				
				StatTracker.trackEvent(this, "结算中心", "余额支付的打开关闭", "打开");
				
			} else {
				
				StatTracker.trackEvent(this, "结算中心", "余额支付的打开关闭", "关闭");
			}

			isTopActivityOther();
			calculateTotals(cartSummary3, orderList, getCurrentPayTypeCode());
			showUpgradeDialog();
			
		} else if (viewId == ViewIds.invoice_explain) {
			
			Intent i = new Intent(context, ImgURLActivity.class);
			i.putExtra(ImgURLActivity.EXTRA_URL, invoiceExplainUrl);
			i.putExtra(ImgURLActivity.EXTRA_PAGE_TITLE, "发票说明");
			startActivity(i);
		}

	}

	/**
	 * Asks the WeChat SDK which API level the installed client supports, and accepts it only at or
	 * above the fixed minimum in the comparison.
	 */
	private boolean isWeixinVersionOk() {

		IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId);

		int supportVersion = api.getWXAppSupportAPI();

		if (supportVersion >= 0x22000001) {
			return true;
		}
		return false;
	}

	/**
	 * Does nothing unless mobileBindRequired is set. With a uid and a phone longer than ten
	 * characters from the last bind-info reply, the verify screen opens with that phone; otherwise
	 * the bind screen opens. Both use request code 1000, and result 1002 makes onActivityResult
	 * resubmit the order.
	 */
	final void gotoBindMobile() 
	{
		if(this.mobileBindRequired) {

			if (this.bindinfoHandler.uid != null && this.bindinfoHandler.uid.length() > 0 && this.bindinfoHandler.hp != null && this.bindinfoHandler.hp.length() > 10) 
			{
				Intent intent = new Intent(this, PayVerifyActivity.class);
				intent.putExtra("mobile", this.bindinfoHandler.hp);
				startActivityForResult(intent, 1000);
			} else 
			{
				Intent intent = new Intent(this, PayBindMobileActivity.class);
				startActivityForResult(intent, 1000);
			}
		}
	}

	/**
	 * The positive button, labelled cancel, gets a no-op listener. Picks go to
	 * ReceiveTimeDialogListener with the flag, the target view and the options.
	 */
	private void showSingleChoiceDialog(String[] stringArray, int i, TextView txtView, int flag, String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setPositiveButton("取消", new NoOpClickListener4(this));
		builder.setSingleChoiceItems(stringArray, i, new ReceiveTimeDialogListener(this, flag, txtView, stringArray));
		builder.show();
	}

	@Override
	public int getLayoutId() {

		return JumeiLayoutIds.paycenter_order_layout;
	}

	@Override
	protected void onDestroy() {

		isDestroyed = true;

		super.onDestroy();
	}

	/**
	 * Routes each returning screen by request and result code. Whatever branch ran, a non-null
	 * addressObj then reloads order data through requestOrderData, with invokSend true only after
	 * the address list returned data; a null address resets the address label instead. Branches
	 * that call finish still reach that reload, and only request 0 with null data returns early.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		boolean invokSend = false;

		// Request 2200 with result 1100 passes result 8000 to this screen's caller and closes this
		// screen.
		if (requestCode == 2200 && resultCode == 1100) {
			invokSend = false;
			setResult(8000);
			finish();
		} else if ((requestCode == 3333) && (resultCode == 3333)) {
			invokSend = false;
			if (data != null) {

				Bundle bundle = data.getExtras();

				Adds addrRes = (Adds) bundle.getSerializable("addressObj");
				if (addrRes != null) {

					// A new address is stored only when its id differs from the current one or one
					// side has no id. The saved keys are the ones loadLastAddress reads back for
					// the same uid. The same address changes nothing here but is still reloaded
					// below.
					if (addrRes.addressId == null || addressObj == null || addressObj.addressId == null || !addrRes.addressId.equals(addressObj.addressId)) {

						addressObj = addrRes;
						addressChanged = true;

						SharedPreferences prefs = getSharedPreferences("user", 0);
						prefs.edit().putString("Last_address_id", addrRes.addressId).putString("Last_address_uid", addressObj.uid)
								.putString("Last_address_receiver_name", addressObj.receiverName).putString("Last_address_addr", addressObj.address)
								.putString("Last_address_mobile", addressObj.mobile).putString("Last_address_phone", addressObj.mobile)
								.putString("Last_address_idNum", addressObj.idNumber).commit();

						applyDefaultExpress();
					}
				} else {

					// When no address comes back, addressObj becomes null, the saved address keys
					// are blanked and the view scrolls to the top.
					addressObj = addrRes;
					addressChanged = false;
					fillAddressInfo(addressObj);

					if (scrollView != null) {
						scrollView.scrollTo(0, 0);
					}

					SharedPreferences prefs = getSharedPreferences("user", 0);
					prefs.edit().putString("Last_address_id", "").putString("Last_address_uid", "").putString("Last_address_receiver_name", "")
							.putString("Last_address_addr", "").putString("Last_address_mobile", "").putString("Last_address_phone", "").commit();
				}

				invokSend = true;
			}
		} else if ((requestCode == 3333) && (resultCode == 4444)) {
			invokSend = false;
			handler31.sendEmptyMessage(10);
		} else if ((requestCode == 3333) && (resultCode == 6666)) {
			invokSend = false;
			if (data != null) {
				String barCode = data.getExtras().getString("cardno");
				if (barCode != null && !"".equals(barCode)) {
					promoCardApplied = true;
					handler31.sendEmptyMessage(10);
				}
			}
		} else if (requestCode == 4444 && resultCode == 6666) {
			invokSend = false;
			if (data != null) {
				String barCode = data.getExtras().getString("cardno");
				if (barCode != null && !"".equals(barCode)) {
					promoCardApplied = true;
					handler31.sendEmptyMessage(10);
				}
			}
		} else if (requestCode == 2014 || requestCode == 4444) {
			// Request 2014 with RESULT_OK or 6666, and request 4444 with RESULT_OK, rerun
			// checkAndSubmit under a progress dialog; 4444 with 6666 was already handled above.
			invokSend = false;

			if (resultCode == Activity.RESULT_OK || resultCode == 6666) {
				
				showProgress("正在加载，请稍候...");
				checkAndSubmit();
			} else {
				
				invokSend = false;
			}
		} else if (requestCode == 1000) {
			
			// Result 1002 from the bind or verify screen repeats the submit buttons' checks and
			// then calls submitPayment; any other result posts message 10.
			if (1002 == resultCode) {

				if (isAddressComplete(addressObj)) 
				{
					if (invoiceCheckBox.isChecked()) 
					{
						if (invoiceType == AccountType.UNIT && TextUtils.isEmpty(invoiceCompany)) 
						{
							invoiceEditText.setHint("请输入正确的单位名称");
							invoiceEditText.setHintTextColor(getResources().getColor(ColorRes.jumeifen));
							invokSend = false;

						} else if (invoiceCompany.length() > 100) 
						{
							ToastUtils.makeToast(this, "请输入100个字以内", Toast.LENGTH_SHORT).show();
							invokSend = false;
						} else 
						{
							invokSend = false;
							submitPayment(addressObj.addressId, getReceiveDayType(), getPayTypeCode(), cartSummary3.useBalance, invoiceTypeCode, invoiceCompany);
						}
					} else // 不需要发票
					{
						invokSend = false;
						submitPayment(addressObj.addressId, getReceiveDayType(), getPayTypeCode(), cartSummary3.useBalance, null, null);
					}
				} else 
				{
					invokSend = false;
					showAddressHint(addressObj);
				}
			} else 
			{
				invokSend = false;
				handler31.sendEmptyMessage(10);
			}
		} else if ((requestCode == 1122) && (resultCode == 1100))
		{
			invokSend = false;
			setResult(9900);
			finish();
		}
		else if (requestCode == 0)
		{
			// Payment client result: resultStatus picks the toast, and unknown codes count as
			// failure. The status screen opens whatever the outcome and finishes this one.
			Context context = this;
			invokSend = false;
			if (data == null) {
				return;  
			}

			String action = data.getAction();
			String result = data.getStringExtra("resultStatus"); // 状态码
			String memo = data.getStringExtra("memo");
			String resultStr = data.getStringExtra("result"); // 同步返回结果
			
			Log.d("Alipay", "action = [" + action + "], resultStatus = "
					+ result + ", memo = [" + memo + "], result = ["
					+ resultStr + "]");

			if ("9000".equals(result)) {
				ToastUtils.makeToast(context, "订单支付成功", Toast.LENGTH_SHORT).show();
			} else if ("8000".equals(result)) { 
				ToastUtils.makeToast(context, "正在处理中", Toast.LENGTH_SHORT).show();
			} else if ("4000".equals(result)) {
				ToastUtils.makeToast(context, "订单支付失败", Toast.LENGTH_SHORT).show();
			} else if ("6001".equals(result)) {
				ToastUtils.makeToast(context, "支付被取消", Toast.LENGTH_SHORT).show();
			} else if ("6002".equals(result)) {
				ToastUtils.makeToast(context, "网络连接出错", Toast.LENGTH_SHORT).show();
			} else {
				ToastUtils.makeToast(context, "订单支付失败", Toast.LENGTH_SHORT).show();
			}

			gotoPayStatus();

		} 
		else  if (requestCode == 1 && resultCode ==200){
			// Result 200 from the address view screen: a returned address is stored and its
			// shipping defaults reapplied, while none clears the saved keys as in the 3333 branch.
			invokSend = false;
			if (data != null) {
				Bundle bundle = data.getExtras();

				Adds addRes = (Adds) bundle.getSerializable("addressObj");
				if (addRes != null) {
					addressObj = addRes;
					addressChanged = true;

					SharedPreferences prefs = getSharedPreferences("user", 0);
					prefs.edit().putString("Last_address_id", addRes.addressId).putString("Last_address_uid", addressObj.uid)
							.putString("Last_address_receiver_name", addressObj.receiverName).putString("Last_address_addr", addressObj.address)
							.putString("Last_address_mobile", addressObj.mobile).putString("Last_address_phone", addressObj.mobile).commit();

					applyDefaultExpress();
				} else {
					addressObj = addRes;
					addressChanged = false;
					fillAddressInfo(addressObj);
					
					if (scrollView != null) {
						scrollView.scrollTo(0, 0);
					}

					SharedPreferences prefs = getSharedPreferences("user", 0);
					prefs.edit().putString("Last_address_id", "").putString("Last_address_uid", "").putString("Last_address_receiver_name", "")
							.putString("Last_address_addr", "").putString("Last_address_mobile", "").putString("Last_address_phone", "").commit();
				}
			}
		}

		if (addressObj != null) {
			
			requestOrderData(addressObj.addressId, invokSend);
		} else {
			
			fillAddressInfo((Adds) null);
		}
	}

	/**
	 * For every group with shipping options, sets the method to the option flagged isDefault, or
	 * to the first option when none is flagged, overriding fillDefaultShipping. Groups with null
	 * options keep their method, and an empty option list changes nothing.
	 */
	final void applyDefaultExpress() {

		ShopCarSubmitHandler.CartOrder crt = new ShopCarSubmitHandler.CartOrder();

		if (orderList != null && orderList.size() > 0) {

			for (int i = 0; i < orderList.size(); i++) {

				crt = orderList.get(i);
				if (crt.codItems != null) {
					boolean bFound = false;
					// prefer the selected shipping item, else fall back to the first one
					for (int l = 0; l < crt.codItems.size(); l++) {
						if (crt.codItems.get(l).isDefault) {
							bFound = true;
							orderList.get(i).shippingMethod = crt.codItems.get(l).methodName;
							break;
						}
					}

					if (!bFound && crt.codItems.size() > 0) {
						orderList.get(i).shippingMethod = crt.codItems.get(0).methodName;
					}
				}
			}
		}
	}

	/**
	 * Fills only groups whose method is null or empty. "product", a blank type or an unknown type
	 * get Express, "product_single" gets SfExpress, and "media" or "retail_global" get EXP10Y. The
	 * EXP10Y case writes through the orderList field by index, so orders must be that same list,
	 * as it is in initViews2.
	 */
	void fillDefaultShipping(CartSummary summary, List<CartOrder> orders) {

		if (orders != null && orders.size() > 0) {
			for (int i = 0; i < orders.size(); i++) {
				CartOrder crt = new CartOrder();
				crt = orders.get(i);

				if (crt.shippingMethod == null || "".equals(crt.shippingMethod.toLowerCase())) {

					if (crt.productType == null || "".equals(crt.productType)) {
						crt.shippingMethod = "Express";
						continue;
					}

					if ("product".equalsIgnoreCase(crt.productType)) {

						crt.shippingMethod = "Express";

					} else if ("media".equalsIgnoreCase(crt.productType) || crt.productType.equals("retail_global")) {

						if (orderList.size() > i) {
							orderList.get(i).shippingMethod = "EXP10Y";
						}
					} else if ("product_single".equalsIgnoreCase(crt.productType)) {

						crt.shippingMethod = "SfExpress";

					} else {

						crt.shippingMethod = "Express";
					}
				}
			}
		}
	}

	/**
	 * Returns the integer fee of the option whose methodName equals the group's shippingMethod, or
	 * 0; if several options match, the last one wins. A fee that is not a whole number, or a null
	 * methodName, makes the code throw and gives 0 for the whole group. Example: method "EMS" with
	 * options Express "10" and EMS "20" gives 20.
	 */
	private int sumCodFee(CartOrder order) {

		int codFee = 0;
		String method = order.shippingMethod;
		try {
			if (order.codItems != null) {
				for (ShopCarSubmitHandler.ItemCOD cod : order.codItems) {
					codFee = cod.methodName.equals(method) ? Integer.parseInt(cod.fee) : codFee;
				}
			}
		} catch (Exception e) {
			codFee = 0;
		}

		return codFee;
	}

	/**
	 * Rewrites summary's freightPrice, payAmount and totalTotalPrice from the groups' shipping
	 * fees, adding money in whole cents. Example: goodsSubtotal "99.90" with 10 in fees gives 9990
	 * + 1000 = 10990 cents, so payAmount is "109.9". With useBalance and a balance of "50", 5990
	 * cents (59.9) are due, and a balance covering 109.9 makes it 0. totalTotalPrice takes the due
	 * amount, except for COD, which always shows the full 109.9.
	 */
	void calculateTotals(CartSummary summary, List<CartOrder> orderGrp, String payType) {

		int freight = 0;
		if (orderGrp != null && orderGrp.size() > 0) {

			for (int i = 0; i < orderGrp.size(); i++) {
				CartOrder cartOrder = new CartOrder();
				cartOrder = orderGrp.get(i);

				freight = sumCodFee(cartOrder) + freight;
			}
		}

		int goodsFreight = 0;

		try {
			// The displayed freight adds summary.codFee, rounded to whole units, on top of the
			// fees; the amounts below add only the fees. With codFee "5" and fees of 10,
			// freightPrice becomes "15.0".
			goodsFreight = (int) Math.round(NumberParser.parseDouble(summary.codFee.length() > 0 ? summary.codFee : "0")) + freight;
		} catch (Exception ex) {

		}

		double goodsSubtotal = 0.0f;

		try {
			goodsSubtotal = (Math.round(Double.parseDouble(summary.goodsSubtotal) * 100) + Math.round(freight * 100)) * 1.0d / 100;
		} catch (Exception ex) {

		}

		double payAmount = 0.0f;
		// The balance flag is read from cartSummary3, which is the object passed as summary in
		// every call in this class.
		if (cartSummary3.useBalance) {

			try {
				payAmount = (Math.round(Double.parseDouble(summary.goodsSubtotal) * 100) + Math.round(freight * 100) - Math
						.round(NumberParser.parseDouble(summary.accountBalance.length() > 0 ? summary.accountBalance : "0") * 100))
						* 1.0d / 100;
			} catch (Exception ex) {

			}
		} else {

			try {
				payAmount = (Math.round(Double.parseDouble(summary.goodsSubtotal) * 100) + Math.round(freight * 100)) * 1.0d / 100;
			} catch (Exception ex) {

			}
		}

		summary.freightPrice = Double.toString(goodsFreight * 1.0d);
		summary.payAmount = Double.toString(goodsSubtotal);

		if (summary.useBalance && isBalanceEnough(Double.toString(goodsSubtotal), summary.accountBalance)) {
			payAmount = 0.0f;
		}

		if (!"COD".equalsIgnoreCase(payType)) {
			if (cartSummary3.useBalance) {

				summary.totalTotalPrice = Double.toString(payAmount);
			} else {

				summary.totalTotalPrice = Double.toString(payAmount);
			}
		} else {
			summary.totalTotalPrice = Double.toString(goodsSubtotal);
		}
	}

	/**
	 * Copies the saved address from the "user" preferences into addrRes in place. This happens
	 * only when a saved id and uid exist and the uid matches the current "uid" in "httphead", and
	 * addrRes must then be non-null. mobile is read twice, so the "Last_address_phone" value is
	 * kept; onActivityResult stores the mobile under both keys.
	 */
	void loadLastAddress(Adds addrRes) {

		SharedPreferences prefs = getSharedPreferences("httphead", 0);
		String currUid = prefs.getString("uid", "");

		SharedPreferences ps = getSharedPreferences("user", 0);
		String addrId = ps.getString("Last_address_id", "");
		String addrUid = ps.getString("Last_address_uid", "");

		if (addrId == null || addrId.length() <= 0) {
			return;
		}

		if (addrUid == null || addrUid.length() <= 0) {
			return;
		}

		if (!addrUid.equals(currUid)) {
			return;
		}

		addrRes.addressId = addrId;
		addrRes.uid = addrUid;

		addrRes.receiverName = ps.getString("Last_address_receiver_name", "");
		addrRes.address = ps.getString("Last_address_addr", "");
		addrRes.mobile = ps.getString("Last_address_mobile", "");
		addrRes.mobile = ps.getString("Last_address_phone", "");
		addrRes.idNumber = ps.getString("Last_address_idNum", "");

	}

	/**
	 * Restores the saved receive-time index, defaulting to 0, the no-limit option.
	 */
	final void loadReceiveTime() {
		receiveTimeIndex = getSharedPreferences("user", 0).getInt("paycenter_receive_position", 0);
	}

	@Override
	protected void onTabClicked(int itemID) {

	}

	/**
	 * Reads SharedSet_flag from the "weibo" preferences, which is false when unset.
	 */
	private Boolean isWeiboShareEnabled() {

		Boolean isEnabled = false;
		SharedPreferences prefs = getSharedPreferences("weibo", Context.MODE_APPEND);
		isEnabled = prefs.getBoolean("SharedSet_flag", false);

		return isEnabled;
	}

	@Override
	protected void onStart() {
		
		super.onStart();
	}

	/**
	 * context is set after the base onCreate returns; submitPayment, shareToSina and the invoice
	 * explain click use it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = PayCenterActivity.this;
		StatTracker.sendEvent(this, "结算中心PV");

	}

	/**
	 * Clearing isSubmitting lets the user submit again after returning from another screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		com.e.a.f.b(this);

		isSubmitting = false;
	}

	@Override
	protected void onPause() {

		super.onPause();

		com.e.a.f.a(this);
	}

	/**
	 * With ApiConfig.enableFeatureAg set, hides the COD, TENCENT_PAY, web Alipay and
	 * TenpayWeixinMobile rows and forces the client Alipay row visible. initViews2 then replaces
	 * the ALIPAY_CLIENT channel set here with chooseDefaultPayType's pick, which skips hidden
	 * rows.
	 */
	private void applyAlipayOnlyMode() {
		if (ApiConfig.enableFeatureAg) {

			codLayout.setVisibility(View.GONE);
			tencentPayLayout.setVisibility(View.GONE);
			alipayWebLayout.setVisibility(View.GONE);
			alipayClientLayout.setVisibility(View.VISIBLE);
			tenpayWeixinLayout.setVisibility(View.GONE);
			currentPayType = PaymentChannel.ALIPAY_CLIENT;

		}
	}

	@Override
	public void onSucc(AlipaySignHandler handler) {

		handler31.post(new RefreshTask(this));

		new Thread(new AlipayPayTask(this, handler)).start();
	}

	@Override
	public void onFail(AlipaySignHandler handler) {
		
		handler31.post(new RefreshAndRebindTask(this));
	}

	@Override
	public void onError(AlipaySignHandler handler) {

		handler31.post(new ReloadAndRebindTask(this));
	}

	/**
	 * Opens the pay status screen for orderIdValue, marking the deposit phase for presale, then
	 * finishes this screen so Back does not return to checkout.
	 */
	final void gotoPayStatus() {
		Intent intent = new Intent(this, PaySatatusActivity.class);
		intent.putExtra("order_id", orderIdValue);
		intent.putExtra("isPreSell", isPreSell);

		if (isPreSell) {
			intent.putExtra("phase", "deposit");
		}

		startActivity(intent);

		finish();
	}

	/**
	 * PERSON hides the company fields. UNIT shows them and copies invoices2's company name into
	 * the input, so invoices2 must be set. The remark line shows only with a non-empty
	 * invoiceRemark. Unless silent, UNIT also focuses the input, asks for the keyboard and starts
	 * InvoiceInputFocusThread. Any other type only selects the person button.
	 */
	void showInvoiceType(AccountType type, boolean silent) {

		switch (type) {
		case PERSON:
			invoicePersonButton.setSelected(true);
			invoiceUnitButton.setSelected(false);
			invoiceLine.setVisibility(View.GONE);
			invoiceReceiptView.setVisibility(View.GONE);
			invoiceEditText.setVisibility(View.GONE);
			editTextLine.setVisibility(View.GONE);
			if (invoiceRemark != null && !TextUtils.isEmpty(invoiceRemark)) {
				invoiceRemarkView.setVisibility(View.VISIBLE);
				invoiceRemarkView.setText(invoiceRemark);
				break;
			}
			invoiceRemarkView.setVisibility(View.GONE);
			break;

		case UNIT:
			invoiceUnitButton.setSelected(true);
			invoicePersonButton.setSelected(false);
			invoiceLine.setVisibility(View.VISIBLE);
			invoiceReceiptView.setVisibility(View.VISIBLE);
			invoiceEditText.setVisibility(View.VISIBLE);
			invoiceEditText.setText(invoices2.companyName);
			if (invoiceRemark != null && !TextUtils.isEmpty(invoiceRemark)) {
				invoiceRemarkView.setVisibility(View.VISIBLE);
				invoiceRemarkView.setText(invoiceRemark);
			} else {
				invoiceRemarkView.setVisibility(View.GONE);
			}
			// focus the company name input and bring up the keyboard
			if (!silent) {
				invoiceEditText.setFocusable(true);
				invoiceEditText.setFocusableInTouchMode(true);
				invoiceEditText.requestFocus();
				toggleSoftKeyboard(true);
				new InvoiceInputFocusThread(this).start();
			}
			break;

		default:
			invoicePersonButton.setSelected(true);
			invoiceUnitButton.setSelected(false);
			break;
		}
	}

	/**
	 * Marks only the button for payType as selected. For any channel without its own case, NONE
	 * and BALANCE included, the client Alipay button is selected and the Baidu button keeps its
	 * state.
	 */
	void updatePaymentButtons(PaymentChannel payType) {
		
		switch (payType) {
		case COD:
			codButton.setSelected(true);
			tencentPayButton.setSelected(false);
			alipayWebButton.setSelected(false);
			alipayClientButton.setSelected(false);
			weixinButton.setSelected(false);
			mspAlipayButton.setSelected(false);
			baiduButton.setSelected(false);
			break;

		case TENCENT_PAY:
			codButton.setSelected(false);
			tencentPayButton.setSelected(true);
			alipayWebButton.setSelected(false);
			alipayClientButton.setSelected(false);
			weixinButton.setSelected(false);
			mspAlipayButton.setSelected(false);
			baiduButton.setSelected(false);
			break;

		case ALIPAY_WEB:
			codButton.setSelected(false);
			tencentPayButton.setSelected(false);
			alipayWebButton.setSelected(true);
			alipayClientButton.setSelected(false);
			weixinButton.setSelected(false);
			mspAlipayButton.setSelected(false);
			baiduButton.setSelected(false);
			break;

		case ALIPAY_CLIENT:
			codButton.setSelected(false);
			tencentPayButton.setSelected(false);
			alipayWebButton.setSelected(false);
			alipayClientButton.setSelected(true);
			weixinButton.setSelected(false);
			mspAlipayButton.setSelected(false);
			baiduButton.setSelected(false);
			break;

		case WEIXIN_CLIENT:
			codButton.setSelected(false);
			tencentPayButton.setSelected(false);
			alipayWebButton.setSelected(false);
			alipayClientButton.setSelected(false);
			weixinButton.setSelected(true);
			mspAlipayButton.setSelected(false);
			baiduButton.setSelected(false);
			break;

		case ALIPAY_MSP:
			codButton.setSelected(false);
			tencentPayButton.setSelected(false);
			alipayWebButton.setSelected(false);
			alipayClientButton.setSelected(false);
			weixinButton.setSelected(false);
			mspAlipayButton.setSelected(true);
			baiduButton.setSelected(false);
			break;

		case BAIDU_PAY:
			codButton.setSelected(false);
			tencentPayButton.setSelected(false);
			alipayWebButton.setSelected(false);
			alipayClientButton.setSelected(false);
			weixinButton.setSelected(false);
			mspAlipayButton.setSelected(false);
			baiduButton.setSelected(true);
			break;

		default:
			codButton.setSelected(false);
			tencentPayButton.setSelected(false);
			alipayWebButton.setSelected(false);
			alipayClientButton.setSelected(true);
			weixinButton.setSelected(false);
			mspAlipayButton.setSelected(false);
			break;
		}

	}

	/**
	 * Reloads order data for an address on AddressDetailTask2's thread. When offline it shows the
	 * network error, and an empty id returns silently before the progress dialog, so no dialog is
	 * left open.
	 */
	protected void requestOrderData(String addrId, boolean initAfterRet) {
		
		if (!NetworkUtils.isNetworkAvailable(this)) {

			NetworkUtils.showNetworkError(this);
			return;
		}

		if (TextUtils.isEmpty(addrId)) {
			return;
		}

		showProgress("正在请求数据，请稍候...");
		new Thread(new AddressDetailTask2(this, addrId, initAfterRet)).start();
	}
}
