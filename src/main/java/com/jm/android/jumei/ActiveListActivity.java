/*
 * Shows a paged product list for one promotional event whose label arrives in the launching
 * intent, topped by a banner gallery, a one-line text ad, a brand favourite toggle, a sort bar and
 * a two-level filter panel. Every reload goes through loadActiveList, which starts an
 * ActiveListLoadTask on a new thread. The loaded data is read from the shared ActiveListHandler
 * singleton by applyLoadedData, refreshFilterBar, buildSortBar and the filter builders, so these
 * must run only after a load has filled it. Filter choices live in paired code/name fields per
 * dimension, and the codes, the sort string, the stock flag and the page number are passed into
 * every later load. initViews2 must run first, since it finds the views that the rest of the class
 * dereferences.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.adapter.DealAdapter;
import com.jm.android.jumei.adapter.BrandDiscountDetailAdapter;
import com.jm.android.jumei.adapter.FilterListAdapter2;
import com.jm.android.jumei.buy.JuMeiBuyListBaseActivity;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.ActiveListHandler;
import com.jm.android.jumei.handler.AddMyFavouriteHandler;
import com.jm.android.jumei.handler.BrandCheckLikeHanlder;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.BaseItem;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.PriceRange;
import com.jm.android.jumei.pojo.ProductItem;
import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.pojo.SortOption;
import com.jm.android.jumei.share.ShareHelper;
import com.jm.android.jumei.share.ShareInfo;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.CombinationSkuDialogs;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.FlowLayout;
import com.jm.android.jumei.views.FocusTextView;
import com.jm.android.jumei.views.LetterView;
import com.jm.android.jumei.views.ScroolListView;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.DiskCache;
import com.jm.android.net.LogEntry;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.jm.android.cache.PageCache;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Subclass of the buy-list base activity. Its state falls into three groups: views found in
 * initViews2 and bindHeadViews; five filter dimensions (hall, brand, category, effect, price),
 * each with a raw option list, a visible choice list, a selected code and a display name; and
 * paging state kept as strings that go straight into loadActiveList.
 */
public class ActiveListActivity extends JuMeiBuyListBaseActivity {
    public com.jm.android.jumei.adapter.FilterListAdapter2 priceAdapter;
    TextView myFavouriteNumber;
    RelativeLayout myFavouriteLayout;
    TextView myFavouriteBkg;
    private LinearLayout sortTop;
    private LinearLayout sortButtonLayout;
    private LinearLayout stockTop;
    private TextView filterStockChoice;
    private RelativeLayout sortFilterLayout;
    TextView sortFilterText;
    private TextView sortButton;
    private RelativeLayout searchEditLayout;
    private LayoutInflater inflater;
    private View footerView;
    private TextView filterBackButton;
    private PopupWindow sortPopup;
    LinearLayout filterHeaderLayout;
    FlowLayout filterFlowLayout;
    private TextView infoButton;
    private TextView filterItemCount;
    private LinearLayout deleteAllLayout;
    private LinearLayout stockItemLayout;
    private TextView stockItemText;
    private LinearLayout hallItemLayout;
    private TextView hallItemText;
    private LinearLayout brandItemLayout;
    private TextView brandItemText;
    private LinearLayout categoryItemLayout;
    private TextView categoryItemText;
    private LinearLayout effectItemLayout;
    private TextView effectItemText;
    private LinearLayout priceItemLayout;
    private TextView priceItemText;
    RelativeLayout filterBody;
    private LinearLayout filterFirstList;
    LinearLayout hallFilterItem;
    LinearLayout brandFilterItem;
    LinearLayout categoryFilterItem;
    LinearLayout effectFilterItem;
    LinearLayout priceFilterItem;
    private TextView hallFlag;
    private TextView brandFlag;
    private TextView categoryFlag;
    private TextView effectFlag;
    private TextView priceFlag;
    private View listLine;
    private FrameLayout secondListContainer;
    private ListView secondListView;
    private LetterView brandLetterView;
    TextView priceButton;
    View pageCoverView;
    PopupWindow hallPopup;
    PopupWindow brandPopup;
    PopupWindow categoryPopup;
    PopupWindow effectPopup;
    PopupWindow pricePopup;
    ListView hallListView;
    ListView brandListView;
    GridView categoryGridView;
    GridView effectGridView;
    ListView priceListView;
    private RelativeLayout emptyLayout2;
    private TextView emptyGotoText;
    FrameLayout scrollTopLayout;
    SharedPreferences httpHeadPrefs;
    FocusTextView titleTextView;
    Animation likeAddAnim;
    Animation likeRemoveAnim;
    Animation likeNumberAddAnim;
    Animation likeNumberRemoveAnim;
    Animation likeNumberAddAfterAnim;
    Animation likeNumberRemoveAfterAnim;
    String activityLabel;
    /**
     * Read only by the back branch of onTabClicked. When it is non-null, pressing back finishes
     * this screen and then opens a fresh ActiveListActivity.
     */
    private String pendingReturnPage;
    ScroolListView contentListView;
    String infoUrl;
    BrandDiscountDetailAdapter singleColumnAdapter;
    com.jm.android.jumei.adapter.ActiveListAdapter doubleColumnAdapter;
    PullDownView pullDownView;
    TextView hallButton;
    TextView brandButton;
    TextView categoryButton;
    TextView effectButton;
    private String headerTitle;
    private String headerSubtitle;
    private String brandId;
    BrandCheckLikeHanlder likeCheckHandler;
    AddMyFavouriteHandler favouriteHandler;
    ImageView pointView;
    Gallery bannerGallery;
    TextView focusTextAdText;
    private RelativeLayout metroLayout;
    private View headView;
    /**
     * Banner images currently bound to bannerGallery. focusIndex below is the dot that
     * createPointBitmap highlights, and bindFocusImages resets it to 0.
     */
    List<AdItem> focusImages;
    BannerCountDownTimer countDownTimer;
    private Bitmap normalPointBitmap;
    private Bitmap highlightPointBitmap;
    int focusIndex;
    RelativeLayout bigGalleryLayout;
    AdItem focusItem;
    private LinearLayout focusTextAdLayout;
    private LinearLayout focusTextAdWhiteLayout;
    private RelativeLayout brandHeadLayout;
    private ImageView logoView;
    private TextView descriptionView;
    public com.jm.android.jumei.adapter.FilterListAdapter2 hallAdapter;
    public com.jm.android.jumei.adapter.FilterListAdapter2 brandAdapter;
    public com.jm.android.jumei.adapter.FilterListAdapter2 categoryAdapter;
    public com.jm.android.jumei.adapter.FilterListAdapter2 effectAdapter;
    private final String TAG = "ActiveListActivity";
    /**
     * Set to true at the start of loadActiveList. The stock toggle in onTabClicked does nothing
     * while it is true, so two reloads cannot overlap through that button.
     */
    boolean isLoading = false;
    private boolean hallSelected = false;
    private boolean brandSelected = false;
    private boolean categorySelected = false;
    private boolean effectSelected = false;
    private boolean priceSelected = false;
    /**
     * True until bindFilterShowPanel first runs. While it is true, buildSortBar and
     * onUpgradeResumeHelper rebuild their views; once it is false, both skip the rebuild, so the
     * sort bar and the first-level filter list are built once per activity.
     */
    private boolean firstLoad = true;
    ArrayList<ProductItem> hallItems = new ArrayList<ProductItem>();
    ArrayList<ProductItem> brandItems = new ArrayList<ProductItem>();
    ArrayList<ProductItem> categoryItems = new ArrayList<ProductItem>();
    ArrayList<ProductItem> effectItems = new ArrayList<ProductItem>();
    ArrayList<ProductItem> priceItems = new ArrayList<ProductItem>();
    /**
     * Captions for the five first-level filter rows. buildFirstLevelItems falls back to the same
     * text whenever one of these is null.
     */
    public String hallLabel = "推荐楼层";
    public String brandLabel = "品牌";
    public String categoryLabel = "分类";
    public String effectLabel = "功效";
    public String priceLabel = "价格";
    /**
     * Choice lists shown in the second-level list. fillOptions clears and refills them each time a
     * dimension is opened. In each ReminderConfig, name holds the filter code and url holds the
     * display text.
     */
    ArrayList<ReminderConfig> hallChoices = new ArrayList<ReminderConfig>();
    ArrayList<ReminderConfig> brandChoices = new ArrayList<ReminderConfig>();
    ArrayList<ReminderConfig> categoryChoices = new ArrayList<ReminderConfig>();
    ArrayList<ReminderConfig> effectChoices = new ArrayList<ReminderConfig>();
    ArrayList<ReminderConfig> priceChoices = new ArrayList<ReminderConfig>();
    public ArrayList<SortOption> sortItems = new ArrayList<SortOption>();
    public ArrayList<RelativeLayout> sortItemLayouts = new ArrayList<RelativeLayout>();
    public ArrayList<TextView> sortNameViews = new ArrayList<TextView>();
    public ArrayList<TextView> sortLiftViews = new ArrayList<TextView>();
    public String filterCount = "";
    /**
     * Display names of the chosen filters, used as chip text in refreshFilterBar. An empty string
     * or "全部" counts as no filter for that dimension.
     */
    String selectedHallName = "";
    String selectedBrandName = "";
    String selectedCategoryName = "";
    String selectedEffectName = "";
    String selectedPriceName = "";
    boolean stockOnly = false;
    /**
     * Paging values are kept as strings because the handler returns them that way. refreshListView
     * parses currentPage and totalPage with Integer.parseInt, so both must hold digits.
     */
    String totalPage = "1";
    boolean hasNextPage = true;
    /**
     * Chooses between append and replace: when true, applyLoadedData adds the new page to products
     * and refreshListView only notifies the existing adapter. When false, the list and the adapter
     * are replaced.
     */
    boolean isLoadingMore = false;
    boolean isFavourite = false;
    private String activitySymbol = "";
    private List<DealDetail> products = new ArrayList<DealDetail>();
    boolean isDestroyed = false;
    String serverMessage = "";

    /**
     * Sort argument in the form "label|asc" or "label|desc". It stays null until buildSortBar
     * finds a sorter that has a direction, and a null value is passed through to loadActiveList
     * unchanged.
     */
    String sortParam = null;
    /**
     * Invoked from onUpgradeResume to force a reload, but only when it is non-null.
     */
    PullDownView.OnRefreshListener refreshListener = null;
    ArrayList<ShareInfo> shareItems = new ArrayList<ShareInfo>();
    private ShareInfo shareInfo = new ShareInfo();

    String activityType = "";

    String pageSize = "20";

    String selectedHallCode = "";
    String selectedBrandCode = "";
    String selectedCategoryCode = "";
    String selectedEffectCode = "";
    String selectedPriceCode = "";
    String currentPage = "1";

    /**
     * A value of "2" selects the single-column BrandDiscountDetailAdapter; any other value,
     * including the default "1", selects the two-column ActiveListAdapter. The value comes from
     * extInfo.showColumns whenever that is non-empty.
     */
    String listStyle = "1";

    /**
     * Used to post the first banner auto-advance task 5000 ms after bindFocusImages binds more
     * than one image.
     */
    Handler uiHandler = new ActiveListActivityHandler(this);

    /**
     * A wish item and a wish filter kept across the login round trip. onActivityResult replays
     * each one once and then nulls it.
     */
    com.jm.android.jumei.pojo.ActiveInfo pendingPojo = null;

    com.jm.android.jumei.pojo.MenuItem2 pendingFilter = null;

    private PopupWindow.OnDismissListener dismissListener = new ActiveListDismissListener(this);

