/*
 * Runs the mall home screen: banner gallery, search hint, category grid, paged brand grids, a tile
 * ("metro") area and a top-ten list, all filled from the lists held by AppHandlers.mallHandler.
 * loadData shows progress and hands a MallDataLoader to the executor. refreshAll rebuilds every
 * section from the handler's current lists. On a later entry, when ApiConfig.mallInitialized is
 * already set, handler message 222 asks for that refresh instead of a new load. A banner timer is
 * rebuilt whenever banners are shown and in onResume, and cancelled in onPause. A pull-down
 * refresh, the empty-state button and a postcode change in onResume each start a new load.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.e.a.f;
import com.jm.android.jumei.adapter.BrandGalleryAdapter;
import com.jm.android.jumei.adapter.GalleryAdapter;
import com.jm.android.jumei.adapter.ProductListAdapter3;
import com.jm.android.jumei.adapter.TopItemAdapter;
import com.jm.android.jumei.cache.BitmapCache2;
import com.jm.android.jumei.controls.JuMeiScrollView;
import com.jm.android.jumei.controls.MallScrollLayout;
import com.jm.android.jumei.controls.MyGallery;
import com.jm.android.jumei.handler.JuMeiMallHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.ProductDetail;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppHandlers;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.DefaultPullDownHeader;
import com.jm.android.jumei.views.PullDownScrollCallback;
import com.jm.android.jumei.views.PullDownScrollView;
import com.jm.android.jumei.widget.MetroImageView;
import com.jm.android.jumei.widget.MetroLayout;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.jm.android.core.image.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements PullDownScrollCallback so that onScrolled becomes the pull-to-refresh entry point for
 * refreshRoot.
 */
public class JuMeiMallActivity extends JuMeiBaseActivity implements PullDownScrollCallback {

    private final String TAG = "JuMeiMallActivity";
    
    // 下拉刷新
    PullDownScrollView refreshRoot;
    private RelativeLayout searchLayout;
    // banner Gallery
    MyGallery bannerGallery;
    // 品牌Gallery
    MallScrollLayout brandPager;
    private ImageView allBrandsButton;
    private ListView topListView;

    // Gallery的Item描述点
    ImageView pointImage;
    private Bitmap pointNormalBitmap;
    private Bitmap pointHighlightBitmap;
    private ImageView pointView;
    // 描述点的Layout
    private RelativeLayout pointLayout;
    private LinearLayout pointContainer;

    private GridView categoryGrid;

    // 品牌推荐和描述的分隔线
    private View brandLine;
    // 滚动控件
    private JuMeiScrollView scrollView;
    // 计时器
    private MallBannerTimer bannerTimer;

    // 品牌
    private RelativeLayout brandLayout;
    // 品牌列表
    List<JuMeiMallHandler.BrandRecommend> brandList;
    /**
     * One adapter per brand page of up to 8 brands, indexed by page number; the array is recreated
     * whenever the page count is rebuilt.
     */
    private BrandGalleryAdapter[] brandPageAdapters;
    // 二级推荐列表
    List<AdItem> categoryList2;
    private TopItemAdapter categoryAdapter;
    // product top榜单
    List<DealDetail> topList;
    /**
     * Full top list taken from mallHandler.topLists under the key "全部榜单"; topList holds at most
     * its first 10 entries.
     */
    private List<DealDetail> topListAll;
    ProductListAdapter3 topListAdapter;
    // banner
    List<AdItem> bannerList2;
    /**
     * Reset to 0 each time the banners are rebuilt in showBanners.
     */
    int bannerPosition;
    private GalleryAdapter bannerAdapter;
    // metro
    private List<AdItem> metroList;
    // 入口模块
    RelativeLayout categoryLayout;
    private SharedPreferences httpHeadPrefs;
    private String postcode = "";
    /**
     * Metro tile width is (screen width - metroPaddingX - metroGap) / 4. At 1080 px that is (1080
     * - 16 - 12) / 4 = 263 px per grid unit.
     */
    private int metroGap = 12;
    private int metroPaddingX = 16;

    
    /**
     * Every bitmap still in this list is recycled in releaseBitmaps, and the list is then set to
     * null.
     */
    private ArrayList<Bitmap> bitmapCache = new ArrayList<>();
    
    private View grayBar;
    private View grayLine;
    // 搜索主页(商城)
    private TextView searchText;
    boolean pendingRefresh = false;
    /**
     * Set to false in onDestroy, so it is true only while the activity has not been destroyed.
     */
    boolean active = true;
    String extraInfo;
    List<JsonCallback> dataItems;
    //view更新handler
    Handler handler18 = new MallActivityHandler(this);
    /**
     * Shared by the banner gallery, the category grid, the top list and every brand page grid.
     */
    private AdapterView.OnItemClickListener itemClickListener = new MallItemClickListener(this);
    int sourceType = 1;
    Map<String, String> requestParams2 = new HashMap<>();
    public AdapterView.OnItemClickListener itemSelectListener = new MallScreenItemClickListener(this);
    
