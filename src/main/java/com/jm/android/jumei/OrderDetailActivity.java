/*
 * Shows one order's detail screen. initViews2 binds the views and reads the order id, type and
 * status from the launching Intent. When the network is up, each resume starts OrderLoader on a
 * background thread, and showOrderDetail fills the header, address, price and status views and the
 * product list from the fields of orderDetailHandler. The server's action map decides which
 * buttons appear and what they say, and onTabClicked routes taps on them to ImgURLActivity,
 * confirmation dialogs, a refund request or the payment flow. Payment starts in loadCategoryData;
 * openRepayActivity builds the repay Bundle from payShowHandler, and the action fields and
 * cancelVisible carry state from display to click handling.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.PageTracker;
import com.jm.android.jumei.adapter.OrderDetailAdapter;
import com.jm.android.jumei.handler.OrderDetailHandler;
import com.jm.android.jumei.handler.OrderListHandler.OrderId;
import com.jm.android.jumei.handler.PayShowHandler;
import com.jm.android.jumei.handler.UserLoginHandler;
import com.jm.android.jumei.pojo.KeyValueBean;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.DensityUtils;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.UnableQuickClickButton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

/**
 * onTabClicked branches on the same view ids that initViews2 registers with this activity as click
 * listener. Formatting, progress and dialog helpers such as formatPrice, showProgress and
 * showDialog come from JuMeiBaseActivity.
 */
public class OrderDetailActivity extends JuMeiBaseActivity {

    private OrderDetailAdapter orderDetailAdapter;
    private ListView orderDetailList;

    private TextView orderIdView, invoiceReceiptView, remindPhoneView;
    private TextView statusView, timeView, usernameView, phoneView, addressView, transportView, cashView;
        
    private TextView backButton21, gotoButton,titleView10;
    /**
     * Status as passed in the Intent extra, not the loaded order's status; onTabClicked compares
     * this value against "1" when deciding whether to offer cancellation.
     */
    private String status;
    /**
     * Pay date text built in showOrderDetail from payTime. It stays null until a nonzero payTime
     * has been parsed, and the paid-status branch writes it back into timeView.
     */
    private String formattedTime = null;

    private RelativeLayout orderDiscountPriceLayout;
    private TextView textInvoiceReceiptView, textRemindPhoneView, textRedenvelopeLabelView;
    private RelativeLayout totalCountLayout;
    private TextView totalPriceView;
    private UnableQuickClickButton presaleButton;
    private TextView depositView, balanceDueView, depositValueView, balanceDueValueView, text16View, addressTimeView;

    private TextView orderDiscountPriceView;
    private TextView redenvelopeValueView;
    private TextView balanceView;
    private TextView sumView;

    /**
     * Not assigned in this class's methods; openRepayActivity reads its type, phase and price
     * fields to choose the amount and pay type.
     */
    PayShowHandler payShowHandler;

    String orderId;
    private String orderType;
    private UnableQuickClickButton resubmitButton;
    String extraInfo;
    private LinearLayout packageDetailOptionLayout;
    private TextView returnButton;
    private TextView returnProcessButton;

    Handler uiHandler = new OrderDetailHandler2(this);
    /**
     * Created in initViews2. showOrderDetail and onTabClicked read the loaded order from its data,
     * orderInfo, addressInfo, products, actions and remindPhone fields.
     */
    OrderDetailHandler orderDetailHandler = null;
    UserLoginHandler userLoginHandler = new UserLoginHandler();
    /**
     * showOrderDetail replaces this with a fresh list of the handler's products before handing it
     * to the adapter.
     */
    List<OrderId> orderIds;
    private TextView confirmReceiveButton;
    /**
     * Entries taken from the handler's action map by showOrderDetail. Each pairs a button label
     * (key) with a target (value), and for the confirm and both return actions onTabClicked opens
     * that value as a URL.
     */
    private KeyValueBean confirmAction;
    private KeyValueBean returnAction;
    private KeyValueBean returnProcessAction;
    private KeyValueBean payDepositAction;
    private KeyValueBean payBalanceAction;

    private KeyValueBean cancelAction;

    boolean destroyed = false;
    /**
     * True when the server sent a cancel action with a label. gotoButton then carries that label,
     * the status-1 fallback cancel text is not forced onto it, and tapping gotoButton opens the
     * refund dialog instead of the cancel dialog.
     */
    private boolean cancelVisible = false;

    
    @Override
    public int getLayoutId(){
        return JumeiLayoutIds.orderdetail_layout;
    }
    
