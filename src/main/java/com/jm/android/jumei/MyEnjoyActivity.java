/*
 * Shows the user's favourites in three tabs (liked products, liked brands and the wish list), all
 * drawn in one pull-down list whose adapter is swapped per tab. A tab click resets that tab's
 * paging and flags, then the matching select method restyles the tab headers and calls a load
 * method, which starts a loader runnable on a new thread. The render methods read the parsed
 * result from productHandler, brandHandler or desireHandler, append it to the matching backing
 * list and create the adapter when it is missing. needRefresh, loadingMore, pageFlag and
 * dataLoaded are shared by all three tabs. The remove methods send like or wish removal requests
 * and record the removed id.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.PageTracker;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;
import com.jm.android.jumei.adapter.EnjoyBrandAdapter;
import com.jm.android.jumei.adapter.EnjoyListAdapter;
import com.jm.android.jumei.adapter.MyDesireItemAdapter;
import com.jm.android.jumei.buy.JuMeiBuyListBaseActivity;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.AddMyFavouriteHandler;
import com.jm.android.jumei.handler.EnjoyBrandJumpHandler;
import com.jm.android.jumei.handler.MyDesireListNewHandler;
import com.jm.android.jumei.handler.MyEnjoyBrandListHandler;
import com.jm.android.jumei.handler.MyEnjoyListtHandler;
import com.jm.android.jumei.handler.SubscribeHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.ScroolListView;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base class supplies the click dispatch, the progress dialog, the empty view, requestParams,
 * executeRequest and handleJump used below.
 */
public class MyEnjoyActivity extends JuMeiBuyListBaseActivity {
	PullDownView pullDownView;
	ScroolListView listView;
	EnjoyListAdapter productAdapter;
	MyEnjoyListtHandler productHandler;// 商品
	MyEnjoyBrandListHandler brandHandler;// 品牌
	EnjoyBrandAdapter brandAdapter;
	MyDesireListNewHandler desireHandler;// 心愿单
	MyDesireItemAdapter desireAdapter;
	private RelativeLayout headView;
	private View footerView;
	private TextView backButton16, editButton, deleteButton, chooseAllButton;
	private RelativeLayout delLayout, emptyLayout7;
	private TextView productsTab, brandsTab, desireTab;
	private View productsTabLine, brandsTabLine, desireTabLine;
	SharedPreferences httpHeadPrefs;
	/**
	 * The backing lists are passed to the adapters by reference, so each page is appended to them
	 * and the adapter is only notified.
	 */
	public ArrayList<MyEnjoyListtHandler.EnjoyRowItem> productItems = new ArrayList<MyEnjoyListtHandler.EnjoyRowItem>();
	public List<MyEnjoyBrandListHandler.EnjoyBrandRowItem> brandItems = new ArrayList<MyEnjoyBrandListHandler.EnjoyBrandRowItem>();
	public List<DealDetail> desireItems = new ArrayList<DealDetail>();
	/**
	 * Wish-list cursor, not a page count: findLatestItem overwrites it with endWishId, and 0 means
	 * the first request.
	 */
	int desirePage = 0;
	/**
	 * One flag for all three tabs; each render clears it after the load-more branch has run.
	 */
	boolean loadingMore = false;
	/**
	 * When true, the next non-empty result clears the tab's backing list before appending, and the
	 * flag is then reset to false.
	 */
	boolean needRefresh = false;// 是否需要重新刷新

	/**
	 * Product and brand paging start at 1, unlike the wish-list cursor, and the page sizes are
	 * passed to the loaders as strings.
	 */
	int productPage = 1;
	String productPageSize = "10";
	int brandPage = 1;
	String brandPageSize = "10";
	boolean dataLoaded = false;

	private boolean isEditMode = false;
	private boolean isDeleteVisible = false;
	private boolean isAllChecked = false;

