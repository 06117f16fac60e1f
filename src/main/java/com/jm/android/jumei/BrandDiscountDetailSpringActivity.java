/*
 * Runs a product list screen for one sale activity. It reads partner_id and other extras from the
 * launching intent and queues ActivityDetailLoader on the shared executor for one page of items.
 * When detailHandler is filled, updateView rebuilds the sort bar, filter lists, banner and share
 * options, then replaces or appends rows in the pull-down list. Filtering uses a slide-in panel
 * with five first-level rows and a second list of their options, plus a header of removable chips
 * for active filters. Each choice is kept as a value (label, sent to the loader) and a name
 * (description, shown on chips), and every change resets pageNo to 1 and reloads.
 */
package com.jm.android.jumei;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.buy.JuMeiBuyListBaseActivity;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.AddMyFavouriteHandler;
import com.jm.android.jumei.handler.BrandCheckLikeHanlder;
import com.jm.android.jumei.handler.BrandDiscountDetailSpringHandler;
import com.jm.android.jumei.handler.BrandDiscountDetailSpringHandler.FilterInfo;
import com.jm.android.jumei.handler.BrandDiscountDetailSpringHandler.ShelfInfo;
import com.jm.android.jumei.pojo.BaseItem;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.pojo.SortOption;
import com.jm.android.jumei.share.ShareHelper;
import com.jm.android.jumei.share.ShareInfo;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.FlowLayout;
import com.jm.android.jumei.views.FocusTextView;
import com.jm.android.jumei.views.LetterView;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Uses members not declared here, such as executor, displayMetrics, searchKeyword, brandFilter,
 * categoryFilter and functionFilter, from JuMeiBuyListBaseActivity. Views that register this
 * activity as their click listener arrive in onTabClicked, keyed by view id.
 */
public class BrandDiscountDetailSpringActivity extends JuMeiBuyListBaseActivity {

    private final String tagName = "BrandDiscountDetailSpringActivity";

    /**
     * In updateView, sortName is compared with brandFilterInfos descriptions, and the label of the
     * match becomes selectedSortValue.
     */
    private String sortName = "", filterKey = "", selectedSortValue = "";

    private FocusTextView titleView2;
    private TextView sortTextView;

    private LinearLayout itemBodyLayout;

    private RelativeLayout newFilterBody;

    /**
     * Option lists behind the five first-level rows. Each is rebuilt by its init*Filter method and
     * starts with a 全部 entry whose label is empty, so choosing it yields an empty filter value.
     */
    private ArrayList<BaseItem> brandFilterInfos;
    private ArrayList<BaseItem> categoryFilterInfos;
    private ArrayList<BaseItem> hallFilterInfos;
    private ArrayList<BaseItem> effectFilterInfos;
    private ArrayList<BaseItem> priceFilterInfos;

    private RelativeLayout brandBanner;

    private TextView descriptionView;

    ImageView brandBackground;
    Bitmap backgroundBitmap;

    FrameLayout scrollTopLayout;

    private LinearLayout stockTopLayout;
    private TextView filterStockChoice;

    private LinearLayout filterFirstList;

    /**
     * First-level rows of the filter panel. The row that is not clickable marks the one whose
     * options are showing, and toggleFilterPanel reads this to decide which index to send with its
     * reload.
     */
    LinearLayout hallItem;
    LinearLayout brandItem;
    LinearLayout categoryItem;
    LinearLayout effectItem;
    LinearLayout priceItem;

    /**
     * Dots on the first-level rows. renderFilterBar shows one per row with an active filter. They
     * stay null until buildFirstFilterList runs.
     */
    private TextView hallFlag;
    private TextView brandFlag;
    private TextView categoryFlag;
    private TextView effectFlag;
    private TextView priceFlag;

    private LinearLayout sortTopLayout;
    private LinearLayout sortBtnLayout;

    private LayoutInflater layoutInflater;
    private ListView filterSecondListView;
    private FrameLayout filterSecondList;

    private TextView filterBackBtn;
    private RelativeLayout searchEditLayout;
    private LetterView letterView;

    private View listLine;

    /**
     * One dismiss listener shared by all three top popups.
     */
    private PopupWindow.OnDismissListener popupDismissListener = new PopupDismissListener(this);

    String keyword = "";

    /**
     * Created once over itemList and reused. Refreshing loads reattach it to the list instead of
     * building a new one.
     */
    private com.jm.android.jumei.adapter.BrandDiscountDetailAdapter2 itemAdapter;

    /**
     * Adapters for the second-level list. Each load*Items call builds a new one over its
     * ReminderConfig list, so these always point at the latest list shown.
     */
    public com.jm.android.jumei.adapter.FilterListAdapter2 categoryAdapter, brandAdapter, hallAdapter, effectAdapter, priceAdapter;

    View bannerView;

    private List<DealDetail> sortFilterList = new ArrayList<DealDetail>();

    PullDownView pullDownView;
    ListView feedsListView;

    private View.OnClickListener filterClickListener = new FilterButtonClickListener3(this);

    BrandDiscountDetailSpringHandler detailHandler;

    ImageView logoImage;
    private View footerView;

    /**
     * Item count from detailHandler.itemCount, shown with the suffix 件 in the chip header when not
     * empty.
     */
    public String filterCountText = "";

    private LinearLayout filterHeaderLayout;
    private FlowLayout filterFlowLayout;
    private TextView filterItemCount;

    // ----------- 删除所有筛选项 ------------
    private LinearLayout filterDeleteAllButton;

    // ----------- 有无货 ------------
    private LinearLayout filterItemStock;
    private TextView filterItemStockText;
    private TextView filterItemStockDelete;

    // ----------- 楼层筛选项 ------------
    private LinearLayout filterItemHall;
    private TextView filterItemHallText;
    private TextView filterItemHallDelete;

    // ----------- 品牌筛选项 ------------
    private LinearLayout filterItemBrand;
    private TextView filterItemBrandText;
    private TextView filterItemBrandDelete;

    // ----------- 功效筛选项 ------------
    private LinearLayout filterItemEffect;
    private TextView filterItemEffectText;
    private TextView filterItemEffectDelete;

    // ----------- 分类筛选项 ------------
    private LinearLayout filterItemCategory;
    private TextView filterItemCategoryText;
    private TextView filterItemCategoryDelete;

    // ----------- 价格筛选项 ------------
    private LinearLayout filterItemPrice;
    private TextView filterItemPriceText;
    private TextView filterItemPriceDelete;

    /**
     * likeChecker is replaced on each checkBrandLiked call, and refreshLikeState hides the
     * favourite widget while it is null.
     */
    BrandCheckLikeHanlder likeChecker;
    AddMyFavouriteHandler favouriteHandler;

    /**
     * Loaded again each time refreshLikeState runs with a checker present, each with its own
     * animation listener.
     */
    Animation likeAddAnim, likeRemoveAnim, likeNumberAddAnim, likeNumberRemoveAnim, likeNumberAddAfterAnim,
            likeNumberRemoveAfterAnim;

    /**
     * Text and layout of the trailing 筛选 button that findLatestItem appends after the sort
     * buttons.
     */
    TextView filterTextView;

    private RelativeLayout filterLayout;
    private String defaultSortValue = "popular_desc";

    TextView myFavouriteNumber, myFavouriteBkg;

    protected View coverView;
    private View topNavigation;
    /** Top tab 分类筛选按钮 */
    TextView hallBtn, categoryBtn, priceBtn;
    private View hallLine;

    /** 分类筛选pop窗口 */
    PopupWindow pricePopupWindow, brandPopupWindow, categoryPopupWindow;

    ListView pricePopupListView, brandPopupListView, categoryPopupListView;

    /**
     * True when the row holds a real option rather than 全部. Set by applySelection and read by
     * selectDefaultItem to decide whether to fall back to 全部.
     */
    private boolean hallSelected = false, brandSelected = false, categorySelected = false, effectSelected = false,
            priceSelected = false;

    RelativeLayout myFavouriteLayout;

    ProgressBar logoProgressBar;
    /**
     * True until the first initSecondFilter call. While set, findLatestItem builds the sort bar
     * and refreshFilterLists builds the first-level rows, so both come from the first response
     * only.
     */
    private boolean needInit = true;

    private Map<String, String> paramMap = new HashMap<String, String>();

    String partnerId;

    boolean alive = true;

    Handler uiHandler = new SpringActivityMessageHandler(this);

    /**
     * Rows behind itemAdapter. A refreshing load clears it, and a further page appends to it.
     */
    List<DealDetail> itemList = new ArrayList<DealDetail>();

    /**
     * Alias for the activity, used where a context or UI calls need it.
     */
    BrandDiscountDetailSpringActivity self = this;

    /** 商品是否收藏过 */
    boolean favourited = false;

    /**
     * Titles for the five first-level rows. buildFirstFilterList falls back to the same literals
     * when one is null.
     */
    public String hallTitle = "推荐楼层";
    public String brandTitle = "品牌";
    public String categoryTitle = "分类";
    public String effectTitle = "功效";
    public String priceTitle = "价格";

    // 分类筛选界面数据
    ArrayList<ReminderConfig> hallItems = new ArrayList<ReminderConfig>(), brandItems = new ArrayList<ReminderConfig>(),
            categoryItems = new ArrayList<ReminderConfig>(), effectItems = new ArrayList<ReminderConfig>(),
            priceItems = new ArrayList<ReminderConfig>();

    /** 列表排序选项数组 */
    public ArrayList<SortOption> sortItems = new ArrayList<SortOption>();

    /**
     * sortLayouts, sortNameViews and sortLiftingViews run parallel to sortItems. Entry i of each
     * belongs to sort option i, which updateSortItemStyle and bindSortClick rely on when given an
     * index.
     */
    public ArrayList<RelativeLayout> sortLayouts = new ArrayList<RelativeLayout>();

    public ArrayList<TextView> sortNameViews = new ArrayList<TextView>();

