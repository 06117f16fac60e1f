/*
 * Screen for brand sale listings: the list itself lives in BrandDiscountFragment, created for the
 * typeid extra. The activity owns the horizontal bar of brand types, the scroll-to-top button and
 * the empty-view retry. setBrandTypes takes a type list from outside, puts a 全部 entry first and
 * redraws the bar through updateBrandTypeView, which also highlights the entry whose key matches
 * typeId. onUpgradeResume checks the disk cache entry for pop/home.json and refreshes the fragment
 * when that entry is missing or isWithinWindow accepts its time.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jm.android.jumei.adapter.BottomRedGalleryAdapter;
import com.jm.android.jumei.cache.BitmapCache2;
import com.jm.android.jumei.controls.HorizontialListView;
import com.jm.android.jumei.coupon.BrandDiscountFragment;
import com.jm.android.jumei.pojo.NamedValue;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.DiskCache;
import com.jm.android.net.LogEntry;
import com.jm.android.cache.PageCache;

import java.util.ArrayList;
import java.util.Date;

public class BrandDiscountActivity extends JuMeiBaseActivity {
	private FrameLayout scrollTopLayout;

	/**
	 * Defaults to empty, which matches the "" key given to the 全部 entry, so that entry is selected
	 * when no typeid extra arrives.
	 */
	String typeId = "";

    private HorizontialListView brandTypeList;

    private View brandTypeLayout;

    BottomRedGalleryAdapter brandTypeAdapter;

    private ArrayList<NamedValue> brandTypes;

    BrandDiscountFragment discountFragment;

    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Assigned before super.onCreate, so it is already set if the base class's onCreate leads
    	// into code that uses it.
    	context = this;
        super.onCreate(savedInstanceState);

        // Sets the inherited imageCache to a BitmapCache2 built with 10.
        imageCache = new BitmapCache2(10);
    }

    public void setBrandTypes(ArrayList<NamedValue> brandTypes){
        // Keeps its own list, cleared and refilled on each call, so later changes to the caller's
        // list do not reach the bar. Example: [A, B] becomes [全部, A, B] and shows the bar; an
        // empty list becomes [全部] alone, which updateBrandTypeView hides.
        if(this.brandTypes == null){
            this.brandTypes = new ArrayList<NamedValue>();
        }
        this.brandTypes.clear();
        this.brandTypes.addAll(brandTypes);
        NamedValue allOption = new NamedValue();
        allOption.setKey("");
        allOption.setValue("全部");
        if(!hasAllOption(this.brandTypes, allOption)){
            this.brandTypes.add(0, allOption);
        }
        updateBrandTypeView();
    }

    /**
     * Matches on the display value 全部 only and ignores keys, so a supplied item labeled 全部 with
     * any key stops a second one being added; an empty or null list gives false.
     */
    private boolean hasAllOption(ArrayList<NamedValue> brandTypes, NamedValue allOption) {
        if(brandTypes == null || brandTypes.isEmpty()){
            return false;
        }
        for(NamedValue brandType : brandTypes){
            if("全部".equals(brandType.getValue())){
                return true;
            }
        }
        return false;
    }

    protected void updateBrandTypeView() {
        if (brandTypes != null && !brandTypes.isEmpty()) {

            // A single entry, in practice just 全部, gives no choice, so the bar is hidden.
            if (brandTypes.size() <= 1) {
                brandTypeLayout.setVisibility(View.GONE);
            } else {
                brandTypeLayout.setVisibility(View.VISIBLE);
                // The adapter is built once and then given new items, so the list view keeps the
                // same adapter across updates.
                if (brandTypeAdapter == null) {
                    brandTypeAdapter = new BottomRedGalleryAdapter(this, brandTypes);
                    brandTypeList.setAdapter(brandTypeAdapter);
                } else {
                    brandTypeAdapter.setItems(brandTypes);
                }
            }
        } else {
            brandTypeLayout.setVisibility(View.GONE);
        }

        // Picks the last index whose key equals typeId ignoring case, else 0. Example: typeId "12"
        // with keys ["", "12", "7"] selects 1; typeId "99" selects 0, the 全部 entry.
        int i = 0;
        if (brandTypes != null && brandTypes.size() > 0) {
            for (int j = 0; j < brandTypes.size(); ++j) {
                if (typeId.equalsIgnoreCase(brandTypes.get(j).getKey())) {
                    i = j;
                }
            }
        }

        if (brandTypeAdapter != null)
            brandTypeAdapter.setSelectedPosition(i);

    }

    @Override
    public void initViews2() {
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "branddiscount");
        findViewById(ViewIds.take_a_shake).setOnClickListener(new BrandDiscountImageClickListener(this));
        titleView = (TextView) findViewById(ViewIds.title);
        brandTypeList = (HorizontialListView) findViewById(ViewIds.brand_type_gallery);
        brandTypeLayout = findViewById(ViewIds.brand_type_lay);
        // Hidden until setBrandTypes supplies at least two entries.
        brandTypeLayout.setVisibility(View.GONE);
        brandTypeList.setOnItemClickListener(new BrandDiscountCategoryClickListener(this));
        scrollTopLayout = (FrameLayout) findViewById(ViewIds.scrolltop_layout);
        findViewById(ViewIds.scrolltop_btn).setOnClickListener(this);
        if (getIntent().getExtras() != null) {
            // The second argument keeps typeId empty when the extras lack typeid.
            typeId = getIntent().getExtras().getString("typeid", "");
        }
        discountFragment = BrandDiscountFragment.newInstance(typeId);
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction
                .add(ViewIds.pop_home_fragment_container, discountFragment);
        fragmentTransaction.commit();
        emptyText.setText("抱歉，当前网络情况不佳");
        emptyGotoButton.setOnClickListener(this);
        emptyGotoButton.setText("点击刷新");
    }

    @Override
    protected void onTabClicked(int id) {
        if (id == ViewIds.scrolltop_btn) {
        	StatTracker.trackEvent(context,"名品特卖","返回顶部按钮点击量");
            if (discountFragment != null)
                discountFragment.scrollToTop();
            // The button hides itself after scrolling; showScrollTop brings it back.
            scrollTopLayout.setVisibility(View.GONE);
        } else if (id == ViewIds.empty_goto) {
            // Retry discards the current fragment for a new one with the same typeId; replace
            // rather than add keeps a single fragment in the container.
            discountFragment = BrandDiscountFragment.newInstance(typeId);
            android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction
                    .replace(ViewIds.pop_home_fragment_container, discountFragment);
            fragmentTransaction.commit();
        }
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// Any progress indicator still showing is dismissed with the page.
    	hideProgress();
    }
    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.branddiscount_layout;
    }

    @Override
    protected void onStart() {
        super.onStart();
		StatTracker.trackEvent(this,"名品特卖","名品特卖PV");
		StatTracker.sendEvent(this,"名品特卖pv");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // searchKeyword is inherited; it is set to "pop" before the duration log, so this page's
        // time is recorded under that keyword along with the inherited filter fields.
        this.searchKeyword = "pop";
        StatTracker.logDuration(searchKeyword, brandFilter, categoryFilter,
                functionFilter, System.currentTimeMillis(), priceFilter,
                sortFilter);
    }

    public void reloadData() {
        hideEmptyView();
    }

    public void reloadFirstPage() {
        showEmptyView(1);
    }

    public void showScrollTop() {
        scrollTopLayout.setVisibility(View.VISIBLE);
    }

    public void hideScrollTop() {
        scrollTopLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onUpgradeResume() {
        super.onUpgradeResume();
        String key = "pop/home.json";
        String url = PageCache.pageMap.get(key);
        // Looked up with 1800 and the server date from AppPreferences; a null result takes the
        // else branch below.
        LogEntry logEntry = DiskCache.getInstance().getEntry(url, 1800, AppPreferences.getInstance(this).getServerDate().getTime());
        if(logEntry != null){

            // With a cached entry, the fragment refreshes only when isWithinWindow accepts its
            // time2 against the current time; with no entry it always refreshes.
            if(PageCache.getInstance().isWithinWindow(logEntry.getTime2(), new Date().getTime())){
                if(discountFragment != null){
                    discountFragment.refresh();
                }
            }
        }else{

            if(discountFragment != null){
                discountFragment.refresh();
            }
        }

    }
}
