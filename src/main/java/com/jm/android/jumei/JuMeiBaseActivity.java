/*
 * An abstract base activity that holds the shared plumbing for the screens built on it. It builds
 * the bottom tab bar from SharedPreferences and loads images through a per-activity bitmap cache
 * and a shared image task executor. It also provides a progress overlay, dialogs and toasts, cart
 * and wish-list requests, ad-driven navigation, a fly-to-cart animation, upgrade prompts, and
 * fetching and retrying access tokens. The lifecycle methods set up state in a fixed order.
 * onCreate builds the cache, overlay and upgrade receiver; onStart creates the image maps and
 * listener; onResume registers the receiver; onPause unregisters it; onStop shuts the executor
 * down. Network work runs one task at a time on a single-thread executor. Pending* fields remember
 * the last cart or wish attempt so onActivityResult can replay it.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jumei.adapter.TabBarAdapter;
import com.jm.android.jumei.address.HistoryManager;
import com.jm.android.jumei.cache.BitmapCache2;
import com.jm.android.jumei.controls.CircleImageView;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.handler.AddToShopCarHandler;
import com.jm.android.jumei.handler.AddWishDealHandler;
import com.jm.android.jumei.handler.AddressListHandler.Adds;
import com.jm.android.jumei.handler.ClassificationHandler;
import com.jm.android.jumei.handler.ConfigListHandler;
import com.jm.android.jumei.handler.FlagShipServerDataHandler;
import com.jm.android.jumei.handler.PullDownBgHandler.Category;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.CartOrder;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.CartSummary;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.Invoices;
import com.jm.android.jumei.handler.ShopCarSubmitHandler.ItemDetail;
import com.jm.android.jumei.handler.TokenHandler;
import com.jm.android.jumei.handler.UpgradeHandler;
import com.jm.android.jumei.pojo.ActiveInfo;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdType;
import com.jm.android.jumei.pojo.BaseDeal;
import com.jm.android.jumei.pojo.BaseItem;
import com.jm.android.jumei.pojo.PropertyItem;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.ImageTarget;
import com.jm.android.jumei.pojo.ItemRecord;
import com.jm.android.jumei.pojo.ProductDetail;
import com.jm.android.jumei.pojo.ProductInfo;
import com.jm.android.jumei.pojo.SelectionState;
import com.jm.android.jumei.stats.StatSender;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.callback.SystemStatusHandler;
import com.jm.android.jumei.tools.AdState;
import com.jm.android.jumei.tools.BitmapUtils;
import com.jm.android.jumei.tools.BmpUtils;
import com.jm.android.jumei.tools.ImageInterceptor;
import com.jm.android.jumei.tools.ImageTaskExecutor;
import com.jm.android.jumei.tools.LinkInfo;
import com.jm.android.jumei.tools.NumberParser;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.tools.SchemeRouter;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.RecycleImageView;
import com.jm.android.jumei.weibo.ProductLoader;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkRequest;
import com.jm.android.net.NetworkUtils;
import com.jm.android.net.UserSession;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.JsonResultHandler;
import com.jm.android.core.image.RequestBuilder;
import com.jm.android.core.image.HttpRequester;
import com.jm.android.cache.model.CacheKey;
import com.jm.android.cache.task.ImageLoader;
import com.jm.android.cache.task.RequestTask;
import com.jm.android.tracking.SessionTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class JuMeiBaseActivity extends ShoppingBaseActivity {

	/**
	 * Every static field here belongs to the class, so all screens built on this base share one
	 * copy for the whole process.
	 */
	public static DealDetail sharedParams = new DealDetail();
	protected static ArrayList<BaseItem> dealItemsList = new ArrayList<BaseItem>();
	protected static ArrayList<BaseItem> productItemsList = new ArrayList<BaseItem>();
	protected static ArrayList<Category> categoryList = new ArrayList<Category>();
	protected static ArrayList<AdItem> activityList = new ArrayList<AdItem>();
	public static ArrayList<BaseItem> effectList = new ArrayList<BaseItem>();
	protected static ArrayList<BaseItem> selectedItems = new ArrayList<BaseItem>();
	protected static ArrayList<BaseItem> pendingItems = new ArrayList<BaseItem>();
	public static ArrayList<BaseItem> cachedItems = new ArrayList<BaseItem>();
	protected static ArrayList<AdItem> bannerList = new ArrayList<AdItem>();

	/**
	 * Stores the unit of the last tab clicked; initTabButtons hands it to TabBarAdapter when the
	 * adapter is first built.
	 */
	protected static String currentTab = "home";
	public static String enterSourceName = "";
	protected static String lastSourceName = "";
	protected static boolean hasGetPrize = false;
	public static boolean isCheckingUpgrade = false;// 判断是否在检查升级,防止重复触发
	public static boolean useCircleBitmap = true;

	/**
	 * Request code that startLogin passes to startActivityForResult.
	 */
	public static int loginRequestCode = 10002;

	protected String pageTitle = "";
	protected int pageIndex;
	protected int activeTabIndex = -1;
	/**
	 * Process-wide image task queue; onStart takes it again, and loadBitmap fetches it again if it
	 * was set to null.
	 */
	protected ImageTaskExecutor imageLoader = ImageTaskExecutor
			.getInstance();
	/**
	 * onDestroy clears and drops imageCache only while this is true.
	 */
	protected boolean shouldRecycleCache = true;
	/**
	 * Stays null until onStart creates an ImageResultListener; every image task queued here
	 * receives it.
	 */
	protected JsonResultHandler requestListener = null;
	public Map<String, String> requestParams = new HashMap<String, String>();
	protected AddToShopCarHandler addToCartHandler = new AddToShopCarHandler();
	protected AddWishDealHandler addWishHandler = new AddWishDealHandler();
	protected int requestCount = 0;
	/**
	 * A single worker thread, so cart submissions, wish and token requests and cart-count fetches
	 * run one after another in submission order. onStop calls shutdownNow; onCreate, onStart and
	 * onActivityResult create a new one. Submissions made while it is shut down are skipped by the
	 * isShutdown/isTerminated checks.
	 */
	public ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Set on each loadImageCore call, so it holds the asBackground value of the most recent call.
	 */
	boolean placeholderAsBackground = false;
	protected String enterSource = "";
	protected String sortOrder = "popular_desc";
	public String searchKeyword = "";
	public String brandFilter = "";
	public String categoryFilter = "";
	public String functionFilter = "";
	public String priceFilter = "";
	public String sortFilter = "";
	/**
	 * handleFlagShip sends it message 4 when the flagship lookup yields no name.
	 */
	Handler mainHandler = new JuMeiBaseHandler(this);
	/**
	 * Built by initTabButtons and handed to TabBarAdapter; the list is cleared and refilled in
	 * place, so the adapter keeps the same reference.
	 */
	private List<ItemRecord> tabItems = null;
	private int tabFlag = 0;
	protected BitmapCache2 imageCache;
	protected View progressView;
	/**
	 * Fallback start point for the fly animation, used when the image's measured start x or y is
	 * 0.
	 */
	private int flyStartX = 0, flyStartY = 0;
	/**
	 * Total fly animation time in ms: scaling runs 1200 ms, and translation starts at 300 ms and
	 * runs 900 ms, so both end together.
	 */
	private int flyDuration = 1200;
	/**
	 * Created lazily by startFlyAnimation through createAnimLayer and then reused.
	 */
	LinearLayout animLayer;
	ArrayList<ItemDetail> itemDetailList;
	protected GridView tabGrid;
	/** The cart and user tab views, set by TabBarAdapter; the fly animation aims at them. */
	public RelativeLayout cartTabLayout;
	/**
	 * Target of the fly animation when addCart is false.
	 */
	public RelativeLayout userTabLayout;
	protected TabBarAdapter tabAdapter;
	public Context appContext;
	public DisplayMetrics displayMetrics2;

	protected Bundle savedState;
	ShopCarPlaceholder requestQueue;
	/**
	 * Created in onCreate, registered in onResume and unregistered in onPause; the two must stay
	 * paired, because unregistering a receiver that is not registered throws
	 * IllegalArgumentException.
	 */
	private BroadcastReceiver upgradeReceiver;
	private IntentFilter upgradeFilter;
	/**
	 * Set by onPause when another package's activity is on top; the next onResume calls
	 * onUpgradeResume once and then resets it.
	 */
	protected boolean needsRefresh = false;
	/**
	 * With pendingOrderBe, stores the last direct-buy attempt from addDealOrBe; onActivityResult
	 * replays it on request 43 with result 2032.
	 */
	private ActiveInfo pendingOrderDeal = null;
	private ProductInfo pendingOrderBe = null;
	List<CartOrder> cartOrders;
	/**
	 * imageTags and tagImages link each view target to its newest cache key and back again.
	 * onStart creates them, so the image loaders need onStart to have run first.
	 */
	Map<ImageTarget, CacheKey> imageTags = null;
	Map<CacheKey, ImageTarget> tagImages = null;
	Invoices invoiceObj = null;
	String invoiceRemark = null;
	CartSummary cartSummary = null;
	Adds addressObj = null;
	List<PropertyItem> paymentGatewayInfoList = null;
	String shareContent = "", shareImageUrl = "", shareUrl = "";
	String pendingImageUrl = "";
	String items = "";
	String productInCart = "";
	/**
	 * Parallel lists filled by addFlyImage. A position is added only for images tagged with
	 * SelectionState, so the two sizes can differ.
	 */
	ArrayList<ImageView> flyImages;
	ArrayList<Integer[]> flyPositions;
	private SchemeRouter routeHelper;
	/**
	 * Requests waiting for a token. queueRequest adds to it, skipping duplicate cache keys and
	 * token requests; retryPendingRequests replays and empties it.
	 */
	List<RequestBuilder> pendingRequests = new ArrayList<RequestBuilder>();
	/**
	 * Set by fetchToken to the grant type of the last token request, either "refresh_token" or
	 * "get_token".
	 */
	String tokenGrantType = "";
	/**
	 * While true, fetchToken returns at once without sending a request.
	 */
	boolean isRefreshingToken = false;
	Handler tokenHandler = new TokenResultHandler(this);
	/**
	 * pendingItemId and pendingItemType store the arguments of the last addWishByIds call, and
	 * pendingDeal stores the last addWishItem deal. onActivityResult replays one of them on
	 * request 2000 with result 1001.
	 */
	private String pendingItemId;
	private String pendingItemType;
	private ActiveInfo pendingDeal;
	private String pendingSource;
	/**
	 * Static and shared; both upgrade dialogs read its message and text, so it must be set before
	 * they are shown.
	 */
	protected static UpgradeHandler upgradeHandler;
	/**
	 * Built on first use and shown again on later calls instead of being rebuilt.
	 */
	private JuMeiDialog upgradeDialog;

	private JuMeiDialog remindUpgradeDialog;

	/**
	 * Maps each module slot of the base class to an activity; the duty-free slot and the card slot
	 * point to the same class.
	 */
	@Override
	public void initViews() {

		homeActivityClass = SpecialTimeSaleActivity.class;
		dutyFreeActivityClass = MianShuiDianActivity.class;

		brandActivityClass = BrandDiscountNewActivity.class;
		mallActivityClass = JuMeiMallNewActivity.class;
		cardActivityClass = MianShuiDianActivity.class;

		shopCarActivityClass = ShopCarActivity.class;
		moreActivityClass = MoreActivity.class;

	}

	@Override
	public void initData() {// 初始化常用资源文件id
		// Hands the resource ids of the tab and top-bar buttons to the base class, which uses them
		// to locate those views.
		indexButtonId = ViewIds.index;
		globalButtonId = ViewIds.global;
		searchButtonId = ViewIds.search;
		categoryButtonId = ViewIds.category;
		shopCarButtonId = ViewIds.shopcar;
		moreButtonId = ViewIds.more;
		shopCarNumId = ViewIds.shopcar_num;
		topShopCarId = ViewIds.top_shopcar;
		topMoreId = ViewIds.top_more;
		shopCarNumberDrawable = DrawableRes.subscript_shopcar_numbers;
		topShopCarNumberDrawable = DrawableRes.subscript_shopcar_numbers;

	}

	/**
	 * Tab definitions come from the "tab_bar" preferences file. "tab_bar_size" gives a count n,
	 * and keys "0" through "n-1" each name another preferences file that holds title, content,
	 * type, normal and selected. These map to note, unit, name, code and value on an ItemRecord.
	 * With no stored size, three default tabs are used.
	 */
	@Override
	public void initTabButtons() {
		super.initTabButtons();
		tabGrid = (GridView) findViewById(ViewIds.tab_bar_gridview);
		SharedPreferences tabBarPrefs = getSharedPreferences("tab_bar",
				MODE_PRIVATE);
		int tabSize = tabBarPrefs.getInt("tab_bar_size", 0);
		if (null == tabItems) {
			tabItems = new ArrayList<ItemRecord>();
		}
		tabItems.clear();
		// Empty key entries are skipped. For example, a stored size of 3 with key "1" empty yields
		// two tabs, and so two grid columns.
		if (tabSize > 0) {
			List<String> sharedStoreNames = new ArrayList<String>();
			for (int i = 0; i < tabSize; i++) {
				String tabTag = tabBarPrefs.getString(i + "", "");
				if (!TextUtils.isEmpty(tabTag)) {
					sharedStoreNames.add(tabTag);
				}
			}
			for (int i = 0; i < sharedStoreNames.size(); i++) {
				ItemRecord record = new ItemRecord();
				SharedPreferences share = getSharedPreferences(
						sharedStoreNames.get(i), MODE_PRIVATE);
				String titleStr = share.getString("title", "");
				String contentStr = share.getString("content", "");
				String typeStr = share.getString("type", "");
				String normalpic = share.getString("normal", "");
				String selectpic = share.getString("selected", "");
				record.note = titleStr;
				record.unit = contentStr;
				record.name = typeStr;
				record.code = normalpic;
				record.value = selectpic;
				tabItems.add(record);
			}
		} else {
			// Default tabs: home has name "card", which onClickListener routes to
			// homeActivityClass; cart and user have name "local".
			ItemRecord recordHome = new ItemRecord();
			recordHome.name = "card";
			recordHome.unit = "home";
			ItemRecord recordCart = new ItemRecord();
			recordCart.name = "local";
			recordCart.unit = "cart";
			ItemRecord recordNine = new ItemRecord();
			recordNine.name = "local";
			recordNine.unit = "user";
			tabItems.add(recordHome);
			tabItems.add(recordCart);
			tabItems.add(recordNine);

		}

		// One grid column per tab, so the tabs always fill a single row.
		tabGrid.setNumColumns(tabItems.size());
		// The adapter is built once with the current tab; on later calls it is notified instead,
		// because tabItems was refilled in place.
		if (tabAdapter == null) {
			tabAdapter = new TabBarAdapter(this, tabItems, currentTab);
		} else {
			tabAdapter.notifyDataSetChanged();
		}
		tabGrid.setAdapter(tabAdapter);
	}

	/**
	 * Empty hook that subclasses may override.
	 */
	protected void onBaseHook() {
	}

	/**
	 * Goes through loadImageFullNoCache, so the bitmap is set as the image content rather than the
	 * background, with no second view or progress bar.
	 */
	public boolean loadImage(String url, View imgTarget, boolean reload) {
		return loadImageFullNoCache(url, imgTarget, true, null, false, null,
				reload, true);
	}

	/**
	 * Takes the view, click view, progress bar and circle flag from the ImageTarget; second is
	 * true, so the click view stops being clickable once the image is drawn.
	 */
	public boolean loadImageFromItem(String url, ImageTarget target) {
		return loadImageFullNoCache(url, target.imageView, false, target.clickView,
				true, target.progressBar, false, target.useCircle);
	}

	/**
	 * Same as loadImageFromItem, except the bitmap is set as the view's background.
	 */
	public boolean loadImageFromItemAlt(String url, ImageTarget target) {
		return loadImageFull(url, target.imageView, false,
				target.clickView, true, target.progressBar, false, target.useCircle);
	}

	public boolean loadImageWithProgress(String url, View imgTarget,
			boolean reload, View secondView, boolean second,
			ProgressBar progressBar, boolean main_thread) {
		return loadImageFullNoCache(url, imgTarget, reload,
				secondView, second, progressBar, main_thread, true);
	}

	public boolean loadImageWithProgressAlt(String url, View imgTarget,
			boolean reload, View secondView, boolean second,
			ProgressBar progressBar, boolean main_thread) {
		return loadImageFull(url, imgTarget, reload,
				secondView, second, progressBar, main_thread, true);
	}

	/**
	 * Sets asBackground to true; loadImageFullNoCache below sets it to false. Both go through
	 * loadImageCore.
	 */
	public boolean loadImageFull(String url, View imgTarget,
			boolean reload, View secondView, boolean second,
			ProgressBar progressBar, boolean main_thread, boolean useCircleBitmap) {
		return loadImageCore(url, imgTarget, reload,
				secondView, second, progressBar, main_thread, useCircleBitmap,
				true);
	}

	public boolean loadImageFullNoCache(String url,
			View imgTarget, boolean reload, View secondView, boolean second,
			ProgressBar progressBar, boolean main_thread, boolean useCircleBitmap) {
		return loadImageCore(url, imgTarget, reload,
				secondView, second, progressBar, main_thread, useCircleBitmap,
				false);
	}

	/**
	 * The caller passes a view that must be an ImageView. Returns true only when a usable cached
	 * bitmap was drawn at once. On a cache miss it clears the current picture, queues a
	 * CachedImageTask and returns false. With a null imageCache, or when any step throws, nothing
	 * is queued and the result is false. useCircleBitmap is only stored in the ImageTarget; the
	 * cache-hit path draws the bitmap without changing it.
	 */
	public boolean loadImageCore(String url, View imgTarget,
			boolean reload, View secondView, boolean second,
			ProgressBar progressBar, boolean main_thread, boolean useCircleBitmap, boolean asBackground) {
		boolean bitmapLoaded = false;
		try {
			placeholderAsBackground = asBackground;
			imgTarget.setTag(url);// 保证该ImageView此后异步回调的task中的url与setTag中的一致,防止重复加载相同的图片
			// A new key for every call, built from the URL and the current time in ms.
			CacheKey key = new CacheKey(url, System.currentTimeMillis());
			ImageTarget target = new ImageTarget(imgTarget, secondView,
					progressBar, false, useCircleBitmap);
			// Points this view target at the newest key; tagImages holds the reverse link from key
			// to target.
			if (imageTags.containsKey(target)) {
				imageTags.remove(target);
				imageTags.put(target, key);
			} else {
				imageTags.put(target, key);
			}
			tagImages.put(key, target);
			if (imageCache != null) {
				Bitmap bitmap = imageCache.get(key);
				// A recycled bitmap cannot be drawn, so it is handled on the reload path below.
				if (bitmap != null && !bitmap.isRecycled()) {
					((ImageView) imgTarget).setBackgroundDrawable(null);
					if (asBackground) {
						BitmapDrawable background = new BitmapDrawable(bitmap);
						((ImageView) imgTarget)
								.setBackgroundDrawable(background);
					} else {
						((ImageView) imgTarget).setImageBitmap(bitmap);
					}
					// Once the image is shown, the second view stops taking clicks; the null check
					// lets callers pass second = true without a view.
					if (second && secondView != null) {
						secondView.setClickable(false);
					}
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
					}
					bitmapLoaded = bitmap != null;
				} else {
					if (asBackground) {
						((ImageView) imgTarget).setBackgroundDrawable(null);
					} else {
						((ImageView) imgTarget).setImageBitmap(null);
					}
					UrlImageView.applyBitmapLimit(key, imgTarget);
					// The main_thread flag passed to addTask tells the executor where to run the
					// task.
					imageLoader.addTask(new CachedImageTask(this, url,
							requestListener, url, key, reload),
							main_thread);

					bitmapLoaded = bitmap != null;
				}
			}
		} catch (Exception e) {
		}
		return bitmapLoaded;
	}

	/**
	 * Returns whatever NumberParser.parseDouble gives; if it throws, defaultPrice is returned
	 * unchanged, and this includes a null default.
	 */
	protected Double parsePrice(String priceStr, Double defaultPrice) {
		Double result = defaultPrice;
		try {
			result = NumberParser.parseDouble(priceStr);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * On a cache hit with a callback, cb runs at once on the calling thread. Otherwise, including
	 * a hit with a null cb, an ImageLoadTask is queued and its BitmapLoadHandler later hands the
	 * bitmap to cb. A null imageCache does nothing.
	 */
	public void loadBitmap(String url, boolean reload, boolean main, BitmapCallback cb) {
		try {
			CacheKey key = new CacheKey(url, System.currentTimeMillis());
			if (imageCache != null) {
				Bitmap bitmap = imageCache.get(key);
				if (bitmap != null && cb != null) {
					cb.onBitmapLoaded(bitmap);
				} else {
					BitmapLoadHandler handler = new BitmapLoadHandler(this, url, cb);
					if (imageLoader == null) {
						imageLoader = ImageTaskExecutor.getInstance();
					}
					imageLoader.addTask(new ImageLoadTask(this, url,
							requestListener, url, key, reload, handler), main);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Uses the image view as its own second view, with reload set, no progress bar and no circle
	 * crop.
	 */
	public void inflateImageSimple(String url, View imgTarget,
			boolean clearBackground) {
		inflateImageWithCircle(url, imgTarget, true, imgTarget,
				false, null, false, clearBackground);
	}

	/**
	 * Passes clearBackground as false, so the old background stays until the download finishes.
	 */
	public void inflateImageFromItem(String url, ImageTarget target) {
		inflateImageWithCircle(url, target.imageView, true,
				target.clickView, true, target.progressBar, false, false);
	}

	/**
	 * Passes useCircleBitmap as false to inflateImage.
	 */
	public void inflateImageWithCircle(String url, View imgTarget,
			boolean reload, View secondView, boolean second,
			ProgressBar progressBar, boolean main_thread, boolean clearBackground) {
		inflateImage(url, imgTarget, reload, secondView,
				second, progressBar, main_thread, false, clearBackground);
	}

	/**
	 * Unlike loadImageCore, this sets the result as a background drawable on any view. It crops
	 * the bitmap to a circle when useCircleBitmap is true. On a miss it clears the background only
	 * when clearBackground is set, then queues an ImageRefreshTask. Exceptions are logged instead
	 * of thrown.
	 */
	public void inflateImage(String url, View imgTarget,
			boolean reload, View secondView, boolean second,
			ProgressBar progressBar, boolean main_thread, boolean useCircleBitmap, boolean clearBackground) {
		try {
			imgTarget.setTag(url);// 保证该ImageView此后异步回调的task中的url与setTag中的一致,防止重复加载相同的图片
			CacheKey key = new CacheKey(url, System.currentTimeMillis());
			ImageTarget target = new ImageTarget(imgTarget, secondView,
					progressBar, true, true);
			if (imageTags.containsKey(target)) {
				imageTags.remove(target);
				imageTags.put(target, key);
			} else {
				imageTags.put(target, key);
			}
			tagImages.put(key, target);
			if (imageCache != null) {
				Bitmap bitmap = imageCache.get(key);
				if (bitmap != null) {
					Bitmap result = bitmap;
					if (useCircleBitmap) {
						result = CircleImageView.getCircleBitmap(bitmap);
					}
					BitmapDrawable background = new BitmapDrawable(result);
					imgTarget.setBackgroundDrawable(background);
					if (second) {
						secondView.setClickable(false);
					}
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
					}
				} else {
					if (clearBackground) {
						((ImageView) imgTarget).setBackgroundDrawable(null);
					}
					UrlImageView
							.applyBitmapLimit(key, imgTarget);
					imageLoader.addTask(
							new ImageRefreshTask(this, url, requestListener,
									key, reload), clearBackground);
				}
			}
		} catch (Exception e) {
			LogManager.getInstance().logError(
					"Error --> BaseActivity.inflateImage(): e = ", e.toString());
		}
	}

	/**
	 * Three id groups are handled. Ids other than these still reach onTabClicked. A null tag, or
	 * clicking the cart while already on the cart screen, returns before onTabClicked is called.
	 */
	@Override
	public void onClickListener(View v) {
		int vid = v.getId();
		ItemRecord tag;
		if (vid == ViewIds.other) {
			tag = (ItemRecord) v.getTag();
			if (tag == null) {
				return;
			}
			// The tab is recorded before navigating, so the next screen's tab adapter starts with
			// it selected.
			currentTab = tag.unit;
			// A "card" tab opens homeActivityClass when its unit is "home" and cardActivityClass
			// otherwise. A "webview" tab opens its unit as a URL with the bottom tab bar kept.
			if ("card".equalsIgnoreCase(tag.name)) {

				Intent intent = new Intent();
				if ("home".equalsIgnoreCase(tag.unit)) {
					intent.setClass(this, homeActivityClass);
				} else {
					intent.setClass(this, cardActivityClass);
				}
				// This check only shows a toast; the intent built above is still started.
				if (homeActivityClass == null) {
					ToastUtils
							.makeToast(this,
									"initModulePageActivity方法实现不正确", Toast.LENGTH_SHORT).show();
				}
				if ("home".equalsIgnoreCase(tag.unit)) {
					StatTracker.trackEvent(this, "主模块切换", "今日团购");
				} else {
					StatTracker.trackEvent(this, "主模块切换", tag.note);
				}
				// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of
				// the target in the task, so switching tabs does not pile up copies.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("OpenSearchFlag", "false");
				intent.putExtra("position", tag.unit);
				intent.putExtra("title", tag.note);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			} else if ("webview".equalsIgnoreCase(tag.name)) {
				StatTracker.trackEvent(this, "主模块切换", tag.note);
				Intent intent = new Intent(appContext, ImgURLActivity.class);
				intent.putExtra(ImgURLActivity.EXTRA_URL, tag.unit);
				intent.putExtra(ImgURLActivity.EXTRA_NEED_BOTTOM_TABBAR, true);
				startActivity(intent);

			}

		} else if (vid == ViewIds.shopcar || vid == ViewIds.top_shopcar) {

			tag = (ItemRecord) v.getTag();
			if (tag == null) {
				return;
			}
			currentTab = tag.unit;
			// Already on the cart screen, so nothing is started and onTabClicked is skipped.
			if (this.getClass() == shopCarActivityClass) {
				return;// 自己本身
			}
			if (shopCarActivityClass == null) {
				ToastUtils
						.makeToast(this, "initModulePageActivity方法实现不正确", Toast.LENGTH_SHORT).show();
			}
			StatTracker.trackEvent(this, "主模块切换", "购物车");
			Intent intent = new Intent();
			intent.setClass(this, shopCarActivityClass);
			startActivity(intent);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else if (vid == ViewIds.more || vid == ViewIds.top_more) {

			tag = (ItemRecord) v.getTag();
			if (tag == null) {
				return;
			}
			currentTab = tag.unit;

			openMore();
		}

		onTabClicked(vid);
	}

	/**
	 * Only an Activity can start for a result, so a non-Activity context does nothing here.
	 */
	public static void startLogin(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LoginAndRegisterActivity.class);
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity != null) {
				activity.startActivityForResult(intent, loginRequestCode);
			}
		}
	}

	/**
	 * Delegates to gotoShopCar, then records the module-switch event and applies a fade
	 * transition.
	 */
	public void openShopCar() {
		if (moreActivityClass == null) {
			ToastUtils.makeToast(this, "initModulePageActivity方法实现不正确",
					Toast.LENGTH_SHORT).show();
		}
		gotoShopCar(this);
		StatTracker.trackEvent(this, "主模块切换", "购物车");
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

	}

	/**
	 * Sets AdState.state to 3 and starts ShopCarActivity unless the given context already is one.
	 */
	public static void gotoShopCar(Context curContext) {
		AdState.state = 3;
		ShopCarActivity shopCartActivity = null;
		if (curContext instanceof ShopCarActivity) {
			shopCartActivity = (ShopCarActivity) curContext;
		}
		if (shopCartActivity == null) {
			Intent intent = new Intent();
			intent.setClass(curContext, ShopCarActivity.class);
			curContext.startActivity(intent);
		}
	}

	public void openMore() {
		if (moreActivityClass == null) {
			ToastUtils.makeToast(this, "initModulePageActivity方法实现不正确",
					Toast.LENGTH_SHORT).show();
		}
		gotoMore(this);
		StatTracker.trackEvent(this, "主模块切换", "我的聚美");
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);

	}

	/**
	 * Sets AdState.state to 4 and starts MoreActivity unless the given context already is one.
	 */
	public static void gotoMore(Context curContext) {
		AdState.state = 4;
		MoreActivity moreActivity = null;
		if (curContext instanceof MoreActivity) {
			moreActivity = (MoreActivity) curContext;
		}
		if (null == moreActivity) {
			Intent intent = new Intent();
			intent.setClass(curContext, MoreActivity.class);
			curContext.startActivity(intent);
		}
	}

	/**
	 * Subclass setup, called near the end of onCreate after the progress overlay is attached and
	 * before enter_source is read.
	 */
	public abstract void initViews2();

	@Override
	protected abstract void onTabClicked(int id);

	/**
	 * startFlyAnimation compares this against the product-detail layout to choose its end point.
	 */
	@Override
	public int getLayoutId() {
		return JumeiLayoutIds.main;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 3 through 7 set here are the cases handled in onOptionsItemSelected.
		menu.addSubMenu(0, 3, 2, "浏览记录");
		menu.addSubMenu(0, 4, 3, "切换分站");
		menu.addSubMenu(0, 5, 4, "我的订单");
		menu.addSubMenu(0, 6, 5, "现金券/红包");
		menu.addSubMenu(0, 7, 6, "设置");
		return true;
	}

	/** 菜单选项被点击 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Item 4 opens the city chooser with request code 55514, which onActivityResult handles.
		// The method returns false even after handling an item.
		switch (item.getItemId()) {
		case 3:
			Intent intent = new Intent();
			intent.setClass(this, ScanActivity.class);
			startActivity(intent);
			break;
		case 4:
			intent = new Intent();
			intent.setClass(this, CitySelectActivity.class);
			startActivityForResult(intent, 55514);
			break;
		case 5:
			intent = new Intent();
			intent.setClass(this, MyOrderNewActivity.class);
			startActivity(intent);
			break;
		case 6:
			intent = new Intent();
			intent.setClass(this, PromoCardActivity.class);
			startActivity(intent);
			break;
		case 7:
			intent = new Intent();
			intent.setClass(this, SetActivity.class);
			startActivity(intent);
			break;
		}
		return false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Re-registers the shared login and image interceptors, and creates new image maps and
	 * listener, which drops earlier view-to-key links. It also recreates the executor if onStop
	 * shut it down. If more than 30 minutes passed since the last onStop, it starts the config
	 * fetch.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		HttpRequester.loginListener = NetworkRequest.loginListener = new ErrorDialogCallback(this);
		ImageLoader.interceptor = new ImageInterceptor();
		imageTags = new ConcurrentHashMap<ImageTarget, CacheKey>(30);
		tagImages = new ConcurrentHashMap<CacheKey, ImageTarget>(50);
		requestListener = new ImageResultListener(this);
		imageLoader = ImageTaskExecutor.getInstance();
		if (executor.isShutdown() || executor.isTerminated()) {
			executor = Executors.newSingleThreadExecutor();
		}
		long currentTime = System.currentTimeMillis();
		AppPreferences prefs = AppPreferences
				.getInstance(this);
		long lastAppPauseTime = prefs.getLastAppPauseTime();
		// 30 * 60 * 1000 = 1,800,000 ms. For example, a stop followed by a start 31 minutes later
		// (1,860,000 ms) triggers the fetch, while 29 minutes does not.
		if (currentTime - lastAppPauseTime > 30 * 60 * 1000) {
			startForbiddenConfig();
		}

	}

	/**
	 * Runs only when the network is available, on a new thread rather than the executor, so it
	 * still runs after onStop has shut the executor down.
	 */
	private void startForbiddenConfig() {
		if (NetworkUtils.isNetworkAvailable(JuMeiBaseActivity.this)) {
			final AppPreferences prefs = AppPreferences
					.getInstance(this);
			Thread forbiddenCallback = new ForbiddenConfigThread(
					JuMeiBaseActivity.this, prefs);
			forbiddenCallback.start();
		}
	}

	/**
	 * Refreshes the display metrics and copies density, height and width into ApiConfig's static
	 * fields for other code to read. It then registers the upgrade receiver and runs
	 * onUpgradeResume if onPause saw another app come to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		displayMetrics2 = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics2);
		ApiConfig.screenScale = displayMetrics2.density;
		ApiConfig.screenHeight = displayMetrics2.heightPixels;
		ApiConfig.screenWidth = displayMetrics2.widthPixels;
		com.d.a.a_2.a(this);
		registerReceiver(upgradeReceiver, upgradeFilter);
		if (needsRefresh) {
			onUpgradeResume();
		}
		needsRefresh = false;
	}

	@Override
	protected void onPause() {
		// The receiver is unregistered here to match its registration in onResume.
		super.onPause();
		com.d.a.a_2.b(this);
		unregisterReceiver(upgradeReceiver);
		if (isTopActivityOther()) {
			needsRefresh = true;
		}
	}

	/**
	 * Clearing the window background means only the layout paints the screen.
	 */
	protected void applyTheme() {
		setTheme(StyleIds.Theme_PageIndicatorDefaults);
		getWindow().setBackgroundDrawable(null);
	}

	/**
	 * 
	 * 释放资源
	 */
	@Override
	protected void onStop() {
		// Records the stop time that onStart compares against. shutdownNow interrupts the running
		// task and drops queued ones, so cart or token work still pending is lost. The session
		// tracker stops only when no process with the app's package name is in the foreground.
		AppPreferences.getInstance(this).setLastAppPauseTime(
				System.currentTimeMillis());

		if (executor != null) {
			executor.shutdownNow();
		}
		if (!isAppForeground()) {
			SessionTracker.stop();
		}
		super.onStop();
	}

	/**
	 * With no stored token it asks for a new one: requestToken(false) reaches fetchToken, and
	 * because the token is empty it takes the get_token branch. It then installs the error
	 * listener, the scheme router, the executor, the bitmap cache and the hidden progress overlay,
	 * runs initViews2, reads enter_source and prepares the upgrade receiver.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (TextUtils.isEmpty(UserSession.getInstance(this).getToken())) {
			requestToken(false);
		}
		appContext = this;
		// The error listener is static, so it is installed once per process, by the first activity
		// created.
		if (NetworkRequest.errorListener == null) {
			HttpRequester.errorListener = NetworkRequest.errorListener = new SystemStatusHandler(this);
		}

		routeHelper = new SchemeRouter(appContext);
		if (executor.isShutdown() || executor.isTerminated()) {
			executor = Executors.newSingleThreadExecutor();
		}
		imageCache = new BitmapCache2(30);
		displayMetrics2 = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics2);
		final ActivityManager activityManager = (ActivityManager) appContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(mi);

		// Logs the available memory in whole megabytes, for example 314,572,800 / 1,048,576 = 300.
		System.out.println("可用内存----" + mi.availMem / (1024 * 1024));

		applyTheme();
		// The session tracker starts once per process, using the stored site (default "bj") and
		// uid (default empty) from the "httphead" preferences.
		if (SessionTracker.initialized == null) {
			SessionTracker.init(appContext, "com.jm.android.jumei",
					"android", "3.174", JuMeiProject.getChannelName(getApplicationContext()));
			SessionTracker
					.setSite(getSharedPreferences("httphead", MODE_PRIVATE)
							.getString("site", "bj"));
			SessionTracker
					.setUid(getSharedPreferences("httphead", MODE_PRIVATE)
							.getString("uid",
									""));
			SessionTracker.start();
		}
		// The overlay sits on top of the content view; showProgress and hideProgress only toggle
		// its visibility.
		ViewGroup content = (ViewGroup) this.getWindow().getDecorView()
				.findViewById(android.R.id.content);
		progressView = LayoutInflater.from(this).inflate(
				JumeiLayoutIds.jumeicustomprogressdlg, null);
		progressView.setVisibility(View.GONE);
		content.addView(progressView);
		initViews2();
		// A missing extra becomes "" so later string use does not have to check for null.
		enterSource = getIntent().getStringExtra("enter_source");
		if (enterSource == null) {
			enterSource = "";
		}

		// 监听升级广播
		upgradeReceiver = new UpgradeBroadcastReceiver(this);
		// The receiver answers only this action.
		upgradeFilter = new IntentFilter();
		upgradeFilter.addAction("com.jm.android.jumei.action.needupgrade");
	}

	/**
	 * Ignores the call while isCheckingUpgrade is set, reports an error when offline, and
	 * otherwise runs CheckUpdateTask on a new thread.
	 */
	void onPayCancel() {
		if (isCheckingUpgrade) {
			LogManager.getInstance().logTrace("JuMeiBaseActivity",
					"已在检查升级，忽略此次请求");
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(appContext
				.getApplicationContext())) {
			NetworkUtils.showNetworkError(appContext
					.getApplicationContext());
			return;
		}
		new Thread(new CheckUpdateTask(this)).start();
	}

	public void showDialog(final Context context, String dialogTitle, String dialogMessage, String operActionTile,
			JuMeiDialog.OnClickListener operAction, String cancelActionTitle, JuMeiDialog.OnClickListener cancelAction) {
		// Built and shown at once; createDialog below returns the dialog without showing it.
		JuMeiDialog dialog = new JuMeiDialog(context, dialogTitle,
				dialogMessage, operActionTile, operAction, cancelActionTitle,
				cancelAction);
		dialog.show();
	}

	public static void showDialogStatic(Context context, String dialogTitle, String dialogMessage, String operActionTile,
			JuMeiDialog.OnClickListener operAction, String cancelActionTitle, JuMeiDialog.OnClickListener cancelAction) {
		JuMeiDialog dialog = new JuMeiDialog(context, dialogTitle,
				dialogMessage, operActionTile, operAction, cancelActionTitle,
				cancelAction);
		dialog.show();
	}

	public JuMeiDialog createDialog(final Context context, String dialogTitle, String dialogMessage,
			String operActionTile, JuMeiDialog.OnClickListener operAction, String cancelActionTitle,
			JuMeiDialog.OnClickListener cancelAction) {
		JuMeiDialog dialog = new JuMeiDialog(context, dialogTitle,
				dialogMessage, operActionTile, operAction, cancelActionTitle,
				cancelAction);
		return dialog;
	}

	public JuMeiDialog createDialogNoCancel(final Context context, String dialogTitle, String dialogMessage,
			String operActionTile, JuMeiDialog.OnClickListener operAction, String cancelActionTitle,
			JuMeiDialog.OnClickListener cancelAction) {
		// The extra false argument is the only difference from createDialog.
		JuMeiDialog dialog = new JuMeiDialog(context, dialogTitle,
				dialogMessage, operActionTile, operAction, cancelActionTitle,
				cancelAction, false);
		return dialog;
	}

	public void showMessage(String message) {
		// Uses appContext, which onCreate sets to this activity.
		showMessageInContext(appContext, message);
	}

	public void showMessageInContext(Context context, String message) {
		showDialog(context, AppConfig.tipTitle, message, null, null, null, null);
	}

	/**
	 * 显示消息
	 * 
	 * @param message - 消息内容
	 * @param yesTxt - 确定按钮标题
	 */
	public void showMessageWithListener(Context context, String message, String yesTxt, JuMeiDialog.OnClickListener yesListener) {
		// Shows the tip title with a single yes button and no cancel action.
		showDialog(context, AppConfig.tipTitle, message, yesTxt, yesListener, null, null);
	}

	public void showMessageDefault(String title, String message) {
		showDialog(appContext, title, message, null, null, null, null);
	}

	public void showTitledMessage(Context context, String title, String messageText) {
		showDialog(context, title, messageText, null, null, null, null);
	}

	public void showTitledMessageInContext(Context context, String title, String messageText) {
		showDialog(context, title, messageText, null, null, null, null);
	}

	public void showFlaggedMessageInContext(Context context, String message, boolean requireLogin) {
		showConfirm(context, AppConfig.tipTitle, message, requireLogin);
	}

	public void showFlaggedMessage(String message, boolean requireLogin) {
		showFlaggedMessageInContext(appContext, message, requireLogin);
	}

	/**
	 * When check is true, the action button runs LogoutConfirmListener; otherwise the dialog only
	 * informs.
	 */
	public void showConfirm(Context context, String title, String message, boolean check) {
		if (check) {
			showDialog(context, title, message, null, new LogoutConfirmListener(this), null, null);
		} else {
			showDialog(context, title, message, null, null, null, null);
		}
	}

	public void showRedirectDialog(String title, String message, Class<?> targetClass) {
		// The confirm button starts targetClass through StartActivityListener.
		showDialog(appContext, title, message, "确定", new StartActivityListener(this, targetClass), null, null);
	}

	/**
	 * A null deal or no network ends early. A direct-buy deal that is not presale goes through
	 * addDealOrBe. Any other deal shows the overlay and queues AddToCartTask on the executor,
	 * which reports the result.
	 */
	public void addDealToCart(ActiveInfo deal, int itemCount, String pageName) {
		if (deal == null) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		if (deal == null) {
			return;
		}
		if (deal.directBuyFlag.isEnabled() && !deal.isPresale) {
			addDealOrBe(deal, null);
			return;
		}
		showProgress("正在加载，请稍候...");
		Thread submitTask = new Thread(new AddToCartTask(this, deal, itemCount, pageName));
		if (!executor.isShutdown() && !executor.isTerminated()) {
			executor.execute(submitTask);
		}
	}

	/**
	 * Stores the deal so a successful login (request 2000, result 1001) can call this again. It
	 * then posts the combination string to v1/wish/add through executeRequest.
	 */
	public void addWishItem(ActiveInfo deal) {
		if (deal == null) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		if (deal == null) {
			return;
		}
		pendingDeal = deal;
		showProgress("正在加载，请稍候...");
		Map<String, String> params = new HashMap<String, String>();
		// Format "cb,combinationId,firstItemId-firstSku^secondItemId-secondSku,1", for example
		// "cb,123,10-red^20-L,1". The count is always 1.
		String items = "cb," + deal.combinationId + "," + deal.firstItemId + "-" + deal.firstSku + "^"
				+ deal.secondItemId + "-" + deal.secondSku + "," + "1";
		params.put("items", items);
		// client_v and site come from the "httphead" preferences, falling back to fixed defaults
		// when missing.
		params.put("platform", "android");
		params.put("client_v",
				getSharedPreferences("httphead", MODE_PRIVATE).getString(
						"client_v", "3.174"));
		params.put("source", ApiConfig.currentSource);
		params.put("site",
				getSharedPreferences("httphead", MODE_PRIVATE).getString(
						"site", "site"));
		RequestBuilder httpRequest = new RequestBuilder(this,
				ApiConfig.secureUrlDefault, "v1/wish/add".toString(), params,
				CacheMode.MEMORY);
		httpRequest.setCallback(addWishHandler);
		httpRequest.setListener(new AddToCartCallback(this, this, deal,
				items));
		executeRequest(httpRequest);
	}

	/**
	 * 加入购物车初始化数据
	 */
	public void addBeToCart(ProductInfo be, int itemCount) {
		// Same as addBeToCartWithSource with no page name.
		addBeToCartWithSource(be, itemCount, null);
	}

	/**
	 * Same flow as addDealToCart, using ProductInfo's direct-buy and presale flags and running
	 * BuyNowTask.
	 */
	public void addBeToCartWithSource(ProductInfo be, int itemCount, String pageName) {
		if (be == null) {
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		if (be == null) {
			return;
		}
		if (be.getDirectBuyFlag().isEnabled() && !be.getPresaleFlag().isEnabled()) {
			addDealOrBe(null, be);
			return;
		}
		showProgress("正在加载，请稍候...");
		Thread submitTask = new Thread(new BuyNowTask(this, be, itemCount, pageName));
		if (!executor.isShutdown() && !executor.isTerminated()) {
			executor.execute(submitTask);
		}
	}

	/**
	 * commit() writes the count synchronously before the badge is redrawn from it.
	 */
	protected void updateCartCount(int count) {
		getSharedPreferences("user", MODE_PRIVATE).edit()
				.putInt("KEY_SHOPCARTNUM", count).commit();
		updateCartBadge();
	}

	protected void clearCartCount() {
		getSharedPreferences("user", MODE_PRIVATE).edit()
				.putInt("KEY_SHOPCARTNUM", 0).commit();
		updateCartBadge();
	}

	/**
	 * For example "12" becomes "￥12", and null or "" becomes "loading...".
	 */
	public static String formatPrice(String currency) {
		return currency != null && !"".equals(currency) ? "￥" + currency : "loading...";
	}

	/**
	 * "12" becomes "￥12", and null or "" becomes "" whatever the flag.
	 */
	public static String formatPriceOrEmpty(String currency,
			boolean useEmptyIfNull) {
		return currency != null && !"".equals(currency) ? "￥" + currency : "";
	}

	@Deprecated
	public static String formatPriceLegacy(String currency) {
		return formatPriceOrEmpty(currency, true);
	}

	/**
	 * For example "12" becomes "12元", and null or "" becomes "".
	 */
	public static String formatYuanSuffix(String currency) {
		return currency != null && !"".equals(currency) ? currency + "元" : "";
	}

	/**
	 * Logged in means both "account" and "tk" are non-empty in the "httphead" preferences.
	 */
	public static boolean isLoggedIn(Context context) {
		SharedPreferences sp = context.getSharedPreferences("httphead",
				Context.MODE_PRIVATE);
		String userName = sp.getString("account", "");
		String token = sp.getString("tk", "");
		if (!"".equals(userName) && !"".equals(token)) {
			return true;
		}
		return false;
	}

	public static boolean isUserActive(Context activity) {
		return ProductLoader.getInstance(activity).isActive();
	}

	/**
	 * True when "qq_username" in the "weibo" preferences is non-empty.
	 */
	public static boolean isQqBound(Context activity) {
		SharedPreferences sp = activity.getSharedPreferences("weibo",
				Context.MODE_APPEND);
		String userName = sp.getString("qq_username", "");
		if (!"".equals(userName)) {
			return true;
		}
		return false;
	}

	/**
	 * Stores the ids and source so a login result can replay the call. onActivityResult prefers
	 * pendingDeal when it is set, so these values are used only when no deal was stored.
	 */
	public void addWishByIds(String ids, String fromSource, int itemCount) {
		if (!NetworkUtils.isNetworkAvailable(appContext)) {
			NetworkUtils.showNetworkError(appContext, false);
			return;
		}
		pendingItemId = ids;
		pendingItemType = fromSource;
		showProgress("正在加载，请稍侯...");
		Map<String, String> params = new HashMap<String, String>();
		// For example ids "101", source "deal" and count 1 give "101,deal,1".
		String items = ids + "," + fromSource + "," + itemCount;
		params.put("items", items);
		params.put("platform", "android");
		params.put("client_v",
				getSharedPreferences("httphead", MODE_PRIVATE).getString(
						"client_v", "3.174"));
		params.put("source", ApiConfig.currentSource);
		params.put("site",
				getSharedPreferences("httphead", MODE_PRIVATE).getString(
						"site", "site"));
		RequestBuilder httpRequest = new RequestBuilder(this,
				ApiConfig.secureUrlDefault, "v1/wish/add".toString(), params,
				CacheMode.MEMORY);
		httpRequest.setCallback(addWishHandler);
		httpRequest.setListener(new CartMessageCallback(this, this));
		executeRequest(httpRequest);
	}

	public void hideProgress() {
		if (progressView != null) {
			progressView.setVisibility(View.GONE);
		}
	}

	public void showLoadingData() {
		showProgress("正在加载数据，请稍候...");
	}

	/**
	 * Logs and returns when the overlay does not exist yet (before onCreate attaches it or after
	 * onDestroy drops it).
	 */
	public void showProgress(String message) {
		if (progressView == null) {
			LogManager.getInstance().logError("JuMeiBaseActivity",
					"showProgressDialog error,mDialogViewis null!");
			return;
		}
		if (progressView.getVisibility() != View.VISIBLE) {
			progressView.setVisibility(View.VISIBLE);
		}
	}

	public boolean isProgressShowing() {
		if (progressView != null &&
				progressView.getVisibility() == View.VISIBLE) {
			return true;
		}

		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the cache only when shouldRecycleCache is set; progressView is dropped as well,
		// so later overlay calls log instead of showing.
		if (shouldRecycleCache) {
			imageCache.clear();
			imageCache = null;
		}
		progressView.setVisibility(View.GONE);
		progressView = null;
	}

	public BitmapCache2 getImageCache() {
		return imageCache;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result can arrive after onStop shut the executor down, so a new one is made before the
		// replays below submit work.
		super.onActivityResult(requestCode, resultCode, data);
		if (executor.isShutdown() || executor.isTerminated()) {
			executor = Executors.newSingleThreadExecutor();
		}
		// After a city change, the cart count is zeroed, the choice is tracked, StartupTask runs
		// on its own thread, history is cleared and the cart count is fetched again.
		if (requestCode == 55514) {
			getSharedPreferences("user", MODE_PRIVATE).edit()// 清除红点
					.putInt("KEY_SHOPCARTNUM", 0).commit();
			StatTracker.trackEvent(this, "设置", "选择分站", "菜单选择分站",
					getSharedPreferences("httphead", MODE_PRIVATE).getString(
							"city_name", ""));
			try {
				new Thread(new StartupTask(this)).start();
				HistoryManager historyManager = new HistoryManager(this);
				historyManager.clearHistory();
			} catch (Exception e) {
			}
			fetchCartCount();
		}
		// Return from openImageViewer with result 2032 replays the stored direct-buy deal or
		// product.
		if (requestCode == 43 && resultCode == 2032) {
			if (pendingOrderDeal != null || pendingOrderBe != null) {
				addDealOrBe(pendingOrderDeal, pendingOrderBe);
			}
		}
		// A login result 1001 for request 2000 replays the stored wish request, using the deal if
		// one was kept and the ids otherwise.
		if (requestCode == 2000 && resultCode == 1001) {
			if (pendingDeal != null) {
				addWishItem(pendingDeal);
			} else {
				addWishByIds(pendingItemId, pendingItemType, 1);
			}
		}
	}

	/**
	 * Queues FetchCartCountTask on the executor; an offline check comes first so no task is queued
	 * without a network.
	 */
	private void fetchCartCount() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		Thread packThread = new Thread(new FetchCartCountTask(this));
		if (!executor.isShutdown() && !executor.isTerminated()) {
			executor.execute(packThread);
		}
	}

	/**
	 * The ad is tracked before routing. Each AdType opens a matching screen; NONE shows an error
	 * toast, and unlisted types do nothing.
	 */
	public void handleJump(AdItem item, String pageName) {
		AdType urlType = item.type;
		Intent intent;
		Bundle extras;

		StatTracker.trackAd(this, pageName, item);

		switch (urlType) {
		case PRODUCT:
		case DEAL:
			openProductDetail(urlType, item, pageName);
			break;
		case ACTIVITY:
			intent = new Intent(this, ActiveListActivity.class);
			intent.putExtra("enter_source", pageName);
			extras = new Bundle();
			// All three branches set the same modelId; only a "mall" label goes under the
			// "labelMall" key, and every other label goes under "label".
			if ("mall".equals(item.labelType)) {
				intent.putExtra("modelId", ViewIds.index);
				extras.putString("labelMall", item.label);
			} else if ("deal".equals(item.labelType)) {
				intent.putExtra("modelId", ViewIds.index);
				extras.putString("label", item.label);
			} else {
				intent.putExtra("modelId", ViewIds.index);
				extras.putString("label", item.label);
			}
			intent.putExtras(extras);

			// The source name falls back from fromName to fromNameFallback and then to "".
			String from = item.fromName;
			if (TextUtils.isEmpty(from)) {
				if (TextUtils.isEmpty(item.fromNameFallback)) {
					from = "";
				} else {
					from = item.fromNameFallback;
				}
			}
			putFromExtras(intent, item.fromPage, item.fromPosition, from, "");
			startActivity(intent);

			break;
		case CATEGORY:
			openProductList(AdType.CATEGORY, item, pageName);
			break;
		case STORE_DOMAIN:
			loadCategoryData(item.storeDomain);
			break;
		case IMG_POP:
			// ApiConfig.springEnabled picks which brand detail screen opens.
			if (ApiConfig.springEnabled) {
				intent = new Intent(appContext,
						BrandDiscountDetailSpringActivity.class);
			} else {

				intent = new Intent(appContext,
						BrandDiscountDetailActivity.class);
			}
			intent.putExtra("partner_id", item.partnerId);
			intent.putExtra("enter_source", pageName);
			from = item.fromName;
			if (TextUtils.isEmpty(from)) {
				if (TextUtils.isEmpty(item.fromNameFallback)) {
					from = "";
				} else {
					from = item.fromNameFallback;
				}
			}
			putFromExtras(intent, item.fromPage, item.fromPosition, from, "");
			startActivity(intent);
			break;
		case MOBILE_WEBVIEW:
			loadMobileWebview(item.webviewUrl);
			break;
		case IMG_URL:
		case WORDS_URL:
			// App-scheme links go through SchemeRouter; a link it cannot parse shows a toast, and
			// other URLs open in ImgURLActivity with their content and title.
			if (SchemeRouter.isSchemeUrl(item.url)) {
				LinkInfo routeLink = SchemeRouter.parseUrl(item.url);
				if (routeLink == null) {
					ToastUtils.makeToast(appContext,
							"此链接无效或当前版本较低，请访问download.example下载最新版 本！",
							Toast.LENGTH_LONG).show();
				} else {
					routeLink.enterSource = pageName;
					routeHelper.openLink(routeLink, item);
				}
			} else {
				intent = new Intent(appContext, ImgURLActivity.class);
				intent.putExtra(ImgURLActivity.EXTRA_URL, item.url);
				intent.putExtra(ImgURLActivity.EXTRA_CONTENT, item.content);
				intent.putExtra(ImgURLActivity.EXTRA_PAGE_TITLE, item.title);
				intent.putExtra("enter_source", pageName);
				startActivity(intent);
			}
			break;
		case NONE:
			showErrorToast("不支持的跳转类型 " + item.getType());
			break;
		default:
			break;
		}
	}

	/**
	 * A deal is identified by hash_id and a product by product_id; each list holds one entry, and
	 * point is fixed at "0".
	 */
	private void openProductDetail(AdType urlType, AdItem item, String pageName) {
		Intent intent = new Intent(this,
				ProductDetailsActivity.class);
		ArrayList<String> idList = new ArrayList<String>();
		ArrayList<String> typeList = new ArrayList<String>();
		if (urlType == AdType.DEAL) {
			typeList.add("hash_id");
			idList.add(item.hashId);
		} else {
			typeList.add("product_id");
			idList.add(item.productId);
		}
		intent.putExtra("idList", idList);
		intent.putExtra("typeList", typeList);
		intent.putExtra("point", "0");
		String from = item.fromName;
		if (TextUtils.isEmpty(from)) {
			if (TextUtils.isEmpty(item.fromNameFallback)) {
				from = "";
			} else {
				from = item.fromNameFallback;
			}
		}
		putFromExtras(intent, item.fromPage, item.fromPosition, from, "");
		startActivity(intent);
	}

	private void openProductList(AdType urlType, AdItem item, String pageName) {
		Intent intent;
		Bundle extras;
		// With a title, listType is 1 for a category, 2 for a function or 3 for a brand, checked
		// in that order; without a title it stays 0.
		int listType = 0;
		if (!TextUtils.isEmpty(item.title)) {
			if (!TextUtils.isEmpty(item.categoryId)) {
				listType = 1;
			} else if (!TextUtils.isEmpty(item.functionId)) {
				listType = 2;
			} else if (!TextUtils.isEmpty(item.brandId)) {
				listType = 3;
			}
		}

		intent = new Intent(this, ProductListActivity.class);
		intent.putExtra("modelId", ViewIds.index);
		extras = new Bundle();
		// The extras carry only the first of brand, category or function that is set, checked in
		// that order.
		if (!TextUtils.isEmpty(item.brandId)) {
			extras.putString("brand_id", item.brandId);
			extras.putString("brand_name", item.title);
		} else if (!TextUtils.isEmpty(item.categoryId)) {
			extras.putString("category_id", item.categoryId);
			extras.putString("category_name", item.title);
		} else if (!TextUtils.isEmpty(item.functionId)) {
			extras.putString("function_id", item.functionId);
			extras.putString("function_name", item.title);
		}
		extras.putString("search", item.search);
		extras.putString("mall_name", item.title);
		extras.putString("type", item.getType());
		extras.putInt("to_list_type", listType);
		intent.putExtra("enter_source", pageName);
		intent.putExtras(extras);

		startActivity(intent);
	}

	/**
	 * The overlay is shown while FlagshipFetchThread runs on its own thread; handleFlagShip
	 * receives the parsed result.
	 */
	private void loadCategoryData(String url) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		if (TextUtils.isEmpty(url)) {
			showErrorToast("获取数据失败，请稍后刷新重试");
			return;
		}
		showProgress("正在加载，请稍候...");
		Thread flagshipThread = new FlagshipFetchThread(this, url);
		flagshipThread.start();
	}

	/**
	 * Hides the overlay. An empty Chinese name posts message 4 to mainHandler; otherwise the
	 * product list opens with that name as the search term.
	 */
	void handleFlagShip(FlagShipServerDataHandler flagshipHandler) {
		hideProgress();
		String chineseName = flagshipHandler.chineseName;
		if (TextUtils.isEmpty(chineseName)) {
			mainHandler
					.sendEmptyMessage(4);
		} else {
			Intent intent = new Intent(appContext,
					ProductListActivity.class);
			intent.putExtra("search", chineseName);
			startActivity(intent);
		}
	}

	/**
	 * Same checks as loadCategoryData, then MobileWebviewFetchThread runs on its own thread.
	 */
	private void loadMobileWebview(String url) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		if (TextUtils.isEmpty(url)) {
			showErrorToast("获取数据失败，请稍后刷新重试");
			return;
		}
		showProgress("正在加载，请稍候...");
		Thread mobileThread = new MobileWebviewFetchThread(this, url);
		mobileThread.start();
	}

	/**
	 * An empty method with no body.
	 */
	void noopTrack(String pageName, String content) {
	}

	public void showErrorToast(String message) {
		showToastMessage(appContext, message);
	}

	public void showToastMessage(Context context, String message) {
		ToastUtils.makeToast(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * A full-screen transparent layer attached to the decor view, so the flying icon can cross the
	 * whole window above the content.
	 */
	private LinearLayout createAnimLayer() {
		ViewGroup v = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayer = new LinearLayout(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayer.setLayoutParams(param);
		animLayer.setId(ViewIds.add_shopcar_anim_layer);
		animLayer.setBackgroundResource(android.R.color.transparent);
		v.addView(animLayer);
		return animLayer;
	}

	/**
	 * Stores the fallback start point that startFlyAnimation uses when a start coordinate is 0.
	 */
	public void setFlyOrigin(int x, int y) {
		flyStartX = x;
		flyStartY = y;
	}

	/**
	 * An empty or null list starts fresh collections, so the first icon after a flush begins a new
	 * batch.
	 */
	public void addFlyImage(ImageView icon) {
		if (null == flyImages || flyImages.size() == 0) {
			flyImages = new ArrayList<ImageView>();
			flyImages.add(icon);
			flyPositions = new ArrayList<Integer[]>();
			if (icon.getTag() != null
					&& icon.getTag() instanceof SelectionState) {
				SelectionState selectionState = (SelectionState) icon.getTag();
				flyPositions.add(selectionState.position);
			}
		} else {
			flyImages.add(icon);
			if (icon.getTag() != null
					&& icon.getTag() instanceof SelectionState) {
				SelectionState selectionState = (SelectionState) icon.getTag();
				flyPositions.add(selectionState.position);
			}
		}
	}

	/**
	 * Animates each queued icon toward the cart, then empties both lists. Stored positions are
	 * used only when both lists have equal size; otherwise null is passed and each icon's own
	 * window position is used. An icon tagged with SelectionState that is neither selected nor in
	 * the cart does not fly.
	 */
	public void flushFlyImages() {
		if (null == flyImages || flyImages.size() == 0) {
			return;
		}
		int index = -1;
		for (ImageView img : flyImages) {
			index++;
			if (img.getTag() != null
					&& img.getTag() instanceof SelectionState) {
				SelectionState selectionState = (SelectionState) img.getTag();
				if (selectionState.selected || selectionState.inCart) {
					startFlyAnimation(img, true,
							flyPositions.size() != flyImages.size() ? null
									: flyPositions.get(index));
				} else {
					SharedPreferences sp = getSharedPreferences("subset",
							Context.MODE_APPEND);
					if (sp != null) {
						sp.getBoolean("isSub", false);
					}
				}
			} else {
				startFlyAnimation(img, true,
						flyPositions.size() != flyImages.size() ? null : flyPositions
								.get(index));
			}
		}
		flyImages.clear();
		flyPositions.clear();
	}

	/**
	 * A missing image or drawable ends early. The icon is redrawn as a circle in a new view on the
	 * animation layer, then scaled to nothing while moving to the cart tab (or the user tab when
	 * addCart is false). Worked example: image at (100,400), 80x80, cart at (300,1200) and 120
	 * wide, density 2 give a margin of (100,400), dx = 360-100-20 = 240 and dy = 800.
	 */
	void startFlyAnimation(ImageView image, boolean addCart, Integer[] pos) {
		if (image == null || image.getDrawable() == null) {
			if (addCart) {
				SharedPreferences sp = getSharedPreferences("subset",
						Context.MODE_APPEND);
				if (sp != null) {
					sp.getBoolean("isSub", false);
				}
			}
			return;
		}
		int[] start_location = new int[2];
		int[] end_location = new int[2];
		if (animLayer == null) {
			animLayer = createAnimLayer();
		}

		Animation rotateAnimation = new RotateAnimation(0, 359,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// 设置动画执行的时间
		rotateAnimation.setDuration(400);
		rotateAnimation.setStartOffset(300);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		// 启动动画后，是否保持动画最后一帧的状态
		rotateAnimation.setFillAfter(true);

		// Shrinks from full size to 0 around a pivot at 10% of the view's width and height.
		Animation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.1f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.1f);
		scaleAnimation.setDuration(flyDuration);
		scaleAnimation.setFillAfter(true);

		if (pos != null) {
			start_location[0] = pos[0].intValue();
			start_location[1] = pos[1].intValue();
		} else {
			image.getLocationInWindow(start_location);
		}

		int startLeft = start_location[0];
		int startTop = start_location[1];
		if (addCart) {
			if (cartTabLayout != null) {
				cartTabLayout.getLocationInWindow(end_location);
			}
		} else {
			if (userTabLayout != null) {
				userTabLayout.getLocationInWindow(end_location);
			}
		}
		int cartX = end_location[0];
		int cartY = end_location[1];
		// On the product detail layout the target is fixed at 3dp from the left and 50dp above the
		// bottom of the screen, whatever the tab positions are.
		if (getLayoutId() == JumeiLayoutIds.product_detail_activity_layout) {
			cartX = ScreenUtils.dpToPx(3.0f);
			cartY = ScreenUtils.getScreenHeight() - ScreenUtils.dpToPx(50.0f);
		}
		// Half the tab's width and height, used to aim at the tab's middle; they stay 0 if the tab
		// view is unset.
		int lastX = 0, lastY = 0;
		if (addCart) {
			if (cartTabLayout != null) {
				lastX = cartTabLayout.getWidth() / 2;
				lastY = cartTabLayout.getHeight() / 2;
			}
		} else {
			if (userTabLayout != null) {
				lastX = userTabLayout.getWidth() / 2;
				lastY = userTabLayout.getHeight() / 2;
			}
		}
		ImageView buyImg = new ImageView(this);
		Bitmap iconBitmap = BmpUtils.drawableToBitmap(image.getDrawable());

		// Falls back to a default app icon when the drawable cannot be turned into a bitmap.
		if (iconBitmap == null) {
			iconBitmap = BmpUtils.drawableToBitmap(image.getDrawable());
			if (iconBitmap == null) {
				iconBitmap = BmpUtils.drawableToBitmap(appContext
						.getResources().getDrawable(
								DrawableRes.jm_friendly_icon));
			}
		}
		int halfWidth = image.getWidth() / 2;
		int halfHeight = image.getHeight() / 2;
		// Uses the smaller side of the image, so an 80x120 image gives an 80-pixel square; an
		// unmeasured image with size 0 falls back to 200 pixels.
		int max = halfWidth > halfHeight ? image.getHeight() : image.getWidth();
		if (max == 0) {
			max = 200;
		}

		Bitmap circleBitmap = BitmapUtils.toCircleBitmap(iconBitmap);

		buyImg.setImageBitmap(circleBitmap);
		if (startLeft == 0) {
			startLeft = flyStartX;
		}
		if (startTop == 0) {
			startTop = flyStartY;
		}
		// Only one flying icon exists at a time; a new animation removes the previous one.
		animLayer.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(max, max);
		// Centers the square over the original image; with max equal to the width, the left margin
		// equals startLeft.
		params.leftMargin = startLeft + halfWidth - max / 2;
		params.topMargin = startTop + halfHeight - max / 2;
		animLayer.addView(buyImg, params);
		float justify = 10;
		float cartLeft = cartX + lastX;
		float endX = cartLeft - (startLeft + halfWidth - max / 2);
		// Pulls the end point 10dp left of the tab center, scaled by the screen density.
		float dx = endX - justify * displayMetrics2.density;
		float endY = cartY - (startTop + halfHeight - max / 2);
		TranslateAnimation translateAnimation = new TranslateAnimation(0, dx, 0, endY);
		// Movement waits 300 ms and lasts flyDuration - 300, so it ends together with the scaling.
		translateAnimation.setStartOffset(300);
		translateAnimation.setDuration(flyDuration - 300);
		AnimationSet animationSet = new AnimationSet(false);
		animationSet.setFillAfter(true);
		animationSet.addAnimation(scaleAnimation);
		animationSet.addAnimation(translateAnimation);
		// ShopCarAnimationListener receives the flying view and the addCart flag for handling the
		// end of the animation.
		animationSet
				.setAnimationListener(new ShopCarAnimationListener(this,
						buyImg, addCart));
		buyImg.startAnimation(animationSet);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the overlay is visible, any key hides it and super is skipped, so Back does not
		// close the screen during loading.
		if (progressView.getVisibility() == View.VISIBLE) {
			hideProgress();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void setHasGetPrize(boolean value) {
		// The flag is static, so every screen sees the same value; both the setter and the getter
		// log it.
		LogManager.getInstance()
				.logTrace("JuMeiBaseActivity", "setHasGetPrize=" + value);
		hasGetPrize = value;
	}

	public boolean hasGetPrize() {
		LogManager.getInstance().logTrace("JuMeiBaseActivity",
				"hasGetPrize=" + hasGetPrize);
		return hasGetPrize;
	}

	void showUpgradeDialog() {
		// A dialog that already exists is shown again. The first time, a non-cancelable dialog is
		// built whose cancel button runs FinishActivityListener.
		if (upgradeDialog == null || !upgradeDialog.isShowing()) {
			if (upgradeDialog != null) {
				upgradeDialog.show();
			} else {
				upgradeDialog = new JuMeiDialog(
						this,
						"新版升级提示",
						upgradeHandler.message + "\n" + upgradeHandler.text,
						"升级", new UpgradeConfirmListener(this), "取消",
						new FinishActivityListener(this));
				upgradeDialog.setCancelable(false);
				upgradeDialog.show();
			}
		}
	}

	void showRemindUpgradeDialog() {
		if (remindUpgradeDialog == null || !remindUpgradeDialog.isShowing()) {
			if (remindUpgradeDialog != null) {
				remindUpgradeDialog.show();
			} else {
				// "Remind later" is kept in the "user" preferences. If it was chosen less than 2
				// days ago (172,800 seconds), no dialog is built. For example, 30 hours gives
				// 108,000 s and suppresses the dialog, while 49 hours gives 176,400 s and shows
				// it.
				SharedPreferences sp = getSharedPreferences("user", 0);
				String remind = sp.getString("RemindUpgradeAfterANDROID V3.174", "");
				if ("true".equalsIgnoreCase(remind)) {
					long remindTime = sp.getLong("RemindUpgradeTimeANDROID V3.174", 0);
					Calendar c = Calendar.getInstance();
					long now = c.getTime().getTime();
					long tmp = (now - remindTime) / 1000;
					if (tmp < 2 * 60 * 60 * 24) {
						return;
					}
				}
				remindUpgradeDialog = new JuMeiDialog(
						this,
						"新版升级提示",
						upgradeHandler.message + "\n" + upgradeHandler.text,
						"升级", new OpenUpgradePageListener(this), "暂不",
						new RemindUpgradeListener(this));
				remindUpgradeDialog.setCancelable(false);
				remindUpgradeDialog.show();
			}
		}
	}

	/**
	 * Parsing runs on ConfigListThread; the result reaches the caller through responseHandler.
	 */
	public void loadConfigList(Handler responseHandler) {
		ConfigListHandler configListHandler = new ConfigListHandler();
		new ConfigListThread(this, configListHandler,
				responseHandler).start();
	}

	/**
	 * Parsing runs on ClassificationListThread; the result reaches the caller through
	 * responseHandler.
	 */
	public void loadClassifications(Handler responseHandler) {
		ClassificationHandler classificationHandler = new ClassificationHandler();
		new ClassificationListThread(this, classificationHandler, responseHandler).start();
	}

	/**
	 * Opens the product list in category mode (to_list_type 1), passing parentId as the function
	 * id.
	 */
	protected void openCategoryList(String parentId, String categoryId, String categoryTitle) {
		Intent intent = new Intent(appContext,
				ProductListActivity.class);
		Bundle extras = new Bundle();
		extras.putString("function_id", parentId);
		extras.putString("category_id", categoryId);
		extras.putString("category_name", categoryTitle);
		extras.putString("mall_name", categoryTitle);
		extras.putString("type", "category");
		extras.putInt("to_list_type", 1);
		intent.putExtras(extras);
		appContext.startActivity(intent);
	}

	/**
	 * Opens the product list in function mode (to_list_type 2). The ProductDetail sent as "param"
	 * carries the id in its price, the title in shop name and subtitle, and stock 2.
	 */
	protected void openFunctionPage(String id, String title) {
		Intent intent = new Intent(appContext,
				ProductListActivity.class);
		intent.putExtra("modelId", ViewIds.index);
		Bundle extras = new Bundle();
		extras.putString("brand_id", "");
		extras.putString("function_id", id);
		extras.putString("category_id", "");
		extras.putString("search", "");
		extras.putString("function_name", title);
		extras.putString("mall_name", title);
		extras.putString("type", "function");
		extras.putInt("to_list_type", 2);
		ProductDetail product = new ProductDetail();
		product.setName("");
		product.setThumbnail("");
		product.setImageUrl("");
		product.setPrice(id);
		product.setShopName(title);
		product.setSubtitle(title);
		product.setMarketPrice("");
		product.setUrl("function");
		product.setStock(2);
		extras.putSerializable("param", product);
		intent.putExtras(extras);
		startActivity(intent);

	}

	/**
	 * Opens the product list in brand mode (to_list_type 3), using the title as the search term.
	 * Its "param" carries the id in name, the title in thumbnail, subtitle and market price, and
	 * stock 3.
	 */
	protected void openBrandList(String id, String title) {
		Intent intent = new Intent(appContext,
				ProductListActivity.class);
		intent.putExtra("modelId", ViewIds.index);
		Bundle extras = new Bundle();
		extras.putString("brand_id", id);
		extras.putString("brand_name", title);
		extras.putString("function_id", "");
		extras.putString("category_id", "");
		extras.putString("search", title);
		extras.putString("function_name", "");
		extras.putString("mall_name", title);
		extras.putString("type", "brand");
		extras.putInt("to_list_type", 3);
		ProductDetail product = new ProductDetail();
		product.setName(id);
		product.setThumbnail(title);
		product.setImageUrl("");
		product.setPrice("");
		product.setShopName("");
		product.setSubtitle(title);
		product.setMarketPrice(title);
		product.setUrl("function");
		product.setStock(3);
		extras.putSerializable("param", product);
		intent.putExtras(extras);
		((Activity) appContext).startActivity(intent);
	}

	/**
	 * Walks the view tree depth-first and recycles the bitmaps of RecycleImageView children only;
	 * other views keep their images, and nested groups are searched recursively.
	 */
	protected void recycleImages(ViewGroup viewGroup) {
		// 递归实现的核心函数
		int viewCount = viewGroup.getChildCount();
		for (int i = 0; i < viewCount; i++) {
			View childView = viewGroup.getChildAt(i);
			if (childView instanceof RecycleImageView) {
				RecycleImageView imgView = (RecycleImageView) childView;
				Drawable drawable = imgView.getDrawable();
				if (drawable != null) {
					Bitmap bitmap = BmpUtils.drawableToBitmap(drawable);
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}

			} else if (childView instanceof ViewGroup)
				// 如果是ViewGoup，递归进行图片回收
				recycleImages((ViewGroup) childView);

		}
	}

	protected TextView findTextView(int resid) {
		return (TextView) findViewById(resid);
	}

	/**
	 * Matches process names against ApiConfig.packageName. A null process list counts as not
	 * foreground.
	 */
	public boolean isAppForeground() {
		// Reads ApiConfig.packageName and compares it against the running app processes.
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(ACTIVITY_SERVICE);
		String packageName = ApiConfig.packageName;
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Looks at the top activity of the most recent task; an empty list counts as false.
	 */
	private boolean isTopActivityOther() {
		ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
		if (!runningTasks.isEmpty()) {
			if (!runningTasks.get(0).topActivity.getPackageName().equals(ApiConfig.packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Empty hook that onResume calls after the app comes back from another package.
	 */
	protected void onUpgradeResume() {
	}

	/**
	 * Reads the top activity of the most recent running task.
	 */
	public String getTopClassName() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cinfo = manager.getRunningTasks(1).get(0).topActivity;
		return cinfo.getClassName();
	}

	/**
	 * A presale deal needs a login. Without one, a dialog offers login through
	 * LoginDialogClickListener and the method returns false.
	 */
	public boolean checkPresaleLogin(BaseDeal deal) {
		if (deal.getPresaleFlag().isEnabled() && !isLoggedIn(this)) {
			String confirmMsg = "预售商品需要登录后购买，请登录";
			showDialog(this, AppConfig.tipTitle, confirmMsg, "确定",
					new LoginDialogClickListener(this), null, null);
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Attaches a StatSender client, wraps the request in an ImageLoader task and hands it to
	 * submitRequest.
	 */
	public void executeRequest(RequestBuilder request) {
		request.setClient(new StatSender());
		ImageLoader task = new ImageLoader(request);
		submitRequest(task);
	}

	/**
	 * The task is wrapped in CallbackRunnable and runs on the executor; while the executor is shut
	 * down it is skipped.
	 */
	private void submitRequest(RequestTask task) {
		if (!executor.isShutdown() && !executor.isTerminated()) {
			Runnable callback = new CallbackRunnable(this, task);
			executor.execute(callback);
		}
	}

	/**
	 * The Thread is used only as a Runnable, so its run() executes on the executor's worker rather
	 * than on its own thread.
	 */
	public void executeThread(Thread thread) {
		if (executor != null && !executor.isShutdown() && !executor.isTerminated()) {
			executor.execute(thread);
		}
	}

	/**
	 * Remembers the deal or product so onActivityResult can replay it after request 43, then runs
	 * CartDirectSubmitTask on the executor.
	 */
	private void addDealOrBe(ActiveInfo deal, ProductInfo be) {
		showProgress("正在加载，请稍侯...");
		pendingOrderDeal = deal;
		pendingOrderBe = be;
		Thread submitTask = new Thread(new CartDirectSubmitTask(this, deal, be));
		if (!executor.isShutdown() && !executor.isTerminated()) {
			executor.execute(submitTask);
		}
	}

	/**
	 * Request code 43 ties this screen's result to the direct-buy replay in onActivityResult.
	 */
	void openImageViewer() {
		hideProgress();
		Intent intent = new Intent(this, ImgURLActivity.class);
		intent.putExtra(ImgURLActivity.EXTRA_URL, pendingImageUrl);
		startActivityForResult(intent, 43);
	}

	/**
	 * Synchronized together with retryPendingRequests on this activity. A request whose cache key
	 * is already queued is ignored, and no token fetch is started for it. Otherwise a timestamp of
	 * 0 becomes the current time in seconds; the request is queued unless it is a token request,
	 * and a token fetch is started.
	 */
	public synchronized void queueRequest(RequestBuilder request, boolean refresh, long timestamp) {
		boolean queued = false;
		for (RequestBuilder toExec : pendingRequests) {
			if (toExec.getCacheKey().equals(request.getCacheKey())) {
				queued = true;
				break;
			}
		}
		if (!queued) {
			if (timestamp == 0) {
				timestamp = new Date().getTime() / 1000;
			}
			if (!request.getCacheKey().contains("auth/token")) {
				pendingRequests.add(request);
			}
			fetchToken(refresh, timestamp);
		}
	}

	/**
	 * Shows the loading overlay unless the grant type was get_token, then replays every queued
	 * request through executeRequest and empties the queue.
	 */
	public synchronized void retryPendingRequests(String grantType) {
		if (!"get_token".equals(grantType))
			showLoadingData();
		for (RequestBuilder toExec : pendingRequests) {
			executeRequest(toExec);
		}
		pendingRequests.clear();
	}

	/**
	 * Uses the current Unix time in seconds as the signing timestamp.
	 */
	public void requestToken(boolean force) {
		long timestamp = new Date().getTime() / 1000;
		fetchToken(force, timestamp);
	}

	/**
	 * Without force and with a stored token, it asks for a refresh_token grant and shows the
	 * loading overlay. Otherwise, including every forced call, it asks for get_token. A timestamp
	 * of 0 is replaced with the current time in seconds. The grant type and timestamp are signed,
	 * and the request is sent only while the activity is not finishing.
	 */
	public void fetchToken(boolean force, long timestamp) {
		if (isRefreshingToken) {
			return;
		}
		if (0 == timestamp) {
			timestamp = System.currentTimeMillis() / 1000;
		}
		if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkError(this);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		if (!TextUtils.isEmpty(UserSession.getInstance(this).getToken()) && !force) {
			showLoadingData();
			params.put("grant_type", "refresh_token");
			tokenGrantType = "refresh_token";
			params.put("sign", UserSession.getInstance(this).sign("refresh_token",
					timestamp));
			params.put("ts", String.valueOf(timestamp));
			params.put("refresh_token", UserSession.getInstance(this)
					.getRefreshToken());
		} else {
			params.put("grant_type", "get_token");
			tokenGrantType = "get_token";
			params.put("sign", UserSession.getInstance(this).sign("get_token",
					timestamp));
			params.put("ts", String.valueOf(timestamp));
		}
		RequestBuilder tokenRequest = new RequestBuilder(this,
				ApiConfig.secureUrlDefault, "v1/auth/token".toString(), params,
				CacheMode.MEMORY);
		tokenRequest.setCallback(new TokenHandler(this));
		// The request is reset after its callback is set and before its listener is attached.
		tokenRequest.reset();
		tokenRequest.setListener(new TokenCallback(this, this));
		if (tokenHandler != null && this != null && !isFinishing()) {
			executeRequest(tokenRequest);
		}
	}
}