    public ArrayList<TextView> sortLiftingViews = new ArrayList<TextView>();

    /**
     * Current sort as label|asc or label|desc. It stays null until findLatestItem finds an option
     * with a direction, and it is passed unchanged to every request.
     */
    String sortParam = null;
    private int layoutId = R.id.popularity_layout;

    SharedPreferences httpHeadPrefs;

    private ArrayList<ShareInfo> shareItems = new ArrayList<ShareInfo>();

    /**
     * Shown on the banner by updateView. An empty or null logoUrl skips the logo load.
     */
    String logoUrl = "", descriptionText = "";

    /**
     * Key for the favourite cache and the like tasks. It starts as an empty string, and
     * addFavourite and removeFavourite return early only on null.
     */
    String brandId = "";

    /**
     * Page index sent with each request, starting at 1. Every filter, sort, stock or panel change
     * resets it to 1.
     */
    int pageNo = 1;

    /**
     * While true, updateView treats the response as a further page. It compares pageNo with
     * detailHandler.pageCount to show or remove the footer, then clears the flag.
     */
    boolean loadingMore = false;

    /**
     * While true, the next updateView replaces itemList instead of appending and redraws banner,
     * title and share options. It is cleared once rows are handled.
     */
    boolean refreshing = false;

    /**
     * Page size kept as a string and passed through to the loader unchanged.
     */
    String pageSize = "10";

    boolean hasMore = false;

    boolean dataLoaded = false;

    /**
     * The value is the option label sent to the loader, and the name is its description shown on
     * chips. An empty value means no filter on that row.
     */
    String hallValue = "", brandValue = "", categoryValue = "", effectValue = "", priceValue = "";
    String hallName = "", brandName = "", categoryName = "", effectName = "", priceName = "";

    /**
     * In-stock toggle. It is flipped by the stock_top click, sent with every request and shown as
     * the 有货 chip.
     */
    boolean inStockOnly = false;

    String banner;

    /**
     * Set at the start of every request. The stock toggle ignores taps while it is true.
     */
    boolean loading = false;

    /**
     * Wires the screen and starts the first load. Views must be found before the request and
     * headers are added, because later steps use feedsListView and pullDownView.
     */
    @Override
    public void initViews2() {

        // Reuses inherited fields to carry the page key and the intent's fromPage, fromType and
        // fromId extras into StatTracker.
        searchKeyword = "pop_activities";

        // All extras are optional. Without a bundle, partnerId and banner stay null and no
        // duration stat is logged.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            partnerId = (String) extras.get("partner_id");
            banner = (String) extras.get("banner");
            brandFilter = getIntent().getStringExtra("fromPage");
            categoryFilter = getIntent().getStringExtra("fromType");
            functionFilter = getIntent().getStringExtra("fromId");
        }

        if (!TextUtils.isEmpty(partnerId)) {
            StatTracker.logDuration(searchKeyword, brandFilter, categoryFilter, functionFilter,
                    System.currentTimeMillis(), "activityId=" + partnerId, "");
        }

        // Prefs named httphead are opened here and kept for later use.
        httpHeadPrefs = getSharedPreferences("httphead", MODE_PRIVATE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_view, null, false);
        filterBackBtn = (TextView) findViewById(R.id.filter_back);
        filterBackBtn.setOnClickListener(this);
        titleView2 = (FocusTextView) findViewById(R.id.title);
        searchEditLayout = (RelativeLayout) findViewById(R.id.search_edit_layout);
        titleView2.setVisibility(View.VISIBLE);
        searchEditLayout.setVisibility(View.GONE);
        sortTopLayout = (LinearLayout) findViewById(R.id.sort_top);
        sortBtnLayout = (LinearLayout) findViewById(R.id.sort_btn_layout);

        stockTopLayout = (LinearLayout) findViewById(R.id.stock_top);
        filterStockChoice = (TextView) findViewById(R.id.filter_stock_choice);
        // The in-stock bar is only visible while the filter panel is open. updateStockFilterIcon
        // syncs its radio image with inStockOnly from the start.
        stockTopLayout.setVisibility(View.GONE);
        stockTopLayout.setOnClickListener(this);
        updateStockFilterIcon();

        itemBodyLayout = (LinearLayout) findViewById(R.id.item_body);
        newFilterBody = (RelativeLayout) findViewById(R.id.new_filter_body);
        newFilterBody.setVisibility(View.GONE);
        filterFirstList = (LinearLayout) findViewById(R.id.filter_first_list);
        listLine = findViewById(R.id.list_line);
        filterSecondList = (FrameLayout) findViewById(R.id.filter_second_list);
        // The first list, the divider and the second list all get the same height of 294dp
        // converted to pixels, so the three columns of the panel match.
        ViewGroup.LayoutParams params = filterFirstList.getLayoutParams();
        params.height = NetworkUtils.dip2px(this, 294.0F);
        filterFirstList.setLayoutParams(params);
        ViewGroup.LayoutParams params2 = listLine.getLayoutParams();
        params2.height = NetworkUtils.dip2px(this, 294.0F);
        listLine.setLayoutParams(params2);
        ViewGroup.LayoutParams params3 = filterSecondList.getLayoutParams();
        params3.height = NetworkUtils.dip2px(this, 294.0F);
        filterSecondList.setLayoutParams(params3);

        layoutInflater = LayoutInflater.from(this);
        // The chip header is inflated detached and then added as a list header, so it scrolls with
        // the items.
        filterHeaderLayout = (LinearLayout) layoutInflater.inflate(R.layout.show_filter_item_layout, null);

        filterFlowLayout = (FlowLayout) filterHeaderLayout.findViewById(R.id.filter_flow_layout);

        pullDownView = (PullDownView) findViewById(R.id.feeds);
        pullDownView.init();
        pullDownView.setOnRefreshListener(new BrandRefreshListener(this));

        feedsListView = pullDownView.getListView();
        // Added before the banner header in initBannerView, so the chips sit above the banner in
        // the list.
        feedsListView.addHeaderView(filterHeaderLayout, null, false);
        sortTextView = (TextView) findViewById(R.id.sort);
        sortTextView.setOnClickListener(new NoOpClickListener3(this));
        // The first response must replace the empty list and draw the banner, so refreshing is set
        // before the initial load.
        refreshing = true;

        // The initial load is not silent, so a progress message shows. All filter values are empty
        // and whichFilterOpen is 0.
        requestFilteredData(Boolean.valueOf(false), sortParam, pageNo, pageSize, hallValue, brandValue, categoryValue, effectValue, priceValue, "initpage", inStockOnly, 0);
        pullDownView.setPullDownViewOnItemClickListener(new NoOpPullDownItemClickListener(this));

        // Runs after feedsListView is assigned, because the banner is added as one of its headers.
        initBannerView();

        initTopNavigation();

        initScrollTop();

