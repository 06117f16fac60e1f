/*
 * Builds a card-based zone page: a header container of cards (metro image grids, rotating banners,
 * search bars, embedded deal lists) sits above a pull-to-refresh deal list. initViews2 reads the
 * pageValue extra and starts loadSelectedPage. onPayCancel turns SpecialSellingCardHandler's page
 * data into cards, sends the CALL_DEAL titles to loadMobileWebview and the CALL_ACTIVITY_LIST
 * titles to loadCardData. handleResult applies a loaded DetailModel through bindDealCards and
 * handleListResult, and onActivityListLoaded applies activity-list results. dealItems, dealGroups,
 * layoutByKey and timerGalleries carry state between these steps, and the lifecycle methods stop
 * and restart the banner galleries.
 */
package com.jm.android.jumei;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.jm.android.jumei.adapter.BrandDiscountAdapter2;
import com.jm.android.jumei.adapter.GalleryAdapter3;
import com.jm.android.jumei.adapter.SpecialTimeAdapter;
import com.jm.android.jumei.buy.JuMeiBuyListBaseActivity;
import com.jm.android.jumei.carddata.DetailModel;
import com.jm.android.jumei.carddata.LabeledListModel;
import com.jm.android.jumei.controls.HorizontialListView;
import com.jm.android.jumei.controls.JuMeiCustomWebView;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.coupon.FilterType;
import com.jm.android.jumei.handler.ActivityListHandler;
import com.jm.android.jumei.handler.ActivityListLoader;
import com.jm.android.jumei.handler.ChoseTypeAndID;
import com.jm.android.jumei.handler.SpecialSellingCardHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdType;
import com.jm.android.jumei.pojo.BaseItem;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.ItemSpec;
import com.jm.android.jumei.pojo.JsBridgeAction;
import com.jm.android.jumei.pojo.LayerData;
import com.jm.android.jumei.pojo.PageData;
import com.jm.android.jumei.share.ShareHelper;
import com.jm.android.jumei.share.ShareImageUtil;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.ActivityManagerTool;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.BitmapUtils;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.DealListLayout;
import com.jm.android.jumei.views.MessageDialog;
import com.jm.android.jumei.views.TimerGallery;
import com.jm.android.jumei.widget.Cardlayout;
import com.jm.android.jumei.widget.MetroImageView;
import com.jm.android.jumei.widget.MetroLayout;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 更多专区的页面
 */
