/*
 * Shows the product list of one sale event, chosen by the partner_id extra, in a pull-to-refresh
 * list with a banner header, a sort bar, a row of selected-filter chips and a two-column filter
 * panel covering hall, brand, category, effect, price and an in-stock switch. loadProducts queues
 * an ActivityDetailFetchTask on the executor, and refreshProductList later reads the parsed
 * response from brandDetailHandler to rebuild the sort bar, chips and filter options and to fill
 * productList behind productAdapter. Each filter group keeps two fields: *Param holds the id sent
 * with the request and *Label holds the name shown to the user. Callers set pageNumber,
 * isFirstPage and isLoadingMore before each loadProducts call, because refreshProductList reads
 * them to decide whether to replace or append rows. The like heart reads a v1/like/check result
 * and sends v1/like/add or v1/like/remove.
 */
package com.jm.android.jumei;

import android.content.Context;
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.adapter.BrandDiscountDetailAdapter;
import com.jm.android.jumei.adapter.FilterListAdapter2;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.AddMyFavouriteHandler;
import com.jm.android.jumei.handler.BrandCheckLikeHanlder;
import com.jm.android.jumei.handler.BrandDiscountDetailSpringHandler;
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
import com.jm.android.jumei.views.ScroolListView;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.NetworkUtils;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 名牌特卖详情页
 *
 */
public class BrandDiscountDetailActivity extends JuMeiBaseActivity {
    
    private final String tag = "BrandDiscountDetailActivity";
    
    /**
     * Compared with category filter names in refreshProductList to pick categoryIdFilter. This
     * class assigns it no value other than the empty string.
     */
    private String selectedHallName = "";
    
    /**
     * Read from the "partner_id" extra. When it is non-empty, a duration stat is logged with it as
     * "activityId=...".
     */
    String partnerId;
    private String pendingTitle = "";
    private String categoryIdFilter = "";
    String extraParam = "";
    
    /**
     * Alias of this activity, passed where a Context or the activity itself is needed.
     */
    BrandDiscountDetailActivity self = this;
    
    /**
     * Set to true by every loadProducts call. The stock_top click returns early while it is true.
     */
    boolean isRefreshing = false;
    
    /**
     * The five *Selected flags are written by applyOptionSelection. resetOptionDefault reads them
     * to decide whether a group falls back to its "全部" (all) option.
     */
    private boolean hallSelected = false;
    private boolean brandSelected = false;
    private boolean categorySelected = false;
    private boolean effectSelected = false;
    private boolean priceSelected = false;
    /**
     * True until openImageViewer runs. It gates buildSortBar and the first-column rows built in
     * showUpgradeDialog, so the first response that reaches refreshProductList builds both and
     * later responses reuse them.
     */
    private boolean firstLoad = true;
    
    private View footerView;
    private Map<String, String> filterParamsMap = new HashMap<String, String>();
    private TextView sortView;// 排序按钮
    private LayoutInflater layoutInflater;
    private FrameLayout filterSecondLayout;
    private ListView filterSecondListView;
    private LetterView brandIndexLetterView;
    private LinearLayout showFilterItemLayout,sortTopLayout,stockTopLayout;
    private LinearLayout sortButtonLayout,deleteAllFilterLayout,filterBtnItemLayout,filterBtnHallLayout,filterBtnBrandLayout,filterBtnCategoryLayout,filterBtnEffectLayout,filterBtnPriceLayout;
    private TextView backView,filterItemCountView;
    private TextView filterBtnItemTextView,filterBtnHallTextView,filterBtnBrandTextView,filterBtnCategoryTextView,filterBtnEffectTextView,filterBtnPriceTextView,deleteFilterItemButton,deleteHallFilterButton,deleteBrandFilterButton,deleteEffectFilterButton,deleteCategoryFilterButton,deletePriceFilterButton,stockChoiceView;
    
    private FlowLayout filterFlowLayout; 
    private RelativeLayout bannerLayout,searchEditLayout;
    /**
     * Cleared in onDestroy.
     */
    boolean isActive = true;
    /**
     * Item count text copied from brandDetailHandler.itemCount whenever the chip row is shown. It
     * is rendered with the "件" suffix.
     */
    public String filterCount = "";
    ImageView logoView,backgroundView;
    ProgressBar logoProgressBar;
    BrandDiscountDetailAdapter productAdapter; 
    
    RelativeLayout favouriteLayout;
    TextView favouriteBkgView,favouriteNumberView;
    /**
     * Shared with productAdapter as its backing list. It is cleared when a first page arrives and
     * appended to for each later page.
     */
    List<DealDetail> productList = new ArrayList<DealDetail>();
    
    /**
     * The logo is requested only when logoUrl is non-empty. brandId is the id sent to the like add
     * and remove calls.
     */
    String logoUrl = "", descriptionText = "", brandId = "";
    Bitmap bitmap;
    TextView filterTextView;
    private RelativeLayout filterLayout;
    private RadioButton onlyOnSaleButton;
    /**
     * Flipped by the stock_top row and passed to every loadProducts call. When true,
     * buildSelectedFilterTags shows a "有货" chip.
     */
    boolean stockOnly = false;
    private View topNavigationView;
    TextView hallButton;
    private View listLineView,hallLineView;
    TextView categoryButton, priceButton;
    private TextView descriptionView;
    private FocusTextView titleTextView;
    /* 头部第一个大的banner View */
    View bannerView;
    
    /* 下拉刷新 */
    PullDownView pullDownView;   
    /* 可伸缩的ListView */
    ScroolListView productListView; 
    /**
     * Paging state. pageNumber starts at 1, and pageSize goes to the request as the string "20".
     */
    boolean isLoadingMore = false;
    boolean isFirstPage = false;
    int pageNumber = 1;
    String pageSize = "20";
    
    /**
     * Passed to the adapter as its offset each time the list is redrawn.
     */
    int listPosition = 0;
    boolean hasMoreData = false;
    /**
     * Comes from likeCheckHandler.isFav and is forced to false when the user is not logged in. A
     * tap on the heart sends remove when true and add when false.
     */
    boolean isLiked = false;
    FrameLayout scrollTopLayout;
    AddMyFavouriteHandler favouriteHandler;
    
    BrandDiscountDetailSpringHandler brandDetailHandler;
    BrandCheckLikeHanlder likeCheckHandler;
    
    Animation likeAddAnim,likeRemoveAnim,likeNumberAddAnim,likeNumberRemoveAnim,likeNumberAddAfterAnim,likeNumberRemoveAfterAnim;
    
    private RelativeLayout newFilterBodyLayout;
    private LinearLayout filterFirstListLayout;
    
    protected View coverView;
    
    /**
     * One dismiss listener and one click listener are shared by the three popups and the three top
     * buttons, so each callback has to tell the source view apart itself.
     */
    private PopupWindow.OnDismissListener priceDismissListener = new FilterPopupDismissListener2(this);
    private View.OnClickListener priceClickListener = new FilterButtonClickListener2(this);
    
    /**
     * Set to true after a response that carries at least one item.
     */
    boolean filterLoaded = false;
    
    private LinearLayout itemBodyLayout;
    private TextView hallFlagView,brandFlagView,categoryFlagView,effectFlagView,priceFlagView;
    LinearLayout filterItemHall,filterItemBrand,filterItemCategory,filterItemEffect,filterItemPrice;
    /**
     * Titles of the five first-column rows. isTopActivityOther falls back to the same literals
     * when a title is null.
     */
    public String hallName = "推荐楼层",brandName = "品牌",categoryName = "分类",effectName = "功效",priceName = "价格";
    PopupWindow priceHallPopup,priceBrandPopup,priceCategoryPopup;
    ListView priceHallListView,priceBrandListView,priceCategoryListView;

    /**
     * Rebuilt by buildOptionList whenever a group is opened. In each ReminderConfig, name holds
     * the filter id and url holds the display text.
     */
    ArrayList<ReminderConfig> hallOptions = new ArrayList<ReminderConfig>(),brandOptions = new ArrayList<ReminderConfig>(),categoryOptions = new ArrayList<ReminderConfig>(),effectOptions = new ArrayList<ReminderConfig>(),priceOptions = new ArrayList<ReminderConfig>();
    public FilterListAdapter2 hallFilterAdapter,brandFilterAdapter,categoryFilterAdapter,effectFilterAdapter,priceFilterAdapter;
    
    /**
     * After buildSortBar runs, this holds one entry per distinct label. Index i here matches index
     * i in sortLayouts, sortNameViews and sortLiftingViews.
     */
    public ArrayList<SortOption> sortItems = new ArrayList<SortOption>();
    
    public ArrayList<RelativeLayout> sortLayouts = new ArrayList<RelativeLayout>();
    
    public ArrayList<TextView> sortNameViews = new ArrayList<TextView>();
    public ArrayList<TextView> sortLiftingViews = new ArrayList<TextView>();
    /**
     * Sort argument in the form "label|desc" or "label|asc", set by buildSortBar. It stays null,
     * and no sort is sent, until an option has a non-zero sort type.
     */
    String sortParam = null;
    private int layoutId = ViewIds.popularity_layout;
    
    String bannerUrl;
    /**
     * Share entries passed to the share dialog. refreshProductList replaces them on each first
     * page.
     */
    private ArrayList<ShareInfo> shareItems = new ArrayList<ShareInfo>();
    SharedPreferences httpHeadPrefs;
    
    /**
     * Ids sent with each request, one per filter group. An empty string means no filter for that
     * group.
     */
    String hallParam = "";
    String brandParam = "";
    String categoryParam = "";
    String effectParam = "";
    String priceParam = "";
    
    /**
     * Display names that match the ids above. They drive the chip row and are filled in from the
     * ids by applyFilterLabels when missing.
     */
    String hallLabel = "";
    String brandLabel = "";
    String categoryLabel = "";
    String effectLabel = "";
    String priceLabel = "";
    
    Handler uiHandler = new BrandDiscountDetailHandler(this);
    
    /**
     * Each list starts with a "全部" entry whose id is "", followed by the values from the response.
     */
    private ArrayList<BaseItem> hallFilterItems,brandFilterItems,categoryFilterItems,effectFilterItems,priceFilterItems;
    private ArrayList<BaseItem> sortedItems = new ArrayList<BaseItem>();
    
