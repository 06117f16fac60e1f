/*
 * Shows one product review in detail and lets the user buy, wish-list, subscribe to or enter a
 * lottery for the product it refers to. initViews2 reads the report id and product from the
 * launching intent, then loadPraiseDetails runs a background task. showDetail then fills the
 * title, badge, nickname, rating and HTML body from praiseHandler. applyProductInfo runs once with
 * the product: computeStatus sets promoStatus, the SKU lists and the soldOut, singleItem and
 * selectedId flags are built, and setupBuyButton wires the button. Clicks go through onTabClicked
 * to onBuyClicked and handleBuyType; network requests fill handler fields that handleResult reads
 * back, choosing the branch by requestType.
 */
package com.jm.android.jumei;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.PageTracker;
import com.jm.android.jumei.carddata.AddressModel;
import com.jm.android.jumei.stats.CartItemRequest;
import com.jm.android.jumei.handler.AddWishDealHandler;
import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.handler.CheckLotteryHandler;
import com.jm.android.jumei.handler.IsWishedHandler;
import com.jm.android.jumei.handler.PraiseDetailsHandler;
import com.jm.android.jumei.handler.SubscribeHandler;
import com.jm.android.jumei.pojo.ContactInfo;
import com.jm.android.jumei.pojo.ProductInfo;
import com.jm.android.jumei.pojo.PromotionInfo;
import com.jm.android.jumei.pojo.SaleType;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.UnableQuickClickTextView;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;
import com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PraiseDetailsActivity extends JuMeiBaseActivity {

    private final String tag = "PraiseDetailsActivity";
    private TextView titleView;
    private TextView valuableView;
    private TextView nicknameView;
    private RatingBar ratingBar;
    private WebView contentView;
    private TextView leftButton;
    private TextView buyingPriceView;
    private TextView marketPriceView;
    private UnableQuickClickTextView addShopcarButton;
    /**
     * Source of everything showDetail renders; while it is null, showDetail only shows the
     * no-details toast.
     */
    PraiseDetailsHandler praiseHandler;
    private String selectedType;
    AddWishDealHandler addWishHandler;
    SubscribeHandler subscribeHandler;
    CheckLotteryHandler lotteryHandler;
    /**
     * Set to false in onDestroy so code running after the screen closes can tell it is gone.
     */
    boolean active = true;
    String reportId = "";
    private String[] skuNames = null;
    /**
     * Reset to 0 at the start of every handleBuyType call.
     */
    int pendingMode = 0;
    /**
     * Every SKU that passed the field checks in applyProductInfo, whatever its stock; sellItems is
     * the subset whose stock is not "0".
     */
    ArrayList<PromotionInfo> allItems;
    ArrayList<PromotionInfo> sellItems;
    String selectedId;
    String selectedName;
    /**
     * -1 means ended or unknown, 0 not started, 1 running; computeStatus sets it and onTabClicked
     * and applyProductInfo branch on it.
     */
    public int promoStatus = -1;
    /**
     * Taken from the "request_code" extra. 0 enables computeStatus and sale-type handling in
     * onTabClicked, 1 goes straight to onBuyClicked, and 2 and 3 pick the subscribe or lottery
     * branch of handleResult.
     */
    int requestType = -1;
    /**
     * True when exactly one eligible SKU was preselected; together with selectedId it lets
     * onBuyClicked skip the chooser dialog.
     */
    boolean singleItem = false;
    /**
     * Set while building the SKU lists and checked by onBuyClicked before any cart request.
     */
    private boolean soldOut = false;
    String extraString;
    ProductInfo productInfo;
    Map<String, String> extraParams = new HashMap<>();
    private IsWishedHandler isWishedHandler = new IsWishedHandler();

    /**
     * showDetail posts message 333 here when the review has no HTML body.
     */
    Handler uiHandler = new PraiseDetailsActivityHandler(this);
    private boolean isPreSell = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 9 reopens the subscription flow whatever the result code; request 10 with result
        // 1001 repeats the wish-list add using the last stored selectedId and selectedType.
        if (requestCode == 9){
            openSubSet();
        }
        if (requestCode == 10 && resultCode == 1001) {
            addToWishCart(selectedId, selectedType, 1);
        }

    }

    @Override
    public void initViews2() {
        searchKeyword = "praise_detail";
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "koubei-content");
        // All inputs come from intent extras: a missing "request_code" gives -1, which no branch
        // of onTabClicked handles.
        requestType = getIntent().getIntExtra("request_code", -1);
        productInfo = (ProductInfo)getIntent().getSerializableExtra("product_info");
        reportId = getIntent().getStringExtra("report_id");
        isPreSell = getIntent().getBooleanExtra("isPreSell", false);

        titleView = (TextView)findViewById(ViewIds.praise_title);
        valuableView = (TextView)findViewById(ViewIds.praise_valuable);
        nicknameView = (TextView)findViewById(ViewIds.praise_nickname);
        ratingBar = (RatingBar)findViewById(ViewIds.praise_rating);
        contentView = (WebView)findViewById(ViewIds.praise_content);
        addShopcarButton = (UnableQuickClickTextView) findViewById(ViewIds.add_shopcar);
        buyingPriceView = (TextView)findViewById(ViewIds.buying_price);
        marketPriceView = (TextView)findViewById(ViewIds.market_price);
        leftButton = (TextView)findViewById(ViewIds.left_bt);
        leftButton.setOnClickListener(this);

        // The review is fetched only for a non-empty report id; the product section below is
        // filled on its own, so the buy controls still work when no report is loaded.
        if (!TextUtils.isEmpty(reportId)) {
            loadPraiseDetails();
        } else {
            ToastUtils.makeToast(this, "没有口碑详情信息", Toast.LENGTH_SHORT).show();
        }
        if (productInfo != null) applyProductInfo();
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.praise_details_layout;
    }

    public void loadPraiseDetails() {
        // Checks the network before anything else, so no progress dialog is left showing when
        // offline; otherwise the progress dialog appears before the task is queued on the
        // executor.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在加载，请稍候...");
            Thread praiseDetailTask = new Thread(
                    new ReportInfoRequestTask(this));
            executor.execute(praiseDetailTask);
        }
    }

    public  void showDetail() {
        if (praiseHandler != null) {
            titleView.setText(praiseHandler.title);
            // The badge is shown only for the exact string "1"; any other value, including null,
            // hides it.
            if (!TextUtils.isEmpty(praiseHandler.isValuable) && "1".equals(praiseHandler.isValuable)) {
                valuableView.setVisibility(View.VISIBLE);
            } else {
                valuableView.setVisibility(View.GONE);
            }
            nicknameView.setText(praiseHandler.nickname);
            // The rating arrives as a string; a malformed value such as "4.5a" throws
            // NumberFormatException and leaves the bar at its previous value.
            try {
                ratingBar.setRating(Float.valueOf(praiseHandler.rating));
            } catch(NumberFormatException e) {
                e.printStackTrace();
            }

            // A non-empty body is rendered as HTML with JavaScript and script-opened windows off,
            // zoom on, and a single-column layout to fit the screen width; the base URL is null.
            if (praiseHandler.content != null && !"".equals(praiseHandler.content)) {
                contentView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                contentView.getSettings().setSupportZoom(true);
                contentView.getSettings().setBuiltInZoomControls(true);
                contentView.getSettings().setJavaScriptEnabled(false);
                contentView.getSettings().setLoadWithOverviewMode(true);
                contentView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
                contentView.loadDataWithBaseURL(null, praiseHandler.content, "text/html", "utf-8", null);
            } else {
                // An empty or null body is not loaded; the handler gets message 333 instead.
                uiHandler.sendEmptyMessage(333);
            }
        } else {
            ToastUtils.makeToast(this, "没有口碑详情信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onTabClicked(int id) {
        if (id == ViewIds.left_bt) {
            finish();
        } else if (id == com.jm.android.jumei.ViewIds.add_shopcar) {
            // Repeated taps while a submit is in progress are rejected with a toast and never
            // reach the buy logic.
            if (addShopcarButton.isQuickClick()) {
                showErrorToast("正在提交，不要心急哟");
            } else {
                // With requestType 0 the sale type decides the action: lottery products need a
                // login and then a lottery check by hash id, time-limited ones need promoStatus 1,
                // and every other type buys at once. requestType 1 always buys, and other values
                // do nothing.
                if (requestType == 0) {
                    if (productInfo.getSaleType().isReservation()) {
                        onBuyClicked();
                    } else if (productInfo.getSaleType().isNormal()) {
                        onBuyClicked();
                    } else if (productInfo.getSaleType().isLottery()) {
                        if (isLoggedIn(this)) {
                            checkLottery(productInfo.getHashId());
                        } else {
                            showRedirectDialog(AppConfig.tipTitle, "您还没有登录，请登录", LoginAndRegisterActivity.class);
                        }
                    } else if (productInfo.getSaleType().isInvitation()) {
                        onBuyClicked();
                    } else if (productInfo.getSaleType().isTimeLimited()) {
                        // For time-limited sales, promoStatus -1 shows "ended", 0 shows "not
                        // started" and only 1 reaches onBuyClicked.
                        if (promoStatus == -1) {
                            ToastUtils.makeToast(this, "活动已结束", 0).show();
                        } else if (promoStatus == 0) {
                            ToastUtils.makeToast(this,"活动未开始", 0).show();
                        } else {
                            onBuyClicked();
                        }
                    } else if (productInfo.getSaleType().isSpecialSale()) {
                        onBuyClicked();
                    } else {
                        onBuyClicked();
                    }
                } else
                    if (requestType == 1) {
                    onBuyClicked();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        hideProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.trackResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.trackPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    /**
     * Hides the status area, sets the price views, builds the SKU lists and flags, and finally
     * configures the buy button. computeStatus runs only for requestType 0, so for other request
     * types promoStatus stays -1 and the non-presale paths never preselect a single SKU.
     */
    private void applyProductInfo() {
        findViewById(ViewIds.status_layout).setVisibility(View.GONE);
        // 状态判断
        if (requestType == 0) {
            computeStatus();
        }
        switch (productInfo.getStatus()) {
            case WISH:
                // In WISH status the price is shown only when showPrice is "1"; otherwise a
                // placeholder is shown, at text size 14 on screens with density below 2 so it
                // fits.
                if ("1".equals(productInfo.getShowPrice())) {
                    buyingPriceView.setText(formatYuanSuffix(productInfo.getPrice()));
                } else {
                    if (displayMetrics2.density < 2) {
                        buyingPriceView.setTextSize(14);
                    }
                    buyingPriceView.setText("售价即将揭晓");
                }
                break;
            case ONSELL:
            case EXPIRED:
                buyingPriceView.setText(formatYuanSuffix(productInfo.getPrice()));
                break;
            default:
                break;
        }
        // The market price is struck through over its full length.
        String marketPrice = formatYuanSuffix(productInfo.getMarketPrice());
        SpannableStringBuilder marketPriceStyle = new SpannableStringBuilder(
                marketPrice);
        StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
        marketPriceStyle.setSpan(strikethroughSpan, 0, marketPrice.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        marketPriceView.setText(marketPriceStyle);
        // 无售价，市场价
        if (productInfo.getPrice().contains("-1") || productInfo.getPrice().contains("-1")) {
            marketPriceView.setVisibility(View.GONE);
            buyingPriceView.setVisibility(View.GONE);
        }

        // 增加选择项
        if (!productInfo.getSaleType().isPresale()) {
            List<PromotionInfo> infos = productInfo.getSkus();
            if (infos == null || infos.size() == 0) {
                soldOut = true;
            } else {
                allItems = new ArrayList<PromotionInfo>();
                sellItems = new ArrayList<PromotionInfo>();
                // 标记是否存在长文本
                boolean longTitle = false;
                for (int i = 0; i < infos.size(); ++i) {
                    PromotionInfo promoInfo = infos.get(i);

                    String desc = null;
                    if (infos.size() == 1) {
                        if (TextUtils.isEmpty(promoInfo.getSku())
                                || TextUtils.isEmpty(promoInfo.getStock())) {
                            continue;
                        }
                    } else {
                        if (TextUtils.isEmpty(promoInfo.getSku())
                                || TextUtils.isEmpty(promoInfo.getName())
                                || TextUtils.isEmpty(promoInfo.getStock())) {
                            continue;
                        }
                    }
                    allItems.add(promoInfo);
                    // Stock is already non-empty here, so only the literal "0" keeps an item out
                    // of sellItems.
                    if (promoInfo.getStock() != null && !"0".equals(promoInfo.getStock())) {
                        sellItems.add(promoInfo);
                    }

                    desc = promoInfo.getName();
                    if (!TextUtils.isEmpty(desc)) {
                        // longTitle becomes true once any kept SKU name is longer than 4
                        // characters and is passed on to applySelection.
                        if (desc.length() > 4) {
                            longTitle = true;
                        }
                    }
                    // Every kept SKU starts unselected, so no earlier selection carries over.
                    promoInfo.setSelected(false);
                }
                // When the promotion is running but the product is not sellable, every SKU is
                // marked out of stock, the sellable list is emptied and the product counts as sold
                // out.
                if (null != sellItems && sellItems.size() >= 0
                        && promoStatus == 1) {
                    if (!productInfo.isSellable()) {
                        clearFlags(allItems);
                        sellItems.clear();
                        soldOut = true;
                    }
                }

                // WISH status offers every kept SKU, even those with zero stock, while ON-SELL
                // status offers only sellItems; in both cases an empty list means sold out.
                if (productInfo.getStatus().isWish()) {
                    if(allItems == null || allItems.size() == 0) {
                        soldOut = true;
                    } else {
                        soldOut = false;
                        skuNames = new String[allItems.size()];
                        for (int i = 0; i < allItems.size(); i++) {
                            PromotionInfo promoInfo = allItems.get(i);
                            skuNames[i] = promoInfo.getName();
                        }
                        if (promoStatus != -1) {
                            // Preselection needs promoStatus other than -1. With one SKU it is
                            // chosen directly, so the button adds it without a dialog; with more,
                            // applySelection receives the list.
                            if (allItems.size() == 1) {
                                singleItem = true;
                                selectedId = allItems.get(0).getSku();
                            } else
                                applySelection(allItems, longTitle);
                        }
                    }
                } else if (productInfo.getStatus().isOnSell()) {
                    if(sellItems == null || sellItems.size() == 0) {
                        soldOut = true;
                    }  else {
                        soldOut = false;
                        skuNames = new String[sellItems.size()];
                        for (int i = 0; i < sellItems.size(); i++) {
                            PromotionInfo promoInfo = sellItems.get(i);
                            skuNames[i] = promoInfo.getName();
                        }
                        if (promoStatus != -1) {
                            if (sellItems.size() == 1) {
                                singleItem = true;
                                selectedId = sellItems.get(0).getSku();
                            } else
                                applySelection(allItems, longTitle);
                        }
                    }
                }
            }
        } else {
            // Presale products get SKU lists only when sellable; otherwise they are sold out at
            // once. This path fills only sellItems and does not depend on promoStatus.
            if (productInfo.getSaleType().isPresale() && productInfo.isSellable()) {
                List<PromotionInfo> infos = productInfo.getSkus();
                if (infos == null || infos.size() == 0) {
                    soldOut = true;
                } else {
                    sellItems = new ArrayList<PromotionInfo>();
                    boolean longTitle = false;
                    for (int i = 0; i < infos.size(); ++i) {
                        PromotionInfo promoInfo = infos.get(i);
                        String desc = null;
                        if (infos.size() == 1) {
                            if (TextUtils.isEmpty(promoInfo.getSku())
                                    || TextUtils.isEmpty(promoInfo.getStock())) {
                                continue;
                            }
                        } else {
                            if (TextUtils.isEmpty(promoInfo.getSku())
                                    || TextUtils.isEmpty(promoInfo.getName())
                                    || TextUtils.isEmpty(promoInfo.getStock())) {
                                continue;
                            }
                        }
                        if (promoInfo.getStock() != null
                                && !"0".equals(promoInfo.getStock())) {
                            sellItems.add(promoInfo);
                        }
                        desc = promoInfo.getName();
                        if (!TextUtils.isEmpty(desc)) {
                            if (desc.length() > 4) {
                                longTitle = true;
                            }
                        }
                        promoInfo.setSelected(false);
                    }
                        if (sellItems == null || sellItems.size() == 0) {
                            soldOut = true;
                        } else {
                            soldOut = false;
                            skuNames = new String[sellItems.size()];
                            for (int i = 0; i < sellItems.size(); i++) {
                                PromotionInfo promoInfo = sellItems.get(i);
                                skuNames[i] = promoInfo.getName();
                            }
                            // With exactly one sellable SKU it is preselected by sku, as on the
                            // non-presale path.
                            if (sellItems.size() == 1) {
                                singleItem = true;
                                selectedId = sellItems.get(0).getSku();
                            } else
                                applySelection(allItems, longTitle);
                        }
                }
            } else {
                soldOut = true;
            }
        }
        // Lottery products never count as sold out, so onBuyClicked does not reject them for
        // stock.
        if (productInfo.getSaleType().isLottery()) {
            soldOut = false;
        }
        setupBuyButton(addShopcarButton);
    }
    // 将所有规格的库存标记为"0"
    private void clearFlags(List<PromotionInfo> infos) {
        for (PromotionInfo info : infos) {
            info.setStock("0");
        }
    }

    public void applySelection(List<PromotionInfo> infos, boolean longTitle) {

    }


    /**
     * Sets promoStatus from the numeric server, end and start times. Missing server or end time
     * returns early and keeps the previous value; a failed parse leaves both values 0, giving -1.
     * Example: end 2000 and server 1500 give 1; with start 1600 the server time is earlier, giving
     * 0; with start 1000 it stays 1; end 1400 gives -1.
     */
    public void computeStatus() {
        if (productInfo.getServerTime() == null || "".equals(productInfo.getServerTime())
                || productInfo.getEndTime() == null || "".equals(productInfo.getEndTime())) {
            return;
        }
        long promoP = 0, activityP = 0;
        try {

            promoP = Integer.parseInt(productInfo.getEndTime());
            activityP = Integer.parseInt(productInfo.getServerTime());
        } catch (Exception e) {
        }
        if (promoP > activityP) {
            promoStatus = 1;
        } else {
            promoStatus = -1;
        }
        // The start time can only override the end-time result when it is present: a server time
        // before it means "not started", otherwise the end-time comparison is repeated.
        if (productInfo.getStartTime() != null && !"".equals(productInfo.getStartTime())) {
            long displayp = 0;
            try {
                if(productInfo.getSaleType().isTimeLimited())
                    displayp = Integer.parseInt(productInfo.getStartTime());
                else
                displayp = Integer.parseInt(productInfo.getStartTime());
            } catch (Exception e) {

            }
            if (activityP < displayp) {
                promoStatus = 0;
            } else {
                if (promoP > activityP) {
                    promoStatus = 1;
                } else {
                    promoStatus = -1;
                }
            }
        }
    }


    private void onBuyClicked() {
        if (productInfo != null) {
            // A sold-out product shows a toast and sends no cart request.
            if (soldOut) {
                showErrorToast("此商品已抢光");
            } else {
                // With one preselected spec, it is added directly with count 1, and the spec's sku
                // id becomes the product's sku.
                if (singleItem && selectedId != null) {
                    if (productInfo.getHashId() == null) {
                    }

                    productInfo.setSku(selectedId);

                    //增加购物车请求信息
                    CartItemRequest request = new CartItemRequest();
                    // Tags the cart item with the page's search keyword, set to "praise_detail" in
                    // initViews2.
                    request.source = searchKeyword;
                    productInfo.setCartRequest(request);

                    addBeToCart(productInfo, 1);
                } else {
                    // Without a preselected spec, type 0 lets handleBuyType decide between a
                    // direct add and the chooser dialog.
                    handleBuyType(0);
                }
            }
        }
    }

    /**
     * 处理购买行为
     *
     * @param type
     */
    void handleBuyType(int type) {
        // Type 0 buys from sellItems and type 1 wish-lists from allItems; any other type does
        // nothing. A null sellItems returns silently.
        pendingMode = 0;
        if (type == 0) {
            if (sellItems == null)
                return;
            // One sellable SKU is added to the cart with count 1, in the same way as the
            // preselected path in onBuyClicked.
            if (sellItems.size() == 1) {
                if (productInfo.getHashId() == null) {
                }

                productInfo.setSku(sellItems.get(0).getSku());

                //增加购物车请求信息
                CartItemRequest request = new CartItemRequest();
                request.source = searchKeyword;
                productInfo.setCartRequest(request);

                addBeToCart(productInfo, 1);
            } else {
                // With several SKUs, the dialog lists their names with the first one checked; the
                // select and confirm listeners handle the choice and cancel dismisses the dialog.
                String[] buyNames = new String[sellItems.size()];
                for (int i = 0; i < sellItems.size(); i++) {
                    PromotionInfo info = sellItems.get(i);
                    buyNames[i] = info.getName();
                }

                new AlertDialog.Builder(PraiseDetailsActivity.this).setTitle("选择种类").setSingleChoiceItems(buyNames, 0,
                        new PraiseSelectItemListener(this)).setPositiveButton("完成",
                        new PraiseConfirmDialogListener(this)).setNegativeButton("取消", new DismissDialogClickListener(this)).show();
            }
        } else if (type == 1) {
            // A single SKU is wish-listed directly, with the product phone (empty when null) as
            // the second field; several SKUs open a chooser with its own listeners.
            if (allItems.size() == 1) {
                String telNumber = productInfo.getPhone();
                if(telNumber == null) {
                    telNumber = "";
                }
                addToWishCart(allItems.get(0).getSku(), telNumber, 1);
            } else {
                String[] buyNames = new String[allItems.size()];
                for (int i = 0; i < allItems.size(); i++) {
                    PromotionInfo info = allItems.get(i);
                    buyNames[i] = info.getName();
                }
                new AlertDialog.Builder(PraiseDetailsActivity.this).setTitle("选择种类").setSingleChoiceItems(buyNames, 0,
                        new PraiseAltSelectItemListener(this)).setPositiveButton("完成",
                        new PraiseDetailsDialogConfirmListener(this)).setNegativeButton("取消", new CancelDialogClickListener(this)).show();
            }
        }
    }

    // 根据商品状态设置购买按钮
    private void setupBuyButton(TextView buyBtn) {

        // Reservation and invitation products in WISH status get a wish-list button, hidden when
        // isBuyHidden is true but still enabled; their other listed statuses go to
        // setupDiscountButton. All other sale types are either disabled and grey or enabled as a
        // buy-now button.
        SaleType saleType = productInfo.getSaleType();
        if (saleType.isReservation() || saleType.isInvitation()) {
                switch (productInfo.getStatus()) {
                    case WISH:
                        if (productInfo.isBuyHidden()) {
                            buyBtn.setVisibility(View.GONE);
                        }
                        buyBtn.setEnabled(true);
                        buyBtn.setText("加入心愿单");
                        buyBtn.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_selector);
                        buyBtn.setOnClickListener(new PraiseDetailsSubmitClickListener(this));
                        break;
                    case ONSELL:
                    case EXPIRED:
                    case SOLDOUT:
                    case OFFSHELF:
                        setupDiscountButton(buyBtn);
                        break;
                    default:
                        break;
                }
        } else {
                if (productInfo.getStatus().isSoldOut() || productInfo.getStatus().isOffShelf() || productInfo.getStatus().isExpired()) {
                    buyBtn.setText("已抢光");
                    buyBtn.setEnabled(false);
                    buyBtn.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_disable);
                    buyBtn.setTextColor(0xFF5A5A5A);
                } else {
                    buyBtn.setEnabled(true);
                    buyBtn.setText("立即抢购");
                    // The activity itself is the listener here, and onTabClicked handles the
                    // add_shopcar id.
                    buyBtn.setOnClickListener(this);
                    buyBtn.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_selector);
                }
        }
    }

    private void setupDiscountButton(TextView buyBtn) {
        // A true "discount" extra hides the button completely, and no state below is applied.
        boolean disCountButton = getIntent().getExtras().getBoolean("discount", false);
        if (disCountButton) {
            buyBtn.setVisibility(View.GONE);
        } else {
            buyBtn.setVisibility(View.VISIBLE);
            // For requestType 0 the status decides the label. An expired reservation that is
            // neither reminded nor hidden gets a sale-reminder button, and any other expired
            // product is disabled. Statuses with no branch here leave the button unchanged.
            if (requestType == 0) {
                if (productInfo.getStatus().isWish()) {
                    buyBtn.setEnabled(true);
                    buyBtn.setText("加入心愿单");
                    buyBtn.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_selector);
                    buyBtn.setOnClickListener(new PraiseDetailsClickListener(this));
                } else if (productInfo.getStatus().isOnSell()) {
                    buyBtn.setEnabled(true);
                    buyBtn.setText("立即抢购");
                    buyBtn.setOnClickListener(this);
                    buyBtn.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_selector);
                } else if (productInfo.getStatus().isSoldOut()) {
                    buyBtn.setText("已抢光");
                    buyBtn.setEnabled(false);
                    buyBtn.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_disable);
                    buyBtn.setTextColor(0xFF5A5A5A);
                } else if (productInfo.getStatus().isExpired()) {
                    if (productInfo.getSaleType().isReservation()) {
                        if (!productInfo.isReminded() && !productInfo.isBuyHidden()) {
                            buyBtn.setEnabled(true);
                            buyBtn.setText("开售提醒");
                            buyBtn.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_selector);
                            buyBtn.setOnClickListener(new PraiseDetailsRefreshClickListener(this));
                        } else {
                            buyBtn.setText("已抢光");
                            buyBtn.setEnabled(false);
                            buyBtn.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_disable);
                            buyBtn.setTextColor(0xFF5A5A5A);
                        }
                    } else {
                        buyBtn.setText("已抢光");
                        buyBtn.setEnabled(false);
                        buyBtn.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_disable);
                        buyBtn.setTextColor(0xFF5A5A5A);
                    }
                }
            } else {
                // handle Discount
                if (productInfo.getStatus().isSoldOut() || productInfo.getStatus().isOffShelf() || productInfo.getStatus().isExpired()) {
                    buyBtn.setText("已抢光");
                    buyBtn.setEnabled(false);
                    buyBtn.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_disable);
                    buyBtn.setTextColor(0xFF5A5A5A);
                } else {
                    buyBtn.setEnabled(true);
                    buyBtn.setText("立即抢购");
                    buyBtn.setOnClickListener(this);
                    buyBtn.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_selector);
                }
            }
        }
    }
    /**
     * Works only when the product id is non-null and the network is up. The type is stored in
     * selectedType so onActivityResult can repeat the request later. The "items" value is item id,
     * type and count joined by commas, for example "sku1,typeA,1".
     */
    void addToWishCart(final String itemId, final String type, int count) {
        if (productInfo.getProductId() != null) {

            if (!NetworkUtils.isNetworkAvailable(PraiseDetailsActivity.this)) {
                NetworkUtils.showNetworkError(PraiseDetailsActivity.this, false);
                return;
            }
            selectedType = type;
            addWishHandler = new AddWishDealHandler();
            showProgress("正在加载，请稍侯...");
            Map<String, String> params = new HashMap<String, String>();
            params.put("items", itemId + "," + type + "," + count);
            params.put("platform", "android");
            // client_v and site come from the "httphead" preferences with fixed fallbacks;
            // subscribeProduct reads them the same way.
            params.put("client_v", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v",
                    "3.174"));
            params.put("source", ApiConfig.currentSource);
            params.put("site", getSharedPreferences(
                    "httphead", 0).getString(
                    "site", "site"));
            // The response is parsed into addWishHandler and then given to the listener; memory
            // caching is requested.
            RequestBuilder builder = new RequestBuilder(this,
                    ApiConfig.secureUrlDefault, "v1/wish/add", params,
                    CacheMode.MEMORY);
            builder.setCallback(addWishHandler);
            builder.setListener(new PraiseDetailsRequestCallback(this, this));
            executeRequest(builder);
        }
    }

    final void openSubSet() {
        if (productInfo != null) {
            // A stored true "isSub" flag subscribes at once; otherwise the settings screen opens
            // with "phone" set to false.
            SharedPreferences sp = getSharedPreferences("subset", 32768);
            if (sp != null) {
                if (sp.getBoolean("isSub", false)) {
                    subscribeProduct(productInfo.getProductId());
                } else {
                    Intent intent = new Intent(PraiseDetailsActivity.this, SubSetActivity.class);
                    intent.putExtra("phone", false);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * A null hash id does nothing. The handler is created before the task is queued, so the task
     * has a fresh object to fill.
     */
    private void checkLottery(String hashId) {
        if (hashId != null) {

            if (!NetworkUtils.isNetworkAvailable(PraiseDetailsActivity.this)) {
                NetworkUtils.showNetworkError(PraiseDetailsActivity.this, false);
                return;
            }
            lotteryHandler = new CheckLotteryHandler();
            showProgress("正在加载，请稍侯...");
            Thread checkLotteryTask = new Thread(
                    new LotteryStageRequestTask(this, hashId));
            executor.execute(checkLotteryTask);
        }

    }

    /**
     * 请求订阅商品
     *
     * @param productId
     */
    private void subscribeProduct(final String productId
    ) {
        // A null product id does nothing. The request goes to the subscription endpoint with the
        // same client fields as addToWishCart, and subscribeHandler receives the response.
        if (productId != null) {

            if (!NetworkUtils.isNetworkAvailable(PraiseDetailsActivity.this)) {
                NetworkUtils.showNetworkError(PraiseDetailsActivity.this, false);
                return;
            }
            subscribeHandler = new SubscribeHandler();
            showProgress("正在加载，请稍侯...");
            Map<String, String> params = new HashMap<String, String>();
            params.put("product_id", productId);
            params.put("platform", "android");
            params.put("client_v", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v",
                    "3.174"));
            params.put("source", ApiConfig.currentSource);
            params.put("site", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site",
                    "site"));

            RequestBuilder builder = new RequestBuilder(this,
                    ApiConfig.secureUrlDefault, "v1/subscription/subscribe", params,
                    CacheMode.MEMORY);
            builder.setCallback(subscribeHandler);
            builder.setListener(new PraiseDetailsStatusCallback(this, this));
            executeRequest(builder);
        }
    }


    /**
     * Reacts to a finished request according to requestType. Branch 2 expects subscribeHandler,
     * with a non-null code, from subscribeProduct, and branch 3 expects lotteryHandler from
     * checkLottery.
     */
    private void handleResult(int responseCode) {
        if (requestType == 0) {
            if (productInfo != null) {
                if (productInfo.getPrice() != null && !productInfo.getPrice().equals("")
                        && productInfo.getPrice().equals("null")) {
                }
                if (productInfo.getMarketPrice() != null && !productInfo.getMarketPrice().equals("")
                        && productInfo.getMarketPrice().equals("null")) {
                }
            }
        } else if (requestType == 1) {
            if (productInfo != null) {
                if (productInfo.getPrice() != null && !productInfo.getPrice().equals("")
                        && productInfo.getPrice().equals("null")) {
                }
                if (productInfo.getMarketPrice() != null && !productInfo.getMarketPrice().equals("")
                        && productInfo.getMarketPrice().equals("null")) {
                }
            }
        } else if (requestType == 2) {
            // Code "40000" opens login; success 1 shows a dialog whose listener continues the
            // flow; anything else shows the server message.
            if (subscribeHandler.code.equals("40000")) {
                startActivity(new Intent(PraiseDetailsActivity.this,
                        LoginAndRegisterActivity.class));
            } else if (subscribeHandler.success == 1) {
                showDialog(PraiseDetailsActivity.this,
                        AppConfig.tipTitle, subscribeHandler.message, "确定",
                        new PraiseDetailsSubSetDialogListener(PraiseDetailsActivity.this), null, null);
            } else {
                showTitledMessage(this, AppConfig.tipTitle,
                        subscribeHandler.message);
            }
        } else
            if (requestType == 3) {
            // The lottery screen opens only when the meta title is "1", the contact's name field
            // is "1" and its phone field is "ever_validated" or "need_validation". It receives the
            // contact, the address list and the hash id. Otherwise the contact's address field is
            // shown as the message.
            if ("1".equals(lotteryHandler.getAddressModel().getMeta().getTitle())) {
                AddressModel model = lotteryHandler.getAddressModel();
                if (model != null) {
                    ContactInfo contactInfo = model.getAddress();
                    AddressListHandler.Adds adds = model.getAdds();
                    if (contactInfo != null) {
                        String infoResult = contactInfo.getName();
                        String infoStatus = contactInfo.getPhone();
                        String infoMessage = contactInfo.getAddress();
                        if ("1".equals(infoResult)
                                && ("ever_validated".equals(infoStatus) || "need_validation"
                                .equals(infoStatus))) {
                            LogManager.getInstance().logError("ProductDetailsActivity", "跳转参加抽奖");
                            Intent intent = new Intent(this,
                                    LotteryActivity.class);
                            intent.putExtra("info", true);
                            intent.putExtra("lotteryInfo", contactInfo);
                            intent.putExtra("addressInfo", adds);
                            intent.putExtra("hashid", productInfo.getHashId());
                            startActivity(intent);
                        } else {
                            showTitledMessage(this, AppConfig.tipTitle,
                                    infoMessage);
                        }
                    }

                }
            } else {
                showTitledMessage(this, AppConfig.tipTitle,
                        "请求数据失败.您的网络不给力呀，请稍后刷新！");
            }
        }
    }
}
