/*
 * Drives a product result list: it reads search word, brand, category, function, price and hall
 * parameters from the launching intent, sends them through loadProducts to a background
 * SearchRequestTask, and, once a response is held in filterHandler, refreshFilterData rebuilds the
 * filter lists, sort bar, filter panel, selected-filter chips and the paged product adapter. Sort
 * buttons, dropdown popups and a slide-in filter panel with first-level tabs and second-level
 * lists all change the shared id and name fields and then call loadProducts again. Before each
 * request loadProducts writes the current state into the intent extras with saveListState, and
 * onResume reads the same keys back. The firstLoad flag keeps the sort bar and first-level tabs
 * from being rebuilt after the first response.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.adapter.FilterExpandableAdapter;
import com.jm.android.jumei.adapter.FilterListAdapter;
import com.jm.android.jumei.adapter.FilterListAdapter2;
import com.jm.android.jumei.adapter.FilterPageAdapter;
import com.jm.android.jumei.adapter.ProductListAdapter;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.FilterHandler;
import com.jm.android.jumei.handler.PullDownBgHandler;
import com.jm.android.jumei.handler.SearchHandler;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.ItemPage;
import com.jm.android.jumei.pojo.PriceRange;
import com.jm.android.jumei.pojo.ProductDetail;
import com.jm.android.jumei.pojo.ProductItem;
import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.pojo.SortOption;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.views.FlowLayout;
import com.jm.android.jumei.views.FocusTextView;
import com.jm.android.jumei.views.LetterView;
import com.jm.android.jumei.views.ScroolListView;
import com.jm.android.jumei.views.StringCallback;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnTouchListener only for the pressed-dot effect on the sort button, and
 * StringCallback so the brand letter index reports the touched letter to accept.
 */
public class ProductListActivity extends JuMeiBaseActivity implements View.OnTouchListener, StringCallback {

    /**
     * Adapter for the grouped brand rows in the filter panel; showBrandList creates a new one each
     * time the brand tab is shown.
     */
    public FilterListAdapter letterAdapter;

    /**
     * Expandable adapter over groupedCategories and childCategoryMap; showCategoryList creates a
     * new one each time the category tab is shown.
     */
    public FilterExpandableAdapter categoryAdapter;

    /**
     * Adapter for the function rows in the second-level list, recreated by showFunctionList.
     */
    public FilterListAdapter2 functionAdapter;

    /**
     * Adapter for the price rows in the second-level list, recreated by showPriceList.
     */
    public FilterListAdapter2 priceAdapter;

    /** 排序按钮 */
    private RelativeLayout sortButton;
    /**
     * Dot shown while the sort button is held down and hidden again on release by onTouch.
     */
    private TextView sortFilterPoint;

    /**
     * End-of-list footer: refreshFilterData adds it when the loaded page equals the total page
     * count and removes it otherwise.
     */
    private View footerView;

    /**
     * Comes from to_list_type or the param object; refreshFilterData treats 1, 2 and 3 as
     * category, function and brand lists when choosing the search box text, and any other value
     * prefers the search word.
     */
    private int listType;
    String searchWord;

    /**
     * Category groups (entries with count 0) for the expandable list, rebuilt by groupCategories.
     */
    ArrayList<ReminderConfig> groupedCategories;
    /**
     * Children (entries with count 1) for each group, keyed by the group's name.
     */
    HashMap<String, ArrayList<ReminderConfig>> childCategoryMap;

    TextView brandButton;
    TextView categoryButton;
    TextView effectButton;
    TextView priceButton;

    ListView brandListView;
    GridView categoryGrid;
    GridView effectGrid;
    ListView priceListView;

    View coverView;

    /**
     * Dropdown filter windows built once by initPopupWindows; all four share popupDismissListener.
     */
    PopupWindow brandPopup;
    PopupWindow categoryPopup;
    PopupWindow effectPopup;
    PopupWindow pricePopup;

    SharedPreferences prefs;

    FrameLayout scrollTopLayout;
    private RelativeLayout filterItemLayout;
    TextView filterItemText;
    private LayoutInflater layoutInflater;
    private LinearLayout sortTopLayout;
    private LinearLayout sortBtnLayout;
    private LinearLayout stockTopLayout;
    private FrameLayout frameTouming;
    private FocusTextView filterTitleText;
    private RelativeLayout searchEditLayout;
    private TextView searchDeleteBtn;
    private TextView searchEditText;
    /**
     * Page count text from the response; set to "0" when absent and parsed with Integer.parseInt
     * to decide on the end footer.
     */
    String totalPages;
    private TextView filterBackBtn;
    /**
     * Thread of the latest request; every loadProducts call starts a new one and leaves earlier
     * threads running.
     */
    private Thread loadThread;
    PullDownView pullDownView;
    ScroolListView list;
    ProductListAdapter productAdapter;
    /**
     * Holds the latest response; loadProducts replaces it with a fresh instance before each
     * request, and refreshFilterData and the panel builders read its lists, labels, count and
     * payload.
     */
    FilterHandler filterHandler;

    /**
     * 搜索异常提示
     */
    private RelativeLayout noContentLayout;

    private TextView sortPriceText;
    private TextView priceLiftingIcon;
    private RelativeLayout sortDiscountBtn;
    private TextView sortDiscountText;
    private LinearLayout filterHeaderLayout;
    private FlowLayout headerFlowLayout;
    private LinearLayout filterTopNavLayout;
    private FlowLayout filterTopFlowLayout;
    private TextView filterCountText;
    private LinearLayout deleteAllButton;
    private LinearLayout stockTagButton;
    private TextView stockTagText;
    private TextView stockTagDelete;
    private LinearLayout brandTagButton;
    private TextView brandTagText;
    private TextView brandTagDelete;
    private LinearLayout effectTagButton;
    private TextView effectTagText;
    private TextView effectTagDelete;
    private LinearLayout categoryTagButton;
    private TextView categoryTagText;
    private TextView categoryTagDelete;
    private LinearLayout priceTagButton;
    private TextView priceTagText;
    private TextView priceTagDelete;
    private LinearLayout itemBodyLayout;
    private RelativeLayout filterBodyLayout;
    private LinearLayout filterFirstList;
    LinearLayout firstTabBrand;
    LinearLayout firstTabCategory;
    LinearLayout firstTabEffect;
    LinearLayout firstTabPrice;
    private TextView brandFlag;
    private TextView categoryFlag;
    private TextView effectFlag;
    private TextView priceFlag;
    private View listLine;
    private FrameLayout filterSecondList;
    private ListView secondListView;
    TextView letterHint;
    private LetterView letterView;
    private ExpandableListView secondExpandableList;

    /**
     * 顶栏模块排序按钮
     */
    private RelativeLayout sortPopularBtn;
    private TextView sortPopularTextView;
    private RelativeLayout sortPriceBtn;

    /**
     * Category name taken from the param object; refreshFilterData puts it back on the category
     * button when INTENT_FROM_MALL_EFFECT_DETAIL_ACTIVITY is set and no category entry matched.
     */
    private String initialCategoryName;

    /**
     * 从哪个页面跳转过来的
     */
    String fromPageTag;

    private final String logTag = "ProductListActivity";

    /**
     * Set true at the end of refreshFilterData; cleared by reloadProducts and onFilterSelected
     * before the next request.
     */
    boolean filterReady = false;
    /**
     * Ids as last read from the intent or bundle, copied every time the current ids are read from
     * extras.
     */
    String initCategoryId = "";
    String initBrandId = "";
    String initFunctionId = "";
    /**
     * Only while this is set does showFilterTags build a chip for the stock title.
     */
    private boolean showHallFlag = false;
    String hallId = "";
    String categoryId = "";
    String brandId = "";
    String functionId = "";
    String priceId = "";
    String priceLabel = "";
    String categoryName = "";
    String functionName = "";
    String brandName = "";
    String minPrice = "";
    String maxPrice = "";
    String searchType = "";
    /**
     * Current sort key, one of price_asc, price_desc, buyer_number_desc, popular_desc or a label
     * plus _asc or _desc from buildSortBar; null or empty means the default order.
     */
    String sortType = null;
    /**
     * When present, five titles in the order brand, category, function, price, stock;
     * showFilterTags uses them instead of the name fields.
     */
    String[] btnTitles = null;
    /**
     * Page last loaded; refreshFilterData resets it to 1 whenever a fresh list replaces the old
     * one.
     */
    int currentPage = 1;
    /**
     * Items per page sent with every request.
     */
    String pageSize = "20";
    Map<String, String> requestParams = new HashMap<String, String>();
    boolean activityAlive = true;
    /**
     * True means the next response is appended to productList as a further page; false means it
     * replaces the list and a new adapter is built. refreshFilterData clears it after an append.
     */
    boolean resetList = false;
    /**
     * Saved under false_category and restored in onResume, where a missing value becomes false.
     */
    boolean falseCategory = false;

    /**
     * 条目列表数据
     */
    private List<DealDetail> productList = new ArrayList<DealDetail>();
    /**
     * 条目列表标签列表数据
     */
    private List<ItemPage> productTags = new ArrayList<ItemPage>();
    private List<SearchHandler.RecommendProducts> recommendList = new ArrayList<SearchHandler.RecommendProducts>();
    /**
     * 请求列表数据参数
     */
    private ProductDetail listParam = null;

    /**
     * Result count text from filterHandler; showFilterTags shows it followed by 件 and hides the
     * counter when it is empty.
     */
    public String filterCount = "";
    String cardContent = "";
    /**
     * First-level tab titles; refreshFilterData overwrites them with the labels from
     * filterHandler, and buildFirstTabs falls back to the literal text when one is null.
     */
    public String brandLabel = "品牌";
    public String categoryLabel = "分类";
    public String effectLabel = "功效";
    public String priceTitle = "价格";
    /**
     * Filter sources for both the popups and the panel; after refreshFilterData each starts with
     * an 全部 entry whose id is empty, and the popup adapters hold these same list objects, so they
     * are always refilled in place.
     */
    public ArrayList<ProductItem> brandFilters = new ArrayList<ProductItem>();
    public ArrayList<ProductItem> categoryFilters = new ArrayList<ProductItem>();
    public ArrayList<ProductItem> effectFilters = new ArrayList<ProductItem>();
    public ArrayList<ProductItem> priceFilters = new ArrayList<ProductItem>();
    /**
     * Panel rows built from the ProductItem lists: name holds the id, url the display name,
     * picture the index letter and pinned the header flag.
     */
    ArrayList<ReminderConfig> letterBrands = new ArrayList<ReminderConfig>();
    ArrayList<ReminderConfig> functionItems = new ArrayList<ReminderConfig>();
    ArrayList<ReminderConfig> priceItems = new ArrayList<ReminderConfig>();
    /**
     * Flat list of parent categories (count 0) and child categories (count 1, label set to the
     * parent name), with no two entries sharing a name.
     */
    ArrayList<ReminderConfig> allCategoryItems = new ArrayList<ReminderConfig>();
    /**
     * Sort options after same-label pairs are merged; index i here matches index i in
     * sortItemLayouts, sortItemNames and sortItemLifts.
     */
    public ArrayList<SortOption> sortItems = new ArrayList<SortOption>();
    public ArrayList<RelativeLayout> sortItemLayouts = new ArrayList<RelativeLayout>();
    public ArrayList<TextView> sortItemNames = new ArrayList<TextView>();
    public ArrayList<TextView> sortItemLifts = new ArrayList<TextView>();
    /**
     * Posted 1500 ms after each letter touch to hide the letter hint.
     */
    private HidePriceProgressRunnable hideLetterRunnable = new HidePriceProgressRunnable(this);
    boolean filterLoading = false;
    /**
     * Whether the last choice on each tab was a real option rather than the 全部 entry;
     * applyDefaultFilter falls back to 全部 when it is false.
     */
    private boolean brandSelected = false;
    private boolean categorySelected = false;
    private boolean effectSelected = false;
    private boolean priceSelected = false;
    /**
     * True until initSecondList has run once; buildSortBar and createAnimLayer build the sort bar
     * and first-level tabs only while it is true.
     */
    private boolean firstLoad = true;
    /**
     * Set by initViews2 and cleared at the end of onResume, so the resume that follows creation
     * does not read the extras a second time.
     */
    private boolean fromIntentRestore = false;
    /**
     * Whether the empty-result layout is showing; the chips in the top navigation are shown only
     * while it is true.
     */
    private boolean noContentShown = false;
    Handler uiHandler = new ProductListHandler(this);
    private View.OnClickListener filterClickListener = new FilterButtonClickListener(this);
    private PopupWindow.OnDismissListener popupDismissListener = new FilterPopupDismissListener(this);
    boolean hasMoreData = false;
    /**
     * Offset handed to the product adapter each time it is refreshed.
     */
    int pageOffset = 0;