    /**
     * Binds every view, reads status, order_id and order_type from the Intent, and creates
     * orderDetailHandler. This must happen before showOrderDetail, which dereferences these views
     * and the handler without null checks.
     */
    @Override
    public void initViews2(){
        // Page tag passed to StatTracker.logDuration in onTabClicked.
        searchKeyword="orderdetail";

        backButton21 = (TextView) findViewById(ViewIds.detailBack);
        backButton21.setOnClickListener(this);

        gotoButton = (TextView) findViewById(ViewIds.detailGoto);
        gotoButton.setOnClickListener(this);

        orderIdView = (TextView) findViewById(ViewIds.orderId);
        invoiceReceiptView = (TextView) findViewById(ViewIds.invoice_receipt);
        textInvoiceReceiptView = (TextView) findViewById(ViewIds.text_invoice_receipt);

        remindPhoneView = (TextView) findViewById(ViewIds.remind_phone);
        textRemindPhoneView = (TextView) findViewById(ViewIds.text_remind_phone);

        statusView = (TextView) findViewById(ViewIds.status);
        timeView = (TextView) findViewById(ViewIds.time);
        usernameView = (TextView) findViewById(ViewIds.username);
        phoneView = (TextView) findViewById(ViewIds.phone);
        addressView = (TextView) findViewById(ViewIds.address);

        addressTimeView = (TextView) findViewById(ViewIds.address_time);

        transportView = (TextView) findViewById(ViewIds.transport);

        depositView = (TextView) findViewById(ViewIds.deposit);
        depositValueView = (TextView) findViewById(ViewIds.deposit_value);
        balanceDueView = (TextView) findViewById(ViewIds.balance_due);
        balanceDueValueView = (TextView) findViewById(ViewIds.balance_due_value);
        text16View = (TextView) findViewById(ViewIds.text16);
        cashView = (TextView) findViewById(ViewIds.cash);

        textRedenvelopeLabelView = (TextView) findViewById(ViewIds.text_redenvelope_label);
        redenvelopeValueView = (TextView) findViewById(ViewIds.redenvelope_value);
        balanceView = (TextView) findViewById(ViewIds.balance);

        orderDiscountPriceView = (TextView) findViewById(ViewIds.order_discount_price);
        sumView = (TextView) findViewById(ViewIds.sum);
        orderDiscountPriceLayout = (RelativeLayout) findViewById(ViewIds.order_discount_price_Lay);

        totalCountLayout = (RelativeLayout) findViewById(ViewIds.total_count_Lay);
        titleView10 = (TextView) findViewById(ViewIds.orderdetail_title);

        totalPriceView = (TextView) findViewById(ViewIds.total_price);
        resubmitButton = (UnableQuickClickButton) findViewById(ViewIds.resubmit_order_btn);
        presaleButton = (UnableQuickClickButton) findViewById(ViewIds.presale_btn);
        presaleButton.setOnClickListener(this);

        orderDetailList = (ListView) findViewById(ViewIds.orderdetail_list);

        Intent intent = getIntent();
        status = intent.getStringExtra("status");
        orderId = intent.getStringExtra("order_id");
        orderType = intent.getStringExtra("order_type");
        // Starts empty; showOrderDetail replaces it with the loaded products.
        orderIds = new ArrayList<OrderId>();
        orderDetailHandler = new OrderDetailHandler(this);

        // Item taps and the resubmit button use their own listener objects, which are given this
        // activity, rather than going through onTabClicked.
        orderDetailList.setOnItemClickListener(new OrderItemClickListener(this));

        resubmitButton.setOnClickListener(new SubmitClickListener(this));

        packageDetailOptionLayout = (LinearLayout) findViewById(ViewIds.packagedetail_option_layout);

        // The three action buttons register this activity as listener; showOrderDetail later sets
        // their labels and visibility from the action map.
        confirmReceiveButton = (TextView) findViewById(ViewIds.confirm_receive);
        confirmReceiveButton.setOnClickListener(this);

        returnButton = (TextView) findViewById(ViewIds.return_btn);
        returnButton.setOnClickListener(this);

        returnProcessButton = (TextView) findViewById(ViewIds.return_process_btn);
        returnProcessButton.setOnClickListener(this);

    }

