/*
 * Lets the user pay an existing global order again. initViews2 reads the order, address and
 * amounts from the intent extras, lays out the gateways the server listed, picks a starting method
 * and shows what the balance covers. paymentType carries the choice from the balance toggle and
 * the method rows to submitOrder, which starts GlobalPayTask on its own thread. It also reaches
 * jumpToPayPage, which opens the screen for that method. destroyed is raised in onDestroy so that
 * replies arriving later can be told apart.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.alipay.GlobalAliPayActivity;
import com.jm.android.jumei.alipay.GlobalWapPayActivity;
import com.jm.android.jumei.handler.BindinfoQueryHandler;
import com.jm.android.jumei.handler.CartSignLoader;
import com.jm.android.jumei.handler.GlobalPayHandler;
import com.jm.android.jumei.handler.PayHandler;
import com.jm.android.jumei.pojo.PayMethod;
import com.jm.android.jumei.pojo.PropertyItem;
import com.jm.android.jumei.tools.DensityUtils;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.UnableQuickClickButton;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.NetworkUtils;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Repay screen of a global (overseas) order: the same extras as OrderRepayActivity, the global
 * payment methods, and global/pay.json to pay. GlobalOrderRepayHandler handles the replies.
 */
public class GlobalOrderRepayActivity extends JuMeiBaseActivity {
    String orderId;
    /**
     * Amounts are held as doubles in yuan; the comparisons below use small tolerances instead of
     * equality.
     */
    double totalPrice = 0.0D;
    private double balance = 0.0D;
    boolean preSell = false;
    String phase = "";
    boolean destroyed = false;
    /**
     * Checked by submitOrder, which refuses to start another payment while this is true.
     */
    boolean submitting = false;
    /** Set by 601: the bind info says the mobile must be verified. */
    boolean needVerify = false;
    /** Set by 701 while a bind info query is waiting for its answer. */
    boolean bindQuerying = false;
    /**
     * The method that submitOrder sends and jumpToPayPage branches on; it becomes GlobalBalance
     * when the balance alone pays.
     */
    PayMethod paymentType = PayMethod.NONE;
    GlobalPayHandler payHandler;
    List<PayHandler.OrderPay> orderPayList;
    /**
     * Filled by the bind info request that queryBindInfo sends; verifyMobile reads its uid and hp.
     */
    BindinfoQueryHandler bindInfoHandler = new BindinfoQueryHandler();
    /**
     * Created with the activity on the main thread, so the outcome codes it receives are handled
     * there.
     */
    Handler uiHandler = new GlobalOrderRepayHandler(this);

    private List<PropertyItem> paymentGatewayList = new ArrayList<PropertyItem>();
    /**
     * Maps a gateway value to the row laid out for it; filled by initPaymentViews and used to
     * render, select and restore methods.
     */
    private HashMap<String, LinearLayout> paymentLayoutMap = new HashMap<String, LinearLayout>();
    private View.OnClickListener paymentClickListener = new PaymentMethodClickListener(this);

