/*
 * Shows the repay screen for an existing order and sends the user on to pay it. Order id, title,
 * address, invoice title, balance, total price and the offered payment channels all come from the
 * intent extras. initViews2 wires the views, orders the channel rows by the server list, picks a
 * starting channel, and then createAnimLayer decides whether the balance covers the total. Clicks
 * go through onTabClicked; submitting starts PaySubmitTask on a worker thread, and
 * startPaymentActivity opens the screen for selectedPayType. selectedPayType, fullBalancePay,
 * balance and totalPrice are shared by all these steps, so they must be set before the submit
 * button is used.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.alipay.AliPayActivity;
import com.jm.android.jumei.alipay.AlipaySignCallback;
import com.jm.android.jumei.alipay.AlipaySignTask;
import com.jm.android.jumei.alipay.WapPayActivity;
import com.jm.android.jumei.executor.TaskExecutor;
import com.jm.android.jumei.handler.AlipaySignHandler;
import com.jm.android.jumei.handler.BindinfoQueryHandler;
import com.jm.android.jumei.handler.PayHandler;
import com.jm.android.jumei.pojo.PaymentChannel;
import com.jm.android.jumei.pojo.PropertyItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.DensityUtils;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.UnableQuickClickButton;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkUtils;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * As the AlipaySignCallback, this activity receives the result of the AlipaySignTask started by
 * requestAlipaySign through onSucc, onFail or onError.
 */
