/*
 * Drives the checkout screen for a cross-border order. initViews2 reads the cart summary, order
 * list, address and gateway list from the launching intent, builds the payment-option rows, and
 * renders the price, balance and address rows. cartSummary2, cartOrders2, address and
 * currentPayType are the shared state: computeTotals writes freight, totalAmount and payTotal into
 * cartSummary2, and showUpgradeDialog and showBalanceRow then display them. Submitting runs
 * GlobalPayTask2 on a background thread, and goToPayment opens the screen that matches
 * currentPayType. Address, coupon, red-packet, verification and payment screens report back
 * through onActivityResult, which updates state and refetches the address details.
 */
package com.jm.android.jumei;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.adapter.OrderListAdapter2;
import com.jm.android.jumei.alipay.AlipaySignCallback;
import com.jm.android.jumei.alipay.AlipaySignTask;
import com.jm.android.jumei.alipay.GlobalAliPayActivity;
import com.jm.android.jumei.alipay.GlobalWapPayActivity;
import com.jm.android.jumei.cache.CodCityCache;
import com.jm.android.jumei.executor.TaskExecutor;
import com.jm.android.jumei.handler.AddressHandler;
import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.handler.AlipaySignHandler;
import com.jm.android.jumei.handler.BindinfoQueryHandler;
import com.jm.android.jumei.handler.CancelPromoHandler;
import com.jm.android.jumei.handler.GlobalPayHandler;
import com.jm.android.jumei.handler.PayHandler;
import com.jm.android.jumei.handler.ShopCarSubmitHandler;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.CartOrder;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.CartSummary;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.ItemCOD;
import com.jm.android.jumei.pojo.PayMethod;
import com.jm.android.jumei.pojo.PropertyItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.DensityUtils;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.UnableQuickClickButton;
import com.jm.android.jumei.weibo.ProductLoader;
import com.jm.android.jumei.weibo.WeiboPrefs;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements AlipaySignCallback so the AlipaySignTask started by loadCategoryData reports back
 * through onSucc, onFail and onError.
 */
public class GlobalPayCenterActivity extends JuMeiBaseActivity implements AlipaySignCallback {
    private ListView orderListView;
    private TextView backButton;
    private UnableQuickClickButton submitButton;
    private TextView topSubmitButton;
    private TextView balanceCodeTextView;
    private TextView tv_paystyletxt;
    private TextView codPayImage;
    private RelativeLayout rl_paystyle;
    GlobalPayHandler payHandler;
    List<CartOrder> cartOrders2; //订单信息列表
    CartSummary cartSummary2; //订单汇总
    AddressListHandler.Adds address; //送货地址信息
    private CartOrder selectedOrder;
    private RelativeLayout userLayout;
    private RelativeLayout receiveLayout;
    private RelativeLayout payLayout;
    private RelativeLayout discountLayout;
    private LinearLayout balanceLayout;
    private LinearLayout userInfoLayout;

    //支付选项布局
    private LinearLayout codPaymentLayout;
    private LinearLayout tenpayLayout;
    private LinearLayout alipayGlobalWapLayout;
    private LinearLayout alipayClientLayout;
    private LinearLayout alipayGlobalClientLayout;
    private LinearLayout weixinLayout;
    private LinearLayout globalWeixinLayout;
    private LinearLayout listAllLayout;

    private TextView globalMspAlipayButton;
    private TextView aliGlobalButton;
    private LinearLayout globalMspAlipayLayout;
    private TextView payTypeMsgView;
    String payTypeMsgText;
    private CheckBox payBalance;
    private TextView payBalanceTextView;
    /**
     * Labels for the receive-time dialog. index picks one of these three entries, and
     * getReceiveDayType maps the same index to the request value.
     */
    private String[] deliverTime;
    private OrderListAdapter2 cartOrderAdapter;
    private TextView priceSubTotalView;
    private TextView priceShipTotalView;
    private TextView priceBalanceView;
    private TextView priceTotalView;
    private TextView priceCouponView;
    private TextView priceBonusView;
    private TextView priceRedPacketView;
    private TextView userInfoView;
    private TextView userNameView;
    private TextView userTelView;
    private TextView idNumView;
    private TextView receiveTypeView;
    private TextView codPaymentButton;
    private TextView tenpayButton;
    private TextView alipayGlobalWapButton;
    private TextView alipayClientButton;
    private TextView weixinButton;
    private LinearLayout payLinearLayout;
    public String shareContent;
    public String shareImageUrl;
    public String shareUrl;
    public String shareText;
    public List<PayHandler.OrderPay> payOrders;
    public String orderId;
    public JSONObject responseJson;
    protected ShopCarSubmitHandler cartSubmitHandler;
    Context appContext2;
    ScrollView user_lay_sv;
    /**
     * openMobileVerify does nothing while this is false.
     */
    Boolean mobileBindPending = false;
    private BindinfoQueryHandler bindInfoHandler = new BindinfoQueryHandler();
    Boolean bindChecked = false;
    CancelPromoHandler cancelPromoHandler = new CancelPromoHandler();
    /**
     * Passed to OrderListAdapter2 each time refreshOrderView rebuilds the adapter. It is set true
     * when a coupon screen returns a non-empty cardno.
     */
    private Boolean cardBound = false;
    /**
     * Set true when an address screen returns an address, and false when it returns none.
     */
    private Boolean addressChangedByUser = false;  //标识地址是否被用户重新设置过
    Boolean isMyOrder = false;  //标识是否是我的订单
    Boolean isPreSell = false; //标识是否是预售订单
    /**
     * Order id from the launching intent. It is separate from orderId, which is the id that the
     * payment screens receive.
     */
    String orderIdFromIntent = "";
    /**
     * Receive-time choice, 0 to 2. It is loaded from the 'paycenter_receive_position' preference,
     * shown from deliverTime and sent through getReceiveDayType.
     */
    int index = 0;
    public String tencentPath = "/mnt/sdcard/tencent/";
    boolean destroyed = false;
    /**
     * Gateway entries this screen offers. initViews2 keeps only the AlipayGlobalMobileWap entries
     * from the intent's list, so the size of this list decides whether initPaymentLayout
     * compresses the rows.
     */
    List<PropertyItem> paymentGateWayInfoList = new ArrayList<PropertyItem>();
    /**
     * Maps a gateway name to its option row, as filled by createAnimLayer, plus the 'ListAll'
     * entry row. A gateway name with no row here is never displayed.
     */
    private HashMap<String, LinearLayout> paymentLayoutHashMap = new HashMap<String, LinearLayout>();
    /**
     * Maps a gateway to its server-supplied label. It is filled only when initPaymentLayout lays
     * out the full list, and showSelectedPaymentView reads it before falling back to its built-in
     * labels.
     */
    private HashMap<PayMethod, String> paymentTypeNameMap = new HashMap<PayMethod, String>();
    /**
     * The payment used for submission. It is NONE until resolvePaymentType or a click picks one,
     * and GlobalBalance when the balance covers the amount due.
     */
    PayMethod currentPayType = PayMethod.NONE;
    AddressHandler addressHandler = new AddressHandler(this);
    EditText notifyMobileEdit = null;
    private RelativeLayout notifyMobileLayout = null;
    /**
     * Receives what-codes 2 and 10 from this class and the runnables posted by the sign callbacks.
     */
    Handler uiHandler = new PayCenterHandler(this);
    /**
     * One listener instance is shared by every payment row and button that createAnimLayer wires
     * up.
     */
    private View.OnClickListener paymentClickListener = new PaymentMethodClickListener2(this);
    /**
     * submitOrder checks this to refuse a second submission, and onResume sets it back to false.
     */
    protected boolean submitting = false;
    private final int requestCodeHigh = 3102;
    private final int requestCodeMid = 3101;
    private final int requestCodeLow = 3100;

