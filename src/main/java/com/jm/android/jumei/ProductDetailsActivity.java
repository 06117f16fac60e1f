package com.jm.android.jumei;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.net.AppConfig;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.JsonCallback;
import com.jm.android.core.image.RequestBuilder;
import com.jm.android.jumei.adapter.GalleryAdapter2;
import com.jm.android.jumei.adapter.HotProductAdapter;
import com.jm.android.jumei.adapter.HotProductPairAdapter;
import com.jm.android.jumei.address.HistoryManager;
import com.jm.android.jumei.carddata.AddressModel;
import com.jm.android.jumei.controls.JuMeiScrollView;
import com.jm.android.jumei.controls.JuMeiScrollViewContainer;
import com.jm.android.jumei.handler.AddMyFavouriteHandler;
import com.jm.android.jumei.handler.AddWishDealHandler;
import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.handler.CheckLotteryHandler;
import com.jm.android.jumei.handler.CombinationSkuInfoHandler;
import com.jm.android.jumei.handler.IsWishedHandler;
import com.jm.android.jumei.handler.JMAdHandler;
import com.jm.android.jumei.handler.ProductInfoHandler2;
import com.jm.android.jumei.handler.ProductRecommendHandler;
import com.jm.android.jumei.handler.ProductSkuLoader;
import com.jm.android.jumei.handler.ProjectCheckLikeHanlder;
import com.jm.android.jumei.handler.PromotSaleHandler;
import com.jm.android.jumei.handler.SpecialSellingDealHandler;
import com.jm.android.jumei.handler.SubscribeHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdList;
import com.jm.android.jumei.pojo.Attribute;
import com.jm.android.jumei.pojo.ChannelType;
import com.jm.android.jumei.pojo.ContactInfo;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.ProductInfo;
import com.jm.android.jumei.pojo.PromotionInfo;
import com.jm.android.jumei.pojo.SaleType;
import com.jm.android.jumei.stats.CartItemRequest;
import com.jm.android.jumei.stats.ResultCode;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.DebugLog;
import com.jm.android.jumei.tools.LoginGuard;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.tools.Share;
import com.jm.android.jumei.tools.TimeFormatter;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.FlowLayout;
import com.jm.android.jumei.views.GoodsPropertiesView;
import com.jm.android.jumei.views.ProductDetailWebView;
import com.jm.android.jumei.views.PromiseBlock;
import com.jm.android.jumei.views.UnableQuickClickRelativeLayout;
import com.jm.android.jumei.widget.UrlImageView;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Most views register this activity as their click listener, and onTabClicked branches on those
 * view ids. Fields such as priceFilter, searchKeyword, brandFilter, emptyText, executor,
 * displayMetrics2, enterSource and appContext are not declared here and come from the base class.
 */
public class ProductDetailsActivity extends JuMeiBaseActivity {
    JMAdHandler adHandler;
    FrameLayout topLayout;
    private TextView leftButton;
    private TextView shareButton;
    private RelativeLayout bottomLayout;
    private TextView leftButtonHover;
    LinearLayout adLayout;
    private LinearLayout adContainer;
    private View timeShowLayout;
    private ImageView timeShowBg;
    private TextView baoyouText;
    private LinearLayout priceBottomLayout;
    TextView timeShowText;
    private LinearLayout usageLayout;
    private TextView usageButton;
    private JuMeiScrollViewContainer scrollViewContainer;
    /**
     * Outer scroll view. initViews2 starts it visible and the second one hidden, and the
     * scroll-top click resets whichever of the two is not hidden.
     */
    JuMeiScrollView firstScrollView;
    JuMeiScrollView secondScrollView;
    private LinearLayout tabLayout;
    /**
     * Hovering copy of the tab bar. resetScrollPosition tests whether it is shown to decide if
     * secondScrollView must jump back to its top before a new tab is attached.
     */
    LinearLayout tabLayoutHover;
    private RelativeLayout firstParamLayout;
    private RelativeLayout secondDetailLayout;
    private RelativeLayout thirdPhotoLayout;
    private RelativeLayout forthPraiseLayout;
    private RelativeLayout fifthUsageLayout;
    private RelativeLayout firstParamHoverLayout;
    private TextView priceStatus;
    LinearLayout categoryHotTitle;
    LinearLayout categoryHotTitleHover;
    UrlImageView goodsIcon;
    private UrlImageView goodsTag;
    Gallery productGallery;
    ImageView galleryPoint;
    /**
     * Dot images that createPointBitmap stamps once per gallery image. initDetailViews reads them
     * through a cast to BitmapDrawable, so both drawables must be bitmap resources.
     */
    private Bitmap pointNormalBitmap;
    private Bitmap pointSelectedBitmap;
    private TextView goodsName;
    private TextView buyingPrice;
    private TextView buyingPriceStatus;
    private TextView buyingPriceHover;
    private TextView marketPrice;
    private TextView marketPriceNextLine;
    private TextView marketPriceStatus;
    private TextView marketPriceHover;
    private FrameLayout myFavouriteLayout;
    private TextView myFavouriteButton;
    TextView myFavouriteBkg;
    private TextView buyNumberText;
    private TextView buyNumberSuffix;
    private FrameLayout imgLayout;
    private ProgressBar goodsIconProgress;
    private LinearLayout statusLayout;
    private RelativeLayout statusViewHover;
    private RelativeLayout secondDetailHoverLayout;
    private RelativeLayout thirdPhotoHoverLayout;
    private RelativeLayout forthPraiseHoverLayout;
    private RelativeLayout fifthUsageHoverLayout;
    private Button firstMainButton;
    private Button secondDetailButton;
    private Button thirdPhotoButton;
    private Button forthPraiseButton;
    private Button fifthUsageButton;
    private TextView firstMainButtonLine;
    private TextView secondDetailButtonLine;
    private TextView thirdPhotoButtonLine;
    private TextView forthPraiseButtonLine;
    private TextView fifthUsageButtonLine;
    private Button firstMainButtonHover;
    private Button secondDetailButtonHover;
    private Button thirdPhotoButtonHover;
    private Button forthPraiseButtonHover;
    private Button fifthUsageButtonHover;
    private TextView firstMainButtonHoverLine;
    private TextView secondDetailButtonHoverLine;
    private TextView thirdPhotoButtonHoverLine;
    private TextView forthPraiseButtonHoverLine;
    private TextView fifthUsageButtonHoverLine;
    private LinearLayout tabContent;
    private UnableQuickClickRelativeLayout addShopcarLayout;
    /**
     * SKU code handed to the cart by buyNow and to addToWishlist from onActivityResult.
     * showProduct sets it only when exactly one SKU passes its checks; otherwise it keeps its
     * earlier value, null on a fresh page.
     */
    String selectedSku;
    private Share shareDialog;
    /**
     * Parsed detail, null until updateStatusByType copies it from productInfoHandler. showProduct
     * hides the page while it is null; most other methods read it directly and so must run after a
     * detail response.
     */
    ProductInfo product;
    /**
     * idList, typeList, currentItemIds and currentItemTypes are parallel intent lists, all read at
     * currentIndex. idList holds the ids to request; typeList says how each id is to be read.
     */
    private ArrayList<String> idList;
    private ArrayList<String> typeList;
    private ArrayList<String> currentItemIds;
    private ArrayList<String> currentItemTypes;
    /**
     * Intent extra passed through unchanged to PraiseView.
     */
    String subscription;
    Animation likeAddAnim;
    Animation likeRemoveAnim;
    private RelativeLayout priceExtLayout;
    private FrameLayout priceExtTitleLayout;
    private LinearLayout priceExtContentLayout;
    private TextView priceExtTitle;
    private TextView priceExtHorn;
    private TextView priceExtContent;
    private LinearLayout reduceView;
    private LinearLayout reduceViewWrapper;
    private GridView recommendGrid;
    LinearLayout recommendLayout;
    private RelativeLayout scrollTipsLayout;
    TextView scrollTips;
    TextView scrollIcon;
    private GoodsPropertiesView adView;
    private ProductDetailWebView detailView;
    private ProductDetailWebView shootView;
    private PraiseView reviewView;
    private ProductDetailWebView usageView;
    private RelativeLayout linkLayout;
    private LinearLayout brandSearchLayout;
    private TextView brandSearchName;
    private String brandName;
    private LinearLayout choiceTypeLayout;
    private FlowLayout choiceTypeFlowLayout;
    /**
     * skuList keeps the SKUs that pass showProduct's field checks; availableSkuList is its subset
     * whose stock is not "0". The available list also decides whether startCountDown runs the
     * end-time timer.
     */
    private ArrayList<PromotionInfo> skuList;
    private ArrayList<PromotionInfo> availableSkuList;
    private RelativeLayout shopcartLayout;
    private TextView cartNumberText;
    private RelativeLayout productDetailLayout;
    FrameLayout scrollTopLayout;
    /**
     * Set by initScrollTop to three quarters of the screen height in pixels.
     */
    int scrollTopThreshold;
    private TextView userLoginTitle;
    private LinearLayout premiumsLayout;
    private PromiseBlock premiumsView;
    RelativeLayout skuLayout;
    private SharedPreferences httpHeadPrefs;
    private LinearLayout buyNumberLayout;
    String wishHashId;
    CombinationSkuInfoHandler combinationHandler;
    List<String> imageUrls;
    private LayoutInflater inflater;
    SubscribeHandler subscribeHandler;
    CheckLotteryHandler lotteryHandler;
    ProductInfoHandler2 productInfoHandler;
    PromotSaleHandler promoHandler;
    ProductRecommendHandler recommendHandler;
    AddWishDealHandler wishHandler;
    AddMyFavouriteHandler favouriteHandler;
    ProjectCheckLikeHanlder likeCheckHandler;
    /**
     * Set to true when addToWishlist starts its request; nothing in this class resets it.
     */
    boolean loading = false;
    IsWishedHandler isWishedHandler = new IsWishedHandler();
    /**
     * Records a viewed product through addHistory once a detail response has been laid out.
     */
    private HistoryManager statsHandler = new HistoryManager(this);
    /**
     * Response kind, starting at -1 and only read here. 0 and 1 select two variants of the detail
     * layout and stats, 2 a subscription answer and 3 a lottery check; any other value makes
     * updateStatusByType do nothing.
     */
    int requestType = -1;
    private int propertiesMode = 0;
    private int usageNret = 1;
    /**
     * Index into every intent list, parsed from point; it stays 0 when point is not a number.
     */
    private int currentIndex = 0;
    private String point = "0";
    private String sourceType = null;
    String fromPage = null;
    /**
     * At most one timer is live: every start in startCountDown is preceded by cancelCountDown, and
     * onPause cancels it.
     */
    SaleCountDownTimer countDownTimer = null;
    /**
     * Colour resource for the title-prefix span and for the hover price of non-presale items.
     */
    private int priceTextColor = ColorRes.jumeifen;
    int marketTextColor = ColorRes.jumeiblack;
    private int buyButtonBg = DrawableRes.product_detail_buy_button_bg_selector;
    /**
     * Makes scrollToSkuSelect show its red frame and toast only once per page.
     */
    boolean skuHintShown = false;
    boolean destroyed = false;
    /**
     * True once showProduct auto-selects the only SKU; buyNow then adds to the cart instead of
     * scrolling to the chooser.
     */
    boolean singleSkuSelected = false;
    boolean pendingRefresh = false;
    /**
     * Chooses between the add and remove requests when the favourite button is tapped.
     */
    boolean favourited = false;
    /**
     * Starts empty, so each branch of initViews2's switch stores its own literal; the label
     * reaches PraiseView through the product.
     */
    private String shopcartLabel = "";
    private String recommendPrefix = "";
    /**
     * Recomputed from the extras in initViews2, then replaced by the product's own channel type in
     * updateStatusByType.
     */
    ChannelType productType = ChannelType.JUMEI_DEAL;
    /**
     * Set from the channel type in initViews2 and refreshed from the product in
     * updateStatusByType; copySkuInfo reads it before that refresh.
     */
    boolean globalProduct = false;
    ProductDetailsActivity self = null;
    /**
     * Prices actually displayed. copyPriceFromProduct and copyPriceInfo fill it, and the price,
     * countdown, savings and history code read it instead of the product.
     */
    PromotionInfo priceInfo = new PromotionInfo();
    /**
     * Keeps updatePriceUi from adding the combo promotion row again on later calls.
     */
    private boolean comboInfoShown = false;
    /**
     * Cleared by each method that hides status_divider to open the promotion area, and set again
     * by updatePremiumList when there are no promotions.
     */
    boolean statusDividerVisible = true;
    boolean flagEnabled = false;
    /**
     * scrollToSkuSelect posts message 12 here one second after framing the SKU area.
     */
    public Handler uiHandler = new ProductDetailsHandler(this);
    private int whichTab = -1;
    Dialog dialog = null;
    String searchHint = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public boolean useTabBar() {
        return false;
    }

    @Override
    public void initViews2() {
        // Kept so inner listeners and dialogs can reach this activity.
        this.self = this;
        this.inflater = LayoutInflater.from(this.self);
        this.httpHeadPrefs = this.getSharedPreferences("httphead", Context.MODE_PRIVATE);
        this.topLayout = (FrameLayout) this.findViewById(ViewIds.lay_top);
        this.leftButton = (TextView) this.findViewById(ViewIds.left_bt);
        this.leftButtonHover = (TextView) this.findViewById(ViewIds.left_bt_hover);
        this.shareButton = (TextView) this.findViewById(ViewIds.share);
        this.userLoginTitle = (TextView) this.findViewById(ViewIds.userLonginTitle);
        this.leftButton.setOnClickListener(this);
        this.leftButtonHover.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.bottomLayout = (RelativeLayout) this.findViewById(ViewIds.bottom_layout);
        this.shopcartLayout = (RelativeLayout) this.findViewById(ViewIds.shopcart_layout);
        this.shopcartLayout.setOnClickListener(this);
        this.timeShowLayout = this.findViewById(ViewIds.time_show_layout);
        this.timeShowBg = (ImageView) this.findViewById(ViewIds.time_show_bg);
        this.baoyouText = (TextView) this.findViewById(ViewIds.txt_baoyou);
        this.timeShowText = (TextView) this.findViewById(ViewIds.time_show);
        this.priceBottomLayout = (LinearLayout) this.findViewById(ViewIds.ll_price_bottom);
        this.priceExtLayout = (RelativeLayout) this.findViewById(ViewIds.ll_price_ext);
        this.priceExtTitleLayout = (FrameLayout) this.findViewById(ViewIds.price_ext_title_layout);
        this.priceExtContentLayout = (LinearLayout) this.findViewById(ViewIds.price_ext_content_layout);
        this.priceExtTitle = (TextView) this.findViewById(ViewIds.tv_price_ext_title);
        this.priceExtHorn = (TextView) this.findViewById(ViewIds.price_ext_horn);
        this.priceExtContent = (TextView) this.findViewById(ViewIds.price_ext_content);
        this.subscription = this.getIntent().getStringExtra("subscription");
        // The intent must carry an extras bundle, because getExtras() is dereferenced directly
        // here and in several places below.
        this.idList = this.getIntent().getExtras().getStringArrayList("idList");
        this.currentItemIds = this.getIntent().getExtras().getStringArrayList("currentitemid");
        this.currentItemTypes = this.getIntent().getExtras().getStringArrayList("currentitemtype");
        // Sale form from the extras; its text ends every priceFilter built below.
        SaleType sellForm = SaleType.fromValue(this.getIntent().getExtras().getString("selling_forms"));
        this.point = this.getIntent().getStringExtra("point");
        this.sourceType = this.getIntent().getStringExtra("source_type");
        this.fromPage = this.getIntent().getStringExtra("from");
        // Logged before any branch has set the label, so the log shows the empty default.
        LogManager.getInstance().logTrace("ProductDetailsActivity", "mShopCartlabel=" + this.shopcartLabel);
        // A missing index defaults to the first item; a value that is not a number is logged and
        // leaves currentIndex at 0, so "3" reads the fourth entry of each list.
        if (this.point == null) {
            this.point = "0";
        }
        try {
            this.currentIndex = Integer.parseInt(this.point);
        } catch (Exception ex) {
            LogManager.getInstance().logError("ProductDetailsActivity", "initPages() e = " + ex.getMessage());
        }
        // How idList's entry is to be read: as a product, hash or mall id. It is empty when the
        // list is absent or too short for the index.
        this.typeList = this.getIntent().getExtras().getStringArrayList("typeList");
        String idType;
        if (this.typeList != null && this.typeList.size() > this.currentIndex) {
            idType = this.typeList.get(this.currentIndex);
        } else {
            idType = "";
        }
        // Channel value as sent by the caller; a combination item type for the same index
        // overrides it just below.
        ArrayList<String> types = this.getIntent().getExtras().getStringArrayList("type");
        String channelValue = "";
        if (types != null && types.size() > this.currentIndex) {
            channelValue = types.get(this.currentIndex);
        }
        boolean isCombination;
        // A current item type at this index marks the page as a combination: the idList entry is
        // then the combination, and currentItemIds holds the item shown inside it.
        if (this.currentItemTypes != null && this.currentItemTypes.size() > this.currentIndex) {
            channelValue = this.currentItemTypes.get(this.currentIndex);
            isCombination = true;
        } else {
            isCombination = false;
        }
        // Neither hint gives OTHER, and an id kind wins over a channel value. For example typeList
        // ["mall_id"] at index 0 gives the global mall type with priceFilter "mallId=" followed by
        // idList[0].
        if (TextUtils.isEmpty(idType) && TextUtils.isEmpty(channelValue)) {
            this.productType = ChannelType.OTHER;
        } else if (!TextUtils.isEmpty(idType)) {
            if ("product_id".equals(idType)) {
                this.productType = ChannelType.JUMEI_MALL;
                if (this.idList != null && this.idList.size() > 0) {
                    this.priceFilter = "productId=" + this.idList.get(this.currentIndex);
                }
            } else if ("hash_id".equals(idType)) {
                // When "type" holds the string list read above rather than a single string,
                // Bundle.getString returns null, and the brand-discount flag then chooses between
                // pop and deal.
                String string = this.getIntent().getExtras().getString("type");
                if (!TextUtils.isEmpty(string)) {
                    this.productType = ChannelType.fromValue(string);
                } else {
                    this.productType = this.getIntent().getExtras().getBoolean("is_brand_discount", false)
                            ? ChannelType.JUMEI_POP : ChannelType.JUMEI_DEAL;
                }
                if (this.idList != null && this.idList.size() > 0) {
                    this.priceFilter = "hashId=" + this.idList.get(this.currentIndex);
                }
            } else if ("mall_id".equals(idType)) {
                this.productType = ChannelType.GLOBAL_MALL;
                if (this.idList != null && this.idList.size() > 0) {
                    this.priceFilter = "mallId=" + this.idList.get(this.currentIndex);
                }
            } else {
                this.productType = ChannelType.JUMEI_DEAL;
                if (this.idList != null && this.idList.size() > 0) {
                    this.priceFilter = "hashId=" + this.idList.get(this.currentIndex);
                }
            }
        } else {
            // No id kind: the channel value alone decides, and the filter key follows from it: the
            // mall type uses productId, the global mall type mallId, anything else hashId.
            this.productType = ChannelType.fromValue(channelValue);
            if (this.productType.equals(ChannelType.JUMEI_MALL)) {
                if (this.idList != null && this.idList.size() > 0) {
                    this.priceFilter = "productId=" + this.idList.get(this.currentIndex);
                }
            } else if (this.productType.equals(ChannelType.GLOBAL_MALL)) {
                if (this.idList != null && this.idList.size() > 0) {
                    this.priceFilter = "mallId=" + this.idList.get(this.currentIndex);
                }
            } else if (this.idList != null && this.idList.size() > 0) {
                this.priceFilter = "hashId=" + this.idList.get(this.currentIndex);
            }
        }
        // Combination pages replace the filter with both ids. For example idList ["c1"] and
        // currentItemIds ["p9"] on the mall type give "combinationId=c1&productId=p9".
        if (isCombination && this.idList != null && this.idList.size() > this.currentIndex && this.currentItemIds != null
                && this.currentItemIds.size() > this.currentIndex) {
            if (this.productType.equals(ChannelType.JUMEI_MALL)) {
                this.priceFilter = "combinationId=" + this.idList.get(this.currentIndex) + "&productId="
                        + this.currentItemIds.get(this.currentIndex);
            } else if (this.productType.equals(ChannelType.GLOBAL_MALL)) {
                this.priceFilter = "combinationId=" + this.idList.get(this.currentIndex) + "&mallId="
                        + this.currentItemIds.get(this.currentIndex);
            } else {
                this.priceFilter = "combinationId=" + this.idList.get(this.currentIndex) + "&hashId="
                        + this.currentItemIds.get(this.currentIndex);
            }
        }
        // For example "hashId=h1" becomes "hashId=h1&sell_form=" followed by sellForm's text.
        this.priceFilter = this.priceFilter + "&sell_form=" + sellForm.toString();
        // Stat fields handed to logDuration on every onResume.
        this.searchKeyword = "goods_detail";
        this.brandFilter = this.getIntent().getStringExtra("fromPage");
        this.categoryFilter = this.getIntent().getStringExtra("fromType");
        this.functionFilter = this.getIntent().getStringExtra("fromId");
        this.sortFilter = this.getIntent().getStringExtra("fromPageAttri");
        // An unknown channel only shows a toast here; the load at the end of this method is
        // skipped unless the page is a combination.
        if (this.productType == ChannelType.OTHER) {
            ToastUtils.makeToast(this,
                    "\u5c0f\u7f8e\u63d0\u793a\uff1a\u6682\u65f6\u65e0\u6cd5\u83b7\u53d6\u5546\u54c1\u8be6\u60c5", 0)
                    .show();
        }
        if (this.productType.isGlobal()) {
            this.globalProduct = true;
        }
        // shopcartLabel is still empty, so each branch stores its literal. recommendPrefix follows
        // the same channel family, and page-view events are logged per family; the mall family
        // logs only the first event.
        switch (this.productType) {
            case JUMEI_DEAL:
            case GLOBAL_DEAL:
                this.shopcartLabel = TextUtils.isEmpty(this.shopcartLabel) ? "deal_detail_desc_button_1" : this.shopcartLabel;
                this.recommendPrefix = "deal_detail_desc_recommend_";
                StatTracker.trackEvent(this, "\u8be6\u60c5\u9875", "\u8be6\u60c5\u9875\u603bPV", "\u8be6\u60c5\u9875\u5206\u7c7b",
                        this.productType == ChannelType.JUMEI_DEAL ? "\u56e2\u8d2d\u8be6\u60c5\u603bPV"
                        : "\u6d77\u6dd8\u56e2\u8d2d\u8be6\u60c5\u603bPV");
                StatTracker.trackEvent(this, "Deal\u8be6\u60c5\u9875PV");
                break;
            case JUMEI_POP:
            case GLOBAL_POP:
                this.shopcartLabel = TextUtils.isEmpty(this.shopcartLabel) ? "pop_detail_desc_button_1" : this.shopcartLabel;
                this.recommendPrefix = "pop_detail_desc_recommend_";
                StatTracker.trackEvent(this, "\u8be6\u60c5\u9875", "\u8be6\u60c5\u9875\u603bPV", "\u8be6\u60c5\u9875\u5206\u7c7b",
                        this.productType == ChannelType.JUMEI_POP ? "\u540d\u54c1\u8be6\u60c5\u603bPV"
                        : "\u6d77\u6dd8\u540d\u54c1\u8be6\u60c5\u603bPV");
                StatTracker.trackEvent(this, "\u540d\u54c1\u8be6\u60c5\u9875PV");
                break;
            case JUMEI_MALL:
            case GLOBAL_MALL:
                this.shopcartLabel = TextUtils.isEmpty(this.shopcartLabel) ? "mall_detail_desc_button_1" : this.shopcartLabel;
                this.recommendPrefix = "mall_detail_desc_recommend_";
                StatTracker.trackEvent(this, "\u8be6\u60c5\u9875", "\u8be6\u60c5\u9875\u603bPV", "\u8be6\u60c5\u9875\u5206\u7c7b",
                        this.productType == ChannelType.JUMEI_MALL ? "\u5546\u57ce\u8be6\u60c5\u603bPV"
                        : "\u6d77\u6dd8\u5546\u57ce\u8be6\u60c5\u603bPV");
                break;
            default:
                this.shopcartLabel = TextUtils.isEmpty(this.shopcartLabel) ? "deal_detail_desc_button_1" : this.shopcartLabel;
                this.recommendPrefix = "deal_detail_desc_recommend_";
                break;
        }
        // Combination pages log four extra events; String.valueOf turns a missing source type into
        // the text "null".
        if (isCombination) {
            StatTracker.trackEvent(this, "\u8be6\u60c5\u9875", "\u8be6\u60c5\u9875\u603bPV", "\u8be6\u60c5\u9875\u5206\u7c7b",
                    "\u7ec4\u5408\u5546\u54c1\u8be6\u60c5\u9875PV");
            StatTracker.trackEvent(this, "\u8be6\u60c5\u9875", "\u7ec4\u5408\u5546\u54c1\u8be6\u60c5\u9875PV");
            StatTracker.trackEvent(this, "\u8be6\u60c5\u9875", "\u8be6\u60c5\u9875\u603bPV",
                    "\u7ec4\u5408\u5546\u54c1\u8be6\u60c5\u9875\u6765\u6e90", String.valueOf(this.sourceType));
            StatTracker.trackEvent(this, "\u8be6\u60c5\u9875", "\u7ec4\u5408\u5546\u54c1\u8be6\u60c5\u9875\u6765\u6e90");
        }
        this.firstScrollView = (JuMeiScrollView) this.findViewById(ViewIds.first_scrollview);
        this.secondScrollView = (JuMeiScrollView) this.findViewById(ViewIds.second_scrollview);
        // Only the first scroll view starts visible; the scroll-top click checks isHidden on both.
        this.firstScrollView.setHidden(false);
        this.secondScrollView.setHidden(true);
        this.tabLayout = (LinearLayout) this.findViewById(ViewIds.rl_tab);
        this.tabLayoutHover = (LinearLayout) this.findViewById(ViewIds.rl_tab_hover);
        this.tabContent = (LinearLayout) this.findViewById(ViewIds.ll_tab_content);
        this.adLayout = (LinearLayout) this.findViewById(ViewIds.ad_linearlayout);
        this.adContainer = (LinearLayout) this.findViewById(ViewIds.ll_ad);
        this.emptyText.setText("\u62b1\u6b49\uff0c\u5546\u54c1\u8be6\u60c5\u6682\u672a\u627e\u5230");
        this.premiumsLayout = (LinearLayout) this.findViewById(ViewIds.premiums_explanation_lay);
        // The promise block's root is attached now and filled later by setData once a detail
        // response arrives.
        this.premiumsView = new PromiseBlock(this.self);
        this.premiumsLayout.addView(this.premiumsView.getRootLayout());
        this.cartNumberText = (TextView) this.findViewById(ViewIds.shopcar_number_tv);
        this.cartNumberText.setOnClickListener(this);
        // Order matters: initDetailViews and initScrollTopHelper look up the buttons and lines
        // that switchTab(1) enables and colours, so both must run before it.
        this.initDetailViews();
        this.initScrollTopHelper();
        this.switchTab(1);
        this.initScrollTop();
        this.productDetailLayout = (RelativeLayout) this.findViewById(ViewIds.productdetail_layout);
        // The detail request is issued only when the channel is known or the page is a
        // combination.
        if (this.productType != ChannelType.OTHER || isCombination) {
            this.loadProductData();
        }
    }