        View shareButton = findViewById(R.id.share_btn);
        shareButton.setOnClickListener(this);
    }

    /**
     * Shows the favourite count and tint from likeChecker and rebuilds the six like animations.
     * The whole widget is hidden while likeChecker is null.
     */
    protected void refreshLikeState() {
        if (likeChecker != null) {
            myFavouriteLayout.setVisibility(View.VISIBLE);
            // 收藏状态已经程序中缓存，则使用程序值，否则使用接口值
            if (AddMyFavouriteHandler.dealFavourites.containsKey(brandId)) {
                favourited = AddMyFavouriteHandler.dealFavourites.get(brandId);
            } else {
                favourited = likeChecker.isFav;
            }

            // 未登录时视为未收藏
            if (!isLoggedIn(self)) {
                favourited = false;
            }

            if (favourited) {
                myFavouriteBkg.setVisibility(View.VISIBLE);
                myFavouriteNumber.setTextColor(0xffed145b);
            } else {
                myFavouriteBkg.setVisibility(View.GONE);
                myFavouriteNumber.setTextColor(0xff5A5A5A);
            }
            // If favNumber is not an integer, num stays 0 and the raw text is shown. Counts above
            // 9999 are capped: 12000 shows 9999+, while 42 shows 42.
            int num = 0;
            try {
                num = Integer.parseInt(likeChecker.favNumber);
            } catch (Exception e) {

            }
            if (num > 9999) {
                myFavouriteNumber.setText("9999+");
            } else {
                myFavouriteNumber.setText(likeChecker.favNumber);
            }

            myFavouriteNumber.setVisibility(View.VISIBLE);
            likeAddAnim = AnimationUtils.loadAnimation(self, R.anim.anim_like_add);
            likeAddAnim.setAnimationListener(new LikeAddAnimationListener(this));
            likeRemoveAnim = AnimationUtils.loadAnimation(self, R.anim.anim_like_remove);
            likeRemoveAnim.setAnimationListener(new LikeRemoveAnimationListener(this));
            likeNumberAddAnim = AnimationUtils.loadAnimation(self, R.anim.anim_like_number_add);
            likeNumberAddAnim.setAnimationListener(new LikeNumberAddAnimationListener(this));
            likeNumberAddAfterAnim = AnimationUtils.loadAnimation(self, R.anim.anim_like_number_add_after);
            likeNumberAddAfterAnim.setAnimationListener(new LikeCountAnimationListener(this));
            likeNumberRemoveAnim = AnimationUtils.loadAnimation(self, R.anim.anim_like_number_remove);
            likeNumberRemoveAnim.setAnimationListener(new LikeNumberRemoveAnimationListener(this));
            likeNumberRemoveAfterAnim = AnimationUtils.loadAnimation(self, R.anim.anim_like_number_remove_after);
            likeNumberRemoveAfterAnim.setAnimationListener(new UnlikeDecrementAnimationListener(this));
        } else {
            myFavouriteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the back-to-top overlay. Its button routes to onTabClicked, which scrolls to row 0 and
     * hides the overlay.
     */
    private void initScrollTop() {
        scrollTopLayout = (FrameLayout) findViewById(R.id.scrolltop_layout);
        findViewById(R.id.scrolltop_btn).setOnClickListener(this);
    }

    // 分类筛选相关方法
    protected void refreshFilters() {
        // Order matters here. The info lists must be rebuilt before restoreSelectedNames looks up
        // names in them, and before refreshFilterLists builds rows and options from them.
        initShelfFilter();

        initCategoryFilter();

        initBrandFilter();

        initEffectFilter();

        initPriceFilter();

        restoreSelectedNames();

        refreshFilterLists();
    }

    /**
     * The hall list is the only one that also switches its top tab (hallBtn and hallLine). It is
     * left untouched, keeping its previous value, when detailHandler has no shelves. Shelves with an
     * empty id are skipped.
     */
    private void initShelfFilter() {
        if (detailHandler != null && detailHandler.shelfList != null && detailHandler.shelfList.size() != 0) {
            hallBtn.setVisibility(View.VISIBLE);
            hallLine.setVisibility(View.VISIBLE);
            hallFilterInfos = new ArrayList<BaseItem>();
            BaseItem allItem = new BaseItem();
            allItem.description = "全部";
            allItem.label = "";
            hallFilterInfos.add(allItem);
            for (ShelfInfo info : detailHandler.shelfList) {
                if (!"".equals(info.shelfId)) {
                    BaseItem infoItem = new BaseItem();
                    infoItem.label = info.shelfId;
                    infoItem.description = info.name;
                    hallFilterInfos.add(infoItem);
                }
            }
        } else {
            hallBtn.setVisibility(View.GONE);
            hallLine.setVisibility(View.GONE);
        }
    }

    /**
     * Fills categoryFilterInfos from detailHandler.brandFilters. The result backs the brand row, index
     * 1.
     */
    private void initCategoryFilter() {
        // When the response has no brandFilters, the list is left unchanged, so rows built earlier
        // keep their old options. The same holds for the other init*Filter methods.
        if (detailHandler != null && detailHandler.brandFilters != null) {
            categoryFilterInfos = new ArrayList<BaseItem>();
            BaseItem allItem = new BaseItem();
            allItem.description = "全部";
            allItem.label = "";
            categoryFilterInfos.add(allItem);

            for (FilterInfo info : detailHandler.brandFilters) {
                BaseItem infoItem = new BaseItem();
                infoItem.label = info.value;
                infoItem.description = info.name;
                categoryFilterInfos.add(infoItem);
            }
        }
    }

    /**
     * Fills brandFilterInfos from detailHandler.categoryFilters. The result backs the category row,
     * index 2.
     */
    private void initBrandFilter() {
        if (detailHandler != null && detailHandler.categoryFilters != null) {
            brandFilterInfos = new ArrayList<BaseItem>();
            BaseItem allItem = new BaseItem();
            allItem.description = "全部";
            allItem.label = "";
            brandFilterInfos.add(allItem);
            for (FilterInfo info : detailHandler.categoryFilters) {
                BaseItem infoItem = new BaseItem();
                infoItem.label = info.value;
                infoItem.description = info.name;
                brandFilterInfos.add(infoItem);
            }
        }
    }

    /**
     * Fills effectFilterInfos from detailHandler.functionFilters behind a leading 全部 entry. The
     * previous list stays when functionFilters is null.
     */
    private void initEffectFilter() {
        if (detailHandler != null && detailHandler.functionFilters != null) {
            effectFilterInfos = new ArrayList<BaseItem>();
            BaseItem allItem = new BaseItem();
            allItem.description = "全部";
            allItem.label = "";
            effectFilterInfos.add(allItem);
            for (FilterInfo info : detailHandler.functionFilters) {
                BaseItem infoItem = new BaseItem();
                infoItem.label = info.value;
                infoItem.description = info.name;
                effectFilterInfos.add(infoItem);
            }
        }
    }

    /**
     * Fills priceFilterInfos from detailHandler.priceFilters behind a leading 全部 entry. The
     * previous list stays when priceFilters is null.
     */
    private void initPriceFilter() {
        if (detailHandler != null && detailHandler.priceFilters != null) {
            priceFilterInfos = new ArrayList<BaseItem>();
            BaseItem allItem = new BaseItem();
            allItem.description = "全部";
            allItem.label = "";
            priceFilterInfos.add(allItem);

            for (FilterInfo info : detailHandler.priceFilters) {
                BaseItem infoItem = new BaseItem();
                infoItem.label = info.value;
                infoItem.description = info.name;
                priceFilterInfos.add(infoItem);
            }
        }
    }

    /**
     * Top tabs share filterClickListener, which tells them apart by view id. The three popups are
     * created here once.
     */
    private void initTopNavigation() {
        topNavigation = findViewById(R.id.top_navigation);
        hallBtn = (TextView) findViewById(R.id.hall_btn);
        hallLine = (View) findViewById(R.id.hall_line);
        categoryBtn = (TextView) findViewById(R.id.category_btn);
        priceBtn = (TextView) findViewById(R.id.price_btn);
        coverView = findViewById(R.id.spt_page_cover_view);
        hallBtn.setOnClickListener(filterClickListener);
        categoryBtn.setOnClickListener(filterClickListener);
        priceBtn.setOnClickListener(filterClickListener);
        initPricePopup();
        initBrandPopup();
        initCategoryPopup();
    }

    /**
     * Built only while pricePopupWindow is null. Size is 180 by 380 scaled by scaledDensity, for
     * example 270 by 570 px at a scaled density of 1.5.
     */
    private void initPricePopup() {
        View popupView = getLayoutInflater().inflate(R.layout.filter_top_navigation_price_popwindow_layout, null);
        if (pricePopupWindow == null) {
            pricePopupWindow = new PopupWindow(popupView, (int) (180 * displayMetrics.scaledDensity),
                    (int) (380 * displayMetrics.scaledDensity), false);
            pricePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.topwindow_item_selector));
            pricePopupWindow.setFocusable(true);
            pricePopupWindow.setOnDismissListener(popupDismissListener);
            pricePopupListView = (ListView) popupView.findViewById(R.id.filter_price_listview);
            pricePopupListView.setOnItemClickListener(new SpringHallFilterItemClickListener(this));
        }
    }

    /**
     * Built only while brandPopupWindow is null, with the same layout and size as the price popup
     * but its own item listener.
     */
    private void initBrandPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.filter_top_navigation_price_popwindow_layout, null);
        if (brandPopupWindow == null) {
            brandPopupWindow = new PopupWindow(popupView, (int) (180 * displayMetrics.scaledDensity),
                    (int) (380 * displayMetrics.scaledDensity), false);
            brandPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.topwindow_item_selector));
            brandPopupWindow.setFocusable(true);
            brandPopupWindow.setOnDismissListener(popupDismissListener);
            brandPopupListView = (ListView) popupView.findViewById(R.id.filter_price_listview);
            brandPopupListView.setOnItemClickListener(new SpringCategoryFilterItemClickListener(this));
        }
    }

    /**
     * Narrower at 143 wide, for example 214 by 570 px at a scaled density of 1.5 after int
     * truncation.
     */
    private void initCategoryPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.filter_top_navigation_price_popwindow_layout, null);
        if (categoryPopupWindow == null) {
            categoryPopupWindow = new PopupWindow(popupView, (int) (143 * displayMetrics.scaledDensity),
                    (int) (380 * displayMetrics.scaledDensity), false);
            categoryPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.topwindow_item_selector));
            categoryPopupWindow.setFocusable(true);
            categoryPopupWindow.setOnDismissListener(popupDismissListener);
            categoryPopupListView = (ListView) popupView.findViewById(R.id.filter_price_listview);
            categoryPopupListView.setOnItemClickListener(new SpringPriceFilterItemClickListener(this));
        }
    }

    /**
     * The banner is a list header, so it scrolls away with the items. Its background, logo and
     * favourite widget all route clicks to onTabClicked.
     */
    private void initBannerView() {
        bannerView = getLayoutInflater().inflate(R.layout.discount_detail_banner_layout, null);

        brandBanner = (RelativeLayout) bannerView.findViewById(R.id.brand_banner);
        brandBackground = (ImageView) bannerView.findViewById(R.id.brand_background);

        logoImage = (ImageView) bannerView.findViewById(R.id.logo);
        descriptionView = (TextView) bannerView.findViewById(R.id.description);

        // 我的喜欢
        myFavouriteLayout = (RelativeLayout) bannerView.findViewById(R.id.my_favourite_layout);
        myFavouriteLayout.setOnClickListener(this);
        myFavouriteBkg = (TextView) bannerView.findViewById(R.id.my_favourite_bkg);
        myFavouriteNumber = (TextView) bannerView.findViewById(R.id.my_favourite_number);

        feedsListView.addHeaderView(bannerView, null, false);

        // The logo progress bar is looked up in the activity layout, not in the banner view.
        logoProgressBar = (ProgressBar) findViewById(R.id.logo_pb);

        brandBackground.setOnClickListener(this);
        logoImage.setOnClickListener(this);
    }

    /**
     * Main UI step after a load: sort bar and filters first, then banner and share options on a
     * refreshing load, then the rows. detailHandler must be non-null on the first call, because
     * findLatestItem reads its sortOptions while needInit is set.
     */
    public void updateView() {

        findLatestItem();

        renderFilterBar(filterHeaderLayout, filterFlowLayout);

        // 分类筛选相关
        refreshFilters();

        // Banner image, logo, description, title and share options are redrawn only on a
        // refreshing load, not when a further page arrives.
        if (detailHandler != null && refreshing) {
            if (ApiConfig.autoLoadImages) {
                brandBackground.setBackgroundResource(R.drawable.weiboshare_bg);
            } else {
                brandBackground.setBackgroundResource(R.drawable.img_rect_hor_clickload);
            }
            // The banner background is loaded on its own thread from detailHandler.imageUrl. The
            // placeholder set just above depends on whether images load automatically.
            new UrlLoadThread(this, detailHandler.imageUrl, true).start();
            logoImage.setBackgroundResource(R.drawable.weiboshare_bg);
            if (logoUrl != null && !"".equals(logoUrl)) {
                loadImageWithProgress(logoUrl, logoImage, ApiConfig.autoLoadImages, brandBanner, true, null, false);
            }

            descriptionView.setText(descriptionText);
            titleView2.setText(detailHandler.title);

            // 设置频道分享选项
            shareItems.clear();
            // Each share entry is copied field by field into a new ShareInfo. The share button is
            // shown only when at least one entry exists.
            if (detailHandler != null && detailHandler.shareInfoList != null && detailHandler.shareInfoList.size() > 0) {
                for (int index = 0; index < detailHandler.shareInfoList.size(); index++) {
                    ShareInfo info = new ShareInfo();
                    info.channel = detailHandler.shareInfoList.get(index).channel;
                    info.suffix = detailHandler.shareInfoList.get(index).suffix;
                    info.content = detailHandler.shareInfoList.get(index).content;
                    info.subject = detailHandler.shareInfoList.get(index).subject;
                    info.url = detailHandler.shareInfoList.get(index).url;
                    shareItems.add(info);
                }
                findViewById(R.id.share_btn).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.share_btn).setVisibility(View.GONE);
            }
        }

        if (detailHandler != null && detailHandler.items != null && detailHandler.items.size() > 0) {
            // On refresh, the list is cleared and the adapter reattached before this page is
            // added, so rows from earlier pages disappear.
            if (refreshing) {
                itemList.clear();
                refreshing = false;
                if (itemAdapter == null) {
                    itemAdapter = new com.jm.android.jumei.adapter.BrandDiscountDetailAdapter2(this, itemList);
                }
                feedsListView.setAdapter(itemAdapter);
            }
            // Rows are appended after the clear, so a refreshing load ends with exactly this page.
            itemList.addAll(detailHandler.items);
            if (itemAdapter == null) {
                itemAdapter = new com.jm.android.jumei.adapter.BrandDiscountDetailAdapter2(this, itemList);
                feedsListView.setAdapter(itemAdapter);
            }

            itemAdapter.notifyDataSetChanged();
            boolean isCancelFilter2 = false;
            if (itemAdapter != null) {
                isCancelFilter2 = itemAdapter.cancelWish();
            }
            if (isCancelFilter2) {
                itemAdapter.setFiltered(isCancelFilter2);
            }
            // On a further page, the footer is added when pageNo equals detailHandler.pageCount.
            // For example, pageNo 3 with pageCount "3" adds it, while pageNo 2 removes it.
            if (loadingMore) {
                hasMore = true;
                loadingMore = false;
                itemAdapter.notifyDataSetChanged();
                if (Integer.parseInt(detailHandler.pageCount) == pageNo) {
                    pullDownView.getListView().addFooterView(footerView);
                } else {
                    pullDownView.getListView().removeFooterView(footerView);
                }
            } else {
                // For a first page, a new SpringScrollListener replaces any earlier one.
                hasMore = true;
                feedsListView.setOnScrollListener(new SpringScrollListener(this));
            }
            // selectedSortValue becomes the label of the brandFilterInfos entry whose description
            // equals sortName. The last match wins, and any exception sets it to null.
            try {
                if (brandFilterInfos != null && brandFilterInfos.size() > 0) {
                    for (int index = 0; index < brandFilterInfos.size(); index++) {
                        BaseItem info = brandFilterInfos.get(index);
                        if (info != null && sortName.equals(info.description)) {
                            selectedSortValue = info.label;
                        }
                    }
                }
            } catch (Exception e) {
                selectedSortValue = null;
            }
            dataLoaded = true;
        } else {
            // An empty result still clears the list on refresh. The not-found toast appears only
            // while the filter panel is closed.
            if (refreshing) {
                itemList.clear();
                refreshing = false;
                if (itemAdapter == null) {
                    itemAdapter = new com.jm.android.jumei.adapter.BrandDiscountDetailAdapter2(this, itemList);
                }
                feedsListView.setAdapter(itemAdapter);
            }
            if (newFilterBody.getVisibility() != View.VISIBLE) {
                self.showErrorToast("非常抱歉，找不到相关的商品哦");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Dispatch for clicks routed here by view id, covering back, favourite, banner image, logo,
     * back-to-top, share and the stock toggle.
     */
    @Override
    protected void onTabClicked(int tabId) {
        if (tabId == R.id.filter_back) {
            // Back closes an open filter panel first, which reloads, and leaves the screen only
            // when the panel is closed.
            if (newFilterBody.getVisibility() == View.VISIBLE) {
                toggleFilterPanel();
            } else {
                StatTracker.trackEvent(this, "搜索结果列表页", "搜索结果页返回按钮点击量");
                finish();
            }
        } else if (tabId == R.id.my_favourite_layout) {
            // Adds or removes the favourite based on the current favourited state. A logged-out
            // user gets a dialog leading to LoginAndRegisterActivity instead.
            if (isLoggedIn(self)) {
                if (!favourited) {
                    addFavourite(brandId);
                } else {
                    removeFavourite(brandId);
                }
            } else {
                self.showRedirectDialog(AppConfig.tipTitle, "您还没有登录，请登录", LoginAndRegisterActivity.class);
            }
        } else if (tabId == R.id.brand_background) {
            if (detailHandler != null) {
                String url = detailHandler.imageUrl;
                if (url != null && !"".equals(url)) {
                    // A tap on the banner image reloads it from detailHandler.imageUrl, and the
                    // result is handled by SpringHeaderImageCallback.
                    loadBitmap(url, true, false, new SpringHeaderImageCallback(this));
                }
            }
        } else if (tabId == R.id.logo) {
            if (detailHandler != null) {
                String url = logoUrl;
                if (url != null && !"".equals(url)) {
                    // The logo's progress bar is shown before the load, and BrandBitmapCallback
                    // receives the result.
                    logoProgressBar.setVisibility(View.VISIBLE);
                    loadBitmap(url, true, false, new BrandBitmapCallback(this));
                }
            }
        } else if (tabId == R.id.scrolltop_btn) {
            StatTracker.trackEvent(this, "名品特卖", "返回顶部按钮点击量");
            feedsListView.setSelection(0);
            scrollTopLayout.setVisibility(View.GONE);
        } else if (tabId == R.id.share_btn) {
            shareBrand();
        } else if (tabId == R.id.stock_top) {
            // The stock toggle is ignored while a request runs. Otherwise it flips the flag,
            // resets paging, closes the panel and reloads silently with no row open (-1).
            if (!loading) {
                inStockOnly = !inStockOnly;

                updateStockFilterIcon();
                pageNo = 1;
                loadingMore = false;
                refreshing = true;
                feedsListView.setEnabled(true);
                stockTopLayout.setVisibility(View.GONE);
                if (newFilterBody != null) {
                    newFilterBody.setVisibility(View.GONE);
                }
                requestFilteredData(Boolean.valueOf(true), sortParam, pageNo, pageSize, hallValue, brandValue, categoryValue, effectValue, priceValue,
                        "OnRefreshListener", inStockOnly, -1);
            }
        }
    }

    private void shareBrand() {
        ShareHelper.showShareDialog(this, shareItems);
    }

    @Override
    public int getLayoutId() {
        return R.layout.brand_discount_detail_spring_layout;
    }

    /**
     * Recycles the background bitmap and list images, empties the pull-down view and then marks
     * alive false.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        recycleImages(feedsListView);
        pullDownView.removeAllViews();
        System.gc();
        alive = false;
    }

    /**
     * 加载频道商品列表
     */
    public void requestFilteredData(final Boolean isSilent, String sortCondition, final int pageNo,
            final String pageSize, String hallValue, String brandValue, String categoryValue, String effectValue,
            String priceValue, final String from, final boolean inStockOnly, int whichFilterOpen) {
        // loading is set even when there is no network and nothing gets queued.
        loading = true;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
            // Without network, an error is shown and the pull-down spinner is stopped so it does
            // not hang.
            pullDownView.notifyRefreshComplete();
        } else {
            if (!isSilent) {
                showProgress("正在加载，请稍候...");
            }
            // The loader takes the filter values in the order hall, category, price, brand,
            // effect, which differs from this method's parameters. whichFilterOpen is the open
            // first-level row (0 to 4), or -1 when the panel is closed.
            executor.execute(new Thread(new ActivityDetailLoader(this, pageNo, sortCondition, pageSize, hallValue,
                    categoryValue, priceValue, brandValue, effectValue, inStockOnly, whichFilterOpen)));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isDown = false;
        // 获得按键动作
        int action = event.getAction();
        if (action == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                // Back while the panel is open closes it and consumes the key, so the activity
                // stays.
                if (newFilterBody.getVisibility() == View.VISIBLE) {
                    toggleFilterPanel();
                    isDown = true;
                    return isDown;
                }
            }
        }

        return super.onKeyDown(keyCode, event) || isDown;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.e.a.f.b(this);
        // Stops any pull-down spinner that was left running before the pause.
        pullDownView.notifyRefreshComplete();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.e.a.f.a(this);
    }

    /**
     * 加入Brand到喜欢
     */
    private void addFavourite(String brandId) {
        // Null ids are ignored. Without network, only an error shows. Otherwise a fresh
        // AddMyFavouriteHandler is set and LikeAddTask is queued behind a progress message.
        if (brandId == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(self)) {
            NetworkUtils.showNetworkError(self, false);
        } else {
            favouriteHandler = new AddMyFavouriteHandler();
            self.showProgress("正在加载，请稍侯...");
            executor.execute(new Thread(new LikeAddTask(this, brandId)));
        }
    }

    /**
     * 从喜欢里面移出
     */
    private void removeFavourite(String brandId) {
        // Mirrors addFavourite but queues LikeRemoveTask.
        if (brandId == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(self)) {
            NetworkUtils.showNetworkError(self, false);
        } else {
            favouriteHandler = new AddMyFavouriteHandler();
            self.showProgress("正在加载，请稍侯...");
            executor.execute(new Thread(new LikeRemoveTask(this, brandId)));
        }
    }

    /**
     * 查询这个品牌是否收藏过
     */
    protected void checkBrandLiked(String brandId) {
        // likeChecker is replaced before the task is queued. The task is dropped if the executor
        // is shut down or terminated.
        likeChecker = new BrandCheckLikeHanlder();
        Thread task = new Thread(new LikeCheckTask(this, brandId));
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(task);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Inflates the layout and hands it to the View overload, which adds it with FILL_PARENT width
     * and height.
     */
    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
    }

    // 顶部导航恢复样式
    protected void resetTopNavigation() {
        hallBtn.setSelected(false);
        categoryBtn.setSelected(false);
        priceBtn.setSelected(false);
    }

    /**
     * Clears all three tabs, then selects the one matching tabId. Any other id leaves all three
     * unselected.
     */
    void selectTopNavigation(int tabId) {
        resetTopNavigation();
        if (tabId == R.id.hall_btn) {
            hallBtn.setSelected(true);
        } else if (tabId == R.id.price_btn) {
            priceBtn.setSelected(true);
        } else if (tabId == R.id.category_btn) {
            categoryBtn.setSelected(true);
        }
    }

    /**
     * Hides the progress message and redraws rows if an adapter exists.
     */
    public void refreshAdapter() {
        hideProgress();

        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the chip header from inStockOnly and the five display names. A delete-all button
     * comes first, then one chip per active filter in the order stock, hall, brand, category,
     * effect, price, each also showing its first-level dot. Names equal to 全部 count as empty.
     */
    protected void renderFilterBar(LinearLayout filterHeaderBody, FlowLayout flowLayout) {

        // 检查是否筛选
        String showStock = "", showHall = "", showBrand = "", showEffect = "", showCategory = "", showPrice = "";

        if (!inStockOnly && TextUtils.isEmpty(hallName) && TextUtils.isEmpty(brandName) && TextUtils.isEmpty(effectName)
                && TextUtils.isEmpty(categoryName) && TextUtils.isEmpty(priceName)) {
            showStock = "";
            showHall = "";
            showBrand = "";
            showEffect = "";
            showCategory = "";
            showPrice = "";
        } else {
            showStock = inStockOnly ? "有货" : "";
            showHall = hallName;
            showBrand = brandName;
            showEffect = effectName;
            showCategory = categoryName;
            showPrice = priceName;
        }
        // showFilter is false when nothing is active. For example, hallName 全部 with the rest empty
        // and inStockOnly false hides the header.
        boolean showFilter = inStockOnly || !isEmptyFilter(showHall) || !isEmptyFilter(showBrand)
                || !isEmptyFilter(showEffect) || !isEmptyFilter(showCategory) || !isEmptyFilter(showPrice);
        if (!showFilter) {
            if (hallFlag != null) {
                hallFlag.setVisibility(View.GONE);
                brandFlag.setVisibility(View.GONE);
                categoryFlag.setVisibility(View.GONE);
                effectFlag.setVisibility(View.GONE);
                priceFlag.setVisibility(View.GONE);
            }
            // Besides GONE, negative top padding of the header's own height is applied. Before the
            // first layout its height is 0, so -1000 is used instead.
            filterHeaderBody.setVisibility(View.GONE);
            filterHeaderBody.setPadding(0, -filterHeaderBody.getHeight(), 0, 0);
            if (filterHeaderBody.getHeight() == 0) {
                filterHeaderBody.setPadding(0, -1000, 0, 0);
            }

        } else {
            filterHeaderBody.setVisibility(View.VISIBLE);
            filterHeaderBody.setPadding(0, 0, 0, 0);
            // The flow layout is emptied and refilled on every call, so chip views and their
            // fields are recreated each time.
            flowLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);

            // 显示筛选商品件数
            filterItemCount = (TextView) filterHeaderBody.findViewById(R.id.filter_item_count);
            // This branch reads detailHandler.itemCount, so detailHandler must be non-null whenever any
            // filter or the in-stock toggle is active.
            filterCountText = detailHandler.itemCount;
            if (!TextUtils.isEmpty(filterCountText)) {
                filterItemCount.setVisibility(View.VISIBLE);
                filterItemCount.setText(filterCountText + "件");
            } else {
                filterItemCount.setVisibility(View.GONE);
            }

            // ----------- 删除所有筛选项 ------------
            filterDeleteAllButton = (LinearLayout) inflater.inflate(R.layout.filter_btn_delete_all_item, null);
            // Chips are 27dp tall with 15px margins on each side. The delete-all button is a fixed
            // 29dp wide.
            ViewGroup.MarginLayoutParams params_filter_stock = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this,
                    29.0F), NetworkUtils.dip2px(this, 27.0F));
            params_filter_stock.setMargins(15, 15, 15, 15);
            filterDeleteAllButton.setLayoutParams(params_filter_stock);
            flowLayout.addView(filterDeleteAllButton);
            filterDeleteAllButton.setOnClickListener(new ClearAllFiltersListener(this));

            // ----------- 有无货 ------------
            if (!isEmptyFilter(showStock)) {
                filterItemStock = (LinearLayout) inflater.inflate(R.layout.filter_btn_item, null);
                // The chip width in dp is measureTextWidth of its text, which already adds 31 to
                // the measured text width.
                ViewGroup.MarginLayoutParams params_filter_stock2 = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this,
                        measureTextWidth(showStock)), NetworkUtils.dip2px(this, 27.0F));
                params_filter_stock2.setMargins(15, 15, 15, 15);
                filterItemStock.setLayoutParams(params_filter_stock2);
                filterItemStockText = (TextView) filterItemStock.findViewById(R.id.filter_btn_item_textview);
                filterItemStockText.setText(showStock);
                filterItemStockDelete = (TextView) filterItemStock.findViewById(R.id.delete_filter_item_btn);
                flowLayout.addView(filterItemStock);
                filterItemStock.setOnClickListener(new ReloadClickListener3(this));
            } else {
                // Chip fields are nulled when their filter is inactive, so a non-null chip field
                // means that chip is on screen.
                filterItemStock = null;
                filterItemStockText = null;
                filterItemStockDelete = null;
            }

            // ----------- 楼层筛选项 ------------
            if (!isEmptyFilter(showHall)) {
                // hallFlag and the other dots are used unguarded here, so buildFirstFilterList
                // must have run before any filter becomes active.
                hallFlag.setVisibility(View.VISIBLE);
                filterItemHall = (LinearLayout) inflater.inflate(R.layout.filter_btn_item, null);
                ViewGroup.MarginLayoutParams params_filter_hall = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this,
                        measureTextWidth(showHall)), NetworkUtils.dip2px(this, 27.0F));
                params_filter_hall.setMargins(15, 15, 15, 15);
                filterItemHall.setLayoutParams(params_filter_hall);
                filterItemHallText = (TextView) filterItemHall.findViewById(R.id.filter_btn_item_textview);
                filterItemHallText.setText(showHall);
                filterItemHallDelete = (TextView) filterItemHall.findViewById(R.id.delete_filter_item_btn);
                flowLayout.addView(filterItemHall);
                filterItemHall.setOnClickListener(new ClearSortAndCategoryListener(this));
            } else {
                hallFlag.setVisibility(View.GONE);
                filterItemHall = null;
                filterItemHallText = null;
                filterItemHallDelete = null;
            }

            // ----------- 品牌筛选项 ------------
            if (!isEmptyFilter(showBrand)) {
                brandFlag.setVisibility(View.VISIBLE);
                filterItemBrand = (LinearLayout) inflater.inflate(R.layout.filter_btn_item, null);
                ViewGroup.MarginLayoutParams params_filter_brand = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this,
                        measureTextWidth(showBrand)), NetworkUtils.dip2px(this, 27.0F));
                params_filter_brand.setMargins(15, 15, 15, 15);
                filterItemBrand.setLayoutParams(params_filter_brand);
                filterItemBrandText = (TextView) filterItemBrand.findViewById(R.id.filter_btn_item_textview);
                filterItemBrandText.setText(showBrand);
                filterItemBrandDelete = (TextView) filterItemBrand.findViewById(R.id.delete_filter_item_btn);
                flowLayout.addView(filterItemBrand);
                filterItemBrand.setOnClickListener(new ClearPriceAndBrandListener(this));
            } else {
                brandFlag.setVisibility(View.GONE);
                filterItemBrand = null;
                filterItemBrandText = null;
                filterItemBrandDelete = null;
            }

            // ----------- 分类筛选项 ------------
            if (!isEmptyFilter(showCategory)) {
                categoryFlag.setVisibility(View.VISIBLE);
                filterItemCategory = (LinearLayout) inflater.inflate(R.layout.filter_btn_item, null);
                ViewGroup.MarginLayoutParams params_filter_category = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this,
                        measureTextWidth(showCategory)), NetworkUtils.dip2px(this, 27.0F));
                params_filter_category.setMargins(15, 15, 15, 15);
                filterItemCategory.setLayoutParams(params_filter_category);
                filterItemCategoryText = (TextView) filterItemCategory.findViewById(R.id.filter_btn_item_textview);
                filterItemCategoryText.setText(showCategory);
                filterItemCategoryDelete = (TextView) filterItemCategory.findViewById(R.id.delete_filter_item_btn);
                flowLayout.addView(filterItemCategory);
                filterItemCategory.setOnClickListener(new ClearBrandFilterListener(this));
            } else {
                categoryFlag.setVisibility(View.GONE);
                filterItemCategory = null;
                filterItemCategoryText = null;
                filterItemCategoryDelete = null;
            }

            // ----------- 功效筛选项 ------------
            if (!isEmptyFilter(showEffect)) {
                effectFlag.setVisibility(View.VISIBLE);
                filterItemEffect = (LinearLayout) inflater.inflate(R.layout.filter_btn_item, null);
                ViewGroup.MarginLayoutParams params_filter_effect = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this,
                        measureTextWidth(showEffect)), NetworkUtils.dip2px(this, 27.0F));
                params_filter_effect.setMargins(15, 15, 15, 15);
                filterItemEffect.setLayoutParams(params_filter_effect);
                filterItemEffectText = (TextView) filterItemEffect.findViewById(R.id.filter_btn_item_textview);
                filterItemEffectText.setText(showEffect);
                filterItemEffectDelete = (TextView) filterItemEffect.findViewById(R.id.delete_filter_item_btn);
                flowLayout.addView(filterItemEffect);
                filterItemEffect.setOnClickListener(new ClearFunctionFilterListener(this));
            } else {
                effectFlag.setVisibility(View.GONE);
                filterItemEffect = null;
                filterItemEffectText = null;
                filterItemEffectDelete = null;
            }
            // ----------- 价格筛选项 ------------
            if (!isEmptyFilter(showPrice)) {
                priceFlag.setVisibility(View.VISIBLE);
                filterItemPrice = (LinearLayout) inflater.inflate(R.layout.filter_btn_item, null);
                ViewGroup.MarginLayoutParams params_filter_price = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this,
                        measureTextWidth(showPrice)), NetworkUtils.dip2px(this, 27.0F));
                params_filter_price.setMargins(15, 15, 15, 15);
                filterItemPrice.setLayoutParams(params_filter_price);
                filterItemPriceText = (TextView) filterItemPrice.findViewById(R.id.filter_btn_item_textview);
                filterItemPriceText.setText(showPrice);
                filterItemPriceDelete = (TextView) filterItemPrice.findViewById(R.id.delete_filter_item_btn);
                flowLayout.addView(filterItemPrice);
                filterItemPrice.setOnClickListener(new ClearStatusFilterListener(this));
            } else {
                priceFlag.setVisibility(View.GONE);
                filterItemPrice = null;
                filterItemPriceText = null;
                filterItemPriceDelete = null;
            }
        }
    }

    // 按字节长度截断较长的文字，取固定样例文字的宽度
    protected int measureTextWidth(String showCategory) {
        // Measures at text size 11 and adds 31. Length counts bytes in the default charset, which
        // on Android is UTF-8 with three bytes per CJK character. Above 14 bytes, a fixed sample
        // is measured instead: one sample for 15 bytes, another for 18, a third for anything else.
        // For example, 有货 is 6 bytes and is measured as is.
        Paint paint = new Paint();
        paint.setTextSize(11);
        float w = paint.measureText(showCategory);
        int len = showCategory.getBytes().length;
        if (len > 14) {
            w = len == 15 ? paint.measureText("这是五个字") : len == 18 ? paint.measureText("身体护理套...")
                    : paint.measureText("膜法/世家19...");
        }
        return (int) w + 31;
    }

    /**
     * Treats null, empty and the 全部 description alike, so the "all" choice never produces a chip.
     */
    protected boolean isEmptyFilter(String text) {
        return TextUtils.isEmpty(text) || "全部".equals(text);
    }

    /**
     * Builds the sort bar once, while needInit is true. detailHandler and detailHandler.sortOptions must be
     * non-null on that call. Options sharing a key collapse into one two-way button. Only the
     * first occurrence of a key is kept, and the default among the pair sets its direction.
     * Example: [price asc (default), price desc, popular desc] becomes [price (two-way, state 2),
     * popular], and sortParam becomes "price|asc".
     */
    protected void findLatestItem() {

        // Runs only while needInit is true. Later calls leave the bar as it was built.
        if (needInit) {
            sortItems.clear();
            sortItems.addAll(detailHandler.sortOptions);

            sortBtnLayout.removeAllViews();
            ArrayList<SortOption> sortItemsList = new ArrayList<SortOption>();
            if (sortItems != null && sortItems.size() > 0) {
                // Pairs option i with its first later option of the same label. The kept entry
                // gets sortType 2 for asc or 1 for desc, taken from option i when it is enabled,
                // else from its twin.
                for (int i = 0; i < sortItems.size(); i++) {
                    SortOption sortItem1 = sortItems.get(i);
                    String name1 = sortItem1.getLabel();
                    for (int j = i + 1; j < sortItems.size(); j++) {
                        SortOption sortItem2 = sortItems.get(j);
                        String name2 = sortItem2.getLabel();
                        if (name1.equals(name2)) {
                            sortItem1.setSelected(true);
                            if (sortItem1.isEnabled() && sortItem2.isEnabled()) {
                                if (sortItem1.getOrder().equals("asc")) {
                                    sortItem1.setSortType(2);
                                } else {
                                    sortItem1.setSortType(1);
                                }
                            } else if (sortItem1.isEnabled()) {
                                if (sortItem1.getOrder().equals("asc")) {
                                    sortItem1.setSortType(2);
                                } else {
                                    sortItem1.setSortType(1);
                                }
                            } else if (sortItem2.isEnabled()) {
                                // When only the later twin is enabled, the kept entry is marked
                                // enabled and takes the twin's order.
                                sortItem1.setEnabled("1");
                                if (sortItem2.getOrder().equals("asc")) {
                                    sortItem1.setSortType(2);
                                } else {
                                    sortItem1.setSortType(1);
                                }
                            }
                            sortItemsList.add(sortItem1);
                            break;
                        }
                    }
                    // Options with no twin, and later twins, are added only if their label is not
                    // yet in the result. Each label therefore appears once, in first-seen order.
                    boolean isAlreadyIn = false;
                    for (Iterator<SortOption> iterator = sortItemsList.iterator(); iterator.hasNext();) {
                        SortOption sortItem3 = iterator.next();
                        if (sortItem3.getLabel().equals(sortItem1.getLabel())) {
                            isAlreadyIn = true;
                            break;
                        }
                    }
                    if (!isAlreadyIn) {
                        sortItemsList.add(sortItem1);
                    }
                }
            }

            // sortItems now refers to the merged list, so the indices below match the buttons.
            sortItems = sortItemsList;
            sortLayouts.clear();
            sortNameViews.clear();
            sortLiftingViews.clear();
            RelativeLayout sortLayout = null;
            TextView sortName = null;
            TextView sortLifting = null;
            int index = -1;
            // Each option gets an equal-weight 40dp button. Its index into the three parallel
            // lists is the position in sortItems.
            for (SortOption sortItem : sortItems) {
                sortLayout = (RelativeLayout) layoutInflater.inflate(R.layout.sort_top_item, null);
                LinearLayout.LayoutParams params_sort = new LinearLayout.LayoutParams(0,
                        NetworkUtils.dip2px(this, 40.0F), 1.0f);
                sortLayout.setLayoutParams(params_sort);
                sortName = (TextView) sortLayout.findViewById(R.id.sort_name_textview);
                sortLifting = (TextView) sortLayout.findViewById(R.id.sort_lifting);
                index++;
                sortLayouts.add(sortLayout);
                sortNameViews.add(sortName);
                sortLiftingViews.add(sortLifting);
                sortName.setText(sortItem.getFieldName());
                if (!sortItem.isSelected()) {
                    sortLifting.setVisibility(View.GONE);
                }
                // sortParam ends up holding the last button with a non-zero sortType.
                if (sortItem.getSortType() != 0) {
                    String param = sortItem.getLabel() + "|";
                    if (sortItem.getSortType() == 1) {
                        param += "desc";
                    } else if (sortItem.getSortType() == 2) {
                        param += "asc";
                    }
                    sortParam = param;
                }
                updateSortItemStyle(index);
                bindSortClick(index);
                sortBtnLayout.addView(sortLayout);
            }
            // A trailing 筛选 button, not part of sortItems, is appended after the sort buttons with
            // its own click and touch listeners.
            sortLayout = (RelativeLayout) layoutInflater.inflate(R.layout.sort_top_item, null);
            LinearLayout.LayoutParams params_sort = new LinearLayout.LayoutParams(0,
                    NetworkUtils.dip2px(this, 40.0F), 1.0f);
            sortLayout.setLayoutParams(params_sort);
            sortName = (TextView) sortLayout.findViewById(R.id.sort_name_textview);
            sortLifting = (TextView) sortLayout.findViewById(R.id.sort_lifting);
            View sortLine = (View) sortLayout.findViewById(R.id.sort_line);
            sortName.setText("筛选");
            sortLifting.setVisibility(View.GONE);
            sortLine.setVisibility(View.GONE);

            sortBtnLayout.addView(sortLayout);

            sortTopLayout.setVisibility(View.VISIBLE);
            filterLayout = sortLayout;
            filterTextView = sortName;
            filterLayout.setOnClickListener(new RetryClickListener(this));
            filterLayout.setOnTouchListener(new TabTouchColorListener(this));
        }
    }

    /**
     * Highlighted when sortType is non-zero. The arrow shows desc for 1 and asc for 2. A two-way
     * option with sortType 0 shows the neutral icon.
     */
    protected void updateSortItemStyle(int index) {
        TextView sortNameText = sortNameViews.get(index);
        TextView sortLifting = sortLiftingViews.get(index);
        SortOption sortItem = sortItems.get(index);
        if (sortItem.getSortType() != 0) {
            sortNameText.setTextColor(getResources().getColor(R.color.spt_top_textcolor_selected));
            if (sortItem.isSelected()) {
                if (sortItem.getSortType() == 1) {
                    sortLifting.setBackgroundDrawable(getResources().getDrawable(R.drawable.sort_desc));
                } else if (sortItem.getSortType() == 2) {
                    sortLifting.setBackgroundDrawable(getResources().getDrawable(R.drawable.sort_asc));
                }
            }
        } else {
            sortNameText.setTextColor(getResources().getColor(R.color.spt_top_textcolor_normal));
            if (sortItem.isSelected()) {
                sortLifting.setBackgroundDrawable(getResources().getDrawable(R.drawable.sort_default));
            }
        }
    }

    /**
     * Binds a listener carrying the index, which relies on sortLayouts matching sortItems.
     */
    protected void bindSortClick(int index) {
        RelativeLayout sortItemLayout = sortLayouts.get(index);
        sortItemLayout.setOnClickListener(new SortHeaderClickListener(this, index));
    }

    // 打开或关闭筛选面板，并按当前选中的一级筛选项重新加载
    protected void toggleFilterPanel() {
        // Opening disables the item list and shows the panel with the stock bar. Closing restores
        // both and reloads with no row open.
        if (newFilterBody.getVisibility() != View.VISIBLE) {
            StatTracker.trackEvent(this, "搜索结果列表页", "搜索结果页筛选按钮点击量");
            feedsListView.setEnabled(false);
            stockTopLayout.setVisibility(View.VISIBLE);
            newFilterBody.setVisibility(View.VISIBLE);
            // The non-clickable first-level row is the one on show, and the reload passes its
            // index (0 hall to 4 price). If every row is clickable, opening does not reload.
            if (!hallItem.isClickable()) {
                pageNo = 1;
                loadingMore = false;
                refreshing = true;
                requestFilteredData(Boolean.valueOf(true), sortParam, pageNo, pageSize, hallValue, brandValue, categoryValue, effectValue, priceValue,
                        "OnRefreshListener", inStockOnly, 0);
            }
            else if (!brandItem.isClickable()) {
                pageNo = 1;
                loadingMore = false;
                refreshing = true;
                requestFilteredData(Boolean.valueOf(true), sortParam, pageNo, pageSize, hallValue, brandValue, categoryValue, effectValue, priceValue,
                        "OnRefreshListener", inStockOnly, 1);
            }
            else if (!categoryItem.isClickable()) {
                pageNo = 1;
                loadingMore = false;
                refreshing = true;
                requestFilteredData(Boolean.valueOf(true), sortParam, pageNo, pageSize, hallValue, brandValue, categoryValue, effectValue, priceValue,
                        "OnRefreshListener", inStockOnly, 2);
            }
            else if (!effectItem.isClickable()) {
                pageNo = 1;
                loadingMore = false;
                refreshing = true;
                requestFilteredData(Boolean.valueOf(true), sortParam, pageNo, pageSize, hallValue, brandValue, categoryValue, effectValue, priceValue,
                        "OnRefreshListener", inStockOnly, 3);
            }
            else if (!priceItem.isClickable()) {
                pageNo = 1;
                loadingMore = false;
                refreshing = true;
                requestFilteredData(Boolean.valueOf(true), sortParam, pageNo, pageSize, hallValue, brandValue, categoryValue, effectValue, priceValue,
                        "OnRefreshListener", inStockOnly, 4);
            }
        } else {
            feedsListView.setEnabled(true);
            stockTopLayout.setVisibility(View.GONE);
            newFilterBody.setVisibility(View.GONE);
            pageNo = 1;
            loadingMore = false;
            refreshing = true;
            // Closing always reloads page 1 silently with the current filters, so choices made in
            // the panel take effect.
            requestFilteredData(Boolean.valueOf(true), sortParam, pageNo, pageSize, hallValue, brandValue, categoryValue, effectValue, priceValue,
                    "OnRefreshListener", inStockOnly, -1);
        }
    }

    /**
     * First-level rows are rebuilt only before the first initSecondFilter call, while
     * initSecondFilter itself runs on every refresh.
     */
    protected void refreshFilterLists() {
        if (needInit) {
            filterFirstList.removeAllViews();
            buildFirstFilterList();
        }

        initSecondFilter();
    }

    protected void updateStockFilterIcon() {
        if (inStockOnly) {
            filterStockChoice.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_radio_on));
        } else {
            filterStockChoice.setBackgroundDrawable(getResources().getDrawable(R.drawable.filter_radio_off));
        }
    }

    /**
     * Builds five 40.5dp rows in the order hall, brand, category, effect, price and binds indices
     * 0 to 4. A row whose option list is null or empty is hidden, and since this runs once, it
     * stays hidden.
     */
    protected void buildFirstFilterList() {
        hallItem = (LinearLayout) layoutInflater.inflate(R.layout.filter_first_list_item, null);
        hallItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, NetworkUtils.dip2px(this, 40.5f)));
        brandItem = (LinearLayout) layoutInflater.inflate(R.layout.filter_first_list_item, null);
        brandItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, NetworkUtils.dip2px(this, 40.5f)));
        categoryItem = (LinearLayout) layoutInflater.inflate(R.layout.filter_first_list_item, null);
        categoryItem
                .setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, NetworkUtils.dip2px(this, 40.5f)));
        effectItem = (LinearLayout) layoutInflater.inflate(R.layout.filter_first_list_item, null);
        effectItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, NetworkUtils.dip2px(this, 40.5f)));
        priceItem = (LinearLayout) layoutInflater.inflate(R.layout.filter_first_list_item, null);
        priceItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, NetworkUtils.dip2px(this, 40.5f)));
        filterFirstList.addView(hallItem);
        filterFirstList.addView(brandItem);
        filterFirstList.addView(categoryItem);
        filterFirstList.addView(effectItem);
        filterFirstList.addView(priceItem);

        TextView hallName = (TextView) hallItem.findViewById(R.id.filter_first_list_item_name);
        hallName.setText(hallTitle == null ? "推荐楼层" : hallTitle);
        hallFlag = (TextView) hallItem.findViewById(R.id.filter_first_list_item_flag);
        TextView brandName = (TextView) brandItem.findViewById(R.id.filter_first_list_item_name);
        brandName.setText(brandTitle == null ? "品牌" : brandTitle);
        brandFlag = (TextView) brandItem.findViewById(R.id.filter_first_list_item_flag);
        TextView categoryName = (TextView) categoryItem.findViewById(R.id.filter_first_list_item_name);
        categoryName.setText(categoryTitle == null ? "分类" : categoryTitle);
        categoryFlag = (TextView) categoryItem.findViewById(R.id.filter_first_list_item_flag);
        TextView effectName = (TextView) effectItem.findViewById(R.id.filter_first_list_item_name);
        effectName.setText(effectTitle == null ? "功效" : effectTitle);
        effectFlag = (TextView) effectItem.findViewById(R.id.filter_first_list_item_flag);
        TextView priceName = (TextView) priceItem.findViewById(R.id.filter_first_list_item_name);
        priceName.setText(priceTitle == null ? "价格" : priceTitle);
        priceFlag = (TextView) priceItem.findViewById(R.id.filter_first_list_item_flag);
        bindFirstListClick(0, hallItem);
        bindFirstListClick(1, brandItem);
        bindFirstListClick(2, categoryItem);
        bindFirstListClick(3, effectItem);
        bindFirstListClick(4, priceItem);

        if (hallFilterInfos == null || hallFilterInfos.size() == 0) {
            hallItem.setVisibility(View.GONE);
        }
        // The brand row depends on categoryFilterInfos and the category row on brandFilterInfos,
        // matching the index pairing in fillFilterItems.
        if (categoryFilterInfos == null || categoryFilterInfos.size() == 0) {
            brandItem.setVisibility(View.GONE);
        }
        if (brandFilterInfos == null || brandFilterInfos.size() == 0) {
            categoryItem.setVisibility(View.GONE);
        }
        if (effectFilterInfos == null || effectFilterInfos.size() == 0) {
            effectItem.setVisibility(View.GONE);
        }
        if (priceFilterInfos == null || priceFilterInfos.size() == 0) {
            priceItem.setVisibility(View.GONE);
        }
    }

    /**
     * A null row is skipped. Otherwise TabClickListener2 receives the row's index.
     */
    protected void bindFirstListClick(int index, LinearLayout firstItem) {
        if (firstItem != null) {
            firstItem.setOnClickListener(new TabClickListener2(this, index));
        }
    }

    /**
     * On the first call, the brand row (index 1) is preselected: white background, non-clickable,
     * its options shown and BrandFilterItemClickListener3 bound.
     */
    protected void initSecondFilter() {
        filterSecondListView = (ListView) filterSecondList.findViewById(R.id.filter_second_listview);
        letterView = (LetterView) filterSecondList.findViewById(R.id.filter_brand_index_letterview);
        letterView.setVisibility(View.GONE);
        if (needInit) {
            needInit = false;
            brandItem.setBackgroundColor(Color.parseColor("#ffffff"));
            brandItem.setClickable(false);
            showFilterList(1);
            bindBrandClick();
        }
    }

    /** 显示筛选项的详细列表 */
    protected void showFilterList(int index) {
        // An index outside 0 to 4 loads nothing and only makes the second list visible.
        switch (index) {
            case 0:
                loadHallItems();
                break;
            case 1:
                loadBrandItems();
                break;
            case 2:
                loadCategoryItems();
                break;
            case 3:
                loadEffectItems();
                break;
            case 4:
                loadPriceItems();
                break;
            default:
                break;
        }
        filterSecondListView.setVisibility(View.VISIBLE);
    }

    // 加载楼层列表
    protected void loadHallItems() {
        // A new adapter is set only when options exist. With none, the previous adapter stays on
        // the list.
        fillFilterItems(hallItems, hallValue, 0);
        if (hallItems != null && hallItems.size() > 0) {
            hallAdapter = new com.jm.android.jumei.adapter.FilterListAdapter2(this, hallItems);
            filterSecondListView.setAdapter(hallAdapter);
        }
    }

    // 加载品牌列表
    protected void loadBrandItems() {
        // Brand options are filled with brandValue as the selected value and shown through a new
        // brandAdapter.
        fillFilterItems(brandItems, brandValue, 1);
        if (brandItems != null && brandItems.size() > 0) {
            brandAdapter = new com.jm.android.jumei.adapter.FilterListAdapter2(this, brandItems);
            filterSecondListView.setAdapter(brandAdapter);
        }
    }

    // 加载分类列表
    protected void loadCategoryItems() {
        // Category options are filled with categoryValue as the selected value and shown through a
        // new categoryAdapter.
        fillFilterItems(categoryItems, categoryValue, 2);
        if (categoryItems != null && categoryItems.size() > 0) {
            categoryAdapter = new com.jm.android.jumei.adapter.FilterListAdapter2(this, categoryItems);
            filterSecondListView.setAdapter(categoryAdapter);
        }
    }

    // 加载功效列表
    protected void loadEffectItems() {
        fillFilterItems(effectItems, effectValue, 3);
        if (effectItems != null && effectItems.size() > 0) {
            effectAdapter = new com.jm.android.jumei.adapter.FilterListAdapter2(this, effectItems);
            filterSecondListView.setAdapter(effectAdapter);
        }
    }

    // 加载价格列表
    protected void loadPriceItems() {
        fillFilterItems(priceItems, priceValue, 4);
        if (priceItems != null && priceItems.size() > 0) {
            priceAdapter = new com.jm.android.jumei.adapter.FilterListAdapter2(this, priceItems);
            filterSecondListView.setAdapter(priceAdapter);
        }
    }

    /**
     * Rebuilds one second-level list from the matching BaseItem list and marks the entry equal to
     * filterValue as selected. Each list starts with "全部" at position 0 with an empty label. The
     * lists are cleared and refilled only while detailHandler is non-null.
     */
    protected void fillFilterItems(ArrayList<ReminderConfig> filterItems, String filterValue, int which) {
        // For example, filterValue 12 matching a label marks that item, while 99 matching nothing
        // leaves found false so the 全部 entry is selected. With an empty filterValue, 全部 is
        // selected and found becomes true on the first item.
        if (detailHandler != null) {
            filterItems.clear();
            ArrayList<BaseItem> sourceItems = new ArrayList<BaseItem>();
            switch (which) {
                case 0:
                    sourceItems = hallFilterInfos;
                    break;
                // Index 1, the brand row, reads categoryFilterInfos, which initCategoryFilter
                // fills from detailHandler.brandFilters. Index 2, the category row, reads
                // brandFilterInfos, which is filled from detailHandler.categoryFilters.
                // buildFirstFilterList and restoreSelectedNames use the same pairing, so keep all
                // three in step.
                case 1:
                    sourceItems = categoryFilterInfos;
                    break;
                case 2:
                    sourceItems = brandFilterInfos;
                    break;
                case 3:
                    sourceItems = effectFilterInfos;
                    break;
                case 4:
                    sourceItems = priceFilterInfos;
                    break;
                default:
                    break;
            }
            if (sourceItems != null && sourceItems.size() > 0) {
                boolean found = false;
                ReminderConfig item;
                for (BaseItem sourceItem : sourceItems) {
                    item = new ReminderConfig();
                    // The name holds the label and the url holds the description. isAllItem relies
                    // on the url.
                    item.setName(sourceItem.label);
                    item.setUrl(sourceItem.description);
                    if (filterValue == null || TextUtils.isEmpty(filterValue)) {
                        if (isAllItem(item)) {
                            item.setSelected(true);
                            found = true;
                        } else {
                            item.setSelected(false);
                            found = true;
                        }
                    } else if (item.getName().equals(filterValue)) {
                        item.setSelected(true);
                        found = true;
                    } else {
                        item.setSelected(false);
                    }
                    filterItems.add(item);
                }
                // The fallback runs only when a non-empty filterValue matched no label, for
                // example after the options changed between loads.
                if (!found) {
                    for (ReminderConfig option : filterItems) {
                        if (isAllItem(option)) {
                            option.setSelected(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Each bind* method replaces the second list's item listener, so only the last one bound
     * receives taps.
     */
    protected void bindHallClick() {
        if (filterSecondListView != null) {
            filterSecondListView.setOnItemClickListener(new FilterItemClickListener4(this));
        }
    }

    protected void bindBrandClick() {
        if (filterSecondListView != null) {
            filterSecondListView.setOnItemClickListener(new BrandFilterItemClickListener3(this));
        }
    }

    protected void bindCategoryClick() {
        if (filterSecondListView != null) {
            filterSecondListView.setOnItemClickListener(new CategoryFilterItemClickListener3(this));
        }
    }

    protected void bindEffectClick() {
        if (filterSecondListView != null) {
            filterSecondListView.setOnItemClickListener(new EffectFilterItemClickListener3(this));
        }
    }

    protected void bindPriceClick() {
        if (filterSecondListView != null) {
            filterSecondListView.setOnItemClickListener(new PriceFilterItemClickListener3(this));
        }
    }

    /**
     * Matches on the description stored in the url, not on the empty label.
     */
    protected boolean isAllItem(ReminderConfig item) {
        return "全部".equals(item.getUrl());
    }

    /**
     * Records a tapped option for row selectedLabel (0 hall to 4 price). The row flag is true only
     * for a real option. Value and name are copied when the option is real or already selected, so
     * a selected 全部 stores its empty label and clears the filter. A null item only clears the
     * flag.
     */
    protected void applySelection(ReminderConfig item, int selectedLabel) {
        boolean selected = item != null && !isAllItem(item);
        switch (selectedLabel) {
            case 0:
                hallSelected = selected;
                if (item != null && (selected || item.isSelected())) {
                    hallValue = item.getName();
                    hallName = item.getUrl();
                }
                break;
            case 1:
                brandSelected = selected;
                if (item != null && (selected || item.isSelected())) {
                    brandValue = item.getName();
                    brandName = item.getUrl();
                }
                break;
            case 2:
                categorySelected = selected;
                if (item != null && (selected || item.isSelected())) {
                    categoryValue = item.getName();
                    categoryName = item.getUrl();
                }
                break;
            case 3:
                effectSelected = selected;
                if (item != null && (selected || item.isSelected())) {
                    effectValue = item.getName();
                    effectName = item.getUrl();
                }
                break;
            case 4:
                priceSelected = selected;
                if (item != null && (selected || item.isSelected())) {
                    priceValue = item.getName();
                    priceName = item.getUrl();
                }
                break;
            default:
                break;
        }
    }

    /**
     * When the row has no real selection, marks its 全部 entry and copies its empty label and
     * description. The name becomes 全部, which isEmptyFilter treats as no filter.
     */
    protected void selectDefaultItem(int which) {
        switch (which) {
            case 0:
                if (!hallSelected) {
                    for (ReminderConfig con : hallItems) {
                        if (isAllItem(con)) {
                            con.setSelected(true);
                            hallValue = con.getName();
                            hallName = con.getUrl();
                            break;
                        }
                    }
                }
                break;
            case 1:
                if (!brandSelected) {
                    for (ReminderConfig con : brandItems) {
                        if (isAllItem(con)) {
                            con.setSelected(true);
                            brandValue = con.getName();
                            brandName = con.getUrl();
                            break;
                        }
                    }
                }
                break;
            case 2:
                // The category row clears both value and name to empty strings and does not touch
                // categoryItems.
                if (!categorySelected) {
                    categoryValue = "";
                    categoryName = "";
                }
                break;
            case 3:
                if (!effectSelected) {
                    for (ReminderConfig con : effectItems) {
                        if (isAllItem(con)) {
                            con.setSelected(true);
                            effectValue = con.getName();
                            effectName = con.getUrl();
                            break;
                        }
                    }
                }
                break;
            case 4:
                if (!priceSelected) {
                    for (ReminderConfig con : priceItems) {
                        if (isAllItem(con)) {
                            con.setSelected(true);
                            priceValue = con.getName();
                            priceName = con.getUrl();
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills a missing display name from its value by finding the entry with that label. A value
     * with no match keeps an empty name, so its chip stays hidden.
     */
    protected void restoreSelectedNames() {

        // Hall
        if (!TextUtils.isEmpty(hallValue) && TextUtils.isEmpty(hallName)) {
            if (hallFilterInfos != null && hallFilterInfos.size() > 0) {
                for (BaseItem item : hallFilterInfos) {
                    if (item.label.equals(hallValue)) {
                        hallName = item.description;
                        break;
                    }
                }
            }
        }

        // brandValue is looked up in categoryFilterInfos, and categoryValue below in
        // brandFilterInfos, using the same crossed pairing as the option lists.
        if (!TextUtils.isEmpty(brandValue) && TextUtils.isEmpty(brandName)) {
            if (categoryFilterInfos != null && categoryFilterInfos.size() > 0) {
                for (BaseItem item : categoryFilterInfos) {
                    if (item.label.equals(brandValue)) {
                        brandName = item.description;
                        break;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(categoryValue) && TextUtils.isEmpty(categoryName)) {
            if (brandFilterInfos != null && brandFilterInfos.size() > 0) {
                for (BaseItem item : brandFilterInfos) {
                    if (item.label.equals(categoryValue)) {
                        categoryName = item.description;
                        break;
                    }
                }
            }
        }

        // effect
        if (!TextUtils.isEmpty(effectValue) && TextUtils.isEmpty(effectName)) {
            if (effectFilterInfos != null && effectFilterInfos.size() > 0) {
                for (BaseItem item : effectFilterInfos) {
                    if (item.label.equals(effectValue)) {
                        effectName = item.description;
                        break;
                    }
                }
            }
        }

        // price
        if (!TextUtils.isEmpty(priceValue) && TextUtils.isEmpty(priceName)) {
            if (priceFilterInfos != null && priceFilterInfos.size() > 0) {
                for (BaseItem item : priceFilterInfos) {
                    if (item.label.equals(priceValue)) {
                        priceName = item.description;
                        break;
                    }
                }
            }
        }
    }

}