    private View.OnClickListener filterClickListener = new ActiveFilterClickListener(this);

    /**
     * Passed to the adapters as their offset when a further page is appended in refreshListView.
     */
    int listPosition = 0;

    /**
     * The order matters here. The five builders fill the option lists from the handler.
     * restoreSelectedNames then looks codes up in those lists. onUpgradeResumeHelper builds the
     * first-level rows last, because it hides any row whose option list is still null or empty.
     */
    protected void initFilters() {
        buildHallFilters();
        buildBrandFilters();
        buildCategoryFilters();
        buildEffectFilters();
        buildPriceFilters();
        restoreSelectedNames();
        onUpgradeResumeHelper();
    }

    /**
     * Raw options per dimension. Each list starts with a "全部" entry that has an empty code,
     * followed by one entry per server value (label = code, description = display text). A list
     * stays null until the handler supplies data for it.
     */
    private ArrayList<BaseItem> hallOptions;
    private ArrayList<BaseItem> brandOptions;
    private ArrayList<BaseItem> categoryOptions;
    private ArrayList<BaseItem> effectOptions;
    private ArrayList<BaseItem> priceOptions;

    /**
     * Rebuilds hallOptions only when the handler holds at least one shelf. Otherwise the previous
     * list, possibly null, is kept.
     */
    private void buildHallFilters() {
        if (ActiveListHandler.getInstance() != null && ActiveListHandler.getInstance().shelves != null
                && ActiveListHandler.getInstance().shelves.size() != 0) {
            hallOptions = new ArrayList<BaseItem>();
            BaseItem temp = new BaseItem();
            temp.description = "全部";
            temp.label = "";
            hallOptions.add(temp);
            // Shelves whose id is an empty string are skipped, so they never appear as choices.
            // That keeps the empty code reserved for the "全部" entry.
            for (ActiveListHandler.ShelfInfo item : ActiveListHandler.getInstance().shelves) {
                if (!"".equals(item.shelfId)) {
                    temp = new BaseItem();
                    temp.label = item.shelfId;
                    temp.description = item.name;
                    hallOptions.add(temp);
                }
            }
        }
    }

    /**
     * Unlike the hall builder, this one only requires a non-null list. An empty brand list from
     * the server therefore yields a list holding only "全部", and buildFirstLevelItems will still
     * show the brand row.
     */
    private void buildBrandFilters() {
        if (ActiveListHandler.getInstance() != null && ActiveListHandler.getInstance().brandOptions != null) {
            brandOptions = new ArrayList<BaseItem>();
            BaseItem temp = new BaseItem();
            temp.description = "全部";
            temp.label = "";
            brandOptions.add(temp);
            for (ActiveListHandler.FilterInfo item : ActiveListHandler.getInstance().brandOptions) {
                temp = new BaseItem();
                temp.label = item.value;
                temp.description = item.name;
                brandOptions.add(temp);
            }
        }
    }

    /**
     * Same pattern as the brand builder, reading the handler's categoryOptions. A non-null but
     * empty source gives a one-entry list.
     */
    private void buildCategoryFilters() {
        if (ActiveListHandler.getInstance() != null && ActiveListHandler.getInstance().categoryOptions != null) {
            categoryOptions = new ArrayList<BaseItem>();
            BaseItem temp = new BaseItem();
            temp.description = "全部";
            temp.label = "";
            categoryOptions.add(temp);
            for (ActiveListHandler.FilterInfo item : ActiveListHandler.getInstance().categoryOptions) {
                temp = new BaseItem();
                temp.label = item.value;
                temp.description = item.name;
                categoryOptions.add(temp);
            }
        }
    }

    /**
     * Builds the effect dimension from the handler's functionOptions, using the same "全部"-first
     * layout as the other dimensions.
     */
    private void buildEffectFilters() {
        if (ActiveListHandler.getInstance() != null && ActiveListHandler.getInstance().functionOptions != null) {
            effectOptions = new ArrayList<BaseItem>();
            BaseItem temp = new BaseItem();
            temp.description = "全部";
            temp.label = "";
            effectOptions.add(temp);
            for (ActiveListHandler.FilterInfo item : ActiveListHandler.getInstance().functionOptions) {
                temp = new BaseItem();
                temp.label = item.value;
                temp.description = item.name;
                effectOptions.add(temp);
            }
        }
    }

    /**
     * Builds the server-driven price options for the filter panel. This is separate from the fixed
     * PriceRange list that initPricePopup uses for the price popup.
     */
    private void buildPriceFilters() {
        if (ActiveListHandler.getInstance() != null && ActiveListHandler.getInstance().priceOptions != null) {
            priceOptions = new ArrayList<BaseItem>();
            BaseItem temp = new BaseItem();
            temp.description = "全部";
            temp.label = "";
            priceOptions.add(temp);
            for (ActiveListHandler.FilterInfo item : ActiveListHandler.getInstance().priceOptions) {
                temp = new BaseItem();
                temp.label = item.value;
                temp.description = item.name;
                priceOptions.add(temp);
            }
        }
    }

    /**
     * Finds and wires every view, reads the launch extras, and starts the first load. It must run
     * before any method that touches hallButton, filterBody, contentListView or the header views,
     * because those fields are assigned only here.
     */
    @Override
    public void initViews2() {

        // Used as the page key in the StatTracker.logDuration call below and as the keyword that
        // putFromExtras receives when the back button restarts this screen.
        searchKeyword = "activities";

        sortButton = (TextView) findViewById(ViewIds.sort_btn);
        sortButton.setOnClickListener(this);
        filterBackButton = (TextView) findViewById(ViewIds.filter_back);
        filterBackButton.setOnClickListener(this);
        titleTextView = (FocusTextView) findViewById(ViewIds.filter_title_textview);
        searchEditLayout = (RelativeLayout) findViewById(ViewIds.search_edit_layout);
        titleTextView.setVisibility(View.VISIBLE);
        searchEditLayout.setVisibility(View.GONE);
        sortTop = (LinearLayout) findViewById(ViewIds.sort_top);
        sortButtonLayout = (LinearLayout) findViewById(ViewIds.sort_btn_layout);
        stockTop = (LinearLayout) findViewById(ViewIds.stock_top);
        filterStockChoice = (TextView) findViewById(ViewIds.filter_stock_choice);
        // The stock row stays hidden until toggleFilterPanel opens the panel. updateStockChoice
        // runs first so the radio image matches stockOnly from the start.
        stockTop.setVisibility(View.GONE);
        stockTop.setOnClickListener(this);
        updateStockChoice();
        filterBody = (RelativeLayout) findViewById(ViewIds.new_filter_body);
        filterBody.setVisibility(View.GONE);
        filterFirstList = (LinearLayout) findViewById(ViewIds.filter_first_list);
        listLine = findViewById(ViewIds.list_line);
        secondListContainer = (FrameLayout) findViewById(ViewIds.filter_second_list);
        // The first-level list, the divider and the second-level container all get the same 294 dp
        // height, so the two columns of the filter panel line up.
        ViewGroup.LayoutParams layoutParams = filterFirstList.getLayoutParams();
        layoutParams.height = NetworkUtils.dip2px(this, 294);
        filterFirstList.setLayoutParams(layoutParams);
        layoutParams = listLine.getLayoutParams();
        layoutParams.height = NetworkUtils.dip2px(this, 294);
        listLine.setLayoutParams(layoutParams);
        layoutParams = secondListContainer.getLayoutParams();
        layoutParams.height = NetworkUtils.dip2px(this, 294);
        secondListContainer.setLayoutParams(layoutParams);

        inflater = LayoutInflater.from(this);
        // Inflated without a parent and later added as the first list header. refreshFilterBar
        // fills its FlowLayout with filter chips and hides it with negative padding when nothing
        // is chosen.
        filterHeaderLayout = (LinearLayout) inflater.inflate(JumeiLayoutIds.show_filter_item_layout, null);
        filterFlowLayout = (FlowLayout) filterHeaderLayout.findViewById(ViewIds.filter_flow_layout);
        infoButton = (TextView) findViewById(ViewIds.info_btn);
        infoButton.setOnClickListener(this);
        httpHeadPrefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
        LayoutInflater inflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater2.inflate(JumeiLayoutIds.footer_view, null, false);
        // With no extras, activityLabel stays null. No load starts below and no statistics are
        // sent.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            activityLabel = (String) extras.get("label");
            // A missing label, the literal text "null" or an empty string all fall back to the
            // "labelMall" extra.
            if (activityLabel == null || activityLabel.equals("null") || activityLabel.equals("")) {
                activityLabel = (String) extras.get("labelMall");
            }
            activityType = (String) extras.get("type");
            brandFilter = getIntent().getStringExtra("fromPage");
            categoryFilter = getIntent().getStringExtra("fromType");
            sortFilter = getIntent().getStringExtra("fromPageAttri");
            functionFilter = getIntent().getStringExtra("fromId");
            // Page-view statistics are sent only when a label is present. activitySymbol is then
            // embedded in the duration log entry that follows.
            if (!TextUtils.isEmpty(activityLabel)) {
                activitySymbol = activityLabel;
                StatTracker.trackEvent(this, "活动列表页", "活动列表页PV", "活动类型", "Deal活动");
                StatTracker.sendEvent(this, "deal活动列表页PV");
            } else {
                activitySymbol = "";
            }
            StatTracker.logDuration(searchKeyword, brandFilter, categoryFilter, functionFilter,
                    System.currentTimeMillis(), "activitySymbol=" + activitySymbol, sortFilter);
        }
        scrollTopLayout = (FrameLayout) findViewById(ViewIds.scrolltop_layout);
        findViewById(ViewIds.scrolltop_btn).setOnClickListener(this);
        findViewById(ViewIds.share_btn).setOnClickListener(this);

        pullDownView = (PullDownView) findViewById(ViewIds.feeds);
        // init() has to run before a listener is attached and before getListView is called.
        pullDownView.init();
        pullDownView.setOnRefreshListener(new PullRefreshListener4(this));
        contentListView = (ScroolListView) pullDownView.getListView();
        // The filter chip header is added as non-selectable (false). The banner header added later
        // is selectable (true).
        contentListView.addHeaderView(filterHeaderLayout, null, false);
        contentListView.setDividerHeight(0);
        emptyLayout2 = (RelativeLayout) findViewById(ViewIds.groupbuying_filter_empty_layout);
        emptyLayout2.setOnTouchListener(new ActiveListTouchListener(this));

        LayoutInflater inflater3 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headView = inflater3.inflate(JumeiLayoutIds.active_head_layout, null, false);

        // Both point drawables are cast straight to BitmapDrawable, so the resources must be
        // bitmap images. Any other drawable type throws a ClassCastException here.
        normalPointBitmap = ((BitmapDrawable) getResources().getDrawable(DrawableRes.point_normal)).getBitmap();
        highlightPointBitmap = ((BitmapDrawable) getResources().getDrawable(DrawableRes.point_highlight)).getBitmap();

        // Must come before the timer and listener lines below, which dereference bannerGallery and
        // focusTextAdWhiteLayout, fields that this call assigns.
        bindHeadViews(headView); // 焦点图组件

        contentListView.addHeaderView(headView, null, true);

        // The first load passes isEnter false, so loadActiveList shows the progress dialog. It
        // also passes needCache true and the message code -1, the same code used by the reloads
        // that close the filter panel.
        if (activityLabel != null) {
            loadActiveList(false, activityLabel, currentPage, sortParam, pageSize, selectedHallCode, selectedBrandCode,
                    selectedCategoryCode, selectedEffectCode, selectedPriceCode, true, stockOnly, -1);
        }

