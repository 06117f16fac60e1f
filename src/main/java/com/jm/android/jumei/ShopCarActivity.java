/*
 * Shows the shopping cart, splits it into a normal mode and a global mode, and drives checkout.
 * requestCartData clears old state and queues a loader on the executor; bindCartData then reads
 * the current mode from cartHandler. From that data it builds the dispatch-group list, sorts items
 * into available and expired by comparing end times with the server time, and sums prices for
 * items marked selected in the "shopcart_choose" preferences. Quantity clicks change counts and
 * totals locally through updateQuantity and cartGroupData, and updateCartItems later sends them as
 * "key,qty" strings. Checkout runs goConfirm, checkCartBeforeSubmit, submitSelectedItems and then
 * prepareSubmitAndOpen, which starts a pay screen with request code 1199.
 */
package com.jm.android.jumei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.PageTracker;
import com.jm.android.jumei.adapter.DealAdapter;
import com.jm.android.jumei.adapter.GiftListAdapter;
import com.jm.android.jumei.adapter.GiftTabAdapter;
import com.jm.android.jumei.adapter.HotProductPairAdapter;
import com.jm.android.jumei.adapter.ShopCarAdapter;
import com.jm.android.jumei.adapter.ShopCarDispatchAdapter;
import com.jm.android.jumei.adapter.SkuAdapter;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.controls.JuMeiScrollView;
import com.jm.android.jumei.controls.MyLinearLayout;
import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.handler.JMAdHandler;
import com.jm.android.jumei.handler.ProductSkuLoader;
import com.jm.android.jumei.handler.ShopCarSubmitHandler;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.CartOrder;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.CartSummary;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.Invoices;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.ItemDetail;
import com.jm.android.jumei.handler.ShowShopCarHandler;
import com.jm.android.jumei.handler.ShowShopCarHandler.CartObj;
import com.jm.android.jumei.handler.ShowShopCarHandler.DispatchGoods;
import com.jm.android.jumei.handler.ShowShopCarHandler.GiftItems;
import com.jm.android.jumei.handler.ShowShopCarHandler.GiftItemsTabContent;
import com.jm.android.jumei.handler.SkuInfoHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdList;
import com.jm.android.jumei.pojo.ChannelType;
import com.jm.android.jumei.pojo.PropertyItem;
import com.jm.android.jumei.pojo.PromotionInfo;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.FocusTextView;
import com.jm.android.jumei.views.SafeDialog;
import com.jm.android.jumei.views.ShopCarDialog;
import com.jm.android.jumei.views.TouchStateListView;
import com.jm.android.jumei.views.UnableQuickClickTextView;
import com.jm.android.jumei.widget.GlobalNoticeView;
import com.jm.android.jumei.widget.ShopCartTabLayout;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;