    private void initScrollTop() {
        this.scrollTopLayout = (FrameLayout) this.findViewById(ViewIds.scrolltop_layout);
        this.findViewById(ViewIds.scrolltop_btn).setOnClickListener(this);
        // Integer division happens first: a screen height of 1922 px gives 1922 / 4 = 480, then
        // 480 × 3 = 1440.
        this.scrollTopThreshold = ApiConfig.screenHeight / 4 * 3;
    }

    /**
     * Looks up the detail views once; later responses reuse them.
     */
    private void initDetailViews() {
        this.addShopcarLayout = (UnableQuickClickRelativeLayout) this.findViewById(ViewIds.add_shopcar);
        this.priceStatus = (TextView) this.findViewById(ViewIds.price_status);
        this.categoryHotTitle = (LinearLayout) this.findViewById(ViewIds.category_hot_product_title);
        this.categoryHotTitleHover = (LinearLayout) this.findViewById(ViewIds.category_hot_product_title_hover);
        this.goodsName = (TextView) this.findViewById(ViewIds.goods_name);
        this.buyingPrice = (TextView) this.findViewById(ViewIds.buying_price);
        this.buyingPriceStatus = (TextView) this.findViewById(ViewIds.buying_price_statusv);
        this.buyingPriceHover = (TextView) this.findViewById(ViewIds.buying_price_hover);
        this.marketPrice = (TextView) this.findViewById(ViewIds.market_price);
        this.marketPriceNextLine = (TextView) this.findViewById(ViewIds.market_price_next_line);
        this.marketPriceStatus = (TextView) this.findViewById(ViewIds.market_price_statusv);
        this.marketPriceHover = (TextView) this.findViewById(ViewIds.market_price_hover);
        this.myFavouriteLayout = (FrameLayout) this.findViewById(ViewIds.my_favourite_layout);
        this.myFavouriteButton = (TextView) this.findViewById(ViewIds.my_favourite);
        this.myFavouriteButton.setOnClickListener(this);
        this.myFavouriteBkg = (TextView) this.findViewById(ViewIds.my_favourite_bkg);
        this.buyNumberText = (TextView) this.findViewById(ViewIds.buynumber_tx);
        this.buyNumberSuffix = (TextView) this.findViewById(ViewIds.buynumber_text_suffix);
        this.buyNumberLayout = (LinearLayout) this.findViewById(ViewIds.buynumber_layout);
        this.imgLayout = (FrameLayout) this.findViewById(ViewIds.img_layout);
        this.goodsIcon = (UrlImageView) this.findViewById(ViewIds.goods_icon);
        this.goodsTag = (UrlImageView) this.findViewById(ViewIds.goods_tag);
        this.productGallery = (Gallery) this.findViewById(ViewIds.product_detail_gallery);
        this.galleryPoint = (ImageView) this.findViewById(ViewIds.product_detail_gallery_point);
        this.goodsIconProgress = (ProgressBar) this.findViewById(ViewIds.goods_icon_progressBar);
        this.statusLayout = (LinearLayout) this.findViewById(ViewIds.status_layout);
        this.statusViewHover = (RelativeLayout) this.findViewById(ViewIds.status_view_hover);
        this.statusLayout.setVisibility(View.VISIBLE);
        this.choiceTypeLayout = (LinearLayout) this.findViewById(ViewIds.choice_type_layout);
        this.skuLayout = (RelativeLayout) this.findViewById(ViewIds.sku_layout);
        this.choiceTypeFlowLayout = (FlowLayout) this.findViewById(ViewIds.choice_type_flowlayout);
        this.reduceView = (LinearLayout) this.findViewById(ViewIds.reduce_view);
        this.reduceViewWrapper = (LinearLayout) this.findViewById(ViewIds.reduce_view_wraper);
        this.usageLayout = (LinearLayout) this.findViewById(ViewIds.usage_layout);
        this.usageButton = (TextView) this.findViewById(ViewIds.usage_btn);
        this.recommendGrid = (GridView) this.findViewById(ViewIds.lv_category_hot_product);
        this.recommendLayout = (LinearLayout) this.findViewById(ViewIds.ll_category_hot_product);
        this.scrollTipsLayout = (RelativeLayout) this.findViewById(ViewIds.scroll_tips_layout);
        this.scrollTips = (TextView) this.findViewById(ViewIds.scroll_tips);
        this.scrollIcon = (TextView) this.findViewById(ViewIds.scroll_icon);
        this.scrollViewContainer = (JuMeiScrollViewContainer) this.findViewById(ViewIds.sv_product_detail);
        this.linkLayout = (RelativeLayout) this.findViewById(ViewIds.link_layout);
        this.brandSearchLayout = (LinearLayout) this.findViewById(ViewIds.brand_search_link);
        this.brandSearchName = (TextView) this.findViewById(ViewIds.brand_search_name);
        // Hidden until updateStatusByType finds a brand attribute on a non-mall product.
        this.linkLayout.setVisibility(View.GONE);
        this.brandSearchLayout.setOnClickListener(this);
        // The arrow image and the brand-search click both follow AppConfig.showBrandLink; with it
        // off, the listener set just above is removed again.
        final View viewById = this.findViewById(ViewIds.goto_link_img);
        if (viewById != null) {
            if (AppConfig.showBrandLink) {
                viewById.setVisibility(View.VISIBLE);
            } else {
                viewById.setVisibility(View.GONE);
                this.brandSearchLayout.setOnClickListener(null);
            }
        }
        // Both point drawables are cast to BitmapDrawable, so they must be bitmap resources.
        this.pointNormalBitmap = ((BitmapDrawable) this.getResources().getDrawable(DrawableRes.point_normal)).getBitmap();
        this.pointSelectedBitmap = ((BitmapDrawable) this.getResources().getDrawable(DrawableRes.point_selected)).getBitmap();
        // Scroll and gallery listeners each receive this activity so they can reach its fields and
        // methods.
        this.scrollViewContainer.setOnScrollListener(new ScrollViewContainerListener(this));
        this.firstScrollView.setScrollViewListener(new ScrollChangeListener(this));
        this.secondScrollView.setScrollViewListener(new ProductScrollListener(this));
        this.productGallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));
        this.productGallery.setOnItemClickListener(new GalleryItemClickListener(this));
    }

    /**
     * Package-level so listeners can ask the web view currently in the tab area to load its
     * pending URL; any other kind of tab view is left alone.
     */
    final void refreshTabContent() {
        if (this.tabContent != null && this.tabContent.getChildCount() != 0
                && this.tabContent.getChildAt(0) instanceof ProductDetailWebView) {
            ((ProductDetailWebView) this.tabContent.getChildAt(0)).loadPendingUrl();
        }
    }

    /**
     * Sets an explicit height of rows × itemHeight with MATCH_PARENT width, for example 3 rows of
     * 500 px give 1500 px. Zero rows, or a parent that is neither a LinearLayout nor a
     * RelativeLayout, leaves the view as it was.
     */
    private void setItemHeight(final View view, final int rows, final int itemHeight) {
        if (rows != 0) {
            if (view.getParent() instanceof LinearLayout) {
                view.setLayoutParams(new LinearLayout.LayoutParams(-1, itemHeight * rows));
            } else if (view.getParent() instanceof RelativeLayout) {
                view.setLayoutParams(new RelativeLayout.LayoutParams(-1, itemHeight * rows));
            }
        }
    }

    public void hideChoiceLayout() {
        this.choiceTypeLayout.setVisibility(View.GONE);
    }

    /**
     * Adds one rounded tag per SKU to flowLayout without clearing it first. A second call would
     * leave more children than SKUs, and updateSkuTags would then skip its work.
     */
    public void buildSkuTags(final FlowLayout flowLayout, final List<PromotionInfo> list) {
        this.choiceTypeLayout.setVisibility(View.VISIBLE);
        final LayoutInflater from = LayoutInflater.from(this);
        final int jumeiblack = ColorRes.jumeiblack;
        final int shape_rounded_rectangle_frame_jumeigray2 = AnimRes.shape_rounded_rectangle_frame_jumeigray2;
        final int shape_rounded_rectangle_frame_jumeifen = AnimRes.shape_rounded_rectangle_frame_jumeifen;
        if (from != null && list != null) {
            for (int i = 0; i < list.size(); ++i) {
                final PromotionInfo promotionInfo = list.get(i);
                final TextView textView = new TextView(this);
                // Each tag is 26.7 dp tall, with 13.3 dp right and bottom margins and 13.3 dp side
                // padding.
                final ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(-2,
                        ScreenUtils.dpToPx(26.7f));
                layoutParams.setMargins(0, 0, ScreenUtils.dpToPx(13.3f), ScreenUtils.dpToPx(13.3f));
                textView.setLayoutParams(layoutParams);
                textView.setPadding(ScreenUtils.dpToPx(13.3f), 0, ScreenUtils.dpToPx(13.3f), 0);
                textView.setBackgroundResource(shape_rounded_rectangle_frame_jumeigray2);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER);
                textView.setText("");
                textView.setTextColor(this.getResources().getColor(jumeiblack));
                textView.setTextSize(12.0f);
                // Style precedence: a selected SKU first, then the product's wish status, which
                // keeps every other tag normal, then missing or "0" stock greyed out, else normal.
                if (promotionInfo.isSelected()) {
                    textView.setTextColor(this.getResources().getColor(ColorRes.jumeifen));
                    textView.setBackgroundResource(shape_rounded_rectangle_frame_jumeifen);
                } else if (this.product.getStatus().isWish()) {
                    textView.setTextColor(this.getResources().getColor(jumeiblack));
                    textView.setBackgroundResource(shape_rounded_rectangle_frame_jumeigray2);
                } else if (promotionInfo.getStock() == null || "0".equals(promotionInfo.getStock())) {
                    textView.setTextColor(Color.parseColor("#999999"));
                    textView.setBackgroundResource(AnimRes.shape_rounded_rectangle_frame_new_gray);
                } else {
                    textView.setTextColor(this.getResources().getColor(jumeiblack));
                    textView.setBackgroundResource(shape_rounded_rectangle_frame_jumeigray2);
                }
                textView.setText(promotionInfo.getName());
                // The listener gets the whole list, the index and the layout, so it can change the
                // selection and restyle the tags.
                textView.setOnClickListener(new SpecOptionClickListener(this, promotionInfo, list, i, flowLayout));
                flowLayout.addView(textView);
            }
        }
    }

    /**
     * Restyles existing tags in place with the same precedence as buildSkuTags. It runs only when
     * the layout holds exactly one child per SKU, matched by position.
     */
    protected void updateSkuTags(final FlowLayout flowLayout, final List<PromotionInfo> list) {
        final int jumeiblack = ColorRes.jumeiblack;
        final int shape_rounded_rectangle_frame_jumeigray2 = AnimRes.shape_rounded_rectangle_frame_jumeigray2;
        final int shape_rounded_rectangle_frame_jumeifen = AnimRes.shape_rounded_rectangle_frame_jumeifen;
        if (flowLayout != null && flowLayout.getChildCount() > 0 && list != null && list.size() > 0
                && flowLayout.getChildCount() == list.size()) {
            for (int i = 0; i < flowLayout.getChildCount(); ++i) {
                final PromotionInfo promotionInfo = list.get(i);
                final TextView textView = (TextView) flowLayout.getChildAt(i);
                if (promotionInfo.isSelected()) {
                    textView.setTextColor(this.getResources().getColor(ColorRes.jumeifen));
                    textView.setBackgroundResource(shape_rounded_rectangle_frame_jumeifen);
                } else if (this.product.getStatus().isWish()) {
                    textView.setTextColor(this.getResources().getColor(jumeiblack));
                    textView.setBackgroundResource(shape_rounded_rectangle_frame_jumeigray2);
                } else if (promotionInfo.getStock() == null || "0".equals(promotionInfo.getStock())) {
                    textView.setTextColor(Color.parseColor("#999999"));
                    textView.setBackgroundResource(AnimRes.shape_rounded_rectangle_frame_new_gray);
                } else {
                    textView.setTextColor(this.getResources().getColor(jumeiblack));
                    textView.setBackgroundResource(shape_rounded_rectangle_frame_jumeigray2);
                }
            }
        }
    }

    final void loadProductData() {
        if (this.currentItemIds != null && this.currentItemIds.size() > 0) {}
        // Without an id at currentIndex there is nothing to load, and the page closes.
        if (this.idList != null && this.idList.size() > this.currentIndex) {
            // Combination path: all three lists must reach currentIndex. The "type" list supplies
            // the type sent; an empty list closes the page.
            if (this.currentItemIds != null && this.currentItemIds.size() > this.currentIndex && this.currentItemTypes != null
                    && this.currentItemTypes.size() > this.currentIndex) {
                final List<String> stringArrayList = this.getIntent().getExtras().getStringArrayList("type");
                if (stringArrayList != null && stringArrayList.size() > 0) {
                    this.requestProductDetail(this.idList.get(this.currentIndex), stringArrayList.get(this.currentIndex),
                            this.currentItemIds.get(this.currentIndex), this.currentItemTypes.get(this.currentIndex));
                } else {
                    // finish() does not return from this method, so the promotion request below is
                    // still issued.
                    this.finish();
                }
            } else {
                // Plain path: the empty current-item values make requestProductDetail use the
                // detail endpoint.
                this.requestProductDetail(this.idList.get(this.currentIndex), this.productType.toString(), "", "");
            }
        } else {
            this.finish();
            return;
        }
        // Promotion sales are fetched only for the six deal, pop and mall types, never for OTHER.
        if (this.productType == ChannelType.JUMEI_DEAL || this.productType == ChannelType.GLOBAL_DEAL
                || this.productType == ChannelType.JUMEI_POP || this.productType == ChannelType.GLOBAL_POP
                || this.productType == ChannelType.JUMEI_MALL || this.productType == ChannelType.GLOBAL_MALL) {
            this.loadPromoSales(this.idList.get(this.currentIndex));
        }
    }

    /**
     * Like-check request on the user host. client_v and site fall back to their literal defaults
     * when the "httphead" file lacks them. DetailRequestCallback receives the response.
     */
    void loadMobileWebview(final String productId) {
        this.likeCheckHandler = new ProjectCheckLikeHanlder();
        showProgress("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u4faf...");
        // Only product_id varies between calls; the remaining keys are fixed or read from
        // settings.
        Map<String, String> param = new HashMap<String, String>();
        param.put("product_id", productId);
        param.put("brand_id", "");
        param.put("label", "product");
        param.put("platform", "android");
        param.put("client_v", this.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        param.put("source", ApiConfig.source);
        param.put("site", this.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
        RequestBuilder rBuilder = new RequestBuilder(this, ApiConfig.userHost, "v1/like/check", param,
                CacheMode.MEMORY);
        rBuilder.setCallback(this.likeCheckHandler);
        rBuilder.setListener(new DetailRequestCallback(this, this));
        executeRequest(rBuilder);
    }

    /**
     * Fetches sale recommendations for the item; the result lands in recommendHandler, which
     * showRecommendList reads.
     */
    private void loadRecommend(final String itemId) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("item_id", itemId);
        param.put("type", this.productType.getValue());
        // A stored tag id of "0", also the default, means none, and the key is then left out.
        final String userTagId = this.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userTagId", "0");
        if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
            param.put("user_tag_id", userTagId);
        }
        LogManager.getInstance().logTrace("listSize", "request list3");
        this.recommendHandler = new ProductRecommendHandler();
        ArrayList<JsonCallback> list = new ArrayList<JsonCallback>();
        RequestBuilder rBuilder = new RequestBuilder(this, ApiConfig.productHost, "api/v1/recommend/sale", param,
                CacheMode.DEFAULT);
        rBuilder.setCallback(this.recommendHandler);
        rBuilder.configure(false, false, 60, 300, list);
        // The same list instance is handed to configure and to the listener.
        rBuilder.setListener(new RecommendRequestCallback(this, this, list));
        executeRequest(rBuilder);
    }

    private void loadPromoSales(final String itemId) {
        StringBuilder builder = new StringBuilder("api/v1/promo/sales");
        Map<String, String> param = new HashMap<String, String>();
        // The query joins item id and channel value with a bar, for example "h1|" followed by the
        // type's value.
        param.put("query", itemId + "|" + productType.getValue());
        promoHandler = new PromotSaleHandler();
        ArrayList<JsonCallback> list = new ArrayList<JsonCallback>();
        RequestBuilder rBuilder = new RequestBuilder(this, ApiConfig.productHost, builder.toString(), param, CacheMode.DEFAULT);
        rBuilder.setCallback(promoHandler);
        rBuilder.configure(false, false, 5 * 60, 0, list);
        // The listener receives the same list instance that configure got.
        rBuilder.setListener(new PromotSaleLoadCallback(this, this, list));
        executeRequest(rBuilder);
    }

    /**
     * Applies a finished request according to requestType; the matching handler field must already
     * hold the parsed response.
     */
    void updateStatusByType(final int n) {
        // Both detail kinds need a parsed info object; if it is missing, the method returns before
        // any of the layout work below.
        if (this.requestType == 0 || this.requestType == 1) {
            if (this.productInfoHandler == null || this.productInfoHandler.getInfoHolder() == null
                    || this.productInfoHandler.getInfoHolder().getInfo() == null) {
                return;
            }
            this.product = this.productInfoHandler.getInfoHolder().getInfo();
            if (this.product != null) {
                final List<Attribute> attributes = this.product.getAttributes();
                // Scans for the first attribute whose name contains the fixed literal and whose
                // value is non-empty. That value becomes the brand-search text and brandName, and
                // the link row is shown only for non-mall channels.
                if (attributes != null && attributes.size() > 0) {
                    for (int i = 0; i < attributes.size(); ++i) {
                        final String name = attributes.get(i).getName();
                        final String value = attributes.get(i).getValue();
                        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value) && name.contains("\u54c1\u724c")) {
                            if (!this.product.getChannelType().containsMall()) {
                                this.linkLayout.setVisibility(View.VISIBLE);
                            }
                            this.brandSearchName.setText(value);
                            this.brandName = value;
                            break;
                        }
                    }
                }
            }
            // Order matters: copySkuInfo still sees globalProduct as derived from the intent, and
            // copyPriceInfo then overwrites the same fields from product-level values. The default
            // SKU's figures survive only in fields that copyPriceInfo does not write.
            this.copyPriceFromProduct(this.product, this.priceInfo);
            this.globalProduct = this.product.isGlobal();
            // From here on productType comes from the response; initFragments and the stats below
            // use it.
            this.productType = this.product.getChannelType();
            this.initFragments(this.product);
            // Recommendations are not requested for combinations or for items without an id.
            if (!TextUtils.isEmpty(this.product.getItemId()) && !this.productInfoHandler.isCombination) {
                this.loadRecommend(this.product.getItemId());
            }
            this.copyPriceInfo(this.product, this.priceInfo);
            this.updatePriceExtension();
            if (this.product.getSaleType().isPresale()) {
                StatTracker.trackEvent(this, "\u8be6\u60c5\u9875", "\u8be6\u60c5\u9875\u603bPV", "\u8be6\u60c5\u9875\u5206\u7c7b",
                        "\u9884\u552e\u5546\u54c1\u8be6\u60c5\u9875PV");
                StatTracker.trackEvent(this, "\u9884\u552e\u5546\u54c1\u8be6\u60c5\u9875PV");
            }
        }
        if (this.requestType == 0) {
            // initFragments creates only missing views, so this repeat call changes nothing once
            // the call above has run.
            this.initFragments(this.product);
            if (this.product != null) {
                this.updateButtonStates();
                // createAnimLayer lays out the page, including buyingPrice, before the history
                // entry below reads that view's text.
                this.createAnimLayer();
                final double price = NumberParser.parseDouble(this.priceInfo.getPrice());
                final double marketPriceValue = NumberParser.parseDouble(this.priceInfo.getMarketPrice());
                // Discounts above 9 and the -1 marker both become -1; for example 8.5 stays 8.5
                // and 9.5 becomes -1.
                final double discount = !(this.priceInfo.getDiscount() > 9.0)
                        && !TextUtils.isEmpty("" + this.priceInfo.getDiscount()) && this.priceInfo.getDiscount() != -1.0
                        ? this.priceInfo.getDiscount() : -1.0;
                try {
                    // History is kept only for single, non-presale items. The picture falls back
                    // from image to default image to the first gallery image, else stays empty.
                    if (this.productInfoHandler != null && !this.productInfoHandler.isCombination
                            && !this.product.getSaleType().isPresale()) {
                        String image = "";
                        if (!TextUtils.isEmpty(this.product.getImage())) {
                            image = this.product.getImage();
                        } else if (!TextUtils.isEmpty(this.product.getDefaultImage())) {
                            image = this.product.getDefaultImage();
                        } else if (this.product.getImages() != null && this.product.getImages().size() > 0) {
                            image = this.product.getImages().get(0);
                        }
                        // The seventh argument is 1 on this path and 0 on the requestType 1 path.
                        this.statsHandler.addHistory(this.product.getItemId(), this.product.getShortName(),
                                this.product.getBrand(), price, marketPriceValue, image, 1, this.product.getServerTime(),
                                discount, NumberParser.parseInt(this.product.getBuyerNumber()), this.priceInfo.getCurrency(),
                                NumberParser.parseDouble(this.priceInfo.getForeignPrice()), this.product.getTagImage(),
                                this.product.getChannelType().getValue(), this.buyingPrice.getText().toString());
                    }
                } catch (Exception ex) {
                    // A failure while recording is logged, and the page still opens its tab and
                    // fills the promise block.
                    LogManager.getInstance().logError("ProductDetailsActivity", " requesSuccessAction() e = " + ex.getMessage());
                }
                // Opens the tab the response names unless the intent already chose one.
                this.openTabWithTag(this.product.getDefaultTab());
                this.premiumsView.setData(this.product.getPremiums(), this.globalProduct);
            }
        } else if (this.requestType == 1) {
            this.initFragments(this.product);
            if (this.product != null && this.priceInfo != null) {
                this.updateButtonStates();
                this.createAnimLayer();
                final double price = NumberParser.parseDouble(this.priceInfo.getPrice());
                final double marketPriceValue = NumberParser.parseDouble(this.priceInfo.getMarketPrice());
                // Unlike requestType 0, here 0.0 becomes -1, while -1 itself passes through
                // unchanged; values above 9 still become -1.
                final double discount = !(this.priceInfo.getDiscount() > 9.0)
                        && !TextUtils.isEmpty("" + this.priceInfo.getDiscount()) && this.priceInfo.getDiscount() != 0.0
                        ? this.priceInfo.getDiscount() : -1.0;
                if (this.statsHandler != null && this.productInfoHandler != null && !this.productInfoHandler.isCombination
                        && !this.product.getSaleType().isPresale()) {
                    String image = "";
                    if (!TextUtils.isEmpty(this.product.getImage())) {
                        image = this.product.getImage();
                    } else if (!TextUtils.isEmpty(this.product.getDefaultImage())) {
                        image = this.product.getDefaultImage();
                    } else if (this.product.getImages() != null && this.product.getImages().size() > 0) {
                        image = this.product.getImages().get(0);
                    }
                    this.statsHandler.addHistory(this.product.getItemId(), this.product.getShortName(),
                            this.product.getBrand(), price, marketPriceValue, image, 0, this.product.getServerTime(),
                            discount, NumberParser.parseInt(this.product.getBuyerNumber()), this.priceInfo.getCurrency(),
                            NumberParser.parseDouble(this.priceInfo.getForeignPrice()), this.product.getTagImage(),
                            this.product.getChannelType().getValue(), this.buyingPrice.getText().toString());
                }
                Map<String, DealDetail> deals = null;
                // A deal map shared through SpecialSellingDealHandler, keyed by product id, can
                // point this item to another listing. A matching entry with a non-empty link opens
                // a dialog whose confirm listener receives that deal.
                if (SpecialSellingDealHandler.getInstance() != null && SpecialSellingDealHandler.getInstance().getDeals() != null) {
                    deals = SpecialSellingDealHandler.getInstance().getDeals();
                }
                if (deals != null && deals.containsKey(this.product.getProductId())) {
                    final DealDetail dealDetail = deals.get(this.product.getProductId());
                    if (dealDetail != null && !TextUtils.isEmpty(dealDetail.link)) {
                        this.showDialog(this.appContext, "", "\u8be5\u5546\u54c1\u5728\u56e2\u8d2d\u6709\u552e",
                                "\u53bb\u770b\u770b", new ReopenProductDialogListener(this, dealDetail), "\u53d6\u6d88", null);
                    }
                }
                this.openTabWithTag(this.product.getDefaultTab());
                this.premiumsView.setData(this.product.getPremiums(), this.globalProduct);
            }
        } else if (this.requestType == 2) {
            // Code "40000" asks for login first; success 1 shows the server message with a
            // listener; any other answer just shows the message.
            if (this.subscribeHandler != null && this.subscribeHandler.code != null && this.subscribeHandler.code.equals("40000")) {
                this.showDialog(this.self, AppConfig.tipTitle,
                        "\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\uff0c\u8bf7\u767b\u5f55", "\u786e\u5b9a",
                        new LoginDialogListener(this), null, null);
            } else if (this.subscribeHandler != null && this.subscribeHandler.success == 1) {
                this.showDialog(this.self, AppConfig.tipTitle, this.subscribeHandler.message, "\u786e\u5b9a",
                        new SubSetDialogListener(this), null, null);
            } else {
                this.showTitledMessage(this.self, AppConfig.tipTitle, this.subscribeHandler.message);
            }
        } else if (this.requestType == 3) {
            // The lottery check counts as answered only when the meta title is "1"; otherwise a
            // fixed failure message is shown.
            String result = "";
            if (this.lotteryHandler != null && this.lotteryHandler.getAddressModel() != null
                    && this.lotteryHandler.getAddressModel().getMeta() != null) {
                result = this.lotteryHandler.getAddressModel().getMeta().getTitle();
            }
            if ("1".equals(result)) {
                final AddressModel model = this.lotteryHandler.getAddressModel();
                if (model != null) {
                    final ContactInfo lotteryInfo = model.getAddress();
                    final AddressListHandler.Adds adds = model.getAdds();
                    if (lotteryInfo != null) {
                        final String state = lotteryInfo.getName();
                        final String validation = lotteryInfo.getPhone();
                        final String message = lotteryInfo.getAddress();
                        // The contact fields are read as status from the name, validation state
                        // from the phone and message from the address. Status "1" with either
                        // validation value opens LotteryActivity with both models and the item id;
                        // anything else shows the message.
                        if ("1".equals(state) && ("ever_validated".equals(validation) || "need_validation".equals(validation))) {
                            LogManager.getInstance().logError("ProductDetailsActivity", "\u8df3\u8f6c\u53c2\u52a0\u62bd\u5956");
                            final Intent intent = new Intent(this.self, LotteryActivity.class);
                            intent.putExtra("info", true);
                            intent.putExtra("lotteryInfo", lotteryInfo);
                            intent.putExtra("addressInfo", adds);
                            intent.putExtra("hashid", this.product.getItemId());
                            this.startActivity(intent);
                        } else {
                            this.showTitledMessage(this.self, AppConfig.tipTitle, message);
                        }
                    }
                }
            } else {
                this.showTitledMessage(this.self, AppConfig.tipTitle,
                        "\u8bf7\u6c42\u6570\u636e\u5931\u8d25.\u60a8\u7684\u7f51\u7edc\u4e0d\u7ed9\u529b\u5440\uff0c\u8bf7\u7a0d\u540e\u5237\u65b0\uff01");
            }
        }
    }

    /**
     * Net effect of both blocks: the photo and usage tabs end up hidden in every case, and the
     * praise tabs show only for items that are not red envelope, mall or lottery and whose comment
     * count is not "0".
     */
    public void updateButtonStates() {
        if (this.product != null) {
            if (!this.product.getChannelType().isRedEnvelope() && !this.product.getChannelType().isRedEnvelope()) {
                if (!this.product.getChannelType().containsMall() && !this.product.getChannelType().isLottery()
                        && !"0".equals(this.product.getCommentCount())) {
                    this.thirdPhotoLayout.setVisibility(View.GONE);
                    this.thirdPhotoHoverLayout.setVisibility(View.GONE);
                    this.forthPraiseLayout.setVisibility(View.VISIBLE);
                    this.forthPraiseHoverLayout.setVisibility(View.VISIBLE);
                } else {
                    this.thirdPhotoLayout.setVisibility(View.GONE);
                    this.thirdPhotoHoverLayout.setVisibility(View.GONE);
                    this.forthPraiseLayout.setVisibility(View.GONE);
                    this.forthPraiseHoverLayout.setVisibility(View.GONE);
                }
            } else {
                this.thirdPhotoLayout.setVisibility(View.GONE);
                this.thirdPhotoHoverLayout.setVisibility(View.GONE);
                this.forthPraiseLayout.setVisibility(View.GONE);
                this.forthPraiseHoverLayout.setVisibility(View.GONE);
            }
            if (this.globalProduct && !TextUtils.isEmpty(this.product.getUsageUrl()) && this.productType.containsMall()
                    && this.globalProduct) {}
            this.thirdPhotoLayout.setVisibility(View.GONE);
            this.thirdPhotoHoverLayout.setVisibility(View.GONE);
            this.fifthUsageLayout.setVisibility(View.GONE);
            this.fifthUsageHoverLayout.setVisibility(View.GONE);
        }
    }

    public void updateUsageButton() {
        // Only non-global mall items can get the usage button; product must be set, since its
        // usage URL is read.
        if (!this.productType.containsMall() || this.globalProduct) {
            return;
        }
        if (!TextUtils.isEmpty(this.product.getUsageUrl())) {
            this.usageButton.setTextColor(this.getResources().getColor(ColorRes.jumeiblack));
            this.usageButton.setBackgroundResource(AnimRes.shape_rounded_rectangle_frame_jumeigray2);
            this.usageLayout.setVisibility(View.VISIBLE);
            this.usageButton.setOnClickListener(this);
        } else {
            this.usageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs once per detail response. For global items it sets buyButtonBg and the time background
     * before showProduct fills the page. The share button shows only when the response
     * carried share infos. productInfoHandler must be set.
     */
    public void createAnimLayer() {
        // Global items switch the buy background and choose the time background: presale items
        // keep the normal one.
        if (this.globalProduct) {
            this.buyButtonBg = DrawableRes.product_detail_global_buy_button_bg_selector;
            if (this.product.getSaleType().isPresale()) {
                ((ImageView) this.findViewById(ViewIds.time_show_bg)).setBackgroundResource(DrawableRes.product_detail_time_bg);
            } else {
                ((ImageView) this.findViewById(ViewIds.time_show_bg))
                        .setBackgroundResource(DrawableRes.product_detail_global_time_bg);
            }
        }
        // The intent's tab choice is applied right after the page is filled; openTabWithTag,
        // called later from updateStatusByType, acts only when the intent gave none.
        this.showProduct();
        this.openWhichTab();
        // For global items the buyer-count background and the hover price colour depend on presale
        // status.
        if (this.globalProduct) {
            if (!this.product.getSaleType().isPresale()) {
                ((ImageView) this.findViewById(ViewIds.buynumber_bg))
                        .setBackgroundResource(DrawableRes.global_product_detail_buyer_number_bg);
            } else {
                ((ImageView) this.findViewById(ViewIds.buynumber_bg))
                        .setBackgroundResource(DrawableRes.product_detail_buyer_number_bg);
            }
            final int[][] states = {{android.R.attr.state_enabled}, {-android.R.attr.state_enabled}};
            final int[] colors = {this.getResources().getColor(ColorRes.jumeipurple),
                    this.getResources().getColor(ColorRes.TextColorTabTitleGray)};
            new ColorStateList(states, colors);
            if (this.product.getSaleType().isPresale()) {
                if (this.globalProduct) {
                    this.buyingPriceHover.setTextColor(this.getResources().getColor(ColorRes.jumeipurple));
                } else {
                    this.buyingPriceHover.setTextColor(this.getResources().getColor(ColorRes.jumeired));
                }
            } else {
                this.buyingPriceHover.setTextColor(this.getResources().getColor(this.priceTextColor));
            }
        }
        if (this.productInfoHandler != null && this.productInfoHandler.isCombination) {}
        if (this.productInfoHandler.shareInfoList != null && this.productInfoHandler.shareInfoList.size() != 0) {
            this.findViewById(ViewIds.share).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(ViewIds.share).setVisibility(View.GONE);
        }
        this.updateComboPacks();
    }

    private void openWhichTab() {
        final Intent intent = this.getIntent();
        if (intent != null) {
            // INTENT_WHICH_TAB picks 0 intro, 1 detail, 2 photo, 3 review. -1 leaves the choice to
            // openTabWithTag, which acts only for -1, so values above 3 open no tab at all.
            final int intExtra = intent.getIntExtra("INTENT_WHICH_TAB", -1);
            DebugLog.log("whichTab = " + intExtra);
            if (intExtra > -1) {
                switch (intExtra) {
                    case 0:
                        this.showIntroTab();
                        break;
                    case 1:
                        this.showDetailTab();
                        break;
                    case 2:
                        this.showShootTab();
                        break;
                    case 3:
                        this.showReviewTab();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Fills the upper page from product. With no product it stops the timer and hides the scroll
     * area, tips and tabs. productInfoHandler must be set, since its combination flag is read.
     */
    public void showProduct() {
        if (this.product == null) {
            this.cancelCountDown();
            this.scrollViewContainer.setVisibility(View.GONE);
            this.scrollTipsLayout.setVisibility(View.GONE);
            this.tabLayout.setVisibility(View.GONE);
            this.tabContent.setVisibility(View.GONE);
        } else {
            // Each call issues a fresh ad request and appends new promotion rows to reduceView.
            this.loadTopAds();
            this.showPromotionRows(this.product.getFreeShippingText(), this.product.getPromoText());
            this.scrollViewContainer.setVisibility(View.VISIBLE);
            this.scrollTipsLayout.setVisibility(View.VISIBLE);
            this.tabLayout.setVisibility(View.VISIBLE);
            this.tabContent.setVisibility(View.VISIBLE);
            this.updatePriceUi();
            // The favourite button appears only for plain items: not mall, promo, lottery, red
            // envelope, combination or presale.
            if (!this.product.getChannelType().containsMall() && !this.product.getChannelType().isPromo()
                    && !this.product.getChannelType().isLottery() && !this.product.getChannelType().isRedEnvelope()
                    && !this.productInfoHandler.isCombination && !this.product.getSaleType().isPresale()) {
                this.myFavouriteLayout.setVisibility(View.VISIBLE);
                this.likeAddAnim = AnimationUtils.loadAnimation(this.self, AnimRes.anim_like_add);
                this.likeAddAnim.setAnimationListener(new LikeAddAnimListener(this));
                this.likeRemoveAnim = AnimationUtils.loadAnimation(this.self, AnimRes.anim_like_remove);
                this.likeRemoveAnim.setAnimationListener(new LikeRemoveAnimListener(this));
            } else {
                this.myFavouriteLayout.setVisibility(View.GONE);
            }
            final String mainImage = this.product.getDefaultImage();
            this.goodsIconProgress.setVisibility(View.INVISIBLE);
            // Both frames are squares as wide as the screen; 17 is Gravity.CENTER, so the two
            // parameter sets differ only in centering, which full-width images do without.
            if (this.product != null && this.product.getImages() != null && this.product.getImages().size() != 0) {
                this.loadGalleryImages();
                final int widthPixels = this.displayMetrics2.widthPixels;
                final FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(widthPixels, widthPixels);
                final FrameLayout.LayoutParams galleryLayoutParams = new FrameLayout.LayoutParams(
                        this.displayMetrics2.widthPixels, this.displayMetrics2.widthPixels);
                iconLayoutParams.gravity = 17;
                this.goodsIcon.setLayoutParams(iconLayoutParams);
                if (!this.product.isFullWidthImage()) {
                    this.productGallery.setLayoutParams(iconLayoutParams);
                } else {
                    this.productGallery.setLayoutParams(galleryLayoutParams);
                }
            } else {
                // Without a gallery list the default image is shown in the single icon view and
                // the gallery and dots hide.
                this.goodsIcon.loadImage(mainImage, getImageCache(), false);
                this.goodsIcon.setVisibility(View.VISIBLE);
                this.productGallery.setVisibility(View.GONE);
                this.galleryPoint.setVisibility(View.GONE);
                final int widthPixels = this.displayMetrics2.widthPixels;
                final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthPixels, widthPixels);
                layoutParams.gravity = 17;
                this.goodsIcon.setLayoutParams(layoutParams);
                this.productGallery.setLayoutParams(layoutParams);
            }
            // When showPriceInfo already wrote the first line it also set a tag; that tag is
            // flipped to false here, and showComboDesc later reads false as
            // insert-after-the-first-line.
            if (!TextUtils.isEmpty(this.product.getCombinationDesc())) {
                this.findViewById(ViewIds.combination_desc_layout).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(this.findTextView(ViewIds.combination_desc).getText().toString())) {
                    if (this.findTextView(ViewIds.combination_desc).getTag() != null) {
                        this.findTextView(ViewIds.combination_desc).setTag(new Boolean(false));
                    }
                    this.findTextView(ViewIds.combination_desc).append("\n" + this.product.getCombinationDesc());
                } else {
                    this.findTextView(ViewIds.combination_desc).setText(this.product.getCombinationDesc());
                }
            }
            // Types without fixed SKUs rebuild both lists. Every kept SKU starts unselected and
            // counts as available when its stock is not "0".
            if (!this.productType.isFixedSku()) {
                this.updateUsageButton();
                final List<PromotionInfo> skus = this.product.getSkus();
                if (skus != null && skus.size() != 0) {
                    this.skuList = new ArrayList<PromotionInfo>();
                    this.availableSkuList = new ArrayList<PromotionInfo>();
                    for (int i = 0; i < skus.size(); ++i) {
                        final PromotionInfo promotionInfo = skus.get(i);
                        // a single sku needs no name, several need one each
                        if (skus.size() == 1
                                ? !TextUtils.isEmpty(promotionInfo.getSku()) && !TextUtils.isEmpty(promotionInfo.getStock())
                                : !TextUtils.isEmpty(promotionInfo.getSku()) && !TextUtils.isEmpty(promotionInfo.getName())
                                && !TextUtils.isEmpty(promotionInfo.getStock())) {
                            this.skuList.add(promotionInfo);
                            if (promotionInfo.getStock() != null && !"0".equals(promotionInfo.getStock())) {
                                this.availableSkuList.add(promotionInfo);
                            }
                            final String name = promotionInfo.getName();
                            if (!TextUtils.isEmpty(name) && name.length() > 4) {}
                            promotionInfo.setSelected(false);
                        }
                    }
                    // Auto-selection needs exactly one kept SKU and an unexpired item. Wish status
                    // skips the stock test; on-sale status needs that one SKU to be available.
                    if (this.product.getStatus().isWish()) {
                        if (this.skuList != null && this.skuList.size() != 0 && !this.product.getStatus().isExpired()
                                && this.skuList.size() == 1) {
                            this.singleSkuSelected = true;
                            this.selectedSku = this.skuList.get(0).getSku();
                            this.skuList.get(0).setSelected(true);
                        }
                    } else if (this.product.getStatus().isOnSell() && this.availableSkuList != null
                            && this.availableSkuList.size() != 0 && !this.product.getStatus().isExpired()
                            && this.skuList.size() == 1) {
                        this.singleSkuSelected = true;
                        this.selectedSku = this.skuList.get(0).getSku();
                        this.skuList.get(0).setSelected(true);
                    }
                }
            } else if (this.productType.isFixedSku() && this.product.hasSku()) {
                final List<PromotionInfo> skus = this.product.getSkus();
                if (skus != null && skus.size() != 0) {
                    this.skuList = new ArrayList<PromotionInfo>();
                    this.availableSkuList = new ArrayList<PromotionInfo>();
                    for (int j = 0; j < skus.size(); ++j) {
                        final PromotionInfo promotionInfo = skus.get(j);
                        if (skus.size() == 1
                                ? !TextUtils.isEmpty(promotionInfo.getSku()) && !TextUtils.isEmpty(promotionInfo.getStock())
                                : !TextUtils.isEmpty(promotionInfo.getSku()) && !TextUtils.isEmpty(promotionInfo.getName())
                                && !TextUtils.isEmpty(promotionInfo.getStock())) {
                            this.skuList.add(promotionInfo);
                            if (promotionInfo.getStock() != null && !"0".equals(promotionInfo.getStock())) {
                                this.availableSkuList.add(promotionInfo);
                            }
                            final String name = promotionInfo.getName();
                            if (!TextUtils.isEmpty(name) && name.length() > 4) {}
                            promotionInfo.setSelected(false);
                        }
                    }
                    if (this.availableSkuList != null && this.availableSkuList.size() != 0 && this.skuList.size() == 1) {
                        this.singleSkuSelected = true;
                        this.selectedSku = this.skuList.get(0).getSku();
                    }
                }
            }
            if (this.product.getChannelType().isLottery()) {}
            // The chooser shows only when the product asks for it and at least one SKU was kept.
            if (this.product.isShowSku() && this.skuList != null && this.skuList.size() > 0) {
                this.buildSkuTags(this.choiceTypeFlowLayout, this.skuList);
            } else {
                this.hideChoiceLayout();
            }
            // The buy label is written into priceStatus, whose text onTabClicked later compares.
            this.updateBuyButton(this.priceStatus);
            this.bottomLayout.setVisibility(View.VISIBLE);
            // Every call adds another 3 px when hasSmartBarNav reports true, for example 150
            // becomes 153.
            if (this.hasSmartBarNav()) {
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.bottomLayout.getLayoutParams();
                layoutParams.height += 3;
                this.bottomLayout.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Needs recommendHandler and product set. The grid shows only when there are items and the
     * item is not a red envelope.
     */
    final void showRecommendList() {
        if (this.globalProduct && !TextUtils.isEmpty(this.product.getRecommendTitle())) {
            this.showTitleText(this.product.getRecommendTitle());
        }
        if (this.recommendHandler.getItems().size() > 0 && !this.product.getChannelType().isRedEnvelope()) {
            this.recommendLayout.setVisibility(View.VISIBLE);
            // Two items per row, rounded up: 5 items give 4 / 2 + 1 = 3 rows, 4 items give 2 rows,
            // each 267 dp tall.
            final int rows = (this.recommendHandler.getItems().size() - 1) / 2 + 1;
            this.setItemHeight(this.recommendGrid, rows, NetworkUtils.dip2px(this, 267.0f));
            LogManager.getInstance().logDebug("gridviewheight", String.valueOf(this.recommendGrid.getHeight()));
            // Non-global items use the pair adapter, global items the single-item adapter.
            if (!this.globalProduct) {
                this.recommendGrid.setAdapter(new HotProductPairAdapter(this.self, this.recommendHandler.getItems()));
            } else {
                this.recommendGrid.setAdapter(new HotProductAdapter(this.self, this.recommendHandler.getItems()));
            }
            this.recommendGrid.setOnItemClickListener(new ProductListItemClickListener(this));
        } else {
            this.recommendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the ad area: the global list first, then one channel list. The chain falls through,
     * so a mall item without a mall list still gets the pop list when containsDeal is false.
     */
    final void showAdBanner() {
        if (this.adHandler != null && this.product != null && this.adContainer != null) {
            this.adContainer.removeAllViews();
            if (this.adHandler.globalTopAd != null) {
                this.showAdItems(this.adHandler.globalTopAd);
            }
            if (this.product.getChannelType().containsMall() && this.adHandler.mallTopAd != null) {
                this.showAdItems(this.adHandler.mallTopAd);
            } else if (this.product.getChannelType().containsDeal() && this.adHandler.dealTopAd != null) {
                this.showAdItems(this.adHandler.dealTopAd);
            } else if (this.adHandler.popTopAd != null) {
                this.showAdItems(this.adHandler.popTopAd);
            }
        }
    }

    private void showAdItems(final AdList adList) {
        final List<AdItem> items = adList.getAds();
        if (items != null && items.size() != 0) {
            final int size = items.size();
            for (int i = 0; i < size; ++i) {
                final AdItem adItem = items.get(i);
                if (adItem != null && adItem.imageUrl != null && !"".equals(adItem.imageUrl)) {
                    // key under which a closed ad is remembered
                    final String closeKey = adItem.position + adItem.imageUrl + adItem.expireTime + adItem.getId();
                    // Ads whose close key is flagged are skipped. Any shown ad makes the ad layout
                    // visible, which this method never hides again.
                    if (!AppPreferences.getInstance(this.self).getFlag(closeKey)) {
                        this.adLayout.setVisibility(View.VISIBLE);
                        final RelativeLayout relativeLayout = (RelativeLayout) this.inflater
                                .inflate(JumeiLayoutIds.product_detail_activity_ad_item, null);
                        final ImageView imageView = (ImageView) relativeLayout.findViewById(ViewIds.ad);
                        final ImageView closeView = (ImageView) relativeLayout.findViewById(ViewIds.ad_close);
                        inflateImageWithCircle(adItem.imageUrl, imageView, true, imageView, false, null, true, false);
                        imageView.setOnClickListener(new AdBannerClickListener(this, adItem));
                        // The close listener receives the row and the same key that the check
                        // above reads.
                        closeView.setOnClickListener(new DismissBannerClickListener(this, relativeLayout, closeKey));
                        relativeLayout.setOnClickListener(new AdItemClickListener(this, adItem));
                        this.adContainer.addView(relativeLayout);
                    }
                }
            }
        }
    }

    /**
     * Server, end and start times are whole seconds; timers run in milliseconds with a 100 ms
     * tick. The outer test needs both server and end time, so a missing one means no timer at all.
     */
    private void startCountDown() {
        if (this.product.getServerTime() != null && !"".equals(this.product.getServerTime())
                && this.product.getEndTime() != null && !"".equals(this.product.getEndTime())) {
            final String serverTime = this.product.getServerTime();
            final String endTime = this.product.getEndTime();
            long now = 0L;
            long end = 0L;
            if (!TextUtils.isEmpty(serverTime) && !TextUtils.isEmpty(endTime)) {
                // Integer.parseInt leaves a value at 0 when its text is not a number or exceeds
                // int range.
                try {
                    now = Integer.parseInt(serverTime);
                    end = Integer.parseInt(endTime);
                } catch (Exception ex) {}
            } else if (TextUtils.isEmpty(serverTime) && !TextUtils.isEmpty(endTime)) {
                try {
                    end = Integer.parseInt(endTime);
                    now = 0L;
                } catch (Exception ex) {}
            } else if (!TextUtils.isEmpty(serverTime) && TextUtils.isEmpty(endTime)) {
                end = 0L;
                try {
                    now = Integer.parseInt(serverTime);
                } catch (Exception ex) {}
            } else {
                end = 0L;
                now = 0L;
            }
            // With stock left, a mode-1 timer runs to the end time: now 1000 and end 4600 give 3
            // 600 000 ms. Without stock only the end time is shown, and only when the item is
            // expired or already past its end.
            if (this.availableSkuList != null && this.availableSkuList.size() != 0) {
                this.cancelCountDown();
                this.countDownTimer = new SaleCountDownTimer(this, (end - now) * 1000L, 100L, 1, end);
                this.countDownTimer.start();
            } else if (end > now) {
                if (this.product.getStatus().isExpired()) {
                    this.showTimer(end);
                }
            } else {
                this.showTimer(end);
            }
            // A start time can override the choice above. The seckill type reads its own start
            // field, and before the start a mode-0 timer counts (start − now) seconds to the
            // opening.
            if (this.product.getStartTime() != null && !"".equals(this.product.getStartTime())) {
                long start = 0L;
                try {
                    if (this.product.getChannelType().isSecondKill()) {
                        start = Integer.parseInt(this.product.getSeckillStartTime());
                    } else {
                        start = Integer.parseInt(this.product.getStartTime());
                    }
                } catch (Exception ex) {}
                if (now < start) {
                    this.cancelCountDown();
                    this.countDownTimer = new SaleCountDownTimer(this, (start - now) * 1000L, 100L, 0, end, start);
                    this.countDownTimer.start();
                } else if (end > now) {
                    if (this.product.getStatus().isExpired()) {
                        this.showTimer(end);
                    } else {
                        this.cancelCountDown();
                        this.countDownTimer = new SaleCountDownTimer(this, (end - now) * 1000L, 100L, 1, end);
                        this.countDownTimer.start();
                    }
                } else {
                    this.showTimer(end);
                }
            }
        }
    }

    public void cancelCountDown() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    private void showTimer(long time) {
        final SpannableStringBuilder text = new SpannableStringBuilder(TimeFormatter.formatCountdown(time));
        if (this.productInfoHandler != null && this.productInfoHandler.isCombination || this.product.getSaleType().isPresale()) {}
        this.timeShowText.setText(text);
        // A zero time hides the time row and recomputes whether the status bottom row still has
        // content.
        if (time == 0L) {
            this.timeShowLayout.setVisibility(View.GONE);
            this.updateStatusBottom();
        }
    }

    /**
     * Null keywords do nothing; without network only the error shows. A fresh handler replaces
     * productInfoHandler before each request, so earlier parsed results are dropped.
     */
    private void requestProductDetail(final String keywords, final String productType, final String currentItemId,
            final String currentItemType) {
        if (keywords != null) {
            if (!NetworkUtils.isNetworkAvailable(this)) {
                NetworkUtils.showNetworkError(this, false);
            } else {
                showProgress("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u4faf...");
                StringBuffer currlBuffer = new StringBuffer();
                // A current item id selects the combination endpoint, otherwise the plain detail
                // endpoint.
                if (TextUtils.isEmpty(currentItemId)) {
                    currlBuffer.append("api/v1/product/detail");
                } else {
                    currlBuffer.append("api/v1/product/combination");
                }
                productInfoHandler = new ProductInfoHandler2();
                Map<String, String> param = new HashMap<String, String>();
                param.put("item_id", keywords);
                param.put("type", productType.toString());
                param.put("platform", "android");
                final String userTagId = this.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userTagId", "0");
                if (!TextUtils.isEmpty(userTagId) && !"0".equals(userTagId)) {
                    param.put("user_tag_id", userTagId);
                }
                // Both current-item values must be present for either to be sent.
                if (!TextUtils.isEmpty(currentItemId) && !TextUtils.isEmpty(currentItemType)) {
                    param.put("current_item_type", currentItemType);
                    param.put("current_item_id", currentItemId);
                }
                final ArrayList<JsonCallback> list = new ArrayList<JsonCallback>();
                RequestBuilder rbBuilder = new RequestBuilder(this, ApiConfig.productHost, currlBuffer.toString(), param,
                        CacheMode.DEFAULT);
                rbBuilder.setCallback(productInfoHandler);
                rbBuilder.configure(true, false, 60, 5 * 60, list);
                // The listener receives the path and the parameter map as well as the list.
                rbBuilder.setListener(new ProductInfoCallback(this, this, list, currlBuffer, param));
                this.executeRequest(rbBuilder);
            }
        }
    }

    private void loadTopAds() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this, false);
        } else {
            // A new handler is created even when product is null; no request follows in that case.
            this.adHandler = new JMAdHandler();
            if (this.product != null) {
                // Positions always start with the global slot and add one channel slot: pop types
                // add pop, deal types add deal, anything else mall. A global pop item asks for
                // "global_detail_top,pop_detail_top".
                final StringBuffer sb = new StringBuffer("global_detail_top");
                if (this.productType != ChannelType.GLOBAL_POP && this.productType != ChannelType.JUMEI_POP) {
                    if (this.productType != ChannelType.GLOBAL_DEAL && this.productType != ChannelType.JUMEI_DEAL) {
                        sb.append(",mall_detail_top");
                    } else {
                        sb.append(",deal_detail_top");
                    }
                } else {
                    sb.append(",pop_detail_top");
                }
                final Map<String, String> param = new HashMap<String, String>();
                param.put("position", sb.toString());
                param.put("appfirstinstall", ApiConfig.appFirstInstallFlag);
                param.put("is_first_open", ApiConfig.firstOpenFlag);
                final ArrayList<JsonCallback> list = new ArrayList<JsonCallback>();
                final RequestBuilder rbBuilder = new RequestBuilder(this, ApiConfig.adHost, "ad/get_ads.json",
                        param, CacheMode.DEFAULT);
                rbBuilder.setCallback(this.adHandler);
                rbBuilder.configure(true, false, 60, 5 * 60, list);
                rbBuilder.setListener(new AdHandlerCallback(this, this));
                this.executeRequest(rbBuilder);
            }
        }
    }

    /**
     * The tab bar exists twice, inline and hovering; every button, underline and row is looked up
     * in both so switchTab can keep them in step.
     */
    public void initScrollTopHelper() {
        this.firstMainButton = (Button) this.findViewById(ViewIds.first_main_btn);
        this.secondDetailButton = (Button) this.findViewById(ViewIds.second_detail_btn);
        this.thirdPhotoButton = (Button) this.findViewById(ViewIds.third_photo_btn);
        this.forthPraiseButton = (Button) this.findViewById(ViewIds.forth_praise_btn);
        this.fifthUsageButton = (Button) this.findViewById(ViewIds.fifth_usage_btn);
        this.firstParamLayout = (RelativeLayout) this.findViewById(ViewIds.first_param_layout);
        this.secondDetailLayout = (RelativeLayout) this.findViewById(ViewIds.second_detail_layout);
        this.thirdPhotoLayout = (RelativeLayout) this.findViewById(ViewIds.third_photo_layout);
        this.forthPraiseLayout = (RelativeLayout) this.findViewById(ViewIds.forth_praise_layout);
        this.fifthUsageLayout = (RelativeLayout) this.findViewById(ViewIds.fifth_usage_layout);
        // Only the first, second and fourth rows take clicks; the photo and usage tabs respond
        // through their buttons alone.
        this.firstParamLayout.setOnClickListener(this);
        this.secondDetailLayout.setOnClickListener(this);
        this.forthPraiseLayout.setOnClickListener(this);
        this.firstMainButtonLine = (TextView) this.findViewById(ViewIds.first_main_btn_line);
        this.secondDetailButtonLine = (TextView) this.findViewById(ViewIds.second_detail_btn_line);
        this.thirdPhotoButtonLine = (TextView) this.findViewById(ViewIds.third_photo_btn_line);
        this.forthPraiseButtonLine = (TextView) this.findViewById(ViewIds.forth_praise_btn_line);
        this.fifthUsageButtonLine = (TextView) this.findViewById(ViewIds.fifth_usage_btn_line);
        this.firstMainButton.setOnClickListener(this);
        this.secondDetailButton.setOnClickListener(this);
        this.thirdPhotoButton.setOnClickListener(this);
        this.forthPraiseButton.setOnClickListener(this);
        this.fifthUsageButton.setOnClickListener(this);
        this.firstMainButtonHover = (Button) this.findViewById(ViewIds.first_main_btn_hover);
        this.secondDetailButtonHover = (Button) this.findViewById(ViewIds.second_detail_btn_hover);
        this.thirdPhotoButtonHover = (Button) this.findViewById(ViewIds.third_photo_btn_hover);
        this.forthPraiseButtonHover = (Button) this.findViewById(ViewIds.forth_praise_btn_hover);
        this.fifthUsageButtonHover = (Button) this.findViewById(ViewIds.fifth_usage_btn_hover);
        this.firstParamHoverLayout = (RelativeLayout) this.findViewById(ViewIds.first_param_hover_layout);
        this.secondDetailHoverLayout = (RelativeLayout) this.findViewById(ViewIds.second_detail_hover_layout);
        this.thirdPhotoHoverLayout = (RelativeLayout) this.findViewById(ViewIds.third_photo_hover_layout);
        this.forthPraiseHoverLayout = (RelativeLayout) this.findViewById(ViewIds.forth_praise_hover_layout);
        this.fifthUsageHoverLayout = (RelativeLayout) this.findViewById(ViewIds.fifth_usage_hover_layout);
        this.firstParamHoverLayout.setOnClickListener(this);
        this.secondDetailHoverLayout.setOnClickListener(this);
        this.forthPraiseHoverLayout.setOnClickListener(this);
        this.firstMainButtonHoverLine = (TextView) this.findViewById(ViewIds.first_main_btn_hover_line);
        this.secondDetailButtonHoverLine = (TextView) this.findViewById(ViewIds.second_detail_btn_hover_line);
        this.thirdPhotoButtonHoverLine = (TextView) this.findViewById(ViewIds.third_photo_btn_hover_line);
        this.forthPraiseButtonHoverLine = (TextView) this.findViewById(ViewIds.forth_praise_btn_hover_line);
        this.fifthUsageButtonHoverLine = (TextView) this.findViewById(ViewIds.fifth_usage_btn_hover_line);
        this.firstMainButtonHover.setOnClickListener(this);
        this.secondDetailButtonHover.setOnClickListener(this);
        this.thirdPhotoButtonHover.setOnClickListener(this);
        this.forthPraiseButtonHover.setOnClickListener(this);
        this.fifthUsageButtonHover.setOnClickListener(this);
    }

    /**
     * Marks tab 1 to 5 as current by disabling its buttons and giving its underline the selected
     * drawable, with white lines elsewhere. Any other value acts like 1 but leaves the fifth tab's
     * buttons and lines untouched.
     */
    private void switchTab(final int tab) {
        switch (tab) {
            case 1:
                this.firstMainButton.setEnabled(false);
                this.secondDetailButton.setEnabled(true);
                this.thirdPhotoButton.setEnabled(true);
                this.forthPraiseButton.setEnabled(true);
                this.fifthUsageButton.setEnabled(true);
                this.firstMainButtonHover.setEnabled(false);
                this.secondDetailButtonHover.setEnabled(true);
                this.thirdPhotoButtonHover.setEnabled(true);
                this.forthPraiseButtonHover.setEnabled(true);
                this.fifthUsageButtonHover.setEnabled(true);
                this.firstMainButtonLine.setBackgroundDrawable(this.getResources().getDrawable(DrawableRes.detail_tab_selected));
                this.secondDetailButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.thirdPhotoButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.forthPraiseButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.firstMainButtonHoverLine.setBackgroundDrawable(this.getResources().getDrawable(DrawableRes.detail_tab_selected));
                this.secondDetailButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.thirdPhotoButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.forthPraiseButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.fifthUsageButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.fifthUsageButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                break;
            case 2:
                this.firstMainButton.setEnabled(true);
                this.secondDetailButton.setEnabled(false);
                this.thirdPhotoButton.setEnabled(true);
                this.forthPraiseButton.setEnabled(true);
                this.fifthUsageButton.setEnabled(true);
                this.firstMainButtonHover.setEnabled(true);
                this.secondDetailButtonHover.setEnabled(false);
                this.thirdPhotoButtonHover.setEnabled(true);
                this.forthPraiseButtonHover.setEnabled(true);
                this.fifthUsageButtonHover.setEnabled(true);
                this.firstMainButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.secondDetailButtonLine.setBackgroundDrawable(this.getResources().getDrawable(DrawableRes.detail_tab_selected));
                this.thirdPhotoButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.forthPraiseButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.firstMainButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.secondDetailButtonHoverLine.setBackgroundDrawable(this.getResources().getDrawable(DrawableRes.detail_tab_selected));
                this.thirdPhotoButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.forthPraiseButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.fifthUsageButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.fifthUsageButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                break;
            case 3:
                this.firstMainButton.setEnabled(true);
                this.secondDetailButton.setEnabled(true);
                this.thirdPhotoButton.setEnabled(false);
                this.forthPraiseButton.setEnabled(true);
                this.fifthUsageButton.setEnabled(true);
                this.firstMainButtonHover.setEnabled(true);
                this.secondDetailButtonHover.setEnabled(true);
                this.thirdPhotoButtonHover.setEnabled(false);
                this.forthPraiseButtonHover.setEnabled(true);
                this.fifthUsageButtonHover.setEnabled(true);
                this.firstMainButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.secondDetailButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.thirdPhotoButtonLine.setBackgroundDrawable(this.getResources().getDrawable(DrawableRes.detail_tab_selected));
                this.forthPraiseButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.firstMainButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.secondDetailButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.thirdPhotoButtonHoverLine.setBackgroundDrawable(this.getResources().getDrawable(DrawableRes.detail_tab_selected));
                this.forthPraiseButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.fifthUsageButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.fifthUsageButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                break;
            case 4:
                this.firstMainButton.setEnabled(true);
                this.secondDetailButton.setEnabled(true);
                this.thirdPhotoButton.setEnabled(true);
                this.forthPraiseButton.setEnabled(false);
                this.fifthUsageButton.setEnabled(true);
                this.firstMainButtonHover.setEnabled(true);
                this.secondDetailButtonHover.setEnabled(true);
                this.thirdPhotoButtonHover.setEnabled(true);
                this.forthPraiseButtonHover.setEnabled(false);
                this.fifthUsageButtonHover.setEnabled(true);
                this.firstMainButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.secondDetailButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.thirdPhotoButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.forthPraiseButtonLine.setBackgroundDrawable(this.getResources().getDrawable(DrawableRes.detail_tab_selected));
                this.firstMainButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.secondDetailButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.thirdPhotoButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.forthPraiseButtonHoverLine.setBackgroundDrawable(this.getResources().getDrawable(DrawableRes.detail_tab_selected));
                this.fifthUsageButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.fifthUsageButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                break;
            case 5:
                this.firstMainButton.setEnabled(true);
                this.secondDetailButton.setEnabled(true);
                this.thirdPhotoButton.setEnabled(true);
                this.forthPraiseButton.setEnabled(true);
                this.fifthUsageButton.setEnabled(false);
                this.firstMainButtonHover.setEnabled(true);
                this.secondDetailButtonHover.setEnabled(true);
                this.thirdPhotoButtonHover.setEnabled(true);
                this.forthPraiseButtonHover.setEnabled(true);
                this.fifthUsageButtonHover.setEnabled(true);
                this.firstMainButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.secondDetailButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.thirdPhotoButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.forthPraiseButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.firstMainButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.secondDetailButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.thirdPhotoButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.forthPraiseButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.fifthUsageButtonLine.setBackgroundDrawable(this.getResources().getDrawable(DrawableRes.detail_tab_selected));
                this.fifthUsageButtonHoverLine.setBackgroundDrawable(this.getResources().getDrawable(DrawableRes.detail_tab_selected));
                break;
            default:
                this.firstMainButton.setEnabled(false);
                this.secondDetailButton.setEnabled(true);
                this.thirdPhotoButton.setEnabled(true);
                this.forthPraiseButton.setEnabled(true);
                this.firstMainButtonHover.setEnabled(false);
                this.secondDetailButtonHover.setEnabled(true);
                this.thirdPhotoButtonHover.setEnabled(true);
                this.forthPraiseButtonHover.setEnabled(true);
                this.firstMainButtonLine.setBackgroundDrawable(this.getResources().getDrawable(DrawableRes.detail_tab_selected));
                this.secondDetailButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.thirdPhotoButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.forthPraiseButtonLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.firstMainButtonHoverLine.setBackgroundDrawable(this.getResources().getDrawable(DrawableRes.detail_tab_selected));
                this.secondDetailButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.thirdPhotoButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                this.forthPraiseButtonHoverLine.setBackgroundColor(this.getResources().getColor(ColorRes.TabTitleLineWhite));
                break;
        }
    }

    /**
     * Creates each tab view once; later calls with another product keep the old views. The review
     * view gets the channel type and cart label stamped onto the product first.
     */
    protected void initFragments(final ProductInfo productInfo) {
        if (productInfo != null) {
            if (this.adView == null) {
                this.adView = new GoodsPropertiesView(this.self, productInfo, this.propertiesMode);
            }
            if (this.detailView == null) {
                this.detailView = new ProductDetailWebView(this.self, productInfo, "detail", false);
            }
            if (this.shootView == null) {
                this.shootView = new ProductDetailWebView(this.self, productInfo, "shoot", false);
            }
            if (this.reviewView == null) {
                productInfo.setChannelType(this.productType);
                productInfo.setShopCartLabel(this.shopcartLabel);
                this.reviewView = new PraiseView(this.self, productInfo, this.requestType, this.subscription);
            }
            if (this.usageView == null) {
                this.usageView = new ProductDetailWebView(this.self, productInfo, "usage", false);
            }
        }
    }

    /**
     * While the hover bar is shown the content was scrolled past the tabs, so the second scroll
     * view returns to its top before new tab content goes in.
     */
    private void resetScrollPosition() {
        if (this.tabLayoutHover != null && this.tabLayoutHover.isShown()) {
            this.secondScrollView.scrollTo(0, 0);
        }
    }

    /**
     * Each tab method follows the same order: mark the tab, create the view if needed, reset the
     * scroll, replace the single child of tabContent, then log a view event with the type's
     * display name. Nothing happens without a product.
     */
    private void showIntroTab() {
        if (this.product != null) {
            this.switchTab(1);
            if (this.adView == null) {
                this.adView = new GoodsPropertiesView(this.self, this.product, this.propertiesMode);
            }
            this.resetScrollPosition();
            this.tabContent.removeAllViews();
            this.tabContent.addView(this.adView);
            StatTracker.trackEvent(this, "\u8be6\u60c5\u9875", "\u67e5\u770b\u4ecb\u7ecd", "\u8be6\u60c5\u9875\u5206\u7c7b",
                    this.productType.getDisplayName());
        }
    }

    private void showDetailTab() {
        if (this.product != null) {
            this.switchTab(2);
            if (this.detailView == null) {
                this.detailView = new ProductDetailWebView(this.self, this.product, "detail");
            }
            this.resetScrollPosition();
            this.tabContent.removeAllViews();
            this.tabContent.addView(this.detailView);
            StatTracker.trackEvent(this, "\u8be6\u60c5\u9875", "\u67e5\u770b\u8be6\u60c5", "\u8be6\u60c5\u9875\u5206\u7c7b",
                    this.productType.getDisplayName());
        }
    }

    private void showShootTab() {
        if (this.product != null) {
            this.switchTab(3);
            if (this.shootView == null) {
                this.shootView = new ProductDetailWebView(this.self, this.product, "shoot");
            }
            this.resetScrollPosition();
            this.tabContent.removeAllViews();
            this.tabContent.addView(this.shootView);
            StatTracker.trackEvent(this, "\u8be6\u60c5\u9875", "\u67e5\u770b\u5b9e\u62cd", "\u8be6\u60c5\u9875\u5206\u7c7b",
                    this.productType.getDisplayName());
        }
    }

    private void showReviewTab() {
        if (this.product != null) {
            this.switchTab(4);
            if (this.reviewView == null) {
                this.product.setChannelType(this.productType);
                this.product.setShopCartLabel(this.shopcartLabel);
                this.reviewView = new PraiseView(this.self, this.product, this.requestType, this.subscription);
            } else {
                this.reviewView.showErrorMessage();
            }
            this.resetScrollPosition();
            this.tabContent.removeAllViews();
            this.tabContent.addView(this.reviewView);
            StatTracker.trackEvent(this, "\u8be6\u60c5\u9875", "\u67e5\u770b\u53e3\u7891", "\u8be6\u60c5\u9875\u5206\u7c7b",
                    this.productType.getDisplayName());
        }
    }

    private void showUsageTab() {
        if (this.product != null) {
            this.switchTab(5);
            if (this.usageView == null) {
                this.usageView = new ProductDetailWebView(this.self, this.product, "usage");
            }
            this.resetScrollPosition();
            this.tabContent.removeAllViews();
            this.tabContent.addView(this.usageView);
            StatTracker.trackEvent(this, "\u8be6\u60c5\u9875", "\u67e5\u770b\u4f7f\u7528\u65b9\u5f0f",
                    "\u8be6\u60c5\u9875\u5206\u7c7b", this.productType.getDisplayName());
        }
    }

    /**
     * Opens the usage page with the usage URL, the detail response's message and result code,
     * usageNret and the global flag; product and productInfoHandler must be set.
     */
    private void startUsageActivity() {
        final Intent intent = new Intent(this, ProductUsageShowActivity.class);
        intent.putExtra("key_title", "\u4f7f\u7528\u65b9\u6cd5");
        intent.putExtra("key_lable", "");
        intent.putExtra("key_url", this.product.getUsageUrl());
        intent.putExtra("key_message", this.productInfoHandler.getMessage());
        intent.putExtra("key_result", this.productInfoHandler.getResultCode());
        intent.putExtra("key_nret", this.usageNret);
        intent.putExtra("key_product_type", this.product.isGlobal());
        this.startActivity(intent);
    }

    @Override
    protected void onTabClicked(final int n) {
        // Tab targets include both bars' buttons and, for three tabs, their rows.
        if (n == ViewIds.first_main_btn || n == ViewIds.first_main_btn_hover || n == ViewIds.first_param_layout
                || n == ViewIds.first_param_hover_layout) {
            this.showIntroTab();
        } else if (n == ViewIds.second_detail_btn || n == ViewIds.second_detail_btn_hover || n == ViewIds.second_detail_layout
                || n == ViewIds.second_detail_hover_layout) {
            this.showDetailTab();
        } else if (n == ViewIds.third_photo_btn || n == ViewIds.third_photo_btn_hover) {
            this.showShootTab();
        } else if (n == ViewIds.forth_praise_btn || n == ViewIds.forth_praise_btn_hover || n == ViewIds.forth_praise_layout
                || n == ViewIds.forth_praise_hover_layout) {
            this.showReviewTab();
        } else if (n == ViewIds.fifth_usage_btn || n == ViewIds.fifth_usage_btn_hover) {
            this.showUsageTab();
        } else if (n == ViewIds.left_bt || n == ViewIds.left_bt_hover) {
            this.finish();
        } else if (n == ViewIds.usage_btn) {
            this.startUsageActivity();
        } else if (n == ViewIds.share) {
            StatTracker.trackEvent(this.self, "\u8be6\u60c5\u9875", "\u4ea7\u54c1\u5206\u4eab", "\u5546\u54c1\u7c7b\u578b",
                    this.productType.getDisplayName());
            if (this.product == null) {
                this.showErrorToast("\u6ca1\u6709\u5546\u54c1\u5206\u4eab");
            } else {
                if (this.productInfoHandler != null && this.productInfoHandler.isCombination) {
                    StatTracker.trackEvent(this, "\u8be6\u60c5\u9875", "\u8be6\u60c5\u9875\u603bPV",
                            "\u8be6\u60c5\u9875\u5206\u7c7b",
                            "\u7ec4\u5408\u5546\u54c1\u8be6\u60c5\u9875\u70b9\u51fb\u5206\u4eab\u4e8b\u4ef6");
                    StatTracker.trackEvent(this, "\u8be6\u60c5\u9875",
                            "\u7ec4\u5408\u5546\u54c1\u8be6\u60c5\u9875\u70b9\u51fb\u5206\u4eab\u4e8b\u4ef6");
                }
                this.shareDialog = new Share(this, this.product, this.productType == ChannelType.JUMEI_MALL);
                this.shareDialog.createPopupWindow().showAtLocation(this.scrollViewContainer, 80, 0, 0);
            }
        } else if (n == ViewIds.add_shopcar) {
            // Buying starts with LoginGuard's check. When the label equals the literal that the
            // buy-state code writes for a buyable item, a purchase tap is logged per channel.
            if (LoginGuard.checkLogin(this, this.product)) {
                if (this.priceStatus.getText().toString().equals("\u7acb\u5373\u8d2d\u4e70")) {
                    switch (this.productType) {
                        case JUMEI_DEAL:
                        case JUMEI_POP:
                            StatTracker.trackEvent(this.self, "\u7acb\u5373\u62a2\u8d2d", "\u666e\u901a\u5546\u54c1");
                            break;
                        case GLOBAL_DEAL:
                        case GLOBAL_MALL:
                            StatTracker.trackEvent(this.self, "\u7acb\u5373\u62a2\u8d2d", "\u6d77\u5916\u8d2d\u5546\u54c1");
                            break;
                        case GLOBAL_POP:
                            StatTracker.trackEvent(this.self, "\u7acb\u5373\u62a2\u8d2d",
                                    "\u6d77\u5916\u76f4\u90ae\u5546\u54c1");
                            break;
                        default:
                            break;
                    }
                }
                // A tap too soon after the previous one only shows a wait message.
                if (this.addShopcarLayout.isQuickClick()) {
                    this.showErrorToast("\u6b63\u5728\u63d0\u4ea4\uff0c\u4e0d\u8981\u5fc3\u6025\u54df");
                } else {
                    // Presale taps log two events and a timed record with item, SKU, result, type
                    // and sale form, plus priceFilter.
                    if (this.product != null && this.product.getSaleType().isPresale()) {
                        StatTracker.trackEvent(this, "\u7acb\u5373\u62a2\u8d2d",
                                "\u9884\u552e\u5546\u54c1\u8be6\u60c5\u9875\u70b9\u51fb\u652f\u4ed8\u8ba2\u91d1PV");
                        StatTracker.trackEvent(this,
                                "\u9884\u552e\u5546\u54c1\u8be6\u60c5\u9875\u70b9\u51fb\u652f\u4ed8\u8ba2\u91d1PV");
                        StatTracker.logDuration("click_add_shopcart", "\u8be6\u60c5\u9875", System.currentTimeMillis(),
                                "itemId=" + this.product.getItemId() + "&sku=" + this.selectedSku + "&result="
                                + ResultCode.SUCC.getLabel() + "&type=" + this.product.getChannelType().getValue()
                                + "&sell_form=" + this.product.getSaleType().toString(),
                                this.priceFilter);
                    }
                    StatTracker.trackEvent(this.self, "\u8be6\u60c5\u9875", "\u8d2d\u4e70\u6309\u94ae\u7684\u70b9\u51fb\u91cf",
                            "\u5546\u54c1\u7c7b\u578b", this.productType.getDisplayName());
                    // Red envelopes need login and go to SMS verification; without login, the
                    // login page opens with request 1001, which onActivityResult turns into
                    // verification. Other items buy directly, except lottery, which needs login
                    // and then submitLottery, and seckill, which is refused while expired or in
                    // wish status.
                    if (!this.product.getChannelType().isRedEnvelope() && !this.product.getChannelType().isRedEnvelope()) {
                        if (this.product.getChannelType().containsDeal()) {
                            this.buyNow();
                        } else if (this.product.getChannelType().isRedEnvelope()) {
                            this.buyNow();
                        } else if (this.product.getChannelType().isLottery()) {
                            if (isLoggedIn(this.self)) {
                                this.submitLottery();
                            } else {
                                this.showDialog(this.self, AppConfig.tipTitle,
                                        "\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\uff0c\u8bf7\u767b\u5f55", "\u786e\u5b9a",
                                        new LoginRetryDialogListener(this), null, null);
                            }
                        } else if (this.product.getChannelType().containsMall()) {
                            this.buyNow();
                        } else if (this.product.getChannelType().isSecondKill()) {
                            if (this.product.getStatus().isExpired()) {
                                ToastUtils.makeToast(this.self, "\u6d3b\u52a8\u5df2\u7ed3\u675f", 0).show();
                            } else if (this.product.getStatus().isWish()) {
                                ToastUtils.makeToast(this.self, "\u6d3b\u52a8\u672a\u5f00\u59cb", 0).show();
                            } else {
                                this.buyNow();
                            }
                        } else if (this.product.getChannelType().isPromo()) {
                            this.buyNow();
                        } else {
                            this.buyNow();
                        }
                    } else if (isLoggedIn(this)) {
                        this.openRedEnvelopeVerify();
                    } else {
                        Toast.makeText(this, "\u8d2d\u4e70\u7ea2\u5305\u5fc5\u987b\u767b\u5f55", 0).show();
                        this.startActivityForResult(new Intent(this, LoginAndRegisterActivity.class), 1001);
                    }
                }
            }
        } else if (n == ViewIds.my_favourite) {
            if (isLoggedIn(this.self)) {
                if (this.product != null && this.product.getProductId() != null) {
                    // Adding or removing needs a non-empty "type" list in the extras; the
                    // background view plays the matching animation while the request runs.
                    if (!this.favourited) {
                        final List<String> stringArrayList = this.getIntent().getExtras().getStringArrayList("type");
                        if (stringArrayList != null && stringArrayList.size() > 0) {
                            this.myFavouriteBkg.setVisibility(View.VISIBLE);
                            this.myFavouriteBkg.startAnimation(this.likeAddAnim);
                            this.addFavourite(this.product.getProductId());
                        }
                    } else {
                        final List<String> stringArrayList = this.getIntent().getExtras().getStringArrayList("type");
                        if (stringArrayList != null && stringArrayList.size() > 0) {
                            this.myFavouriteBkg.setVisibility(View.VISIBLE);
                            this.myFavouriteBkg.startAnimation(this.likeRemoveAnim);
                            this.removeFavourite(this.product.getProductId());
                        }
                    }
                }
            } else {
                this.showDialog(this.self, AppConfig.tipTitle,
                        "\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\uff0c\u8bf7\u767b\u5f55", "\u786e\u5b9a",
                        new LoginFromPriceDialogListener(this), null, null);
            }
        } else if (n == ViewIds.scrolltop_btn) {
            StatTracker.trackEvent(this.self, "\u8be6\u60c5\u9875", "\u8fd4\u56de\u9876\u90e8\u6309\u94ae\u70b9\u51fb\u91cf",
                    "\u8be6\u60c5\u9875\u7c7b\u578b", this.productType.getDisplayName());
            // Only the visible scroll view is reset: an instant jump, then a smooth scroll to the
            // same spot, and the button hides.
            if (!this.firstScrollView.isHidden()) {
                this.firstScrollView.scrollTo(0, 0);
                this.firstScrollView.smoothScrollTo(0, 0);
            } else if (!this.secondScrollView.isHidden()) {
                this.secondScrollView.scrollTo(0, 0);
                this.secondScrollView.smoothScrollTo(0, 0);
            }
            this.scrollTopLayout.setVisibility(View.GONE);
        } else if (n == ViewIds.shopcart_layout || n == ViewIds.shopcar_number_tv) {
            this.openShopCart();
        } else if (n == ViewIds.brand_search_link && !TextUtils.isEmpty(this.brandName)) {
            final Intent intent = new Intent(this, ProductListActivity.class);
            intent.putExtra("search", this.brandName);
            this.startActivity(intent);
        }
    }

    /**
     * Tags the entry source, logs the click, opens the cart and closes this page with a fade.
     */
    private void openShopCart() {
        this.enterSource = "cart";
        StatTracker.trackEvent(this.self, "\u8be6\u60c5\u9875", "\u8d2d\u7269\u8f66\u70b9\u51fb\u6b21\u6570",
                "\u8be6\u60c5\u9875\u7c7b\u578b", this.productType.getDisplayName());
        if (this.productInfoHandler != null && this.productInfoHandler.isCombination) {
            StatTracker.trackEvent(this, "\u8be6\u60c5\u9875", "\u8be6\u60c5\u9875\u603bPV", "\u8be6\u60c5\u9875\u5206\u7c7b",
                    "\u7ec4\u5408\u5546\u54c1\u8be6\u60c5\u9875\u70b9\u51fb\u6dfb\u52a0\u8d2d\u7269\u8f66\u4e8b\u4ef6");
            StatTracker.trackEvent(this, "\u8be6\u60c5\u9875",
                    "\u7ec4\u5408\u5546\u54c1\u8be6\u60c5\u9875\u70b9\u51fb\u6dfb\u52a0\u8d2d\u7269\u8f66\u4e8b\u4ef6");
        }
        this.startActivityForResult(new Intent(this, ShopCarActivity.class), 0);
        this.finish();
        this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Acts only when the intent gave no INTENT_WHICH_TAB. tag must be non-null, and any text other
     * than the three known tab texts opens the intro.
     */
    private void openTabWithTag(final String tag) {
        DebugLog.log("ProductDetailsActivity", "openTabWithTag() before tag = " + tag);
        if (this.getIntent().getIntExtra("INTENT_WHICH_TAB", -1) == -1) {
            DebugLog.log("ProductDetailsActivity", "openTabWithTag() after tag = " + tag);
            if (tag.equals(DetailTab.TAB_DETAIL.getText())) {
                this.showDetailTab();
            } else if (tag.equals(DetailTab.TAB_PHOTO.getText())) {
                this.showShootTab();
            } else if (tag.equals(DetailTab.TAB_PRAISE.getText())) {
                this.showReviewTab();
            } else {
                this.showIntroTab();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.product_detail_activity_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored cart count each time the page comes back.
        this.updateCartBadge();
        com.e.a.f.b(this);
        String s;
        // Two source types get their own event label; any other logs the bare event.
        if (this.sourceType != null && this.sourceType.equals("flag_globaldeal")) {
            s = "\u6781\u901f\u514d\u7a0e\u5e97\u9891\u9053deal";
        } else if (this.sourceType != null && this.sourceType.equals("main_globaldeal")) {
            s = "\u9996\u9875\u6d77\u5916\u8d2ddeal";
        } else {
            s = null;
        }
        // The duration record uses the stat fields set in initViews2.
        StatTracker.logDuration(this.searchKeyword, this.brandFilter, this.categoryFilter, this.functionFilter,
                System.currentTimeMillis(), this.priceFilter, this.sortFilter);
        if (s != null) {
            StatTracker.trackEvent(this, "\u6d77\u5916\u8d2d\u8be6\u60c5\u9875", s);
        } else {
            StatTracker.trackEvent(this, "\u6d77\u5916\u8d2d\u8be6\u60c5\u9875");
        }
        if (this.product == null) {
            this.cancelCountDown();
        } else if (this.requestType == 0) {
            if (this.globalProduct && !this.product.getSaleType().isPresale()) {
                this.timeShowBg.setBackgroundResource(DrawableRes.product_detail_global_time_bg);
            } else {
                this.timeShowBg.setBackgroundResource(DrawableRes.product_detail_time_bg);
            }
            try {
                this.startCountDown();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (this.requestType == 1) {
            this.cancelCountDown();
            if (!TextUtils.isEmpty(this.priceInfo.getPrice()) && !TextUtils.isEmpty(this.priceInfo.getMarketPrice())) {
                try {
                    final double saved = Double.valueOf(this.priceInfo.getMarketPrice()) - Double.valueOf(this.priceInfo.getPrice());
                    final String string = "\u8282\u7701 " + new DecimalFormat("#.#").format(saved) + " \u5143";
                    final SpannableStringBuilder text = new SpannableStringBuilder(string);
                    this.timeShowText.setText(text);
                    if (this.globalProduct && !this.product.getSaleType().isPresale()) {
                        this.timeShowBg.setBackgroundResource(DrawableRes.product_detail_global_save_bg);
                    } else {
                        this.timeShowBg.setBackgroundResource(DrawableRes.product_detail_save_bg);
                    }
                    this.timeShowLayout.setVisibility(View.VISIBLE);
                    this.updateStatusBottom();
                } catch (Exception ex) {
                    this.timeShowLayout.setVisibility(View.GONE);
                    this.updateStatusBottom();
                }
            }
        }
        // Cleared again by onPause and onStop.
        ApiConfig.isActive = true;
    }

    @Override
    protected void onDestroy() {
        // Empties and releases the tab views and the tab area, then marks the page destroyed.
        super.onDestroy();
        if (this.adView != null) {
            this.adView.removeAllViews();
            this.adView = null;
        }
        if (this.detailView != null) {
            this.detailView.removeAllViews();
            this.detailView = null;
        }
        if (this.shootView != null) {
            this.shootView.removeAllViews();
            this.shootView = null;
        }
        if (this.reviewView != null) {
            this.reviewView.removeAllViews();
            this.reviewView = null;
        }
        if (this.tabContent != null) {
            this.tabContent.removeAllViews();
            this.tabContent = null;
        }
        System.gc();
        this.destroyed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.e.a.f.a(this);
        // Stopping the timer here is why onResume restarts it.
        this.cancelCountDown();
        if (ApiConfig.isActive) {
            ApiConfig.isActive = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (ApiConfig.isActive) {
            ApiConfig.isActive = false;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(final int n, final KeyEvent keyEvent) {
        // Key 4 is KEYCODE_BACK: the first press closes the page, repeats are ignored, and the
        // event still reaches the base class.
        if (n == 4 && keyEvent.getRepeatCount() == 0) {
            this.finish();
        }
        return super.onKeyDown(n, keyEvent);
    }

    @Override
    protected void onActivityResult(final int n, final int n2, final Intent intent) {
        // submitLottery needs a live executor, so a shut-down one is replaced before any result is
        // handled.
        if (this.executor.isShutdown() || this.executor.isTerminated()) {
            this.executor = Executors.newSingleThreadExecutor();
        }
        // Request codes resume waiting flows; 1001 is the result most of them expect and -1 is
        // RESULT_OK. 11 and 30000 buy, 1000 adds the favourite, 1001 opens verification, 1002 adds
        // to cart after verification, 1003 and 2001 re-subscribe, 2000 adds to the wish list.
        switch (n) {
            case 11:
                if (n2 == 1001) {
                    this.buyNow();
                }
                break;
            case 1000:
                if (n2 == 1001) {
                    this.refreshFavourite();
                }
                break;
            case 1001:
                if (n2 == 1001) {
                    this.openRedEnvelopeVerify();
                }
                break;
            case 1002:
                if (n2 == -1) {
                    this.addToCartWithoutSku();
                }
                break;
            case 1003:
                if (n2 == -1 && this.product != null) {
                    this.loadWishState(this.product.getProductId());
                }
                break;
            case 2000:
                if (n2 == 1001) {
                    this.addToWishlist(this.selectedSku, this.wishHashId, 1);
                }
                break;
            case 2001:
                if (n2 == 1001 && this.product != null) {
                    this.loadWishState(this.product.getProductId());
                }
                break;
            case 30000:
                if (n2 == 1001) {
                    this.buyNow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * With promotions, the list goes in at index 0 of reduceView, ahead of rows added by
     * showPromotionRows. Without, the divider returns and the whole promotion area is hidden,
     * including rows added earlier.
     */
    final void updatePremiumList() {
        if (this.promoHandler != null && this.promoHandler.getSaleInfo() != null
                && this.promoHandler.getSaleInfo().getPromotions() != null
                && this.promoHandler.getSaleInfo().getPromotions().size() != 0) {
            this.statusDividerVisible = false;
            this.findViewById(ViewIds.status_divider).setVisibility(View.GONE);
            this.reduceViewWrapper.setVisibility(View.VISIBLE);
            this.reduceView.setVisibility(View.VISIBLE);
            final PromotionListView promotionListView = new PromotionListView(this.self);
            promotionListView.addPromotions(this.promoHandler.getSaleInfo().getPromotions());
            this.reduceView.addView(promotionListView.getView(), 0);
        } else {
            this.statusDividerVisible = true;
            this.findViewById(ViewIds.status_divider).setVisibility(View.VISIBLE);
            this.reduceViewWrapper.setVisibility(View.GONE);
            this.reduceView.setVisibility(View.GONE);
        }
    }

    public void addToCartWithoutSku() {
        this.doSubmitOrder();
    }

    public void openRedEnvelopeVerify() {
        final Intent intent = new Intent(this, RedEnvelopeSMSVerifyActivity.class);
        // The result arrives as request 1002, where RESULT_OK adds the item without a SKU.
        intent.putExtra("hash_id", this.product.getHashId());
        this.startActivityForResult(intent, 1002);
    }

    /**
     * Sends the product with an empty SKU, quantity 1, source page taken from searchKeyword and
     * the caller page from the intent.
     */
    private void doSubmitOrder() {
        if (this.product != null) {
            this.product.setSku("");
            final CartItemRequest request = new CartItemRequest();
            request.sourcePage = this.searchKeyword;
            this.product.setCartRequest(request);
            this.addBeToCartWithSource(this.product, 1, this.fromPage);
        }
    }

    /**
     * Writes the buy label into textView and configures addShopcarLayout; updateStatus runs first
     * so the switch sees the current state.
     */
    private void updateBuyButton(final TextView textView) {
        this.product.updateStatus();
        switch (this.productType) {
            case JUMEI_DEAL:
            case GLOBAL_DEAL:
            case JUMEI_POP:
            case GLOBAL_POP:
                // Deal and pop types: wish status gets its own label and listener, the other four
                // states go to setBuyButtonState, and any other status leaves the button
                // unchanged.
                switch (this.product.getStatus()) {
                    case EXPIRED:
                    case SOLDOUT:
                    case ONSELL:
                    case OFFSHELF:
                        this.setBuyButtonState(textView);
                        return;
                    case WISH:
                        this.addShopcarLayout.setEnabled(true);
                        textView.setText("\u52a0\u5165\u5fc3\u613f\u5355");
                        this.addShopcarLayout.setBackgroundColor(Color.parseColor("#e50150"));
                        this.addShopcarLayout.setOnClickListener(new BuyClickListener(this));
                        // No default SKU and no SKU list hides the label.
                        if (TextUtils.isEmpty(this.product.getDefaultSku())
                                && (this.product.getSkus() == null || this.product.getSkus().isEmpty())) {
                            textView.setVisibility(View.GONE);
                        }
                        return;
                    default:
                        return;
                }
            case JUMEI_MALL:
            case GLOBAL_MALL:
                // Mall types are buyable unless sold out or off shelf; the disabled state is grey.
                if (!this.product.getStatus().isSoldOut() && !this.product.getStatus().isOffShelf()) {
                    this.addShopcarLayout.setEnabled(true);
                    textView.setText("\u7acb\u5373\u8d2d\u4e70");
                    this.addShopcarLayout.setOnClickListener(this);
                    this.addShopcarLayout.setBackgroundColor(Color.parseColor("#e50150"));
                    break;
                }
                textView.setText("\u5df2\u62a2\u5149");
                this.addShopcarLayout.setEnabled(false);
                this.addShopcarLayout.setBackgroundColor(Color.parseColor("#cccccc"));
                break;
            default:
                // Other types also treat expiry as not buyable.
                if (!this.product.getStatus().isSoldOut() && !this.product.getStatus().isOffShelf()
                        && !this.product.getStatus().isExpired()) {
                    this.addShopcarLayout.setEnabled(true);
                    textView.setText("\u7acb\u5373\u8d2d\u4e70");
                    this.addShopcarLayout.setOnClickListener(this);
                    this.addShopcarLayout.setBackgroundColor(Color.parseColor("#e50150"));
                    break;
                }
                textView.setText("\u5df2\u62a2\u5149");
                this.addShopcarLayout.setEnabled(false);
                this.addShopcarLayout.setBackgroundColor(Color.parseColor("#cccccc"));
                break;
        }
    }

    private void setBuyButtonState(final TextView textView) {
        // The "discount" extra hides only the label; the button keeps whatever state it had.
        if (this.getIntent().getExtras().getBoolean("discount", false)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // requestType 0 covers wish, on sale, sold out and expired; an off-shelf item matches
            // none of these and keeps its earlier state.
            if (this.requestType == 0) {
                if (this.product.getStatus().isWish()) {
                    this.addShopcarLayout.setEnabled(true);
                    textView.setText("\u52a0\u5165\u5fc3\u613f\u5355");
                    this.addShopcarLayout.setBackgroundColor(Color.parseColor("#e50150"));
                    this.addShopcarLayout.setOnClickListener(new BuyButtonClickListener(this));
                    if (TextUtils.isEmpty(this.product.getDefaultSku())
                            && (this.product.getSkus() == null || this.product.getSkus().isEmpty())) {
                        textView.setVisibility(View.GONE);
                    }
                } else if (this.product.getStatus().isOnSell()) {
                    this.addShopcarLayout.setEnabled(true);
                    // Presale buttons show one of two payment labels, chosen by the "need_pay"
                    // extra.
                    if (this.product.getSaleType().isPresale()) {
                        if (this.getIntent().getBooleanExtra("need_pay", false)) {
                            textView.setText("\u652f\u4ed8\u5c3e\u6b3e");
                        } else {
                            textView.setText("\u652f\u4ed8\u8ba2\u91d1");
                        }
                    } else {
                        textView.setText("\u7acb\u5373\u8d2d\u4e70");
                    }
                    this.addShopcarLayout.setOnClickListener(this);
                    this.addShopcarLayout.setBackgroundColor(Color.parseColor("#e50150"));
                } else if (this.product.getStatus().isSoldOut()) {
                    textView.setText("\u5df2\u62a2\u5149");
                    this.addShopcarLayout.setEnabled(false);
                    this.addShopcarLayout.setBackgroundColor(Color.parseColor("#cccccc"));
                } else if (this.product.getStatus().isExpired()) {
                    // Expired single non-presale items offer a reminder through
                    // PriceClickListener; expired presale and combination items are disabled.
                    if (!this.productInfoHandler.isCombination && !this.product.getSaleType().isPresale()) {
                        this.addShopcarLayout.setEnabled(true);
                        textView.setText("\u5f00\u552e\u63d0\u9192");
                        this.addShopcarLayout.setBackgroundColor(Color.parseColor("#e50150"));
                        this.addShopcarLayout.setOnClickListener(new PriceClickListener(this));
                    } else if (this.product.getSaleType().isPresale()) {
                        textView.setText("\u652f\u4ed8\u5b9a\u91d1\u5df2\u7ed3\u675f");
                        this.addShopcarLayout.setEnabled(false);
                        this.addShopcarLayout.setBackgroundColor(Color.parseColor("#cccccc"));
                    } else {
                        textView.setText("\u5df2\u62a2\u5149");
                        this.addShopcarLayout.setEnabled(false);
                        this.addShopcarLayout.setBackgroundColor(Color.parseColor("#cccccc"));
                    }
                }
            } else if (this.product.getStatus().isSoldOut() || this.product.getStatus().isOffShelf()
                    || this.product.getStatus().isExpired()) {
                textView.setText("\u5df2\u62a2\u5149");
                this.addShopcarLayout.setEnabled(false);
                this.addShopcarLayout.setBackgroundColor(Color.parseColor("#cccccc"));
            } else {
                this.addShopcarLayout.setEnabled(true);
                textView.setText("\u7acb\u5373\u8d2d\u4e70");
                this.addShopcarLayout.setOnClickListener(this);
                this.addShopcarLayout.setBackgroundColor(Color.parseColor("#e50150"));
            }
        }
    }

    /**
     * Combination pages first load SKU info tagged "wish"; others post "sku,hash,quantity", for
     * example "S1,H1,1".
     */
    void addToWishlist(final String skuId, final String hashId, final int quantity) {
        if (this.product.getProductId() != null) {
            if (!NetworkUtils.isNetworkAvailable(this.self)) {
                NetworkUtils.showNetworkError(this.self, false);
            } else if (this.productInfoHandler.isCombination) {
                this.loadSkuInfo(this.productInfoHandler.type, this.productInfoHandler.itemId, "wish");
            } else {
                this.wishHandler = new AddWishDealHandler();
                this.showProgress("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u4faf...");
                this.loading = true;
                Map<String, String> param = new HashMap<String, String>();
                param.put("items", skuId + "," + hashId + "," + quantity);
                param.put("platform", "android");
                param.put("client_v", this.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
                param.put("source", ApiConfig.source);
                param.put("site", this.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
                RequestBuilder rbBuilder = new RequestBuilder(this, ApiConfig.userHost, "v1/wish/add", param,
                        CacheMode.MEMORY);
                rbBuilder.setCallback(wishHandler);
                rbBuilder.setListener(new ProductStatusCallback(this, this));
                executeRequest(rbBuilder);
            }
        }
    }

    final void loadWishState(final String productId) {
        // Re-subscribes only while a product is shown.
        if (this.product != null) {
            this.subscribeProduct(productId);
        }
    }

    private void submitLottery() {
        if (!NetworkUtils.isNetworkAvailable(this.self)) {
            NetworkUtils.showNetworkError(this.self, false);
        } else {
            this.lotteryHandler = new CheckLotteryHandler();
            this.showProgress("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u4faf...");
            // The Thread object serves only as a Runnable: the executor calls its run(), which
            // runs LotteryStageRunnable2 on the executor's thread.
            final Thread thread = new Thread(new LotteryStageRunnable2(this));
            if (!this.executor.isShutdown() && !this.executor.isTerminated()) {
                this.executor.execute(thread);
            }
        }
    }

    private void subscribeProduct(final String productId) {
        if (productId != null) {
            if (!NetworkUtils.isNetworkAvailable(this.self)) {
                NetworkUtils.showNetworkError(this.self, false);
            } else {
                // The answer lands in subscribeHandler; updateStatusByType's requestType 2 branch
                // reads its code, success and message.
                this.subscribeHandler = new SubscribeHandler();
                this.showProgress("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u4faf...");
                Map<String, String> param = new HashMap<String, String>();
                param.put("product_id", productId);
                param.put("platform", "android");
                param.put("client_v", this.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
                param.put("source", ApiConfig.source);
                param.put("site", this.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
                RequestBuilder rbBuilder = new RequestBuilder(this, ApiConfig.userHost,
                        "v1/subscription/subscribe", param, CacheMode.MEMORY);
                rbBuilder.setCallback(this.subscribeHandler);
                rbBuilder.setListener(new ServerMessageCallback(this, this));
                executeRequest(rbBuilder);
            }
        }
    }

    private void addFavourite(final String productId) {
        // The event is logged before the id and network checks, so it counts attempts too.
        StatTracker.trackEvent(this.self, "\u8be6\u60c5\u9875", "\u6dfb\u52a0\u6536\u85cf", "\u8be6\u60c5\u9875\u5206\u7c7b",
                this.productType.getDisplayName());
        if (productId != null) {
            if (!NetworkUtils.isNetworkAvailable(this.self)) {
                NetworkUtils.showNetworkError(this.self, false);
            } else {
                this.favouriteHandler = new AddMyFavouriteHandler();
                this.showProgress("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u4faf...");
                Map<String, String> param = new HashMap<String, String>();
                param.put("product_id", productId);
                param.put("label", "product");
                param.put("platform", "android");
                param.put("client_v", this.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
                param.put("source", ApiConfig.source);
                param.put("site", this.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
                RequestBuilder rbBuilder = new RequestBuilder(this, ApiConfig.userHost, "v1/like/add", param,
                        CacheMode.MEMORY);
                rbBuilder.setCallback(favouriteHandler);
                rbBuilder.setListener(new ExtraInfoCallback(this, this));
                executeRequest(rbBuilder);
            }
        }
    }

    /**
     * After login returns, adds the favourite unless it is already set, with the same extras check
     * as the click path.
     */
    public void refreshFavourite() {
        if (this.product != null && this.product.getProductId() != null && !this.favourited) {
            final List<String> stringArrayList = this.getIntent().getExtras().getStringArrayList("type");
            if (stringArrayList != null && stringArrayList.size() > 0) {
                this.myFavouriteBkg.setVisibility(View.VISIBLE);
                this.myFavouriteBkg.startAnimation(this.likeAddAnim);
                this.addFavourite(this.product.getProductId());
            }
        }
    }

    private void removeFavourite(final String productId) {
        // Same request shape as addFavourite with the remove endpoint and its own listener; both
        // reuse favouriteHandler.
        StatTracker.trackEvent(this.self, "\u8be6\u60c5\u9875", "\u53d6\u6d88\u6536\u85cf", "\u8be6\u60c5\u9875\u5206\u7c7b",
                this.productType.getDisplayName());
        if (productId != null) {
            if (!NetworkUtils.isNetworkAvailable(this.self)) {
                NetworkUtils.showNetworkError(this.self, false);
            } else {
                favouriteHandler = new AddMyFavouriteHandler();
                showProgress("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u4faf...");
                Map<String, String> param = new HashMap<String, String>();
                param.put("product_id", productId);
                param.put("label", "product");
                param.put("platform", "android");
                param.put("client_v", this.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
                param.put("source", ApiConfig.source);
                param.put("site", this.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
                RequestBuilder rbBuilder = new RequestBuilder(this, ApiConfig.userHost, "v1/like/remove", param,
                        CacheMode.MEMORY);
                rbBuilder.setCallback(favouriteHandler);
                rbBuilder.setListener(new ExtraInfoCallbackAlt(this, this));
                executeRequest(rbBuilder);
            }
        }
    }

    /**
     * Checks in order: sold out gives a message; presale without login opens a login dialog; a
     * combination requests SKU info; one chosen SKU goes to the cart; anything else scrolls to the
     * SKU chooser.
     */
    final void buyNow() {
        if (this.product != null) {
            if (this.product.getStatus().isSoldOut()) {
                this.showErrorToast("\u6b64\u5546\u54c1\u5df2\u62a2\u5149");
            } else if (this.product.getSaleType().isPresale() && !isLoggedIn(this.self)) {
                this.showDialog(this.self, AppConfig.tipTitle,
                        "\u9884\u552e\u5546\u54c1\u9700\u8981\u767b\u5f55\u540e\u8d2d\u4e70\uff0c\u8bf7\u767b\u5f55",
                        "\u786e\u5b9a", new LoginReturnDialogListener(this), null, null);
            } else if (this.productInfoHandler != null && this.productInfoHandler.isCombination) {
                this.loadSkuInfo(this.productInfoHandler.type, this.productInfoHandler.itemId, "");
            } else if (this.singleSkuSelected && this.selectedSku != null) {
                if (this.product.getHashId() == null) {}
                // When the icon has no drawable, the first gallery child's image flies first if it
                // is a UrlImageView inside a RelativeLayout, and the icon flies as well.
                if (this.goodsIcon.getDrawable() == null && this.productGallery.getChildCount() != 0) {
                    final View child = this.productGallery.getChildAt(0);
                    if (child instanceof RelativeLayout) {
                        final View image = ((RelativeLayout) child).getChildAt(0);
                        if (image instanceof UrlImageView) {
                            this.addFlyImage((UrlImageView) image);
                        }
                    }
                    this.addFlyImage(this.goodsIcon);
                } else {
                    this.addFlyImage(this.goodsIcon);
                }
                // The chosen SKU and a request tagged with searchKeyword travel with the product;
                // quantity is 1.
                this.product.setSku(this.selectedSku);
                final CartItemRequest request = new CartItemRequest();
                request.sourcePage = this.searchKeyword;
                this.product.setCartRequest(request);
                this.addBeToCartWithSource(this.product, 1, this.fromPage);
            } else {
                this.scrollToSkuSelect();
            }
        }
    }

    final void scrollToSkuSelect() {
        // Scrolls so the chooser sits just under the status layout: chooser top 1200 and status
        // height 150 give 1050.
        this.firstScrollView.scrollTo(0, this.choiceTypeLayout.getTop() - this.statusLayout.getHeight());
        // Only the first call frames the SKU area in red, posts message 12 after 1000 ms and shows
        // the toast.
        if (!this.skuHintShown) {
            this.skuLayout.setBackgroundResource(AnimRes.shape_rounded_rectangle_frame_jumeired);
            this.skuLayout.setPadding(0, 0, 0, 0);
            this.uiHandler.sendEmptyMessageDelayed(12, 1000L);
            ToastUtils.makeToast(this.self, "\u8bf7\u5148\u9009\u62e9\u578b\u53f7", Toast.LENGTH_SHORT).show();
            this.skuHintShown = true;
        }
    }

    private void loadGalleryImages() {
        this.imageUrls = this.product.getImages();
        if (this.imageUrls != null && this.imageUrls.size() != 0) {
            this.goodsIcon.setVisibility(View.GONE);
            // More than one image shows the dot strip with the first dot selected; a single image
            // gets a touch listener on the gallery instead.
            if (this.imageUrls.size() > 1) {
                this.galleryPoint.setVisibility(View.VISIBLE);
                this.galleryPoint.setImageBitmap(this.createPointBitmap(this.imageUrls.size(), 0));
            } else {
                this.galleryPoint.setVisibility(View.GONE);
                this.productGallery.setOnTouchListener(new TouchBlockListener(this));
            }
            this.productGallery.setVisibility(View.VISIBLE);
            LogManager.getInstance().logTrace("ProductDetailsActivity", "mProductDetailGallery " + this.imageUrls.size());
            this.productGallery.setAdapter(new GalleryAdapter2(this, this.imageUrls, this.productGallery));
        } else {
            this.productGallery.setVisibility(View.GONE);
            this.goodsIcon.setVisibility(View.VISIBLE);
            this.galleryPoint.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one dot strip: 13 dp of width per dot, 8 dp tall, dots every 10 dp. Count 3 with
     * selected 1 draws the selected image second. A count of 0 or less draws one dot; a selected
     * index outside the range leaves every dot normal.
     */
    public Bitmap createPointBitmap(int count, final int selected) {
        int index = 0;
        Bitmap result = null;
        if (count <= 0) {
            count = 1;
        }
        final Bitmap bitmap = Bitmap.createBitmap(ScreenUtils.dpToPx(13.0f) * count, ScreenUtils.dpToPx(8.0f),
                Bitmap.Config.ARGB_4444);
        if (bitmap != null) {
            final Canvas canvas = new Canvas(bitmap);
            int left = 0;
            for (; index < count; index++) {
                if (index == selected) {
                    canvas.drawBitmap(this.pointSelectedBitmap, left, 0.0f, null);
                } else {
                    canvas.drawBitmap(this.pointNormalBitmap, left, 0.0f, null);
                }
                left += ScreenUtils.dpToPx(10.0f);
            }
            result = bitmap;
        }
        return result;
    }

    @Override
    public void updateCartBadge() {
        // Presale items leave the badge untouched; otherwise the stored count shows, and 0 hides
        // it while keeping its space.
        if (this.product == null || !this.product.getSaleType().isPresale()) {
            final int i = this.getSharedPreferences("user", Context.MODE_PRIVATE).getInt("KEY_SHOPCARTNUM", 0);
            if (i == 0) {
                this.cartNumberText.setVisibility(View.INVISIBLE);
            } else {
                this.cartNumberText.setVisibility(View.VISIBLE);
                this.cartNumberText.setText("" + i);
            }
        }
    }

    /**
     * Sets the recommendation title in both the inline and hovering header.
     */
    private void showTitleText(final String text) {
        ((TextView) this.findViewById(ViewIds.txt_recommendmore)).setText(text);
        ((TextView) this.findViewById(ViewIds.txt_recommendmore_hover)).setText(text);
    }

    /**
     * Hides the market price in the status and hover rows.
     */
    private void hidePriceViews(final String text) {
        this.marketPriceStatus.setVisibility(View.GONE);
        this.marketPriceHover.setVisibility(View.GONE);
    }

    /**
     * Switches to the global price block and fills it; product and productInfoHandler must be set.
     */
    private void showPriceInfo(final String currency, final String foreignPrice, final String price,
            final String marketPriceText, final boolean symbolFirst) {
        // symbolFirst puts the currency before the amount: "$" and "10" give "$10", otherwise
        // "10$".
        String foreignText = currency + foreignPrice;
        if (!symbolFirst) {
            foreignText = foreignPrice + currency;
        }
        this.findViewById(ViewIds.normal_price_layout).setVisibility(View.GONE);
        this.findViewById(ViewIds.buying_price).setVisibility(View.GONE);
        this.findViewById(ViewIds.market_price).setVisibility(View.GONE);
        this.findViewById(ViewIds.market_price_next_line).setVisibility(View.GONE);
        this.findViewById(ViewIds.presell_normal_price).setVisibility(View.GONE);
        final SpannableStringBuilder marketText = new SpannableStringBuilder(marketPriceText);
        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is not struck through.
        marketText.setSpan(new StrikethroughSpan(), 0, marketPriceText.length(), 33);
        this.findViewById(ViewIds.ll_jumei_price).setVisibility(View.VISIBLE);
        this.findTextView(ViewIds.txt_jumei_foreign_price).setText(foreignText);
        this.findTextView(ViewIds.txt_jumei_foreign_price_next_line).setText(foreignText);
        this.findTextView(ViewIds.txt_jumei_rmb_price).setText(price);
        if (!TextUtils.isEmpty(marketPriceText)) {
            this.findTextView(ViewIds.txt_jumei_rmb_marketprice).setText(marketText);
            this.findTextView(ViewIds.txt_jumei_rmb_marketprice_next_line).setText(marketText);
            // Single presale items with a valid deposit use the next-line variants; all other
            // items with a market price use the inline labels.
            if (!this.productInfoHandler.isCombination && this.product.getSaleType().isPresale()) {
                if (this.product.getSaleType().isPresale() && !TextUtils.isEmpty(this.priceInfo.getDeposit())
                        && !this.priceInfo.getDeposit().contains("-1")) {
                    this.findTextView(ViewIds.foreign_txt_next_line).setVisibility(View.VISIBLE);
                    this.findTextView(ViewIds.txt_jumei_foreign_price_next_line).setVisibility(View.VISIBLE);
                    this.findTextView(ViewIds.location_txt_next_line).setVisibility(View.VISIBLE);
                    this.findTextView(ViewIds.txt_jumei_rmb_marketprice_next_line).setVisibility(View.VISIBLE);
                    this.findTextView(ViewIds.txt_jumei_foreign_price).setVisibility(View.GONE);
                    this.findTextView(ViewIds.txt_jumei_rmb_marketprice).setVisibility(View.GONE);
                }
            } else {
                this.findTextView(ViewIds.foreign_txt).setVisibility(View.VISIBLE);
                this.findTextView(ViewIds.location_txt).setVisibility(View.VISIBLE);
                this.findTextView(ViewIds.txt_jumei_rmb_marketprice).setVisibility(View.VISIBLE);
            }
        } else {
            this.findTextView(ViewIds.foreign_txt).setVisibility(View.GONE);
            this.findTextView(ViewIds.location_txt).setVisibility(View.GONE);
            this.findTextView(ViewIds.txt_jumei_rmb_marketprice).setVisibility(View.GONE);
            this.findTextView(ViewIds.txt_jumei_rmb_marketprice_next_line).setVisibility(View.GONE);
        }
        // Combinations put the handler's short name into the description, tagging it true when it
        // is the first line, and replace the price block with one combined text.
        if (this.productInfoHandler.isCombination) {
            this.findViewById(ViewIds.combination_desc_layout).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(this.findTextView(ViewIds.combination_desc).getText().toString())) {
                final String string = this.findTextView(ViewIds.combination_desc).getText().toString();
                this.findTextView(ViewIds.combination_desc).setText(this.productInfoHandler.shortName + "\n" + string);
            } else {
                this.findTextView(ViewIds.combination_desc).setText(this.productInfoHandler.shortName);
                this.findTextView(ViewIds.combination_desc).setTag(new Boolean(true));
            }
            this.findTextView(ViewIds.txt_jumei_rmb_price).setVisibility(View.GONE);
            this.findTextView(ViewIds.foreign_txt).setPadding(0, 0, ScreenUtils.dpToPx(10.0f), 0);
            this.findTextView(ViewIds.txt_jumei_foreign_price).setVisibility(View.GONE);
            this.findTextView(ViewIds.location_txt).setVisibility(View.GONE);
            this.findTextView(ViewIds.txt_jumei_rmb_marketprice).setVisibility(View.GONE);
            this.findTextView(ViewIds.foreign_txt_next_line).setVisibility(View.GONE);
            this.findTextView(ViewIds.txt_jumei_foreign_price_next_line).setVisibility(View.GONE);
            this.findTextView(ViewIds.location_txt_next_line).setVisibility(View.GONE);
            this.findTextView(ViewIds.txt_jumei_rmb_marketprice_next_line).setVisibility(View.GONE);
            // Presale combos show the presale price and, when present, a fixed label and the
            // combined price. A market price without "-1" becomes a struck line, placed BELOW
            // (rule 3) foreign_txt for presale and ALIGN_BASELINE (rule 4) otherwise.
            String comboText;
            if (this.productInfoHandler.sellingForm.isPresale()) {
                comboText = this.productInfoHandler.combinationPriceText + this.formatPriceLegacy(this.productInfoHandler.presalePrice);
                if (!TextUtils.isEmpty(this.productInfoHandler.jumeiPrice)) {
                    comboText = comboText + "  \u7ec4\u5408\u4ef7\uff1a" + this.formatPriceLegacy(this.productInfoHandler.jumeiPrice);
                }
                if (!TextUtils.isEmpty(this.productInfoHandler.marketPrice)
                        && !this.productInfoHandler.marketPrice.contains("-1")) {
                    final SpannableStringBuilder strike = new SpannableStringBuilder(
                            this.formatPriceLegacy(this.productInfoHandler.marketPrice));
                    strike.setSpan(new StrikethroughSpan(), 0,
                            this.formatPriceLegacy(this.productInfoHandler.marketPrice).length(), 33);
                    ((RelativeLayout.LayoutParams) this.findTextView(ViewIds.foreign_txt_next_line).getLayoutParams())
                            .addRule(3, this.findTextView(ViewIds.foreign_txt).getId());
                    this.findTextView(ViewIds.foreign_txt_next_line).setText(strike);
                    this.findTextView(ViewIds.foreign_txt_next_line).setVisibility(View.VISIBLE);
                }
            } else {
                comboText = this.productInfoHandler.combinationPriceText + this.formatPriceLegacy(this.productInfoHandler.jumeiPrice);
                if (!TextUtils.isEmpty(this.productInfoHandler.marketPrice)
                        && !this.productInfoHandler.marketPrice.contains("-1")) {
                    final SpannableStringBuilder strike = new SpannableStringBuilder(
                            this.formatPriceLegacy(this.productInfoHandler.marketPrice));
                    strike.setSpan(new StrikethroughSpan(), 0,
                            this.formatPriceLegacy(this.productInfoHandler.marketPrice).length(), 33);
                    ((RelativeLayout.LayoutParams) this.findTextView(ViewIds.txt_jumei_foreign_price).getLayoutParams())
                            .addRule(4, this.findTextView(ViewIds.foreign_txt).getId());
                    this.findTextView(ViewIds.txt_jumei_foreign_price).setText(strike);
                    this.findTextView(ViewIds.txt_jumei_foreign_price).setVisibility(View.VISIBLE);
                }
            }
            // Both kinds of colon become spaces, and the text up to each is set to 11.3 dp. For
            // "Pr:10  XYZ：20" the spans cover 0–3 and 7–11; the second assumes three characters
            // before the full-width colon, which the fixed label supplies, and applies only when a
            // half-width colon exists.
            int colonIndex = comboText.indexOf(":");
            int fullColonIndex = comboText.indexOf("\uff1a");
            final String shownText = comboText.replace(":", " ").replace("\uff1a", " ");
            final SpannableStringBuilder comboBuilder = new SpannableStringBuilder(shownText);
            if (colonIndex > 0) {
                final AbsoluteSizeSpan span = new AbsoluteSizeSpan(ScreenUtils.dpToPx(11.3f));
                colonIndex++;
                comboBuilder.setSpan(span, 0, colonIndex, 33);
                if (fullColonIndex > 0) {
                    final AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(ScreenUtils.dpToPx(11.3f));
                    final int start = fullColonIndex - 3;
                    fullColonIndex++;
                    comboBuilder.setSpan(span1, start, fullColonIndex, 33);
                }
            }
            this.findTextView(ViewIds.foreign_txt).setTextSize(24.0f);
            this.findTextView(ViewIds.foreign_txt).setTextColor(Color.parseColor("#333333"));
            this.findTextView(ViewIds.foreign_txt).setText(comboBuilder);
            // A "-1" anywhere marks a missing value and clears the main price text.
            if (shownText.contains("-1")) {
                this.buyingPrice.setText("");
            }
        }
        // Status and hover rows show the plain price string, coloured by presale and global
        // status.
        this.buyingPriceStatus.setText(price);
        this.buyingPriceHover.setText(price);
        if (this.product.getSaleType().isPresale()) {
            if (this.globalProduct) {
                this.buyingPriceHover.setTextColor(this.getResources().getColor(ColorRes.jumeipurple));
            } else {
                this.buyingPriceHover.setTextColor(this.getResources().getColor(ColorRes.jumeired));
            }
        } else {
            this.buyingPriceHover.setTextColor(this.getResources().getColor(this.priceTextColor));
        }
        this.hidePriceViews(price);
    }

    final void refreshPriceUi() {
        this.updatePriceUi();
    }

    /**
     * Copies prices from the SKU whose code equals the default SKU into priceInfo. A missing SKU
     * list or SKU code is skipped.
     */
    private void copyPriceFromProduct(final ProductInfo productInfo, final PromotionInfo promotionInfo) {
        if (productInfo.getSkus() == null) {
            return;
        }
        // There is no break, so when several SKUs match the default the last one wins; the target
        // is always this.priceInfo.
        for (int i = 0; i < productInfo.getSkus().size(); ++i) {
            if (productInfo.getSkus().get(i).getSku() != null
                    && productInfo.getSkus().get(i).getSku().equals(productInfo.getDefaultSku())) {
                this.copySkuInfo(productInfo.getSkus().get(i), this.priceInfo);
            }
        }
    }

    /**
     * Copies nothing for non-global items, so their SKU prices never reach priceInfo this way.
     */
    void copySkuInfo(final PromotionInfo from, final PromotionInfo to) {
        if (this.globalProduct) {
            to.setPrice(from.getPrice());
            to.setForeignPrice(from.getForeignPrice());
            to.setForeignMarketPrice(from.getForeignMarketPrice());
            to.setExchangeRate(from.getExchangeRate());
            to.setMarketPrice(from.getMarketPrice());
            to.setCurrency(from.getCurrency());
            to.setSymbolFirst(from.isSymbolFirst());
            to.setPriceExtDesc(from.getPriceExt());
            to.setDeposit(from.getDeposit());
            to.setDiscount(from.getDiscount());
        }
    }

    /**
     * Global items copy every price field plus the default SKU's description; a missing SKU list
     * or code throws inside the try, skipping only that field. Others copy price, market price,
     * discount and deposit.
     */
    private void copyPriceInfo(final ProductInfo productInfo, final PromotionInfo promotionInfo) {
        if (productInfo.getChannelType().isGlobal()) {
            promotionInfo.setPrice(productInfo.getPrice());
            promotionInfo.setForeignPrice(productInfo.getForeignPrice());
            promotionInfo.setForeignMarketPrice(productInfo.getForeignMarketPrice());
            promotionInfo.setExchangeRate(productInfo.getExchangeRate());
            promotionInfo.setMarketPrice(productInfo.getMarketPrice());
            promotionInfo.setCurrency(productInfo.getCurrency());
            promotionInfo.setSymbolFirst(productInfo.isSymbolFirst());
            promotionInfo.setDeposit(productInfo.getDeposit());
            try {
                for (int i = 0; i < productInfo.getSkus().size(); ++i) {
                    if (productInfo.getSkus().get(i).getSku().equals(productInfo.getDefaultSku())) {
                        promotionInfo.setPriceExtDesc(productInfo.getSkus().get(i).getPriceExt());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            promotionInfo.setDiscount(productInfo.getDiscount());
        } else {
            promotionInfo.setPrice(productInfo.getPrice());
            promotionInfo.setMarketPrice(productInfo.getMarketPrice());
            promotionInfo.setDiscount(productInfo.getDiscount());
            promotionInfo.setDeposit(productInfo.getDeposit());
        }
    }

    /**
     * Fills prices, counts, title and tag images. requestType 0 also restarts the timer and
     * branches on status; requestType 1 shows a savings line instead; any other value does only
     * the shared part at the end.
     */
    private void updatePriceUi() {
        boolean marketPriceFlag;
        if (this.requestType == 0) {
            if (this.globalProduct && !this.product.getSaleType().isPresale()) {
                this.timeShowBg.setBackgroundResource(DrawableRes.product_detail_global_time_bg);
            } else {
                this.timeShowBg.setBackgroundResource(DrawableRes.product_detail_time_bg);
            }
            try {
                this.startCountDown();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            switch (this.product.getStatus()) {
                case EXPIRED:
                case SOLDOUT:
                case ONSELL:
                    this.findViewById(ViewIds.normal_price_layout).setVisibility(View.VISIBLE);
                    this.findViewById(ViewIds.buying_price).setVisibility(View.VISIBLE);
                    // A single presale item with a valid deposit shows the market price on its own
                    // line; all others inline.
                    if (!this.productInfoHandler.isCombination && this.product.getSaleType().isPresale()) {
                        if (this.product.getSaleType().isPresale() && !TextUtils.isEmpty(this.priceInfo.getDeposit())
                                && !this.priceInfo.getDeposit().contains("-1")) {
                            this.findViewById(ViewIds.market_price_next_line).setVisibility(View.VISIBLE);
                            this.findViewById(ViewIds.market_price).setVisibility(View.GONE);
                        }
                    } else {
                        this.findViewById(ViewIds.market_price).setVisibility(View.VISIBLE);
                        this.findViewById(ViewIds.market_price_next_line).setVisibility(View.GONE);
                    }
                    this.findViewById(ViewIds.ll_jumei_price).setVisibility(View.GONE);
                    if (this.globalProduct) {
                        this.showPriceInfo(this.priceInfo.getCurrency(), this.priceInfo.getForeignPrice(),
                                this.formatPriceOrEmpty(this.priceInfo.getPrice(), this.priceInfo.isSymbolFirst()),
                                this.formatPriceOrEmpty(this.priceInfo.getMarketPrice(), this.priceInfo.isSymbolFirst()),
                                this.priceInfo.isSymbolFirst());
                    } else {
                        this.buyingPrice.setText(this.formatPriceOrEmpty(this.priceInfo.getPrice(), this.priceInfo.isSymbolFirst()));
                        this.buyingPriceStatus.setText(this.formatPriceOrEmpty(this.priceInfo.getPrice(), this.priceInfo.isSymbolFirst()));
                        this.buyingPriceHover.setText(this.formatPriceOrEmpty(this.priceInfo.getPrice(), this.priceInfo.isSymbolFirst()));
                    }
                    // The buyer count shows unless empty or "0"; presale items get a different
                    // suffix.
                    if (!"0".equals(this.product.getBuyerNumber()) && !TextUtils.isEmpty(this.product.getBuyerNumber())) {
                        this.buyNumberLayout.setVisibility(View.VISIBLE);
                        this.updateStatusBottom();
                        this.buyNumberText.setText("" + this.product.getBuyerNumber());
                        this.buyNumberSuffix.setText(" \u4eba\u5df2\u7ecf\u8d2d\u4e70");
                        if ((this.productInfoHandler != null && this.productInfoHandler.isCombination
                                || this.product.getSaleType().isPresale()) && this.product.getSaleType().isPresale()) {
                            this.buyNumberSuffix.setText(" \u4eba\u5df2\u7ecf\u9884\u8ba2");
                        }
                    } else {
                        this.buyNumberLayout.setVisibility(View.GONE);
                        this.updateStatusBottom();
                    }
                    this.updatePresellPrice();
                    // The combo promotion row is added once, and only when the parsed info carries
                    // combo text.
                    if (!this.comboInfoShown && this.productInfoHandler != null && this.productInfoHandler.getInfoHolder() != null
                            && this.productInfoHandler.getInfoHolder().getInfo() != null
                            && !TextUtils.isEmpty(this.productInfoHandler.getInfoHolder().getInfo().getComboText())) {
                        final PromotionListView promotionListView = new PromotionListView(this.self);
                        promotionListView.setProductInfoHandler(this.productInfoHandler);
                        promotionListView.addRow(new String[]{null,
                                this.productInfoHandler.getInfoHolder().getInfo().getComboTag(),
                                this.productInfoHandler.getInfoHolder().getInfo().getComboText()}, false, true);
                        this.reduceView.addView(promotionListView.getView());
                        this.comboInfoShown = true;
                    }
                    marketPriceFlag = true;
                    break;
                case WISH:
                    // Wish status shows prices only when showPrice is "1"; otherwise a placeholder
                    // replaces all three price texts and the market prices hide.
                    marketPriceFlag = "1".equals(this.product.getShowPrice());
                    if ("1".equals(this.product.getShowPrice())) {
                        if (this.globalProduct) {
                            this.showPriceInfo(this.priceInfo.getCurrency(), this.priceInfo.getForeignPrice(),
                                    this.formatPriceOrEmpty(this.priceInfo.getPrice(), this.priceInfo.isSymbolFirst()),
                                    this.formatPriceOrEmpty(this.priceInfo.getMarketPrice(), this.priceInfo.isSymbolFirst()),
                                    this.priceInfo.isSymbolFirst());
                            this.updatePresellPrice();
                        } else {
                            this.buyingPrice.setText(this.formatPriceOrEmpty(this.priceInfo.getPrice(), this.priceInfo.isSymbolFirst()));
                            this.buyingPriceStatus.setText(this.formatPriceOrEmpty(this.priceInfo.getPrice(), this.priceInfo.isSymbolFirst()));
                            this.buyingPriceHover.setText(this.formatPriceOrEmpty(this.priceInfo.getPrice(), this.priceInfo.isSymbolFirst()));
                            if (this.productInfoHandler.isCombination || !this.product.getSaleType().isPresale()) {
                                this.marketPrice.setVisibility(View.VISIBLE);
                                this.marketPriceNextLine.setVisibility(View.GONE);
                            } else if (this.product.getSaleType().isPresale() && !TextUtils.isEmpty(this.priceInfo.getDeposit())
                                    && !this.priceInfo.getDeposit().contains("-1")) {
                                this.marketPriceNextLine.setVisibility(View.VISIBLE);
                                this.marketPrice.setVisibility(View.GONE);
                            }
                            this.updatePresellPrice();
                        }
                    } else {
                        if (this.displayMetrics2.density < 2.0f) {
                            this.buyingPrice.setTextSize(14.0f);
                            this.buyingPriceHover.setTextSize(14.0f);
                        }
                        this.buyingPrice.setTextSize(14.0f);
                        this.buyingPrice.setText("\u552e\u4ef7\u5373\u5c06\u63ed\u6653");
                        this.buyingPriceStatus.setText("\u552e\u4ef7\u5373\u5c06\u63ed\u6653");
                        this.buyingPriceHover.setText("\u552e\u4ef7\u5373\u5c06\u63ed\u6653");
                        this.marketPrice.setVisibility(View.GONE);
                        this.marketPriceNextLine.setVisibility(View.GONE);
                        this.marketPriceStatus.setVisibility(View.GONE);
                        marketPriceFlag = false;
                    }
                    // The wish count replaces the buyer count under the same empty-or-"0" rule.
                    if (!"0".equals(this.product.getWishNumber()) && !TextUtils.isEmpty(this.product.getWishNumber())) {
                        this.buyNumberLayout.setVisibility(View.VISIBLE);
                        this.updateStatusBottom();
                        this.buyNumberText.setText("" + this.product.getWishNumber());
                        this.buyNumberSuffix.setText(" \u4eba\u5df2\u7ecf\u8bb8\u613f");
                        break;
                    }
                    this.buyNumberLayout.setVisibility(View.GONE);
                    this.updateStatusBottom();
                    break;
                default:
                    marketPriceFlag = true;
                    break;
            }
        } else if (this.requestType == 1) {
            this.cancelCountDown();
            // Same savings text as onResume: market 199 and price 149 give 50.
            if (!TextUtils.isEmpty(this.priceInfo.getPrice()) && !TextUtils.isEmpty(this.priceInfo.getMarketPrice())) {
                try {
                    final double saved = Double.valueOf(this.priceInfo.getMarketPrice()) - Double.valueOf(this.priceInfo.getPrice());
                    final String string = "\u8282\u7701 " + new DecimalFormat("#.#").format(saved) + " \u5143";
                    final SpannableStringBuilder text = new SpannableStringBuilder(string);
                    this.timeShowText.setText(text);
                    if (this.globalProduct && !this.product.getSaleType().isPresale()) {
                        this.timeShowBg.setBackgroundResource(DrawableRes.product_detail_global_save_bg);
                    } else {
                        this.timeShowBg.setBackgroundResource(DrawableRes.product_detail_save_bg);
                    }
                    this.timeShowLayout.setVisibility(View.VISIBLE);
                    this.updateStatusBottom();
                } catch (Exception ex) {
                    this.timeShowLayout.setVisibility(View.GONE);
                    this.updateStatusBottom();
                }
            }
            if (!"0".equals(this.product.getBuyerNumber()) && !TextUtils.isEmpty(this.product.getBuyerNumber())) {
                this.buyNumberLayout.setVisibility(View.VISIBLE);
                this.updateStatusBottom();
                this.buyNumberText.setText("" + this.product.getBuyerNumber());
                if (this.product.getSaleType().isPresale()) {
                    this.buyNumberSuffix.setText(" \u4eba\u5df2\u7ecf\u9884\u8ba2");
                } else {
                    this.buyNumberSuffix.setText(" \u4eba\u5df2\u7ecf\u8d2d\u4e70");
                }
                if (this.productInfoHandler != null && this.productInfoHandler.isCombination) {}
            } else {
                this.buyNumberLayout.setVisibility(View.GONE);
                this.updateStatusBottom();
            }
            if (this.globalProduct) {
                this.showPriceInfo(this.priceInfo.getCurrency(), this.priceInfo.getForeignPrice(),
                        this.formatPriceOrEmpty(this.priceInfo.getPrice(), this.priceInfo.isSymbolFirst()),
                        this.formatPriceOrEmpty(this.priceInfo.getMarketPrice(), this.priceInfo.isSymbolFirst()),
                        this.priceInfo.isSymbolFirst());
                this.updatePresellPrice();
                marketPriceFlag = true;
            } else {
                this.buyingPrice.setText(this.formatPriceOrEmpty(this.priceInfo.getPrice(), this.priceInfo.isSymbolFirst()));
                this.buyingPriceStatus.setText(this.formatPriceOrEmpty(this.priceInfo.getPrice(), this.priceInfo.isSymbolFirst()));
                this.buyingPriceHover.setText(this.formatPriceOrEmpty(this.priceInfo.getPrice(), this.priceInfo.isSymbolFirst()));
                this.updatePresellPrice();
                marketPriceFlag = true;
            }
        } else {
            marketPriceFlag = true;
        }
        // Non-global items show the market price struck through in all four places, or hide all
        // four when it is empty; global items rely on showPriceInfo and hide the status and hover
        // copies.
        final String marketPriceText = this.formatPriceOrEmpty(this.priceInfo.getMarketPrice(), this.priceInfo.isSymbolFirst());
        if (this.globalProduct) {
            this.hidePriceViews(this.formatPriceOrEmpty(this.priceInfo.getMarketPrice(), this.priceInfo.isSymbolFirst()));
        } else {
            final SpannableStringBuilder strike = new SpannableStringBuilder(marketPriceText);
            strike.setSpan(new StrikethroughSpan(), 0, marketPriceText.length(), 33);
            if (!TextUtils.isEmpty(this.priceInfo.getMarketPrice())) {
                this.marketPrice.setText(strike);
                this.marketPriceNextLine.setText(strike);
                this.marketPriceStatus.setText(strike);
                this.marketPriceHover.setText(strike);
            } else {
                this.marketPrice.setVisibility(View.GONE);
                this.marketPriceNextLine.setVisibility(View.GONE);
                this.marketPriceStatus.setVisibility(View.GONE);
                this.marketPriceHover.setVisibility(View.GONE);
            }
        }
        if (!(this.priceInfo.getDiscount() > 9.0) && marketPriceFlag && !TextUtils.isEmpty("" + this.priceInfo.getDiscount())
                && this.priceInfo.getDiscount() != -1.0) {
            String discountText = String.valueOf(this.priceInfo.getDiscount()) + "\u6298";
        }
        // A null, empty or "null" title falls back to a fixed literal. The two bracket characters
        // are stripped from the prefix, which is joined to the name with two spaces and coloured:
        // a prefix "xy" and name "N" give "xy  N", coloured over 0–2.
        if (!this.product.getChannelType().containsMall() && !this.product.getChannelType().isPromo()) {
            // requestType 0 uses the full name and one placeholder pair, requestType 1 the short
            // name and another.
            if (this.requestType == 0) {
                final String name = this.product.getName();
                final String title = this.product.getTitle();
                if (title != null && !"".equals(title) && !"null".equals(title)) {
                    this.userLoginTitle.setText(this.product.getTitle());
                } else {
                    this.userLoginTitle.setText("\u5546\u54c1\u4ecb\u7ecd");
                }
                SpannableStringBuilder nameText;
                if (!TextUtils.isEmpty(this.product.getTitlePrefix())) {
                    final String prefix = this.product.getTitlePrefix().replace("\u3010", "").replace("\u3011", "");
                    final String fullName = prefix + "  " + name;
                    final int length = prefix.length();
                    nameText = new SpannableStringBuilder(fullName);
                    nameText.setSpan(new ForegroundColorSpan(this.getResources().getColor(this.priceTextColor)), 0, length, 33);
                } else {
                    nameText = new SpannableStringBuilder(name);
                }
                this.goodsName.setText(nameText);
                if (ApiConfig.autoLoadImages) {
                    this.goodsIcon.setBackgroundResource(DrawableRes.img_home_small_detail_d);
                } else {
                    this.goodsIcon.setBackgroundResource(DrawableRes.img_home_small_clickload_d);
                }
            } else if (this.requestType == 1) {
                final String name = this.product.getShortName();
                final String title = this.product.getTitle();
                if (title != null && !"".equals(title) && !"null".equals(title)) {
                    this.userLoginTitle.setText(this.product.getTitle());
                } else {
                    this.userLoginTitle.setText("\u5546\u54c1\u4ecb\u7ecd");
                }
                SpannableStringBuilder nameText;
                if (!TextUtils.isEmpty(this.product.getTitlePrefix())) {
                    final String prefix = this.product.getTitlePrefix().replace("\u3010", "").replace("\u3011", "");
                    final String fullName = prefix + "  " + name;
                    final int length = prefix.length();
                    nameText = new SpannableStringBuilder(fullName);
                    nameText.setSpan(new ForegroundColorSpan(this.getResources().getColor(this.priceTextColor)), 0, length, 33);
                } else {
                    nameText = new SpannableStringBuilder(name);
                }
                this.goodsName.setText(nameText);
                if (ApiConfig.autoLoadImages) {
                    this.goodsIcon.setBackgroundResource(DrawableRes.img_home_small_detail_s);
                } else {
                    this.goodsIcon.setBackgroundResource(DrawableRes.img_home_small_clickload_s);
                }
            } else if (ApiConfig.autoLoadImages) {
                this.goodsIcon.setBackgroundResource(DrawableRes.img_home_small_detail_d);
            } else {
                this.goodsIcon.setBackgroundResource(DrawableRes.img_home_small_clickload_d);
            }
        } else {
            final String name = this.product.getName();
            final String title = this.product.getTitle();
            if (title != null && !"".equals(title) && !"null".equals(title)) {
                this.userLoginTitle.setText(this.product.getTitle());
            } else {
                this.userLoginTitle.setText("\u5546\u54c1\u4ecb\u7ecd");
            }
            SpannableStringBuilder nameText;
            if (!TextUtils.isEmpty(this.product.getTitlePrefix())) {
                final String prefix = this.product.getTitlePrefix().replace("\u3010", "").replace("\u3011", "");
                final String fullName = prefix + "  " + name;
                final int length = prefix.length();
                nameText = new SpannableStringBuilder(fullName);
                nameText.setSpan(new ForegroundColorSpan(this.getResources().getColor(this.priceTextColor)), 0, length, 33);
            } else {
                nameText = new SpannableStringBuilder(name);
            }
            this.goodsName.setText(nameText);
            if (ApiConfig.autoLoadImages) {
                this.goodsIcon.setBackgroundResource(DrawableRes.img_rect_ver);
            } else {
                this.goodsIcon.setBackgroundResource(DrawableRes.img_rect_ver_clickload);
            }
        }
        // The corner image wins over the tag image; a tag image alone is drawn at its natural
        // size, -2 being WRAP_CONTENT.
        if (this.product.isGlobal()) {
            if (TextUtils.isEmpty(this.product.getTagImage()) && TextUtils.isEmpty(this.product.getCornerImage())) {
                this.goodsTag.setVisibility(View.GONE);
            } else {
                this.goodsTag.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(this.product.getCornerImage())) {
                    this.goodsTag.loadImage(this.product.getCornerImage(), getImageCache(), true);
                } else if (!TextUtils.isEmpty(this.product.getTagImage())) {
                    this.goodsTag.loadImage(this.product.getTagImage(), getImageCache(), true);
                    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.goodsTag.getLayoutParams();
                    layoutParams.width = -2;
                    layoutParams.height = -2;
                }
            }
            // Global items show the shipping text when present; either way the status bottom row
            // is recomputed.
            if (TextUtils.isEmpty(this.product.getShippingText())) {
                this.baoyouText.setVisibility(View.GONE);
                this.updateStatusBottom();
                this.resetTimeMargins();
            } else {
                this.baoyouText.setVisibility(View.VISIBLE);
                this.updateStatusBottom();
                this.baoyouText.setText(this.product.getShippingText());
            }
        } else {
            if (TextUtils.isEmpty(this.product.getTagImage()) && TextUtils.isEmpty(this.product.getCornerImage())) {
                this.goodsTag.setVisibility(View.GONE);
            } else {
                this.goodsTag.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(this.product.getCornerImage())) {
                    this.goodsTag.loadImage(this.product.getCornerImage(), getImageCache(), true);
                } else if (!TextUtils.isEmpty(this.product.getTagImage())) {
                    this.goodsTag.loadImage(this.product.getTagImage(), getImageCache(), true);
                    final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.goodsTag.getLayoutParams();
                    layoutParams.width = -2;
                    layoutParams.height = -2;
                }
            }
            this.resetTimeMargins();
        }
    }

    /**
     * Clears all margins of the time row.
     */
    private void resetTimeMargins() {
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.timeShowLayout.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        this.timeShowLayout.setLayoutParams(layoutParams);
    }

    /**
     * Each non-empty text gets its own row, appended to reduceView; either one opens the promotion
     * area and hides the divider.
     */
    private void showPromotionRows(final String freeShippingText, final String promoText) {
        if (!TextUtils.isEmpty(freeShippingText) || !TextUtils.isEmpty(promoText)) {
            this.statusDividerVisible = false;
            this.findViewById(ViewIds.status_divider).setVisibility(View.GONE);
            this.reduceViewWrapper.setVisibility(View.VISIBLE);
            this.reduceView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(freeShippingText)) {
                final PromotionListView promotionListView = new PromotionListView(this.self);
                promotionListView.addRow(new String[]{"\u5305\u90ae", freeShippingText, null}, true, false);
                this.reduceView.addView(promotionListView.getView());
            }
            if (!TextUtils.isEmpty(promoText)) {
                final PromotionListView promotionListView2 = new PromotionListView(this.self);
                promotionListView2.addRow(new String[]{null, promoText, null}, false, false);
                this.reduceView.addView(promotionListView2.getView());
            }
        }
    }

    final void onPriceUpdated() {}

    /**
     * Toggles the price extension body and its horn together on each call, and only when priceInfo
     * has extension text; the body shows the product's text.
     */
    final void refreshPriceInfo() {
        if (!TextUtils.isEmpty(this.priceInfo.getPriceExt())) {
            this.priceExtContent.setText(this.product.getPriceExtText());
            if (this.priceExtContentLayout.getVisibility() != View.VISIBLE) {
                this.priceExtHorn.setVisibility(View.VISIBLE);
                this.priceExtContentLayout.setVisibility(View.VISIBLE);
            } else {
                this.priceExtHorn.setVisibility(View.GONE);
                this.priceExtContentLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updatePriceExtension() {
        // A product extension text opens the promotion area and the title row, whose click goes to
        // RefreshClickListener.
        if (!TextUtils.isEmpty(this.product.getPriceExtText())) {
            this.statusDividerVisible = false;
            this.findViewById(ViewIds.status_divider).setVisibility(View.GONE);
            this.reduceViewWrapper.setVisibility(View.VISIBLE);
            this.priceExtLayout.setVisibility(View.VISIBLE);
            this.priceExtTitle.setText(this.product.getPriceExtText());
            this.priceExtTitleLayout.setOnClickListener(new RefreshClickListener(this));
        }
    }

    private void updateComboPacks() {
        float scale;
        // Screens at most 640 px wide scale every dp size by 0.8.
        if (ScreenUtils.getScreenWidth() <= 640) {
            scale = 0.8f;
        } else {
            scale = 1.0f;
        }
        // Runs only for combinations with items, and only while the pack row holds fewer than two
        // children, so a second call adds nothing.
        if (this.productInfoHandler.isCombination && this.productInfoHandler.allCombinations != null
                && this.productInfoHandler.allCombinations.size() != 0) {
            final LinearLayout linearLayout = (LinearLayout) this.findViewById(ViewIds.ll_pack);
            if (linearLayout.getChildCount() < 2) {
                linearLayout.setVisibility(View.VISIBLE);
                linearLayout.setPadding(0, 0, ScreenUtils.dpToPx(13.3f, scale), ScreenUtils.dpToPx(23.3f, scale));
                linearLayout.setBackgroundColor(this.getResources().getColor(ColorRes.white));
                int i = 0;
                for (final ProductInfo productInfo : this.productInfoHandler.allCombinations) {
                    ++i;
                    final LinearLayout itemLayout = new LinearLayout(this);
                    final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    if (i == 1) {
                        layoutParams.setMargins(ScreenUtils.dpToPx(13.3f, scale), 0, 0, 0);
                    } else {
                        layoutParams.setMargins(ScreenUtils.dpToPx(24.7f, scale), 0, 0, 0);
                    }
                    itemLayout.setOrientation(LinearLayout.VERTICAL);
                    itemLayout.setLayoutParams(layoutParams);
                    final LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textParams.gravity = Gravity.CENTER_VERTICAL;
                    final UrlImageView urlImageView = new UrlImageView(this);
                    urlImageView.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dpToPx(86.7f, scale),
                            ScreenUtils.dpToPx(86.7f, scale)));
                    // The quantity comes from quantityMap by item id; an item missing there prints
                    // "null".
                    final String count = String.valueOf(this.productInfoHandler.quantityMap.get(productInfo.getItemId()));
                    final TextView textView = new TextView(this);
                    textView.setText(productInfo.getTitle() + "\n \u00d7" + count);
                    textParams.gravity = Gravity.CENTER;
                    textParams.setMargins(0, 0, 0, 0);
                    textView.setGravity(Gravity.LEFT);
                    textView.setLayoutParams(textParams);
                    textView.setWidth(ScreenUtils.dpToPx(86.7f, scale));
                    textView.setTextSize(10.7f);
                    textView.setTextColor(this.getResources().getColor(this.marketTextColor));
                    itemLayout.addView(urlImageView);
                    itemLayout.addView(textView);
                    linearLayout.addView(itemLayout);
                    urlImageView.setFocusable(false);
                    textView.setFocusable(false);
                    // Every item except the one this page shows can be tapped.
                    if (!productInfo.getItemId().equals(this.productInfoHandler.currentItemId)) {
                        itemLayout.setOnClickListener(new AlsoBoughtClickListener(this, productInfo));
                    }
                    urlImageView.loadImage(productInfo.getThumbnail(), getImageCache(), true);
                    // A plus follows every item but the last, which gets an equals sign: three
                    // items give item + item + item = price.
                    if (i != this.productInfoHandler.allCombinations.size()) {
                        linearLayout.addView(this.createSeparator(false, count, scale));
                        continue;
                    }
                    linearLayout.addView(this.createSeparator(true, count, scale));
                }
                final LinearLayout priceLayout = new LinearLayout(this);
                final LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(0, -2);
                priceParams.weight = 1.0f;
                priceParams.gravity = Gravity.CENTER_VERTICAL;
                priceLayout.setLayoutParams(priceParams);
                priceLayout.setOrientation(LinearLayout.VERTICAL);
                final TextView priceView = new TextView(this);
                priceView.setTypeface(Typeface.SERIF);
                priceView.setGravity(Gravity.RIGHT);
                priceView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ((LinearLayout.LayoutParams) priceView.getLayoutParams()).gravity = Gravity.RIGHT;
                // Presale combos show a fixed label and the deposit, normal ones the combined
                // price; a value containing "-1" leaves it empty.
                if (this.product.getSaleType().isPresale()) {
                    if (!TextUtils.isEmpty(this.productInfoHandler.presalePriceRaw)
                            && !this.productInfoHandler.presalePriceRaw.contains("-1")) {
                        priceView.setText("\u8ba2\u91d1\n" + this.formatPriceLegacy(this.productInfoHandler.presalePriceRaw));
                    } else {
                        priceView.setText("");
                    }
                    priceView.setTextSize(13.0f);
                } else {
                    if (!TextUtils.isEmpty(this.productInfoHandler.jumeiPrice) && !this.productInfoHandler.jumeiPrice.contains("-1")) {
                        priceView.setText(this.formatPriceLegacy(this.productInfoHandler.jumeiPrice));
                    } else {
                        priceView.setText("");
                    }
                    priceView.setTextSize(15.3f);
                }
                priceView.setTextColor(this.getResources().getColor(this.marketTextColor));
                priceView.setTextColor(this.getResources().getColor(ColorRes.jumeiblack));
                final TextView originalView = new TextView(this);
                originalView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ((LinearLayout.LayoutParams) originalView.getLayoutParams()).gravity = Gravity.RIGHT;
                SpannableStringBuilder text;
                if (this.product.getSaleType().isPresale()) {
                    text = new SpannableStringBuilder(this.formatPriceLegacy(this.productInfoHandler.jumeiPrice));
                } else {
                    text = new SpannableStringBuilder(this.formatPriceLegacy(this.productInfoHandler.marketPrice));
                    text.setSpan(new StrikethroughSpan(), 0,
                            this.formatPriceLegacy(this.productInfoHandler.marketPrice).length(), 33);
                }
                originalView.setText(text);
                if (this.product.getSaleType().isPresale()) {
                    originalView.setTextSize(13.0f);
                } else {
                    originalView.setTextSize(15.0f);
                }
                originalView.setTextColor(-6710887);
                priceLayout.addView(priceView);
                linearLayout.addView(priceLayout);
                // Tips go in at the pack row's index, pushing it down one; the divider then goes
                // to index + 3, after the child that follows the pack, so the parent must hold at
                // least one child after the pack row.
                final LinearLayout parent = (LinearLayout) linearLayout.getParent();
                int indexOfChild = parent.indexOfChild(linearLayout);
                final TextView tipsView = new TextView(this);
                tipsView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                if (TextUtils.isEmpty(this.productInfoHandler.combinationWarmTips)) {
                    tipsView.setVisibility(View.GONE);
                    tipsView.setText("");
                } else {
                    tipsView.setVisibility(View.VISIBLE);
                    tipsView.setText(this.productInfoHandler.combinationWarmTips);
                }
                tipsView.setPadding(ScreenUtils.dpToPx(13.3f), ScreenUtils.dpToPx(6.7f), 0, 0);
                tipsView.setBackgroundColor(this.getResources().getColor(android.R.color.white));
                parent.addView(tipsView, indexOfChild);
                final TextView dividerView = new TextView(this);
                dividerView.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
                dividerView.setBackgroundColor(this.getResources().getColor(ColorRes.white));
                indexOfChild += 3;
                parent.addView(dividerView, indexOfChild);
                // The description is added with the pack row's new index.
                this.showComboDesc((LinearLayout) linearLayout.getParent(),
                        ((LinearLayout) linearLayout.getParent()).indexOfChild(linearLayout));
            }
        }
    }

    /**
     * Returns a vertically centred icon 24.7 dp from the left: an equals sign of 15.3 × 6.7 dp
     * when b is true, a 15.3 dp square plus otherwise; n scales both sizes.
     */
    private View createSeparator(final boolean b, final String s, final float n) {
        final RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final ImageView imageView = new ImageView(this);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ScreenUtils.dpToPx(24.7f, n), 0, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        imageView.setLayoutParams(layoutParams);
        if (b) {
            imageView.setImageResource(DrawableRes.productdetail_equals);
            ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).width = ScreenUtils.dpToPx(15.3f, n);
            ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).height = ScreenUtils.dpToPx(6.7f, n);
        } else {
            imageView.setImageResource(DrawableRes.productdetail_add);
            ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).width = ScreenUtils.dpToPx(15.3f, n);
            ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).height = ScreenUtils.dpToPx(15.3f, n);
        }
        final TextView textView = new TextView(this);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams) textView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        ((RelativeLayout.LayoutParams) textView.getLayoutParams()).addRule(5, -1);
        textView.setText(" \u00d7" + s);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.7f);
        textView.setTextColor(this.getResources().getColor(this.marketTextColor));
        relativeLayout.addView(imageView);
        return relativeLayout;
    }

    private void updatePresellPrice() {
        // Single presale items: global and normal items use different view sets, shown only when
        // the deposit is valid.
        if (!this.productInfoHandler.isCombination && this.product.getSaleType().isPresale()) {
            TextView presellText;
            TextView presellPrice;
            TextView rmbText;
            if (this.globalProduct) {
                presellText = (TextView) this.findViewById(ViewIds.presell_global_txt);
                presellPrice = (TextView) this.findViewById(ViewIds.presell_global_price);
                rmbText = (TextView) this.findViewById(ViewIds.jumei_rmb_txt);
            } else {
                presellText = (TextView) this.findViewById(ViewIds.presell_normal_txt);
                presellPrice = (TextView) this.findViewById(ViewIds.presell_normal_price);
                rmbText = (TextView) this.findViewById(ViewIds.price_txt);
            }
            if (this.product.getSaleType().isPresale() && !TextUtils.isEmpty(this.priceInfo.getDeposit())
                    && !this.priceInfo.getDeposit().contains("-1")) {
                final String formattedPrice = this.formatPriceLegacy(this.priceInfo.getPrice());
                // buyingPrice is reassigned to the global price view here, so every later write or
                // read of it, the history entry's included, uses that view.
                this.buyingPrice = this.findTextView(ViewIds.txt_jumei_rmb_price);
                this.buyingPrice.setText(formattedPrice);
                if (this.globalProduct) {
                    presellPrice.setText(this.formatPriceLegacy(this.priceInfo.getDeposit()));
                    presellText.setVisibility(View.VISIBLE);
                    presellPrice.setVisibility(View.VISIBLE);
                    rmbText.setVisibility(View.VISIBLE);
                } else {
                    presellPrice.setText(this.formatPriceLegacy(this.priceInfo.getDeposit()));
                    presellText.setVisibility(View.VISIBLE);
                    presellPrice.setVisibility(View.VISIBLE);
                    rmbText.setVisibility(View.VISIBLE);
                }
            } else {
                presellText.setVisibility(View.GONE);
                presellPrice.setVisibility(View.GONE);
                rmbText.setVisibility(View.GONE);
            }
        }
        // Combinations and presale items replace the status price text: the combo text plus the
        // presale or combined price, or a fixed label, a colon and the deposit. A "-1" hides it.
        if (this.productInfoHandler.isCombination || this.product.getSaleType().isPresale()) {
            String text;
            if (this.productInfoHandler.isCombination) {
                if (this.productInfoHandler.sellingForm.isPresale()) {
                    text = this.productInfoHandler.combinationPriceText + this.formatPriceLegacy(this.productInfoHandler.presalePrice);
                } else {
                    text = this.productInfoHandler.combinationPriceText + this.formatPriceLegacy(this.productInfoHandler.jumeiPrice);
                }
            } else {
                text = "\u8ba2\u91d1:" + this.formatPriceLegacy(this.priceInfo.getDeposit());
            }
            final SpannableStringBuilder text2 = new SpannableStringBuilder(text);
            if (this.productInfoHandler.combinationPriceText.indexOf(":") > 0) {
                text2.setSpan(new AbsoluteSizeSpan(ScreenUtils.dpToPx(12.0f)), 0, text.indexOf(":") + 1, 33);
                if (this.product.isGlobal()) {
                    text2.setSpan(new ForegroundColorSpan(this.getResources().getColor(ColorRes.jumeipurple)), 0,
                            text.indexOf(":") + 1, 33);
                } else {
                    text2.setSpan(new ForegroundColorSpan(this.getResources().getColor(ColorRes.jumeired)), 0,
                            text.indexOf(":") + 1, 33);
                }
            }
            this.buyingPriceStatus.setText(text);
            if (text.contains("-1")) {
                this.buyingPriceStatus.setVisibility(View.GONE);
            }
            this.marketPriceStatus.setVisibility(View.GONE);
        }
        // Non-presale items show the left cart area.
        if (!this.product.getSaleType().isPresale()) {
            this.findViewById(ViewIds.shopcar_left).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds comboDesc to the description view, with behaviour chosen by the view's tag. Tag true,
     * set by showPriceInfo when it wrote the first line, appends. Tag false, set in
     * showProduct, inserts after the first line and keeps only the first two lines. That
     * needs at least two lines; otherwise nothing changes. No tag prepends. For example, "A\nB"
     * with tag false and comboDesc "C" gives "A\nC\nB".
     */
    private void showComboDesc(final LinearLayout linearLayout, final int n) {
        // Nothing happens without combination text; an empty description view simply receives it.
        if (!TextUtils.isEmpty(this.productInfoHandler.combinationText)) {
            this.findViewById(ViewIds.combination_desc_layout).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(this.findTextView(ViewIds.combination_desc).getText().toString())) {
                if (this.findTextView(ViewIds.combination_desc).getTag() != null) {
                    if ((Boolean) this.findTextView(ViewIds.combination_desc).getTag()) {
                        this.findTextView(ViewIds.combination_desc).append("\n" + this.productInfoHandler.combinationText);
                    } else {
                        final String[] split = this.findTextView(ViewIds.combination_desc).getText().toString().split("\n");
                        if (split != null && split.length > 1) {
                            this.findTextView(ViewIds.combination_desc)
                                    .setText(split[0] + "\n" + this.productInfoHandler.combinationText + "\n" + split[1]);
                        }
                    }
                } else {
                    final String string = this.findTextView(ViewIds.combination_desc).getText().toString();
                    this.findTextView(ViewIds.combination_desc).setText(this.productInfoHandler.combinationText + "\n" + string);
                }
            } else {
                this.findTextView(ViewIds.combination_desc).setText(this.productInfoHandler.combinationText);
            }
        }
    }

    /**
     * s2 is the item id and must be set. s3 names the purpose, "wish" from addToWishlist or empty
     * from buyNow, and goes to SkuInfoLoadListener.
     */
    private void loadSkuInfo(final String s, final String s2, final String s3) {
        if (s2 != null) {
            if (!NetworkUtils.isNetworkAvailable(this.appContext)) {
                NetworkUtils.showNetworkError(this.appContext, false);
            } else {
                this.showProgress("\u6b63\u5728\u52a0\u8f7d\uff0c\u8bf7\u7a0d\u4faf...");
                ProductSkuLoader.loadCombinationSkuInfo(this, new SkuInfoLoadListener(this, s3), s2, s,
                        this.product.getPurchaseType());
            }
        }
    }

    /**
     * The bottom status row is visible exactly when the time row, buyer count or shipping text is;
     * callers run this after changing any of the three.
     */
    private void updateStatusBottom() {
        if (this.timeShowLayout.getVisibility() == View.VISIBLE || this.buyNumberLayout.getVisibility() == View.VISIBLE
                || this.baoyouText.getVisibility() == View.VISIBLE) {
            this.findViewById(ViewIds.status_bottom_layout).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(ViewIds.status_bottom_layout).setVisibility(View.GONE);
        }
    }

    /**
     * getMethod throws when Build has no hasSmartBar method, which leaves the result false. One
     * model string in ApiConfig.deviceModel is excluded even when the method exists.
     */
    protected boolean hasSmartBarNav() {
        boolean hasSmartBar = false;
        try {
            final Method method = Build.class.getMethod("hasSmartBar");
            if (!ApiConfig.deviceModel.equals("MX4") && method != null) {
                hasSmartBar = true;
            }
        } catch (Exception ex) {}
        return hasSmartBar;
    }
}
