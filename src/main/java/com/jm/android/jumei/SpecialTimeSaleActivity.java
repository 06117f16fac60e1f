/*
 * Drives the home deal-sale screen. Its main body is a pull-to-refresh list, and the list header
 * holds a stack of server-described cards: metro image grids, banner galleries, inline deal lists,
 * a search bar and recommendation placeholders. Around the list sit a horizontal nav tab strip, a
 * web container that can replace the list, a bottom ad, a popup menu and a first-install prize
 * dialog. initPage wires the views and starts the loads through task objects run on worker
 * threads. Binding methods such as rebuildCards, bindNavCards, bindDeals and bindActivityList take
 * the parsed results, rebuild cardLayout and swap adapters on dealListView. openAdItem picks the
 * body and records it in loadState (1 paged deal list, 2 activity list, 3 embedded web page),
 * while isLoadMore, isFirstPage and the page-count fields decide between appending and replacing
 * and whether the end-of-list footer shows.
 */
package com.jm.android.jumei;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.jm.android.net.ApiConfig;
import com.jm.android.net.AppConfig;
import com.jm.android.net.AppPreferences;
import com.jm.android.core.CacheTimeManager;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;
import com.jm.android.net.StringTriple;
import com.jm.android.net.WebTools;
import com.jm.android.cache.PageCache;
import com.jm.android.dns.DnsPrefetcher;
import com.jm.android.dns.DnsResolver;
import com.jm.android.core.image.CacheMode;
import com.jm.android.core.image.RequestBuilder;
import com.jm.android.cache.model.CacheKey;
import com.jm.android.jumei.adapter.BottomRedGalleryAdapter2;
import com.jm.android.jumei.adapter.BrandDiscountAdapter2;
import com.jm.android.jumei.adapter.GalleryAdapter3;
import com.jm.android.jumei.adapter.SpecialTimeAdapter;
import com.jm.android.jumei.buy.JuMeiBuyListBaseActivity;
import com.jm.android.jumei.cache.DiskCacheCleaner;
import com.jm.android.jumei.carddata.DetailModel;
import com.jm.android.jumei.carddata.LabeledListModel;
import com.jm.android.jumei.controls.HorizontialListView;
import com.jm.android.jumei.controls.JuMeiCustomWebView;
import com.jm.android.jumei.controls.JuMeiDialog;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.controls.WebViewFunctionCallBack;
import com.jm.android.jumei.coupon.FilterSelectListener;
import com.jm.android.jumei.coupon.FilterType;
import com.jm.android.jumei.handler.ActivityListHandler;
import com.jm.android.jumei.handler.ActivityListHandler.MixItem;
import com.jm.android.jumei.handler.ActivityListLoader;
import com.jm.android.jumei.handler.AddressUpdateHandler;
import com.jm.android.jumei.handler.AlipayWalletHandler;
import com.jm.android.jumei.handler.BrandDiscountListHandler;
import com.jm.android.jumei.handler.ChoseTypeAndID;
import com.jm.android.jumei.handler.ExtraSettingInfoHandler;
import com.jm.android.jumei.handler.FrontCoverHandler.FrontCoverHolder;
import com.jm.android.jumei.handler.HotTimeLineHandler.TimelineCard;
import com.jm.android.jumei.handler.JMAdHandler;
import com.jm.android.jumei.handler.MagicListHandler;
import com.jm.android.jumei.handler.NotificationHandler;
import com.jm.android.jumei.handler.RecommendHandler;
import com.jm.android.jumei.handler.ShowMoheHandler;
import com.jm.android.jumei.handler.SpecialSellingCardHandler;
import com.jm.android.jumei.handler.SpecialSellingNavHandler;
import com.jm.android.jumei.pojo.AdItem;
import com.jm.android.jumei.pojo.AdList;
import com.jm.android.jumei.pojo.AdNavigator;
import com.jm.android.jumei.pojo.AdType;
import com.jm.android.jumei.pojo.BaseItem;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.JsBridgeAction;
import com.jm.android.jumei.pojo.LayerData;
import com.jm.android.jumei.pojo.LayerInfo;
import com.jm.android.jumei.pojo.ItemSpec;
import com.jm.android.jumei.pojo.PageData;
import com.jm.android.jumei.promotion.PrizeEntity;
import com.jm.android.jumei.service.DownloadAddressDbService;
import com.jm.android.jumei.share.ShareHelper;
import com.jm.android.jumei.share.ShareImageUtil;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.stats.TrackType;
import com.jm.android.jumei.tools.ActivityManagerTool;
import com.jm.android.jumei.tools.AppSingleton;
import com.jm.android.jumei.tools.BitmapUtils;
import com.jm.android.jumei.tools.FileUtils;
import com.jm.android.jumei.digest.Md5Util;
import com.jm.android.jumei.tools.ScreenUtils;
import com.jm.android.jumei.tools.ToastUtils;
import com.jm.android.jumei.views.DealListLayout;
import com.jm.android.jumei.views.MessageDialog;
import com.jm.android.jumei.views.ScroolListView;
import com.jm.android.jumei.views.TimerGallery;
import com.jm.android.jumei.widget.ItemUpdateListener;
import com.jm.android.jumei.widget.Cardlayout;
import com.jm.android.jumei.widget.MetroImageView;
import com.jm.android.jumei.widget.MetroLayout;
import com.jm.android.jumei.widget.UrlImageView;
import com.jm.android.jumei.zxing.CaptureActivity;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialTimeSaleActivity extends JuMeiBuyListBaseActivity

        implements View.OnClickListener, FilterSelectListener {
    /**
     * Stamped with the wall-clock time in initPage, on every setup including tagged entries.
     */
    protected static long pageStartTime = 0L;
    protected static long lastResumeTime = 0L;
    protected static int cardTypeA = 8;
    protected static int cardTypeB = 9;
    /**
     * Event name matched against layerInfo.event in showLayerIfNeeded; rebuildCards passes this
     * one when it meets a custom-layer card, so only layers whose event equals it can open from
     * there.
     */
    private static String beforeLoadingTag = "before_loading";
    static String afterLoadingTag = "after_loading";
    /**
     * Set by AppConfig for the global and baby packages: entered after super.onCreate and left at
     * the end of onCreate, when the title buttons are in place.
     */
    public static ContextListener sTitleObserver = null;
    /**
     * Opened in initPage and again in onStart, so soundEnabled follows the sound_flag setting each
     * time the screen comes back.
     */
    protected SharedPreferences alarmPrefs;
    protected BaseItem selectedItem;
    protected FilterType selectedFilterType;
    protected ImageButton magicBoxButton;
    protected Bitmap pointNormalBitmap;
    protected Bitmap pointHighlightBitmap;
    /**
     * Backing list for specialAdapter. bindDeals clears and refills it or appends to it, so the
     * adapter must keep using this same list object.
     */
    protected List<DealDetail> dealList;
    List<AdItem> adItems;
    protected Map<Integer, Integer> cardVisibility;
    protected ViewStub specialTimeStub;
    protected TextView middleButton;
    protected ScroolListView dealListView;
    protected ImageButton searchButton;
    protected ActivityListHandler activityListHandler;
    public ArrayList<String> tagList;
    protected TextView infoText;
    protected SpecialTimeAdapter specialAdapter;
    protected RelativeLayout bottomAdLayout;
    protected View nextLayout;
    protected TextView watchHistoryButton;
    protected View nextPageLayout;
    protected View footerView;
    protected View headerView;
    protected Cardlayout cardLayout;
    protected ImageView bottomAdClose;
    PullDownView pullDownView;
    protected RelativeLayout emptyFilterLayout;
    protected AlipayWalletHandler alipayHandler;
    protected String currentDataId;
    protected SharedPreferences addressPrefs;
    protected AddressUpdateHandler addressUpdateHandler;
    /**
     * Deal lists from INPUT_DEAL cards, gathered by rebuildCards. bindDeals and bindRecommendCard
     * drop any incoming deal whose productId appears here. The field is set back to null at the
     * start of each rebuild.
     */
    protected List<List<DealDetail>> inputDealGroups;
    protected TextView homeTitleText;
    private RelativeLayout specContentLayout;
    /**
     * Holds the ids from the first CALL_ACTIVITY_LIST card seen in a rebuild. When it is non-empty
     * after the loop, rebuildCards requests the activity list for those ids.
     */
    StringBuilder activityIdBuilder;
    LayerInfo layerInfo;
    protected PopupWindow sortPopup;
    PopupWindow magicPopup;
    TextView magicLayoutText;
    MagicListHandler magicListHandler;
    protected MessageDialog prizeDialog;
    protected TextView sortButton;
    protected FrameLayout specialFrameLayout;
    protected FrameLayout scrollTopLayout;
    protected LayoutInflater layoutInflater;
    protected RelativeLayout cardTypeLayout;
    protected HorizontialListView cardTypeGallery;
    protected View cardTypeCursor;
    protected BottomRedGalleryAdapter2 cardTypeAdapter;
    protected LinearLayout webContainer;
    protected JuMeiCustomWebView webView;
    protected WebViewFunctionCallBack functionCallBack;
    protected SharedPreferences httpPrefs;
    protected BrandDiscountAdapter2 brandAdapter;
    protected String currentUrl;
    protected AdItem pushAdItem;
    protected View pageCoverView;
    protected ArrayList<PrizeEntity> prizeList;
    protected Context context;
    /**
     * Tag the page was entered with. Empty means the main home entry, which is the only case that
     * runs start-up work such as the alarm, launch tracking and page-view statistics.
     */
    protected String entryTag = "";
    protected StringBuilder tagBuilder = new StringBuilder();
    protected ArrayList<BaseItem> brandItems = new ArrayList<BaseItem>();
    protected ArrayList<BaseItem> categoryItems = new ArrayList<BaseItem>();
    protected ArrayList<BaseItem> effectItems = new ArrayList<BaseItem>();
    protected ArrayList<AdItem> adItemList = new ArrayList<AdItem>();
    protected ArrayList<BaseItem> selectedItems = new ArrayList<BaseItem>();
    protected boolean filterChanged = false;
    protected boolean soundEnabled = true;
    protected boolean returnFromSearch = false;
    protected String lastFilterName = "";
    protected ShowMoheHandler showMoheHandler = new ShowMoheHandler();
    protected boolean moheShown = false;
    protected BrandDiscountListHandler brandDiscountHandler = new BrandDiscountListHandler();
    protected boolean brandListLoaded = false;
    /**
     * Kept as strings straight from the server's paging info and parsed with Integer.parseInt
     * wherever they are compared; a null or non-numeric value lands in the catch blocks around
     * those parses.
     */
    protected String totalPages = "1";
    protected String currentPageNumber = "1";
    /**
     * True while a response is to be appended to the current list instead of replacing it.
     * applyFilter and a postcode change in resumePage reset it to false.
     */
    protected boolean isLoadMore = false;
    protected boolean isEmptyState = false;
    protected String defaultSort = "popular_desc";
    protected boolean needRefreshBanner = false;
    /**
     * Set false in openAdItem when a nav item starts a load, and back to true once deal or
     * activity data has been bound.
     */
    protected boolean isListReady = true;
    /**
     * Postcode seen at the last load. resumePage compares the stored value with it to decide
     * whether to do a full reload.
     */
    protected String lastPostcode = "";
    protected boolean isLastPage = false;
    protected final String pageSizeText = "10";
    protected boolean isStopped = false;
    protected String searchWord = null;
    protected int horizontalGap = 12;
    protected int leftPadding = 20;
    protected int bottomPadding = 20;
    protected FilterType lastFilterType = null;
    protected BaseItem selectedBrandItem = null;
    protected BaseItem selectedCategoryItem = null;
    protected BaseItem selectedEffectItem = null;
    protected boolean hasSearched = false;
    /**
     * Identifier of the current nav page, taken from a pageflag or typeid query value or from
     * pendingPageValue. selectNavItem matches it as a substring of nav item URLs.
     */
    protected String pageFlag = "home";
    protected String positionArg = "home";
    /**
     * The pageValue extra from the launching intent. While it is set, bindNavCards selects the nav
     * tab whose URL contains it and loads that page instead of the item at the given index.
     */
    protected String pendingPageValue = null;
    /**
     * Site code read from the httphead preferences, defaulting to bj; passed as the city argument
     * of every load here.
     */
    protected String siteCode = "bj";
    /**
     * Comma-joined titles of CALL_DEAL cards without the trailing comma, built in rebuildCards and
     * reused by applyFilter for filtered deal loads.
     */
    protected String activityIds = "";
    protected List<MixItem> mixItems = new ArrayList<MixItem>();
    /**
     * pageIndex, pageLimit and maxPage drive the activity list: requests ask for page pageIndex
     * with pageLimit rows, and bindActivityList reads the current and total page back into
     * pageIndex and maxPage.
     */
    protected int pageIndex = 1;
    protected int pageLimit = 50;
    protected int maxPage = 1;
    /**
     * Which body the screen shows: 1 deal list, 2 activity list, 3 embedded web page, set by
     * openAdItem and the activity loaders. resumePage replays a changed filter only in state 1.
     */
    protected int loadState = 1;
    /**
     * Banner galleries created by bindBannerGallery. onPause stops each one, resumePage schedules
     * each to restart, and rebuildCards empties the list together with the cards.
     */
    protected List<TimerGallery> timerGalleries = new ArrayList<TimerGallery>();
    protected List<LayerData> layerDataList = null;
    protected List<TimelineCard> timelineCards = null;
    /**
     * Hot timeline ids passed to loadHotTimeline with any trailing comma removed; empty when the
     * card data has no hot timeline.
     */
    protected String selectedHotIds = "";
    /**
     * Marks that the next activity-list response is a fresh first page, so bindActivityList
     * replaces mixItems even when isLoadMore is set.
     */
    protected boolean isFirstPage = false;
    protected boolean hasActivityIds = false;
    protected Boolean hasHotTimeline = false;
    PullDownView.OnRefreshListener refreshListener = null;
    /**
     * Passed to the loaders, the web view and the order counter, and used here to post delayed
     * gallery restarts and nav strip scrolls.
     */
    protected Handler uiHandler = new SpecialTimeSaleHandler(this);
    /**
     * Hidden placeholder layouts for variant CALL_DEAL cards, keyed by card title.
     * bindRecommendCards fills and shows them when page 1 of the deals arrives. A rebuild
     * overwrites the entry for a title with the new layout.
     */
    protected Map<String, RelativeLayout> cardLayouts = new HashMap<String, RelativeLayout>();
    protected Map<String, RelativeLayout> metroLayouts = new HashMap<String, RelativeLayout>();
    ExtraSettingInfoHandler extraSettingHandler = null;
    private String lastCardTitle = "";
    /**
     * List position restored with setSelection after a load-more page is appended, so the view
     * does not jump back to the top.
     */
    int scrollPosition = 0;
    int pendingScroll = 0;
    public int pageAttempt = 1;
    public int errorCount = 0;
    protected boolean needScrollToTop = false;
    protected View.OnClickListener sortClickListener = new SortOptionClickListener(this);
    /**
     * Bottom ads the user closed, keyed by adKey; bindBottomAd keeps a closed ad hidden for the
     * life of this activity.
     */
    HashMap<String, Boolean> dismissedAds = new HashMap<String, Boolean>();
    String adKey = "";
    /**
     * pendingAdOpen and adOpenedFlag sequence a pushed ad. The first resume with pushAdItem opens
     * it and sets both flags. The following resume reloads the page and nav data and clears
     * adOpenedFlag.
     */
    protected boolean pendingAdOpen = false;
    protected boolean adOpenedFlag = false;
    protected JMAdHandler jmAdHandler = null;
    protected NotificationHandler notificationHandler = new NotificationHandler();
    JuMeiDialog followDialog;
    /**
     * Cleared by a nav tap.
     */
    boolean topSelected = false;

    /**
     * Applies the result held by addressUpdateHandler. Each of the three text values is written to
     * the address preferences only when it is non-empty, so an empty response keeps the value
     * stored earlier.
     */
    protected void handleAddressUpdate() {
        String unknownCode = addressUpdateHandler.unknownCode;
        if (unknownCode != null && !unknownCode.equals("")) {
            SharedPreferences.Editor editor = addressPrefs.edit();
            editor.putString("idontknowcode", unknownCode);
            editor.commit();
        }
        String unknownText = addressUpdateHandler.unknownText;
        if (unknownText != null && !unknownText.equals("")) {
            SharedPreferences.Editor editor = addressPrefs.edit();
            editor.putString("idontknowtext", unknownText);
            editor.commit();
        }
        Intent intent = new Intent(context, DownloadAddressDbService.class);
        // The download service starts only when both a repository URL and its md5 are present,
        // with latest_ts added. Without them no service is started and the local address data
        // stays as it is.
        if (addressUpdateHandler.repoUrl != null && addressUpdateHandler.md5 != null) {
            intent.putExtra("url", addressUpdateHandler.repoUrl);
            intent.putExtra("md5", addressUpdateHandler.md5);
            intent.putExtra("latest_ts", addressUpdateHandler.latestTs);
            context.startService(intent);
        }
        String addressMissed = addressUpdateHandler.addrMissedText;
        if (addressMissed != null && !addressMissed.equals("")) {
            SharedPreferences.Editor editor = addressPrefs.edit();
            editor.putString("addrmissed", addressMissed);
            editor.commit();
        }
    }

    /**
     * Walks the card entries. Each SET_NAV entry with a non-empty ad list binds the nav strip at
     * tab and records one appearance event. If several entries match, each binds in turn and the
     * last one wins.
     */
    protected void selectNavFromCards(LabeledListModel mg, int tab) {
        if (mg != null) {
            List<LayerData> cardLayers = mg.getEntries();
            if (cardLayers != null && cardLayers.size() > 0) {
                for (int i = 0; i < cardLayers.size(); i++) {
                    LayerData ld = cardLayers.get(i);
                    if (ld != null && ld.getKey().equals(JsBridgeAction.SET_NAV.getValue())) {
                        List<AdItem> items = ld.getAds();
                        if (items != null && items.size() > 0) {
                            bindNavCards(items, tab);
                            StatTracker.trackEvent(this, "今日团购", "导航出现次数");
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds an activity-list response from activityListHandler. On a load-more it appends to
     * mixItems; otherwise it replaces mixItems and drops brandAdapter so a new adapter is set. It
     * then updates the footer and switches between the list and the empty view.
     */
    protected void bindActivityList() {
        hideProgress();
        if (isLoadMore && !isFirstPage) {
            if (mixItems != null && activityListHandler.items != null) {
                mixItems.addAll(activityListHandler.items);
            }
            // isLoadMore is inverted, not assigned. It was true on this path, so it ends
            // false and the next response replaces the list unless load-more is asked for again.
            isLoadMore = !isLoadMore;
        } else {
            brandAdapter = null;
            mixItems = activityListHandler.items;
            // isFirstPage is cleared, whether or not a page-1 request set it, so the next
            // load-more response takes the append branch.
            isFirstPage = false;
        }
        isListReady = true;
        try {
            // Page numbers come back as strings. For example, currentPage 3 with totalPages 3
            // gives the end-of-list footer with loading hidden, while 2 of 3 restores the loading
            // footer. A non-numeric value is logged and the footer stays as it was.
            pageIndex = Integer.parseInt(activityListHandler.currentPage);
            maxPage = Integer.parseInt(activityListHandler.totalPages);
            if (pageIndex == maxPage) {
                // Removing before adding keeps footerView from being attached twice when the last
                // page is bound more than once.
                pullDownView.getListView().removeFooterView(footerView);
                pullDownView.getListView().addFooterView(footerView);
                pullDownView.mRemoveFootView();
                pullDownView.showFooterView(false);
            } else {
                pullDownView.mRemoveFootView();
                pullDownView.setFooterView(JumeiLayoutIds.footer_item);
                pullDownView.showFooterView(true);
                pullDownView.getListView().removeFooterView(footerView);
            }
        } catch (Exception e) {
            LogManager.getInstance().logTrace(
                    SpecialTimeSaleActivity.class.getSimpleName(), e.toString());
        }

        // brandAdapter is null after a fresh first page, so each replacement gets a new adapter on
        // dealListView; a load-more reuses the existing one and only swaps its items.
        if (brandAdapter == null) {
            brandAdapter = new BrandDiscountAdapter2(this, mixItems);
            dealListView.setAdapter(brandAdapter);
            brandAdapter.notifyDataSetChanged();
        }
        brandAdapter.setItems(mixItems);
        // An empty or null result hides the list and shows the empty view with a no-goods message.
        // Otherwise the web container is hidden so the list is the only body.
        if (mixItems != null && mixItems.size() > 0) {
            hideEmptyView();
            pullDownView.setVisibility(View.VISIBLE);
            webContainer.setVisibility(View.GONE);
        } else {
            emptyText.setText("抱歉，名品中暂未找到相关商品");
            showEmptyView(0);
            pullDownView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds a title-only card for a deal layer. The metro area is hidden, and the title row shows
     * when any of the four layer flags is set. It then makes sure specialAdapter is on
     * dealListView and refreshes it, so the deals in dealList appear under the new title.
     */
    protected void addMetroCard(LayerData layer) {
        MetroLayout layout = (MetroLayout) layoutInflater
                .inflate(JumeiLayoutIds.specaltime_card_metro_layout,
                        null, false);
        RelativeLayout titleLayout = (RelativeLayout) layout
                .findViewById(ViewIds.title_layout);
        titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        ImageView iconLeft = (ImageView) layout
                .findViewById(ViewIds.icon_left);
        TextView title = (TextView) layout.findViewById(ViewIds.title);
        ImageView iconRight = (ImageView) layout
                .findViewById(ViewIds.icon_right);
        TextView more = (TextView) layout.findViewById(ViewIds.more);
        ((RelativeLayout) layout.findViewById(ViewIds.metro)).setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        bindCardTitle(layer, title);
        bindCardIcon(layer, iconLeft);
        bindCardMore(layer, iconRight, more);
        // All four flags false means the layer carries no title, icon or more link, so every part
        // of the title row is hidden.
        if (!layer.isChecked() && !layer.isEnabled() && !layer.isLocked() && !layer.isVisible()) {
            more.setVisibility(View.GONE);
            iconRight.setVisibility(View.GONE);
            iconLeft.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
        if (layout != null) {
            cardLayout.addView(layout);
        }

        if (specialAdapter == null) {
            specialAdapter = new SpecialTimeAdapter(this, dealList);
            dealListView.setAdapter(specialAdapter);
        }
        dealListView.invalidate();
        specialAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the header cards from the page model in SpecialSellingCardHandler. It clears the
     * old cards and galleries and builds one card per entry according to its key. Along the way it
     * collects CALL_DEAL ids for a deal load and CALL_ACTIVITY_LIST ids for an activity load, then
     * starts the hot timeline, deal and activity requests the entries asked for. An entry that
     * throws while being built is skipped, and the rest are still added.
     */
    protected void rebuildCards() {
        sortButton.setBackgroundResource(DrawableRes.jm_new_sort_icon);
        inputDealGroups = null;
        webContainer.setVisibility(View.GONE);
        pullDownView.setVisibility(View.VISIBLE);
        // The child count is taken once and index 0 is removed that many times, so the container
        // ends empty.
        int cardCount = cardLayout.getChildCount();
        for (int i = 0; i < cardCount; i++) {
            cardLayout.removeViewAt(0);
        }
        timerGalleries.clear();

        LabeledListModel mg = SpecialSellingCardHandler.getInstance().getPageData();
        boolean activityFlag = false;
        if (mg != null) {
            StringBuilder inputStr = new StringBuilder();
            // hasHotTimeline and hotTimelineIds come from the same handler as the page model and
            // are used after the loop.
            hasHotTimeline = SpecialSellingCardHandler.getInstance().hotTimelineEnabled;
            StringBuilder dataHashId = SpecialSellingCardHandler.getInstance().hotTimelineIds;
            List<LayerData> cardLayers = mg.getEntries();
            if (cardLayers != null && cardLayers.size() > 0) {
                StringBuilder data = new StringBuilder();
                // data collects CALL_DEAL titles for the deal request. activityIdBuilder is new
                // for each rebuild, so only ids from this page model are used.
                activityIdBuilder = new StringBuilder();
                for (int i = 0; i < cardLayers.size(); i++) {
                    LayerData ld = cardLayers.get(i);
                    if (ld != null) {
                        RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(
                                JumeiLayoutIds.specaltime_card_metro_layout, null, false);

                        // The first card added gets no top padding, so the stack starts flush
                        // under the header.
                        if (cardLayout.getChildCount() == 0) {
                            layout.setPadding(layout.getPaddingLeft(), 0,
                                    layout.getPaddingRight(),
                                    layout.getPaddingBottom());
                        }
                        RelativeLayout titleLayout = (RelativeLayout) layout
                                .findViewById(ViewIds.title_layout);
                        titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                        ImageView iconLeft = (ImageView) layout
                                .findViewById(ViewIds.icon_left);
                        TextView title = (TextView) layout
                                .findViewById(ViewIds.title);
                        TextView divideLine = (TextView) layout.findViewById(ViewIds.divide_line);
                        ImageView iconRight = (ImageView) layout
                                .findViewById(ViewIds.icon_right);
                        TextView more = (TextView) layout
                                .findViewById(ViewIds.more);
                        MetroLayout metro = (MetroLayout) layout
                                .findViewById(ViewIds.metro);
                        ListView inputDealListView = (ListView) layout.findViewById(ViewIds.inputdeal_listview);
                        bindCardBackground(ld, titleLayout);
                        bindCardTitle(ld, title);
                        bindCardIcon(ld, iconLeft);
                        bindCardMore(ld, iconRight, more);
                        try {
                            boolean needTitle;
                            // Keys containing CALL_DEAL never show a title here; their title is
                            // bound later by bindRecommendCard.
                            if (!ld.getKey().contains(JsBridgeAction.CALL_DEAL.getValue())) {
                                // && binds tighter than ||, so this branch runs when checked,
                                // enabled and locked are all false, or when the layer is not
                                // visible.
                                if (!ld.isChecked() && !ld.isEnabled() && !ld.isLocked() || !ld.isVisible()) {
                                    // Ordinary keys lose the whole title row and show a divider
                                    // instead. INPUT_DEAL and CALL_ACTIVITY_LIST keys fall through
                                    // to the next test and keep their title when they are only not
                                    // visible.
                                    if (!ld.getKey().equals(JsBridgeAction.INPUT_DEAL.getValue())
                                            && !ld.getKey().equals(JsBridgeAction.CALL_ACTIVITY_LIST.getValue())) {
                                        more.setVisibility(View.GONE);
                                        iconRight.setVisibility(View.GONE);
                                        iconLeft.setVisibility(View.GONE);
                                        title.setVisibility(View.GONE);
                                        titleLayout.setVisibility(View.GONE);
                                        divideLine.setVisibility(View.VISIBLE);
                                        needTitle = false;
                                    } else if (!ld.isChecked() && !ld.isEnabled() && !ld.isLocked()) {
                                        more.setVisibility(View.GONE);
                                        iconRight.setVisibility(View.GONE);
                                        iconLeft.setVisibility(View.GONE);
                                        title.setVisibility(View.GONE);
                                        titleLayout.setVisibility(View.GONE);
                                        divideLine.setVisibility(View.VISIBLE);
                                        needTitle = false;
                                    } else {
                                        divideLine.setVisibility(View.GONE);
                                        titleLayout.setVisibility(View.VISIBLE);
                                        needTitle = true;
                                    }
                                } else {
                                    divideLine.setVisibility(View.GONE);
                                    titleLayout.setVisibility(View.VISIBLE);
                                    needTitle = true;
                                }
                            } else {
                                needTitle = false;
                            }
                            List<AdItem> items = ld.getAds();
                            String dealId;
                            // Metro and banner cards need ads; an entry with none is skipped, and
                            // its inflated layout is never added.
                            if (ld.getKey().equals(JsBridgeAction.SET_METRO.getValue())) {
                                dealId = ld.getTitle();
                                if (items == null || items.size() <= 0) {
                                    continue;
                                }
                                bindMetroCards(items, metro, needTitle, ld.tag);
                            } else if (ld.getKey().equals(JsBridgeAction.SET_BANNER.getValue())) {
                                dealId = ld.getTitle();
                                if (items == null || items.size() <= 0) {
                                    continue;
                                }
                                bindBannerGallery(items, metro, ld.tag);
                            } else {
                                // Nav entries are bound to the tab strip by selectNavFromCards,
                                // and SET_DEAL and CALL_METRO entries add no card here.
                                if (ld.getKey().equals(JsBridgeAction.SET_NAV.getValue())) {
                                    continue;
                                }
                                if (ld.getKey().equals(JsBridgeAction.SET_DEAL.getValue())) {
                                    continue;
                                }
                                if (ld.getKey().equals(JsBridgeAction.CALL_METRO.getValue())) {
                                    continue;
                                }
                                // Inline deal cards show their own list and are remembered in
                                // inputDealGroups, so later deal loads leave out the same
                                // products.
                                if (ld.getKey().equals(JsBridgeAction.INPUT_DEAL.getValue())) {
                                    List<DealDetail> inputDeals = ld.getItems();
                                    if (inputDeals == null || inputDeals.size() <= 0) {
                                        continue;
                                    }
                                    if (inputDealGroups == null) {
                                        inputDealGroups = new ArrayList<List<DealDetail>>();
                                    }
                                    inputDealGroups.add(inputDeals);
                                    metro.setVisibility(View.GONE);
                                    bindDealList(inputDeals, inputDealListView, ld.tag, ld.getTitle());
                                    // An empty dealId is passed for cards that have no id of their
                                    // own.
                                    dealId = "";
                                } else if (ld.getKey().contains(JsBridgeAction.CALL_DEAL.getValue())) {
                                    dealId = ld.getTitle();
                                    if (dealId != null) {
                                        activityFlag = true;
                                        data.append(dealId).append(",");
                                    }
                                    if (ld.getKey().equals(JsBridgeAction.CALL_DEAL.getValue())) {
                                        continue;
                                    }
                                    layout.setVisibility(View.GONE);
                                    cardLayouts.put(ld.getTitle(), layout);
                                    // A guess-type card also starts a recommendation request, but
                                    // only for a logged-in user.
                                    if ((ld.getContent().equalsIgnoreCase("guess") || ld.getKey()
                                            .contains("guess")) && isLoggedIn(this)) {
                                        loadGuessRecommend(siteCode, false);
                                    }
                                } else if (ld.getKey().contains(JsBridgeAction.CALL_ACTIVITY_LIST.getValue())) {
                                    String dealIds = ld.getTitle();
                                    // Only the first activity-list card contributes ids; later
                                    // ones are ignored once the builder holds text.
                                    if (dealIds != null && TextUtils.isEmpty(activityIdBuilder)) {
                                        activityIdBuilder.append(dealIds);
                                    }
                                    dealId = "";
                                } else if (ld.getKey().contains(JsBridgeAction.CALL_HOT_TIMELINE.getValue())) {
                                    dealId = ld.getTitle();
                                    // The hot timeline card is given an empty layout; its request
                                    // is started after the loop, once all timeline ids are known.
                                    layout = new RelativeLayout(getApplicationContext());
                                } else if (ld.getKey().contains(JsBridgeAction.SET_SEARCH_BAR.getValue())) {
                                    dealId = ld.getTitle();
                                    if (dealId != null) {
                                        // The search bar is built in code, not inflated. With a
                                        // null title no layout is swapped in, and the inflated
                                        // card is added instead.
                                        layout = new RelativeLayout(context);
                                        addSearchBar(layout, ld.tag, ld.getContent());
                                    }
                                } else {
                                    // Any key not matched above and not a custom layer produces no
                                    // card.
                                    if (!ld.getKey().contains(JsBridgeAction.SHOW_CUSTOM_LAYER.getValue())) {
                                        continue;
                                    }
                                    // Stores the layer and tries to show it for the before-loading
                                    // event right away.
                                    layerInfo = ld.getLayerInfo();
                                    showLayerIfNeeded(beforeLoadingTag);
                                    dealId = "";
                                }
                            }
                            if (layout != null) {
                                // addChildView gets the card id alongside the view; dealId is the
                                // entry title for id-bearing cards and empty otherwise.
                                cardLayout.addChildView(layout, dealId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Strips one trailing comma from the timeline ids, e.g. "a1,b2," becomes "a1,b2".
                // The handler's own builder is changed, so it loses the comma too.
                if (hasHotTimeline) {
                    if (dataHashId.toString().substring(dataHashId.toString().length() - 1,
                            dataHashId.toString().length()).equals(",")) {
                        selectedHotIds = dataHashId.deleteCharAt(dataHashId.length() - 1).toString();
                    } else {
                        selectedHotIds = dataHashId.toString();
                    }
                    loadHotTimeline(siteCode, selectedHotIds, false);
                } else {
                    selectedHotIds = "";
                }
                if (specialAdapter == null) {
                    specialAdapter = new SpecialTimeAdapter(this, dealList);
                }
                // activityFlag is true when at least one CALL_DEAL title was queued, so data ends
                // with a comma that is removed before use, e.g. "101,102," becomes "101,102".
                if (activityFlag) {
                    activityIds = data.deleteCharAt(data.length() - 1).toString();
                    loadCategoryData(activityIds);
                } else {
                    activityIds = "";
                }
                // The old deals are dropped and specialAdapter is set on the list before the deal
                // request answers, so the list stays empty until then.
                dealList.clear();
                dealListView.setAdapter(specialAdapter);
                specialAdapter.notifyDataSetChanged();
                dealListView.invalidate();
            }
            // A non-empty activityIdBuilder restarts the activity list from page 1 and marks it as
            // a first page, so bindActivityList replaces mixItems.
            if (!TextUtils.isEmpty(activityIdBuilder)) {
                pageIndex = 1;
                isFirstPage = true;
                hasActivityIds = true;
                loadActivityList(pageFlag, activityIdBuilder.toString(), Boolean.valueOf(false), "" + pageIndex,
                        "" + pageLimit);
            }
        }
        // Without CALL_DEAL cards there is nothing to sort, so the sort button is hidden and the
        // page is flagged empty.
        if (activityFlag) {
            showSortButton();
            isEmptyState = false;
        } else {
            sortButton.setVisibility(View.GONE);
            isEmptyState = true;
        }
        pullDownView.notifyRefreshComplete();
    }

    /**
     * Shows the stored custom layer when its event matches, it is valid, login is enabled and the
     * baby-user dialog flag is not yet set. A native baby_user layer opens a dialog that cannot be
     * cancelled. Any other layer opens its content URL in ImgURLActivity and sets the flag so it
     * is not opened again.
     */
    final void showLayerIfNeeded(String event) {
        if (layerInfo != null && layerInfo.isValid() && layerInfo.event.equals(event)
                && !AppPreferences.getInstance(this).isBabyUserDialogOpened() && AppConfig.enableLogin) {
            if ("native".equals(layerInfo.layerType) && "baby_user".equals(layerInfo.content)) {
                StatTracker.trackEvent(this, "今日团购", "母婴商品弹窗");
                StatTracker.sendEvent(this, "母婴商品弹窗PV");
                followDialog = new JuMeiDialog(this,
                        JumeiLayoutIds.jumei_dialog_muying,
                        "",
                        "",
                        "",
                        new MotherDialogConfirmListener(this),
                        "",
                        new MaternityPopupDismissListener(this),
                        true);
                followDialog.setCancelable(false);
                if (this != null && !isFinishing()) {
                    followDialog.show();
                }
            } else {
                Intent intent = new Intent(context, ImgURLActivity.class);
                intent.putExtra(ImgURLActivity.EXTRA_URL, layerInfo.content);
                intent.putExtra("enter_source", StatTracker.buildTag("今日团购", TrackType.CARD_NAV));
                AppPreferences.getInstance(this).setBabyUserDialogOpened(true);
                startActivity(intent);
            }
        }
    }

    /**
     * Posts the baby-user answer to v1/account/setting together with a token and a time, with
     * extraSettingHandler taking the result. Without a network only the error is shown.
     */
    void loadAccountSetting(boolean isBabyUser) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this, false);
        } else {
            extraSettingHandler = new ExtraSettingInfoHandler(this);
            Map<String, String> requests = new HashMap<String, String>();
            if (isBabyUser) {
                requests.put("is_baby_user", "1");
            } else {
                requests.put("is_baby_user", "0");
            }
            SharedPreferences prefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
            String imei = prefs.getString("imei", WebTools.getImei(this));
            // Seconds since the epoch. The token is md5Gbk of imei, this time and mac joined, e.g.
            // imei A, time 1000 and mac M hash the string A1000M. Values stored in httphead win
            // over the device's own.
            String time = String.valueOf(System.currentTimeMillis() / 1000L);
            requests.put("token",
                    Md5Util.md5Gbk(imei + time
                            + prefs.getString("mac", WebTools.getMac(this))));
            requests.put("time", time);
            RequestBuilder builder = new RequestBuilder(this,
                    ApiConfig.secureUrlDefault,
                    "v1/account/setting".toString(), requests,
                    CacheMode.MEMORY);
            builder.setCallback(extraSettingHandler);
            builder.setListener(new ActivityRequestCallback(this, this));
            executeRequest(builder);
        }
    }

    /**
     * Gives an inline deal card its own adapter and fixes the list's height to fit every row,
     * since it sits inside the scrolling header. Taps go to CardItemClickListener with the card's
     * data id.
     */
    protected void bindDealList(List<DealDetail> deals, ListView inputDealListView, String cardTitle, String dataId) {
        inputDealListView.setVisibility(View.VISIBLE);
        SpecialTimeAdapter adapter = new SpecialTimeAdapter(this, deals);
        inputDealListView.setAdapter(adapter);
        adjustListHeight(this, inputDealListView, adapter);
        inputDealListView.setOnItemClickListener(new CardItemClickListener(this, deals, dataId));
    }

    /**
     * Adds an auto-scrolling banner for the ads and records it in timerGalleries, so pause and
     * resume can stop and restart it. With no ads the parent is hidden.
     */
    protected void bindBannerGallery(List<AdItem> items, MetroLayout parent, String cardName) {
        if (items != null && items.size() != 0) {
            TimerGallery banner = new TimerGallery(context);
            banner.setItems(context, items);
            banner.setAdapter(new GalleryAdapter3(this, items));
            banner.setOnItemClickListener(new BannerItemClickListener(this, items, cardName));
            banner.setOnItemSelectedListener(new GallerySelectionListener(this, banner));
            parent.addView(banner);
            timerGalleries.add(banner);
        } else {
            LogManager.getInstance().logError("eeee", "" + items);
            parent.setVisibility(View.GONE);
        }
        parent.invalidate();
    }

    /**
     * The layer's image URL field carries a colour string for the title row. An empty value keeps
     * white, and an unparsable one is ignored.
     */
    protected void bindCardBackground(LayerData ld, RelativeLayout titleLayout) {
        String color = ld.getImageUrl();
        if (color != null && !color.equals("")) {
            try {
                titleLayout.setBackgroundColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the search bar card in code: a grey outer layout, a white 48dp bar with 1px grey
     * lines at top and bottom, and inside it an input with a search icon, the hint text and a
     * hidden delete icon. Only the hint is clickable, and it opens search with key.
     */
    protected void addSearchBar(RelativeLayout layout, String hint, String key) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setBackgroundColor(Color.parseColor("#f2f2f2"));
        layout.setLayoutParams(params);
        // Cards after the first get a 10dp grey gap above the bar.
        if (cardLayout.getChildCount() != 0) {
            layout.setPadding(0, ScreenUtils.dpToPx(10.0F), 0, 0);
        }
        RelativeLayout barLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(48.0F));
        barLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        layout.addView(barLayout, barParams);
        RelativeLayout inputLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(25.0F));
        inputParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        inputParams.setMargins(ScreenUtils.dpToPx(10.0F), 0, ScreenUtils.dpToPx(13.3F),
                ScreenUtils.dpToPx(10.0F));
        inputLayout.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.search_input));
        barLayout.addView(inputLayout, inputParams);
        TextView searchIcon = new TextView(context);
        searchIcon.setId(ViewIds.card_search_icon);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(16.0F),
                ScreenUtils.dpToPx(16.0F));
        iconParams.setMargins(ScreenUtils.dpToPx(3.3F), 0, 0, ScreenUtils.dpToPx(5.0F));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        searchIcon.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.search_edit_icon));
        inputLayout.addView(searchIcon, iconParams);
        TextView deleteIcon = new TextView(context);
        deleteIcon.setId(ViewIds.card_search_delete);
        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(ScreenUtils.dpToPx(16.0F),
                ScreenUtils.dpToPx(16.0F));
        deleteParams.setMargins(0, 0, ScreenUtils.dpToPx(3.3F), ScreenUtils.dpToPx(5.0F));
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        deleteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        deleteIcon.setBackgroundDrawable(context.getResources().getDrawable(DrawableRes.search_delete));
        inputLayout.addView(deleteIcon, deleteParams);
        TextView hintText = new TextView(context);
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintParams.setMargins(ScreenUtils.dpToPx(10.0F), 0, ScreenUtils.dpToPx(3.0F),
                ScreenUtils.dpToPx(5.0F));
        // The hint sits between the two icons, so both need the ids set above for the RIGHT_OF and
        // LEFT_OF rules to resolve.
        hintParams.addRule(RelativeLayout.LEFT_OF, deleteIcon.getId());
        hintParams.addRule(RelativeLayout.RIGHT_OF, searchIcon.getId());
        hintParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        hintText.setEllipsize(TextUtils.TruncateAt.END);
        hintText.setSingleLine(true);
        hintText.setMaxLines(1);
        hintText.setTextColor(Color.parseColor("#b2b2b2"));
        hintText.setTextSize(14.0F);
        if (!TextUtils.isEmpty(hint)) {
            hintText.setText(hint);
        }
        inputLayout.addView(hintText, hintParams);
        View topLine = new View(context);
        RelativeLayout.LayoutParams topLineParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        topLineParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        topLine.setBackgroundColor(Color.parseColor("#cccccc"));
        barLayout.addView(topLine, topLineParams);
        View bottomLine = new View(context);
        RelativeLayout.LayoutParams bottomLineParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        bottomLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        bottomLine.setBackgroundColor(Color.parseColor("#cccccc"));
        barLayout.addView(bottomLine, bottomLineParams);
        deleteIcon.setVisibility(View.INVISIBLE);
        hintText.setOnClickListener(new SearchClickListener(this, key));
    }

    /**
     * The comma-joined deal ids go in the pageFlag slot of loadDeals; page is 1 and the sort
     * argument is the literal string null.
     */
    protected void loadCategoryData(String dealIds) {
        loadDeals("1", null, "null", dealIds, siteCode, false, false);
    }

    /**
     * Fills the nav strip with items and selects tab index; index must lie within items. A strip
     * with fewer than two items is hidden.
     */
    protected void bindNavCards(List<AdItem> items, int index) {
        if (items.size() >= 2) {
            cardTypeLayout.setVisibility(View.VISIBLE);
        } else {
            cardTypeLayout.setVisibility(View.GONE);
        }

        if (cardTypeAdapter == null) {
            cardTypeAdapter = new BottomRedGalleryAdapter2(this, items);
            cardTypeGallery.setAdapter(cardTypeAdapter);
        } else {
            cardTypeAdapter.setTabs(items);
        }

        cardTypeAdapter.setSelectedIndex(index);
        AdItem item = items.get(index);
        // With a pageValue from the intent, the tab whose URL contains it is selected and its page
        // loaded. pendingPageValue is not cleared here, so every later call while it is set takes
        // this branch. Otherwise the item at index is opened as if tapped.
        if (pendingPageValue != null) {
            pageFlag = pendingPageValue;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).url.contains(pendingPageValue)) {
                    cardTypeAdapter.setSelectedIndex(i);
                    selectCardType(cardTypeGallery, i);
                }
            }
            loadAdPage("1", null, "popular_desc", pageFlag, siteCode, false,
                    true);
        } else {
            openAdItem(item, true, StatTracker.buildTag("今日团购", TrackType.CARD_NAV));
        }
        // The click listener is replaced on every bind so it always sees the current items.
        cardTypeGallery.setOnItemClickListener(new NavItemClickListener(this, items));
    }

    /**
     * Opens a nav or card item. Types other than word or image links just show the deal list.
     * App-scheme URLs are parsed into a path after //page/ or //action/ plus a query map.
     * card/index loads a deal page, pop/type loads an activity list, and other paths go to
     * handleJump. Other URLs open in the web container or, with open=new_page, in a new
     * ImgURLActivity.
     */
    protected void openAdItem(AdItem item, boolean afterNavSelect, String tag) {
        isListReady = false;
        String type = item.getType();
        if (!type.equals(AdType.WORDS_URL.getValue())
                && !type.equals(AdType.IMG_URL.getValue())) {
            showSortButton();
            webContainer.setVisibility(View.GONE);
            pullDownView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.url)) {
            if (AdNavigator.isAppScheme(item.url)) {
                String result = "";
                // Path extraction, e.g. a URL ending in //page/card/index?pageflag=beauty yields
                // card/index. When both //page/ and //action/ are present the action path wins,
                // because it is taken second.
                int questionMark = item.url.indexOf("?");
                if (questionMark == -1) {
                    if (AdNavigator.hasAppLink(item.url, "page")) {
                        result = item.url.substring(item.url
                                .indexOf("//page/")
                                + "//page/".length());
                    }
                    if (AdNavigator.hasAppLink(item.url, "action")) {
                        result = item.url.substring(item.url
                                .indexOf("//action/")
                                + "//action/".length());
                    }
                } else {
                    if (AdNavigator.hasAppLink(item.url, "page")) {
                        result = item.url.substring(
                                item.url.indexOf("//page/")
                                        + "//page/".length(),
                                questionMark);
                    }
                    if (AdNavigator.hasAppLink(item.url, "action")) {
                        result = item.url.substring(item.url
                                        .indexOf("//action/")
                                        + "//action/".length(),
                                questionMark);
                    }
                }
                HashMap<String, String> scheme = new HashMap<String, String>();
                try {
                    // Query parsing: with no ? the index is -1, so the whole URL is split. Each
                    // part needs an = after its first character, so a=1&=2&b gives only a=1, and a
                    // later duplicate key replaces the earlier value.
                    String[] split = item.url.substring(item.url.indexOf("?")
                            + "?".length()).split("&");
                    if (split != null) {
                        for (String spl : split) {
                            if (!TextUtils.isEmpty(spl)) {
                                int indexOf = spl.indexOf("=");
                                if (indexOf != -1 && indexOf != 0) {
                                    String key = spl.substring(0, indexOf);
                                    String value = spl.substring(indexOf
                                            + "=".length());
                                    if (!TextUtils.isEmpty(key)) {
                                        scheme.put(key, value);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogManager.getInstance().logError(
                            "SpecialTimeSaleActivity",
                            " parseUrlToSchemeEntity() e = "
                                    + e.getMessage());
                }
                // card/index loads the deal list for its pageflag; without a pageflag nothing
                // happens. When this was not a nav tap, the matching tab is highlighted first, and
                // if none matches the item goes to handleJump.
                if (result.equals("card/index")) {
                    pullDownView.getListView().removeFooterView(footerView);
                    pullDownView.mRemoveFootView();
                    String pageflag = scheme.get("pageflag");
                    if (pageflag != null) {
                        pageFlag = pageflag;
                        showLoadingData();
                        if (!afterNavSelect) {
                            if (selectNavItem()) {
                                loadAdPage("1", null, "popular_desc", pageFlag, siteCode, false, true);
                                loadState = 1;
                            } else {
                                handleJump(item, tag);
                            }
                        } else {
                            loadAdPage("1", null, "popular_desc", pageFlag,
                                    siteCode, false, true);
                            loadState = 1;
                        }
                    }
                } else if (result.equals("pop/type")) {
                    pullDownView.getListView().removeFooterView(footerView);
                    pullDownView.mRemoveFootView();
                    String typeid = scheme.get("typeid");
                    // The header cards are removed because an activity page has no card stack.
                    cardLayout.removeAllViews();

                    if (typeid != null) {
                        pageFlag = typeid;
                        showLoadingData();
                        // When this was not a nav tap, the matching tab is highlighted first; with
                        // no matching tab the item goes to handleJump. Only the nav-tap path marks
                        // the request as a first page.
                        if (!afterNavSelect) {
                            if (selectNavItem()) {
                                pageIndex = 1;
                                loadActivityPage(pageFlag, Boolean.valueOf(false), "" + pageIndex,
                                        "" + pageLimit);
                                loadState = 2;
                                sortButton.setVisibility(View.GONE);
                            } else {
                                handleJump(item, tag);
                            }
                        } else {
                            pageIndex = 1;
                            isFirstPage = true;
                            loadActivityPage(pageFlag, Boolean.valueOf(false), "" + pageIndex,
                                    "" + pageLimit);
                            loadState = 2;
                            sortButton.setVisibility(View.GONE);
                        }
                    }
                } else {
                    pullDownView.getListView().removeFooterView(footerView);
                    pullDownView.mRemoveFootView();
                    handleJump(item, tag);
                }

            } else if (!TextUtils.isEmpty(item.url)) {
                // Plain web links replace the list with the web container.
                webContainer.setVisibility(View.VISIBLE);
                pullDownView.setVisibility(View.GONE);
                hideEmptyView();
                HashMap<String, String> scheme = new HashMap<String, String>();
                try {
                    String[] split = item.url.substring(item.url.indexOf("?")
                            + "?".length()).split("&");
                    if (split != null) {
                        for (String spl : split) {
                            if (!TextUtils.isEmpty(spl)) {
                                int eqIndex = spl.indexOf("=");
                                if (eqIndex != -1 && eqIndex != 0) {
                                    String key = spl.substring(0, eqIndex);
                                    String value = spl.substring(eqIndex
                                            + "=".length());
                                    if (!TextUtils.isEmpty(key)) {
                                        scheme.put(key, value);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogManager.getInstance().logError(
                            "SpecialTimeSaleActivity",
                            " parseUrlToSchemeEntity() e = "
                                    + e.getMessage());
                }
                String openMode = scheme.get("open");
                // open=new_page, in any letter case, opens the link and its image in a new screen
                // and leaves this one as it was.
                if (openMode != null && openMode.equalsIgnoreCase("new_page")) {
                    Intent intent = new Intent(context,
                            ImgURLActivity.class);
                    intent.putExtra(ImgURLActivity.EXTRA_URL,
                            item.url);
                    intent.putExtra(ImgURLActivity.EXTRA_CONTENT,
                            item.imageUrl);
                    intent.putExtra("enter_source", StatTracker.buildTag("今日团购", TrackType.CARD_NAV));
                    startActivity(intent);
                } else {
                    currentUrl = item.url;
                    // A fresh web view is made for each link and set up with initWebView, so the
                    // callback tied to the old view is replaced. loadState 3 records that the web
                    // page is the body.
                    webView = new JuMeiCustomWebView(this, uiHandler, currentUrl);
                    initWebView(webView);
                    webView.loadUrl(currentUrl);
                    functionCallBack = new WebViewFunctionCallBack(this, webView);
                    webView.setFunctionCallBack(functionCallBack);
                    functionCallBack.onResumeLocation();
                    loadState = 3;
                    sortButton.setVisibility(View.GONE);
                }
            } else {
                sortButton.setVisibility(View.GONE);
                webContainer.setVisibility(View.GONE);
                pullDownView.setVisibility(View.VISIBLE);
                showErrorToast("链接地址无效");
            }
        }
    }

    /**
     * Highlights the nav tab whose URL contains pageFlag, reading the nav model from
     * SpecialSellingNavHandler, and returns true if any tab matched. With several matches the last
     * one stays selected. cardTypeAdapter must already exist whenever a tab matches.
     */
    protected boolean selectNavItem() {
        boolean flag = false;
        LabeledListModel mg = SpecialSellingNavHandler.getInstance().getNavStore();
        if (mg != null) {
            List<LayerData> cardLayers = mg.getEntries();
            if (cardLayers != null && cardLayers.size() > 0) {
                flag = false;
                for (int i = 0; i < cardLayers.size(); i++) {
                    LayerData ld = cardLayers.get(i);
                    if (ld != null && ld.getKey().equals(JsBridgeAction.SET_NAV.getValue())) {
                        List<AdItem> items = ld.getAds();
                        for (int j = 0; j < items.size(); j++) {
                            if (items.get(j).url.contains(pageFlag)) {
                                cardTypeAdapter.setSelectedIndex(j);
                                selectCardType(cardTypeGallery, j);
                                flag = true;
                            }
                        }
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Requests one page of activities for the nav page postStr; the progress message shows only
     * when needDialog is false. loadState is set to 2 before the response arrives.
     */
    protected void loadActivityPage(String postStr, Boolean needDialog,
                                    String page, String pageSize) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        }
        if (!needDialog) {
            showProgress("正在请求数据，请稍候...");
        }
        loadState = 2;
        ActivityListLoader.loadActivities(this,
                new ActivityListLoadListener(this, postStr), page, pageSize,
                postStr);
    }

    /**
     * Same flow as loadActivityPage, but asks for the activities of the given card ids; postStr
     * only goes to the listener.
     */
    void loadActivityList(String postStr, String ids,
                                  Boolean needDialog, String page, String pageSize) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        }
        if (!needDialog) {
            showProgress("正在请求数据，请稍候...");
        }
        loadState = 2;
        ActivityListLoader.loadActivitiesByCard(this,
                new ActivityListLoadListener2(this, postStr), page, pageSize,
                ids);
    }

    /**
     * Locked layers get a working more link that opens the layer's link URL as an image-link ad
     * tagged with the layer title. Other layers hide both the more text and its icon.
     */
    protected void bindCardMore(LayerData ld, ImageView btnIcon, TextView moreBtn) {
        if (ld.isLocked()) {
            String url = ld.getLinkUrl();
            AdItem item = new AdItem();
            item.setType(AdType.IMG_URL.getValue());
            item.url = url;
            moreBtn.setOnClickListener(new CardMoreClickListener(this, item, ld.getTitle()));
        } else {
            moreBtn.setVisibility(View.GONE);
            btnIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Checked layers load their subtitle as the left icon URL; others show the bundled default
     * icon.
     */
    protected void bindCardIcon(LayerData ld, ImageView iconLeft) {
        if (ld.isChecked()) {
            iconLeft.setVisibility(View.VISIBLE);
            loadImageWithProgress(ld.getSubtitle(), iconLeft, true, null, true,
                    null, false);
        } else {
            iconLeft.setImageResource(DrawableRes.card_left_img);
        }
    }

    /**
     * Enabled layers show their URL field as the title text, and the last one shown is kept in
     * lastCardTitle; others keep the space but hide the text. The type field, when set, is the
     * title colour.
     */
    protected void bindCardTitle(LayerData ld, TextView cardTitle) {
        if (ld.isEnabled()) {
            cardTitle.setText(lastCardTitle = ld.getUrl());
            cardTitle.setVisibility(View.VISIBLE);
        } else {
            cardTitle.setVisibility(View.INVISIBLE);
        }

        String color = ld.getType();
        if (color != null && !color.equals("")) {
            try {
                cardTitle.setTextColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Refreshes the stored front-cover records. The store is cleared first. Then each cover whose
     * image URL is longer than 7 characters and whose start time has passed is queued for
     * download, unless its record is already stored. The record joins the image URL, id, end time
     * and link with a fixed separator.
     */
    protected void cacheFrontCovers(ArrayList<FrontCoverHolder> coverList) {
        clearFrontCovers();
        if (coverList != null && !coverList.isEmpty()) {
            SharedPreferences coverPrefs = getSharedPreferences("front_cover", Context.MODE_PRIVATE);
            for (FrontCoverHolder holder : coverList) {
                String imageUrl = holder.imageUrl;
                if (imageUrl != null && imageUrl.length() > 7) {
                    long startTime;
                    try {
                        // A start time that is not a number ends the whole pass, so covers after
                        // it in the list are not queued either.
                        startTime = Long.parseLong(holder.startTime);
                    } catch (Exception e) {
                        return;
                    }
                    String record = imageUrl + "front_cover_record_string_spliter" + holder.id
                            + "front_cover_record_string_spliter" + holder.endTime
                            + "front_cover_record_string_spliter" + holder.link;
                    // startTime is in seconds and compared with the current time in seconds. For
                    // example, start 100 is queued once the clock passes 100 s, while a future
                    // start is skipped on this pass.
                    if (startTime >= 0L && startTime < System.currentTimeMillis() / 1000L
                            && !hasFrontCoverRecord(record, coverPrefs)) {
                        CacheKey cacheKey = new CacheKey(imageUrl, System.currentTimeMillis());
                        imageLoader.addTask(new BitmapLoadTask(this, imageUrl, null, cacheKey, record,
                                coverPrefs), false);
                    }
                }
            }
        }
    }

    protected void clearFrontCovers() {
        getSharedPreferences("front_cover", Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Writes the record into the first empty slot of ApiConfig.frontCoverKeys and commits. Nothing
     * happens for a null store or a null record.
     */
    protected void saveFrontCoverRecord(String record, SharedPreferences preferences) {
        if (preferences != null && record != null) {
            SharedPreferences.Editor editor = preferences.edit();
            for (int i = 0; i < ApiConfig.frontCoverKeys.length; i++) {
                if (TextUtils.isEmpty(preferences.getString(ApiConfig.frontCoverKeys[i], ""))) {
                    editor.putString(ApiConfig.frontCoverKeys[i], record);
                    LogManager.getInstance().logTrace("SpecialTimeSaleActivity",
                            "保存启动页:" + record.replace("front_cover_record_string_spliter", "\n"));
                    editor.commit();
                    return;
                }
            }
            // every slot is taken, so the first one is overwritten
            editor.putString(ApiConfig.frontCoverKeys[0], record);
            editor.commit();
            return;
        }
    }

    /**
     * Returns true when any slot holds exactly this record; null input counts as not found.
     */
    protected boolean hasFrontCoverRecord(String record, SharedPreferences preferences) {
        boolean found = false;
        if (preferences != null && record != null) {
            for (int i = 0; i < ApiConfig.frontCoverKeys.length; i++) {
                if (record.equals(preferences.getString(ApiConfig.frontCoverKeys[i], ""))) {
                    return true;
                }
            }
            return found;
        }
        return found;
    }

    @Override
    public void initViews2() {
        initPage("");
    }

    /**
     * Sets up the whole page. An empty tag is the home entry, which alone schedules the upgrade
     * alarm, runs crash checks, tracks the launch, and loads the card config, address data, bottom
     * ad and configuration lists. Views are found and listeners attached first. Then the nav data
     * load starts, push is set up, and the guide overlay may be shown.
     */
    public void initPage(String tag) {
        entryTag = tag;
        initMagicPopup();
        if (TextUtils.isEmpty(tag)) {
            searchKeyword = "home";
        } else {
            searchKeyword = tag;
        }
        emptyFilterLayout = (RelativeLayout) findViewById(ViewIds.spt_filter_empty_layout);
        emptyFilterLayout.setOnTouchListener(new TouchBlockListener2(this));
        pageCoverView = findViewById(ViewIds.spt_page_cover_view);
        // The coupon check service starts on every setup, with log_out telling it whether the user
        // is logged out.
        Intent intent = new Intent(this, CheckCouponService.class);
        if (isLoggedIn(this)) {
            intent.putExtra("log_out", false);
        } else {
            intent.putExtra("log_out", true);
        }
        startService(intent);

        pageStartTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(tag)) {
            scheduleUpgradeAlarm();
            startCrashCheck();
        }
        SharedPreferences pref = getSharedPreferences("httphead", Context.MODE_PRIVATE);
        alarmPrefs = getSharedPreferences("alarm", Context.MODE_PRIVATE);
        soundEnabled = alarmPrefs.getBoolean("sound_flag", true);
        addressPrefs = getSharedPreferences("jumei_address", Context.MODE_PRIVATE);
        // app_track_count is copied to the v190 key only while that key is still missing, which
        // reads as -1.
        int launchCount = pref.getInt("app_track_count", 0);
        if (pref.getInt("app_track_count_v190", -1) < 0) {
            pref.edit().putInt("app_track_count_v190", launchCount).commit();
        }
        if (TextUtils.isEmpty(tag)) {
            trackLaunch(launchCount);
        }
        lastPostcode = getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("postcode", "");
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "deal");
        middleButton = (TextView) findViewById(ViewIds.middle_bt);
        nextLayout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(JumeiLayoutIds.next_layout, null, false);
        watchHistoryButton = (TextView) nextLayout
                .findViewById(ViewIds.watch_history_btn);
        nextPageLayout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(JumeiLayoutIds.next_page_layout, null, false);
        footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(JumeiLayoutIds.footer_view, null, false);
        headerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(JumeiLayoutIds.specaltime_card_head_layout, null, false);
        specContentLayout = (RelativeLayout) findViewById(ViewIds.spe_content_lay);
        specialTimeStub = (ViewStub) findViewById(ViewIds.specialtime_view);
        magicBoxButton = (ImageButton) findViewById(ViewIds.magicbox_btn);
        magicBoxButton.setOnClickListener(this);
        searchButton = (ImageButton) findViewById(ViewIds.search_btn);
        searchButton.setOnClickListener(this);
        homeTitleText = (TextView) findViewById(ViewIds.jm_home_title_tv);
        emptyText.setText("抱歉，当前网络情况不佳");
        emptyGotoButton.setText("点击刷新");
        emptyGotoButton.setOnClickListener(this);
        pullDownView = (PullDownView) findViewById(ViewIds.feeds);
        pullDownView.init();
        webContainer = (LinearLayout) findViewById(ViewIds.jmwapviewlinearlay);
        // A default web view is created here, so a web view and functionCallBack exist before any
        // link is opened; openAdItem later replaces both for each link.
        webView = new JuMeiCustomWebView(this, uiHandler);
        functionCallBack = new WebViewFunctionCallBack(this, webView);
        webView.setFunctionCallBack(functionCallBack);
        webView.initWebView(this,
                "SpecialTimeSaleActivityNew", webContainer,
                new WebViewNotifyListener(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this, this));
        webView.setBottomBarGone();
        pullDownView.setDividerEnabled(false);
        refreshListener = new PullRefreshListener3(this);
        pullDownView.setOnRefreshListener(refreshListener);
        if (TextUtils.isEmpty(tag)) {
            loadPmConfig();
        }
        // dealListView is the list inside pullDownView, so adapters, headers and footers set
        // through either one affect the same list.
        dealListView = (ScroolListView) pullDownView.getListView();
        dealListView.setDividerHeight(0);
        pullDownView.setOnTouchViewListener(new TouchViewListener(this));
        cardTypeLayout = (RelativeLayout) findViewById(ViewIds.card_type_lay);
        cardTypeGallery = (HorizontialListView) findViewById(ViewIds.card_type_gallery);
        cardTypeCursor = findViewById(ViewIds.card_type_cursor);
        pointNormalBitmap = ((BitmapDrawable) getResources().getDrawable(
                DrawableRes.point_normal)).getBitmap();
        pointHighlightBitmap = ((BitmapDrawable) getResources().getDrawable(
                DrawableRes.point_highlight)).getBitmap();
        initCardLayout(headerView);
        bottomAdClose = (ImageView) findViewById(ViewIds.bottom_ad_close);
        bottomAdClose.setOnClickListener(this);
        bottomAdLayout = (RelativeLayout) findViewById(ViewIds.bottm_ad_layout);
        cardVisibility = new HashMap<Integer, Integer>();
        cardVisibility.clear();
        cardVisibility.put(0, 1);
        cardVisibility.put(1, 0);
        cardVisibility.put(2, 1);
        cardVisibility.put(3, 0);
        dealList = new ArrayList<DealDetail>();
        // The card header goes on before any adapter is set on the list.
        dealListView.addHeaderView(headerView, null, true);
        showProgress("正在加载，请稍候...");
        filterChanged = false;
        String pageValue;
        if (getIntent() != null) {
            positionArg = getIntent().getStringExtra("position");
            pageValue = getIntent().getStringExtra("pageValue");
        } else {
            pageValue = null;
        }
        if (TextUtils.isEmpty(tag)) {
            loadCardConfig(false);
        }
        // The string null and the empty string count as no pageValue. Both branches load the nav
        // data; the only difference is that pendingPageValue is set first.
        if (pageValue != null && !pageValue.equals("null")
                && !pageValue.equals("")) {
            pendingPageValue = pageValue;
            if (cardTypeAdapter != null) {
                loadNavData(siteCode, true,
                        cardTypeAdapter.getSelectedIndex());
            } else {
                loadNavData(siteCode, true, 0);
            }
        } else if (cardTypeAdapter != null) {
            loadNavData(siteCode, true,
                    cardTypeAdapter.getSelectedIndex());
        } else {
            loadNavData(siteCode, true, 0);
        }

        if (TextUtils.isEmpty(tag)) {
            loadAddressDialog(this, uiHandler);
        }

        // The bottom ad is requested only on the home entry, and only until the user has closed
        // one, which onTabClicked records in the user preferences.
        if (!getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("hasClickBottomAd", false) && TextUtils.isEmpty(tag)) {
            loadBottomAd();
        }
        pullDownView.setPullDownViewOnItemClickListener(new ActivityItemClickListener(this));
        if (watchHistoryButton != null) {
            watchHistoryButton.setOnClickListener(new HistoryClickListener(this));
        }
        // Push work starts only when the user accepts push messages and the build enables push.
        // The notification builder is registered under id 12 in either case, and push is stopped
        // again when messages are refused.
        if (AppPreferences.getInstance(getApplicationContext()).isReceivePushMessage() && AppConfig.enablePush) {
            PushManager.startWork(getApplicationContext(), 0, AppConfig.pushApiKey);
        }
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                this, JumeiLayoutIds.status_bar_latest_event_content, ViewIds.icon,
                ViewIds.title, ViewIds.text);
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        // Sound is added to the notification defaults only when sound_flag is on; vibration is
        // always included.
        if (soundEnabled) {
            cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
                    | Notification.DEFAULT_VIBRATE);
        } else {
            cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
        }
        cBuilder.setStatusbarIcon(DrawableRes.jm_notification_icon);
        cBuilder.setLayoutDrawable(DrawableRes.jm_notification_icon);
        PushManager.setNotificationBuilder(this, 12, cBuilder);
        uploadDeviceToken(AppPreferences.getInstance(this).getPushResponse());
        if (!AppPreferences.getInstance(context).isReceivePushMessage()) {
            PushManager.stopWork(getApplicationContext());
        }
        if (TextUtils.isEmpty(tag)) {
            loadConfig();
        }
        sortButton = (TextView) findViewById(ViewIds.sort_btn);
        sortButton.setOnClickListener(this);
        specialFrameLayout = (FrameLayout) findViewById(ViewIds.specialtime_framelayout);
        initSortPopup();
        scrollTopLayout = (FrameLayout) findViewById(ViewIds.scrolltop_layout);
        findViewById(ViewIds.scrolltop_btn).setOnClickListener(this);
        emptyGotoButton.setText("点击刷新");
        if (TextUtils.isEmpty(tag)) {
            loadAddressUpdate();
        }
        // Loads stored DNS results and queues hosts for prefetching; a parse or URL failure is
        // ignored and setup continues.
        try {
            DnsResolver.loadStored(this, AppPreferences.getInstance(this).getServerDate());
        } catch (JSONException e) {
            // 不处理
        }
        try {
            DnsPrefetcher.addHost(ApiConfig.webApiUrl);
            DnsPrefetcher.addHost(ApiConfig.secureUrlDefault);
            DnsPrefetcher.addHost(ApiConfig.imageUrlDefault);
            DnsPrefetcher.addHost("http://dns-prefetch.example");
            DnsPrefetcher.startPrefetch(this);
        } catch (MalformedURLException e) {
            // 不处理
        }
        onInitDone();
        try {
            // The first-use guide is inflated only when both flags are on. While it shows, the
            // content layout is disabled, and the first image's push-in animation leads on to the
            // next images.
            if (ApiConfig.useStagingP && AppConfig.enableShare) {
                specialTimeStub.inflate();
                specialTimeStub.setVisibility(View.VISIBLE);
                specContentLayout.setEnabled(false);
                specContentLayout.setClickable(false);
                List<ImageView> imgs = new ArrayList<ImageView>(4);
                ImageView img1 = (ImageView) findViewById(ViewIds.new_lead_1);
                imgs.add(img1);
                ImageView img2 = (ImageView) findViewById(ViewIds.new_lead_2);
                imgs.add(img2);
                ImageView img3 = (ImageView) findViewById(ViewIds.new_lead_3);
                imgs.add(img3);
                img3.setOnClickListener(new ClearImagesClickListener(this, imgs));
                img1.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(this,
                        AnimRes.push_in);
                anim.setAnimationListener(new ImageSwitchAnimationListener(this,
                        img2, img3));
                img1.startAnimation(anim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Scroll tracking is attached last, after the list has its header.
        dealListView.setOnCustomonScrollListener(new SpecialSaleScrollListener(this));
    }

    protected void loadAddressDialog(Context ctx, Handler handler) {
        if (NetworkUtils.isNetworkAvailable(ctx)) {
            new Thread(new FrontCoverLoadTask(this, ctx, handler)).start();
        }
    }

    /**
     * Applies one filter dimension and reloads the deals for activityIds sorted by buyer count.
     * type 1, 2 or 3 sets brand, category or effect in ChoseTypeAndID, and a typeId of 0 clears
     * it, e.g. type 2 with typeId 0 sets the category to null. answer true clears all three first,
     * so only this filter applies. isLoadMore false makes the result replace the list.
     */
    protected void applyFilter(String type, String typeId, String typeName,
                               boolean answer) {
        lastFilterName = typeName;
        filterChanged = answer;
        if (filterChanged) {
            ChoseTypeAndID.getInstance().first = null;
            ChoseTypeAndID.getInstance().second = null;
            ChoseTypeAndID.getInstance().third = null;
        }
        isLoadMore = false;
        if ("1".equals(type)) {
            ChoseTypeAndID.getInstance().first = "0".equals(typeId) ? null : typeId;
        } else if ("2".equals(type)) {
            ChoseTypeAndID.getInstance().second = "0".equals(typeId) ? null : typeId;
        } else if ("3".equals(type)) {
            ChoseTypeAndID.getInstance().third = "0".equals(typeId) ? null : typeId;
        }
        loadDeals(null, null, "buyer_number_desc", activityIds, siteCode, false, true);
    }

    /**
     * Builds the sort popup only once, with all five options sharing sortClickListener. The size
     * is 146 by 240 scaled pixels, e.g. 292 by 480 at a scale of 2.
     */
    protected void initSortPopup() {
        View popView = getLayoutInflater().inflate(
                JumeiLayoutIds.spt_popularity_popwindow_layout, null);
        if (sortPopup == null) {
            TextView tvNormalSort = (TextView) popView
                    .findViewById(ViewIds.popularity_layout);
            TextView tvPriceLowSort = (TextView) popView
                    .findViewById(ViewIds.price_lowest_layout);
            TextView tvPriceHighSort = (TextView) popView
                    .findViewById(ViewIds.price_heighest_layout);
            TextView tvSellHighSort = (TextView) popView
                    .findViewById(ViewIds.sales_heighest_layout);
            TextView tvCheapLowSort = (TextView) popView
                    .findViewById(ViewIds.discount_lowest_layout);
            tvNormalSort.setOnClickListener(sortClickListener);
            tvPriceLowSort.setOnClickListener(sortClickListener);
            tvPriceHighSort.setOnClickListener(sortClickListener);
            tvSellHighSort.setOnClickListener(sortClickListener);
            tvCheapLowSort.setOnClickListener(sortClickListener);
            sortPopup = new PopupWindow(popView, (int) (146.0F * displayMetrics.scaledDensity),
                    (int) (240.0F * displayMetrics.scaledDensity), false);
            sortPopup.setBackgroundDrawable(getResources().getDrawable(
                    ColorRes.transparent));
            sortPopup.setFocusable(true);
        }
    }

    /**
     * Requests the classification and configuration lists, both reporting to uiHandler.
     */
    public void loadConfig() {
        loadClassifications(uiHandler);
        loadConfigList(uiHandler);
    }

    /**
     * Uploads the push registration only when all three values are present and the second one has
     * not yet been recorded as sent.
     */
    protected void uploadDeviceToken(StringTriple pushResponse) {
        AppPreferences appPref = AppPreferences.getInstance(this);
        if (!TextUtils.isEmpty(pushResponse.first)
                && !TextUtils.isEmpty(pushResponse.second)
                && !TextUtils.isEmpty(pushResponse.third)
                && !appPref.isSendToServerResult(pushResponse.second)) {
            new DeviceTokenUploadThread2(this, pushResponse, appPref).start();
        }
    }

    /**
     * The card container lives in the list header, so it scrolls with the deals.
     */
    protected void initCardLayout(View header) {
        cardLayout = (Cardlayout) header.findViewById(ViewIds.card);
        cardLayout.setOnClickListener(this);
    }

    /**
     * Lays adItems out as a grid in cardLayout, four columns wide. cardWidth is (screen width - 20
     * - 12) / 4, e.g. 262 px on a 1080 px screen. Items without a valid position code are hidden
     * and not added. When no item is valid, the whole container is hidden.
     */
    public void openMagicBoxCards() {
        int cardWidth = (displayMetrics.widthPixels - leftPadding - horizontalGap) / 4;
        int maxRow = computeMaxRow(adItems);
        int cardCount = cardLayout.getChildCount();
        for (int i = 0; i < cardCount; i++) {
            cardLayout.removeViewAt(0);
        }
        cardLayout.setBackgroundColor(Color.WHITE);
        cardLayout.setVisibility(View.VISIBLE);
        if (maxRow > 0) {
            for (int i = 0; i < adItems.size(); i++) {
                MetroImageView image = new MetroImageView(this);
                AdItem item = adItems.get(i);
                image.setBackgroundColor(Color.parseColor("#ffffff"));
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                String url = item.imageUrl;
                image.setOnClickListener(new MaterialClickListener(this, i));

                if (item.position != null && !"".equals(item.position)) {
                    int len = item.position.length();
                    if (len >= 5) {
                        // position code holds row, column, width and height in grid cells
                        String PmEx = item.position.substring(0, len - 4);
                        String PmEy = item.position.substring(len - 4,
                                len - 3);
                        String PmPw = item.position.substring(len - 2,
                                len - 1);
                        String PmLh = item.position.substring(len - 1);
                        if (isDigitsOnly(PmEx) && isDigitsOnly(PmEy)
                                && isDigitsOnly(PmPw) && isDigitsOnly(PmLh)) {
                            try {
                                // For a five-character code such as 12021 the parts are row 1,
                                // column 2, a skipped digit, width 2 and height 1; longer codes
                                // only lengthen the row part.
                                int pmex = Integer.parseInt(PmEx) - 1;
                                int pmey = Integer.parseInt(PmEy) - 1;
                                int pmpw = Integer.parseInt(PmPw);
                                int pmlh = Integer.parseInt(PmLh);
                                // Row and column are 1-based, so 0 in either is rejected, as is a
                                // zero size or a span past column 4.
                                if (pmex != -1 && pmlh != 0 && pmpw != 0
                                        && pmey != -1 && pmey + pmpw <= 4) {
                                    // For 12021 on a 1080 px screen: left is 1*262+20 = 282, top
                                    // is 0*262+20 = 20, and the size is 2*262-12 = 512 by 1*262-12
                                    // = 250.
                                    int mLeft = pmey * cardWidth + leftPadding;
                                    int mTop = pmex * cardWidth + leftPadding;
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                            pmpw * cardWidth - horizontalGap,
                                            pmlh * cardWidth - horizontalGap);
                                    lp.setMargins(mLeft, mTop, 0, 0);
                                    image.setVisibility(View.VISIBLE);
                                    image.setLayoutParams(lp);
                                    image.setMetroImageUrl(url);
                                    image.setNeedLimitSize(true);
                                    cardLayout.addView(image, lp);
                                }
                            } catch (Exception e) {
                                image.setVisibility(View.GONE);
                            }
                        } else {
                            image.setVisibility(View.GONE);
                        }
                    }
                } else {
                    image.setVisibility(View.GONE);
                }
            }
        } else {
            cardLayout.setVisibility(View.GONE);
        }
        cardLayout.invalidate();
    }

    /**
     * Lays out a metro card's ads in layout the same way as openMagicBoxCards, with three
     * differences: the top margin comes straight from the row, each tile gets a bottomPadding
     * margin below, and leftPadding is not added on top. Without a title the block gets 30 px of
     * top padding instead of none.
     */
    public void bindMetroCards(List<AdItem> items, MetroLayout layout, boolean needTitle, String cardName) {
        int cardWidth = (displayMetrics.widthPixels - leftPadding - horizontalGap) / 4;
        int maxRow = computeMaxRow(items);
        int cardCount = layout.getChildCount();
        for (int i = 0; i < cardCount; i++) {
            layout.removeViewAt(0);
        }
        layout.setBackgroundColor(Color.WHITE);
        if (!needTitle) {
            RelativeLayout.LayoutParams metroParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            metroParams.bottomMargin = 0;
            metroParams.topMargin = 0;
            layout.setLayoutParams(metroParams);
            layout.setPadding(0, 30, 0, 20);
        } else {
            RelativeLayout.LayoutParams metroParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            metroParams.bottomMargin = 0;
            metroParams.topMargin = 0;
            layout.setLayoutParams(metroParams);
            layout.setPadding(0, 0, 0, 20);
        }
        layout.setVisibility(View.VISIBLE);
        if (maxRow > 0) {
            for (int i = 0; i < items.size(); i++) {
                UrlImageView image = new UrlImageView(this);
                AdItem item = items.get(i);
                image.setBackgroundColor(Color.parseColor("#ffffff"));
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.loadImage(item.imageUrl, getImageCache(), true);
                image.setOnClickListener(new MetroCardMaterialClickListener(this, items, i, cardName));

                if (item.position != null && !"".equals(item.position)) {
                    int len = item.position.length();
                    if (len >= 5) {
                        String PmEx = item.position.substring(0, len - 4);
                        String PmEy = item.position.substring(len - 4, len - 3);
                        String PmPw = item.position.substring(len - 2, len - 1);
                        String PmLh = item.position.substring(len - 1);
                        if (isDigitsOnly(PmEx) && isDigitsOnly(PmEy)
                                && isDigitsOnly(PmPw) && isDigitsOnly(PmLh)) {
                            try {
                                int pmex = Integer.parseInt(PmEx) - 1;
                                int pmey = Integer.parseInt(PmEy) - 1;
                                int pmpw = Integer.parseInt(PmPw);
                                int pmlh = Integer.parseInt(PmLh);
                                if (pmex != -1 && pmlh != 0 && pmpw != 0
                                        && pmey != -1 && pmey + pmpw <= 4) {
                                    int mLeft = pmey * cardWidth + leftPadding;
                                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                                            pmpw * cardWidth - horizontalGap,
                                            pmlh * cardWidth - horizontalGap
                                    );
                                    // Row 2 in a 262 px grid starts 262 px down, while the left
                                    // margin still adds leftPadding, e.g. column 1 sits 20 px in.
                                    lp.setMargins(mLeft, pmex * cardWidth, 0, bottomPadding);
                                    image.setVisibility(View.VISIBLE);
                                    image.setLayoutParams(lp);
                                    image.setNeedLimitSize(true);
                                    // Tiles larger than one cell in both directions get a
                                    // placeholder background drawable behind the image.
                                    if (pmpw != 1 && pmlh != 1) {
                                        image.setBackgroundDrawable(getResources().getDrawable(DrawableRes.zhanweitu));
                                    }
                                    layout.addView(image, lp);
                                }
                            } catch (Exception e) {
                                image.setVisibility(View.GONE);
                            }
                        } else {
                            image.setVisibility(View.GONE);
                        }
                    }
                } else {
                    image.setVisibility(View.GONE);
                }
            }
        } else {
            layout.setVisibility(View.GONE);
        }
        layout.invalidate();
    }

    /**
     * Returns the 1-based bottom row reached by any valid item, or 0 when none is valid; callers
     * use it only to tell empty grids from filled ones. For example, codes 11021 and 21022 give
     * rows 1 and 2+2-1 = 3, so the result is 3.
     */
    protected int computeMaxRow(List<AdItem> items) {
        int result = 0;
        for (int i = 0; i < items.size(); i++) {
            AdItem item = new AdItem();
            item = items.get(i);
            if (!TextUtils.isEmpty(item.position)) {
                int len = item.position.length();
                if (len >= 5) {
                    String PmEx = item.position.substring(0, len - 4);
                    String PmEy = item.position.substring(len - 4, len - 3);
                    String PmPw = item.position.substring(len - 2, len - 1);
                    String PmLh = item.position.substring(len - 1);
                    if (isDigitsOnly(PmEx) && isDigitsOnly(PmEy)
                            && isDigitsOnly(PmPw) && isDigitsOnly(PmLh)) {
                        try {
                            int ex = Integer.parseInt(PmEx);
                            int ly = Integer.parseInt(PmLh);
                            int ey = Integer.parseInt(PmEy);
                            int pw = Integer.parseInt(PmPw);
                            // ey + pw <= 5 with a 1-based column is the same limit as pmey + pmpw
                            // <= 4 with the 0-based column used by the layout methods.
                            if (ex != 0 && ly != 0 && pw != 0 && ey != 0
                                    && ey + pw <= 5 && ex + ly - 1 > result) {
                                result = ly + ex - 1;
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns true when every character is a digit. An empty string also returns true, but callers
     * only pass non-empty parts because codes under five characters are skipped.
     */
    public static boolean isDigitsOnly(String str) {
        int len = str.length();
        for (int i = len - 1; i >= 0; --i) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Makes the view focusable in touch mode before asking for focus, since a view that is not
     * focusable in touch mode cannot take focus while the device is in touch mode.
     */
    protected void requestViewFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /**
     * Runs AdPageLoadTask for a nav page through executeThread; typeId and needTab are not passed
     * on.
     */
    protected void loadAdPage(String page, String typeId, String sort,
                              String pageFlag, String city, boolean needTab, boolean needDialog) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        }
        executeThread(new Thread(new AdPageLoadTask(this, pageFlag, city, needDialog, page, sort)));
    }

    /**
     * Loads the nav strip data for city; needTab and cardIndex are handed to the task.
     */
    protected void loadNavData(String city, boolean needTab, int cardIndex) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        }
        executeThread(new Thread(new SellingNavLoadTask(this, city, needTab, cardIndex)));
    }

    /**
     * Loads the server card configuration, with refresh passed to the task.
     */
    protected void loadCardConfig(boolean refresh) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        }
        executeThread(new Thread(new ServerConfigLoadTask(this, refresh)));
    }

    /**
     * Puts the loading footer back before the request, so a list that showed the end-of-list
     * footer can page again. A failure while swapping footers is logged, and the load still
     * starts.
     */
    protected void loadDeals(String page, String typeId, String sort,
                             String pageFlag, String city, boolean needTab, boolean needDialog) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        }
        try {
            pullDownView.mRemoveFootView();
            pullDownView.setFooterView(JumeiLayoutIds.footer_item);
            pullDownView.showFooterView(true);
            pullDownView.getListView().removeFooterView(footerView);
        } catch (Exception e) {
            LogManager.getInstance().logTrace(SpecialTimeSaleActivity.class.getSimpleName(), e.toString());
        }
        executeThread(new Thread(new SellingDealLoadTask(this, city, pageFlag, needDialog, page, sort)));
    }

    /**
     * Runs HotTimelineLoadTask for the city and the comma-joined ids passed as date.
     */
    protected void loadHotTimeline(String city, String date, boolean needDialog) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        }
        executeThread(new Thread(new HotTimelineLoadTask(this, city, date, needDialog)));
    }

    /**
     * Runs GuessRecommendTask for the city; rebuildCards calls it only for logged-in users.
     */
    protected void loadGuessRecommend(String city, boolean needDialog) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        }
        executeThread(new Thread(new GuessRecommendTask(this, city, needDialog)));
    }

    /**
     * Fixes listView's height so all rows show without inner scrolling inside the header. Each row
     * counts as 180dp whatever its own size, e.g. 3 rows with no divider at density 2 give 3*360 =
     * 1080 px plus the list's vertical padding.
     */
    public static void adjustListHeight(Activity activity, ListView listView,
                                        SpecialTimeAdapter adapter) {
        if (adapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, listView);
                if (listItem != null) {
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    listItem.measure(0, 0);
                    totalHeight += NetworkUtils.dip2px(activity, 180.0F);
                }
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = listView.getDividerHeight() * (adapter.getCount() - 1) + totalHeight
                    + listView.getPaddingTop() + listView.getPaddingBottom();
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            listView.setLayoutParams(params);
        }
    }

    /**
     * Page 1 also fills the recommendation placeholders before the deals are bound. A non-numeric
     * page skips that step but still binds the deals, and a null model does nothing.
     */
    protected void onDealsLoaded(DetailModel model, String page) {
        if (model != null) {
            try {
                if (Integer.parseInt(page) == 1) {
                    bindRecommendCards(model);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            pullDownView.mRemoveFootView();
            bindDeals(model, page);
        }
    }

    /**
     * A null ad list hides the bottom ad layout.
     */
    protected void showBottomAd(AdList adList) {
        ImageView bottomAd = (ImageView) findViewById(ViewIds.bottom_ad);
        if (adList != null) {
            bindBottomAd(adList, bottomAd);
        } else {
            bottomAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills each placeholder in cardLayouts. The one whose key matches the recommendation label
     * gets the recommendation deals as they are. The others get their group from the model with
     * duplicates removed, and keys with no group stay hidden.
     */
    protected void bindRecommendCards(DetailModel model) {
        Iterator<String> iterator = cardLayouts.keySet().iterator();
        Map<String, PageData> groups = model.getStringMap();
        String recommendKey = RecommendHandler.getInstance().label;
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (recommendKey != null && recommendKey.equalsIgnoreCase(key)) {
                bindRecommendCard(key, RecommendHandler.getInstance().items,
                        RecommendHandler.getInstance().pojoInfo, false);
                continue;
            }
            PageData group = groups.get(key);
            if (group != null) {
                bindRecommendCard(key, group.getItems(), group.getLayer(), true);
            }
        }
    }

    /**
     * Fills one placeholder with deals; the layout for key must exist. When removeDuplicates is
     * set, deals whose productId equals, ignoring case, an id in the recommendation list or in any
     * inline deal group are removed from the given list itself. With no deals the placeholder
     * stays hidden.
     */
    protected void bindRecommendCard(String key, List<DealDetail> deals, LayerData layer, boolean removeDuplicates) {
        RelativeLayout layout = cardLayouts.get(key);
        if (deals != null && deals.size() > 0) {
            if (removeDuplicates) {
                List<DealDetail> recommendDeals = RecommendHandler.getInstance().items;
                Iterator<DealDetail> iterator = deals.iterator();
                if (recommendDeals != null && recommendDeals.size() > 0) {
                    while (iterator.hasNext()) {
                        String id = iterator.next().productId;
                        for (DealDetail deal : recommendDeals) {
                            String otherId = deal.productId;
                            if (id != null && otherId != null && id.equalsIgnoreCase(otherId)) {
                                iterator.remove();
                            }
                        }
                    }
                }
                if (inputDealGroups != null && inputDealGroups.size() > 0) {
                    for (int i = 0; i < inputDealGroups.size(); i++) {
                        List<DealDetail> group = inputDealGroups.get(i);
                        if (group != null && group.size() > 0) {
                            while (iterator.hasNext()) {
                                String id = iterator.next().productId;
                                for (DealDetail deal : group) {
                                    String otherId = deal.productId;
                                    if (id != null && otherId != null && id.equalsIgnoreCase(otherId)) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            RelativeLayout titleLayout = (RelativeLayout) layout.findViewById(ViewIds.title_layout);
            titleLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            ImageView iconLeft = (ImageView) layout.findViewById(ViewIds.icon_left);
            TextView title = (TextView) layout.findViewById(ViewIds.title);
            ImageView iconRight = (ImageView) layout.findViewById(ViewIds.icon_right);
            TextView more = (TextView) layout.findViewById(ViewIds.more);
            MetroLayout metro = (MetroLayout) layout.findViewById(ViewIds.metro);
            if (layer != null) {
                bindCardBackground(layer, titleLayout);
                bindCardTitle(layer, title);
                bindCardIcon(layer, iconLeft);
                bindCardMore(layer, iconRight, more);
            }
            // Unlike rebuildCards this ignores the visible flag: the title row hides only when
            // checked, enabled and locked are all false.
            if (layer != null && !layer.isChecked() && !layer.isEnabled() && !layer.isLocked()) {
                more.setVisibility(View.GONE);
                iconRight.setVisibility(View.GONE);
                iconLeft.setVisibility(View.GONE);
                title.setVisibility(View.GONE);
                titleLayout.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
            }
            // The deals are shown through a DealListLayout added inside the metro area, with the
            // adapter set to show every deal.
            DealListLayout dealListLayout = new DealListLayout(context);
            SpecialTimeAdapter adapter = new SpecialTimeAdapter(this, deals);
            adapter.setUnlimited(true);
            adapter.setVisibleCount(deals.size());
            dealListLayout.fillItems(this, adapter, "home", key, pageFlag);
            layout.setVisibility(View.VISIBLE);
            metro.addView(dealListLayout);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a deal response into dealList after removing deals already in the recommendation list
     * or an inline deal group. A load-more appends and scrolls back to scrollPosition. Otherwise
     * the list is replaced, the adapter is set on the list again, and the view is scrolled just
     * under the header if needScrollToTop was set. An empty response clears the list.
     */
    protected void bindDeals(DetailModel model, String page) {
        ItemSpec pageInfo = model.getShipping();
        List<DealDetail> deals = model.getPojos();
        List<DealDetail> recommendDeals = RecommendHandler.getInstance().items;
        // A null deal list is replaced with an empty one here so the removal loops have something
        // to walk.
        Iterator<DealDetail> iterator = (deals != null ? deals : new ArrayList<DealDetail>()).iterator();
        if (recommendDeals != null && recommendDeals.size() > 0) {
            while (iterator.hasNext()) {
                String id = iterator.next().productId;
                for (DealDetail deal : recommendDeals) {
                    String otherId = deal.productId;
                    if (id != null && otherId != null && id.equalsIgnoreCase(otherId)) {
                        iterator.remove();
                    }
                }
            }
        }
        if (inputDealGroups != null && inputDealGroups.size() > 0) {
            for (int i = 0; i < inputDealGroups.size(); i++) {
                List<DealDetail> group = inputDealGroups.get(i);
                if (group != null && group.size() > 0) {
                    while (iterator.hasNext()) {
                        String id = iterator.next().productId;
                        for (DealDetail deal : group) {
                            String otherId = deal.productId;
                            if (id != null && otherId != null && id.equalsIgnoreCase(otherId)) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }
        }
        if (deals != null && deals.size() != 0) {
            LayerData layer = model.getSelected();
            // With no page number the layer's title card is always added. On page 1 it is added
            // and its title kept as currentDataId; later pages add no title card.
            if (page == null) {
                addMetroCard(layer);
            } else {
                try {
                    int pageNumber = Integer.parseInt(page);
                    if (layer != null && pageNumber == 1) {
                        addMetroCard(layer);
                        currentDataId = layer.getTitle();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The shipping info carries the paging: getPrice is the current page and getStock the
            // total page count, both as strings.
            currentPageNumber = pageInfo != null ? pageInfo.getPrice() : null;
            totalPages = pageInfo != null ? pageInfo.getStock() : null;
            LogManager.getInstance().logTrace("SpecialTimeSaleActivity",
                    "特卖商品数量 ： " + deals.size() + "条");
            if (isLoadMore) {
                LogManager.getInstance().logTrace("TAG", "是加载更多。。");
                dealList.addAll(dealList.size(), deals);
                try {
                    // For example, page 4 of 4 adds the end-of-list footer and sets isLastPage,
                    // while page 2 of 4 keeps the loading footer.
                    if (Integer.parseInt(currentPageNumber) == Integer.parseInt(totalPages)) {
                        pullDownView.getListView().addFooterView(footerView);
                        isLastPage = true;
                        pullDownView.showFooterView(false);
                    } else {
                        pullDownView.mRemoveFootView();
                        pullDownView.setFooterView(JumeiLayoutIds.footer_item);
                        pullDownView.showFooterView(true);
                        pullDownView.getListView().removeFooterView(footerView);
                    }
                } catch (Exception e) {
                    LogManager.getInstance().logTrace("SpecialTimeSaleActivity", e.toString());
                }
                specialAdapter.notifyDataSetChanged();
                dealListView.setSelection(scrollPosition);
            } else {
                requestViewFocus(dealListView);
                dealList.clear();
                LogManager.getInstance().logTrace("TAG", "是点击请求。。");
                dealList.addAll(deals);
                int total;
                try {
                    // A missing or non-numeric total counts as one page, so the first page is then
                    // also the last.
                    total = Integer.parseInt(totalPages);
                } catch (Exception e) {
                    LogManager.getInstance().logTrace("SpecialTimeSaleActivity", e.toString());
                    total = 1;
                }
                if (total == 1) {
                    isLastPage = true;
                } else {
                    isLastPage = false;
                }
                if (specialAdapter == null) {
                    specialAdapter = new SpecialTimeAdapter(this, dealList);
                }
                dealListView.setAdapter(specialAdapter);
                if (needScrollToTop) {
                    int headerViewsCount = dealListView.getHeaderViewsCount();
                    dealListView.setSelection(headerViewsCount);
                    needScrollToTop = false;
                }
            }
            if (isLastPage) {
            }
            if (pageInfo != null) {
                currentPageNumber = pageInfo.getPrice();
                totalPages = pageInfo.getStock();
                LogManager.getInstance().logTrace("TAG", "pageInfo.getPrice() == " + pageInfo.getPrice()
                        + " =========  " + pageInfo.getStock());
                isListReady = true;
            }
            webContainer.setVisibility(View.GONE);
            pullDownView.setVisibility(View.VISIBLE);
        } else {
            // An empty response only notifies specialAdapter, so the adapter has to exist by this
            // point.
            dealList.clear();
            specialAdapter.notifyDataSetChanged();
            pullDownView.mRemoveFootView();
        }
    }

    /**
     * Shows the first ad of the list, with the ad's id, image URL, name and type joined to form
     * adKey. An ad closed earlier under the same key stays hidden. Otherwise it is marked not
     * dismissed, its image loaded and its tap handler set. Any missing piece hides the layout.
     */
    protected void bindBottomAd(AdList adList, ImageView view) {
        List<AdItem> items = adList.getAds();
        if (items != null && items.size() != 0) {
            AdItem item = items.get(0);
            if (item != null) {
                if (item.imageUrl != null && !"".equals(item.imageUrl)) {
                    adKey = item.id + item.imageUrl + item.name + item.getType();
                    if (dismissedAds.containsKey(adKey) && dismissedAds.get(adKey).booleanValue()) {
                        bottomAdLayout.setVisibility(View.GONE);
                    } else {
                        dismissedAds.put(adKey, false);
                        bottomAdLayout.setVisibility(View.VISIBLE);
                        loadImageFull(item.imageUrl, view, true, view, false, null, true, false);
                        bottomAdLayout.setOnClickListener(new BottomAdClickListener(this, item));
                    }
                } else {
                    bottomAdLayout.setVisibility(View.GONE);
                }
            } else {
                bottomAdLayout.setVisibility(View.GONE);
            }
        } else {
            bottomAdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches clicks by view id. Closing the bottom ad records it both in dismissedAds and in
     * the user preferences, so it is hidden now and not requested on later home entries. The QR
     * entry first sends a logged-out user to login with request code 101. The empty-view refresh
     * reloads the nav data at the selected tab.
     */
    @Override
    protected void onTabClicked(int id) {
        if (id == ViewIds.search_btn) {
            StatTracker.trackEvent(this, "搜索分类抽屉", "打开搜索抽屉",
                    "搜索抽屉所属界面", "今日团购");
            startActivity(new Intent(this, SearchViewActivity.class));
        } else if (id == ViewIds.bottom_ad_close) {
            dismissedAds.put(adKey, true);
            bottomAdLayout.setVisibility(View.GONE);
            getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("hasClickBottomAd", true).commit();
            needRefreshBanner = false;
        } else if (id == ViewIds.magicbox_btn) {
            if (magicPopup.isShowing()) {
                dismissMagicPopup();
                StatTracker.trackEvent(this, "今日团购", "点击魔棒按钮", "收起魔棒");
            } else {
                magicPopup.showAsDropDown(magicBoxButton);
                StatTracker.trackEvent(this, "今日团购", "点击魔棒按钮", "展开魔棒");
            }
        } else if (id == ViewIds.magic_layout) {
            reloadMagicList(false);
            magicPopup.dismiss();
        } else if (id == ViewIds.qr_code_layout) {
            StatTracker.trackEvent(this, "今日团购", "点击二维码");
            if (!isLoggedIn(context)) {
                startActivityForResult(new Intent(context, LoginAndRegisterActivity.class), 101);
            } else {
                startActivity(new Intent(context, CaptureActivity.class));
            }
            magicPopup.dismiss();
        } else if (id == ViewIds.metro) {
            openMagicBoxCards();
        } else if (id == ViewIds.empty_goto) {
            if (cardTypeAdapter != null) {
                loadNavData(siteCode, true, cardTypeAdapter.getSelectedIndex());
            } else {
                loadNavData(siteCode, true, 0);
            }
            hideEmptyView();
        } else if (id == ViewIds.sort_btn) {
            sortPopup.showAsDropDown(sortButton, -(int) (120.0F * displayMetrics.scaledDensity), 0);
        } else if (id == ViewIds.scrolltop_btn) {
            StatTracker.trackEvent(this, "今日团购", "返回顶部按钮点击量");
            // Scroll-to-top jumps to position 0, which is the header, and hides its own button.
            dealListView.setSelection(0);
            if (cardLayout != null) {
                cardLayout.onItemUpdated((ItemUpdateListener) null);
            }
            scrollTopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the popup with the menu and QR entries. Its width is 146 scaled by density, while the
     * sort popup scales by scaledDensity.
     */
    public void initMagicPopup() {
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(
                JumeiLayoutIds.popo_windows_layout, null);
        magicLayoutText = (TextView) contentView
                .findViewById(ViewIds.magic_layout);
        magicLayoutText.setOnClickListener(this);
        ((TextView) contentView.findViewById(ViewIds.qr_code_layout)).setOnClickListener(this);
        magicPopup = new PopupWindow(contentView,
                (int) (146.0F * displayMetrics.density),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        magicPopup.setBackgroundDrawable(getResources().getDrawable(ColorRes.transparent));
        magicPopup.setFocusable(true);
        magicPopup.setTouchable(true);
    }

    public void dismissMagicPopup() {
        if (magicPopup != null) {
            magicPopup.dismiss();
        }
    }

    /**
     * Request 100 reloads the menu list only when the result is 1001. Request 14534 tells the web
     * view whether login finished with 1001, and is skipped when no web view exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == 1001) {
                reloadMagicList(false);
            }
        } else if (requestCode == 14534 && webView != null) {
            if (resultCode == 1001) {
                webView.onLoginFinish(true);
            } else {
                webView.onLoginFinish(false);
            }
        }
    }

    /**
     * Handles the share button on a deal when the feature flag is on. It builds a WXWebpageObject
     * for the deal's page with a 120 by 120 PNG thumbnail, sends it as the answer to the request
     * carried in the intent extras, then finishes and calls exitApp. The image is looked up in the
     * cache first and fetched from its URL only if it is missing. Without it a toast is shown and
     * nothing is sent.
     */
    @Override
    public void onClickListener(View v) {
        super.onClickListener(v);
        if (v.getId() == ViewIds.to_wx_friend && ApiConfig.enableFeatureAd) {
            DealDetail detail = (DealDetail) v.getTag();
            com.tencent.mm.sdk.openapi.IWXAPI api = ShareHelper.getWxApi(this);
            savedState = getIntent().getExtras();
            Bitmap logo = ShareImageUtil.loadCachedBitmap(detail.imageUrl);
            if (logo == null) {
                logo = ShareImageUtil.loadUrlBitmap(detail.imageUrl);
            }
            if (logo != null) {
                ShareImageUtil.bitmapToBytes(logo, true);
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = ApiConfig.wapUrlDefault
                        + "deal_view?hash_id=" + detail.hashId;
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = webpage;
                msg.title = "分享个超值商品给你";
                msg.description = detail.shortTitle;
                Bitmap thumb = Bitmap.createScaledBitmap(logo, 120, 120, true);
                // The full-size logo is recycled right after scaling; only the thumbnail is used
                // from here on.
                logo.recycle();
                msg.thumbData = BitmapUtils.bitmapToPngBytes(thumb, true);
                com.tencent.mm.sdk.modelmsg.GetMessageFromWX.Resp req = new com.tencent.mm.sdk.modelmsg.GetMessageFromWX.Resp();
                req.transaction = new com.tencent.mm.sdk.modelmsg.GetMessageFromWX.Req(savedState).transaction;
                req.message = msg;
                api.sendResp(req);
                finish();
                ActivityManagerTool.getInstance().exitApp();
            } else {
                ToastUtils.makeToast(this, "获取缩略图失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.specialtime_new_layout;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Re-reads the sound setting so notification builders created later use the current value.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isStopped = false;
        alarmPrefs = getSharedPreferences("alarm", Context.MODE_PRIVATE);
        soundEnabled = alarmPrefs.getBoolean("sound_flag", true);
    }

    /**
     * While the screen is hidden, stops every banner from auto-scrolling, closes the prize dialog
     * and pauses location updates of the web callback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        int size = timerGalleries.size();
        for (int i = 0; i < size; i++) {
            TimerGallery gallery = timerGalleries.get(i);
            if (gallery != null) {
                gallery.stopScroll();
            }
        }
        com.e.a.f.a(this);
        if (prizeDialog != null && prizeDialog.isShowing()) {
            prizeDialog.dismiss();
        }
        if (functionCallBack != null) {
            functionCallBack.onPauseLocation();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }

    @Override
    protected void onDestroy() {
        isStopped = true;
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        AppSingleton.getInstance().process(ApiConfig.jmMobilePath + "deal");
        super.onRestart();
    }

    /**
     * The resume work lives in resumePage so a tagged page can run it with its own tag; the home
     * screen passes an empty tag.
     */
    @Override
    protected void onResume() {
        resumePage("");
    }

    /**
     * Refreshes the page on each return. Filters and the postcode are checked first and the base
     * onResume runs after them. Statistics, banner restarts, pushed ads, refresh flags, search
     * transitions and intent filters follow.
     */
    protected void resumePage(String tag) {
        entryTag = tag;
        onInitDone();
        if (TextUtils.isEmpty(entryTag)) {
            searchKeyword = "home";
        } else {
            searchKeyword = entryTag;
        }
        if (emptyFilterLayout != null) {
            emptyFilterLayout.setVisibility(View.GONE);
        }
        // A filter changed elsewhere is reset to no filter, but only while the deal list is the
        // body.
        if (filterChanged && loadState == 1) {
            applyFilter("0", "0", "0", false);
            ChoseTypeAndID.getInstance().first = null;
            ChoseTypeAndID.getInstance().second = null;
            ChoseTypeAndID.getInstance().third = null;
            filterChanged = false;
        }

        String postcode = getSharedPreferences("httphead", Context.MODE_PRIVATE).getString("postcode", "");
        // A postcode change starts a full reload. The site code is re-read, recommendations are
        // dropped when the site changed, filters and paging counters are reset, and the nav data
        // is reloaded at the current tab.
        if (!lastPostcode.equals(postcode)) {
            String site = httpPrefs.getString("site", "bj");
            if (!site.equals(siteCode)) {
                siteCode = site;
                RecommendHandler.getInstance().clearAll();
            }
            isLoadMore = false;
            showProgress("正在加载，请稍候...");
            pageAttempt = 1;
            errorCount = 0;
            ChoseTypeAndID.getInstance().first = null;
            ChoseTypeAndID.getInstance().second = null;
            ChoseTypeAndID.getInstance().third = null;
            ChoseTypeAndID.getInstance().setValues("0", "0");
            filterChanged = false;
            if (cardTypeAdapter != null) {
                loadNavData(siteCode, true, cardTypeAdapter.getSelectedIndex());
            } else {
                loadNavData(siteCode, true, 0);
            }
            needRefreshBanner = true;
            lastPostcode = postcode;
        }

        super.onResume();

        com.e.a.f.b(this);
        if (functionCallBack != null) {
            functionCallBack.onResumeLocation();
        }
        // Home entries load the menu data, record page views and duration, retry the prize dialog
        // and count unpaid orders; the MianShuiDian tag only records its own statistics.
        if (TextUtils.isEmpty(entryTag)) {
            openMagicBox();
            StatTracker.trackEvent(this, "今日团购", "今日团购PV");
            StatTracker.sendEvent(this, "今日团购PV");
            StatTracker.logDuration(searchKeyword, brandFilter,
                    categoryFilter, functionFilter, System.currentTimeMillis(),
                    priceFilter, sortFilter);
            showPrizeDialog(prizeList);
            loadOrderCount(this, uiHandler);
        } else if ("MianShuiDian".equalsIgnoreCase(entryTag)) {
            StatTracker.trackEvent(this, "极速免税店", "极速免税店PV");
            StatTracker.sendEvent(this, "极速免税店PV");
            StatTracker.logDuration(searchKeyword, brandFilter,
                    categoryFilter, functionFilter, System.currentTimeMillis(),
                    priceFilter, sortFilter);
        }

        // Each banner is restarted 5 seconds after resume through uiHandler.
        if (timerGalleries != null) {
            int size = timerGalleries.size();
            for (int i = 0; i < size; i++) {
                TimerGallery gallery = timerGalleries.get(i);
                uiHandler.postDelayed(new RestartGalleryTask(this, gallery), 5000L);
            }
        }
        // A pushed ad from the launch intent is opened on the first resume. The next resume
        // reloads the current page and the nav data once.
        if (pushAdItem != null && !pendingAdOpen) {
            handleJump(pushAdItem, "");
            pendingAdOpen = true;
            adOpenedFlag = true;
        } else if (pendingAdOpen && adOpenedFlag) {
            loadAdPage("1", null, "popular_desc", pageFlag, siteCode, false, true);
            if (cardTypeAdapter != null) {
                loadNavData(siteCode, true,
                        cardTypeAdapter.getSelectedIndex());
            } else {
                loadNavData(siteCode, true, 0);
            }
            adOpenedFlag = false;
        }

        // A refresh requested elsewhere through AppPreferences reloads the nav data once and
        // clears the request.
        if (AppPreferences.getInstance(this).isSpecialTimeNeedRefresh()) {
            AppPreferences.getInstance(this).setSpecialTimeNeedRefresh(false);
            if (cardTypeAdapter != null) {
                loadNavData(siteCode, true, cardTypeAdapter.getSelectedIndex());
            } else {
                loadNavData(siteCode, true, 0);
            }
        }
        if (pullDownView != null) {
            pullDownView.notifyRefreshComplete();
        }

        // OpenSearchFlag false clears returnFromSearch and is rewritten to true, so this runs once
        // per intent.
        if (getIntent().getStringExtra("OpenSearchFlag") != null
                && getIntent().getStringExtra("OpenSearchFlag").equals("false")) {
            returnFromSearch = false;
            getIntent().putExtra("OpenSearchFlag", "true");
        }
        // Returning from search slides the screen in from the right.
        if (returnFromSearch) {
            overridePendingTransition(AnimRes.activity_come_from_right,
                    AnimRes.activity_leave_to_left_anim);
            returnFromSearch = false;
        }

        if (getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("hasClickBottomAd", false)) {
            bottomAdLayout.setVisibility(View.GONE);
        }

        // Filter extras from the intent are applied on every resume while they stay in the intent.
        // SPTisSearchRequest defaults to true, which clears the other filter dimensions.
        if (getIntent() != null && getIntent().hasExtra("SPTtype")) {
            applyFilter(getIntent().getStringExtra("SPTtype"), getIntent().getStringExtra("SPTtypeId"),
                    getIntent().getStringExtra("SPTtypeName"), getIntent().getBooleanExtra("SPTisSearchRequest", true));
        }
    }

    protected void trackLaunch(int launchCount) {
        new Thread(new LaunchTrackingTask(this, launchCount)).start();
    }

    /**
     * Schedules the upgrade-check broadcast 30 seconds from now and then every 21600000 ms, which
     * is 6 hours. An RTC alarm does not wake a sleeping device; it goes off when the device next
     * wakes.
     */
    protected void scheduleUpgradeAlarm() {
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent("com.jm.android.jumei.action.needupgrade");
        PendingIntent pi = PendingIntent.getBroadcast(getApplicationContext(),
                0, i, 131072);
        am.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + 30000L,
                21600000L, pi);
    }

    /**
     * Starts the menu-box load on a worker thread only when the network is available.
     */
    public void openMagicBox() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            executeThread(new Thread(new OpenMagicBoxTask(this)));
        }
    }

    /**
     * When the from extra marks a wallet return and the feature flag is on, handleAlipayReturn
     * runs and the old intent stays current, so the pageValue check below reads the old one. Any
     * other intent replaces the current one and its action is processed. A pageValue in the
     * current intent reloads the nav data so bindNavCards can select that page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String from = intent.getStringExtra("from");
        if (!TextUtils.isEmpty(from) && from.equals("JuMeiProject") && ApiConfig.enableFeatureAg) {
            handleAlipayReturn();
        } else {
            savedState = intent.getExtras();
            setIntent(intent);
            handleIntentAction(intent);
        }
        String pageValue = null;
        if (getIntent() != null) {
            pageValue = getIntent().getStringExtra("pageValue");
        }
        if (pageValue != null && !pageValue.equals("null")
                && !pageValue.equals("")) {
            pendingPageValue = pageValue;
            if (cardTypeAdapter != null) {
                loadNavData(siteCode, true,
                        cardTypeAdapter.getSelectedIndex());
            } else {
                loadNavData(siteCode, true, 0);
            }
        }
    }

    /**
     * Shows a blank progress indicator and runs MagicListTask, with shakeIt passed to the task.
     */
    public void reloadMagicList(boolean shakeIt) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        }
        showProgress("");
        executeThread(new Thread(new MagicListTask(this, shakeIt)));
    }

    protected void incrementMagicErrors() {
        AppPreferences.getInstance(this).incrementMagicBoxErrorTimes();
    }

    protected void startCrashCheck() {
        new CrashFatalCheckThread(this).start();
    }

    protected void startCrashReport() {
        new CrashFatalReportThread(this).start();
    }

    /**
     * Handles push service intents. A bind response stores appid, channel_id and user_id in the
     * default preferences, while a failed bind only logs. After a bind response the notification
     * builder is registered again under id 12. The message action pretty-prints the JSON with an
     * indent of 4 when it can and shows it.
     */
    protected void handleIntentAction(Intent intent) {
        String action = intent.getAction();
        if ("bccsclient.action.RESPONSE".equals(action)) {
            if ("method_bind".equals(intent.getStringExtra("method"))) {
                int errorCode = intent.getIntExtra("errcode", 0);
                if (errorCode == 0) {
                    String content = intent.getStringExtra("content");
                    String appId = "";
                    String userId = "";
                    String channelId = "";
                    try {
                        // The values sit under response_params in the content JSON. A missing key
                        // throws and leaves the later values empty, e.g. with appid present but
                        // channel_id missing, only appid is stored non-empty.
                        JSONObject responseParams = new JSONObject(content).getJSONObject("response_params");
                        appId = responseParams.getString("appid");
                        channelId = responseParams.getString("channel_id");
                        userId = responseParams.getString("user_id");
                    } catch (JSONException e) {
                        Log.e("SpecialTimeSaleActivity", "Parse bind json infos error: " + e);
                    }
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                    editor.putString("appid", appId);
                    editor.putString("channel_id", channelId);
                    editor.putString("user_id", userId);
                    editor.commit();
                } else {
                    String errorString = "Bind Fail, Error Code: " + errorCode;
                    if (errorCode == 30607) {
                        Log.d("Bind Fail", "update channel token-----!");
                    }
                }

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
                cBuilder.setStatusbarIcon(DrawableRes.icon_notice);
                cBuilder.setLayoutDrawable(DrawableRes.icon);
                PushManager.setNotificationBuilder(this, 12, cBuilder);
            }
        } else if ("com.baidu.pushdemo.action.LOGIN".equals(action)) {
            CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                    this, JumeiLayoutIds.status_bar_latest_event_content, ViewIds.icon,
                    ViewIds.title, ViewIds.text);
            cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
            if (soundEnabled) {
                cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
                        | Notification.DEFAULT_VIBRATE);
            } else {
                cBuilder.setNotificationDefaults(Notification.DEFAULT_VIBRATE);
            }
            cBuilder.setStatusbarIcon(DrawableRes.icon_notice);
            cBuilder.setLayoutDrawable(DrawableRes.icon);
            PushManager.setNotificationBuilder(this, 12, cBuilder);
        } else if ("com.baiud.pushdemo.action.MESSAGE".equals(action)) {
            String message = intent.getStringExtra("message");
            try {
                message = new JSONObject(message).toString(4);
            } catch (JSONException e) {
                Log.d("SpecialTimeSaleActivity", "Parse message json exception.");
            }
            showMessageInContext(this,
                    "Receive message from server:\n\t" + message);
        }
    }

    /**
     * Reads the layout inflater, context, httpPrefs and siteCode before super.onCreate, so they
     * are set ahead of everything the base class runs while it is created. After that, it handles
     * the pushed ad, the button placement, the wallet return and the first-install prize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LogManager.getInstance().logTrace("MWP",
                "SpecialTimeSaleActivity2 onCreate,taskid=" + getTaskId());
        DiskCacheCleaner.startCleanThread();
        context = this;
        httpPrefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
        siteCode = httpPrefs.getString("site", "bj");
        super.onCreate(savedInstanceState);
        if (sTitleObserver != null) {
            sTitleObserver.onEnter(this);
        }
        // An ad extra means a pushed ad will be opened on resume, so the loading view stays;
        // otherwise progress is hidden.
        if (getIntent().getExtras() != null) {
            pushAdItem = (AdItem) getIntent().getExtras().get("ad");
            if (pushAdItem != null) {
                showLoadingData();
            } else {
                hideProgress();
            }
        }
        // An empty entryTag shows the search button. A tagged page hides it and gives the sort
        // button a 24dp square spot at the top right, with a 10dp top margin and a 13dp right
        // margin.
        if (TextUtils.isEmpty(entryTag)) {
            showSearchButton();
        } else {
            searchButton.setVisibility(View.GONE);
            FrameLayout.LayoutParams sortParams = new FrameLayout.LayoutParams(NetworkUtils.dip2px(this, 24.0F),
                    NetworkUtils.dip2px(this, 24.0F));
            sortParams.gravity = Gravity.RIGHT;
            sortParams.setMargins(0, NetworkUtils.dip2px(this, 10.0F), NetworkUtils.dip2px(this, 13.0F), 0);
            sortButton.setLayoutParams(sortParams);
        }
        String from = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(from) && from.equals("JuMeiProject") && ApiConfig.enableFeatureAg) {
            handleAlipayReturn();
        }
        // The first-install prize is requested only on a first install, with at most 3 recorded
        // menu-box errors, on the home entry and for a logged-out user.
        if (FileUtils.isFirstInstall(this, ApiConfig.firstInstallKey)
                && AppPreferences.getInstance(this).getMagicBoxErrorTimes() <= 3
                && TextUtils.isEmpty(entryTag) && !isLoggedIn(this)) {
            requestFirstInstallPrize();
        } else {
            LogManager.getInstance().logWarn("SpecialTimeSaleActivity",
                    "不是第一次安装此App或者 isLogin，不能再进入领奖页面");
        }
        if (sTitleObserver != null) {
            sTitleObserver.onExit(this);
        }
    }

    /**
     * Shows the loading view and fetches the free-gift list when online; offline nothing happens.
     */
    protected void requestFirstInstallPrize() {
        LogManager.getInstance().logTrace("SpecialTimeSaleActivity",
                "requestFistInstallPrizeinfo =========================== ");
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoadingData();
            executeThread(new Thread(new FreeGiftListTask(this)));
        }
    }

    /**
     * Shows a connecting message and starts AlipayWakeUpTask on a new thread when online.
     */
    protected void handleAlipayReturn() {
        LogManager.getInstance().logTrace("dr",
                "handleIntentFromAlipayWallet =========================== ");
        if (NetworkUtils.isNetworkAvailable(this)) {
            showProgress("正在连接支付宝钱包，请稍候...");
            new Thread(new AlipayWakeUpTask(this)).start();
        }
    }

    /**
     * Counts orders only for a logged-in user with a network; results go to handler.
     */
    public static void loadOrderCount(Context context, Handler handler) {
        if (NetworkUtils.isNetworkAvailable(context) && WebTools.isLoggedIn(context)) {
            new Thread(new OrderCountTask(context, handler)).start();
        }
    }

    /**
     * Stores the count under KEY_HAS_UNPAID_ORDER in the app preferences; mode 0 is
     * Context.MODE_PRIVATE.
     */
    public static void saveUnpaidOrderCount(Context context, int count) {
        context.getSharedPreferences("app", 0).edit().putInt("KEY_HAS_UNPAID_ORDER", count).commit();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Inflates with no parent, so the root's own layout params are dropped; the view overload
     * below supplies MATCH_PARENT for both dimensions.
     */
    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Enabled items filter the deals on this page, while disabled ones open the brand, category or
     * function page instead. Each choice records a search-result event.
     */
    @Override
    public void onSelected(FilterType filterType, BaseItem baseItem) {
        selectedItem = baseItem;
        selectedFilterType = filterType;
        switch (filterType) {
            case BRAND:
                if (!baseItem.enabled) {
                    openBrandList(baseItem.label, baseItem.description);
                    StatTracker.trackEvent(this, "搜索分类抽屉", "搜索结果",
                            "按品牌搜索结果", "商城商品");
                    break;
                }
                applyFilter("1", baseItem.label, baseItem.description, true);
                StatTracker.trackEvent(this, "搜索分类抽屉", "搜索结果",
                        "按品牌搜索结果", "团购商品");
                break;
            case CATEGORY:
                if (!baseItem.enabled) {
                    openCategoryList("", baseItem.label, baseItem.description);
                    StatTracker.trackEvent(this, "搜索分类抽屉", "搜索结果",
                            "按分类搜索结果", "商城商品");
                    break;
                }
                applyFilter("2", baseItem.label, baseItem.description, true);
                StatTracker.trackEvent(this, "搜索分类抽屉", "搜索结果",
                        "按分类搜索结果", "团购商品");
                break;
            case EFFECT:
                if (!baseItem.enabled) {
                    openFunctionPage(baseItem.label, baseItem.description);
                    StatTracker.trackEvent(this, "搜索分类抽屉", "搜索结果",
                            "按功效搜索结果", "商城商品");
                    break;
                }
                applyFilter("3", baseItem.label, baseItem.description, true);
                StatTracker.trackEvent(this, "搜索分类抽屉", "搜索结果",
                        "按功效搜索结果", "团购商品");
                break;
            default:
                break;
        }
    }

    /**
     * Shows the first-install prize dialog only for a non-null list, a logged-out user and a first
     * install; otherwise an open dialog is closed. A dialog already built but not on screen is
     * shown again. Otherwise a new one is built, and it is shown only when the list has items.
     */
    protected void showPrizeDialog(ArrayList<PrizeEntity> list) {
        if (list != null && !isLoggedIn(this) && FileUtils.isFirstInstall(this, ApiConfig.firstInstallKey)) {
            if (prizeDialog != null && !prizeDialog.isShowing()) {
                prizeDialog.show();
            } else {
                prizeDialog = new MessageDialog(this);
                prizeDialog.setTitle("新用户专享，可随机获赠一款呦~", false);
                prizeDialog.setPositiveButton("立即登录，领取礼物", new LoginStateCallback(this));
                if (list != null && list.size() != 0) {
                    View prizeView = buildPrizeView(list);
                    prizeDialog.setView(prizeView);
                    prizeDialog.show();
                } else {
                    LogManager.getInstance().logWarn("SpecialTimeSaleActivity",
                            "showPrizeInfo error! list is null or size is 0!!");
                }
            }
        } else if (prizeDialog != null && prizeDialog.isShowing()) {
            prizeDialog.dismiss();
        }
    }

    protected void reloadMagicListTrue() {
        reloadMagicList(true);
    }

    /**
     * Logged-in users get a success toast. Others are sent to login with the prize reason and a
     * slide-in transition.
     */
    public void onFirstInstallLogin() {
        if (isLoggedIn(this)) {
            showErrorToast("登录成功");
        } else {
            Intent intent = new Intent(this, LoginAndRegisterActivity.class);
            intent.putExtra("why_login", "for_accept_first_install_prize");
            startActivity(intent);
            overridePendingTransition(AnimRes.activity_come_from_right,
                    AnimRes.activity_leave_to_left_anim);
        }
    }

    /**
     * Builds a two-by-two grid of prizes, returning null for an empty list. Each cell shows the
     * prize code with the bundled cash-card or discount image for those descriptions, or a loaded
     * image otherwise. Filling stops at the list size. Five or more prizes turn the fourth cell
     * into a more-surprises cell, e.g. six prizes show the first three and that cell.
     */
    protected View buildPrizeView(ArrayList<PrizeEntity> list) {
        if (list == null || list.size() == 0) {
            LogManager.getInstance().logWarn("SpecialTimeSaleActivity",
                    "getShowPrizeDialogView error! list is null or size is 0!!");
            return null;
        }

        View result = LayoutInflater.from(this).inflate(
                JumeiLayoutIds.layout_show_prize, null);
        TextView textLeftTop = (TextView) result
                .findViewById(ViewIds.textLeftTop);
        TextView textRightTop = (TextView) result
                .findViewById(ViewIds.TextRightTop);
        TextView textLeftDown = (TextView) result
                .findViewById(ViewIds.TextLeftDown);
        TextView textRightDown = (TextView) result
                .findViewById(ViewIds.TextRightDown);
        ImageView imgLeftTop = (ImageView) result
                .findViewById(ViewIds.imgLeftTop);
        ImageView imgRightTop = (ImageView) result
                .findViewById(ViewIds.imgRightTop);
        ImageView imgLeftDown = (ImageView) result
                .findViewById(ViewIds.imgLeftDown);
        ImageView imgRightDown = (ImageView) result
                .findViewById(ViewIds.imgRightDown);

        textLeftTop.setText(list.get(0).getCode());
        if (list.get(0).getDescription().equals("promo_card")) {
            imgLeftTop.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), DrawableRes.prize_cashcard));
        } else if (list.get(0).getDescription().equals("discount_product")) {
            imgLeftTop.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), DrawableRes.discount_product));
        } else {
            loadBitmap(list.get(0).getImageUrl(), true, false, new ImageBindCallback1(this, imgLeftTop));
        }
        if (list.size() >= 2) {
            textRightTop.setText(list.get(1).getCode());
            if (list.get(1).getDescription().equals("promo_card")) {
                imgRightTop.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), DrawableRes.prize_cashcard));
            } else if (list.get(1).getDescription().equals("discount_product")) {
                imgRightTop.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), DrawableRes.discount_product));
            } else {
                loadBitmap(list.get(1).getImageUrl(), true, false, new ImageBindCallback2(this, imgRightTop));
            }
        } else {
            return result;
        }
        if (list.size() >= 3) {
            textLeftDown.setText(list.get(2).getCode());
            if (list.get(2).getDescription().equals("promo_card")) {
                imgLeftDown.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), DrawableRes.prize_cashcard));
            } else if (list.get(2).getDescription().equals("discount_product")) {
                imgLeftDown.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), DrawableRes.discount_product));
            } else {
                loadBitmap(list.get(2).getImageUrl(), true, false, new ImageBindCallback3(this, imgLeftDown));
            }
        } else {
            return result;
        }
        if (list.size() == 4) {
            textRightDown.setText(list.get(3).getCode());
            if (list.get(3).getDescription().equals("promo_card")) {
                imgRightDown.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), DrawableRes.prize_cashcard));
            } else if (list.get(3).getDescription().equals("discount_product")) {
                imgRightDown.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), DrawableRes.discount_product));
            } else {
                loadBitmap(list.get(3).getImageUrl(), true, false, new ImageBindCallback4(this, imgRightDown));
            }
        } else if (list.size() >= 5) {
            textRightDown.setText("更多惊喜等您揭晓");
            imgRightDown.setImageBitmap(BitmapFactory.decodeResource(
                    getResources(), DrawableRes.prize_surprise));
        }
        return result;
    }

    /**
     * Shows the home bottom ad held by jmAdHandler once a result exists.
     */
    protected void refreshHomeBottomAd() {
        if (jmAdHandler != null && jmAdHandler.homeBottomAd != null) {
            showBottomAd(jmAdHandler.homeBottomAd);
        }
    }

    /**
     * Creates the ad handler on first use and starts HomeBottomAdTask when online; offline only
     * the error is shown.
     */
    protected void loadBottomAd() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this, false);
        } else {
            if (jmAdHandler == null) {
                jmAdHandler = new JMAdHandler();
            }
            executeThread(new Thread(new HomeBottomAdTask(this)));
        }
    }

    public void loadPmConfig() {
        new Thread(new PmConfigTask(this)).start();
    }

    /**
     * Marks position on the strip's adapter and posts a RestoreScrollTask to uiHandler, so the
     * scroll runs after the current message.
     */
    protected void selectCardType(HorizontialListView view, int position) {
        if (view != null && view.getAdapter() != null && !view.getAdapter().isEmpty()) {
            ((BottomRedGalleryAdapter2) view.getAdapter()).setSelectedIndex(position);
            uiHandler.post(new RestoreScrollTask(this, view, position));
        }
    }

    /**
     * Computes how far to scroll the strip to reveal position. Beyond the visible children the
     * offset extrapolates from the last child, e.g. 5 children 100 px wide with lefts 0 to 400 and
     * position 7 give 400 - 0 + (7 - 5) * 100 = 600. A visible child cut off by either screen edge
     * scrolls by its left minus the first child's left.
     */
    protected void scrollCardType(HorizontialListView view, int position) {
        if (view != null && view.getAdapter() != null && !view.getAdapter().isEmpty() && position >= 0) {
            int childCount = view.getChildCount();
            View child = view.getChildAt(position);
            if (position >= view.getChildCount()) {
                childCount--;
                int offset = view.getChildAt(childCount).getLeft() - view.getChildAt(0).getLeft()
                        + (position - view.getChildCount()) * view.getChildAt(0).getWidth();
                uiHandler.post(new HorizontalScrollTask(this, view, offset));
            } else if (child.getLeft() < 0 || child.getRight() > getWindowManager().getDefaultDisplay().getWidth()) {
                int offset = view.getChildAt(position).getLeft() - view.getChildAt(0).getLeft();
                uiHandler.post(new HorizontalScrollRetryTask(this, view, offset));
            }
        }
    }

    /**
     * Starts AddressUpdateThread when online; offline only the network error is shown.
     */
    protected void loadAddressUpdate() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        } else {
            new AddressUpdateThread(this).start();
        }
    }

    /**
     * Sets up a per-link web view like the default one in initPage, but with its listener and
     * chrome client tied to this view.
     */
    protected void initWebView(JuMeiCustomWebView mainWebView) {
        mainWebView.initWebView(this, "SpecialTimeSaleActivityNew", webContainer,
                new WebViewNotifyListener(this, mainWebView));
        mainWebView.setWebChromeClient(new WebViewProgressClient(this, this, mainWebView));
        mainWebView.setBottomBarGone();
    }

    /**
     * Sets the cache time of the ad/page entry to 1800 seconds, which is 30 minutes, measured from
     * the server date.
     */
    protected void configCacheTime() {
        CacheTimeManager.getInstance()
                .setCacheTime(PageCache.pageMap.get("ad/page"), 1800L,
                        AppPreferences.getInstance(this).getServerDate().getTime());
    }

    /**
     * Empty hook called at the end of initPage and at the start of resumePage.
     */
    protected void onInitDone() {
    }

    /**
     * The sort and search buttons are made visible only in the main app package; under any other
     * package name they are left as they are.
     */
    public void showSortButton() {
        if ("com.jm.android.jumei".equals(getPackageName())) {
            sortButton.setVisibility(View.VISIBLE);
        }
    }

    public void showSearchButton() {
        if ("com.jm.android.jumei".equals(getPackageName())) {
            searchButton.setVisibility(View.VISIBLE);
        }
    }
}