    public ProductListActivity() {
    }

    /**
     * Replaces the list with the empty-result layout and rebuilds the top navigation chips; an
     * exception from chip building is caught so the empty state still shows.
     */
    final void showNoContent() {
        pullDownView.setVisibility(View.GONE);
        noContentLayout.setVisibility(View.VISIBLE);
        noContentShown = true;
        try {
            showFilterTags(filterTopNavLayout, filterTopFlowLayout, true);
        } catch (Exception e) {

        }
    }

    /**
     * Reads the launch parameters, binds the views and listeners, and starts the first request
     * with block false so the progress dialog shows. The popups are built and the button texts are
     * set only after that request has been started.
     */
    @Override
    public void initViews2() {
        // The following onResume sees this and skips re-reading the extras that were just read
        // here.
        fromIntentRestore = true;
        this.searchKeyword = "product_list";
        prefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
        cardContent = getIntent().getStringExtra("card_content");
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            listType = bd.getInt("to_list_type");
            if (bd.get("hall_id") != null) {
                showHallFlag = bd.getBoolean("show_hall_flag");
                hallId = (String) bd.get("hall_id");
            }
            brandId = (String) bd.get("brand_id");
            categoryId = (String) bd.get("category_id");
            functionId = (String) bd.get("function_id");
            initCategoryId = categoryId;
            initBrandId = brandId;
            initFunctionId = functionId;
            searchWord = bd.getString("search");
            searchType = bd.getString("search_type");
            // A literal "null" string is treated like a missing value, so the search type is never
            // that text.
            if (searchType == null || "null".equals(searchType)) {
                searchType = "";
            }
            categoryName = (String) bd.get("category_name");
            functionName = (String) bd.get("function_name");
            brandName = bd.getString("brand_name");
            listParam = (ProductDetail) bd.get("param");
            // A ProductDetail under "param" overrides the plain extras, and its getters carry
            // other values: getStock gives the list type, getId the hall id, getName the brand id,
            // getImageUrl the category id, getPrice the function id, getMarketPrice the search
            // word, getBrand the category name, getShopName the function name, getThumbnail the
            // brand name, getCategory the max price and getUnit the min price.
            if (listParam != null) {
                listType = listParam.getStock();
                hallId = listParam.getId();
                brandId = listParam.getName();
                categoryId = listParam.getImageUrl();
                functionId = listParam.getPrice();
                initCategoryId = categoryId;
                initBrandId = brandId;
                initFunctionId = functionId;
                searchWord = listParam.getMarketPrice();
                categoryName = listParam.getBrand();
                initialCategoryName = categoryName;
                functionName = listParam.getShopName();
                brandName = listParam.getThumbnail();
                maxPrice = listParam.getCategory();
                minPrice = listParam.getUnit();
            }
        }
        scrollTopLayout = (FrameLayout) findViewById(ViewIds.scrolltop_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(JumeiLayoutIds.footer_view, null, false);
        findViewById(ViewIds.scrolltop_btn).setOnClickListener(this);
        this.frameTouming = (FrameLayout) findViewById(ViewIds.frame_touming);
        this.frameTouming.setOnClickListener(this);
        noContentLayout = (RelativeLayout) findViewById(ViewIds.non_content_layout);
        searchEditLayout = (RelativeLayout) findViewById(ViewIds.search_edit_layout);
        searchDeleteBtn = (TextView) findViewById(ViewIds.search_edit_delete_btn);
        filterTitleText = (FocusTextView) findViewById(ViewIds.filter_title_textview);
        searchEditText = (TextView) findViewById(ViewIds.search_edit_textview);
        // Starts in search mode: delete button and filter title hidden, search box shown;
        // toggleFilterPanel swaps the title and search box.
        searchDeleteBtn.setVisibility(View.GONE);
        filterTitleText.setVisibility(View.GONE);
        searchEditLayout.setVisibility(View.VISIBLE);
        searchDeleteBtn.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        sortButton = (RelativeLayout) findViewById(ViewIds.list_sortbtn);
        // onTouch returns false, so the click listener on the same button still receives the
        // click.
        sortButton.setOnTouchListener(this);
        sortButton.setOnClickListener(this);
        sortFilterPoint = (TextView) findViewById(ViewIds.list_filter_point);
        filterBackBtn = (TextView) findViewById(ViewIds.filter_back);
        filterBackBtn.setOnClickListener(this);
        sortTopLayout = (LinearLayout) findViewById(ViewIds.sort_top);
        sortBtnLayout = (LinearLayout) findViewById(ViewIds.sort_btn_layout);
        stockTopLayout = (LinearLayout) findViewById(ViewIds.stock_top);
        stockTopLayout.setVisibility(View.GONE);
        itemBodyLayout = (LinearLayout) findViewById(ViewIds.item_body);
        filterBodyLayout = (RelativeLayout) findViewById(ViewIds.new_filter_body);
        filterBodyLayout.setVisibility(View.GONE);
        filterFirstList = (LinearLayout) findViewById(ViewIds.filter_first_list);
        listLine = findViewById(ViewIds.list_line);

        filterSecondList = (FrameLayout) findViewById(ViewIds.filter_second_list);

        sortPopularBtn = (RelativeLayout) findViewById(ViewIds.sort_popular_btn);
        sortPopularTextView = (TextView) findViewById(ViewIds.sort_popular_textview);
        sortPriceBtn = (RelativeLayout) findViewById(ViewIds.sort_price_btn);
        sortPriceText = (TextView) findViewById(ViewIds.sort_price_textview);
        priceLiftingIcon = (TextView) findViewById(ViewIds.price_lifting);
        sortDiscountBtn = (RelativeLayout) findViewById(ViewIds.sort_discount_btn);
        sortDiscountText = (TextView) findViewById(ViewIds.sort_discount_textview);

        layoutInflater = LayoutInflater.from(this);
        // Header with the selected-filter chips, added below as a non-selectable list header;
        // showFilterTags hides it with negative top padding when no filter is set.
        filterHeaderLayout = (LinearLayout) layoutInflater.inflate(JumeiLayoutIds.show_filter_item_layout, null);
        headerFlowLayout = (FlowLayout) filterHeaderLayout.findViewById(ViewIds.filter_flow_layout);
        // Second copy of the chip area at the top of the screen, shown only while the empty-result
        // layout is visible.
        filterTopNavLayout = (LinearLayout) findViewById(ViewIds.show_filter_top_navigation);
        filterTopFlowLayout = (FlowLayout) findViewById(ViewIds.filter_flow_layout);

        sortPopularBtn.setOnClickListener(this);
        sortPriceBtn.setOnClickListener(this);
        sortDiscountBtn.setOnClickListener(this);

        pullDownView = (PullDownView) findViewById(ViewIds.feeds);
        pullDownView.init();
        pullDownView.setOnRefreshListener(new PullRefreshListener(this));
        list = (ScroolListView) pullDownView.getListView();
        list.addHeaderView(filterHeaderLayout, null, false);
        list.setDividerHeight(1);
        initTitleBar();
        brandButton = (TextView) findViewById(ViewIds.filter_brand_btn);
        brandButton.setOnClickListener(filterClickListener);
        categoryButton = (TextView) findViewById(ViewIds.filter_category_btn);
        categoryButton.setOnClickListener(filterClickListener);
        effectButton = (TextView) findViewById(ViewIds.filter_effect_btn);
        effectButton.setOnClickListener(filterClickListener);
        priceButton = (TextView) findViewById(ViewIds.filter_price_btn);
        priceButton.setOnClickListener(filterClickListener);
        coverView = findViewById(ViewIds.spt_page_cover_view);

        // First request: page "1", offset 0, and sortType still null, so the server default order
        // applies.
        this.loadProducts(false, sortType, this.searchWord, "1",
                pageSize, brandId, categoryId, functionId, priceId, 0);
        pullDownView.setPullDownViewOnItemClickListener(new ProductListItemClickListener2(this));
        // The popup adapters are bound to the filter lists now, while they are still empty;
        // refreshFilterData fills those same list objects later.
        initPopupWindows();
        if (!TextUtils.isEmpty(brandName)) {
            brandButton.setText(brandName);
        }
        if (!TextUtils.isEmpty(categoryName)) {
            categoryButton.setText(categoryName);
        }
        if (!TextUtils.isEmpty(functionName)) {
            effectButton.setText(functionName);
        }
        if (!TextUtils.isEmpty(searchWord)) {
            searchEditText.setText(searchWord);
        }
    }

