/*
 * Shows one package (shipment) of an order: the receiver, the pay date, the status, the price
 * breakdown, the products in the package and the action buttons the server sends for it.
 * initViews2 binds the views, reads the intent extras "order_id", "pagetag" and "shipping_no_key",
 * and creates the OrderDetailHandler. Every onResume calls loadData, which shows a progress dialog
 * and runs an OrderDetailLoadTask on a new thread. showOrderDetail reads what that handler holds,
 * picks the ShippingDetail matching shippingNoKey, fills the views, calls updateStatus and sizes
 * the list. The logistics fields, the action beans and the order items it stores are what
 * onTabClicked passes on to FlowActivity, CommentOrderActivity or ImgURLActivity.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.graphics.Paint;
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

import com.jm.android.jumei.adapter.OrderDetailAdapter;
import com.jm.android.jumei.handler.OrderDetailHandler;
import com.jm.android.jumei.handler.OrderListHandler.OrderId;
import com.jm.android.jumei.pojo.KeyValueBean;
import com.jm.android.jumei.pojo.RefundStatus;
import com.jm.android.jumei.pojo.ShippingDetail;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;

public class PackageDetailActivity extends JuMeiBaseActivity {

    private TextView backButton24;

    private TextView usernameText;
    private TextView phoneText;
    private TextView addressText;
    private TextView addressTime;
    private TextView statusText;

    private ListView orderDetailList;

    private TextView totalPriceText;
    private TextView orderIdText;
    private TextView timeText;
    private TextView invoiceReceipt;
    private TextView invoiceReceiptLabel;

    private TextView remindPhone;
    private TextView remindPhoneLabel;

    private TextView transportValue;

    private TextView balanceDueLabel;
    private TextView balanceDueValue;
    private TextView depositLabel;
    private TextView depositValue;

    private TextView text16Label;
    private TextView cashValue;

    private TextView redenvelopeLabel;
    private TextView redenvelopeValue;
    private TextView balanceValue;

    private TextView orderDiscountPrice;
    private TextView sumValue;
    private RelativeLayout orderDiscountLayout;
    private RelativeLayout totalCountLayout;

    /**
     * Starts empty in initViews2 and is replaced in showOrderDetail with only this package's
     * items. A confirm click forwards it to CommentOrderActivity.
     */
    ArrayList<OrderId> orderItems;
    private OrderDetailAdapter orderDetailAdapter;


    private LinearLayout optionButtonsLayout;
    private TextView checkLogisticsButton;
    private TextView confirmReceiveButton;
    private TextView returnButton;
    private TextView returnProcessButton;
    private LinearLayout optionLayout;

    private TextView titleText;

    /**
     * Set by updateStatus from the package's "confirm", "return" and "return_process" actions and
     * read by onTabClicked. The key is the button label and a non-empty value is a URL opened in
     * ImgURLActivity.
     */
    private KeyValueBean confirmAction;
    private KeyValueBean returnAction;
    private KeyValueBean returnProcessAction;

    String orderId;
    String extraText;

    private String formatDate = null;
    private int pageTag;

    OrderDetailHandler orderDetailHandler = null;

    /**
     * Empty until showOrderDetail copies them from the ShippingDetail. A logistics click before
     * the data arrives therefore meets an empty logisticTrackNo and only shows the "no logistics
     * info yet" toast.
     */
    private String logisticId = "";
    private String logisticTrackNo = "";
    private String shippingNo = "";
    private String orderNumber = "";
    /**
     * Set to true in onDestroy before the progress dialog is hidden.
     */
    boolean destroyed = false;
    /**
     * Read from the "shipping_no_key" extra and used as the lookup key for the package's
     * ShippingDetail in both updateStatus and showOrderDetail.
     */
    private String shippingNoKey = "";

    /**
     * Built with this activity as its argument.
     */
    Handler uiHandler = new PackageDetailHandler(this);

    /**
     * Binds each view once and registers this activity as the click listener of the back,
     * logistics, confirm, return and return-progress views, so onTabClicked dispatches on their
     * ids. "pagetag" falls back to ViewIds.more when the extra is absent. The OrderDetailHandler
     * created here is the object that showOrderDetail later reads.
     */
    @Override
    public void initViews2() {

        optionButtonsLayout = (LinearLayout) findViewById(ViewIds.packagedetail_option_layout);
        checkLogisticsButton = (TextView) findViewById(ViewIds.check_logistics);
        checkLogisticsButton.setOnClickListener(this);
        confirmReceiveButton = (TextView) findViewById(ViewIds.confirm_receive);
        confirmReceiveButton.setOnClickListener(this);
        returnButton = (TextView) findViewById(ViewIds.return_btn);
        returnButton.setOnClickListener(this);
        returnProcessButton = (TextView) findViewById(ViewIds.return_process_btn);
        returnProcessButton.setOnClickListener(this);

        backButton24 = (TextView) findViewById(ViewIds.detailBack);
        backButton24.setOnClickListener(this);
        remindPhone = (TextView) findViewById(ViewIds.remind_phone);
        remindPhoneLabel = (TextView) findViewById(ViewIds.text_remind_phone);

        orderIdText = (TextView) findViewById(ViewIds.orderId);

        statusText = (TextView) findViewById(ViewIds.status);
        timeText = (TextView) findViewById(ViewIds.time);

        usernameText = (TextView) findViewById(ViewIds.username);
        phoneText = (TextView) findViewById(ViewIds.phone);
        addressText = (TextView) findViewById(ViewIds.address);
        addressTime = (TextView) findViewById(ViewIds.address_time);
        invoiceReceipt = (TextView) findViewById(ViewIds.invoice_receipt);
        invoiceReceiptLabel = (TextView) findViewById(ViewIds.text_invoice_receipt);

        transportValue = (TextView) findViewById(ViewIds.transport);

        depositLabel = (TextView) findViewById(ViewIds.deposit);
        depositValue = (TextView) findViewById(ViewIds.deposit_value);
        balanceDueLabel = (TextView) findViewById(ViewIds.balance_due);
        balanceDueValue = (TextView) findViewById(ViewIds.balance_due_value);

        text16Label = (TextView) findViewById(ViewIds.text16);
        cashValue = (TextView) findViewById(ViewIds.cash);


        redenvelopeLabel = (TextView) findViewById(ViewIds.text_redenvelope_label);
        redenvelopeValue = (TextView) findViewById(ViewIds.redenvelope_value);

        balanceValue = (TextView) findViewById(ViewIds.balance);

        orderDiscountPrice = (TextView) findViewById(ViewIds.order_discount_price);
        sumValue = (TextView) findViewById(ViewIds.sum);
        orderDiscountLayout = (RelativeLayout) findViewById(ViewIds.order_discount_price_Lay);
        totalCountLayout = (RelativeLayout) findViewById(ViewIds.total_count_Lay);
        totalPriceText = (TextView) findViewById(ViewIds.total_price);

        orderDetailList = (ListView) findViewById(ViewIds.orderdetail_list);

        titleText = (TextView) findViewById(ViewIds.packagedetail_title);
        // Looks up the same id as optionButtonsLayout, so both fields refer to one view.
        optionLayout = (LinearLayout) findViewById(ViewIds.packagedetail_option_layout);

        pageTag = getIntent().getIntExtra("pagetag", ViewIds.more);
        orderId = getIntent().getStringExtra("order_id");
        orderItems = new ArrayList<OrderId>();

        orderDetailHandler = new OrderDetailHandler(this);

        shippingNoKey = getIntent().getStringExtra("shipping_no_key");

        // Taps on product rows go to PackageOrderItemClickListener, which is given this activity.
        orderDetailList.setOnItemClickListener(new PackageOrderItemClickListener(this));

    }


    /**
     * 更新包裹状态文字和操作按钮
     *
     * @param refundStatus 包裹状态
     */
    private void updateStatus(RefundStatus refundStatus) {
        // All four buttons are hidden first, so a refresh never leaves a button from an earlier
        // status visible; the checks below only turn buttons back on.
        optionButtonsLayout.setVisibility(View.VISIBLE);
        checkLogisticsButton.setVisibility(View.GONE);
        confirmReceiveButton.setVisibility(View.GONE);
        returnButton.setVisibility(View.GONE);
        returnProcessButton.setVisibility(View.GONE);
        ShippingDetail shippingDetail = orderDetailHandler.orderInfo.getShippingDetail(shippingNoKey);
        //显示按钮
        if (shippingDetail.actions != null) {
            // Only these three action keys are read; any other entries in the map are ignored.
            confirmAction = shippingDetail.actions.get("confirm");
            returnAction = shippingDetail.actions.get("return");
            returnProcessAction = shippingDetail.actions.get("return_process");
            // The confirm button needs only a label, because an empty value still has a path in
            // onTabClicked (the comment screen). The two return buttons also need a non-empty
            // value, since their only path is opening that URL.
            if (confirmAction != null && !TextUtils.isEmpty(confirmAction.key)) {
                confirmReceiveButton.setVisibility(View.VISIBLE);
                confirmReceiveButton.setText(confirmAction.key);
            } else {
                confirmReceiveButton.setVisibility(View.GONE);
            }
            if (returnAction != null && !TextUtils.isEmpty(returnAction.key) && !TextUtils.isEmpty(returnAction.value)) {
                returnButton.setVisibility(View.VISIBLE);
                returnButton.setText(returnAction.key);
            } else {
                returnButton.setVisibility(View.GONE);
            }
            if (returnProcessAction != null && !TextUtils.isEmpty(returnProcessAction.key) && !TextUtils.isEmpty(returnProcessAction.value)) {
                returnProcessButton.setVisibility(View.VISIBLE);
                returnProcessButton.setText(returnProcessAction.key);
            } else {
                returnProcessButton.setVisibility(View.GONE);
            }
        } else {
            confirmReceiveButton.setVisibility(View.GONE);
            returnButton.setVisibility(View.GONE);
            returnProcessButton.setVisibility(View.GONE);
        }

        // The check-logistics button appears only for PROCESSING, PROCESSED and APPLY_RMA; every
        // other status keeps it hidden from the reset above.
        switch (refundStatus) {
            case NEW:
                statusText.setText("已确认");
                break;

            case PROCESSING:
                statusText.setText("配货中");
                checkLogisticsButton.setVisibility(View.VISIBLE);
                break;

            case PROCESSED:
                checkLogisticsButton.setVisibility(View.VISIBLE);
                // A shipped package is shown as finished when the order-level status is "4"; for
                // example, status "3" shows "已发货".
                if (orderDetailHandler != null && orderDetailHandler.orderInfo != null && "4".equals(orderDetailHandler.orderInfo.status)) {
                    statusText.setText("交易完成");
                } else {
                    statusText.setText("已发货");
                }
                break;

            case CANCELED:
                statusText.setText("取消");
                break;

            case APPLY_RMA:
                statusText.setText("申请退货");
                checkLogisticsButton.setVisibility(View.VISIBLE);
                break;

            case NO:
                statusText.setText("无效");
                break;

            case USER_REJECT:
                statusText.setText("用户拒收");
                break;
        }

    }

    /**
     * Runs only after orderDetailHandler has been filled. It fills the views in a fixed order:
     * phone reminder, order number, invoice, pay date, status and buttons, address, deposit or
     * cash, totals, then the product list and its height.
     */
    public void showOrderDetail() {
        if (orderDetailHandler.orderInfo == null) {
            showErrorToast("返回数据异常");
        } else {
            //是否提醒用户打手机
            if (orderDetailHandler.remindPhone != null && !"".equals(orderDetailHandler.remindPhone)
                    && !"null".equals(orderDetailHandler.remindPhone)) {
                // The reminder number is shown only when it is not null, not empty and not the
                // literal text "null".
                remindPhone.setText(orderDetailHandler.remindPhone);
                remindPhoneLabel.setVisibility(View.VISIBLE);
            } else {
                remindPhone.setVisibility(View.GONE);
                remindPhoneLabel.setVisibility(View.GONE);
            }

            ShippingDetail shippingDetail = orderDetailHandler.orderInfo.getShippingDetail(shippingNoKey);
            if (shippingDetail.status == null) {
                showErrorToast("返回数据异常");
            } else {
                if (shippingDetail != null) {

                    // Kept in fields so that later logistics and confirm clicks can pass them on
                    // without reading the handler again.
                    logisticId = shippingDetail.logisticId;
                    logisticTrackNo = shippingDetail.logisticTrackNo;
                    shippingNo = shippingDetail.shippingNo;
                    orderNumber = shippingDetail.orderNumber;

                    // The order-number row is hidden when the package has no order number.
                    if (!"".equals(orderNumber) && orderNumber != null) {
                        orderIdText.setVisibility(View.VISIBLE);
                        orderIdText.setText(orderNumber);
                    } else {
                        orderIdText.setVisibility(View.GONE);
                    }
                }
                //发票
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                GregorianCalendar greCal;
                // The invoice label and value are shown or hidden together.
                if (orderDetailHandler.orderInfo.invoice != null && !orderDetailHandler.orderInfo.invoice.equals("")) {
                    invoiceReceiptLabel.setVisibility(View.VISIBLE);
                    invoiceReceipt.setVisibility(View.VISIBLE);
                    invoiceReceipt.setText(orderDetailHandler.orderInfo.invoice);
                } else {
                    invoiceReceipt.setVisibility(View.GONE);
                    invoiceReceiptLabel.setVisibility(View.GONE);
                }
                try {
                    // payTime holds seconds and is multiplied by 1000 to get the milliseconds
                    // GregorianCalendar expects. A non-numeric value throws inside the try, which
                    // leaves timeText as it was.
                    if (orderDetailHandler.orderInfo.payTime != null && !"".equalsIgnoreCase(orderDetailHandler.orderInfo.payTime)
                            && !"0".equals(orderDetailHandler.orderInfo.payTime)) {//null或0时表示未付款
                        long timstamp = (Long.parseLong(orderDetailHandler.orderInfo.payTime)) * 1000;
                        greCal = new GregorianCalendar();
                        greCal.setTimeInMillis(timstamp);
                        formatDate = dateFormat.format(greCal.getTime()) + "";
                        timeText.setText(formatDate);
                    } else {
                        timeText.setText("未付款");
                    }
                } catch (Exception ef) {
                }

                // Called after the logistics fields are stored and before the price rows are
                // filled.
                updateStatus(shippingDetail.status);

                usernameText.setText(orderDetailHandler.addressInfo.receiverName);
                phoneText.setText(orderDetailHandler.addressInfo.mobile);
                addressText.setText(orderDetailHandler.addressInfo.address);

                String expectTime = orderDetailHandler.orderInfo.deliveryTime;
                String time = "";
                // An empty delivery time is shown as "no limit on delivery time".
                if (TextUtils.isEmpty(expectTime)) {
                    time = "收货时间不限";
                } else {
                    time = expectTime;
                }
                addressTime.setText(time);

                // Only the deposit and the balance due of the last product that has a value
                // survive the loop below, because each product overwrites them.
                Float depositPrice = 0.0f;
                Float balanceDuePrice = 0.0f;
                OrderId depositOrderItem = new OrderId();

                // 获取定金钱数
                long total = 0;
                for (int i = 0; i < orderDetailHandler.products.size(); i++) {
                    OrderId orderTmp = orderDetailHandler.products.get(i);
                    Float tmpDepositPrice = 0.0f;
                    Float tmpBalanceDuePrice = 0.0f;
                    // For presale products with a sale type, negative deposit or balance values
                    // are ignored. For other products, any parsed value is taken.
                    if ("1".equals(orderTmp.presaleFlag) && orderTmp.getSaleType() != null) {
                        depositOrderItem = orderTmp;
                        if (!"".equals(orderTmp.depositPrice)
                                && orderTmp.depositPrice != null
                                && !"null".equals(orderTmp.depositPrice)) {
                            Float deposit = Float.parseFloat(orderTmp.depositPrice);
                            if (deposit >= 0) {
                                depositPrice = deposit;
                            }
                        }
                        if (!"".equals(orderTmp.balanceDuePrice)
                                && orderTmp.balanceDuePrice != null
                                && !"null".equals(orderTmp.balanceDuePrice)) {
                            Float deposit = Float.parseFloat(orderTmp.balanceDuePrice);
                            if (deposit >= 0) {
                                balanceDuePrice = deposit;
                            }
                        }
                    } else {
                        if (!"".equals(orderTmp.depositPrice) && orderTmp.depositPrice != null && !"null".equals(orderTmp.depositPrice)) {
                            depositPrice = Float.parseFloat(orderTmp.depositPrice);
                        }
                        if (!"".equals(orderTmp.balanceDuePrice) && orderTmp.balanceDuePrice != null && !"null".equals(orderTmp.balanceDuePrice)) {
                            balanceDuePrice = Float.parseFloat(orderTmp.balanceDuePrice);
                        }
                    }

                    try {
                        // The total is kept in whole cents to avoid float drift. For a price of
                        // "19.9" and a quantity of "3", that is 1990 × 3 = 5970. An empty string
                        // counts as "0", and a product whose fields throw is left out of the
                        // total.
                        long h = Math.round(NumberParser.parseDouble((orderTmp.price.length() > 0 ? orderTmp.price
                                : "0")) * 100);
                        long m = Math.round(NumberParser.parseDouble((orderTmp.quantity.length() > 0 ? orderTmp.quantity
                                : "0")));
                        total += h * m;
                    } catch (Exception e) {
                    }
                }
                // 处理定金订单底部显示
                if ("presale".equals(orderDetailHandler.orderInfo.orderType)) {
                    // Presale orders show deposit and balance-due rows in place of the cash row.
                    depositLabel.setVisibility(View.VISIBLE);
                    balanceDueLabel.setVisibility(View.VISIBLE);
                    depositValue.setVisibility(View.VISIBLE);
                    balanceDueValue.setVisibility(View.VISIBLE);

                    text16Label.setVisibility(View.GONE);
                    cashValue.setVisibility(View.GONE);
                    // A zero amount leaves the row's existing text in place.
                    if (depositPrice != 0) {
                        depositValue.setText(formatPrice(String.valueOf(depositPrice)));
                    }
                    if (balanceDuePrice != 0) {
                        balanceDueValue.setText(formatPrice(String.valueOf(balanceDuePrice)));
                    }

                    // 定金订单状态文字说明处理
                    String payState = orderDetailHandler.orderInfo.payStatus;
                    String isRefund = orderDetailHandler.orderInfo.refundFlag;
                    // Stays 0 when the order status is not an integer, which falls through to the
                    // default "包裹详情" title.
                    int status = 0;
                    try {
                        status = Integer.parseInt(orderDetailHandler.orderInfo.status);
                    } catch (Exception e) {
                        LogManager.getInstance().logError("", " getView() e = " + e.getMessage());
                    }
                    switch (status) {
                        case 1: { // 待付款
                            titleText.setText("等待付款");
                            break;
                        }
                        case 5: {
                            titleText.setText("已过期");
                            break;
                        }
                        case 6: { // 状态为退款/货
                            // A refundFlag other than "0" or "1" leaves the title as it was.
                            if ("0".equals(isRefund)) {
                                titleText.setText("已退订金");
                            } else if ("1".equals(isRefund)) {
                                titleText.setText("已退款");
                            }
                            break;
                        }
                        case 13: { // 定金支付完成

                            // All three listed payStatus values give the same title; any other
                            // value leaves the title unchanged.
                            if ("presale".equals(payState)) {
                                titleText.setText("已付订金");
                            } else if ("pay_balance".equals(payState)) {
                                titleText.setText("已付订金");
                            } else if ("out_date".equals(payState)) {
                                titleText.setText("已付订金");
                            }
                            break;
                        }
                        case 14:
                            titleText.setText("已结束");
                            break;
                        default: {
                            titleText.setText("包裹详情");
                            break;
                        }
                    }
                } else {
                    depositLabel.setVisibility(View.GONE);
                    balanceDueLabel.setVisibility(View.GONE);
                    depositValue.setVisibility(View.GONE);
                    balanceDueValue.setVisibility(View.GONE);
                    text16Label.setVisibility(View.VISIBLE);
                    cashValue.setVisibility(View.VISIBLE);

                    titleText.setText("包裹详情");
                    cashValue.setText(formatPrice(orderDetailHandler.orderInfo.cash));
                }

                // Converts the cent total back to yuan, so 5970 becomes "59.7" before formatPrice.
                totalPriceText.setText(formatPrice(Double.toString(total * 1.00 / 100) ));
                transportValue.setText(formatPrice(orderDetailHandler.orderInfo.shippingFee)); // 运费

                // 红包使用
                if (orderDetailHandler.orderInfo.redEnvelope == null
                        || parsePrice(orderDetailHandler.orderInfo.redEnvelope, 0d) < 0.0001) {
                    // The red-envelope row is hidden when the amount is null or parses below
                    // 0.0001. An unparseable value becomes 0 through parsePrice, so it is hidden
                    // too.
                    redenvelopeLabel.setVisibility(View.GONE);
                    redenvelopeValue.setVisibility(View.GONE);
                } else {
                    redenvelopeLabel.setVisibility(View.VISIBLE);
                    redenvelopeValue.setVisibility(View.VISIBLE);
                    redenvelopeValue.setText(formatPrice(orderDetailHandler.orderInfo.redEnvelope));
                }

                // 余额
                balanceValue.setText(formatPrice(orderDetailHandler.orderInfo.balance));

                // 订单号优惠
                if (orderDetailHandler.orderInfo.discountPrice == null
                        || parsePrice(orderDetailHandler.orderInfo.discountPrice, 0d) < 0.0001) {
                    // The discount row uses the same null-or-near-zero rule as the red-envelope
                    // row.
                    orderDiscountLayout.setVisibility(View.GONE);
                } else {
                    orderDiscountLayout.setVisibility(View.VISIBLE);
                    orderDiscountPrice.setText(formatPrice(orderDetailHandler.orderInfo.discountPrice));
                }
                // The total row is hidden for status "" and "1" and shown for "2", "3" and "4".
                // Any other status leaves it as it was. Cash-on-delivery orders show it in every
                // case.
                if ("".equals(orderDetailHandler.orderInfo.status)) {
                    totalCountLayout.setVisibility(View.GONE);
                } else if ("1".equals(orderDetailHandler.orderInfo.status)) {//topay
                    totalCountLayout.setVisibility(View.GONE);
                } else if ("2".equals(orderDetailHandler.orderInfo.status)) {//payed
                    totalCountLayout.setVisibility(View.VISIBLE);
                } else if ("3".equals(orderDetailHandler.orderInfo.status)) {//consign
                    totalCountLayout.setVisibility(View.VISIBLE);
                } else if ("4".equals(orderDetailHandler.orderInfo.status)) {//finish
                    totalCountLayout.setVisibility(View.VISIBLE);
                }
                if ("COD".equalsIgnoreCase(orderDetailHandler.orderInfo.paymentType)) {//COD
                    totalCountLayout.setVisibility(View.VISIBLE);
                }
                Double sumPrice = 0.00;
                try {
                    // Amount to pay = totalAmount − balance, worked in cents. For 100.00 and 30.50
                    // this is 10000 − 3050 = 6950, shown as 69.5. If parsing throws, the amount
                    // stays 0.0.
                    sumPrice = (Math.round(Double.parseDouble(orderDetailHandler.orderInfo.totalAmount) * 100) - Math
                            .round(Double.parseDouble((orderDetailHandler.orderInfo.balance.length() > 0 ? orderDetailHandler.orderInfo.balance
                                    : "0")) * 100)) * 1.00 / 100;
                } catch (Exception e) {

                }
                sumValue.setText(formatPrice((sumPrice + "")));


                // A new list replaces the old one so that repeated loads (one per onResume) do not
                // add the items twice.
                orderItems = new ArrayList<OrderId>();

                if (shippingDetail != null) {
                    //将ShippingDetail中的详情，包装到orderitem
                    orderItems.addAll(shippingDetail.getOrderItems());
                }

                // The adapter gets the order-level status, payment type, sub type and order type,
                // and the order id from the intent; its confirm control is turned off for this
                // screen.
                orderDetailAdapter = new OrderDetailAdapter(this, orderItems, orderDetailHandler.orderInfo.status, this.orderId, orderDetailHandler.orderInfo.paymentType, orderDetailHandler.orderInfo.subType, null, orderDetailHandler.orderInfo.orderType);
                orderDetailAdapter.setHideConfirm(true);
                orderDetailList.setAdapter(orderDetailAdapter);

                // Runs after setAdapter, because the height is worked out from the adapter's rows.
                adjustListHeight(orderDetailList, displayMetrics2);
            }
        }

    }

    /**
     * Sets the list's height to the sum of its rows, plus the dividers between rows, plus 5 px, so
     * that every row is laid out at once. Each row is built with getView and measured with an
     * unspecified size. A row whose product name is wider than the screen minus 46 scaled px gets
     * one more name-line height. For example, 3 rows of 100 px with 2 px dividers give 300 + 4 + 5
     * = 309.
     */
    private void adjustListHeight(ListView listView, DisplayMetrics displayMetrics) {
        ListAdapter listAdapterTmp = listView.getAdapter();

        if (listAdapterTmp != null) {

            int heightTmp = 0;
            for (int i = 0; i < listAdapterTmp.getCount(); i++) {
                View view = listAdapterTmp.getView(i, null, listView);
                view.measure(0, 0);
                heightTmp += view.getMeasuredHeight();

                TextView itemName = (TextView) view.findViewById(ViewIds.prdname);
                Paint paint = itemName.getPaint();
                String targetName = itemName.getText().toString();
                float textSize = paint.measureText(targetName);
                itemName.measure(0, 0);

                // 需要截断，重新算item高度
                if (textSize > displayMetrics.widthPixels - (float)(46f * displayMetrics.scaledDensity)) {
                    int itemNameHeight = itemName.getMeasuredHeight();
                    heightTmp += itemNameHeight;
                }

            }

            ViewGroup.LayoutParams paramsTmp = listView.getLayoutParams();
            paramsTmp.height = heightTmp
                    + (listView.getDividerHeight() * (listAdapterTmp.getCount() - 1));
            paramsTmp.height += 5;
            listView.setLayoutParams(paramsTmp);
        }
    }

    /**
     * With no network it only shows the network error and leaves the screen as it was. Otherwise
     * the load runs off the main thread behind a progress dialog.
     */
    public void loadData() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在请求数据，请稍候...");
            OrderDetailLoadTask task = new OrderDetailLoadTask(this);
            new Thread(task).start();
        }
    }

    /**
     * Back returns result code 8888 to the caller.
     */
    @Override
    protected void onTabClicked(int clickId) {
        if (clickId == ViewIds.detailBack) {
            setResult(8888);
            finish();
        } else if (clickId == ViewIds.check_logistics) {
            Intent flowIntent = new Intent(this, FlowActivity.class);
            flowIntent.putExtra("order_id", this.orderId);
            flowIntent.putExtra("logistic_id", logisticId);
            flowIntent.putExtra("logistic_track_no", logisticTrackNo);
            // The intent is built first but is started only when a tracking number is present.
            if (TextUtils.isEmpty(logisticTrackNo)) {
                showErrorToast("暂未录入物流信息，请稍后重试");
            } else {
                startActivity(flowIntent);
            }
        } else if (clickId == ViewIds.confirm_receive) {
            if (confirmAction != null) {
                // A confirm action with a URL opens that page. Without one, the comment screen
                // gets this package's item list, the ids of its first item (when there is one) and
                // the shipping number.
                if (!TextUtils.isEmpty(confirmAction.value)) {
                    Intent intent = new Intent(this, ImgURLActivity.class);
                    intent.putExtra(ImgURLActivity.EXTRA_URL, confirmAction.value);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, CommentOrderActivity.class);
                    Bundle extras = new Bundle();
                    extras.putSerializable("orderlist", orderItems);
                    if (orderItems.size() > 0) {
                        OrderId firstOrder = orderItems.get(0);
                        if (firstOrder != null) {
                            // This local variable shadows the orderId field; it holds the first
                            // item's own order id.
                            String orderId = firstOrder.orderId;
                            String hashId = firstOrder.hashId;
                            String productId = firstOrder.productId;
                            String shortName = firstOrder.shortName;
                            extras.putString("order_id", orderId);
                            extras.putString("hash_id", hashId);
                            extras.putString("product_id", productId);
                            extras.putString("short_name", shortName);
                        }
                    }
                    extras.putString("shippingno", shippingNo);
                    intent.putExtras(extras);
                    startActivity(intent);
                }
            }
        } else if (clickId == ViewIds.return_btn) {
            // The return and return-progress buttons open their URL, or show a tip toast when the
            // URL is empty.
            if (returnAction != null) {
                String url = returnAction.value;
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(this, ImgURLActivity.class);
                    intent.putExtra(ImgURLActivity.EXTRA_URL, url);
                    startActivity(intent);
                } else {
                    ToastUtils.makeToast(appContext, AppConfig.tipTitle + ": 暂不支持退货", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (clickId == ViewIds.return_process_btn) {
            if (returnProcessAction != null) {
                String url = returnProcessAction.value;
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(this, ImgURLActivity.class);
                    intent.putExtra(ImgURLActivity.EXTRA_URL, url);
                    startActivity(intent);
                } else {
                    ToastUtils.makeToast(appContext, AppConfig.tipTitle + ": 暂无退货进度", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.packagedetail_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Any exception from NumberParser, such as one for a malformed string, gives defaultPrice
     * instead.
     */
    @Override
    protected Double parsePrice(String priceStr, Double defaultPrice) {
        Double price;
        try {
            price = NumberParser.parseDouble(priceStr);
        } catch (Exception e) {
            price = defaultPrice;
        }
        return price;
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        hideProgress();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data is reloaded each time the screen comes to the front, so the status and buttons
        // reflect the latest state.
        loadData();
        com.e.a.f.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.e.a.f.a(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
