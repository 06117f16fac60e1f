/*
 * Shows a product's word-of-mouth reviews one page at a time, with a price bar and a buy button
 * whose label and action depend on the product's channel type and status. initViews2 reads the
 * ProductInfo and the request code from the Intent. findViews then starts the first page load, and
 * initProductInfo sorts the product's sections into validItems and stockItems, sets isSoldOut and
 * isSingleItem, and sets up the button. Background work on the executor posts codes to the shared
 * handler: 111111 after a review page is fetched and 333103 after a lottery check. Button clicks
 * go through onTabClicked or chooseItem to the cart, the wish list, the sale reminder or the
 * lottery screen.
 */
package com.jm.android.jumei;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.adapter.PraiseListAdapter;
import com.jm.android.jumei.carddata.AddressModel;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.controls.PraisePullToLoadListView;
import com.jm.android.jumei.handler.AddWishDealHandler;
import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.handler.CheckLotteryHandler;
import com.jm.android.jumei.handler.IsWishedHandler;
import com.jm.android.jumei.handler.PraiseHandler;
import com.jm.android.jumei.handler.SubscribeHandler;
import com.jm.android.jumei.pojo.ChannelType;
import com.jm.android.jumei.pojo.ContactInfo;
import com.jm.android.jumei.pojo.ProductInfo;
import com.jm.android.jumei.pojo.PromotionInfo;
import com.jm.android.jumei.stats.CartItemRequest;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.UnableQuickClickTextView;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * As the list's IXListViewListener, the activity receives onLoadMore when the user pulls past the
 * end of the review list.
 */
public class PraiseActivity extends JuMeiBaseActivity implements PraisePullToLoadListView.IXListViewListener {

    private final String TAG = "PraiseActivity";

    /**
     * Cleared in onDestroy, so a 111111 message that arrives after the activity is gone does not
     * touch the list or show toasts.
     */
    boolean isActive = true;
    /**
     * Page number sent with each review request. showPraiseList overwrites it with the page the
     * server returned, and the value "1" is what makes showPraiseList build a fresh adapter
     * instead of appending.
     */
    String currentPage = "1";
    /**
     * Number of review rows asked for per request.
     */
    String pageSize = "10";
    String apiPath;
    String rate = "";

    /**
     * Read from the "request_code" extra, with -1 when absent. The values 0 and 1 choose the buy
     * flow in onTabClicked and setupDealButton. 1 also triggers remindOnSale after a wish-list
     * add, and handleResult branches on 0, 1 and 2.
     */
    int requestCode = -1;


    /**
     * Names of the sections that can be wished for or bought, filled in initProductInfo in the
     * same order as the list they came from.
     */
    private String[] itemNames = null;

    int selectedIndex = 0;
    /**
     * Row picked in a selection dialog. chooseItem resets it to 0 so that it matches the dialog's
     * preselected first row when the user presses done without tapping.
     */
    int checkedIndex = 0;

    private boolean hasSelected = false;
    boolean isSingleItem = false;
    /**
     * Starts true. Only initProductInfo clears it, when usable sections are found or the channel
     * is a lottery, and checkStockAndBuy refuses to buy while it is true.
     */
    private boolean isSoldOut = true;
    Map<String, String> params = new HashMap<String, String>();

    String selectionName = "";
    private IsWishedHandler isWishedHandler = new IsWishedHandler();
    /**
     * Becomes true with the first page that has at least one row. showPraiseList appends rows only
     * while it is true.
     */
    boolean hasPraises = false;

    /**
     * Built without a Looper argument, so it runs on the thread that creates the activity. Both
     * worker threads post their results here so that views are touched on that thread. Every
     * message first hides the progress dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgress();
            switch (msg.what) {
                case 111111:
                    if (isActive) {
                        // A page counts as having reviews only when code is "1" and rows is
                        // non-empty. A null praiseHandler, another code or an empty page all end
                        // in onNoMorePraise.
                        if (praiseHandler != null && "1".equals(praiseHandler.code) && praiseHandler.rows != null && praiseHandler.rows.size() > 0) {
                            hasPraises = true;
                            showPraiseList();
                        } else {
                            onNoMorePraise();
                        }
                    }
                    break;
                case 333103:
                    handleResult(msg.what);
                    break;
            }
        }
    };

    private boolean isPreSell = false;

    private String totalPage;
    private TextView backButton;
    private TextView buyingPrice;
    private TextView marketPrice;
    private UnableQuickClickTextView buyButton;
    String itemTitle;
    String singleItemTitle;
    String subscription;
    /**
     * Sections that have the required fields, whether in stock or not. Used for wish-list choices.
     */
    ArrayList<PromotionInfo> validItems;
    /**
     * The subset of valid sections whose stock is not "0". Used for cart choices.
     */
    ArrayList<PromotionInfo> stockItems;