    /**
     * Styles the three fixed top sort buttons from sortType: price_asc and price_desc highlight
     * the price label with an up or down arrow, buyer_number_desc highlights the discount label,
     * popular_desc the popular label, and an empty value resets all three. Any other value leaves
     * the styling as it was.
     */
    protected void updateSortButtons() {
        if (TextUtils.isEmpty(sortType)) {
            sortPriceText.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_normal));
            priceLiftingIcon.setBackgroundDrawable(getResources().getDrawable(DrawableRes.lifting_none));
            sortDiscountText.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_normal));
            sortPopularTextView.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_normal));
        } else if ("price_asc".equals(sortType)) {
            sortPriceText.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_selected));
            priceLiftingIcon.setBackgroundDrawable(getResources().getDrawable(DrawableRes.lifting_up));
            sortDiscountText.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_normal));
            sortPopularTextView.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_normal));
        } else if ("price_desc".equals(sortType)) {
            sortPriceText.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_selected));
            priceLiftingIcon.setBackgroundDrawable(getResources().getDrawable(DrawableRes.lifting_down));
            sortDiscountText.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_normal));
            sortPopularTextView.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_normal));
        } else if ("buyer_number_desc".equals(sortType)) {
            sortPriceText.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_normal));
            priceLiftingIcon.setBackgroundDrawable(getResources().getDrawable(DrawableRes.lifting_none));
            sortDiscountText.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_selected));
            sortPopularTextView.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_normal));
        } else if ("popular_desc".equals(sortType)) {
            sortPriceText.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_normal));
            priceLiftingIcon.setBackgroundDrawable(getResources().getDrawable(DrawableRes.lifting_none));
            sortDiscountText.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_normal));
            sortPopularTextView.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_selected));
        }
    }

    /**
     * Builds the four dropdown filter windows in a fixed order; each builder does its work only
     * while its popup is still null.
     */
    private void initPopupWindows() {
        initBrandPopup();
        initCategoryPopup();
        initEffectPopup();
        initPricePopup();
    }

    private void initBrandPopup() {
        View brandWindow = getLayoutInflater().inflate(JumeiLayoutIds.filter_top_navigation_brand_popwindow_layout, null);
        if (brandPopup == null) {
            // Width and height are dp values scaled by scaledDensity: at 2.0 the window is 430 by
            // 672 pixels.
            brandPopup = new PopupWindow(brandWindow, (int) (215.0F * displayMetrics.scaledDensity), (int) (336.0F * displayMetrics.scaledDensity), false);
            brandPopup.setBackgroundDrawable(getResources().getDrawable(DrawableRes.topwindow_item_selector));
            // A focusable popup with a background drawable receives touches and the back key, and
            // closes when touched outside.
            brandPopup.setFocusable(true);
            brandPopup.setOnDismissListener(popupDismissListener);
            brandListView = (ListView) brandWindow.findViewById(ViewIds.filter_brand_listview);
            FilterPageAdapter adapter = new FilterPageAdapter(appContext);
            adapter.setItems(brandFilters);
            brandListView.setAdapter(adapter);
            brandListView.setOnItemClickListener(new BrandFilterItemClickListener(this));
        }
    }

    private void initCategoryPopup() {
        View categoryWindow = getLayoutInflater().inflate(JumeiLayoutIds.filter_top_navigation_category_popwindow_layout, null);
        if (categoryPopup == null) {
            categoryPopup = new PopupWindow(categoryWindow, (int) (215.0F * displayMetrics.scaledDensity), (int) (380.0F * displayMetrics.scaledDensity), false);
            categoryPopup.setBackgroundDrawable(getResources().getDrawable(DrawableRes.topwindow_item_selector));
            categoryPopup.setFocusable(true);
            categoryPopup.setOnDismissListener(popupDismissListener);
            categoryGrid = (GridView) categoryWindow.findViewById(ViewIds.filter_category_gridview);
            FilterPageAdapter adapter = new FilterPageAdapter(appContext);
            adapter.setItems(categoryFilters);
            categoryGrid.setAdapter(adapter);
            categoryGrid.setOnItemClickListener(new CategoryFilterItemClickListener(this));
        }
    }

    private void initEffectPopup() {
        View effectWindow = getLayoutInflater().inflate(JumeiLayoutIds.filter_top_navigation_effect_popwindow_layout, null);
        if (effectPopup == null) {
            effectPopup = new PopupWindow(effectWindow, (int) (215.0F * displayMetrics.scaledDensity), (int) (380.0F * displayMetrics.scaledDensity), false);
            effectPopup.setBackgroundDrawable(getResources().getDrawable(DrawableRes.topwindow_item_selector));
            effectPopup.setFocusable(true);
            effectPopup.setOnDismissListener(popupDismissListener);
            effectGrid = (GridView) effectWindow.findViewById(ViewIds.filter_effect_gridview);
            FilterPageAdapter adapter = new FilterPageAdapter(appContext);
            adapter.setItems(effectFilters);
            effectGrid.setAdapter(adapter);
            effectGrid.setOnItemClickListener(new EffectFilterItemClickListener(this));
        }

    }

    /**
     * Redraws the category grid from the shared list; does nothing until initCategoryPopup has
     * created the grid and its adapter.
     */
    private void refreshCategoryAdapter() {
        if (categoryGrid != null) {
            FilterPageAdapter adapter = (FilterPageAdapter) categoryGrid.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills priceFilters with one name-only item per PriceRange value before any response arrives;
     * refreshFilterData later clears and replaces these entries.
     */
    private void initPricePopup() {
        View priceWindow = getLayoutInflater().inflate(JumeiLayoutIds.filter_top_navigation_price_popwindow_layout, null);
        if (pricePopup == null) {
            pricePopup = new PopupWindow(priceWindow, (int) (143.0F * displayMetrics.scaledDensity), (int) (380.0F * displayMetrics.scaledDensity), false);
            pricePopup.setBackgroundDrawable(getResources().getDrawable(DrawableRes.topwindow_item_selector));
            pricePopup.setFocusable(true);
            pricePopup.setOnDismissListener(popupDismissListener);
            priceListView = (ListView) priceWindow.findViewById(ViewIds.filter_price_listview);
            FilterPageAdapter adapter = new FilterPageAdapter(appContext);
            priceFilters.clear();
            PriceRange[] ranges = PriceRange.values();

            for (PriceRange range : ranges) {
                ProductItem item = new ProductItem();
                item.name = range.getLabel();
                priceFilters.add(item);
            }
            adapter.setItems(priceFilters);
            priceListView.setAdapter(adapter);
            priceListView.setOnItemClickListener(new PriceFilterItemClickListener(this));
        }
    }

    /**
     * Clears all four buttons first, so at most one stays selected; an id that matches none leaves
     * all four unselected.
     */
    void selectFilterButton(int viewId) {
        clearFilterSelection();
        if (viewId == ViewIds.filter_brand_btn) {
            brandButton.setSelected(true);
        } else if (viewId == ViewIds.filter_category_btn) {
            categoryButton.setSelected(true);
        } else if (viewId == ViewIds.filter_effect_btn) {
            effectButton.setSelected(true);
        } else if (viewId == ViewIds.filter_price_btn) {
            priceButton.setSelected(true);
        }
    }

    final void clearFilterSelection() {
        brandButton.setSelected(false);
        categoryButton.setSelected(false);
        effectButton.setSelected(false);
        priceButton.setSelected(false);
    }

    /**
     * Applies the response held in filterHandler: rebuilds the four filter lists each led by an 全部
     * entry, sets button texts, fills missing names, builds the panel, sets the search box text,
     * then shows either the empty layout or the loaded page. The sort bar and first-level tabs are
     * only built on the first call.
     */
    final void refreshFilterData() {
        buildSortBar();
        brandFilters.clear();
        ProductItem initial = new ProductItem();
        initial.id = "";
        initial.name = "全部品牌";
        initial.index = "#";
        brandFilters.add(initial);
        // Server items follow the 全部 entry, so the entry with empty id is always first.
        brandFilters.addAll(filterHandler.brandItems);
        brandLabel = filterHandler.brandLabel;
        for (ProductItem item : brandFilters) {
            // The loop does not stop at a match, so the last item with the current id wins; an
            // empty brandId matches the 全部 entry, while a null one matches nothing and the button
            // keeps its text.
            if (item.id.equals(brandId) && !TextUtils.isEmpty(item.name)) {
                brandButton.setText(item.name);
            }
        }
        categoryFilters.clear();
        // Notified while the list is empty, before the new items are added below.
        refreshCategoryAdapter();
        initial = new ProductItem();
        initial.id = "";
        initial.name = "全部分类";
        initial.index = "#";
        categoryFilters.add(initial);
        categoryFilters.addAll(filterHandler.categoryItems);
        categoryLabel = filterHandler.categoryLabel;
        for (ProductItem item : categoryFilters) {
            if (item.id.equals(categoryId) && !TextUtils.isEmpty(item.name)) {
                categoryButton.setText(item.name);
            }
        }
        // Example: opened with that intent flag and no category matched, the button still shows
        // 全部分类 and is given the category name from the param object instead.
        if (getIntent().getBooleanExtra("INTENT_FROM_MALL_EFFECT_DETAIL_ACTIVITY", false) && categoryButton.getText().equals("全部分类")) {
            categoryButton.setText(initialCategoryName);
        }
        effectFilters.clear();
        initial = new ProductItem();
        initial.id = "";
        initial.name = "全部功效";
        initial.index = "#";
        effectFilters.add(initial);
        effectFilters.addAll(filterHandler.effectItems);
        effectLabel = filterHandler.effectLabel;
        for (ProductItem item : effectFilters) {
            if (item.id.equals(functionId) && !TextUtils.isEmpty(item.name)) {
                effectButton.setText(item.name);
            }
        }

        priceFilters.clear();
        initial = new ProductItem();
        initial.id = "";
        initial.name = "全部价格";
        initial.index = "#";
        priceFilters.add(initial);
        priceFilters.addAll(filterHandler.priceItems);
        priceTitle = filterHandler.priceLabel;
        for (ProductItem item : priceFilters) {
            if (item.id.equals(priceId) && !TextUtils.isEmpty(item.name)) {
                priceButton.setText(item.name);
            }
        }
        // Names must be filled in before createAnimLayer and showFilterTags read them.
        fillSelectedLabels();
        createAnimLayer();
        filterReady = true;

        // Chooses the search box text. Example: listType 1 with an empty category name and a
        // 16-character search word shows its first 12 characters followed by "...". When both are
        // empty, the first category item with a name is used as is, without shortening.
        switch (listType) {
            case 1:
                if (categoryName != null && !categoryName.equals("")) {
                    searchEditText.setText(shortenText(categoryName));
                } else if (!"".equals(searchWord) && searchWord != null) {
                    searchEditText.setText(shortenText(searchWord));
                } else {
                    if (filterHandler != null && filterHandler.categoryItems != null && filterHandler.categoryItems.size() > 0) {
                        for (ProductItem item : filterHandler.categoryItems) {
                            if (!TextUtils.isEmpty(item.name)) {
                                searchEditText.setText(item.name);
                                break;
                            }
                        }
                    }
                }
                break;
            case 2:
                if (functionName != null && !functionName.equals("")) {
                    searchEditText.setText(shortenText(functionName));
                } else if (!"".equals(searchWord) && searchWord != null) {
                    searchEditText.setText(shortenText(searchWord));
                } else {
                    if (filterHandler != null && filterHandler.effectItems != null && filterHandler.effectItems.size() > 0) {
                        for (ProductItem item : filterHandler.effectItems) {
                            if (!TextUtils.isEmpty(item.name)) {
                                searchEditText.setText(item.name);
                                break;
                            }
                        }
                    }
                }
                break;
            case 3:
                if (brandName != null && !brandName.equals("")) {
                    searchEditText.setText(shortenText(brandName));
                } else if (!"".equals(searchWord) && searchWord != null) {
                    searchEditText.setText(shortenText(searchWord));
                } else {
                    if (filterHandler != null && filterHandler.brandItems != null && filterHandler.brandItems.size() > 0) {
                        for (ProductItem item : filterHandler.brandItems) {
                            if (!TextUtils.isEmpty(item.name)) {
                                searchEditText.setText(item.name);
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                // Any list type other than 1, 2 or 3 prefers the search word, then brand, category
                // and function names in that order.
                if (!"".equals(searchWord) && searchWord != null) {
                    searchEditText.setText(shortenText(searchWord));
                } else {
                    if (brandName != null && !brandName.equals("")) {
                        searchEditText.setText(shortenText(brandName));
                    } else if (categoryName != null && !categoryName.equals("")) {
                        searchEditText.setText(shortenText(categoryName));
                    } else if (functionName != null && !functionName.equals("")) {
                        searchEditText.setText(shortenText(functionName));
                    }
                }
                break;
        }
        // Fallbacks keep later code from dereferencing a null list.
        if (productList == null) {
            productList = new ArrayList<DealDetail>();
        }
        if (filterHandler != null && filterHandler.productTags != null) {
            productTags = filterHandler.productTags;
        }
        if (recommendList == null) {
            recommendList = new ArrayList<SearchHandler.RecommendProducts>();
        }
        // Payload status "0" means no results: the empty layout is shown with its top chips and
        // the method returns before the list is touched.
        if (filterHandler.response.payload.getStatus().equals("0")) {
            pullDownView.setVisibility(View.GONE);
            noContentLayout.setVisibility(View.VISIBLE);
            noContentShown = true;
            showFilterTags(filterTopNavLayout, filterTopFlowLayout, true);
            return;
        } else {
            pullDownView.setVisibility(View.VISIBLE);
            noContentLayout.setVisibility(View.GONE);
            noContentShown = false;
            showFilterTags(filterTopNavLayout, filterTopFlowLayout, true);
            // With results, both chip areas are refreshed; the top one is hidden because
            // noContentShown is now false.
            showFilterTags(filterHeaderLayout, headerFlowLayout, false);
        }
        // A non-empty item list counts as success; anything else shows the error toast and leaves
        // the current list as it was.
        if (filterHandler != null && filterHandler.response.payload.getItems() != null && filterHandler.response.payload.getItems().size() > 0) {
            totalPages = filterHandler.response.payload.getTotalPages();
            if (totalPages == null) {
                totalPages = "0";
            }
            this.hasMoreData = true;

            // resetList true appends the new page to the items already shown; false replaces them.
            if (resetList) {
                productList.addAll(filterHandler.response.payload.getItems());
            } else {
                productList.clear();
                productList.addAll(filterHandler.response.payload.getItems());
            }
            if (resetList) {
                this.hasMoreData = true;
                resetList = false;
                if (productAdapter != null) {
                    productAdapter.setAnimated(true);
                    // The existing adapter is refreshed in place for an appended page, so the
                    // scroll position is kept.
                    productAdapter.setOffset(this.pageOffset);
                    productAdapter.notifyDataSetChanged();
                }
                // The loading footer is removed before the end footer is considered.
                pullDownView.showFooterView(false);
                if (pullDownView.getListView().getFooterViewsCount() > 0) {
                    pullDownView.mRemoveFootView();
                }
                // Example: totalPages "3" and currentPage 3 adds the end footer once; with
                // currentPage 1 or 2 it is removed.
                if (Integer.parseInt(totalPages) == currentPage && pullDownView.getListView().getFooterViewsCount() == 0) {
                    pullDownView.getListView().addFooterView(footerView);
                } else {
                    pullDownView.getListView().removeFooterView(footerView);
                }
            } else {
                // A replaced list always starts again at page 1.
                currentPage = 1;
                this.hasMoreData = true;
                if (totalPages == null) {
                    totalPages = "0";
                }
                // The adapter receives the search box text and the current ids along with the
                // shared item and tag lists.
                productAdapter = new ProductListAdapter(this, productList, productTags, searchEditText.getText().toString(),
                        brandId, functionId, categoryId);
                list.setAdapter(productAdapter);
                productAdapter.setAnimated(true);
                productAdapter.setOffset(this.pageOffset);
                productAdapter.notifyDataSetChanged();
                // A single-page result drops any footer before the end footer check.
                if (Integer.parseInt(totalPages) == 1 && pullDownView.getListView().getFooterViewsCount() > 0) {
                    pullDownView.mRemoveFootView();
                }
                if (Integer.parseInt(totalPages) == currentPage && pullDownView.getListView().getFooterViewsCount() == 0) {
                    pullDownView.getListView().addFooterView(footerView);
                } else {
                    pullDownView.getListView().removeFooterView(footerView);
                }
                // A new scroll listener is attached every time the list is replaced.
                list.setOnCustomonScrollListener(new ProductListScrollListener(this));

            }
        } else {
            this.showErrorToast("请求数据失败");
        }
    }

    /**
     * Returns "" for null or empty input and cuts anything longer than 12 characters: a
     * 15-character name becomes its first 12 characters plus "...", 15 characters in total.
     */
    private String shortenText(String originText) {
        String resultText = "";
        if (originText != null && !"".equals(originText)) {
            resultText = originText;
            int length = originText.length();
            if (length > 12) {
                resultText = originText.substring(0, 12) + "...";
            }
        }
        return resultText;
    }

    /**
     * Builds a page-origin prefix from where_to_productlist with a trailing hyphen, or an empty
     * string when the extra is absent; recomputed on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        fromPageTag = getIntent().getExtras().getString("where_to_productlist");
        if (fromPageTag != null) {
            fromPageTag = fromPageTag + "-";
        } else {
            fromPageTag = "";
        }
    }

    /**
     * Replaces the stored intent, so the next onResume and saveListState work on the new extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Handles clicks by view id. Each sort button cycles its states and reloads page 1 with
     * resetList false, replacing the list: popular toggles popular_desc and default, price goes
     * default, price_asc, price_desc, default, and discount toggles buyer_number_desc and default.
     * The ids frame_touming, search_bt, edit_delete and add_shopcar do nothing here.
     */
    @Override
    protected void onTabClicked(int id) {
        if (id != ViewIds.frame_touming) {
            if (id == ViewIds.sort_popular_btn) {
                // set sort type
                if ("popular_desc".equals(sortType)) {
                    StatTracker.trackEvent(this, "搜索结果列表页", "搜索结果页综合排序点击量");
                    StatTracker.trackEvent(this, "搜索结果列表页", "选择排序方式", "排序方式", "综合排序");
                    resetList = false;
                    // loadProducts stores the new sortType before updateSortButtons reads it
                    // below, so the buttons show the new state.
                    loadProducts(true, "", searchWord, "1", pageSize, brandId, categoryId, functionId, priceId, 0);
                    sortOrder = "";
                } else {
                    StatTracker.trackEvent(this, "搜索结果列表页", "搜索结果页人气排序点击量");
                    StatTracker.trackEvent(this, "搜索结果列表页", "选择排序方式", "排序方式", "人气降序");
                    resetList = false;
                    loadProducts(true, "popular_desc", searchWord, "1", pageSize, brandId, categoryId, functionId, priceId, 0);
                    sortOrder = "popular_desc";
                }
                updateSortButtons();

            } else if (id == ViewIds.sort_price_btn) {
                // set sort type
                if ("price_asc".equals(sortType)) {
                    StatTracker.trackEvent(this, "搜索结果列表页", "搜索结果页价格排序点击量");
                    StatTracker.trackEvent(this, "搜索结果列表页", "选择排序方式", "排序方式", "价格降序");
                    resetList = false;
                    loadProducts(true, "price_desc", searchWord, "1", pageSize, brandId, categoryId, functionId, priceId, 0);
                    sortOrder = "price_desc";

                } else if ("price_desc".equals(sortType)) {
                    StatTracker.trackEvent(this, "搜索结果列表页", "搜索结果页综合排序点击量");
                    StatTracker.trackEvent(this, "搜索结果列表页", "选择排序方式", "排序方式", "综合排序");
                    resetList = false;
                    loadProducts(true, "", searchWord, "1", pageSize, brandId, categoryId, functionId, priceId, 0);
                    sortOrder = "";
                } else {
                    StatTracker.trackEvent(this, "搜索结果列表页", "搜索结果页价格排序点击量");
                    StatTracker.trackEvent(this, "搜索结果列表页", "选择排序方式", "排序方式", "价格升序");
                    resetList = false;
                    loadProducts(true, "price_asc", searchWord, "1", pageSize, brandId, categoryId, functionId, priceId, 0);
                    sortOrder = "price_asc";
                }
                updateSortButtons();

            } else if (id == ViewIds.sort_discount_btn) {
                if ("buyer_number_desc".equals(sortType)) {
                    StatTracker.trackEvent(this, "搜索结果列表页", "搜索结果页综合排序点击量");
                    StatTracker.trackEvent(this, "搜索结果列表页", "选择排序方式", "排序方式", "综合排序");
                    resetList = false;
                    loadProducts(true, "", searchWord, "1", pageSize, brandId, categoryId, functionId, priceId, 0);
                    sortOrder = "";
                } else {
                    StatTracker.trackEvent(this, "搜索结果列表页", "搜索结果页销量排序点击量");
                    StatTracker.trackEvent(this, "搜索结果列表页", "选择排序方式", "排序方式", "销量降序");
                    resetList = false;
                    loadProducts(true, "buyer_number_desc", searchWord, "1", pageSize, brandId, categoryId, functionId, priceId, 0);
                    sortOrder = "buyer_number_desc";
                }
                updateSortButtons();

            } else if (id != ViewIds.search_bt && id != ViewIds.edit_delete) {
                // Back first closes an open filter panel, which reloads the list; only with the
                // panel closed does it finish the screen.
                if (id == ViewIds.filter_back) {
                    if (filterBodyLayout.getVisibility() == View.VISIBLE) {
                        toggleFilterPanel();
                    } else {
                        StatTracker.trackEvent(this, "搜索结果列表页", "搜索结果页返回按钮点击量");
                        finish();
                    }
                } else if (id != ViewIds.add_shopcar) {
                    if (id == ViewIds.scrolltop_btn) {
                        // Jumps to the first row and hides the scroll-to-top button.
                        list.setSelection(0);
                        scrollTopLayout.setVisibility(View.GONE);
                    } else if (id == ViewIds.search_edit_textview) {
                        //进入搜索结果页
                        StatTracker.trackEvent(this, "搜索结果列表页", "搜索结果页搜索框点击量");
                        Intent intent = new Intent(this, ResultAllSearchActivity.class);
                        // The first non-null value wins, so an empty search word still wins over a
                        // brand name.
                        String sword = "";
                        if (searchWord != null) {
                            sword = searchWord;
                        } else if (brandName != null) {
                            sword = brandName;
                        } else if (categoryName != null) {
                            sword = categoryName;
                        } else if (functionName != null) {
                            sword = functionName;
                        }
                        intent.putExtra("searchWord", sword);
                        intent.putExtra("fromPage", "ProductList");
                        startActivity(intent);
                    } else if (id == ViewIds.search_edit_delete_btn) {
                        // Clearing the keyword reloads page 1 with a null search and the same
                        // filters and sort.
                        searchWord = null;
                        searchEditText.setText("");
                        searchDeleteBtn.setVisibility(View.GONE);
                        resetList = false;
                        loadProducts(true, sortType, searchWord, "1", pageSize, brandId, categoryId, functionId, priceId, 0);
                    }
                }
            }
        }
    }

    /**
     * For the share button, and only while ApiConfig.enableFeatureAd is set, the row stored in the
     * view's tag is returned to the caller with result code 999999 and the screen closes.
     */
    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);
        if (v.getId() == ViewIds.to_wx_friend) {
            if (ApiConfig.enableFeatureAd) {
                SearchHandler.Rows row = (SearchHandler.Rows) v.getTag();
                Intent intent = new Intent();
                intent.putExtra("share_mall_product", row);
                setResult(999999, intent);
                this.finish();
            }
        }

    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.productlist_layout;
    }

    /**
     * Frees list images and child views after the base teardown, then clears activityAlive so code
     * that checks it sees the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleImages(list);
        pullDownView.removeAllViews();
        System.gc();
        activityAlive = false;
    }

    /**
     * Writes the current state under the same keys initViews2 and onResume read; a null bundle is
     * ignored. param is written only when present, so otherwise the value already in the bundle
     * stays.
     */
    public void saveListState(Bundle bd) {
        if (bd != null) {
            bd.putInt("to_list_type", listType);
            bd.putBoolean("show_hall_flag", showHallFlag);
            bd.putString("hall_id", hallId);
            bd.putString("brand_id", brandId);
            bd.putString("category_id", categoryId);
            bd.putString("function_id", functionId);
            bd.putString("price_id", priceId);
            bd.putString("min_price", minPrice);
            bd.putString("max_price", maxPrice);
            bd.putString("search", searchWord);
            bd.putString("search_type", searchType);
            bd.putString("category_name", categoryName);
            bd.putString("function_name", functionName);
            bd.putString("brand_name", brandName);
            bd.putString("sort_type", sortType);
            if (listParam != null) {
                bd.putSerializable("param", listParam);
            }
            bd.putBoolean("false_category", falseCategory);
        }
    }

    /**
     * Starts a request for one page. block false shows the progress dialog; pageOffset is the page
     * number as text; offset tells the request which first-level tab is open (1 to 4) or 0 for the
     * plain list. sortType is stored on the activity before the request starts.
     */
    final void loadProducts(Boolean block, String sortType, String search, String pageOffset, String itemPerPage, String brandId, String categoryId, String functionId,
            String priceId, int offset) {
        this.filterLoading = true;
        this.sortType = sortType;
        Bundle bd = getIntent().getExtras();
        // State is saved into the extras and written back with putExtras, so a later onResume
        // restores these same filters.
        saveListState(bd);
        if (bd != null) {
            getIntent().putExtras(bd);
        }

        // 判断有无网络
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        }
        synchronized (this) {
            // The old handler is dropped here, so its lists are no longer read by this activity.
            filterHandler = new FilterHandler();
        }
        if (!block) {
            this.showProgress("正在加载，请稍候...");
        }
        // Adds the loading footer only when the list has no footer, so an end footer that is
        // already there is kept.
        if (pullDownView.getListView().getFooterViewsCount() == 0) {
            pullDownView.setFooterView(JumeiLayoutIds.footer_item);
            pullDownView.showFooterView(true);
        }
        loadThread = new Thread(
                new SearchRequestTask(this, search, sortType, pageOffset, itemPerPage, brandId, offset, categoryId, functionId, priceId));
        loadThread.start();
    }

    /**
     * Splits an id of the form "parent|child" at the first bar: "12|34" gives {"12", "34"} and
     * "12|34|5" gives {"12", "34|5"}. Empty ids or ids without a bar give {"0", "*"}.
     */
    protected String[] loadCategoryData(String categoryId) {
        String[] args = new String[2];
        if (!TextUtils.isEmpty(categoryId) && categoryId.indexOf("|") != -1) {
            args[0] = categoryId.substring(0, categoryId.indexOf("|"));
            args[1] = categoryId.substring(categoryId.indexOf("|") + 1);
        } else {
            args[0] = "0";
            args[1] = "*";
        }
        return args;
    }

    /**
     * After the base class has set up the screen, adds a progress overlay sized to the whole
     * display on top of the content view; an earlier overlay is hidden but stays attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager manager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = manager.getDefaultDisplay().getWidth();
        int screenHeight = manager.getDefaultDisplay().getHeight();
        ViewGroup parent = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(this);
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        progressView = inflater.inflate(JumeiLayoutIds.jumeicustomprogressdlg, null);
        progressView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
        parent.addView(progressView);
    }

    /**
     * Restores state from the intent extras on every resume except the one right after initViews2.
     * A closeFlag of "CLOSE" finishes the screen at once. The search word is reloaded only when it
     * changed; otherwise the existing adapter is just redrawn.
     */
    @Override
    protected void onResume() {
        super.onResume();
        com.e.a.f.b(this);
        pullDownView.notifyRefreshComplete();
        if (!fromIntentRestore) {
            // The extra is compared with equals, so only the exact text "CLOSE" closes the screen.
            if (getIntent().getStringExtra("closeFlag") != null &&
                    getIntent().getStringExtra("closeFlag").equals("CLOSE")) {
                finish();
                return;
            }

            Bundle bd = getIntent().getExtras();
            bd.getBoolean("fromfilter");
            if (bd != null) {
                // A handler passed in the extras replaces the current filterHandler.
                if (bd.getSerializable("handler") != null) {
                    filterHandler = (FilterHandler) bd.getSerializable("handler");
                }
                listParam = (ProductDetail) bd.get("param");
                if (listParam != null) {
                    listType = listParam.getStock();
                    hallId = listParam.getId();
                    brandId = listParam.getName();
                    categoryId = listParam.getImageUrl();
                    functionId = listParam.getPrice();
                    initCategoryId = categoryId;
                    initBrandId = brandId;
                    initFunctionId = functionId;
                    searchWord = listParam.getMarketPrice();
                    categoryName = listParam.getBrand();
                    initialCategoryName = categoryName;
                    functionName = listParam.getShopName();
                    brandName = listParam.getThumbnail();
                    maxPrice = listParam.getCategory();
                    minPrice = listParam.getUnit();
                }

                // The plain keys are read after param and overwrite its values; they are the keys
                // saveListState writes in loadProducts.
                listType = bd.getInt("to_list_type");
                if (bd.get("hall_id") != null) {
                    showHallFlag = bd.getBoolean("show_hall_flag");
                    hallId = (String) bd.get("hall_id");
                }
                brandId = (String) bd.get("brand_id");
                categoryId = (String) bd.get("category_id");
                falseCategory = bd.get("false_category") == null ? false : (Boolean) bd.get("false_category");
                functionId = (String) bd.get("function_id");
                // A missing price_id keeps the current price id.
                if (bd.getString("price_id") != null) {
                    priceId = bd.getString("price_id");
                }
                minPrice = bd.getString("min_price");
                maxPrice = bd.getString("max_price");
                initCategoryId = categoryId;
                initBrandId = brandId;
                initFunctionId = functionId;
                // Local copy of the saved keyword, compared below with the field before either is
                // changed.
                String searchWord = bd.getString("search");
                searchType = bd.getString("search_type");
                if (searchType == null || "null".equals(searchType)) {
                    searchType = "";
                }
                categoryName = (String) bd.get("category_name");
                functionName = (String) bd.get("function_name");
                brandName = bd.getString("brand_name");
                sortType = bd.getString("sort_type");
                if (bd.getStringArray("btn_title") != null) {
                    btnTitles = bd.getStringArray("btn_title");
                }
                // Only a keyword that differs, ignoring case, triggers a reload; a null saved
                // keyword never does.
                if (searchWord != null && !searchWord.equalsIgnoreCase(this.searchWord)) {
                    this.searchWord = searchWord;
                    loadProducts(true, sortType, this.searchWord, "1", pageSize, brandId, categoryId, functionId, priceId, 0);
                } else {
                    if (productAdapter != null) {
                        productAdapter.setAnimated(true);
                        productAdapter.setOffset(this.pageOffset);
                        productAdapter.notifyDataSetChanged();
                    }
                }
            }
            // Resets fromfilter so the next resume does not see it set.
            bd.putBoolean("fromfilter", false);
            getIntent().putExtras(bd);
        }

        // Cleared so every later resume restores from the extras.
        fromIntentRestore = false;
        updateSortButtons();
    }

    /**
     * Fills one chip area with a delete-all button and one chip per active filter. isTopNavigator
     * selects between the top area, shown only with the empty layout, and the list header. Each
     * chip's width comes from loadMobileWebview with a 27 dp height. The tag fields are
     * overwritten on every call, so they refer to the chips of the last area built.
     */
    protected void showFilterTags(LinearLayout body, FlowLayout parent, boolean isTopNavigator) {
        String funcTag = "";
        String brandTag = "";
        String cateTag = "";
        String priceTag = "";
        String stockTag = "";

        if (this.btnTitles == null) {
            // Names are copied only if at least one of the four is set; otherwise all stay empty
            // and every slot counts as 全部.
            if (!TextUtils.isEmpty(brandName) || !TextUtils.isEmpty(functionName) || !TextUtils.isEmpty(categoryName)
                    || !TextUtils.isEmpty(priceLabel)) {
                brandTag = brandName;
                funcTag = functionName;
                cateTag = categoryName;
                priceTag = priceLabel;
            }
        } else {
            // btnTitles order is brand, category, function, price, stock.
            brandTag = btnTitles[0];
            funcTag = btnTitles[2];
            cateTag = btnTitles[1];
            priceTag = btnTitles[3];
            stockTag = btnTitles[4];
        }
        // A slot is empty when its text is empty or contains 全部; the area shows only when some
        // slot is not.
        boolean allLabel = isAllLabel(stockTag) && isAllLabel(brandTag) && isAllLabel(funcTag) && isAllLabel(cateTag) && isAllLabel(priceTag);
        // 顶部导航栏只在无内容时显示已选条件
        boolean showTags;
        if (!isTopNavigator) {
            showTags = !allLabel;
        } else {
            showTags = !allLabel && noContentShown;
        }

        if (showTags) {
            body.setVisibility(View.VISIBLE);
            if (!isTopNavigator) {
                body.setPadding(0, 0, 0, 0);
            }
        } else {
            if (brandFlag != null) {
                brandFlag.setVisibility(View.GONE);
                categoryFlag.setVisibility(View.GONE);
                effectFlag.setVisibility(View.GONE);
                priceFlag.setVisibility(View.GONE);
            }
            body.setVisibility(View.GONE);
            if (!isTopNavigator) {
                // The header cannot be removed from the list, so it is pushed out of view by a
                // negative top padding of its own height; before layout the height is 0, so -1000
                // is used.
                body.setPadding(0, -body.getHeight(), 0, 0);
                if (body.getHeight() == 0) {
                    body.setPadding(0, -1000, 0, 0);
                }
            }

            return;

        }
        // Chips are rebuilt from scratch on each call.
        parent.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        filterCountText = (TextView) body.findViewById(ViewIds.filter_item_count);
        if (filterHandler == null) {
            filterCount = "";
        }
        filterCount = filterHandler.filterCount;
        if (!TextUtils.isEmpty(filterCount)) {
            filterCountText.setVisibility(View.VISIBLE);
            filterCountText.setText(filterCount + "件");
        } else {
            filterCountText.setVisibility(View.GONE);
        }

        deleteAllButton = (LinearLayout) inflater.inflate(JumeiLayoutIds.filter_btn_delete_all_item, null);
        ViewGroup.MarginLayoutParams deleteAllLayoutParams = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, 29.0F), NetworkUtils
                .dip2px(this, 27.0F));
        // Margins are 15 raw pixels, not dp.
        deleteAllLayoutParams.setMargins(15, 15, 15, 15);
        deleteAllButton.setLayoutParams(deleteAllLayoutParams);
        parent.addView(deleteAllButton);
        // Each chip's listener clears its own slot: 0 brand, 1 category, 2 function, 3 price and 4
        // stock.
        deleteAllButton.setOnClickListener(new ResetAllFiltersClickListener(this));

        // The stock chip needs both a real stock title and showHallFlag.
        if (!isAllLabel(stockTag) && showHallFlag) {
            stockTagButton = (LinearLayout) inflater.inflate(JumeiLayoutIds.filter_btn_item, null);
            ViewGroup.MarginLayoutParams stockTagLayoutParams = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, loadMobileWebview(stockTag)), NetworkUtils
                    .dip2px(this, 27.0F));
            stockTagLayoutParams.setMargins(15, 15, 15, 15);
            stockTagButton.setLayoutParams(stockTagLayoutParams);
            stockTagText = (TextView) stockTagButton.findViewById(ViewIds.filter_btn_item_textview);
            stockTagText.setText(stockTag);
            stockTagDelete = (TextView) stockTagButton.findViewById(ViewIds.delete_filter_item_btn);
            parent.addView(stockTagButton);
            stockTagButton.setOnClickListener(new ResetFilterSlot4ClickListener(this));
        } else {
            stockTagButton = null;
            stockTagText = null;
            stockTagDelete = null;
        }
        if (!isAllLabel(brandTag)) {
            // The flag dot on the matching first-level tab follows the chip, so the panel shows
            // which tabs have a filter set.
            brandFlag.setVisibility(View.VISIBLE);
            brandTagButton = (LinearLayout) inflater.inflate(JumeiLayoutIds.filter_btn_item, null);
            ViewGroup.MarginLayoutParams brandTagLayoutParams = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, loadMobileWebview(brandTag)), NetworkUtils
                    .dip2px(this, 27.0F));
            brandTagLayoutParams.setMargins(15, 15, 15, 15);
            brandTagButton.setLayoutParams(brandTagLayoutParams);
            brandTagText = (TextView) brandTagButton.findViewById(ViewIds.filter_btn_item_textview);
            brandTagText.setText(brandTag);
            brandTagDelete = (TextView) brandTagButton.findViewById(ViewIds.delete_filter_item_btn);
            parent.addView(brandTagButton);
            brandTagButton.setOnClickListener(new ResetFilterSlot0ClickListener(this));
        } else {
            brandFlag.setVisibility(View.GONE);
            brandTagButton = null;
            brandTagText = null;
            brandTagDelete = null;
        }
        if (!isAllLabel(cateTag)) {
            categoryFlag.setVisibility(View.VISIBLE);
            categoryTagButton = (LinearLayout) inflater.inflate(JumeiLayoutIds.filter_btn_item, null);
            ViewGroup.MarginLayoutParams cateTagLayoutParams = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, loadMobileWebview(cateTag)), NetworkUtils
                    .dip2px(this, 27.0F));
            cateTagLayoutParams.setMargins(15, 15, 15, 15);
            categoryTagButton.setLayoutParams(cateTagLayoutParams);
            categoryTagText = (TextView) categoryTagButton.findViewById(ViewIds.filter_btn_item_textview);
            categoryTagText.setText(cateTag);
            categoryTagDelete = (TextView) categoryTagButton.findViewById(ViewIds.delete_filter_item_btn);
            parent.addView(categoryTagButton);
            categoryTagButton.setOnClickListener(new ResetFilterSlot1ClickListener(this));
        } else {
            categoryFlag.setVisibility(View.GONE);
            categoryTagButton = null;
            categoryTagText = null;
            categoryTagDelete = null;
        }
        if (!isAllLabel(funcTag)) {
            effectFlag.setVisibility(View.VISIBLE);
            effectTagButton = (LinearLayout) inflater.inflate(JumeiLayoutIds.filter_btn_item, null);
            ViewGroup.MarginLayoutParams funcTagLayoutParams = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, loadMobileWebview(funcTag)), NetworkUtils
                    .dip2px(this, 27.0F));
            funcTagLayoutParams.setMargins(15, 15, 15, 15);
            effectTagButton.setLayoutParams(funcTagLayoutParams);
            effectTagText = (TextView) effectTagButton.findViewById(ViewIds.filter_btn_item_textview);
            effectTagText.setText(funcTag);
            effectTagDelete = (TextView) effectTagButton.findViewById(ViewIds.delete_filter_item_btn);
            parent.addView(effectTagButton);
            effectTagButton.setOnClickListener(new ResetFilterSlot2ClickListener(this));
        } else {
            effectFlag.setVisibility(View.GONE);
            effectTagButton = null;
            effectTagText = null;
            effectTagDelete = null;
        }
        if (!isAllLabel(priceTag)) {
            priceFlag.setVisibility(View.VISIBLE);
            priceTagButton = (LinearLayout) inflater.inflate(JumeiLayoutIds.filter_btn_item, null);
            ViewGroup.MarginLayoutParams priceTagLayoutParams = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, loadMobileWebview(priceTag)), NetworkUtils
                    .dip2px(this, 27.0F));
            priceTagLayoutParams.setMargins(15, 15, 15, 15);
            priceTagButton.setLayoutParams(priceTagLayoutParams);
            priceTagText = (TextView) priceTagButton.findViewById(ViewIds.filter_btn_item_textview);
            priceTagText.setText(priceTag);
            priceTagDelete = (TextView) priceTagButton.findViewById(ViewIds.delete_filter_item_btn);
            parent.addView(priceTagButton);
            priceTagButton.setOnClickListener(new ResetFilterSlot3ClickListener(this));
        } else {
            priceFlag.setVisibility(View.GONE);
            priceTagButton = null;
            priceTagText = null;
            priceTagDelete = null;
        }

    }

    /**
     * Returns a chip width: the measured text width at size 11 for labels up to 14 bytes,
     * otherwise the width of one of three fixed sample strings, plus 31. Length is counted in
     * bytes of the default charset, so with UTF-8 each CJK character counts 3: a 5-character CJK
     * label is 15 bytes and takes the first sample width, 6 characters take the second, and any
     * other length over 14 takes the third.
     */
    protected int loadMobileWebview(String content) {
        Paint pFont = new Paint();
        pFont.setTextSize(11f);// 设置字体大小
        float pFontSize = pFont.measureText(content);
        int charCount = content.getBytes().length;
        float putLength = 0;
        if (charCount > 14) {
            if (charCount == 15) {
                putLength = pFont.measureText("这是五个字");
            } else if (charCount == 18) {
                putLength = pFont.measureText("身体护理套...");
            } else {

                putLength = pFont.measureText("膜法/世家19...");
            }
        } else {

            putLength = pFontSize;
        }

        return (int) (putLength + 31);
    }

    /**
     * True for null, empty or any text containing 全部: "全部品牌" gives true, "面膜" false.
     */
    protected boolean isAllLabel(String label) {
        boolean allLabel = true;
        if (!TextUtils.isEmpty(label) && label.indexOf("全部") == -1) {
            allLabel = false;
        }
        return allLabel;
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.e.a.f.a(this);
    }

    /**
     * Reloads page 1 with all current fields and marks the filter data as not ready.
     */
    final void reloadProducts() {
        filterReady = false;
        loadProducts(true, sortType, searchWord, "1", pageSize, brandId, categoryId, functionId, priceId, 0);
    }

    /**
     * Shows the dot on ACTION_DOWN and hides it on ACTION_UP; returning false leaves the click to
     * the normal listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == ViewIds.list_sortbtn) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    sortFilterPoint.setVisibility(View.VISIBLE);
                    break;
                case MotionEvent.ACTION_UP:
                    sortFilterPoint.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Applies a choice made elsewhere: category and function become the new category and function
     * ids, and the button for the given node shows the name. The request keeps the current
     * sortType and priceId fields, and key is sent as the search term without changing searchWord.
     */
    public void onFilterSelected(String node, String name, String categoryId, String key, String sortType, String priceId, String brandId, String category, String function) {
        filterReady = false;
        this.brandId = brandId;
        this.categoryId = category;
        this.functionId = function;
        if (node.equals("brand")) {
            brandButton.setText(name);
        } else if (node.equals("category")) {
            categoryButton.setText(name);
        } else if (node.equals("function")) {
            effectButton.setText(name);
        }
        loadProducts(true, this.sortType, key, "1", pageSize, brandId, category, function, this.priceId, 0);
    }

    /**
     * Runs only while firstLoad is true. It merges sort options that share a label into one
     * toggle, adds one weighted button per option and a final 筛选 button, and takes sortType from
     * any merged option with a set direction.
     */
    protected void buildSortBar() {
        if (!firstLoad) {
            return;
        }
        sortItems.clear();
        sortItems.addAll(filterHandler.sortOptions);
        sortBtnLayout.removeAllViews();
        ArrayList<SortOption> repeatelist = new ArrayList<SortOption>();
        //排序去重复：同名的排序项合并为一个可切换升降序的项
        if (sortItems != null && sortItems.size() > 0) {
            for (int i = 0; i < sortItems.size(); i++) {
                SortOption sortItem = sortItems.get(i);
                String name = sortItem.getLabel();
                for (int j = i + 1; j < sortItems.size(); j++) {
                    SortOption duplicate = sortItems.get(j);
                    String repname = duplicate.getLabel();
                    if (name.equals(repname)) {
                        sortItem.setSelected(true);
                        // The direction comes from whichever of the pair is enabled, the first one
                        // if both: order asc gives sortType 2, anything else 1.
                        if (sortItem.isEnabled() || duplicate.isEnabled()) {
                            if (sortItem.isEnabled()) {
                                if (sortItem.getOrder().equals("asc")) {
                                    sortItem.setSortType(2);
                                } else {
                                    sortItem.setSortType(1);
                                }
                            } else {
                                sortItem.setEnabled("1");
                                if (duplicate.getOrder().equals("asc")) {
                                    sortItem.setSortType(2);
                                } else {
                                    sortItem.setSortType(1);
                                }
                            }
                        }
                        repeatelist.add(sortItem);
                        break;
                    }
                }
                boolean flag = false;
                for (SortOption added : repeatelist) {
                    if (added.getLabel().equals(sortItem.getLabel())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    repeatelist.add(sortItem);
                }
            }
        }

        sortItems = repeatelist;
        sortItemLayouts.clear();
        sortItemNames.clear();
        sortItemLifts.clear();
        int count = -1;
        for (SortOption sortOption : sortItems) {
            RelativeLayout sortItemLayout = (RelativeLayout) layoutInflater
                    .inflate(JumeiLayoutIds.sort_top_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, NetworkUtils.dip2px(
                    this, 40.0F), 1.0F);
            sortItemLayout.setLayoutParams(params);
            TextView sortItemText = (TextView) sortItemLayout.findViewById(ViewIds.sort_name_textview);
            TextView sortItemLifting = (TextView) sortItemLayout.findViewById(ViewIds.sort_lifting);
            // 当前的索引
            count++;
            sortItemLayouts.add(sortItemLayout);
            sortItemNames.add(sortItemText);
            sortItemLifts.add(sortItemLifting);
            sortItemText.setText(sortOption.getFieldName());
            if (!sortOption.isSelected()) {
                sortItemLifting.setVisibility(View.GONE);
            }
            if (sortOption.getSortType() != 0) {
                // Example: label price with sortType 2 gives "price_asc", stored as both sortOrder
                // and sortType; the last option with a non-zero type wins.
                String sortOrder = sortOption.getLabel() + "_";
                switch (sortOption.getSortType()) {
                    case 1:
                        sortOrder += "desc";
                        break;
                    case 2:
                        sortOrder += "asc";
                        break;
                    default:
                        break;
                }
                this.sortOrder = sortOrder;
                this.sortType = this.sortOrder;
            }
            // Must follow the three list additions above, since updateSortItemStyle and
            // bindSortClick index them by count.
            updateSortItemStyle(count);
            bindSortClick(count);
            sortBtnLayout.addView(sortItemLayout);

        }
        // The trailing filter button has no arrow and no divider line.
        RelativeLayout filterItemLayout = (RelativeLayout) layoutInflater
                .inflate(JumeiLayoutIds.sort_top_item, null);
        LinearLayout.LayoutParams filterParams = new LinearLayout.LayoutParams(0, NetworkUtils.dip2px(
                this, 40.0F), 1.0F);
        filterItemLayout.setLayoutParams(filterParams);
        TextView filterItemText = (TextView) filterItemLayout.findViewById(ViewIds.sort_name_textview);
        TextView filterItemLifting = (TextView) filterItemLayout.findViewById(ViewIds.sort_lifting);
        View filterItemLine = filterItemLayout.findViewById(ViewIds.sort_line);
        filterItemText.setText("筛选");
        filterItemLifting.setVisibility(View.GONE);
        filterItemLine.setVisibility(View.GONE);
        sortBtnLayout.addView(filterItemLayout);
        sortTopLayout.setVisibility(View.VISIBLE);
        this.filterItemLayout = filterItemLayout;
        this.filterItemText = filterItemText;
        this.filterItemLayout.setOnClickListener(new ReloadClickListener(this));
        this.filterItemLayout.setOnTouchListener(new FilterTextTouchListener(this));
    }

    /**
     * Highlights the label when the option has a direction. For merged options (selected) the
     * arrow shows desc for 1, asc for 2, or the neutral icon when no direction is set; single
     * options keep the arrow hidden by buildSortBar.
     */
    protected void updateSortItemStyle(int position) {
        TextView sortName = sortItemNames.get(position);
        TextView sortLift = sortItemLifts.get(position);
        SortOption sortOption = sortItems.get(position);
        if (sortOption.getSortType() != 0) {
            sortName.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_selected));
            if (sortOption.isSelected()) {
                switch (sortOption.getSortType()) {
                    case 1:
                        sortLift.setBackgroundDrawable(getResources().getDrawable(DrawableRes.sort_desc));
                        break;
                    case 2:
                        sortLift.setBackgroundDrawable(getResources().getDrawable(DrawableRes.sort_asc));
                        break;
                    default:
                        break;
                }
            }

        } else {
            sortName.setTextColor(getResources().getColor(ColorRes.spt_top_textcolor_normal));
            if (sortOption.isSelected()) {
                sortLift.setBackgroundDrawable(getResources().getDrawable(DrawableRes.sort_default));
            }
        }
    }

    /**
     * The listener receives the index so it can find the option and its views in the parallel
     * lists.
     */
    protected void bindSortClick(int index) {
        sortItemLayouts.get(index).setOnClickListener(new SortButtonClickListener(this, index));
    }

    /**
     * Opens or closes the filter panel. Opening disables the list, shows the title instead of the
     * search box and reloads with the offset of the non-clickable first-level tab, which is the
     * selected one. Closing restores the list and search box and reloads with offset 0, both with
     * resetList false.
     */
    protected void toggleFilterPanel() {
        if (filterBodyLayout.getVisibility() != View.VISIBLE) {
            StatTracker.trackEvent(this, "搜索结果列表页", "搜索结果页筛选按钮点击量");
            list.setEnabled(false);
            filterBodyLayout.setVisibility(View.VISIBLE);
            filterTitleText.setVisibility(View.VISIBLE);
            searchEditLayout.setVisibility(View.GONE);
            // 当前选中的一级标签不可点击，按其重新加载
            if (!firstTabBrand.isClickable()) {
                resetList = false;
                loadProducts(true, sortType, searchWord, "1", pageSize, brandId, categoryId, functionId, priceId, 1);
            } else if (!firstTabCategory.isClickable()) {
                resetList = false;
                loadProducts(true, sortType, searchWord, "1", pageSize, brandId, categoryId, functionId, priceId, 2);
            } else if (!firstTabEffect.isClickable()) {
                resetList = false;
                loadProducts(true, sortType, searchWord, "1", pageSize, brandId, categoryId, functionId, priceId, 3);
            } else if (!firstTabPrice.isClickable()) {
                resetList = false;
                loadProducts(true, sortType, searchWord, "1", pageSize, brandId, categoryId, functionId, priceId, 4);
            }
        } else {
            list.setEnabled(true);
            filterBodyLayout.setVisibility(View.GONE);
            filterTitleText.setVisibility(View.GONE);
            searchEditLayout.setVisibility(View.VISIBLE);
            resetList = false;
            loadProducts(true, sortType, searchWord, "1", pageSize, brandId, categoryId, functionId, priceId, 0);
        }
    }

    /**
     * First-level tabs are built only while firstLoad is true; initSecondList runs every time and
     * clears firstLoad after the first run.
     */
    protected void createAnimLayer() {
        if (firstLoad) {
            filterFirstList.removeAllViews();
            buildFirstTabs();
        }
        initSecondList();
    }

    /**
     * Adds four 40.5 dp tabs for brand, category, function and price with their titles and flag
     * dots; tab numbers 1 to 4 match showSecondList and the loadProducts offset.
     */
    protected void buildFirstTabs() {
        firstTabBrand = (LinearLayout) layoutInflater.inflate(JumeiLayoutIds.filter_first_list_item, null);
        firstTabBrand.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, NetworkUtils.dip2px(this, 40.5F)));
        firstTabCategory = (LinearLayout) layoutInflater.inflate(JumeiLayoutIds.filter_first_list_item, null);
        firstTabCategory.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, NetworkUtils.dip2px(this, 40.5F)));
        firstTabEffect = (LinearLayout) layoutInflater.inflate(JumeiLayoutIds.filter_first_list_item, null);
        firstTabEffect.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, NetworkUtils.dip2px(this, 40.5F)));
        firstTabPrice = (LinearLayout) layoutInflater.inflate(JumeiLayoutIds.filter_first_list_item, null);
        firstTabPrice.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, NetworkUtils.dip2px(this, 40.5F)));
        filterFirstList.addView(firstTabBrand);
        filterFirstList.addView(firstTabCategory);
        filterFirstList.addView(firstTabEffect);
        filterFirstList.addView(firstTabPrice);
        ((TextView) firstTabBrand.findViewById(ViewIds.filter_first_list_item_name)).setText(brandLabel == null ? "品牌" : brandLabel);
        brandFlag = (TextView) firstTabBrand.findViewById(ViewIds.filter_first_list_item_flag);
        ((TextView) firstTabCategory.findViewById(ViewIds.filter_first_list_item_name)).setText(categoryLabel == null ? "分类" : categoryLabel);
        categoryFlag = (TextView) firstTabCategory.findViewById(ViewIds.filter_first_list_item_flag);
        ((TextView) firstTabEffect.findViewById(ViewIds.filter_first_list_item_name)).setText(effectLabel == null ? "功效" : effectLabel);
        effectFlag = (TextView) firstTabEffect.findViewById(ViewIds.filter_first_list_item_flag);
        ((TextView) firstTabPrice.findViewById(ViewIds.filter_first_list_item_name)).setText(priceTitle == null ? "价格" : priceTitle);
        priceFlag = (TextView) firstTabPrice.findViewById(ViewIds.filter_first_list_item_flag);
        bindFirstTabClick(1, firstTabBrand);
        bindFirstTabClick(2, firstTabCategory);
        bindFirstTabClick(3, firstTabEffect);
        bindFirstTabClick(4, firstTabPrice);
        // A tab is hidden when its source list is empty.
        if (brandFilters == null || brandFilters.size() == 0) {
            firstTabBrand.setVisibility(View.GONE);
        }
        if (categoryFilters == null || categoryFilters.size() == 0) {
            firstTabCategory.setVisibility(View.GONE);
        }
        if (effectFilters == null || effectFilters.size() == 0) {
            firstTabEffect.setVisibility(View.GONE);
        }
        if (priceFilters == null || priceFilters.size() == 0) {
            firstTabPrice.setVisibility(View.GONE);
        }
    }

    protected void bindFirstTabClick(int tab, LinearLayout tabLayout) {
        if (tabLayout != null) {
            tabLayout.setOnClickListener(new FilterTabClickListener(this, tab));
        }
    }

    /**
     * Looks up the second-level views on every call. Only the first time does it select the brand
     * tab, by making it white and non-clickable, show the brand list and bind its item clicks.
     */
    protected void initSecondList() {
        secondListView = (ListView) filterSecondList.findViewById(ViewIds.filter_second_listview);
        letterHint = (TextView) filterSecondList.findViewById(ViewIds.filter_letter);
        letterView = (LetterView) filterSecondList.findViewById(ViewIds.filter_brand_index_letterview);
        letterView.setOnTouchingLetterChangedListener(this);
        secondExpandableList = (ExpandableListView) filterSecondList.findViewById(ViewIds.filter_second_expandablelistview);
        secondExpandableList.setGroupIndicator(null);
        if (firstLoad) {
            firstLoad = false;
            firstTabBrand.setBackgroundColor(Color.parseColor("#ffffff"));
            firstTabBrand.setClickable(false);
            showSecondList(1);
            bindBrandItemClick();
        }
    }

    /**
     * Tab 1 shows the brand list with the letter index, 2 the expandable category list, 3 and 4
     * the plain list; other values change nothing.
     */
    protected void showSecondList(int tab) {
        switch (tab) {
            case 1:
                showBrandList();
                secondListView.setVisibility(View.VISIBLE);
                letterView.setVisibility(View.VISIBLE);
                secondExpandableList.setVisibility(View.GONE);
                break;
            case 2:
                showCategoryList();
                secondListView.setVisibility(View.GONE);
                letterView.setVisibility(View.GONE);
                secondExpandableList.setVisibility(View.VISIBLE);
                break;
            case 3:
                showFunctionList();
                secondListView.setVisibility(View.VISIBLE);
                letterView.setVisibility(View.GONE);
                secondExpandableList.setVisibility(View.GONE);
                break;
            case 4:
                showPriceList();
                secondListView.setVisibility(View.VISIBLE);
                letterView.setVisibility(View.GONE);
                secondExpandableList.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Groups brands by letter, builds the rows with the current brand id selected, and sets a new
     * adapter only when there is at least one row.
     */
    protected void showBrandList() {
        groupBrandsByLetter();
        buildFilterItems(letterBrands, brandId, 1);
        if (letterBrands != null && letterBrands.size() > 0) {
            letterAdapter = new FilterListAdapter(this, letterBrands);
            secondListView.setAdapter(letterAdapter);
        }
    }

    /**
     * 按首字母重排品牌：先是“#”分组及第一个品牌，再依次插入 A-Z 分组标题及其品牌
     */
    protected void groupBrandsByLetter() {
        // The result starts with a "#" header and the first non-header brand, which after
        // refreshFilterData is the 全部 entry.
        ArrayList<ProductItem> grouped = new ArrayList<ProductItem>();
        ProductItem hashHeader = new ProductItem();
        hashHeader.index = "#";
        hashHeader.name = "#";
        hashHeader.header = true;
        grouped.add(hashHeader);
        // Only the first non-header item is taken here; other brands with index "#" or any index
        // outside A to Z are left out.
        for (ProductItem item : brandFilters) {
            if (!item.header) {
                grouped.add(item);
                break;
            }
        }
        // Example: brands indexed B and A give "#", 全部, A header, A brands, B header, B brands.
        // Headers already in the list are skipped, so running this again on its own output gives
        // the same list.
        char letter = 'A';
        for (int i = 0; i < 26; i++) {
            boolean hasLetter = false;
            for (ProductItem item : brandFilters) {
                if (!item.header && item.index.equals(String.valueOf(letter))) {
                    hasLetter = true;
                    break;
                }
            }
            if (hasLetter) {
                ProductItem letterHeader = new ProductItem();
                letterHeader.index = String.valueOf(letter);
                letterHeader.name = String.valueOf(letter);
                letterHeader.header = true;
                grouped.add(letterHeader);
                for (ProductItem item : brandFilters) {
                    if (!item.header && item.index.equals(String.valueOf(letter))) {
                        grouped.add(item);
                    }
                }
            }
            letter++;
        }
        // brandFilters is refilled in place, so the popup adapter keeps seeing the same list.
        brandFilters.clear();
        brandFilters.addAll(grouped);
    }

    /**
     * Rebuilds the category rows, groups them, sets a new expandable adapter, disables every
     * group, and then expands and enables only the group that holds the selected category; it
     * returns at the first such group.
     */
    protected void showCategoryList() {
        int i = 0;
        collectCategories();
        updateCategorySelection(categoryId);
        if (this.allCategoryItems != null && allCategoryItems.size() > 0) {
            groupCategories();
            categoryAdapter = new FilterExpandableAdapter(this, this.groupedCategories, this.childCategoryMap);
            secondExpandableList.setAdapter(categoryAdapter);
            for (int j = 0; j < groupedCategories.size(); j++) {
                groupedCategories.get(j).setEnabled(false);
            }
            if (!TextUtils.isEmpty(categoryId)) {
                String parentCategoryName = "";
                for (ReminderConfig item : allCategoryItems) {
                    // A child's label is its parent's name, so this finds the group to expand.
                    if (item.getName().equals(categoryId)) {
                        parentCategoryName = item.getLabel();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(parentCategoryName)) {
                    for (; i < groupedCategories.size(); i++) {
                        if (groupedCategories.get(i).getName().equals(parentCategoryName)) {
                            secondExpandableList.expandGroup(i);
                            groupedCategories.get(i).setEnabled(true);
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds allCategoryItems from the response's category ids, looking each id up in the
     * category tree.
     */
    protected void collectCategories() {
        this.allCategoryItems.clear();
        if (this.filterHandler != null) {
            for (ProductItem item : filterHandler.categoryItems) {
                addCategoryByCode(item.id);
            }
        }
    }

    /**
     * Searches the category tree for the code at the second and third level. A second-level match
     * adds its parent group and itself; a third-level match adds the parent group and the
     * second-level entry above it. Parents get count 0, children count 1 with the parent's name as
     * label. A top-level code adds nothing.
     */
    protected void addCategoryByCode(String categoryCode) {
        for (PullDownBgHandler.Category c : categoryList) {
            boolean hasSubCategory = c.subCategories != null && c.subCategories.size() > 0;
            if (hasSubCategory) {
                for (PullDownBgHandler.Category _c : c.subCategories) {
                    if (_c.name.equals(categoryCode)) {
                        ReminderConfig parentItem = new ReminderConfig();
                        parentItem.setUrl(c.url);
                        parentItem.setName(c.name);
                        parentItem.setCount(0);
                        parentItem.setVisible(false);
                        this.addItemIfAbsent(parentItem);
                        ReminderConfig childItem = new ReminderConfig();
                        childItem.setUrl(_c.url);
                        childItem.setName(_c.name);
                        childItem.setCount(1);
                        childItem.setLabel(c.name);
                        childItem.setVisible(true);
                        this.addItemIfAbsent(childItem);
                        return;
                    } else {
                        // A sub-sub match adds its parent sub, not itself, marked locked so that
                        // updateCategorySelection keeps it selected. subCategories must be
                        // non-null for every sub that does not match.
                        for (PullDownBgHandler.Category $c : _c.subCategories) {
                            if ($c.name.equals(categoryCode)) {
                                ReminderConfig parentItem = new ReminderConfig();
                                parentItem.setUrl(c.url);
                                parentItem.setName(c.name);
                                parentItem.setCount(0);
                                parentItem.setVisible(false);
                                this.addItemIfAbsent(parentItem);
                                ReminderConfig childItem = new ReminderConfig();
                                childItem.setUrl(_c.url);
                                childItem.setName(_c.name);
                                childItem.setCount(1);
                                childItem.setLabel(c.name);
                                childItem.setVisible(true);
                                childItem.setLocked(true);
                                this.addItemIfAbsent(childItem);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * With no name, selects only entries whose url contains 全部. Otherwise selects the entry with
     * that exact name plus every locked entry and clears the rest.
     */
    public void updateCategorySelection(String name) {
        for (ReminderConfig item : allCategoryItems) {
            if (name == null || TextUtils.isEmpty(name)) {
                if (item.getUrl().indexOf("全部") == -1) {
                    item.setSelected(false);
                } else {
                    item.setSelected(true);
                }
            } else {
                if (!item.getName().equals(name)) {
                    item.setSelected(false);
                    if (item.isLocked()) {
                        item.setSelected(true);
                    }
                } else {
                    item.setSelected(true);
                }
            }

        }
    }

    /**
     * Entries with count 0 become groups; each group maps to the count-1 entries whose label
     * equals its name, so a group with no children maps to an empty list.
     */
    protected void groupCategories() {
        this.groupedCategories = new ArrayList<ReminderConfig>();
        this.childCategoryMap = new HashMap<String, ArrayList<ReminderConfig>>();
        for (ReminderConfig item : allCategoryItems) {
            if (item.getCount() == 0) {
                this.groupedCategories.add(item);
            }
        }
        for (ReminderConfig parentItem : groupedCategories) {
            ArrayList<ReminderConfig> childList = new ArrayList<ReminderConfig>();
            for (ReminderConfig childItem : allCategoryItems) {
                if (childItem.getCount() == 1 && childItem.getLabel().equals(parentItem.getName())) {
                    childList.add(childItem);
                }
            }
            // Removing first gives the same result as put alone, since put replaces an existing
            // key.
            this.childCategoryMap.remove(parentItem.getName());
            this.childCategoryMap.put(parentItem.getName(), childList);
        }
    }

    /**
     * Builds the function rows with the current function id selected and sets a new adapter when
     * there are rows.
     */
    protected void showFunctionList() {
        buildFilterItems(functionItems, functionId, 3);
        if (this.functionItems != null && functionItems.size() > 0) {
            this.functionAdapter = new FilterListAdapter2(this, this.functionItems);
            secondListView.setAdapter(functionAdapter);
        }
    }

    /**
     * Builds the price rows with the current price id selected and sets a new adapter when there
     * are rows.
     */
    protected void showPriceList() {
        buildFilterItems(priceItems, priceId, 4);
        if (this.priceItems != null && priceItems.size() > 0) {
            this.priceAdapter = new FilterListAdapter2(this, this.priceItems);
            secondListView.setAdapter(priceAdapter);
        }
    }

    /**
     * Rebuilds items from the source list chosen by filterType: 1 brands, 3 functions, 4 prices;
     * any other value clears items and adds nothing. Nothing happens while filterHandler is null.
     */
    protected void buildFilterItems(ArrayList<ReminderConfig> items, String Id, int filterType) {
        if (filterHandler != null) {
            items.clear();
            ArrayList<ProductItem> productItems = new ArrayList<ProductItem>();
            switch (filterType) {
                case 1:
                    productItems = brandFilters;
                    break;
                case 3:
                    productItems = effectFilters;
                    break;
                case 4:
                    productItems = priceFilters;
                    break;
                default:
                    break;
            }

            boolean hasSelection = false;
            if (productItems != null && productItems.size() > 0) {
                for (ProductItem item : productItems) {
                    ReminderConfig itemHolder = new ReminderConfig();
                    itemHolder.setName(item.id);
                    itemHolder.setUrl(this.normalizeAllLabel(item.name));
                    itemHolder.setPicture(item.index);
                    itemHolder.setPinned(item.header);
                    // With an id, only the matching row is selected; with no id, every row counts
                    // as handled and the 全部 row is selected.
                    if (Id != null && !TextUtils.isEmpty(Id)) {
                        if (!itemHolder.getName().equals(Id)) {
                            itemHolder.setSelected(false);
                        } else {
                            itemHolder.setSelected(true);
                            hasSelection = true;
                        }
                    } else if (itemHolder.getUrl().indexOf("全部") == -1) {
                        itemHolder.setSelected(false);
                        hasSelection = true;
                    } else {
                        itemHolder.setSelected(true);
                        hasSelection = true;
                    }

                    items.add(itemHolder);

                }
                // Example: id "17" matches no row, so the first row whose url contains 全部 is
                // selected instead.
                if (!hasSelection) {
                    for (ReminderConfig item : items) {
                        if (item.getUrl().indexOf("全部") != -1) {
                            item.setSelected(true);
                            break;
                        }
                    }
                }
            }

        }
    }

    /**
     * Shortens any label containing 全部 to just 全部, for example "全部品牌" to "全部"; other labels are
     * returned unchanged.
     */
    protected String normalizeAllLabel(String label) {
        if (label.indexOf("全部") != -1)
            return "全部";
        else
            return label;
    }

    /**
     * 给listItem添加是否重复的判断
     */
    protected void addItemIfAbsent(ReminderConfig item) {
        // hasItem stays true while no entry with the same name is found; only then is the item
        // appended, so the first entry for a name is kept.
        boolean hasItem = true;
        for (ReminderConfig listItem : allCategoryItems) {
            if (listItem.getName().equals(item.getName())) {
                hasItem = false;
                break;
            }
        }
        if (hasItem) {
            allCategoryItems.add(item);
        }
    }

    /**
     * Letter index callback: jumps to the letter's header row, shows the letter, and restarts the
     * 1500 ms hide timer so quick touches keep the hint visible. Letters with no header give
     * letterBrands.size() and are ignored.
     */
    @Override
    public void accept(String text) {
        if (findLetterPosition(text) < letterBrands.size()) {
            int position = findLetterPosition(text);
            secondListView.setSelection(position);
            letterHint.setText(text);
            letterHint.setVisibility(View.VISIBLE);
            this.uiHandler.removeCallbacks(this.hideLetterRunnable);
            this.uiHandler.postDelayed(this.hideLetterRunnable, 1500L);
        }
    }

    /**
     * Returns the index of the first pinned row whose index text starts with the letter, or
     * letterBrands.size() when there is none.
     */
    public int findLetterPosition(String letter)
    {
        int i = 0;
        for(;i<letterBrands.size();i++)
        {
            if((letterBrands.get(i).isPinned() && letterBrands.get(i).getPicture().startsWith(letter)))
            {
                break;
            }
        }
        return i;
    }

    /**
     * Brand row clicks in the shared second-level list; binding a new listener replaces the
     * previous one.
     */
    protected void bindBrandItemClick() {
        if (this.secondListView != null) {
            secondListView.setOnItemClickListener(new FilterItemClickListener2(this));
        }
    }

    /**
     * Binds a listener for function rows to the shared list, replacing whichever listener was
     * bound before.
     */
    protected void bindLetterItemClick() {
        if (this.secondListView != null) {
            secondListView.setOnItemClickListener(new EffectItemClickListener(this));
        }
    }

    /**
     * Binds group and child click listeners to the category expandable list.
     */
    protected void bindGroupClick() {
        if (this.secondExpandableList != null) {
            this.secondExpandableList.setOnGroupClickListener(new FilterGroupClickListener(this));
            this.secondExpandableList.setOnChildClickListener(new FilterChildClickListener(this));
        }
    }

    /**
     * Finds the entry with the same name in allCategoryItems, or null when there is none.
     */
    protected ReminderConfig findCategoryItem(ReminderConfig item) {
        for (ReminderConfig citem : allCategoryItems) {
            if (citem.getName().equals(item.getName())) {
                return citem;
            }
        }
        return null;
    }

    /**
     * Binds a listener for price rows to the shared list, replacing whichever listener was bound
     * before.
     */
    protected void bindPriceItemClick()
    {
        if (this.secondListView != null) {
            secondListView.setOnItemClickListener(new ProductListFilterItemClickListener(this));
        }
    }

    /**
     * An option is the 全部 entry when its url contains 全部; normalizeAllLabel makes that url exactly
     * 全部.
     */
    protected boolean isAllOption(ReminderConfig item)
    {
        return item.getUrl().indexOf("全部") != -1;
    }

    /**
     * Records the chosen row for tab 1 to 4. The flag is true only for a real option; the id and
     * name are stored for a real option, or for the 全部 row when it is itself selected. A null item
     * clears the flag and changes nothing else.
     */
    protected void applyFilterSelection(ReminderConfig item,int tab) {
        boolean selected = item != null && !isAllOption(item);
        switch (tab) {
            case 1:
                this.brandSelected = selected;
                if (item != null && (selected || item.isSelected())) {
                    this.brandId = item.getName();
                    this.brandName = item.getUrl();
                }
                break;
            case 2:
                this.categorySelected = selected;
                if (item != null && (selected || item.isSelected())) {
                    this.categoryId = item.getName();
                    this.categoryName = item.getUrl();
                }
                break;
            case 3:
                this.effectSelected = selected;
                if (item != null && (selected || item.isSelected())) {
                    this.functionId = item.getName();
                    this.functionName = item.getUrl();
                }
                break;
            case 4:
                this.priceSelected = selected;
                if (item != null && (selected || item.isSelected())) {
                    this.priceId = item.getName();
                    this.priceLabel = item.getUrl();
                }
                break;
            default:
                break;
        }
    }

    /**
     * When the tab has no real choice, falls back to the 全部 row: brand, function and price take
     * its id and name and select it, while category clears its id and name to empty strings.
     */
    protected void applyDefaultFilter(int tab) {
        switch (tab) {
            case 1:
                if (!brandSelected) {
                    for (ReminderConfig item : letterBrands) {
                        if (isAllOption(item)) {
                            item.setSelected(true);
                            this.brandId = item.getName();
                            this.brandName = item.getUrl();
                            break;
                        }
                    }
                }
                break;
            case 2:
                if (!categorySelected) {
                    this.categoryId = "";
                    this.categoryName = "";
                }
                break;
            case 3:
                if (!effectSelected) {
                    for (ReminderConfig item : functionItems) {
                        if (isAllOption(item)) {
                            item.setSelected(true);
                            this.functionId = item.getName();
                            this.functionName = item.getUrl();
                            break;
                        }
                    }
                }
                break;
            case 4:
                if (!priceSelected) {
                    for (ReminderConfig item : priceItems) {
                        if (isAllOption(item)) {
                            item.setSelected(true);
                            this.priceId = item.getName();
                            this.priceLabel = item.getUrl();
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
     * Back closes an open filter panel and consumes the key; otherwise the default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (KeyEvent.KEYCODE_BACK == keyCode)) {
            if (filterBodyLayout.getVisibility() == View.VISIBLE) {
                toggleFilterPanel();
                return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills an empty brand, category, function or price name from the first entry whose id matches
     * the set id; names already set and empty ids are left alone.
     */
    protected void fillSelectedLabels() {
        if (!TextUtils.isEmpty(brandId) && TextUtils.isEmpty(brandName) && brandFilters != null && brandFilters.size() > 0) {
            for (ProductItem item : brandFilters) {
                if (item.id.equals(brandId)) {
                    brandName = item.name;
                    Log.i("devlog", "brandName---" + brandName);
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(categoryId) && TextUtils.isEmpty(categoryName) && categoryFilters != null && categoryFilters.size() > 0) {
            for (ProductItem item : categoryFilters) {
                if (item.id.equals(categoryId)) {
                    categoryName = item.name;
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(functionId) && TextUtils.isEmpty(functionName) && effectFilters != null && effectFilters.size() > 0) {
            for (ProductItem item : effectFilters) {
                if (item.id.equals(functionId)) {
                    functionName = item.name;
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(priceId) && TextUtils.isEmpty(priceLabel) && priceFilters != null && priceFilters.size() > 0) {
            for (ProductItem item : priceFilters) {
                if (item.id.equals(priceId)) {
                    priceLabel = item.name;
                    break;
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