    /**
     * Stops the scroll view from taking focus, including in touch mode.
     */
    public void disableScrollFocus(){
        scrollView.setFocusable(false);
        scrollView.setFocusableInTouchMode(false);
    }

    @Override
    public void initTitleBar() {
        searchLayout = (RelativeLayout) findViewById(ViewIds.search_layout_logo);
        searchText = (TextView) findViewById(ViewIds.all_search_tv);
        searchLayout.setOnClickListener(new MallSearchClickListener(this));
    }

    /**
     * Every view that the later refresh methods use must be looked up here. topListView,
     * categoryLayout, brandLayout and brandLine are assigned after the load or message 222 is
     * started. Message 222 is queued on the handler's looper, so it is handled only after this
     * method returns.
     */
    @Override
    public void initViews2() {
        searchKeyword = "mall";
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "mall");
        httpHeadPrefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
        postcode = httpHeadPrefs.getString("postcode", "");
        // Built with a Long.MAX_VALUE total and a 4000 ms step. It is replaced by a fresh instance
        // in showBanners and onResume.
        bannerTimer = new MallBannerTimer(this, Long.MAX_VALUE, 4000L);
        refreshRoot = (PullDownScrollView) findViewById(ViewIds.refresh_root);
        // Pull-down gestures on refreshRoot call back into onScrolled.
        refreshRoot.setRefreshListener(this);
        refreshRoot.setPullDownElastic(new DefaultPullDownHeader(this));
        allBrandsButton = (ImageView) findViewById(ViewIds.all_brands);
        allBrandsButton.setOnClickListener(this);
        emptyText.setText("抱歉，当前网络情况不佳");
        emptyGotoButton.setText("点击刷新");
        emptyGotoButton.setOnClickListener(this);
        scrollView = (JuMeiScrollView) findViewById(ViewIds.scro);
        scrollView.setScrollViewListener(new MallScrollListener(this));
        scrollView.setOnTouchListener(new MallScrollTouchListener(this));
        pointImage = (ImageView) findViewById(ViewIds.point);
        // Normal and highlighted dot bitmaps are kept so createPointBitmap can draw the banner
        // indicator without reloading them.
        pointNormalBitmap = ((BitmapDrawable) getResources().getDrawable(DrawableRes.point_normal)).getBitmap();
        pointHighlightBitmap = ((BitmapDrawable) getResources().getDrawable(DrawableRes.point_highlight)).getBitmap();
        pointLayout = (RelativeLayout) findViewById(ViewIds.point_layout);
        pointContainer = (LinearLayout) findViewById(ViewIds.jumei_mall_classification2_point_layout);
        metroLayout = (MetroLayout) findViewById(ViewIds.metro);
        metroLayout.setOnClickListener(this);
        bannerGallery = (MyGallery) findViewById(ViewIds.big_gallery);
        grayBar = findViewById(ViewIds.gray_little_bar);
        grayLine = findViewById(ViewIds.gray_little_line);
        bannerGallery.setAnimationDuration(230);
        bannerGallery.setOnItemClickListener(itemClickListener);
        bannerGallery.setOnItemSelectedListener(new MallBannerSelectedListener(this));
        bannerGallery.setOnTouchListener(new MallNoopTouchListener(this));
        categoryGrid = (GridView) findViewById(ViewIds.jumei_mall_classification_Gridview);
        categoryGrid.setOnItemClickListener(itemClickListener);
        brandPager = (MallScrollLayout) findViewById(ViewIds.jumei_mall_classification2_gallery);
        // Must run before any refresh, because updateSearchHint writes into searchText.
        initTitleBar();
        // Static flag shared across instances: only the first mall screen in the process triggers
        // a full load; later ones reuse the handler's data.
        if (!ApiConfig.mallInitialized) {
            ApiConfig.mallInitialized = true;
            loadData(true, false);
        } else {
            // 非首次进入，交给handler刷新界面
            handler18.sendEmptyMessage(222);
        }
        ((ImageView) findViewById(ViewIds.all_tops)).setOnClickListener(this);
        topListView = (ListView) findViewById(ViewIds.top_ten_list_lv);
        topListView.setOnItemClickListener(itemClickListener);
        topListView.setOnScrollListener(new MallListScrollListener(this));
        categoryLayout = (RelativeLayout) findViewById(ViewIds.jumei_mall_classification2_Gridview_layout);
        brandLayout = (RelativeLayout) findViewById(ViewIds.xxxxxx);
        brandLine = findViewById(ViewIds.brand_recommend_to_top_line);
        imageCache = null;
        // A new cache of size 70 replaces any inherited one; onStart resets its size to 70 again.
        imageCache = new BitmapCache2(70);
        emptyGotoButton.setText("点击刷新");
    }

    /**
     * 主要的点击事件处理
     */
    void handleItemClick(int gridViewId, int index) {
        // gridViewId 3 reads the tapped brand from brandList and 5 reads the tapped tile from
        // metroList. The type dispatch below needs adType to have been set by one of these two
        // branches.
        Intent intent;
        String adType = null;
        String function_id = null;
        String category_id = null;
        String brand_id = null;
        String name = null;
        String search = null;
        String jump_url = null;
        String scroll_key = null;
        String label = null;

        // For a brand tap, jump_url, scroll_key and label stay null.
        if (gridViewId == 3) {//brand grid click
            JuMeiMallHandler.BrandRecommend item = brandList.get(index);
            adType = item.type;
            brand_id = item.brandId;
            function_id = item.functionId;
            category_id = item.categoryId;
            search = item.search;
            name =item.name;
            StatTracker.trackEvent(JuMeiMallActivity.this, "美妆商城", "品牌logo墙模块", "品牌",name);
        } else if(gridViewId==5){
            // metro -点击事件
            if (metroList.size() <= index) {
                ToastUtils.makeToast(this, AppConfig.tipTitle + "：抱歉，数据异常。", Toast.LENGTH_SHORT).show();
                return;
            }
            AdItem metroItem = metroList.get(index);
            adType = metroItem.getType();
            function_id = metroItem.functionId;
            category_id = metroItem.categoryId;
            jump_url = metroItem.jumpUrl;
            search = metroItem.search;
            name = metroItem.name;
            scroll_key = metroItem.labelType;
            label = metroItem.label;
            brand_id = metroItem.brandId;
            // extraInfo is cleared on every metro tap.
            extraInfo = "";
        }
        if (adType.equalsIgnoreCase("img")) {
            // 什么都不做
            
        } else if (adType.equalsIgnoreCase("product")) {
            intent = new Intent(JuMeiMallActivity.this,
                    ProductDetailsActivity.class);
            intent.putExtra("from_where_to_deal_detail", "美妆商城");
            ArrayList<String> idList = new ArrayList<String>();
            ArrayList<String> typeList = new ArrayList<String>();
            typeList.add("product_id");
            idList.add(jump_url);
            intent.putExtra("idList", idList);
            intent.putExtra("typeList", typeList);
            intent.putExtra("point", "0");
            putFromExtras(intent, "mall","metro", "","");
            startActivity(intent);

        } else if (adType.equalsIgnoreCase("activity")) {
            intent = new Intent(JuMeiMallActivity.this,
                    ActiveListActivity.class);
            Bundle bundle = new Bundle();
            
                // A literal "null" string is treated like an empty key. "deal" opens the list on
                // the index model with "label", and "mall" opens it on the category model with
                // "labelMall". Any other key sends no label.
                if (scroll_key != null && !scroll_key.equals("null") && !scroll_key.equals("")) {
                    if (scroll_key.equals("deal")) {
                        intent.putExtra("modelId", ViewIds.index);
                        bundle.putString("label", label);
                    } else if (scroll_key.equals("mall")) {
                        intent.putExtra("modelId", ViewIds.category);
                        bundle.putString("labelMall", label);
                    }
                }
                intent.putExtra("where_to_activelist", "美妆商城banner");
                putFromExtras(intent, brandFilter, "","","");
            
            intent.putExtras(bundle);
            startActivity(intent);

        } 
        else if (adType.equalsIgnoreCase("category")) {
            intent = new Intent(JuMeiMallActivity.this,
                    ProductListActivity.class);
            intent.putExtra("enter_source", "mallflagship");
            intent.putExtra("modelId", ViewIds.category);
            Bundle bundle = new Bundle();
            bundle.putString("brand_id", brand_id);
            // 品牌名称
            bundle.putString("brand_name", "");
            // 二级名称
            bundle.putString("category_name", name);
            bundle.putString("function_id", function_id);
            // 二级分类id
            bundle.putString("category_id", category_id);
            // 搜索
            bundle.putString("search", search);
            // 商城名称
            bundle.putString("mall_name", name);
            // 类型
            bundle.putString("type", adType);
            bundle.putInt("to_list_type", 1);

            // ProductDetail is used only as a carrier for the same values: name=brand_id,
            // thumbnail=name, imageUrl=category_id, price=function_id, marketPrice=search. stock
            // holds the list type, 1 here.
            ProductDetail param = new ProductDetail();
            param.setName(brand_id);
            param.setThumbnail(name);
            param.setImageUrl(category_id);
            param.setBrand(name);
            param.setPrice(function_id);
            param.setSubtitle(name);
            // 搜索
            param.setMarketPrice(search);
            param.setStock(1);

            bundle.putSerializable("param", param);
            intent.putExtras(bundle);

            startActivity(intent);

        } else if (adType.equalsIgnoreCase("brand")) {
            intent = new Intent(JuMeiMallActivity.this,
                    ProductListActivity.class);
            intent.putExtra("where_to_productviewgroup", "美妆商城-品牌推荐");
            intent.putExtra("modelId", ViewIds.category);
            Bundle bundle = new Bundle();
            bundle.putString("brand_id", brand_id);
            // 品牌名称
            bundle.putString("brand_name", name);
            bundle.putString("function_id", function_id);
            bundle.putString("category_id", category_id);
            bundle.putString("search", search);
            // 品牌名称
            bundle.putString("mall_name", name);
            bundle.putString("type", adType);
            bundle.putInt("to_list_type", 3);

            ProductDetail param = new ProductDetail();
            param.setName(brand_id);
            param.setThumbnail(name);
            param.setImageUrl(category_id);
            param.setPrice(function_id);
            param.setSubtitle(name);
            param.setMarketPrice(search);
            param.setStock(3);

            bundle.putSerializable("param", param);

            intent.putExtras(bundle);

            startActivity(intent);
        } else if (adType.equals("mobile_activity")) {
            // 什么都不做
        } else if (adType.equalsIgnoreCase("store_domain")) {
            // 什么都不做
            
        } else if (adType.equalsIgnoreCase("text")) {
            // 什么都不做

        } else if (adType.equalsIgnoreCase("customize")) {
            // 什么都不做
            
        }
    }

    /**
     * 从本地获取数据
     */
    final void refreshAll() {
        // Sections are rebuilt from the handler's current lists in this order. The view then
        // scrolls back to the top.
        updateSearchHint();
        showBanners();
        showCategories();
        updateMetro();
        // 展开品牌榜单
        isTopActivityOther();
        createAnimLayer();
        scrollView.scrollTo(0, 0);
    }

    private void updateSearchHint() {
        // An empty or null hint from the handler falls back to the default Chinese prompt.
        String hintText = AppHandlers.mallHandler.searchHint;
        if (hintText != null && hintText.length() > 0) {
            searchText.setText(hintText);
        } else {
            searchText.setText("搜索喜欢的产品");
        }
    }

    private void createAnimLayer(){
        // The previous list object is cleared before the reference is replaced with the handler's
        // current entry.
        if(topListAll!=null){
            topListAll.clear();
        }
        topListAll = AppHandlers.mallHandler.topLists.get("全部榜单");
        // Copies at most the first 10 items: 25 entries yield 10 rows, 4 entries yield 4. If the
        // handler has no entries, topList keeps its previous contents.
        if(topListAll!=null&&topListAll.size()>0){
            topList = new ArrayList<DealDetail>();
            for (int i = 0; i < topListAll.size(); i++) {
                if(i==10){
                    break;
                }else{
                    topList.add(topListAll.get(i));
                } 
            }
        }
        if (topList!=null&&topList.size() > 0) {
            // A new adapter is made on every refresh. The list is then resized so that all rows
            // show at once.
            topListAdapter = new ProductListAdapter3(this, topList,1);
            topListView.removeAllViewsInLayout();
            topListView.setAdapter(topListAdapter);
            measureListViewHeight(topListView);
        } 
    }

    /**
     * Sums the measured height of every row, adds (count - 1) dividers and the vertical padding,
     * then fixes the ListView to that height. With 10 rows of 120 px, a 2 px divider and no
     * padding, the height is 1200 + 9 * 2 = 1218 px. The adapter must be a ProductListAdapter3 or
     * the cast fails.
     */
    public void measureListViewHeight(ListView mListView) {
        ProductListAdapter3 mListAdapter = (ProductListAdapter3) mListView.getAdapter();
        if (mListAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < mListAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = mListAdapter.getView(i, null, mListView);
                if (listItem != null) {
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)); // 计算子项View 的宽高
                    // measure(0, 0) passes UNSPECIFIED for both axes, so each row reports its
                    // natural height.
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
                }
            }

            ViewGroup.LayoutParams params = mListView.getLayoutParams();
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            int dividerHeight = mListView.getDividerHeight();
            // params.height最后得到整个ListView完整显示需要的高度
            params.height = (mListAdapter.getCount() - 1) * dividerHeight + totalHeight
                    + mListView.getPaddingTop() + mListView.getPaddingBottom();
            mListView.setLayoutParams(params);
        }

    }

    private void invalidateMallCache() {
        // Marks the shared mall cache stale; called before each user-triggered reload.
        ApiConfig.mallCacheValid = false;
    }

    // 显示二级推荐-category
    private void showCategories() {
        if(categoryList2!=null){
            categoryList2.clear();
        }
        // Takes the handler's list itself, so the clear above empties the list from the previous
        // refresh before the reference is replaced.
        categoryList2 = AppHandlers.mallHandler.categoryList;
        if (categoryList2!=null&&categoryList2.size() > 0) {
            if(categoryAdapter==null){
                categoryAdapter = new TopItemAdapter(this, categoryList2);
            }else{
                categoryAdapter=null;
                categoryAdapter = new TopItemAdapter(this, categoryList2);
            }
            categoryGrid.removeAllViewsInLayout();
            categoryGrid.setAdapter(categoryAdapter);
            int size = 0;
            // Row count is the item count divided by 4, rounded up: 10 items give 3 rows. At a
            // scaledDensity of 3 the grid becomes 3 * 71 * 3 = 639 px tall.
            if(categoryList2.size()%4!=0){
                size = categoryList2.size()/4+1;
            }else{
                size = categoryList2.size()/4;
            }
            categoryGrid.getAdapter().getView(0, null, categoryGrid).getMeasuredHeight();
            categoryGrid.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(size*71*displayMetrics2.scaledDensity)));
        }
    }

    // 商城品牌推荐数据展开
    private void isTopActivityOther() {
        if(brandList!=null){
            brandList.clear();
        }
        brandList = AppHandlers.mallHandler.brandList;
        if (brandList!=null&&brandList.size() > 0) {
            pointContainer.setVisibility(View.VISIBLE);
            int pageCount = 0;
            // Eight brands per page, rounded up: 17 brands give 3 pages, 16 give 2.
            int size = brandList.size();
            if (size % 8 == 0) {
                pageCount = size / 8;
            } else {
                pageCount = size / 8 + 1;
            }
            if(brandPageAdapters==null){
                brandPageAdapters = new BrandGalleryAdapter[pageCount];                
            }else{
                // On a rebuild the old pages are removed from the pager before the new ones are
                // added, so pages are not duplicated.
                if(brandPager!=null){
                    brandPager.removeAllViews();
                    brandPager = null;
                    brandPager = (MallScrollLayout) findViewById(ViewIds.jumei_mall_classification2_gallery);
                }
                if(brandPageAdapters!=null){
                    brandPageAdapters =null;
                    brandPageAdapters = new BrandGalleryAdapter[pageCount];
                }
            }
            
            //循环添加品牌推荐Grid
            for (int i = 0; i < pageCount; i++) {
                View brandPageView = getLayoutInflater().inflate(JumeiLayoutIds.mall_index_brand_layout, null);
                GridView gridView = (GridView) brandPageView.findViewById(ViewIds.jumei_mall_index_brand_Gridview);
                if(brandPageAdapters[i]==null){
                    // Each page adapter gets the whole brandList plus its page index i.
                    brandPageAdapters[i] = new BrandGalleryAdapter(this, brandList, gridView, i);
                }else if(brandPageAdapters[i]!=null){
                    brandPageAdapters[i]=null;
                    brandPageAdapters[i] = new BrandGalleryAdapter(this, brandList, gridView, i);
                }
                gridView.removeAllViewsInLayout();
                gridView.setAdapter(brandPageAdapters[i]);
                brandPageAdapters[i].notifyDataSetChanged();
                gridView.setOnItemClickListener(itemClickListener);
                // The page's GridView, not the inflated root view, is added to the pager.
                brandPager.addView(gridView);
            }
            // The pager starts on page 0, and the dot indicator is redrawn to match.
            brandPager.setCurScreen(0);
            updatePointIndicator(0, pageCount);
            brandPager.setOnTouchListener(new MallPassThroughTouchListener(this));
            brandPager.setPageListener(new MallPageListener(this));

        } else {
            // With no brands, the category block, the brand block, the separator line and the dot
            // row are all hidden.
            categoryLayout.setVisibility(View.GONE);
            brandLayout.setVisibility(View.GONE);
            brandLine.setVisibility(View.GONE);
            pointContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 计算当前point
     * 
     * @param currentIndex
     * @param length
     */
    public void updatePointIndicator(int currentIndex, int length) {
        // The dot row is rebuilt from scratch on each call. A single page gives a 15 px row with
        // no dots. Otherwise the row is 25 px high with one dot per page.
        pointContainer.removeAllViews();
        if (length==1) {
            pointContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 15));
        }else{
            pointContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 25));
            for (int i = 0; i < length; i++) {
                pointView = new ImageView(this);
                pointView.setBackgroundResource(DrawableRes.point_normal);
                // Each dot's view id is its page index, so the comparison highlights exactly the
                // current page. With length 3 and currentIndex 1, the middle dot is highlighted.
                pointView.setId(i);
                if (pointView.getId() == currentIndex) {
                    pointView.setBackgroundResource(DrawableRes.point_highlight);
                }
                pointContainer.addView(pointView);
            }
        }

    }

    // 展开图片浏览器
    private void showBanners() {
        if(bannerList2!=null){
            bannerList2.clear();
        }
        bannerList2 = AppHandlers.mallHandler.bannerList;
        // With no banners, the gallery and both gray separators are hidden and no timer is
        // started.
        if(bannerList2==null||bannerList2.size()==0){
            bannerGallery.setVisibility(View.GONE);
            grayBar.setVisibility(View.GONE);
            grayLine.setVisibility(View.GONE);
            return;
        }
        bannerGallery.setVisibility(View.VISIBLE);
        pointLayout.setVisibility(View.VISIBLE);
        if (bannerList2 != null && bannerList2.size() > 0) {
            if (bannerAdapter == null) {
                bannerAdapter = new GalleryAdapter(this, bannerList2);
            } else {
                bannerAdapter.setItems(bannerList2);
            }
            bannerGallery.removeAllViewsInLayout();
            bannerGallery.setAdapter(bannerAdapter);
            pointImage.setImageBitmap(createPointBitmap(bannerList2.size(), 0));
            if (bannerList2.size() > 1) {
                // Starts near the middle of the int range, on a multiple of the list size, so the
                // user can swipe both ways. With 4 banners: 1073741823 - 1073741823 % 4 =
                // 1073741820, and 1073741820 % 4 is 0, which is the first banner.
                bannerGallery.setSelection(Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % bannerList2.size());
                pointLayout.setVisibility(View.VISIBLE);
            } else {
                pointLayout.setVisibility(View.GONE);
            }
            // Any running timer is cancelled before a new one is started, so only one timer is
            // left ticking the banners.
            if (bannerTimer != null) {
                bannerTimer.cancel();
            }
            bannerPosition = 0;
            bannerTimer = new MallBannerTimer(this, Long.MAX_VALUE, 4000L);
            bannerTimer.start();
        }
    }

    private void updateMetro() {
        metroList = AppHandlers.mallHandler.metroList;
        if (metroList!=null&&metroList.size() > 0) {
            LogManager.getInstance().logTrace(TAG, "Metro位有 ： " + metroList.size() + "条");
            metroLayout.setVisibility(View.VISIBLE);
            layoutMetroItems();
        }else{
            metroLayout.setVisibility(View.GONE);
        }
    }

    MetroLayout metroLayout;

    public void layoutMetroItems() {
        MetroImageView metroItemView;
        String loadImageURL = null;
        // With 1080 px width this is (1080 - 16 - 12) / 4 = 263 px per grid unit; four units span
        // the row.
        int metroWidth = (this.displayMetrics2.widthPixels - metroPaddingX - metroGap) / 4;

        // Used only as a gate: zero valid tiles hides the whole area.
        int rows = countMetroRows(metroList);

        metroLayout.getChildCount();
        metroLayout.removeAllViews();
         metroLayout.setBackgroundColor(Color.WHITE);
        metroLayout.setVisibility(View.VISIBLE);

        if (rows > 0) {
            for (int i = 0; i < metroList.size(); i++) {

                metroItemView = new MetroImageView(this);
                AdItem ade = metroList.get(i);
                metroItemView.setTag(ViewIds.metro_jumpableimage_tag_key, ade);

                metroItemView.setScaleType(ImageView.ScaleType.FIT_XY);
                
                 try
                 {
                 metroItemView.setBackgroundColor(Color.parseColor("#ffffff"));
                 } catch (Exception e)
                 {
                 LogManager.getInstance().logError(TAG,"setMetroItem() e = "+ e.getMessage());
                 }

                // The image URL is captured before the geo checks, but it is used only if the tile
                // is placed.
                loadImageURL = ade.imageUrl;

                metroItemView.setOnClickListener(new MallAdClickListener(this));

                // 得到Geo参数
                String geo = ade.geo;
                // A tile skipped by continue is never added to metroLayout, so it simply does not
                // appear.
                if (null == geo || "".equals(geo)) {
                    metroItemView.setVisibility(View.GONE);
                    continue;
                }
                int geolen = geo.length();
                // 说明错误
                if (geolen < 5) {
                    // 不显示
                    metroItemView.setVisibility(View.GONE);
                    continue;
                }

                // geo packs the position: the last four characters are left, one character not
                // read here, width and height, and everything before them is the row. For "21012":
                // top "2", left "1", skipped "0", w "1", h "2".
                String top = geo.substring(0, geolen - 4);
                String left = geo.substring(geolen - 4, geolen - 3);
                String w = geo.substring(geolen - 2, geolen - 1);
                String h = geo.substring(geolen - 1);
                boolean top_check = loadCategoryData(top);
                boolean left_check = loadCategoryData(left);
                boolean w_check = loadCategoryData(w);
                boolean h_check = loadCategoryData(h);
                // 数字
                // 不合格,则不显示
                if (!top_check || !left_check || !w_check || !h_check) {
                    metroItemView.setVisibility(View.GONE);
                    continue;
                }

                // 开始layout
                try {
                    // 显示第几行
                    int y = Integer.parseInt(top) - 1;
                    int x = Integer.parseInt(left) - 1;
                    int width = Integer.parseInt(w);
                    int height = Integer.parseInt(h);

                    // 0 直接跳过
                    if (y == -1) {
                        continue;
                    }
                    if (height == 0 || width == 0) {
                        continue;
                    }
                    if (x == -1) {
                        continue;
                    }
                    // Tiles that would extend past the four grid columns are dropped; column 3
                    // (0-based) with width 2 gives 5 and is skipped.
                    if ((x + width) > 4) {
                        continue;
                    }

                    // The top margin reuses metroPaddingX as its offset. For "21012" at 263 px per
                    // unit: leftMargin 16 + 0 + 4 = 20, topMargin 16 + 263 = 279, and a size of
                    // 251 x 514 px.
                    int leftMargin = metroPaddingX + x * metroWidth + 4;
                    int topMargin = metroPaddingX + y * metroWidth;

                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            width * metroWidth - metroGap, height * metroWidth
                                    - metroGap);
                    lp.setMargins(leftMargin, topMargin, 0, 0);
                    metroItemView.setLayoutParams(lp);
                    metroItemView.setVisibility(View.VISIBLE);
                    metroItemView.setNeedLimitSize(true);
                    metroItemView.setMetroImageUrl(loadImageURL);
                    metroItemView
                            .setBackgroundResource(DrawableRes.zhanweitu);
                    metroItemView.setClickable(true);
                    metroLayout.addView(metroItemView, lp);

                } catch (Exception e) {
                    LogManager.getInstance().logError(TAG,"setMetroItem() e1 = "+ e.getMessage());
                    metroItemView.setVisibility(View.GONE);
                    metroItemView.setClickable(false);
                }

            }
        } else {
            metroLayout.setVisibility(View.GONE);
        }
        metroLayout.invalidate();
    }
    
    /**
     * Returns the lowest bottom row (y + height - 1) reached by any valid tile, or 0 when none is
     * valid. Its checks are 1-based: x + width > 5 here matches x + width > 4 in layoutMetroItems.
     * The bottom row must not pass 9. "21012" gives 2 + 2 - 1 = 3.
     */
    private int countMetroRows( List<AdItem> ads )
    {
        int rows = 0;
        int count = ads.size();
        for ( int i = 0; i < count; i++ )
        {
            AdItem tempAdItem = new AdItem();
            
            tempAdItem = ads.get( i );
            
            if(TextUtils.isEmpty(tempAdItem.geo)){
                continue;
            }
            
            int geolen = tempAdItem.geo.length();
            if (geolen<5)
            {
                continue;
            }
            String top = tempAdItem.geo.substring( 0, geolen - 4 );
            String left = tempAdItem.geo.substring( geolen - 4, geolen - 3 );
            String w = tempAdItem.geo.substring( geolen - 2, geolen - 1 );
            String h = tempAdItem.geo.substring( geolen - 1 );
            boolean top_check = loadCategoryData(top);
            boolean left_check = loadCategoryData(left);
            boolean w_check = loadCategoryData(w);
            boolean h_check = loadCategoryData(h);

            // 不合格,则不显示
            if ( !top_check || !left_check || !w_check || !h_check )
            {
                continue;
            }

            // 开始layout
            try
            {
                // 显示第几行
                int y = Integer.parseInt( top );
                int height = Integer.parseInt( h );
                int x = Integer.parseInt( left );
                int width = Integer.parseInt( w );

                // Any zero field rules the tile out of the count.
                if ( y == 0 || height == 0 || width == 0 || x == 0 )
                {
                    continue;
                }
                
                if ( (x + width) > 5 )
                {
                    continue;
                }

                // The row limit of 9 applies only to counting; layoutMetroItems does not check it.
                if ( y + height - 1 > 9 )
                {
                    continue;
                }

                // 记录行数
                if ( y + height - 1 > rows )
                    rows = y + height - 1;
            }
            catch ( Exception e )
            {

            }

        }

        return rows;
    }

    /**
     * 检查终端直达的数据是否全为数字
     * 
     * @param text
     */
    public static boolean loadCategoryData(final String text) {
        boolean rus = true;
        int len = text.length();
        for (int i = len - 1; i >= 0; i--) {
            if (!Character.isDigit(text.charAt(i))) {
                rus = false;
                break;
            }
        }
        return rus;
    }


    /**
     * 监听函数
     */
    @Override
    protected void onTabClicked(int id) {
        // Each navigation tap is logged with StatTracker before the target screen opens.
        if (id == ViewIds.all_tops) {//跳转tops榜单的全部topPage
            StatTracker.trackEvent(JuMeiMallActivity.this, "美妆商城", "进入全部top榜的点击量","全部top榜", "top榜");
            Intent intent=new Intent(this,AllTopProductActivity.class);
            startActivity(intent);
        } else if (id == ViewIds.all_brands) {//跳转品牌推荐的全部brandPage
            StatTracker.trackEvent(JuMeiMallActivity.this, "美妆商城", "进入全部推荐品牌的点击量","全部推荐品牌","推荐品牌");
            Intent intent=new Intent(this,AllBrandActivity.class);
            startActivity(intent);
        } else if(id == ViewIds.metro){
            // A tap on the metro area lays the tiles out again from the current metroList.
            layoutMetroItems();
        } else if (id == ViewIds.empty_goto) {
            // The empty-state button marks the cache stale and reloads with the progress dialog
            // shown.
            invalidateMallCache();
            loadData(false, false);

        }

    }

    @Override
    protected void onResume() {
        /**
         * 如果位置切换，则重新更新数据
         */
        String currentPostcode = getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("postcode", "");

        if (!postcode.equals(currentPostcode)) {

            postcode = currentPostcode;

            loadData(false, false);
        }
        super.onResume();
        searchKeyword="mall";
        //更新广告的position
        if(bannerList2!=null&&bannerList2.size()>0){
            if (bannerTimer != null) {
                bannerTimer.cancel();
            }
            bannerTimer = new MallBannerTimer(this, Long.MAX_VALUE, 4000L);
            bannerTimer.start();
        }
        f.b(this);
        // 0. PageView统计
        StatTracker.trackEvent(JuMeiMallActivity.this, "美妆商城", "美妆商城PV");
        StatTracker.sendEvent(this,"商城pv");
        // Logs the current filters for the "mall" keyword with the current time.
        StatTracker.logDuration(this.searchKeyword, brandFilter, categoryFilter, functionFilter, System.currentTimeMillis(), priceFilter, sortFilter);
        // Ends any pull-down animation that is still showing.
        refreshRoot.refreshComplete();
    }

    @Override
    protected void onPause() {
        super.onPause();
        f.a(this);
        // Stops banner ticking while the screen is not in the foreground.
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
    }

    @Override
    protected void onRestart() {
        // Same call with the same path as in initViews2, repeated when the activity comes back
        // from stopped.
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "mall");
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag after the base class has handled destruction.
        active = false;
        hideProgress();
        releaseBitmaps();
    }
    
    private void releaseBitmaps(){
        
        // The list is set to null after recycling, so a second call skips this block.
        if(bitmapCache!=null){
            
            for(Bitmap bmp:bitmapCache){
                if(bmp!=null && !bmp.isRecycled()){
                    bmp.recycle();
                }
            }
            
            bitmapCache.clear();
            bitmapCache = null;
        }
        
        // Drops the tile views that layoutMetroItems added.
        if(metroLayout!=null){
            metroLayout.removeAllViews();
        }
        
        System.gc();
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.jumei_mall_15_layout;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restores the cache size to 70 each time the activity starts.
        imageCache.size = 70;
    }

    /**
     * 加载商城数据
     */
    @Deprecated
    public void loadData(boolean refreshJavaScript, Boolean isPullRefresh) {
        // When offline, the error is shown but the loader is still started below.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } 
        
        // Pull-down refreshes skip the progress dialog because the pull header already shows
        // activity.
        if(!isPullRefresh){
            showProgress("正在加载，请稍候...");
        }
        
        Thread dataLoader = new Thread(new MallDataLoader(this,refreshJavaScript));
        executor.execute(dataLoader);
    
    }

    // 创建Gallery描述图
    public Bitmap createPointBitmap(int all, int index) {
        Bitmap des = null;
        if (all <= 0) {
            all = 1;
        }
        Bitmap backGround = Bitmap.createBitmap(
                NetworkUtils.dip2px(appContext, 25 * all),
                NetworkUtils.dip2px(appContext, 25.0F), Bitmap.Config.ARGB_4444);
        if (backGround != null) {
            Canvas canvas = new Canvas(backGround);
            int currentIndex = 0;
            for (int i = 0; i < all; i++) {
                if (i == index) {
                    // 高亮
                    canvas.drawBitmap(pointHighlightBitmap,
                            currentIndex, 0, null);
                } else {
                    // 正常
                    canvas.drawBitmap(pointNormalBitmap,
                            currentIndex, 0, null);
                }

                currentIndex += NetworkUtils.dip2px(appContext,
                        25.0F);
            }
            des = backGround;

        }

        return des;
    }
    
    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent, then passes the view to the overload below with explicit
        // MATCH_PARENT params.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }
    
    @Override
    public void setContentView(View view) {
        // Inflating without a parent leaves the root without layout params, so full-size params
        // are supplied here.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onScrolled(PullDownScrollView view) {
        // A pull-down marks the cache stale and reloads without the progress dialog.
        invalidateMallCache();
        loadData(false, true);
        Handler handler = new Handler();
        // After 1500 ms, a MallLastUpdateRunnable is posted on a Handler bound to the current
        // thread's looper.
        handler.postDelayed(new MallLastUpdateRunnable(this), 1500);
    }

}