        // Built with Long.MAX_VALUE as its total and 5000 as its step, so the timer keeps ticking
        // for as long as the screen lives. bindFocusImages cancels it when only one banner image
        // exists.
        countDownTimer = new BannerCountDownTimer(this, Long.MAX_VALUE, 5000);
        bannerGallery.setOnItemClickListener(new ActiveItemClickListener(this));
        bannerGallery.setOnItemSelectedListener(new SpinnerSelectListener(this));

        focusTextAdWhiteLayout.setOnClickListener(new ActiveListBannerClickListener(this));

        emptyGotoText = (TextView) emptyLayout2.findViewById(ViewIds.spt_filter_empty_goto);
        emptyGotoText.setVisibility(View.GONE);

        hallButton = (TextView) findViewById(ViewIds.filter_hall_btn);
        hallButton.setOnClickListener(filterClickListener);
        brandButton = (TextView) findViewById(ViewIds.filter_brand_btn);
        brandButton.setOnClickListener(filterClickListener);
        categoryButton = (TextView) findViewById(ViewIds.filter_category_btn);
        categoryButton.setOnClickListener(filterClickListener);
        effectButton = (TextView) findViewById(ViewIds.filter_effect_btn);
        effectButton.setOnClickListener(filterClickListener);
        priceButton = (TextView) findViewById(ViewIds.filter_price_btn);
        priceButton.setOnClickListener(filterClickListener);

        pageCoverView = findViewById(ViewIds.spt_page_cover_view);

        // Builds the five drop-down popups. Each one keeps its adapter bound to the matching
        // hallItems, brandItems, categoryItems, effectItems or priceItems list.
        initPopupWindows();

