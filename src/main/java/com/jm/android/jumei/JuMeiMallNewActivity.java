/*
 * Shows a mall screen with sale cards in a list header and deals in a pull-down list below them.
 * initViews2 builds the views, reads the saved postcode and a page value from the intent (default
 * "drawer_brand"), and calls loadData, which wraps a MallAdCardLoader in a Thread and passes it to
 * executeThread. reloadCards rebuilds the card header from SpecialSellingCardHandler's page data
 * and, when the cards yield ids, fetches their deals through loadMobileWebview and loadPage.
 * onPageLoaded and bindPageData merge each result into the shared products list: deals already
 * shown in a card group are dropped, and the paging values decide the footer and whether more can
 * load.
 */
package com.jm.android.jumei;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.a.f;
import com.jm.android.jumei.adapter.SpecialTimeAdapter;
import com.jm.android.jumei.buy.JuMeiBuyListBaseActivity;
import com.jm.android.jumei.carddata.DetailModel;
import com.jm.android.jumei.carddata.LabeledListModel;
import com.jm.android.jumei.controls.HorizontialListView;
import com.jm.android.jumei.controls.PullDownView;
import com.jm.android.jumei.handler.SpecialSellingCardHandler;
import com.jm.android.jumei.pojo.DealDetail;
import com.jm.android.jumei.pojo.ItemSpec;
import com.jm.android.jumei.pojo.LayerData;
import com.jm.android.jumei.stats.StatTracker;
import com.jm.android.jumei.tools.SaleCardHelper;
import com.jm.android.jumei.views.TimerGallery;
import com.jm.android.jumei.widget.Cardlayout;
import com.jm.android.net.LogManager;
import com.jm.android.net.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class JuMeiMallNewActivity extends JuMeiBuyListBaseActivity {
    protected FrameLayout scrollTopLayout;
    protected SpecialTimeAdapter adapter;
    protected List<DealDetail> products;

    protected String searchKeyword3 = "";
    protected String postCode = "";

    protected RelativeLayout searchLayout;
    protected TextView searchText;

    protected String currentPage;
    protected String totalPages;
    protected RelativeLayout filterEmptyLayout;
    PullDownView pullDownView;
    protected ListView listView;
    protected RelativeLayout cardTypeLayout;
    protected HorizontialListView cardTypeGallery;
    protected TextView cardTypeCursor;
    /**
     * Set once to "10" in the constructor; being final, it can only be assigned there.
     */
    protected final String defaultPageSize;
    /**
     * Card views by key, filled by SaleCardHelper.addCards in reloadCards and handed again to
     * SaleCardHelper.buildDealLists when page 1 of a deal load arrives.
     */
    protected Map<String, RelativeLayout> cardViews;
    protected List<TimerGallery> galleries;
    protected String cardIds;
    /**
     * When true, bindPageData appends the new page to products instead of replacing the list and
     * rebuilding the adapter.
     */
    protected boolean isLoadingMore;
    /**
     * Set in bindPageData once the last page is known to be reached; when true the pull-down
     * footer is removed.
     */
    protected boolean noMoreData;
    protected boolean canLoadMore;
    /**
     * Built in the constructor with a reference to this activity, so it exists before any view is
     * set up.
     */
    protected Handler handler19;

    public JuMeiMallNewActivity() {
        defaultPageSize = "10";
        cardViews = new HashMap<String, RelativeLayout>();
        galleries = new ArrayList<>();
        cardIds = "";
        isLoadingMore = false;
        noMoreData = false;
        canLoadMore = true;
        handler19 = new MallNewActivityHandler(this);
    }

    @Override
    protected void onTabClicked(int id) {
        // The retry button on the empty screen reloads page 1, but only once a page value has been
        // chosen.
        if (id == ViewIds.empty_goto) {
            if (!TextUtils.isEmpty(pageType)) {
                loadData("1", pageType, false, true);
            }
        } else if (id == ViewIds.scrolltop_btn) {
            StatTracker.trackEvent(this, "美妆商城",
                    "返回顶部按钮点击量");
            // Jumps the list back to its first row (the card header) and hides the button that
            // triggered the jump.
            listView.setSelection(0);
            scrollTopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One list of deals per card group; bindPageData removes any deal already in a group from the
     * page it is binding. reloadCards resets it to null.
     */
    protected List<List<DealDetail>> productGroups;
    protected int pageNo = 1;
    protected String pageType = "drawer_brand";

    protected void reloadCards() {
        pullDownView.setVisibility(View.VISIBLE);
        productGroups = null;

        // The count is read once because each removal shrinks the layout. Removing index 0 that
        // many times empties it. For 3 children: remove, remove, remove, leaving 0.
        int count = cardLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            cardLayout.removeViewAt(0);
        }

        galleries.clear();
        final LabeledListModel labeledListModel = SpecialSellingCardHandler.getInstance()
                .getPageData();
        if (labeledListModel != null) {
            List<LayerData> cardDatas = labeledListModel.getEntries();
            if (cardDatas != null && cardDatas.size() > 0) {
                StringBuilder buffer = new StringBuilder();
                SaleCardHelper.addCards(this, cardDatas, cardLayout,
                        cardViews, galleries, productGroups, pageType, buffer);

                // Created only the first time. It wraps the same products list that bindPageData
                // later fills.
                if (adapter == null) {
                    adapter = new SpecialTimeAdapter(this, products);
                }
                // Drops the last character that addCards appended, e.g. "a,b," becomes "a,b". The
                // card ids are then kept in cardIds and their deals are requested.
                if (!TextUtils.isEmpty(buffer)) {
                    buffer = buffer.deleteCharAt(buffer.length() - 1);
                    cardIds = buffer.toString();
                    loadMobileWebview(cardIds);
                }
                // Empties the deal list and re-attaches the adapter, so deals from the previous
                // cards vanish until the new page is bound.
                products.clear();
                listView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                listView.invalidate();
            }
        }
    }

    protected View footerView;
    protected View headView;
    protected SharedPreferences prefs;

    @Override
    public void initViews2() {
        searchKeyword = "mall";
        filterEmptyLayout = (RelativeLayout) findViewById(ViewIds.spt_filter_empty_layout);
        filterEmptyLayout.setOnTouchListener(new MallConsumeTouchListener(this));
        // Stores the postcode at setup. loadCategoryData compares it with the stored value later
        // to detect a change.
        prefs = getSharedPreferences("httphead", Context.MODE_PRIVATE);
        postCode = prefs.getString("postcode", "");
        // Inflated once and kept. bindPageData adds it as the list footer when the last page is
        // reached and removes it otherwise.
        footerView = ((LayoutInflater) this.getSystemService(Service.LAYOUT_INFLATER_SERVICE)).inflate(JumeiLayoutIds.footer_view,
                null, false);
        headView = ((LayoutInflater) this.getSystemService(Service.LAYOUT_INFLATER_SERVICE)).inflate(JumeiLayoutIds.specaltime_card_head_layout,
                null, false);

        emptyText.setText("抱歉，当前网络情况不佳");

        emptyGotoButton.setOnClickListener(this);
        emptyGotoButton.setText("点击刷新");

        initTitleBar();

        pullDownView = (PullDownView) this.findViewById(ViewIds.feeds);
        pullDownView.init();
        pullDownView.setDividerEnabled(false);
        pullDownView.setOnRefreshListener(new MallRefreshListener(this));

        listView = pullDownView.getListView();
        listView.setOnScrollListener(new MallNewListScrollListener(this));
        listView.setDividerHeight(1);

        cardTypeLayout = (RelativeLayout) findViewById(ViewIds.card_type_lay);
        cardTypeGallery = (HorizontialListView) findViewById(ViewIds.card_type_gallery);
        cardTypeCursor = (TextView) findViewById(ViewIds.card_type_cursor);
        // The card layout lives inside headView, which becomes a list header. The cards therefore
        // scroll with the deals, and row 0 of the list is the header.
        initCardLayout(headView);
        listView.addHeaderView(headView, null, true);

        showProgress("正在加载，请稍候...");
        products = new ArrayList<>();
        String val = null;
        if (getIntent() != null) {
            val = getIntent().getStringExtra("pageValue");
        }

        // A missing, empty or literal "null" page value falls back to "drawer_brand". Either way
        // page 1 is requested with progress shown.
        if (val != null && !val.equals("null") && !val.equals("")) {
            pageType = val;
            loadData("1", pageType, false, true);
        } else {
            pageType = "drawer_brand";
            loadData("1", pageType, false, true);
        }
        pullDownView.setPullDownViewOnItemClickListener(new MallCardItemClickListener(this));

        scrollTopLayout = (FrameLayout) findViewById(ViewIds.scrolltop_layout);
        findViewById(ViewIds.scrolltop_btn).setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return JumeiLayoutIds.jumei_mall_new_layout;
    }

    @Override
    protected void onResume() {
        // The empty keyword takes the default branch of loadCategoryData. That branch also calls
        // super.onResume, which Android requires of every onResume.
        loadCategoryData("");
    }

    /**
     * With an empty keyword, it hides the filter-empty view and reloads page 1 if the stored
     * postcode changed, e.g. "100000" saved against "200000" held. It then restores the "mall"
     * keyword and logs page-view and duration stats. Any other keyword only calls super.onResume.
     */
    protected void loadCategoryData(String searchKeyword) {
        searchKeyword3 = searchKeyword;
        if (TextUtils.isEmpty(searchKeyword)) {
            if (filterEmptyLayout != null) {
                filterEmptyLayout.setVisibility(View.GONE);
            }
            SharedPreferences preferences = this.getSharedPreferences(
                    "httphead", Context.MODE_PRIVATE);
            String savedPostcode = preferences.getString("postcode", "");

            if (!postCode.equals(savedPostcode)) {
                postCode = savedPostcode;
                loadData("1", pageType, false, true);
            }
            this.searchKeyword = "mall";
            super.onResume();
            f.b(this);

            // Ends any pull-to-refresh still running when the screen returns.
            pullDownView.notifyRefreshComplete();
            StatTracker.trackEvent(this, "美妆商城", "美妆商城PV");
            StatTracker.sendEvent(this, "商城pv");
            StatTracker.logDuration(this.searchKeyword, brandFilter, categoryFilter,
                    functionFilter, System.currentTimeMillis(), priceFilter,
                    sortFilter);
        } else {
            super.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        f.a(this);
    }

    @Override
    public void initTitleBar() {
        searchLayout = (RelativeLayout) findViewById(ViewIds.search_layout_logo);
        searchText = (TextView) findViewById(ViewIds.all_search_tv);
        searchLayout.setOnClickListener(new MallNewSearchClickListener(this));
    }

    protected Cardlayout cardLayout;

    protected void initCardLayout(View v) {
        cardLayout = (Cardlayout) v.findViewById(ViewIds.card);
        cardLayout.setOnClickListener(this);
    }

    /**
     * Callers pass pageType in the pageSize slot, and that value goes to the loader. Offline, the
     * network error is shown, but the loader thread is still created and handed to executeThread.
     */
    protected void loadData(final String pageIndex, final String pageSize,
                            boolean isFilter, final boolean showProgress) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        }
        Thread thread = new Thread(new MallAdCardLoader(this, pageSize, showProgress,
                pageIndex));
        executeThread(thread);
    }

    protected void loadMobileWebview(String cardIds) {
        // Always asks for page "1" of the given card ids, sorted "popular_desc", with no page size
        // and no progress dialog.
        loadPage("1", null, "popular_desc", cardIds, false, false);
    }

    protected void loadPage(final String pageIndex, final String pageSize,
                            final String sortType, final String cardIds, boolean isFilter,
                            boolean showProgress) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            NetworkUtils.showNetworkError(this);
        }
        Thread thread = new Thread(new DealCardsLoader(this, cardIds, showProgress,
                pageIndex, sortType));
        executeThread(thread);
    }

    protected String lastPageId;

    /**
     * Only index "1" places the deals into the card views via buildDealLists. A non-numeric index
     * is printed and skipped, and binding continues either way.
     */
    protected void onPageLoaded(DetailModel pageData, String pageIndex) {
        if (pageData == null) {
            return;
        }
        if (pageData != null) {
            try {
                int parseInt = Integer.parseInt(pageIndex);
                if (parseInt == 1) {
                    SaleCardHelper.buildDealLists(this,
                            productGroups,
                            pageData,
                            cardViews,
                            pageType);
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
        pullDownView.mRemoveFootView();
        bindPageData(pageData, pageIndex);

    }

    protected void bindPageData(DetailModel pageData, String what) {
        // A null index always adds the selected card. Index 1 adds it and records its title in
        // lastPageId. Other pages add no card.
        LayerData model = pageData.getSelected();
        if (what == null) {
            SaleCardHelper.addSimpleCard(this, model, cardLayout);
        } else {
            try {
                int pageIndex = Integer.parseInt(what);
                if (model != null && pageIndex == 1) {
                    SaleCardHelper.addSimpleCard(this, model, cardLayout);
                    lastPageId = model.getTitle();
                }
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }

        ItemSpec itemSpec = pageData.getShipping();
        List<DealDetail> detailList = pageData.getPojos();
        Iterator<DealDetail> iterator = null;
        // Removes from the page every deal whose itemId equals, ignoring case, the id of a deal in
        // a non-empty group. Example: group ["A1"] and page ["a1","B2"] leave the page as ["B2"].
        // Deals with a null id are never removed.
        if (detailList != null && productGroups != null && productGroups.size() > 0) {
            for (int i = 0; i < productGroups.size(); i++) {
                List<DealDetail> products = productGroups.get(i);

                if (products != null && products.size() > 0) {
                    // Every card group is checked against the whole page list.
                    iterator = detailList.iterator();

                    while (iterator.hasNext()) {
                        DealDetail newDeal = iterator.next();

                        String newId = newDeal.itemId;
                        String shownId;

                        for (DealDetail shownDeal : products) {
                            shownId = shownDeal.itemId;

                            if (newId != null && shownId != null && newId.equalsIgnoreCase(shownId)) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                }
            }
        }

        // A page that is empty, or emptied by the removal above, clears the list and drops the
        // footer.
        if (detailList == null || detailList.size() == 0) {
            products.clear();
            adapter.notifyDataSetChanged();
            pullDownView.mRemoveFootView();
        } else {
            // The shipping spec's price and stock fields carry the current page and page count;
            // both are null when no spec came back.
            currentPage = itemSpec != null ? itemSpec.getPrice() : null;
            totalPages = itemSpec != null ? itemSpec.getStock() : null;

            LogManager.getInstance().logTrace("JuMeiMallNewActivity", "特卖商品数量 ： " + detailList.size() + "条");

            if (isLoadingMore) {
                LogManager.getInstance().logTrace("TAG", "是加载更多。。");
                products.addAll(products.size(), detailList);

                try {
                    // Equal numbers mean the last page: the fixed footer is added and no further
                    // load is offered. Otherwise the loading footer is shown. A null or
                    // non-numeric value throws, is only logged, and leaves the footers as they
                    // were.
                    if (Integer.parseInt(currentPage) == Integer.parseInt(totalPages)) {
                        pullDownView.getListView().addFooterView(footerView);
                        noMoreData = true;
                        pullDownView.showFooterView(false);
                    } else {
                        pullDownView.setFooterView(JumeiLayoutIds.footer_item);
                        pullDownView.showFooterView(true);
                        pullDownView.getListView().removeFooterView(footerView);
                    }
                } catch (Exception e) {
                    LogManager.getInstance().logTrace("JuMeiMallNewActivity", e.toString());
                }
                adapter.notifyDataSetChanged();
            } else {
                this.requestViewFocus(listView);
                products.clear();
                LogManager.getInstance().logTrace("TAG", "是点击请求。。");
                products.addAll(detailList);
                // An unreadable page count falls back to 1, so the list is treated as complete. A
                // count of "3" leaves noMoreData false so scrolling can load more.
                int pages = 1;

                try {
                    pages = Integer.parseInt(totalPages);
                } catch (Exception e) {
                    LogManager.getInstance().logTrace("JuMeiMallNewActivity", e.toString());
                }
                if (pages == 1) {
                    noMoreData = true;
                } else {
                    noMoreData = false;
                }
                // A fresh adapter over the same products list is attached for the first page of a
                // request.
                adapter = new SpecialTimeAdapter(this, products);
                listView.setAdapter(adapter);
            }
            if (noMoreData) {
                pullDownView.mRemoveFootView();
            }
            // When paging info arrived, more loading is re-enabled and the scroll listener set in
            // initViews2 is replaced by MallScrollListener2.
            if (itemSpec != null) {

                currentPage = itemSpec.getPrice();
                totalPages = itemSpec.getStock();
                LogManager.getInstance().logTrace("TAG", "pageInfo.getPageNumber() == " + itemSpec.getPrice() + " =========  " + itemSpec.getStock());
                canLoadMore = true;
                listView.setOnScrollListener(new MallScrollListener2(this));
            }
            pullDownView.setVisibility(View.VISIBLE);

        }
    }

    /**
     * The view is made focusable first, since Android ignores requestFocus on a view that cannot
     * take focus.
     */
    protected void requestViewFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }
}