    /**
     * Fills the screen from orderDetailHandler in a fixed order: remind phone, order number,
     * invoice, pay time, action buttons, per-item totals, presale or normal price rows, status and
     * title, address, money rows, then the product list. Once data is non-null it assumes
     * orderInfo, addressInfo and products are non-null too. Most checks set visibility on both
     * branches, so a repeated call does not keep rows from an earlier order.
     */
    public void showOrderDetail() {
        // The option bar is shown and gotoButton hidden first; the action-map step below may show
        // gotoButton again with the cancel label.
        packageDetailOptionLayout.setVisibility(View.VISIBLE);
        gotoButton.setVisibility(View.INVISIBLE);
        if (orderDetailHandler.data == null) {
            // With no data only the toast appears, and every other view keeps its earlier state.
            showErrorToast("返回数据异常");
        } else {
            // The literal text "null" is treated like a missing value, as in other checks in this
            // method, so a serialized null is never displayed.
            if (orderDetailHandler.remindPhone == null || "".equals(orderDetailHandler.remindPhone) || "null".equals(orderDetailHandler.remindPhone)) {
                remindPhoneView.setVisibility(View.GONE);
                textRemindPhoneView.setVisibility(View.GONE);
            } else {
                remindPhoneView.setText(orderDetailHandler.remindPhone);
                textRemindPhoneView.setVisibility(View.VISIBLE);
            }

            // The view first gets orderInfo.orderId; the orderNumber check below either overwrites
            // it or hides the view.
            orderIdView.setText(orderDetailHandler.orderInfo.orderId);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
            if (orderDetailHandler.orderInfo.invoice == null || orderDetailHandler.orderInfo.invoice.equals("")) {
                invoiceReceiptView.setVisibility(View.GONE);
                textInvoiceReceiptView.setVisibility(View.GONE);
            } else {
                textInvoiceReceiptView.setVisibility(View.VISIBLE);
                invoiceReceiptView.setVisibility(View.VISIBLE);
                invoiceReceiptView.setText(orderDetailHandler.orderInfo.invoice);
            }
            if (orderDetailHandler.orderInfo.orderNumber == null || orderDetailHandler.orderInfo.orderNumber.equals("")) {
                orderIdView.setVisibility(View.GONE);
            } else {
                orderIdView.setVisibility(View.VISIBLE);
                orderIdView.setText(orderDetailHandler.orderInfo.orderNumber);
            }
            try {
                // payTime is treated as seconds and multiplied by 1000 for setTimeInMillis, so
                // "1500000000" becomes 1500000000000 ms before formatting. Empty or "0" means
                // unpaid: statuses 13 and 14 then get the unpaid-balance text, other statuses the
                // plain unpaid text.
                if (!(orderDetailHandler.orderInfo.payTime == null || "".equals(orderDetailHandler.orderInfo.payTime) || "0".equals(orderDetailHandler.orderInfo.payTime))) {
                    // A non-numeric payTime throws here; the empty catch swallows it and leaves
                    // timeView and formattedTime as they were.
                    long tmptime = Long.parseLong(orderDetailHandler.orderInfo.payTime);
                    GregorianCalendar gc = new GregorianCalendar();
                    gc.setTimeInMillis(tmptime * 1000);
                    String times = "";
                    times += formatter.format(gc.getTime());
                    formattedTime = times;
                    timeView.setText(formattedTime);
                } else {
                    if ("13".equals(orderDetailHandler.orderInfo.status) || "14".equals(orderDetailHandler.orderInfo.status)) {
                        timeView.setText("未付尾款");
                    } else {
                        timeView.setText("未付款");
                    }
                }
            } catch (Exception ex) {
            }
            // When the map is missing, only the three action buttons are hidden; presaleButton,
            // gotoButton and cancelVisible keep their values from the lines above or an earlier
            // call.
            Map<String, KeyValueBean> keyValue = orderDetailHandler.actions;
            if (keyValue != null) {
                confirmAction = keyValue.get("confirm");
                returnAction = keyValue.get("return");
                returnProcessAction = keyValue.get("return_process");
                payDepositAction = keyValue.get("pay_deposit");
                payBalanceAction = keyValue.get("pay_balance");
                cancelAction = keyValue.get("cancel");

                // The confirm, return and return-process buttons need both a label and a target,
                // since tapping them opens the target.
                if (null == confirmAction || TextUtils.isEmpty(confirmAction.key) || TextUtils.isEmpty(confirmAction.value)) {
                    confirmReceiveButton.setVisibility(View.GONE);
                } else {
                    confirmReceiveButton.setVisibility(View.VISIBLE);
                    confirmReceiveButton.setText(confirmAction.key);
                }

                if (null == returnAction || TextUtils.isEmpty(returnAction.key) || TextUtils.isEmpty(returnAction.value)) {
                    returnButton.setVisibility(View.GONE);
                } else {
                    returnButton.setVisibility(View.VISIBLE);
                    returnButton.setText(returnAction.key);
                }
                if (null == returnProcessAction || TextUtils.isEmpty(returnProcessAction.key) || TextUtils.isEmpty(returnProcessAction.value)) {
                    returnProcessButton.setVisibility(View.GONE);
                } else {
                    returnProcessButton.setVisibility(View.VISIBLE);
                    returnProcessButton.setText(returnProcessAction.key);
                }
                // The deposit action wins over the balance action. Only the label is required,
                // because onTabClicked chooses the presale flow by comparing this label text.
                if (null != payDepositAction && !TextUtils.isEmpty(payDepositAction.key)) {
                    presaleButton.setVisibility(View.VISIBLE);
                    presaleButton.setText(payDepositAction.key);
                } else if (null != payBalanceAction && !TextUtils.isEmpty(payBalanceAction.key)) {
                    presaleButton.setVisibility(View.VISIBLE);
                    presaleButton.setText(payBalanceAction.key);
                } else {
                    // 预售按钮
                    presaleButton.setVisibility(View.GONE);
                }

                // A cancel action relabels gotoButton and sets cancelVisible, which keeps the COD
                // and unpaid branches below from replacing the label with their own cancel text.
                if (null != cancelAction && !TextUtils.isEmpty(cancelAction.key)) {
                    gotoButton.setText(cancelAction.key);
                    gotoButton.setVisibility(View.VISIBLE);
                    cancelVisible = true;
                } else {
                    gotoButton.setVisibility(View.GONE);
                    cancelVisible = false;
                }
            } else {
                confirmReceiveButton.setVisibility(View.GONE);
                returnButton.setVisibility(View.GONE);
                returnProcessButton.setVisibility(View.GONE);
            }

            // Sums price times quantity in whole cents: price "12.50" and quantity "2" give 1250 *
            // 2 = 2500 cents, which is shown below as 25.0 before formatPrice.
            long totalCent = 0;
            OrderId orderDetailItem = new OrderId();
            // deposit and balanceDue are overwritten by each product that has a value, so the last
            // such product decides the amounts shown. Presale items ("1") keep a value only when
            // it is not negative; other items keep any parsed value.
            Float deposit = 0f, balanceDue = 0f;
            for (int i = 0; i < orderDetailHandler.products.size(); i++) {
                orderDetailItem = orderDetailHandler.products.get(i);
                if ("1".equals(orderDetailItem.presale)) {
                    if (!"".equals(orderDetailItem.deposit) && orderDetailItem.deposit != null && !"null".equals(orderDetailItem.deposit)) {
                        Float f = Float.parseFloat(orderDetailItem.deposit);
                        if (f >= 0)
                            deposit = f;
                    }
                    if (!"".equals(orderDetailItem.balanceDue) && orderDetailItem.balanceDue != null && !"null".equals(orderDetailItem.balanceDue)) {
                        Float f2 = Float.parseFloat(orderDetailItem.balanceDue);
                        if (f2 >= 0)
                            balanceDue = f2;
                    }
                } else {
                    if (!"".equals(orderDetailItem.deposit) && orderDetailItem.deposit != null && !"null".equals(orderDetailItem.deposit))
                        deposit = Float.parseFloat(orderDetailItem.deposit);
                    if (!"".equals(orderDetailItem.balanceDue) && orderDetailItem.balanceDue != null && !"null".equals(orderDetailItem.balanceDue))
                        balanceDue = Float.parseFloat(orderDetailItem.balanceDue);
                }
                try {
                    // An empty price or quantity counts as 0. Any exception, such as from a null
                    // field, is printed and that item adds nothing to the total. Quantity is
                    // rounded to a whole count, so "2.6" counts as 3.
                    long price = Math.round(NumberParser.parseDouble(orderDetailItem.price.length() > 0 ? orderDetailItem.price : "0") * 100);
                    long count = Math.round(NumberParser.parseDouble(orderDetailItem.quantity.length() > 0 ? orderDetailItem.quantity : "0"));
                    totalCent += price * count;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Amount for sumView. It stays 0.0 unless the non-COD branch reaches status 2, status
            // 14, or status 13 on a presale order.
            Double ordersum = 0.0;
            // Presale orders show deposit and balance rows in place of the cash row, and a zero
            // amount leaves that value view with its earlier text. Normal orders also get the
            // generic detail title here.
            if ("presale".equals(orderDetailHandler.orderInfo.orderType)) {
                depositView.setVisibility(View.VISIBLE);
                balanceDueView.setVisibility(View.VISIBLE);
                depositValueView.setVisibility(View.VISIBLE);
                balanceDueValueView.setVisibility(View.VISIBLE);
                text16View.setVisibility(View.GONE);
                cashView.setVisibility(View.GONE);
                if (deposit != 0)
                    depositValueView.setText(formatPrice(String.valueOf(deposit)));
                if (balanceDue != 0) {
                    balanceDueValueView.setText(formatPrice(String.valueOf(balanceDue)));
                }
            } else {
                depositView.setVisibility(View.GONE);
                balanceDueView.setVisibility(View.GONE);
                depositValueView.setVisibility(View.GONE);
                balanceDueValueView.setVisibility(View.GONE);
                text16View.setVisibility(View.VISIBLE);
                cashView.setVisibility(View.VISIBLE);
                titleView10.setText("详情");
                cashView.setText(formatPrice(orderDetailHandler.orderInfo.cash));
            }
            // Cash-on-delivery orders use their own label table. A status that does not parse is
            // logged and becomes 0, which shows the cancelled label, and unknown numbers only
            // reset the title.
            if ("COD".equalsIgnoreCase(orderDetailHandler.orderInfo.paymentType)) {
                int status = 0;
                try {
                    status = Integer.parseInt(orderDetailHandler.orderInfo.status);
                } catch (Exception e) {
                    LogManager.getInstance().logError("OrderDetailActivity", " show() e = " + e.getMessage());
                }
                switch (status) {
                // Status 1 also puts the fallback cancel text on gotoButton, unless the server's
                // cancel action already owns the button.
                case 1:
                    statusView.setText("等待确认");
                    if (!cancelVisible) {
                        gotoButton.setText("取消");
                        gotoButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    statusView.setText("已确认");
                    break;
                case 3:
                    // Status 3 reads as signed for when payStatus is "paid" in any case, and as
                    // shipped otherwise.
                    if ("paid".equalsIgnoreCase(orderDetailHandler.orderInfo.payStatus)) {
                        statusView.setText("已签收");
                    } else {
                        statusView.setText("已发货");
                    }
                    break;
                case 4:
                    statusView.setText("交易成功");
                    break;
                case 5:
                    statusView.setText("已过期");
                    break;
                case 6:
                    statusView.setText("已退货");
                    break;
                case 7:
                    statusView.setText("正在配货");
                    break;
                case 10:
                    statusView.setText("客服取消");
                    break;
                case 11:
                    statusView.setText("部分退货");
                    break;
                case 12:
                    statusView.setText("拒收");
                    break;
                case 0:
                    statusView.setText("已取消");
                    break;
                default:
                    titleView10.setText("详情");
                    break;
                }
            } else {
                // As in the COD branch, an unparseable status is logged and treated as 0.
                int status = 0;
                try {
                    status = Integer.parseInt(orderDetailHandler.orderInfo.status);
                } catch (Exception e) {
                    LogManager.getInstance().logError("OrderDetailActivity", " show() e = " + e.getMessage());
                }
                // Most cases set the generic detail title plus a status label. Presale cases put
                // their state in the title instead, and the copy after the switch moves any
                // non-generic title into statusView.
                switch (status) {
                case 0:
                    titleView10.setText("详情");
                    statusView.setText("已取消");
                    break;
                // resubmitButton appears only when presaleButton is hidden, so an unpaid order
                // offers either the presale pay button or resubmit, never both.
                case 1: // 未付款
                    if ("presale".equals(orderDetailHandler.orderInfo.orderType))
                        titleView10.setText("等待付款");
                    else {
                        titleView10.setText("详情");
                        statusView.setText("未付款");
                    }
                    if (!cancelVisible) {
                        gotoButton.setText("取消");
                        gotoButton.setVisibility(View.VISIBLE);
                    }
                    if (presaleButton.getVisibility() == View.VISIBLE) {
                        resubmitButton.setVisibility(View.GONE);
                    } else {
                        resubmitButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2: // 已付款
                    // The sum is the total minus the balance, in cents: totalAmount "100.00" and
                    // balance "30.5" give (10000 - 3050) / 100 = 69.5. An empty balance counts as
                    // 0.
                    try {
                        double mallprice = NumberParser.parseDouble(orderDetailHandler.orderInfo.totalAmount);
                        double restMoney = Double.parseDouble(orderDetailHandler.orderInfo.balance.length() > 0 ? orderDetailHandler.orderInfo.balance : "0");
                        ordersum = (Math.round(mallprice * 100) - Math.round(restMoney * 100)) * 1.0 / 100;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    if ("paid".equalsIgnoreCase(orderDetailHandler.orderInfo.payStatus)) {
                        statusView.setText("已付款");
                    } else {
                        statusView.setText("已确认");
                    }
                    titleView10.setText("详情");
                    // Writes the pay date from the payTime step into timeView.
                    timeView.setText(formattedTime);
                    break;
                case 3: // 已发货
                    titleView10.setText("详情");
                    statusView.setText("已发货");
                    break;
                case 4: // 交易完成
                    titleView10.setText("详情");
                    statusView.setText("交易成功");
                    break;
                case 5: // 已过期
                    if ("presale".equals(orderDetailHandler.orderInfo.orderType))
                        titleView10.setText("已过期");
                    else
                        titleView10.setText("详情");
                    statusView.setText("已过期");
                    break;
                case 6: // 已退货
                    // Presale refunds take their title from refundType "0" or "1"; any other value
                    // leaves the title as it was before the switch.
                    if ("presale".equals(orderDetailHandler.orderInfo.orderType)) {
                        if ("0".equals(orderDetailHandler.orderInfo.refundType)) {
                            titleView10.setText("已退订金");
                        } else if ("1".equals(orderDetailHandler.orderInfo.refundType)) {
                            titleView10.setText("已退款");
                        }
                    } else {
                        titleView10.setText("详情");
                        statusView.setText("已退货");
                    }
                    break;
                case 7: // 正在配货
                    titleView10.setText("详情");
                    statusView.setText("正在配货");
                    break;
                case 10:// 取消
                    titleView10.setText("详情");
                    statusView.setText("客服取消");
                    break;
                case 11:// 部分退货
                    titleView10.setText("详情");
                    statusView.setText("部分退货");
                    break;
                case 12:// 拒收
                    titleView10.setText("详情");
                    statusView.setText("拒收");
                    break;
                case 13: // 未付尾款
                    // All three listed presale phases give the same paid-deposit title; any other
                    // phase leaves the title unchanged.
                    String phase = orderDetailHandler.orderInfo.phase;
                    if ("presale".equals(orderDetailHandler.orderInfo.orderType)) {
                        if ("presale".equals(phase)) {
                            titleView10.setText("已付订金");
                        } else if ("pay_balance".equals(phase)) {
                            titleView10.setText("已付订金");
                        } else if ("out_date".equals(phase)) {
                            titleView10.setText("已付订金");
                        }

                        // The sum is the deposit from the product loop minus the order balance, in
                        // cents: deposit 50.0 and balance "20" give (5000 - 2000) / 100 = 30.0.
                        try {
                            Double ordersum1 = NumberParser.parseDouble(String.valueOf(deposit));
                            double paymoney = Double.parseDouble(orderDetailHandler.orderInfo.balance.length() > 0 ? orderDetailHandler.orderInfo.balance : "0");
                            ordersum = (Math.round(ordersum1 * 100) - Math.round(paymoney * 100)) * 1.0 / 100;
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    break;
                case 14: // 交易结束
                    // Status 14 does the same deposit-minus-balance sum without checking the order
                    // type.
                    titleView10.setText("已结束");
                    try {
                        Double ordersum1 = NumberParser.parseDouble(String.valueOf(deposit));
                        double paymoney = Double.parseDouble(orderDetailHandler.orderInfo.balance.length() > 0 ? orderDetailHandler.orderInfo.balance : "0");
                        ordersum = (Math.round(ordersum1 * 100) - Math.round(paymoney * 100)) * 1.0 / 100;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                default:
                    break;
                }
                // Any title other than the generic detail text is copied into statusView, so
                // presale titles such as the paid-deposit one also become the visible status.
                if (!"详情".equals(titleView10.getText().toString())) {
                    statusView.setText(titleView10.getText().toString());
                }
            }

            usernameView.setText(orderDetailHandler.addressInfo.receiverName);
            // The mobile number passes through DensityUtils.maskPhone before display.
            phoneView.setText(DensityUtils.maskPhone(orderDetailHandler.addressInfo.mobile));
            addressView.setText(orderDetailHandler.addressInfo.address);

            String deliveryTextView = orderDetailHandler.orderInfo.deliveryTime;
            // An empty delivery time falls back to a fixed no-preference text.
            addressTimeView.setText(TextUtils.isEmpty(deliveryTextView) ? "收货时间不限" : deliveryTextView);

            // Turns the cent total back into a decimal string: 2500 becomes "25.0".
            totalPriceView.setText(formatPrice(Double.toString(totalCent * 1.0 / 100)));

            balanceView.setText(formatPrice(orderDetailHandler.orderInfo.balance));
            sumView.setText(formatPrice(ordersum.toString()));
            transportView.setText(formatPrice(orderDetailHandler.orderInfo.shippingFee));
            // The red-envelope and discount rows show only when the value parses above 0.0001.
            // null hides them, and parsePrice turns unparseable text into 0.0, so "0.00" or "abc"
            // also hide the row.
            if (!(orderDetailHandler.orderInfo.redEnvelope == null || parsePrice(orderDetailHandler.orderInfo.redEnvelope, 0.0) < 0.0001)) {
                textRedenvelopeLabelView.setVisibility(View.VISIBLE);
                redenvelopeValueView.setVisibility(View.VISIBLE);
                redenvelopeValueView.setText(formatPrice(orderDetailHandler.orderInfo.redEnvelope));
            } else {
                textRedenvelopeLabelView.setVisibility(View.GONE);
                redenvelopeValueView.setVisibility(View.GONE);
            }

            if (!(orderDetailHandler.orderInfo.discountPrice == null || parsePrice(orderDetailHandler.orderInfo.discountPrice, 0.0) < 0.0001)) {
                orderDiscountPriceLayout.setVisibility(View.VISIBLE);
                orderDiscountPriceView.setText(formatPrice(orderDetailHandler.orderInfo.discountPrice));
            } else {
                orderDiscountPriceLayout.setVisibility(View.GONE);
            }

            // The total row is hidden for an empty status or "1" and shown for "2" to "4". Other
            // statuses keep its previous visibility, and COD orders always show it.
            if ("".equals(orderDetailHandler.orderInfo.status)) {
                totalCountLayout.setVisibility(View.GONE);
            } else if ("1".equals(orderDetailHandler.orderInfo.status)) {
                totalCountLayout.setVisibility(View.GONE);
            } else if ("2".equals(orderDetailHandler.orderInfo.status)) {
                totalCountLayout.setVisibility(View.VISIBLE);
            } else if ("3".equals(orderDetailHandler.orderInfo.status)) {
                totalCountLayout.setVisibility(View.VISIBLE);
            } else if ("4".equals(orderDetailHandler.orderInfo.status)) {
                totalCountLayout.setVisibility(View.VISIBLE);
            }
            if ("COD".equalsIgnoreCase(orderDetailHandler.orderInfo.paymentType)) {
                totalCountLayout.setVisibility(View.VISIBLE);
            }

            // The adapter gets a new list holding the handler's product objects, together with the
            // order's status, id, payment type, pay status, actions and order type.
            orderIds = new ArrayList<OrderId>();
            if (orderDetailHandler != null && orderDetailHandler.products != null) {
                for (int i = 0; i < orderDetailHandler.products.size(); i++) {
                    orderIds.add(orderDetailHandler.products.get(i));
                }
                orderDetailAdapter = new OrderDetailAdapter(this, orderIds, orderDetailHandler.orderInfo.status, orderId, orderDetailHandler.orderInfo.paymentType,
                        orderDetailHandler.orderInfo.payStatus, orderDetailHandler.actions, orderDetailHandler.orderInfo.orderType);
                orderDetailList.setAdapter(orderDetailAdapter);
                // The ListView's height is set from its measured rows so that it covers every row.
                adjustListHeight(orderDetailList, displayMetrics);
            }
        }
    }

    /**
     * Sets the list's height to the sum of its rows' measured heights, plus one product-name line
     * height for each row whose name is wider than the screen width minus 46 scaled pixels, plus
     * dividers and 5 px. For example, 1080 px at scaledDensity 3 gives a 942 px limit, and three
     * 200 px rows with 2 px dividers give 600 + 4 + 5 = 609.
     */
    private void adjustListHeight(ListView listview, DisplayMetrics displayMetrics) {
        if (listview.getAdapter() == null) {
            return;
        }
        ListAdapter listAdapter = listview.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built fresh, with no recycled view, and measured unconstrained with
            // measure(0, 0). Every row layout must contain a TextView with id prdname.
            View listItem = listAdapter.getView(i, null, listview);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            TextView prd = (TextView) listItem.findViewById(ViewIds.prdname);
            float width = prd.getPaint().measureText(prd.getText().toString());
            prd.measure(0, 0);
            float textHeight = prd.getMeasuredHeight();
            // A name wider than the limit is counted as wrapping to one extra line, so its
            // single-line measured height is added once.
            if (width > displayMetrics.widthPixels - 46 * displayMetrics.scaledDensity) {
                totalHeight += textHeight;
            }
        }
        ViewGroup.LayoutParams params = listview.getLayoutParams();
        params.height = totalHeight + (listview.getDividerHeight() * (listAdapter.getCount() - 1));
        params.height += 5;
        listview.setLayoutParams(params);
    }

    /**
     * Offline, this only shows the network error. Otherwise it shows progress and runs OrderLoader
     * on a new thread, so the method returns before any data arrives.
     */
    void loadOrderDetail() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在请求数据，请稍候...");
            OrderLoader orderLoader = new OrderLoader(this);
            new Thread(orderLoader).start();
        }
    }

    /**
     * Same pattern as loadOrderDetail, but runs OrderCancelTask2. onTabClicked calls it when the
     * presale button carries the refund label.
     */
    public void requestRefund() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在请求数据，请稍候...");
            OrderCancelTask2 orderLoader = new OrderCancelTask2(this);
            new Thread(orderLoader).start();
        }
    }

    /**
     * Back sets result code 8888 and finishes. gotoButton opens a cancel or refund dialog. The
     * three action buttons open their action value in ImgURLActivity, or show a toast when it is
     * empty. The presale button chooses pay or refund by its current label.
     */
    @Override
    protected void onTabClicked(int id) {
        if (id == ViewIds.detailBack) {
            this.setResult(8888);
            this.finish();
        } else if (id == ViewIds.detailGoto) {
            // For COD without a server cancel action, the cancel dialog appears only when the
            // Intent status is "1". Otherwise the same status check applies, and a server cancel
            // action turns the tap into a refund prompt whatever the payment type or status.
            if ("COD".equalsIgnoreCase(orderDetailHandler.orderInfo.paymentType) && !cancelVisible) {// cod订单点击"取消"
                if ("1".equals(status))
                    showDialog(this, AppConfig.tipTitle, "是否取消该订单？", "是", new CancelOrderYesListener(this), "否", new CancelOrderNoListener(this));
            } else {// 点击"取消"
                if ("1".equals(status) && !cancelVisible){
                    showDialog(this, AppConfig.tipTitle, "是否取消该订单？", "是", new CancelOrderYesRefreshListener(this), "否", new CancelOrderNoLogListener(this));
                }
                // 点击"退款"
                else if (cancelVisible) {
                    // 点击申请退款
                    showDialog(this, AppConfig.tipTitle, "是否退款？", "是", new RefundYesListener(this), "否", new RefundNoListener(this));
                }
            }
        } else if (id == ViewIds.confirm_receive) {
            // The action's value is the URL handed to ImgURLActivity. An empty value gives a
            // not-supported toast, and a null action ignores the tap.
            if (confirmAction != null) {
                String value = confirmAction.value;
                if (!TextUtils.isEmpty(value)) {
                    Intent intent = new Intent(this, ImgURLActivity.class);
                    intent.putExtra(ImgURLActivity.EXTRA_URL, value);
                    startActivity(intent);
                } else {
                    ToastUtils.makeToast(appContext, AppConfig.tipTitle + ": 暂不支持确认收货", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == ViewIds.return_btn) {
            if (returnAction != null) {
                String value = returnAction.value;
                if (!TextUtils.isEmpty(value)) {
                    Intent intent = new Intent(this, ImgURLActivity.class);
                    intent.putExtra(ImgURLActivity.EXTRA_URL, value);
                    startActivity(intent);
                } else {
                    ToastUtils.makeToast(appContext, AppConfig.tipTitle + ": 暂不支持退货", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == ViewIds.return_process_btn) {
            if (returnProcessAction != null) {
                String value = returnProcessAction.value;
                if (!TextUtils.isEmpty(value)) {
                    Intent intent = new Intent(this, ImgURLActivity.class);
                    intent.putExtra(ImgURLActivity.EXTRA_URL, value);
                    startActivity(intent);
                } else {
                    ToastUtils.makeToast(appContext, AppConfig.tipTitle + ": 暂无退货进度", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (id == ViewIds.presale_btn) {
            // This label is the one showOrderDetail copied from the deposit or balance action key,
            // so the branches match only when the server sends exactly these texts.
            String strTemp = presaleButton.getText().toString();
            if ("支付订金".equals(strTemp)) {
                loadCategoryData(orderId);
                StatTracker.trackEvent(this, "我的聚美", "详情页处理", "我的预售点击支付订金");
                // The deposit and balance paths log the same duration event name.
                StatTracker.logDuration("click_pay_balance", searchKeyword, System.currentTimeMillis(), "orderId=" + orderId, "");
            } else if ("支付尾款".equals(strTemp)) {
                loadCategoryData(orderId);
                StatTracker.trackEvent(this, "我的聚美", "详情页处理", "我的预售点击支付尾款");
                StatTracker.logDuration("click_pay_balance", searchKeyword, System.currentTimeMillis(), "orderId=" + orderId, "");
            } else if ("退款".equals(strTemp)) {
                requestRefund();
                StatTracker.trackEvent(this, "我的聚美", "详情页处理", "我的预售未支付尾款点击申请退款PV");
                StatTracker.logDuration("click_refund_nopay", searchKeyword, System.currentTimeMillis(), "orderId=" + orderId, "");
            }

        }
    }

    @Override
    protected void onDestroy() {
        // The flag is set before the progress dialog is hidden and the base teardown runs.
        destroyed = true;
        hideProgress();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order is fetched again each time the screen comes back, including after an activity
        // started from here returns.
        loadOrderDetail();
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    /**
     * Builds the Bundle for the repay screen. total_price is replaced by payShowHandler's deposit
     * or balanceDue for the presale phases "deposit" and "balance_due", and by totalPrice for
     * non-presale orders; a presale order in any other phase keeps the passed value with an empty
     * pay_type. payShowHandler and orderInfo.orderSource must be non-null.
     */
    void openRepayActivity(Serializable addressObj, String orderId, String total_price, String balance, String invoice_title,
            Serializable paymentGateWayInfoList, String order_title) {
        String pay_type = "";
        boolean isPreSell = false;
        if (payShowHandler != null && payShowHandler.type.equals("presale")) {
            isPreSell = true;
            if ("deposit".equals(payShowHandler.phase)) { // 预售支付订金
                total_price = payShowHandler.deposit;
                pay_type = "deposit";
            } else if ("balance_due".equals(payShowHandler.phase)) {
                total_price = payShowHandler.balanceDue;
                pay_type = "balance_due";
            }
        } else {
            total_price = payShowHandler.totalPrice;
            pay_type = "normal";
        }
        // activity跳转,需要将数据传给需要跳转到的activity
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressObj", addressObj);
        bundle.putString("order_id", orderId);
        bundle.putString("total_price", total_price);
        bundle.putString("pay_type", pay_type);
        bundle.putString("phase", payShowHandler.phase);
        bundle.putString("balance", balance);
        bundle.putString("invoice_title", invoice_title);
        bundle.putBoolean("isPreSell", isPreSell);
        bundle.putString("order_title", order_title);
        bundle.putSerializable("paymentGateWayInfoList", paymentGateWayInfoList);

        Intent intent = new Intent();

        intent.putExtras(bundle);

        // orderSource "3" selects GlobalOrderRepayActivity, and any other value
        // OrderRepayActivity, both started for a result.
        if (orderDetailHandler.orderInfo.orderSource.equals("3")) {
            intent.setClass(this, GlobalOrderRepayActivity.class);
        } else {
            intent.setClass(this, OrderRepayActivity.class);
        }
        startActivityForResult(intent, 1199);
    }

    /**
     * Any exception from NumberParser.parseDouble returns the fallback d unchanged, so callers
     * pass 0.0 to treat bad text as zero.
     */
    @Override
    protected Double parsePrice(String str, Double d) {
        Double v;
        try {
            v = NumberParser.parseDouble(str);
        } catch (Exception e) {
            v = d;
        }
        return v;
    }

    /* 预售订单支付处理 */
    void loadCategoryData(String order_id) {
        // Starts payment for the given order. The event is tracked first, even when offline, where
        // only the network error is shown. When online, it shows progress, passes the repay API
        // path to AppSingleton.process, and runs PayShowLoader on a new thread.
        StatTracker.trackEvent(this, "我的聚美", "订单列表页处理", "列表订单处理", "立即支付");
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在加载，请稍候...");
            AppSingleton appSingleton = AppSingleton.getInstance();
            appSingleton.process(ApiConfig.jmMobilePath + "repay");
            PayShowLoader payShowLoader = new PayShowLoader(this, order_id);
            new Thread(payShowLoader).start();
        }
    }
}