        // Hands a listener and a price updater that both point back to this activity to
        // DealAdapter and CombinationSkuDialogs.
        DealAdapter.setCallback(new ActiveListListener(this));
        CombinationSkuDialogs.setPriceUpdater(new ActiveListSelectionListener(this));

    }

    /**
     * Resumes actions that were held while the user logged in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The executor is replaced when it has been shut down or has terminated, so later requests
        // still have a live executor after coming back from another screen.
        if (executor.isShutdown() || executor.isTerminated()) {
            executor = Executors.newSingleThreadExecutor();
        }
        // Only this request/result pair triggers the replay. The filter is replayed before the
        // single item, and each pending field is nulled straight after use so it runs at most
        // once.
        if (requestCode == 2000 && resultCode == 1001) {
            if (pendingFilter != null) {
                addWishByIds(pendingFilter.label, pendingFilter.link, pendingFilter.level);
                pendingFilter = null;
            }
            if (pendingPojo != null) {
                addWishItem(pendingPojo);
                pendingPojo = null;
            }
        }
    }

    /**
     * Assigns the banner-header fields from the inflated header view and permanently hides its ad
     * list and its metro block, which this screen does not use.
     */
    private void bindHeadViews(View view) {
        pointView = (ImageView) view.findViewById(ViewIds.point);
        bannerGallery = (Gallery) view.findViewById(ViewIds.big_gallery);
        ListView listView = (ListView) view.findViewById(ViewIds.banner_ad);
        listView.setVisibility(View.GONE);

        bigGalleryLayout = (RelativeLayout) view.findViewById(ViewIds.big_layout);
        focusTextAdLayout = (LinearLayout) view.findViewById(ViewIds.focus_textad_ll);
        focusTextAdWhiteLayout = (LinearLayout) view.findViewById(ViewIds.focus_textad_white_ll);
        focusTextAdText = (TextView) view.findViewById(ViewIds.focus_textad_tv);
        metroLayout = (RelativeLayout) view.findViewById(ViewIds.metro);
        metroLayout.setVisibility(View.GONE);

        brandHeadLayout = (RelativeLayout) view.findViewById(ViewIds.brand_head_layout);
        logoView = (ImageView) view.findViewById(ViewIds.logo);
        descriptionView = (TextView) view.findViewById(ViewIds.description);
        myFavouriteLayout = (RelativeLayout) view.findViewById(ViewIds.my_favourite_layout);
        myFavouriteLayout.setOnClickListener(this);
        myFavouriteBkg = (TextView) view.findViewById(ViewIds.my_favourite_bkg);
        myFavouriteNumber = (TextView) view.findViewById(ViewIds.my_favourite_number);
    }

    /**
     * Creates the hall, brand, category, effect and price popups in that order. Each initializer
     * is guarded by a null check, so calling this again does not create duplicates.
     */
    private void initPopupWindows() {
        initHallPopup();
        initBrandPopup();
        initCategoryPopup();
        initEffectPopup();
        initPricePopup();
    }

    /**
     * The layout is inflated on every call, but a popup is only created on the first call, while
     * hallPopup is null. Sizes scale with scaledDensity; at a density of 2.0 the popup is 430 ×
     * 672 px.
     */
    private void initHallPopup() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View pop = layoutInflater.inflate(JumeiLayoutIds.filter_top_navigation_hall_popwindow_layout, null);
        if (hallPopup == null) {
            hallPopup = new PopupWindow(pop, (int) (215 * displayMetrics.scaledDensity),
                    (int) (336 * displayMetrics.scaledDensity), false);
            hallPopup.setBackgroundDrawable(this.getResources().getDrawable(DrawableRes.topwindow_item_selector));
            hallPopup.setFocusable(true);
            hallPopup.setOnDismissListener(dismissListener);
            hallListView = (ListView) pop.findViewById(ViewIds.filter_hall_listview);
            com.jm.android.jumei.adapter.FilterPageAdapter adapter = new com.jm.android.jumei.adapter.FilterPageAdapter(
                    appContext);
            adapter.setItems(hallItems);
            hallListView.setAdapter(adapter);
            hallListView.setOnItemClickListener(new ActiveListItemClickListener3(this));
        }
    }

    /**
     * Same structure as the hall popup. Its list is backed by brandItems and its item clicks go to
     * ActiveListItemClickListener4.
     */
    private void initBrandPopup() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View pop = layoutInflater.inflate(JumeiLayoutIds.filter_top_navigation_brand_popwindow_layout, null);
        if (brandPopup == null) {
            brandPopup = new PopupWindow(pop, (int) (215 * displayMetrics.scaledDensity),
                    (int) (336 * displayMetrics.scaledDensity), false);
            brandPopup.setBackgroundDrawable(this.getResources().getDrawable(DrawableRes.topwindow_item_selector));
            brandPopup.setFocusable(true);
            brandPopup.setOnDismissListener(dismissListener);
            brandListView = (ListView) pop.findViewById(ViewIds.filter_brand_listview);
            com.jm.android.jumei.adapter.FilterPageAdapter adapter = new com.jm.android.jumei.adapter.FilterPageAdapter(
                    appContext);
            adapter.setItems(brandItems);
            brandListView.setAdapter(adapter);
            brandListView.setOnItemClickListener(new ActiveListItemClickListener4(this));
        }
    }

    /**
     * Taller than the hall and brand popups (380 instead of 336) and uses a grid rather than a
     * list.
     */
    private void initCategoryPopup() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View pop = layoutInflater.inflate(JumeiLayoutIds.filter_top_navigation_category_popwindow_layout, null);
        if (categoryPopup == null) {
            categoryPopup = new PopupWindow(pop, (int) (215 * displayMetrics.scaledDensity),
                    (int) (380 * displayMetrics.scaledDensity), false);
            categoryPopup
                    .setBackgroundDrawable(ActiveListActivity.this.getResources().getDrawable(
                            DrawableRes.topwindow_item_selector));
            categoryPopup.setFocusable(true);
            categoryPopup.setOnDismissListener(dismissListener);
            categoryGridView = (GridView) pop.findViewById(ViewIds.filter_category_gridview);
            com.jm.android.jumei.adapter.FilterPageAdapter adapter = new com.jm.android.jumei.adapter.FilterPageAdapter(
                    appContext);
            adapter.setItems(categoryItems);
            categoryGridView.setAdapter(adapter);
            categoryGridView.setOnItemClickListener(new ActiveListItemClickListener5(this));
        }
    }

    /**
     * Effect popup: a 380-high grid backed by effectItems, dismissed through the shared
     * dismissListener.
     */
    private void initEffectPopup() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View pop = layoutInflater.inflate(JumeiLayoutIds.filter_top_navigation_effect_popwindow_layout, null);
        if (effectPopup == null) {
            effectPopup = new PopupWindow(pop, (int) (215 * displayMetrics.scaledDensity),
                    (int) (380 * displayMetrics.scaledDensity), false);
            effectPopup.setBackgroundDrawable(ActiveListActivity.this.getResources().getDrawable(
                    DrawableRes.topwindow_item_selector));
            effectPopup.setFocusable(true);
            effectPopup.setOnDismissListener(dismissListener);
            effectGridView = (GridView) pop.findViewById(ViewIds.filter_effect_gridview);
            com.jm.android.jumei.adapter.FilterPageAdapter adapter = new com.jm.android.jumei.adapter.FilterPageAdapter(
                    appContext);
            adapter.setItems(effectItems);
            effectGridView.setAdapter(adapter);
            effectGridView.setOnItemClickListener(new ActiveListItemClickListener6(this));
        }
    }

    /**
     * Narrower than the other popups (143 wide). Unlike them, its items come from the PriceRange
     * enum rather than from server data.
     */
    private void initPricePopup() {
        LayoutInflater layoutInflater = getLayoutInflater();
        View pop = layoutInflater.inflate(JumeiLayoutIds.filter_top_navigation_price_popwindow_layout, null);
        if (pricePopup == null) {
            pricePopup = new PopupWindow(pop, (int) (143 * displayMetrics.scaledDensity),
                    (int) (380 * displayMetrics.scaledDensity), false);
            pricePopup.setBackgroundDrawable(ActiveListActivity.this.getResources().getDrawable(
                    DrawableRes.topwindow_item_selector));
            pricePopup.setFocusable(true);
            pricePopup.setOnDismissListener(dismissListener);
            priceListView = (ListView) pop.findViewById(ViewIds.filter_price_listview);
            com.jm.android.jumei.adapter.FilterPageAdapter adapter = new com.jm.android.jumei.adapter.FilterPageAdapter(
                    appContext);
            // Cleared before filling so the list holds exactly one entry per PriceRange constant:
            // the label is the range parameter and the description is the visible text.
            priceItems.clear();
            for (PriceRange priceRange : PriceRange.values()) {
                ProductItem temp = new ProductItem();
                temp.description = priceRange.getLabel();
                temp.label = priceRange.getRangeParam(priceRange);
                priceItems.add(temp);
            }
            adapter.setItems(priceItems);
            priceListView.setAdapter(adapter);
            priceListView.setOnItemClickListener(new ActiveListItemClickListener7(this));
        }
    }

    /**
     * Clears the selected state of all five filter tab buttons. selectFilterButton calls it first,
     * so at most one tab is highlighted at a time.
     */
    final void clearFilterSelection() {
        hallButton.setSelected(false);
        brandButton.setSelected(false);
        categoryButton.setSelected(false);
        effectButton.setSelected(false);
        priceButton.setSelected(false);
    }

    /**
     * An id that matches none of the five buttons leaves all five unselected.
     */
    void selectFilterButton(int id) {
        clearFilterSelection();
        if (id == ViewIds.filter_hall_btn) {
            hallButton.setSelected(true);
        } else if (id == ViewIds.filter_brand_btn) {
            brandButton.setSelected(true);
        } else if (id == ViewIds.filter_category_btn) {
            categoryButton.setSelected(true);
        } else if (id == ViewIds.filter_effect_btn) {
            effectButton.setSelected(true);
        } else if (id == ViewIds.filter_price_btn) {
            priceButton.setSelected(true);
        }
    }

    /**
     * isEnter false shows a progress dialog. needCache and msgWhat are passed to the background
     * task unchanged, and the shown callers use msgWhat -1 for plain reloads and 0–4 for the open
     * filter dimension.
     */
    final void loadActiveList(final Boolean isEnter, final String activityLabel,
            final String currentPage, final String sort, final String pageSize, final String shelf,
            final String brand, final String category, final String function, final String priceRangeParam,
            final boolean needCache, final boolean hasStock, final int msgWhat) {

        isLoading = true;

        // Offline: an empty PraiseListAdapter replaces the list so it shows the no-data state, the
        // pull-to-refresh indicator is released, and no thread is started.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
            // 如果网络异常，就将显示无数据的提示
            contentListView.setAdapter(new com.jm.android.jumei.adapter.PraiseListAdapter(
                    ActiveListActivity.this, new ArrayList<>()));
            pullDownView.notifyRefreshComplete();
            return;
        }

        if (!isEnter) {
            showProgress("正在加载，请稍候...");
        }
        // The task constructor takes its arguments in a different order from this method (sort
        // before page; shelf, category, price, brand, function; then hasStock before needCache).
        // Keep the order as written when editing.
        new Thread(new ActiveListLoadTask(ActiveListActivity.this, activityLabel, sort,
                currentPage, pageSize, shelf, category, priceRangeParam, brand, function, hasStock, needCache, msgWhat)).start();
    }

    /**
     * Reads the result of the last load from the ActiveListHandler singleton and pushes it into
     * the list, the header and the banners. It must run on the UI thread after a load task has
     * filled the handler.
     */
    final void applyLoadedData() {
        // The info button is hidden when the handler has no explanation text. refreshListView may
        // change its visibility again based on infoUrl.
        if (ActiveListHandler.getInstance().explain == null || "".equals(ActiveListHandler.getInstance().explain)) {
            infoButton.setVisibility(View.GONE);
        }

        // On a first page the product list is taken from the handler as it is. Share info then
        // takes the first product's price, or falls back to the app icon as channelId when the
        // page is empty or null.
        if (!isLoadingMore) {
            products = ActiveListHandler.getInstance().products;
            if (products != null && !products.isEmpty()) {
                shareInfo.price = products.get(0).price;
            } else {
                shareInfo.channelId = DrawableRes.icon;
            }
        } else {
            // When loading more, the new page is appended to the list the adapter already holds,
            // so the notify call in refreshListView is enough to show it.
            products.addAll(ActiveListHandler.getInstance().products);
        }

        // extInfo is dereferenced without a null check, so every load result must carry it.
        headerTitle = ActiveListHandler.getInstance().extInfo.mainPush;
        headerSubtitle = ActiveListHandler.getInstance().extInfo.description;
        brandId = ActiveListHandler.getInstance().extInfo.brandId;

        // The favourite check only runs for brand events. Without a brand id, myFavouriteLayout
        // keeps whatever visibility it had before.
        if (!TextUtils.isEmpty(brandId)) {
            checkBrandLike(brandId);
        }
        // The list is refreshed before the banners are bound. Both banner calls accept null or
        // empty lists and then hide their views.
        refreshListView();
        bindFocusImages(ActiveListHandler.getInstance().getAdBanners().getItems());
        bindFocusTextAd(ActiveListHandler.getInstance().getAdBanners().getSelectedItems());

    }

    /**
     * Installs or refreshes the list adapter and the footer for the current page. It also
     * reattaches the scroll listener on every non-empty result.
     */
    private void refreshListView() {
        if (products != null && products.size() > 0) {

            // Column style only changes when the server sends a value, so a reply without
            // showColumns keeps the previous style.
            if (!TextUtils.isEmpty(ActiveListHandler.getInstance().extInfo.showColumns)) {
                listStyle = ActiveListHandler.getInstance().extInfo.showColumns;
            }

            currentPage = ActiveListHandler.getInstance().page;
            totalPage = ActiveListHandler.getInstance().pageCount;
            if (infoUrl == null || "".equals(infoUrl)) {
                infoButton.setVisibility(View.GONE);
            } else {
                infoButton.setVisibility(View.VISIBLE);
            }

            // For a further page, the existing adapter animates from listPosition. If no adapter
            // exists yet, a no-data toast appears, unless the filter panel is covering the list.
            if (isLoadingMore) {

                if (!TextUtils.isEmpty(listStyle) && listStyle.equals("2")) {
                    if (singleColumnAdapter != null) {
                        singleColumnAdapter.setAnimated(true);
                        singleColumnAdapter.setOffset(listPosition);
                        singleColumnAdapter.notifyDataSetChanged();
                    } else {
                        if (filterBody.getVisibility() != View.VISIBLE) {
                            ToastUtils.makeToast(this, AppConfig.tipTitle + "：抱歉，暂无数据", 1).show();
                        }
                    }
                } else {

                    if (doubleColumnAdapter != null) {
                        doubleColumnAdapter.setAnimated(true);
                        doubleColumnAdapter.setOffset(listPosition);
                        doubleColumnAdapter.notifyDataSetChanged();
                    } else {
                        if (filterBody.getVisibility() != View.VISIBLE) {
                            ToastUtils.makeToast(this, AppConfig.tipTitle + "：抱歉，暂无数据", 1).show();
                        }
                    }

                }

            } else {
                // Focus goes to the list first, then the selection is reset to 0 before the new
                // adapter is installed, so a fresh result starts at the top.
                requestListFocus(contentListView);

                if (!TextUtils.isEmpty(listStyle)
                        && listStyle.equals("2")) {
                    Log.i("devlog", "单双列---" + ActiveListHandler.getInstance().extInfo.showColumns);
                    singleColumnAdapter = new BrandDiscountDetailAdapter(
                            ActiveListActivity.this, products);
                    contentListView.setSelection(0);
                    contentListView.setAdapter(singleColumnAdapter);
                }else{
                    doubleColumnAdapter = new com.jm.android.jumei.adapter.ActiveListAdapter(
                            ActiveListActivity.this, products);
                    contentListView.setSelection(0);
                    contentListView.setAdapter(doubleColumnAdapter);
                }

            }

            // When currentPage equals totalPage (for example "3" and "3"), the static end footer
            // is removed and re-added, so it appears exactly once, and the load-more footer is
            // hidden. Otherwise ("2" of "3") the load-more footer is shown and the end footer is
            // removed.
            pullDownView.mRemoveFootView();
            if (Integer.parseInt(currentPage) == Integer.parseInt(totalPage)) {
                pullDownView.getListView().removeFooterView(footerView);
                pullDownView.getListView().addFooterView(footerView);
                pullDownView.mRemoveFootView();
                pullDownView.showFooterView(false);
            } else {
                pullDownView.mRemoveFootView();
                pullDownView.setFooterView(JumeiLayoutIds.footer_item);
                pullDownView.showFooterView(true);
                pullDownView.getListView().removeFooterView(footerView);
            }

            // Marks that another page may follow. The scroll listener is replaced with a fresh
            // instance after every non-empty load.
            hasNextPage = true;
            contentListView.setOnCustomonScrollListener(new ActiveListScrollListener(this));

        } else {

            // An empty or null result still gets a new adapter, so rows from an earlier result
            // disappear. Both footers are then removed.
            if (!TextUtils.isEmpty(listStyle) && listStyle.equals("2")) {
                singleColumnAdapter = new BrandDiscountDetailAdapter(
                        ActiveListActivity.this, products);
                contentListView.setAdapter(singleColumnAdapter);
            }else{
                doubleColumnAdapter = new com.jm.android.jumei.adapter.ActiveListAdapter(
                        this, products);
                contentListView.setAdapter(doubleColumnAdapter);
            }

            pullDownView.getListView().removeFooterView(footerView);
            pullDownView.mRemoveFootView();
            pullDownView.showFooterView(false);
        }

    }

    /**
     * Dispatches clicks for the header buttons, the info button, the scroll-to-top button, the
     * share button, the stock row and the favourite block by resource id.
     */
    @Override
    protected void onTabClicked(int resId) {

        if (resId == ViewIds.sort_btn) {
            sortPopup.showAsDropDown(sortButton);
        } else if (resId == ViewIds.filter_back) {
            // Back first closes an open filter panel, which also reloads. Only with the panel
            // closed does it finish the screen, and then it restarts the screen if
            // pendingReturnPage is set.
            if (filterBody.getVisibility() == View.VISIBLE) {
                toggleFilterPanel();
            } else {
                StatTracker.trackEvent(this, "搜索结果列表页", "搜索结果页返回按钮点击量");
                ActiveListActivity.this.finish();
                if (pendingReturnPage != null) {
                    Intent intent = new Intent(ActiveListActivity.this, ActiveListActivity.class);
                    putFromExtras(intent, searchKeyword, "", "", "");
                    startActivity(intent);
                }
            }
        } else if (resId == ViewIds.info_btn) {

            // Opens the event description page with infoUrl as its content and a fixed page title.
            Intent realIntent = new Intent(appContext, ImgURLActivity.class);
            realIntent.putExtra(ImgURLActivity.EXTRA_CONTENT, infoUrl);
            realIntent.putExtra(ImgURLActivity.EXTRA_PAGE_TITLE, "活动说明");
            startActivity(realIntent);

        } else if (resId == ViewIds.scrolltop_btn) {
            contentListView.setSelection(0);
            scrollTopLayout.setVisibility(View.GONE);
        } else if (resId == ViewIds.share_btn) {
            shareActivity();
        } else if (resId == ViewIds.stock_top) {
            if (!isLoading) {
                stockOnly = !stockOnly;
                updateStockChoice();

                currentPage = "1";
                isLoadingMore = false;
                contentListView.setEnabled(true);
                stockTop.setVisibility(View.GONE);
                if (filterBody != null) {
                    filterBody.setVisibility(View.GONE);
                }
                loadActiveList(true, activityLabel, currentPage, sortParam, pageSize, selectedHallCode,
                        selectedBrandCode, selectedCategoryCode, selectedEffectCode, selectedPriceCode, false,
                        stockOnly, -1);
            }
        } else if (resId == ViewIds.my_favourite_layout) {
            // Logged-in users toggle the favourite based on isFavourite. Everyone else gets a
            // dialog that redirects to the login screen.
            if (isLoggedIn(appContext)) {
                if (isFavourite == false) {
                    addFavourite(brandId);
                } else {
                    removeFavourite(brandId);
                }
            } else {
                showRedirectDialog(AppConfig.tipTitle, "您还没有登录，请登录", LoginAndRegisterActivity.class);
            }
        }
    }

    /**
     * Hands the current shareItems list to the share dialog.
     */
    private void shareActivity() {
        ShareHelper.showShareDialog(this, shareItems);
    }

    /**
     * Makes the view focusable in both modes and then requests focus. refreshListView uses this
     * before installing a new adapter.
     */
    private void requestListFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }


    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.active_list_layout;
    }

    /**
     * Releases any pull-to-refresh indicator that is still showing when the screen comes back. The
     * null check covers the case where initViews2 has not assigned the view yet.
     */
    @Override
    protected void onResume() {
        super.onResume();

        com.e.a.f.b(this);

        if (pullDownView != null) {
            pullDownView.notifyRefreshComplete();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        com.e.a.f.a(this);
    }

    /**
     * Binds banner images to the gallery. Null or empty data hides the whole banner block and logs
     * the value.
     */
    private void bindFocusImages(List<AdItem> data) {
        if (data == null || data.size() == 0) {
            LogManager.getInstance().logError("eeee", "" + data);
            bigGalleryLayout.setVisibility(View.GONE);
            bannerGallery.setVisibility(View.GONE);
        } else {
            bigGalleryLayout.setVisibility(View.VISIBLE);
            bannerGallery.setVisibility(View.VISIBLE);

            focusImages = data;
            LogManager.getInstance().logTrace("ActiveListActivity", "focusImages " + focusImages.size());
            bannerGallery.removeAllViewsInLayout();
            com.jm.android.jumei.adapter.GalleryAdapter3 myAdapter = new com.jm.android.jumei.adapter.GalleryAdapter3(this,
                    focusImages); // 返回的图片集合
            bannerGallery.setAdapter(myAdapter); // 添加适配
            if (focusImages.size() > 1) {
                // 为了让Gallery可以循环滚动，这样处理，当添加图片的数量为2以上时
                bannerGallery.setSelection(1073741823 - (1073741823 % focusImages.size()));
                pointView.setVisibility(View.VISIBLE);
                pointView.setImageBitmap(createPointBitmap(focusImages.size(), 0));
                focusIndex = 0;
                // Starts auto-advance after 5000 ms, and only when there are at least two images.
                // With a single image the dots are hidden and the countdown timer is cancelled.
                uiHandler.postDelayed(new ActiveListRefreshTask(this), 5000);
            } else {
                pointView.setVisibility(View.GONE);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                focusIndex = 0;
            }
        }
    }

    /**
     * Only the first text ad is shown. Its white bar is clickable only when the ad carries a
     * non-empty link.
     */
    private void bindFocusTextAd(List<AdItem> data) {
        if (data == null || data.size() == 0) {
            focusTextAdLayout.setVisibility(View.GONE);
        } else {
            focusTextAdLayout.setVisibility(View.VISIBLE);
            focusTextAdText.setVisibility(View.VISIBLE);
            focusItem = data.get(0);

            focusTextAdText.setText(focusItem.content);
            if (focusItem.link == null || "".equals(focusItem.link)) {
                focusTextAdWhiteLayout.setClickable(false);
            } else {
                focusTextAdWhiteLayout.setClickable(true);
            }

        }
    }

    /**
     * 动态创建点的Bitmap
     */
    Bitmap createPointBitmap(int count, int current) {
        // Draws one 25 dp slot per dot and highlights the slot at current. Example: count 4,
        // current 1 gives a 100 dp × 25 dp bitmap with the second dot highlighted. A count of 0 or
        // less still yields one normal dot, and a current outside the range leaves every dot
        // normal.
        int length = count;
        if (count <= 0) {
            length = 1;
        }
        // ARGB_4444 stores each pixel in two bytes, which is enough for the small dot images.
        Bitmap pointBitmap = Bitmap.createBitmap(NetworkUtils.dip2px(appContext, length * 25),
                NetworkUtils.dip2px(appContext, 25), Bitmap.Config.ARGB_4444);
        if (pointBitmap != null) {
            Canvas canvas = new Canvas(pointBitmap);
            int drawLeft = 0;
            for (int i = 0; i < length; i++) {
                if (i == current) {
                    canvas.drawBitmap(highlightPointBitmap, drawLeft, 0, null);
                } else {
                    canvas.drawBitmap(normalPointBitmap, drawLeft, 0, null);
                }
                drawLeft += NetworkUtils.dip2px(appContext, 25);
            }
        }
        return pointBitmap;
    }

    /**
     * Marks the activity as destroyed, then recycles the list's images and empties the pull-down
     * container.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
        recycleImages(contentListView);
        pullDownView.removeAllViews();
        System.gc();
    }

    /**
     * Looks up the cached entry for the "activity/detail" page. When an entry exists and its time
     * falls inside the PageCache window, or when no entry exists at all, the list reloads through
     * refreshListener.
     */
    @Override
    protected void onUpgradeResume() {
        super.onUpgradeResume();
        LogEntry cacheEntry = DiskCache.getInstance().getEntry(PageCache.pageMap.get("activity/detail"), 1800,
                AppPreferences.getInstance(this).getServerDate().getTime());
        if (cacheEntry != null) {
            if (PageCache.getInstance().isWithinWindow(cacheEntry.getTime2(), (new Date()).getTime())) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        } else {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    /**
     * Only key-down events are handled here. Back closes an open filter panel and consumes the
     * key.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean ret = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // When the panel is hidden there is deliberately no break, so control falls
                // through to default and the base class handles back as usual.
                case KeyEvent.KEYCODE_BACK:
                    if (filterBody.getVisibility() == View.VISIBLE) {
                        toggleFilterPanel();
                        ret = true;
                        break;
                    }
                default:
                    ret = super.onKeyDown(keyCode, event);
                    break;
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Rebuilds the chip row in the list header from the chosen filters. The row shows a delete-all
     * chip first, then one chip per active filter in the order stock, hall, brand, category,
     * effect, price. With no active filter it collapses the header. The first-level flag views
     * must already exist, because the chip branch uses them without null checks.
     */
    protected void refreshFilterBar(LinearLayout filterPanel, FlowLayout layout) {
        // 默认情况下条件都是为空
        String stock = "";
        String hall = "";
        String brand = "";
        String function = "";
        String category = "";
        String price = "";

        boolean hasFilter = false;
        if (stockOnly) {
            stock = "有货";
        } else {
            stock = "";
        }

        // Names are only copied when stockOnly is set or at least one name is non-empty. A name
        // equal to "全部" is copied but still counts as no filter in the next step, because
        // loadMobileWebview treats it like an empty string.
        if (!stockOnly && !(!TextUtils.isEmpty(selectedHallName))
                && !(!TextUtils.isEmpty(selectedBrandName)) && !(!TextUtils.isEmpty(selectedEffectName))
                && !(!TextUtils.isEmpty(selectedCategoryName)) && !(!TextUtils.isEmpty(selectedPriceName))) {
            stock = "";
        } else {
            hall = selectedHallName;
            brand = selectedBrandName;
            function = selectedEffectName;
            category = selectedCategoryName;
            price = selectedPriceName;
        }

        // true when stock-only is on or any copied name is neither empty nor "全部". For example,
        // brand "全部" and price "0-100" gives true because of the price.
        hasFilter = stockOnly || !loadMobileWebview(hall) || !loadMobileWebview(brand) || !loadMobileWebview(function)
                || !loadMobileWebview(category) || !loadMobileWebview(price);

        if (hasFilter) {
            filterPanel.setVisibility(View.VISIBLE);
            filterPanel.setPadding(0, 0, 0, 0);
            layout.removeAllViews();
            LayoutInflater inf = LayoutInflater.from(this);

            // Shows the item count from the last load with a "件" suffix, and hides the count view
            // when the handler has none.
            filterItemCount = (TextView) filterPanel.findViewById(ViewIds.filter_item_count);
            filterCount = ActiveListHandler.getInstance().itemCount;
            if (!TextUtils.isEmpty(filterCount)) {
                filterItemCount.setVisibility(View.VISIBLE);
                filterItemCount.setText(filterCount + "件");
            } else {
                filterItemCount.setVisibility(View.GONE);
            }

            // The delete-all chip has a fixed 29 × 27 dp size. Every chip uses 15 px margins,
            // because setMargins takes raw pixels.
            ViewGroup.MarginLayoutParams mp = null;
            deleteAllLayout = (LinearLayout) inf.inflate(JumeiLayoutIds.filter_btn_delete_all_item, null);
            mp = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, 29), NetworkUtils.dip2px(this,
                    27));
            mp.setMargins(15, 15, 15, 15);
            deleteAllLayout.setLayoutParams(mp);
            layout.addView(deleteAllLayout);
            deleteAllLayout.setOnClickListener(new ActiveListClearListener(this));

            // Each filter chip's width comes from loadCategoryData in dp. A shown chip also turns
            // on the matching first-level flag, and a missing chip nulls its layout and text
            // fields.
            if (!loadMobileWebview(stock)) {
                stockItemLayout = (LinearLayout) inf.inflate(JumeiLayoutIds.filter_btn_item, null);
                mp = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, loadCategoryData(stock)),
                        NetworkUtils.dip2px(this, 27));
                mp.setMargins(15, 15, 15, 15);
                stockItemLayout.setLayoutParams(mp);
                stockItemText = (TextView) stockItemLayout.findViewById(ViewIds.filter_btn_item_textview);
                stockItemText.setText(stock);
                layout.addView(stockItemLayout);
                stockItemLayout.setOnClickListener(new ActiveListClickListener(this));
            } else {
                stockItemLayout = null;
                stockItemText = null;
            }
            if (!loadMobileWebview(hall)) {
                hallFlag.setVisibility(View.VISIBLE);
                hallItemLayout = (LinearLayout) inf.inflate(JumeiLayoutIds.filter_btn_item, null);
                mp = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, loadCategoryData(hall)),
                        NetworkUtils.dip2px(this, 27));
                mp.setMargins(15, 15, 15, 15);
                hallItemLayout.setLayoutParams(mp);
                hallItemText = (TextView) hallItemLayout.findViewById(ViewIds.filter_btn_item_textview);
                hallItemText.setText(hall);
                layout.addView(hallItemLayout);
                hallItemLayout.setOnClickListener(new ActiveListResetListener(this));
            } else {
                hallFlag.setVisibility(View.GONE);
                hallItemLayout = null;
                hallItemText = null;
            }
            if (!loadMobileWebview(brand)) {
                brandFlag.setVisibility(View.VISIBLE);
                brandItemLayout = (LinearLayout) inf.inflate(JumeiLayoutIds.filter_btn_item, null);
                mp = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, loadCategoryData(brand)),
                        NetworkUtils.dip2px(this, 27));
                mp.setMargins(15, 15, 15, 15);
                brandItemLayout.setLayoutParams(mp);
                brandItemText = (TextView) brandItemLayout.findViewById(ViewIds.filter_btn_item_textview);
                brandItemText.setText(brand);
                layout.addView(brandItemLayout);
                brandItemLayout.setOnClickListener(new ActiveListRefreshListener(this));
            } else {
                brandFlag.setVisibility(View.GONE);
                brandItemLayout = null;
                brandItemText = null;
            }
            if (!loadMobileWebview(category)) {
                categoryFlag.setVisibility(View.VISIBLE);
                categoryItemLayout = (LinearLayout) inf.inflate(JumeiLayoutIds.filter_btn_item, null);
                mp = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, loadCategoryData(category)),
                        NetworkUtils.dip2px(this, 27));
                mp.setMargins(15, 15, 15, 15);
                categoryItemLayout.setLayoutParams(mp);
                categoryItemText = (TextView) categoryItemLayout.findViewById(ViewIds.filter_btn_item_textview);
                categoryItemText.setText(category);
                layout.addView(categoryItemLayout);
                categoryItemLayout.setOnClickListener(new ActiveListResetListener2(this));
            } else {
                categoryFlag.setVisibility(View.GONE);
                categoryItemLayout = null;
                categoryItemText = null;
            }
            if (!loadMobileWebview(function)) {
                effectFlag.setVisibility(View.VISIBLE);
                effectItemLayout = (LinearLayout) inf.inflate(JumeiLayoutIds.filter_btn_item, null);
                mp = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, loadCategoryData(function)),
                        NetworkUtils.dip2px(this, 27));
                mp.setMargins(15, 15, 15, 15);
                effectItemLayout.setLayoutParams(mp);
                effectItemText = (TextView) effectItemLayout.findViewById(ViewIds.filter_btn_item_textview);
                effectItemText.setText(function);
                layout.addView(effectItemLayout);
                effectItemLayout.setOnClickListener(new ActiveListRefreshListener2(this));
            } else {
                effectFlag.setVisibility(View.GONE);
                effectItemLayout = null;
                effectItemText = null;
            }
            if (!loadMobileWebview(price)) {
                priceFlag.setVisibility(View.VISIBLE);
                priceItemLayout = (LinearLayout) inf.inflate(JumeiLayoutIds.filter_btn_item, null);
                mp = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, loadCategoryData(price)),
                        NetworkUtils.dip2px(this, 27));
                mp.setMargins(15, 15, 15, 15);
                priceItemLayout.setLayoutParams(mp);
                priceItemText = (TextView) priceItemLayout.findViewById(ViewIds.filter_btn_item_textview);
                priceItemText.setText(price);
                layout.addView(priceItemLayout);
                priceItemLayout.setOnClickListener(new ActiveListResetClickListener(this));
            } else {
                priceFlag.setVisibility(View.GONE);
                priceItemLayout = null;
                priceItemText = null;
            }

        } else {
            // The flags exist only after buildFirstLevelItems, hence the null check. Checking
            // hallFlag alone is enough, because all five flags are assigned together.
            if (hallFlag != null) {
                hallFlag.setVisibility(View.GONE);
                brandFlag.setVisibility(View.GONE);
                categoryFlag.setVisibility(View.GONE);
                effectFlag.setVisibility(View.GONE);
                priceFlag.setVisibility(View.GONE);
            }
            filterPanel.setVisibility(View.GONE);
            // Hides the header by shifting its content up by its own height. Before layout the
            // height is 0, so a fixed -1000 shift is used instead.
            filterPanel.setPadding(0, -filterPanel.getHeight(),
                    0, 0);
            if (filterPanel.getHeight() == 0) {
                filterPanel.setPadding(0, -1000,
                        0, 0);
            }
        }
    }

    /**
     * Returns a chip width in dp: the text's width at size 11 plus 31. Long names (more than 14
     * bytes in the platform charset, which is UTF-8 on Android, where a CJK character takes 3
     * bytes) use the width of a fixed sample instead. Example: five CJK characters are 15 bytes,
     * so the five-character sample is measured; six characters (18 bytes) use the sample with
     * "...".
     */
    protected int loadCategoryData(String category) {
        Paint paint = new Paint();
        paint.setTextSize(11);
        int textWidth = (int) paint.measureText(category);
        int length = category.getBytes().length;
        if (length > 14) {
            if (length == 15) {
                textWidth = (int) paint.measureText("这是五个字");
            } else if (length == 18) {
                textWidth = (int) paint.measureText("身体护理套...");
            } else {
                textWidth = (int) paint.measureText("膜法/世家19...");
            }
        }
        return textWidth + 31;
    }

    /**
     * true means "no filter for this dimension": the value is null, empty or "全部". Every
     * non-empty, non-"全部" value gives false.
     */
    protected boolean loadMobileWebview(String filterSelectedHall) {
        if (TextUtils.isEmpty(filterSelectedHall) || "全部".equals(filterSelectedHall)) {
            return true;
        }
        return false;
    }

    /**
     * Builds the sort tabs once, from the handler's sorters, followed by a trailing filter tab. It
     * also sets sortParam from the last sorter that has a direction.
     */
    protected void buildSortBar() {
        if (firstLoad) {
            sortItems.clear();
            sortItems.addAll(ActiveListHandler.getInstance().sorters);

            sortButtonLayout.removeAllViews();
            // Merges sorters that share a label. The first of a pair is kept and marked selected.
            // If either one is enabled, its sortType becomes 2 for "asc" and 1 for anything else.
            // Example: [price asc, price desc (enabled), sales] becomes [price (type 1, enabled),
            // sales].
            ArrayList<SortOption> nonDuplicatedSorters = new ArrayList<SortOption>();
            if (sortItems != null && sortItems.size() > 0) {
                for (int i = 0; i < sortItems.size(); i += 1) {
                    SortOption left = sortItems.get(i);
                    String leftLabel = left.getLabel();
                    for (int j = i + 1; j < sortItems.size(); j += 1) {
                        SortOption right = sortItems.get(j);
                        String rightLabel = right.getLabel();
                        if (leftLabel.equals(rightLabel)) {
                            left.setSelected(true);
                            if (left.isEnabled() || right.isEnabled()) {
                                if (left.isEnabled()) {
                                    if (left.getOrder().equals("asc")) {
                                        left.setSortType(2);
                                    } else {
                                        left.setSortType(1);
                                    }
                                } else {
                                    // When only the later duplicate is enabled, the kept entry
                                    // takes over its enabled state and its direction.
                                    left.setEnabled("1");
                                    if (right.getOrder().equals("asc")) {
                                        left.setSortType(2);
                                    } else {
                                        left.setSortType(1);
                                    }
                                }
                            }

                            nonDuplicatedSorters.add(left);
                            break;
                        }
                    }
                    // Adds the sorter unless its label is already in the result. This keeps
                    // unpaired sorters and drops the later member of a merged pair when the outer
                    // loop reaches it.
                    boolean existed = false;
                    for (SortOption addedSort : nonDuplicatedSorters) {
                        if (addedSort.getLabel().equals(left.getLabel())) {
                            existed = true;
                            break;
                        }
                    }
                    if (!existed) {
                        nonDuplicatedSorters.add(left);
                    }
                }
            }
            sortItems = nonDuplicatedSorters;

            sortItemLayouts.clear();
            sortNameViews.clear();
            sortLiftViews.clear();
            // index counts from 0 in step with the three view lists, so updateSortItemStyle and
            // bindSortItemClick can look up the tab by the same position.
            int index = -1;
            for (SortOption item : sortItems) {
                RelativeLayout sortItemLayout = (RelativeLayout) inflater.inflate(JumeiLayoutIds.sort_top_item, null);
                LinearLayout.LayoutParams sortItemLayoutParams;
                sortItemLayoutParams = new LinearLayout.LayoutParams(0, NetworkUtils.dip2px(this, 40), 1);
                sortItemLayout.setLayoutParams(sortItemLayoutParams);
                TextView sortNameView = (TextView) sortItemLayout.findViewById(ViewIds.sort_name_textview);
                TextView sortLiftView = (TextView) sortItemLayout.findViewById(ViewIds.sort_lifting);
                index += 1;
                sortItemLayouts.add(sortItemLayout);
                sortNameViews.add(sortNameView);
                sortLiftViews.add(sortLiftView);

                sortNameView.setText(item.getFieldName());

                if (!item.isSelected()) {
                    sortLiftView.setVisibility(View.GONE);
                }

                // Type 1 gives "desc" and type 2 gives "asc". Each sorter with a nonzero type
                // overwrites sortParam, so the last one in the list wins.
                if (item.getSortType() != 0) {
                    String param = item.getLabel() + "|";
                    switch (item.getSortType()) {
                    case 1:
                        param += "desc";
                        break;
                    case 2:
                        param += "asc";
                        break;
                    }
                    sortParam = param;
                }

                updateSortItemStyle(index);
                bindSortItemClick(index);
                sortButtonLayout.addView(sortItemLayout);
            }

            // Appends the fixed filter tab, which has no arrow and no divider. Its click and touch
            // listeners are bound here, and sortTop becomes visible only at this point.
            RelativeLayout sortItemLayout = (RelativeLayout) inflater.inflate(JumeiLayoutIds.sort_top_item, null);
            LinearLayout.LayoutParams sortItemLayoutParams;
            sortItemLayoutParams = new LinearLayout.LayoutParams(0, NetworkUtils.dip2px(this, 40), 1);
            sortItemLayout.setLayoutParams(sortItemLayoutParams);
            TextView sortNameView = (TextView) sortItemLayout.findViewById(ViewIds.sort_name_textview);
            TextView sortLiftView = (TextView) sortItemLayout.findViewById(ViewIds.sort_lifting);
            View sortLine = sortItemLayout.findViewById(ViewIds.sort_line);
            sortNameView.setText("筛选");
            sortLiftView.setVisibility(View.GONE);
            sortLine.setVisibility(View.GONE);
            sortButtonLayout.addView(sortItemLayout);
            sortTop.setVisibility(View.VISIBLE);
            sortFilterLayout = sortItemLayout;
            sortFilterText = sortNameView;
            sortFilterLayout.setOnClickListener(new ActiveListClickListener2(this));
            sortFilterLayout.setOnTouchListener(new ActiveTabTouchListener(this));
        }
    }

    /**
     * Tabs with a direction use the selected text colour and, if marked selected, the descending
     * or ascending arrow. Tabs without a direction use the normal colour and the neutral arrow.
     */
    protected void updateSortItemStyle(int index) {
        TextView sortNameView = sortNameViews.get(index);
        TextView sortLiftView = sortLiftViews.get(index);

        SortOption item = sortItems.get(index);

        if (item.getSortType() != 0) {
            sortNameView.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_selected));
            if (item.isSelected()) {
                switch (item.getSortType()) {
                case 1:
                    sortLiftView.setBackgroundDrawable(getResources().getDrawable(DrawableRes.sort_desc));
                    break;
                case 2:
                    sortLiftView.setBackgroundDrawable(getResources().getDrawable(DrawableRes.sort_asc));
                    break;
                }
            }
        } else {
            sortNameView.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_normal));
            if (item.isSelected()) {
                sortLiftView.setBackgroundDrawable(getResources().getDrawable(DrawableRes.sort_default));
            }
        }
    }

    /**
     * Each sort tab gets a SortClickListener carrying its own index into the parallel lists.
     */
    protected void bindSortItemClick(int index) {
        RelativeLayout sortItemLayout = sortItemLayouts.get(index);
        sortItemLayout.setOnClickListener(new SortClickListener(this, index));
    }

    /**
     * Opening the panel disables the list and shows the stock row and the filter body. It then
     * reloads page 1 with the index of the first non-clickable first-level row as the message
     * code; the open row is made non-clickable, starting with brand (1). Closing re-enables the
     * list and reloads page 1 with -1. The first-level rows must exist before this is called.
     */
    protected void toggleFilterPanel() {

        if (filterBody.getVisibility() != View.VISIBLE) {
            StatTracker.trackEvent(this, "搜索结果列表页", "搜索结果页筛选按钮点击量");
            contentListView.setEnabled(false);
            stockTop.setVisibility(View.VISIBLE);
            filterBody.setVisibility(View.VISIBLE);
            // If every row is clickable, opening the panel starts no load.
            if (!hallFilterItem.isClickable()) {
                currentPage = "1";
                isLoadingMore = false;
                loadActiveList(true, activityLabel, currentPage, sortParam, pageSize, selectedHallCode,
                        selectedBrandCode, selectedCategoryCode, selectedEffectCode, selectedPriceCode, false,
                        stockOnly, 0);
            } else if (!brandFilterItem.isClickable()) {
                currentPage = "1";
                isLoadingMore = false;
                loadActiveList(true, activityLabel, currentPage, sortParam, pageSize, selectedHallCode,
                        selectedBrandCode, selectedCategoryCode, selectedEffectCode, selectedPriceCode, false,
                        stockOnly, 1);
            } else if (!categoryFilterItem.isClickable()) {
                currentPage = "1";
                isLoadingMore = false;
                loadActiveList(true, activityLabel, currentPage, sortParam, pageSize, selectedHallCode,
                        selectedBrandCode, selectedCategoryCode, selectedEffectCode, selectedPriceCode, false,
                        stockOnly, 2);
            } else if (!effectFilterItem.isClickable()) {
                currentPage = "1";
                isLoadingMore = false;
                loadActiveList(true, activityLabel, currentPage, sortParam, pageSize, selectedHallCode,
                        selectedBrandCode, selectedCategoryCode, selectedEffectCode, selectedPriceCode, false,
                        stockOnly, 3);
            } else if (!priceFilterItem.isClickable()) {
                currentPage = "1";
                isLoadingMore = false;
                loadActiveList(true, activityLabel, currentPage, sortParam, pageSize, selectedHallCode,
                        selectedBrandCode, selectedCategoryCode, selectedEffectCode, selectedPriceCode, false,
                        stockOnly, 4);
            }
        } else {
            contentListView.setEnabled(true);
            stockTop.setVisibility(View.GONE);
            filterBody.setVisibility(View.GONE);

            currentPage = "1";
            isLoadingMore = false;
            loadActiveList(true, activityLabel, currentPage, sortParam, pageSize, selectedHallCode, selectedBrandCode,
                    selectedCategoryCode, selectedEffectCode, selectedPriceCode, false, stockOnly, -1);

        }
    }

    /**
     * The first-level rows are only built while firstLoad is true. bindFilterShowPanel runs on
     * every call but only acts the first time.
     */
    protected void onUpgradeResumeHelper() {
        if (firstLoad) {
            filterFirstList.removeAllViews();
            buildFirstLevelItems();
        }

        bindFilterShowPanel();
    }

    /**
     * Sets the stock radio image to on or off from stockOnly.
     */
    protected void updateStockChoice() {
        if (stockOnly) {
            filterStockChoice.setBackgroundDrawable(getResources().getDrawable(DrawableRes.filter_radio_on));
        } else {
            filterStockChoice.setBackgroundDrawable(getResources().getDrawable(DrawableRes.filter_radio_off));
        }
    }

    /**
     * Creates the five first-level rows at 40.5 dp each, adds them in the order hall, brand,
     * category, effect, price, sets their captions and keeps their flag views for
     * refreshFilterBar.
     */
    protected void buildFirstLevelItems() {
        hallFilterItem = (LinearLayout) inflater.inflate(JumeiLayoutIds.filter_first_list_item, null);
        hallFilterItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils.dip2px(this,
                40.5f)));
        brandFilterItem = (LinearLayout) inflater.inflate(JumeiLayoutIds.filter_first_list_item, null);
        brandFilterItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils.dip2px(this,
                40.5f)));
        categoryFilterItem = (LinearLayout) inflater.inflate(JumeiLayoutIds.filter_first_list_item, null);
        categoryFilterItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils.dip2px(
                this, 40.5f)));
        effectFilterItem = (LinearLayout) inflater.inflate(JumeiLayoutIds.filter_first_list_item, null);
        effectFilterItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils.dip2px(this,
                40.5f)));
        priceFilterItem = (LinearLayout) inflater.inflate(JumeiLayoutIds.filter_first_list_item, null);
        priceFilterItem.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils.dip2px(this,
                40.5f)));

        filterFirstList.addView(hallFilterItem);
        filterFirstList.addView(brandFilterItem);
        filterFirstList.addView(categoryFilterItem);
        filterFirstList.addView(effectFilterItem);
        filterFirstList.addView(priceFilterItem);

        TextView label = (TextView) hallFilterItem.findViewById(ViewIds.filter_first_list_item_name);
        label.setText(hallLabel == null ? "推荐楼层" : hallLabel);
        hallFlag = (TextView) hallFilterItem.findViewById(ViewIds.filter_first_list_item_flag);
        label = (TextView) brandFilterItem.findViewById(ViewIds.filter_first_list_item_name);
        label.setText(brandLabel == null ? "品牌" : brandLabel);
        brandFlag = (TextView) brandFilterItem.findViewById(ViewIds.filter_first_list_item_flag);
        label = (TextView) categoryFilterItem.findViewById(ViewIds.filter_first_list_item_name);
        label.setText(categoryLabel == null ? "分类" : categoryLabel);
        categoryFlag = (TextView) categoryFilterItem.findViewById(ViewIds.filter_first_list_item_flag);
        label = (TextView) effectFilterItem.findViewById(ViewIds.filter_first_list_item_name);
        label.setText(effectLabel == null ? "功效" : effectLabel);
        effectFlag = (TextView) effectFilterItem.findViewById(ViewIds.filter_first_list_item_flag);
        label = (TextView) priceFilterItem.findViewById(ViewIds.filter_first_list_item_name);
        label.setText(priceLabel == null ? "价格" : priceLabel);
        priceFlag = (TextView) priceFilterItem.findViewById(ViewIds.filter_first_list_item_flag);

        // These indices (0 hall to 4 price) are the same ones used by showSecondList, fillOptions,
        // applySelection and resetSelection.
        bindFirstLevelClick(0, hallFilterItem);
        bindFirstLevelClick(1, brandFilterItem);
        bindFirstLevelClick(2, categoryFilterItem);
        bindFirstLevelClick(3, effectFilterItem);
        bindFirstLevelClick(4, priceFilterItem);

        // Rows whose option list is null or empty are hidden. That is why initFilters has to build
        // the option lists before this runs.
        if (hallOptions == null || hallOptions.size() == 0) {
            hallFilterItem.setVisibility(View.GONE);
        }
        if (brandOptions == null || brandOptions.size() == 0) {
            brandFilterItem.setVisibility(View.GONE);
        }
        if (categoryOptions == null || categoryOptions.size() == 0) {
            categoryFilterItem.setVisibility(View.GONE);
        }
        if (effectOptions == null || effectOptions.size() == 0) {
            effectFilterItem.setVisibility(View.GONE);
        }
        if (priceOptions == null || priceOptions.size() == 0) {
            priceFilterItem.setVisibility(View.GONE);
        }
    }

    protected void bindFirstLevelClick(int index, LinearLayout layout) {
        if (layout != null) {
            layout.setOnClickListener(new ActiveListTabClickListener(this, index));
        }
    }

    /**
     * Looks up the second-level list and its letter index, and keeps the letter index hidden.
     */
    protected void bindFilterShowPanel() {
        secondListView = (ListView) secondListContainer.findViewById(ViewIds.filter_second_listview);
        brandLetterView = (LetterView) secondListContainer.findViewById(ViewIds.filter_brand_index_letterview);
        brandLetterView.setVisibility(View.GONE);

        // On first use, the brand row is opened: it gets a white background and becomes
        // non-clickable, its choices are shown and the brand click handler is bound.
        if (firstLoad) {
            firstLoad = false;
            brandFilterItem.setBackgroundColor(Color.parseColor("#ffffff"));
            brandFilterItem.setClickable(false);
            showSecondList(1);
            bindBrandClick();
        }
    }

    /**
     * Fills and shows the second-level list for dimension index. Any other index still makes the
     * list visible but leaves its content unchanged.
     */
    protected void showSecondList(int index) {
        switch (index) {
        case 0:
            showHallList();
            break;
        case 1:
            showBrandList();
            break;
        case 2:
            showCategoryList();
            break;
        case 3:
            showEffectList();
            break;
        case 4:
            showPriceList();
            break;
        }
        secondListView.setVisibility(View.VISIBLE);
    }

    /**
     * The hall list is refilled with the current code marked as selected. Its adapter is only
     * replaced when at least one choice exists.
     */
    protected void showHallList() {
        fillOptions(hallChoices, selectedHallCode, 0);
        if (hallChoices != null && hallChoices.size() > 0) {
            hallAdapter = new FilterListAdapter2(this, hallChoices);
            secondListView.setAdapter(hallAdapter);
        }
    }

    /**
     * Brand choices follow the same refill-then-bind pattern, matched against selectedBrandCode.
     */
    protected void showBrandList() {
        fillOptions(brandChoices, selectedBrandCode, 1);
        if (brandChoices != null && brandChoices.size() > 0) {
            brandAdapter = new FilterListAdapter2(this, brandChoices);
            secondListView.setAdapter(brandAdapter);
        }
    }

    /**
     * Category choices are matched against selectedCategoryCode.
     */
    protected void showCategoryList() {
        fillOptions(categoryChoices, selectedCategoryCode, 2);
        if (categoryChoices != null && categoryChoices.size() > 0) {
            categoryAdapter = new FilterListAdapter2(this, categoryChoices);
            secondListView.setAdapter(categoryAdapter);
        }
    }

    /**
     * Effect choices are matched against selectedEffectCode.
     */
    protected void showEffectList() {
        fillOptions(effectChoices, selectedEffectCode, 3);
        if (effectChoices != null && effectChoices.size() > 0) {
            effectAdapter = new FilterListAdapter2(this, effectChoices);
            secondListView.setAdapter(effectAdapter);
        }
    }

    /**
     * Price choices are matched against selectedPriceCode.
     */
    protected void showPriceList() {
        fillOptions(priceChoices, selectedPriceCode, 4);
        if (priceChoices != null && priceChoices.size() > 0) {
            priceAdapter = new FilterListAdapter2(this, priceChoices);
            secondListView.setAdapter(priceAdapter);
        }
    }

    /**
     * Rebuilds visibleOptions from the raw options of dimension index and marks one entry as
     * selected. With a non-empty selectedValue, the entry whose code equals it is marked. With no
     * value, the "全部" entry is marked. visibleOptions is left empty when the handler is null or
     * the source list is null or empty.
     */
    protected void fillOptions(ArrayList<ReminderConfig> visibleOptions, String selectedValue, int index) {
        if (ActiveListHandler.getInstance() != null) {
            visibleOptions.clear();
            boolean selected = false;
            ArrayList<BaseItem> options = new ArrayList<BaseItem>();
            switch (index) {
            case 0:
                options = hallOptions;
                break;
            case 1:
                options = brandOptions;
                break;
            case 2:
                options = categoryOptions;
                break;
            case 3:
                options = effectOptions;
                break;
            case 4:
                options = priceOptions;
                break;
            }

            if (options != null && options.size() > 0) {
                for (BaseItem choice : options) {
                    ReminderConfig temp = new ReminderConfig();
                    temp.setName(choice.label);
                    temp.setUrl(choice.description);
                    // Example: selectedValue "12" marks the entry with code "12". If no entry has
                    // that code, selected stays false and the loop below marks "全部" instead.
                    if (selectedValue != null && !TextUtils.isEmpty(selectedValue)) {
                        if ((temp.getName().equals(selectedValue))) {
                            temp.setSelected(true);
                            selected = true;
                        } else {
                            temp.setSelected(false);
                        }
                    } else {
                        // Both branches set selected to true, so the fallback below only runs when
                        // a non-empty code matched nothing.
                        if (!"全部".equals(temp.getUrl())) {
                            temp.setSelected(false);
                            selected = true;
                        } else {
                            temp.setSelected(true);
                            selected = true;
                        }

                    }
                    visibleOptions.add(temp);
                }
                if (!selected) {
                    for (ReminderConfig option : visibleOptions) {
                        if ("全部".equals(option.getUrl())) {
                            option.setSelected(true);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Each bind method replaces the single item-click listener on the shared second-level list, so
     * the one bound must match the dimension being shown.
     */
    protected void bindRecommendClick() {
        if (secondListView != null) {
            secondListView.setOnItemClickListener(new FilterItemClickListener5(this));
        }
    }

    /**
     * Binds the brand handler. bindFilterShowPanel calls this right after showing the brand list
     * for the first time.
     */
    protected void bindBrandClick() {
        if (secondListView != null) {
            secondListView.setOnItemClickListener(new ActiveListItemClickListener8(this));
        }
    }

    /**
     * Binds the category handler for the shared second-level list.
     */
    protected void bindCategoryClick() {
        if (secondListView != null) {
            secondListView.setOnItemClickListener(new ActiveListItemClickListener(this));
        }
    }

    /**
     * Binds the effect handler for the shared second-level list.
     */
    protected void bindEffectClick() {
        if (secondListView != null) {
            secondListView.setOnItemClickListener(new ActiveListItemClickListener2(this));
        }
    }

    /**
     * Binds the price handler for the shared second-level list.
     */
    protected void bindPriceClick() {
        if (secondListView != null) {
            secondListView.setOnItemClickListener(new FilterItemClickListener(this));
        }
    }

    /**
     * true for the "全部" entry, which is compared by its display text.
     */
    protected boolean isAllOption(ReminderConfig config) {
        return "全部".equals(config.getUrl());
    }

    /**
     * Records a choice for dimension index. The selected flag is true only for a non-null option
     * other than "全部". Code and name are stored for a real choice, or for "全部" when that entry is
     * marked selected. A null option only clears the flag.
     */
    protected void applySelection(ReminderConfig option, int index) {
        boolean isSelected = false;
        if (option != null && !isAllOption(option)) {
            isSelected = true;
        }

        switch (index) {
        case 0:
            hallSelected = isSelected;
            if (option != null && (isSelected || option.isSelected())) {
                selectedHallCode = option.getName();
                selectedHallName = option.getUrl();
            }
            break;
        case 1:
            brandSelected = isSelected;
            if (option != null && (isSelected || option.isSelected())) {
                selectedBrandCode = option.getName();
                selectedBrandName = option.getUrl();
            }
            break;
        case 2:
            categorySelected = isSelected;
            if (option != null && (isSelected || option.isSelected())) {
                selectedCategoryCode = option.getName();
                selectedCategoryName = option.getUrl();
            }
            break;
        case 3:
            effectSelected = isSelected;
            if (option != null && (isSelected || option.isSelected())) {
                selectedEffectCode = option.getName();
                selectedEffectName = option.getUrl();
            }
            break;
        case 4:
            priceSelected = isSelected;
            if (option != null && (isSelected || option.isSelected())) {
                selectedPriceCode = option.getName();
                selectedPriceName = option.getUrl();
            }
            break;
        }
    }

    /**
     * For a dimension with no real choice, marks its "全部" entry and stores that entry's code and
     * name. Category is the exception: it simply clears its code and name to empty strings.
     */
    protected void resetSelection(int index) {
        switch (index) {
        case 0:
            if (!hallSelected) {
                for (ReminderConfig item : hallChoices) {
                    if (isAllOption(item)) {
                        item.setSelected(true);
                        selectedHallCode = item.getName();
                        selectedHallName = item.getUrl();
                        break;
                    }
                }
            }
            break;
        case 1:
            if (!brandSelected) {
                for (ReminderConfig item : brandChoices) {
                    if (isAllOption(item)) {
                        item.setSelected(true);
                        selectedBrandCode = item.getName();
                        selectedBrandName = item.getUrl();
                        break;
                    }
                }
            }
            break;
        case 2:
            if (!categorySelected) {
                selectedCategoryCode = "";
                selectedCategoryName = "";
            }
            break;
        case 3:
            if (!effectSelected) {
                for (ReminderConfig item : effectChoices) {
                    if (isAllOption(item)) {
                        item.setSelected(true);
                        selectedEffectCode = item.getName();
                        selectedEffectName = item.getUrl();
                        break;
                    }
                }
            }
            break;
        case 4:
            if (!priceSelected) {
                for (ReminderConfig item : priceChoices) {
                    if (isAllOption(item)) {
                        item.setSelected(true);
                        selectedPriceCode = item.getName();
                        selectedPriceName = item.getUrl();
                        break;
                    }
                }
            }
            break;
        }

    }

    /**
     * Fills in a missing display name for each dimension whose code is set, using the matching
     * option entry. It needs the option lists built first, and a code with no matching entry
     * leaves the name empty.
     */
    protected void restoreSelectedNames() {
        if (!TextUtils.isEmpty(selectedHallCode) && TextUtils.isEmpty(selectedHallName)) {
            if (hallOptions != null && hallOptions.size() > 0) {
                for (BaseItem option : hallOptions) {
                    if (option.label.equals(selectedHallCode)) {
                        selectedHallName = option.description;
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(selectedBrandCode) && TextUtils.isEmpty(selectedBrandName)) {
            if (brandOptions != null && brandOptions.size() > 0) {
                for (BaseItem option : brandOptions) {
                    if (option.label.equals(selectedBrandCode)) {
                        selectedBrandName = option.description;
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(selectedCategoryCode) && TextUtils.isEmpty(selectedCategoryName)) {
            if (categoryOptions != null && categoryOptions.size() > 0) {
                for (BaseItem option : categoryOptions) {
                    if (option.label.equals(selectedCategoryCode)) {
                        selectedCategoryName = option.description;
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(selectedEffectCode) && TextUtils.isEmpty(selectedEffectName)) {
            if (effectOptions != null && effectOptions.size() > 0) {
                for (BaseItem option : effectOptions) {
                    if (option.label.equals(selectedEffectCode)) {
                        selectedEffectName = option.description;
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(selectedPriceCode) && TextUtils.isEmpty(selectedPriceName)) {
            if (priceOptions != null && priceOptions.size() > 0) {
                for (BaseItem option : priceOptions) {
                    if (option.label.equals(selectedPriceCode)) {
                        selectedPriceName = option.description;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Asks the like-check endpoint whether this brand is a favourite. The brand id, platform,
     * source and two values from the "httphead" preferences are sent as parameters. The reply goes
     * to likeCheckHandler, and the listener gets this activity twice, as both of its arguments.
     */
    protected void checkBrandLike(String brandId) {

        likeCheckHandler = new BrandCheckLikeHanlder();

        Map<String, String> headers = new HashMap<String, String>();
        headers.put("brand_id", brandId);
        headers.put("label", "brand");
        headers.put("platform", "android");
        // When the preference is missing, the fixed default text is sent. The same fallback is
        // used by the add and remove requests.
        headers.put("client_v", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        headers.put("source", ApiConfig.currentSource);
        headers.put("site", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));

        RequestBuilder requestBuilder = new RequestBuilder(this, ApiConfig.secureUrlDefault,
                "v1/like/check", headers, CacheMode.MEMORY);
        requestBuilder.setCallback(likeCheckHandler);
        requestBuilder.setListener(new ActiveListRequestCallback(this, this));

        executeRequest(requestBuilder);

    }

    /**
     * Applies the like-check result. Without a result the favourite block is hidden. With one, a
     * logged-out user is always shown as not a favourite, and the count and colours are updated.
     */
    protected void updateLikeState() {

        if (likeCheckHandler != null) {
            isFavourite = likeCheckHandler.isFav;
            if (!isLoggedIn(appContext)) {
                isFavourite = false;
            }
            if (isFavourite) {
                myFavouriteBkg.setVisibility(View.VISIBLE);
                myFavouriteNumber.setTextColor(0xffed145b);
            } else {
                myFavouriteBkg.setVisibility(View.GONE);
                myFavouriteNumber.setTextColor(0xff5a5a5a);
            }
            // A count that fails to parse stays 0 and is shown as it was received. Counts above
            // 9999 (for example 12000) are shown as "9999+".
            int count = 0;
            try {
                count = Integer.parseInt(likeCheckHandler.favNumber);
            } catch (Exception e) {
                // a non-numeric count is shown as it is
            }
            if (count > 9999) {
                myFavouriteNumber.setText("9999+");
            } else {
                myFavouriteNumber.setText(likeCheckHandler.favNumber);
            }
            myFavouriteNumber.setVisibility(View.VISIBLE);

            // All six like animations are reloaded and given fresh listeners on every call, so
            // repeated checks do not reuse the old animation objects.
            likeAddAnim = AnimationUtils.loadAnimation(appContext, AnimRes.anim_like_add);
            likeAddAnim.setAnimationListener(new LikeAddAnimationListener(this));
            likeRemoveAnim = AnimationUtils.loadAnimation(appContext, AnimRes.anim_like_remove);
            likeRemoveAnim.setAnimationListener(new LikeRemoveAnimationListener(this));
            likeNumberAddAnim = AnimationUtils.loadAnimation(appContext, AnimRes.anim_like_number_add);
            likeNumberAddAnim.setAnimationListener(new LikeNumberAddAnimationListener(this));
            likeNumberAddAfterAnim = AnimationUtils.loadAnimation(appContext, AnimRes.anim_like_number_add_after);
            likeNumberAddAfterAnim.setAnimationListener(new LikeAnimationListener(this));
            likeNumberRemoveAnim = AnimationUtils.loadAnimation(appContext, AnimRes.anim_like_number_remove);
            likeNumberRemoveAnim.setAnimationListener(new LikeNumberRemoveAnimationListener(this));
            likeNumberRemoveAfterAnim = AnimationUtils.loadAnimation(appContext, AnimRes.anim_like_number_remove_after);
            likeNumberRemoveAfterAnim.setAnimationListener(new LikeAnimationListener2(this));
            myFavouriteLayout.setVisibility(View.VISIBLE);
        } else {
            myFavouriteLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a like/add request for the brand with a progress dialog. A null id does nothing, and
     * going offline shows the network error without sending anything.
     */
    private void addFavourite(String brandId) {

        if (brandId != null) {

            if (!NetworkUtils.isNetworkAvailable(appContext)) {
                NetworkUtils.showNetworkError(appContext, false);
                return;
            }

            favouriteHandler = new AddMyFavouriteHandler();

            showProgress("正在加载，请稍侯...");
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("brand_id", brandId);
            headers.put("label", "brand");
            headers.put("platform", "android");
            headers.put("client_v", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
            headers.put("source", ApiConfig.currentSource);
            headers.put("site", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));

            RequestBuilder requestBuilder = new RequestBuilder(ActiveListActivity.this,
                    ApiConfig.secureUrlDefault, "v1/like/add", headers,
                    CacheMode.MEMORY);
            requestBuilder.setCallback(favouriteHandler);
            requestBuilder.setListener(new ActiveListFavouriteCallback(this, this));

            executeRequest(requestBuilder);
        }
    }

    /**
     * Mirror of addFavourite against "v1/like/remove". It reuses the favouriteHandler field, so
     * only the most recent add or remove result is kept.
     */
    private void removeFavourite(String brandId) {

        if (brandId != null) {

            if (!NetworkUtils.isNetworkAvailable(appContext)) {
                NetworkUtils.showNetworkError(appContext, false);
                return;
            }

            favouriteHandler = new AddMyFavouriteHandler();

            showProgress("正在加载，请稍侯...");
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("brand_id", brandId);
            headers.put("label", "brand");
            headers.put("platform", "android");
            headers.put("client_v", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
            headers.put("source", ApiConfig.currentSource);
            headers.put("site", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));

            RequestBuilder requestBuilder = new RequestBuilder(ActiveListActivity.this,
                    ApiConfig.secureUrlDefault, "v1/like/remove",
                    headers, CacheMode.MEMORY);
            requestBuilder.setCallback(favouriteHandler);
            requestBuilder.setListener(new ActiveListTokenErrorHandler(this, this));

            executeRequest(requestBuilder);
        }
    }

}