    private TextView sumMoneyText;
    private TextView freeMoneyText;
    private TextView balanceTextView;
    private LinearLayout balanceLayout;
    private CheckBox balanceCheckBox;
    private LinearLayout userInfoLayout;
    private LinearLayout paymentLayout;
    private UnableQuickClickButton submitButton;

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.global_orderrepay;
    }

    @Override
    public void initViews2() {
        Bundle b = getIntent().getExtras();
        // Without extras nothing is set up, not even the back button.
        if (null == b) {
            return;
        }
        findViewById(ViewIds.back).setOnClickListener(this);
        ((TextView) findViewById(ViewIds.submit_title)).setText("立即支付");
        sumMoneyText = (TextView) findViewById(ViewIds.sum_money);
        freeMoneyText = (TextView) findViewById(ViewIds.free_money);
        balanceTextView = (TextView) findViewById(ViewIds.cb_pay_balance_textview);
        balanceLayout = (LinearLayout) findViewById(ViewIds.balance_lay);
        balanceLayout.setOnClickListener(this);
        balanceCheckBox = (CheckBox) findViewById(ViewIds.cb_pay_Balance);
        userInfoLayout = (LinearLayout) findViewById(ViewIds.userinfo_lay);
        submitButton = (UnableQuickClickButton) findViewById(ViewIds.gosubmit_order);
        submitButton.setOnClickListener(this);

        // When "addressObj" is absent, the address views keep whatever the layout gives them.
        PayHandler.Address address = (PayHandler.Address) b.getSerializable("addressObj");
        TextView consigneeText = (TextView) findViewById(ViewIds.consignee);
        TextView phoneText = (TextView) findViewById(ViewIds.phone);
        if (address != null) {
            consigneeText.setText("收货人：" + (address.receiverName == null ? "" : address.receiverName));
            ((TextView) findViewById(ViewIds.address)).setText(address.address);
            if (!TextUtils.isEmpty(address.mobile)) {
                phoneText.setText(DensityUtils.maskPhone(address.mobile));
            }
            // Customs need the buyer's ID number for an overseas order.
            ((TextView) findViewById(ViewIds.id_num)).setText(address.idNum);
        }

        orderId = b.getString("order_id");
        ((TextView) findViewById(ViewIds.order_id)).setText(orderId);
        String orderTitle = b.getString("order_title");
        // The title is shown only when it adds something beyond the order id.
        if (!TextUtils.isEmpty(orderTitle) && !orderTitle.equals(orderId)) {
            ((TextView) findViewById(ViewIds.order_title)).setText(orderTitle);
        }
        String invoiceTitle = b.getString("invoice_title");
        if (!TextUtils.isEmpty(invoiceTitle)) {
            ((TextView) findViewById(ViewIds.invoice_title)).setText("发票抬头:" + invoiceTitle);
        } else {
            findViewById(ViewIds.invoice).setVisibility(View.GONE);
        }
        // Unchecked cast of the serialized list; a missing extra gives null, which both
        // renderPaymentMethods and pickPaymentType tolerate.
        paymentGatewayList = (List<PropertyItem>) (List) b.getSerializable("paymentGateWayInfoList");
        preSell = b.getBoolean("isPreSell", false);
        phase = b.getString("phase");
        if (TextUtils.isEmpty(phase)) {
            phase = "";
        }
        try {
            // A missing extra makes trim throw, so the balance falls back to 0, which refreshPrice
            // treats as no balance and hides the row.
            balance = NumberParser.parseDouble(b.getString("balance").trim());
        } catch (Exception e) {
            balance = 0.0;
        }
        try {
            totalPrice = NumberParser.parseDouble(b.getString("total_price").trim());
        } catch (Exception e) {
            totalPrice = 0.0;
        }
        // Set up front, so the caller gets 1100 however the screen closes, unless a result is set
        // again later.
        setResult(1100);

        // The order of these four steps is needed. Rows must exist before rendering, and
        // pickPaymentType reads the rendered rows. refreshPrice runs last so that a balance
        // covering everything replaces the picked method.
        initPaymentViews();
        renderPaymentMethods(paymentGatewayList);
        paymentType = pickPaymentType();
        refreshPrice();
    }

    private void initPaymentViews() {
        paymentLayout = (LinearLayout) findViewById(ViewIds.payment_layout);
        // Each pair is a row layout id and its button id; the method at the same index in the
        // array below belongs to it, so both arrays must keep the same length and order.
        int[][] rows = {
                {ViewIds.payment_cod_layout, ViewIds.payment_cod_btn},
                {ViewIds.payment_tencentpay_layout, ViewIds.payment_tencentpay_btn},
                {ViewIds.payment_alipay_web_layout, ViewIds.payment_alipay_web_btn},
                {ViewIds.payment_alipay_client_layout, ViewIds.payment_alipay_client_btn},
                {ViewIds.payment_weixin_layout, ViewIds.payment_weixin_btn},
                {ViewIds.payment_alipay_global_client_layout, ViewIds.payment_aliglobal_btn}};
        PayMethod[] methods = {PayMethod.GlobalCOD, PayMethod.GlobalUnionpayMobileApp,
                PayMethod.AlipayGlobalMobileWap, PayMethod.GlobalAlipayMobileApp,
                PayMethod.GlobalTenpayWeixinMobile, PayMethod.GlobalAlipayMobileQuick};
        // Map keys and layout tags are the gateway values the server sends.
        for (int i = 0; i < rows.length; i++) {
            LinearLayout layout = (LinearLayout) findViewById(rows[i][0]);
            layout.setOnClickListener(paymentClickListener);
            layout.setTag(methods[i].getValue());
            findViewById(rows[i][1]).setOnClickListener(paymentClickListener);
            paymentLayoutMap.put(methods[i].getValue(), layout);
        }
    }

    /**
     * Shows the server's gateways in its order; a gateway with no layout here is left out.
     */
    private void renderPaymentMethods(List<PropertyItem> paymentList) {
        if (null == paymentList || paymentList.size() == 0) {
            return;
        }
        // Rows are cleared only when a list arrived, so an empty or missing list keeps the
        // layout's own rows.
        paymentLayout.removeAllViews();
        for (PropertyItem payment : paymentList) {
            LinearLayout paymentView = paymentLayoutMap.get(payment.getName());
            if (null == paymentView) {
                continue;
            }
            TextView nameView = (TextView) paymentView.findViewById(ViewIds.payment_name);
            if (null != nameView && !TextUtils.isEmpty(payment.getDescription())) {
                nameView.setText(payment.getDescription());
            }
            TextView descView = (TextView) paymentView.findViewById(ViewIds.payment_description);
            if (null != descView && !TextUtils.isEmpty(payment.getUnit())) {
                descView.setText(payment.getUnit());
                descView.setVisibility(View.VISIBLE);
            }
            UrlImageView extIcon = (UrlImageView) paymentView.findViewById(ViewIds.payment_ext_icon);
            // type is loaded as the image address; code, when present, is handed to the icon's
            // click listener.
            if (null != extIcon && !TextUtils.isEmpty(payment.getType())) {
                extIcon.loadImage(payment.getType(), getImageCache(), false);
                extIcon.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(payment.getCode())) {
                    extIcon.setOnClickListener(new ImageUrlClickListener2(this, payment.getCode()));
                }
            }
            // A view that already has a parent makes addView throw, so the row is taken out of the
            // place the layout inflated it first.
            ViewGroup parent = (ViewGroup) paymentView.getParent();
            if (null != parent) {
                parent.removeView(paymentView);
            }
            paymentLayout.addView(paymentView);
        }
    }

    /**
     * The last method paid with, when it is shown; otherwise the gateway marked default, or the
     * first one shown.
     */
    private PayMethod pickPaymentType() {
        SharedPreferences prefs = getSharedPreferences("httphead", Activity.MODE_PRIVATE);
        String last = AppPreferences.getInstance(this).getLastPayMethod(prefs.getString("nickname", ""));
        // The saved method is reused only if its row was added to paymentLayout this time and is
        // visible, so a gateway the server no longer offers is not picked.
        LinearLayout lastLayout = TextUtils.isEmpty(last) ? null : paymentLayoutMap.get(last);
        if (lastLayout != null && lastLayout.getParent() == paymentLayout
                && lastLayout.getVisibility() == View.VISIBLE) {
            selectPaymentType(PayMethod.fromValue(last));
            return PayMethod.fromValue(last);
        }
        int position = 0;
        if (paymentGatewayList != null) {
            // The loop does not stop at the first match, so with several gateways tagged "1" the
            // last one wins: tags 0, 1, 1 give position 2.
            for (int i = 0; i < paymentGatewayList.size(); i++) {
                if ("1".equals(paymentGatewayList.get(i).getTag())) {
                    position = i;
                }
            }
        }
        // An empty layout yields NONE, and no button is marked.
        if (paymentLayout.getChildAt(position) == null) {
            return PayMethod.NONE;
        }
        PayMethod method = PayMethod.fromValue((String) paymentLayout.getChildAt(position).getTag());
        selectPaymentType(method);
        return method;
    }

    /**
     * Marks the button of the chosen method and clears the others.
     */
    final void selectPaymentType(PayMethod method) {
        for (Map.Entry<String, LinearLayout> entry : paymentLayoutMap.entrySet()) {
            // Looks for a view tagged "payment_btn" inside each row; a row without one is skipped.
            View button = entry.getValue().findViewWithTag("payment_btn");
            if (button != null) {
                // A null method clears every button.
                button.setSelected(method != null && entry.getKey().equals(method.getValue()));
            }
        }
    }

    /**
     * Shows the amount to pay and what the balance covers. A balance that covers the whole amount
     * pays it alone and hides the methods.
     */
    final void refreshPrice() {
        sumMoneyText.setText("￥" + totalPrice);
        freeMoneyText.setText("￥" + balance);
        // Below 0.0001 the balance counts as zero; for example, 0.00005 hides the row.
        if (balance < 0.0001D) {
            balanceLayout.setVisibility(View.GONE);
            balanceCheckBox.setChecked(false);
        } else if (balance - totalPrice > -0.00001D) {
            balanceLayout.setVisibility(View.VISIBLE);
            balanceTextView.setText("使用聚美余额支付全部 ￥" + totalPrice);
            balanceCheckBox.setChecked(true);
            paymentType = PayMethod.GlobalBalance;
            userInfoLayout.setVisibility(View.GONE);
        } else {
            balanceLayout.setVisibility(View.VISIBLE);
            // Computed in whole cents to avoid double rounding errors: a total of 100.5 and a
            // balance of 30.2 give 10050 - 3020 = 7030, shown as 70.3.
            double rest = Math.round(totalPrice * 100D) - Math.round(balance * 100D);
            balanceTextView.setText("使用余额支付 ￥" + balance + " ，剩余 ￥" + rest / 100D + " 用下列方式支付");
            balanceCheckBox.setChecked(true);
        }
    }

    @Override
    protected void onTabClicked(int id) {
        if (id == ViewIds.balance_lay) {
            // The box is toggled by hand because the listener sits on the whole row.
            balanceCheckBox.setChecked(!balanceCheckBox.isChecked());
            // Only a balance covering the total switches to the balance alone; a partial balance
            // keeps the chosen method, and submitOrder just passes the box state along.
            if (balanceCheckBox.isChecked() && balance - totalPrice > -0.00001D) {
                paymentType = PayMethod.GlobalBalance;
                userInfoLayout.setVisibility(View.GONE);
            } else {
                // A method chosen earlier is kept; only balance-only or no method is replaced by
                // pickPaymentType.
                if (paymentType == PayMethod.GlobalBalance || paymentType == PayMethod.NONE) {
                    paymentType = pickPaymentType();
                }
                userInfoLayout.setVisibility(View.VISIBLE);
            }
        } else if (id == ViewIds.gosubmit_order) {
            if (submitButton.isQuickClick()) {
                showErrorToast("正在提交，不要心急哟");
            } else {
                submitOrder();
            }
        } else if (id == ViewIds.back) {
            finish();
        }
    }

    private void submitOrder() {
        if (submitting) {
            ToastUtils.makeToast(this, "订单提交中,请稍候...", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
            return;
        }
        // The balance flag travels separately, so paying with part of the balance still needs a
        // gateway here.
        String gateway = paymentType.getValue();
        if (TextUtils.isEmpty(gateway)) {
            ToastUtils.makeToast(appContext, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgress("正在加载，请稍候...");
        // The request runs on a new thread so the UI thread is not blocked while it waits.
        new Thread(new GlobalPayTask(this, gateway, Boolean.valueOf(balanceCheckBox.isChecked()), orderId)).start();
    }

    /**
     * Fetches the confirmed price again; RepayConfirmTask posts 703 with it.
     */
    final void openImageViewer() {
        new Thread(new RepayConfirmTask(this)).start();
    }

    /**
     * Quick Alipay needs the order signed first; AlipaySignCallback then pays.
     */
    final void loadCategoryData(String payMethod) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在请求签名，请稍侯...");
            // payMethod goes both to the signing request and to the callback that carries the
            // payment on.
            CartSignLoader.loadSign(this, new AlipaySignCallback(this, payMethod), orderId, payMethod);
        }
    }

    /**
     * Remembers the method as the last one paid with, for the next repay.
     */
    final void postPayStatistics(String payMethod) {
        SharedPreferences prefs = getSharedPreferences("httphead", Activity.MODE_PRIVATE);
        // Balance-only is stored as an empty string, so it is never offered back as a method; the
        // key is the nickname with "temp" appended.
        AppPreferences.getInstance(this).saveLastPayMethod(prefs.getString("nickname", "") + "temp",
                PayMethod.GlobalBalance.getValue().equals(payMethod) ? "" : payMethod);
    }

    /**
     * Opens the screen of the chosen method after global/pay.json accepted the order.
     */
    final void jumpToPayPage() {
        // Recorded before the switch, so every branch, including balance-only, saves the choice.
        postPayStatistics(paymentType.getValue());
        Intent intent;
        switch (paymentType) {
            case GlobalCOD:
                intent = new Intent(this, SubmitOrderSuccessActivity.class);
                intent.putExtra("orderlist", (Serializable) orderPayList);
                intent.putExtra("order_id", orderId);
                intent.putExtra("paytype", paymentType.getValue());
                startActivity(intent);
                break;
            case GlobalUnionpayMobileApp:
                intent = new Intent(this, TenpayPayActivity.class);
                intent.putExtra("is_global", true);
                intent.putExtra("order_id", orderId);
                intent.putExtra("phase", phase);
                startActivity(intent);
                break;
            case AlipayGlobalMobileWap:
                intent = new Intent(this, GlobalWapPayActivity.class);
                intent.putExtra("is_global", true);
                intent.putExtra("mIsPreSell", preSell);
                intent.putExtra("order_id", orderId);
                intent.putExtra("gateway", paymentType.getValue());
                // The gateway list is added only when present, so the wap screen gets no such
                // extra otherwise.
                if (paymentGatewayList != null) {
                    intent.putExtra("paymentGateWayInfoList", (Serializable) paymentGatewayList);
                }
                startActivity(intent);
                break;
            case GlobalAlipayMobileApp:
                intent = new Intent(this, GlobalAliPayActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                break;
            case GlobalTenpayWeixinMobile:
                intent = new Intent(this, WeixinClientPayActivity.class);
                intent.putExtra("is_global", true);
                intent.putExtra("order_id", orderId);
                intent.putExtra("phase", phase);
                startActivity(intent);
                break;
            default:
                // Paid from the balance alone: nothing to open but the status.
                openPayStatus();
                break;
        }
    }

    final void openPayStatus() {
        Intent intent = new Intent(this, GlobalPaySatatusActivity.class);
        intent.putExtra("isPreSell", preSell);
        intent.putExtra("isFromPreSell", false);
        intent.putExtra("order_id", orderId);
        // phase is passed only for a presale order.
        if (preSell) {
            intent.putExtra("phase", phase);
        }
        startActivity(intent);
        // finish follows, so going back from the status screen does not return to this repay
        // screen.
        finish();
    }

    /**
     * A known uid and a mobile of 11 digits go to verification; anything else binds a mobile first.
     */
    final void verifyMobile() {
        if (needVerify) {
            // length() > 10 accepts 11 characters or more; a 10-character hp goes to binding
            // instead.
            if (bindInfoHandler.uid != null && bindInfoHandler.uid.length() > 0
                    && bindInfoHandler.hp != null && bindInfoHandler.hp.length() > 10) {
                Intent intent = new Intent(this, GlobalPayVerifyActivity.class);
                intent.putExtra("mobile", bindInfoHandler.hp);
                // Both screens share request code 34444, so their results cannot be told apart by
                // that code.
                startActivityForResult(intent, 34444);
            } else {
                startActivityForResult(new Intent(this, GlobalPayBindMobileActivity.class), 34444);
            }
        }
    }

    public void queryBindInfo(boolean showLoading) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
            return;
        }
        if (showLoading) {
            showProgress("正在查询用户绑定信息，请稍候...");
        }
        SharedPreferences prefs = getSharedPreferences("httphead", Activity.MODE_PRIVATE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("platform", "android");
        params.put("client_v", prefs.getString("client_v", "3.174"));
        params.put("source", ApiConfig.currentSource);
        params.put("site", prefs.getString("site", "site"));
        // The answer fills bindInfoHandler, and RepayUserInfoCallback, given this activity in both
        // arguments, reacts to it.
        RequestBuilder requestBuilder = new RequestBuilder(this, ApiConfig.secureUrlDefault,
                "v1/subscription/bindinfo", params, CacheMode.MEMORY);
        requestBuilder.setCallback(bindInfoHandler);
        requestBuilder.setListener(new RepayUserInfoCallback(this, this));
        executeRequest(requestBuilder);
    }

    @Override
    protected void onDestroy() {
        // Raised before super.onDestroy, so anything that checks destroyed drops replies from this
        // point on.
        destroyed = true;
        super.onDestroy();
    }
}