	SubscribeHandler wishHandler = null;
	final java.util.concurrent.locks.ReentrantLock lock = new java.util.concurrent.locks.ReentrantLock();

	String pageName_ = "page_product";
	String _loc = "page_product";
	/**
	 * Holds only the most recent loader thread; a new load replaces the reference without joining
	 * or stopping the earlier thread.
	 */
	private Thread _thread;

	public List<String> selectStringArrayList = new ArrayList<String>();
	public List<Integer> selectIntArrayList = new ArrayList<Integer>();

	Handler uiHandler = new EnjoyHandler(this);
	/**
	 * Set from the product entity's pageFlag or the brand entity's pageCount; on a first-page
	 * render, a parsed value of 1 removes the list footer.
	 */
	String pageFlag = "1";
	/**
	 * Used as the adapter offset when rows loaded by load-more are animated.
	 */
	int productSelectIndex = 0;
	/**
	 * The ready flags are cleared on a tab click and set again once that tab's result has been
	 * rendered.
	 */
	boolean productDataReady = false;
	boolean brandDataReady = false;
	int desireSelectIndex = 0;
	boolean desireDataReady = false;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
	}

	@Override
	protected void onResume() {
		super.onResume();

		PageTracker.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PageTracker.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClickListener(View view) {
		super.onClickListener(view);
		if (view.getId() == ViewIds.myenjoy_back) {
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode selects the tab to reload (0 products, 1 brands, 2 wish list), and
		// resultCode is not checked. Resetting the page or cursor together with needRefresh makes
		// the reply replace the list instead of being appended.
		switch (requestCode) {
		case 0:// 商品
			productPage = 1;
			loadingMore = false;
			needRefresh = true;
			loadProductPage(productPage, productPageSize);
			break;
		case 1:// 品牌
			brandPage = 1;
			loadingMore = false;
			needRefresh = true;
			loadBrandPage(brandPage, brandPageSize);
			break;
		case 2:// 心愿单
			desirePage = 0;
			loadingMore = false;
			needRefresh = true;
			loadDesirePage(desirePage);
			break;
		default:
			break;
		}
	}

	private final int requestCode1 = 222;
	private final int requestCode2 = 223;
	private final int requestCode3 = 224;
	private final int requestCode4 = 225;

	private final int requestCode5 = 333;
	private final int requestCode6 = 334;
	private final int requestCode7 = 335;
	private final int requestCode8 = 336;

	private final int requestCode9 = 444;
	private final int requestCode10 = 445;
	private final int requestCode11 = 446;


	private final int requestCode12 = 555;
	private final int requestCode13 = 666;
	private final int requestCode14 = 667;
	private final int requestCode15 = 668;
	
	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.jumei_more_myenjoy_layout;
	}

	@Override
	public void initViews2() {
		// Later used as the AdItem page name when handleBrandJump follows a jump target.
		searchKeyword = "enjoy";
		backButton16 = (TextView) findViewById(ViewIds.myenjoy_back);// 返回
		backButton16.setOnClickListener(this);
		editButton = (TextView) findViewById(ViewIds.myenjoy_edit);// 编辑
		editButton.setOnClickListener(this);
		delLayout = (RelativeLayout) findViewById(ViewIds.del_layout);
		emptyLayout7 = (RelativeLayout) findViewById(ViewIds.empty_layout);
		deleteButton = findTextView(ViewIds.myenjoy_del);// 删除
		deleteButton.setOnClickListener(this);
		delLayout.setVisibility(View.GONE);

		chooseAllButton = (TextView) findViewById(ViewIds.myenjoy_chooseall);
		chooseAllButton.setOnClickListener(this);
		emptyGotoButton.setOnClickListener(this);

		productsTab = (TextView) findViewById(ViewIds.favorProductsText);
		productsTabLine = findViewById(ViewIds.favorProductsText_line);

		brandsTab = (TextView) findViewById(ViewIds.favorBrandsText);
		brandsTabLine = findViewById(ViewIds.favorBrandsText_line);

		desireTab = (TextView) findViewById(ViewIds.myDesireText);
		desireTabLine = findViewById(ViewIds.myDesireText_line);

		productsTab.setOnClickListener(this);
		brandsTab.setOnClickListener(this);
		desireTab.setOnClickListener(this);

		// Read again by name in the remove methods for client_v and site.
		httpHeadPrefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(JumeiLayoutIds.footer_view, null, false);
		pullDownView = (PullDownView) findViewById(ViewIds.myenjoy_list);
		pullDownView.init();
		listView = (ScroolListView) pullDownView.getListView();
		headView = (RelativeLayout) LayoutInflater.from(this).inflate(JumeiLayoutIds.myenjoy_head, null);
		// The header is added before any adapter is set, which older Android list views require
		// for addHeaderView.
		listView.addHeaderView(headView);
		pullDownView.setPullDownViewOnItemClickListener(new MyEnjoyItemClickListener(this));
		listView.setOnItemLongClickListener(new EnjoyItemLongClickListener(this));
		pullDownView.setOnRefreshListener(new EnjoyRefreshListener(this));

		// The wish-list extra is checked before the URL-scheme extra, so when both are present the
		// wish list opens. Without either, products load with the tab headers left as the layout
		// defines them.
		if (this.getIntent().getBooleanExtra("urlschemetomydesire", false)) {
			selectDesireTab();
			pageName_ = "page_wish";
		} else if (this.getIntent().getBooleanExtra("INTENT_FROM_URL_SCHEME", false)) {
			selectBrandsTab(brandPage);// 品牌访问
			pageName_ = "page_brand";
		} else {
			loadProductPage(productPage, productPageSize);// 商品访问
		}
	}


	/**
	 * 商品Tab
	 */
	private void selectProductsTab(int bubble) {
		productsTab.setTextColor(getResources().getColor(ColorRes.jumeired));
		brandsTab.setTextColor(getResources().getColor(ColorRes.jumeiblack));
		desireTab.setTextColor(getResources().getColor(ColorRes.jumeiblack));

		productsTabLine.setVisibility(View.VISIBLE);
		brandsTabLine.setVisibility(View.INVISIBLE);
		desireTabLine.setVisibility(View.INVISIBLE);
		// bubble is the page number to request; tab clicks pass productPage, which they have just
		// reset to 1.
		loadProductPage(bubble, productPageSize);
	}


	private void selectBrandsTab(int bubble) {
		productsTab.setTextColor(getResources().getColor(ColorRes.jumeiblack));
		brandsTab.setTextColor(getResources().getColor(ColorRes.jumeired));
		desireTab.setTextColor(getResources().getColor(ColorRes.jumeiblack));

		productsTabLine.setVisibility(View.INVISIBLE);
		brandsTabLine.setVisibility(View.VISIBLE);
		desireTabLine.setVisibility(View.INVISIBLE);

		loadBrandPage(bubble, brandPageSize);
	}

	private void selectDesireTab() {
		productsTab.setTextColor(getResources().getColor(ColorRes.jumeiblack));
		brandsTab.setTextColor(getResources().getColor(ColorRes.jumeiblack));
		desireTab.setTextColor(getResources().getColor(ColorRes.jumeired));

		productsTabLine.setVisibility(View.INVISIBLE);
		brandsTabLine.setVisibility(View.INVISIBLE);
		desireTabLine.setVisibility(View.VISIBLE);

		loadDesirePage(desirePage);
	}

	void openBrandDetail(String brandId) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}
		StatTracker.trackEvent(this, "我的收藏", "查看详情", "收藏品牌详情");
		showProgress("正在加载，请稍候...");
		// BrandLikeTask is given the brand id and runs on its own thread while the progress dialog
		// is showing.
		new Thread(new BrandLikeTask(this, brandId)).start();
	}

	/**
	 * desireItem is read only when item is a DealDetail. A combination ("1") adds that single
	 * item's id and type as one-element lists.
	 */
	void openProductDetails(Object item, ArrayList<String> idList, ArrayList<String> typeList, DealDetail desireItem) {
		Intent intent = new Intent(MyEnjoyActivity.this, ProductDetailsActivity.class);
		intent.putExtra("from_where_to_deal_detail", "我的收藏");
		intent.putExtra("idList", idList);
		intent.putExtra("point", "0");
		// Only these two item types start the detail screen; for any other object nothing is
		// launched.
		if (item instanceof MyEnjoyListtHandler.EnjoyRowItem) {
			intent.putExtra("type", typeList);
			putFromExtras(intent, "enjoy", "list", "收藏", "");
			startActivity(intent);
			StatTracker.trackEvent(this, "我的收藏", "查看详情", "收藏商品详情");
		} else if (item instanceof DealDetail) {
			intent.putExtra("type", typeList);
			putFromExtras(intent, "enjoy", "list", "心愿单", "");
			if (desireItem.isCombination.equals("1")) {
				ArrayList currentItemIds = new ArrayList();
				ArrayList currentItemTypes = new ArrayList();
				currentItemIds.add(desireItem.itemId);
				currentItemTypes.add(desireItem.productType);
				intent.putExtra("currentitemid", currentItemIds);
				intent.putExtra("currentitemtype", currentItemTypes);
			}
			startActivity(intent);
			StatTracker.trackEvent(this, "我的收藏", "查看详情", "心愿单详情");
		}
	}

	void loadProductPage(int bubble, String m) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			if (pullDownView != null) {
				pullDownView.notifyRefreshComplete();
			}
		}
		showProgress("正在加载，请稍候...");
		if (pullDownView != null) {
			// The footer is added only when the list has none, so repeated loads never stack
			// footers.
			if (pullDownView.getListView().getFooterViewsCount() == 0) {
				pullDownView.setFooterView(JumeiLayoutIds.footer_item);
				pullDownView.showFooterView(true);
			}
		}
		// ProductLikesLoader receives the page size and page number; the thread is started without
		// waiting for it to finish.
		_thread = new Thread(new ProductLikesLoader(this, m, bubble));
		_thread.start();
	}

	void loadBrandPage(int bubble, String m) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}
		showProgress("正在加载，请稍候...");
		_thread = new Thread(new BrandLikesLoader(this, m, bubble));
		_thread.start();
	}

	/**
	 * Here bubble is the wish-list cursor, 0 for the first request, rather than a page number.
	 */
	void loadDesirePage(int bubble) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}
		showProgress("正在加载，请稍候...");
		_thread = new Thread(new WishListLoader(this, bubble));
		_thread.start();
	}
	
	/**
	 * 触发
	 * 
	 * @param handler
	 */
	protected void handleBrandJump(EnjoyBrandJumpHandler handler) {
		// A null handler, or an act other than alert, search or jump, does nothing.
		if (handler != null) {
			if (handler.act.equals("alert")) {// alert
				ToastUtils.makeToast(this, handler.target, Toast.LENGTH_SHORT).show();
			} else if (handler.act.equals("search")) {
				Intent intent = new Intent(MyEnjoyActivity.this, ProductListActivity.class);
				// target is read as a query string: for example "search=abc&sort=2" becomes the
				// extras search=abc and sort_type=2. Keys that are not listed are ignored.
				String[] strs = handler.target.split("&");
				for (int i = 0; i < strs.length; i++) {
					String[] pair = strs[i].split("=");
					if (pair[0].equals("search")) {
						intent.putExtra("search", pair[1]);
					} else if (pair[0].equals("sort")) {
						intent.putExtra("sort_type", pair[1]);
					} else if (pair[0].equals("function_id")) {
						intent.putExtra("function_id", pair[1]);
					} else if (pair[0].equals("brand_id")) {
						intent.putExtra("brand_id", pair[1]);
					} else if (pair[0].equals("category_id")) {
						intent.putExtra("category_id", pair[1]);
					} else if (pair[0].equals("search_type")) {
						intent.putExtra("search_type", pair[1]);
					} else if (pair[0].equals("min_price")) {
						intent.putExtra("min_price", pair[1]);
					} else if (pair[0].equals("max_price")) {
						intent.putExtra("max_price", pair[1]);
					}
				}

				startActivity(intent);
			} else if (handler.act.equals("jump")) {// jump
				// A jump is wrapped in an AdItem whose link target is the handler's target, and
				// handleJump opens the page.
				AdItem adItem = new AdItem();
				adItem.setImageUrlKey(handler.imageUrlKey);
				adItem.pageName = searchKeyword;
				adItem.pageType = "list";
				adItem.linkTarget = handler.target;
				handleJump(adItem, "");
			}
		}
	}

	@Override
	protected void onTabClicked(int tabId) {
		// Each tab branch hides the list, shows the empty view in state 0, resets that tab's page
		// or cursor, sets needRefresh and nulls the tab's adapter. The next render therefore
		// clears the backing list and sets a new adapter on the shared list view.
		if (tabId == ViewIds.favorProductsText) {
			// 收藏商品
			listView.setVisibility(View.GONE);
			showEmptyView(0);
			pageName_ = "page_product";
			productPage = 1;
			needRefresh = true;
			loadingMore = false;
			productDataReady = false;
			dataLoaded = false;
			// Nulling the adapter matters because the list view may still hold another tab's
			// adapter; createAnimLayer calls setAdapter only when this field is null.
			productAdapter = null;
			editButton.setText("编辑");
			delLayout.setVisibility(View.GONE);
			StatTracker.trackEvent(this, "我的收藏", "收藏/心愿单Tab", "收藏商品");
			selectProductsTab(productPage);
		} else if (tabId == ViewIds.favorBrandsText) {
			// 收藏品牌
			listView.setVisibility(View.GONE);
			showEmptyView(0);
			pageName_ = "page_brand";
			brandPage = 1;
			needRefresh = true;
			loadingMore = false;
			brandDataReady = false;
			dataLoaded = false;
			brandAdapter = null;
			editButton.setText("编辑");
			delLayout.setVisibility(View.GONE);
			StatTracker.trackEvent(this, "我的收藏", "收藏/心愿单Tab", "收藏品牌");
			selectBrandsTab(brandPage);
		} else if (tabId == ViewIds.myDesireText) {
			// 我的心愿单
			listView.setVisibility(View.GONE);
			showEmptyView(0);
			pageName_ = "page_wish";
			needRefresh = true;
			loadingMore = false;
			desirePage = 0;
			desireDataReady = false;
			dataLoaded = false;
			desireAdapter = null;
			editButton.setText("编辑");
			delLayout.setVisibility(View.GONE);
			StatTracker.trackEvent(this, "心愿单", "我的心愿单PV");
			StatTracker.trackEvent(this, "我的收藏", "收藏/心愿单Tab", "我的心愿单");
			selectDesireTab();
		} else if (tabId == ViewIds.empty_goto) {
			StatTracker.trackEvent(this, "我的收藏", "去逛逛");
			Intent intent = new Intent(MyEnjoyActivity.this, SpecialTimeSaleActivity.class);
			startActivity(intent);
		}
	}
	
	/**
	 * 商品
	 */
	protected void refreshProductTab() {
		// Requires productHandler to hold a parsed result; a non-empty item list renders rows, and
		// an empty one shows the empty message.
		if (productHandler.entity.items.size() > 0) {
			createAnimLayer();
		} else {
			emptyText.setText("您还没有收藏的商品");
			isTopActivityOther();
		}

		// Runs after createAnimLayer, so isDeleteVisible overrides the GONE that the render gives
		// the delete bar.
		if (isDeleteVisible) {
			delLayout.setVisibility(View.VISIBLE);
		} else {
			delLayout.setVisibility(View.GONE);
		}

	}
	
	/**
	 * 品牌
	 */
	protected void onPayComplete() {
		// Brand counterpart of refreshProductTab: non-empty rows render, an empty result shows the
		// brand empty message.
		if (brandHandler.entity.rowItems.size() > 0) {
			showBrandRows();
		} else {
			emptyText.setText("您还没有收藏的品牌");
			isTopActivityOther();
		}
	}

	/**
	 * 心愿单
	 */
	final void findLatestItem() {
		// endWishId from the last wish-list response becomes the cursor for the next request, so
		// desirePage is a position in the list rather than a page count, and 0 means the first
		// request. The empty message appears only when the result is empty and the cursor is 0. An
		// empty later page still goes to showDesireRows, which keeps the rows already
		// shown.
		int requestedPage = desirePage;
		desirePage = desireHandler.endWishId;

		if (desireHandler.entity.items4.size() <= 0 && requestedPage == 0) {
			emptyText.setText("您还没有收藏的心愿单");
			isTopActivityOther();
		} else {
			showDesireRows();
		}
	}

	/**
	 * 商品UI
	 */
	private void createAnimLayer() {
		hideEmptyView();
		listView.setVisibility(View.VISIBLE);
		delLayout.setVisibility(View.GONE);
		// An empty or missing result leaves the rows and the adapter untouched, but the flags and
		// footer below are still updated.
		if (productHandler != null && productHandler.entity.items != null && productHandler.entity.items.size() > 0) {
			if (needRefresh) {
				productItems.clear();
				needRefresh = false;
			}

			// Each new item id is put into the adapter's shared checked-state map as unchecked, so
			// new rows start deselected; an id already present is reset to false.
			for (int i = 0; i < productHandler.entity.items.size(); i++) {
				MyEnjoyListtHandler.EnjoyRowItem EnjoyRowItem = productHandler.entity.items.get(i);
				EnjoyListAdapter.getCheckedStates().put(EnjoyRowItem.itemId, false);
			}

			productItems.addAll(productHandler.entity.items);
			// The adapter is built once over productItems; later pages reach the screen through
			// notifyDataSetChanged alone.
			if (productAdapter == null) {
				productAdapter = new EnjoyListAdapter(this, listView, productItems);
				listView.setAdapter(productAdapter);
			}
			productAdapter.notifyDataSetChanged();
		}
		// Read outside the guard above, so productHandler and its entity must not be null when
		// this runs.
		pageFlag = productHandler.entity.pageFlag;
		// Load-more path: rows from productSelectIndex on are animated, and the footer is hidden
		// and removed once the page has arrived.
		if (loadingMore) {
			productDataReady = true;
			loadingMore = false;
			if (productAdapter != null) {
				productAdapter.setAnimated(true);
				productAdapter.setOffset(productSelectIndex);
				productAdapter.notifyDataSetChanged();
			}
			pullDownView.showFooterView(false);
			if (pullDownView.getListView().getFooterViewsCount() > 0) {
				pullDownView.mRemoveFootView();
			}
		} else {
			productDataReady = true;
			// First-page path: a flag of 1 removes the footer, and a non-numeric flag is only
			// logged, which leaves the footer in place.
			try {
				if (Integer.parseInt(pageFlag) == 1) {
					pullDownView.mRemoveFootView();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// The scroll listener is installed only on a first-page render, not after load-more.
			listView.setOnCustomonScrollListener(new EnjoyScrollListener(this));
		}
		dataLoaded = true;
	}

	private void showBrandRows() {
		hideEmptyView();
		listView.setVisibility(View.VISIBLE);
		delLayout.setVisibility(View.GONE);
		if (brandHandler != null && brandHandler.entity.rowItems != null && brandHandler.entity.rowItems.size() > 0) {
			if (needRefresh) {
				brandItems.clear();
				needRefresh = false;
			}

			for (int i = 0; i < brandHandler.entity.rowItems.size(); i++) {
				MyEnjoyBrandListHandler.EnjoyBrandRowItem EnjoyRowItem = brandHandler.entity.rowItems.get(i);
				// Same checked-state reset as for products, keyed by brand id in the brand
				// adapter's map.
				EnjoyBrandAdapter.getCheckedStates().put(EnjoyRowItem.brandId, false);
			}

			brandItems.addAll(brandHandler.entity.rowItems);
			if (brandAdapter == null) {
				brandAdapter = new EnjoyBrandAdapter(this, listView, brandItems);
				listView.setAdapter(brandAdapter);
			}
			brandAdapter.notifyDataSetChanged();
		}

		// Brands take their footer flag from pageCount instead of pageFlag.
		pageFlag = brandHandler.entity.pageCount;

		if (loadingMore) {
			brandDataReady = true;
			loadingMore = false;
			// Unlike the product path, there is no null check here, so this branch relies on an
			// earlier non-empty page having created brandAdapter.
			brandAdapter.notifyDataSetChanged();
			pullDownView.showFooterView(false);
			if (pullDownView.getListView().getFooterViewsCount() > 0) {
				pullDownView.mRemoveFootView();
			}
		} else {
			brandDataReady = true;
			// A null pageCount skips the check and keeps the footer.
			if (pageFlag != null) {
				if (Integer.parseInt(pageFlag) == 1) {
					pullDownView.mRemoveFootView();
				}
			}
			// Brands use the standard scroll listener; the other two tabs use the list's custom
			// scroll callback.
			listView.setOnScrollListener(new MyEnjoyScrollListener(this));
		}
		dataLoaded = true;
	}

	private void showDesireRows() {
		hideEmptyView();
		listView.setVisibility(View.VISIBLE);
		delLayout.setVisibility(View.GONE);
		if (desireHandler != null && desireHandler.entity.items4 != null && desireHandler.entity.items4.size() > 0) {
			if (needRefresh) {
				desireItems.clear();
				needRefresh = false;
			}

			// Wish-list rows get no checked-state entries, unlike products and brands.
			desireItems.addAll(desireHandler.entity.items4);
			if (desireAdapter == null) {
				desireAdapter = new MyDesireItemAdapter(this, desireItems);
				listView.setAdapter(desireAdapter);
			}
			desireAdapter.notifyDataSetChanged();
			
			if (desireHandler != null && desireHandler.entity.items4 != null && desireHandler.entity.items4.size() > 0) {
				dataLoaded = true;
			}
		}

		// Load-more animates from desireSelectIndex and removes the footer, the same as the
		// product path.
		if (loadingMore) {
			desireDataReady = true;
			loadingMore = false;
			if (desireAdapter != null) {
				desireAdapter.setAnimated(true);
				desireAdapter.setOffset(desireSelectIndex);
				desireAdapter.notifyDataSetChanged();
			}
			pullDownView.showFooterView(false);
			if (pullDownView.getListView().getFooterViewsCount() > 0) {
				pullDownView.mRemoveFootView();
			}
		} else {
			// On a first-page render the wish list never removes the footer, whatever the result.
			desireDataReady = true;
			listView.setOnCustomonScrollListener(new MyEnjoyScrollCallback(this));
		}
	}

	/**
	 * Shared empty-result step for all three tabs: empty view state 1 with the list hidden.
	 */
	private void isTopActivityOther() {
		showEmptyView(1);
		listView.setVisibility(View.GONE);
	}

	/**
	 * Each field is set just before its remove request is sent, and nothing here clears it.
	 */
	String removedProductId = null;// 删除的商品
	String removedBrandId = null;// 删除的品牌
	String removedWishId = null;// 删除的心愿单ID

	/**
	 * Removes a liked product through v1/like/remove with label product. client_v and site come
	 * from the httphead preferences, with defaults when they are absent.
	 */
	void loadMobileWebview(String removeId) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			System.out.println("发送删除商品id--" + removeId);
			removedProductId = removeId;
			showProgress("正在请求数据，请稍候...");
			AddMyFavouriteHandler myFavouriteHandler = new AddMyFavouriteHandler();
			Map<String,String> params = new HashMap<String,String>();			
			params.put("product_id", removeId);
			params.put("label", "product");
			params.put("platform", "android");
			params.put("client_v", getSharedPreferences("httphead",Context.MODE_PRIVATE).getString("client_v", "3.174"));
			params.put("source", ApiConfig.currentSource);
			params.put("site", getSharedPreferences("httphead",Context.MODE_PRIVATE).getString("site", "site"));
			String url = ApiConfig.secureUrlDefault;

			String method = "v1/like/remove";
			
			// AddMyFavouriteHandler is the callback for the reply, and the listener receives the
			// activity and that same handler.
			RequestBuilder builder = new RequestBuilder(this,url, method.toString(), params,CacheMode.MEMORY);
			builder.setCallback(myFavouriteHandler);
			builder.setListener(new FavouriteAddCallbackWithHandler(this, this, myFavouriteHandler));
			executeRequest(builder);
		}
	}

	/**
	 * Same request as the product removal, but keyed by brand_id with label brand and handled by a
	 * different listener class.
	 */
	void removeFavouriteBrand(String removeThisId) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			removedBrandId = removeThisId;
			showProgress("正在请求数据，请稍候...");
			AddMyFavouriteHandler myFavouriteHandler = new AddMyFavouriteHandler();
			Map<String,String> params = new HashMap<String,String>();
			params.put("brand_id", removeThisId);
			params.put("label", "brand");
			params.put("platform", "android");
			params.put("client_v", getSharedPreferences("httphead",Context.MODE_PRIVATE).getString("client_v", "3.174"));
			params.put("source", ApiConfig.currentSource);
			params.put("site", getSharedPreferences("httphead",Context.MODE_PRIVATE).getString("site", "site"));			
			String url = ApiConfig.secureUrlDefault;
			String method = "v1/like/remove";
			RequestBuilder builder = new RequestBuilder(this,url, method.toString(), params,CacheMode.MEMORY);
			builder.setCallback(myFavouriteHandler);
			builder.setListener(new FavouriteAddCallbackAltCode(this, this, myFavouriteHandler));
			executeRequest(builder);
		}
	}

	/**
	 * Removes a wish through v1/wish/remove. It writes into the inherited requestParams map
	 * instead of a new one, so keys left by earlier requests stay in it.
	 */
	final void removeDesire(String removeThisId) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		} else {
			removedWishId = removeThisId;
			showProgress("正在请求数据，请稍候...");
			// A new SubscribeHandler replaces the field on every call and serves as this request's
			// callback.
			wishHandler = new SubscribeHandler();
			requestParams.put("wish_id", removeThisId);
			requestParams.put("platform", "android");
			requestParams.put("client_v", getSharedPreferences("httphead",Context.MODE_PRIVATE).getString("client_v", "3.174"));
			requestParams.put("source", ApiConfig.currentSource);
			requestParams.put("site", getSharedPreferences("httphead",Context.MODE_PRIVATE).getString("site", "site"));
			String url = ApiConfig.secureUrlDefault;
			String method = "v1/wish/remove";
			
			RequestBuilder builder = new RequestBuilder(this, url, method.toString(), requestParams,CacheMode.MEMORY);
			builder.setCallback(wishHandler);
			builder.setListener(new FavouriteAddCallbackFromState(this, this));
			executeRequest(builder);
		}
	}

}
