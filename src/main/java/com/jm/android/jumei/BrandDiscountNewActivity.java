/*
 * Shows a screen that switches between a card page, a paged category list and an embedded web
 * page, with the mode tracked in pageType. initViews2 wires the views and fetches the nav bar on a
 * worker thread. applyNavResponse hands the SET_NAV ads to setupNavList, which builds the tabs and
 * either loads cards for pageValue or routes the selected item through handleNavItem. refreshCards
 * rebuilds the card header from SpecialSellingCardHandler data and requests goods for the
 * collected card ids. onListLoaded then replaces or appends rows from listHandler and updates the
 * footers, using the shared paging fields currentTag, currentPage, totalPages and appending.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.adapter.BottomRedGalleryAdapter2;
import com.jm.android.jumei.adapter.BrandDiscountAdapter2;
import com.jm.android.jumei.carddata.LabeledListModel;
import com.jm.android.jumei.controls.HorizontialListView;
import com.jm.android.jumei.controls.JuMeiCustomWebView;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.ActivityListHandler;
import com.jm.android.jumei.handler.ActivityListLoader;
import com.jm.android.jumei.handler.SpecialSellingCardHandler;
import com.jm.android.jumei.handler.SpecialSellingNavHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdNavigator;
import com.jm.android.jumei.pojo.AdType;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.JsBridgeAction;
import com.jm.android.jumei.pojo.LayerData;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;
import com.jm.android.jumei.tools.SaleCardHelper;
import com.jm.android.jumei.views.TimerGallery;
import com.jm.android.jumei.widget.Cardlayout;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrandDiscountNewActivity extends JuMeiBaseActivity
{
	private final String pageSize = "50";
	//导航标签
	BottomRedGalleryAdapter2 navAdapter;
	//列表适配器
	BrandDiscountAdapter2 listAdapter;
	/**
	 * Holds the pageflag or typeid of the content on screen; while it is empty the refresh button
	 * does nothing.
	 */
	String currentTag = "";
	/**
	 * Set from the "pageValue" intent extra; when non-empty, setupNavList loads cards for this tag
	 * instead of the selected tab.
	 */
	private String pageValue = "";
	PullDownView pullDownView;
	RelativeLayout emptyLayout3;
	JuMeiCustomWebView webView;
	LinearLayout webContainer;
	private HorizontialListView navGallery;
	private RelativeLayout navLayout;
	ListView listView;
	/**
	 * Rows shown by listAdapter; onListLoaded either points it at listHandler.items or appends
	 * those items to it.
	 */
	List<ActivityListHandler.MixItem> mixItems = new ArrayList<ActivityListHandler.MixItem>();
	//1为卡片页，2为分类列表，3为网页
	int pageType = 1;
	static int PAGE_SIZE_LARGE = 9;
	private static int PAGE_SIZE_DEFAULT = 8;
	/**
	 * Every list load in this class resets this to PAGE_SIZE_LARGE.
	 */
	int loadMode = PAGE_SIZE_LARGE;
	/**
	 * onListLoaded reads its items, currentPage and totalPages, so it must be non-null by the time
	 * that method runs.
	 */
	ActivityListHandler listHandler;
	private TextView navCursor;
	Cardlayout cardLayout;
	private Map<String, RelativeLayout> cardViews = new HashMap<String, RelativeLayout>();
	/**
	 * Filled by SaleCardHelper while cards are built and cleared at the start of each
	 * refreshCards.
	 */
	private List<TimerGallery> timerGalleries = new ArrayList<TimerGallery>();
	FrameLayout scrollTopLayout;
	String currentUrl;
	private List<List<DealDetail>> sectionItems;
	int currentPage = 1;
	/**
	 * Sent as the page-size string ("50") with every list and goods request.
	 */
	int perPage = 50;
	int totalPages = 1;
	/**
	 * Label taken from the intent; onListLoaded scrolls to the row with this label, matched
	 * ignoring case, and pages forward until it is found.
	 */
	String label;
	/**
	 * When true, the next onListLoaded appends rows instead of replacing them, then flips this
	 * back to false.
	 */
	boolean appending = false;
	private String postcode = "";
	private View footerView;
	/**
	 * Cleared when handleNavItem starts routing and set again once onListLoaded has merged the
	 * rows.
	 */
	boolean ready = true;
	Handler discountHandler = new BrandDiscountNewHandler(this);
	View headView;
	/**
	 * Card ids collected by refreshCards; when non-empty, the goods list and the label paging load
	 * by these ids.
	 */
	StringBuilder cardIds;


	
	@Override
	protected void onTabClicked(int tabId)
	{
		// The refresh button reloads page "1" of the current tag with a forced refresh.
		if (tabId == ViewIds.empty_goto)
		{
			if(!TextUtils.isEmpty(currentTag)){
				loadPageByTag("1", currentTag, false, true);
			}
		}
		else if(tabId == ViewIds.scrolltop_btn){
			StatTracker.trackEvent(this, "美妆商城", "返回顶部按钮点击量");
			// Position 0 is the header view holding the cards, so this jumps to the very top.
			listView.setSelection(0);
			scrollTopLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void initViews2()
	{
		super.searchKeyword = "pop";
		label = getIntent().getStringExtra("label");
		emptyLayout3 = (RelativeLayout) findViewById(ViewIds.spt_filter_empty_layout);
		emptyLayout3.setOnTouchListener(new ConsumeTouchListener2(this));
		// Kept so onResume can reload when the stored postcode changes.
		postcode = getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("postcode", "");
		// Inflated without a parent; onListLoaded adds it to or removes it from the list depending
		// on whether the last page is shown.
		footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(JumeiLayoutIds.footer_view,
				null, false);
		headView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				JumeiLayoutIds.specaltime_card_head_layout, null, false);
		emptyText.setText("抱歉，当前网络情况不佳");
		emptyGotoButton.setOnClickListener(this);
		emptyGotoButton.setText("点击刷新");
		initTitleBar();
		scrollTopLayout = (FrameLayout)findViewById(ViewIds.scrolltop_layout);
		findViewById(ViewIds.scrolltop_btn).setOnClickListener(this);
		//初始化列表
		pullDownView = (PullDownView) findViewById(ViewIds.feeds);
		pullDownView.init();
		webContainer = (LinearLayout) findViewById(ViewIds.jmwapviewlinearlay);

		// Created up front; handleNavItem builds a new web view only if this one is null.
		webView = new JuMeiCustomWebView(this,discountHandler);
		webView.initWebView(this, "SpecialTimeSaleActivityNew", webContainer, new WebViewNotifyListener2(this));
		webView.setWebChromeClient(new ProgressChromeClient(this, this));
		webView.setBottomBarGone();
		pullDownView.setDividerEnabled(false);
		pullDownView.setOnRefreshListener(new RefreshListener(this));
		listView = pullDownView.getListView();
		listView.setOnScrollListener(new ScrollListener(this));
		listView.setDividerHeight(0);
		//导航栏
		navLayout = (RelativeLayout) findViewById(ViewIds.card_type_lay);
		navGallery = (HorizontialListView) findViewById(ViewIds.card_type_gallery);
		navCursor = (TextView) findViewById(ViewIds.card_type_cursor);
		initCardLayout(headView);
		// The header is added here, before onListLoaded first calls setAdapter on the list.
		listView.addHeaderView(headView, null, true);
		
		showProgress("正在加载，请稍候...");
		Intent intent = getIntent();
		String tmpPageValue = null;
		if(intent != null)
			tmpPageValue = intent.getStringExtra("pageValue");
		// The literal string "null" and the empty string are both treated as an absent extra.
		if(tmpPageValue != null && !tmpPageValue.equals("null") && !tmpPageValue.equals("")){
			pageValue = tmpPageValue;
		}
		
		// navAdapter is null on the first call, so the first load selects tab 0.
		if(navAdapter != null)
		{
			loadActivityList(true, navAdapter.getSelectedIndex());
		}
		else
		{
			loadActivityList(true, 0);
		}
		pullDownView.setPullDownViewOnItemClickListener(new PopListItemClickListener(this));
	}

	private void initCardLayout(View headView) {

		cardLayout = (Cardlayout) headView.findViewById(ViewIds.card);
		cardLayout.setOnClickListener(this);

	}
	
	@Override
	public int getLayoutId()
	{
		return JumeiLayoutIds.branddiscount_new_layout;
	}

	private void loadActivityList(boolean isFromNav, final int selectedIndex)
	{
		// A missing network only shows an error; the load is still started.
		if (!NetworkUtils.isNetworkAvailable(this))
		{
			NetworkUtils.showNetworkError(this);
		}
		// The nav data is fetched off the UI thread.
		executeThread(new Thread(new LoadNavRunnable(this, isFromNav, selectedIndex)));
	}

	/**
	 * Scans every layer; each SET_NAV layer that has ads calls setupNavList, and a null response
	 * or empty list changes nothing.
	 */
	void applyNavResponse(final LabeledListModel response, final int selectedIndex)
	{
		if (response != null)
		{
			List<LayerData> layerDataList = response.getEntries();
			if (layerDataList != null && layerDataList.size() > 0)
			{
				for (int i = 0; i < layerDataList.size(); i++)
				{
					LayerData layerData = layerDataList.get(i);
					if (layerData != null)
					{
						String key = layerData.getKey();
						if (key.equals(JsBridgeAction.SET_NAV.getValue()))
						{
							List<AdItem> navList = layerData.getAds();
							if (navList != null && navList.size() > 0)
							{
								setupNavList(navList, selectedIndex);
							}
						}
					}
				}
			}
		}
	}

	private void setupNavList(final List<AdItem> navList, final int selectedIndex)
	{
		// With a single tab the bar is hidden, but that tab is still routed below.
		if(navList.size() >= 2)
		{
			navLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			navLayout.setVisibility(View.GONE);
		}
		// The adapter is created once; later responses only replace its tabs.
		if(navAdapter == null)
		{
			navAdapter = new BottomRedGalleryAdapter2(this, navList);
			navGallery.setAdapter(navAdapter);
		}
		else
		{
			navAdapter.setTabs(navList);
		}
		navAdapter.setSelectedIndex(selectedIndex);
		// selectedIndex must be below navList.size(), or get throws.
		AdItem adItem = navList.get(selectedIndex);
		if(!TextUtils.isEmpty(pageValue))
		{
			currentTag = pageValue;
			// Matching is by substring and each match overrides the last, so pageValue "a" with
			// tab URLs ending "a1" and "a2" leaves index 1 selected.
			for(int i=0; i<navList.size(); i++)
			{
				AdItem item = navList.get(i);
				if(item.url.contains(pageValue))
				{
					navAdapter.setSelectedIndex(i);
					scrollNavToItem(navGallery, i);
				}
			}
			// Cards for pageValue load even when no tab URL matched.
			loadPageByTag("1", currentTag, false, true);
		}
		else
		{
			// Without pageValue, the selected tab is routed as a nav click (isNav true).
			handleNavItem(adItem, true, StatTracker.buildTag("名品特卖", TrackType.CARD_NAV));
		}
		// The listener is replaced on each call so it sees the latest tab list.
		navGallery.setOnItemClickListener(new NavItemClickListener2(this, navList));
	}

	/**
	 * The scroll is posted to discountHandler, so it runs after the current message finishes rather than
	 * inside it.
	 */
	private void scrollNavToItem(HorizontialListView navGallery, int selectedIndex)
	{
		if(navGallery != null && navGallery.getAdapter() != null && !navGallery.getAdapter().isEmpty())
		{
			((BottomRedGalleryAdapter2)navGallery.getAdapter()).setSelectedIndex(selectedIndex);
			discountHandler.post(new HorizontalListPositionRunnable(this, navGallery, selectedIndex));
		}
	}

	/**
	 * Routes a nav or ad item by its type and URL. App-scheme "card/index" loads cards by pageflag
	 * (pageType 1). "pop/type" loads the list by typeid (pageType 2). Other app pages go to
	 * handleJump(entity, label). Plain URLs go to the web view or a new ImgURLActivity. ready
	 * stays false until onListLoaded sets it.
	 */
	void handleNavItem(final AdItem entity, boolean isNav, String label)
	{
		ready = false;
		String value = entity.getType();
		// Types other than word or image URLs only show the list and hide the web view.
		if (value.equals(AdType.WORDS_URL.getValue()) || value.equals(AdType.IMG_URL.getValue()))
		{
			if (!TextUtils.isEmpty(entity.url))
			{

				if (AdNavigator.isAppScheme(entity.url))
				{
					String pageName = "";

					// The "?" bounds the page name: for ".../page/card/index?pageflag=x", pageName
					// becomes "card/index".
					int indexPageValue = entity.url.indexOf("?");
					if (indexPageValue == -1)
					{
						if (AdNavigator.hasAppLink(entity.url, "page"))
						{
							int indexSign = entity.url.indexOf("//page/");
							pageName = entity.url.substring(indexSign + "//page/".length());
						}
						// This check runs second, so if a URL matches both "page" and "action",
						// the action name wins.
						if (AdNavigator.hasAppLink(entity.url, "action"))
						{
							int indexSign = entity.url.indexOf("//action/");
							pageName = entity.url.substring(indexSign + "//action/".length());
						}
					}
					else
					{
						if (AdNavigator.hasAppLink(entity.url, "page"))
						{
							int indexSign = entity.url.indexOf("//page/");
							pageName = entity.url.substring(indexSign + "//page/".length(), indexPageValue);
						}
						if (AdNavigator.hasAppLink(entity.url, "action"))
						{
							int indexSign = entity.url.indexOf("//action/");
							pageName = entity.url.substring(indexSign + "//action/".length(), indexPageValue);
						}
					}

					//解析链接参数
					HashMap<String, String> paramsMap = new HashMap<String, String>();
					try
					{
						// Without "?", indexSign is -1 and the whole URL is split, so pairs come
						// only from "=" signs inside it.
						int indexSign = entity.url.indexOf("?");
						String pageValueString = entity.url.substring(indexSign + "?".length());
						String param[] = pageValueString.split("&");

						if (param != null)
						{
							for (String parameters : param)
							{
								if (!TextUtils.isEmpty(parameters))
								{
									int indexKey = parameters.indexOf("=");
									// Parts with no "=" or a leading "=" are skipped; the value is
									// everything after the first "=", so "a=b=c" stores a ->
									// "b=c", and a repeated key keeps its last value.
									if ((indexKey != -1) && (indexKey != 0))
									{
										String key = parameters.substring(0, indexKey);
										int indexKeys = parameters.indexOf("=");
										String queryValue = parameters.substring(indexKeys + "=".length());
										if (!TextUtils.isEmpty(key))
										{
											paramsMap.put(key, queryValue);
										}
									}
								}
							}
						}

					}
					catch (Exception e)
					{
						LogManager.getInstance().logError("BrandDiscountNewActivity",
								" parseUrlToSchemeEntity() e = " + e.getMessage());
					}

					if (pageName.equals("card/index"))

					{
						// Footers are dropped before the new load; onListLoaded sets them again
						// from the paging values.
						pullDownView.mRemoveFootView();
						pullDownView.getListView().removeFooterView(footerView);
						// Without a pageflag nothing loads and ready stays false.
						String pageFlag = paramsMap.get("pageflag");
						if (pageFlag != null)
						{
							currentTag = pageFlag;
							showLoadingData();
							// When the item did not come from the nav bar, the tag is checked
							// against the stored nav. On a match it loads in place; otherwise the
							// item goes to handleJump(entity, label).
							if (!isNav)
							{
								boolean isInNav = matchNavSelection();
								if (isInNav)
								{
									loadPageByTag("1", currentTag, false, true);
									pageType = 1;
								}
								else
								{
									handleJump(entity, label);
								}
							}
							else
							{
								loadPageByTag("1", currentTag, false, true);
								pageType = 1;
							}
						}
					}
					else if (pageName.equals("pop/type"))
					{
						pullDownView.mRemoveFootView();
						pullDownView.getListView().removeFooterView(footerView);
						String typeid = paramsMap.get("typeid");

						// The category list shows no cards, so the header cards are cleared.
						cardLayout.removeAllViews();

						if (typeid != null)
						{
							currentTag = typeid;
							showLoadingData();
							if (!isNav)
							{
								boolean isInNav = matchNavSelection();
								if (isInNav)
								{
									// A new category always restarts paging at page 1.
									currentPage = 1;
									loadCardList(currentTag, false, "" + currentPage, "" + perPage);
									pageType = 2;
								}
								else
								{
									handleJump(entity, label);
								}
							}
							else
							{
								currentPage = 1;
								loadCardList(currentTag, false, "" + currentPage, "" + perPage);
								pageType = 2;
							}
						}

					}
					else
					{
						// Any other app page is handed to handleJump with the footers cleared.
						pullDownView.mRemoveFootView();
						pullDownView.getListView().removeFooterView(footerView);
						handleJump(entity, label);
					}

				}
				//普通的链接地址
				else
				{

					if (!TextUtils.isEmpty(entity.url))
					{
						// Plain links switch the screen to web mode before the link is examined
						// further.
						webContainer.setVisibility(View.VISIBLE);
						pullDownView.setVisibility(View.GONE);
						hideEmptyView();

						//解析链接参数
						HashMap<String, String> paramsMap = new HashMap<String, String>();
						try
						{
							int indexSign = entity.url.indexOf("?");
							String pageValueString = entity.url.substring(indexSign + "?".length());
							String param[] = pageValueString.split("&");

							if (param != null)
							{
								for (String parameters : param)
								{
									if (!TextUtils.isEmpty(parameters))
									{
										int indexKey = parameters.indexOf("=");
										if ((indexKey != -1) && (indexKey != 0))
										{
											String key = parameters.substring(0, indexKey);
											int indexKeys = parameters.indexOf("=");
											String queryValue = parameters.substring(indexKeys + "=".length());
											if (!TextUtils.isEmpty(key))
											{
												paramsMap.put(key, queryValue);
											}
										}
									}
								}
							}

						}
						catch (Exception e)
						{
							LogManager.getInstance().logError("BrandDiscountNewActivity",
									" parseUrlToSchemeEntity() e = " + e.getMessage());
						}

						// "open=new_page", compared ignoring case, opens the link in
						// ImgURLActivity and leaves this screen's content unchanged.
						String open = paramsMap.get("open");
						if ((open != null) && (open.equalsIgnoreCase("new_page")))
						{
							//使用新页面
							Intent intent = new Intent(appContext, ImgURLActivity.class);
							intent.putExtra(ImgURLActivity.EXTRA_URL, entity.url);
							intent.putExtra(ImgURLActivity.EXTRA_CONTENT, entity.imageUrl);
							intent.putExtra("enter_source", StatTracker.buildTag("今日团购", TrackType.CARD_NAV));
							startActivity(intent);
						}
						else
						{
							//使用当前页面
							currentUrl = entity.url;

							// A replacement web view gets the full setup of initWebView before its
							// first load.
							if (webView == null)
							{
								webView = new JuMeiCustomWebView(this,discountHandler,currentUrl);
								initWebView(webView);
							}
							webView.loadUrl(currentUrl);
							pageType = 3;
						}
					}
					else
					{
						webContainer.setVisibility(View.GONE);
						pullDownView.setVisibility(View.VISIBLE);
						showErrorToast("链接地址无效");
					}
				}

			}
		}
		else
		{
			pullDownView.setVisibility(View.VISIBLE);
			webContainer.setVisibility(View.GONE);
		}

	}

	/**
	 * Checks currentTag against the nav stored in SpecialSellingNavHandler, not against
	 * navAdapter, and selects and scrolls to every tab whose URL contains it, so the last match
	 * stays selected. navAdapter must be non-null whenever a match is found.
	 */
	private boolean matchNavSelection()
	{
		boolean isInNav = false;
		LabeledListModel navModel = SpecialSellingNavHandler.getInstance().getNavStore();
		if(navModel != null)
		{
			List<LayerData> layers = navModel.getEntries();
			if(layers != null && layers.size() > 0)
			{
				for(int i=0; i<layers.size(); i++)
				{
					LayerData layerData = layers.get(i);
					if(layerData != null)
					{
						String key = layerData.getKey();
						if(key.equals(JsBridgeAction.SET_NAV.getValue()))
						{
							List<AdItem> navItems = layerData.getAds();
							for(int j=0;j<navItems.size();j++)
							{
								AdItem item = navItems.get(j);
								if(item.url.contains(currentTag))
								{
									navAdapter.setSelectedIndex(j);
									scrollNavToItem(navGallery, j);
									isInNav = true;
								}
							}
						}
					}
				}
			}
		}
		return isInNav;
	}

	/**
	 * Runs AdPageLoadRunnable on a worker thread with the URL suffix, the force-refresh flag and
	 * the page tag.
	 */
	void loadPageByTag(String pageTag, final String urlSuffix, boolean isFromNav, boolean isForceRefresh)
	{
		if (!NetworkUtils.isNetworkAvailable(this))
		{
			NetworkUtils.showNetworkError(this);
		}
		executeThread(new Thread(new AdPageLoadRunnable(this, urlSuffix, isForceRefresh, pageTag)));
	}

	/**
	 * Loads one page of the activity list for a category tag; a non-appending call shows a
	 * progress dialog first.
	 */
	void loadCardList(final String pageTag, final Boolean isAppending, final String page, final String perPage)
	{
		if (!NetworkUtils.isNetworkAvailable(this))
		{
			NetworkUtils.showNetworkError(this);
		}
		if (!isAppending)
		{
			showProgress("正在请求数据，请稍候...");
		}
		loadMode = PAGE_SIZE_LARGE;
		ActivityListLoader.loadActivities(this, new ActivityListLoadCallback(this, pageTag), page, perPage, pageTag);
	}

	/**
	 * Like loadCardList, but requests the goods for the card ids that refreshCards collected.
	 */
	void loadGoodsList(String pageTag, final String cardIdList, final Boolean isAppending,
			final String page, final String perPage)
	{
		if (!NetworkUtils.isNetworkAvailable(this))
		{
			NetworkUtils.showNetworkError(this);
		}
		if (!isAppending)
		{
			showProgress("正在请求数据，请稍候...");
		}
		loadMode = PAGE_SIZE_LARGE;
		ActivityListLoader.loadActivitiesByCard(this, new ActivityListLoadCallback(this, pageTag), page, perPage,
				cardIdList);
	}

	/**
	 * Gives a web view built later the same setup that initViews2 applies to the first one.
	 */
	void initWebView(JuMeiCustomWebView mWebView)
	{
		mWebView.initWebView(this, "SpecialTimeSaleActivityNew", webContainer, new WebViewLoadNotifier(this, mWebView));
		mWebView.setWebChromeClient(new ProgressWebChromeClient2(this, this, mWebView));
		mWebView.setBottomBarGone();	
	}

	protected void onListLoaded()
	{
		hideProgress();
		//appending
		if (appending)
		{
			// Appends the new page to the rows already shown, so a new adapter is not needed.
			if(mixItems != null && null != listHandler.items){
				mixItems.addAll(listHandler.items);
			}
			appending = !appending;

		}
		else
		{
			// The adapter is dropped so a new one is built and set below, and mixItems now refers
			// to the same list object as listHandler.items.
			listAdapter = null;
			mixItems = listHandler.items;
		}
		ready = true;

		try
		{
			// If either paging string fails to parse, the error is logged and the footers and
			// paging values stay as they were.
			currentPage = Integer.parseInt(listHandler.currentPage);
			totalPages = Integer.parseInt(listHandler.totalPages);
			// On the last page (for example "3" of "3"), the static footer replaces the load-more
			// footer; removing it before adding keeps it from appearing twice.
			if (currentPage == totalPages)
			{
				pullDownView.getListView().removeFooterView(footerView);
				pullDownView.getListView().addFooterView(footerView);
				pullDownView.mRemoveFootView();
				pullDownView.showFooterView(false);
			}
			else
			{
				// More pages remain, so the load-more footer is shown and the static footer is
				// removed.
				pullDownView.mRemoveFootView();
				pullDownView.setFooterView(JumeiLayoutIds.footer_item);
				pullDownView.showFooterView(true);
				pullDownView.getListView().removeFooterView(footerView);
			}
		}
		catch (Exception e)
		{
			LogManager.getInstance().logDebug("BrandDiscountNewActivity", e.toString());
		}

		if(listAdapter==null){
			listAdapter = new BrandDiscountAdapter2(this, mixItems);
			listView.setAdapter(listAdapter);
		}
		listAdapter.setItems(mixItems);
		if (mixItems != null && mixItems.size() > 0)
		{
			hideEmptyView();
			pullDownView.setVisibility(View.VISIBLE);
			webContainer.setVisibility(View.GONE);
			// Example: if the label is on page 2 of 3, page 1 has no match, so page 2 is requested
			// with appending set, and the next call finds it in the merged rows.
			if (!TextUtils.isEmpty(label))
			{
				// Each match overrides the last, so the last row with the label is chosen.
				int selectedIndex = -1;
				for (int i = 0; i < mixItems.size(); i++)
				{
					ActivityListHandler.MixItem mixItem = mixItems.get(i);
					if (label != null && label.equalsIgnoreCase(mixItem.label))
					{
						selectedIndex = i;
					}

				}
				if (selectedIndex >= 0)
				{
					listView.setSelection(selectedIndex);
					listAdapter.notifyDataSetChanged();					
				}
				else
				{
					if(currentPage < totalPages)
					{
						currentPage ++;
						appending = true;

						// Category pages page through the list; card pages page through goods by
						// cardIds, and with neither nothing more is requested.
						if(pageType == 2){
							loadCardList(currentTag, false, "" + currentPage, "" + perPage);
						}
						else if(!TextUtils.isEmpty(cardIds)){
							loadGoodsList(currentTag, cardIds.toString(), false, "" + currentPage, "" + perPage);
						}
						
					}
					else
					{
						// The label was not found on any page, so the list returns to the top.
						listView.setSelection(0);
						listAdapter.notifyDataSetChanged();
					}
				}
			}			
		}
		else
		{

			// No rows at all: the empty view replaces the list.
			emptyText.setText("抱歉，名品中暂未找到相关商品");
			showEmptyView(0);
			pullDownView.setVisibility(View.GONE);

		}
	}

	/**
	 * Rebuilds the card header from the stored page data, then starts the goods list for those
	 * cards from page 1.
	 */
	protected void refreshCards()
	{

		pullDownView.setVisibility(View.VISIBLE);
		sectionItems = null;
		// The count is taken first and the view at index 0 is removed each time, so all children
		// are cleared.
		int childCount = cardLayout.getChildCount();
		for(int i=0; i<childCount; i++)
			cardLayout.removeViewAt(0);

		timerGalleries.clear();

		LabeledListModel pageData = SpecialSellingCardHandler.getInstance().getPageData();
		// 卡片
		if (pageData != null)
		{
			List<LayerData> layerDatas = pageData.getEntries();
			if (layerDatas != null && layerDatas.size() > 0)
			{
				StringBuilder anchors = new StringBuilder();
				cardIds = new StringBuilder();
				// The helper fills cardLayout, cardViews and timerGalleries, and appends to
				// anchors and cardIds.
				SaleCardHelper.addCardsWithBuilders(this, layerDatas, cardLayout, cardViews, 
						timerGalleries, sectionItems, 
						currentTag, anchors, cardIds);
				// Goods load only when at least one card id was collected.
				if(!TextUtils.isEmpty(cardIds)){
					currentPage = 1;
					loadGoodsList(currentTag, cardIds.toString(), false, "" + currentPage, "" + perPage);
					
				}
			
			}
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (emptyLayout3 != null)
		{
			emptyLayout3.setVisibility(View.GONE);
		}
		String newPostCode = getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("postcode", "");
		// A changed postcode reloads the current tag without a forced refresh.
		if (postcode.equals(newPostCode) == false)
		{

			postcode = newPostCode;
			loadPageByTag("1", currentTag, true, false);
		}
		// Page-view statistics are sent on every resume.
		StatTracker.trackEvent(this, "名品特卖", "名品特卖PV");
		StatTracker.sendEvent(this, "名品特卖pv");
		super.searchKeyword = "pop";
		StatTracker.logDuration(searchKeyword, super.brandFilter, super.categoryFilter, super.functionFilter,
				System.currentTimeMillis(), super.priceFilter, super.sortFilter);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
