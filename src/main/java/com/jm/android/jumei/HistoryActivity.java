/*
 * Lists the user's browsing history in a pull-down list with paging, a keyword search that opens
 * another screen, and a subscribe button on each item. initViews2 wires the views and listeners,
 * then starts the first load. loadHistory runs HistoryLoadRunnable on a new thread after a network
 * check. refreshList merges newItems into historyItems, clearing them first when needsReset is
 * set. It then builds an adapter on page 1 or notifies the existing one on later pages, resizes
 * the list, and switches between the empty view and the search bar.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.analytics.agent.PageTracker;
import com.jm.android.jumei.adapter.HistoryAdapter;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.SubscribeHandler;
import com.jm.android.jumei.pojo.HistoryItem;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryActivity extends JuMeiBaseActivity {
    private TextView rightButton;
    PullDownView pullDownView;
    TextView deleteButton;
    private ListView listView; 
    private HistoryAdapter historyAdapter;
    private RelativeLayout emptyView;
    private TextView historyBackButton;
    private EditText searchInput;
    private TextView searchButton;
    private LinearLayout searchLayout;
    boolean loadingMore = false;
    /**
     * Set by the refresh button; the next refreshList clears the old items once, then sets it back
     * to false.
     */
    boolean needsReset = false;
    
    int pageTag;
    /**
     * refreshList builds a new adapter only when pageNumber is 1; any larger value appends to the
     * existing one.
     */
    int pageNumber = 1, pageOffset = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onTabClicked(int id) {
    	
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.history_layout;
    }

    @Override
    public void onClickListener( View v){
    	// The base handler runs before this id dispatch.
    	super.onClickListener(v);
    	int id =  v.getId();
	    if(id == ViewIds.historyBack){
	    	finish();
	    }else if(id == ViewIds.right_bt ) {
    	    // Restarts at page 1, and the reset flag makes the next refreshList drop the old items
    	    // before appending.
    	    pageNumber = 1;
    	    loadHistory();
    	    needsReset = true;
	    }else if(id == ViewIds.button) { // 订阅
		      // The subscribe button carries its HistoryItem as its tag; a null tag or a null or
		      // empty productId sends no request.
		      HistoryItem historyItem = (HistoryItem)v.getTag();
		      if(historyItem != null && historyItem.productId != null && !"".equals(historyItem.productId))
		    	  subscribeProduct(historyItem);
	    }else if(id == ViewIds.history_search_bt){
	    	// Whitespace-only input counts as empty and shows the error toast; the untrimmed text
	    	// is what goes to the search screen.
	    	if( searchInput.getText().toString() == null || "".equals(searchInput.getText().toString().trim())){
				showErrorToast("请输入关键字。");
	    	}else{
	    		Intent intent = new Intent();
	    		intent.setClass(HistoryActivity.this, HistorySearchActivity.class);
	    		Bundle bundle = new Bundle();
	    		bundle.putString("search", searchInput.getText().toString());
	    		intent.putExtras(bundle);
	    		HistoryActivity.this.startActivity(intent);
	    	}
	    }else if(id == ViewIds.edit_delete){
	    	searchInput.setText("");
	    }
    }
    String keyword;
    String responseMessage;
    String responseStatus;
    
	@Override
    public void initViews2(){
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "history-deal");
		deleteButton = (TextView)findViewById(ViewIds.edit_delete);
		deleteButton.setOnClickListener(this);
		historyBackButton = (TextView)findViewById(ViewIds.historyBack);
		historyBackButton.setOnClickListener(this);
		rightButton = (TextView)findViewById(ViewIds.right_bt);
		rightButton.setOnClickListener(this);
	    searchInput = (EditText)findViewById(ViewIds.history_search_input);
		searchButton = (TextView)findViewById(ViewIds.history_search_bt);
		searchButton.setOnClickListener(this);
		searchLayout = (LinearLayout)findViewById(ViewIds.history_search);
		emptyView = (RelativeLayout)findViewById(ViewIds.history_empty);

		// 获取pageTag
		pageTag = getIntent().getIntExtra("pagetag", ViewIds.more );	
		
		pullDownView = (PullDownView) findViewById(ViewIds.feeds);
		// init runs before the footer and list are used, and the footer stays hidden until a first
		// page with items arrives.
		pullDownView.init();
		pullDownView.setFooterView(JumeiLayoutIds.footer_item);
		pullDownView.setOnRefreshListener(new HistoryRefreshListener(this));
		listView = pullDownView.getListView();
		pullDownView.showFooterView(false);

          pullDownView.setPullDownViewOnItemClickListener(new HistoryItemClickListener2(this));
		searchInput.addTextChangedListener(new HistorySearchTextWatcher(this));
		
		loadHistory();
    }
    
	/** 把新加载的项目并入列表并刷新显示 */
	public void refreshList(){

		// With no newly loaded items, it returns without touching the list, the empty view or the
		// scroll listener.
		if( newItems == null){
			return;
		}
		if( historyItems == null){
			historyItems = new ArrayList<HistoryItem>();
		}
		//清理当前列表
		if(needsReset ) {
			historyItems.clear();	
			needsReset = false;
		}
		// 追加新的项目
		for( int i=0; i < newItems.size(); i++){
			historyItems.add(newItems.get(i));
		}
		if( historyItems.size() > 0 ){
			// Page 1 creates the adapter over historyItems and sets it on the list; later pages
			// only notify that adapter after the new items are appended.
			if( pageNumber == 1){
				historyAdapter = new HistoryAdapter(this, listView,
						historyItems,this);
				pullDownView.showFooterView(true);
				listView.setAdapter(historyAdapter);
				adjustListHeight(listView, displayMetrics2, historyItems,111.0);
			}else{
				// On a later page with no adapter, this returns before the empty view and scroll
				// listener are updated.
				if(historyAdapter==null) {
					return;
				}
				//追加
				historyAdapter.notifyDataSetChanged();
				adjustListHeight(listView, displayMetrics2, historyItems,111.4);
				firstLoad = true;
			}
				emptyView.setVisibility( View.GONE);
				searchLayout.setVisibility(View.VISIBLE);
		}else{
			// An empty merged list shows the empty view and hides the search bar.
			emptyView.setVisibility( View.VISIBLE);
			searchLayout.setVisibility( View.GONE);
		}
		// A new scroll listener is set on every refresh, replacing the one before.
		listView.setOnScrollListener(new HistoryScrollListener(this));
	}
	
	/** 按项目数设置列表高度 */
	private void adjustListHeight(ListView listView, DisplayMetrics dm, List<HistoryItem> items,double pixH) {
	    // Without an adapter or items, the current layout height is kept.
	    if (listView.getAdapter() == null || items == null || items.size() == 0) {  
	        return;  
	    }  
	    // Reserves one row more than the item count: 10 items at 111.0 with scaledDensity 2.0
	    // gives 11 × 111.0 × 2.0 = 2442.0, which the int cast below truncates to 2442 pixels.
	    double height = (items.size() + 1)*(pixH)*dm.scaledDensity;   //dm.scaledDensity获得手机屏幕的密度  
	    listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
	    		(int)height, 3.0F));
	}
	
    public void subscribeProduct( HistoryItem historyItemOld){
    	if( !NetworkUtils.isNetworkAvailable(this)){
       		NetworkUtils.showNetworkError(this);
    	} else{
    		showProgress("正在请求数据，请稍候...");
        	// A fresh SubscribeHandler per request replaces the field before the request is built.
        	subscribeHandler = new SubscribeHandler();

    		Map<String, String> params = new HashMap<String, String>();
    		params.put("product_id",  historyItemOld.productId);
    		params.put("platform", "android");
    		// client_v and site come from the "httphead" preferences and fall back to the given
    		// defaults when missing.
    		params.put("client_v", getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("client_v", "3.174"));
			params.put("source", ApiConfig.source);
    		params.put("site",  getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("site", "site"));
    		// Posts to "v1/subscription/subscribe" on the default base URL, using the memory cache
    		// mode.
    		RequestBuilder requestBuilder = new RequestBuilder(this, 
    				ApiConfig.urlDefault, 
    				"v1/subscription/subscribe", 
    				params, CacheMode.MEMORY);
    		requestBuilder.setCallback( subscribeHandler);
    		// The handler is set as the callback and HistoryLoadCallback as the listener, both
    		// before executeRequest.
    		requestBuilder.setListener( new HistoryLoadCallback(this, this));
    		executeRequest( requestBuilder);
    	}
    }

    boolean firstLoad = true;
	List<HistoryItem> newItems;
	List<HistoryItem> historyItems;
	public void loadHistory() {  
		if( !NetworkUtils.isNetworkAvailable(this)){
			NetworkUtils.showNetworkError(this);
		}else{
    		// The progress indicator is shown before the background thread starts; offline, only
    		// the network error is shown and nothing loads.
    		showProgress("正在请求数据，请稍候...");
    		Runnable runnable = new HistoryLoadRunnable(this);
    		new Thread( runnable).start();
		}
    }
	SubscribeHandler subscribeHandler = null;
	boolean destroyed = false;
	Handler uiHandler = new HistoryLoadHandler(this);
	@Override
	protected void onDestroy() {
		// Raised at the very start of onDestroy, before the progress indicator is hidden.
		destroyed = true;
		hideProgress();
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
    	super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.onPageResume(this);
		// pullDownView is assigned in initViews2, so that must have run before the first resume;
		// the pull-down state is marked complete on every resume.
		pullDownView.notifyRefreshComplete();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPagePause(this);
	}
	
}