    private PraiseListAdapter adapter;
    private PraisePullToLoadListView listView;
    /**
     * Holds every page loaded so far. The adapter is built over this same list, so appending to it
     * and calling notifyDataSetChanged shows the new rows.
     */
    List<PraiseHandler.Rows> praiseRows;
    private LayoutInflater inflater;

    ProductInfo productInfo;
    PraiseHandler praiseHandler;
    AddWishDealHandler addWishHandler;
    SubscribeHandler subscribeHandler;
    CheckLotteryHandler lotteryHandler;

    /**
     * Order matters here: the Intent extras are read first because findViews checks productInfo
     * before loading, and initProductInfo reads requestCode and productInfo.
     */
    @Override
    public void initViews2() {
        searchKeyword = "praise_list";
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "detail-koubei");
        inflater = LayoutInflater.from(this);
        // The product comes from the "product_info" extra. initProductInfo dereferences it without
        // a null check.
        productInfo = (ProductInfo) getIntent().getSerializableExtra("product_info");
        subscription = getIntent().getStringExtra("subscription");
        requestCode = getIntent().getIntExtra("request_code", -1);
        isPreSell = getIntent().getBooleanExtra("isPreSell", false);

        findViews();
        initProductInfo();
    }


    /**
     * praiseRows is created before loadPraiseData so that the first page has a list to append to.
     */
    private void findViews() {
        buyButton = (UnableQuickClickTextView) findViewById(ViewIds.add_shopcar);
        buyingPrice = (TextView) findViewById(ViewIds.buying_price);
        marketPrice = (TextView) findViewById(ViewIds.market_price);
        backButton = (TextView) findViewById(ViewIds.left_bt);

        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(ViewIds.title);
        praiseRows = new ArrayList<>();
        listView = (PraisePullToLoadListView) findViewById(ViewIds.koubei_listview);
        // Reviews are loaded only when the product has a shop name, although the request itself is
        // made with the product's hash id.
        if (productInfo != null && productInfo.getShopName() != null) {
            loadPraiseData();
        }

    }


    /**
     * 列表初始化
     */
    public void initListView() {
        // Called for each first page, which binds the new adapter and attaches the load-more and
        // item-click listeners.
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new PraiseListItemClickListener(this));
    }

    /**
     * Appends the fetched rows and records the page and total pages. Example: page "1" with 10
     * rows builds the adapter over 10 rows, and a later page "2" with 10 rows appends them for a
     * total of 20 and only notifies the adapter. stopLoadMore runs whatever the outcome, so the
     * list's loading footer is released.
     */
    public void showPraiseList() {
        if (praiseHandler != null && praiseHandler.rows != null && praiseHandler.rows.size() > 0 && hasPraises) {
            praiseRows.addAll(praiseHandler.rows);
            currentPage = praiseHandler.page;
            totalPage = praiseHandler.totalPages;
            // A first page creates a new adapter over the accumulated list. Later pages reuse the
            // existing adapter.
            if ("1".equals(currentPage)) {
                adapter = new PraiseListAdapter(
                        this, praiseRows);
                initListView();
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        listView.stopLoadMore();
        if (!hasPraises) {
            // The toast says the product has no reviews. It shows only when no page with rows has
            // arrived yet.
            ToastUtils.makeToast(this, "没有该商品的口碑信息", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fills in the price bar and works out which sections can be chosen. The non-mall path builds
     * both validItems and stockItems. The mall path builds only stockItems, and only when the
     * product is on sale. Lottery channels end up not sold out either way. The buy button is set
     * up last.
     */
    private void initProductInfo() {

        // The status area is not used on this screen.
        findViewById(ViewIds.status_layout).setVisibility(View.GONE);

        if (requestCode == 0) {
        }
        // The buying price depends on status: WISH, EXPIRED and ONSELL set it, while OFFSHELF and
        // SOLDOUT leave the view as laid out.
        switch (productInfo.getStatus()) {
            case WISH:
                // When showPrice is "1" the price is shown. Otherwise a "price to be revealed"
                // placeholder is shown, at text size 14 on screens with density below 2.
                if ("1".equals(productInfo.getShowPrice())) {
                    buyingPrice.setText(formatYuanSuffix(productInfo.getPrice()));
                } else {
                    if (displayMetrics2.density < 2) {
                        buyingPrice.setTextSize(14);
                    }
                    buyingPrice.setText("售价即将揭晓");
                }

                break;
            case EXPIRED:
            case ONSELL:
                buyingPrice.setText(formatYuanSuffix(productInfo.getPrice()));
                break;
            case OFFSHELF:
            case SOLDOUT:
                break;

        }

        // The strike-through covers the whole formatted market price, e.g. a 5-character string
        // gets a span from 0 to 5.
        String s = formatYuanSuffix(productInfo.getMarketPrice());
        SpannableStringBuilder builder = new SpannableStringBuilder(s);
        builder.setSpan(new StrikethroughSpan(), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        marketPrice.setText(builder);

        // A price containing "-1" hides both the buying and the market price.
        if (productInfo.getPrice().contains("-1") || productInfo.getPrice().contains("-1")) {
            marketPrice.setVisibility(View.GONE);
            buyingPrice.setVisibility(View.GONE);
        }


        // Non-mall channels build their choices from getSkus. An empty or missing list means the
        // product is sold out.
        if (!productInfo.getChannelType().containsMall()) {
            List<PromotionInfo> list = productInfo.getSkus();

            if (list == null || list.size() == 0) {
                isSoldOut = true;
            } else {
                validItems = new ArrayList<>();
                stockItems = new ArrayList<>();

                // Set to true when any kept section has a name longer than 4 characters, e.g.
                // a name of 5 characters. Passed to onMultipleItems as hasLongText.
                boolean bb = false;
                for (int i = 0; i < list.size(); i++) {
                    PromotionInfo info = list.get(i);
                    // A lone section needs only a sku and a stock. With two or more sections the
                    // name is also required, since it becomes the choice label.
                    if (list.size() == 1) {// 数据源只为1
                        if (TextUtils.isEmpty(info.getSku()) || TextUtils.isEmpty(info.getStock())) {
                            continue;// 若条目字段为空，过滤该条目
                        }
                    } else {// 数据源超过1条，过滤sku、name和stock为空的条目
                        if (TextUtils.isEmpty(info.getSku()) || TextUtils.isEmpty(info.getName()) || TextUtils.isEmpty(info.getStock())) {
                            continue;
                        }
                    }

                    validItems.add(info);
                    // Sections whose stock is "0" stay in validItems (wish list) but are left out of
                    // stockItems (buyable). A null stock has already been filtered out above.
                    if (info.getStock() == null || "0".equals(info.getStock())) {

                    } else {
                        stockItems.add(info);
                    }
                    String ss = info.getName();

                    if (!TextUtils.isEmpty(ss) && ss.length() > 4) {
                        bb = true;
                    }

                    info.setVisible(false);
                }

                // Wish status offers every valid section, because a wish does not need stock,
                // while on-sale status offers only sections in stock. Example: sections A with
                // stock "3" and B with stock "0" give [A, B] for a wish and [A] for a sale.
                if (productInfo.getStatus().isWish()) {
                    if (validItems == null || validItems.size() == 0) {
                        isSoldOut = true;
                    } else {
                        isSoldOut = false;
                        itemNames = new String[validItems.size()];
                        for (int i = 0; i < validItems.size(); i++) {
                            itemNames[i] = validItems.get(i).getName();
                        }

                        if (!productInfo.getStatus().isExpired()) {
                            // With exactly one section, its sku is kept in singleItemTitle so that
                            // checkStockAndBuy can add it to the cart without a dialog.
                            if (validItems.size() == 1) {
                                isSingleItem = true;
                                singleItemTitle = validItems.get(0).getSku();
                            } else {
                                onMultipleItems(validItems, bb);
                            }
                        }
                    }
                } else if (productInfo.getStatus().isOnSell()) {
                    // On sale with no stocked section counts as sold out even when some sections
                    // are valid.
                    if (stockItems == null || stockItems.size() == 0) {
                        isSoldOut = true;
                    } else {
                        isSoldOut = false;
                        itemNames = new String[stockItems.size()];
                        for (int i = 0; i < stockItems.size(); i++) {
                            itemNames[i] = stockItems.get(i).getName();
                        }

                        if (!productInfo.getStatus().isExpired()) {
                            if (stockItems.size() == 1) {
                                isSingleItem = true;
                                singleItemTitle = stockItems.get(0).getSku();
                            } else {
                                onMultipleItems(validItems, bb);
                            }
                        }
                    }
                }

            }

        } else {


            // Mall channels offer sections only while isOnSale is true. Otherwise the product is
            // treated as sold out.
            if (productInfo.getChannelType().containsMall() && productInfo.isOnSale()) {

                List<PromotionInfo> list = productInfo.getSkus();

                if (list == null || list.size() == 0) {
                    isSoldOut = true;
                } else {
                    // Only stock is built on this path. validItems keeps whatever value it already
                    // had.
                    stockItems = new ArrayList<>();

                    boolean bb = false;
                    for (int i = 0; i < list.size(); i++) {
                        PromotionInfo info = list.get(i);
                        if (list.size() == 1) {// 数据源只为1
                            if (TextUtils.isEmpty(info.getSku()) || TextUtils.isEmpty(info.getStock())) {
                                continue;// 若条目字段为空，过滤该条目
                            }
                        } else {// 数据源超过1条，过滤sku、name和stock为空的条目
                            if (TextUtils.isEmpty(info.getSku()) || TextUtils.isEmpty(info.getName()) || TextUtils.isEmpty(info.getStock())) {
                                continue;
                            }
                        }

                        // As on the non-mall path, a stock of "0" keeps the section out of the
                        // buyable list.
                        if (info.getStock() == null || "0".equals(info.getStock())) {

                        } else {
                            stockItems.add(info);
                        }
                        String ss = info.getName();

                        if (!TextUtils.isEmpty(ss) && ss.length() > 4) {
                            bb = true;
                        }

                        info.setVisible(false);
                    }


                    // At least one stocked section clears isSoldOut, and one stocked section alone
                    // becomes the single item.
                    if (stockItems == null || stockItems.size() == 0) {
                        isSoldOut = true;
                    } else {
                        isSoldOut = false;
                        itemNames = new String[stockItems.size()];
                        for (int i = 0; i < stockItems.size(); i++) {
                            itemNames[i] = stockItems.get(i).getName();
                        }

                        if (stockItems.size() == 1) {
                            isSingleItem = true;
                            singleItemTitle = stockItems.get(0).getSku();
                        } else {
                            onMultipleItems(validItems, bb);
                        }
                    }

                }

            } else {
                isSoldOut = true;
            }


        }

        // Lottery products are never blocked as sold out, since their button leads to a lottery
        // check rather than the cart.
        if (productInfo.getChannelType().isLottery()) {
            isSoldOut = false;
        }


        // The button is set up from channel type, status and requestCode, after the section state
        // above is in place.
        setupBuyButton(buyButton);

    }

    /**
     * Result code 9 from a started screen re-runs remindOnSale, which subscribes if reminders are
     * now on or opens the settings page again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 9:
                remindOnSale();
                break;
        }
    }

    /**
     * Receives the section list and whether any section name is longer than 4 characters. Its body
     * does nothing here, so multi-section choices go through chooseItem's dialog.
     */
    public void onMultipleItems(List<PromotionInfo> list, boolean hasLongText) {
    }

    /**
     * 库存判断
     */
    private void checkStockAndBuy() {

        // Sold out wins over everything else. A single item with a sku goes straight to the
        // cart; otherwise the user picks a section.
        if (productInfo != null) {
            if (isSoldOut) {
                showErrorToast("此商品已抢光");
            } else if (isSingleItem && singleItemTitle != null) {
                if (productInfo.getHashId() == null) {
                }
                // The chosen section's sku goes into the product before the cart call.
                // The page name tags where the add came from.
                productInfo.setSku(singleItemTitle);
                CartItemRequest shareInfo = new CartItemRequest();
                shareInfo.pageName = searchKeyword;
                productInfo.setShareInfo(shareInfo);
                addBeToCart(productInfo, 1);
            } else {
                // Several sections, or a single section without a sku, lead to the cart selection
                // dialog.
                chooseItem(0);
            }
        }
    }

    /**
     * Type 0 adds a stocked section to the cart, and type 1 adds a valid section to the wish list.
     * If the list for the chosen type is null, nothing happens. A single section skips the dialog.
     */
    void chooseItem(int type) {
        checkedIndex = 0;
        if (type == 0) {
            if (stockItems != null) {
                if (stockItems.size() == 1) {
                    if (productInfo.getHashId() == null) {
                    }
                    productInfo.setSku(stockItems.get(0).getSku());
                    CartItemRequest shareInfo = new CartItemRequest();
                    shareInfo.pageName = searchKeyword;
                    productInfo.setShareInfo(shareInfo);
                    addBeToCart(productInfo, 1);
                } else {
                    // Dialog rows are section names. The index chosen maps back to the same
                    // position in stockItems.
                    String[] options = new String[stockItems.size()];
                    for (int i = 0; i < stockItems.size(); i++) {
                        options[i] = stockItems.get(i).getName();
                    }

                    new AlertDialog.Builder(PraiseActivity.this)
                            .setTitle("选择种类")
                            .setSingleChoiceItems(
                                    options,
                                    0,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // Updated on each tap. Pressing done uses the last
                                            // tapped row, or row 0 if none was tapped.
                                            checkedIndex = which;
                                        }
                                    }
                            )
                            .setPositiveButton(
                                    "完成",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // The chosen section's sku replaces the product's sku
                                            // before the same cart call used for a single item.
                                            productInfo.setSku(stockItems.get(checkedIndex).getSku());
                                            CartItemRequest shareInfo = new CartItemRequest();
                                            shareInfo.pageName = searchKeyword;
                                            productInfo.setShareInfo(shareInfo);
                                            addBeToCart(productInfo, 1);
                                        }
                                    }
                            )
                            .setNegativeButton(
                                    "取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                        }
                                    }
                            )
                            .show();
                }
            }
        } else if (type == 1 && validItems != null) {
            // With a null validItems nothing happens. Only the not-started and on-sale branches
            // of the non-mall path create it.
            if (validItems.size() == 1) {
                // A null item id is sent as an empty string.
                String i = productInfo.getItemId();
                i = (i == null) ? "" : i;

                // Position 1 is passed as the third part of the wish-list item string.
                addToWishList(validItems.get(0).getSku(), i, 1);
            } else {
                String[] options = new String[validItems.size()];
                for (int i = 0; i < validItems.size(); i++) {
                    options[i] = validItems.get(i).getName();
                }

                new AlertDialog.Builder(PraiseActivity.this)
                        .setTitle("选择种类")
                        .setSingleChoiceItems(
                                options,
                                0,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        checkedIndex = which;
                                    }
                                }
                        )
                        .setPositiveButton(
                                "完成",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // The row index picks the section from validItems, whose
                                        // order matches the dialog options.
                                        PromotionInfo info = validItems.get(checkedIndex);
                                        String hashid = productInfo.getItemId();
                                        hashid = (hashid == null) ? "" : hashid;
                                        addToWishList(info.getSku(), hashid, 1);
                                    }
                                }
                        )
                        .setNegativeButton(
                                "取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {

                                    }
                                }
                        )
                        .show();
            }
        }
    }

    /**
     * Clearing isActive stops pending review results from updating the list. The progress dialog
     * is hidden in case a request is still running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        hideProgress();
    }


    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.praise_first_layout;
    }

    /**
     * 加载口碑数据
     */
    public void loadPraiseData() {
        // Without a network the error is shown and no request starts, so the list's loading state
        // is left as it was.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            showProgress("正在加载，请稍候...");
            // The worker asks for currentPage with pageSize rows. It posts 111111 so the result is
            // handled on the handler's thread.
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {

                    // If productInfo is null, praiseHandler keeps its previous value and the
                    // message is still posted.
                    if (productInfo != null)
                        praiseHandler = ProductDetailsUtil.getProductPraiseInfoResult(productInfo.getHashId(), currentPage
                                , pageSize);
                    handler.sendEmptyMessage(111111);

                }
            });
            // The Thread is handed to the executor as a plain Runnable, so it runs on one of the
            // executor's threads.
            executor.execute(thread);
        }
    }

    /**
     * Handles the back button and the buy button when the activity itself is their click listener.
     */
    @Override
    protected void onTabClicked(int viewid) {
        int i = viewid;
        if (i == ViewIds.left_bt) {

            finish();
        } else if (i == ViewIds.add_shopcar) {
            // A second tap while a submit is in progress only shows a "be patient" toast.
            if (buyButton.isQuickClick()) {
                showErrorToast("正在提交，不要心急哟");
                return;
            }

            // With requestCode 0, most channels go straight to checkStockAndBuy. Lottery needs a
            // logged-in user, and second-kill products are blocked while expired or not yet
            // started. Request codes other than 0 and 1 do nothing on tap.
            if (requestCode == 0) {


                // 判断是否是超值团购
                if (productInfo.getChannelType().containsDeal()) {
                    checkStockAndBuy();
                }
                // 判断是否是返利折扣
                else if (productInfo.getChannelType().isPromo()) {
                    checkStockAndBuy();
                }
                // 判断是否是线下抽奖
                else if (productInfo.getChannelType().isLottery()) {
                    // A logged-in user gets a lottery check on a worker thread, whose result comes
                    // back as 333103. Otherwise a dialog offers the login screen.
                    if (isLoggedIn(this)) {
                        checkLottery(productInfo.getHashId());
                    } else {
                        showRedirectDialog(
                                AppConfig.tipTitle,
                                "您还没有登录，请登录",
                                LoginAndRegisterActivity.class
                        );
                    }
                }
                // 判断是否是全球购商品
                else if (productInfo.getChannelType().containsPop()) {
                    checkStockAndBuy();
                }
                // 判断商品是否是秒杀
                else if (productInfo.getChannelType().isSecondKill()) {
                    if (productInfo.getStatus().isExpired()) {
                        ToastUtils.makeToast(this, "活动已结束", Toast.LENGTH_SHORT).show();
                    } else if (productInfo.getStatus().isWish()) {
                        ToastUtils.makeToast(this, "活动未开始", Toast.LENGTH_SHORT).show();
                    } else {
                        checkStockAndBuy();
                    }

                }
                // 判断商品是不是奢侈品尾货
                else if (productInfo.getChannelType().isLuxury()) {
                    checkStockAndBuy();
                } else {
                    checkStockAndBuy();
                }
            } else if (requestCode == 1) {
                checkStockAndBuy();
            }
        }
    }

    /**
     * 加入心愿单
     */
    void addToWishList(String hashid, String hashidpro, int position) {
        // Adds one section to the wish list through the "v1/wish/add" request. Nothing happens
        // when the product has no shop name.
        if (productInfo.getShopName() != null) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                NetworkUtils.showNetworkError(this, false);
            } else {
                addWishHandler = new AddWishDealHandler();
                showProgress("正在加载，请稍侯...");

                Map<String, String> parameters = new HashMap<String, String>();
                // The items parameter joins the sku, the item id and the position with commas,
                // e.g. sku "S1", id "123" and position 1 give "S1,123,1".
                parameters.put("items", new StringBuilder().append(hashid).append
                        (",").append
                        (hashidpro)
                        .append(",").append(position).toString());
                parameters.put("platform", "android");
                // client_v and site come from the "httphead" preferences, with the defaults shown
                // when they are absent.
                parameters.put("client_v", getSharedPreferences("httphead", Context.MODE_PRIVATE)
                        .getString("client_v", "3.174"));


                parameters.put("source", ApiConfig.currentSource);
                parameters.put("site", getSharedPreferences("httphead", Context.MODE_PRIVATE)
                        .getString("site", "site"));

                // The request goes to the secure default host with an in-memory cache mode.
                // addWishHandler is set as the callback that the response parses into.
                RequestBuilder builder = new RequestBuilder(this, ApiConfig.secureUrlDefault,
                        "v1/wish/add", parameters, CacheMode.MEMORY);
                builder.setCallback(addWishHandler);
                builder.setListener(new ApiExtraListener2<AddWishDealHandler>(this) {
                    @Override
                    public void onCompleteBackground() {
                        // The progress dialog is hidden both when background work completes and
                        // after the result is delivered.
                        hideProgress();
                    }

                    @Override
                    public void onPostExecute(AddWishDealHandler jsonObject) {
                        hideProgress();
                        if (addWishHandler != null) {
                            // Code "40000" opens the login screen. Any other code shows the
                            // server's message, and with requestCode 1 it then starts the
                            // sale-reminder flow.
                            if (addWishHandler.code.equals("40000")) {
                                Intent intent = new Intent(PraiseActivity.this,
                                        LoginAndRegisterActivity.class);
                                startActivity(intent);
                            } else {
                                showMessageInContext(PraiseActivity.this,
                                        addWishHandler.message);
                                if (requestCode == 1) {
                                    remindOnSale();
                                }
                            }
                        } else {
                            showMessageInContext(PraiseActivity.this,
                                    "\u5FC3\u613F\u5355\u6559\u6750\u5931\u8D25");
                        }
                    }
                });
                // 追加新请求
                executeRequest(builder);
            }
        }
    }


    /**
     * 开售提醒：已开启提醒设置则订阅，否则进入设置页
     */
    final void remindOnSale() {
        // If the "isSub" setting in the "subset" preferences is true, a reminder is subscribed
        // right away. Otherwise the reminder settings screen is opened with "phone" set to false.
        if (productInfo != null) {
            SharedPreferences preferences = getSharedPreferences("subset",
                    Context.MODE_APPEND);
            if (preferences != null) {
                if (preferences.getBoolean("isSub", false)) {
                    // The shop name is what gets sent as the product id of the subscription.
                    subscribe(productInfo.getShopName());
                } else {
                    Intent intent = new Intent(PraiseActivity.this,
                            SubSetActivity.class);
                    intent.putExtra("phone", false);
                    startActivity(intent);
                }
            }
        }
    }


    /**
     * Runs the lottery eligibility query on the executor and posts 333103, which handleResult
     * turns into the lottery screen or a message. A null product id does nothing.
     */
    private void checkLottery(final String productid) {
        if (productid != null) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                NetworkUtils.showNetworkError(this, false);
            } else {
                lotteryHandler = new CheckLotteryHandler();
                showProgress("正在加载，请稍侯...");
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // The result replaces the handler created above before the message is
                        // sent.
                        lotteryHandler = ProductDetailsUtil.checkLottery(productid);
                        handler.sendEmptyMessage(333103);
                    }
                }
                );
                executor.execute(thread);
            }
        }
    }

    /**
     * 订阅开售提醒
     * @param hashid
     */
    private void subscribe(String hashid) {

        // Subscribes to an on-sale reminder through "v1/subscription/subscribe". Nothing happens
        // when hashid is null or there is no network.
        if (hashid != null) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                NetworkUtils.showNetworkError(this, false);
            } else {
                subscribeHandler = new SubscribeHandler();
                showProgress("正在加载，请稍侯...");
                Map<String, String> parameters = new HashMap<String, String>();
                parameters.put("product_id", hashid);
                parameters.put("platform", "android");
                parameters.put("client_v", getSharedPreferences("httphead", Context.MODE_PRIVATE)
                        .getString("client_v", "3.174"));


                parameters.put("source", ApiConfig.currentSource);
                parameters.put("site",
                        getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site",
                                "site")
                );


                RequestBuilder builder = new RequestBuilder(this, ApiConfig.secureUrlDefault,
                        "v1/subscription/subscribe", parameters, CacheMode.MEMORY);
                builder.setCallback(subscribeHandler);
                builder.setListener(new ApiExtraListener2<SubscribeHandler>(this) {
                    @Override
                    public void onCompleteBackground() {
                        hideProgress();
                    }

                    @Override
                    public void onPostExecute(SubscribeHandler jsonObject) {
                        hideProgress();

                        if (subscribeHandler != null) {
                            // Code "40000" opens login, success 1 shows the server message in a
                            // confirm dialog, and anything else shows the message as text.
                            if (subscribeHandler.code.equals("40000")) {
                                Intent intent = new Intent(PraiseActivity.this,
                                        LoginAndRegisterActivity.class);
                                startActivity(intent);
                            } else if (subscribeHandler.success == 1) {
                                showDialog(
                                        PraiseActivity.this,
                                        AppConfig.tipTitle,
                                        subscribeHandler.message,
                                        "确定",
                                        new JuMeiDialog.OnClickListener() {
                                            @Override
                                            public void onClick() {
                                            }
                                        }
                                        , null, null
                                );
                            } else {
                                showMessageInContext(PraiseActivity.this,
                                        subscribeHandler.message);
                            }
                        } else {
                            showMessageInContext(PraiseActivity.this, "开售提醒添加失败");
                        }
                    }
                });
                // 追加新请求
                executeRequest(builder);
            }
        }
    }

    /**
     * 回传数据处理
     *
     * @param i
     */
    private void handleResult(int i) {

        // Branches are tried in order, so the lottery branch for 333103 is reached only when
        // requestCode is neither 1 nor 2.
        if (requestCode == 0 && i != 333103) {
            if (productInfo != null) {
                if (productInfo.getPrice() != null && !productInfo.getPrice().equals("")
                        && !productInfo.getPrice().equals("null")) {
                    // The parsed values are discarded. A price that is not empty, not "null"
                    // and not numeric throws NumberFormatException here.
                    Double.valueOf(productInfo.getPrice()).doubleValue();
                }
                if (productInfo.getMarketPrice() != null && !productInfo.getMarketPrice().equals("")
                        && !productInfo.getMarketPrice().equals("null")) {
                    Double.valueOf(productInfo.getMarketPrice()).doubleValue();
                }

            }
        } else if (requestCode == 1) {
            if (productInfo != null) {
                if (productInfo.getPrice() != null && !productInfo.getPrice().equals("")
                        && !productInfo.getPrice().equals("null")) {
                    Double.valueOf(productInfo.getPrice()).doubleValue();

                }
                if (productInfo.getMarketPrice() != null && !productInfo.getMarketPrice().equals("")
                        && !productInfo.getMarketPrice().equals("null")) {
                    Double.valueOf(productInfo.getMarketPrice()).doubleValue();
                }

            }
        }
        // 开售提醒
        else if (requestCode == 2) {
            // Uses the result of the most recent subscribe request, read the same way as in
            // subscribe's own listener.
            if (subscribeHandler.code.equals("40000")) {
                Intent intent = new Intent(PraiseActivity.this, LoginAndRegisterActivity.class);
                startActivity(intent);
            } else if (subscribeHandler.success == 1) {
                showDialog(
                        PraiseActivity.this,
                        AppConfig.tipTitle,
                        subscribeHandler.message,
                        "确定",
                        new JuMeiDialog.OnClickListener() {
                                            @Override
                                            public void onClick() {
                                            }
                                        }
                        , null, null
                );
            } else {
                showMessageInContext(PraiseActivity.this, subscribeHandler.message);
            }

        }
        // 检查是否能够抽奖
        else if (i == 333103) {
            // The meta title "1" is read as the lottery check having succeeded. Any other title
            // shows a network failure message.
            String l = lotteryHandler.getAddressModel().getMeta().getTitle();
            lotteryHandler.getAddressModel().getMeta().getLink();

            if ("1".equals(l)) {
                AddressModel addressModel = lotteryHandler.getAddressModel();
                if (addressModel != null) {
                    ContactInfo info = addressModel.getAddress();
                    AddressListHandler.Adds addressInfo = addressModel.getAdds();
                    if (info != null) {
                        String flag = info.getName();// 是否能够抽奖
                        // "1":表示可以参与抽奖
                        String number = info.getPhone();
                        String address = info.getAddress();

                        // Entry goes to LotteryActivity only when the name field is "1" and the
                        // phone field is "ever_validated" or "need_validation". Otherwise the
                        // address field is shown as the reason.
                        if ("1".equals(flag) &&
                                ("ever_validated".equals(number)
                                        || "need_validation".equals(number)
                                )
                                ) {
                            LogManager.getInstance()
                                    .logError("ProductDetailsActivity", "跳转参加抽奖");
                            Intent intent = new Intent(PraiseActivity.this,
                                    LotteryActivity.class);
                            // The lottery screen receives the contact info, the address list data
                            // and the product's hash id.
                            intent.putExtra("info", true);
                            intent.putExtra("lotteryInfo", info);
                            intent.putExtra("addressInfo", addressInfo);
                            intent.putExtra("hashid", productInfo.getHashId());

                            startActivity(intent);
                        } else {
                            showMessageInContext(PraiseActivity.this, address);
                        }
                    }
                }
            } else {
                showMessageInContext(PraiseActivity.this, "请求数据失败.您的网络不给力呀，请稍后刷新！");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Ends a load with no new rows: it releases the loading footer, shows a toast and then hides
     * the footer so no further loads are offered.
     */
    final void onNoMorePraise() {
        stopLoadMore();
        Toast.makeText(this, "\u5C0F\u7F8E\u63D0\u793A:\u6CA1\u6709\u66F4\u591A\u7684\u53E3\u7891\u4E86.",
                Toast.LENGTH_SHORT).show();
        listView.setFootHide();
    }

    private void stopLoadMore() {
        listView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Loads the next page, or ends with "no more" on the last one. Posting keeps the call on
        // the handler's thread.
        handler.post(new PraisePageLoader(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    /**
     * Deal and global-purchase channels get a wish-list button while in WISH status and defer to
     * setupDealButton for the listed statuses. Other channels get a buy button unless the product
     * is sold out, off shelf or expired, in which case the button is disabled.
     */
    private void setupBuyButton(TextView btn) {
        ChannelType channelType = productInfo.getChannelType();

        if (channelType.containsDeal() || channelType.containsPop()) {
            switch (productInfo.getStatus()) {
                case WISH:

                    btn.setEnabled(true);
                    btn.setText("加入心愿单");
                    btn.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_selector);
                    btn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            chooseItem(1);
                        }
                    }
                    );
                    break;

                case ONSELL:
                case EXPIRED:
                case OFFSHELF:
                case SOLDOUT:

                    setupDealButton(btn);
                    break;

                default:
                    break;
            }

        } else {
            if (!productInfo.getStatus().isSoldOut() && !productInfo.getStatus().isOffShelf() &&
                    !productInfo.getStatus().isExpired()) {
                // Using the activity as the click listener sends the tap to the same handling as
                // the other views in findViews.
                btn.setEnabled(true);
                btn.setText("立即抢购");
                btn.setOnClickListener(this);
                btn.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_selector);
            } else {
                btn.setText("已抢光");
                btn.setEnabled(false);
                btn.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_disable);
                // Disabled buttons get opaque grey text along with the disabled background.
                btn.setTextColor(0xff5a5a5a);
            }
        }


    }

    /**
     * Hides the button entirely when the "discount" extra is true. Otherwise, with requestCode 0
     * it chooses by status, and expired deals without video that are not loaded offer a sale
     * reminder instead of a sold-out label.
     */
    private void setupDealButton(TextView button) {
        Bundle extras = getIntent().getExtras();
        if (extras.getBoolean("discount", false)) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            if (requestCode == 0) {
                if (productInfo.getStatus().isWish()) {
                    button.setEnabled(true);
                    button.setText("加入心愿单");
                    button.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_selector);
                    button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            chooseItem(1);
                        }
                    }
                    );
                } else if (productInfo.getStatus().isOnSell()) {

                    button.setEnabled(true);
                    button.setText("立即抢购");
                    button.setOnClickListener(this);
                    button.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_selector);
                } else if (productInfo.getStatus().isSoldOut()) {
                    button.setText("已抢光");
                    button.setEnabled(false);
                    button.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_disable);
                    button.setTextColor(0xff5a5a5a);

                } else if (productInfo.getStatus().isExpired()) {

                    // Only deal channels with getHasVideo and getLoaded both false get the
                    // reminder button. Any other expired product shows as sold out.
                    if (productInfo.getChannelType().containsDeal() &&
                            !productInfo.getHasVideo() && !productInfo
                            .getLoaded()) {
                        button.setEnabled(true);
                        button.setText("开售提醒");
                        button.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_selector);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                remindOnSale();
                            }

                        }
                        );
                    } else {
                        button.setText("已抢光");
                        button.setEnabled(false);
                        button.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_disable);
                        button.setTextColor(0xff5a5a5a);
                    }
                }
            } else {
                // Request codes other than 0 have only two outcomes: disabled when sold out, off
                // shelf or expired, and a buy button otherwise.
                if (productInfo.getStatus().isSoldOut() || productInfo.getStatus().isOffShelf() ||
                        productInfo.getStatus().isExpired()) {
                    button.setText("已抢光");
                    button.setEnabled(false);
                    button.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_disable);
                    button.setTextColor(0xff5a5a5a);
                } else {
                    button.setEnabled(true);
                    button.setText("立即抢购");
                    button.setOnClickListener(this);
                    button.setBackgroundResource(DrawableRes.product_detail_buy_button_bg_selector);
                }
            }
        }
    }


}
