/*
 * ViewPager adapter with one page per entry in tabLayoutIds. instantiateItem inflates the page,
 * adds it to the container first so activity.findViewById can reach its views, then for positions
 * 0 to 2 stores those views in SearchViewActivity fields, wires listeners and starts data. The
 * inflated View is the page key, matched by identity in isViewFromObject and removed in
 * destroyItem.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.controls.HorizontialListView;
import com.jm.android.jumei.controls.PullDownView;

import java.util.ArrayList;

class SearchPagerAdapter
    extends PagerAdapter
{
    SearchPagerAdapter(SearchViewActivity activity)
    {
        this.activity = activity;
    }

    public int getCount()
    {
        // Positions beyond 2 are still inflated and added but take the default branch with no
        // wiring.
        return activity.tabLayoutIds.size();
    }

    public Object instantiateItem(ViewGroup container, int position)
    {
        // Inflated with a null parent, so the root's XML layout params are dropped and addView
        // gives it default ones.
        View view = activity.inflater.inflate(((Integer)activity.tabLayoutIds.get(position)).intValue(), null);
        container.addView(view);
        switch(position)
        {
        default:
            break;

        case 0:
        	activity.categoryListView = (ListView)activity.findViewById(ViewIds.category_listview);
        	activity.categoryProgress = (ProgressBar)activity.findViewById(ViewIds.category_try_connect_net_rl);
        	activity.categoryEmptyView = (RelativeLayout)activity.findViewById(ViewIds.category_net_refresh_rl);
        	// The category list starts with no item-click listener; SearchTabPageChangeListener
        	// clears it the same way when page 0 is selected.
        	activity.categoryListView.setOnItemClickListener(null);
        	activity.categoryEmptyView.setOnClickListener(activity.categoryHandler);
        	activity.findLatestItem();
        	activity.createAnimLayer();
        	activity.showBrandItems();
            break;

        case 1:
        	// pageType is set here and may be replaced below by the intent's pageValue.
        	activity.pageType="drawer_brand";
        	activity.findViewById(ViewIds.top).setVisibility(View.GONE);
        	activity.findViewById(ViewIds.buttom).setVisibility(View.GONE);
        	
        	activity.filterEmptyLayout = (RelativeLayout)activity.findViewById(ViewIds.spt_filter_empty_layout);
            TextView textView = (TextView)activity.filterEmptyLayout.findViewById(ViewIds.spt_filter_empty_goto);
            textView.setText("去逛逛");
            // This listener consumes every touch on the filter-empty layout, and the goto text
            // opens SpecialTimeSaleActivity.
            activity.filterEmptyLayout.setOnTouchListener(new FilterEmptyTouchListener(this));
            textView.setOnClickListener(new FilterGotoClickListener(this));

        	
            activity.prefs = activity.getSharedPreferences("httphead", Context.MODE_PRIVATE);
            // postcode defaults to an empty string when none is stored.
            activity.postCode = activity.prefs.getString("postcode", "");
            activity.footerView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(JumeiLayoutIds.footer_view, null, false);
            activity.headView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(JumeiLayoutIds.specaltime_card_head_layout, null, false);
            
            activity.emptyLayout = (RelativeLayout)activity.findViewById(ViewIds.empty_layout);
            // emptyLayout is the only lookup here that is null-checked; the others assume their
            // views exist.
            if(activity.emptyLayout != null){
            	activity.emptyLayout.setOnTouchListener(new EmptyLayoutTouchListener(this));
            }
            
            activity.emptyText = (TextView)activity.findViewById(ViewIds.empty_text);
            activity.emptyGotoButton = (TextView)activity.findViewById(ViewIds.empty_goto);
            activity.emptyText.setText("抱歉，当前网络情况不佳");
            // The activity itself handles refresh-button clicks, as it does for scrolltop_btn
            // below.
            activity.emptyGotoButton.setOnClickListener(activity);
            activity.emptyGotoButton.setText("点击刷新");
            
            activity.initTitleBar();

            activity.pullDownView = ((PullDownView)activity.findViewById(ViewIds.feeds));
            activity.pullDownView.init();
            
            activity.pullDownView.setDividerEnabled(false);
            
            // Pull-to-refresh reloads page "1" of whatever pageType is current at that time.
            activity.pullDownView.setOnRefreshListener(new PullRefreshListener2(this));
            activity.listView = activity.pullDownView.getListView();
            activity.listView.setOnScrollListener(new SearchScrollListener(this));
            activity.listView.setDividerHeight(1);
            
            activity.cardTypeLayout = (RelativeLayout)activity.findViewById(ViewIds.card_type_lay);
            activity.cardTypeGallery = (HorizontialListView)activity.findViewById(ViewIds.card_type_gallery);
            activity.cardTypeCursor = (TextView)activity.findViewById(ViewIds.card_type_cursor);
            
            activity.initCardLayout(activity.headView);
            // The header, filled by initCardLayout, is added selectable with no data object and
            // takes list position 0.
            activity.listView.addHeaderView(activity.headView, null, true);
            activity.showProgress("正在加载，请稍候...");
            activity.products = new ArrayList();
            String pageValue = null;
            if(activity.getIntent() != null) {
                pageValue = activity.getIntent().getStringExtra("pageValue");
            }
            
            // A missing pageValue, the text "null" or an empty string all fall back to
            // "drawer_brand"; pageValue "x" would load page "1" of "x". Both branches pass false
            // then true, unlike pull-to-refresh, which passes false twice.
            if(pageValue != null && !pageValue.equals("null") && !pageValue.equals("")){
            	activity.pageType = pageValue;
            	activity.loadData("1", activity.pageType, false, true);
            }else{
            	activity.pageType="drawer_brand";
            	activity.loadData("1", activity.pageType, false, true);
            }
            
		    activity.pullDownView.setPullDownViewOnItemClickListener(new SearchItemClickListener(this));
		    activity.scrollTopLayout = (FrameLayout)activity.findViewById(ViewIds.scrolltop_layout);
		    activity.findViewById(ViewIds.scrolltop_btn).setOnClickListener(activity);
			            
            break;

        case 2:
        	activity.gridView = (GridView)activity.findViewById(ViewIds.all_effect_grid);
        	activity.gridProgress = (ProgressBar)activity.findViewById(ViewIds.effect_try_connect_net_rl);
        	activity.gridEmptyView = (RelativeLayout)activity.findViewById(ViewIds.effect_net_refresh_rl);
        	// SearchTabPageChangeListener reattaches this same pair of listeners, with null
        	// checks, whenever page 2 is selected.
        	activity.gridView.setOnItemClickListener(activity.brandPageListener);
        	activity.gridEmptyView.setOnClickListener(activity.categoryPageListener);
            activity.showEffectList();
            break;
        }
        return view;
    }

	public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page View itself, so identity comparison
        // is enough.
        return view == object;
    }

    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Only the page's view is removed; fields on the activity still point at its views.
        container.removeView((View)object);
    }

    final SearchViewActivity activity;
}
