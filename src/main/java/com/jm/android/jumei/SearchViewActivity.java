/*
 * Search drawer with three ViewPager pages, for category, brand and effect, each with a tab label
 * and underline. Data comes in through the public setters. showCategories flattens Category trees
 * into ReminderConfig entries for a CategoryAdapter, and showEffectItems feeds an
 * EffectListAdapter. Given an empty list, both of these either show a network error or start a
 * background reload through InitDataRunnable. findLatestItem, createAnimLayer, showBrandItems and
 * showEffectList pass inherited lists into those setters. A choice reported to onSelected opens
 * either an in-app list or SpecialTimeSaleActivity with a type code.
 */
package com.jm.android.jumei;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.adapter.CategoryAdapter;
import com.jm.android.jumei.adapter.EffectListAdapter;
import com.jm.android.jumei.coupon.FilterSelectListener;
import com.jm.android.jumei.coupon.FilterType;
import com.jm.android.jumei.handler.PullDownBgHandler;
import com.jm.android.jumei.handler.PullDownBgHandler.Category;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.BaseItem;
import com.jm.android.jumei.pojo.ReminderConfig;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchViewActivity extends JuMeiMallNewActivity implements
		FilterSelectListener {
	private TextView backButton32;
	private EditText searchEdit;
	TextView deleteButton;
	ViewPager pager;
	TextView categoryTab;
	TextView brandTab;
	TextView effectTab;
	View categoryLine;
	View brandLine;
	View effectLine;
	LayoutInflater inflater;
	List<Integer> tabLayoutIds;
	private PagerAdapter pagerAdapter;
	private ViewPager.OnPageChangeListener pageChangeListener;
	int tabIndex;
	private View.OnClickListener tabClickListener;
	ListView categoryListView;
	RelativeLayout categoryEmptyView;
	ProgressBar categoryProgress;
	SearchCategoryShowClickListener categoryHandler;
	private SearchCategoryItemClickListener brandTabListener;
	GridView gridView;
	RelativeLayout gridEmptyView;
	ProgressBar gridProgress;
	SearchEffectShowClickListener categoryPageListener;
	SearchEffectItemClickListener brandPageListener;
	FilterSelectListener searchListener;
	Handler uiHandler = new SearchViewHandler(this);

	private ArrayList<BaseItem> searchItems = new ArrayList();
	ArrayList<PullDownBgHandler.Category> categories = new ArrayList();
	/**
	 * The flattened, name-unique rows shown by categoryAdapter; filled only through
	 * addUniqueCategory.
	 */
	private ArrayList<ReminderConfig> categoryEntries = new ArrayList();

	ArrayList<AdItem> brandItems = new ArrayList();
	ArrayList<BaseItem> effectItems = new ArrayList();
	private CategoryAdapter categoryAdapter;
	private EffectListAdapter gridAdapter;

	public void initViews2() {
		this.backButton32 = ((TextView) findViewById(ViewIds.search_back));
		this.searchEdit = ((EditText) findViewById(ViewIds.search_edittext));
		this.deleteButton = ((TextView) findViewById(ViewIds.search_edit_delete_btn));
		this.deleteButton.setVisibility(View.INVISIBLE);
		this.backButton32.setOnClickListener(this);
		this.searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
		this.searchEdit.setOnTouchListener(new SearchTouchListener(this));
		this.pager = ((ViewPager) findViewById(ViewIds.pager));
		this.categoryTab = ((TextView) findViewById(ViewIds.tab_category));
		this.categoryLine = findViewById(ViewIds.tab_category_line);
		this.brandTab = ((TextView) findViewById(ViewIds.tab_brand));
		this.brandLine = findViewById(ViewIds.tab_brand_line);
		this.effectTab = ((TextView) findViewById(ViewIds.tab_effect));
		this.effectLine = findViewById(ViewIds.tab_effect_line);
		this.inflater = LayoutInflater.from(this);
		// One layout per pager page, in the order category page, mall layout, effect page.
		this.tabLayoutIds = new ArrayList();
		this.tabLayoutIds.add(Integer.valueOf(JumeiLayoutIds.searchview_categoryfragment_layout));
		this.tabLayoutIds.add(Integer.valueOf(JumeiLayoutIds.jumei_mall_new_layout));
		this.tabLayoutIds.add(Integer.valueOf(JumeiLayoutIds.searchview_effectfragment_layout));
		this.pagerAdapter = new SearchPagerAdapter(this);
		this.pager.setAdapter(this.pagerAdapter);
		this.tabClickListener = new SearchTabClickListener(this);
		this.categoryTab.setOnClickListener(this.tabClickListener);
		this.brandTab.setOnClickListener(this.tabClickListener);
		this.effectTab.setOnClickListener(this.tabClickListener);
		this.pageChangeListener = new SearchTabPageChangeListener(this);
		this.pager.setOnPageChangeListener(this.pageChangeListener);
		this.categoryHandler = new SearchCategoryShowClickListener(this);
		this.brandTabListener = new SearchCategoryItemClickListener(this);
		this.categoryPageListener = new SearchEffectShowClickListener(this);
		this.brandPageListener = new SearchEffectItemClickListener(this);
		// The activity registers itself as the FilterSelectListener, so selections come back to
		// its own onSelected.
		setSearchListener(this);
	}

	public int getLayoutId() {
		return JumeiLayoutIds.active_search_view;
	}

	protected void onTabClicked(int id) {
		super.onTabClicked(id);
		if (id == ViewIds.search_back) {
			finish();
		}
	}

	public boolean useTabBar() {
		return false;
	}

	/**
	 * Puts all three tabs in the same state: text color #333333 and underline hidden.
	 */
	final void isTopActivityOther() {
		this.categoryTab.setTextColor(Color.parseColor("#333333"));
		this.brandTab.setTextColor(Color.parseColor("#333333"));
		this.effectTab.setTextColor(Color.parseColor("#333333"));

		this.categoryLine.setVisibility(View.INVISIBLE);
		this.brandLine.setVisibility(View.INVISIBLE);
		this.effectLine.setVisibility(View.INVISIBLE);
	}

	public void addCategoryItems(ArrayList<PullDownBgHandler.Category> pItemList) {
		// Appends without clearing, so repeated calls grow searchItems. Only categoryAdapter is
		// notified.
		this.searchItems.addAll(pItemList);

		if (this.categoryAdapter != null)
			this.categoryAdapter.notifyDataSetChanged();
	}

	/**
	 * Replaces categories with the given list and rebuilds the flattened entries. On empty input,
	 * a network dialog is shown when offline; otherwise reloadInitData starts a background reload.
	 * The empty and list views are updated in every case.
	 */
	public void showCategories(ArrayList<PullDownBgHandler.Category> categories) {
		this.categories.clear();

		// The adapter is built only when flattening produced at least one entry and the list view
		// has been found. Otherwise the data is kept but not bound.
		if (categories.size() > 0) {
			this.categories.addAll(categories);
			if (this.categories != null) {
				onPayComplete();
			}

			if ((this.categoryEntries != null)
					&& (this.categoryEntries.size() > 0)
					&& (this.categoryListView != null)) {
				// A fresh adapter is set on every non-empty call, replacing any earlier one.
				this.categoryAdapter = new CategoryAdapter(this,
						this.categoryEntries);

				this.categoryListView.setAdapter(this.categoryAdapter);
			}

		} else if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this, false);
		} else {
			reloadInitData();
		}

		// Runs after every branch so the progress bar is hidden even when nothing was loaded.
		updateCategoryView();
	}

	public void addSearchItems(ArrayList<BaseItem> searchItems) {
		// Example: existing [A, B] plus new [C] gives [C, A, B], so new items go to the front.
		// When the list is empty, the new items simply become the list.
		if (this.searchItems.size() > 0)
			this.searchItems.addAll(0, searchItems);
		else {
			this.searchItems.addAll(searchItems);
		}
		if (this.categoryAdapter != null)
			this.categoryAdapter.notifyDataSetChanged();
	}

	public void setBrandItems(ArrayList<AdItem> brandItems) {
		// Replaces the previous brand list. An empty argument leaves it empty.
		this.brandItems.clear();
		if (brandItems.size() > 0) {
			this.brandItems.addAll(brandItems);
		}

		if (this.categoryAdapter != null)
			this.categoryAdapter.notifyDataSetChanged();
	}

	/**
	 * Categories without sub-categories add nothing. Each sub-category offers a hidden parent
	 * entry (count 0, note from the description) and a visible child entry (count 1, label set to
	 * the parent's name). Example: parent P with subs x and y offers P, x, P, y, and the stored
	 * result is [P, x, y]. categoryEntries is not cleared here, so names from earlier calls block
	 * new entries with the same name.
	 */
	protected void onPayComplete() {
		for (PullDownBgHandler.Category category : this.categories) {
			boolean hasSubCategory = (category.subCategories != null)
					&& (category.subCategories.size() > 0);
			if (hasSubCategory) {
				for (PullDownBgHandler.Category subCategory : category.subCategories) {
					ReminderConfig entry = new ReminderConfig();
					entry.setUrl(category.url);
					entry.setName(category.name);
					entry.setCount(0);
					entry.setVisible(false);
					entry.setNote(category.description);
					addUniqueCategory(entry);

					ReminderConfig entrySub = new ReminderConfig();
					entrySub.setUrl(subCategory.url);
					entrySub.setName(subCategory.name);
					entrySub.setCount(1);
					entrySub.setLabel(category.name);
					entrySub.setVisible(true);
					addUniqueCategory(entrySub);
				}
			}
		}
	}

	/**
	 * Uniqueness is by name only. An entry whose name equals any stored parent or child is dropped
	 * even if its url differs. Stored entries need non-null names, because getName() is called on
	 * them.
	 */
	protected void addUniqueCategory(ReminderConfig entry) {
		boolean shouldAdd = true;
		for (ReminderConfig tmp : this.categoryEntries) {
			if (tmp.getName().equals(entry.getName())) {
				shouldAdd = false;
				break;
			}
		}
		if (shouldAdd)
			this.categoryEntries.add(entry);
	}

	private void updateCategoryView() {
		// Does nothing until all three views have been found; initViews2 does not look them up.
		if ((this.categoryEmptyView != null) && (this.categoryListView != null)
				&& (this.categoryProgress != null)) {

			this.categoryProgress.setVisibility(View.GONE);

			// The empty state follows categoryEntries, not categories. Input made only of
			// categories without sub-categories therefore still shows the empty view.
			if (this.categoryEntries.size() > 0) {
				this.categoryEmptyView.setVisibility(View.GONE);
				this.categoryListView.setVisibility(View.VISIBLE);
			} else {
				this.categoryEmptyView.setVisibility(View.VISIBLE);
				this.categoryListView.setVisibility(View.GONE);
			}
		}
	}

	public void showEffectItems(ArrayList<BaseItem> effectItems) {
		this.effectItems.clear();
		// As with categories, the grid adapter is rebuilt only for non-empty input once gridView
		// exists. Empty input leads to the error or reload path instead.
		if (effectItems.size() > 0) {
			this.effectItems.addAll(effectItems);
			
			if ((this.effectItems != null) && (this.effectItems.size() > 0)
					&& (this.gridView != null)) {
				this.gridAdapter = new EffectListAdapter(this);
				this.gridAdapter.setItems(this.effectItems);

				this.gridView.setAdapter(this.gridAdapter);
			}
		} else if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this, false);
		} else {
			reloadInitData();
		}

		updateGridView();
	}

	private void updateGridView() {
		if ((this.gridEmptyView != null) && (this.gridView != null)
				&& (this.gridProgress != null)) {
			this.gridProgress.setVisibility(View.GONE);

			// The grid is shown for one or more effect items and the empty view for zero.
			if (this.effectItems.size() > 0) {
				this.gridEmptyView.setVisibility(View.GONE);
				this.gridView.setVisibility(View.VISIBLE);
			} else {
				this.gridEmptyView.setVisibility(View.VISIBLE);
				this.gridView.setVisibility(View.GONE);
			}
		}
	}

	public void reloadInitData() {
		// Each call starts a separate thread running InitDataRunnable, so the reload runs off the
		// UI thread.
		Thread category = new Thread(new InitDataRunnable(this));
		category.start();
	}

	public void findLatestItem() {
		// showCategories stores the inherited categoryList first. addCategoryItems then reads
		// this.categories, which is empty when categoryList was empty.
		this.showCategories(this.categoryList);
		this.addCategoryItems(this.categories);
	}

	public void createAnimLayer() {
		this.addSearchItems(selectedItems);
	}

	public void showBrandItems() {
		this.setBrandItems(activityList);
	}

	public void showEffectList() {
		this.showEffectItems(this.effectList);
	}

	protected void onResume() {
		// Starts the shared category load, identified by this class's name.
		super.loadCategoryData("SearchViewActivity");
	}

	public void setSearchListener(FilterSelectListener searchListener) {
		this.searchListener = searchListener;
	}

	/**
	 * enabled picks the target. false opens the in-app list. true starts SpecialTimeSaleActivity
	 * with SPTtype "2" for category, "1" for brand or "3" for effect, passing the entry's label as
	 * the id and its description as the name. Each opened target also records a tracking event.
	 */
	public void onSelected(FilterType type, BaseItem entry) {
		switch (type) {
		case CATEGORY:
			if (!entry.enabled) {
				// The first argument is passed as an empty string; label and description identify
				// the category.
				openCategoryList("", entry.label, entry.description);
				StatTracker.trackEvent(this,"搜索分类抽屉", "搜索结果", "按分类搜索结果","商城商品");
			} else {
				Intent intent = new Intent(this, SpecialTimeSaleActivity.class);
				intent.putExtra("SPTtype", "2");
				intent.putExtra("SPTtypeId", entry.label);
				intent.putExtra("SPTtypeName", entry.description);
				intent.putExtra("SPTisSearchRequest", true);

				this.startActivity(intent);
				StatTracker.trackEvent(this,"搜索分类抽屉", "搜索结果", "按分类搜索结果","团购商品");
			}

			break;
		case BRAND:
			if (!entry.enabled) {
				openBrandList(entry.label, entry.description);
				StatTracker.trackEvent(this,"搜索分类抽屉", "搜索结果", "按品牌搜索结果","商城商品");
			} else {
				Intent intent = new Intent(this, SpecialTimeSaleActivity.class);
				intent.putExtra("SPTtype", "1");
				intent.putExtra("SPTtypeId", entry.label);
				intent.putExtra("SPTtypeName", entry.description);
				intent.putExtra("SPTisSearchRequest", true);

				this.startActivity(intent);
				StatTracker.trackEvent(this,"搜索分类抽屉", "搜索结果", "按品牌搜索结果","团购商品");
			}

			break;
		case EFFECT:
			// Effect entries need a non-empty label in both branches. With an empty label nothing
			// opens and no event is tracked, unlike category and brand.
			if (!entry.enabled) {
				if (!TextUtils.isEmpty(entry.label)) {
					openFunctionPage(entry.label, entry.description);
					StatTracker.trackEvent(this,"搜索分类抽屉", "搜索结果", "按功效搜索结果","商城商品");
				}
			} else if (!TextUtils.isEmpty(entry.label)) {
				Intent intent = new Intent(this, SpecialTimeSaleActivity.class);
				intent.putExtra("SPTtype", "3");
				intent.putExtra("SPTtypeId", entry.label);
				intent.putExtra("SPTtypeName", entry.description);
				intent.putExtra("SPTisSearchRequest", true);

				this.startActivity(intent);
				StatTracker.trackEvent(this,"搜索分类抽屉", "搜索结果", "按功效搜索结果","团购商品");
			}

		}
	}
}