    @Override
    public void initViews2() {
    	// The inherited searchKeyword becomes the first argument of the duration stat logged
    	// below.
    	searchKeyword = "pop_activities";
    	
        // 取得上一个页面传的变量
        Bundle bundle = getIntent().getExtras();
        // The four tracking fields are read with getStringExtra, which returns null for absent
        // keys, so they can be null when passed to StatTracker.
        if (bundle != null) {
            partnerId = (String) bundle.get("partner_id");
            bannerUrl = (String) bundle.get("banner");
            this.brandFilter = getIntent().getStringExtra("fromPage");
            this.categoryFilter = getIntent().getStringExtra("fromType");
            this.sortFilter = getIntent().getStringExtra("fromPageAttri");
            this.functionFilter =  getIntent().getStringExtra("fromId");
        }
        
        // The duration stat is logged only when a partner id arrived. Without one, no stat is sent
        // but the page still loads.
        if (!TextUtils.isEmpty(partnerId)) {
            StatTracker.logDuration(searchKeyword , this.brandFilter, 
                    this.categoryFilter, this.functionFilter, 
                    System.currentTimeMillis(), "activityId=" + partnerId,this.sortFilter);
        }
        
        // The same "httphead" preferences are read again for client_v and site in the like
        // requests.
        httpHeadPrefs = this.getSharedPreferences("httphead", Context.MODE_PRIVATE);
        
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(JumeiLayoutIds.footer_view,null, false);
        backView =(TextView) findViewById(ViewIds.filter_back);
        backView.setOnClickListener(this);
        
        titleTextView = (FocusTextView) findViewById(ViewIds.filter_title_textview);
        
        searchEditLayout = (RelativeLayout) findViewById(ViewIds.search_edit_layout);
        titleTextView.setVisibility(View.VISIBLE);
        searchEditLayout.setVisibility(View.GONE);
        
        sortTopLayout = (LinearLayout) findViewById(ViewIds.sort_top);
        sortButtonLayout = (LinearLayout) findViewById(ViewIds.sort_btn_layout);
        stockTopLayout = (LinearLayout) findViewById(ViewIds.stock_top);
        stockChoiceView = (TextView) findViewById(ViewIds.filter_stock_choice);
        stockTopLayout.setVisibility(View.GONE);
        stockTopLayout.setOnClickListener(this);
        
        showRemindUpgradeDialog();
        itemBodyLayout = (LinearLayout)findViewById(ViewIds.item_body);

        newFilterBodyLayout = (RelativeLayout)findViewById(ViewIds.new_filter_body);
        
        newFilterBodyLayout.setVisibility(View.GONE);
        
        filterFirstListLayout = (LinearLayout)findViewById(ViewIds.filter_first_list);
        listLineView = findViewById(ViewIds.list_line);
        filterSecondLayout =(FrameLayout) findViewById(ViewIds.filter_second_list);
        
        // The first-column list, the divider and the second-column container all get the same 294
        // dp height, so the two filter columns end at the same line.
        ViewGroup.LayoutParams adParams = filterFirstListLayout.getLayoutParams();
		adParams.height = NetworkUtils.dip2px(this, 294);
		filterFirstListLayout.setLayoutParams(adParams);
		
		ViewGroup.LayoutParams dParams = listLineView.getLayoutParams();
		dParams.height = NetworkUtils.dip2px(this, 294);
		listLineView.setLayoutParams(dParams);
		
		ViewGroup.LayoutParams cParams = filterSecondLayout.getLayoutParams();
		cParams.height = NetworkUtils.dip2px(this, 294);
		filterSecondLayout.setLayoutParams(cParams);
        
        layoutInflater = LayoutInflater.from(this);
        // Inflated without a parent and added as the first list header below.
        // buildSelectedFilterTags later shows or hides it.
        showFilterItemLayout = (LinearLayout) layoutInflater.inflate(JumeiLayoutIds.show_filter_item_layout, null);
        filterFlowLayout = (FlowLayout) showFilterItemLayout.findViewById(ViewIds.filter_flow_layout);
        
        onlyOnSaleButton = (RadioButton) findViewById(ViewIds.only_show_onsale);
        onlyOnSaleButton.setOnClickListener(this);
        findViewById(ViewIds.only_show_onsale_layout).setOnClickListener(this);
        
        /* 下拉刷新控件处理 */
        pullDownView = (PullDownView) findViewById(ViewIds.feeds);
        // The pull-down view is initialised before its listener is set and before its inner list
        // is taken.
        pullDownView.init();
        pullDownView.setOnRefreshListener(new BrandDiscountRefreshListener(this));
        
        productListView = (ScroolListView) pullDownView.getListView();
        // Headers appear in the order they are added. This chip row is added before initBanner
        // adds the banner, so the chips sit above the banner.
        productListView.addHeaderView(showFilterItemLayout, null, false);
        sortView = (TextView) findViewById(ViewIds.sort);
        sortView.setOnClickListener(new NoOpClickListener2(this));
        
        /* (.此处获取以后修改)得到数据,并且更新Adapter */
        isFirstPage = true;
        // isFirstPage is true, so the first response replaces the list. Passing false for silent
        // shows the progress dialog, and the filter index is 0.
        loadProducts(false, sortParam,pageNumber,pageSize, hallParam, brandParam, categoryParam, effectParam, priceParam, "initpage",stockOnly, 0);
        pullDownView.setPullDownViewOnItemClickListener(new PullDownItemClickListener(this));
        
        // 添加Header
        initBanner();
        initTopNavigation();
        initScrollTop();
        findViewById(ViewIds.share_btn).setOnClickListener(this);

    }   
    
    /**
     * Applies the like-check result to the banner heart: the highlight and colour follow isLiked,
     * the count is capped at "9999+", and the six like animations are reloaded with fresh
     * listeners. With no check result, the heart block is hidden.
     */
    protected void refreshLikeState(){
        if(likeCheckHandler != null){          
            isLiked = likeCheckHandler.isFav;
            
            // A logged-out user never sees the liked state, whatever the server returned.
            if (!this.isLoggedIn(self)) {
                isLiked = false;
            }
            
            if(isLiked){
                favouriteBkgView.setVisibility(View.VISIBLE);
                favouriteNumberView.setTextColor(0xFFED145B);
            }else{
                favouriteBkgView.setVisibility(View.GONE);
                favouriteNumberView.setTextColor(0xFF5A5A5A);
            }
            
            
            // The count is parsed only to test the cap. For example, "12345" shows "9999+", while
            // text that does not parse leaves 0 and is shown as it is.
            int tempNum = 0;
            try{
                tempNum = Integer.parseInt(likeCheckHandler.favNumber);
            }catch(Exception ex){ }
            if(tempNum > 9999){
                favouriteNumberView.setText("9999+");
            }else{
                favouriteNumberView.setText(likeCheckHandler.favNumber);
            } 
            
            favouriteNumberView.setVisibility(View.VISIBLE);
            
            // All six animations and their listeners are created again on every call, replacing
            // those from earlier calls.
            likeAddAnim = AnimationUtils.loadAnimation(self, AnimRes.anim_like_add);
            likeAddAnim.setAnimationListener(new LikeAddAnimationListener(this));
            likeRemoveAnim = AnimationUtils.loadAnimation(self, AnimRes.anim_like_remove);
            likeRemoveAnim.setAnimationListener(new LikeRemoveAnimationListener(this));
            likeNumberAddAnim = AnimationUtils.loadAnimation(self, AnimRes.anim_like_number_add);
            likeNumberAddAnim.setAnimationListener(new LikeNumberAddAnimationListener(this));
            likeNumberAddAfterAnim = AnimationUtils.loadAnimation(self, AnimRes.anim_like_number_add_after);
            likeNumberAddAfterAnim.setAnimationListener(new LikeIncrementAnimationListener(this));
            likeNumberRemoveAnim = AnimationUtils.loadAnimation(self, AnimRes.anim_like_number_remove);
            likeNumberRemoveAnim.setAnimationListener(new LikeNumberRemoveAnimationListener(this));
            likeNumberRemoveAfterAnim = AnimationUtils.loadAnimation(self, AnimRes.anim_like_number_remove_after);
            likeNumberRemoveAfterAnim.setAnimationListener(new BrandLikeAnimationListener(this));
            
            favouriteLayout.setVisibility(View.VISIBLE);
        }else{
            favouriteLayout.setVisibility(View.GONE);
        }
       
    }   
    
    /**
     * Wires the back-to-top button. onTabClicked hides scrollTopLayout again after jumping to row
     * 0.
     */
    private void initScrollTop(){
        scrollTopLayout = (FrameLayout) findViewById(ViewIds.scrolltop_layout);
        findViewById(ViewIds.scrolltop_btn).setOnClickListener(this);
    }
    
    /**
     * The five lists are built first, because applyFilterLabels maps ids to names from them and
     * showUpgradeDialog hides first-column rows whose list is empty.
     */
    protected void refreshFilters(){
        buildHallFilterItems();
        buildBrandFilterItems();
        buildCategoryFilterItems();
        buildEffectFilterItems();
        buildPriceFilterItems();
        applyFilterLabels();
        showUpgradeDialog();
    }
    
    /**
     * Builds the hall list from shelfList and skips shelves whose id is empty. If there are no
     * shelves, the hall button and its divider are hidden and any earlier hallFilterItems are
     * kept.
     */
    private void buildHallFilterItems(){
        if(brandDetailHandler != null && brandDetailHandler.shelfList != null && brandDetailHandler.shelfList.size() != 0){
            hallButton.setVisibility(View.VISIBLE);
            hallLineView.setVisibility(View.VISIBLE);
            hallFilterItems = new ArrayList<BaseItem>();
            BaseItem tempItem = new BaseItem();
            tempItem.name = "全部";
            tempItem.id = "";
            hallFilterItems.add(tempItem);
            
            for(BrandDiscountDetailSpringHandler.ShelfInfo tempS : brandDetailHandler.shelfList){
                if(!"".equals(tempS.shelfId)){
                    tempItem = new BaseItem();
                    tempItem.id = tempS.shelfId;
                    tempItem.name = tempS.name;
                    hallFilterItems.add(tempItem);
                }
            }
            
        }else{
            hallButton.setVisibility(View.GONE);
            hallLineView.setVisibility(View.GONE);
        }
    }
    
    /**
     * The list is rebuilt whenever brandFilters is non-null. An empty server list still yields a
     * one-entry list holding only "全部", so the brand row stays visible.
     */
    private void buildBrandFilterItems(){
        if(brandDetailHandler != null && brandDetailHandler.brandFilters != null){
            brandFilterItems = new ArrayList<BaseItem>();
            BaseItem tempItem = new BaseItem();
            tempItem.name = "全部";
            tempItem.id = "";
            brandFilterItems.add(tempItem);
            
            for(BrandDiscountDetailSpringHandler.FilterInfo tempS : brandDetailHandler.brandFilters){
                tempItem = new BaseItem();
                tempItem.id = tempS.value;
                tempItem.name = tempS.name;
                brandFilterItems.add(tempItem);
            }
           
        }
    }
    