public class OrderRepayActivity extends JuMeiBaseActivity
implements AlipaySignCallback
{
    private LinearLayout orderInfoLayout;
    /**
     * Read only by the COD branch of startPaymentActivity, which puts it into the bundle under
     * "orderlist".
     */
    public List<PayHandler.OrderPay> orderList;
    private TextView orderIdText;
    private TextView orderTitleText;
    private TextView consigneeText;
    private TextView addressText;
    private TextView phoneText;
    private TextView idNumText;
    private TextView sumMoneyText;
    private TextView freeMoneyText;
    private TextView submitTitleText;
    private TextView tipsText;
    private TextView invoiceTitleText;
    private LinearLayout invoiceLayout;
    private TextView submitSuccessBottomText;
    private TextView submitSuccessTitleText;
    private LinearLayout balanceLayout;
    private CheckBox balanceCheckBox;
    private LinearLayout userInfoLayout;
    private UnableQuickClickButton submitButton;
    /**
     * Taken from the "order_id" extra in initViews2, then passed to every payment screen, the
     * status page and the sign and submit tasks.
     */
    String orderId;
    private String invoiceTitle;
    private PayHandler.Address address;
    /**
     * This start value never reaches the screen: initViews2 overwrites it with the parsed
     * "balance" extra, or with 0.0 when parsing fails.
     */
    private double balance = 10000D;
    double totalPrice;
    /**
     * Set by createAnimLayer when the balance covers totalPrice; onTabClicked reads it to choose
     * between BALANCE and showing the channel list.
     */
    private boolean fullBalancePay;
    /**
     * Set to true in onDestroy and never reset.
     */
    boolean destroyed;
    private String pendingPayType;
    /**
     * Unboxed in startMobileVerify, which does nothing unless this is true.
     */
    Boolean bindMobileRequired;
    /**
     * Parses the bindinfo response requested in queryBindInfo; startMobileVerify reads its uid and
     * hp fields.
     */
    BindinfoQueryHandler bindinfoHandler;
    Boolean bindinfoLoaded;
    private List<PropertyItem> paymentGatewayList;
    /**
     * Maps server channel names to their row layouts; initPaymentViews fills it, and
     * renderPaymentMethods and showUpgradeDialog2 look rows up by name.
     */
    private HashMap<String, LinearLayout> paymentLayoutMap;
    /**
     * The channel that gets submitted: getSelectedPayMethod sends its value, and
     * startPaymentActivity switches on it. It stays NONE until a channel is picked, and becomes
     * BALANCE when the balance covers the whole order.
     */
    PaymentChannel selectedPayType;
    /**
     * createAnimLayer sends it message 2, and the Alipay sign callbacks post their follow-up
     * Runnables to it.
     */
    Handler uiHandler;
    private LinearLayout codLayout;
    private TextView tencentPayButton;
    private TextView alipayClientButton;
    private TextView alipayWebButton;
    private TextView weixinButton;
    private LinearLayout paymentLayout;
    private View.OnClickListener paymentClickListener;

    private TextView backButton23;
    /**
     * While true, submitOrder shows a toast and returns without starting another request.
     */
    protected boolean submitting;
    private LinearLayout tencentPayLayout;
    private TextView alipayMspButton;
    private LinearLayout alipayMspLayout;
    private LinearLayout alipayWebLayout;
    private LinearLayout alipayClientLayout;
    private LinearLayout weixinLayout;
    private TextView balanceTextView;
    boolean preSell = false; //是否是预售标识
    private boolean fromPreSell = false;
    /**
     * initViews2 sets it from the "phase" extra and turns null into an empty string, so later
     * putExtra calls never pass null.
     */
    String phase = "";

    /**
     * Builds the handler and click listener with this activity, so they exist before any view is
     * bound to them.
     */
    public OrderRepayActivity()
    {
        balance = 10000D;
        totalPrice = 0.0D;
        fullBalancePay = false;
        destroyed = false;
        pendingPayType = null;
        bindMobileRequired = Boolean.valueOf(false);
        bindinfoHandler = new BindinfoQueryHandler();
        bindinfoLoaded = Boolean.valueOf(false);
        paymentGatewayList = new ArrayList<PropertyItem>();
        paymentLayoutMap = new HashMap<String, LinearLayout>();
        selectedPayType = PaymentChannel.NONE;
        uiHandler = new RepayHandler(this);
        paymentClickListener = new PaymentTypeClickListener(this);
        submitting = false;
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.orderrepay;
    }

    /**
     * Binds the shared views of the order screen. The back button, balance row and submit button
     * use this activity as their listener, and onTabClicked branches on those same ids. The
     * balance box starts checked, and createAnimLayer later changes that.
     */
    private void initBaseViews() {
        // 账户余额
        balanceTextView = (TextView) findViewById(ViewIds.cb_pay_balance_textview);

        // 订单状态
        orderInfoLayout = (LinearLayout) findViewById(ViewIds.quite_pay);

        // These two views are looked up inside orderInfoLayout, so it has to be found first.
        orderIdText = (TextView) orderInfoLayout.findViewById(ViewIds.order_id);
        orderTitleText = (TextView)orderInfoLayout.findViewById(ViewIds.order_title);

        consigneeText = (TextView) findViewById(ViewIds.consignee);
        addressText = (TextView)findViewById(ViewIds.address);
        phoneText = (TextView)findViewById(ViewIds.phone);
        idNumText = (TextView)findViewById(ViewIds.id_num);
        sumMoneyText = (TextView)orderInfoLayout.findViewById(ViewIds.sum_money);
        freeMoneyText = (TextView)orderInfoLayout.findViewById(ViewIds.free_money);

        backButton23 = (TextView)findViewById(ViewIds.back);
        backButton23.setOnClickListener(this);

        submitTitleText = (TextView)findViewById(ViewIds.submit_title);
        invoiceTitleText = (TextView)findViewById(ViewIds.invoice_title);
        invoiceLayout = (LinearLayout)findViewById(ViewIds.invoice);

        tipsText = (TextView)findViewById(ViewIds.jumei_tips);
        // AppConfig.tipTitle is set here and again in initViews2, although initViews2 hides this
        // view.
        tipsText.setText(AppConfig.tipTitle);

        // 成功布局
        submitSuccessBottomText = (TextView)findViewById(ViewIds.submitordersuccess_buttominfo);

        submitSuccessTitleText = (TextView)findViewById(ViewIds.submitordersuccess_title);

        balanceLayout = (LinearLayout)findViewById(ViewIds.balance_lay);
        balanceLayout.setOnClickListener(this);

        balanceCheckBox = (CheckBox)findViewById(ViewIds.cb_pay_Balance);
        balanceCheckBox.setChecked(true);
        userInfoLayout = (LinearLayout)findViewById(ViewIds.userinfo_lay);
        // The submit button is an UnableQuickClickButton, so onTabClicked can ask it whether a tap
        // came too soon.
        submitButton = (UnableQuickClickButton)findViewById(ViewIds.gosubmit_order);
        submitButton.setOnClickListener(this);
    }

    /**
     * Binds one row and one button per channel, all sharing paymentClickListener. It must run
     * before renderPaymentMethods and showUpgradeDialog2, which depend on the map entries and on
     * the row tags set below.
     */
    private void initPaymentViews() {
        paymentLayout = (LinearLayout)findViewById(ViewIds.payment_layout);
        codLayout = (LinearLayout)findViewById(ViewIds.payment_cod_layout);
        codLayout.setOnClickListener(paymentClickListener);
        codLayout.setVisibility(View.GONE); //去掉"货到付款"
        tencentPayLayout = (LinearLayout)findViewById(ViewIds.payment_tencentpay_layout);
        tencentPayLayout.setOnClickListener(paymentClickListener);
        alipayMspLayout = (LinearLayout)findViewById(ViewIds.msp_alipay_layout);
        alipayMspLayout.setOnClickListener(paymentClickListener);
		alipayWebLayout = (LinearLayout)findViewById(ViewIds.payment_alipay_web_layout);
		alipayWebLayout.setOnClickListener(paymentClickListener);
		alipayClientLayout = (LinearLayout)findViewById(ViewIds.payment_alipay_client_layout);
		alipayClientLayout.setOnClickListener(paymentClickListener);
		weixinLayout = (LinearLayout)findViewById(ViewIds.payment_weixin_layout);
		weixinLayout.setOnClickListener(paymentClickListener);
		tencentPayButton = (TextView)findViewById(ViewIds.payment_tencentpay_btn);
        tencentPayButton.setOnClickListener(paymentClickListener);
		alipayWebButton = (TextView)findViewById(ViewIds.payment_alipay_web_btn);
		alipayWebButton.setOnClickListener(paymentClickListener);
        alipayMspButton = (TextView)findViewById(ViewIds.msp_payment_alipay_btn);
        alipayMspButton.setOnClickListener(paymentClickListener);
		alipayClientButton = (TextView)findViewById(ViewIds.payment_alipay_client_btn);
		alipayClientButton.setOnClickListener(paymentClickListener);
		weixinButton = (TextView)findViewById(ViewIds.payment_weixin_btn);
		weixinButton.setOnClickListener(paymentClickListener);
		// Map keys and view tags use the same strings. PaymentChannel.fromValue reads the tag
		// back, and getName() from the server must match these keys exactly.
		paymentLayoutMap.put("COD", codLayout);
		paymentLayoutMap.put("AlipayMobileQuick", alipayMspLayout);
		paymentLayoutMap.put("AlipayMobileWap", alipayWebLayout);
        paymentLayoutMap.put("AlipayMobileApp", alipayClientLayout);
        paymentLayoutMap.put("TenpayWeixinMobile", weixinLayout);
        paymentLayoutMap.put("TenpayMobileOneClick", tencentPayLayout);
        codLayout.setTag("COD");
        alipayWebLayout.setTag("AlipayMobileWap");
        alipayClientLayout.setTag("AlipayMobileApp");
        weixinLayout.setTag("TenpayWeixinMobile");
        tencentPayLayout.setTag("TenpayMobileOneClick");
        alipayMspLayout.setTag("AlipayMobileQuick");
    }

    /**
     * Leaves exactly one of the five buttons selected. The default branch covers NONE, BALANCE,
     * COD and ALIPAY_MSP-free cases such as BALANCE, and it selects the Alipay client button; for
     * example, BALANCE ends with only alipayClientButton selected.
     */
    void updatePaymentSelection(PaymentChannel payType) {
        switch (payType) {
            case TENCENT_PAY:
                tencentPayButton.setSelected(true);
                alipayWebButton.setSelected(false);
                alipayClientButton.setSelected(false);
                weixinButton.setSelected(false);
                alipayMspButton.setSelected(false);
                break;
            case ALIPAY_MSP:
                tencentPayButton.setSelected(false);
                alipayWebButton.setSelected(false);
                alipayClientButton.setSelected(false);
                weixinButton.setSelected(false);
                alipayMspButton.setSelected(true);
                break;
            case ALIPAY_WEB:
                tencentPayButton.setSelected(false);
                alipayWebButton.setSelected(true);
                alipayClientButton.setSelected(false);
                weixinButton.setSelected(false);
                alipayMspButton.setSelected(false);
                break;
            case ALIPAY_CLIENT:
                tencentPayButton.setSelected(false);
                alipayWebButton.setSelected(false);
                alipayClientButton.setSelected(true);
                weixinButton.setSelected(false);
                alipayMspButton.setSelected(false);
                break;
            case WEIXIN_CLIENT:
                tencentPayButton.setSelected(false);
                alipayWebButton.setSelected(false);
                alipayClientButton.setSelected(false);
                weixinButton.setSelected(true);
                alipayMspButton.setSelected(false);
                break;
            default:
                tencentPayButton.setSelected(false);
                alipayWebButton.setSelected(false);
                alipayClientButton.setSelected(true);
                weixinButton.setSelected(false);
                alipayMspButton.setSelected(false);
                break;
        }
    }

    /**
     * Fills the whole screen from the intent extras and does nothing when there are none. The call
     * order matters: views are bound before use, rows are reordered before showUpgradeDialog2
     * reads child indices, and balance and total are parsed before createAnimLayer uses them.
     */
    @Override
    public void initViews2()
    {
        Bundle b = getIntent().getExtras();
        if (null != b) {
            initBaseViews();

            //地址
            address = (PayHandler.Address)b.getSerializable("addressObj");
            if (!TextUtils.isEmpty(address.receiverName)) {
                consigneeText.setVisibility(View.VISIBLE);
                consigneeText.setText("收货人：" + address.receiverName);
            } else {
                consigneeText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(address.address)) addressText.setText(address.address);
            if (!TextUtils.isEmpty(address.mobile)) {
                phoneText.setVisibility(View.VISIBLE);
                // The number shown is the masked form returned by DensityUtils.maskPhone, not the
                // raw mobile.
                phoneText.setText(DensityUtils.maskPhone(address.mobile));
            } else {
                phoneText.setVisibility(View.GONE);
            }

            // 修正滚动条位置
            ((ScrollView)findViewById(ViewIds.submitordersuccess_scroll)).scrollTo(0, 0);

            orderInfoLayout.setVisibility(View.VISIBLE);

            submitSuccessTitleText.setVisibility(View.GONE);
            submitTitleText.setText("立即支付");

            backButton23.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.GONE);
            tipsText.setText(AppConfig.tipTitle);

            submitSuccessBottomText.setVisibility(View.GONE);

            //记录其他信息
            invoiceTitle = b.getString("invoice_title");
            if (!TextUtils.isEmpty(invoiceTitle)) {
                invoiceLayout.setVisibility(View.VISIBLE);
                invoiceTitleText.setVisibility(View.VISIBLE);
                invoiceTitleText.setText("发票抬头:" + invoiceTitle);
            } else {
                invoiceLayout.setVisibility(View.GONE);
                invoiceTitleText.setVisibility(View.GONE);
            }

            orderId = b.getString("order_id");
            orderIdText.setText(orderId);//订单号


            // An empty title leaves the title view unchanged, and a title equal to the order id is
            // blanked so the id is not shown twice.
            if (!TextUtils.isEmpty(b.getString("order_title"))) {
                //标题有可能跟订单id一样。如果一样屏蔽掉。
                if (orderId.equals(b.getString("order_title"))) {
                    orderTitleText.setText("");
                }else
                {
                    orderTitleText.setText(b.getString("order_title"));
                }
            }
            // This is an unchecked cast of the serialized extra, and the result may be null; both
            // renderPaymentMethods and showUpgradeDialog2 check for null.
            paymentGatewayList = (List<PropertyItem>)(List)b.getSerializable("paymentGateWayInfoList");//支付渠道
            // Setting the result now means the caller gets 1100 however this screen finishes,
            // unless a later setResult replaces it.
            setResult(1100);

            initPaymentViews();
            renderPaymentMethods(paymentGatewayList);
            // Runs before the default pick, so the feature switch hides rows first and
            // showUpgradeDialog2 only considers what is still visible. The ALIPAY_CLIENT value it
            // assigns is replaced by the return value on the next line.
            showRemindUpgradeDialog2();
            selectedPayType = showUpgradeDialog2();//选中上次的支付渠道

            searchKeyword = "repay_center";
            preSell = getIntent().getBooleanExtra("isPreSell", false); //判断是否是预售活动页来的
            fromPreSell = getIntent().getBooleanExtra("isFromPreSell", false);
            phase = getIntent().getStringExtra("phase"); //获取期数
            if(TextUtils.isEmpty(phase)){
                phase = "";
            }
            if(preSell){
                // Appended on every initViews2 run of a pre-sale order, before the duration is
                // logged with priceFilter.
                priceFilter += "&sell_form=presale";//预售标志
            }
            StatTracker.logDuration(searchKeyword, brandFilter, categoryFilter, functionFilter, System.currentTimeMillis(), priceFilter, sortFilter);
            //余额检查
            try {
                // A missing extra makes getString return null, so trim throws, and the catch sets
                // the value to 0.0. An extra of " 12.50 " becomes 12.5.
                balance = NumberParser.parseDouble((b.getString("balance")).trim());
            } catch (Exception exception) {
                balance = 0.0;
            }

            try {
                totalPrice = NumberParser.parseDouble((b.getString("total_price")).trim());
            } catch (Exception exception1) {
                totalPrice = 0.0;
            }

            createAnimLayer();//金额显示
        }
    }

    // 当前显示金额
    final void createAnimLayer()
    {
        freeMoneyText.setText("￥" + balance);
        NumberFormat numberformat = NumberFormat.getNumberInstance();
        numberformat.setMaximumFractionDigits(2);
        numberformat.format(balance);
        sumMoneyText.setText("￥" + totalPrice);
        numberformat.format(totalPrice);
        if (balance < 0.0001D) {
            balanceLayout.setVisibility(View.GONE);
            balanceCheckBox.setChecked(false);
        } else {
            balanceLayout.setVisibility(View.VISIBLE);
            // The tolerance keeps a balance equal to the total from being judged short because of
            // double rounding.
            if (balance - totalPrice > -0.00001D) {
                fullBalancePay = true;// 余额足够支付
                String s = "使用聚美余额支付全部 ￥" + totalPrice;
                balanceTextView.setText(s);
                selectedPayType = PaymentChannel.BALANCE;
                balanceCheckBox.setChecked(true);
                userInfoLayout.setVisibility(View.GONE);
            } else {
                fullBalancePay = false;
                // Working in whole cents avoids double error. For total 100 and balance 30.1,
                // 10000 − 3010 = 6990, so the text shows a remainder of 69.9.
                double result = (Math.round(totalPrice * 100D) - Math.round(balance * 100D));
                String s = "使用余额支付 ￥" + balance + " ，剩余 ￥" + result / 100D + " 用下列方式支付";
                balanceTextView.setText(s);
                balanceCheckBox.setChecked(true);
                // For a partial balance, the channel is picked again and the buttons are synced to
                // it.
                selectedPayType = showUpgradeDialog2();// 更新选择的支付渠道
                updatePaymentSelection(selectedPayType); // 更新选择状态
            }
        }
        hideProgress();
        // Sent after hideProgress; what message 2 does is up to RepayHandler.
        uiHandler.sendEmptyMessage(2);
    }

    /**
     * Rebuilds paymentLayout so the rows follow the order of the server list. Names with no row in
     * the map are skipped. Rows not named in the list are dropped from the layout by
     * removeAllViews and are not added back. A null or empty list leaves the layout as inflated.
     */
    private void renderPaymentMethods(List<PropertyItem> paymentList) {
        // When AppConfig.enableBanner is false, the list and the map are first passed to
        // PayCenterActivity.removeWeixinPayments.
        if (!AppConfig.enableBanner)
            PayCenterActivity.removeWeixinPayments(paymentList, paymentLayoutMap);

        if(null != paymentList && paymentList.size()>0) { // 有支付方式
            // 按配置的顺序重新加载支付渠道
            paymentLayout.removeAllViews();
            for(PropertyItem payment : paymentList) { // 遍历对应的支付渠道
                // Each item's fields are used as follows: description as the row name, unit as the
                // visible subtitle, value as the icon URL, and type as the extra icon URL.
                LinearLayout paymentView = paymentLayoutMap.get(payment.getName());
                if(null != paymentView) {
                    TextView paymentNameTextView = (TextView)paymentView.findViewById(ViewIds.payment_name);
                    TextView paymentDescTextView = (TextView)paymentView.findViewById(ViewIds.payment_description);
                    UrlImageView paymentIconImageView = (UrlImageView)paymentView.findViewById(ViewIds.payment_icon);
                    UrlImageView paymentExtIconImageView = (UrlImageView)paymentView.findViewById(ViewIds.payment_ext_icon);
                    if(null != paymentNameTextView && !TextUtils.isEmpty(payment.getDescription())) {
                        paymentNameTextView.setText(payment.getDescription());
                    }
                    if(null != paymentDescTextView && !TextUtils.isEmpty(payment.getUnit())) {
                        paymentDescTextView.setText(payment.getUnit());
                        paymentDescTextView.setVisibility(View.VISIBLE);
                    }
                    if(null != paymentIconImageView && !TextUtils.isEmpty(payment.getValue())) {
                        paymentIconImageView.loadImage(payment.getValue(), getImageCache(), false);
                    }
                    if(null != paymentExtIconImageView && !TextUtils.isEmpty(payment.getType())) {
                        paymentExtIconImageView.loadImage(payment.getType(), getImageCache(), false);
                        paymentExtIconImageView.setVisibility(View.VISIBLE);
                        // This holds getCode(), the link opened on click, not the icon URL.
                        // The click listener is only set when the link is non-empty.
                        final String paymentExtIconUrl = payment.getCode();
                        if(!TextUtils.isEmpty(paymentExtIconUrl)) {
                            paymentExtIconImageView.setOnClickListener(new ImageUrlClickListener3(this,paymentExtIconUrl));
                        }
                    }
                    // 先从原父布局移除
                    ViewGroup parent = (ViewGroup)paymentView.getParent();
                    if(null != parent) {
                        parent.removeView(paymentView);
                    }
                    paymentLayout.addView(paymentView);
                }
            }
        }
    }


    // 选中支付渠道：优先上次使用的渠道，否则取配置的默认渠道
    private PaymentChannel showUpgradeDialog2() {
        PaymentChannel channel_ = PaymentChannel.NONE;
        boolean show_channel = false;
        String lastPayChannel = getLastPayMethod();//取上次支付
        if (TextUtils.isEmpty(lastPayChannel) || null == paymentGatewayList || paymentGatewayList.size() <= 0) {
            int position_ = 0;
            if (null != paymentGatewayList && paymentGatewayList.size() > 0) {
                for (int i = 0; i < paymentGatewayList.size(); i++) {
                    // Keeps the last index whose tag is "1". Tags [null, "1", "1"] give 2, and no
                    // "1" at all gives 0.
                    position_ = "1".equals(paymentGatewayList.get(i).getTag()) ? i : position_;
                }
                // Turns the list index into a child index in paymentLayout, because rows can be
                // missing. indexOfChild returns −1 for a row that is not attached, and max clamps
                // that to 0.
                position_ = Math.max(0, paymentLayout.indexOfChild(paymentLayoutMap.get(paymentGatewayList.get(position_).getName())));
                if (null != paymentLayout.getChildAt(position_)) {
                    ((TextView)paymentLayout.getChildAt(position_).findViewWithTag("payment_btn")).setSelected(true);// 默认渠道设为选中
                    channel_=PaymentChannel.fromValue(((String)paymentLayout.getChildAt(position_).getTag()));
                }
            }

            int index_=position_;
            // When the default is COD, this walks forward from the default child index for at most
            // size − position_ steps. The first visible child becomes the selection, and the
            // hidden COD row is passed over.
            if(channel_ == PaymentChannel.COD)
            {
                // 货到付款时改选其后第一个可见的渠道
                for (; position_ < paymentGatewayList.size(); position_++) {
                    LinearLayout child = (LinearLayout) paymentLayout.getChildAt(index_);
                    if (null != child && child.getVisibility() == View.VISIBLE) {
                        ((TextView) paymentLayout.getChildAt(index_).findViewWithTag("payment_btn")).setSelected(true);
                        channel_ = PaymentChannel.fromValue(((String) paymentLayout.getChildAt(index_).getTag()));
                        break;
                    }
                    index_++;
                }
            }
        } else {
            int position_ = 0;
            int default_position_ = 0;

            // show_channel becomes true only if the remembered name matches some offered item and
            // its row is visible; position_ ends on the last item tagged "1".
            for (int i = 0; i < paymentGatewayList.size(); i++) {//遍历支付方式
                LinearLayout child = paymentLayoutMap.get(lastPayChannel);
                if (null != child && child.getVisibility() == View.VISIBLE && lastPayChannel.equals(paymentGatewayList.get(i).getName())) {
                    show_channel = true;
                }
                if("1".equals(paymentGatewayList.get(i).getTag())){//配置中的默认支付渠道
                    position_ = i;
                }
            }

            // When the last channel has a layout, it must be offered in the list above and also be
            // visible for show_channel to stay true.
            if (null != paymentLayoutMap.get(lastPayChannel)) { //判断 lastPayChannel
                show_channel = show_channel && paymentLayoutMap.get(lastPayChannel).getVisibility() == View.VISIBLE;
            }
            //如果上次支付方式不可用，从默认渠道起选第一个可见的渠道
            if (!show_channel) {
                // The fallback uses the same index mapping as above. If no visible row is found,
                // channel_ is still NONE when it is returned.
                position_ = Math.max(0, paymentLayout.indexOfChild(paymentLayoutMap.get(paymentGatewayList.get(position_).getName())));
                default_position_=position_;
                for (; default_position_ < paymentGatewayList.size(); default_position_++) {
                    LinearLayout child = (LinearLayout) paymentLayout.getChildAt(position_);
                    if (null != child && child.getVisibility() == View.VISIBLE) {
                        ((TextView) paymentLayout.getChildAt(position_).findViewWithTag("payment_btn")).setSelected(true);
                        channel_ = PaymentChannel.fromValue(((String) paymentLayout.getChildAt(position_).getTag()));
                        break;
                    }
                    position_++;
                }
            } else {
                // For a remembered channel that can be used, its own button is selected and the
                // channel is read from the row tag.
                LinearLayout child = paymentLayoutMap.get(lastPayChannel);
                if (null != child) {
                    if (child.getVisibility() == View.VISIBLE) {
                        TextView time_ = (TextView) child.findViewWithTag("payment_btn");
                        if (null != time_) {
                            time_.setSelected(true);
                            channel_ = PaymentChannel.fromValue(((String) child.getTag()));
                        }
                    }
                }
            }
        }
        return channel_;
    }

    /**
     * 开关开启时只保留支付宝客户端支付
     */
    private void showRemindUpgradeDialog2() {
        if(ApiConfig.enableFeatureAg) {
            codLayout.setVisibility(View.GONE);
            tencentPayLayout.setVisibility(View.GONE);
            alipayWebLayout.setVisibility(View.GONE);
            alipayClientLayout.setVisibility(View.VISIBLE);
            weixinLayout.setVisibility(View.GONE);
            selectedPayType = PaymentChannel.ALIPAY_CLIENT;
        }
    }


    /**
     * 获取上一次用户设置的支付方式
     */
    private String getLastPayMethod()
    {
        SharedPreferences httpheadpi = getSharedPreferences("httphead",Activity.MODE_PRIVATE);
        String mNickName = httpheadpi.getString("nickname","");
        return AppPreferences.getInstance(this).getLastPayMethod(mNickName);
    }

    @Override
    protected void onDestroy()
    {
        // The flag is raised before super.onDestroy, so it is already true while teardown runs.
        destroyed = true;
        super.onDestroy();
    }

    /**
     * Handles the ids registered in initBaseViews and the two Alipay success-page buttons. Tapping
     * the balance row flips the checkbox by code. Checking it with full cover switches to BALANCE
     * and hides the channel list; checking it with a partial balance keeps the current channel.
     * Unchecking it makes sure a real channel is chosen.
     */
    @Override
    protected void onTabClicked(int nTabID)
    {
        Intent intent = new Intent();
        boolean canclicked = true;
        if(nTabID == ViewIds.balance_lay) {
            if(!balanceCheckBox.isChecked()) {
                canclicked = true;
            }
            else {
                canclicked = false;
            }
            balanceCheckBox.setChecked(canclicked);
            if(canclicked) {
                if(fullBalancePay) {
                    selectedPayType = PaymentChannel.BALANCE;
                    userInfoLayout.setVisibility(View.GONE);
                } else {
                    userInfoLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // NONE, BALANCE and COD cannot pay without the balance, so a channel is picked
                // again when one of them is selected.
                if(selectedPayType == PaymentChannel.NONE
                        || selectedPayType == PaymentChannel.BALANCE
                        || selectedPayType == PaymentChannel.COD) {
                    selectedPayType = showUpgradeDialog2();
                }
                updatePaymentSelection(selectedPayType);
                userInfoLayout.setVisibility(View.VISIBLE);
            }
            showRemindUpgradeDialog2();
        }
        else if(nTabID == ViewIds.gosubmit_order) {
            // isQuickClick guards against repeat taps before submitOrder's own submitting check.
            if(submitButton.isQuickClick()) {
                showErrorToast("正在提交，不要心急哟");
            } else {
                // The checkbox state is sent as the account-pay flag, together with the selected
                // channel value, so a partial balance and a channel are submitted together.
                submitOrder(orderId, getSelectedPayMethod(), Boolean.valueOf(balanceCheckBox.isChecked()));

                // 计算提交订单【pagecode】提交订单
                StatTracker.logDuration("submit_orders", "repay_center", System.currentTimeMillis(), "", "");
                // 对于预售，增加统计数字
                if(preSell){

                    StatTracker.trackEvent(this, "提交订单按钮点击数", "预售结算中心点击结算PV","页面底端提交订单按钮");
                    StatTracker.sendEvent(this, "预售结算中心点击结算PV（尾款）");
                }
            }
        }
        else if(nTabID == ViewIds.submitordersuccess_alipayphone) {
            // Like the ALIPAY_WEB branch of startPaymentActivity, but without the phase extra.
            Intent intent_ = new Intent(this, WapPayActivity.class);
            intent_.putExtra("order_id", orderId);
            if (paymentGatewayList != null) {
                intent_.putExtra("paymentGateWayInfoList", ((java.io.Serializable) paymentGatewayList));
            }
            startActivity(intent_);
        }
        else if(nTabID == ViewIds.submitordersuccess_alipay) {
            Intent intent_ = new Intent(this, AliPayActivity.class);
            intent_.putExtra("order_id", orderId);
            startActivity(intent_);
        }
        else if(nTabID == ViewIds.back) {
            finish();
        }
    }
    /**
     * Returns the value string of the selected channel; submitOrder rejects it when it is empty.
     */
    private String getSelectedPayMethod()
    {
        String payType = selectedPayType.getValue();
        return payType;
    }

    /**
     * 提交订单
     */
    private void submitOrder(String orderId, String payMethod, Boolean accountPay){
        if (submitting) {
            ToastUtils.makeToast(this ,"订单提交中,请稍候...", Toast.LENGTH_SHORT).show();
            return;
        }
        // This check comes before the network check, so the user still gets the WeChat-specific
        // message when offline.
        if("TenpayWeixinMobile".equals(payMethod) && !isWeixinSupported()) {
            showMessage("该支付方式需下载微信v5.0或以上版本，请更新到最新版本或者选取其他支付方式");
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) { // 网络状态不好
            NetworkUtils.showNetworkError(this);
            return;
        }

        if(TextUtils.isEmpty(payMethod)) {
            ToastUtils.makeToast(appContext, "请选择支付方式", Toast.LENGTH_SHORT).show();
        } else {
            showProgress("正在加载，请稍候...");// 进度
          /*
           * 接口 - 订单提交
           */
            new Thread(new PaySubmitTask(this,payMethod,accountPay,orderId)).start();
        }
    }



    /**
     * Starts ConfirmationTask on its own thread, not on TaskExecutor.
     */
    final void startRequestThread()
    {
        new Thread(new ConfirmationTask(this)).start();
    }


    /**
     * Starts AlipaySignTask on the shared TaskExecutor with this activity as both context and
     * callback, so the outcome arrives in onSucc, onFail or onError.
     */
    protected void requestAlipaySign() {
        if(!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在请求签名，请稍侯...");
            TaskExecutor.getInstance().execute(new AlipaySignTask(this, this, orderId));
        }
    }

    /**
     * Saves the channel under the nickname from "httphead" plus the suffix "temp". The else branch
     * saves an empty string, and which branch runs depends on the reference comparison with the
     * enum toString results.
     */
    void rememberPayMethod(String sType) {
        if(PaymentChannel.NONE.toString() != sType && PaymentChannel.BALANCE.toString() !=sType){
            SharedPreferences httpheadpi = getSharedPreferences("httphead",Activity.MODE_PRIVATE);
            String mNickName = httpheadpi.getString("nickname","");
            AppPreferences.getInstance(this).saveLastPayMethod(mNickName+"temp",sType);
        }else{
            SharedPreferences httpheadpi = getSharedPreferences("httphead",Activity.MODE_PRIVATE);
            String mNickName = httpheadpi.getString("nickname","");
            AppPreferences.getInstance(this).saveLastPayMethod(mNickName+"temp","");
        }

    }


    /**
     * Opens the screen for selectedPayType after saving it as the last-used channel. Tenpay,
     * Alipay web, Alipay client and WeChat get the order id and phase through startActivity.
     * BALANCE and COD use startActivityForResult with code 1122. ALIPAY_MSP and NONE have no case,
     * so nothing is opened for them.
     */
    final void startPaymentActivity() {
        // Passes the mobile path plus "repay" to AppSingleton.process before anything else runs.
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath+"repay");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String payType = getSelectedPayMethod();
        if(null != selectedPayType && !TextUtils.isEmpty(selectedPayType.getValue())) {
            rememberPayMethod(selectedPayType.getValue());
        }
        switch (selectedPayType) {
            case TENCENT_PAY: // 财付通
                Intent intent_ = new Intent(this,TenpayPayActivity.class);
                intent_.putExtra("order_id", orderId);
                intent_.putExtra("phase", phase);
                startActivity(intent_);
                break;
            case ALIPAY_WEB:
                intent_ = new Intent(this, WapPayActivity.class);//支付宝网页支付
                intent_.putExtra("order_id", orderId);
                intent_.putExtra("phase", phase);
                if(null != paymentGatewayList) {
                    intent_.putExtra("paymentGateWayInfoList",(java.io.Serializable)paymentGatewayList);
                }
                startActivity(intent_);
                break;
            case ALIPAY_CLIENT:
                intent_ = new Intent(this, AliPayActivity.class);//原生支付宝支付
                intent_.putExtra("order_id", orderId);
                intent_.putExtra("phase", phase);
                startActivity(intent_);
                break;
            case WEIXIN_CLIENT:
                intent_ = new Intent(this, WeixinClientPayActivity.class);//微信支付
                intent_.putExtra("order_id", orderId);
                intent_.putExtra("phase", phase);
                startActivity(intent_);
                break;
            case BALANCE:
                bundle.putString("order_id", orderId);
                intent.putExtras(bundle);
                intent.setClass(this, PaySatatusActivity.class);
                intent.putExtra("isPreSell", preSell);
                intent.putExtra("isFromPreSell", false);
                // The phase is added only for pre-sale orders, just as in openPayStatusPage.
                if(preSell){
                    intent.putExtra("phase", phase);
                }
                startActivityForResult(intent, 1122);
                break;
            case COD://货到付款
                bundle.putSerializable("orderlist", (Serializable) orderList);
                bundle.putString("order_id", orderId);
                bundle.putString("paytype", payType);
                intent.putExtras(bundle);
                intent.setClass(this, SubmitOrderSuccessActivity.class);
                startActivityForResult(intent,1122);
                break;
        }

    }

    /**
     * Requests the v1/subscription/bindinfo endpoint with platform, client version, source and
     * site. client_v falls back to "3.174" and site falls back to "site" when the preferences lack
     * them. bindinfoHandler parses the reply, RepayCallback listens for it, and the request uses
     * memory caching.
     */
    public void queryBindInfo(Boolean showLoading)
    {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            if(showLoading) showProgress("正在查询用户绑定信息，请稍候...");
            Map<String, String> params =new HashMap<String, String>();
            params.put("platform","android");
            params.put("client_v",getSharedPreferences("httphead",Activity.MODE_PRIVATE).getString("client_v","3.174"));
            params.put("source",ApiConfig.currentSource);
            params.put("site",getSharedPreferences("httphead",Activity.MODE_PRIVATE).getString("site","site"));
            RequestBuilder requestBuilder = new RequestBuilder(this,
                    ApiConfig.secureUrlDefault,
                    "v1/subscription/bindinfo".toString(),params,
                    CacheMode.MEMORY);
            requestBuilder.setCallback(bindinfoHandler);
            requestBuilder.setListener(new RepayCallback(this,this));
            executeRequest(requestBuilder);
        }
    }

    final void startMobileVerify()
    {
        if(bindMobileRequired) {
            // A bound phone means a non-empty uid and an hp longer than 10 characters; an 11-digit
            // number passes and goes to verification. Any other case goes to the bind screen, and
            // both screens return with code 34444.
            if(!(bindinfoHandler.uid != null && bindinfoHandler.uid.length() > 0 && bindinfoHandler.hp != null && bindinfoHandler.hp.length() > 10)) {
                Intent intent = new Intent(this, PayBindMobileActivity.class);
                startActivityForResult(intent, 34444);
            } else {
                Intent intent = new Intent(this, PayVerifyActivity.class);
                intent.putExtra("mobile", bindinfoHandler.hp);
                startActivityForResult(intent, 34444);
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

    }


    /**
     * Compares the API level reported by the WeChat SDK with a fixed minimum, and returns true
     * when the reported level is at or above it.
     */
    private boolean isWeixinSupported() {
        int wxSupportedApiLevel = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, AppConfig.wxAppId).getWXAppSupportAPI();
        if(wxSupportedApiLevel >= 570425345) return true;
        return false;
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

    // implements AlipaySignCallback
    // 支付宝签名
    @Override
    public void onSucc(AlipaySignHandler alipaySignHandler) {
        uiHandler.post(new HideLoadingTask(this));
        new Thread(new AlipayTask(this,alipaySignHandler)).start();
    }

    /**
     * Failure and error post different reload tasks to the UI handler.
     */
    @Override
    public void onFail(AlipaySignHandler alipaySignHandler) {
        uiHandler.post(new RepayReloadTask2(this));
    }

    @Override
    public void onError(AlipaySignHandler alipaySignHandler) {
        uiHandler.post(new RepayReloadTask(this));
    }

    /**
     * 获取支付响应
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(null != data) {
            String action = data.getAction();
            String resultStatus = data.getStringExtra("resultStatus");
            Log.d("Alipay", "action = [" + action + "], resultStatus = " + resultStatus + ", memo = ["
                    + data.getStringExtra("memo") + "], result = [" + data.getStringExtra("result") + "]");
            if("9000".equals(resultStatus)) {
                ToastUtils.makeToast(this, "订单支付成功", Toast.LENGTH_SHORT).show();
            } else if("8000".equals(resultStatus)) {
                ToastUtils.makeToast(this, "正在处理中", Toast.LENGTH_SHORT).show();
            } else if("4000".equals(resultStatus)) {
                ToastUtils.makeToast(this, "订单支付失败", Toast.LENGTH_SHORT).show();
            } else if("6001".equals(resultStatus)) {
                ToastUtils.makeToast(this, "支付被取消", Toast.LENGTH_SHORT).show();
            } else if("6002".equals(resultStatus)) {
                ToastUtils.makeToast(this, "网络连接出错", Toast.LENGTH_SHORT).show();
            } else { // 其它

                ToastUtils.makeToast(this, "订单支付失败", Toast.LENGTH_SHORT).show();

            }
            // 显示支付状态页
            openPayStatusPage();
        }
    }

    /**
     * Opens the status page for this order and finishes this activity, so Back does not return to
     * the repay screen. isFromPreSell is always false here, and the phase is added only for
     * pre-sale orders.
     */
    public void openPayStatusPage() {
        Intent intent = new Intent(this, PaySatatusActivity.class);
        intent.putExtra("isPreSell", preSell);
        intent.putExtra("isFromPreSell", false);
        intent.putExtra("order_id", orderId);
        if(preSell){
            intent.putExtra("phase", phase);
        }
        startActivity(intent);
        finish();
    }
}
