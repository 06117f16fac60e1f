/*
 * Payment result screen for an order. initViews2 reads the order id, presale flag, phase and
 * payment gateway list from the launching intent. loadOrderData then requests the order status on
 * a background thread. showPayResult, adjustListHeight, refreshAd and startRepay are not called in
 * this class and are package-visible, so code that receives this activity can update the screen
 * after a response. Tapping repay on an order starts a pay-info request, and startRepay builds the
 * extras for GlobalOrderRepayActivity from payShowHandler. The bottom ad can be closed, and its
 * closed state is kept per ad key for the life of this activity.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.handler.GlobalPayStatusHandler;
import com.jm.android.jumei.handler.JMAdHandler;
import com.jm.android.jumei.handler.PayShowHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdList;
import com.jm.android.jumei.pojo.ProductSummary;
import com.jm.android.jumei.pojo.PropertyItem;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.widget.PayStatusActionLayout;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalPaySatatusActivity extends JuMeiBaseActivity {
    GlobalPayStatusHandler statusHandler = new GlobalPayStatusHandler();
    Map<String, String> params = new HashMap<String, String>();
    private TextView goBackText;
    /**
     * Repay is started only when both this list and repayOrders are non-null and non-empty.
     */
    protected ArrayList<ProductSummary> orderList;
    ImageView logoImage;
    TextView titleText;
    ListView orderListView;
    String orderId;
    private Thread loadThread;
    private TextView successTipsText;
    private TextView failedTipsText;
    PayStatusActionLayout payStatusAction;
    boolean isActive = true;
    /**
     * Starts empty, so repay clicks do nothing until it is filled.
     */
    ArrayList<ProductSummary> repayOrders = new ArrayList<ProductSummary>();

    Handler handler = new PayStatusHandler3(this);

    /**
     * After each call exactly one of the two tip texts is visible.
     */
    protected void showPayResult(boolean isSuccess) {

        if (isSuccess) {
            successTipsText.setVisibility(View.VISIBLE);
            failedTipsText.setVisibility(View.GONE);
        } else {
            successTipsText.setVisibility(View.GONE);
            failedTipsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickListener(View v) {
        // The base class handles the click first. After the branches below, every click is also
        // passed to onTabClicked, which is where the ad close button is handled.
        super.onClickListener(v);
        int gid = v.getId();
        if (gid == ViewIds.goto_repay) {
            // The order id comes from the clicked view's tag, so a repay button must carry a tag.
            final String orderIdS = v.getTag().toString();
            if (repayOrders != null && repayOrders.size() > 0 && orderList != null && orderList.size() > 0) {
                loadCategoryData(orderIdS);
            }

        } else if (gid == ViewIds.lookOrder_one || gid == ViewIds.lookOrder_two) {
            // The new-task flag is added and this screen finishes, so going back from the order
            // list does not return here.
            Intent intent = new Intent(this, MyOrderNewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            StatTracker.trackEvent(this, "结算中心", "提交订单之后", "用户操作", "查看订单");
            startActivity(intent);
            finish();
        } else if (gid == ViewIds.pay_other_btn) {
            // Opens the cart and closes this screen, so the user can pick another way to pay.
            openShopCar();
            finish();
        }
        onTabClicked(gid);
    }

    @Override
    protected void onTabClicked(int gid) {
        if (gid == ViewIds.bottom_ad_close) {
            // Marking the current key true keeps this ad hidden on later refreshes while this
            // activity lives.
            closedAds.put(adKey, true);
            bottomAdLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Starts the repay request for one order id. The stat event is tracked before the network
     * check, so it is recorded even when offline.
     */
    private void loadCategoryData(String orderIdS) {
        StatTracker.trackEvent(this, "我的聚美", "订单列表页处理", "列表订单处理", "立即支付");
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在加载，请稍候...");
            AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "repay");
            new Thread(new PayShowTask2(this, orderIdS)).start();
        }

    }

    public void loadOrderData() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在请求数据，请稍候...");
            // The thread is kept in loadThread, and each call replaces the reference with a new
            // thread.
            loadThread = new Thread(new PaymentStatusTask2(this));
            loadThread.start();
        }

    }

    String payDetail;
    boolean isPreSell = false;
    String phase = "";
    List<PropertyItem> paymentGateways = new ArrayList<PropertyItem>();
    PayShowHandler payShowHandler;
    @Override
    public void initViews2() {
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "order-feedback");
        // Null if the launching intent has no "order_id" extra.
        orderId = getIntent().getStringExtra("order_id");
        orderListView = (ListView) findViewById(ViewIds.order_status_list);
        logoImage = (ImageView) findViewById(ViewIds.paystatus_logo_image);
        successTipsText = (TextView) findViewById(ViewIds.success_tips);
        failedTipsText = (TextView) findViewById(ViewIds.failed_tips);
        payStatusAction = (PayStatusActionLayout) findViewById(ViewIds.pay_status_action);
        payStatusAction.setGlobalStyle(true);
        titleText = (TextView) findViewById(ViewIds.title);
        goBackText = (TextView) findViewById(ViewIds.goback);
        goBackText.setOnClickListener(new CloseClickListener2(this));
        isPreSell = getIntent().getBooleanExtra("isPreSell", false);


        // A failed cast or an unreadable extra only logs, and the empty list is kept. A bundle
        // without the key returns null from getSerializable, which replaces the list.
        try {
            Bundle bundleTmp = getIntent().getExtras();
            if (bundleTmp != null) {
                paymentGateways = (List<PropertyItem>) bundleTmp.getSerializable("paymentGateWayInfoList");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().logError("submit get bundle error ", "exception!!");
        }
        bottomAdCloseImage = (ImageView) findViewById(ViewIds.bottom_ad_close);
        bottomAdCloseImage.setOnClickListener(this);
        bottomAdLayout = (RelativeLayout) findViewById(ViewIds.bottm_ad_layout);
        phase = getIntent().getStringExtra("phase");
        // Normalised so later code sees an empty string instead of null.
        if (TextUtils.isEmpty(phase)){
            phase = "";
        }
        // The status request starts only after all views and extras are set up.
        loadOrderData();
    }

    private JMAdHandler adHandler = null;

    private ImageView bottomAdCloseImage;
    private RelativeLayout bottomAdLayout;

    /**
     * Does nothing until an ad handler with a bottom ad exists. The field starts null and is not
     * set within this class.
     */
    final void refreshAd() {
        if (adHandler == null) {
            return;
        }
        if (adHandler.homeBottomAd == null) {
            return;
        }
        showAdBanner(adHandler.homeBottomAd);
    }

    // Key of the ad currently shown; closedAds remembers which ads the user closed
    String adKey = "";
    HashMap<String, Boolean> closedAds = new HashMap<String, Boolean>();

    /**
     * A null list hides the whole ad area.
     */
    private void showAdBanner(final AdList list) {
        ImageView adImageView = (ImageView) findViewById(ViewIds.bottom_ad);
        if (list != null) {
            fillAdImage(list, adImageView);
        } else {
            bottomAdLayout.setVisibility(View.GONE);
        }
    }

    private void fillAdImage(final AdList list, ImageView adImageView) {

        // Only the first ad is used. An empty or null list, a null first item, or a null or empty
        // image URL each hide the area.
        List<AdItem> ads = list.getAds();
        if (ads == null || ads.size() == 0) {
            bottomAdLayout.setVisibility(View.GONE);
            return;
        }
        AdItem adItem = null;
        adItem = ads.get(0);
        if (adItem == null) {
            bottomAdLayout.setVisibility(View.GONE);
        } else {
            if (adItem.imageUrl == null || "".equals(adItem.imageUrl)) {
                bottomAdLayout.setVisibility(View.GONE);
            } else {
                // The key joins id, image URL, type and link. For example, "7" + "a.jpg" + "1" +
                // "x" gives "7a.jpg1x". A change in any of the four gives a new key, so the
                // changed ad shows again even after the previous one was closed.
                adKey = adItem.id + adItem.imageUrl + adItem.type + adItem.getLink();
                if (closedAds.containsKey(adKey) && closedAds.get(adKey).booleanValue()) {
                    bottomAdLayout.setVisibility(View.GONE);
                } else {
                    // A key that is new or not closed is recorded as false, and the ad is shown
                    // with a click listener bound to this item.
                    closedAds.put(adKey, false);
                    bottomAdLayout.setVisibility(View.VISIBLE);
                    inflateImageWithCircle(adItem.imageUrl, adImageView, true, adImageView, false, null, true, false);
                    bottomAdLayout.setOnClickListener(new TodayGroupClickListener(this, adItem));
                }
            }
        }
    }

    // 重新支付
    final void startRepay(Serializable order, String orderId, String totalPrice, String balance, Serializable paymentGateWayInfoList, String orderTitle) {
        // The totalPrice argument is replaced with a price from payShowHandler. For presale, the
        // deposit phase uses deposit and balance_due uses balanceDue, while any other phase keeps
        // the passed price with an empty pay type. Otherwise totalPrice is used with type normal.
        // payShowHandler must be non-null, because the non-presale branch and the phase extra read
        // it.
        String payType = "";
        Intent intent = null;
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressObj", order);
        bundle.putString("order_id", orderId);
        boolean isPreSell;
        //重新支付要判断订单是否是预售，如果是需要区分是全款、尾款还是订金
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
        bundle.putString("balance", balance);
        bundle.putBoolean("isPreSell", isPreSell);
        bundle.putString("order_title", orderTitle);
        bundle.putSerializable("paymentGateWayInfoList", paymentGateWayInfoList);
        intent = new Intent();

        intent.putExtras(bundle);
        intent.setClass(GlobalPaySatatusActivity.this, GlobalOrderRepayActivity.class);
        // putExtra runs after putExtras, so it overwrites the bundle's isPreSell entry. The
        // receiver gets this activity's field read from the launching intent, not the local value
        // chosen above.
        intent.putExtra("isPreSell", this.isPreSell);
        // The repay screen is started for a result with request code 1199.
        startActivityForResult(intent, 1199);

    }

    /**
     * Sizes the list to the sum of its rows' heights so every row shows at once. For example,
     * three rows of 120 px give a list 360 px tall. The adapter must already be set. measure(0, 0)
     * passes UNSPECIFIED specs, so each row reports its natural size.
     */
    final void adjustListHeight() {
        int totalHeight = 0;
        int count = orderListView.getAdapter().getCount();
        for (int j = 0; j < count; j++) {
            View listItem = orderListView.getAdapter().getView(j, null, orderListView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // The new params are LinearLayout params, matching a LinearLayout parent, and keep full
        // width while fixing the height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                totalHeight);
        orderListView.setLayoutParams(params);
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.paystatus_layout;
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


}