    /**
     * Same pattern as the brand list, built from categoryFilters with value as the id.
     */
    private void buildCategoryFilterItems(){
        if(brandDetailHandler != null && brandDetailHandler.categoryFilters != null){
            categoryFilterItems = new ArrayList<BaseItem>();
            BaseItem tempItem = new BaseItem();
            tempItem.name = "全部";
            tempItem.id = "";
            categoryFilterItems.add(tempItem);
            
            for(BrandDiscountDetailSpringHandler.FilterInfo tempS : brandDetailHandler.categoryFilters){
                tempItem = new BaseItem();
                tempItem.id = tempS.value;
                tempItem.name = tempS.name;
                categoryFilterItems.add(tempItem);
            }
           
        }
    }
    
    /**
     * Same pattern, built from functionFilters and feeding the effect group (index 3).
     */
    private void buildEffectFilterItems(){
        if(brandDetailHandler != null && brandDetailHandler.functionFilters != null){
            effectFilterItems = new ArrayList<BaseItem>();
            BaseItem tempItem = new BaseItem();
            tempItem.name = "全部";
            tempItem.id = "";
            effectFilterItems.add(tempItem);
            
            for(BrandDiscountDetailSpringHandler.FilterInfo tempS : brandDetailHandler.functionFilters){
                tempItem = new BaseItem();
                tempItem.id = tempS.value;
                tempItem.name = tempS.name;
                effectFilterItems.add(tempItem);
            }
           
        }
    }
    
    /**
     * Same pattern, built from priceFilters and feeding the price group (index 4).
     */
    private void buildPriceFilterItems(){
        if(brandDetailHandler != null && brandDetailHandler.priceFilters != null){
            priceFilterItems = new ArrayList<BaseItem>();
            BaseItem tempItem = new BaseItem();
            tempItem.name = "全部";
            tempItem.id = "";
            priceFilterItems.add(tempItem);
            
            for(BrandDiscountDetailSpringHandler.FilterInfo tempS : brandDetailHandler.priceFilters){
                tempItem = new BaseItem();
                tempItem.id = tempS.value;
                tempItem.name = tempS.name;
                priceFilterItems.add(tempItem);
            }
        }
    }
    
    /**
     * Finds the three top buttons and the cover view, gives all three the shared click listener,
     * and then builds the three popups.
     */
    private void initTopNavigation() {
        
        topNavigationView = findViewById(ViewIds.top_navigation);
        
        hallButton = (TextView) findViewById(ViewIds.hall_btn);
        hallLineView = findViewById(ViewIds.hall_line);
        categoryButton = (TextView) findViewById(ViewIds.category_btn);
        priceButton = (TextView) findViewById(ViewIds.price_btn);
        
        coverView = findViewById(ViewIds.spt_page_cover_view);
        
        hallButton.setOnClickListener(priceClickListener);
        categoryButton.setOnClickListener(priceClickListener);
        priceButton.setOnClickListener(priceClickListener);
        
        initHallPopup();
        initBrandPopup();
        initCategoryPopup();
    }
    
    /**
     * Builds the hall popup once. Its size is 180 × 380 scaled pixels, so a scaledDensity of 2.0
     * gives 360 × 760 px. The content view is inflated on every call but is used only while the
     * popup is still null.
     */
    private void initHallPopup() {
        View priceView = getLayoutInflater().inflate(JumeiLayoutIds.filter_top_navigation_price_popwindow_layout, null);
        
        final int width = (int) (180*displayMetrics.scaledDensity);
        final int height = (int) (380*displayMetrics.scaledDensity);
        if(priceHallPopup == null) {
        	// The popup is made focusable after creation and shares priceDismissListener with the
        	// other two popups.
        	priceHallPopup = new PopupWindow(priceView, width, height, false);
        	priceHallPopup.setBackgroundDrawable(getResources().getDrawable(DrawableRes.topwindow_item_selector));
        	priceHallPopup.setFocusable(true);
        	priceHallPopup.setOnDismissListener(priceDismissListener);
            
            priceHallListView = (ListView) priceView.findViewById(ViewIds.filter_price_listview);
            priceHallListView.setOnItemClickListener(new BrandDiscountSortClickListener(this));
        }
    }
    
    /**
     * Same as the hall popup, but list taps go to BrandDiscountFilterClickListener.
     */
    private void initBrandPopup() {
        View priceView = getLayoutInflater().inflate(JumeiLayoutIds.filter_top_navigation_price_popwindow_layout, null);
        
        final int width = (int) (180*displayMetrics.scaledDensity);
        final int height = (int) (380*displayMetrics.scaledDensity);
        if(priceBrandPopup == null) {
        	priceBrandPopup = new PopupWindow(priceView, width, height, false);
        	priceBrandPopup.setBackgroundDrawable(getResources().getDrawable(DrawableRes.topwindow_item_selector));
        	priceBrandPopup.setFocusable(true);
        	priceBrandPopup.setOnDismissListener(priceDismissListener);
            
            priceBrandListView = (ListView) priceView.findViewById(ViewIds.filter_price_listview);
            priceBrandListView.setOnItemClickListener(new BrandDiscountFilterClickListener(this));
        }
    }
    
    /**
     * Narrower than the other two popups, at 143 scaled pixels wide, with list taps going to
     * BrandDiscountPriceClickListener.
     */
    private void initCategoryPopup() {
        View priceView = getLayoutInflater().inflate(JumeiLayoutIds.filter_top_navigation_price_popwindow_layout, null);
        
        final int width = (int) (143*displayMetrics.scaledDensity);
        final int height = (int) (380*displayMetrics.scaledDensity);
        if(priceCategoryPopup == null) {
        	priceCategoryPopup = new PopupWindow(priceView, width, height, false);
        	priceCategoryPopup.setBackgroundDrawable(getResources().getDrawable(DrawableRes.topwindow_item_selector));
        	priceCategoryPopup.setFocusable(true);
        	priceCategoryPopup.setOnDismissListener(priceDismissListener);
            priceCategoryListView = (ListView) priceView.findViewById(ViewIds.filter_price_listview);
            priceCategoryListView.setOnItemClickListener(new BrandDiscountPriceClickListener(this));
        }
    }
    
    /**
     * Inflates the banner and adds it as the second list header, after the chip row. It also wires
     * the heart, background and logo taps to onTabClicked.
     */
    private void initBanner(){
        
        // 设置顶部大的banner
        bannerView = getLayoutInflater().inflate(JumeiLayoutIds.discount_detail_banner_layout, null);
        
        bannerLayout = (RelativeLayout) bannerView.findViewById(ViewIds.brand_banner);
        backgroundView = (ImageView) bannerView.findViewById(ViewIds.brand_background);
        
        logoView = (ImageView) bannerView.findViewById(ViewIds.logo);
        descriptionView = (TextView) bannerView.findViewById(ViewIds.description);
        
        favouriteLayout = (RelativeLayout) bannerView.findViewById(ViewIds.my_favourite_layout);
        favouriteLayout.setOnClickListener(this);
        
        favouriteBkgView = (TextView) bannerView.findViewById(ViewIds.my_favourite_bkg);
        favouriteNumberView = (TextView) bannerView.findViewById(ViewIds.my_favourite_number);
        
        productListView.addHeaderView(bannerView, null, false);
        
        // The progress bar is looked up in the activity layout, not in the banner view.
        logoProgressBar = (ProgressBar) this.findViewById(ViewIds.logo_pb);
        backgroundView.setOnClickListener(this);
        logoView.setOnClickListener(this);
    }
    