public class MoreCardPageActivity extends JuMeiBuyListBaseActivity implements
		OnClickListener {

	String cacheKey;
	/**
	 * 卡片中的轮播图集合
	 */
	private List<TimerGallery> timerGalleries = new ArrayList<TimerGallery>();
	/**
	 * Page bookkeeping for activity-list loads: onActivityListLoaded parses startPage and endPage
	 * from listHandler, and onPayCancel passes startPage together with pageLimit (50) to
	 * loadCardData.
	 */
	int startPage = 1;
	int pageLimit = 50;
	int endPage = 1;
	/**
	 * banner滚动处理
	 */
	Handler handler24 = new MoreCardPageHandler(this);

	private LayoutInflater inflater;

	/**
	 * Filled in initViews2 with fixed entries for the keys 0 to 3; no other keys are ever put.
	 */
	private Map<Integer, Integer> layoutTypeMap;
	private RelativeLayout cardTypeLayout;
	private HorizontialListView cardTypeGallery;
	private TextView cardTypeCursor;
	/**
	 * Dot images that createPointBitmap draws side by side; initViews2 takes both from drawables
	 * before any dots can be drawn.
	 */
	private Bitmap pointNormal;
	private Bitmap pointHighlight;
	/**
	 * Header container that onPayCancel and onPayComplete empty and refill with card views. Locals
	 * in onPayCancel and layoutMetro use the same name, so onPayCancel reaches this field as
	 * this.cardLayout.
	 */
	Cardlayout cardLayout; // 一级布局

	/**
	 * Maps the title of each layer whose key contains CALL_DEAL, but is not exactly CALL_DEAL, to
	 * its hidden card. bindDealCards looks these titles up in a deal result and shows each card
	 * that receives deals.
	 */
	private Map<String, RelativeLayout> layoutByKey = new HashMap<String, RelativeLayout>();

	FrameLayout scrollTopLayout; // 返回顶部
	RelativeLayout emptyLayout;
	protected StringBuilder logBuilder = new StringBuilder();
	/**
	 * Static, so every instance of this activity shares it; initViews2 stamps it with the current
	 * time.
	 */
	protected static long startTime = 0; // 页面加载开始时间
	protected static long resumeTime = 0;
	/**
	 * Page identifier sent with each load; initViews2 and onNewIntent replace it with the
	 * pageValue intent extra.
	 */
	String pageValue = "home";
	/**
	 * onCreate overwrites this from the "site" entry of the httphead preferences, using the same
	 * default.
	 */
	String siteCode = "bj";
	FilterType dataHelper;
	private SharedPreferences alarmPrefs;

	private TextView titleView6;

	private String initialPageValue = null;
	/**
	 * CALL_DEAL titles that onPayCancel joins with commas; for example, titles a and b give "a,b".
	 */
	String dealIdList = "";
	/**
	 * findLatestItem creates this once, and the sort button shows it through onTabClicked.
	 */
	PopupWindow sortPopup;

	/**
	 * 滚动区域
	 */
	Gallery cardGallery;
	private BrandDiscountAdapter2 cardAdapter;
	private TextView middleButton;
	SharedPreferences headPrefs;
	private ImageButton searchButton;
	private RelativeLayout bottomAdLayout;
	private ImageView bottomAdCloseButton;
	ListView dealListView;
	/**
	 * 单品列表
	 */
	SpecialTimeAdapter dealAdapter;
	private View nextPageView;
	ImageView arrowImage;
	View headerView;
	View nextLayout;
	private TextView watchHistoryButton;
	int selectedIndex;
	/**
	 * initViews2 replaces it and onPause cancels it.
	 */
	MoreCardCountDownTimer bannerTimer;
	List<DealDetail> dealItems;
	/**
	 * 广告数据
	 */
	List<AdItem> bannerItems;
	/**
	 * 混合数据
	 */
	List<ActivityListHandler.MixItem> mixItems = new ArrayList<ActivityListHandler.MixItem>();
	/**
	 * Holds the latest activity-list response; onActivityListLoaded reads its items and page
	 * strings.
	 */
	ActivityListHandler listHandler;
	/**
	 * 当前页码
	 */
	String currentPage = "1";
	/**
	 * 总页码
	 */
	String totalPages = "1";
	/**
	 * Title of the selected layer in the latest page-1 result handled by handleListResult.
	 */
	String lastActivityId;
	/**
	 * When true, the next result in handleListResult or onActivityListLoaded is appended instead
	 * of replacing the list; onActivityListLoaded sets it back to false after appending.
	 */
	boolean isLoadingMore = false; // 加载更多
	/**
	 * handleListResult consumes this once: on a fresh load it jumps the list to its first row
	 * after the headers and then clears the flag.
	 */
	boolean scrollToHeader = false; // 是否滚动至header下方
	private View footerView; // 底部视图
	String sortOrder3 = "popular_desc"; // 排序方式
	int loadMode = 1; // 1=专区页加载；2=活动列表加载
	String sourceTag = null;
	public int pageIndex = 1;
	public int selectedPosition = 0;
	/**
	 * When set, onResume clears the three ChoseTypeAndID selections and then resets the flag;
	 * initViews2 starts it as false.
	 */
	boolean needRefresh = false;
	/**
	 * onCreate takes this from the "ad" intent extra, and onResume jumps to it once.
	 */
	private AdItem adItem;
	boolean hasData = false;
	PullDownView pullDownView;
	ImageButton sortButton;
	private OnClickListener clickListener = new SortOptionClickListener3(this);
	/**
	 * onKeyDown and onResume act on the web view only while this field is non-null.
	 */
	JuMeiCustomWebView webView;
	private boolean soundEnabled = true;
	boolean isStopped = false;

	private int gridSpacing = 12;
	private int marginX = 20;
	private int marginBottom = 20;
	BaseItem cardItem;
	BaseItem tempCard = null;
	BaseItem tempCardTwo = null;
	BaseItem tempCardThree = null;
	LinearLayout jmWapLayout;
	private boolean isPush = false;
	boolean isLoading = false;
	private String postCode = "";
	/**
	 * Set by handleListResult; when true, the pull footer is removed. A fresh load sets it only
	 * for a single page: totalPages "1" gives true and "3" gives false.
	 */
	private boolean hasNextPage = false;
	private final String pageSizeText = "10";
	/**
	 * Set back to true after each activity-list load and after each deal page that carries page
	 * info.
	 */
	boolean canLoadMore = true;
	// 底部广告的Key
	String bottomAdKey = "";
	/**
	 * Remembers bottom-ad keys the user has closed; the close button in onTabClicked stores
	 * bottomAdKey with the value true.
	 */
	HashMap<String, Boolean> dismissedMap = new HashMap<String, Boolean>();

	boolean bottomAdVisible = false;
	/**
	 * Works with needRefreshOnce so that onResume jumps to adItem only on the first resume and
	 * reloads the page once on the resume after that.
	 */
	private boolean adShown = false;
	private boolean needRefreshOnce = false; // 从广告页返回就刷新一次

	Context context;
	private View coverView;
	private MessageDialog playerView;
	/**
	 * onPayCancel appends the CALL_ACTIVITY_LIST titles here without separators; when the result
	 * is not empty, it drives loadCardData.
	 */
	StringBuilder selectedIds;
	/**
	 * Deal lists of the INPUT_DEAL layers built so far. bindDealCards and handleListResult check
	 * incoming deals against these lists by productId, and onPayCancel resets this to null.
	 */
	private List<List<DealDetail>> dealGroups;
	List<AdItem> metroItems;
	String filterKey = "";

	/**
	 * Applies listHandler's activity-list response to the main list. When loading more, the new
	 * items are appended to mixItems. Otherwise mixItems becomes the response list and cardAdapter
	 * is dropped, so a new BrandDiscountAdapter2 is built and set on dealListView, replacing any
	 * deal adapter there.
	 */
	protected void onActivityListLoaded() {
		hideProgress();
		if (isLoadingMore) {
			if (mixItems != null && listHandler.items != null) {
				mixItems.addAll(listHandler.items);
			}
			isLoadingMore = !isLoadingMore;
		} else {
			cardAdapter = null;
			mixItems = listHandler.items;
		}
		canLoadMore = true;
		try {
			// Both page strings come from the response. A non-numeric value throws, and the
			// exception is only logged, so the footers stay as they were.
			startPage = Integer.parseInt(listHandler.currentPage);
			endPage = Integer.parseInt(listHandler.totalPages);
			// On the last page, the plain footerView is shown and the pull-to-load footer is
			// hidden. Removing footerView first keeps it from being added twice, because
			// removeFooterView does nothing when the view is absent.
			if (startPage == endPage) {
				pullDownView.getListView().removeFooterView(footerView);
				pullDownView.getListView().addFooterView(footerView);
				pullDownView.mRemoveFootView();
				pullDownView.showFooterView(false);
			} else {
				// When more pages remain, the footer_item loading footer is installed and the
				// end-of-list footer is dropped.
				pullDownView.mRemoveFootView();
				pullDownView.setFooterView(JumeiLayoutIds.footer_item);
				pullDownView.showFooterView(true);
				pullDownView.getListView().removeFooterView(footerView);
			}
		} catch (Exception e) {
			LogManager.getInstance().logTrace("MoreCardPageActivity2",
					e.toString());
		}
		// cardAdapter is non-null only when appending, so every fresh load gets a new adapter
		// bound to the list.
		if (cardAdapter == null) {
			cardAdapter = new BrandDiscountAdapter2(this, mixItems);
			dealListView.setAdapter(cardAdapter);
		}
		cardAdapter.setItems(mixItems);
		// An empty or null list shows the empty view with its own message and hides the pull list.
		if (mixItems != null && mixItems.size() > 0) {
			hideEmptyView();
			pullDownView.setVisibility(View.VISIBLE);
			jmWapLayout.setVisibility(View.GONE);
		} else {
			emptyText.setText("抱歉，名品中暂未找到相关商品");
			showEmptyView(0);
			pullDownView.setVisibility(View.GONE);
		}
	}

	/**
	 * 添加卡片
	 * 
	 * @param layer
	 *            主布局下的一层
	 */
	private void addCardLayout(LayerData layer) {
		// Builds a title-only card for the selected layer of a deal result and appends it to the
		// header container; the metro area is hidden, so only the title row shows. The title row
		// stays when any of checked, enabled, locked or visible is set. If no dealAdapter exists
		// yet, one is created over dealItems and bound to the main list; the adapter is then
		// refreshed.
		MetroLayout cardTypeLayout = (MetroLayout) inflater.inflate(
				JumeiLayoutIds.specaltime_card_metro_layout, null, false);

		RelativeLayout titleLayout = (RelativeLayout) cardTypeLayout
				.findViewById(ViewIds.title_layout);
		titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));

		ImageView leftImageView = (ImageView) cardTypeLayout
				.findViewById(ViewIds.icon_left);
		TextView titleTextView = (TextView) cardTypeLayout
				.findViewById(ViewIds.title);
		ImageView rightImageView = (ImageView) cardTypeLayout
				.findViewById(ViewIds.icon_right);
		TextView rightButton1 = (TextView) cardTypeLayout
				.findViewById(ViewIds.more);
		RelativeLayout metroLayout = (RelativeLayout) cardTypeLayout
				.findViewById(ViewIds.metro);
		metroLayout.setVisibility(View.GONE);

		setTitleText(layer, titleTextView);

		setLeftIcon(layer, leftImageView);

		bindRightAction(layer, rightImageView, rightButton1);

		if (layer.isChecked() || layer.isEnabled() || layer.isLocked()
				|| layer.isVisible()) {
			titleLayout.setVisibility(View.VISIBLE);
		} else {
			rightButton1.setVisibility(View.GONE);
			rightImageView.setVisibility(View.GONE);
			leftImageView.setVisibility(View.GONE);
			titleTextView.setVisibility(View.GONE);
			titleLayout.setVisibility(View.GONE);
		}

		if (cardTypeLayout != null) {
			cardLayout.addView(cardTypeLayout);
		}

		if (dealAdapter == null) {
			dealAdapter = new SpecialTimeAdapter(MoreCardPageActivity.this,
					dealItems);
			dealListView.setAdapter(dealAdapter);
		}
		dealListView.invalidate();
		dealAdapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the header cards from SpecialSellingCardHandler's page data. It resets the sort
	 * icon, clears dealGroups, empties the header container and forgets the old galleries, then
	 * inflates one card per layer and dispatches on the layer's key. A card is added only when its
	 * key handling does not continue. CALL_DEAL titles are joined for loadMobileWebview,
	 * CALL_ACTIVITY_LIST titles start loadCardData, and the sort button shows only when a
	 * CALL_DEAL title was found.
	 */
	final void onPayCancel() {
		sortButton.setBackgroundResource(R.drawable.jm_new_sort_icon);

		dealGroups = null;
		jmWapLayout.setVisibility(View.GONE);
		pullDownView.setVisibility(View.VISIBLE);

		// Removing index 0 childCount times empties the container; the count is read once before
		// the loop because it shrinks with each removal.
		int childCount = cardLayout.getChildCount();

		for (int i = 0; i < childCount; i++) {
			cardLayout.removeViewAt(0);
		}

		// Old galleries are forgotten so that onPause and onResume drive only the galleries built
		// below.
		timerGalleries.clear();

		LabeledListModel listModel = SpecialSellingCardHandler.getInstance()				.getPageData();

		StringBuilder idsBuilder = null;

		boolean containType = false;

		if (listModel != null) {
			String modelTitle = listModel.getTitle();
			if (modelTitle != null) {
				titleView6.setText(modelTitle);
			}
			List<LayerData> layerList = listModel.getEntries();
			// idsBuilder and selectedIds are recreated only when there are layers to walk.
			if (layerList != null && layerList.size() > 0) {
				idsBuilder = new StringBuilder();
				this.selectedIds = new StringBuilder();
				for (int index = 0; index < layerList.size(); index++) {
					// Local card for this layer; it hides the header-container field, which the
					// loop reaches as this.cardLayout.
					RelativeLayout cardLayout = null;

					LayerData layerData = layerList.get(index);

					// Becomes true when this layer's title row is shown; layoutMetro then uses a
					// top padding of 0 instead of 30.
					boolean isCallDeal = false;

					if (layerData != null) {
						cardLayout = (RelativeLayout) inflater.inflate(
								JumeiLayoutIds.specaltime_card_metro_layout,
								null, false);

						RelativeLayout titleLayout = (RelativeLayout) cardLayout
								.findViewById(ViewIds.title_layout);
						titleLayout.setBackgroundColor(Color
								.parseColor("#ffffff"));

						ImageView leftImageView = (ImageView) cardLayout
								.findViewById(ViewIds.icon_left);
						TextView titleTextView = (TextView) cardLayout
								.findViewById(ViewIds.title);
						TextView lineTextView = (TextView) cardLayout
								.findViewById(ViewIds.divide_line);
						ImageView rightImageView = (ImageView) cardLayout
								.findViewById(ViewIds.icon_right);
						TextView rightButton1 = (TextView) cardLayout
								.findViewById(ViewIds.more);

						MetroLayout metroLayout = (MetroLayout) cardLayout
								.findViewById(ViewIds.metro);

						// Each card has its own list for INPUT_DEAL deals; this local hides the
						// main dealListView field.
						ListView dealListView = (ListView) cardLayout
								.findViewById(ViewIds.inputdeal_listview);

						setTitleBackground(layerData, titleLayout);
						setTitleText(layerData, titleTextView);
						setLeftIcon(layerData, leftImageView);
						bindRightAction(layerData, rightImageView,
								rightButton1);

						// Any exception while handling a layer, such as a null key, is printed,
						// and only that layer is skipped.
						try {
							// Title rows for keys that contain CALL_DEAL keep their inflated state
							// here; bindDealCards configures them once deals arrive.
							if (!layerData.getKey().contains(
									JsBridgeAction.CALL_DEAL.getValue())) {
								// A layer with checked, enabled or locked set that is also visible
								// shows its title row and hides the divider line.
								if ((layerData.isChecked()
										|| layerData.isEnabled()
										|| layerData.isLocked())
										&& layerData.isVisible()) {
									lineTextView.setVisibility(View.GONE);
									titleLayout.setVisibility(View.VISIBLE);
									isCallDeal = true;
								} else {
									// INPUT_DEAL and CALL_ACTIVITY_LIST layers keep the title row
									// when checked, enabled or locked, even if not visible. Any
									// other key falls through to the divider-only look.
									if (layerData.getKey().equals(
											JsBridgeAction.INPUT_DEAL
													.getValue())
											|| layerData
													.getKey()
													.equals(JsBridgeAction.CALL_ACTIVITY_LIST
															.getValue())) {
										if (layerData.isChecked()
												|| layerData.isEnabled()
												|| layerData.isLocked()) {
											lineTextView
													.setVisibility(View.GONE);
											titleLayout
													.setVisibility(View.VISIBLE);
											isCallDeal = true;
										} else {
											rightButton1
													.setVisibility(View.GONE);
											rightImageView
													.setVisibility(View.GONE);
											leftImageView
													.setVisibility(View.GONE);
											titleTextView
													.setVisibility(View.GONE);
											titleLayout
													.setVisibility(View.GONE);
											lineTextView
													.setVisibility(View.VISIBLE);
										}
									} else {
										rightButton1.setVisibility(View.GONE);
										rightImageView
												.setVisibility(View.GONE);
										leftImageView.setVisibility(View.GONE);
										titleTextView.setVisibility(View.GONE);
										titleLayout.setVisibility(View.GONE);
										lineTextView
												.setVisibility(View.VISIBLE);
									}
								}
							}

							// From here the key selects the card content. A continue skips adding
							// the card; this happens for the NAV, DEAL and CALL_METRO keys, for
							// empty ad or deal lists, for the exact CALL_DEAL key and for unknown
							// keys.
							List<AdItem> adItems = layerData.getAds();

							if (layerData.getKey().equals(
									JsBridgeAction.SET_METRO.getValue()) == true) {
								if (adItems == null || adItems.size() <= 0) {
									continue;
								}

								layoutMetro(adItems, metroLayout, isCallDeal);
							} else if (layerData.getKey().equals(
									JsBridgeAction.SET_BANNER.getValue()) == true) {
								if (adItems == null || adItems.size() <= 0) {
									continue;
								}
								// Gallery
								setupBannerGallery(adItems, metroLayout);
							} else if (layerData.getKey().equals(
									JsBridgeAction.SET_NAV.getValue()) == true) {
								continue;
							} else if (layerData.getKey().equals(
									JsBridgeAction.SET_DEAL.getValue()) == true) {
								continue;
							} else if (layerData.getKey().equals(
									JsBridgeAction.CALL_METRO.getValue()) == true) {
								continue;
							} else if (layerData.getKey().equals(
									JsBridgeAction.INPUT_DEAL.getValue()) == true) {
								List<DealDetail> dealList = layerData
										.getItems();
								if (dealList == null || dealList.size() <= 0) {
									continue;
								}

								// Created on first use. The group is recorded so that later deal
								// results can drop repeats of these products.
								if (dealGroups == null) {
									dealGroups = new ArrayList<List<DealDetail>>();
								}
								dealGroups.add(dealList);
								metroLayout.setVisibility(View.GONE);

								setupDealList(dealList, dealListView,
										layerData.tag, layerData.getTitle());
							} else if (layerData.getKey().contains(
									JsBridgeAction.CALL_DEAL.getValue()) == true) {
								// The title is queued for the CALL_DEAL request; titles a and b
								// become "a,b," here and "a,b" once the trailing comma is cut
								// below.
								String dealTitle = layerData.getTitle();
								if (dealTitle != null) {
									containType = true;
									idsBuilder.append(dealTitle).append(",");
								}
								// The exact CALL_DEAL key contributes only its title. Longer keys
								// that contain it also keep a hidden card under that title for
								// bindDealCards.
								if (layerData.getKey().equals(
										JsBridgeAction.CALL_DEAL.getValue())) {
									continue;
								}
								cardLayout.setVisibility(View.GONE);
								layoutByKey.put(layerData.getTitle(),
										cardLayout);
							} else if (layerData.getKey().contains(
									JsBridgeAction.CALL_ACTIVITY_LIST
											.getValue()) == true) {
								// Titles are appended back to back, with no separator between
								// them.
								String activtyTitle = layerData.getTitle();
								if (activtyTitle != null) {
									this.selectedIds.append(activtyTitle);
								}
							} else if (layerData.getKey().contains(
									JsBridgeAction.SET_SEARCH_BAR.getValue()) == true) {
								// With a title, the inflated card is swapped for a newly built
								// search bar; without one, the inflated card itself is added
								// below.
								if (layerData.getTitle() != null) {
									cardLayout = new RelativeLayout(context);
									addSearchBar(cardLayout, layerData.tag,
											layerData.getContent());
								}
							} else {
								continue;
							}
							if (cardLayout != null) {
								this.cardLayout.addView(cardLayout);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Ensures there is an adapter over dealItems even when addCardLayout has not run
				// yet.
				if (dealAdapter == null) {
					dealAdapter = new SpecialTimeAdapter(
							MoreCardPageActivity.this, dealItems);
				}

				// deleteCharAt drops the trailing comma; containType guarantees that at least one
				// title was appended, so the builder is never empty here.
				if (containType) {
					dealIdList = idsBuilder.deleteCharAt(
							idsBuilder.length() - 1).toString();
					loadMobileWebview(dealIdList);
				}
				// Clearing dealItems before rebinding empties the main list until a deal result
				// refills it.
				dealItems.clear();

				this.dealListView.setAdapter(dealAdapter);
				dealAdapter.notifyDataSetChanged();
				dealListView.invalidate();
			}

			// Activity-list titles restart paging at page 1, passing pageLimit (50) along with the
			// page number.
			if (!TextUtils.isEmpty(selectedIds)) {
				startPage = 1;
				loadCardData(pageValue, selectedIds.toString(), false,
						startPage + "", pageLimit + "");
			}
		}

		if (containType) {
			sortButton.setVisibility(View.VISIBLE);
		} else {
			sortButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows a card's own deal list. It binds a new SpecialTimeAdapter over the layer's deals, lets
	 * SpecialTimeSaleActivity.adjustListHeight size the list for that adapter, and routes item
	 * clicks to CardListItemClickListener with the deals and the layer title.
	 */
	private void setupDealList(final List<DealDetail> dealList,
			ListView dealListView, final String tag, String title) {
		dealListView.setVisibility(View.VISIBLE);

		SpecialTimeAdapter adapter = new SpecialTimeAdapter(
				MoreCardPageActivity.this, dealList);

		dealListView.setAdapter(adapter);

		SpecialTimeSaleActivity.adjustListHeight(MoreCardPageActivity.this,
				dealListView, adapter);

		dealListView
				.setOnItemClickListener(new CardListItemClickListener(this,
						dealList, title));
	}

	/**
	 * Adds a TimerGallery of the layer's ads to the card's metro area, with GalleryAdapter3 for
	 * the images, BannerItemClickListener2 for taps and GalleryItemSelectedListener2 for
	 * selection. Each gallery is stored in timerGalleries so onPause can stop it and onResume can
	 * restart it. An empty or null list hides the metro area instead.
	 */
	private void setupBannerGallery(final List<AdItem> adItems,
			MetroLayout metroLayout) {

		if (adItems != null && adItems.size() != 0) {
			final TimerGallery cardTimerGallery = new TimerGallery(context);
			cardTimerGallery.setItems(context, adItems);
			cardTimerGallery
					.setAdapter(new GalleryAdapter3(MoreCardPageActivity.this,
							adItems));

			cardTimerGallery
					.setOnItemClickListener(new BannerItemClickListener2(this,
							adItems));

			cardTimerGallery
					.setOnItemSelectedListener(new GalleryItemSelectedListener2(
							this, cardTimerGallery));

			metroLayout.addView(cardTimerGallery);
			timerGalleries.add(cardTimerGallery);
		} else {
			LogManager.getInstance().logError("eeee", "" + adItems);
			metroLayout.setVisibility(View.GONE);
		}
		metroLayout.invalidate();
	}

	/**
	 * Paints the title row with the color string held in the layer's imageUrl field, such as
	 * "#ff0000". Color.parseColor throws on an unknown format; the exception is caught, so the
	 * previous background stays.
	 */
	private void setTitleBackground(LayerData layerData, RelativeLayout item) {
		String bgColor = layerData.getImageUrl();
		if (bgColor != null && !bgColor.equals("")) {
			try {
				item.setBackgroundColor(Color.parseColor(bgColor));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a search bar in code inside the given container. It has a grey outer box, a 48dp
	 * white bar with 1px grey lines at top and bottom, and a 25dp input strip. The strip holds a
	 * search icon on the left, a delete icon on the right (kept invisible) and the hint text
	 * between them. Tapping the text calls CardContentClickListener with the keyword.
	 */
	protected void addSearchBar(RelativeLayout virtualLayout,
			String hint, String keyword) {
		// 搜索框
		LayoutParams virtualLayoutLp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		virtualLayout.setBackgroundColor(Color.parseColor("#f2f2f2"));
		virtualLayout.setLayoutParams(virtualLayoutLp);
		// Only a bar placed after other cards gets 10dp of grey above it, so a bar at the very top
		// sits flush.
		if (cardLayout.getChildCount() != 0) {
			virtualLayout.setPadding(0, ScreenUtils.dpToPx(10), 0, 0);
		}

		RelativeLayout vLayout = new RelativeLayout(context);
		LayoutParams vLayoutLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				ScreenUtils.dpToPx(48));

		vLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		virtualLayout.addView(vLayout, vLayoutLp);

		// 默认搜索框下面左右padding
		RelativeLayout input = new RelativeLayout(context);
		LayoutParams inputLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				ScreenUtils.dpToPx(25));
		inputLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		inputLp.setMargins(ScreenUtils.dpToPx(10f), 0,
				ScreenUtils.dpToPx(13.3f), ScreenUtils.dpToPx(10));
		input.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.search_input));
		vLayout.addView(input, inputLp);

		TextView iconView = new TextView(context);
		// The icon and delete views get ids because the keyword view's RIGHT_OF and LEFT_OF rules
		// refer to them by id.
		iconView.setId(ViewIds.card_search_icon);
		LayoutParams iconLp = new RelativeLayout.LayoutParams(
				ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(16));
		iconLp.setMargins(ScreenUtils.dpToPx(3.3f), 0, 0,
				ScreenUtils.dpToPx(5f));
		iconLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		iconLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		iconView.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.search_edit_icon));
		input.addView(iconView, iconLp);

		TextView deleteView = new TextView(context);
		deleteView.setId(ViewIds.card_search_delete);
		RelativeLayout.LayoutParams deleteLp = new RelativeLayout.LayoutParams(
				ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(16));
		deleteLp.setMargins(0, 0, ScreenUtils.dpToPx(3.3f),
				ScreenUtils.dpToPx(5f));
		deleteLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		deleteLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		deleteView.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.search_delete));
		input.addView(deleteView, deleteLp);

		TextView keywordView = new TextView(context);
		LayoutParams keywordLp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		keywordLp.setMargins(ScreenUtils.dpToPx(10), 0,
				ScreenUtils.dpToPx(3f), ScreenUtils.dpToPx(5f));
		keywordLp.addRule(RelativeLayout.LEFT_OF, deleteView.getId());
		keywordLp.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
		keywordLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		// Long hints are cut to a single line ending with an ellipsis.
		keywordView.setEllipsize(TextUtils.TruncateAt.END);
		keywordView.setSingleLine(true);
		keywordView.setMaxLines(1);
		keywordView.setTextColor(Color.parseColor("#b2b2b2"));
		keywordView.setTextSize(14);
		if (!TextUtils.isEmpty(hint)) {
			keywordView.setText(hint);
		}
		input.addView(keywordView, keywordLp);

		View topLine = new View(context);
		LayoutParams topLineLp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
		topLineLp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		topLine.setBackgroundColor(Color.parseColor("#cccccc"));
		vLayout.addView(topLine, topLineLp);

		View bottomLine = new View(context);
		LayoutParams bottomLineLp = new LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		bottomLineLp
				.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		bottomLine.setBackgroundColor(Color.parseColor("#cccccc"));
		vLayout.addView(bottomLine, bottomLineLp);
		deleteView.setVisibility(View.INVISIBLE);
		keywordView.setOnClickListener(new CardContentClickListener(this,
				keyword));
	}

	/**
	 * Requests the deal cards for the comma-joined CALL_DEAL titles. The list travels as the
	 * pageValue argument of startRefreshThread, with page "1", popular_desc sorting and the
	 * current siteCode.
	 */
	private void loadMobileWebview(String mobileWebviewvURL) {
		startRefreshThread("1", null, "popular_desc", mobileWebviewvURL, siteCode, false, true);
	}

	/**
	 * Wires the "more" action only for locked layers: the layer's linkUrl is wrapped in an AdItem
	 * of type IMG_URL and handed to MoreCardClickListener along with the title. Other layers hide
	 * both the more text and the right icon; for locked layers their visibility stays as inflated.
	 */
	private void bindRightAction(final LayerData layerData,
			ImageView rightImageView, TextView rightButton1) {

		if (layerData.isLocked()) {
			String rightActionUrl = layerData.getLinkUrl();
			AdItem adItem = new AdItem();
			adItem.setType(AdType.IMG_URL.getValue());
			adItem.link = rightActionUrl;
			rightButton1.setOnClickListener(new MoreCardClickListener(this, adItem, layerData.getTitle()));
		} else {
			rightButton1.setVisibility(View.GONE);
			rightImageView.setVisibility(View.GONE);
		}
	}

	/**
	 * Checked layers show an icon loaded from the layer's subtitle field. Other layers get the
	 * bundled card_left_img drawable, and their visibility is left unchanged.
	 */
	private void setLeftIcon(LayerData layerData, ImageView leftImageView) {
		if (layerData.isChecked()) {
			leftImageView.setVisibility(View.VISIBLE);
			loadImageWithProgress(layerData.getSubtitle(), leftImageView, true, null, true,
					null, false);
		} else {
			leftImageView.setImageResource(R.drawable.card_left_img);
		}
	}

	/**
	 * Enabled layers show the text from the layer's url field; other layers get an INVISIBLE
	 * title, which still takes up its space. The font color comes from the type field, and, as in
	 * setTitleBackground, an unparsable value is ignored.
	 */
	private void setTitleText(LayerData layer, TextView titleTextView) {
		if (layer.isEnabled()) {
			titleTextView.setText(layer.getUrl());
			titleTextView.setVisibility(View.VISIBLE);
		} else {
			titleTextView.setVisibility(View.INVISIBLE);
		}
		String fontColor = layer.getType();
		if (fontColor != null && !fontColor.equals("")) {
			try {
				titleTextView.setTextColor(Color.parseColor(fontColor));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * One-time setup of the page. It finds and wires the views, installs the header with the card
	 * container, and prepares the banner timer, the sort popup and the push notification builder.
	 * It then reads the pageValue extra and either finishes or starts loadSelectedPage for page 1.
	 * It also schedules the upgrade alarm, starts the crash-flag check and seeds the v190 tracking
	 * counter.
	 */
	@Override
	public void initViews2() {
		emptyLayout = (RelativeLayout) findViewById(ViewIds.spt_filter_empty_layout);
		emptyLayout.setOnTouchListener(new ConsumeTouchListener3(this));

		coverView = findViewById(ViewIds.spt_page_cover_view);

		LayoutInflater pullInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated once and reused; both result handlers add and remove this same view as the
		// end-of-list footer.
		footerView = pullInflater.inflate(JumeiLayoutIds.footer_view, null, false);
		startTime = System.currentTimeMillis();
		createAnimLayer();
		scheduleUpgradeAlarm();
		startCrashCheck();
		searchKeyword = "more_card";
		SharedPreferences httpHeadPrefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
		alarmPrefs = getSharedPreferences("alarm", Context.MODE_PRIVATE);
		soundEnabled = alarmPrefs.getBoolean("sound_flag", true);
		int trackCount = httpHeadPrefs.getInt("app_track_count", 0);
		int trackCountV190 = httpHeadPrefs.getInt("app_track_count_v190", -1);

		// A value below zero means the v190 key was never written, so it is seeded once from the
		// older counter; later runs leave it as it is.
		if (trackCountV190 < 0) {
			httpHeadPrefs.edit().putInt("app_track_count_v190", trackCount).commit();
		}

		postCode = getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("postcode", "");
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "deal");
		middleButton = (TextView) this.findViewById(ViewIds.middle_bt);

		nextLayout = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				JumeiLayoutIds.next_layout, null, false);
		watchHistoryButton = (TextView) nextLayout
				.findViewById(ViewIds.watch_history_btn);

		nextPageView = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				JumeiLayoutIds.next_page_layout, null, false);

		headerView = ((LayoutInflater) MoreCardPageActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				JumeiLayoutIds.specaltime_card_head_layout, null, false);

		this.searchButton = (ImageButton) this
				.findViewById(ViewIds.search_btn);
		this.searchButton.setOnClickListener(this);

		emptyText.setText("抱歉，暂未找到相关商品");
		emptyGotoButton.setText("去商城看看");
		emptyGotoButton.setOnClickListener(this);

		findViewById(ViewIds.prdback).setOnClickListener(this);
		pullDownView = (PullDownView) findViewById(ViewIds.feeds);
		this.pullDownView.init();

		jmWapLayout = (LinearLayout) this
				.findViewById(ViewIds.jmwapviewlinearlay);

		pullDownView.setDividerEnabled(false);
		pullDownView
				.setOnRefreshListener(new MoreCardPageRefreshListener(this));

		// The pull view owns this ListView, so every later adapter, header and footer change made
		// through dealListView acts on it.
		dealListView = this.pullDownView.getListView();
		dealListView.setDividerHeight(1);

		pullDownView.setOnTouchViewListener(new MoreCardPageTouchListener(this));
		// 设置卡片分类gallery
		cardTypeLayout = (RelativeLayout) this
				.findViewById(ViewIds.card_type_lay);
		cardTypeGallery = (HorizontialListView) this
				.findViewById(ViewIds.card_type_gallery);
		cardTypeCursor = (TextView) this.findViewById(ViewIds.card_type_cursor);
		pointNormal = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.point_normal)).getBitmap();
		pointHighlight = ((BitmapDrawable) getResources().getDrawable(
				R.drawable.point_highlight)).getBitmap();
		// The card container is taken from the header, so cards appear above the list rows.
		bindCardLayout(headerView);
		bottomAdCloseButton = (ImageView) findViewById(ViewIds.bottom_ad_close);
		bottomAdCloseButton.setOnClickListener(this);
		bottomAdLayout = (RelativeLayout) findViewById(ViewIds.bottm_ad_layout);
		// Any earlier timer is cancelled before a new one replaces it. Long.MAX_VALUE as the
		// duration gives a 5000 ms tick with no practical end.
		if (bannerTimer != null) {
			bannerTimer.cancel();
		}
		this.bannerTimer = new MoreCardCountDownTimer(MoreCardPageActivity.this,
				Long.MAX_VALUE, 5000);
		this.layoutTypeMap = new HashMap<Integer, Integer>();
		this.layoutTypeMap.clear();
		this.layoutTypeMap.put(0, 1);
		this.layoutTypeMap.put(1, 0);
		this.layoutTypeMap.put(2, 1);
		this.layoutTypeMap.put(3, 0);
		this.dealItems = new ArrayList<DealDetail>();

		// The header is added before any adapter is set on this list, as ListView on older
		// platform versions requires.
		dealListView.addHeaderView(headerView, null, true);
		showProgress("正在加载，请稍候...");
		needRefresh = false;
		// This local pageValue hides the field; only a value that passes the check below is copied
		// into this.pageValue.
		String pageValue = null;
		if (getIntent() != null) {
			pageValue = this.getIntent().getStringExtra("pageValue");
			isPush = getIntent().getBooleanExtra("isPush",
					false);
		}

		// A missing extra, the literal text "null" or an empty string closes the page instead of
		// loading it.
		if (pageValue == null || pageValue.equals("null") || pageValue.equals("")) {
			finish();
		} else {
			this.initialPageValue = pageValue;
			this.pageValue = this.initialPageValue;
			this.loadSelectedPage("1", null, "popular_desc", initialPageValue,
					siteCode, false, true);
			isPush = getIntent().getBooleanExtra("isPush",
					false);
		}

		this.pullDownView
				.setPullDownViewOnItemClickListener(new MoreCardItemClickListener(this));

		if (watchHistoryButton != null) {
			watchHistoryButton.setOnClickListener(new HistoryClickListener2(
					this));
		}

		// Notifications cancel themselves when tapped. They use sound plus vibration when
		// sound_flag is on, and vibration only otherwise.
		CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
				this, JumeiLayoutIds.status_bar_latest_event_content,
				ViewIds.icon, ViewIds.title, ViewIds.text);
		cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
		if (soundEnabled) {
			cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
					| Notification.DEFAULT_VIBRATE);
		} else {
			cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
		}
		cBuilder.setStatusbarIcon(R.drawable.jm_notification_icon);
		cBuilder.setLayoutDrawable(R.drawable.jm_notification_icon);

		boolean isReceivePushMessage = AppPreferences.getInstance(context)
				.isReceivePushMessage();

		// Push delivery stops when the user has turned push messages off.
		if (!isReceivePushMessage) {
			PushManager.stopWork(getApplicationContext());
		}
		sortButton = (ImageButton) findViewById(ViewIds.sort_btn);
		sortButton.setOnClickListener(this);
		// Builds the sort popup now so the sort button can show it straight away.
		findLatestItem();
		scrollTopLayout = (FrameLayout) findViewById(ViewIds.scrolltop_layout);
		findViewById(ViewIds.scrolltop_btn).setOnClickListener(this);
		titleView6 = (TextView) findViewById(ViewIds.jm_title);
		this.dealListView.setOnScrollListener(new MoreCardScrollListener(this));
	}

	/**
	 * Creates the sort popup the first time it is called. The five option views share
	 * clickListener, and the window measures 143 by 240 times the display's scaledDensity, for
	 * example 429 by 720 pixels at 3.0. A transparent background together with focus lets taps
	 * outside the popup close it.
	 */
	private void findLatestItem() {
		View contentView = getLayoutInflater().inflate(
				JumeiLayoutIds.spt_popularity_popwindow_layout, null);

		if (sortPopup == null) {
			TextView popText = (TextView) contentView
					.findViewById(ViewIds.popularity_layout);
			popText.setOnClickListener(clickListener);
			popText = (TextView) contentView
					.findViewById(ViewIds.price_lowest_layout);
			popText.setOnClickListener(clickListener);
			popText = (TextView) contentView
					.findViewById(ViewIds.price_heighest_layout);
			popText.setOnClickListener(clickListener);
			popText = (TextView) contentView
					.findViewById(ViewIds.sales_heighest_layout);
			popText.setOnClickListener(clickListener);
			popText = (TextView) contentView
					.findViewById(ViewIds.discount_lowest_layout);
			popText.setOnClickListener(clickListener);

			sortPopup = new PopupWindow(contentView,
					(int) (143 * displayMetrics.scaledDensity),
					(int) (240 * displayMetrics.scaledDensity), false);

			sortPopup.setBackgroundDrawable(getResources().getDrawable(
					R.color.transparent));
			sortPopup.setFocusable(true);
		}
	}

	/**
	 * Takes the Cardlayout from the inflated header and routes its clicks to this activity's click
	 * handling.
	 */
	private void bindCardLayout(View header) {
		cardLayout = (Cardlayout) header.findViewById(ViewIds.card);
		cardLayout.setOnClickListener(this);
	}

	/**
	 * Lays metroItems out on the header container as a four-column grid of plain ImageViews. Each
	 * position string is split as in getMaxRow. The row and column become vertical and horizontal
	 * offsets in iconWidth steps plus marginX, and the width and height become spans of iconWidth
	 * minus gridSpacing. When getMaxRow finds no valid item, the container is hidden.
	 */
	public void onPayComplete() {
		// Column width in pixels: the screen width minus marginX (20) and gridSpacing (12), split
		// in four; a 1080-pixel screen gives (1080-20-12)/4 = 262.
		int iconWidth = ((displayMetrics2.widthPixels - marginX - gridSpacing) / 4);

		int maxRow = getMaxRow(metroItems);

		int childCount = this.cardLayout.getChildCount();

		for (int i = 0; i < childCount; i++) {
			this.cardLayout.removeViewAt(0);
		}

		cardLayout.setBackgroundColor(Color.WHITE);
		cardLayout.setVisibility(View.VISIBLE);

		if (maxRow > 0) {
			for (int s = 0; s < metroItems.size(); s++) {
				ImageView imageView = new ImageView(this);
				AdItem item = metroItems.get(s);
				imageView.setBackgroundColor(Color.parseColor("#ffffff"));
				imageView.setScaleType(ScaleType.FIT_XY);
				String imageUrl = item.imageUrl;
				// Images start loading before the position is checked, so an item that is later
				// left out has still been requested.
				if (!(imageUrl == null || "".equals(imageUrl))) {
					loadImageWithProgress(imageUrl, imageView, true, cardLayout, true,
							null, false);
				}

				imageView.setOnClickListener(new MaterialClickListener2(this, s));

				if ((item.position) != null && !"".equals(item.position)) {
					String first = null;
					String second = null;
					String third = null;
					String forth = null;
					int afterFirst = 0;
					int afterSecond = 0;
					int afterThird = 0;
					int afterForth = 0;

					int length = item.position.length();

					if (length < 5) {
						continue;
					}

					// Example "11224" (length 5): first is "1", second is "1", third is "2" and
					// forth is "4"; the character at index length-3 is not read.
					first = item.position.substring(0, length - 4);
					second = item.position.substring(length - 4, length - 3);
					third = item.position.substring(length - 2, length - 1);
					forth = item.position.substring(length - 1);

					if (isDigits(first) && isDigits(second) && isDigits(third)
							&& isDigits(forth)) {
					} else {
						imageView.setVisibility(View.GONE);
						continue;
					}

					try {
						afterFirst = Integer.parseInt(first) - 1;
						afterSecond = Integer.parseInt(second) - 1;
						afterThird = Integer.parseInt(third);
						afterForth = Integer.parseInt(forth);
					} catch (Exception exception) {
						imageView.setVisibility(View.GONE);
						continue;
					}

					// After the -1 shifts, row and column are 0-based. A column plus width above 4
					// would run past the grid; such items, and those with a zero size, row or
					// column, are not added.
					if (afterFirst == -1 || afterForth == 0 || afterThird == 0
							|| afterSecond == -1
							|| afterSecond + afterThird > 4) {
						continue;
					}

					// With iconWidth 262 and "11224", the second digit gives 0*262+20 = 20 and the
					// leading part gives 0*262+20 = 20. setMargins takes left, top, right, bottom,
					// so the second digit sets the horizontal offset and the leading part the
					// vertical one. The tile is 2*262-12 = 512 wide and 4*262-12 = 1036 tall.
					int top = afterSecond * iconWidth + marginX;
					int left = afterFirst * iconWidth + marginX;

					LayoutParams blp = new RelativeLayout.LayoutParams(
							afterThird * iconWidth - gridSpacing,
							afterForth * iconWidth - gridSpacing);
					blp.setMargins(top, left, 0, 0);
					imageView.setVisibility(View.VISIBLE);
					imageView.setLayoutParams(blp);
					this.cardLayout.addView(imageView, blp);

				} else {
					imageView.setVisibility(View.GONE);
					continue;
				}
			}
		} else {
			cardLayout.setVisibility(View.GONE);
		}
		cardLayout.invalidate();
	}

	/**
	 * Lays out a card's own MetroLayout the way onPayComplete lays out the header, but with
	 * MetroImageView tiles and MetroMaterialClickListener over the whole ad list. It resets the
	 * card's top and bottom margins and chooses the top padding from isCallDeal. Each tile gets
	 * marginBottom (20) as its bottom margin, and here the vertical offset has no marginX added.
	 * The card is hidden when getMaxRow finds no valid position.
	 */
	public void layoutMetro(List<AdItem> adItems, MetroLayout cardLayout,
			boolean isCallDeal) {
		int iconWidth = ((displayMetrics2.widthPixels - marginX - gridSpacing) / 4);

		int maxRow = getMaxRow(adItems);

		int childCount = cardLayout.getChildCount();

		for (int i = 0; i < childCount; i++) {
			cardLayout.removeViewAt(0);
		}

		cardLayout.setBackgroundColor(Color.WHITE);

		// Only the top padding differs: 30 px when no title row is shown and 0 when one is; the
		// bottom padding is 20 px in both cases.
		if (!isCallDeal) {
			RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) cardLayout
					.getLayoutParams();
			mlp.bottomMargin = 0;
			mlp.topMargin = 0;
			cardLayout.setLayoutParams(mlp);
			cardLayout.setPadding(0, 30, 0, 20);
		} else {
			RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) cardLayout
					.getLayoutParams();
			mlp.bottomMargin = 0;
			mlp.topMargin = 0;
			cardLayout.setLayoutParams(mlp);
			cardLayout.setPadding(0, 0, 0, 20);
		}

		cardLayout.setVisibility(View.VISIBLE);
		if (maxRow > 0) {
			for (int s = 0; s < adItems.size(); s++) {
				MetroImageView imageView = new MetroImageView(this);
				AdItem item = adItems.get(s);
				imageView.setBackgroundColor(Color.parseColor("#ffffff"));
				imageView.setScaleType(ScaleType.FIT_XY);
				imageView.setMetroImageUrl(item.imageUrl);
				imageView.setOnClickListener(new MetroMaterialClickListener(this, adItems, s));

				if ((item.position) != null && !"".equals(item.position)) {
					String first = null;
					String second = null;
					String third = null;
					String forth = null;
					int afterFirst = 0;
					int afterSecond = 0;
					int afterThird = 0;
					int afterForth = 0;

					int length = item.position.length();

					if (length < 5) {
						continue;
					}

					first = item.position.substring(0, length - 4);
					second = item.position.substring(length - 4, length - 3);
					third = item.position.substring(length - 2, length - 1);
					forth = item.position.substring(length - 1);

					if (isDigits(first) && isDigits(second) && isDigits(third)
							&& isDigits(forth)) {
					} else {
						imageView.setVisibility(View.GONE);
						continue;
					}

					try {
						afterFirst = Integer.parseInt(first) - 1;
						afterSecond = Integer.parseInt(second) - 1;
						afterThird = Integer.parseInt(third);
						afterForth = Integer.parseInt(forth);
					} catch (Exception exception) {
						imageView.setVisibility(View.GONE);
						continue;
					}

					if (afterFirst == -1 || afterForth == 0 || afterThird == 0
							|| afterSecond == -1
							|| afterSecond + afterThird > 4) {
						continue;
					}

					// For "11224" on a 1080-pixel screen: horizontal offset 0*262+20 = 20,
					// vertical offset 0, size 512 by 1036, plus a 20 px bottom margin.
					int top = afterSecond * iconWidth + marginX;
					int left = afterFirst * iconWidth;

					LayoutParams blp = new RelativeLayout.LayoutParams(
							afterThird * iconWidth - gridSpacing,
							afterForth * iconWidth - gridSpacing);
					blp.setMargins(top, left, 0, marginBottom);
					imageView.setVisibility(View.VISIBLE);
					imageView.setLayoutParams(blp);
					cardLayout.addView(imageView, blp);
				} else {
					imageView.setVisibility(View.GONE);
					continue;
				}
			}
		} else {
			cardLayout.setVisibility(View.GONE);
		}
		cardLayout.invalidate();
	}

	/**
	 * Returns the bottom grid row reached by any valid position string, counting rows from 1, or 0
	 * when no item has one; both callers treat 0 as the signal to hide the grid. The parts keep
	 * their 1-based values here, so column plus width must stay within 5, the same four-column
	 * limit the layout methods check after subtracting one.
	 */
	private int getMaxRow(List<AdItem> metroItems) {
		int maxRow = 0;
		for (int i = 0; i < metroItems.size(); i++) {
			AdItem adItem = new AdItem();
			adItem = metroItems.get(i);

			if (TextUtils.isEmpty(adItem.position)) {
				continue;
			}

			// 位置串：前段为行号，之后依次取列号、宽度、高度
			String first = null;
			String second = null;
			String third = null;
			String forth = null;
			int afterFirst = 0;
			int afterSecond = 0;
			int afterThird = 0;
			int afterForth = 0;

			int length = adItem.position.length();

			if (length < 5) {
				continue;
			}

			// Example "121213": first is "12", second is "1", third is "1" and forth is "3", while
			// the "2" at index 3 is skipped.
			first = adItem.position.substring(0, length - 4);
			second = adItem.position.substring(length - 4, length - 3);
			third = adItem.position.substring(length - 2, length - 1);
			forth = adItem.position.substring(length - 1);

			if (isDigits(first) && isDigits(second) && isDigits(third)
					&& isDigits(forth)) {
			} else {
				continue;
			}

			try {
				afterFirst = Integer.parseInt(first);
				afterForth = Integer.parseInt(forth);
				afterSecond = Integer.parseInt(second);
				afterThird = Integer.parseInt(third);
			} catch (Exception exception) {
				continue;
			}

			if (afterFirst == 0 || afterForth == 0 || afterThird == 0
					|| afterSecond == 0 || afterSecond + afterThird > 5) {
				continue;
			}

			// For "121213" the bottom row is 12+3-1 = 14, so maxRow becomes at least 14.
			if (afterFirst + afterForth - 1 > maxRow) {
				maxRow = afterFirst + afterForth - 1;
			}
		}
		return maxRow;
	}

	/**
	 * 判断字符串是否全由数字组成
	 * 
	 * @param f
	 *            :需要判断的字符串
	 */
	public static boolean isDigits(String f) {
		// Walks from the last character to the first and returns false at the first non-digit. An
		// empty string has nothing to check and yields true, and Character.isDigit also accepts
		// digits from other scripts.
		int i = f.length();
		while (true) {
			if (--i >= 0) {
				// 判断取出的是否是数字
				if (!Character.isDigit(f.charAt(i))) {
					return false;
				}
				continue;
			}
			break;
		}
		return true;
	}

	/**
	 * Makes the view focusable, including in touch mode, and gives it focus; handleListResult
	 * calls this on the main list before replacing its rows.
	 */
	private void focusView(View view) {
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	/**
	 * Draws a row of c dots, each 25dp wide, showing dot p with the highlight image and the others
	 * with the normal image. A c of zero or less counts as 1, and a p outside 0..c-1 leaves every
	 * dot normal. For example, c = 4 gives a 100dp by 25dp ARGB_4444 bitmap with dots at 0, 25, 50
	 * and 75dp. pointNormal and pointHighlight must already be loaded by initViews2.
	 */
	public Bitmap createPointBitmap(int c, int p) {
		if (c <= 0) {
			c = 1;
		}
		Bitmap bitmap = null;
		bitmap = Bitmap.createBitmap(
				NetworkUtils.dip2px(context, 25 * c),
				NetworkUtils.dip2px(context, 25.0F),
				Config.ARGB_4444);

		if (bitmap != null) {
			Canvas canvas = new Canvas(bitmap);
			int w = 0;
			for (int i = 0; i < c; ++i) {
				if (i == p) {
					canvas.drawBitmap(pointHighlight, w, 0, null);
				} else {
					canvas.drawBitmap(pointNormal, w, 0, null);
				}
				w += NetworkUtils.dip2px(context, 25.0F);
			}
		}
		return bitmap;
	}

	/**
	 * Marks loadMode as 1 and starts the zone-page load on a new thread through
	 * AdPageLoadRunnable2, passing pageValue, siteCode, the first-load flag, the page number and
	 * the sort. A missing network only shows the error; the thread is started anyway.
	 */
	void loadSelectedPage(String pageNumber, String sourceTag,
			String sort, String pageValue, String siteCode, boolean needUpdate, boolean firstLoad) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}
		loadMode = 1;
		Thread mRefreshThread = new Thread(new AdPageLoadRunnable2(this,
				pageValue, siteCode, firstLoad, pageNumber, sort));
		executeThread(mRefreshThread);
	}

	/**
	 * Follows the same pattern for deal cards: DealCardsLoadRunnable gets siteCode before
	 * pageValue, and loadMode is left unchanged.
	 */
	private void startRefreshThread(String pageNumber, String sourceTag,
			String sort, String pageValue, String siteCode, boolean needUpdate, boolean firstLoad) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}
		Thread mRefreshThread = new Thread(new DealCardsLoadRunnable(this,
				siteCode, pageValue, firstLoad, pageNumber, sort));
		executeThread(mRefreshThread);
	}

	/**
	 * Applies a deal-card result. Page 1 first fills the hidden CALL_DEAL cards through
	 * bindDealCards; then the pull footer is removed and handleListResult updates the selected
	 * card and the main list. A non-numeric page number skips the card binding but still updates
	 * the list.
	 */
	void handleResult(DetailModel lists, String pageNumber) {
		if (lists == null || lists == null) {
			return;
		}

		try {
			if (Integer.parseInt(pageNumber) == 1) {
				bindDealCards(lists);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		pullDownView.mRemoveFootView();

		handleListResult(lists, pageNumber);
	}

	/**
	 * Fills each hidden card stored in layoutByKey from the result's string map, which is keyed by
	 * the same layer titles. A title with no entry is skipped, and an entry without deals hides
	 * its card. Otherwise, deals whose productId matches, ignoring case, one listed in dealGroups
	 * are removed. The title row is then styled from the entry's layer, and a DealListLayout over
	 * the remaining deals is added to the card's metro area before the card is shown.
	 */
	private void bindDealCards(DetailModel model) {
		Iterator<String> iterator = layoutByKey.keySet().iterator();
		Map<String, PageData> modelItemMap = model.getStringMap();

		while (iterator.hasNext()) {
			String key = iterator.next();

			PageData pageData = modelItemMap.get(key);

			if (pageData == null) {
				continue;
			}

			List<DealDetail> listDealDetails = pageData.getItems();

			RelativeLayout cardTypeLayout = layoutByKey.get(key);
			if (listDealDetails == null || listDealDetails.size() <= 0) {
				cardTypeLayout.setVisibility(View.GONE);
				continue;
			}

			Iterator<DealDetail> dealDetailIterator = listDealDetails.iterator();

			if (dealGroups != null && dealGroups.size() > 0) {
				for (int dealGroupIndex = 0; dealGroupIndex < dealGroups.size(); dealGroupIndex++) {
					List<DealDetail> groupDeals = dealGroups
							.get(dealGroupIndex);

					if (groupDeals == null || groupDeals.size() <= 0) {
						continue;
					}

					while (dealDetailIterator.hasNext()) {
						DealDetail dealDetailNew = dealDetailIterator.next();
						String dealHashId2 = dealDetailNew.productId;

						for (DealDetail dealDetailOld : groupDeals) {
							String dealHashId = dealDetailOld.productId;
							if (dealHashId2 != null && dealHashId != null
									&& dealHashId2.equalsIgnoreCase(dealHashId)) {
								dealDetailIterator.remove();
							}
						}
					}
				}
			}

			LayerData layer = pageData.getLayer();
			RelativeLayout titleLayout = (RelativeLayout) cardTypeLayout.findViewById(ViewIds.title_layout);
			titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));

			ImageView leftImageView = (ImageView) cardTypeLayout.findViewById(ViewIds.icon_left);
			TextView titleTextView = (TextView) cardTypeLayout.findViewById(ViewIds.title);
			ImageView rightImageView = (ImageView) cardTypeLayout.findViewById(ViewIds.icon_right);
			TextView rightButton1 = (TextView) cardTypeLayout.findViewById(ViewIds.more);
			MetroLayout metroLayout = (MetroLayout) cardTypeLayout.findViewById(ViewIds.metro);

			setTitleBackground(layer, titleLayout);
			setTitleText(layer, titleTextView);
			setLeftIcon(layer, leftImageView);
			bindRightAction(layer, rightImageView, rightButton1);

			// Unlike in onPayCancel, the visible flag plays no part here: any one of checked,
			// enabled or locked shows the title row.
			if (layer.isChecked() || layer.isEnabled()
					|| layer.isLocked()) {
				titleLayout.setVisibility(View.VISIBLE);
			} else {
				rightButton1.setVisibility(View.GONE);
				rightImageView.setVisibility(View.GONE);
				leftImageView.setVisibility(View.GONE);
				titleTextView.setVisibility(View.GONE);
				titleLayout.setVisibility(View.GONE);
			}

			DealListLayout listLayout = new DealListLayout(context);

			listLayout.fillItems(MoreCardPageActivity.this,
					new SpecialTimeAdapter(MoreCardPageActivity.this, listDealDetails),
					"more_card", layer.getTitle(), pageValue);
			cardTypeLayout.setVisibility(View.VISIBLE);
			metroLayout.addView(listLayout);
		}
	}

	/**
	 * Applies a deal result to the main list. Page 1, or a null page, adds a title card for the
	 * selected layer and records its title. Deals already in dealGroups are removed; then the list
	 * is appended to when isLoadingMore is set and replaced otherwise, with currentPage and
	 * totalPages taken from the ItemSpec's price and stock getters. An empty or null deal list
	 * clears dealItems.
	 */
	private void handleListResult(DetailModel lists, String pageNum) {
		LayerData layer = lists.getSelected();
		if (pageNum == null) {
			addCardLayout(layer);
		} else {
			try {
				int pageNumber = Integer.parseInt(pageNum);
				if (layer != null && pageNumber == 1) {
					addCardLayout(layer);
					lastActivityId = layer.getTitle();
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}

		ItemSpec pageInfo = lists.getShipping();
		List<DealDetail> listDealDetails = lists.getPojos();

		// Null when there are no deals; the dedupe loop below then does not run, because of its
		// own null check.
		Iterator<DealDetail> dealDetailIterator = listDealDetails == null ? null : listDealDetails.iterator();
		// 保证商品去重
		if (listDealDetails != null && dealGroups != null && dealGroups.size() > 0) {
			for (int dealGroupIndex = 0; dealGroupIndex < dealGroups.size(); dealGroupIndex++) {
				List<DealDetail> groupDeals = dealGroups
						.get(dealGroupIndex);
				if (groupDeals == null || groupDeals.size() <= 0) {
					continue;
				}

				while (dealDetailIterator.hasNext()) {
					DealDetail dealDetailNew = dealDetailIterator.next();
					String dealHashId2 = dealDetailNew.productId;
					for (DealDetail dealDetailOld : groupDeals) {
						String dealHashId = dealDetailOld.productId;
						if (dealHashId2 != null && dealHashId != null
								&& dealHashId2.equalsIgnoreCase(dealHashId)) {
							dealDetailIterator.remove();
						}
					}
				}
			}
		}
		if (listDealDetails != null && listDealDetails.size() != 0) {
			// The page strings come from the ItemSpec getters for price and stock. A null pageInfo
			// leaves both null, and the parsing below then falls into its catch blocks.
			currentPage = pageInfo != null ? pageInfo.getPrice() : null;
			totalPages = pageInfo != null ? pageInfo.getStock() : null;
			LogManager
					.getInstance()
					.logTrace(
							"MoreCardPageActivity2",
							"特卖商品数量 ： "
									+ listDealDetails.size() + "条");
			if (isLoadingMore) {
				LogManager.getInstance().logTrace("TAG", "是加载更多。。");
				// Rows are appended at the end, so rows already on screen keep their positions.
				dealItems.addAll(dealItems.size(), listDealDetails);
				try {
					int curPage = Integer.parseInt(currentPage);
					int pages = Integer.parseInt(totalPages);
					// On the last page, for example currentPage "3" with totalPages "3", the
					// end-of-list footer is added and the pull footer is hidden.
					if (curPage == pages) {
						pullDownView.getListView().addFooterView(footerView);
						hasNextPage = true;
						pullDownView.showFooterView(false);
					} else {
						pullDownView.setFooterView(JumeiLayoutIds.footer_item);
						pullDownView.showFooterView(true);
						pullDownView.getListView().removeFooterView(footerView);
					}
				} catch (Exception e) {
					LogManager.getInstance().logTrace("MoreCardPageActivity2",
							e.toString());
				}

				dealAdapter.notifyDataSetChanged();
			} else {
				focusView(dealListView);
				// A fresh request replaces the rows and then binds a new adapter over dealItems.
				dealItems.clear();
				LogManager.getInstance().logTrace("TAG", "是点击请求。。");
				dealItems.addAll(listDealDetails);
				int dealHasNext;
				try {
					// A non-numeric total counts as a single page.
					dealHasNext = Integer.parseInt(totalPages);
				} catch (Exception e) {
					LogManager.getInstance().logTrace("MoreCardPageActivity2",
							e.toString());
					dealHasNext = 1;
				}
				if (dealHasNext == 1) {
					hasNextPage = true;
				} else {
					hasNextPage = false;
				}
				dealAdapter = new SpecialTimeAdapter(MoreCardPageActivity.this,
						dealItems);
				dealListView.setAdapter(dealAdapter);
				if (scrollToHeader) {
					int header = dealListView.getHeaderViewsCount();
					dealListView.setSelection(header);
					scrollToHeader = false;
				}
			}
			if (hasNextPage) {
				pullDownView.mRemoveFootView();
			}
			if (pageInfo != null) {
				currentPage = pageInfo.getPrice();
				totalPages = pageInfo.getStock();
				LogManager.getInstance().logTrace(
						"TAG",
						"pageInfo.getPrice() == " + pageInfo.getPrice() + " ========="
								+ "  " + pageInfo.getStock());
				canLoadMore = true;
			}
			jmWapLayout.setVisibility(View.GONE);
			pullDownView.setVisibility(View.VISIBLE);
		} else {
			// With no deals, the shown rows are cleared and the pull footer is removed.
			dealItems.clear();
			dealAdapter.notifyDataSetChanged();
			pullDownView.mRemoveFootView();
		}
	}

	/**
	 * Dispatches clicks by view id: search tracking and slide transition, closing the bottom ad,
	 * the metro id (runs onPayComplete), the empty view's button (opens JuMeiMallNewActivity), the
	 * sort popup, scroll-to-top and back. Any other id does nothing here.
	 */
	@Override
	protected void onTabClicked(int id) {
		if (id == ViewIds.search_btn) {
			StatTracker.trackEvent(this, "搜索分类抽屉", "打开搜索抽屉",
					"搜索抽屉所属界面", "今日团购");
			overridePendingTransition(R.anim.activity_come_from_right,
					R.anim.activity_leave_to_left_anim);

		} else if (id == ViewIds.bottom_ad_close) {
			// The closed ad's key is recorded in dismissedMap, and the layout is hidden.
			dismissedMap.put(bottomAdKey, true);
			bottomAdLayout.setVisibility(View.GONE);
			bottomAdVisible = false;
			// 底部banner，由关闭对应按钮关闭它
		} else if (id == ViewIds.metro) {
			onPayComplete();
		} else if (id == ViewIds.empty_goto) {
			StatTracker.trackEvent(this, "今日团购", "去逛逛点击次数");
			Intent intent = new Intent(this, JuMeiMallNewActivity.class);
			startActivity(intent);
		} else if (id == ViewIds.sort_btn) {
			// The popup drops below the sort button, shifted left by 120 times scaledDensity, for
			// example 360 pixels at 3.0.
			sortPopup.showAsDropDown(sortButton,
					-(int) (120 * displayMetrics.scaledDensity), 0);
		} else if (id == ViewIds.scrolltop_btn) {
			StatTracker.trackEvent(this, "今日团购", "返回顶部按钮点击量");
			dealListView.setSelection(0);
			scrollTopLayout.setVisibility(View.GONE);
		} else if (id == ViewIds.prdback) {
			// A page opened from a push first starts SpecialTimeSaleActivity, so leaving it lands
			// on that screen instead of closing out.
			if (isPush) {
				startActivity(new Intent(context,
						SpecialTimeSaleActivity.class));
				finish();
			} else {
				finish();
			}
		}
	}

	/**
	 * After the base class handles the click, the to_wx_friend button replies to a WeChat request
	 * with the DealDetail stored in the view's tag, but only when ApiConfig.enableFeatureAd is
	 * set. It builds a webpage message for deal_view with the deal's hashId, a fixed title, the
	 * deal name and a 120x120 PNG thumbnail, then sends it, finishes and exits the app. When no
	 * image can be obtained, only a toast is shown.
	 */
	@Override
	public void onClickListener(View v) {
		super.onClickListener(v);
		int vId = v.getId();
		if (vId == ViewIds.to_wx_friend) {
			if (!ApiConfig.enableFeatureAd) {
				return;
			}
			DealDetail item = (DealDetail) v.getTag();
			com.tencent.mm.sdk.openapi.IWXAPI wxApi = ShareHelper.getWxApi(MoreCardPageActivity.this);
			savedState = getIntent().getExtras();
			// The share cache is tried first; only on a cache miss is the image loaded from its
			// URL.
			Bitmap bitmap = ShareImageUtil.loadCachedBitmap(item.imageUrl);
			if (bitmap == null) {
				bitmap = ShareImageUtil.loadUrlBitmap(item.imageUrl);
			}
			if (bitmap != null) {
				ShareImageUtil.bitmapToBytes(bitmap, true);
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = ApiConfig.wapUrlDefault + "deal_view?hash_id="
						+ item.hashId;
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = webpage;
				msg.title = "分享个超值商品给你";
				msg.description = item.name;
				// The full bitmap is recycled only after the scaled copy exists, because the copy
				// is drawn from it.
				Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 120, 120,
						true);
				bitmap.recycle();
				msg.thumbData = BitmapUtils.bitmapToPngBytes(thumb, true);

				com.tencent.mm.sdk.modelmsg.GetMessageFromWX.Resp req = new com.tencent.mm.sdk.modelmsg.GetMessageFromWX.Resp();
				// The transaction is read from the request rebuilt from the intent extras, which
				// ties this reply to the request that opened the page.
				req.transaction = new com.tencent.mm.sdk.modelmsg.GetMessageFromWX.Req(savedState).transaction;
				req.message = msg;
				wxApi.sendResp(req);

				finish();
				ActivityManagerTool.getInstance().exitApp();
			} else {
				ToastUtils.makeToast(MoreCardPageActivity.this, "获取缩略图失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.more_cardpage_layout;

	}

	/**
	 * While a web view exists and has history, a key press steps it back and is consumed;
	 * otherwise the base class handles the key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (webView != null) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Rereads sound_flag every time the page becomes visible, so later changes to the setting take
	 * effect, and clears isStopped, which onStop and onDestroy set.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		isStopped = false;
		alarmPrefs = getSharedPreferences("alarm", Context.MODE_PRIVATE);
		soundEnabled = alarmPrefs.getBoolean("sound_flag", true);
	}

	/**
	 * Stops banner movement while the page is hidden: the banner timer is cancelled and each
	 * registered TimerGallery stops scrolling, skipping null entries. An open player dialog is
	 * dismissed.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		com.e.a.f.a(this);
		if (bannerTimer != null) {
			bannerTimer.cancel();
		}

		int size = timerGalleries.size();

		for (int i = 0; i < size; i++) {
			TimerGallery tg = timerGalleries.get(i);

			if (tg == null) {
				continue;
			}

			tg.stopScroll();
		}

		if (playerView != null && playerView.isShowing()) {
			playerView.dismiss();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		isStopped = true;
	}

	/**
	 * isStopped is set before the base class teardown runs.
	 */
	@Override
	protected void onDestroy() {
		isStopped = true;
		super.onDestroy();
	}

	/**
	 * Repeats initViews2's AppSingleton process call for the deal path each time the page comes
	 * back from being stopped.
	 */
	@Override
	protected void onRestart() {
		AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "deal");
		super.onRestart();

	}

	/**
	 * Restarts galleries and handles one-shot flags. Each gallery gets a TimerGalleryStartRunnable
	 * after 5000 ms, needRefresh clears the ChoseTypeAndID selections, and the banner timer
	 * restart is posted only when there is more than one banner. The web view then reloads, and
	 * the pull view's refresh state is closed.
	 */
	@Override
	protected void onResume() {
		if (emptyLayout != null) {
			emptyLayout.setVisibility(View.GONE);
		}

		int size = timerGalleries.size();

		for (int i = 0; i < size; i++) {
			TimerGallery tg = timerGalleries.get(i);
			handler24.postDelayed(new TimerGalleryStartRunnable(this, tg),
					5000);
		}

		if (needRefresh) {
			ChoseTypeAndID.getInstance().first = null;
			ChoseTypeAndID.getInstance().second = null;
			ChoseTypeAndID.getInstance().third = null;
			needRefresh = false;
		}
		super.onResume();
		com.e.a.f.b(this);
		StatTracker.trackEvent(this, "今日团购", "今日团购PV");
		StatTracker.sendEvent(this, "今日团购PV");

		if (bannerItems != null && bannerItems.size() > 1) {
			handler24.postDelayed(new MoreCardTimerRestartTask(this), 5000);
		}
		// On the first resume with an ad, the page jumps to it and arms needRefreshOnce; adShown
		// keeps the jump from repeating, and the next resume reloads page 1 once.
		if (adItem != null && !adShown) {
			handleJump(adItem, "");
			adShown = true;
			needRefreshOnce = true;
		} else if (adShown && needRefreshOnce) { // from adPage
			loadSelectedPage("1", null, "popular_desc", pageValue,
					siteCode, false, true);
			Log.d("MoreCardPageActivity2", "onResume needRefreshOnce!");
			needRefreshOnce = false;
		}

		if (webView != null) {
			webView.resumeReLoad(true);
		}

		pullDownView.notifyRefreshComplete();
	}

	private void createAnimLayer() {
	}

	/**
	 * Schedules a repeating broadcast of the needupgrade action: the first after 30 s, then every
	 * 21,600,000 ms. RTC alarms do not wake a sleeping device, so a due alarm fires when the
	 * device next wakes. AlarmManager replaces an earlier alarm for an equal PendingIntent, so
	 * each call reschedules the alarm instead of adding another.
	 */
	private void scheduleUpgradeAlarm() {
		AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
		Intent intent = new Intent("com.jm.android.jumei.action.needupgrade");
		PendingIntent operation = PendingIntent.getBroadcast(
				getApplicationContext(), 0, intent, 131072);
		am.setRepeating(AlarmManager.RTC,
				System.currentTimeMillis() + 30 * 1000, 6 * 60 * 60 * 1000,
				operation); // 6小时
	}

	/**
	 * Handles the page being reopened with a new intent. setIntent makes later getIntent calls
	 * return it; then the same check as in initViews2 either finishes on a missing pageValue or
	 * reloads page 1 for the new value.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		String pageValue = null;
		if (getIntent() != null) {
			pageValue = this.getIntent().getStringExtra("pageValue");
			isPush = getIntent().getBooleanExtra("isPush",
					false);
		}

		if (pageValue == null || pageValue.equals("null") || pageValue.equals("")) {
			finish();
		} else {
			this.initialPageValue = pageValue;
			this.pageValue = this.initialPageValue;
			this.loadSelectedPage("1", null, "popular_desc", this.pageValue,
					siteCode, false, true);
			isPush = getIntent().getBooleanExtra("isPush",
					false);
		}
	}

	/**
	 * Runs CrashFlagCheckThread on its own thread, so setup continues without waiting for it.
	 */
	private void startCrashCheck() {
		new CrashFlagCheckThread(this).start();
	}

	/**
	 * Starts CrashFlagWriteThread on its own thread and returns at once.
	 */
	final void startCrashReport() {
		new CrashFlagWriteThread(this).start();
	}

	/**
	 * Sets inflater, context, headPrefs and siteCode before super.onCreate, so code reached from
	 * the base class's onCreate already finds them; siteCode falls back to "bj" when the site
	 * entry is missing. An "ad" extra shows the loading view so onResume can jump to that ad,
	 * while extras without it hide the progress.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LogManager.getInstance().logTrace("MWP",
				"MoreCardPageActivity2 onCreate,taskid=" + getTaskId());
		context = this;
		headPrefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
		siteCode = headPrefs.getString("site", "bj");
		super.onCreate(savedInstanceState);
		if (getIntent().getExtras() != null) {
			adItem = (AdItem) getIntent().getExtras().get("ad");
			if (adItem != null) {
				showLoadingData();
			} else {
				hideProgress();
			}
		}
	}

	/**
	 * Prepares a web view inside jmWapLayout, with WebViewLoadNotifier2 receiving its load events,
	 * and hides its bottom bar.
	 */
	void setupWebView(JuMeiCustomWebView juMeiCustomWebView) {
		juMeiCustomWebView.initWebView(this, "MoreCardPageActivityNew",
				jmWapLayout, new WebViewLoadNotifier2(this, juMeiCustomWebView));
		juMeiCustomWebView.setBottomBarGone();
	}

	/**
	 * Requests the activity list for the given titles through
	 * ActivityListLoader.loadActivitiesByCard, with an ActivityJsonLoadListener that carries
	 * pageValue, and marks loadMode as 2. A progress message shows unless howTofilter is true. A
	 * missing network only shows the error; the request goes out anyway.
	 */
	void loadCardData(String pageValue, String selectedIds,
			Boolean howTofilter, String pageNumber, String postValue) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
		}
		if (!howTofilter) {
			showProgress("正在请求数据，请稍候...");
		}
		loadMode = 2;
		ActivityListLoader.loadActivitiesByCard(this,
				new ActivityJsonLoadListener(this, pageValue),
				pageNumber, postValue, selectedIds);
	}
}