public class ShopCarActivity extends JuMeiBaseActivity implements DialogInterface.OnClickListener,
        View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {
    private LayoutInflater inflater;
    TouchStateListView listView;
    LinearLayout adLayout;
    private LinearLayout adContainer;
    private LinearLayout giftLayout;
    private LinearLayout expiredLayout;
    private GridView categoryHotGrid;
    private LinearLayout categoryHotLayout;
    private TextView todayPopularText;
    private TextView categoryHotText;
    private GridView todayPopularGrid;
    private RelativeLayout todayPopularTab;
    private RelativeLayout categoryHotTab;
    private LinearLayout goodsListLayout;
    RelativeLayout shopContentLayout;
    private RelativeLayout priceLayout;
    private RelativeLayout goToPayLayout;
    private TextView backButton;
    private TextView editButton;
    private TextView titleView;
    private UnableQuickClickTextView actionButton;
    private TextView goodsPriceView;
    private TextView shopContentText;
    private TextView accountPriceView;
    /**
     * Order list passed to the pay screen under "carList_submit" by prepareSubmitAndOpen. This
     * class reads it but never assigns it, so it must be filled before that call.
     */
    List<CartOrder> cartOrders;
    JSONObject responseJson;
    AddressListHandler.Adds address;
    Invoices invoices;
    /**
     * Last quantity parsed by a plus click. The parse error is swallowed, so a quantity that fails
     * to parse leaves the value from the previous click in place.
     */
    private int addQuantity;
    /**
     * Last quantity parsed by a minus click. Like addQuantity, it keeps its old value when parsing
     * fails, and the value 1 is the case that opens the delete dialog.
     */
    int lowerQuantity;
    private TextView todayPopularLine;
    private TextView categoryHotLine;
    private MyLinearLayout giftTabLayout;
    private GridView giftGridView;
    private GridView giftTabGridView;
    GiftTabAdapter giftTabAdapter;
    JuMeiDialog confirmDialog;
    ShopCartTabLayout tabLayout;
    private View normalGoodsTab;
    private View globalGoodsTab;
    private TextView globalGoodsPriceView;
    private TextView normalGoodsPriceView;
    ShopCartTabLayout tabLayoutHover;
    private View normalGoodsTabHover;
    private TextView hoverGoodsPriceView;
    private RelativeLayout accountLayout;
    private RelativeLayout chooseCheckLayout;
    private CheckBox allChooseBox;
    private UnableQuickClickTextView goodsListAction;
    private TextView goodsNumView;
    private TextView shopCarNumberView;
    private TextView hoverGoodsNumView;
    private FocusTextView postageTipsText;
    private LinearLayout postageTipsLayout;
    private TextView gotoTopView;
    private TextView gotoStrollView;
    private TextView expiredText;
    private LinearLayout emptyLayout;
    private LinearLayout allEmptyLayout;
    private FrameLayout topLayout;
    private FrameLayout topEmptyLayout;
    JMAdHandler adHandler;
    /**
     * Groups of cart items as rendered by the list adapter. Rebound from cartHandler on each
     * bindCartData call and emptied by clearCartData.
     */
    private List<DispatchGoods> dispatchGoodsList;
    /**
     * Items of the current mode, taken from cartHandler in bindCartData. submitSelectedItems and
     * the edit-mode action read it, so it must be bound before either runs.
     */
    private List<CartObj> cartObjects;
    /**
     * Items left usable after bindCartData classifies end times. goConfirm and the page-view stats
     * scan it for channel and combo flags.
     */
    private List<CartObj> availableObjects;
    /**
     * Items found expired by bindCartData. checkCartBeforeSubmit refuses to submit while this list
     * is non-empty, and clearExpiredItems sends them with quantity "0".
     */
    private List<CartObj> expiredObjects;
    private List<ItemDetail> itemDetailCache;
    List<ItemDetail> itemDetailList;
    private View globalGoodsTabHover;
    private TextView globalGoodsPriceHover;
    private TextView normalGoodsPriceHover;
    private GlobalNoticeView noticeView;
    JuMeiScrollView scrollView;
    private Thread lockThread;
    SkuInfoHandler skuInfoHandler;
    ImageView emptyImage;
    public String shareContent;
    public String shareImageUrl;
    public String shareUrl;
    public String topBannerText;
    public String serverTime;
    public String postageTip;
    public CartSummary cartSummary;
    /**
     * Set by submitSelectedItems from its global argument. prepareSubmitAndOpen reads it later to
     * choose the global pay screen or the normal one.
     */
    private boolean globalPay = false;
    /**
     * When the flag for the current mode is true, checkCartBeforeSubmit reloads the single cart
     * with a progress dialog instead of submitting, unless every item in dialogObjects is already
     * selected.
     */
    boolean globalLoginRequired = false;
    boolean normalLoginRequired = false;
    /**
     * Used by the combine-order button. When the dialog items are not all selected, a non-empty
     * tip is shown as a toast and the dialog stays open; an empty tip just dismisses it.
     */
    String confirmTip = "";
    private DispatchGoods currentGroup = null;
    /**
     * Item that the last click, long click or dialog acted on. Listener classes and
     * updateTotalPrice read it, so every handler sets it from the view tag before opening a
     * dialog.
     */
    CartObj currentObj = null;
    protected Map<String,String> extraParams = new HashMap<String,String>();
    protected ShowShopCarHandler cartHandler = new ShowShopCarHandler();
    protected ShowShopCarHandler backupCartHandler = new ShowShopCarHandler();
    protected ShopCarSubmitHandler submitHandler = null;
    List<PropertyItem> paymentGateways = null;
    String invoiceRemark = null;
    /**
     * Set in onDestroy before the superclass call, so background work that checks it sees the flag
     * as soon as teardown starts.
     */
    boolean destroyed = false;
    /**
     * Selected recommendation tab: 0 for the today-popular grid and 1 for the category-hot grid.
     * updateTabColors ignores any other value.
     */
    private int activeTab = 0;
    GiftItems selectedGift = null;
    /**
     * Index into the current mode's gift tab contents. bindCartData shows that entry and falls
     * back to entry 0 when it is null.
     */
    int giftTabIndex = 0;
    private String recommendDescPrefix = "shopcar_detail_desc_recommend_";
    /**
     * True while the global cart is shown. cartGroupData, cartHandler and the stats calls all take
     * this flag to pick per-mode data.
     */
    boolean globalMode = false;
    /**
     * These three flags are only ever set to true in this class, in bindCartData and goConfirm.
     * Once one is set it stays set for the life of the activity and keeps firing its stats event.
     */
    private boolean hasGlobalItems = false;
    private boolean hasNormalItems = false;
    private boolean hasComboItems = false;
    /**
     * Toggled by the choose-all row. submitSelectedItems receives it as allPay, and when it is
     * true the per-item selection scan is skipped.
     */
    private boolean selectAll = false;
    /**
     * Raised while scanning the stored selections. updateCartItems clears it after queueing its
     * task, and both callers refuse to proceed in edit mode or partial pay when no item set it.
     */
    private boolean hasSelected = false;
    /**
     * False while edit mode is on. It is flipped together with the static
     * ShopCarDispatchAdapter.editMode by the edit button.
     */
    private boolean normalMode = true;
    /**
     * Set by prepareSubmitAndOpen. The next onResume then skips the full cart reload when there
     * are no pending local changes, and clears the flag.
     */
    private boolean returningFromPay = false;
    /**
     * Selected total kept as a string in DecimalFormat "#.##" form. It is parsed back to float
     * each time it is adjusted, for example "44.8".
     */
    private String totalPrice = "";
    /**
     * Holds per-mode state: the item list with pending local quantity changes, the item-count
     * title, and the presell and normal price summaries.
     */
    CartGroupData cartGroupData = new CartGroupData(this);
    /**
     * Gate for the four quantity buttons. It is set by lockSubmit and is not cleared anywhere in
     * this class.
     */
    boolean busy = false;
    Handler uiHandler = new ShopCarHolder(this);
    private JuMeiScrollView.ScrollViewListener scrollListener = new CartScrollListener(this);
    /**
     * Item whose single confirmation is being loaded. loadSingleConfirm records it before queueing
     * SingleConfirmLoader.
     */
    CartObj pendingObj = null;
    String pendingKey = "";
    /**
     * Items shown in the combine dialog. ShopCarDialog.allSelected over this list decides whether
     * checkout may go on without reloading.
     */
    List<CartObj> dialogObjects = new ArrayList<CartObj>();
    /**
     * While true, submitSelectedItems only shows a toast. onResume, openAuthorizePage and the tab
     * switches reset it to false.
     */
    boolean jumpInProgress = false;
    ShopCarAdapter cartAdapter = null;
    /**
     * Scroll offsets saved just before switching to the other tab, so the scroll runnables posted
     * after the rebind can use them.
     */
    int savedGlobalScroll = 0;
    int savedNormalScroll = 0;
    /**
     * Makes updateTabVisibility send the global-cart page-view event at most once per resume.
     * onResume resets it.
     */
    private boolean globalPvTracked = false;

    /**
     * This method and the five static forwards below let other classes in the package that hold
     * this activity reach its private methods.
     */
    static void callOpenProductDetail(ShopCarActivity activity, CartObj obj) {
        activity.openProductDetail(obj);
    }

    static void callOpenProductDetailByIndex(ShopCarActivity activity, CartObj obj, int position) {
        activity.openProductDetailByIndex(obj, position);
    }

    static void callShowGiftTabContent(ShopCarActivity activity, GiftItemsTabContent content) {
        activity.showGiftTabContent(content);
    }

    static void callUpdateCartItems(ShopCarActivity activity, List items, int from, String tag) {
        activity.updateCartItems(items, from, tag);
    }

    static String callJoinCartKeys(ShopCarActivity activity, List items) {
        return activity.joinCartKeys(items);
    }

    static void callCheckCartBeforeSubmit(ShopCarActivity activity, boolean global) {
        activity.checkCartBeforeSubmit(global);
    }

    /**
     * Raises busy and then starts a ShopCarDelayTask thread. The quantity handlers check busy
     * before anything else, so each one ignores repeat taps while the flag is up.
     */
    private void lockSubmit(){
        busy = true;
        lockThread = new ShopCarDelayTask(this);
        lockThread.start();
    }

    @Override
    public void initViews2() {
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "cart");
        inflater = LayoutInflater.from(this);
        // editMode is a static field on the adapter and is shared across instances. Resetting it
        // here makes a fresh screen start outside edit mode even if a previous one was left
        // editing.
        ShopCarDispatchAdapter.editMode = false;
        expiredObjects = new ArrayList<CartObj>();
        availableObjects = new ArrayList<CartObj>();
        submitHandler = new ShopCarSubmitHandler(this);
        // searchKeyword becomes the "fromPage" extra of the detail intents and the key for
        // logDuration in onResume.
        searchKeyword = "shop_car";
        scrollView = (JuMeiScrollView) findViewById(R.id.scro_lay);
        scrollView.setScrollViewListener(scrollListener);
        topLayout = (FrameLayout) findViewById(R.id.top);
        topEmptyLayout = (FrameLayout) findViewById(R.id.top_empty);

        priceLayout = (RelativeLayout) findViewById(R.id.lay_price);
        goToPayLayout = (RelativeLayout)findViewById(R.id.go_to_pay_rl);

        emptyLayout = (LinearLayout) findViewById(R.id.empty_lay);
        allEmptyLayout = (LinearLayout)findViewById(R.id.all_empty_lay);
        emptyImage = (ImageView) findViewById(R.id.empty_img);
        gotoTopView = (TextView)findViewById(R.id.gototop);

        shopContentLayout = (RelativeLayout)findViewById(R.id.shopcontent_layout);
        shopContentText = (TextView)findViewById(R.id.shopcontent);

        adLayout = (LinearLayout) findViewById(R.id.ad_linearlayout);
        adContainer = (LinearLayout) findViewById(R.id.ll_ad);
        postageTipsLayout = (LinearLayout) findViewById(R.id.rl_postage_tips);
        postageTipsText = (FocusTextView) findViewById(R.id.tv_postage_tips);

        goodsListLayout = (LinearLayout)findViewById(R.id.goods_listview_layout);

        listView = (TouchStateListView) findViewById(R.id.goods_listview);
        listView.setFooterDividersEnabled(false);

        giftLayout = (LinearLayout)findViewById(R.id.shopcart_gift_layout);
        giftTabLayout = (MyLinearLayout) findViewById(R.id.gift_tab_linearlayout);
        giftTabGridView = (GridView) findViewById(R.id.gift_tab_gridview);
        giftGridView = (GridView) findViewById(R.id.gift_gridview);

        giftTabGridView.setOnItemClickListener(new GiftTabItemClickListener(this));

        expiredLayout = (LinearLayout)findViewById(R.id.shopcart_expired_layout);
        expiredText = (TextView)findViewById(R.id.shopcart_expired_text);


        categoryHotGrid = (GridView) findViewById(R.id.lv_category_hot_product);
        categoryHotLayout = (LinearLayout) findViewById(R.id.ll_category_hot_product);

        todayPopularText = (TextView) findViewById(R.id.tv_today_popular_product);
        categoryHotText = (TextView) findViewById(R.id.tv_category_hot_product);

        todayPopularGrid = (GridView) findViewById(R.id.lv_today_popular_product);
        todayPopularTab = (RelativeLayout)findViewById(R.id.rl_tab_today_popular);
        categoryHotTab = (RelativeLayout)findViewById(R.id.rl_tab_category_hot);

        todayPopularLine = (TextView)findViewById(R.id.today_popular_product_line);
        categoryHotLine = (TextView) findViewById(R.id.category_hot_product_line);

        todayPopularTab.setOnClickListener(this);
        categoryHotTab.setOnClickListener(this);

        titleView = (TextView)findViewById(R.id.title);

        actionButton = (UnableQuickClickTextView)findViewById(R.id.action);
        goodsListAction = (UnableQuickClickTextView)findViewById(R.id.goods_listview_action);
        editButton = (TextView)findViewById(R.id.edit);
        editButton.setOnClickListener(this);

        backButton = (TextView)findViewById(R.id.back_to);
        backButton.setOnClickListener(this);

        actionButton.setOnClickListener(this);
        // The top action button starts hidden but keeps its listener, and onClickListener still
        // routes its id to the checkout path.
        actionButton.setVisibility(View.GONE);
        goodsListAction.setOnClickListener(this);
        gotoTopView.setOnClickListener(this);
        titleView.setText("购物车");
        // resetLayout uses the price, pay, list, top, empty and image views. It must stay after
        // the lookups above, or it would dereference fields that are still null.
        resetLayout();
        tabLayout = (ShopCartTabLayout)findViewById(R.id.tabLayout);
        normalGoodsTab = findViewById(R.id.normal_goods_tab);
        globalGoodsTab = findViewById(R.id.global_goods_tab);
        globalGoodsPriceView = (TextView) findViewById(R.id.GlobalGoodsPrice);
        normalGoodsPriceView = (TextView)findViewById(R.id.normalGoodsPrice);
        normalGoodsTab.setOnClickListener(this);
        globalGoodsTab.setOnClickListener(this);
        globalGoodsPriceView.setOnClickListener(this);
        normalGoodsPriceView.setOnClickListener(this);

        // The hover tab bar is a second inflated copy of the tab layout. Its children are looked
        // up through tabLayoutHover because they reuse the same ids as the main tab bar.
        tabLayoutHover = (ShopCartTabLayout)findViewById(R.id.tabLayout_hover);
        tabLayoutHover.setVisibility(View.GONE);

        normalGoodsTabHover = tabLayoutHover.findViewById(R.id.normal_goods_tab);
        globalGoodsTabHover = tabLayoutHover.findViewById(R.id.global_goods_tab);
        globalGoodsPriceHover = (TextView) tabLayoutHover.findViewById(R.id.GlobalGoodsPrice);
        normalGoodsPriceHover = (TextView)tabLayoutHover.findViewById(R.id.normalGoodsPrice);
        normalGoodsTabHover.setOnClickListener(this);
        globalGoodsTabHover.setOnClickListener(this);

        noticeView = (GlobalNoticeView) findViewById(R.id.noticeView);
        goodsNumView = (TextView)findViewById(R.id.goods_num);
        shopCarNumberView = (TextView) findViewById(R.id.shopcar_number_tv);

        goodsNumView.setFocusable(true);
        goodsNumView.setFocusableInTouchMode(true);
        goodsNumView.requestFocus();
        hoverGoodsNumView = (TextView)tabLayoutHover.findViewById(R.id.goods_num);
        hoverGoodsNumView.setFocusable(true);
        hoverGoodsNumView.setFocusableInTouchMode(true);
        hoverGoodsNumView.requestFocus();


        goodsPriceView = (TextView)findViewById(R.id.goods_price);
        accountPriceView = (TextView) findViewById(R.id.shopcar_acount_price);
        hoverGoodsPriceView = (TextView)tabLayoutHover.findViewById(R.id.goods_price);


        chooseCheckLayout = (RelativeLayout)findViewById(R.id.item_choose_check_layout);
        chooseCheckLayout.setOnClickListener(this);

        accountLayout = (RelativeLayout) findViewById(R.id.shopcar_acount_ll);

        allChooseBox = (CheckBox)findViewById(R.id.all_choose);
        gotoStrollView = (TextView)findViewById(R.id.goto_stroll);
        gotoStrollView.setOnClickListener(this);

        // Both header labels take AppConfig.emptyCartText only when it is non-empty. Otherwise the
        // layout text stays.
        if(!TextUtils.isEmpty(AppConfig.emptyCartText)){
            TextView textView = ((TextView)findViewById(R.id.gototop_top));
            if(textView != null){
                textView.setText(AppConfig.emptyCartText);
            }
            textView = ((TextView)findViewById(R.id.goto_stroll_top));
            if(textView != null){
                textView.setText(AppConfig.emptyCartText);
            }
        }

        // A non-empty backHomeText replaces the text of both links and recolours them. An empty one
        // leaves the layout defaults.
        if(!TextUtils.isEmpty( AppConfig.backHomeText)){
            gotoTopView.setText(AppConfig.backHomeText);
            gotoTopView.setTextColor(getResources().getColor(R.color.jumeifen));

            gotoStrollView.setText(AppConfig.backHomeText);
            gotoStrollView.setTextColor(getResources().getColor(R.color.jumeifen));
        }
    }

    /**
     * Copies title, subtitle, image and original price from skuInfoHandler.skuList into
     * PromotionInfo rows for the dialog grid. skuInfoHandler and selectedGift must be set first. A
     * null list gives an empty grid, not an error.
     */
    protected void showSkuDialog(){
        List<PromotionInfo> skuList = new ArrayList<PromotionInfo>();
        if(skuInfoHandler.skuList != null){
            for(int i = 0; i < skuInfoHandler.skuList.size(); i++){
                PromotionInfo item = new PromotionInfo();
                item.setTitle(skuInfoHandler.skuList.get(i).title);
                item.setSubtitle(skuInfoHandler.skuList.get(i).subtitle);
                item.setImageUrl(skuInfoHandler.skuList.get(i).imageUrl);
                item.setOriginalPrice(skuInfoHandler.skuList.get(i).originalPrice);
                skuList.add(item);
            }
        }

        Dialog skuDialog = new SafeDialog(appContext,R.style.jumei_dialog);
        skuDialog.setContentView(R.layout.goods_moresku_dialog);

        TextView headTitle = (TextView)skuDialog.findViewById(R.id.dialog_sku_title);
        ImageView closeTextView= (ImageView)skuDialog.findViewById(R.id.dialog_sku_close);
        closeTextView.setOnClickListener(new DialogDismissClickListener(this,skuDialog));

        SkuAdapter skuAdapter = new SkuAdapter(appContext,skuList, 0);
        GridView priceGridView = (GridView) skuDialog.findViewById(R.id.dialog_gridview);
        skuAdapter.setClickListener(new CartOptionClickListener(this,skuDialog));
        priceGridView.setAdapter(skuAdapter);

        headTitle.setText(selectedGift.title);
        skuDialog.show();
    }


    /**
     * Puts the screen into the loading state before any data arrives: the empty top bar is
     * showing, the list, pay and empty layouts are hidden, and the empty image is cleared.
     */
    private void resetLayout(){
        priceLayout.setVisibility(View.GONE);
        goToPayLayout.setVisibility(View.GONE);
        goodsListLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        emptyLayout.setBackgroundDrawable(null);
        allEmptyLayout.setVisibility(View.GONE);
        findViewById(R.id.layout_main).setBackgroundResource(R.color.bg_color);
        emptyImage.setImageBitmap(null);
        topEmptyLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Public entry point that runs the same clear-and-reload as requestCartData.
     */
    public void reloadCart(){
        requestCartData();
    }


    /**
     * Old cart data is cleared before the load task is queued, so the new result is not mixed with
     * stale groups. The task is dropped silently if the executor is shut down or terminated. With
     * no network a tip is shown, the progress is hidden and nothing is cleared.
     */
    final void requestCartData(){
        if(!NetworkUtils.isNetworkAvailable(this)){
            NetworkUtils.showNetworkError(this);
            hideProgress();
        }else{
            Log.i("wgl", "requestShopCarData--clear");
            clearCartData();
            // The Thread is only used as a Runnable. The executor calls its run on a worker thread
            // and never starts it. If the executor is shut down, the progress indicator stays up
            // because nothing hides it.
            Thread thread = new Thread(new CartShowLoader(this));
            if(!executor.isShutdown()&&!executor.isTerminated()){
                executor.execute(thread);
            }
        }
    }

    /**
     * Reloads the cart with a blocking progress dialog through SingleGlobalCartLoader.
     * checkCartBeforeSubmit calls it when the current mode needs login confirmation.
     */
    private void loadCartWithProgress(){
        if(!NetworkUtils.isNetworkAvailable(this)){
            NetworkUtils.showNetworkError(this);
        }else{
            showProgress("正在加载，请稍候...");
            Thread thread = new Thread(new SingleGlobalCartLoader(this));
            if(!executor.isShutdown()&&!executor.isTerminated()){
                executor.execute(thread);
            }
        }
    }

    /**
     * Shows the ShopCarDialog loading state and records the item in pendingObj before queueing
     * SingleConfirmLoader, which receives the same item.
     */
    private void loadSingleConfirm(CartObj obj){
        if(!NetworkUtils.isNetworkAvailable(this)){
            NetworkUtils.showNetworkError(this);
        }else{
            ShopCarDialog.showLoading();
            pendingObj = obj;
            Thread thread = new Thread(new SingleConfirmLoader(this,obj));
            if(!executor.isShutdown()&&!executor.isTerminated()){
                executor.execute(thread);
            }
        }
    }

    /**
     * Touch on the list is disabled here, and only the end of bindCartData's non-empty branch
     * turns it back on. Only the current mode's item list in cartGroupData is cleared;
     * availableObjects is left as it is.
     */
    final void clearCartData(){
        listView.setTouchable(false);
        if(itemDetailCache != null){
            itemDetailCache.clear();
        }
        if(dispatchGoodsList != null && !dispatchGoodsList.isEmpty()){
            dispatchGoodsList.clear();

        }
        if(expiredObjects != null && !expiredObjects.isEmpty()){
            expiredObjects.clear();
        }

        if(cartGroupData.getItems(globalMode) != null && !cartGroupData.getItems(globalMode).isEmpty()){
            cartGroupData.getItems(globalMode).clear();
        }
        cartGroupData.presellSummary = "";
        cartGroupData.normalSummary = "";
        cartGroupData.setTitle("",globalMode);
        topBannerText = "";
    }

    /**
     * Builds a key string and queues QuickUpdateTask with it and from. Tag "group" hides the
     * progress dialog instead of showing it. Tag "updateNum" always uses the plain key,quantity
     * format.
     */
    private void updateCartItems(List<CartObj> items, int from, String tag){
        if(!NetworkUtils.isNetworkAvailable(this)){
            NetworkUtils.showNetworkError(this);
            hideProgress();
        }else{
            if(!tag.equals("group")){
                showProgress("正在加载，请稍候...");
            }else{
                hideProgress();
            }

            StringBuffer sbKeys = new StringBuffer();

            // Edit-mode branch. Only items stored as "true" and not unavailable are sent, each
            // with quantity 0. For example, if A (quantity 2) and C are selected and come first,
            // the string is "A,0;C,0".
            if(!normalMode&&!tag.equals("updateNum")){
                if(items.size() > 0 ){
                    for(int i = 0;i<items.size();i++){
                        CartObj obj = items.get(i);
                        // No stored value counts as not selected here. bindCartData's price sum
                        // uses "true" as its default instead.
                        SharedPreferences prefs_cart_choose = appContext.getSharedPreferences("shopcart_choose", 0);
                        String strCartChoose = "false";
                        String normalCartChoose = "false";
                        // Both branches read the same key from the same preferences file, so the
                        // item type does not change the outcome.
                        if(null != obj && null != obj.itemType && obj.itemType.equals("1")){
                            strCartChoose = prefs_cart_choose.getString(obj.key, "false");
                        }else{
                            normalCartChoose = prefs_cart_choose.getString(obj.key, "false");
                        }


                        if(strCartChoose.equals("true") || normalCartChoose.equals("true")) {
                            hasSelected = true;
                            Log.i("wgl", "isSelected---"+hasSelected);
                            if(null != obj &&
                                    !TextUtils.isEmpty(obj.key) &&
                                    !TextUtils.isEmpty(obj.quantity)&&!obj.unavailable ){
                                if(i>0){
                                    sbKeys.append(";");
                                }
                                sbKeys.append(obj.key).append(",").append(0);
                            }
                        }
                    }
                }
            }else{
                // Normal branch. Every item with a key and quantity is sent with its current
                // quantity, for example "k1,2;k2,1".
                for(int i = 0;i<items.size();i++){
                    CartObj obj = items.get(i);
                    if(null != obj &&
                            !TextUtils.isEmpty(obj.key) &&
                            !TextUtils.isEmpty(obj.quantity)){
                        if(i>0){
                            sbKeys.append(";");
                        }
                        sbKeys.append(obj.key).append(",").append(obj.quantity);
                    }
                }
            }

            // In edit mode with no selection, nothing is sent and the user gets a toast. The flag
            // is cleared only on the sending path.
            if (!normalMode&&!hasSelected&&!tag.equals("updateNum")){
                hideProgress();
                showErrorToast("您还没有选择商品哦");
            }else{
                hasSelected = false;
                Thread thread = new Thread(new QuickUpdateTask(this,sbKeys,from));
                if(!executor.isShutdown()&&!executor.isTerminated()){
                    executor.execute(thread);

                }
            }
        }
    }

    /**
     * Returns "" for a null or empty list. Otherwise it joins "key,quantity" pairs with ";",
     * skipping entries with no key or quantity, for example "k1,2;k2,1".
     */
    private String joinCartKeys(List<CartObj> items){
        if(items == null||items.size()==0){
            return "";
        }else{
            int size = items.size();
            StringBuffer sbKeys = new StringBuffer();
            for (int i=0;i<size;i++){
                CartObj obj = items.get(i);
                if(null != obj &&
                        !TextUtils.isEmpty(obj.key) &&
                        !TextUtils.isEmpty(obj.quantity)){
                    if(i>0){
                        sbKeys.append(";");
                    }
                    sbKeys.append(obj.key).append(",").append(obj.quantity);
                }
            }
            return sbKeys.toString();
        }
    }

    /**
     * Starts SyncCartRunnable on a new thread even after showing the no-network message. Any
     * exception thrown while starting it is swallowed.
     */
    private void prepareConfirm(){
        if(!NetworkUtils.isNetworkAvailable(this)){
            NetworkUtils.showNetworkError(this);
        }
        try {
            new Thread(new SyncCartRunnable(this)).start();
        } catch (Exception e) {
        }
    }

    private void checkCartBeforeSubmit(boolean global){

        if(!NetworkUtils.isNetworkAvailable(this)){
            NetworkUtils.showNetworkError(this);
        }else {
            showProgress("正在加载，请稍候...");
            // Expired items block submission. The dialog lists at most three names, using a
            // combo's first sub-item name followed by "...". With five expired items, the third
            // name gets the "more" marker.
            if(expiredObjects!=null&&expiredObjects.size()>0){
                StringBuilder sBuilder = new StringBuilder();
                sBuilder.append("抱歉来晚一步\n");
                int size = Math.min(expiredObjects.size(), 3);
                for(int i=0;i<size;i++){
                    try {
                        if(expiredObjects.get(i).isCombo
                                &&expiredObjects.get(i).subItems != null&&expiredObjects.get(i).subItems.size()>0){
                            sBuilder.append(expiredObjects.get(i).subItems.get(0).name+"...");
                        }else{
                            sBuilder.append(expiredObjects.get(i).name);
                        }
                        if(i==size-1&&expiredObjects.size()>3){
                            sBuilder.append("等");
                        }
                        sBuilder.append("\n");
                    } catch (IndexOutOfBoundsException e) {
                        LogManager.getInstance().logTrace(ShopCarActivity.class.getName(),
                                "过期商品数组越界");
                    }
                }

                sBuilder.append("团购已经结束啦下次早些来哦~");
                confirmDialog = createDialogNoCancel(appContext, AppConfig.tipTitle, sBuilder.toString(), "确定",
                        new GroupEndedClickListener(this), null, null);
                confirmDialog.show();
            }else{
                // Reloads with progress when the current mode needs login confirmation and the
                // dialog items are empty or not all selected. In every other case it submits
                // straight away.
                if((globalMode?globalLoginRequired:normalLoginRequired)&&
                        (dialogObjects==null||dialogObjects.size()==0||!ShopCarDialog.allSelected(dialogObjects))){
                    loadCartWithProgress();
                }else{
                    submitSelectedItems(globalMode,selectAll);
                }
            }
        }
    }

    /**
     * Opens the authorisation page with request code 15. onActivityResult resubmits only when that
     * page returns result 2032.
     */
    final void openAuthorizePage(){
        hideProgress();
        StatTracker.trackEvent(ShopCarActivity.this,"海淘授权页","授权须知点击量");
        Intent intent = new Intent(ShopCarActivity.this, ImgURLActivity.class);
        intent.putExtra(ImgURLActivity.EXTRA_URL, buildAuthUrl());
        startActivityForResult(intent, 15);
        jumpInProgress = false;
    }
    private String buildAuthUrl(){
        return submitHandler.getAuthUrl();
    }

    /**
     * Unless allPay is set, collects the keys of the items selected in preferences, joined by ","
     * without quantities, for example "k1,k3". ConfirmationTask then gets the mode, the allPay
     * flag and those keys. cartObjects must already be bound.
     */
    private void submitSelectedItems(boolean global,boolean allPay){
        this.globalPay = global;
        if(jumpInProgress){
            ToastUtils.makeToast(this, "正在跳转,请稍候...", Toast.LENGTH_SHORT).show();
        }else{

            StringBuffer sbKeys = new StringBuffer();
            if (!allPay) {
                for(int i = 0;i<cartObjects.size();i++){
                    CartObj obj = cartObjects.get(i);
                    SharedPreferences prefs_cart_choose = appContext.getSharedPreferences("shopcart_choose", Context.MODE_PRIVATE);
                    String strCartChoose = "false";
                    String normalCartChoose = "false";
                    if(null != obj && null != obj.itemType && obj.itemType.equals("1")){
                        strCartChoose = prefs_cart_choose.getString(obj.key, "false");
                    }else{
                        normalCartChoose = prefs_cart_choose.getString(obj.key, "false");
                    }
                    if(strCartChoose.equals("true") || normalCartChoose.equals("true")) {
                        hasSelected = true;
                        Log.i("wgl", "isSelected---"+hasSelected);
                        if(null != obj &&
                                !TextUtils.isEmpty(obj.key) &&
                                !TextUtils.isEmpty(obj.quantity) ){
                            if(i>0){
                                sbKeys.append(",");
                            }
                            sbKeys.append(obj.key);

                        }
                    }
                }
                Log.i("wgl","选中去结算key"+sbKeys.toString());
            }

            // A partial pay with no selected item stops here with a toast. When allPay is set, an
            // empty key buffer goes through.
            if (!hasSelected&&!allPay){
                hideProgress();
                showErrorToast("您还没有选择商品哦");
            }else{
                Thread thread = new Thread(new ConfirmationTask(this,global,allPay,sbKeys));
                if(!executor.isShutdown()&&!executor.isTerminated()){
                    executor.execute(thread);
                }
            }
        }


    }



    @Override
    protected void onStart() {
        super.onStart();
        updateCartBadge();
    }
    /**
     * Renders one mode from cartHandler's parsed data. It fills the header, notices,
     * recommendations, the empty or list layout, gifts and the selected total, and turns list
     * touch back on only in the non-empty branch.
     */
    public void bindCartData(boolean global){
        hideProgress();
        globalMode = global;
        tabLayout.setVisibility(View.GONE);
        topBannerText = cartHandler.getTopBannerText(global);
        postageTip = cartHandler.getPostageTip(global);
        cartObjects = cartHandler.getCartItems(global);
        // Dispatch groups are read without the mode flag, unlike the other fields read here.
        dispatchGoodsList = cartHandler.getDispatchGoods();

        serverTime = cartHandler.getServerTime(global);

        if(global){
            noticeView.setVisibility(View.VISIBLE);
            noticeView.removeAllViews();
            if(cartHandler.getNoticeTexts(true)!=null&&!cartHandler.getNoticeTexts(true).isEmpty()){
                int size = cartHandler.getNoticeTexts(true).size();
                for(int i=0;i < size;i++){
                    noticeView.showNotice((String) cartHandler.getNoticeTexts(true).get(i));
                }
            }

            tabLayout.setNormalGoodsSelected(false);
            tabLayout.setGlobalGoodsSelected(true);
            tabLayoutHover.setNormalGoodsSelected(false);
            tabLayoutHover.setGlobalGoodsSelected(true);

            postageTipsLayout.setVisibility(View.GONE);

        }else{
            noticeView.setVisibility(View.VISIBLE);
            noticeView.removeAllViews();
            if(cartHandler.getNoticeTexts(false)!=null&&!cartHandler.getNoticeTexts(false).isEmpty()){
                int size = cartHandler.getNoticeTexts(false).size();
                for(int i=0;i < size;i++){
                    noticeView.showNotice((String) cartHandler.getNoticeTexts(false).get(i));
                }
            }
            postageTipsLayout.setVisibility(View.VISIBLE);
            tabLayout.setNormalGoodsSelected(true);
            tabLayout.setGlobalGoodsSelected(false);
            tabLayoutHover.setNormalGoodsSelected(true);
            tabLayoutHover.setGlobalGoodsSelected(false);
        }
        updateTabVisibility();
        // normalTitle is the current mode's count and globalTitle the other mode's. The badge
        // shows their sum, so "3" and "2" give 5, and any text that fails to parse resets the
        // badge number to 0.
        String normalTitle = cartGroupData.getTitle(globalMode);
        String globalTitle = cartGroupData.getTitle(!globalMode);
        int normalNum = 0;
        try {
            if (normalTitle != null && !"".equals(normalTitle) && !"null".equals(normalTitle)) {
                normalNum = normalNum + Integer.parseInt(normalTitle);
            }
            if (globalTitle != null && !"".equals(globalTitle) && !"null".equals(globalTitle)) {
                normalNum = normalNum + Integer.parseInt(globalTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
            normalNum = 0;
        }
        updateCartCount(normalNum);
        goodsNumView.setText(normalTitle);
        shopCarNumberView.setText("共 "+normalTitle+" 件");

        hoverGoodsNumView.setText(normalTitle);

        globalGoodsPriceView.setText(getString(R.string.total_amount_Y, cartGroupData.presellSummary));

        globalGoodsPriceHover.setText(getString(R.string.total_amount_Y, cartGroupData.presellSummary));
        normalGoodsPriceView.setText(getString(R.string.total_amount_Y, cartGroupData.normalSummary));
        normalGoodsPriceHover.setText(getString(R.string.total_amount_Y, cartGroupData.normalSummary));
        // Both branches hide the postage row. The tip text is set only when it is present and not
        // "null".
        if(postageTip != null&& !"".equals(postageTip)&&!"null".equals(postageTip)){
            postageTipsText.setText(postageTip);
            postageTipsLayout.setVisibility(View.GONE);
        }else{
            postageTipsLayout.setVisibility(View.GONE);
        }

        if(topBannerText != null&&topBannerText.length()>0
                &&!"null".equals(topBannerText)&&cartHandler!=null
                &&!cartHandler.isEmpty()){
            shopContentLayout.setVisibility(View.VISIBLE);
            shopContentText.setText(topBannerText);
        }else{
            shopContentLayout.setVisibility(View.GONE);
        }

        // A count of zero or below clears the badge outside the activity.
        if(cartHandler.getCount()<=0){
            clearCartCount();
        }

        if (cartHandler.isEmpty()){
            shopContentLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.GONE);
        }

        // Rows are the ceiling of half the product count, for example 5 products give (5-1)/2+1 =
        // 3 rows, each dip2px(267) pixels high.
        if (cartHandler.getCategoryHotProducts(globalMode) != null && cartHandler.getCategoryHotProducts(globalMode).size() > 0){
            int cnt = ((cartHandler.getCategoryHotProducts(globalMode).size()-1)/2)+1;

            setViewHeightByDensity(categoryHotGrid,cnt,NetworkUtils.dip2px(this, 267.0F));

            categoryHotGrid.setAdapter(new HotProductPairAdapter(ShopCarActivity.this, cartHandler.getCategoryHotProducts(globalMode), true));

            // This flag is turned back off in onPause.
            DealAdapter.shouldRefreshCart = true;
            categoryHotGrid.setOnItemClickListener(new CategoryHotItemClickListener(this));

            activeTab = 1;
            updateTabColors();
            todayPopularGrid.setVisibility(View.GONE);
            categoryHotGrid.setVisibility(View.VISIBLE);
        }
        // This block runs after the category block, so when both lists have products the
        // today-popular tab ends up active.
        if (cartHandler.getTodayPopularProducts(globalMode) != null && cartHandler.getTodayPopularProducts(globalMode).size() > 0){
            int cnt = ((cartHandler.getTodayPopularProducts(globalMode).size()-1)/2)+1;

            setViewHeightByDensity(todayPopularGrid,cnt,NetworkUtils.dip2px(this, 267.0F));

            todayPopularGrid.setAdapter(new HotProductPairAdapter(ShopCarActivity.this, cartHandler.getTodayPopularProducts(globalMode), true));
            DealAdapter.shouldRefreshCart = true;
            todayPopularGrid.setOnItemClickListener(new TodayPopularItemClickListener(this));

            activeTab = 0;
            updateTabColors();

            categoryHotGrid.setVisibility(View.GONE);
            todayPopularGrid.setVisibility(View.VISIBLE);
        }

        if (dispatchGoodsList == null||dispatchGoodsList.size()<1){
            priceLayout.setVisibility(View.GONE);
            goToPayLayout.setVisibility(View.GONE);
            goodsListLayout.setVisibility(View.GONE);

            // Both lists null gives the fully empty page. If either list has products, the
            // recommendation area is shown instead. Two non-null empty lists match neither branch.
            if ((cartHandler.getTodayPopularProducts(globalMode) == null)
                    && (cartHandler.getCategoryHotProducts(globalMode) == null)){
                allEmptyLayout.setVisibility(View.VISIBLE);
                showEmptyImage();

                categoryHotLayout.setVisibility(View.GONE);
                todayPopularTab.setVisibility(View.GONE);
                categoryHotTab.setVisibility(View.GONE);
            }
            else if((cartHandler.getTodayPopularProducts(globalMode) != null
                    && cartHandler.getTodayPopularProducts(globalMode).size() > 0) ||
                    (cartHandler.getCategoryHotProducts(globalMode) != null
                            && cartHandler.getCategoryHotProducts(globalMode).size() > 0)){
                allEmptyLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);

                categoryHotLayout.setVisibility(View.VISIBLE);

                if (cartHandler.getTodayPopularProducts(globalMode) != null
                        && cartHandler.getTodayPopularProducts(globalMode).size()>0){
                    todayPopularTab.setVisibility(View.VISIBLE);
                }else{
                    todayPopularTab.setVisibility(View.GONE);
                }

                if (cartHandler.getCategoryHotProducts(globalMode) != null
                        && cartHandler.getCategoryHotProducts(globalMode).size() > 0){
                    categoryHotTab.setVisibility(View.VISIBLE);
                }else{
                    categoryHotTab.setVisibility(View.INVISIBLE);
                }

            }

            findViewById(R.id.layout_main).setBackgroundResource(R.color.white);
            emptyLayout.setBackgroundResource(R.color.divider);
            topEmptyLayout.setVisibility(View.VISIBLE);
            topLayout.setVisibility(View.GONE);
            expiredLayout.setVisibility(View.GONE);
            giftLayout.setVisibility(View.GONE);

        }else {
            // Both lists are cleared before reclassifying, so repeated binds do not pile up
            // entries.
            if(expiredObjects!=null&&!expiredObjects.isEmpty()){
                expiredObjects.clear();
            }
            if(availableObjects!=null&&!availableObjects.isEmpty()){
                availableObjects.clear();
            }

            int dispatchGoodsListSize = dispatchGoodsList.size();
            ShopCarDispatchAdapter shopCarAdapter = (ShopCarDispatchAdapter) listView.getAdapter();

            new ShopCarDispatchAdapter(this, dispatchGoodsList, listView, false, cartObjects);

            int allDispatchGoodsCheckedNumber = 0;
            for(int i=0;i<dispatchGoodsListSize;i++){
                currentGroup = dispatchGoodsList.get(i);

                // The cast unboxes the stored state, so the adapter's check-state map needs an
                // entry for every group key or this line throws.
                if((Boolean) ShopCarDispatchAdapter.getCheckStates().get(currentGroup.groupKey)){
                    allDispatchGoodsCheckedNumber++;
                }
                boolean groupExpired = false;
                int itemUnavailableFlag = 0;
                for (int j=0;j<currentGroup.items.size();j++){
                    currentObj = currentGroup.items.get(j);
                    // A non-combo item is classified only when both its end time and the server
                    // time are present. Items without them go into neither list. A combo is
                    // expired when validFlag is "0".
                    if(currentObj != null && !currentObj.isCombo &&
                            !TextUtils.isEmpty(currentObj.endTime) &&
                            !TextUtils.isEmpty(serverTime)){
                        if(isEndTimeReached(currentObj.endTime)){
                            currentObj.unavailable = true;
                            expiredObjects.add(currentObj);
                            itemUnavailableFlag++;
                        }else{
                            currentObj.unavailable = false;
                            availableObjects.add(currentObj);
                        }
                    }else if (currentObj != null && currentObj.isCombo){
                        if (currentObj.validFlag.equals("0")){
                            currentObj.unavailable = true;
                            expiredObjects.add(currentObj);
                            itemUnavailableFlag++;
                        }else{
                            currentObj.unavailable = false;
                            availableObjects.add(currentObj);
                        }
                    }
                    // A group is marked allExpired once its expired count equals its item count,
                    // for example 2 of 2.
                    if (itemUnavailableFlag == currentGroup.items.size()){
                        currentGroup.allExpired = true;
                        groupExpired = true;
                    }
                }
                // The choose-all box is checked when the count of checked groups reaches the group
                // total. It is unchecked for any group whose items all expired.
                if (allDispatchGoodsCheckedNumber == dispatchGoodsListSize){
                    allChooseBox.setChecked(true);
                }
                if (groupExpired){
                    allChooseBox.setChecked(false);
                }

                availableObjects.addAll(expiredObjects);

            }

            if (cartObjects != null && cartObjects.size() > 0) {
                totalPrice = "0";

                SharedPreferences prefs_cart_choose = appContext.getSharedPreferences("shopcart_choose", 0);
                SharedPreferences.Editor editor_cart_choose = prefs_cart_choose.edit();
                Set<String> keys = new HashSet<String>();
                for (int index = 0; index < cartObjects.size(); index++) {
                    keys.add(cartObjects.get(index).key);
                }

                // Drops stored selections whose key is not in this mode's item list. The
                // preferences file is shared by both modes, so binding one mode removes the other
                // mode's stored choices.
                for (Map.Entry<String, ?> entry : prefs_cart_choose.getAll().entrySet()) {
                    String itemName = entry.getKey();
                    if (!keys.contains(entry.getKey())) {
                        Log.i("wgl", "remove---key---" + itemName);
                        editor_cart_choose.remove(itemName);
                        editor_cart_choose.commit();
                    }
                }

                for (int index = 0; index < cartObjects.size(); index++) {

                    CartObj product = cartObjects.get(index);
                    float itemTotalPrice;

                    // Item type "1" is priced by specialPrice and other items by price, each times
                    // quantity. A missing stored choice counts as selected. A price string that
                    // Float.parseFloat rejects is not caught here.
                    if (null != product && null != product.itemType && product.itemType.equals("1")) {
                        if (prefs_cart_choose.getString(product.key, "true").equals("true")
                                && product.specialPrice != null && product.quantity != null) {
                            itemTotalPrice = Float.parseFloat(product.specialPrice) * Float.parseFloat(product.quantity);
                        } else {
                            itemTotalPrice = 0.0f;
                        }
                    } else if (prefs_cart_choose.getString(product.key, "true").equals("true")
                            && product.price != null && product.quantity != null) {
                        itemTotalPrice = Float.parseFloat(product.price) * Float.parseFloat(product.quantity);
                    } else {
                        itemTotalPrice = 0.0f;
                    }
                    // Rounding is applied at each step. Prices 19.9 x 2 and then 5 x 1 give "39.8"
                    // and then "44.8". Unavailable items add nothing.
                    DecimalFormat df = new DecimalFormat("#.##");
                    float tPrice = Float.parseFloat(totalPrice);
                    if (product.unavailable) {
                        totalPrice = df.format(tPrice + 0.0f);
                    } else {
                        totalPrice = df.format(tPrice + itemTotalPrice);
                    }
                    Log.i("wgl", "合计---" + totalPrice);

                }
            }


            accountPriceView.setText(String.valueOf(totalPrice));

            if(globalMode){
                StatTracker.trackEvent(ShopCarActivity.this, "购物车","购物车PV","海外直邮");
            }else{
                for(int i=0;i<availableObjects.size();i++){
                    CartObj obj= availableObjects.get(i);
                    if(!obj.isCombo&&obj.getChannel().contains("global")){
                        hasGlobalItems = true;
                    }
                    if(!obj.isCombo&&obj.getChannel().contains("jumei")){
                        hasNormalItems = true;
                    }
                }

                if (hasGlobalItems){
                    StatTracker.trackEvent(ShopCarActivity.this, "购物车","购物车PV","海外购");
                }
                if(hasNormalItems){
                    StatTracker.trackEvent(ShopCarActivity.this, "购物车","购物车PV","普通商品");
                }
            }

            if (dispatchGoodsList.size() > 0) {
                if (listView.getCount() > 0) {
                    listView.removeAllViewsInLayout();
                }

                // The existing adapter is reused through updateData. A new one is set only when
                // the list has none.
                shopCarAdapter = (ShopCarDispatchAdapter) listView.getAdapter();
                if (shopCarAdapter == null) {
                    shopCarAdapter = new ShopCarDispatchAdapter(this,
                            dispatchGoodsList, listView, false, cartObjects);
                    listView.setAdapter(shopCarAdapter);
                } else {
                    shopCarAdapter.updateData(dispatchGoodsList,globalMode);
                }


                shopCarAdapter.notifyDataSetChanged();

                // Runs after notifyDataSetChanged so that the measured rows reflect the new data.
                measureListHeight(shopCarAdapter);
                priceLayout.setVisibility(View.GONE);
                goToPayLayout.setVisibility(View.VISIBLE);
                goodsListLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                emptyLayout.setBackgroundDrawable(null);
                allEmptyLayout.setVisibility(View.GONE);
                findViewById(R.id.layout_main).setBackgroundResource(R.color.bg_color);
                emptyImage.setImageBitmap(null);
                topEmptyLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);

                if(topBannerText != null&&topBannerText.length()>0
                        &&!"null".equals(topBannerText)&&cartHandler!=null
                        &&!cartHandler.isEmpty()){
                    shopContentLayout.setVisibility(View.VISIBLE);
                    shopContentText.setText(topBannerText);
                }else{
                    shopContentLayout.setVisibility(View.GONE);
                }
                // Each non-empty bind requests the ads again.
                addAdvertisements();
            }else{
                priceLayout.setVisibility(View.GONE);
                goToPayLayout.setVisibility(View.GONE);
                goodsListLayout.setVisibility(View.GONE);
                allEmptyLayout.setVisibility(View.VISIBLE);
                showEmptyImage();
                findViewById(R.id.layout_main).setBackgroundResource(R.color.white);
                topEmptyLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.GONE);
                shopContentLayout.setVisibility(View.GONE);
                adLayout.setVisibility(View.GONE);
            }

            if(cartHandler.getGiftTabs(globalMode)==null||cartHandler.getGiftTabs(globalMode).size()==0||
                    cartHandler.getGiftItems(globalMode) == null||cartHandler.getGiftItems(globalMode).size()==0){
                giftLayout.setVisibility(View.GONE);
            }else{
                giftLayout.setVisibility(View.VISIBLE);
                // The tab strip is as wide as the number of gift tab contents times 128 dp, for
                // example 3 contents at density 2.0 give 768 px.
                int px = (int) (cartHandler.getGiftItems(globalMode).size() * 128 *displayMetrics2.density);
                giftTabLayout.setWidth(px);
                giftTabAdapter = new GiftTabAdapter(ShopCarActivity.this, cartHandler.getGiftTabs(globalMode),giftTabIndex);
                giftTabGridView.setAdapter(giftTabAdapter);

                // Shows the content at giftTabIndex, and the first content when that entry is
                // null.
                if(cartHandler.getGiftItems(globalMode).get(giftTabIndex) != null){
                    showGiftTabContent((GiftItemsTabContent)cartHandler.getGiftItems(globalMode).get(giftTabIndex));
                }else if(cartHandler.getGiftItems(globalMode)!=null&&cartHandler.getGiftItems(globalMode).size()>0){
                    showGiftTabContent((GiftItemsTabContent)cartHandler.getGiftItems(globalMode).get(0));
                }

            }

            updateCategoryTabs();
            updateTabColors();
            listView.setTouchable(true);
        }
    }



    /**
     * Category-hot is made active only when today-popular has no products, since today-popular is
     * the preferred tab. The layout is hidden when neither list has products.
     */
    private void updateCategoryTabs() {
        if (cartHandler.getTodayPopularProducts(globalMode) != null
                && cartHandler.getTodayPopularProducts(globalMode).size()>0){
            categoryHotLayout.setVisibility(View.VISIBLE);
            todayPopularTab.setVisibility(View.VISIBLE);
            if (cartHandler.getCategoryHotProducts(globalMode) != null
                    && cartHandler.getCategoryHotProducts(globalMode).size()>0){
                categoryHotTab.setVisibility(View.VISIBLE);
            }else{
                categoryHotTab.setVisibility(View.GONE);
            }
        }else{
            todayPopularTab.setVisibility(View.GONE);
            if (cartHandler.getCategoryHotProducts(globalMode) != null
                    && cartHandler.getCategoryHotProducts(globalMode).size()>0){
                activeTab = 1;
                categoryHotLayout.setVisibility(View.VISIBLE);
                categoryHotTab.setVisibility(View.VISIBLE);
            } else{
                categoryHotLayout.setVisibility(View.GONE);
                categoryHotTab.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Colours the active tab label and underline and shows only its grid.
     */
    private void updateTabColors(){
        if(activeTab == 0){
            todayPopularText.setTextColor(getResources().getColor(R.color.jumeired));
            categoryHotText.setTextColor(getResources().getColor(R.color.jumeiblack));
            todayPopularLine.setBackgroundColor(getResources().getColor(R.color.jumeired));
            categoryHotLine.setBackgroundColor(getResources().getColor(R.color.transparent));
            todayPopularGrid.setVisibility(View.VISIBLE);
            categoryHotGrid.setVisibility(View.GONE);
        }else if(activeTab == 1){
            todayPopularText.setTextColor(getResources().getColor(R.color.jumeiblack));
            categoryHotText.setTextColor(getResources().getColor(R.color.jumeired));
            todayPopularLine.setBackgroundColor(getResources().getColor(R.color.transparent));
            categoryHotLine.setBackgroundColor(getResources().getColor(R.color.jumeired));
            todayPopularGrid.setVisibility(View.GONE);
            categoryHotGrid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the ad container from adHandler.cartShowAd. It does nothing until addAdvertisements
     * has created adHandler.
     */
    final void refreshAds(){
        if(adHandler != null && adContainer != null){
            adContainer.removeAllViews();
            if(adHandler.cartShowAd != null){
                showAds(adHandler.cartShowAd);
            }
        }
    }

    private void showAds(AdList adsList){
        List<AdItem> items = adsList.getAds();
        if(items == null || items.size() == 0)return;
        int count = items.size();
        for(int i=0;i<count;i++){
            final AdItem item = items.get(i);
            if(item == null ||
                    item.imageUrl == null ||
                    "".equals(item.imageUrl))continue;
            // The dismissal key joins id, image URL, ad type and link. An ad whose key has been
            // flagged in AppPreferences is skipped, and the close listener receives the same key.
            final String key = item.id+item.imageUrl+item.adType+item.getLink();
            boolean show =  !AppPreferences.getInstance(this).getFlag(key);
            if(show){
                adLayout.setVisibility(View.VISIBLE);
                RelativeLayout adItemLayout = (RelativeLayout)inflater.inflate(R.layout.product_detail_activity_ad_item, null);
                ImageView image = (ImageView)adItemLayout.findViewById(R.id.ad);
                ImageView close = (ImageView)adItemLayout.findViewById(R.id.ad_close);
                inflateImageWithCircle(item.imageUrl,image,true,image,false, null, true, false);
                adItemLayout.setOnClickListener(new AdItemClickListener(this, item));
                close.setOnClickListener(new HideLayoutClickListener(this, adItemLayout, key));
                adContainer.addView(adItemLayout);
            }
        }
    }
    /**
     * Creates a fresh JMAdHandler, replacing any earlier one, and queues CartAdTask to fill it.
     */
    private void addAdvertisements(){
        if(!NetworkUtils.isNetworkAvailable(this)){
            NetworkUtils.showNetworkError(this, false);
        }else {
            adHandler = new JMAdHandler();
            Thread adInfoThread = new Thread(new CartAdTask(this));
            if(!executor.isShutdown()&&!executor.isTerminated()){
                executor.execute(adInfoThread);
            }
        }

    }
    /**
     * Sets the height to val x rows x scaledDensity px, for example 183 x 2 x 3.0 = 1098. Zero
     * rows leaves the layout untouched.
     */
    private void setViewHeightByDensity(View view,DisplayMetrics dm, int size,
                                        int val){
        if(size != 0){
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,(int)(val*size*dm.scaledDensity)));
        }
    }

    /**
     * dpi is already in pixels here, so the height is dpi x rows. Parents that are neither
     * LinearLayout nor RelativeLayout keep their old params.
     */
    private void setViewHeightByDensity(View view, int size, int dpi){
        if(size != 0){
            if (view.getParent() instanceof LinearLayout){
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,dpi*size));
            }else if(view.getParent() instanceof RelativeLayout){
                view.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,dpi*size));
            }
        }
    }

    /**
     * An item is expired when endTime minus serverTime is zero or less, so an end of 1000 against
     * a server time of 1000 counts as expired. Empty, "0", "null" or unparsable values return
     * false.
     */
    private boolean isEndTimeReached (String endTime){
        boolean expired = false;
        if(!TextUtils.isEmpty(endTime) && !"0".equals(endTime) && !"null".equals(endTime)){
            try {
                expired = (Long.parseLong(endTime) - Long.parseLong(serverTime))<=0;
            } catch (Exception e) {

            }

        }
        return expired;
    }

    public void onCheckedChangeListener(View v) {

    }

    /**
     * Dispatches on view id. Item views carry their CartObj as the tag, and most branches copy it
     * into currentObj first.
     */
    @Override
    public void onClickListener(View v){
        super.onClickListener(v);
        int id = v.getId();

        if(id == R.id.shopcart_item_goods_icon){
            currentObj = (CartObj) v.getTag();

            // Redeem items never open details. A "media" promotion adds the brand-discount flag to
            // the intent.
            if (normalMode&&currentObj!=null&&(currentObj.promotionType==null||!"redeem".equals(currentObj.promotionType))) {
                Intent intent = new Intent(ShopCarActivity.this, ProductDetailsActivity.class);
                StatTracker.trackEvent(ShopCarActivity.this, "购物车","到商品详情页的点击");

                ArrayList<String> ids = new ArrayList<String>();
                ArrayList<String> types = new ArrayList<String>();
                ids.add(currentObj.getItemId());
                types.add(currentObj.getChannel());
                intent.putExtra("idList", ids);
                intent.putExtra("type", types);
                intent.putExtra("point", "0");
                intent.putExtra("modelid", R.id.shopcar);
                intent.putExtra("sourcetype", "购物车");
                intent.putExtra("fromPage", searchKeyword);
                intent.putExtra("fromType", "list");
                intent.putExtra("fromId", "");
                intent.putExtra("fromPageAttri", "");
                if("media".equals(currentObj.promotionType))
                    intent.putExtra("is_brand_discount",true);
                startActivity(intent);

            }
        }else if(id == R.id.product1_layout){
            // Opens the combo's product with its first sub-item as the current item. An
            // unavailable combo only shows a toast.
            currentObj = (CartObj) v.getTag();
            if(!currentObj.unavailable){
                Intent intent = new Intent(ShopCarActivity.this, ProductDetailsActivity.class);
                StatTracker.trackEvent(ShopCarActivity.this, "购物车","到商品详情页的点击");
                ArrayList<String> ids = new ArrayList<String>();
                ArrayList<String> types = new ArrayList<String>();
                ids.add(currentObj.productId);
                types.add(currentObj.getChannel());

                ArrayList<String> currentids = new ArrayList<String>();
                ArrayList<String> currenttypes = new ArrayList<String>();
                if(currentObj.subItems!=null && currentObj.subItems.size()!=0){
                    currentids.add(currentObj.subItems.get(0).getItemId());
                    currenttypes.add(currentObj.subItems.get(0).getItemType());
                }

                intent.putExtra("idList", ids);
                intent.putExtra("type", types);
                intent.putExtra("point", "0");
                intent.putExtra("modelid", R.id.shopcar);
                intent.putExtra("sourcetype", "购物车");
                intent.putExtra("currentitemid", currentids);
                intent.putExtra("currentitemtype", currenttypes);
                intent.putExtra("fromPage", searchKeyword);
                intent.putExtra("fromType", "list");
                intent.putExtra("fromId", "");
                intent.putExtra("fromPageAttri", "");
                startActivity(intent);

            }else{
                showErrorToast("抱歉，组合商品失效后暂无法查看商品详情");
            }
        }else if(id == R.id.product2_layout){
            currentObj = (CartObj) v.getTag();
            if(!currentObj.unavailable){
                Intent intent = new Intent(ShopCarActivity.this, ProductDetailsActivity.class);

                StatTracker.trackEvent(ShopCarActivity.this, "购物车","到商品详情页的点击");
                ArrayList<String> ids = new ArrayList<String>();
                ArrayList<String> types = new ArrayList<String>();
                ids.add(currentObj.productId);
                types.add(currentObj.getChannel());

                ArrayList<String> currentids = new ArrayList<String>();
                ArrayList<String> currenttypes = new ArrayList<String>();
                // The second sub-item is passed only when the combo has at least two. Otherwise
                // the current-item lists stay empty.
                if(currentObj.subItems!=null && currentObj.subItems.size()!=0){
                    if(currentObj.subItems.size()>1){
                        currentids.add(currentObj.subItems.get(1).getItemId());
                        currenttypes.add(currentObj.subItems.get(1).getItemType());
                    }
                }

                intent.putExtra("idList", ids);
                intent.putExtra("type", types);
                intent.putExtra("point", "0");
                intent.putExtra("modelid", R.id.shopcar);
                intent.putExtra("sourcetype", "购物车");
                intent.putExtra("currentitemid", currentids);
                intent.putExtra("currentitemtype", currenttypes);
                intent.putExtra("fromPage", searchKeyword);
                intent.putExtra("fromType", "list");
                intent.putExtra("fromId", "");
                intent.putExtra("fromPageAttri", "");
                startActivity(intent);

            }else{
                showErrorToast("抱歉，组合商品失效后暂无法查看商品详情");
            }
        }else if(id == R.id.product_edit_num){
            currentObj = (CartObj) v.getTag();
            if(!currentObj.unavailable){
                showQuantityDialog(buildQuantityOptions(currentObj),0,currentObj);
            }else{
                showErrorToast("抱歉，组合商品失效后暂无法编辑");
            }

        }else if(id == R.id.product_num_lower){
            // lockSubmit runs before the tag is read, so busy is raised even when the later steps
            // fail.
            if(!busy){
                lockSubmit();
                currentObj = (CartObj) v.getTag();
                try {
                    lowerQuantity = Integer.parseInt(currentObj.quantity);
                } catch (Exception e) {
                }
                // At quantity 1 the user is asked to confirm deletion instead of going to 0.
                // Otherwise the quantity is lowered locally and the current mode's pending list is
                // sent.
                if(lowerQuantity==1){
                    showDialog(ShopCarActivity.this, AppConfig.tipTitle, "您确定要删除此款商品吗？", "确定",
                            new CartItemAddClickListener(this), "取消", new NoOpClickListener(this));
                }else{
                    StatTracker.trackEvent(ShopCarActivity.this, "购物车","购物车组合商品点击减号事件数");
                    StatTracker.sendEvent(ShopCarActivity.this, "购物车","购物车组合商品点击减号事件数");
                    updateQuantity(currentObj, --lowerQuantity);
                    updateCartItems(cartGroupData.getItems(globalMode), 0, "");
                }
            }

        }else if(id == R.id.product_num_add){
            if(!busy){
                lockSubmit();

                currentObj = (CartObj) v.getTag();
                try {
                    addQuantity = Integer.parseInt(currentObj.quantity);
                    int maxQuantity = Integer.parseInt(currentObj.maxQuantity);
                    // The limit checks run in order: reaching maxQuantity comes first, then the
                    // fixed cap of 10. Quantity 10 with max 20 hits the cap. An unparsable
                    // maxQuantity is caught and nothing changes.
                    if(addQuantity==maxQuantity){
                        StatTracker.trackEvent(ShopCarActivity.this,"购物车",
                                (globalMode ? "组合购商品" : "") + "修改商品数操作","操作结果","限购商品无法继续增加");
                        showErrorToast("此款商品为限购商品，您最多可以购买" + maxQuantity +"件");
                    }else if(addQuantity>=10){
                        showErrorToast("超过限购数量");
                    }else{
                        StatTracker.trackEvent(ShopCarActivity.this, "购物车","购物车组合商品点击加号事件数");
                        StatTracker.sendEvent(ShopCarActivity.this, "购物车","购物车组合商品点击加号事件数");
                        updateQuantity(currentObj, ++addQuantity);
                        updateCartItems(cartGroupData.getItems(globalMode), 0, "");
                    }
                } catch (Exception e) {
                }
            }

        }else if(id == R.id.goods_num_lower){
            if(!busy){
                lockSubmit();

                currentObj = (CartObj) v.getTag();

                // Gift items cannot be changed. These buttons change the quantity locally and
                // re-render with bindCartData without a server call.
                if ("redeem".equals(currentObj.promotionType)){
                    showErrorToast("此商品为赠品");
                } else {
                    try {
                        lowerQuantity = Integer.parseInt(currentObj.quantity);
                    } catch (Exception e) {
                    }

                    if (lowerQuantity == 1) {
                        showDialog(ShopCarActivity.this, AppConfig.tipTitle, "您确定要删除此款商品吗？", "确定",
                                new CartItemUpdateClickListener(this), "取消", new NoOpDialogClickListener(this));
                    } else {
                        updateQuantity(currentObj, --lowerQuantity);
                        if ((Boolean) ShopCarDispatchAdapter.getCheckStates().get(currentObj.key)) {
                            bindCartData(globalMode);
                        } else {
                            bindCartData(globalMode);
                        }
                    }

                    // This stats event fires on the delete-confirm path too, not only on a real
                    // decrement.
                    StatTracker.trackEvent(ShopCarActivity.this, "购物车",
                            (globalMode ? "海淘" : "") + "修改商品数操作","操作结果","商品数-1");
                }
            }

        }else if(id == R.id.goods_num_add){
            if(!busy){
                lockSubmit();

                currentObj = (CartObj) v.getTag();

                if ("redeem".equals(currentObj.promotionType)){
                    showErrorToast("此商品为赠品");
                } else {
                    try {
                        addQuantity = Integer.parseInt(currentObj.quantity);
                        int maxQuantity = Integer.parseInt(currentObj.maxQuantity);
                        if (addQuantity == maxQuantity) {
                            StatTracker.trackEvent(ShopCarActivity.this, "购物车",
                                    (globalMode ? "海淘" : "") + "修改商品数操作","操作结果","限购商品无法继续增加");
                            showErrorToast("此款商品为限购商品，您最多可以购买" + maxQuantity + "件");
                        } else if (addQuantity >= 10) {
                            StatTracker.trackEvent(ShopCarActivity.this, "购物车",
                                    (globalMode ? "海淘" : "") + "修改商品数操作","操作结果","超过限购数量无法继续增加");
                            showErrorToast("超过限购数量");
                        } else {
                            updateQuantity(currentObj, ++addQuantity);
                            if ((Boolean) ShopCarDispatchAdapter.getCheckStates().get(currentObj.key)) {
                                bindCartData(globalMode);
                                Log.i("wgl", "合计---普通商品数量加---" + totalPrice);
                            } else {
                                bindCartData(globalMode);
                            }

                            StatTracker.trackEvent(ShopCarActivity.this, "购物车",
                                    (globalMode ? "海淘" : "") + "修改商品数操作","操作结果","商品数+1");
                        }


                    } catch (Exception e) {
                    }
                }
            }

        }else if(R.id.goods_edit_num == id){

            currentObj = (CartObj) v.getTag();
            if(currentObj.promotionType==null||"".equals(currentObj.promotionType)||!"redeem".equals(currentObj.promotionType)){
                showQuantityDialog(buildQuantityOptions(currentObj),0,currentObj);
            }

        }else if(R.id.edit==id){
            // Edit mode swaps the action label to delete and hides the total. The static adapter
            // flag and normalMode must change together.
            if (!ShopCarDispatchAdapter.editMode){
                StatTracker.trackEvent(ShopCarActivity.this, "购物车","点击编辑的次数");
                ShopCarDispatchAdapter.editMode = true;
                normalMode = false;
                goodsListAction.setText("删除商品");
                accountLayout.setVisibility(View.INVISIBLE);
                editButton.setText("完成");
            }else{
                ShopCarDispatchAdapter.editMode = false;
                normalMode = true;
                goodsListAction.setText("去结算");
                accountLayout.setVisibility(View.VISIBLE);
                editButton.setText("编辑");
            }

        }else if(R.id.goods_listview_action == id||R.id.action==id){

            // A quick second tap on either action button is rejected. In edit mode the action
            // sends the selected items with quantity 0 through updateCartItems.
            if(goodsListAction.isQuickClick()){
                showErrorToast("正在提交，不要心急哟");
            }else if(actionButton.isQuickClick()){
                showErrorToast("正在提交，不要心急哟");
            }else if (!normalMode){
                updateCartItems(cartObjects, 0, "");
            }else{
                goConfirm(v);

            }

        }else if(R.id.product_delete == id||R.id.delete_goods == id){
            currentObj = (CartObj)v.getTag();
            showDialog(this, AppConfig.tipTitle, "您确定要删除？", "确定",
                    new CartItemRemoveClickListener(this), "取消", new CancelRemoveClickListener(this));

        }else if(R.id.gototop == id||id ==R.id.goto_stroll){
            Intent intent = new Intent(this, SpecialTimeSaleActivity.class);
            startActivity(intent);
        }else if(R.id.back_to == id){
            finish();

        }else if(R.id.shopcart_expired_layout == id){
            Intent intent = new Intent(this, ShopCartExpiredActivity.class);
            intent.putExtra("cartExpiredList", (Serializable) expiredObjects);
            intent.putExtra("global", globalMode);
            startActivity(intent);
        }else if(R.id.gift_add_shopcar == id){
            selectedGift = (GiftItems)v.getTag();
            if(selectedGift.skuId != null&&selectedGift.giftType!=null){
                loadGiftSku(selectedGift);
            }
        }else if(R.id.rl_tab_today_popular == id){
            activeTab = 0;
            updateTabColors();
            categoryHotGrid.setVisibility(View.GONE);
            todayPopularGrid.setVisibility(View.VISIBLE);
        }else if(R.id.rl_tab_category_hot == id){
            activeTab = 1;
            updateTabColors();
            todayPopularGrid.setVisibility(View.GONE);
            categoryHotGrid.setVisibility(View.VISIBLE);
        }else if(R.id.goods_property_authentic == id||R.id.goods_property_authentic_single == id){
            Intent intent = new Intent();
            intent.putExtra("goto", 0);
            intent.putExtra("modeId", "3");
            intent.setClass(this, ProductDetailsHelpActivity.class);
            startActivity(intent);
        }else if(R.id.goods_quality_authentic == id||R.id.goods_quality_authentic_single == id){
            Intent intent = new Intent();
            intent.putExtra("goto", 3);
            intent.putExtra("modeId", "3");
            intent.setClass(this, ProductDetailsHelpActivity.class);
            startActivity(intent);
        }else if(R.id.normal_goods_tab == id||R.id.normalGoodsPrice == id){
            // Tab switches are ignored while a progress dialog shows. The scroll offset is saved
            // before the rebind replaces the list.
            if(!isProgressShowing()){
                jumpInProgress = false;
                savedNormalScroll = scrollView.getScrollY();
                bindCartData(false);
                uiHandler.post(new ScrollUpRunnable(this));
                StatTracker.trackEvent(ShopCarActivity.this,"购物车","海淘/普通商品切换tab点击量","切换到","普通商品");
            }
        }else if(R.id.global_goods_tab == id||R.id.GlobalGoodsPrice == id){
            if(!isProgressShowing()){
                jumpInProgress = false;
                savedGlobalScroll = scrollView.getScrollY();
                bindCartData(true);
                uiHandler.post(new ScrollDownRunnable(this));
                StatTracker.trackEvent(ShopCarActivity.this,"购物车","海淘购物车pv");
                StatTracker.trackEvent(ShopCarActivity.this,"购物车","海淘/普通商品切换tab点击量","切换到","海淘商品");
            }
        }else if(R.id.confirm_goods_check == id ||R.id.confirm_product_check == id ){
            loadSingleConfirm((CartObj)v.getTag());

        }else if(R.id.combine_order == id){
            // Combine order goes on only while the dialog is showing. When not all items are
            // selected and confirmTip is non-empty, the method returns early and nothing is
            // submitted.
            if(ShopCarDialog.dialog != null&&ShopCarDialog.dialog.isShowing()){
                if(ShopCarDialog.allSelected(dialogObjects)){
                    ShopCarDialog.dialog.dismiss();
                }else{
                    if(TextUtils.isEmpty(confirmTip)){
                        ShopCarDialog.dialog.dismiss();
                    }else{
                        showErrorToast(confirmTip);
                        return;
                    }
                }
                submitSelectedItems(globalMode,selectAll);
            }
        }else if(R.id.item_choose_check_layout == id){

            // Toggles selection of every item and group. The states go into the adapter's static
            // map and into the two preference files, which the price sum and submit paths read.
            // The adapter and dispatchGoodsList must already be bound.
            ShopCarDispatchAdapter shopCarDispatchAdapter
                    = (ShopCarDispatchAdapter) listView.getAdapter();
            if(selectAll){
                StatTracker.trackEvent(ShopCarActivity.this, "购物车","点击全选的次数");
                Log.i("wgl", "购物车-执行非全选操作");
                selectAll = false;
                allChooseBox.setChecked(false);
                for(int i=0;i<dispatchGoodsList.size();i++){
                    DispatchGoods dispatchGoods = dispatchGoodsList.get(i);
                    SharedPreferences prefs_cart_choose = appContext.getSharedPreferences("shopcart_choose", 0);
                    SharedPreferences prefs_title_choose = appContext.getSharedPreferences("shopcart_title_choose", 0);
                    SharedPreferences.Editor editor_cart_choose = prefs_cart_choose.edit();
                    SharedPreferences.Editor editor_title_choose = prefs_title_choose.edit();
                    for (int j = 0; j < dispatchGoods.items.size(); j++) {

                        CartObj obj = dispatchGoods.items.get(j);
                        if(null != obj && null != obj.itemType && obj.itemType.equals("1")){
                            ShopCarDispatchAdapter.getCheckStates().put(obj.key, false);
                            editor_cart_choose.putString(obj.key, String.valueOf(ShopCarDispatchAdapter.getCheckStates().get(obj.key)));
                        }else{
                            ShopCarDispatchAdapter.getCheckStates().put(obj.key, false);
                            editor_cart_choose.putString(obj.key, String.valueOf(ShopCarDispatchAdapter.getCheckStates().get(obj.key)));
                        }
                    }
                    ShopCarDispatchAdapter.getCheckStates().put(dispatchGoods.groupKey, false);

                    shopCarDispatchAdapter.dispatchTitles.clear();

                    editor_title_choose.putString(dispatchGoods.groupKey, String.valueOf(ShopCarDispatchAdapter.getCheckStates().get(dispatchGoods.groupKey)));
                    editor_title_choose.commit();
                    editor_cart_choose.commit();
                }

                // Deselecting all sets the total to "0". Selecting all uses the server's summary
                // for the current mode instead of re-summing item prices.
                totalPrice = "0";
                accountPriceView.setText(totalPrice);
                Log.i("wgl", "合计---非全选---" + totalPrice);
                shopCarDispatchAdapter.notifyDataSetChanged();
            }else{
                Log.i("wgl", "购物车-执行全选操作");
                selectAll = true;
                allChooseBox.setChecked(true);
                for(int i=0;i<dispatchGoodsList.size();i++){
                    DispatchGoods dispatchGoods = dispatchGoodsList.get(i);
                    SharedPreferences prefs_cart_choose = appContext.getSharedPreferences("shopcart_choose", 0);
                    SharedPreferences prefs_title_choose = appContext.getSharedPreferences("shopcart_title_choose", 0);
                    SharedPreferences.Editor editor_cart_choose = prefs_cart_choose.edit();
                    SharedPreferences.Editor editor_title_choose = prefs_title_choose.edit();
                    for (int j = 0; j < dispatchGoods.items.size(); j++) {
                        CartObj obj = dispatchGoods.items.get(j);
                        if(null != obj && null != obj.itemType && obj.itemType.equals("1")){
                            ShopCarDispatchAdapter.getCheckStates().put(obj.key, true);
                            shopCarDispatchAdapter.dispatchTitles.add(obj.key);
                            editor_cart_choose.putString(obj.key, String.valueOf(ShopCarDispatchAdapter.getCheckStates().get(obj.key)));
                        }else{
                            ShopCarDispatchAdapter.getCheckStates().put(obj.key,true);
                            shopCarDispatchAdapter.dispatchTitles.add(obj.key);
                            editor_cart_choose.putString(obj.key, String.valueOf(ShopCarDispatchAdapter.getCheckStates().get(obj.key)));
                        }
                    }
                    ShopCarDispatchAdapter.getCheckStates().put(dispatchGoods.groupKey, true);
                    editor_title_choose.putString(dispatchGoods.groupKey, String.valueOf(ShopCarDispatchAdapter.getCheckStates().get(dispatchGoods.groupKey)));
                    editor_cart_choose.commit();
                }

                totalPrice = globalMode ? cartGroupData.presellSummary : cartGroupData.normalSummary;
                accountPriceView.setText(totalPrice);
                Log.i("wgl", "合计---全选---" + totalPrice);
                shopCarDispatchAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * A null gift or SKU id gives a data-error toast. Otherwise the SKU info is loaded with
     * CartLoadListener while a progress dialog shows.
     */
    private void loadGiftSku(GiftItems gift){
        if(gift == null || gift.skuId == null){
            ToastUtils.makeToast(appContext, AppConfig.tipTitle+"：抱歉，数据异常", Toast.LENGTH_SHORT).show();
        }else{
            if(!NetworkUtils.isNetworkAvailable(appContext)){
                NetworkUtils.showNetworkError(appContext, false);
            }else{
                showProgress("正在加载，请稍候...");
                ProductSkuLoader.loadSkuInfo("", this, new CartLoadListener(this), gift.skuId, ChannelType.fromValue(gift.type));
            }
        }
    }


    /**
     * Adjusts this mode's count and summary by the quantity change. Count "5", summary "100",
     * price "20", quantity 2 and new quantity 3 give count 6 and summary "120". If any of these is
     * zero, nothing changes, including obj.quantity.
     */
    public void updateQuantity(CartObj obj,int newQuantity){
        int singleNum = 0;
        String normalTitle;
        if(globalMode){
            normalTitle = cartGroupData.presellSummary;
        }else{
            normalTitle = cartGroupData.normalSummary;
        }
        int num;
        float price;
        float singlePrice;
        try {
            String goodsNum = cartGroupData.getTitle(globalMode);
            if(goodsNum != null && !"".equals(goodsNum) && !"null".equals(goodsNum)){
                num = Integer.parseInt(goodsNum);
            }else{
                num = 0;
            }
            if(!TextUtils.isEmpty(normalTitle)&&!"null".equals(normalTitle)){
                price = Float.parseFloat(normalTitle);
            }else{
                price = 0;
            }
            // Non-combo items use price and combos use specialPrice. A missing or "null" value
            // makes the unit price 0, which skips the update.
            if(!obj.isCombo&&!TextUtils.isEmpty(obj.price)&&!"null".equals(obj.price)){
                singlePrice = Float.parseFloat(obj.price);
            }else if(obj.isCombo&&!TextUtils.isEmpty(obj.specialPrice)&&!"null".equals(obj.specialPrice)){
                singlePrice = Float.parseFloat(obj.specialPrice);
            }else{
                singlePrice = 0;
            }
            if(!TextUtils.isEmpty(obj.quantity)&&!"null".equals(obj.specialPrice)){
                singleNum = Integer.parseInt(obj.quantity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            singlePrice = 0;
            price = 0;
            num = 0;
        }
        if(num != 0&&price!=0&&singlePrice!=0&&singleNum!=0&&newQuantity!=0){
            String totalGoodsNum = String.valueOf(num+newQuantity-singleNum);
            cartGroupData.setTitle(totalGoodsNum, globalMode);
            String summary = new DecimalFormat("#.##").format((newQuantity-singleNum)*singlePrice+price);
            if (globalMode) {
                cartGroupData.presellSummary = summary;
            } else {
                cartGroupData.normalSummary = summary;
            }
            obj.quantity = String.valueOf(newQuantity);
            // The changed item is recorded in the mode's pending list, replacing it if already
            // there. This is the list that onResume and the quantity buttons send through
            // updateCartItems.
            if(cartGroupData.getItems(globalMode).indexOf(obj) != -1){
                cartGroupData.getItems(globalMode).set(cartGroupData.getItems(globalMode).
                        indexOf(obj),obj);
            }else{
                cartGroupData.getItems(globalMode).add(obj);
            }
        }

    }

    /**
     * flag 0 adds the item total to totalPrice and any other flag subtracts it, so "44.8" minus
     * "5" gives "39.8". If parsing fails, totalPrice stays as it was, but the rest of the view
     * update still runs.
     */
    public void updateTotalPrice(String totalPriceSingle,int flag){
        System.out.println("refreshPage---position---");
        Log.i("wgl", "单商品的总价----" + totalPriceSingle);
        Log.i("wgl", "总商品的总价----" + totalPrice);
        try {
            float priceDouble =  Float.parseFloat(totalPriceSingle);
            DecimalFormat df = new DecimalFormat("#.##");
            float tTotalPrice = Float.parseFloat(totalPrice);
            if (flag == 0) {
                totalPrice = df.format(priceDouble + tTotalPrice);
            } else {
                totalPrice = df.format(tTotalPrice - priceDouble);
            }
            Log.i("wgl", "合计---选择完商品的总价----" + totalPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(cartGroupData.getItems(globalMode).indexOf(currentObj) != -1){
            cartGroupData.getItems(globalMode).set(cartGroupData.getItems(globalMode).
                    indexOf(currentObj),currentObj);
        }else{
            cartGroupData.getItems(globalMode).add(currentObj);
        }

        if(globalMode){
            goodsPriceView.setText(getString(R.string.total_amount_Y,cartGroupData.presellSummary));
            hoverGoodsPriceView.setText(getString(R.string.total_amount_Y,cartGroupData.presellSummary));
        }else{
            goodsPriceView.setText(getString(R.string.total_amount_Y,cartGroupData.normalSummary));
            hoverGoodsPriceView.setText(getString(R.string.total_amount_Y,cartGroupData.normalSummary));
        }
        accountPriceView.setText(totalPrice);

        // The choose-all box is checked only when every group's stored check state is true.
        Boolean isChoose = true;
        for(int i=0;i<dispatchGoodsList.size();i++){
            DispatchGoods dispatchGoods
                    = dispatchGoodsList.get(i);
            if(!(Boolean) ShopCarDispatchAdapter.getCheckStates().get(dispatchGoods.groupKey)){
                isChoose = false;
            }
        }
        if(!isChoose){
            allChooseBox.setChecked(false);
        }else{
            allChooseBox.setChecked(true);
        }
    }

    /**
     * Marks the return from pay so that onResume skips the reload, syncs the cart, and opens a pay
     * screen with request code 1199. The global screen gets the logistic message; the normal one
     * gets the invoice and invoice remark.
     */
    final void prepareSubmitAndOpen(){
        returningFromPay = true;
        prepareConfirm();
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "cart-confirmation");
        Intent intent = new Intent();
        if(globalPay){
            Bundle bundle = new Bundle();
            bundle.putSerializable("cartSummary", cartSummary);
            bundle.putSerializable("addressObj", address);
            bundle.putSerializable("carList_submit", (Serializable) cartOrders);
            bundle.putSerializable("itemDetailList_submit", (Serializable) itemDetailList);
            bundle.putSerializable("paymentGateWayInfoList", (Serializable) paymentGateways);
            bundle.putString("shareContent", shareContent);
            bundle.putString("shareImageUrl", shareImageUrl);
            bundle.putString("share_url",shareUrl);
            bundle.putString("logisticMessage", submitHandler.getLogisticMessage());
            intent.putExtras(bundle);
            intent.setClass(this, GlobalPayCenterActivity.class);
            startActivityForResult(intent, 1199);
        }else{
            Bundle bundle = new Bundle();
            bundle.putSerializable("cartSummary", cartSummary);
            bundle.putSerializable("addressObj", address);
            bundle.putSerializable("invoiceObj", invoices);
            bundle.putSerializable("carList_submit", (Serializable) cartOrders);
            bundle.putSerializable("itemDetailList_submit", (Serializable) itemDetailList);
            bundle.putSerializable("paymentGateWayInfoList", (Serializable) paymentGateways);
            bundle.putString("shareContent", shareContent);
            bundle.putString("shareImageUrl", shareImageUrl);
            bundle.putString("share_url",shareUrl);
            bundle.putString("invoice_remark", invoiceRemark);
            intent.putExtras(bundle);
            intent.setClass(this, PayCenterActivity.class);
            startActivityForResult(intent, 1199);
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.shopcar_1_2_layout;
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onTabClicked(int tabIndex) {

    }

    @Override public void onClick(DialogInterface dialog, int which) {}


    /**
     * Builds the choices "1".."n". A non-combo item with a parsable non-zero maxQuantity uses that
     * value, so "3" gives {"1","2","3"}. A non-combo item without one, or a null item, gets one
     * choice. Combos and unparsable maxima get 10.
     */
    private String[] buildQuantityOptions(CartObj obj){
        int size = 10;
        if(obj != null && !obj.isCombo && obj.maxQuantity != null && !"".equals(obj.maxQuantity)){
            int max = 0;
            try {
                max = Integer.parseInt(obj.maxQuantity);
            } catch (Exception e) {
            }
            if(max != 0){
                size = max;
            }
        }else if(obj == null || !obj.isCombo){
            size = 1;
        }

        String[] items = new String[size];
        for(int i=1;i<=size;i++){
            items[i-1]=""+i;
        }
        return items;
    }

    /**
     * Offers the options with the first one preselected. QuantityPickListener receives the item
     * and the option array to act on the choice.
     */
    private void showQuantityDialog(String[] items,int index,CartObj obj){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择数量");
        builder.setSingleChoiceItems(items, index, new QuantityPickListener(this, obj, items));
        builder.show();

    }

    /**
     * Starts AddGiftItemRunnable on a plain thread, not on the executor, so it runs even after the
     * executor is shut down.
     */
    public void loadGiftItem(GiftItems giftItem){
        if(!NetworkUtils.isNetworkAvailable(this)){
            NetworkUtils.showNetworkError(this);
        }else{
            showProgress("正在加载，请稍候...");
            Thread thread = new Thread(new AddGiftItemRunnable(this,giftItem));
            thread.start();
        }

    }

    /**
     * Sizes the gift grid to the ceiling of half the gift count, 183 scaled units per row, then
     * sets the adapter. A null or empty content leaves the grid unchanged.
     */
    private void showGiftTabContent(GiftItemsTabContent content){

        if(content!=null){

            if(content.gifts.size()>0){
                int cnt = ((content.gifts.size()-1)/2)+1;
                setViewHeightByDensity(giftGridView,displayMetrics2,cnt,183);
                giftGridView.setAdapter(new GiftListAdapter(ShopCarActivity.this, content.gifts));
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        hideProgress();
        // The pay screen's results 8000 and 9900 both close the cart. A login returning 1001 on
        // request 1111 resubmits the pending items with from set to 1.
        if(requestCode == 1199 && resultCode == 8000){
            finish();
        }else if(requestCode == 1111 && resultCode == 1001){
            if(isLoggedIn(this)){
                StatTracker.trackEvent(appContext, "购物车", "登陆成功返回到购物车次数");
                updateCartItems(cartGroupData.getItems(globalMode), 1, "");
            }
        }else if(requestCode == 1199 && resultCode == 9900){
            finish();
        }else{
            switch (requestCode) {
                case 15:{
                    if(resultCode == 2032){
                        submitSelectedItems(globalMode, selectAll);
                    }
                    break;
                }

                default:{
                    break;
                }
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        updateCartBadge();
    }

    /**
     * Shows progress and disables touch. Pending local changes are sent if there are any,
     * otherwise the cart is fetched unless returning from pay. Either way the pay flag is cleared.
     */
    @Override
    protected void onResume() {
        Log.i("wgl","onresume");
        showProgress("正在加载，请稍候...");
        globalPvTracked = false;
        jumpInProgress = false;
        listView.setTouchable(false);
        if(cartGroupData.getItems(globalMode) != null && !cartGroupData.getItems(globalMode).isEmpty()){
            updateCartItems(cartGroupData.getItems(globalMode), 0, "");
        }
        else if(!returningFromPay){
            requestCartData();
        }
        returningFromPay = false;

        super.onResume();
        searchKeyword = "shop_car";
        StatTracker.logDuration(searchKeyword, sortFilter, brandFilter, categoryFilter, System.currentTimeMillis(), priceFilter, functionFilter);
        PageTracker.onResume(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatTracker.sendEvent(this, "购物车pv");
    }

    @Override
    protected void onPause() {
        super.onPause();
        DealAdapter.shouldRefreshCart = false;
        PageTracker.onPause(this);
    }

    /**
     * Pushes the cart state to the server on every stop, before the superclass handles the stop.
     */
    @Override
    protected void onStop() {
        syncCartToServer();
        super.onStop();
    }

    private void syncCartToServer(){
        if(!NetworkUtils.isNetworkAvailable(this)){
            NetworkUtils.showNetworkError(this);
        }else{
            new Thread(new SyncCartRunnable(this)).start();
        }
    }

    /**
     * Sets every expired item's quantity to "0" and sends the whole expired list. Replacing each
     * entry at its own index stores the same object again.
     */
    final void clearExpiredItems(){
        if(expiredObjects.size()>0){
            int size = expiredObjects.size();
            for(int i=0;i<size;i++){
                CartObj obj = expiredObjects.get(i);
                obj.quantity = "0";
                expiredObjects.set(expiredObjects.indexOf(obj),obj);
            }
            StatTracker.trackEvent(appContext, "购物车", "清空过期商品");
            quickUpdate(expiredObjects);
        }
    }

    /**
     * Queues QuickUpdateRunnable with the given items while a progress dialog shows. A null or
     * empty list does nothing.
     */
    private void quickUpdate(List<CartObj>cartObjs){
        if(!NetworkUtils.isNetworkAvailable(this)){
            NetworkUtils.showNetworkError(this);
        }else if(cartObjs != null && !cartObjs.isEmpty()){
            showProgress("正在加载，请稍候...");
            Thread submitThread = new Thread(new QuickUpdateRunnable(this,cartObjs));
            executor.execute(submitThread);
        }
    }

    /**
     * The mode tabs and their prices are shown only when both modes have items. When neither mode
     * has items, both tab bars keep their price layout.
     */
    public void updateTabVisibility(){
        if(cartHandler.getCartItems(false)!=null&&!cartHandler.getCartItems(false).isEmpty()
                &&cartHandler.getCartItems(true)!=null&&!cartHandler.getCartItems(true).isEmpty()){
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setTabsAndPriceShown(true);
            tabLayoutHover.setTabsAndPriceShown(true);
        }else{
            tabLayout.setTabsAndPriceShown(false);
            tabLayoutHover.setTabsAndPriceShown(false);
            if((cartHandler.getCartItems(false)==null||!cartHandler.getCartItems(false).isEmpty())
                    &&cartHandler.getCartItems(true)!=null&&!cartHandler.getCartItems(true).isEmpty()
                    &&!globalPvTracked){
                StatTracker.trackEvent(ShopCarActivity.this, "购物车","海淘购物车pv");
                globalPvTracked = true;
            }
        }

        if((cartHandler.getCartItems(false)==null||cartHandler.getCartItems(false).isEmpty())
                &&(cartHandler.getCartItems(true)==null||cartHandler.getCartItems(true).isEmpty())){
            tabLayout.setPriceLayoutHidden(false);
            tabLayoutHover.setPriceLayoutHidden(false);
        }
    }

    // Sizes the list to the full height of its rows so it can sit inside the scroll view.
    public void measureListHeight(ShopCarDispatchAdapter adapter){
        if(adapter != null){
            int totalHeight = 0;
            for(int i=0;i<adapter.getCount();i++){
                // Each row is built and measured with an unspecified size, so for 3 rows of 100 px
                // and a 2 px divider the height comes to 304 px.
                View itemView = adapter.getView(i, null, listView);
                itemView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                totalHeight += itemView.getMeasuredHeight();
            }
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = listView.getDividerHeight()*(adapter.getCount()-1)+totalHeight;
            listView.setLayoutParams(layoutParams);
        }
    }

    public void goConfirm(View v){
        if(v != null){
            // In edit mode this hides the back button and clears the adapter's edit flag, without
            // submitting anything.
            if(!normalMode){
                backButton.setVisibility(View.GONE);
                ShopCarDispatchAdapter.editMode = false;
                ((ShopCarDispatchAdapter) listView.getAdapter()).notifyDataSetChanged();
            }else if(normalMode){
                int id = v.getId();
                if(id == R.id.goods_listview_action){
                    if(globalMode){
                        StatTracker.trackEvent(ShopCarActivity.this, "去结算点击数",
                                (globalMode ? "海外直邮" : "") + "去结算点击总量",
                                "去结算按钮的位置", "点击中间去结算按钮");
                    }else{
                        for(int i=0;i<availableObjects.size();i++){
                            CartObj obj = availableObjects.get(i);
                            if(!obj.isCombo&&obj.getChannel().contains("global")){
                                hasGlobalItems = true;
                            }
                            if(!obj.isCombo&&obj.getChannel().contains("jumei")){
                                hasNormalItems = true;
                            }
                            if(obj.isCombo){
                                hasComboItems = true;
                            }
                        }
                        if(hasGlobalItems){
                            StatTracker.trackEvent(ShopCarActivity.this, "去结算点击数", "海外购去结算点击总量",
                                    "去结算按钮的位置", "点击中间去结算按钮");
                        }
                        if(hasNormalItems){
                            StatTracker.trackEvent(ShopCarActivity.this, "去结算点击数", "普通去结算点击总量",
                                    "去结算按钮的位置", "点击中间去结算按钮");
                        }
                        if(hasComboItems){
                            StatTracker.trackEvent(ShopCarActivity.this, "购物车", "购物车种含有组合商品点击结算的事件");
                            StatTracker.sendEvent(ShopCarActivity.this, "购物车", "购物车种含有组合商品点击结算的事件");
                        }
                    }
                    StatTracker.sendEvent(ShopCarActivity.this, "去结算");
                }else if(id == R.id.action){
                    if(globalMode){
                        StatTracker.trackEvent(ShopCarActivity.this, "去结算点击数",
                                (globalMode ? "海外直邮" : "") + "去结算点击总量",
                                "去结算按钮的位置", "点击右上角去结算按钮");
                    }else{
                        for(int i=0;i<availableObjects.size();i++){
                            CartObj obj = availableObjects.get(i);
                            if(!obj.isCombo&&obj.getChannel().contains("global")){
                                hasGlobalItems = true;
                            }
                            if(!obj.isCombo&&obj.getChannel().contains("jumei")){
                                hasNormalItems = true;
                            }
                        }
                        if(hasGlobalItems){
                            StatTracker.trackEvent(ShopCarActivity.this, "去结算点击数", "海外购去结算点击总量",
                                    "去结算按钮的位置", "点击右上角去结算按钮");
                        }
                        if(hasNormalItems){
                            StatTracker.trackEvent(ShopCarActivity.this, "去结算点击数", "普通去结算点击总量",
                                    "去结算按钮的位置", "点击右上角去结算按钮");
                        }
                    }
                    StatTracker.sendEvent(ShopCarActivity.this, "去结算");
                }
                ShopCarDispatchAdapter.editMode = false;
                ((ShopCarDispatchAdapter) listView.getAdapter()).notifyDataSetChanged();
                // Logged-in users first push pending local changes with from set to 1. With none
                // pending, the cart check runs directly. Guests are sent to the login screen.
                if(isLoggedIn(this)){
                    if(cartGroupData.getItems(globalMode) != null && !cartGroupData.getItems(globalMode).isEmpty()){
                        updateCartItems(cartGroupData.getItems(globalMode), 1, "");
                    }else{
                        checkCartBeforeSubmit(false);
                    }
                }else{
                    startActivity(new Intent(this, LoginAndRegisterActivity.class));
                    StatTracker.trackEvent(appContext, "购物车", "购物车到登陆界面点击次数");
                }
            }
        }
    }


    /**
     * Each of the three item views opens the same three-action dialog with listeners for its own
     * case. The method returns true for every view, so the long press is always consumed.
     */
    @Override
    public boolean onLongClick(View v) {

        int id = v.getId();
        if (R.id.shopcar_item_good_ll == id) {

            currentObj = (CartObj) v.getTag();
            Dialog dialog=new SafeDialog(this,R.style.pop_sku_dialog);

            dialog.setContentView(R.layout.shopcar_new_dialog);

            TextView go_to_goods_detail =(TextView) dialog.findViewById(R.id.go_to_item_detail);
            TextView go_to_delete_goods =(TextView) dialog.findViewById(R.id.go_to_delete_item);
            TextView go_to_dialog_close =(TextView) dialog.findViewById(R.id.dialog_colse_tv);

            go_to_goods_detail.setOnClickListener(new MoveToFavoriteClickListener(ShopCarActivity.this, dialog));
            go_to_delete_goods.setOnClickListener(new OpenCartClickListener(ShopCarActivity.this, dialog));
            go_to_dialog_close.setOnClickListener(new DismissClickListener(ShopCarActivity.this, dialog));

            dialog.show();

        }else if(R.id.product1_layout == id){

            currentObj  = (CartObj) v.getTag();

            Dialog dialog=new SafeDialog(this, R.style.pop_sku_dialog);
            dialog.setContentView(R.layout.shopcar_new_dialog);

            TextView go_to_goods_detail =(TextView) dialog.findViewById(R.id.go_to_item_detail);
            TextView go_to_delete_goods =(TextView) dialog.findViewById(R.id.go_to_delete_item);
            TextView go_to_dialog_close =(TextView) dialog.findViewById(R.id.dialog_colse_tv);

            go_to_goods_detail.setOnClickListener(new FirstComboDetailClickListener(ShopCarActivity.this, dialog));
            go_to_delete_goods.setOnClickListener(new ReloadClickListener2(ShopCarActivity.this, dialog));
            go_to_dialog_close.setOnClickListener(new CancelClickListener(ShopCarActivity.this, dialog));
            dialog.show();

        }else if(R.id.product2_layout == id){

            currentObj  = (CartObj) v.getTag();

            Dialog dialog=new SafeDialog(this, R.style.pop_sku_dialog);
            dialog.setContentView(R.layout.shopcar_new_dialog);

            TextView go_to_goods_detail =(TextView) dialog.findViewById(R.id.go_to_item_detail);
            TextView go_to_delete_goods =(TextView) dialog.findViewById(R.id.go_to_delete_item);
            TextView go_to_dialog_close =(TextView) dialog.findViewById(R.id.dialog_colse_tv);

            go_to_goods_detail.setOnClickListener(new MoveToCollectClickListener(ShopCarActivity.this, dialog));
            go_to_delete_goods.setOnClickListener(new RemoveItemClickListener(ShopCarActivity.this, dialog));
            go_to_dialog_close.setOnClickListener(new CloseClickListener(ShopCarActivity.this, dialog));

            dialog.show();

        }

         return true;


    }

    /**
     * Opens details for a non-redeem item with its item id and channel. A "media" promotion adds
     * the brand-discount flag.
     */
    private void openProductDetail(CartObj product){
        if(product!=null&&(product.promotionType==null||!"redeem".equals(product.promotionType))) {
            Intent intent = new Intent(ShopCarActivity.this, ProductDetailsActivity.class);
            StatTracker.trackEvent(ShopCarActivity.this, "购物车","到商品详情页的点击");

            ArrayList<String> ids = new ArrayList<String>();
            ArrayList<String> types = new ArrayList<String>();
            ids.add(product.getItemId());
            types.add(product.getChannel());
            intent.putExtra("idList", ids);
            intent.putExtra("type", types);
            intent.putExtra("point", "0");
            intent.putExtra("modelid", R.id.shopcar);
            intent.putExtra("sourcetype", "购物车");
            intent.putExtra("fromPage", searchKeyword);
            intent.putExtra("fromType", "list");
            intent.putExtra("fromId", "");
            intent.putExtra("fromPageAttri","");
            if("media".equals(product.promotionType)){
                intent.putExtra("is_brand_discount", true);
            }
            startActivity(intent);
        }
    }

    /**
     * position must be a valid index into subItems when the list is non-empty. An unavailable
     * combo only shows a toast.
     */
    private void openProductDetailByIndex(CartObj obj, int position){
        if(!obj.unavailable){
            Intent intent = new Intent(ShopCarActivity.this, ProductDetailsActivity.class);
            StatTracker.trackEvent(ShopCarActivity.this, "购物车","到商品详情页的点击");

            ArrayList<String> ids = new ArrayList<String>();
            ArrayList<String> types = new ArrayList<String>();
            ids.add(obj.productId);
            types.add(obj.getChannel());

            ArrayList<String> currentids = new ArrayList<String>();
            ArrayList<String> currenttypes = new ArrayList<String>();
            if(obj.subItems!=null
                    && obj.subItems.size()!=0){
                currentids.add(obj.subItems.get(position).getItemId());
                currenttypes.add(obj.subItems.get(position).getItemType());
            }

            intent.putExtra("idList", ids);
            intent.putExtra("type", types);
            intent.putExtra("point", "0");
            intent.putExtra("modelid", R.id.shopcar);
            intent.putExtra("sourcetype", "购物车");
            intent.putExtra("currentitemid", currentids);
            intent.putExtra("currentitemtype", currenttypes);
            intent.putExtra("fromPage", searchKeyword);
            intent.putExtra("fromType", "list");
            intent.putExtra("fromId", "");
            intent.putExtra("fromPageAttri","");
            startActivity(intent);

        }else{
            showErrorToast("抱歉，组合商品失效后暂无法查看商品详情");
        }
    }

    /**
     * Asks before deleting. CartItemDeleteClickListener and CancelDeleteClickListener handle the
     * answers.
     */
    final void confirmDelete(){
        showDialog(this, AppConfig.tipTitle, "您确定要删除？", "确定",
                new CartItemDeleteClickListener(this), "取消", new CancelDeleteClickListener(this));
    }

    /**
     * Only logs the dispatch checkbox state and changes nothing.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(buttonView.getId() == R.id.item_dispatch_choose){
            if(buttonView.isChecked()){
                Log.i("wgl","发货方checkbox--if");
            }else if(!buttonView.isChecked()){
                Log.i("wgl","发货方checkbox--else if");
            }else{
                Log.i("wgl","发货方checkbox--else");
            }
        }
    }

    /**
     * The empty-cart picture is set only when AppConfig.showTips is on. Otherwise resetLayout
     * leaves the image cleared.
     */
    private void showEmptyImage(){
        if(AppConfig.showTips){
            emptyImage.setImageResource(R.drawable.jm_shopcar_empty_bg);
        }
    }
}