    /**
     * Applies one response from brandDetailHandler. It first rebuilds the sort bar, chips and
     * filters. On a first page it also refreshes the banner, title and share entries. Then it
     * replaces or appends rows and sets the loading and end footers based on pageCount, or handles
     * an empty result.
     */
    public void refreshProductList() {
        buildSortBar(); 
        buildSelectedFilterTags(showFilterItemLayout, filterFlowLayout);
        refreshFilters();
        
        // Banner, title and share entries are refreshed only for a first page. Later pages leave
        // them as they are.
        if (brandDetailHandler != null && isFirstPage) {  
            if (ApiConfig.autoLoadImages) {
                // The placeholder depends on whether images load automatically. The background
                // image itself is loaded on a separate ImageLoadThread.
                backgroundView.setBackgroundResource(DrawableRes.weiboshare_bg);
            } else {
                backgroundView.setBackgroundResource(DrawableRes.img_rect_hor_clickload);
            }
            new ImageLoadThread(this, brandDetailHandler.imageUrl, true).start();

            logoView.setBackgroundResource(DrawableRes.weiboshare_bg);
            if (this.logoUrl != null && !"".equals(this.logoUrl)) {
                loadImageWithProgress(this.logoUrl, this.logoView, ApiConfig.autoLoadImages,this.bannerLayout, true, null,false);
            }
            descriptionView.setText(descriptionText);
            titleTextView.setText(brandDetailHandler.title);
            // Share entries replace the contents of shareItems. The share button is shown only
            // when the response carries at least one entry.
            shareItems.clear();
            if(brandDetailHandler != null && brandDetailHandler.shareInfoList != null && brandDetailHandler.shareInfoList.size() > 0){
                for(int i = 0; i < brandDetailHandler.shareInfoList.size(); i++){
                    ShareInfo tempInfo = new ShareInfo();
                    tempInfo.channel = brandDetailHandler.shareInfoList.get(i).channel;
                    tempInfo.suffix = brandDetailHandler.shareInfoList.get(i).suffix;
                    tempInfo.content = brandDetailHandler.shareInfoList.get(i).content;
                    tempInfo.subject = brandDetailHandler.shareInfoList.get(i).subject;
                    tempInfo.url = brandDetailHandler.shareInfoList.get(i).url;
                    shareItems.add(tempInfo);
                }
                findViewById(ViewIds.share_btn).setVisibility(View.VISIBLE);
            }else{
                findViewById(ViewIds.share_btn).setVisibility(View.GONE);
            }
        }
            
        // Branch for a response with at least one item.
        if (brandDetailHandler != null && brandDetailHandler.items != null && brandDetailHandler.items.size() > 0) {
            // A first page empties the list and clears isFirstPage, so the next response appends.
            // The adapter is attached again to reset the list view.
            if (isFirstPage) {
                productList.clear();
                sortedItems.clear();
                isFirstPage = false;
                if(productAdapter == null){
                    productAdapter = new BrandDiscountDetailAdapter(this, productList);
                }
                
                productListView.setAdapter(productAdapter);
            }
            
            productList.addAll(brandDetailHandler.items);
            
            // Creates and attaches the adapter when none exists yet, so appended rows have
            // somewhere to show.
            if(productAdapter == null){
                productAdapter = new BrandDiscountDetailAdapter(this, productList);
                
                productListView.setAdapter(productAdapter); 
            }
            
            if (productAdapter != null) {
                productAdapter.setAnimated(true);
                productAdapter.setOffset(listPosition);
                productAdapter.notifyDataSetChanged();
            }
            
            // The adapter's filtered flag is read back and set again only when true. A false value
            // is left untouched.
            boolean isFiltered = false;
            if(productAdapter != null){
                isFiltered = productAdapter.isFiltered();
            }
            
            if (isFiltered) {
                productAdapter.setFiltered(isFiltered);
            }
            
            // Load-more branch. The loading footer is hidden and removed, then the end footer is
            // added when this page is the last one.
            if (isLoadingMore) {
                hasMoreData = true;
                isLoadingMore = false;
                
                if (productAdapter != null) {
                    productAdapter.setAnimated(true);
                    productAdapter.setOffset(listPosition);
                    productAdapter.notifyDataSetChanged();
                }
                
                pullDownView.showFooterView(false);
                
                if (pullDownView.getListView().getFooterViewsCount() > 0) {
                    pullDownView.mRemoveFootView();
                }
                
                // pageCount is parsed as an integer. For example, with pageCount "3", page 3 adds
                // the end footer once, because of the count check, while page 2 removes it.
                if (Integer.parseInt(brandDetailHandler.pageCount) == pageNumber && pullDownView.getListView().getFooterViewsCount() == 0) {
                    pullDownView.getListView().addFooterView(footerView);
                } else {
                    pullDownView.getListView().removeFooterView(footerView);
                }
            } else {
                // Plain (non-load-more) branch. With a single page the loading footer is removed,
                // and the end footer follows the same pageCount rule.
                hasMoreData = true;
                if(Integer.parseInt(brandDetailHandler.pageCount) == 1){
                    pullDownView.mRemoveFootView();     
                }
                
                if (Integer.parseInt(brandDetailHandler.pageCount) == pageNumber  && pullDownView.getListView().getFooterViewsCount() == 0) {
                    pullDownView.getListView().addFooterView(footerView);
                } else {
                    pullDownView.getListView().removeFooterView(footerView);
                }
                
                // The custom scroll listener is registered again on every non-load-more response.
                productListView.setOnCustomonScrollListener(new BrandDiscountScrollListener(this));
            }
            
            // Picks the id of the category whose name equals selectedHallName. The last match
            // wins, and an exception during the scan sets categoryIdFilter to null.
            try{
                if(categoryFilterItems != null && categoryFilterItems.size() > 0){
                    for(int i = 0; i < categoryFilterItems.size(); i++){
                        BaseItem tempI = categoryFilterItems.get(i);
                        if(tempI != null && selectedHallName.equals(tempI.name)){
                            categoryIdFilter = tempI.id;
                        }
                    }
                }
            }catch(Exception ex){
                categoryIdFilter = null;
            }
            
            filterLoaded = true;
        } else {
            // Empty result. A first page clears the rows and footers and still attaches the
            // adapter, so the list shows empty instead of stale rows.
            if (isFirstPage) {
                productList.clear();
                sortedItems.clear();
                
                pullDownView.showFooterView(false);
                if (pullDownView.getListView().getFooterViewsCount() > 0) {
                    pullDownView.getListView().removeFooterView(footerView);
                }
                
                isFirstPage = false;
                if(productAdapter == null){
                    productAdapter = new BrandDiscountDetailAdapter(this, productList);
                }
                
                productListView.setAdapter(productAdapter);
            }
            
            if (productAdapter != null) {
                productAdapter.setAnimated(true);
                productAdapter.setOffset(listPosition);
                productAdapter.notifyDataSetChanged();
            }
            
            // The "no products" toast is skipped while the filter panel is open.
            if (newFilterBodyLayout.getVisibility() != View.VISIBLE) 
                self.showErrorToast("非常抱歉，找不到相关的商品哦");
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    /**
     * Handles clicks routed here by id: back, stock switch, heart, banner and logo reloads,
     * scroll-to-top, share, and the panel's stock row.
     */
    @Override
    protected void onTabClicked(int id) {
        
        if (id == ViewIds.filter_back) {
            // While the filter panel is open, back closes it through createAnimLayer, which also
            // reloads the list. Otherwise the activity finishes.
            if (newFilterBodyLayout.getVisibility() == View.VISIBLE) {
                createAnimLayer();
            } else {
            	StatTracker.trackEvent(this, "搜索结果列表页", "搜索结果页返回按钮点击量");
                this.finish();
            }
        } else if (id == ViewIds.only_show_onsale || id == ViewIds.only_show_onsale_layout) {
            toggleStockOnly();
        } else if (id == ViewIds.my_favourite_layout){
            // Liking needs a login. A logged-out user is sent to the login dialog instead.
            if(this.isLoggedIn(self)){
                if(!isLiked){
                    addToFavourite(this.brandId);
                }else{
                    removeFromFavourite(this.brandId);
                }
            }else{
                self.showRedirectDialog(AppConfig.tipTitle, "您还没有登录，请登录", LoginAndRegisterActivity.class);
            }
            
        }else if(id == ViewIds.brand_background){
            if(brandDetailHandler != null){
                // Reloads the banner background only when the response supplied a non-empty image
                // URL.
                String tempUrl = brandDetailHandler.imageUrl;
                if(tempUrl != null && !"".equals(tempUrl)){
                    loadBitmap(tempUrl, true, false,new BrandImageBitmapCallback(this));
                }
            }
            
        }else if(id == ViewIds.logo){
            if(brandDetailHandler != null){
                // Requires a loaded response even though it uses logoUrl. The progress bar is
                // shown before the load starts.
                String tempUrl = this.logoUrl;
                if(tempUrl != null && !"".equals(tempUrl)){
                    this.logoProgressBar.setVisibility(View.VISIBLE);
                    loadBitmap(tempUrl, true, false,new BrandHeaderImageCallback(this));
                }
            }
        }else if(id == ViewIds.scrolltop_btn){
        	StatTracker.trackEvent(this, "名品特卖", "返回顶部按钮点击量");
            // Jumps to the first row, which is a header, and hides the back-to-top button.
            productListView.setSelection(0);
            scrollTopLayout.setVisibility(View.GONE);  
        }else if(id == ViewIds.share_btn){
            shareBrand();
        }else if(id == ViewIds.stock_top){
            // Ignored while isRefreshing is set. Otherwise it flips stockOnly, closes the panel,
            // resets to page 1 and reloads silently with filter index -1.
            if (isRefreshing) {
                return;
            }
            stockOnly = !stockOnly;
            showRemindUpgradeDialog();
            pageNumber = 1;
            isLoadingMore = false;   
            isFirstPage = true;  
            productListView.setEnabled(true);
            stockTopLayout.setVisibility(View.GONE);
            if(newFilterBodyLayout != null){
            	newFilterBodyLayout.setVisibility(View.GONE);
            }
            loadProducts(true, sortParam,pageNumber,pageSize, hallParam, brandParam, categoryParam, effectParam, priceParam, "OnRefreshListener",stockOnly,-1);
        }
    }
    
    private void shareBrand() {
    	ShareHelper.showShareDialog(this, shareItems);
    }
    
    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.brand_discount_detail_layout;
    }
    
    /**
     * Recycles the held bitmap unless it is already recycled, releases the list images, detaches
     * the pull-down children and asks for a GC.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        recycleImages(productListView);
        // 回收
        pullDownView.removeAllViews();
        System.gc();
        isActive = false;
    }
    
    // 获取数据
    public void loadProducts(Boolean silent, String sort, int page, String size, String hall, String brand,
            String category, String effect, String price, String source, boolean onlyInStock, int filterIndex) {
        // Starts a fetch. With no network it shows an error and stops the refresh spinner without
        // sending anything. Otherwise it shows progress unless silent, adds a loading footer when
        // the list has no footers, and queues the task only while the executor is running. If the
        // executor is shut down, nothing is fetched.
        isRefreshing = true;
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
            if(pullDownView != null){
                pullDownView.notifyRefreshComplete();
            }
        } else {
            if (!silent) {
                this.showProgress("正在加载，请稍候...");
            }
            if(pullDownView != null && pullDownView.getListView().getFooterViewsCount() == 0){
                pullDownView.setFooterView(JumeiLayoutIds.footer_item);
                pullDownView.showFooterView(true);
            }
            
            // The Thread only wraps the task. The executor calls its run method on a pool thread,
            // and the arguments go in this order: page, sort, size, hall, category, price, brand,
            // effect.
            Thread fetchTask = new Thread(new ActivityDetailFetchTask(this, page, sort, size, hall, category, price,
                    brand, effect, onlyInStock, filterIndex));
            
            if (executor != null && !executor.isShutdown() && !executor.isTerminated()) {
                executor.execute(fetchTask);
            }
            
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bReturn = false;
        // Back pressed while the filter panel is open closes the panel and consumes the event.
        // Every other key goes to the base class.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_BACK == keyCode
                && newFilterBodyLayout.getVisibility() == View.VISIBLE) {
            createAnimLayer();
            bReturn = true;
        } else {
            bReturn = super.onKeyDown(keyCode, event);
        }
        
        return bReturn;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onResume() {
        super.onResume();        
        
        com.e.a.f.b(this);
        // Stops any pull-down spinner left running when the page returns to the foreground.
        this.pullDownView.notifyRefreshComplete();
        
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        com.e.a.f.a(this);
    }

    /**
     * Sends v1/like/add for the given id over ApiConfig.secureUrlDefault. The body is parsed into
     * favouriteHandler and completion goes to BrandDetailRequestCallback. A null id or no network
     * sends nothing; the offline case shows an error.
     */
    private void addToFavourite(final String id){
        if(id != null){
            if (!NetworkUtils.isNetworkAvailable(self)) {
                NetworkUtils.showNetworkError(self, false);
            } else {
                favouriteHandler = new AddMyFavouriteHandler();
                
                self.showProgress("正在加载，请稍侯...");
                Map<String, String> param = new HashMap<String, String>();
                param.put("brand_id", id);
                param.put("label", "brand");
                param.put("platform", "android");
                // client_v and site come from the "httphead" preferences, each with a default used
                // when the key is missing.
                param.put("client_v", this.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
                param.put("source", ApiConfig.currentSource);
                param.put("site", this.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
                StringBuilder requestUrl = new StringBuilder("v1/like/add");
                
                RequestBuilder mStatsBuilder = new RequestBuilder(this, ApiConfig.secureUrlDefault, requestUrl.toString(), param, CacheMode.MEMORY);
                mStatsBuilder.setCallback(favouriteHandler);
                mStatsBuilder.setListener(new BrandDetailRequestCallback(this,this));
                executeRequest(mStatsBuilder);
                
            }
        }
    }
    
    /**
     * Mirror of addToFavourite that calls v1/like/remove and uses BrandDetailRequestRetryCallback
     * as the listener.
     */
    private void removeFromFavourite(final String id){
        if(id != null){
            if (!NetworkUtils.isNetworkAvailable(self)) {
                NetworkUtils.showNetworkError(self, false);
            } else {
                favouriteHandler = new AddMyFavouriteHandler();
                
                self.showProgress("正在加载，请稍侯...");
                Map<String, String> param = new HashMap<String, String>();
                param.put("brand_id", id);
                param.put("label", "brand");
                param.put("platform", "android");
                param.put("client_v", this.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
                param.put("source", ApiConfig.currentSource);
                param.put("site", this.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
                StringBuilder requestUrl = new StringBuilder("v1/like/remove");
                
                RequestBuilder mStatsBuilder = new RequestBuilder(this, ApiConfig.secureUrlDefault, requestUrl.toString(), param, CacheMode.MEMORY);
                mStatsBuilder.setCallback(favouriteHandler);
                mStatsBuilder.setListener(new BrandDetailRequestRetryCallback(this,this));
                executeRequest(mStatsBuilder);
                
            }
        }
    }
    
    /**
     * Sends v1/like/check for the given id without a network check or progress dialog. The parsed
     * result goes into a new likeCheckHandler, which refreshLikeState reads.
     */
    protected void loadCategoryData(final String id){
        likeCheckHandler = new BrandCheckLikeHanlder();
        Map<String, String> param = new HashMap<String, String>();
        param.put("brand_id", id);
        param.put("label", "brand");
        param.put("platform", "android");
        param.put("client_v", this.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
        param.put("source", ApiConfig.currentSource);
        param.put("site", this.getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
        StringBuilder requestUrl = new StringBuilder("v1/like/check");
        
        RequestBuilder mStatsBuilder = new RequestBuilder(this, ApiConfig.secureUrlDefault, requestUrl.toString(), param, CacheMode.MEMORY);
        mStatsBuilder.setCallback(likeCheckHandler);
        mStatsBuilder.setListener(new BrandDetailFilterCallback(this,this));
        executeRequest(mStatsBuilder);
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    @Override
    public void setContentView(int layoutResID) {
        // Inflates the layout and passes it on, so the content view fills the window through the
        // overload below.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }
    
    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
    }

    /**
     * Clears the selected state of the three top buttons.
     */
    protected void resetTabSelection() {
        hallButton.setSelected(false);
        categoryButton.setSelected(false);
        priceButton.setSelected(false);
    }

    /**
     * Leaves at most one top button selected. An id other than the three buttons leaves all three
     * cleared.
     */
    void updateTabState(int id) {
        resetTabSelection();
        if (id == ViewIds.hall_btn) {
            hallButton.setSelected(true);
        } else if (id == ViewIds.price_btn) {
            priceButton.setSelected(true);
        } else if (id == ViewIds.category_btn) {
            categoryButton.setSelected(true);
        }
    }
    
    /**
     * Flips the adapter's filtered flag and mirrors it on the radio button, then starts
     * DelayedMessageTask on a new thread. Nothing happens before an adapter exists.
     */
    private void toggleStockOnly() {
        if (productAdapter != null) {
            showLoadingData();
            boolean isFiltered = !productAdapter.isFiltered();
            productAdapter.setFiltered(isFiltered);
            onlyOnSaleButton.setSelected(productAdapter.isFiltered());
            new Thread(new DelayedMessageTask(this)).start();
        }
    }

    /**
     * Hides the progress dialog and redraws the list with the adapter's current flag.
     */
    public void refreshAdapter() {
        hideProgress();
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Rebuilds the chip row: a delete-all chip plus one chip per active filter, and it toggles
     * each first-column row's flag. When no filter is active, the row is hidden and pulled up by
     * negative padding.
     */
    protected void buildSelectedFilterTags(LinearLayout showSelectLayout,FlowLayout flowLayout){
        boolean isFilterMode = false;
        String stockLabel = "";
        String tempHall = "";
        String tempBrand = "";
        String tempEffect = "";
        String tempCategory = "";
        String tempPrice = "";
        
        // Labels are copied only when a filter may be active. Otherwise the temporaries stay
        // empty, so every group reads as inactive.
        if (stockOnly || !TextUtils.isEmpty(hallLabel) || !TextUtils.isEmpty(brandLabel)
                || !TextUtils.isEmpty(effectLabel) || !TextUtils.isEmpty(categoryLabel)
                || !TextUtils.isEmpty(priceLabel)) {
            
            stockLabel = stockOnly ? "有货" : "";
            tempHall = hallLabel;
            tempBrand = brandLabel;
            tempEffect = effectLabel;
            tempCategory = categoryLabel;
            tempPrice = priceLabel;
        }
        
        // "全部" counts as inactive. For example, hallLabel "全部" alone with stockOnly false does not
        // enter filter mode.
        isFilterMode = stockOnly
                || (!isEmptyOrAll(tempHall) || !isEmptyOrAll(tempBrand)
                        || !isEmptyOrAll(tempEffect) || !isEmptyOrAll(tempCategory) || !isEmptyOrAll(tempPrice));
        
        if (isFilterMode) {
            showSelectLayout.setVisibility(View.VISIBLE);
                           
            showSelectLayout.setPadding(0, 0, 0, 0);
                    
            flowLayout.removeAllViews();

            LayoutInflater inflater = LayoutInflater.from(this);  
            
            filterItemCountView = (TextView) showSelectLayout.findViewById(ViewIds.filter_item_count);
            // Reads the count from the current response, so this branch expects brandDetailHandler
            // to be set.
            filterCount = brandDetailHandler.itemCount;
            if (!TextUtils.isEmpty(filterCount)) {
                filterItemCountView.setVisibility(View.VISIBLE);
                filterItemCountView.setText(filterCount + "件");
            } else {
                filterItemCountView.setVisibility(View.GONE);
            }

            deleteAllFilterLayout = (LinearLayout)inflater.inflate(JumeiLayoutIds.filter_btn_delete_all_item, null);
            // Chip sizes are given in dp, but the 15 margins are raw pixels.
            ViewGroup.MarginLayoutParams mLayoutParams = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, 29), NetworkUtils.dip2px(this, 27));
            mLayoutParams.setMargins(15, 15, 15, 15);
            deleteAllFilterLayout.setLayoutParams(mLayoutParams);
            flowLayout.addView(deleteAllFilterLayout);
            deleteAllFilterLayout.setOnClickListener(new ClearAllFiltersClickListener(this));
          
            if(!isEmptyOrAll(stockLabel)){
                filterBtnItemLayout = (LinearLayout)inflater.inflate(JumeiLayoutIds.filter_btn_item, null);
                // The chip width comes from loadMobileWebview, in dp, with a fixed height of 27
                // dp.
                mLayoutParams = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, loadMobileWebview(stockLabel)), NetworkUtils.dip2px(this, 27));
                mLayoutParams.setMargins(15, 15, 15, 15);
                filterBtnItemLayout.setLayoutParams(mLayoutParams);
                filterBtnItemTextView = (TextView) filterBtnItemLayout.findViewById(ViewIds.filter_btn_item_textview);
                filterBtnItemTextView.setText(stockLabel);
                deleteFilterItemButton = (TextView) filterBtnItemLayout.findViewById(ViewIds.delete_filter_item_btn);
                flowLayout.addView(filterBtnItemLayout);
                filterBtnItemLayout.setOnClickListener(new RefreshClickListener2(this));
            }else{
                filterBtnItemLayout = null;
                filterBtnItemTextView = null;
                deleteFilterItemButton = null;
            }
            
            if(!isEmptyOrAll(tempHall)){
                // The flag views belong to the first-column rows made in isTopActivityOther. The
                // else branch below checks them for null, since on the first response this method
                // runs before those rows exist.
                hallFlagView.setVisibility(View.VISIBLE);
                filterBtnHallLayout = (LinearLayout)inflater.inflate(JumeiLayoutIds.filter_btn_item, null);
                mLayoutParams = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, loadMobileWebview(tempHall)), NetworkUtils.dip2px(this, 27));
                mLayoutParams.setMargins(15, 15, 15, 15);
                filterBtnHallLayout.setLayoutParams(mLayoutParams);
                filterBtnHallTextView = (TextView) filterBtnHallLayout.findViewById(ViewIds.filter_btn_item_textview);
                filterBtnHallTextView.setText(tempHall);
                deleteHallFilterButton = (TextView) filterBtnHallLayout.findViewById(ViewIds.delete_filter_item_btn);
                flowLayout.addView(filterBtnHallLayout);
                filterBtnHallLayout.setOnClickListener(new ClearCategoryFilterClickListener(this));
            }else{
                hallFlagView.setVisibility(View.GONE);
                filterBtnHallLayout = null;
                filterBtnHallTextView = null;
                deleteHallFilterButton = null;
            }
            
            if(!isEmptyOrAll(tempBrand)){
                brandFlagView.setVisibility(View.VISIBLE);
                filterBtnBrandLayout = (LinearLayout)inflater.inflate(JumeiLayoutIds.filter_btn_item, null);
                mLayoutParams = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, loadMobileWebview(tempBrand)), NetworkUtils.dip2px(this, 27));
                mLayoutParams.setMargins(15, 15, 15, 15);
                filterBtnBrandLayout.setLayoutParams(mLayoutParams);
                filterBtnBrandTextView = (TextView) filterBtnBrandLayout.findViewById(ViewIds.filter_btn_item_textview);
                filterBtnBrandTextView.setText(tempBrand);
                deleteBrandFilterButton = (TextView) filterBtnBrandLayout.findViewById(ViewIds.delete_filter_item_btn);
                flowLayout.addView(filterBtnBrandLayout);
                filterBtnBrandLayout.setOnClickListener(new ClearPriceFilterClickListener(this));
            }else{
                brandFlagView.setVisibility(View.GONE);
                filterBtnBrandLayout = null;
                filterBtnBrandTextView = null;
                deleteBrandFilterButton = null;
            }
            
            if(!isEmptyOrAll(tempCategory)){
                categoryFlagView.setVisibility(View.VISIBLE);
                filterBtnCategoryLayout = (LinearLayout)inflater.inflate(JumeiLayoutIds.filter_btn_item, null);
                mLayoutParams = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, loadMobileWebview(tempCategory)), NetworkUtils.dip2px(this, 27));
                mLayoutParams.setMargins(15, 15, 15, 15);
                filterBtnCategoryLayout.setLayoutParams(mLayoutParams);
                filterBtnCategoryTextView = (TextView) filterBtnCategoryLayout.findViewById(ViewIds.filter_btn_item_textview);
                filterBtnCategoryTextView.setText(tempCategory);
                deleteCategoryFilterButton = (TextView) filterBtnCategoryLayout.findViewById(ViewIds.delete_filter_item_btn);
                flowLayout.addView(filterBtnCategoryLayout);
                filterBtnCategoryLayout.setOnClickListener(new ClearBrandFilterClickListener(this));
            }else{
                categoryFlagView.setVisibility(View.GONE);
                filterBtnCategoryLayout = null;
                filterBtnCategoryTextView = null;
                deleteCategoryFilterButton = null;
            }
           
            if(!isEmptyOrAll(tempEffect)){
                effectFlagView.setVisibility(View.VISIBLE);
                filterBtnEffectLayout = (LinearLayout)inflater.inflate(JumeiLayoutIds.filter_btn_item, null);
                mLayoutParams = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, loadMobileWebview(tempEffect)), NetworkUtils.dip2px(this, 27));
                mLayoutParams.setMargins(15, 15, 15, 15);
                filterBtnEffectLayout.setLayoutParams(mLayoutParams);
                filterBtnEffectTextView = (TextView) filterBtnEffectLayout.findViewById(ViewIds.filter_btn_item_textview);
                filterBtnEffectTextView.setText(tempEffect);
                deleteEffectFilterButton = (TextView) filterBtnEffectLayout.findViewById(ViewIds.delete_filter_item_btn);
                flowLayout.addView(filterBtnEffectLayout);
                filterBtnEffectLayout.setOnClickListener(new ClearFunctionFilterClickListener(this));
            }else{
                effectFlagView.setVisibility(View.GONE);
                filterBtnEffectLayout = null;
                filterBtnEffectTextView = null;
                deleteEffectFilterButton = null;
            }
            
            if(!isEmptyOrAll(tempPrice)){
                priceFlagView.setVisibility(View.VISIBLE);
                filterBtnPriceLayout = (LinearLayout)inflater.inflate(JumeiLayoutIds.filter_btn_item, null);
                mLayoutParams = new ViewGroup.MarginLayoutParams(NetworkUtils.dip2px(this, loadMobileWebview(tempPrice)), NetworkUtils.dip2px(this, 27));
                mLayoutParams.setMargins(15, 15, 15, 15);
                filterBtnPriceLayout.setLayoutParams(mLayoutParams);
                filterBtnPriceTextView = (TextView) filterBtnPriceLayout.findViewById(ViewIds.filter_btn_item_textview);
                filterBtnPriceTextView.setText(tempPrice);
                deletePriceFilterButton = (TextView) filterBtnPriceLayout.findViewById(ViewIds.delete_filter_item_btn);
                flowLayout.addView(filterBtnPriceLayout);
                filterBtnPriceLayout.setOnClickListener(new ClearStatusFilterClickListener(this));
            }else{
                priceFlagView.setVisibility(View.GONE);
                filterBtnPriceLayout = null;
                filterBtnPriceTextView = null;
                deletePriceFilterButton = null;
            }
            
        } else {
            // The first flag view stands in for all five, because isTopActivityOther assigns them
            // together.
            if(hallFlagView != null){
                hallFlagView.setVisibility(View.GONE);
                brandFlagView.setVisibility(View.GONE);
                categoryFlagView.setVisibility(View.GONE);
                effectFlagView.setVisibility(View.GONE);
                priceFlagView.setVisibility(View.GONE);
            }
           
            showSelectLayout.setVisibility(View.GONE);
            // Hides the row by a negative top padding equal to its height. When the row has not
            // been measured yet (height 0), -1000 is used instead.
            showSelectLayout.setPadding(0, -showSelectLayout.getHeight(), 0, 0);
            if (showSelectLayout.getHeight() == 0) {
                showSelectLayout.setPadding(0, -1000, 0, 0);
            }
        }
    }
    
    /**
     * Returns a chip width: the measured width of the text at size 11 plus 31. When the text is
     * longer than 14 bytes in the default charset, a sample string of similar size is measured
     * instead. For example, a five-character Chinese label is 15 bytes in UTF-8 and gets the width
     * of "这是五个字", while "abcdefghij" (10 bytes) keeps its own width.
     */
    protected int loadMobileWebview(String param) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(11.0f);
        float maxWidth = textPaint.measureText(param);
        int maxLength = param.getBytes().length;

        if (maxLength > 14) {
            if (maxLength == 15) {
                maxWidth = textPaint.measureText("这是五个字");
            } else if (maxLength == 18) {
                maxWidth = textPaint.measureText("身体护理套...");
            } else {
                maxWidth = textPaint.measureText("膜法/世家19...");
            } 
        }

        return ((int) maxWidth + 31);
    }
    
    /**
     * True for null, empty or "全部". Chips and filter mode use it to ignore the all option.
     */
    protected boolean isEmptyOrAll(String param){
        if(TextUtils.isEmpty(param) || "全部".equals(param)){
            return true;
        }
        return false;
    }

    /**
     * Builds the sort bar once, on the first load. Options that share a label are merged into one
     * two-way item. Each item gets a name, an optional arrow and a click listener, and a trailing
     * "筛选" item is added last.
     */
    protected void buildSortBar() {
        if (firstLoad) {
            sortItems.clear();
            // The response's options are copied in, and sortItems is later replaced by the merged
            // list.
            sortItems.addAll(brandDetailHandler.sortOptions);
            sortButtonLayout.removeAllViews();
            ArrayList<SortOption> tempReturnArr = new ArrayList<SortOption>();

            if(sortItems != null && sortItems.size()>0){
                // 把key相同的排序项合并
                for (int i = 0; i < sortItems.size(); i++) {
                    SortOption currentOption = sortItems.get(i);
                    String tempTagName = currentOption.getLabel();
                    for (int j = i + 1; j < sortItems.size(); j++) {
                        SortOption tempBackEnd = sortItems.get(j);
                        if (tempTagName.equals(tempBackEnd.getLabel())) {
                            currentOption.setSelected(true);// 表示需要显示升降排序的图
                            if (currentOption.isEnabled() || tempBackEnd.isEnabled()) {

                                if (!currentOption.isEnabled()) {
                                    // 前一个不高亮，后面一个高亮，初始化取后面一个的变量
                                    currentOption.setEnabled("1");

                                    if (tempBackEnd.getOrder().equals("asc")) {// 后面的升序
                                        currentOption.setSortType(2);// 2表示处于升序
                                    } else {
                                        currentOption.setSortType(1);// 1表示处于降序
                                    }
                                } else {
                                    // 前一个高亮，初始化取前面一个的变量
                                    if (currentOption.getOrder().equals("asc")) {
                                        currentOption.setSortType(2);
                                    } else {
                                        currentOption.setSortType(1);
                                    }
                                }
                            }
                            tempReturnArr.add(currentOption);
                            break;
                        }
                    }

                    // The second option of a pair finds its label already collected and is
                    // dropped. For example, [sales, price desc, price asc(enabled)] becomes
                    // [sales, price] with price at type 2.
                    boolean isContain = false;
                    for (SortOption item : tempReturnArr ) {
                        String tempName = item.getLabel();
                        if (tempName.equals(currentOption.getLabel())) {
                            isContain = true;
                            break;
                        }
                    }

                    if (!isContain) {
                        tempReturnArr.add(currentOption);
                    }
                }
            }

            sortItems = tempReturnArr;
            sortLayouts.clear();
            sortNameViews.clear();
            sortLiftingViews.clear();
            
            // count starts at -1 and is incremented before use, so it matches each item's index in
            // the three view lists.
            int count = -1;
            for (SortOption item : sortItems) {
                RelativeLayout itemLayout = (RelativeLayout) layoutInflater.inflate(JumeiLayoutIds.sort_top_item, null);
                itemLayout.setLayoutParams(new LinearLayout.LayoutParams(0,NetworkUtils.dip2px(this, 40), 1));
                TextView nameView = (TextView)itemLayout.findViewById(ViewIds.sort_name_textview);
                TextView liftingView = (TextView)itemLayout.findViewById(ViewIds.sort_lifting);
                count++;
                sortLayouts.add(itemLayout);
                sortNameViews.add(nameView);
                sortLiftingViews.add(liftingView);
                nameView.setText(item.getFieldName());
            
                if (!item.isSelected()) {// 不需要显示升降排序
                    liftingView.setVisibility(View.GONE);
                }
                // Every item with a non-zero type overwrites sortParam, so the last such item
                // wins. For example, label "price" with type 2 gives "price|asc", and any other
                // non-zero type gives "price|".
                if (item.getSortType() != 0) {// 升降序
                    String keyValue = item.getLabel() + "|";
                    switch(item.getSortType()) {
                        case 1:
                            keyValue += "desc";
                            break;
                            
                        case 2:
                            keyValue += "asc";
                            break;
                            
                        default:
                            break;
                    }
                    
                    sortParam = keyValue;
                }
                
                updateSortItemStyle(count);
                setSortItemClick(count);
                sortButtonLayout.addView(itemLayout);
            }
            // The trailing "筛选" item has no arrow or divider. It is kept in filterLayout and
            // filterTextView and gets its own click and touch listeners.
            RelativeLayout itemLayout = (RelativeLayout) layoutInflater.inflate(JumeiLayoutIds.sort_top_item, null);
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(0,NetworkUtils.dip2px(this, 40), 1));
            TextView nameView = (TextView)itemLayout.findViewById(ViewIds.sort_name_textview);
            TextView liftingView = (TextView)itemLayout.findViewById(ViewIds.sort_lifting);
            View line_View = itemLayout.findViewById(ViewIds.sort_line);
            nameView.setText("筛选");
            liftingView.setVisibility(View.GONE);
            line_View.setVisibility(View.GONE);
            sortButtonLayout.addView(itemLayout);
            sortTopLayout.setVisibility(View.VISIBLE); 
            filterLayout = itemLayout;
            filterTextView = nameView;
            filterLayout.setOnClickListener(new LoadMoreClickListener(this));
            filterLayout.setOnTouchListener(new TopTabTouchListener(this));
        }
    }
    /**
     * Styles one sort item by index. A non-zero type uses the selected colour plus an asc or desc
     * arrow. Type 0 uses the normal colour plus the neutral arrow. Items not marked for arrows get
     * no arrow drawable.
     */
    protected void updateSortItemStyle(int position){
        TextView nameView = sortNameViews.get(position);
        TextView liftingView = sortLiftingViews.get(position);
        SortOption sortOption = sortItems.get(position);
        // 根据当前排序状态取出选项，升序or降序or默认状态
        if (sortOption.getSortType() != 0) {
            nameView.setTextColor(getResources().getColor(
                    ColorRes.spt_top_textcolor_selected));
            if (sortOption.isSelected()) {
                switch (sortOption.getSortType()) {
                case 1:// 降序
                    liftingView.setBackgroundDrawable(getResources().getDrawable(DrawableRes.sort_desc));
                    break;
                case 2:// 升序
                    liftingView.setBackgroundDrawable(getResources().getDrawable(DrawableRes.sort_asc));
                    break;
                default:
                    break;
                }
            }
        } else {
            nameView.setTextColor(getResources().getColor(
                    ColorRes.spt_top_textcolor_normal));
            if (sortOption.isSelected()) {
                liftingView.setBackgroundDrawable(getResources().getDrawable(DrawableRes.sort_default));
            }
        }
        
    }
    /**
     * The listener captures the index, which must stay aligned with sortItems.
     */
    protected void setSortItemClick(final int position){
        sortLayouts.get(position).setOnClickListener(new SortOptionClickListener2(this,position));
    }
    
    /**
     * Opens or closes the filter panel. Opening disables the list, shows the stock row and reloads
     * page 1 silently, passing the index (0 to 4) of the first group whose row is non-clickable,
     * meaning currently shown. If no row is non-clickable, no reload happens. Closing re-enables
     * the list and reloads with index -1.
     */
    protected void createAnimLayer(){
        if(newFilterBodyLayout.getVisibility() != View.VISIBLE){
        	StatTracker.trackEvent(this, "搜索结果列表页", "搜索结果页筛选按钮点击量");
            productListView.setEnabled(false);
            stockTopLayout.setVisibility(View.VISIBLE);
            newFilterBodyLayout.setVisibility(View.VISIBLE);
            // The row objects come from isTopActivityOther, so the panel expects at least one
            // response to have been applied.
            if(!filterItemHall.isClickable()){
                pageNumber = 1;
                isLoadingMore = false;  
                isFirstPage = true; 
                loadProducts(true, sortParam,pageNumber,pageSize, hallParam, brandParam, categoryParam, effectParam, priceParam, "OnRefreshListener",stockOnly,0);
            }else if(!filterItemBrand.isClickable()){
                pageNumber = 1;
                isLoadingMore = false;  
                isFirstPage = true; 
                loadProducts(true, sortParam,pageNumber,pageSize, hallParam, brandParam, categoryParam, effectParam, priceParam, "OnRefreshListener",stockOnly,1);
            }else if(!filterItemCategory.isClickable()){
                pageNumber = 1;
                isLoadingMore = false;  
                isFirstPage = true; 
                loadProducts(true, sortParam,pageNumber,pageSize, hallParam, brandParam, categoryParam, effectParam, priceParam, "OnRefreshListener",stockOnly,2);
            }else if(!filterItemEffect.isClickable()){
                pageNumber = 1;
                isLoadingMore = false;  
                isFirstPage = true; 
                loadProducts(true, sortParam,pageNumber,pageSize, hallParam, brandParam, categoryParam, effectParam, priceParam, "OnRefreshListener",stockOnly,3);
            }else if(!filterItemPrice.isClickable()){
                pageNumber = 1;
                isLoadingMore = false;  
                isFirstPage = true; 
                loadProducts(true, sortParam,pageNumber,pageSize, hallParam, brandParam, categoryParam, effectParam, priceParam, "OnRefreshListener",stockOnly,4);
            }
        }else{
            productListView.setEnabled(true);
            stockTopLayout.setVisibility(View.GONE);
            newFilterBodyLayout.setVisibility(View.GONE);
            pageNumber = 1;
            isLoadingMore = false;  
            isFirstPage = true; 
            loadProducts(true, sortParam,pageNumber,pageSize, hallParam, brandParam, categoryParam, effectParam, priceParam, "OnRefreshListener",stockOnly,-1);
        }
    }
    
    /**
     * Builds the first-column rows only on the first load, then hands off to openImageViewer,
     * which clears firstLoad.
     */
    protected void showUpgradeDialog() {
        if(firstLoad){
            filterFirstListLayout.removeAllViews();
            isTopActivityOther();
       }
        openImageViewer(); 
    }
    
    /**
     * Shows the on or off radio drawable on the stock row to match stockOnly.
     */
    protected void showRemindUpgradeDialog() {
        if (stockOnly)
            stockChoiceView.setBackgroundDrawable(getResources().getDrawable(DrawableRes.filter_radio_on));
        else
            stockChoiceView.setBackgroundDrawable(getResources().getDrawable(DrawableRes.filter_radio_off));
    }
    
    /**
     * Creates the five first-column rows at 40.5 dp each, in order hall, brand, category, effect,
     * price, matching indexes 0 to 4. It sets their titles and flag views, attaches index
     * listeners, and hides rows whose item list is null or empty.
     */
    protected void isTopActivityOther(){
            filterItemHall = (LinearLayout)layoutInflater.inflate(JumeiLayoutIds.filter_first_list_item, null);
            filterItemHall.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
    			NetworkUtils.dip2px(this, 40.5f)));
            filterItemBrand = (LinearLayout)layoutInflater.inflate(JumeiLayoutIds.filter_first_list_item, null);
            filterItemBrand.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
    			NetworkUtils.dip2px(this, 40.5f)));
            filterItemCategory = (LinearLayout)layoutInflater.inflate(JumeiLayoutIds.filter_first_list_item, null);
            filterItemCategory.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
    			NetworkUtils.dip2px(this, 40.5f)));
            filterItemEffect = (LinearLayout)layoutInflater.inflate(JumeiLayoutIds.filter_first_list_item, null);
            filterItemEffect.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
    			NetworkUtils.dip2px(this, 40.5f)));
            filterItemPrice = (LinearLayout)layoutInflater.inflate(JumeiLayoutIds.filter_first_list_item, null);
            filterItemPrice.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
    			NetworkUtils.dip2px(this, 40.5f)));
            
    		
            filterFirstListLayout.addView(filterItemHall);
            filterFirstListLayout.addView(filterItemBrand);
            filterFirstListLayout.addView(filterItemCategory);
            filterFirstListLayout.addView(filterItemEffect);
            filterFirstListLayout.addView(filterItemPrice);
            
            ((TextView) filterItemHall.findViewById(ViewIds.filter_first_list_item_name)).setText(hallName == null?"推荐楼层":hallName);
            hallFlagView = (TextView)filterItemHall.findViewById(ViewIds.filter_first_list_item_flag);
            
            ((TextView) filterItemBrand.findViewById(ViewIds.filter_first_list_item_name)).setText(brandName == null?"品牌":brandName);
            brandFlagView = (TextView)filterItemBrand.findViewById(ViewIds.filter_first_list_item_flag);
            
            ((TextView) filterItemCategory.findViewById(ViewIds.filter_first_list_item_name)).setText(categoryName == null?"分类":categoryName);
            categoryFlagView = (TextView)filterItemCategory.findViewById(ViewIds.filter_first_list_item_flag);
            
            ((TextView) filterItemEffect.findViewById(ViewIds.filter_first_list_item_name)).setText(effectName == null?"功效":effectName);
            effectFlagView = (TextView)filterItemEffect.findViewById(ViewIds.filter_first_list_item_flag);
            
            ((TextView) filterItemPrice.findViewById(ViewIds.filter_first_list_item_name)).setText(priceName == null?"价格":priceName);
            priceFlagView = (TextView)filterItemPrice.findViewById(ViewIds.filter_first_list_item_flag);
            
            setFirstListClick(0,filterItemHall);
            setFirstListClick(1,filterItemBrand);
            setFirstListClick(2,filterItemCategory);
            setFirstListClick(3,filterItemEffect);
            setFirstListClick(4,filterItemPrice);
            
            if(hallFilterItems == null || hallFilterItems.size() == 0){
                filterItemHall.setVisibility(View.GONE);
            }
            if(brandFilterItems == null || brandFilterItems.size() == 0){
                filterItemBrand.setVisibility(View.GONE);
            }
            if(categoryFilterItems == null || categoryFilterItems.size() == 0){
                filterItemCategory.setVisibility(View.GONE);
            }
            
            if(effectFilterItems == null || effectFilterItems.size() == 0){
                filterItemEffect.setVisibility(View.GONE);
            }
           
            if(priceFilterItems == null || priceFilterItems.size() == 0){
                filterItemPrice.setVisibility(View.GONE);
            }
    }
    
    /**
     * A null row is skipped. The index passed is the one createAnimLayer and showFirstListOptions
     * use.
     */
    protected void setFirstListClick(final int index,LinearLayout linearLayout){
        if(linearLayout != null){
            linearLayout.setOnClickListener(new TabClickListener(this,index));
        }
    }
    
    /**
     * Looks up the second-column list and hides the letter index. On the first load only, it marks
     * the brand row current (white and non-clickable), shows the brand options and attaches the
     * brand item listener.
     */
    protected void openImageViewer() {
        filterSecondListView = (ListView) filterSecondLayout.findViewById(ViewIds.filter_second_listview);
        brandIndexLetterView = (LetterView) filterSecondLayout.findViewById(ViewIds.filter_brand_index_letterview);
        brandIndexLetterView.setVisibility(View.GONE);
        if(firstLoad){
            firstLoad = false;
            filterItemBrand.setBackgroundColor(Color.parseColor("#ffffff"));
            // Non-clickable is how the current group is marked, and createAnimLayer reads it to
            // pick the reload index.
            filterItemBrand.setClickable(false);
            showFirstListOptions(1);
            setBrandItemListener();
        }
    }
    
    /**
     * Maps 0 to 4 onto hall, brand, category, effect and price. Any other index shows the list
     * without changing its adapter.
     */
    protected void showFirstListOptions(int index){
        switch(index){
        case 0:
            showHallOptions();
            break;
        case 1:
            showBrandOptions();
            break;
        case 2:
            showCategoryOptions();
            break;
        case 3:
            showEffectOptions();
            break;
        case 4:
            showPriceOptions();
            break;
        }
        filterSecondListView.setVisibility(View.VISIBLE);
    }
    
    /**
     * A new adapter is made on each call. When the group has no options, the previous adapter
     * stays on the shared list.
     */
    protected void showHallOptions(){
    	buildOptionList(hallOptions,hallParam,0);
    	if(hallOptions != null && hallOptions.size()>0){
        	hallFilterAdapter = new FilterListAdapter2(this,hallOptions);
        	filterSecondListView.setAdapter(hallFilterAdapter);
	   }
       
    }
    
    protected void showBrandOptions(){
    	
    	buildOptionList(brandOptions,brandParam,1);
    	if(brandOptions != null && brandOptions.size()>0){
    		brandFilterAdapter = new FilterListAdapter2(this,brandOptions);
        	filterSecondListView.setAdapter(brandFilterAdapter);
	   }
    }
    
    protected void showCategoryOptions(){
    	buildOptionList(categoryOptions,categoryParam,2);
    	if(categoryOptions != null && categoryOptions.size()>0){
        	categoryFilterAdapter = new FilterListAdapter2(this,categoryOptions);
            filterSecondListView.setAdapter(categoryFilterAdapter);
        }
    }
    
    protected void showEffectOptions(){
    	buildOptionList(effectOptions,effectParam,3);
    	if(effectOptions != null && effectOptions.size()>0){
        	effectFilterAdapter = new FilterListAdapter2(this,effectOptions);
            filterSecondListView.setAdapter(effectFilterAdapter);
        }
    }
    
    protected void showPriceOptions(){
    	buildOptionList(priceOptions,priceParam,4);
    	if(priceOptions != null && priceOptions.size()>0){
        	priceFilterAdapter = new FilterListAdapter2(this,priceOptions);
            filterSecondListView.setAdapter(priceFilterAdapter);
        }
    }
    
    /**
     * Turns a group's items into ReminderConfig rows, with the id in name and the label in url,
     * and marks which one is selected. With an empty filterParam only "全部" is selected. With a
     * matching id that row is selected. With an id not found, "全部" is selected as a fallback.
     * Without a response, options is left as it is.
     */
    protected void buildOptionList(ArrayList<ReminderConfig> options,String filterParam,int type){
    	if(brandDetailHandler != null){
    		options.clear();
    		ArrayList<BaseItem> filterItems = new ArrayList<BaseItem>();
    		// A type outside 0 to 4 keeps the empty list, so options ends up cleared and empty.
    		switch(type){
    		case 0:
    			filterItems = hallFilterItems;
    			break;
    		case 1:
    			filterItems = brandFilterItems;
    			break;
    		case 2:
    			filterItems = categoryFilterItems;
    			break;
    		case 3:
    			filterItems = effectFilterItems;
    			break;
    		case 4:
    			filterItems = priceFilterItems;
    			break;
    		}
    		if(filterItems != null && filterItems.size()>0){
    			boolean selected = false;
    			for(BaseItem item:filterItems){
    				ReminderConfig rc = new ReminderConfig();
    				rc.setName(item.id);
    				rc.setUrl(item.name);
    				// In this branch selected becomes true for every item, so the fallback below
    				// never runs for an empty filterParam.
    				if(filterParam == null || TextUtils.isEmpty(filterParam)){
    					if(!"全部".equals(rc.getUrl())){
    						rc.setSelected(false);
    						selected = true;
    					}else{
    						rc.setSelected(true);
    						selected = true;
    					}
    				}else{
    					// For example, with filterParam "12" and ids ["", "12", "15"], only the
    					// "12" row is selected. With "99", no row matches and "全部" is selected
    					// afterwards.
    					if(!rc.getName().equals(filterParam)){
    						rc.setSelected(false);
    					}else{
    						rc.setSelected(true);
    						selected = true;
    					}
    				}
    				
    				options.add(rc);
    			}
    			if(!selected){
    				for(ReminderConfig rc:options){
    					if("全部".equals(rc.getUrl())){
    						rc.setSelected(true);
    						break;
    					}
    				}
    			}
    		}

    	}
    }

    /**
     * Each set*ItemListener replaces the single item listener on the shared second-column list, so
     * the most recent call decides which group a tap updates.
     */
    protected void setHallItemListener(){
       	if(filterSecondListView != null){
    		filterSecondListView.setOnItemClickListener(new FilterItemClickListener3(this));
    	}
    }
    
    protected void setBrandItemListener(){
    	if(filterSecondListView != null){
    		filterSecondListView.setOnItemClickListener(new BrandFilterItemClickListener2(this));
    	}
    }
    
    protected void setCategoryItemListener(){
    	if(filterSecondListView != null){
    		filterSecondListView.setOnItemClickListener(new CategoryFilterItemClickListener2(this));
    	}
    }
    
    protected void setEffectItemListener(){
    	if(filterSecondListView != null){
    		filterSecondListView.setOnItemClickListener(new EffectFilterItemClickListener2(this));
    	}
    }
    
    protected void setPriceItemListener(){
    	  if(filterSecondListView != null){
    	   filterSecondListView.setOnItemClickListener(new PriceFilterItemClickListener2(this));
    	  }
    }
    
    /**
     * Detects the all option by its label, not its id.
     */
    protected boolean isAllOption(ReminderConfig reminderConfig) {
        return "全部".equals(reminderConfig.getUrl());
    }

    /**
     * Records a tap in a group. The group flag is true only for a non-null option other than "全部".
     * The id and label are copied when the option is a real choice or is itself marked selected,
     * so a selected "全部" sets the id to "" and the label to "全部". A null option clears the flag
     * and copies nothing.
     */
    protected void applyOptionSelection(ReminderConfig reminderConfig, int optionGroup) {
        boolean selected = reminderConfig != null && !isAllOption(reminderConfig);

        switch (optionGroup) {
        case 0:
            hallSelected = selected;
            if ((selected || (reminderConfig != null && reminderConfig.isSelected()))
                    && reminderConfig != null) {
                hallParam = reminderConfig.getName();
                hallLabel = reminderConfig.getUrl();
            }
            break;
        case 1:
            brandSelected = selected;
            if ((selected || (reminderConfig != null && reminderConfig.isSelected()))
                    && reminderConfig != null) {
                brandParam = reminderConfig.getName();
                brandLabel = reminderConfig.getUrl();
            }
            break;
        case 2:
            categorySelected = selected;
            if ((selected || (reminderConfig != null && reminderConfig.isSelected()))
                    && reminderConfig != null) {
                categoryParam = reminderConfig.getName();
                categoryLabel = reminderConfig.getUrl();
            }
            break;
        case 3:
            effectSelected = selected;
            if ((selected || (reminderConfig != null && reminderConfig.isSelected()))
                    && reminderConfig != null) {
                effectParam = reminderConfig.getName();
                effectLabel = reminderConfig.getUrl();
            }
            break;
        case 4:
            priceSelected = selected;
            if ((selected || (reminderConfig != null && reminderConfig.isSelected()))
                    && reminderConfig != null) {
                priceParam = reminderConfig.getName();
                priceLabel = reminderConfig.getUrl();
            }
            break;
        }
    }

    /**
     * When a group has no real choice, it marks that group's "全部" option and copies its id and
     * label. The category group instead clears its id and label to empty strings without touching
     * its options.
     */
    protected void resetOptionDefault(int optionGroup) {
        switch (optionGroup) {
        case 0:
            if (!hallSelected) {
                for (ReminderConfig item : hallOptions) {
                    if (isAllOption(item)) {
                        item.setSelected(true);
                        hallParam = item.getName();
                        hallLabel = item.getUrl();
                        break;
                    }
                }
            }
            break;
        case 1:
            if (!brandSelected) {
                for (ReminderConfig item : brandOptions) {
                    if (isAllOption(item)) {
                        item.setSelected(true);
                        brandParam = item.getName();
                        brandLabel = item.getUrl();
                        break;
                    }
                }
            }
            break;
        case 2:
            if (!categorySelected) {
                categoryParam = "";
                categoryLabel = "";
            }
            break;
        case 3:
            if (!effectSelected) {
                for (ReminderConfig item : effectOptions) {
                    if (isAllOption(item)) {
                        item.setSelected(true);
                        effectParam = item.getName();
                        effectLabel = item.getUrl();
                        break;
                    }
                }
            }
            break;
        case 4:
            if (!priceSelected) {
                for (ReminderConfig item : priceOptions) {
                    if (isAllOption(item)) {
                        item.setSelected(true);
                        priceParam = item.getName();
                        priceLabel = item.getUrl();
                        break;
                    }
                }
            }
            break;
        }
    }

    /**
     * Fills in any label that is empty while its id is set, by looking up the id in the group's
     * item list. For example, hallParam "12" with an empty hallLabel takes the name of the item
     * with id "12". Ids with no match leave the label empty.
     */
    protected void applyFilterLabels(){
       if(!TextUtils.isEmpty(hallParam) && TextUtils.isEmpty(hallLabel) && hallFilterItems != null && hallFilterItems.size()>0){
           for(BaseItem item:hallFilterItems){
               if(item.id.equals(hallParam)){
            	   hallLabel = item.name;
            	   break;
               }
           }
       }
       if(!TextUtils.isEmpty(brandParam) && TextUtils.isEmpty(brandLabel) && brandFilterItems != null && brandFilterItems.size()>0){
           for(BaseItem item:brandFilterItems){
               if(item.id.equals(brandParam)){
            	   brandLabel = item.name;
            	   break;
               }
           }
       }
       if(!TextUtils.isEmpty(categoryParam) && TextUtils.isEmpty(categoryLabel) && categoryFilterItems != null && categoryFilterItems.size()>0){
           for(BaseItem item:categoryFilterItems){
               if(item.id.equals(categoryParam)){
            	   categoryLabel = item.name;
            	   break;
               }
           }
       }
       if(!TextUtils.isEmpty(effectParam) && TextUtils.isEmpty(effectLabel) && effectFilterItems != null && effectFilterItems.size()>0){
           for(BaseItem item:effectFilterItems){
               if(item.id.equals(effectParam)){
            	   effectLabel = item.name;
            	   break;
               }
           }
       }
       if(!TextUtils.isEmpty(priceParam) && TextUtils.isEmpty(priceLabel) && priceFilterItems != null && priceFilterItems.size()>0){
           for(BaseItem item:priceFilterItems){
               if(item.id.equals(priceParam)){
            	   priceLabel = item.name;
            	   break;
               }
           }
       }      
    }
}
