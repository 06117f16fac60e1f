/*
 * Shows a list of deals handed in through the intent and lets the user narrow it by brand,
 * category, effect and price through four popup windows. initViews2 reads the deals and an
 * optional search label, builds the brand, category and effect choices from the deals with
 * updateFilterOptions, and copies the deals into displayList. It then wires the list, the buttons
 * and the popups. applyFilters runs filterProducts over the original dataList with the four filter
 * strings, refills displayList and shows the empty layout when nothing matches. The empty-state
 * button opens a brand, category or effect page that matches the search label before finishing.
 */
package com.jm.android.jumei;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.jumei.adapter.FilterPageAdapter;
import com.jm.android.jumei.adapter.SpecialTimeAdapter;
import com.jm.android.jumei.coupon.FilterType;
import com.jm.android.jumei.handler.ClassificationHandler;
import com.jm.android.jumei.pojo.BaseItem;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.PriceRange;
import com.jm.android.jumei.pojo.ProductItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupBuyingActivity extends JuMeiBaseActivity {

	/**
	 * These are the choice lists bound to the popup adapters. updateFilterOptions clears and
	 * refills the brand, category and effect lists in place, and initPricePopup fills priceItems,
	 * so each adapter keeps the same list object.
	 */
	public ArrayList<ProductItem> brandItems = new ArrayList<ProductItem>(); // 品牌
	public ArrayList<ProductItem> categoryItems = new ArrayList<ProductItem>(); // 分类
	public ArrayList<ProductItem> effectItems = new ArrayList<ProductItem>(); // 功效
	public ArrayList<ProductItem> priceItems = new ArrayList<ProductItem>(); // 价格

	// 记录选中的筛选项
	private Map<FilterType, ProductItem> filterSelections = new HashMap<FilterType, ProductItem>();

	Context context;
	private TextView titleView3;
	private LinearLayout footerView;

	/**
	 * Holds the list from the groupbuyingdata extra; filterProducts always filters this full set,
	 * not displayList, so each filter pass starts from every deal.
	 */
	private List<DealDetail> dataList = new ArrayList<DealDetail>(); // 从上一页传入的数据
	private String title = ""; //标题

	TextView brandButton,categoryButton,effectButton,priceButton;
	ListView brandListView;
	GridView categoryGridView,effectGridView;
	ListView priceListView;
	View pageCoverView;
	private RelativeLayout emptyLayout5;
	private TextView emptyGotoButton2;

	PopupWindow brandPopup,categoryPopup,effectPopup,pricePopup;

	//搜索标签
	private BaseItem searchLabelItem;
	//搜索标签类型Filter类型
	private FilterType filterKind;

	/**
	 * Current filter values read by applyFilters; null or empty means that criterion keeps every
	 * deal.
	 */
	String brandFilter2,categoryFilter2,effectFilter,priceFilter2;

	@Override
	protected void onTabClicked(int v) {
		if (v == ViewIds.backbtn) {
			finish();
		} else if (v == ViewIds.sortbtn) {
			// 点击排序 弹出排序菜单
			sortPopup.showAsDropDown(sortButton);
		} else if (v == ViewIds.spt_filter_empty_goto || v == ViewIds.more_mall_deal_layout) { // 为空空如也 返回到列表
			// 根据搜索标签类型跳转
			if (filterKind != null && searchLabelItem != null) switch (filterKind) {
				case BRAND:	// 品牌
					openBrandList(searchLabelItem.label, searchLabelItem.description);
					break;
				case CATEGORY: // 分类
					openCategoryList("", searchLabelItem.label, searchLabelItem.description);
					break;
				case EFFECT: // 功效
					openFunctionPage(searchLabelItem.label, searchLabelItem.description);
					break;
			}

			finish();
		}
	}

	private Button backButton8,sortButton;
	private ListView listView;

	private SpecialTimeAdapter adapter;

	private List<DealDetail> fullList = new ArrayList<DealDetail>();
	List<DealDetail> displayList = new ArrayList<DealDetail>();

	private View.OnClickListener filterClickListener = new FilterButtonClickListener4(this);

	private AdapterView.OnItemClickListener itemClickListener = new GroupBuyingListItemClickListener(this);

	private PopupWindow sortPopup;

	private PopupWindow.OnDismissListener dismissListener = new GroupBuyingPopupDismissListener(this);

	@Override
	public void initViews2() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			dataList = (ArrayList<DealDetail>) extras
					.getSerializable("groupbuyingdata");
			title = extras.getString("groupbuyingtitle");

			searchLabelItem = (BaseItem)extras.getSerializable("groupbuying_search_label_item");
			// fromValue maps the groupbuying_search_labelkind string to a FilterType; that type
			// decides which filter button shows the label text and which page the empty-state
			// button opens.
			filterKind = FilterType.fromValue(extras.getString("groupbuying_search_labelkind"));

			// Filter choices and displayList are filled only when at least one deal arrived;
			// otherwise the brand, category and effect lists stay empty.
			if(dataList != null && dataList.size() > 0) {
				//更新筛选条件数据
				updateFilterOptions(dataList);
				//更新dataList
				displayList.clear();
				displayList.addAll(dataList);
			}
		}

		// context must be set before initPopupWindows, because each popup's FilterPageAdapter is
		// built from this.context.
		context = this;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = (LinearLayout) inflater.inflate(
				JumeiLayoutIds.groupbuying_list_footer_layout, null);
		footerView.setOnClickListener(this);

		titleView3 = (TextView) findViewById(ViewIds.groupbuying_title);
		// 显示标题，最多显示7个字
		if (TextUtils.isEmpty(title)) {
			title = "";
		}
		// The formatted title goes through truncateTitle, so a formatted result of ten characters
		// shows as its first seven plus "...".
		titleView3.setText(truncateTitle(getString(
				StringIds.group_buying_title, title)));

		emptyLayout5 = (RelativeLayout)findViewById(ViewIds.groupbuying_filter_empty_layout);
		emptyLayout5.setOnTouchListener(new TouchConsumeListener(this));
		emptyGotoButton2 = (TextView)emptyLayout5.findViewById(ViewIds.spt_filter_empty_goto);
		emptyGotoButton2.setOnClickListener(this);

		listView = (ListView) findViewById(ViewIds.group_buying_list);

		adapter = new SpecialTimeAdapter(this, new ArrayList<DealDetail>());
		adapter.setItems(displayList);

		// The footer is added before setAdapter, as older ListView versions require, and is marked
		// not selectable so taps on it do not reach itemClickListener.
		listView.addFooterView(footerView, null, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);

		backButton8 = (Button) findViewById(ViewIds.backbtn);
		backButton8.setOnClickListener(this);

		sortButton = (Button) findViewById(ViewIds.sortbtn);
		sortButton.setOnClickListener(this);

		// 初始化筛选按钮， 关联事件
		brandButton = (TextView)findViewById(ViewIds.filter_brand_btn);
		brandButton.setOnClickListener(filterClickListener);
		brandButton.setVisibility(View.GONE);
		categoryButton = (TextView)findViewById(ViewIds.filter_category_btn);
		categoryButton.setOnClickListener(filterClickListener);
		effectButton = (TextView)findViewById(ViewIds.filter_effect_btn);
		effectButton.setOnClickListener(filterClickListener);
		priceButton = (TextView)findViewById(ViewIds.filter_price_btn);
		priceButton.setOnClickListener(filterClickListener);

		pageCoverView = findViewById(ViewIds.spt_page_cover_view);

		//根据Label type 修改筛选按钮的文案
		if(searchLabelItem!=null) {
			String label = searchLabelItem.description;
			switch(filterKind) {
				case BRAND:	// 品牌
					brandButton.setText(label);
					break;
				case CATEGORY: // 分类
					categoryButton.setText(label);
					break;
				case EFFECT: // 功效
					effectButton.setText(label);
					break;
			}

		}

		initPopupWindows();
	}

	/**
	 * Each init method creates its popup only while the field is null, so a second call inflates a
	 * layout but leaves the existing popup and adapter as they are.
	 */
	private void initPopupWindows() {
		initBrandPopup();
		initCategoryPopup();
		initEffectPopup();
		initPricePopup();
	}

	/**
	 * 初始化brandPopup
	 */
	private void initBrandPopup() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View brandLayout = layoutInflater.inflate(JumeiLayoutIds.filter_top_navigation_brand_popwindow_layout, null);

		if(brandPopup == null) {
			// Size is in scaled-density units: with scaledDensity 2.0 this is 430 by 672 pixels.
			// The popup is made focusable after construction so it receives key input, and every
			// popup shares dismissListener.
			brandPopup = new PopupWindow(brandLayout,(int) (215*displayMetrics.scaledDensity),(int) (336*displayMetrics.scaledDensity),false);
			brandPopup.setBackgroundDrawable(getResources().getDrawable(DrawableRes.topwindow_item_selector));
			brandPopup.setFocusable(true);

			brandPopup.setOnDismissListener(dismissListener);

			brandListView = (ListView)brandLayout.findViewById(ViewIds.filter_brand_listview);
			FilterPageAdapter filterAdapter = new FilterPageAdapter(this.context);
			filterAdapter.setItems(this.brandItems);
			brandListView.setAdapter(filterAdapter);
			brandListView.setOnItemClickListener(new ItemSelectListener(this));
		}
	}

	/**
	 * 初始化CategoryPopup
	 */
	private void initCategoryPopup() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View categoryLayout = layoutInflater.inflate(JumeiLayoutIds.filter_top_navigation_category_popwindow_layout, null);

		if(categoryPopup == null) {
			categoryPopup = new PopupWindow(categoryLayout,(int) (215*displayMetrics.scaledDensity),(int) (380*displayMetrics.scaledDensity),false);
			categoryPopup.setBackgroundDrawable(getResources().getDrawable(DrawableRes.topwindow_item_selector));
			categoryPopup.setFocusable(true);

			categoryPopup.setOnDismissListener(dismissListener);

			categoryGridView = (GridView)categoryLayout.findViewById(ViewIds.filter_category_gridview);
			FilterPageAdapter filterAdapter = new FilterPageAdapter(this.context);
			filterAdapter.setItems(this.categoryItems);
			categoryGridView.setAdapter(filterAdapter);
			categoryGridView.setOnItemClickListener(new GroupBuyingFirstFilterClickListener(this));
		}
	}

	/**
	 * Returns without effect until initCategoryPopup has created the grid, which is the case when
	 * updateFilterOptions runs from initViews2.
	 */
	private void refreshCategoryAdapter() {
		if(categoryGridView==null) {
			return;
		}

		FilterPageAdapter content2Adapter = (FilterPageAdapter)categoryGridView.getAdapter();
		if(content2Adapter==null) {
			return;
		}
		content2Adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化EffectPopup
	 */
	private void initEffectPopup() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View effectLayout = layoutInflater.inflate(JumeiLayoutIds.filter_top_navigation_effect_popwindow_layout, null);

		if(effectPopup == null) {
			effectPopup = new PopupWindow(effectLayout,(int) (215*displayMetrics.scaledDensity),(int) (380*displayMetrics.scaledDensity),false);
			effectPopup.setBackgroundDrawable(getResources().getDrawable(DrawableRes.topwindow_item_selector));
			effectPopup.setFocusable(true);
			effectPopup.setOnDismissListener(dismissListener);

			effectGridView = (GridView)effectLayout.findViewById(ViewIds.filter_effect_gridview);
			FilterPageAdapter filterAdapter = new FilterPageAdapter(this.context);
			filterAdapter.setItems(effectItems);
			effectGridView.setAdapter(filterAdapter);
			effectGridView.setOnItemClickListener(new GroupBuyingSecondFilterClickListener(this));
		}
	}

	/**
	 * 初始化PricePopup
	 */
	private void initPricePopup() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View priceLayout = layoutInflater.inflate(JumeiLayoutIds.filter_top_navigation_price_popwindow_layout, null);

		if(pricePopup == null) {
			pricePopup = new PopupWindow(priceLayout,(int) (143*displayMetrics.scaledDensity),(int) (380*displayMetrics.scaledDensity),false);
			pricePopup.setBackgroundDrawable(getResources().getDrawable(DrawableRes.topwindow_item_selector));
			pricePopup.setFocusable(true);
			pricePopup.setOnDismissListener(dismissListener);

			priceListView = (ListView)priceLayout.findViewById(ViewIds.filter_price_listview);
			FilterPageAdapter filterAdapter = new FilterPageAdapter(this.context);

			// priceItems is rebuilt from PriceRange.values() in declaration order, storing each
			// range's label as the description; filterProducts turns that text back into a range
			// with PriceRange.fromLabel.
			priceItems.clear();
			for(PriceRange range : PriceRange.values()) {
				ProductItem item = new ProductItem();
				item.description = range.getLabel();
				priceItems.add(item);
			}

			filterAdapter.setItems(this.priceItems);
			priceListView.setAdapter(filterAdapter);
			priceListView.setOnItemClickListener(new GroupBuyingThirdFilterClickListener(this));
		}
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.groupbuying_activity_layout;
	}

	/**
	 * Each list starts with an "all" entry whose label is empty, which filterProducts treats as no
	 * restriction. Then, for each deal, a matching known item is added once: brands match
	 * deal.rating, categories match deal.reviewCount against child labels, and effects match any
	 * entry of deal.thumbnails.
	 */
	private void updateFilterOptions(List<DealDetail> dataList) {
		// 根据主数据更新品牌/分类/功效数据

		if (dataList != null) {
			//品牌
			brandItems.clear();
			ProductItem allBrandItem = new ProductItem();
			allBrandItem.label = "";
			allBrandItem.description = "全部品牌";
			brandItems.add(allBrandItem);

			//分类
			categoryItems.clear();
			refreshCategoryAdapter();
			ProductItem allCategoryItem = new ProductItem();
			allCategoryItem.label = "";
			allCategoryItem.description = "全部分类";
			categoryItems.add(allCategoryItem);

			//功效
			effectItems.clear();
			ProductItem allEffectItem = new ProductItem();
			allEffectItem.label = "";
			allEffectItem.description = "全部功效";
			effectItems.add(allEffectItem);
			refreshCategoryAdapter();

			for (DealDetail deal : dataList) {
				//更新品牌
				for (BaseItem item : dealItemsList) {
					if (!TextUtils.isEmpty(deal.rating)
							&& !TextUtils.isEmpty(item.label)
							&& deal.rating.equals(item.label)) {
						// 品牌相等的情况
						ProductItem productItem = new ProductItem();
						productItem.label = item.label;
						productItem.description = item.description;
						// Duplicates are skipped through contains, which relies on ProductItem's
						// equals, so two deals with the same brand should add a single entry.
						if (!brandItems.contains(productItem)) {
							brandItems.add(productItem);
						}
					}
				}

				//更新分类
				for (BaseItem item : productItemsList) {
					// 因为分类是 父-子的复杂结构 所以 这里特殊处理
					ClassificationHandler.Category parentCategory = (ClassificationHandler.Category) item;
					if (!TextUtils.isEmpty(deal.reviewCount)
							&& !TextUtils.isEmpty(parentCategory.label)) {
						// 遍历所有子分类的label
						for (ClassificationHandler.Category childCategory : parentCategory.subCategories) {
							if (deal.reviewCount.equals(childCategory.label)) {
								// 当条deal的分类等于某个子类的label的情况下
								ProductItem productItem = new ProductItem();
								productItem.label = childCategory.label;
								productItem.description = childCategory.description;
								if (!categoryItems.contains(productItem)) {
									categoryItems.add(productItem);
								}
							}
						}

					}
				}

				//更新功效
				for (BaseItem item : effectList) {
					// A deal with null thumbnails adds no effect; one whose thumbnails hold
					// several known labels adds each of them.
					if (deal.thumbnails != null
							&& !TextUtils.isEmpty(item.label)
							&& Arrays.asList(deal.thumbnails).contains(item.label) != false) {
						ProductItem productItem = new ProductItem();
						productItem.label = item.label;
						productItem.description = item.description;
						if (!effectItems.contains(productItem)) {
							effectItems.add(productItem);
						}
					}
				}

			}

		}

	}

	/**
	 * 根据筛选条件的数据筛选数据
	 * @param brand
	 * @param category
	 * @param effect
	 * @param price
	 * @return
	 */
	private ArrayList<DealDetail> filterProducts(String brand, String category, String effect, String price) {
		// Works on a copy of dataList, so the source list is left unchanged. The filters combine
		// with AND, and an empty or null filter string lets every deal through for that criterion.
		ArrayList<DealDetail> filteredItems = new ArrayList<DealDetail>();
		ArrayList<DealDetail> items = new ArrayList<DealDetail>();

		for (DealDetail deal : dataList) {
			items.add(deal);
		}

		double minP = 0;
		double maxP = 0;

		// Bounds stay 0 when price is empty, but they are then unused. Each range is inclusive at
		// both ends: under P_100_199 a deal whose parsed price is 120 is kept and one at 250 is
		// dropped. P_800_, P_ALL and any other value use 100000 as the upper bound.
		if(!TextUtils.isEmpty(price)) {
			PriceRange priceRange = PriceRange.fromLabel(price);
			switch(priceRange) {
				case P_1_49:
					minP = 1;
					maxP = 49;
					break;
				case P_50_99:
					minP = 50;
					maxP = 99;
					break;
				case P_100_199:
					minP = 100;
					maxP = 199;
					break;
				case P_200_299:
					minP = 200;
					maxP = 299;
					break;
				case P_300_399:
					minP = 300;
					maxP = 399;
					break;
				case P_400_599:
					minP = 400;
					maxP = 599;
					break;
				case P_600_799:
					minP = 600;
					maxP = 799;
					break;
				case P_800_:
					minP = 800;
					maxP = 100000;
					break;
				case P_ALL:
					minP = 0;
					maxP = 100000;
					break;
				default:
					minP = 0;
					maxP = 100000;
					break;
			}
		}

		int length = items.size();
		for (int i = 0; i < length; i++) {
			DealDetail deal = items.get(i);
			// Brand compares with deal.rating, category with deal.reviewCount, and effect looks
			// for the string inside deal.thumbnails. Price uses parsePrice on deal.color with 0d
			// as its second argument.
			if ((TextUtils.isEmpty(brand) || brand.equals(deal.rating))
					&& (TextUtils.isEmpty(category) || category.equals(deal.reviewCount))
					&& (TextUtils.isEmpty(effect) || (deal.thumbnails != null && Arrays.asList(deal.thumbnails).contains(effect) != false) )
					&& (TextUtils.isEmpty(price) || (
					parsePrice(deal.color, 0d) >= minP && parsePrice(deal.color, 0d) <= maxP))) { // 价格有值的情况下，使用价格属性过滤

				filteredItems.add(deal);
			}
		}

		return filteredItems;
	}


	/**
	 * 根据筛选按钮id 更新其选中状态
	 * @param id
	 */
	void updateFilterSelection(int id) {
		// Clears every filter button first, so at most one shows as selected; an id that matches
		// none leaves all four unselected.
		resetFilterButtons();
		if(id==ViewIds.filter_brand_btn) {
			brandButton.setSelected(true);
		} else if(id==ViewIds.filter_category_btn) {
			categoryButton.setSelected(true);
		} else if(id==ViewIds.filter_effect_btn) {
			effectButton.setSelected(true);
		} else if(id==ViewIds.filter_price_btn) {
			priceButton.setSelected(true);
		}
	}

	/**
	 * 重置筛选按钮状态
	 */
	final void resetFilterButtons() {
		brandButton.setSelected(false);
		categoryButton.setSelected(false);
		effectButton.setSelected(false);
		priceButton.setSelected(false);
	}

	/**
	 * 筛选数据
	 */
	final void applyFilters() {
		// Replaces the contents of displayList rather than the list object, hands it to the
		// adapter again and notifies it. The empty layout shows exactly when no deal passes.
		ArrayList<DealDetail> items = filterProducts(brandFilter2,categoryFilter2,effectFilter,this.priceFilter2);

		displayList.clear();
		displayList.addAll(items);
		adapter.setItems(displayList);
		adapter.notifyDataSetChanged();

		if(displayList.size()==0) {
			emptyLayout5.setVisibility(View.VISIBLE);
		} else {
			emptyLayout5.setVisibility(View.GONE);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 整理标题，最多显示7个字。
	 * @param origTitle
	 * @return
	 */
	private String truncateTitle(String origTitle) {
		// Returns "商品列表" for null or empty input. Input longer than seven characters keeps its
		// first seven and appends "...", so "abcdefghij" becomes "abcdefg...".
		String title = "商品列表";
		if (origTitle != null && !"".equals(origTitle)) {
			title = origTitle;
			if (title.length() > 7) {
				title = origTitle.substring(0, 7) + "...";
			}
		}
		return title;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		recycleImages(listView);
		System.gc();
	}

}