    /*初始化支付选项*/
    void initPaymentLayout(List<PropertyItem> list, String type, boolean flag) {
        // Lays out the payment rows. With flag false and a saved gateway name in type that has
        // both a registered row and a list entry, only that row and the 'ListAll' row are shown.
        // In every other case, each list entry that has a registered row is bound and added in
        // list order. A list of one or fewer entries always gets the full layout.
        PropertyItem propertyItem = null;
        // This runs before any lookup, so rows removed by PayCenterActivity.removeWeixinPayments
        // cannot be picked as the saved method.
        if (!AppConfig.enableBanner) {
            PayCenterActivity.removeWeixinPayments(list, paymentLayoutHashMap);
        }

        LinearLayout linearLayout;
        boolean showAll;
        if (!flag) {
            if (!TextUtils.isEmpty(type)) {
                linearLayout = paymentLayoutHashMap.get(type);

                // The loop has no break, so when several entries share the name, the last one is
                // bound.
                for (PropertyItem item : list) {
                    if (item.getName().equals(type)) {
                        propertyItem = item;
                    }
                }
                showAll = !(linearLayout != null && propertyItem != null);
            } else {
                linearLayout = null;
                showAll = true;
            }
        } else {
            linearLayout = null;
            showAll = true;
        }

        // Example: a one-entry list whose name matches type would otherwise show that row plus
        // 'ListAll'. Here it gets the full layout instead.
        if (list != null && list.size() <= 1) {
            showAll = true;
        }

        // The 'ListAll' row is added only in the compressed layout.
        View listAll = paymentLayoutHashMap.get("ListAll");

        // Compressed layout: the container is first cleared so that no rows from an earlier call
        // remain, then only the saved row and the 'ListAll' row are added.
        if (!showAll) {
            //只显示上次选中的支付方式和“全部”入口
            payLinearLayout.removeAllViews();
            bindPaymentView(linearLayout, propertyItem);
            payLinearLayout.addView(linearLayout);
            listAll.setVisibility(View.VISIBLE);
            payLinearLayout.addView(listAll);
            // Fires the row's PaymentMethodClickListener2 as a tap would, then refreshes the label
            // from currentPayType.
            linearLayout.performClick();
            showSelectedPaymentView(currentPayType);
        } else {
            if (list != null && list.size() > 0) {
                payLinearLayout.removeAllViews();

                for (PropertyItem item : list) {
                    // A label is recorded even for an entry that has no registered row; that entry
                    // is then skipped for display.
                    paymentTypeNameMap.put(PayMethod.fromValue(item.getName()), item.getDescription());
                    LinearLayout linearLayout2 = paymentLayoutHashMap.get(item.getName());
                    if (linearLayout2 != null) {
                        bindPaymentView(linearLayout2, item);
                        // With exactly one row, its bottom divider is made invisible while keeping
                        // its space, so no line trails the list.
                        if (list.size() == 1) {
                            View view = linearLayout2.findViewById(ViewIds.bottom_line_view);
                            if (view != null) {
                                view.setVisibility(View.INVISIBLE);
                            }
                        }
                        payLinearLayout.addView(linearLayout2);
                    }
                }
            } else {
                // An empty or null list hides the whole payment container.
                payLinearLayout.removeAllViews();
                payLinearLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each PropertyItem field fills one view, and an empty field leaves the layout's default. The
     * description becomes the name, unit the subtitle, value the icon URL and type the extra icon
     * URL. code makes the extra icon clickable through ImageOpenClickListener.
     */
    private LinearLayout bindPaymentView(LinearLayout linearLayout,
                                         PropertyItem propertyItem) {
        // Returns null without touching any view when either argument is null.
        if (!(linearLayout != null && propertyItem != null)) {
            return null;
        }
        TextView textView = (TextView) linearLayout
                .findViewById(ViewIds.payment_name);
        TextView textView2 = (TextView) linearLayout
                .findViewById(ViewIds.payment_description);
        UrlImageView urlImageView = (UrlImageView) linearLayout
                .findViewById(ViewIds.payment_icon);
        UrlImageView urlImageView2 = (UrlImageView) linearLayout
                .findViewById(ViewIds.payment_ext_icon);
        if (textView != null && !TextUtils.isEmpty(propertyItem.getDescription())) {
            textView.setText(propertyItem.getDescription());
        }

        if (textView2 != null && !TextUtils.isEmpty(propertyItem.getUnit())) {
            textView2.setText(propertyItem.getUnit());
            // The subtitle is made visible only when unit is non-empty; otherwise it keeps its
            // layout visibility.
            textView2.setVisibility(View.VISIBLE);
        }
        if (urlImageView != null && !TextUtils.isEmpty(propertyItem.getValue())) {
            urlImageView.loadImage(propertyItem.getValue(), getImageCache(), false);
        }
        if (urlImageView2 != null && !TextUtils.isEmpty(propertyItem.getType())) {
            urlImageView2.loadImage(propertyItem.getType(), getImageCache(), false);
            urlImageView2.setVisibility(View.VISIBLE);
            final String code = propertyItem.getCode();
            if (!TextUtils.isEmpty(code)) {
                urlImageView2.setOnClickListener(new ImageOpenClickListener(this, code));
            }
        }
        return linearLayout;
    }

    /**
     * Starts the sign request for orderId on TaskExecutor, with this activity as the callback, and
     * passes parentId through setSignParams. The outcome arrives in onSucc, onFail or onError.
     * Without a network only the error is shown, and no progress dialog opens.
     */
    protected void loadCategoryData(String parentId) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在请求签名，请稍侯...");
            TaskExecutor.getInstance().execute(
                    new AlipaySignTask(this, this, this.orderId).setSignParams(true, parentId, this.orderId));
        }
    }

    /*解析支付选项*/
    final PayMethod resolvePaymentType() {
        // Picks the initial payment and marks its 'payment_btn' selected. A saved gateway wins
        // when it is in paymentGateWayInfoList and its registered row, if it has one, is visible.
        // Otherwise the entry tagged '1' is used, with the first entry as fallback when none is
        // tagged.
        PayMethod payEnum = PayMethod.NONE;
        String lastPayMethod = loadSavedPaymentType();
        if (!TextUtils.isEmpty(lastPayMethod) && paymentGateWayInfoList != null && paymentGateWayInfoList.size() > 0) {
            // On this path the scan has no break, so tagIndex ends on the last entry tagged '1'.
            // The path without a saved name stops at the first tagged entry instead.
            int tagIndex = 0;
            boolean hasBefor = false;
            for (int j = 0; j < paymentGateWayInfoList.size(); j++) {
                if (lastPayMethod.equals(paymentGateWayInfoList.get(j).getName())) {
                    hasBefor = true;
                }
                if (("1").equals(paymentGateWayInfoList.get(j).getTag()))
                    tagIndex = j;
            }
            // When a layout is registered for the saved method, it must be in the list and
            // visible. A hidden layout disqualifies the method even if it is in the gateway list.
            if (paymentLayoutHashMap.get(lastPayMethod) != null) {
                hasBefor = hasBefor && paymentLayoutHashMap.get(lastPayMethod).getVisibility() == View.VISIBLE;
            }

            if (hasBefor) {
                LinearLayout linearLayout = paymentLayoutHashMap.get(lastPayMethod);
                if (linearLayout != null && linearLayout.getVisibility() == View.VISIBLE) {
                    TextView payBtn = (TextView) linearLayout.findViewWithTag("payment_btn");
                    if (payBtn != null) {
                        payBtn.setSelected(true);
                        // The result comes from the row's tag, set in createAnimLayer, not from
                        // the list entry, so the row tag and the gateway name must agree.
                        return PayMethod.fromValue((String) linearLayout.getTag());
                    }
                }
            } else {
                // tagIndex was found in paymentGateWayInfoList; it becomes the child position of
                // that item's layout in payLinearLayout, or 0 when it has none there.
                tagIndex = Math.max(0, payLinearLayout.indexOfChild(paymentLayoutHashMap.get(paymentGateWayInfoList.get(tagIndex).getName())));
                // Example: if tagged entry B has its row at child 2, child 2 is selected. If B's
                // row is not in payLinearLayout, indexOfChild gives -1, which is clamped to 0, so
                // the first child is selected.
                if (payLinearLayout.getChildAt(tagIndex) != null) {
                    TextView payTypeButton = (TextView) payLinearLayout.getChildAt(tagIndex).findViewWithTag("payment_btn");
                    payTypeButton.setSelected(true);
                    payEnum = PayMethod.fromValue((String) payLinearLayout.getChildAt(tagIndex).getTag());
                }
            }
        } else {
            if (paymentGateWayInfoList != null && paymentGateWayInfoList.size() > 0) {
                int tagIndex = 0;
                for (int i = 0; i < paymentGateWayInfoList.size(); i++) {
                    if (("1").equals(paymentGateWayInfoList.get(i).getTag())) {
                        tagIndex = i;
                        break;
                    }
                }
                tagIndex = Math.max(0, payLinearLayout.indexOfChild(paymentLayoutHashMap.get(paymentGateWayInfoList.get(tagIndex).getName())));
                if (payLinearLayout.getChildAt(tagIndex) != null) {
                    TextView payTypeButton = (TextView) payLinearLayout.getChildAt(tagIndex).findViewWithTag("payment_btn");
                    payTypeButton.setSelected(true);
                    payEnum = PayMethod.fromValue((String) payLinearLayout.getChildAt(tagIndex).getTag());
                }
            }
        }
        // An empty or null list skips both branches above. This check then hides the container and
        // returns NONE.
        if (paymentGateWayInfoList == null || paymentGateWayInfoList.isEmpty()) {
            payLinearLayout.setVisibility(View.GONE);
            payEnum = PayMethod.NONE;
        }
        return payEnum;
    }

    /*记录本次成功选中的支付方式*/
    void loadMobileWebview(String wap_bank_pay) {
        // Saves the last gateway under the 'httphead' nickname with 'temp' appended. The else
        // branch, taken for the NONE or GlobalBalance string objects, saves an empty string, which
        // resolvePaymentType treats as no saved method.
        if (wap_bank_pay != PayMethod.NONE.toString() && wap_bank_pay != PayMethod.GlobalBalance.toString()) {
            SharedPreferences preferences = getSharedPreferences("httphead",
                    MODE_PRIVATE);
            AppPreferences.getInstance(GlobalPayCenterActivity.this).saveLastPayMethod(
                    preferences.getString("nickname", "") + "temp", wap_bank_pay);
        } else {
            SharedPreferences preferences = getSharedPreferences("httphead",
                    MODE_PRIVATE);
            AppPreferences.getInstance(GlobalPayCenterActivity.this).saveLastPayMethod(
                    preferences.getString("nickname", "") + "temp", "");
        }
    }

    /*加载最后一次成功选中的支付方式*/
    final String loadSavedPaymentType() {
        // Looks up the saved gateway by the bare 'httphead' nickname, which defaults to an empty
        // string. resolvePaymentType and initViews2 both read it.
        SharedPreferences preferences = getSharedPreferences("httphead", MODE_PRIVATE);
        return AppPreferences.getInstance(GlobalPayCenterActivity.this)
                .getLastPayMethod(preferences.getString("nickname", ""));
    }

    @Override
    public void initViews2() {
        // Index 0 means no restriction, 1 means workdays only and 2 means weekends and holidays,
        // matching getReceiveDayType.
        deliverTime = new String[] { "收货时间不限", "仅工作日收货", "仅双休与节假日收货" };
        payBalanceTextView = (TextView) findViewById(ViewIds.cb_pay_balance_textview);
        user_lay_sv = (ScrollView) findViewById(ViewIds.user_lay_sv);
        orderListView = (ListView) findViewById(ViewIds.order_listview);
        priceSubTotalView = (TextView) findViewById(ViewIds.total_price);
        priceShipTotalView = (TextView) findViewById(ViewIds.freight_price);
        priceBalanceView = (TextView) findViewById(ViewIds.account_balance);
        priceTotalView = (TextView) findViewById(ViewIds.totaltotal_price);
        priceBonusView = (TextView) findViewById(ViewIds.pc_order_discount_price);
        priceCouponView = (TextView) findViewById(ViewIds.promo_cardno);
        priceRedPacketView = (TextView) findViewById(ViewIds.redpaket_amount_text);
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

        discountLayout = (RelativeLayout) findViewById(ViewIds.pc_order_discount_price_lay);

        topSubmitButton = (TextView) findViewById(ViewIds.submit_order);
        topSubmitButton.setOnClickListener(this);

        submitButton = (UnableQuickClickButton) findViewById(ViewIds.gosubmit_order);
        submitButton.setOnClickListener(this);

        backButton = (TextView) findViewById(ViewIds.goback);
        backButton.setOnClickListener(this);
        // Gives the top submit button focus at start, so the phone EditText further down is not
        // focused when the screen opens.
        topSubmitButton.setFocusable(true);
        topSubmitButton.setFocusableInTouchMode(true);
        topSubmitButton.requestFocus();

        // This must run before the intent is read, because initPaymentLayout and
        // resolvePaymentType need payLinearLayout and a filled paymentLayoutHashMap.
        createAnimLayer();

        userInfoLayout = (LinearLayout) findViewById(ViewIds.userinfo_lay);
        // Stays hidden until refreshBalancePayment decides whether the payment options are needed.
        userInfoLayout.setVisibility(View.INVISIBLE);
        balanceLayout = (LinearLayout) findViewById(ViewIds.balance_lay);
        balanceLayout.setOnClickListener(this);

        payBalance = (CheckBox) findViewById(ViewIds.cb_pay_Balance);
        balanceCodeTextView = (TextView) findViewById(ViewIds.tv_PayTotoalPrice);

        rl_paystyle = (RelativeLayout) findViewById(ViewIds.rl_paystyle);
        rl_paystyle.setOnClickListener(this);

        tv_paystyletxt = (TextView) findViewById(ViewIds.tv_paystyletxt);
        codPayImage = (TextView) findViewById(ViewIds.tv_codpayimg);
        // Only showSelectedPaymentView shows this, and only when COD is selected.
        codPayImage.setVisibility(View.GONE);

        notifyMobileEdit = (EditText) findViewById(ViewIds.tv_notify_mobile);
        // Hint for the presale reminder phone. Spans draw it at 11sp in grey, so the hint can be
        // smaller than the typed text.
        final SpannableString s = new SpannableString("填写尾款提醒手机号");
        s.setSpan(new AbsoluteSizeSpan(11, true), 0, s.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //改变此处的textSize,单位是sp
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, s.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        notifyMobileEdit.setHint(new SpannedString(s));
        notifyMobileEdit.addTextChangedListener(new PhoneNumberTextWatcher2(this));
        notifyMobileEdit.setOnFocusChangeListener(new ReceiverInfoFocusListener(this));

        notifyMobileLayout = (RelativeLayout) findViewById(ViewIds.rl_notify_mobile);

        try {
            Bundle bundle = this.getIntent().getExtras();
            // With no extras nothing below runs, which leaves the lists empty and currentPayType
            // at NONE.
            if (bundle != null) {
                shareContent = bundle.getString("shareContent");
                shareImageUrl = bundle.getString("shareImageUrl");
                shareUrl = bundle.getString("share_url");
                cartSummary2 = (CartSummary) bundle.getSerializable("cartSummary");
                address = (AddressListHandler.Adds) bundle.getSerializable("addressObj");
                cartOrders2 = (List) bundle.getSerializable("carList_submit");
                isMyOrder = bundle.getBoolean("isMyOrder");
                orderIdFromIntent = bundle.getString("orderId");
                isPreSell = bundle.getBoolean("isPreSell", false);

                // The reminder-phone row is shown only for presale orders.
                if (isPreSell) {
                    notifyMobileLayout.setVisibility(View.VISIBLE);
                } else {
                    notifyMobileLayout.setVisibility(View.GONE);
                }
                // Keeps only the AlipayGlobalMobileWap entries. A missing or wrongly typed list
                // throws inside this inner try, which leaves the list empty but lets the rest of
                // setup continue.
                try {
                    List<PropertyItem> tmpList = (List<PropertyItem>) bundle.getSerializable("paymentGateWayInfoList");
                    for (PropertyItem item : tmpList) {
                        if (item.getName().equals(PayMethod.AlipayGlobalMobileWap.getValue())) {
                            paymentGateWayInfoList.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                payTypeMsgText = bundle.getString("logisticMessage");
                // Order matters here. fillDefaultExpress fills empty express types by product
                // type, then applyDefaultShipping overwrites them with each order's default option
                // wherever expressOptions exist.
                fillDefaultExpress(cartSummary2, cartOrders2);
                loadReceiveDayIndex();
                applyDefaultShipping();
                /*支付方式*/
                String lastPayType = loadSavedPaymentType();
                // applyDefaultPaymentMode runs after the layout, so its visibility changes decide
                // what resolvePaymentType may pick. resolvePaymentType then replaces the
                // currentPayType that applyDefaultPaymentMode set.
                initPaymentLayout(paymentGateWayInfoList, lastPayType, false);
                applyDefaultPaymentMode();
                currentPayType = resolvePaymentType();
                showSelectedPaymentView(currentPayType);

                showBalanceRow();
                uiHandler.sendEmptyMessage(2);
                // Address details are fetched only when the intent carried an address with an id.
                if (address != null && !TextUtils.isEmpty(address.addressId)) {
                    fetchOrderDetails(address.addressId, false);//获取地址信息数据
                }
            }
        } catch (Exception e) {
            // Any exception in the setup above stops the remaining steps and is only logged.
            LogManager.getInstance().logError("submit get bundle error ",
                    "exception!!");
        }
        // searchKeyword, priceFilter and the other filters are inherited fields sent to
        // StatTracker.logDuration. Presale orders append a sell_form parameter.
        searchKeyword = "global_pay_center";//全球购
        if (isPreSell)
            priceFilter = priceFilter + "&sell_form=presale";

        StatTracker.logDuration(searchKeyword,
                brandFilter,
                categoryFilter,
                functionFilter,
                System.currentTimeMillis(), priceFilter,
                sortFilter);
    }

    /**
     * Returns the 'confirm_id' extra. When the intent or the extra is missing, it shows an error
     * toast and returns an empty string, so callers never get null.
     */
    final String getConfirmId() {
        Intent intent = getIntent();
        String confirmId;
        if (intent != null) {
            confirmId = intent.getStringExtra("confirm_id");
            if (TextUtils.isEmpty(confirmId)) {
                showErrorToast("产品状态异常");
                confirmId = "";
            }
        } else {
            showErrorToast("产品状态异常");
            confirmId = "";
        }
        return confirmId;
    }

    private void createAnimLayer() {
        // Finds every payment row and button, gives them the shared click listener, and registers
        // six rows by gateway value. Each registered row is also tagged with that value, which
        // resolvePaymentType reads back with getTag to turn a selected row into a PayMethod.
        payLinearLayout = (LinearLayout) findViewById(ViewIds.payment_layout);
        globalMspAlipayLayout = (LinearLayout) findViewById(ViewIds.msp_alipay_layout);
        globalMspAlipayLayout.setOnClickListener(paymentClickListener);
        globalMspAlipayButton = (TextView) findViewById(ViewIds.msp_payment_alipay_btn);
        globalMspAlipayButton.setOnClickListener(paymentClickListener);

        aliGlobalButton = (TextView) findViewById(ViewIds.payment_aliglobal_btn);
        aliGlobalButton.setOnClickListener(paymentClickListener);
        codPaymentLayout = (LinearLayout) findViewById(ViewIds.payment_cod_layout);
        codPaymentLayout.setOnClickListener(paymentClickListener);
        tenpayLayout = (LinearLayout) findViewById(ViewIds.payment_tencentpay_layout);
        tenpayLayout.setOnClickListener(paymentClickListener);

        alipayGlobalWapLayout = (LinearLayout) findViewById(ViewIds.payment_alipay_web_layout);
        alipayGlobalWapLayout.setOnClickListener(paymentClickListener);

        alipayClientLayout = (LinearLayout) findViewById(ViewIds.payment_alipay_client_layout);
        alipayClientLayout.setOnClickListener(paymentClickListener);

        // This row and globalWeixinLayout get the listener but are neither registered nor tagged,
        // so initPaymentLayout never adds them.
        alipayGlobalClientLayout = (LinearLayout) findViewById(ViewIds.payment_alipay_global_client_layout);
        alipayGlobalClientLayout.setOnClickListener(paymentClickListener);

        weixinLayout = (LinearLayout) findViewById(ViewIds.payment_weixin_layout);
        weixinLayout.setOnClickListener(paymentClickListener);

        globalWeixinLayout = (LinearLayout) findViewById(ViewIds.payment_global_weixin_layout);
        globalWeixinLayout.setOnClickListener(paymentClickListener);

        listAllLayout = (LinearLayout) findViewById(ViewIds.payment_listall_layout);
        // Both the 'ListAll' row and its inner layout take clicks, so a tap anywhere on the row
        // reaches the listener.
        findViewById(ViewIds.payment_listall_layout_ll).setOnClickListener(paymentClickListener);
        listAllLayout.setOnClickListener(paymentClickListener);

        codPaymentButton = (TextView) findViewById(ViewIds.payment_cod_btn);
        codPaymentButton.setOnClickListener(paymentClickListener);

        tenpayButton = (TextView) findViewById(ViewIds.payment_tencentpay_btn);
        tenpayButton.setOnClickListener(paymentClickListener);

        alipayGlobalWapButton = (TextView) findViewById(ViewIds.payment_alipay_web_btn);
        alipayGlobalWapButton.setOnClickListener(paymentClickListener);

        alipayClientButton = (TextView) findViewById(ViewIds.payment_alipay_client_btn);
        alipayClientButton.setOnClickListener(paymentClickListener);

        globalMspAlipayButton = (TextView) findViewById(ViewIds.msp_payment_alipay_btn);
        globalMspAlipayButton.setOnClickListener(paymentClickListener);

        weixinButton = (TextView) findViewById(ViewIds.payment_weixin_btn);
        weixinButton.setOnClickListener(paymentClickListener);

        paymentLayoutHashMap.put(PayMethod.GlobalCOD.getValue(), codPaymentLayout);
        paymentLayoutHashMap.put(PayMethod.GlobalAlipayMobileQuick.getValue(), globalMspAlipayLayout);
        paymentLayoutHashMap.put(PayMethod.AlipayGlobalMobileWap.getValue(), alipayGlobalWapLayout);
        paymentLayoutHashMap.put(PayMethod.GlobalAlipayMobileApp.getValue(), alipayClientLayout);
        paymentLayoutHashMap.put(PayMethod.GlobalTenpayWeixinMobile.getValue(), weixinLayout);
        paymentLayoutHashMap.put(PayMethod.GlobalUnionpayMobileApp.getValue(), tenpayLayout);
        // 'ListAll' is registered but left untagged, because it stands for no gateway.
        paymentLayoutHashMap.put("ListAll", listAllLayout);

        codPaymentLayout.setTag(PayMethod.GlobalCOD.getValue());
        globalMspAlipayLayout.setTag(PayMethod.GlobalAlipayMobileQuick.getValue());
        alipayGlobalWapLayout.setTag(PayMethod.AlipayGlobalMobileWap.getValue());
        alipayClientLayout.setTag(PayMethod.GlobalAlipayMobileApp.getValue());
        weixinLayout.setTag(PayMethod.GlobalTenpayWeixinMobile.getValue());
        tenpayLayout.setTag(PayMethod.GlobalUnionpayMobileApp.getValue());

        payTypeMsgView = (TextView) findViewById(ViewIds.logistic_message_tv);
    }

    void highlightPaymentButton(PayMethod type) {
        // For any non-null type, exactly one of the seven buttons ends up selected. GlobalBalance,
        // NONE and any other value fall to the default case, which selects the Alipay client
        // button. A null type changes nothing.
        if (type != null) {
            switch (type) {
                case GlobalCOD:
                    codPaymentButton.setSelected(true);
                    tenpayButton.setSelected(false);
                    alipayGlobalWapButton.setSelected(false);
                    alipayClientButton.setSelected(false);
                    weixinButton.setSelected(false);
                    globalMspAlipayButton.setSelected(false);
                    aliGlobalButton.setSelected(false);
                    break;
                case GlobalUnionpayMobileApp:
                    codPaymentButton.setSelected(false);
                    tenpayButton.setSelected(true);
                    alipayGlobalWapButton.setSelected(false);
                    alipayClientButton.setSelected(false);
                    weixinButton.setSelected(false);
                    globalMspAlipayButton.setSelected(false);
                    aliGlobalButton.setSelected(false);
                    break;
                case AlipayGlobalMobileWap:
                    codPaymentButton.setSelected(false);
                    tenpayButton.setSelected(false);
                    alipayGlobalWapButton.setSelected(true);
                    alipayClientButton.setSelected(false);
                    weixinButton.setSelected(false);
                    globalMspAlipayButton.setSelected(false);
                    aliGlobalButton.setSelected(false);
                    break;
                case GlobalAlipayMobileApp:
                    codPaymentButton.setSelected(false);
                    tenpayButton.setSelected(false);
                    alipayGlobalWapButton.setSelected(false);
                    alipayClientButton.setSelected(true);
                    weixinButton.setSelected(false);
                    globalMspAlipayButton.setSelected(false);
                    aliGlobalButton.setSelected(false);
                    break;
                case GlobalTenpayWeixinMobile:
                    codPaymentButton.setSelected(false);
                    tenpayButton.setSelected(false);
                    alipayGlobalWapButton.setSelected(false);
                    alipayClientButton.setSelected(false);
                    weixinButton.setSelected(true);
                    globalMspAlipayButton.setSelected(false);
                    aliGlobalButton.setSelected(false);
                    break;
                case GlobalAlipayMobileQuick:
                    codPaymentButton.setSelected(false);
                    tenpayButton.setSelected(false);
                    alipayGlobalWapButton.setSelected(false);
                    alipayClientButton.setSelected(false);
                    weixinButton.setSelected(false);
                    globalMspAlipayButton.setSelected(true);
                    aliGlobalButton.setSelected(false);
                    break;
                default:
                    codPaymentButton.setSelected(false);
                    tenpayButton.setSelected(false);
                    alipayGlobalWapButton.setSelected(false);
                    alipayClientButton.setSelected(true);
                    weixinButton.setSelected(false);
                    globalMspAlipayButton.setSelected(false);
                    aliGlobalButton.setSelected(false);
                    break;
            }
        }
    }

    private void fitListViewHeight(ListView listView, DisplayMetrics dm) {
        // Sets the ListView's height to the sum of its rows, so the whole list is laid out at
        // once. Each row is measured with unspecified specs and adds its height plus a 13.3dp
        // spacer; one spacer is then taken back and the dividers between rows are added. Example:
        // 3 rows of 100px, a 40px spacer and a 2px divider give 300 + 120 - 40 + 4 = 384px.
        if (listView.getAdapter() != null) {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter != null) {
                View lineView = new View(this);
                lineView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils
                        .dip2px(this, 13.3f)));
                lineView.measure(0, 0);
                int totalHeight = 0;
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    View view = listAdapter.getView(i, null, listView);
                    view.measure(0, 0);
                    totalHeight = totalHeight + view.getMeasuredHeight()
                            + lineView.getMeasuredHeight();
                }
                totalHeight = totalHeight - lineView.getMeasuredHeight();
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.height = totalHeight
                        + listView.getDividerHeight() * (listAdapter.getCount() - 1);
                listView.setLayoutParams(params);
            }
        }
    }

    void refreshOrderView(Boolean... updateAddr) {
        // Re-renders the whole order area and closes the progress dialog at the end.
        showLoadingData();

        if (shareUrl == null) {
            shareUrl = "";
        }
        if (shareText == null) {
            shareText = "";
        }
        // Rebuilt on every refresh from shareUrl and shareText. Both are defaulted to empty
        // strings above, so no 'null' text appears.
        shareContent = "刚刚又在 @示例商城 败家啦！100%正品化妆品，拆封了30天都可以退货，贴心更放心~今天主推： "
                + shareUrl + shareText;
        // Order matters. refreshBalancePayment may change currentPayType, computeTotals then uses
        // it to fill cartSummary2, and showUpgradeDialog and showBalanceRow display the computed
        // fields.
        refreshBalancePayment();
        computeTotals(cartSummary2, cartOrders2, currentPayType.getValue());
        showUpgradeDialog();
        showBalanceRow();
        receiveTypeView.setText(deliverTime[index]);

        // A null array or a first element of true refetches the address. A call with no arguments
        // does not.
        if ((updateAddr == null || updateAddr.length > 0 && updateAddr[0])
                && address != null && !TextUtils.isEmpty(address.addressId)) {
            fetchOrderDetails(address.addressId, false);
        }

        // A new adapter is built each time so it picks up the current address, summary and
        // cardBound. fitListViewHeight must come after setAdapter because it measures the
        // adapter's rows.
        cartOrderAdapter = new OrderListAdapter2(this, cartOrders2,
                address, cartSummary2,
                cardBound);
        cartOrderAdapter.setPresale(isPreSell.booleanValue());
        orderListView.setAdapter(cartOrderAdapter);
        fitListViewHeight(orderListView, displayMetrics2);

        if (payTypeMsgText != null && !TextUtils.isEmpty(payTypeMsgText)) {
            payTypeMsgView.setVisibility(View.GONE);
        } else {
            payTypeMsgView.setVisibility(View.GONE);
        }
        hideProgress();
    }

    final void showUpgradeDialog() {
        // Writes the price rows from the cartSummary2 strings. A row whose field is null or empty
        // keeps its previous text, except freight, which is cleared.
        double shipActPrice = 0.0;
        if (cartSummary2 != null) {
            if (cartSummary2.productTotal != null && !"".equals(cartSummary2.productTotal)) {
                priceSubTotalView.setText(formatPriceLegacy(cartSummary2.productTotal));
            }
            if (cartSummary2.freight != null && !"".equals(cartSummary2.freight)) {
                // Example: freight '20' with freightDiscount '5' shows the formatted 15.0 followed
                // by the waived 5. A parse failure leaves the shown amount at 0.0.
                if (cartSummary2.freightDiscount != null && !"".equals(cartSummary2.freightDiscount) && !"0".equals(cartSummary2.freightDiscount)) {
                    try {
                        shipActPrice = NumberParser.parseDouble(cartSummary2.freight) - NumberParser.parseDouble(cartSummary2.freightDiscount);
                    } catch (Exception e) {
                    }
                    priceShipTotalView.setText(formatPriceLegacy(Double.toString(shipActPrice)) + "(已减免" + formatPriceLegacy(cartSummary2.freightDiscount) + ")");
                } else {
                    try {
                        shipActPrice = NumberParser.parseDouble(cartSummary2.freight);
                    } catch (Exception e) {
                    }
                    priceShipTotalView.setText(formatPriceLegacy(Double.toString(shipActPrice)));
                }
            } else {
                priceShipTotalView.setText("");
            }

            if (cartSummary2.balance != null && !"".equals(cartSummary2.balance)) {
                priceBalanceView.setText(formatPriceLegacy(cartSummary2.balance));
            }
            if (cartSummary2.couponAmount != null && !"".equals(cartSummary2.couponAmount)) {
                priceCouponView.setText(formatPriceLegacy(cartSummary2.couponAmount));
            }

            if (!TextUtils.isEmpty(cartSummary2.redPacketAmount)) {
                priceRedPacketView.setText(formatPriceLegacy(cartSummary2.redPacketAmount));
            }

            // The discount row is hidden when discount is empty or exactly the string '0'.
            if (cartSummary2.discount != null && !"".equals(cartSummary2.discount) && !"0".equals(cartSummary2.discount)) {
                discountLayout.setVisibility(View.VISIBLE);
                priceBonusView.setText(formatPriceLegacy(cartSummary2.discount));
            } else {
                discountLayout.setVisibility(View.GONE);
            }

            if (cartSummary2.payTotal != null && !"".equals(cartSummary2.payTotal)) {
                priceTotalView.setText(formatPriceLegacy(cartSummary2.payTotal));
                // The amount beside the balance row is the deposit for presale orders and the full
                // total otherwise. It updates only when payTotal is present.
                if (isPreSell) {
                    balanceCodeTextView.setText(formatPriceLegacy(cartSummary2.depositAmount));
                } else {
                    balanceCodeTextView.setText(formatPriceLegacy(cartSummary2.totalAmount));
                }
            }
        }
    }

    private void showBalanceRow() {
        // A null or unparsable balance is caught and counts as 0, so the row is hidden for
        // anything under one cent.
        double actualBalance = 0.0;
        try {
            actualBalance = NumberParser.parseDouble(cartSummary2.balance);
        } catch (Exception e) {
        }
        if (actualBalance < 0.01) {
            balanceLayout.setVisibility(View.GONE);
        } else {
            balanceLayout.setVisibility(View.VISIBLE);
            // Presale orders compare the balance against depositAmount; other orders compare it
            // against totalAmount.
            if (isPreSell) {
                if (!isAmountCovered(cartSummary2.depositAmount, cartSummary2.balance)) {
                    Double xu = 0.0;
                    try {
                        // The remaining amount is worked out in cents. Example: deposit 120.50 and
                        // balance 30 give 12050 - 3000 = 9050 cents, shown as 90.5.
                        xu = (Math.round(Double.parseDouble(cartSummary2.depositAmount) * 100.0)
                                - Math.round(NumberParser
                                .parseDouble(cartSummary2.balance.length() > 0 ?
                                        cartSummary2.balance : "0") * 100.0)) * 1.0 / 100.0;
                    } catch (Exception ex) {
                    }
                    String balanceFree = "使用余额支付 ￥" + cartSummary2.balance + " ，剩余 ￥"
                            + xu + " 用下列方式支付";
                    payBalanceTextView.setText(balanceFree);
                } else {
                    // The colored span covers characters 2 to 7 of this fixed wording, so changing
                    // the text moves the highlight.
                    String balanceNone = "使用示例全球购余额支付全部 ￥" + cartSummary2.totalAmount;
                    SpannableStringBuilder spannable = new SpannableStringBuilder(
                            balanceNone);
                    // 设置指定位置文字的颜色
                    spannable.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.jumeifen)), 2, 7,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    payBalanceTextView.setText(spannable);
                }
            } else if (!isAmountCovered(cartSummary2.totalAmount, cartSummary2.balance)) {
                Double xu = 0.0;
                try {
                    xu = (Math.round(NumberParser.parseDouble(cartSummary2.totalAmount) * 100.0)
                            - Math.round(NumberParser
                            .parseDouble(cartSummary2.balance.length() > 0 ?
                                    cartSummary2.balance : "0") * 100.0)) * 1.0 / 100.0;
                } catch (Exception ex) {
                }
                String balanceNone = "使用示例全球购余额支付 ￥" + cartSummary2.balance
                        + " ，剩余 ￥" + xu + " 用下列方式支付";
                SpannableStringBuilder spannable = new SpannableStringBuilder(
                        balanceNone);
                // 设置指定位置文字的颜色
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.jumeifen)), 2, 7,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                payBalanceTextView.setText(spannable);
                String balanceFree = "使用余额支付 ￥" + cartSummary2.balance + " ，剩余 ￥"
                        + xu + " 用下列方式支付";
                payBalanceTextView.setText(balanceFree);
            } else {
                String balanceNone = "使用示例全球购余额支付全部 ￥" + cartSummary2.totalAmount;
                SpannableStringBuilder spannable = new SpannableStringBuilder(
                        balanceNone);
                // 设置指定位置文字的颜色
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(ColorRes.jumeifen)), 2, 7,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                payBalanceTextView.setText(spannable);
            }
            // Each time the balance row is shown, a bind-info query runs without a progress
            // dialog.
            queryBindInfo(Boolean.valueOf(false));
        }
    }

    /**
     * Requests the user's bind info. bindInfoHandler receives the data and PayCenterCallback
     * handles completion. Without a network, only the error is shown.
     */
    public void queryBindInfo(Boolean showProgressFlag) {
        if (!NetworkUtils.isNetworkAvailable(GlobalPayCenterActivity.this)) {
            NetworkUtils.showNetworkError(GlobalPayCenterActivity.this);
        } else {
            if (showProgressFlag) {
                showProgress("正在查询用户绑定信息，请稍候...");
            }

            // The query sends platform, client_v and site from the 'httphead' preferences with
            // literal defaults, and the current source. The response is cached in memory.
            Map<String, String> uriMap = new HashMap<String, String>();
            uriMap.put("platform", "android");
            uriMap.put("client_v", GlobalPayCenterActivity.this.getSharedPreferences("httphead", MODE_PRIVATE).getString("client_v", "3.174"));
            uriMap.put("source", ApiConfig.currentSource);
            uriMap.put("site", GlobalPayCenterActivity.this.getSharedPreferences("httphead", MODE_PRIVATE).getString("site", "site"));
            RequestBuilder builderBindInfo = new RequestBuilder(GlobalPayCenterActivity.this,
                    ApiConfig.secureUrlDefault, "v1/subscription/bindinfo".toString(), uriMap, CacheMode.MEMORY);
            builderBindInfo.setCallback(bindInfoHandler);
            builderBindInfo.setListener(new PayCenterCallback(this, this));
            executeRequest(builderBindInfo);
        }
    }

    /*根据余额是否足够支付调整可选支付方式*/
    private void refreshBalancePayment() {
        // Decides what must be paid outside the balance. With useBalance on and a balance that
        // covers the amount due (the deposit for presale, the total otherwise), payment becomes
        // GlobalBalance and the options block is hidden. If the balance does not cover it, COD is
        // hidden, and a choice of NONE, COD or Balance is resolved again, since none of them can
        // pay the rest.
        payBalance.setChecked(cartSummary2.useBalance);
        // Shown first so each branch only has to hide it. goToPayment later reads this visibility
        // to decide whether to save the chosen gateway.
        userInfoLayout.setVisibility(View.VISIBLE);
        if (cartSummary2.useBalance) {
            if (isPreSell) {
                if (!isAmountCovered(cartSummary2.depositAmount, cartSummary2.balance)) {
                    codPaymentLayout.setVisibility(View.GONE);
                    if (currentPayType == PayMethod.NONE || currentPayType == PayMethod.GlobalCOD
                            || currentPayType == PayMethod.GlobalBalance) {
                        currentPayType = resolvePaymentType();
                    }
                } else {
                    currentPayType = PayMethod.GlobalBalance;
                    userInfoLayout.setVisibility(View.GONE);
                }
            } else if (!isAmountCovered(cartSummary2.totalAmount, cartSummary2.balance)) {
                codPaymentLayout.setVisibility(View.GONE);
                if (currentPayType == PayMethod.NONE || currentPayType == PayMethod.GlobalCOD
                        || currentPayType == PayMethod.GlobalBalance) {
                    currentPayType = resolvePaymentType();
                }
            } else {
                currentPayType = PayMethod.GlobalBalance;
                userInfoLayout.setVisibility(View.GONE);
            }
        } else if (isCodAllowed() && isDeliveryAreaSupported() && isShippingAvailable()) {
            codPaymentLayout.setVisibility(View.VISIBLE);
            if (currentPayType == PayMethod.NONE || currentPayType == PayMethod.GlobalCOD
                    || currentPayType == PayMethod.GlobalBalance) {
                currentPayType = resolvePaymentType();
            }
            // Totals are recomputed here because computeTotals handles a COD payment type
            // differently.
            computeTotals(cartSummary2, cartOrders2, currentPayType.getValue());
        } else {
            codPaymentLayout.setVisibility(View.GONE);
            if (currentPayType == PayMethod.NONE || currentPayType == PayMethod.GlobalCOD
                    || currentPayType == PayMethod.GlobalBalance) {
                currentPayType = resolvePaymentType();
            }
        }
        // The label is refreshed in every branch.
        showSelectedPaymentView(currentPayType);
    }

    private void showSelectedPaymentView(PayMethod type) {
        // Highlights by currentPayType but labels by type. Callers here pass currentPayType, so
        // the two agree.
        highlightPaymentButton(currentPayType);
        // A server label wins; each case falls back to its built-in label only when the map has
        // none. Any other type, such as NONE, uses only the map entry, and a null name leaves the
        // label empty.
        String name = paymentTypeNameMap.get(type);
        switch (type) {
            case GlobalCOD:
                codPayImage.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(name)) {
                    name = "货到付款";
                }
                break;
            case GlobalUnionpayMobileApp:
                if (TextUtils.isEmpty(name)) {
                    name = "银行卡一键支付";
                }
                break;
            case AlipayGlobalMobileWap:
                if (TextUtils.isEmpty(name)) {
                    name = "支付宝网页支付";
                }
                break;
            case GlobalAlipayMobileApp:
                if (TextUtils.isEmpty(name)) {
                    name = "支付宝客户端支付";
                }
                break;
            case GlobalTenpayWeixinMobile:
                if (TextUtils.isEmpty(name)) {
                    name = "微信客户端支付";
                }
                break;
            case GlobalAlipayMobileQuick:
                if (TextUtils.isEmpty(name)) {
                    name = "海淘支付宝快捷支付";
                }
                break;
            case GlobalBalance:
                if (TextUtils.isEmpty(name)) {
                    name = "余额全额支付";
                }
                break;
            default:
                break;
        }
        tv_paystyletxt.setText(name);
    }

    private Boolean isAmountCovered(String needs, String balance) {
        // True only when both strings are non-empty, both parse, and needs is at most balance.
        // Example: needs '99.5' with balance '100' counts as covered. An empty balance or a parse
        // error gives false.
        boolean covered = false;
        if (needs != null) {
            try {
                if (!"".equals(needs) && balance != null && !"".equals(balance)
                        && !(NumberParser.parseDouble(needs.length() <= 0 ? "0" : needs) > NumberParser
                        .parseDouble(balance))) {
                    covered = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return covered;
    }

    // 判断订单包含的商品是否都支持货到付款
    private Boolean isCodAllowed() {
        // Requires a codFlag of '1' after trimming, at least one order, and every order's
        // productType to be 'product' or 'product_single', ignoring case. A 'media' order, an
        // empty type or any other type returns false at once.
        boolean value = false;
        if (cartSummary2.codFlag != null && "1".equals(cartSummary2.codFlag.trim())
                && cartOrders2 != null && cartOrders2.size() > 0) {
            value = true;
            for (int i = 0; i < cartOrders2.size(); i++) {
                CartOrder order = cartOrders2.get(i);
                if (order.productType == null || "".equals(order.productType)
                        || !"product".equalsIgnoreCase(order.productType)
                        && ("media".equalsIgnoreCase(order.productType)
                        || !"product_single".equalsIgnoreCase(order.productType))) {
                    return false;
                }
            }
        }
        return value;
    }

    // 判断收货地址是否在支持货到付款的城市
    private Boolean isDeliveryAreaSupported() {
        // True when the address text starts with a non-empty entry from CodCityCache. A missing
        // address or an empty city list gives false.
        boolean value = false;
        if (address != null && address.address != null && !"".equals(address.address)) {
            String[] cities = CodCityCache.getInstance().getCities();

            for (int i = 0; i < cities.length; i++) {
                if (cities[i] != null && cities[i].length() > 0 && address.address.startsWith(cities[i])) {
                    value = true;
                    break;
                }
            }
            return value;
        }
        return false;
    }

    // 判断订单的配送方式是否支持货到付款（EMS不支持）
    private Boolean isShippingAvailable() {
        // Returns false as soon as any order uses EMS, ignoring case. Orders with no express type
        // pass. An empty or null order list gives false, so COD needs at least one order.
        boolean value = false;
        if (cartOrders2 != null && cartOrders2.size() > 0) {
            for (int i = 0; i < cartOrders2.size(); i++) {
                CartOrder order = cartOrders2.get(i);
                if (order.expressType != null && !"".equals(order.expressType)
                        && !"Express".equalsIgnoreCase(order.expressType)
                        && "EMS".equalsIgnoreCase(order.expressType)) {
                    return false;
                }
                value = true;
            }
        }
        return value;
    }

    void loadAddressThenSubmit(Boolean... updateInfo) {
        // Runs ConfirmOrderTask with updateInfo on a new thread, after a network check and an
        // address check. Without an address id it goes to ensureAddress. From here that always
        // ends in the 'no address' toast, because openAddressEdit repeats the same id check.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else if (!hasAddress(address)) {
            ensureAddress(address);
        } else {
            showLoadingData();
            new Thread(new ConfirmOrderTask(this, updateInfo)).start();
        }
    }

    private void loadInThread(String promoCode, String cartKey) {
        // Runs CancelPromoCardTask for promoCode and cartKey on a new thread. The progress dialog
        // opens only after the network check passes.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在加载，请稍候...");
            new Thread(new CancelPromoCardTask(this, promoCode, cartKey)).start();
        }
    }

    private void loadOrderItem(String redPacketId, String cartKey) {
        // Starts CancelRedEnvelopeTask with no network check of its own. The click handler checks
        // the network and opens the progress dialog first.
        new CancelRedEnvelopeTask(this, redPacketId, cartKey).start();
    }

    final void finishIfNeeded() {
        if (uiHandler != null && this != null && isFinishing()) {
        }
    }

    private String getReceiveDayType() {
        // Maps the receive-time index to the request value: 1 gives 'weekday', 2 gives 'weekend',
        // and 0 or any other value gives an empty string.
        return index == 1 ? "weekday" : index == 2 ? "weekend" : "";
    }

    private String getPaymentCode() {
        return currentPayType.getValue();
    }

    final String getPaymentCodeForOrder() {
        return currentPayType.getValue();
    }

    private void submitOrder(String addressId, String deliverType,
                             String payType, Boolean balanceFlag) {
        // The guards run in order: a submission already flagged, then the WeChat version check,
        // then the network. The WeChat check fires only when payType equals the literal
        // 'TenpayWeixinMobile'.
        if (submitting) {
            ToastUtils.makeToast(GlobalPayCenterActivity.this, "订单提交中,请稍候...", Toast.LENGTH_SHORT).show();
        } else if ("TenpayWeixinMobile".equals(payType) && !isWeixinSupported()) {
            showMessage("该支付方式需下载微信v5.0或以上版本，请更新到最新版本或者选取其他支付方式");
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            // 检测网络
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在加载，请稍候...");
            // GlobalPayTask2 runs off the UI thread with the address, receive-day type, gateway
            // and balance flag. This method never sets submitting itself.
            new Thread(new GlobalPayTask2(this, addressId, deliverType, payType, balanceFlag)).start();
        }
    }

    final void goToPayment() {
        // Reports the pay path, runs the optional share tasks, saves the gateway when the options
        // block is visible, then opens the screen for currentPayType. COD and balance payments
        // start for result 1122; a result of 1100 from those screens finishes this one with 9900.
        // The other gateways start plain activities.
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "pay");
        // The share tasks run only when the weibo share flag is set, and each one is gated by its
        // own check.
        if (isSinaShareEnabled()) {
            if (isUserActive(this)) {
                startPrePayTask();
            }
            if (isQqBound(this)) {
                startOrderTask();
            }
        }
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        intent.putExtra("isPreSell", isPreSell);
        if (isPreSell) {
            intent.putExtra("phase", "deposit");
        }

        String code = currentPayType.getValue();
        // The options block is hidden for full-balance payments, so those are not saved as the
        // last gateway.
        if (userInfoLayout.getVisibility() == View.VISIBLE)
            loadMobileWebview(code);
        switch (currentPayType) {
            case GlobalCOD:
                bundle.putSerializable("orderlist", (Serializable) payOrders);
                bundle.putString("order_id", orderId);
                bundle.putString("paytype", code);
                intent.putExtras(bundle);
                intent.setClass(GlobalPayCenterActivity.this, SubmitOrderSuccessActivity.class);
                startActivityForResult(intent, 1122);
                break;
            // From here on, each case replaces intent with a new one, so the isPreSell and phase
            // extras set above are not carried. The WAP case sets its own presale extra.
            case GlobalUnionpayMobileApp:
                //银联支付
                intent = new Intent(GlobalPayCenterActivity.this, TenpayPayActivity.class);
                intent.putExtra("is_global", true);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                break;
            case AlipayGlobalMobileWap:
                //支付宝海淘网页支付
                intent = new Intent(GlobalPayCenterActivity.this, GlobalWapPayActivity.class);
                intent.putExtra("is_global", true);
                intent.putExtra("mIsPreSell", isPreSell);
                intent.putExtra("order_id", orderId);
                intent.putExtra("gateway", PayMethod.AlipayGlobalMobileWap.getValue());
                // The filtered gateway list goes with the WAP screen when it exists.
                if (paymentGateWayInfoList != null)
                    intent.putExtra("paymentGateWayInfoList", (Serializable) paymentGateWayInfoList);
                startActivity(intent);
                break;
            case GlobalAlipayMobileApp:
                //支付宝移动支付
                intent = new Intent(GlobalPayCenterActivity.this, GlobalAliPayActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                break;
            case GlobalTenpayWeixinMobile:
                //微信移动支付
                intent = new Intent(GlobalPayCenterActivity.this, WeixinClientPayActivity.class);
                intent.putExtra("is_global", true);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                break;
            case GlobalBalance:
                StatTracker.trackEvent(GlobalPayCenterActivity.this, "海淘结算中心", "支付成功", "支付方式", "余额支付");
                bundle.putString("order_id", orderId);
                bundle.putSerializable("paymentGateWayInfoList", (Serializable) paymentGateWayInfoList);
                intent.putExtras(bundle);
                intent.setClass(GlobalPayCenterActivity.this, GlobalPaySatatusActivity.class);
                startActivityForResult(intent, 1122);
                break;
            default:
                break;
        }
        // Runs for every payment type, including the default case that opens nothing, and resets
        // the stored cart count to 0.
        sharedPreferences.edit().putInt("KEY_SHOPCARTNUM", 0).commit();
    }

    void showAddress(AddressListHandler.Adds orderAddress) {
        // Fills the address, receiver, phone and ID rows. A null address only resets the address
        // label and leaves the other rows as they were.
        if (orderAddress != null) {
            if (orderAddress.address != null && !"".equals(orderAddress.address)) {
                String addressWord = orderAddress.address;
                userInfoView.setText(addressWord);
            }
            if (orderAddress.receiverName != null && !"".equals(orderAddress.receiverName)) {
                // 显示联系人
                String addressReceivePhoneWord = "收货人：" + orderAddress.receiverName;
                userNameView.setText(addressReceivePhoneWord);
                userNameView.setVisibility(View.VISIBLE);
            } else {
                userNameView.setVisibility(View.GONE);
            }
            // The row shows the masked phone, while notifyMobileEdit gets the full number. With no
            // phone, the reminder field is disabled.
            if (orderAddress.mobile != null && !"".equals(orderAddress.mobile)) {
                // 显示电话号码
                String addressMobileWord = DensityUtils.maskPhone(orderAddress.mobile);
                userTelView.setText(addressMobileWord);
                userTelView.setVisibility(View.VISIBLE);
                notifyMobileEdit.setText(orderAddress.mobile);
                notifyMobileEdit.setEnabled(true);
            } else {
                userTelView.setVisibility(View.GONE);
                notifyMobileEdit.setEnabled(false);
            }
            // The ID row appears only when ApiConfig.enabledFlag is '1'. It shows a masked number,
            // or a prompt to verify identity when the id is empty.
            if (ApiConfig.enabledFlag.equals("1")) {
                String addressIDcard;
                if (!TextUtils.isEmpty(orderAddress.idNumber) && ApiConfig.enabledFlag.equals("1")) {
                    addressIDcard = "身份证: " + DensityUtils.maskIdNumber(orderAddress.idNumber);
                } else {
                    addressIDcard = "身份证: " + "请进行实名认证后结算";
                }
                idNumView.setText(addressIDcard);
                idNumView.setVisibility(View.VISIBLE);
            } else {
                idNumView.setVisibility(View.GONE);
            }
        } else {
            userInfoView.setText("收货地址");
        }
    }

    private void startPrePayTask() {
        // ImageShareThread starts only when a network is available; otherwise nothing is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new ImageShareThread(this).start();
        }
    }

    final void shareToSina(String imgUrl, String content) {
        // Shares only when a SINA_ACCESS_TOKEN is stored, and uses the image variant when imgUrl
        // is non-empty. It relies on appContext2, which onCreate sets.
        if (!TextUtils.isEmpty(WeiboPrefs.getInstance(appContext2).getString("SINA_ACCESS_TOKEN", ""))) {
            if (!TextUtils.isEmpty(imgUrl)) {
                ProductLoader.getInstance(appContext2).shareToSina(
                        content, imgUrl,
                        "", "", null);
            } else {
                ProductLoader.getInstance(appContext2).shareToSina(content,
                        "", "", null);
            }
        }
    }

    private void startOrderTask() {
        // WeiboPicUploadTask runs on a new thread only when a network is available.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new Thread(new WeiboPicUploadTask(this)).start();
        }
    }

    private boolean hasAddress(AddressListHandler.Adds orderAddress) {
        // An address counts only when it has a non-empty addressId.
        return orderAddress != null && !TextUtils.isEmpty(orderAddress.addressId);
    }

    private void ensureAddress(AddressListHandler.Adds orderAddress) {
        openAddressEdit(orderAddress);
    }

    public void openAddressEdit(AddressListHandler.Adds orderAddress) {
        // With an address id, opens WatchAddressActitvity for request 1; its result comes back to
        // onActivityResult with code 200. Without an id, only a toast is shown.
        if (orderAddress != null && !TextUtils.isEmpty(orderAddress.addressId)) {
            if (TextUtils.isEmpty(orderAddress.idNumber)) {
                showErrorToast("请完善地址信息");
            } else {
                showErrorToast("请完善地址信息");
            }
            Intent intent = new Intent(this, WatchAddressActitvity.class);
            Bundle bundle = new Bundle();
            bundle.putString("address_id", orderAddress.addressId);
            bundle.putString("IncomeType", "glb");
            bundle.putString("from", "paycenter");
            intent.putExtras(bundle);
            startActivityForResult(intent, 1);
        } else {
            showErrorToast("您尚未添加收货地址");
        }
    }

    @Override
    public void onClickListener(View paramView) {
        // i is the loop counter for the express branches. It is still 0 when the balance branch
        // reads it.
        int i = 0;
        super.onClickListener(paramView);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        int viewId = paramView.getId();
        if (viewId == ViewIds.goback) {
            finish();
        } else if (viewId == ViewIds.gosubmit_order) {
            // isQuickClick rejects repeated taps. The stats below are logged whether a submission
            // started or an address was requested.
            if (submitButton.isQuickClick()) {
                showErrorToast("正在提交，不要心急哟");
            } else {
                if (hasAddress(address)) {
                    this.submitOrder(address.addressId, getReceiveDayType(), getPaymentCode(),
                            Boolean.valueOf(cartSummary2.useBalance));
                } else {
                    ensureAddress(address);
                }
                StatTracker.logDuration("submit_orders", searchKeyword, System.currentTimeMillis(), "", "");
                StatTracker.trackEvent(this, "海淘结算中心", "海淘直邮提交订单按钮总点击量", "页面底端提交订单按钮");
                StatTracker.sendEvent(this, "提交订单");
                if (isPreSell) {
                    StatTracker.trackEvent(this, "提交订单按钮点击数", "预售结算中心点击结算PV", "页面底端提交订单按钮");
                    StatTracker.sendEvent(this, "预售结算中心点击结算PV（订金）");
                }
            }
        } else if (viewId == ViewIds.submit_order) {
            // The top button checks only that address and cartSummary2 exist, not the address id.
            // submitOrder receives whatever id is present.
            if (address != null && cartSummary2 != null) {
                this.submitOrder(address.addressId, getReceiveDayType(), getPaymentCode(),
                        Boolean.valueOf(cartSummary2.useBalance));
                StatTracker.logDuration("global_submit_orders", searchKeyword, System.currentTimeMillis(), "", "");
                StatTracker.trackEvent(this, "海淘结算中心", "海淘直邮提交订单按钮总点击量", "点击右上角提交订单按钮");
                StatTracker.sendEvent(this, "提交订单");
                if (isPreSell) {
                    StatTracker.trackEvent(this, "提交订单按钮点击数", "预售结算中心点击结算PV", "页面底端提交订单按钮");
                    StatTracker.sendEvent(this, "预售结算中心点击结算PV（订金）");
                }
            } else {
                showErrorToast("请选择地址");
            }
        } else if (viewId == ViewIds.user_lay) {
            // Address changes are blocked for an existing order (isMyOrder). A complete address
            // opens the picker and an incomplete one opens the new-address form, both for request
            // 3333.
            if (!isMyOrder) {
                if (address != null && address.addressId != null && address.address != null && address.uid != null) {
                    Bundle addressBundle = new Bundle();
                    addressBundle.putString("tag", "1");
                    addressBundle.putSerializable("addressObj", address);
                    addressBundle.putString("IncomeType", "glb");
                    Intent addressIntent = new Intent(GlobalPayCenterActivity.this,
                            DeliveryAddressActivity.class);
                    addressIntent.putExtra("pagetag", ViewIds.shopcar);
                    addressIntent.putExtras(addressBundle);
                    startActivityForResult(addressIntent, 3333);
                } else {
                    Bundle addressBundle = new Bundle();
                    addressBundle.putString("tag", "1");
                    Intent addressIntent = new Intent(GlobalPayCenterActivity.this,
                            NewAddressActivity.class);
                    addressIntent.putExtra("pagetag", ViewIds.shopcar);
                    addressIntent.putExtra("IncomeType", "glb");
                    addressIntent.putExtras(addressBundle);
                    startActivityForResult(addressIntent, 3333);
                }
                StatTracker.trackEvent(this, "海淘结算中心", "海淘点击收货地址");
            }
        } else if (viewId == ViewIds.delivery_lay) {
        } else if (viewId == ViewIds.receive_lay) {
            if (!isMyOrder) {
                // Flag 22 goes to ReceiveTimeClickListener, which handles the choice.
                showReceiveTimeDialog(deliverTime, index, receiveTypeView, 22,
                        "请选择收货时间");
            }
        } else if (viewId == ViewIds.pay_lay) {
        } else if (viewId == ViewIds.pco_EXP) {
            StatTracker.trackEvent(this, "海淘结算中心", "快递选择", "快递");
            // Each express button carries its CartOrder as its tag. Every order with the same
            // cartKey gets the new type. Totals, the balance choice and the price rows are then
            // recomputed in that order before the adapter redraws.
            selectedOrder = (CartOrder) paramView.getTag();
            if (selectedOrder != null && cartOrders2 != null
                    && cartOrders2.size() > 0) {
                for (; i < cartOrders2.size(); i++) {
                    CartOrder ship = cartOrders2.get(i);
                    if (ship.cartKey != null
                            && ship.cartKey.equals(selectedOrder.cartKey)) {
                        cartOrders2.get(i).expressType = "Express";
                    }
                }
            }
            this.computeTotals(cartSummary2, cartOrders2,
                    getPaymentCodeForOrder());
            refreshBalancePayment();
            showUpgradeDialog();
            cartOrderAdapter.notifyDataSetChanged();
        } else if (viewId == ViewIds.pco_EMS) {
            StatTracker.trackEvent(this, "海淘结算中心", "快递选择", "EMS");
            selectedOrder = (CartOrder) paramView.getTag();
            if (selectedOrder != null && cartOrders2 != null
                    && cartOrders2.size() > 0) {
                for (; i < cartOrders2.size(); i++) {
                    CartOrder ship = cartOrders2.get(i);
                    if (ship.cartKey != null
                            && ship.cartKey.equals(selectedOrder.cartKey)) {
                        cartOrders2.get(i).expressType = "EMS";
                    }
                }
            }
            this.computeTotals(cartSummary2, cartOrders2,
                    getPaymentCodeForOrder());
            refreshBalancePayment();
            showUpgradeDialog();
            cartOrderAdapter.notifyDataSetChanged();
        } else if (viewId == ViewIds.pco_SF) {
            StatTracker.trackEvent(this, "海淘结算中心", "快递选择", "顺丰速运");
            selectedOrder = (CartOrder) paramView.getTag();
            if (selectedOrder != null && cartOrders2 != null
                    && cartOrders2.size() > 0) {
                for (; i < cartOrders2.size(); i++) {
                    CartOrder ship = cartOrders2.get(i);
                    if (ship.cartKey != null
                            && ship.cartKey.equals(selectedOrder.cartKey)) {
                        cartOrders2.get(i).expressType = "SfExpress";
                    }
                }
            }
            this.computeTotals(cartSummary2, cartOrders2,
                    getPaymentCodeForOrder());
            refreshBalancePayment();
            showUpgradeDialog();
            cartOrderAdapter.notifyDataSetChanged();
        } else if (viewId == ViewIds.pco_EXP10Y) {
            // EXP10Y only redraws; it changes no type and recalculates nothing.
            cartOrderAdapter.notifyDataSetChanged();
        } else if (viewId == ViewIds.pco_useBtn) {
            if (!isMyOrder) {
                selectedOrder = (CartOrder) paramView.getTag();
                // The coupon picker returns under request 4444. A cardno returned with 6666 sets
                // cardBound in onActivityResult.
                bundle.putString("cartKey", selectedOrder.cartKey);
                intent.putExtras(bundle);
                intent.setClass(GlobalPayCenterActivity.this,
                        CashCouponActivity.class);
                intent.putExtra("use_cash_or_envelop", "useCash");
                intent.putExtra("cashType", "global");
                startActivityForResult(intent, 4444);
                StatTracker.trackEvent(this, "海淘结算中心", "海淘点击使用现金券");
            }
        } else if (viewId == ViewIds.pco_cash_lay || viewId == ViewIds.pco_cancelBtn) {
            if (!isMyOrder) {
                selectedOrder = (CartOrder) paramView.getTag();
                // Tapping the applied coupon or its cancel button runs CancelPromoCardTask with
                // the order's promoCode.
                loadInThread(selectedOrder.promoCode,
                        selectedOrder.cartKey);
            }
        } else if (viewId == ViewIds.use_redpaket_btn) {
            Intent intentRedPaket = new Intent(GlobalPayCenterActivity.this,
                    CashCouponActivity.class);
            selectedOrder = (CartOrder) paramView.getTag();
            // The red-packet picker returns under request 2014, which reloads through
            // ConfirmOrderTask on RESULT_OK or 6666.
            intentRedPaket.putExtra("cartKey", selectedOrder.cartKey);
            intentRedPaket.putExtra("cashType", "global");
            intentRedPaket.putExtra("use_cash_or_envelop", "useEnvelope");
            startActivityForResult(intentRedPaket, 2014);
        } else if (viewId == ViewIds.used_redpaket_layout || viewId == ViewIds.cancel_redpaket_btn) {
            //取消使用红包
            if (!NetworkUtils.isNetworkAvailable(this)) {
                NetworkUtils.showNetworkError(this);
            } else {
                showProgress("正在加载，请稍候...");
                CartOrder tagOrder = (CartOrder) paramView.getTag();
                loadOrderItem(tagOrder.redPacketId, tagOrder.cartKey);
            }
        } else if (viewId == ViewIds.balance_lay) {
            // Toggles useBalance. An unchecked box gives true; a checked one gives i != 0, which
            // is false because i is 0. refreshBalancePayment then syncs the checkbox from
            // useBalance.
            cartSummary2.useBalance = !payBalance.isChecked() ? true : i != 0;
            if (cartSummary2.useBalance) {
                StatTracker.trackEvent(this, "海淘结算中心", "海淘余额支付的打开关闭", "打开");
            } else {
                StatTracker.trackEvent(this, "海淘结算中心", "海淘余额支付的打开关闭", "关闭");
            }
            refreshBalancePayment();
            computeTotals(cartSummary2, cartOrders2,
                    getPaymentCodeForOrder());
            showUpgradeDialog();
        } else if (viewId == ViewIds.rl_paystyle) {
            // Scrolls the page down by one ScrollView height.
            user_lay_sv.scrollBy(0, user_lay_sv.getMeasuredHeight());
        }
    }

    private boolean isWeixinSupported() {
        // 微信支付所需的最低微信版本
        final int newVersionSupported = 570425345;
        // Compares the support API level reported by the installed WeChat through WXAPIFactory
        // with the fixed minimum. submitOrder rejects WeChat payment below it.
        return WXAPIFactory.createWXAPI(this, AppConfig.wxAppId).getWXAppSupportAPI() >= newVersionSupported;
    }

    /**
     * 手机绑定验证
     */
    final void openMobileVerify() {
        if (mobileBindPending) {
            // A bound uid and a phone longer than 10 characters go to verification with that
            // phone; otherwise the binding screen opens. Both use request 1000, and a result of
            // 1002 resubmits the order.
            if (bindInfoHandler.uid != null && bindInfoHandler.uid.length() > 0
                    && bindInfoHandler.hp != null && bindInfoHandler.hp.length() > 10) {
                // 转向手机验证页面
                Intent intent = new Intent(GlobalPayCenterActivity.this,
                        GlobalPayVerifyActivity.class);
                intent.putExtra("mobile", bindInfoHandler.hp);
                startActivityForResult(intent, 1000);
            } else {
                // 转向手机绑定页面
                startActivityForResult(new Intent(GlobalPayCenterActivity.this,
                        GlobalPayBindMobileActivity.class), 1000);
            }
        }
    }

    /**
     * "取消" is set as the positive button. Choosing an item is handled by ReceiveTimeClickListener
     * with the given flag.
     */
    private void showReceiveTimeDialog(String[] options, int index,
                                       TextView timeTextView, int flag, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setPositiveButton("取消", new DialogNoopListener(this));
        // index preselects the current choice, so it must be a valid position in options.
        builder.setSingleChoiceItems(options, index, new ReceiveTimeClickListener(this, flag, timeTextView, options));
        builder.show();
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.global_paycenter_order_layout;
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent paramIntent) {
        super.onActivityResult(requestCode, resultCode, paramIntent);
        // Only the 3333/3333 branch with data sets this, and the final refetch passes it on.
        boolean refreshAddr = false;
        // Request 2200 returning 1100 ends this screen with result 8000.
        if (requestCode == 2200 && resultCode == 1100) {
            setResult(8000);
            finish();
        } else if (requestCode == 3333 && resultCode == 3333) {
            // The picker's address replaces the current one and is saved under the
            // 'Last_address_*' keys, and applyDefaultShipping resets each order's express type to
            // its default option. A null address clears those keys and the address rows.
            if (paramIntent != null) {
                AddressListHandler.Adds newAddress = (AddressListHandler.Adds) paramIntent
                        .getExtras().getSerializable("addressObj");
                if (newAddress != null) {
                    address = newAddress;
                    addressChangedByUser = true;
                    SharedPreferences sp = getSharedPreferences("user",
                            MODE_PRIVATE);
                    sp.edit()
                            .putString("Last_address_id", address.addressId)
                            .putString("Last_address_uid", address.uid)
                            .putString("Last_address_receiver_name", address.receiverName)
                            .putString("Last_address_addr", address.address)
                            .putString("Last_address_mobile", address.mobile)
                            .putString("Last_address_idNum", address.idNumber)
                            .putString("Last_address_phone", address.mobile).commit();
                    applyDefaultShipping();
                } else {
                    address = newAddress;
                    addressChangedByUser = false;
                    showAddress(address);
                    if (user_lay_sv != null) {
                        user_lay_sv.scrollTo(0, 0);
                    }
                    SharedPreferences sp = getSharedPreferences("user",
                            MODE_PRIVATE);
                    sp.edit()
                            .putString("Last_address_id", "")
                            .putString("Last_address_uid", "")
                            .putString("Last_address_receiver_name", "")
                            .putString("Last_address_addr", "")
                            .putString("Last_address_mobile", "")
                            .putString("Last_address_phone", "").commit();
                }
                refreshAddr = true;
            }
        } else if (requestCode == 3333 && resultCode == 4444) {
            // Message 10 is handed to PayCenterHandler.
            uiHandler.sendEmptyMessage(10);
        } else if (requestCode == 3333 && resultCode == 6666) {
            if (paramIntent != null) {
                Bundle paramBundle = paramIntent.getExtras();
                String cardno = paramBundle.getString("cardno");
                if (cardno != null && !"".equals(cardno)) {
                    // A returned card number sets cardBound, which the next adapter rebuild picks
                    // up.
                    cardBound = true;
                    uiHandler.sendEmptyMessage(10);
                }
            }
        } else if (requestCode == 4444 && resultCode == 6666) {
            if (paramIntent != null) {
                Bundle paramBundle = paramIntent.getExtras();
                String cardno = paramBundle.getString("cardno");
                if (cardno != null && !"".equals(cardno)) {
                    cardBound = true;
                    uiHandler.sendEmptyMessage(10);
                }
            }
        } else if (requestCode == 2014 || requestCode == 4444) {
            // Request 4444 with 6666 is handled by an earlier branch, so 4444 reaches here only
            // with other codes and reloads only on RESULT_OK. Request 2014 reloads on RESULT_OK or
            // 6666.
            if (resultCode == RESULT_OK || resultCode == 6666) {
                showProgress("正在加载，请稍候...");
                loadAddressThenSubmit(new Boolean[0]);
            }
        } else if (requestCode == 1000) {
            // A result of 1002 from the verify or bind screen resubmits with the current address,
            // receive-day type, gateway and balance flag.
            if (1002 == resultCode) {
                this.submitOrder(address.addressId, getReceiveDayType(), getPaymentCode(),
                        Boolean.valueOf(cartSummary2.useBalance));
            } else {
                uiHandler.sendEmptyMessage(10);
            }
        } else if (requestCode == 1122 && resultCode == 1100) {
            // A result of 1100 from the COD or balance screen opened by goToPayment ends this
            // screen with result 9900.
            setResult(9900);
            finish();
        } else if (requestCode == 0) {
            // Request 0 carries a resultStatus. Each listed status gets its own toast and any
            // other shows the failure toast. The status page then opens whatever the outcome.
            if (paramIntent == null) return;
            String action = paramIntent.getAction();
            String resultStatus = paramIntent.getStringExtra("resultStatus");
            Log.d("Alipay", "action = [" + action + "], resultStatus = " + resultStatus + ", memo = ["
                    + paramIntent.getStringExtra("memo") + "], result = [" + paramIntent.getStringExtra("result") + "]");

            if ("9000".equals(resultStatus)) {
                ToastUtils.makeToast(this, "订单支付成功", Toast.LENGTH_SHORT).show();
            } else if ("8000".equals(resultStatus)) {
                ToastUtils.makeToast(this, "正在处理中", Toast.LENGTH_SHORT).show();
            } else if ("4000".equals(resultStatus)) {
                ToastUtils.makeToast(this, "订单支付失败", Toast.LENGTH_SHORT).show();
            } else if ("6001".equals(resultStatus)) {
                ToastUtils.makeToast(this, "支付被取消", Toast.LENGTH_SHORT).show();
            } else if ("6002".equals(resultStatus)) {
                ToastUtils.makeToast(this, "网络连接出错", Toast.LENGTH_SHORT).show();
            } else {
                ToastUtils.makeToast(this, "订单支付失败", Toast.LENGTH_SHORT).show();
            }

            openPaySuccessPage();
        } else if (requestCode == 1 && resultCode == 200 && paramIntent != null) {
            // Request 1 with code 200 and data comes from WatchAddressActitvity. It is handled
            // like the picker result, except that the id-number key is not saved.
            AddressListHandler.Adds newAddress = (AddressListHandler.Adds) paramIntent
                    .getExtras().getSerializable("addressObj");
            if (newAddress != null) {
                address = newAddress;
                addressChangedByUser = true;
                SharedPreferences sp = getSharedPreferences("user",
                        MODE_PRIVATE);
                sp.edit()
                        .putString("Last_address_id", address.addressId)
                        .putString("Last_address_uid", address.uid)
                        .putString("Last_address_receiver_name",
                                address.receiverName)
                        .putString("Last_address_addr", address.address)
                        .putString("Last_address_mobile", address.mobile)
                        .putString("Last_address_phone", address.mobile).commit();
                applyDefaultShipping();
            } else {
                address = newAddress;
                addressChangedByUser = false;
                showAddress(address);
                if (user_lay_sv != null) {
                    user_lay_sv.scrollTo(0, 0);
                }
                SharedPreferences sp = getSharedPreferences("user",
                        MODE_PRIVATE);
                sp.edit()
                        .putString("Last_address_id", "")
                        .putString("Last_address_uid", "")
                        .putString("Last_address_receiver_name", "")
                        .putString("Last_address_addr", "")
                        .putString("Last_address_mobile", "")
                        .putString("Last_address_phone", "")
                        .commit();
            }
        }
        // Runs after every result, including branches that already called finish. A non-null
        // address is refetched; otherwise the address rows are reset.
        if (address != null) {
            fetchOrderDetails(address.addressId, refreshAddr);
        } else {
            showAddress(null);
        }
    }

    /*为每个订单选中默认的配送方式，没有默认项时取第一个*/
    final void applyDefaultShipping() {
        // Overwrites each order's express type with the code of its first isDefault option, or
        // with the first option when none is flagged. Orders without expressOptions keep their
        // type. Because it overwrites, calling it after an address change drops express choices
        // the user made.
        if (cartOrders2 != null && cartOrders2.size() > 0) {
            for (int i = 0; i < cartOrders2.size(); i++) {
                CartOrder order = cartOrders2.get(i);
                if (order.expressOptions != null) {
                    boolean found = false;
                    for (int j = 0; j < order.expressOptions.size(); j++) {
                        if (order.expressOptions.get(j).isDefault) {
                            cartOrders2.get(i).expressType = order.expressOptions.get(j).code;
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        cartOrders2.get(i).expressType = order.expressOptions.get(0).code;
                    }
                }
            }
        }
    }

    /*按商品类型填充默认的配送方式*/
    void fillDefaultExpress(CartSummary summary, List<CartOrder> list) {
        // Fills only orders whose express type is null or empty: 'product' gets Express, 'media'
        // gets EXP10Y and 'product_single' gets SfExpress. Anything else, including a missing
        // type, gets Express.
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                CartOrder order = list.get(i);
                if (order.expressType == null || "".equals(order.expressType.toLowerCase())) {
                    if (order.productType != null && !"".equals(order.productType)) {
                        if ("product".equalsIgnoreCase(order.productType)) {
                            order.expressType = "Express";
                        } else if ("media".equalsIgnoreCase(order.productType)) {
                            // This branch writes through cartOrders2 rather than list. initViews2
                            // passes cartOrders2, so both refer to the same order.
                            cartOrders2.get(i).expressType = "EXP10Y";
                        } else if ("product_single".equalsIgnoreCase(order.productType)) {
                            order.expressType = "SfExpress";
                        } else {
                            order.expressType = "Express";
                        }
                    } else {
                        order.expressType = "Express";
                    }
                }
            }
        }
    }

    /*当前配送方式对应的运费*/
    private int getExpressFee(CartOrder order) {
        // Returns the fee of the option whose code equals the order's express type. With several
        // matches the last one wins, and no match gives 0. The fee is parsed as an int, so a value
        // like '12.5', a null code or any other exception yields 0.
        String expressType = order.expressType;
        try {
            if (order.expressOptions != null) {
                Iterator<ItemCOD> iterator = order.expressOptions.iterator();
                int fee = 0;
                while (iterator.hasNext()) {
                    ItemCOD cod = iterator.next();
                    fee = cod.code.equals(expressType) ? Integer.parseInt(cod.fee) : fee;
                }
                return fee;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    void computeTotals(CartSummary summary, List<CartOrder> list, String payType) {
        // Recomputes the summary in cents from orderAmount, baseFreight, balance and the sum of
        // each order's express fee. Callers pass cartSummary2 as summary. That matters because
        // useBalance is read from cartSummary2 in one place and from summary in another.
        int expressFee;
        if (list != null && list.size() > 0) {
            expressFee = 0;
            for (int i = 0; i < list.size(); i++) {
                expressFee += getExpressFee(list.get(i));
            }
        } else {
            expressFee = 0;
        }
        int freight = 0;
        try {
            // freight is the rounded baseFreight plus the express fees. If parsing throws, freight
            // stays 0 and the fees are not added.
            freight = (int) Math.round(NumberParser.parseDouble(summary.baseFreight.length() > 0 ? summary.baseFreight : "0")) + expressFee;
        } catch (Exception e) {
        }
        double total = 0.0;
        try {
            // Example: orderAmount '199.9' with fees of 10 and 0 gives 19990 + 1000 = 20990 cents,
            // a total of 209.9.
            total = (Math.round(NumberParser.parseDouble(summary.orderAmount) * 100.0) + Math.round(expressFee * 100)) * 1.0 / 100.0;
        } catch (Exception e) {
        }
        double payTotal;
        if (cartSummary2.useBalance) {
            payTotal = 0.0;
            try {
                // With the balance on, it is deducted. Continuing the example with a balance of
                // '50', payTotal is 159.9.
                payTotal = (Math.round(NumberParser.parseDouble(summary.orderAmount) * 100.0) + Math.round(expressFee * 100)
                        - Math.round(NumberParser.parseDouble(summary.balance.length() > 0 ? summary.balance : "0") * 100.0))
                        * 1.0 / 100.0;
            } catch (Exception e) {
            }
        } else {
            payTotal = 0.0;
            try {
                long round = Math.round(NumberParser.parseDouble(summary.orderAmount) * 100.0);
                payTotal = (Math.round(expressFee * 100) + round) * 1.0 / 100.0;
            } catch (Exception e) {
            }
        }
        summary.freight = Double.toString(freight * 1.0);
        summary.totalAmount = Double.toString(total);
        // A balance that covers the whole total makes payTotal 0 instead of negative.
        if (summary.useBalance && isAmountCovered(Double.toString(total), summary.balance)) {
            payTotal = 0.0;
        }
        // A payType of 'COD', ignoring case, pays the full total without deducting the balance.
        // Any other gateway pays payTotal.
        if (!"COD".equalsIgnoreCase(payType)) {
            if (cartSummary2.useBalance) {
                summary.payTotal = Double.toString(payTotal);
            } else {
                summary.payTotal = Double.toString(payTotal);
            }
        } else {
            summary.payTotal = Double.toString(total);
        }
    }

    final void loadReceiveDayIndex() {
        // Restores the receive-time choice from the 'user' preferences, or 0 when none is stored.
        // initViews2 calls it before anything reads index.
        index = getSharedPreferences("user", MODE_PRIVATE).getInt(
                "paycenter_receive_position", 0);
    }

    @Override
    protected void onTabClicked(int index) {
    }

    private Boolean isSinaShareEnabled() {
        // Reads 'SharedSet_flag' from the 'weibo' preferences, false by default. It gates the
        // share tasks in goToPayment.
        Boolean falg = false;
        SharedPreferences prfs = getSharedPreferences("weibo",
                Context.MODE_APPEND);
        falg = prfs.getBoolean("SharedSet_flag", false);
        return falg;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // appContext2 is set here for shareToSina, and the page-view events are logged once per
        // creation.
        appContext2 = this;
        StatTracker.trackEvent(this, "海淘结算中心", "海淘直邮结算中心PV");
        StatTracker.sendEvent(this, "海淘结算中心PV");
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.e.a.f.b(this);
        // Clears the submit guard each time the screen comes back, so the user can submit again
        // after returning from another screen.
        submitting = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.e.a.f.a(this);
    }

    private void applyDefaultPaymentMode() {
        // When ApiConfig.isEnabled, only the Alipay client row stays visible among the rows this
        // method touches; the quick-pay row is left unchanged. initViews2 runs resolvePaymentType
        // right after, which replaces the currentPayType set here.
        if (ApiConfig.isEnabled) {
            codPaymentLayout.setVisibility(View.GONE);
            tenpayLayout.setVisibility(View.GONE);
            alipayGlobalWapLayout.setVisibility(View.GONE);
            alipayClientLayout.setVisibility(View.VISIBLE);
            weixinLayout.setVisibility(View.GONE);
            currentPayType = PayMethod.GlobalAlipayMobileApp;
        }
    }

    @Override
    public void onSucc(AlipaySignHandler m) {
        // Posts PayCenterLoadTask to the UI thread and runs AlipaySignPayTask with the sign result
        // on a new thread.
        uiHandler.post(new PayCenterLoadTask(this));
        new Thread(new AlipaySignPayTask(this, m)).start();
    }

    @Override
    public void onFail(AlipaySignHandler m) {
        // Failure posts its own task to the UI thread, as does onError below, and no payment is
        // started.
        uiHandler.post(new PayCenterRefreshTask(this));
    }

    @Override
    public void onError(AlipaySignHandler m) {
        uiHandler.post(new PayCenterReloadTask(this));
    }

    final void openPaySuccessPage() {
        // Opens the status page with the order id and the presale phase, then finishes, so going
        // back does not return to checkout.
        Intent intent = new Intent(this, GlobalPaySatatusActivity.class);
        intent.putExtra("isPreSell", isPreSell);
        intent.putExtra("order_id", orderId);
        if (isPreSell) {
            intent.putExtra("phase", "deposit");
        }
        startActivity(intent);
        finish();
    }

    protected void fetchOrderDetails(String addressId, boolean flagOfUpdateAddress) {
        // Loads the address details through AddressDetailTask on a new thread, passing
        // flagOfUpdateAddress through to the task. An empty address id does nothing, and no
        // progress dialog opens.
        if (!NetworkUtils.isNetworkAvailable(GlobalPayCenterActivity.this)) {
            NetworkUtils.showNetworkError(GlobalPayCenterActivity.this);
        } else if (!TextUtils.isEmpty(addressId)) {
            showProgress("正在请求数据，请稍候...");
            new Thread(new AddressDetailTask(this, addressId, flagOfUpdateAddress)).start();
        }
    }
}
